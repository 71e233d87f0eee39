/*
 * Lets a logged-in user set an account name and password for their profile. Two text watchers keep
 * the confirm button enabled only while the account is non-empty and the password has at least six
 * characters. Confirm sends the account and the md5 value of the password through
 * CompleteAccountAsyncTask. On result code "0" the activity logs in with the same credentials,
 * copies the returned keys into CommonApplication's static fields and shared preferences, then
 * fetches user details and binds the device. A loading dialog created in onCreate is shown before
 * the request and dismissed in each task callback.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.net.GetInfoAsyncTask;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.flb.client.model.UserModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善账户
 */
public class CompleteAccountActivity extends Activity {
    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.title_left_text)
    TextView titleLeftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.input_account)
    EditText inputAccount;
    @BindView(R.id.clear_account)
    ImageView clearAccount;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Created in onCreate, shown in completeAccount and dismissed in each of the three task
     * callbacks.
     */
    private Dialog loadingDialog;
    /**
     * Used only in checkLogin's success path to persist the login result and the account name.
     */
    private SharedPerfenceUtils sp;
    /**
     * Written by the account watcher: true while the account field holds any text.
     */
    private boolean isAccountReady = false;
    /**
     * Written by the password watcher: true once the password has six or more characters.
     */
    private boolean isPasswordReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_account);
        // Binding has to come before initView and initEditText, because both use the @BindView
        // fields, which stay null until bound.
        ButterKnife.bind(this);
        initView();
        initEditText();
        loadingDialog = Common.LoadingDialog(CompleteAccountActivity.this);
        sp = new SharedPerfenceUtils(this);
    }

    private void initView() {
        titleText.setText(R.string.complete_your_account);
        titleLeftImg.setVisibility(View.VISIBLE);
        titleLeftImg.setImageResource(R.drawable.bbs_return);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.user_setting_text);
    }

    //EditText添加监听器
    private void initEditText() {
        //设置用户名文本框监听器
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon (INVISIBLE keeps its space in the layout)
                // and marks the account as not ready.
                if (TextUtils.isEmpty(s)) {
                    clearAccount.setVisibility(View.INVISIBLE);
                    isAccountReady = false;
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                    isAccountReady = true;
                }
                // Recomputed after every edit, so the button always reflects both fields together.
                setConfirmButtonState();
            }
        });
        //设置密码文本框监听器
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearPassword.setVisibility(View.INVISIBLE);
                } else {
                    clearPassword.setVisibility(View.VISIBLE);
                }
                // For example "abcde" (5 characters) keeps the button disabled; "abcdef" (6)
                // enables it if the account field is also filled.
                isPasswordReady = s.length() >= 6; //输入密码不少于6个再允许进行下一步操作
                setConfirmButtonState();
            }
        });
    }

    /**
     * Called from both watchers; the button is enabled only when both flags are true.
     */
    private void setConfirmButtonState() {
        if (isAccountReady && isPasswordReady) {
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
        }
    }

    /**
     * ButterKnife routes clicks from these five views into this one method.
     */
    @OnClick({R.id.clear_password, R.id.confirm, R.id.clear_account,R.id.title_left_img,
            R.id.title_left_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_img:
            case R.id.title_left_text: //返回
                finish();
                break;
            case R.id.clear_account: //清除输入的账号
                // Setting empty text fires the account watcher, which hides the icon, clears
                // isAccountReady and disables confirm; the password case works the same way.
                inputAccount.setText("");
                break;
            case R.id.clear_password: //清除输入的密码
                inputPassword.setText("");
                break;
            case R.id.confirm: //确认, 完成操作
                completeAccount();
                break;
        }
    }

    private void completeAccount() {//完善账号
        // Each of the three listener callbacks below dismisses this dialog, so it closes on every
        // outcome.
        Tools.showLoadingDialog(loadingDialog);
        CompleteAccountAsyncTask caa=new CompleteAccountAsyncTask(new CompleteAccountAsyncTask.OnCompleteListener() {
            @Override //完成
            public void onComplete(String result) {
                Tools.dismissLoadingDialog(loadingDialog);
                // The raw response is parsed as JSON into ResultModel. Only codes "0" and "010021"
                // produce a visible reaction; any other code only closes the loading dialog.
                ResultModel resultModel = JSON.parseObject(result, ResultModel.class);
                if (resultModel != null) {
                    switch (resultModel.getResultCode()) {
                        case "0":
                            //返回值0：成功
                            setResult(Activity.RESULT_OK);
                            // Logs in with the account just completed. The password is hashed the
                            // same way as in the request, so the login matches what the server
                            // stored.
                            checkLogin(inputAccount.getText().toString(), FileUtils.getInstance().md5(inputPassword.getText().toString()));
                            final SimpleCustomDialog successDialog = new SimpleCustomDialog(CompleteAccountActivity.this, R.style.myDialogTheme);
                            successDialog.setContentText(getString(R.string.complete_account_success));
                            successDialog.setShowOkBtn(true, getString(R.string.sure));
                            successDialog.setShowCanBtn(false, "");
                            // The dialog cannot be dismissed by touching outside it, so the only
                            // way out is OK, which closes the activity.
                            successDialog.setCanceledOnTouchOutside(false);
                            successDialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
                                @Override
                                public void okBtnClick(Object object) {
                                    finish();
                                }
                            });
                            successDialog.show();
                            break;
                        case "010021": //账号存在
                            // The activity stays open so the user can enter a different account
                            // and confirm again.
                            final SimpleCustomDialog dialog = new SimpleCustomDialog(CompleteAccountActivity.this, R.style.myDialogTheme);
                            dialog.setContentText(getString(R.string.please_choose_another_account));
                            dialog.setShowOkBtn(true, getString(R.string.sure));
                            dialog.setShowCanBtn(false, "");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override //空数据
            public void onNullFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(CompleteAccountActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
            }

            @Override //网络错误
            public void onNetFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(CompleteAccountActivity.this,R.string.network_error,Toast.LENGTH_SHORT).show();
            }
        });
        //account,pwd
        caa.execute(inputAccount.getText().toString(),FileUtils.getInstance().md5(inputPassword.getText().toString()));
    }

    /**
     * Fetches user details in the background. A non-null result replaces
     * CommonApplication.userInfoDetail; a null result leaves the previous value in place.
     */
    private void getUserInfo() {
        GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
        getUserDetailInfoAsyncTask.setUserDetailListener(new GetUserDetailInfoAsyncTask.GetUserDetailListener() {
            @Override
            public void getUserDetailResult(UserDetailInfoModel userDetailInfoModel) {
                if (userDetailInfoModel != null) {
                    CommonApplication.userInfoDetail = userDetailInfoModel;
                }
            }
        });
        getUserDetailInfoAsyncTask.execute();
    }

    /**
     * Does nothing if either string is empty. Otherwise it builds an XML login request from the
     * login HeadModel constants and the getParams body, and sends it through GetInfoAsyncTask.
     */
    private void checkLogin(final String userName, final String password) {
        if (!userName.equals("") && !password.equals("")) {
            HeadModel cmhm = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR,
                    XFJYUtils.INTERFACE_USER_LOGIN);
            String xmlStr = XmlUtils.createXML(cmhm, getParams(userName, password),
                    true, true, null, null);
            GetInfoAsyncTask getInfoAsyncTask = new GetInfoAsyncTask(1, 1, new GetInfoAsyncTask.OnGetInfoListener() {
                @Override
                public void getResult(String result, int flag) {
                    LoginInfoAnslysis loginInfoAnslysis = new LoginInfoAnslysis(result);
                    UserModel um = loginInfoAnslysis.getLoginInfo();
                    // Global state changes only for a parsed UserModel with result code "0". Null
                    // results, other codes, and the empty or network-failure callbacks below leave
                    // everything unchanged.
                    if (um != null && um.getResultCode().equals("0")) {
                        // The hashed password is put on the model before saveUserInfo, so it is
                        // stored together with the keys.
                        um.setUserMd5Pass(password);
                        CommonApplication.USER_KEY = um.getUserKey();
                        CommonApplication.SECRER_KEY = um.getSecretKey();
                        CommonApplication.SECRET_TYPE = um.getSecretType();
                        CommonApplication.USER_NAME = userName;
                        CommonApplication.SHOP_KEY = um.getShopkey();
                        // Login state is set to 1 only after all keys are copied, so code that
                        // checks it sees a complete set.
                        CommonApplication.USER_LOGIN_STATE = 1;
                        sp.saveUserInfo(um);
                        sp.saveAccount(userName);
                        // Both follow-up requests start only after the login keys are stored. The
                        // device-bind result is received but not acted on.
                        getUserInfo();
                        DeviceBindAsyncTask deviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", um.getUserKey());
                        deviceBindAsyncTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
                            @Override
                            public void deviceBindResult(String returnCode) {

                            }
                        });
                        deviceBindAsyncTask.execute();
                    }
                }

                @Override
                public void onNullFail() {

                }

                @Override
                public void onNetFail() {

                }
            });
            getInfoAsyncTask.execute(xmlStr);
        }
    }

    /**
     * Builds the login body. Coordinates stay empty strings when baseLocation is null; otherwise,
     * for example, longitude 116.4 becomes "116.4". Note that regtype is stored as the integer 2,
     * while logintype is the string "2".
     */
    private Map<String, Object> getParams(String userName, String userPass) {
        String longitude = "", latitude = "";
        if (CommonApplication.baseLocation != null) {
            longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
            latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
        }
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("account", userName);
        bodyParams.put("regtype", 2);
        bodyParams.put("verifytype", CommonApplication.getVerifyType());
        bodyParams.put("password", userPass);
        bodyParams.put("logintype", "2");
        bodyParams.put("loginlongitude", longitude);
        bodyParams.put("loginlatitude", latitude);
        bodyParams.put("provice", XFJYUtils.PROVICE_CODE);
        bodyParams.put("city", XFJYUtils.CITY_CODE);
        bodyParams.put("area", XFJYUtils.AREA_CODE);
        bodyParams.put("mac", CommonApplication.MAC_ADDRESS);
        return bodyParams;
    }
}
