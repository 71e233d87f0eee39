/*
 * Changes the signed-in user's password and then signs in again with the new one. Two text
 * watchers enable the confirm button only once both fields hold at least six characters. Confirm
 * MD5-hashes the old and new passwords and sends them through ChangePasswordAsyncTask. On result
 * "0", checkLogin logs in with the saved account name and the new hash, refreshes the session
 * values kept statically in CommonApplication and in SharedPerfenceUtils, then starts getUserInfo
 * and a device bind. Views are injected by ButterKnife, so bind must run before any view field is
 * used.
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

import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.analysis.UserChangePassAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.user.model.UserPasswordModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.net.GetInfoAsyncTask;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.flb.client.model.UserModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends Activity {
    @BindView(R.id.title_left_text)
    TextView titleLeftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.input_old_password)
    EditText inputOldPassword;
    @BindView(R.id.clear_old_password)
    ImageView clearOldPassword;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Set by the watchers: each is true while its field holds six or more characters, and
     * setConfirmButtonState needs both.
     */
    private boolean isOldPasswordReady = false;
    private boolean isPasswordReady = false;
    private SharedPerfenceUtils sp;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // ButterKnife.bind fills the @BindView fields and wires onViewClicked; initView and
        // initEditText would hit null fields if called before it.
        ButterKnife.bind(this);
        initView();
        initEditText();
        // sp and loadingDialog are created after the watchers are attached; the watchers do not
        // use them, and they are first needed on confirm and in the login callback.
        sp = new SharedPerfenceUtils(this);
        loadingDialog = Common.LoadingDialog(this);
    }

    private void initView() {
        titleText.setText(R.string.change_password);
        titleLeftImg.setVisibility(View.VISIBLE);
        titleLeftImg.setImageResource(R.drawable.bbs_return);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.user_setting_text);
    }

    private void initEditText() {
        inputOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") from a clear icon. An empty
                // field hides its clear icon and, being under six characters, is marked not ready,
                // which disables confirm.
                if (TextUtils.isEmpty(s)) {
                    clearOldPassword.setVisibility(View.INVISIBLE);
                } else {
                    clearOldPassword.setVisibility(View.VISIBLE);
                }
                // Example: with the new password already six characters long, typing a fifth
                // old-password character keeps confirm disabled, and the sixth enables it.
                isOldPasswordReady = s.length() >= 6;
                setConfirmButtonState();
            }
        });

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
                isPasswordReady = s.length() >= 6;
                setConfirmButtonState();
            }
        });
    }

    /**
     * Confirm's enabled state changes only here; both flags are needed, so clearing either field
     * disables the button again.
     */
    private void setConfirmButtonState() {
        if (isOldPasswordReady && isPasswordReady) {
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
        }
    }

    /**
     * The back image and the back text both finish the screen; the clear icons empty their field,
     * which through the watchers also disables confirm.
     */
    @OnClick({R.id.title_left_img, R.id.title_left_text, R.id.clear_old_password, R.id.clear_password, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.confirm:
                changePassword();
                break;
            case R.id.clear_old_password:
                inputOldPassword.setText("");
                break;
            case R.id.clear_password:
                inputPassword.setText("");
                break;
        }
    }

    /**
     * Shows the loading dialog, then sends both passwords as MD5 digests from FileUtils, old first
     * and new second. Each callback dismisses the dialog before doing anything else, so a network
     * or empty-result failure also takes it down.
     */
    private void changePassword() {
        Tools.showLoadingDialog(loadingDialog);
        ChangePasswordAsyncTask changePasswordAsyncTask = new ChangePasswordAsyncTask(new ChangePasswordAsyncTask.OnGetResultListener() {
            @Override
            public void onGetResult(String result) {
                Tools.dismissLoadingDialog(loadingDialog);
                UserChangePassAnalysis getNewPassAnalysis = new UserChangePassAnalysis(result);
                UserPasswordModel userPasswordModel = getNewPassAnalysis.getNewPassword();
                // Result codes handled: "0" success, "010008" wrong old password, "010004" key
                // error, and anything else a generic failure; a null code shows no message.
                String resultCode = userPasswordModel.getResultCode();
                if (resultCode != null) {
                    if (resultCode.equals("0")) {
                        Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        UserModel userInfo = sp.getUserInfo();
                        // Re-login uses the stored account name and the MD5 of the new password,
                        // read from the field again. finish runs right after checkLogin starts, so
                        // the login callback may complete after the screen is gone; it only
                        // touches sp, CommonApplication and the application context.
                        checkLogin(userInfo.getAccountName(), FileUtils.getInstance().md5(inputPassword.getText().toString()));
                        finish();
                    } else if (resultCode.equals("010008")) {
                        Toast.makeText(ChangePasswordActivity.this, "原密码不正确", Toast.LENGTH_SHORT).show();
                    } else if (resultCode.equals("010004")) {
                        Toast.makeText(ChangePasswordActivity.this, "秘钥错误,密码修改失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNetFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(ChangePasswordActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNullFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Toast.makeText(ChangePasswordActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
            }
        });
        changePasswordAsyncTask.execute(FileUtils.getInstance().md5(inputOldPassword.getText().toString()), FileUtils.getInstance().md5(inputPassword.getText().toString()));
    }

    /**
     * Skipped when either argument is empty. Builds the login XML from getParams and runs it
     * through GetInfoAsyncTask; the session is updated only when the parsed model is non-null and
     * its result code is "0".
     */
    private void checkLogin(final String userName, final String password) {
        if (!userName.equals("") && !password.equals("")) {
            HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR, XFJYUtils.INTERFACE_USER_LOGIN);
            String xml = XmlUtils.createXML(headModel, getParams(userName, password), true, true, null, null);
            GetInfoAsyncTask getInfoAsyncTask = new GetInfoAsyncTask(1, 1, new GetInfoAsyncTask.OnGetInfoListener() {
                @Override
                public void getResult(String result, int flag) {
                    LoginInfoAnslysis loginInfoAnslysis = new LoginInfoAnslysis(result);
                    UserModel userModel = loginInfoAnslysis.getLoginInfo();
                    if (userModel != null) {
                        String resultCode = userModel.getResultCode();
                        if (resultCode.equals("0")) {
                            // The model keeps the MD5 password it was logged in with before
                            // sp.saveUserInfo stores it. The new keys are copied into
                            // CommonApplication before getUserInfo and the device bind are
                            // started.
                            userModel.setUserMd5Pass(password);
                            CommonApplication.USER_KEY = userModel.getUserKey();
                            CommonApplication.SECRER_KEY = userModel.getSecretKey();
                            CommonApplication.SECRET_TYPE = userModel.getSecretType();
                            CommonApplication.USER_NAME = userName;
                            CommonApplication.SHOP_KEY = userModel.getShopkey();
                            CommonApplication.USER_LOGIN_STATE = 1;
                            sp.saveUserInfo(userModel);
                            sp.saveAccount(userName);
                            getUserInfo();
                            // Binds the IMEI from Tools.getImei to the user key just returned by
                            // the login.
                            DeviceBindAsyncTask deviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", userModel.getUserKey());
                            deviceBindAsyncTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
                                @Override
                                public void deviceBindResult(String resultCode) {
                                }
                            });
                            deviceBindAsyncTask.execute();
                        }
                    }
                }

                @Override
                public void onNullFail() {

                }

                @Override
                public void onNetFail() {

                }
            });
            getInfoAsyncTask.execute(xml);

        }
    }

    /**
     * Fetches the detailed profile and stores it in CommonApplication.userInfoDetail; a null
     * result leaves the previous value in place.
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
     * Builds the body for the login request. Longitude and latitude are sent as empty strings when
     * CommonApplication.baseLocation is null, and otherwise as String.valueOf of its coordinates,
     * so 116.4 becomes "116.4". Region codes come from XFJYUtils and the MAC address from
     * CommonApplication.
     */
    private Map<String, Object> getParams(String userName, final String userPass) {
        String longitude = "";
        String latitude = "";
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
