/*
 * Runs a sign-up screen. It enables the register button only when the account is non-empty, the
 * password has at least six characters and the agreement box is ticked. On click it sends the
 * account and an MD5 hash of the password as an XML request through GetInfoAsyncTask. If the reply
 * status is "0", it chains straight into a login request with the same hash. A successful login
 * stores the returned keys in CommonApplication statics and preferences, then starts a user-detail
 * fetch and a device bind, and the screen closes with RESULT_OK. The loading dialog opened for
 * registration stays up through the chained login and is dismissed by whichever callback ends the
 * flow.
 */
package com.norsalia.flb.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.analysis.RegistInfoAnslysis;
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

public class RegistNewActivity extends Activity {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null before that call
     * and must not be touched earlier.
     */
    @BindView(R.id.input_account)
    EditText inputAccount;
    @BindView(R.id.clear_account)
    ImageView clearAccount;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.regist_now)
    Button registNow;
    @BindView(R.id.check_agree)
    CheckBox checkAgree;
    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.title_left_text)
    TextView titleLeftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    /**
     * Only the two text watchers write these flags; setRegistButtonState combines them with the
     * checkbox each time anything changes.
     */
    private boolean isAccountReady = false;
    private boolean isPasswordReady = false;
    private SharedPerfenceUtils sp;
    /**
     * A single dialog instance is shared by the registration and login requests, so either
     * request's callbacks can dismiss it.
     */
    private Dialog loadingDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_new);
        // Binding has to happen before initView and initEditText, because both dereference the
        // injected views.
        ButterKnife.bind(this);
        initView();
        initEditText();

        sp = new SharedPerfenceUtils(this);
        loadingDialog = Common.LoadingDialog(this);
    }

    private void initView() {
        titleText.setText(R.string.regist_for_free);

        titleLeftImg.setVisibility(View.VISIBLE);
        titleLeftImg.setImageResource(R.drawable.bbs_return);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.instapaper_login);
    }

    private void initEditText() {
        inputAccount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // TextUtils.isEmpty checks only length, so an account made of spaces still counts as
            // ready.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearAccount.setVisibility(View.INVISIBLE);
                    isAccountReady = false;
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                    isAccountReady = true;
                }
                setRegistButtonState();
            }
        });

        inputPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon follows emptiness but readiness needs six characters, so with five
            // characters typed the icon shows while the button stays disabled.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearPassword.setVisibility(View.INVISIBLE);

                } else {
                    clearPassword.setVisibility(View.VISIBLE);
                }
                // With six or more characters the flag becomes true, for example "abcdef" gives
                // length 6, which is not below 6.
                isPasswordReady = s.length() < 6 ? false : true;
                setRegistButtonState();
            }
        });

        // Toggling the agreement box only re-runs the combined check; the box's state is read
        // directly there rather than cached in a flag.
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRegistButtonState();
            }
        });
    }

    /**
     * The state is recomputed from scratch on every call, so the order in which the three
     * conditions become true does not matter.
     */
    private void setRegistButtonState() {
        if (isAccountReady && isPasswordReady && checkAgree.isChecked()) {
            registNow.setEnabled(true);
        } else {
            registNow.setEnabled(false);
        }
    }

    @OnClick({R.id.title_left_img, R.id.title_left_text, R.id.regist_now, R.id.user_protocol, R.id.clear_account, R.id.clear_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            // Setting the text to "" fires afterTextChanged, which hides the clear icon, resets
            // the readiness flag and disables the register button.
            case R.id.clear_account:
                inputAccount.setText("");
                break;
            case R.id.clear_password:
                inputPassword.setText("");
                break;
            case R.id.regist_now:
                registAccount();
                break;
            case R.id.user_protocol:
                Intent intent = new Intent(RegistNewActivity.this,
                        AgreeXieYi.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * The loading dialog is shown here and is not dismissed on the success path; checkLogin's
     * callbacks take over that duty.
     */
    private void registAccount() {
        Tools.showLoadingDialog(loadingDialog);
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_REGIST_MODULAR, XFJYUtils.INTERFACE_USER_REGIST);
        // The password is hashed with FileUtils' md5 before being put into the parameters, so the
        // plain text is never placed in the request map.
        String head = XmlUtils.createXML(headModel, getParams(inputAccount.getText().toString(),
                FileUtils.getInstance().md5(inputPassword.getText().toString())), true, true, null, null);
        //开启异步线程去请求数据
        GetInfoAsyncTask getInfoAsyncTask = new GetInfoAsyncTask(0, 1, new GetInfoAsyncTask.OnGetInfoListener() {

            @Override
            public void getResult(String head, int i) {
                // Any failure path below dismisses the dialog itself, because no follow-up request
                // runs to do it.
                RegistInfoAnslysis registInfoAnslysis = new RegistInfoAnslysis(head);
                //解析后的数据
                UserModel userModel = registInfoAnslysis.getRegistInfo();
                if (userModel != null && userModel.getStatusCode() != null) {
                    String code = userModel.getStatusCode();
                    if (code.equals("0")) {
                        Toast.makeText(RegistNewActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // The account and password are read from the fields again and rehashed
                        // here, rather than taken from values captured when the request was sent.
                        checkLogin(inputAccount.getText().toString(),
                                FileUtils.getInstance().md5(inputPassword.getText().toString()));
                    } else if (code.equals("010002")) {
                        Tools.dismissLoadingDialog(loadingDialog);
                        SimpleCustomDialog dialog = new SimpleCustomDialog(RegistNewActivity.this, R.style.myDialogTheme);
                        dialog.setContentText(getString(R.string.account_cannot_used));
                        dialog.setShowOkBtn(true, getString(R.string.sure));
                        dialog.setShowCanBtn(false, "");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Tools.dismissLoadingDialog(loadingDialog);
                        Toast.makeText(RegistNewActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.dismissLoadingDialog(loadingDialog);
                    Toast.makeText(RegistNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNullFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(RegistNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(RegistNewActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

        });
        getInfoAsyncTask.execute(head);
    }

    private void checkLogin(final String userName, final String userPass) {
        // If either argument is an empty string, no request is made and no callback runs.
        if (!userName.equals("") && !userPass.equals("")) {
            HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR, XFJYUtils.INTERFACE_USER_LOGIN);
            String head = XmlUtils.createXML(headModel, getParams(userName, userPass), true, true, null, null);
            //开启异步线程去请求数据
            GetInfoAsyncTask getInfoAsyncTask = new GetInfoAsyncTask(1, 1, new GetInfoAsyncTask.OnGetInfoListener() {

                @Override
                public void getResult(String head, int i) {
                    // The dialog is dismissed first, so it closes whatever the parsed result turns
                    // out to be.
                    Tools.dismissLoadingDialog(loadingDialog);
                    LoginInfoAnslysis loginInfoAnslysis = new LoginInfoAnslysis(head);
                    //解析后的数据
                    UserModel userModel = loginInfoAnslysis.getLoginInfo();
                    // When the parsed model is null, nothing further happens and no message is
                    // shown.
                    if (userModel != null) {
                        String code = userModel.getResultCode();
                        if ("0".equals(code)) {
                            //保存关于用户信息的一些常量
                            userModel.setUserMd5Pass(userPass);
                            // These static fields are visible app-wide, and the login state is set
                            // to 1 only after all the keys are filled in.
                            CommonApplication.USER_KEY = userModel.getUserKey();
                            CommonApplication.SECRER_KEY = userModel.getSecretKey();
                            CommonApplication.SECRET_TYPE = userModel.getSecretType();
                            CommonApplication.USER_NAME = userName;
                            CommonApplication.SHOP_KEY = userModel.getShopkey();
                            //登陆成功
                            CommonApplication.USER_LOGIN_STATE = 1;

                            // The user model and account name are persisted through
                            // SharedPerfenceUtils, so they outlast this process, unlike the
                            // statics above.
                            sp.saveUserInfo(userModel);
                            sp.saveAccount(userName);

                            // The detail request runs asynchronously and may finish after this
                            // activity has already called finish.
                            getUserInfo();

                            // The device binding sends the IMEI, the literal "1" and the new user
                            // key; its listener is empty, so the bind result has no effect here.
                            DeviceBindAsyncTask deviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", userModel.getUserKey());
                            deviceBindAsyncTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
                                @Override
                                public void deviceBindResult(String code) {
                                }
                            });
                            deviceBindAsyncTask.execute();

                            // The caller learns of a successful registration and login only
                            // through RESULT_OK; the failure paths leave the activity open.
                            setResult(RESULT_OK);
                            finish();

                        } else if (userModel.getResuleDesc() != null) {
                            if (userModel.getResuleDesc().trim().equals("参数缺失")) {
                                Toast.makeText(RegistNewActivity.this, "系统错误，请退出APP后重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegistNewActivity.this, userModel.getResuleDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegistNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onNullFail() {
                    Tools.dismissLoadingDialog(loadingDialog);
                    Toast.makeText(RegistNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetFail() {
                    Tools.dismissLoadingDialog(loadingDialog);
                    Toast.makeText(RegistNewActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }

            });
            getInfoAsyncTask.execute(head);
        }
    }

    /**
     * Both the registration and login requests use this same map, so each carries regtype,
     * verifytype and logintype keys alike.
     */
    private Map<String, Object> getParams(String userName, String userPass) {
        String longitude = "";
        String latitude = "";
        // Without a known location, both coordinates are sent as empty strings instead of being
        // left out.
        if (CommonApplication.baseLocation != null) {
            longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
            latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
        }
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("account", userName);
        // regtype is put in as the Integer 2 while logintype is the String "2"; how each is
        // written out depends on XmlUtils.createXML.
        bodyParams.put("regtype", 2);
        bodyParams.put("verifytype", CommonApplication.getVerifyType());
        bodyParams.put("password", userPass);
        bodyParams.put("logintype", "2");
        bodyParams.put("loginlongitude", longitude);
        bodyParams.put("loginlatitude", latitude);
        bodyParams.put("provice", XFJYUtils.PROVICE_CODE);
        bodyParams.put("city", XFJYUtils.CITY_CODE);
        bodyParams.put("area", XFJYUtils.AREA_CODE);
        // The region codes and MAC address are read from static fields at call time, so they
        // reflect whatever values are set when the request is built.
        bodyParams.put("mac", CommonApplication.MAC_ADDRESS);
        return bodyParams;
    }

    /**
     * Fetches the user detail after login and caches it for other screens in
     * CommonApplication.userInfoDetail.
     */
    private void getUserInfo() {
        GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
        getUserDetailInfoAsyncTask.setUserDetailListener(new GetUserDetailInfoAsyncTask.GetUserDetailListener() {
            @Override
            public void getUserDetailResult(UserDetailInfoModel detailModel) {
                // A null result leaves any earlier cached detail in place rather than clearing it.
                if (detailModel != null) {
                    CommonApplication.userInfoDetail = detailModel;
                }
            }
        });
        getUserDetailInfoAsyncTask.execute((Void) null);
    }
}
