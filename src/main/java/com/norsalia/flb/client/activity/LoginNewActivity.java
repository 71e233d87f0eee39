/*
 * Runs a login screen with two routes: account and password, or third-party sign-in through WeChat
 * or QQ via the Umeng share API. Text watchers on the two fields enable the login button only when
 * the account is non-empty and the password has at least six characters. Password login md5-hashes
 * the password, builds an XML request and sends it through GetInfoAsyncTask. Third-party login
 * asks UMShareAPI for platform info, and its callback feeds an RxJava chain that posts a JSON
 * request on an IO thread. Both success paths store the user key in CommonApplication statics and
 * SharedPerfenceUtils, start a user-detail fetch and a device bind, then close the screen.
 */
package com.norsalia.flb.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.net.GetInfoAsyncTask;
import com.norsalia.flb.client.common.view.QrCodeDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.AuthLoginResultModel;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.flb.client.model.UserModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginNewActivity extends Activity {


    @BindView(R.id.input_account)
    EditText inputAccount;
    @BindView(R.id.clear_account)
    ImageView clearAccount;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.show_password)
    ImageView showPassword;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.login_now)
    Button loginNow;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.regist_now)
    Button registNow;
    @BindView(R.id.wechat_login)
    TextView wechatLogin;
    @BindView(R.id.qq_login)
    TextView qqLogin;

    //标记用户名是否就绪
    private boolean isAccountReady = false;
    //标记密码是否就绪
    private boolean isPasswordReady = false;
    /**
     * Created in onCreate and used only from login callbacks, to persist the account, the
     * third-party auth pair and the user model after a successful login.
     */
    private SharedPerfenceUtils sp;
    /**
     * Loading dialog shared by both login routes; the login callbacks dismiss it and onDestroy
     * dismisses it again.
     */
    private Dialog loadingDialog;
    //注册页标识码
    private final int REGIST_CODE = 1;
    /**
     * Collects the disposable of each third-party login subscription so that onDestroy can cancel
     * requests still in flight.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set to true only in onNext of the third-party chain, and never reset; onComplete reads it to
     * decide whether to close the screen.
     */
    private boolean isLoginSuccess = false;
    /**
     * Used as the Uri of the ACTION_CALL intent when the call permission (request code 0) is
     * granted.
     */
    private String serviceTel;
    @BindView(R.id.title_left_text)
    TextView titleLeftText;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // The bound views are null until this call, so initView and initEditText, which
        // dereference them, must come after it.
        ButterKnife.bind(this);

        initView();
        initEditText();
        // Created after the views are wired; nothing reads them until a click or text change fires
        // a listener.
        sp = new SharedPerfenceUtils(this);
        loadingDialog = Common.LoadingDialog(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    private void initView() {
        titleText.setText(R.string.instapaper_login);
        // The left title text acts as a cancel button; onViewClicked finishes the activity when it
        // is tapped.
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.cancel_str);
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        //账号输入框
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as a ready account, including whitespace only; the
                // clear icon is shown exactly when there is text to clear.
                if (TextUtils.isEmpty(s)) {
                    clearAccount.setVisibility(View.INVISIBLE);
                    isAccountReady = false;
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                    isAccountReady = true;
                }
                setLoginBtnState();
            }
        });

        //密码输入框
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty password hides both the eye and clear icons and resets the eye to grey,
                // so the next typed character starts from the masked look.
                if (TextUtils.isEmpty(s)) {
                    showPassword.setImageResource(R.drawable.show_password_grey);
                    showPassword.setVisibility(View.INVISIBLE);
                    clearPassword.setVisibility(View.INVISIBLE);
                } else {
                    clearPassword.setVisibility(View.VISIBLE);
                    showPassword.setVisibility(View.VISIBLE);

                    // The eye colour mirrors the current display mode: grey while
                    // PasswordTransformationMethod masks the text, orange while it is shown in
                    // plain form.
                    if (inputPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        showPassword.setImageResource(R.drawable.show_password_grey);
                    } else {
                        showPassword.setImageResource(R.drawable.show_password_orange);
                    }
                }
                // Readiness depends on length only: "12345" gives false and keeps the button
                // disabled, while "123456" gives true.
                isPasswordReady = s.length() >= 6 ? true : false;
                setLoginBtnState();
            }
        });
    }

    /**
     * Called after every change to either field, so the button is enabled only while both
     * readiness flags are true.
     */
    private void setLoginBtnState() {
        if (isAccountReady && isPasswordReady) {
            loginNow.setEnabled(true);
        } else {
            loginNow.setEnabled(false);
        }
    }

    /**
     * A single click handler for every clickable bound view, dispatched on the view id.
     */
    @OnClick({R.id.title_left_text, R.id.clear_account, R.id.clear_password, R.id.show_password, R.id.forgot_password, R.id.login_now, R.id.regist_now, R.id.wechat_login, R.id.qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_account://清除账号内容

                // Setting empty text fires the account watcher, which hides the clear icon, clears
                // isAccountReady and disables the login button.
                inputAccount.setText("");

                break;
            case R.id.clear_password://清除密码内容
                inputPassword.setText("");
                break;
            case R.id.show_password://显示/隐藏密码
                // With an empty field the toggle does nothing; otherwise it swaps between masked
                // and plain display of the same text.
                if (!TextUtils.isEmpty(inputPassword.getText())) {
                    if (inputPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
                break;
            case R.id.forgot_password:
                //显示二维码对话框
                QrCodeDialog qrCodeDialog = new QrCodeDialog(this, R.style.myDialogTheme);
                qrCodeDialog.show();
                break;
            case R.id.login_now:
                //验证登录
                checkLogin(inputAccount.getText().toString(), FileUtils.getInstance().md5(inputPassword.getText().toString()));
                break;
            case R.id.regist_now:
                Intent registIntent = new Intent(LoginNewActivity.this, RegistNewActivity.class);
                // The registration screen's answer arrives in onActivityResult; RESULT_OK for
                // REGIST_CODE closes this screen too.
                startActivityForResult(registIntent, REGIST_CODE);
                break;
            case R.id.wechat_login:
                if (isWechatInstalled()) {//安装了微信客户端,否则进入浏览器下载页
                    authLogin(0);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("http://weixin.qq.com");
                    intent.setData(url);
                    // createChooser always shows a picker titled choose_browser instead of opening
                    // a default browser directly.
                    startActivity(Intent.createChooser(intent, getString(R.string.choose_browser)));
                }

                break;
            case R.id.qq_login:

                // Same flow as WeChat: authorise through Umeng when the QQ app is present,
                // otherwise send the user to the QQ download page in a browser.
                if (isQQInstalled()) {
                    authLogin(1);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("http://im.qq.com/mobileqq");
                    intent.setData(url);
                    startActivity(Intent.createChooser(intent, getString(R.string.choose_browser)));
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
        }

    }

    /**
     * 判断是否安装了微信客户端
     *
     * @return true为安装了，false为未安装
     */
    private boolean isWechatInstalled() {

        boolean isWechatInstalled = false;
        // Scans every installed package for an exact package-name match; a null or empty list
        // yields false.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo pi : packageInfos) {
                if (pi.packageName.equals("com.tencent.mm")) {
                    isWechatInstalled = true;
                    break;
                }
            }
        }

        return isWechatInstalled;
    }

    /**
     * 判断是否安装了QQ客户端
     *
     * @return true为安装了，false为未安装
     */
    private boolean isQQInstalled() {

        boolean isQQInstalled = false;
        // Same scan as isWechatInstalled, differing only in the package name it looks for.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo pi : packageInfos) {
                if (pi.packageName.equals("com.tencent.mobileqq")) {
                    isQQInstalled = true;
                    break;
                }
            }
        }

        return isQQInstalled;
    }

    public void authLogin(int loginType) {
        //0为微信登录，1为QQ登录
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // A loginType of 0 selects WeChat and any other value selects QQ; the result arrives
        // asynchronously in umAuthListener.
        if (loginType == 0) {
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
        }


    }

    /**
     * Only onComplete does anything: errors and cancellations from Umeng leave the screen
     * unchanged with no message.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Maps the platform back to the server's way code: "0" for WeChat, "1" for QQ, "" for
            // any other platform.
            String way = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                way = "0";
            } else if (share_media == SHARE_MEDIA.QQ) {
                way = "1";
            }
            //请求登录
            authSucessToLogin(way, map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 微信、QQ授权成功后请求登录
     */
    private void authSucessToLogin(final String way, final Map<String, String> map) {
        //请求登录
        final RequestModel requestModel = new RequestModel(XFJYUtils.AUTH_LOGIN_MODULAR, XFJYUtils.thirdPartyLogin);
        // The request carries the platform uid as uuid, the way code, a fixed logintype of "1",
        // region names, the device MAC, the location and profile fields from the Umeng map.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uuid", map.get("uid"));
        param.put("way", way);
        param.put("logintype", "1");
        param.put("province", XFJYUtils.PROVICE_NAME);
        param.put("city", XFJYUtils.CITY_NAME);
        param.put("area", XFJYUtils.AREA_NAME);
        param.put("mac", CommonApplication.MAC_ADDRESS);
        // Without a known location both coordinates are sent as empty strings; otherwise
        // String.valueOf prints the double, e.g. 116.4 becomes "116.4".
        String longitude = "";
        String latitude = "";
        if (CommonApplication.baseLocation != null) {
            longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
            latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
        }
        param.put("loginlongitude", longitude);
        param.put("loginlatitude", latitude);
        param.put("name", map.get("name"));
        // The gender from the platform map becomes "1" when it equals "男" and "0" for any other
        // value.
        param.put("gender", map.get("gender").equals("男") ? "1" : "0");
        param.put("iconurl", map.get("iconurl"));

        requestModel.setParam(param);

        // The blocking post runs on an IO thread and every later step runs on the main thread, so
        // the Toasts and dialog calls in the filters and observer happen on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {

                try {
                    // An IOException is passed to onError as-is, and onError shows network_error
                    // for it; other exceptions thrown inside subscribe also reach onError, which
                    // shows operate_error.
                    String result = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL, JSON.toJSONString(requestModel));
                    e.onNext(result);
                    e.onComplete();
                } catch (IOException e1) {
                    e.onError(e1);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                        boolean result = false;

                        // An empty response is dropped here with an operate_error Toast; the
                        // stream then completes without onNext, so onComplete dismisses the dialog
                        // and the screen stays open.
                        if ("".equals(s)) {
                            Toast.makeText(LoginNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                        } else {
                            result = true;
                        }

                        return result;
                    }
                })
                .map(new Function<String, AuthLoginResultModel>() {
                    @Override
                    public AuthLoginResultModel apply(@io.reactivex.annotations.NonNull String s) throws Exception {

                        // A response that fastjson cannot parse throws here and ends the stream in
                        // onError with operate_error.
                        return JSON.parseObject(s, AuthLoginResultModel.class);
                    }
                })
                .filter(new Predicate<AuthLoginResultModel>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull AuthLoginResultModel authLoginResultModel) throws Exception {
                        boolean result = false;
                        // Only result code "0" passes; any other code shows the server's
                        // resultdesc and is dropped, ending like the empty-response case.
                        if (authLoginResultModel.getResultcode().equals("0")) {
                            result = true;
                        } else {
                            Toast.makeText(LoginNewActivity.this, authLoginResultModel.getResultdesc(), Toast.LENGTH_SHORT).show();
                        }
                        return result;
                    }
                })
                .subscribe(new Observer<AuthLoginResultModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Shows the loading dialog once the subscription starts and registers the
                        // disposable so onDestroy can cancel the request.
                        Tools.showLoadingDialog(loadingDialog);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull AuthLoginResultModel authLoginResultModel) {
                        Toast.makeText(LoginNewActivity.this, R.string.auth_login_sucess, Toast.LENGTH_SHORT).show();
                        // setResult comes before the later finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        // Saves the way code with the platform uid and the returned account, and
                        // sets USER_KEY so the requests that follow run as this user.
                        sp.saveAuth(way, map.get("uid"));
                        sp.saveAccount(authLoginResultModel.getData().getAccount());
                        CommonApplication.USER_KEY = authLoginResultModel.getData().getUserkey();
                        // Signals onComplete, which runs after this single emission, to close the
                        // screen.
                        isLoginSuccess = true;
                        // The user-detail fetch and the device bind are fired without waiting;
                        // closing the screen does not depend on either result.
                        getUserInfo();
                        //绑定设备
                        DeviceBindAsyncTask deviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", authLoginResultModel.getData().getUserkey());
                        deviceBindAsyncTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
                            @Override
                            public void deviceBindResult(String resultCode) {

                            }
                        });
                        deviceBindAsyncTask.execute();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The screen stays open on failure; IOException shows network_error and
                        // any other error shows operate_error.
                        Tools.dismissLoadingDialog(loadingDialog);
                        if (e instanceof IOException) {
                            Toast.makeText(LoginNewActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Tools.dismissLoadingDialog(loadingDialog);
                        // Only a response that got through both filters finishes the screen;
                        // dropped responses complete here and leave it open.
                        if (isLoginSuccess) {
                            finish();
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is forwarded to Umeng first so it can
        // finish a pending platform authorisation.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == REGIST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0://拨打电话权限
                // Dials only when the first requested permission was granted; an empty or denied
                // result shows no_call_permission instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse(serviceTel));
                    startActivity(dialIntent);
                } else {
                    Toast.makeText(this, R.string.no_call_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any third-party login still running so its callbacks stop touching
        // this destroyed activity; dismissing the dialog keeps it from outliving its window.
        mCompositeDisposable.clear();
        Tools.dismissLoadingDialog(loadingDialog);
    }

    private void checkLogin(String userName, final String userPass) {
        // Both arguments must be non-empty; userPass is already the md5 hash of the typed
        // password, so here it is a hash string.
        if (!userName.equals("") && !userPass.equals("")) {
            HeadModel head = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR,
                    XFJYUtils.INTERFACE_USER_LOGIN);
            // The head names the login module and interface, getParams supplies the body, and
            // XmlUtils serialises both into the string passed to asyncTask.execute.
            String xmlString = XmlUtils.createXML(head, getParams(userName, userPass), true, true, null, null);
            // A final copy of the account so that the anonymous listener can store it after the
            // request returns.
            final String finalUserName = userName;

            GetInfoAsyncTask asyncTask = new GetInfoAsyncTask(1, 1, new GetInfoAsyncTask.OnGetInfoListener() {

                @Override
                public void getResult(String str, int flag) {
                    //关闭加载中对话框
                    Tools.dismissLoadingDialog(loadingDialog);
                    // LoginInfoAnslysis turns the raw response into a UserModel; when that model
                    // is null the callback ends after dismissing the dialog, with no message.
                    LoginInfoAnslysis loginAnslysis = new LoginInfoAnslysis(str);
                    final UserModel model = loginAnslysis.getLoginInfo();
                    if (model != null) {
                        if ("0".equals(model.getResultCode())) {
                            // Result code "0" is the only success path; it returns RESULT_OK to
                            // the caller before the session state is stored.
                            setResult(RESULT_OK);
                            Toast.makeText(LoginNewActivity.this, "登录成功",
                                    Toast.LENGTH_SHORT).show();
                            // 保存数据到全局变量中
                            model.setUserMd5Pass(userPass);
                            // The md5 password is set on the model just before, so saveUserInfo
                            // persists it together with the keys copied into CommonApplication
                            // here.
                            CommonApplication.USER_KEY = model.getUserKey();
                            CommonApplication.SECRER_KEY = model.getSecretKey();
                            CommonApplication.SECRET_TYPE = model.getSecretType();
                            CommonApplication.USER_NAME = finalUserName;
                            CommonApplication.SHOP_KEY = model.getShopkey();
                            // 更改登录状态
                            CommonApplication.USER_LOGIN_STATE = 1;
                            // 把用户信息保存在手机中
                            sp.saveUserInfo(model);

                            // 记录最后登录的用户名
                            sp.saveAccount(finalUserName);

                            //获取用户资料并保存全局变量
                            getUserInfo();

                            //绑定设备
                            DeviceBindAsyncTask deviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", model.getUserKey());
                            deviceBindAsyncTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
                                @Override
                                public void deviceBindResult(String resultCode) {

                                }
                            });
                            deviceBindAsyncTask.execute();

                            // Finishes right after starting the detail fetch and device bind,
                            // without waiting for either.
                            finish();
                        } else if (model.getResuleDesc() != null) {
                            // 按服务器的提示
                            if (model.getResuleDesc().trim().equals("参数缺失")) {
                                // Reached when the server description, trimmed, equals "参数缺失"; a
                                // fixed message asking the user to restart the app replaces it,
                                // while any other description is shown as the server sent it.
                                Toast.makeText(LoginNewActivity.this, "系统错误，请退出APP后重新登录",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginNewActivity.this,
                                        model.getResuleDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A failed result with no description falls back to the generic
                            // operate_error message.
                            Toast.makeText(LoginNewActivity.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onNullFail() {
                    // Empty-response and network failures each dismiss the dialog and show their
                    // own message, leaving the fields as typed.
                    Tools.dismissLoadingDialog(loadingDialog);
                    Toast.makeText(LoginNewActivity.this,
                            R.string.operate_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetFail() {
                    Tools.dismissLoadingDialog(loadingDialog);
                    Toast.makeText(LoginNewActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }

            });
            asyncTask.execute(xmlString);
        }

    }

    /**
     * 获取表单的请求参数
     *
     * @return 请求参数的Map
     */
    private Map<String, Object> getParams(String userNumber, String userPass) {

        String longitude = "";
        String latitude = "";
        // Without a known location both coordinates are sent as empty strings, the same rule as
        // the third-party request.
        if (CommonApplication.baseLocation != null) {
            longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
            latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
        }

        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // regtype is sent as the number 2 and logintype as the string "2", unlike the "1" of
        // third-party login; region values here are codes under the key "provice" rather than the
        // names used there.
        bodyParams.put("account", userNumber);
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

    /**
     * 获取用户资料并保存全局变量
     */
    private void getUserInfo() {
        // Overwrites CommonApplication.userInfoDetail only when a non-null model comes back; a
        // failed fetch leaves the previous value in place.
        GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
        getUserDetailInfoAsyncTask.setUserDetailListener(new GetUserDetailInfoAsyncTask.GetUserDetailListener() {
            @Override
            public void getUserDetailResult(UserDetailInfoModel userDetailInfoModel) {
                if (userDetailInfoModel != null) {
                    CommonApplication.userInfoDetail = userDetailInfoModel;
                }
            }
        });
        // Casting null to Void makes the varargs call pass an array holding one null element
        // rather than a null array.
        getUserDetailInfoAsyncTask.execute((Void) null);
    }


}
