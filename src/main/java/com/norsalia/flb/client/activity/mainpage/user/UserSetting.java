/*
 * Drives the settings screen: clearing the cache, logging out, rating the app, the about page, an
 * update check, and binding or unbinding QQ and WeChat. onCreate wires the views, creates the
 * preferences helper, the disposable set and the loading dialog, and then starts the version
 * request. If USER_KEY is set, it also starts the bind-detail request. The bind-detail observable
 * and observer are built once in checkBindInfo and reused by bind and deleteBind. Each of those
 * posts a change and then re-runs the same query, so the bindInfo field and the rows always show
 * the latest server reply. Results from the login, complete-account and third-party screens come
 * back through onActivityResult.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.user.model.BindDetailModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.net.LogoutAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.UpdateUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.net.GetVersionFromNet;
import com.norsalia.flb.client.common.view.ActionSheet;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.UpdateDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面
 */

public class UserSetting extends BaseActivity implements View.OnClickListener,GetVersionFromNet.GetVersionListener,
        UpdateUtils.DownloadListener, UpdateDialog.CancelListener,UpdateDialog.ToUpdaterListener {
    private Button logout_btn;
    private TextView clear_cache;
    private TextView mScore;
    private TextView mAboutText;

    /**
     * Request code for CompleteAccountActivity, which is opened when the server reports an empty
     * account; a RESULT_OK reply triggers a new bind-detail fetch in onActivityResult.
     */
    private final int COMPLETE_ACCOUNT_REQUEST = 1; // 让用户输入账号密码的时候验证码确认之后的跳转码
    /**
     * Request code for ChangePasswordActivity; onActivityResult does not act on it, so the rows
     * are not refreshed after a password change.
     */
    private final int CHANGE_PASSWORD_REQUEST = 2;  // 登录之后跳转到修改密码界面的跳转码
    /**
     * Request code used by jumpToLogin; a RESULT_OK reply re-runs checkBindInfo so the rows fill
     * in after login.
     */
    private final int LOGIN_REQUEST = 3;            // 请求登录的code


    /**
     * Result code handed back through setResult when logout succeeds, just before finish, so the
     * calling screen can tell the user logged out.
     */
    public static final int LOGOUT = 18;// 登出
    /**
     * Created in onCreate; used by logout to clear user info and all auth, and by deleteBind to
     * clear one platform's auth.
     */
    private SharedPerfenceUtils sp;// 设置数据库
    /**
     * Built only in getVersionResult when the server version differs; doUpdate, downloadCancel and
     * updateCancel all read it and are reached only after it exists.
     */
    private UpdateDialog updateDialog;
    /**
     * These rows are injected by ButterKnife.bind in onCreate, and their clicks go to
     * onViewClicked; setBindInfo restyles their icons, labels and status texts.
     */
    @BindView(R.id.my_info_icon)
    ImageView myInfoIcon;      // 我的信息icon
    @BindView(R.id.my_info_txt)
    TextView myInfoTxt;        // 我的信息txt
    @BindView(R.id.my_info_layout)
    LinearLayout myInfoLayout; // 整个我的信息的包裹的layout
    @BindView(R.id.account_icon)
    ImageView accountIcon;
    @BindView(R.id.account_txt)
    TextView accountTxt;
    @BindView(R.id.user_account)
    TextView userAccount;
    @BindView(R.id.account_update)
    TextView accountUpdate;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.wechat_icon)
    ImageView wechatIcon;
    @BindView(R.id.wechat_txt)
    TextView wechatTxt;
    @BindView(R.id.bind_wechat)
    TextView bindWechat;
    @BindView(R.id.wechat_layout)
    LinearLayout wechatLayout;
    @BindView(R.id.qq_icon)
    ImageView qqIcon;
    @BindView(R.id.qq_txt)
    TextView qqTxt;
    @BindView(R.id.bind_qq)
    TextView bindQq;
    @BindView(R.id.qq_layout)
    LinearLayout qqLayout;

    /**
     * Built lazily and stored without a scheduler, so each subscription runs a blocking POST on
     * whatever thread subscribes to it; checkBindInfo adds subscribeOn(io), and bind and
     * deleteBind reach it through flatMap after observeOn(io).
     */
    private Observable<String> mCheckBindObservable;        // 检测绑定的时候的被观察者
    /**
     * Shared final observer for all three chains; it shows the loading dialog on subscribe, stores
     * the server data in bindInfo and the rows, and hides the dialog on complete or error.
     */
    private Observer<BindDetailModel> mCheckBindObserver;   // 检测绑定的时候的观察者
    /**
     * Every subscription made through mCheckBindObserver, and the one from deleteBind's
     * doOnSubscribe, lands here; onDestroy clears it so late replies no longer reach the views.
     */
    private CompositeDisposable mDisposables;               // 该页面的rx的set集合
    /**
     * Shown and hidden through Tools helpers from several chain stages; must exist before
     * checkBindInfo runs because the observer's onSubscribe uses it.
     */
    private Dialog loadingDialog;                           // 该页面的loading框
    /**
     * Stays null until a bind-detail reply with resultcode "0" arrives; until then the account,
     * WeChat and QQ rows ignore clicks even when the user is logged in.
     */
    private BindDetailModel.BindInfo bindInfo;              // 获取绑定的检测的返回的实体类中的该类的数据



    /**
     * The order matters: sp, mDisposables and loadingDialog are created before checkBindInfo,
     * whose observer uses the last two as soon as it subscribes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting);
        ButterKnife.bind(this);         // 注入View
        setClickListener(this);         // 设置点击监听
        // Set after setContentView, so views already inflated from user_setting keep the theme
        // they were created with.
        setTheme(R.style.ActionSheetStyleIOS7);// 设置显示dialog的风格


        initBaseView();
        initView();

        sp = new SharedPerfenceUtils(this);
        mDisposables = new CompositeDisposable();           // 初始化rx的set集合
        loadingDialog = Common.LoadingDialog(this);         // 初始化loading框

        // 判断用户是否登录，如果登录了那么去获取检测用户绑定情况
        if (CommonApplication.USER_KEY != null && !"".equals(CommonApplication.USER_KEY)) {
            // Only runs when USER_KEY is non-null and non-empty, because the request sends it as
            // the token; a logged-out user sees the rows in their layout defaults.
            checkBindInfo();
        }
        // The version check runs on every creation whether or not the user is logged in; its reply
        // comes back through getVersionResult.
        GetVersionFromNet getVersionFromNet = new GetVersionFromNet();
        getVersionFromNet.setGetVersionListener(this);
        getVersionFromNet.execute();
    }

    /**
     * Gets the third-party profile requested in authBind; only onComplete acts, and errors or
     * cancels leave the rows as they were.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Turns the SDK platform into the server's way code: QQ becomes "1" and WeChat becomes
            // "2"; any other platform leaves an empty type, and bind then sends neither qqnum nor
            // wechat.
            String type = "";
            if (platform == SHARE_MEDIA.QQ) {
                type = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = "2";
            }
            // The profile's "uid" entry is the identifier sent to the server; if the map lacks it,
            // null is passed on as the uid.
            bind(type, data.get("uid"));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };




    /**
     * 初始化布局以及相应id
     *
     */
    private void initView() {
        showLeftImg(R.drawable.bbs_return);// 设置title上的返回键
        setTitleText("设置");// 设置title的文字

        mAboutText = (TextView) findViewById(R.id.about_us);
        mAboutText.setOnClickListener(this);

        clear_cache = (TextView) findViewById(R.id.clear_cache);
        clear_cache.setOnClickListener(this);

        mScore = (TextView) findViewById(R.id.score);
        mScore.setOnClickListener(this);

        // The logout button's visibility follows USER_KEY the same way setUserOrpStatus does; this
        // first check runs before onResume repeats it.
        logout_btn = (Button) findViewById(R.id.logout_btn);
        logout_btn.setOnClickListener(this);

        // 根据判断用户是否登录来决定logout_btn的状态
        if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
            logout_btn.setVisibility(View.VISIBLE);
        } else {
            logout_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 根据判断用户是否登录来决定logout_btn的状态
     */
    private void setUserOrpStatus() {
        // Called from onResume, so returning from the login screen shows the logout button without
        // recreating the activity.
        if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
            logout_btn.setVisibility(View.VISIBLE);
        } else {
            logout_btn.setVisibility(View.GONE);
        }
    }


    /**********************************************onclick事件*****************************************************************/

    @Override
    public void onClick(View v) {
        // Handles the title back image and the four views given this listener in initView; the
        // binding rows are routed to onViewClicked by ButterKnife instead.
        switch (v.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.logout_btn:  // 登出的按钮
                // Type 1 sends the confirm item of the sheet into the logout path of
                // showActionSheet.
                showActionSheet(1, "确定退出当前账号？", "退出");
                break;
            case R.id.score:   	//对应下载本应用的图标的点击
                // 仅仅是为了在应用市场显示如果没有才去显示提示消息
                try {
                    // Opens the store page for this app's own package through a market: URI; the
                    // new-task flag starts it outside this activity's task.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // Reached when no app can handle the market URI, for example a device with no
                    // store installed; the user gets a toast and the screen stays.
                    Toast.makeText(UserSetting.this, "抱歉，没有找到符合的市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.about_us: // 对应关于我们字段
                // Reuses the shop web view screen with the about-us address; flag 0 and the title
                // extra are read by that activity.
                Intent aboutIntent = new Intent(this, JumpToGoodsShopWebView.class);
                aboutIntent.putExtra("url", Tools.removeInfoType(XFJYUtils.aboutUsUrl()));
                aboutIntent.putExtra("title", "关于我们");
                aboutIntent.putExtra("flag", 0);
                startActivity(aboutIntent);
                break;
            case R.id.clear_cache:  // 对应清楚缓存按钮
                // Type 0 sends the confirm item of the sheet into the cache-clearing path.
                showActionSheet(0, "清除缓存后，图片信息需要重新下载查看，<br>确定清除？", "清除");
                break;
            default:
                break;
        }
    }

    /**
     * 提供了两种type 0：清楚缓存，1：退出登录
     *
     * @param type    点击的action对应的索引
     * @param content 展示的文字内容
     * @param orpStr  确认操作按钮的文字
     */
    @SuppressWarnings("deprecation")
    public void showActionSheet(final int type, String content, String orpStr) {
        // Builds a sheet with a cancel button and two items, the message and the action label; the
        // type chosen by the caller decides what the item at position 1 does.
        final ActionSheet menuView = new ActionSheet(UserSetting.this);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems(content, orpStr);
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, ActionSheet dialog) {
                // Only position 1 does anything; other positions change nothing and leave the
                // sheet's state to ActionSheet.
                switch (itemPosition) {
                    case 1:
                        if (type == 0) {
                            // Deletes everything under the app's root directory; the toast and
                            // dismiss follow at once because the delete call returns no status
                            // here.
                            FileUtils.getInstance().deleteAll(new File(XFJYUtils.ROOT_DIR));
                            Tools.showToast(UserSetting.this, "清除成功");
                            dialog.dismissMenu();
                        } else {
                            // Logout is async, and the sheet is not dismissed on this path; the
                            // activity finishes only when the server replies "0".
                            LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask(UserSetting.this);
                            logoutAsyncTask.setLogoutListener(new LogoutAsyncTask.LogoutListener() {
                                @Override
                                public void logoutResult(String resultCode) {
                                    // "-1" is treated as a network failure and shows the shared
                                    // network error text; any code other than "-1" or "0" leaves
                                    // the screen unchanged.
                                    if (resultCode.equals("-1")) {
                                        Tools.showToast(UserSetting.this, getResources().getString(R.string.network_error));
                                    } else if (resultCode.equals("0")) {
                                        // Local state is cleared before CommonApplication.logout,
                                        // then LOGOUT (18) is returned to the caller and the
                                        // screen closes.
                                        sp.clearUserInfo();
                                        sp.clearAllAuth();
                                        CommonApplication.logout();
                                        setResult(LOGOUT);
                                        finish();
                                    }
                                }
                            });
                            // The task needs no input, hence the single null Void argument.
                            logoutAsyncTask.execute((Void) null);
                        }
                        break;
                }

            }
        });
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();

    }

    /**
     * 检测用户是否登录，根据不同的用户登录的跳转的对应不同的页面
     *
     * @param toClass 某一个活动
     */
    private void jump(Class<?> toClass) {
        // Starts the target screen only for a logged-in user; otherwise it opens login through
        // CommonApplication's animated start, which requests no result, so onActivityResult will
        // not refresh the rows afterwards.
        if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
            Intent bindIntent = new Intent(UserSetting.this, toClass);
            startActivity(bindIntent);
        } else {
            Intent loginIntent = new Intent(UserSetting.this, LoginNewActivity.class);
            CommonApplication.startActvityWithAnim(UserSetting.this, loginIntent);
        }
    }

    /**********************************************************版本***********************************************/

    /**
     * 版本更新对话框确定更新事件后的方法
     */
    @Override
    public void doUpdate() {
        // Hands the stored download URL to UpdateUtils, which shows its own progress dialog, then
        // closes the prompt; download cancellation comes back through downloadCancel.
        UpdateUtils updateUtils = new UpdateUtils(this, updateDialog.getUrl());
        updateUtils.setDownlaodListener(UserSetting.this);
        updateUtils.showDownloadDialog();
        updateDialog.dismiss();
    }

    /**
     * 获取到最新的版本号
     */
    @Override
    public void getVersionResult(String version, String url) {
        // 不等于空执行
        if (version != null) {
            // 最新版本号与本地版本号比较（CommonApplication.VERSION_NAME）
            if (!version.equals(CommonApplication.VERSION_NAME)) {
                // Any string difference from VERSION_NAME counts as new, whether higher or lower;
                // for example "2.1.0" against a local "2.0.5" opens this prompt, and a null
                // version shows nothing at all.
                updateDialog = new UpdateDialog(this, R.style.myDialogTheme);
                updateDialog.setContentText("最新版本" + version + ",请更新");
                updateDialog.setUrl(url);
                updateDialog.setToUpdaterListener(UserSetting.this);
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelListener(UserSetting.this);
                updateDialog.show();
            } else {
                // Equal version strings give only this long toast; no dialog is created, so
                // updateDialog keeps its earlier value.
                Toast.makeText(UserSetting.this, "没有检测到最新版本", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 下载取消的dialog事件
     */
    @Override
    public void downloadCancel() {
        // Called by UpdateUtils when the user cancels the download; it dismisses the prompt
        // dialog, which doUpdate has already closed.
        updateDialog.dismiss();
    }

    /**
     * 升级弹出框取消的dialog事件
     */
    @Override
    public void updateCancel() {
        // Called by UpdateDialog when the user declines the update.
        updateDialog.dismiss();
    }

/*********************************************另外一套绑定相关*********************************************************/

    @Override
    protected void onResume() {
        // Re-checks login status each time the screen comes back, so the logout button matches
        // USER_KEY after a login or logout elsewhere.
        super.onResume();
        setUserOrpStatus();
    }

    @OnClick({R.id.my_info_layout, R.id.account_layout, R.id.wechat_layout, R.id.qq_layout})
    public void onViewClicked(View view) {
        // Every row first checks USER_KEY and sends logged-out users to login for a result; the
        // account, WeChat and QQ rows also need bindInfo and its field to be non-null, and
        // otherwise the click does nothing.
        switch (view.getId()) {
            case R.id.my_info_layout:
                if (CommonApplication.USER_KEY != null && !"".equals(CommonApplication.USER_KEY)) {
                    Intent changeInfoIntent = new Intent(this, ChangeUserInfoActivity.class);
                    startActivity(changeInfoIntent);
                } else {               // 如果用户没有登录调到登录界面
                    jumpToLogin();
                }
                break;
            case R.id.account_layout:
                if (CommonApplication.USER_KEY != null && !"".equals(CommonApplication.USER_KEY)) {
                    // A null account means the bind details have not loaded, so there is nothing
                    // to decide on yet.
                    if (bindInfo != null && bindInfo.getAccount() != null) {
                        if (bindInfo.getAccount().equals("")) {
                            // app账号就是手机号码 如果用户的手机号码为空
                            // 需要让用户输入验证码和输入密码成为登录操作
                            Intent completeIntent = new Intent(this, CompleteAccountActivity.class);
                            // An empty account string, for example "", sends the user to
                            // CompleteAccountActivity to create login credentials.
                            startActivityForResult(completeIntent, COMPLETE_ACCOUNT_REQUEST);
                        } else {

                            // 如果不是空的，说明用户号码非空 打开更改密码的页面
                            Intent changePasswordIntent = new Intent(this, ChangePasswordActivity.class);
                            // Any non-empty account, for example a phone number, means a password
                            // already exists, so the user goes to the change-password screen.
                            startActivityForResult(changePasswordIntent, CHANGE_PASSWORD_REQUEST);
                        }
                    }
                } else {               // 如果用户没有登录调到登录界面
                    jumpToLogin();
                }
                break;
            case R.id.wechat_layout:
                if (CommonApplication.USER_KEY != null && !"".equals(CommonApplication.USER_KEY)) {
                    if (bindInfo != null && bindInfo.getWechat() != null) {
                        // An empty WeChat field means not bound; checkInstalled takes 0 for
                        // WeChat, while the server way code for WeChat is "2".
                        if (bindInfo.getWechat().equals("")) {
                            // 如果微信绑定为空
                            checkInstalled(0);      // 检测是否安装了微信
                        } else {
                            // Already bound, so the user is asked to confirm unbinding with the
                            // server code "2" for WeChat.
                            showDeleteBindDialog("2");
                        }
                    }
                } else {               // 如果用户没有登录调到登录界面
                    jumpToLogin();
                }
                break;
            case R.id.qq_layout:
                if (CommonApplication.USER_KEY != null && !"".equals(CommonApplication.USER_KEY)) {
                    if (bindInfo != null && bindInfo.getQqnum() != null) {
                        if (bindInfo.getQqnum().equals("")) {
                            // 如果qq绑定为空
                            checkInstalled(1);      // 检测是否安装了qq
                        } else {
                            // Already bound, so the user is asked to confirm unbinding with the
                            // server code "1" for QQ; checkInstalled uses 1 for QQ in its own
                            // numbering.
                            showDeleteBindDialog("1");
                        }
                    }
                } else {               // 如果用户没有登录调到登录界面
                    jumpToLogin();
                }
                break;
        }
    }

    /**
     * 调到登录界面
     */
    private void jumpToLogin() {
        // Login is started for a result so that RESULT_OK with LOGIN_REQUEST can trigger
        // checkBindInfo.
        Intent logIntent = new Intent(this, LoginNewActivity.class);
        startActivityForResult(logIntent, LOGIN_REQUEST);
    }

    /**
     * 检测是否有绑定的微信qq，进行界面的更新
     */
    private void checkBindInfo() {
        // The observable and observer are created only on the first call and then kept, so later
        // calls and the flatMap steps in bind and deleteBind all reuse the same query and the same
        // handler.
        if (mCheckBindObservable == null) {
            // Runs again on every subscription, so the token is read at that moment; after a login
            // it carries the new USER_KEY.
            mCheckBindObservable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    // The request names the bind module and the query-bind-detail action, with the
                    // token as its only parameter.
                    RequestModel requestModel = new RequestModel(XFJYUtils.BIND_MODULAR, XFJYUtils.queryBindDetail);
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("token", CommonApplication.USER_KEY);
                    requestModel.setParam(param);
                    try {
                        // A blocking POST; an IOException goes to onError, and the observer shows
                        // the network error toast for it.
                        String s = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL, JSON.toJSONString(requestModel));
                        e.onNext(s);
                        e.onComplete();
                    } catch (IOException ioe) {
                        e.onError(ioe);
                    }
                }
            });
        }
        // One observer instance is passed to three different subscribe calls; it keeps no
        // per-subscription state except what it adds to mDisposables.
        if (mCheckBindObserver == null) {
            mCheckBindObserver = new Observer<BindDetailModel>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Runs on the thread that calls subscribe, here the main thread, before any
                    // request starts, so the loading dialog shows at once.
                    Tools.showLoadingDialog(loadingDialog);
                    mDisposables.add(d);
                }

                @Override
                public void onNext(@NonNull BindDetailModel bindDetailModel) {
                    // The field and the rows are updated together, so later row clicks decide from
                    // exactly what is displayed.
                    bindInfo = bindDetailModel.getData();
                    setBindInfo(bindDetailModel.getData());
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Tools.dismissLoadingDialog(loadingDialog);
                    // Only IOException gets a toast; a JSON parse failure or other error just
                    // hides the loading dialog.
                    if (e instanceof IOException) {
                        Toast.makeText(UserSetting.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                    Tools.dismissLoadingDialog(loadingDialog);
                }
            };
        }
        // Work runs on the io scheduler and the result comes back on the main thread, because the
        // filters below show toasts and the observer changes views.
        mCheckBindObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        // An empty reply ends the stream with no item; onComplete then hides the
                        // loading dialog after the operate-error toast.
                        if ("".equals(s)) {
                            Toast.makeText(UserSetting.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Function<String, BindDetailModel>() {
                    @Override
                    public BindDetailModel apply(@NonNull String s) throws Exception {
                        // Parses the whole reply into BindDetailModel; a malformed body throws,
                        // which goes to onError.
                        return JSON.parseObject(s, BindDetailModel.class);
                    }
                })
                .filter(new Predicate<BindDetailModel>() {
                    @Override
                    public boolean test(@NonNull BindDetailModel bindDetailModel) throws Exception {
                        // Only resultcode "0" passes on; any other code shows the server's
                        // resultdesc as a toast, and the data is not applied.
                        if (!bindDetailModel.getResultcode().equals("0")) {
                            Toast.makeText(UserSetting.this, bindDetailModel.getResultdesc(), Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(mCheckBindObserver);
    }

    /**
     * 设置绑定后的用户绑定的情况
     *
     * @param bindInfo 绑定信息的实体类
     */
    private void setBindInfo(BindDetailModel.BindInfo bindInfo) {

        // Every icon and label is reset to its active style on each call; only the three status
        // texts depend on the data.
        myInfoIcon.setImageResource(R.drawable.wdxx);
        myInfoTxt.setTextColor(getResources().getColor(R.color.color_4d4d4d));

        // 设置密码栏布局
        accountIcon.setImageResource(R.drawable.zh);
        accountTxt.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        // A non-null, non-empty account shows the account and a grey change-password label;
        // otherwise the account text is blanked and a highlighted not-complete label is shown.
        if (bindInfo.getAccount() != null && !"".equals(bindInfo.getAccount())) {
            userAccount.setText(bindInfo.getAccount());
            accountUpdate.setText(getString(R.string.user_change_pwd_text));
            accountUpdate.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        } else {
            userAccount.setText("");
            accountUpdate.setText(getString(R.string.not_complete_account));
            accountUpdate.setTextColor(getResources().getColor(R.color.color_ff4e25));
        }

        // 微信栏布局的设置
        wechatIcon.setImageResource(R.drawable.wxzh);
        wechatTxt.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        // WeChat and QQ follow the same rule: a non-empty value shows the grey bound text, and
        // null or empty shows the highlighted unbound text.
        if (bindInfo.getWechat() != null && !"".equals(bindInfo.getWechat())) {      // 已绑定
            bindWechat.setText(R.string.already_bind);
            bindWechat.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        } else {                                                                     // 未绑定
            bindWechat.setText(R.string.no_bind);
            bindWechat.setTextColor(getResources().getColor(R.color.color_ff4e25));
        }
        // qq栏布局的设置
        qqIcon.setImageResource(R.drawable.qqzh);
        qqTxt.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        if (bindInfo.getQqnum() != null && !"".equals(bindInfo.getQqnum())) { // 已绑定
            bindQq.setText(R.string.already_bind);
            bindQq.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        } else {                                                             // 未绑定
            bindQq.setText(R.string.no_bind);
            bindQq.setTextColor(getResources().getColor(R.color.color_ff4e25));
        }
    }


    /**
     * 该页面销毁是销毁rx的网络请求连接以及取消loading框
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every stored subscription but leaves the set usable; the loading dialog
        // is hidden so it is not left behind after the activity is gone.
        mDisposables.clear();
        Tools.dismissLoadingDialog(loadingDialog);

    }

    /**
     * 检测微信是否安装
     */
    private boolean isWechatInstalled() {
        // Scans the full installed-package list for the exact WeChat package name and stops at the
        // first match; a null list counts as not installed.
        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0);
        boolean isInstall = false;
        if (null != packages) {
            for (int j = 0; j < packages.size(); j++) {
                PackageInfo packageInfo = packages.get(j);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    /**
     * 检测QQ是否安装
     */
    private boolean isQQInstalled() {
        // Same scan as isWechatInstalled, matching the QQ package name.
        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0);
        boolean isInstall = false;
        if (null != packages) {
            for (int j = 0; j < packages.size(); j++) {
                PackageInfo packageInfo = packages.get(j);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    private void checkInstalled(int type) {
        // Uses its own numbering, 0 for WeChat and 1 for QQ, which authBind shares; any other
        // value does nothing.
        switch (type) {
            case 0:
                // 检查微信是否安装未安装弹出
                if (!isWechatInstalled()) {
                    // When the client app is missing, the platform's web page opens through a
                    // browser chooser instead of starting authorization.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://weixin.qq.com"));
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_browser)));
                } else {
                    // WeChat is present, so authorization starts; its result later reaches
                    // authListener.
                    authBind(0);
                }
                break;
            case 1:
                // 检查qq是否安装未安装弹出
                if (!isQQInstalled()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://im.qq.com/mobileqq"));
                    startActivity(Intent.createChooser(intent,
                            getResources().getString(R.string.choose_browser)));
                } else {
                    authBind(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 第三方sdk授权获取用户的资料，然后根据获取的用户资料进行绑定操作
     *
     * @param type 平台类型
     */
    private void authBind(int type) {
        // Asks the sharing SDK for the platform profile; the SDK uses onActivityResult, which this
        // activity forwards, and then calls authListener.onComplete, which runs bind.
        UMShareAPI shareAPI = UMShareAPI.get(this);
        switch (type) {
            case 0:
                shareAPI.getPlatformInfo(UserSetting.this, SHARE_MEDIA.WEIXIN,
                        authListener);// 微信绑定信息，直接跳转
                break;
            case 1:
                shareAPI.getPlatformInfo(UserSetting.this, SHARE_MEDIA.QQ,
                        authListener);// qq绑定信息，直接跳转
                break;
        }


    }

    /**
     * 请求服务器进行绑定
     *
     * @param way 绑定的类型qq还是微信
     * @param uid uid
     */
    private void bind(final String way, final String uid) {
        // Flow: POST the new binding, keep the reply only if it is non-empty and has resultcode
        // "0", then switch to the shared bind-detail query and pass its parsed reply to
        // mCheckBindObserver. That observer shows and hides the loading dialog and tracks the
        // disposable.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                        RequestModel requestModel = new RequestModel(XFJYUtils.BIND_MODULAR, XFJYUtils.addBinding);
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("token", CommonApplication.USER_KEY);
                        param.put("type", way);
                        // Fills only the field for the chosen platform and sends the other as "";
                        // for example way "1" with uid u sends qqnum=u and wechat="".
                        switch (way) {
                            case "1":// QQ
                                param.put("qqnum", uid);
                                param.put("wechat", "");
                                break;
                            case "2":// 微信
                                param.put("wechat", uid);
                                param.put("qqnum", "");
                                break;
                        }
                        requestModel.setParam(param);
                        // 不输出token
                        Log.i("UserSetting", "type=" + way);
                        try {
                            String s = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL, JSON.toJSONString(requestModel));
                            e.onNext(s);
                            e.onComplete();
                        } catch (IOException ioe) {
                            e.onError(ioe);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        if ("".equals(s)) {
                            Toast.makeText(UserSetting.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                            // The empty reply ends the chain here, so the loading dialog is hidden
                            // now; the onComplete that follows hides it again.
                            Tools.dismissLoadingDialog(loadingDialog);
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Function<String, ResultModel>() {
                    @Override
                    public ResultModel apply(@NonNull String s) throws Exception {
                        return JSON.parseObject(s, ResultModel.class);
                    }
                })
                .filter(new Predicate<ResultModel>() {
                    @Override
                    public boolean test(@NonNull ResultModel resultModel) throws Exception {
                        // A non-zero code stops the chain; only "010021" and "010014" open a modal
                        // dialog with the server text, and any other failure code is dropped with
                        // no message.
                        if (!resultModel.getResultcode().equals("0")) {
                            if (resultModel.getResultcode().equals("010021")
                                    || resultModel.getResultcode().equals("010014")) {
                                showErrorDialog(resultModel.getResultdesc());
                            }
                            return false;
                        } else {
                            Toast.makeText(UserSetting.this, R.string.bind_success, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResultModel, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull ResultModel resultModel) throws Exception {
                        // The preceding observeOn(io) matters: mCheckBindObservable has no
                        // scheduler of its own, so its blocking POST runs on the thread that
                        // subscribes here, and without it the request would run on the main
                        // thread.
                        return mCheckBindObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        // The refreshed detail passes through the same empty check, parse and
                        // resultcode filter used in checkBindInfo before it reaches the shared
                        // observer.
                        if ("".equals(s)) {
                            Toast.makeText(UserSetting.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Function<String, BindDetailModel>() {
                    @Override
                    public BindDetailModel apply(@NonNull String s) throws Exception {
                        return JSON.parseObject(s, BindDetailModel.class);
                    }
                })
                .filter(new Predicate<BindDetailModel>() {
                    @Override
                    public boolean test(@NonNull BindDetailModel bindDetailModel) throws Exception {
                        if (!bindDetailModel.getResultcode().equals("0")) {
                            Toast.makeText(UserSetting.this, bindDetailModel.getResultdesc(), Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(mCheckBindObserver);
    }

    /**
     * 请求删除绑定
     *
     * @param way 绑定的类型qq还是微信
     */
    private void deleteBind(final String way) {
        // Same shape as bind but calls delBinding with only the token and way; after a "0" result
        // it clears the local auth for that platform and re-runs the shared bind-detail query.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                        RequestModel requestModel = new RequestModel(XFJYUtils.BIND_MODULAR, XFJYUtils.delBinding);
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("token", CommonApplication.USER_KEY);
                        param.put("type", way);
                        requestModel.setParam(param);
                        // 不输出token
                        Log.i("UserSetting", "type=" + way);
                        try {
                            String s = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL, JSON.toJSONString(requestModel));
                            e.onNext(s);
                            e.onComplete();
                        } catch (IOException ioe) {
                            e.onError(ioe);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Stores the subscription and shows the loading dialog; the shared
                        // observer's onSubscribe does the same when the chain is subscribed.
                        mDisposables.add(disposable);
                        Tools.showLoadingDialog(loadingDialog);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Hides the loading dialog as soon as the delete reply arrives, before it
                        // is checked; the follow-up query's onComplete or onError hides it again.
                        Tools.dismissLoadingDialog(loadingDialog);
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        if ("".equals(s)) {
                            Toast.makeText(UserSetting.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Function<String, ResultModel>() {
                    @Override
                    public ResultModel apply(@NonNull String s) throws Exception {
                        return JSON.parseObject(s, ResultModel.class);
                    }
                })
                .filter(new Predicate<ResultModel>() {
                    @Override
                    public boolean test(@NonNull ResultModel resultModel) throws Exception {
                        if (!resultModel.getResultcode().equals("0")) {
                            // Only "010020" and "010022" open a modal error dialog; other non-zero
                            // codes stop the chain with no message.
                            if (resultModel.getResultcode().equals("010020")
                                    || resultModel.getResultcode().equals("010022")) {
                                showErrorDialog(resultModel.getResultdesc());
                            }
                            return false;
                        } else {
                            Toast.makeText(UserSetting.this, R.string.delbind_sucess, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResultModel, ObservableSource<String>>() {
                    // Runs on io because of the observeOn above, so both the preference change and
                    // the reused query stay off the main thread. The way code is mapped to the
                    // stored label: "2" (WeChat) becomes "0", and "1" (QQ) stays "1".
                    @Override
                    public ObservableSource<String> apply(@NonNull ResultModel resultModel) throws Exception {
                        // 如果resultCode为0 表示删除id成功 就把相对应的lable的授权码去除 (sp stores WeChat under "0", QQ under "1")
                        sp.clearAuth("2".equals(way) ? "0" : way);
                        return mCheckBindObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        if ("".equals(s)) {
                            Toast.makeText(UserSetting.this, R.string.operate_error, Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Function<String, BindDetailModel>() {
                    @Override
                    public BindDetailModel apply(@NonNull String s) throws Exception {
                        return JSON.parseObject(s, BindDetailModel.class);
                    }
                })
                .filter(new Predicate<BindDetailModel>() {
                    @Override
                    public boolean test(@NonNull BindDetailModel bindDetailModel) throws Exception {
                        if (!bindDetailModel.getResultcode().equals("0")) {
                            Toast.makeText(UserSetting.this, bindDetailModel.getResultdesc(), Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(mCheckBindObserver);
    }

    /**
     * 允许解绑之后显示的dialog
     *
     * @param way 绑定的类型qq还是微信
     */
    private void showDeleteBindDialog(final String way) {
        // Only "1" gives the QQ name; any other value, including "2", gives the WeChat name.
        final String bindWay;
        if (way.equals("1")) {
            bindWay = getString(R.string.qq);
        } else {
            bindWay = getString(R.string.wei_chat_str);
        }

        SimpleCustomDialog dialog = new SimpleCustomDialog(this, R.style.myDialogTheme);
        // The warning format string receives the platform name twice.
        dialog.setContentText(String.format(getString(R.string.delete_auth_bind_dialog_warning), bindWay, bindWay));
        dialog.setShowOkBtn(true, getString(R.string.delete_bind));
        dialog.setShowCanBtn(true, getString(R.string.cancel_str));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
            @Override
            public void okBtnClick(Object object) {
                // Unbinding starts only from the OK button; cancel just closes the dialog, and
                // touching outside does nothing.
                deleteBind(way);
            }
        });
        dialog.show();
    }

    /**
     * A modal dialog with the server's text and a single confirm button; touching outside does not
     * close it.
     */
    private void showErrorDialog(String resultdesc) {
        SimpleCustomDialog dialog = new SimpleCustomDialog(this, R.style.myDialogTheme);
        dialog.setContentText(resultdesc);
        dialog.setShowOkBtn(true, getString(R.string.sure));
        dialog.setShowCanBtn(false, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 上述第三发sdk绑定成功或者失败之间调到该方法做回调
     *
     * @param requestCode 请求码，配合startActivityForResult使用
     * @param resultCode 结果码、成功 resultCode == RESULT_OK
     * @param data intent传回来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to UMShareAPI first, so third-party authorization started in
        // authBind can finish and reach authListener, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies to COMPLETE_ACCOUNT_REQUEST or LOGIN_REQUEST re-run
        // checkBindInfo; other requests and cancelled results leave bindInfo and the rows as they
        // are.
        if (RESULT_OK == resultCode) {
            if (requestCode == COMPLETE_ACCOUNT_REQUEST) {  // 完善账号操作请求后的回调
                checkBindInfo();
            }
            if (requestCode == LOGIN_REQUEST) {             // 登录请求后的回调
                checkBindInfo();
            }
        }
    }
}
