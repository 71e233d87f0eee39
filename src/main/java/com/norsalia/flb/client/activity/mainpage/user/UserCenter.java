package com.norsalia.flb.client.activity.mainpage.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSPointsModel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.bbs.net.QueryBBSLeavel;
import com.norsalia.flb.client.activity.mainpage.bianming.BiammingWebView;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCollectNumModel;
import com.norsalia.flb.client.activity.mainpage.shopping.DaiJieDanActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.MyOrderListActivity;
import com.norsalia.flb.client.activity.mainpage.user.message.MessageTypeActivity;
import com.norsalia.flb.client.activity.mainpage.user.model.NewsNumModel;
import com.norsalia.flb.client.activity.mainpage.user.model.NotReadNumModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ParameterModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.user.model.UserEmailModel;
import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderNumModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetIsShopAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New;
import com.norsalia.flb.client.activity.mainpage.user.net.GetParameterValueFromNet;
import com.norsalia.flb.client.activity.mainpage.user.net.GetUserLeavelFromNet;
import com.norsalia.flb.client.activity.mainpage.user.net.GetUserOrderNumAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.net.QueryBindEmailAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.net.ShopAuditStatusAsyncTask;
import com.norsalia.flb.client.activity.user.company.InputPasswordActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.view.QrCodeDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 * 用户中心类
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class UserCenter extends Activity implements View.OnClickListener, GetUserLeavelFromNet.OnLeavelListener, QueryBBSLeavel.QueryLeavelListener,
        GetUserDetailInfoAsyncTask.GetUserDetailListener, QueryBindEmailAsyncTask.QueryEmailListener, GetNotReadNewsNumFromNet.GetNewsNumListener,
        GetIsShopAsyncTask.GetShopListener, GetParameterValueFromNet.GetParameterValueListener, GetNotReadNewsNumFromNet_New.GetNotReadNewsNumListener {

    private LinearLayout score_layout, user_bbs_layout;
    private TextView myCollectText, receiveAddressText, myActivityText, manage_order_text, userOrderText, myJoinActivityText, fankuiText, waitPaymentNum, notice_str;
    private LinearLayout user_source_layout, user_market_layout;
    private TextView userPoints, marketPoints, bbsPoints, newsNumber, hotLine, userName, userLoginButton, returnGoodsNum, waitReceiveNum, waitAppraiseNum, waitSendNum, djd_pay_number;
    private Dialog loadingDialog;
    private CircleImageView headImg;
    private String emailResultStr = null, emailStr = "";
    private ShoplegalModel shoplegalModel = null;
    private LinearLayout orderManageLayout, userOrderTodoLayout;
    private SimpleCustomDialog takePhoneDialog;
    private ParameterModel baseParameterModel = null;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_center);
        initView();
        getNotReadNewsNum();
    }

    private void initView() {
        score_layout = (LinearLayout) findViewById(R.id.score_layout);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("我的账户");

        notice_str = (TextView) this.findViewById(R.id.notice_str);

        newsNumber = (TextView) findViewById(R.id.news_number);

        loadingDialog = Common.LoadingDialog(this);
        LinearLayout loginNameLayout = (LinearLayout) findViewById(R.id.login_name_layout);
        userName = (TextView) findViewById(R.id.user_name_text);
        loginNameLayout.setOnClickListener(this);

        headImg = (CircleImageView) findViewById(R.id.user_head_icon);
        headImg.setOnClickListener(this);

        user_source_layout = (LinearLayout) findViewById(R.id.user_source_layout);

        userOrderText = (TextView) findViewById(R.id.my_order_text);
        myCollectText = (TextView) findViewById(R.id.my_collect_text);
        receiveAddressText = (TextView) findViewById(R.id.user_receice_address_text);
        myActivityText = (TextView) findViewById(R.id.my_activity_text);
        myJoinActivityText = (TextView) findViewById(R.id.my_join_activity_text);

        ImageView message_icon = (ImageView) findViewById(R.id.message_icon);
        ImageView setting_icon = (ImageView) findViewById(R.id.setting_icon);

        userPoints = (TextView) findViewById(R.id.points_text);
        marketPoints = (TextView) findViewById(R.id.market_points);

        bbsPoints = (TextView) findViewById(R.id.bbs_points_text);
        hotLine = (TextView) findViewById(R.id.hotline_text);
        manage_order_text = (TextView) findViewById(R.id.manage_order_text);

        message_icon.setOnClickListener(this);
        setting_icon.setOnClickListener(this);

        LinearLayout order_manage_layout = (LinearLayout) findViewById(R.id.order_manage_layout);
        order_manage_layout.setVisibility(View.GONE);

        userOrderTodoLayout = (LinearLayout) findViewById(R.id.user_order_todo_layout);
        user_market_layout = (LinearLayout) findViewById(R.id.user_market_layout);

        user_bbs_layout = (LinearLayout) findViewById(R.id.user_bbs_layout);
        LinearLayout myActivityLayout = (LinearLayout) findViewById(R.id.my_activity_layout);
        myActivityLayout.setOnClickListener(this);

        LinearLayout myJoinActivityLayout = (LinearLayout) findViewById(R.id.my_join_activity_layout);
        myJoinActivityLayout.setOnClickListener(this);

        LinearLayout myFakLayout = (LinearLayout) findViewById(R.id.user_fankui_layout);
        myFakLayout.setOnClickListener(this);

        LinearLayout service_hotline_layout = (LinearLayout) findViewById(R.id.service_hotline_layout);
        service_hotline_layout.setOnClickListener(this);

        LinearLayout helpCenter = (LinearLayout) findViewById(R.id.help_text);
        helpCenter.setOnClickListener(this);

        findViewById(R.id.my_collect_layout).setOnClickListener(this);

        orderManageLayout = (LinearLayout) findViewById(R.id.manage_order_layout);
        orderManageLayout.setOnClickListener(this);

        findViewById(R.id.user_order_layout).setOnClickListener(this);
        findViewById(R.id.user_receice_address_layout).setOnClickListener(this);

        waitPaymentNum = (TextView) findViewById(R.id.user_todo_pay_number);
        waitReceiveNum = (TextView) findViewById(R.id.user_todo_comment_number);
        waitAppraiseNum = (TextView) findViewById(R.id.user_receive_number);
        returnGoodsNum = (TextView) findViewById(R.id.user_th_tk_number);
        waitSendNum = (TextView) findViewById(R.id.user_todo_send_number);
        djd_pay_number = (TextView) findViewById(R.id.djd_pay_number);

        TextView waitPaymentText = (TextView) findViewById(R.id.waiting_payment);
        TextView djd_payment = (TextView) findViewById(R.id.djd_payment);
        djd_payment.setOnClickListener(this);
        TextView waitReceiveText = (TextView) findViewById(R.id.waiting_receive);
        TextView waitAppraiseText = (TextView) findViewById(R.id.waiting_appraise);
        TextView returnGoodsText = (TextView) findViewById(R.id.return_goods);
        TextView waitSendText = (TextView) findViewById(R.id.waiting_send);
        waitPaymentText.setOnClickListener(this);
        waitReceiveText.setOnClickListener(this);
        waitAppraiseText.setOnClickListener(this);
        returnGoodsText.setOnClickListener(this);
        waitSendText.setOnClickListener(this);

        userLoginButton = (TextView) findViewById(R.id.login_button);
        userLoginButton.setOnClickListener(this);

        findViewById(R.id.my_hz_layout).setOnClickListener(this);
        fankuiText = (TextView) findViewById(R.id.user_fankui);
        fankuiText.setOnClickListener(this);
        findViewById(R.id.bind_phone_layout).setOnClickListener(this);
        findViewById(R.id.bind_email_layout).setOnClickListener(this);
        findViewById(R.id.change_pwd_layout).setOnClickListener(this);

        changeOptionStatus();
        GetParameterValueFromNet getParameterValueFromNet = new GetParameterValueFromNet("SERVICETEL");
        getParameterValueFromNet.setGetParameterValueListener(this);
        getParameterValueFromNet.execute();
    }

    public String getImei() {
        TelephonyManager teleMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return teleMgr.getDeviceId();
    }

    private void getNotReadNewsNum() {
        GetNotReadNewsNumFromNet getNotReadNewsNumFromNet = new GetNotReadNewsNumFromNet(getImei());
        getNotReadNewsNumFromNet.setGetNewsNumListener(this);
        getNotReadNewsNumFromNet.execute((Void) null);
    }

    /**
     * 改变一些选项的状态
     */
    private void changeOptionStatus() {
        switch (CommonApplication.USER_LOGIN_STATE) {
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.message_icon: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, MessageTypeActivity.class);
                    startActivity(intent);
                }

                break;
            }

            case R.id.user_head_icon: {
                jump(ChangeUserInfoActivity.class);
                break;
            }

            case R.id.return_goods: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 5);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.user_order_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    Intent myorderIntent = new Intent(this, MyOrderListActivity.class);
                    myorderIntent.putExtra("appriseFlag", "0");
                    CommonApplication.startActvityWithAnim(this, myorderIntent);
                }
                break;
            }

            case R.id.setting_icon: {
                Intent settingIntent = new Intent(this, UserSetting.class);
                CommonApplication.startActvityResultWithAnim(this, settingIntent, 1);
                break;
            }

            case R.id.my_collect_layout: {
                jump(UserFavActivity.class);
                break;
            }

            case R.id.user_receice_address_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    Intent favIntent = new Intent(this, UserAddress.class);
                    favIntent.putExtra("jumpType", 1);
                    CommonApplication.startActvityWithAnim(this, favIntent);
                }
                break;
            }

            case R.id.bind_phone_layout: {
                jump(BindPhoneNumber.class);
                break;
            }

            case R.id.bind_email_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    if (emailResultStr == null || emailResultStr.equals("")) {
                        isBindEmail();
                    } else {
                        if (emailResultStr.equals("0")) {
                            intent = new Intent(this, UserAlreadyBindEmail.class);
                            intent.putExtra("email", emailStr);
                            CommonApplication.startActvityWithAnim(this, intent);
                        } else {
                            intent = new Intent(this, BindEmailNumber.class);
                            CommonApplication.startActvityWithAnim(this, intent);
                        }
                    }
                }
                break;
            }

            case R.id.my_activity_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    Intent activityIntent = new Intent(this, JumpToGoodsShopWebView.class);
                    activityIntent.putExtra("url", XFJYUtils.activityUrl());
                    activityIntent.putExtra("title", "我的活动");
                    activityIntent.putExtra("flag", 1);
                    startActivity(activityIntent);
                }
                break;
            }

            case R.id.my_join_activity_layout: {

                jump(MyJoinActivity.class);
                break;
            }
            case R.id.manage_order_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    if (shoplegalModel != null) {
                        ShopAuditStatusAsyncTask shopAuditStatusAsyncTask = new ShopAuditStatusAsyncTask(CommonApplication.USER_KEY);
                        shopAuditStatusAsyncTask.setShopAuditStatusListener(new ShopAuditStatusAsyncTask.ShopAuditStatusListener() {
                            @Override
                            public void shopAuditStatusResult(ShopCollectNumModel shopCollectNumModel) {
                                if (shopCollectNumModel != null) {
                                    switch (shopCollectNumModel.getResultcode()) {
                                        case "0":
                                            Intent intent = new Intent(UserCenter.this, InputPasswordActivity.class);
                                            intent.putExtra("account", CommonApplication.USER_NAME);
                                            intent.putExtra("shoplegalModel", shoplegalModel);
                                            CommonApplication.startActvityWithAnim(UserCenter.this, intent);
                                            break;
                                        case "090005":
                                            orderManageLayout.setVisibility(View.GONE);
                                            break;
                                        case "090002":
                                            orderManageLayout.setVisibility(View.GONE);
                                            break;
                                        case "090003":
                                            Tools.showToast(UserCenter.this, "商家已被冻结");
                                            break;
                                        case "090004":
                                            orderManageLayout.setVisibility(View.GONE);
                                            break;
                                    }
                                }
                            }
                        });
                        shopAuditStatusAsyncTask.execute();
                    } else {
                        Tools.showToast(UserCenter.this, "商家信息获取失败");
                    }
                }
                break;
            }
            case R.id.user_fankui_layout: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    Intent favIntent = new Intent(this, UserFankui.class);
                    CommonApplication.startActvityWithAnim(this, favIntent);
                }
                break;
            }
            case R.id.user_fankui: {
                Intent fankuiIntent = new Intent(this, UserFankui.class);
                CommonApplication.startActvityWithAnim(this, fankuiIntent);
                break;
            }

            case R.id.help_text: {
                Intent helpIntent = new Intent(this, BiammingWebView.class);
                helpIntent.putExtra("url", XFJYUtils.helpUrl());
                helpIntent.putExtra("title", "常见问题");
                CommonApplication.startActvityWithAnim(this, helpIntent);
                break;
            }

            case R.id.service_hotline_layout: {
                QrCodeDialog dialog = new QrCodeDialog(this, R.style.myDialogTheme);
                dialog.show();
                break;
            }

            case R.id.my_hz_layout: {
                Intent aboutIntent = new Intent(this, JumpToGoodsShopWebView.class);
                aboutIntent.putExtra("url", XFJYUtils.businessUrl());
                aboutIntent.putExtra("title", "商家合作");
                aboutIntent.putExtra("flag", 0);
                startActivity(aboutIntent);
                break;
            }

            case R.id.login_name_layout: {
                if (CommonApplication.USER_KEY != null && CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.login_button: {
                Intent loginIntent = new Intent(this, LoginNewActivity.class);
                CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
                break;
            }

            case R.id.waiting_payment: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 1);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.djd_payment: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    Intent loginIntent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 6);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.waiting_send: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 2);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.waiting_receive: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 3);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.waiting_appraise: {
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    intent = new Intent(this, LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, intent, 1);
                } else {
                    intent = new Intent(this, DaiJieDanActivity.class);
                    intent.putExtra("orderType", 4);
                    CommonApplication.startActvityWithAnim(this, intent);
                }
                break;
            }

            case R.id.change_pwd_layout: {
                jump(ChangePasswordActivity.class);
                break;
            }
        }
    }

    private void isBindEmail() {
        QueryBindEmailAsyncTask queryBindEmailAsyncTask = new QueryBindEmailAsyncTask();
        queryBindEmailAsyncTask.setQueryEmailListener(this);
        queryBindEmailAsyncTask.execute((Void) null);
    }

    private void jump(Class<?> activity) {
        if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
            Intent loginIntent = new Intent(this, LoginNewActivity.class);
            CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
        } else {
            Intent favIntent = new Intent(this, activity);
            CommonApplication.startActvityWithAnim(this, favIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                loadingDialog.show();
                getUserInfo();
                isBindEmail();
                changeOptionStatus();
                break;
            case 18:
                setUserCenterNoLogin();
                break;

            default:
                break;
        }
    }

    /**
     * 更新用户信息，包括头像，名字
     *
     * @param userDetailInfoModel
     */
    public void setUserInfo(UserDetailInfoModel userDetailInfoModel) {
        userName.setVisibility(View.VISIBLE);

        notice_str.setVisibility(View.GONE);

        String headImgUrl = userDetailInfoModel.getHeadImgUrl();
        if (headImgUrl != null && !headImgUrl.equals("")) {
            Picasso.with(this).load(headImgUrl).placeholder(R.drawable.app_logo_114).error(R.drawable.app_logo_114).into(headImg);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo_114);
            headImg.setImageBitmap(bmp);
        }
        userName.setText(userDetailInfoModel.getNickName());

        userOrderTodoLayout.setVisibility(View.VISIBLE);

        user_source_layout.setVisibility(View.VISIBLE);

        user_market_layout.setVisibility(View.VISIBLE);

        score_layout.setVisibility(View.VISIBLE);
        user_bbs_layout.setVisibility(View.VISIBLE);

        myCollectText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
        receiveAddressText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
        userOrderText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
        myActivityText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));

        myJoinActivityText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));

        manage_order_text.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));

        fankuiText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));

        myCollectText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.my_collect_icon), null, null, null);
        myActivityText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.myactivity_login_icon), null, null, null);
        myJoinActivityText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.myactivity_join_login_icon), null, null, null);
        receiveAddressText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.user_receive_address), null, null, null);
        userOrderText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.user_my_order), null, null, null);
        manage_order_text.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.order_icon), null, null, null);

        fankuiText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.user_setting_new), null, null, null);

        userOrderTodoLayout.setVisibility(View.VISIBLE);

        userLoginButton.setVisibility(View.GONE);


        //获取用户订单数量信息
        GetUserOrderNumAsyncTask getUserOrderNumAsyncTask = new GetUserOrderNumAsyncTask(CommonApplication.USER_KEY);
        getUserOrderNumAsyncTask.setGetOrderNumListener(new GetUserOrderNumAsyncTask.GetOrderNumListener() {
            @Override
            public void getOrderNumResult(UserOrderNumModel orderNumModel) {
                if (orderNumModel != null) {
                    String waitPayStr = orderNumModel.getPaynum();
                    String djdNum = orderNumModel.getForordernum();
                    String waitAppraiseStr = orderNumModel.getAppraisenum();
                    String waitReceiveStr = orderNumModel.getReceivenum();
                    String returnGoodsNumStr = orderNumModel.getRefundnum();
                    String waitSendNumStr = orderNumModel.getSendnum();

                    if (waitPayStr != null && !waitPayStr.equals("0")) {
                        waitPaymentNum.setVisibility(View.VISIBLE);
                        waitPaymentNum.setText(waitPayStr);
                    } else {
                        waitPaymentNum.setVisibility(View.GONE);
                    }

                    if (djdNum != null && !djdNum.equals("0")) {
                        djd_pay_number.setVisibility(View.VISIBLE);
                        djd_pay_number.setText(djdNum);
                    } else {
                        djd_pay_number.setVisibility(View.GONE);
                    }

                    if (waitSendNumStr != null && !waitSendNumStr.equals("0")) {
                        waitSendNum.setVisibility(View.VISIBLE);
                        waitSendNum.setText(waitSendNumStr);
                    } else {
                        waitSendNum.setVisibility(View.GONE);
                    }

                    if (waitAppraiseStr != null && !waitAppraiseStr.equals("0")) {
                        waitAppraiseNum.setVisibility(View.VISIBLE);
                        waitAppraiseNum.setText(waitAppraiseStr);
                    } else {
                        waitAppraiseNum.setVisibility(View.GONE);
                    }

                    if (waitReceiveStr != null && !waitReceiveStr.equals("0")) {
                        waitReceiveNum.setVisibility(View.VISIBLE);
                        waitReceiveNum.setText(waitReceiveStr);
                    } else {
                        waitReceiveNum.setVisibility(View.GONE);
                    }

                    if (returnGoodsNumStr != null && !returnGoodsNumStr.equals("0")) {
                        returnGoodsNum.setVisibility(View.VISIBLE);
                        returnGoodsNum.setText(returnGoodsNumStr);
                    } else {
                        returnGoodsNum.setVisibility(View.GONE);
                    }
                }
            }
        });

        getUserOrderNumAsyncTask.execute((Void) null);
    }

    public void setUserCenterNoLogin() {
        userName.setVisibility(View.GONE);
        notice_str.setVisibility(View.VISIBLE);

        headImg.setImageResource(R.drawable.user_icon_default);
        headImg.setTag(null);


        myCollectText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
        receiveAddressText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
        userOrderText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
        myActivityText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));

        myJoinActivityText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));

        manage_order_text.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));

        fankuiText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));


        myCollectText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.my_collect_icon_nologin), null, null, null);
        receiveAddressText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.user_receive_address_nologin), null, null, null);
        userOrderText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.user_my_order_nologin), null, null, null);
        myActivityText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.myactivity_nologin_icon), null, null, null);
        myJoinActivityText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.myactivity_nojoin_login_icon), null, null, null);
        manage_order_text.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.order_icon_dark), null, null, null);

        fankuiText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.yjfk), null, null, null);

        userOrderTodoLayout.setVisibility(View.GONE);

        user_source_layout.setVisibility(View.GONE);

        user_market_layout.setVisibility(View.GONE);


        user_bbs_layout.setVisibility(View.GONE);


        returnGoodsNum.setVisibility(View.GONE);
        waitReceiveNum.setVisibility(View.GONE);
        waitAppraiseNum.setVisibility(View.GONE);
        waitPaymentNum.setVisibility(View.GONE);
        waitSendNum.setVisibility(View.GONE);

        userLoginButton.setVisibility(View.VISIBLE);
        score_layout.setVisibility(View.GONE);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
        getUserDetailInfoAsyncTask.setUserDetailListener(this);
        getUserDetailInfoAsyncTask.execute((Void) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        emailResultStr = null;

        if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
            // 获取用户信息
            getUserInfo();
            GetIsShopAsyncTask getIsShopAsyncTask = new GetIsShopAsyncTask(CommonApplication.USER_KEY);
            getIsShopAsyncTask.setGetIsShopListener(this);
            getIsShopAsyncTask.execute();
            GetNotReadNewsNumFromNet_New getNotReadNewsNumFromNet_New = new GetNotReadNewsNumFromNet_New(CommonApplication.USER_KEY);
            getNotReadNewsNumFromNet_New.setGetNotReadNewsNumListener(this);
            getNotReadNewsNumFromNet_New.execute((Void) null);
        } else {
            // 用户未登录，设置界面
            setUserCenterNoLogin();
            newsNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLeavelResult(Map<String, String> leavelInfoMap) {

    }

    @Override
    public void getUserDetailResult(
            UserDetailInfoModel userDetailInfoModel) {
        if (userDetailInfoModel != null) {
            // 设置用户信息
            setUserInfo(userDetailInfoModel);
            QueryBBSLeavel queryBBSLeavel = new QueryBBSLeavel();
            queryBBSLeavel.setQueryLeavelListener(this);
            queryBBSLeavel.execute((Void) null);
        }
    }

    @Override
    public void queryResult(BBSPointsModel pointsModel) {
        if (pointsModel != null) {
            String points = pointsModel.getPoints();
            String happyPoints = pointsModel.getHappyPoints();
            String shoppingPoints = pointsModel.getShoppingPoints();
            if (points != null && !points.equals("")) {
                userPoints.setText(happyPoints);
                marketPoints.setText(shoppingPoints);
                bbsPoints.setText(points);
            }
        }
    }

    @Override
    public void getEamilResult(UserEmailModel userEmailModel) {
        if (userEmailModel != null) {
            emailResultStr = userEmailModel.getResultcode();
            emailStr = userEmailModel.getEmail();
            if (emailResultStr.equals("0")) {
                Intent intent = new Intent(this, UserAlreadyBindEmail.class);
                intent.putExtra("email", emailStr);
                CommonApplication.startActvityWithAnim(this, intent);
            } else {
                Intent intent;
                intent = new Intent(this, BindEmailNumber.class);
                CommonApplication.startActvityWithAnim(this, intent);
            }
        }
    }

    @Override
    public void queryNewsNumResult(NewsNumModel newsNumModel) {


    }

    @Override
    public void getIsShopResult(ShoplegalModel shoplegalModel) {
        this.shoplegalModel = shoplegalModel;
    }

    @Override
    public void queryNotReadNewsNumResult(NotReadNumModel notReadNumModel) {
        String count = notReadNumModel.getCount();

        if (count != null && !count.equals("0")) {
            newsNumber.setVisibility(View.VISIBLE);
        } else {
            newsNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void getParameterResult(ParameterModel shoplegalModel) {
        if (shoplegalModel != null) {
            baseParameterModel = shoplegalModel;
            hotLine.setText("有疑问请拨打" + shoplegalModel.getParametervalue());
        }

    }
}
