/*
 * Shows the details of one shop. onCreate reads a service type key, an optional type key and the
 * shop key from the intent, then builds the views and asks GetShopInfoFromNet for the shop. Its
 * getReqult callback passes the shop to setShopDetailInfo, which stores the ShopModel and starts
 * background tasks for the comment count, the grade, other shops of the same service type and the
 * first comments. The collect icon follows isCollected, which the is-collected query sets and the
 * add and cancel flows change. The problem dialog, the call dialog and the close-shop confirmation
 * call back into this activity, which then opens the error-report, dialer or comment screens.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.bbs.net.AddCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.bbs.net.ISCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.OtherShopAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopDetailAppraiseAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopOtherGoodsAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopAppraiseAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopCancelAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopListAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopAppraiseModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopInfoFromNet;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.ShareUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.ChooseShareDialog;
import com.norsalia.flb.client.common.view.ImagePagerActivity;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.common.view.ShopProblemDialog;
import com.norsalia.flb.client.common.view.UpdateDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.utils.JsonUtils;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineGridView;
import com.norsalia.jy.base.view.DefineListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家详情
 */

public class ShopDetailInfo extends Activity implements View.OnClickListener, GetShopInfoFromNet.ShopInfoListener, AddCollectAsyncTask.AddCollectListener, ISCollectAsyncTask.GetIsCollectListener,
                                                        NewCustomDialog.ToDoListener, ChooseShareDialog.ShareItemOnClickListener, ShopProblemDialog.ChooseProblemListener, UpdateDialog.CancelListener,
                                                            UpdateDialog.ToUpdaterListener{

    /**
     * Hidden in initView and made visible only at the end of setShopDetailInfo, so the page stays
     * hidden until a non-null shop has been bound.
     */
    private ScrollView shopDetailScroll;
    private TextView titleText;
    /**
     * Switched between the collected and not-collected drawables by getIsCollectResult and the
     * cancel task. Tapping it either adds or cancels, depending on isCollected.
     */
    private ImageView collectImg;
    private LinearLayout problemLayout;
    /**
     * Each feature icon is hidden together with its label when the matching shop flag is anything
     * other than "0".
     */
    private ImageView parkImg, wifiImg, cardImg;
    private TextView canPark;
    private TextView haveWifi;
    private TextView canCard;
    private TextView workTime;
    private TextView writeComment;
    private ImageView shopImg;
    private ImageView shopCall;
    private TextView shopName;
    private TextView shopAddress;
    private TextView shopScore;
    private TextView weixin;
    private TextView shopCommentNum;
    private DefineListView goodList;
    private LinearLayout otherGoodsLayout;
    private DefineListView appraiseList;
    private TextView businessCommentNum;
    private DefineGridView otherShopGrid;
    private RatingBar scoreRatingBar;
    private LinearLayout imgLayout;

    /**
     * Built on the first tap of the call icon and reused afterwards. Its prompt text is set only
     * at that first creation, from whatever phoneNum holds at that moment.
     */
    private NewCustomDialog takePhoneDialog;
    /**
     * Rebuilt on every shopClosed callback. Both doUpdate and updateCancel dismiss it.
     */
    private UpdateDialog closeShopDialog;

    /**
     * Null until getReqult delivers a shop. The onClick branches that read it break out while it
     * is null, and several background tasks dereference it.
     */
    private ShopModel shopModel = null;
    /**
     * Stays "" when the model has no linkman phone, in which case the dialer receives just "tel:".
     */
    private String phoneNum = "";
    /**
     * Service type key from the intent. It is sent as servicetypekey in the other-shops request,
     * forwarded to other shop detail screens and passed to AddCollectAsyncTask.
     */
    private String key;
    private ShopOtherGoodsAdapter goodsListAdapter = null;
    private ShopDetailAppraiseAdapter appraiseAdapter = null;
    private OtherShopAdapter otherShopAdapter = null;
    /**
     * Added to the other-shops request only when non-empty, and forwarded unchanged to the shop
     * and goods detail screens opened from this one.
     */
    private String typeStr = "";  // 类型键值
    /**
     * Shop key from the intent. It is used wherever the model may not be loaded yet: the
     * is-collected query, cancel-collect, the comment count and every error report.
     */
    private String shopKey;

    /**
     * False until the is-collected query returns "0". It decides whether tapping the icon adds or
     * cancels the collection.
     */
    private boolean isCollected = false;

    private ShareUtils shareUtils1;

    /**
     * Created on the first tap of the problem layout. Each of its choice callbacks dismisses it
     * before acting.
     */
    private ShopProblemDialog shopProblemDialog;

    private ChooseShareDialog chooseShareDialog;

    /**
     * The extras are read before initView because initView may start the is-collected query, which
     * reads shopKey. The shop request is started last, after every view it will fill has been
     * bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businessmen_detail_main);

        // Network calls may run on the UI thread, so the thread policy allows everything. On
        // API 11+ the default policy would throw NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        key = this.getIntent().getStringExtra("key");
        typeStr = this.getIntent().getExtras().getString("typeKey");
        shopKey = this.getIntent().getExtras().getString("shopKey");
        initView();

        GetShopInfoFromNet getShopInfoFromNet = new GetShopInfoFromNet(this, shopKey, true);
        getShopInfoFromNet.setShopInfoListener(this);
        getShopInfoFromNet.startGetShopInfo();

    }

    /**
     * Binds every view and click listener. The two comment-count views both open the comment list,
     * and onClick tells them apart. The final step may start a network query.
     */
    private void initView(){
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("商家详情");

        findViewById(R.id.title_back_img).setOnClickListener(this);
        findViewById(R.id.title_share_img).setOnClickListener(this);

        collectImg = (ImageView) findViewById(R.id.title_collect_img);
        collectImg.setOnClickListener(this);

        shopDetailScroll = (ScrollView) findViewById(R.id.shop_detail_scroll);
        shopDetailScroll.setVisibility(View.GONE);

        problemLayout = (LinearLayout) findViewById(R.id.problem_layout);
        problemLayout.setOnClickListener(this);

        weixin = (TextView) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);

        canPark = (TextView) findViewById(R.id.can_park);
        haveWifi = (TextView) findViewById(R.id.have_wifi);
        canCard = (TextView) findViewById(R.id.can_card);

        parkImg = (ImageView) findViewById(R.id.park_img);
        wifiImg = (ImageView) findViewById(R.id.wifi_img);
        cardImg = (ImageView) findViewById(R.id.card_img);

        workTime = (TextView) findViewById(R.id.work_time);


        writeComment = (TextView) findViewById(R.id.user_write_comment);
        writeComment.setOnClickListener(this);

        shopImg = (ImageView) findViewById(R.id.business_img);

        shopCall = (ImageView) findViewById(R.id.business_food_call);
        shopCall.setOnClickListener(this);

        shopName = (TextView) findViewById(R.id.business_name);
        shopAddress = (TextView) findViewById(R.id.business_address);

        shopScore = (TextView) findViewById(R.id.score_num);
        shopCommentNum = (TextView) findViewById(R.id.comment_num);

        goodList = (DefineListView) findViewById(R.id.businessmen_other_goods_list);
        goodList.setOnItemClickListener(new GoodListOnItemClickListener());

        otherGoodsLayout = (LinearLayout) findViewById(R.id.other_goods_layout);

        appraiseList = (DefineListView) findViewById(R.id.business_appraise_list);

        businessCommentNum = (TextView) findViewById(R.id.business_comment_num);
        businessCommentNum.setOnClickListener(this);

        otherShopGrid = (DefineGridView) findViewById(R.id.other_business_gridview);
        otherShopGrid.setOnItemClickListener(new ShopListOnItemClick());

        scoreRatingBar = (RatingBar) findViewById(R.id.ratingBar);

        imgLayout = (LinearLayout) findViewById(R.id.imgs_layout);
        shopCommentNum.setOnClickListener(this);

        // Only a logged-in user, meaning a non-empty USER_KEY, has a collect state to query.
        // Otherwise isCollected stays false and the icon keeps its layout drawable.
        if(!CommonApplication.USER_KEY.equals("")){
            getIsCollected();
        }

    }

    /**
     * 判断是否收藏
     */
    private void getIsCollected() {
        // Queries the "merchant" collection for this user and shopKey. The answer arrives in
        // getIsCollectResult.
        ISCollectAsyncTask iSCollectAsyncTask = new ISCollectAsyncTask("merchant", CommonApplication.USER_KEY, shopKey);
        iSCollectAsyncTask.setGetIsCollectListener(this);
        iSCollectAsyncTask.execute((Void) null);
    }

    /**
     * 得到评论列表
     */
    private String getAppraiseListRequest() {
        // Builds the request for the first comments on the shop. It reads shopModel's key, so it
        // is called only from setShopDetailInfo after the model has been assigned.
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_APPRISE_LIST);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type",  "merchant");
        params.put("objectkey", shopModel.getShopKey());

        String requestStr = XmlUtils.createXML(headModel, params, false, true, "0", "3");
        return requestStr;
    }

    /**
     * Binds a loaded shop to the page. A null shop is ignored and the page stays hidden. Name and
     * address are set only when non-null, so otherwise their layout text stays.
     */
    private void setShopDetailInfo(ShopModel shopModel) {
        if (shopModel != null) {
            // This must be assigned before the tasks below start, because GetShopGradeJson's
            // background work reads shopModel's key.
            this.shopModel = shopModel;

            // The comment count also runs from onResume, so at startup it is fetched twice. When
            // the grade task returns, it overwrites the score that this method sets below.
            new GetShopCommentsJson().execute((Void) null);
            new GetShopGradeJson().execute((Void) null);

            if (shopModel.getShopName() != null) {
                shopName.setText(CommonApplication.ToDBC(shopModel.getShopName()));
            }

            if (shopModel.getShopAddress() != null) {
                shopAddress.setText(CommonApplication.ToDBC(shopModel.getShopAddress()));
            }

            if (shopModel.getBusinesshours() != null) {
                workTime.setText(shopModel.getBusinesshours());
            }else {
                workTime.setVisibility(View.GONE);
            }

            // Only the exact value "0" shows a feature label. Null or any other value hides both
            // the icon and the label: for example, iswifi "1" removes the whole wifi row.
            if (shopModel.getIsstop() != null && shopModel.getIsstop().equals("0")) {
                canPark.setText("可停车");
            }else {
                parkImg.setVisibility(View.GONE);
                canPark.setVisibility(View.GONE);
            }
            if (shopModel.getIswifi() != null && shopModel.getIswifi().equals("0")) {
                haveWifi.setText("有Wifi");
            }else {
                wifiImg.setVisibility(View.GONE);
                haveWifi.setVisibility(View.GONE);
            }
            if (shopModel.getIspunch() != null && shopModel.getIspunch().equals("0")) {
                canCard.setText("可刷卡");
            }else {
                cardImg.setVisibility(View.GONE);
                canCard.setVisibility(View.GONE);
            }

            // A score of "4.5" gives a 4.5 rating and the text "4.5分". Null, "" and "null" all
            // show 0. GetShopGradeJson later replaces this with the server grade.
            String score = shopModel.getShopScore();
            if (score != null && !score.equals("") && !score.equals("null")) {
                scoreRatingBar.setRating(Float.parseFloat(score));
                shopScore.setText(score + "分");
            }else {
                scoreRatingBar.setRating(0);
                shopScore.setText("0分");
            }

            if (shopModel.getLinkmantel() != null) {
                phoneNum = shopModel.getLinkmantel();
            }

            // The default drawable is applied only when the picture URL is null.
            if (shopModel.getShopPic() == null) {
                shopImg.setBackgroundResource(R.drawable.goods_shop_list_default_img);
            }

            // Both list requests are built on the UI thread and fetched in the background. The
            // other-shops request is filtered by typeStr when it is set.
            new GetShopListAsyncTask().execute(getShopListRequestStr(typeStr));
            new GetAppriseListAsyncTask().execute(getAppraiseListRequest());

            // With three URLs, the array has length 3 and three 200x150 views tagged 0, 1 and 2
            // are added. Tapping the second opens ImagePagerActivity with all three URLs and index
            // 1. A null list gives an empty array and no views.
            ArrayList<String> shoppicUrls = shopModel.getPicUrls();
            String[] imgUrlStrs = new String[shoppicUrls == null ? 0 : shoppicUrls.size()];
            if (shoppicUrls != null) {
                for (int i = 0; i < shoppicUrls.size(); i++) {
                    String imgUrl = shoppicUrls.get(i);
                    imgUrlStrs[i] = imgUrl;
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 150);
                    lp.setMargins(10, 15, 10, 15);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imgLayout.addView(imageView);
                    // The tag holds the picture's index, because each click listener reads its
                    // position back through v.getTag().
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopDetailInfo.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", imgUrlStrs);
                            intent.putExtra("image_index", (Integer) v.getTag());
                            startActivity(intent);
                        }
                    });
                }
            }

            shopDetailScroll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 取消收藏
     */
    class CancelShopCollectAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the cancel request. Any exception leaves the result null, and onPostExecute then
         * ignores it, so the icon and flag stay unchanged.
         */
        @Override
        protected String doInBackground(String... maps) {
            String infos = null;
            try {
                infos = CommonApplication.getInfo(cancelCollectRequestStr(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return infos;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // 通过解析器解析xml
            if(result != null){
                ShopCancelAnalysis shopCancelAnalysis = new ShopCancelAnalysis(result);
                // Only result code "0" clears isCollected and swaps the icon. Any other code
                // changes nothing and shows no message.
                if(shopCancelAnalysis.getResultCode().equals("0")){
                    isCollected = false;
                    collectImg.setImageResource(R.drawable.bbs_not_collect);
                    Toast.makeText(ShopDetailInfo.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 取消收藏
     */
    private String cancelCollectRequestStr() {
        // Keyed by the intent's shopKey rather than the model, so cancelling works even before the
        // shop has loaded.
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_DELETE_SHOP_COLLECT);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "merchant");
        params.put("userkey", CommonApplication.USER_KEY);
        params.put("objectkey", shopKey);

        String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
        return requestStr;
    }

    /**
     * 获取商家列表
     */
    class GetShopListAsyncTask extends AsyncTask<String, Void, ArrayList<ShopModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ShopModel> doInBackground(String... maps) {
            ArrayList<ShopModel> shopModels = null;
            try {
                String resultXml = CommonApplication.getInfo(
                        maps[0], 2);
                ShopListAnalysis shopListAnalysis = new ShopListAnalysis(
                        resultXml);

                shopModels = shopListAnalysis.getShopModels();
                for (int i = 0; i < shopModels.size(); i++) {
                    ShopModel tempShopModel = shopModels.get(i);
                    if(tempShopModel.getShopKey().equals(shopModel.getShopKey())){
                        shopModels.remove(i);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                shopModels = null;
            }
            return shopModels;
        }

        @Override
        protected void onPostExecute(ArrayList<ShopModel> shopModels) {
            super.onPostExecute(shopModels);
            if (shopModels != null) {
                // The adapter is created only on the first successful result. Later results are
                // ignored because otherShopAdapter stays non-null.
                if(otherShopAdapter == null){
                    otherShopAdapter = new OtherShopAdapter(ShopDetailInfo.this, shopModels);
                    otherShopGrid.setAdapter(otherShopAdapter);
                }

            }
        }
    }

    /**
     * 获取评论列表
     *
     */
    class GetAppriseListAsyncTask extends
            AsyncTask<String, Void, ArrayList<ShopAppraiseModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ShopAppraiseModel> doInBackground(String... maps) {
            ArrayList<ShopAppraiseModel> shopAppraiseModels = null;
            try {
                String resultXml = CommonApplication.getInfo(maps[0], 2);
                ShopAppraiseAnalysis shopAppraiseAnalysis = new ShopAppraiseAnalysis(resultXml);
                shopAppraiseModels = shopAppraiseAnalysis.GetAppriseListModels();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shopAppraiseModels;
        }

        @Override
        protected void onPostExecute(ArrayList<ShopAppraiseModel> shopAppraiseModels) {
            super.onPostExecute(shopAppraiseModels);
            if (shopAppraiseModels != null) {
                // An empty list also leaves the comment list without an adapter.
                if(shopAppraiseModels.size() > 0){
                    appraiseAdapter = new ShopDetailAppraiseAdapter(ShopDetailInfo.this, shopAppraiseModels);
                    appraiseList.setAdapter(appraiseAdapter);
                }
            }
        }
    }

    /**
     * 得到商铺列表
     */
    private String getShopListRequestStr(String typeKey) {
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_MAIN_SHOP_MODULAY, XFJYUtils.INTERFACE_MAIN_SHOP_LIST);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("servicetypekey", key);
        if (CommonApplication.baseLocation != null) {
            params.put("longitude", CommonApplication.baseLocation.getLongitude());
            params.put("latitude", CommonApplication.baseLocation.getLatitude());
        }
        if(typeKey != null && !(typeKey.equals(""))){
            params.put("typekey", typeKey);
        }

        String requestStr = XmlUtils.createXML(headModel, params, true, true,
                String.valueOf(0), String.valueOf(7));
        return requestStr;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_img:
            finish();
            break;
        case R.id.title_share_img:
            if (shopModel == null) {
                break;
            }
            // The same share URL is built in shareToZoneClick. The ShareUtils instance is created
            // on first use and reused.
            String shareUrl = Tools.removeInfoType(XFJYUtils.getShareShopUrl(shopModel.getShopKey(), shopModel.getShoptype()));

            if(shareUtils1 == null){
                shareUtils1 = new ShareUtils(this);
            }
            shareUtils1.showShare(this, shopModel.getShopName(), shopModel.getShopName(), shareUrl, shopModel.getShopPic());
            break;
        case R.id.title_collect_img:

            // When logged in, a not-collected shop is added through AddCollectAsyncTask with its
            // fields taken from shopModel, and the result goes to AddCollectResult. A collected
            // shop is cancelled. When logged out, the login screen is opened for result with
            // request code 1.
            if(CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")){
                if(!isCollected){
                    // Only the add path needs the model. The cancel path uses shopKey, so it also
                    // works before the model arrives.
                    if (shopModel == null) {
                        break;
                    }
                    AddCollectAsyncTask addCollectAsyncTask = new AddCollectAsyncTask(this, "merchant", shopModel.getShopName(),
                            shopModel.getShopDesc(), "", key, shopModel.getTwotypekey(), CommonApplication.USER_KEY, shopModel.getShopKey(),
                            shopModel.getShopPic(), "", "", "", shopModel.getShopAddress(), "",
                            shopModel.getThreetypekey(), shopModel.getTwotypekey(), shopModel.getTwotypekeyname());
                    addCollectAsyncTask.setAddCollectListener(this);
                    addCollectAsyncTask.execute((Void) null);
                }else{
                    CancelShopCollectAsyncTask cancelShopCollectAsyncTask = new CancelShopCollectAsyncTask();
                    cancelShopCollectAsyncTask.execute(cancelCollectRequestStr());
                }
            }else{
                Toast.makeText(ShopDetailInfo.this, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ShopDetailInfo.this, LoginNewActivity.class);
                CommonApplication.startActvityResultWithAnim(ShopDetailInfo.this, intent, 1);
            }
            break;
        case R.id.problem_layout:

            if(shopProblemDialog == null){
                shopProblemDialog = new ShopProblemDialog(this, R.style.myDialogTheme);
                shopProblemDialog.setChooseProblemListener(this);
            }

            shopProblemDialog.show();

            break;

        case R.id.business_food_call:
            if (takePhoneDialog == null) {
                takePhoneDialog = new NewCustomDialog(this, R.style.myDialogTheme);
                takePhoneDialog.setContentText("是否拨打：" + phoneNum);
                takePhoneDialog.setToDoListener(this);
            }
            takePhoneDialog.show();
            break;
        // Opens the comment list with flag "0". The business_comment_num branch sends the same
        // extras with flag "1". Count and score come from the model, which the grade and
        // comment-count tasks update.
        case R.id.comment_num:
            if (shopModel == null) {
                break;
            }
            Intent commentListIntent = new Intent(this, ShopMoreApprise.class);
            commentListIntent.putExtra("flag", "0");
            commentListIntent.putExtra("type", "merchant");
            commentListIntent.putExtra("commentNum", shopModel.getShopCommentNum());
            commentListIntent.putExtra("shopKey", shopModel.getShopKey());
            commentListIntent.putExtra("name", shopModel.getShopName());
            commentListIntent.putExtra("score", shopModel.getShopScore());
            CommonApplication.startActvityWithAnim(ShopDetailInfo.this, commentListIntent);
            break;
        case R.id.user_write_comment: // 写评论
            // Writing a comment requires login. Without it, the login screen is opened as a plain
            // start rather than for a result, so returning from it does not re-query the collect
            // state.
            if(CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")){
                if (shopModel == null) {
                    break;
                }
                Intent intent = new Intent(this, ShopWriteComment.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "merchant");
                intent.putExtra("commentobjectkey", shopModel.getShopKey());
                intent.putExtra("name", shopModel.getShopName());
                CommonApplication.startActvityWithAnim(ShopDetailInfo.this, intent);
            }else{
                Intent intent = new Intent(this, LoginNewActivity.class);
                CommonApplication.startActvityWithAnim(ShopDetailInfo.this, intent);
            }
            break;
        case R.id.business_comment_num:
            if (shopModel == null) {
                break;
            }
            Intent commentsListIntent = new Intent(this, ShopMoreApprise.class);
            commentsListIntent.putExtra("flag", "1");
            commentsListIntent.putExtra("type", "merchant");
            commentsListIntent.putExtra("commentNum", shopModel.getShopCommentNum());
            commentsListIntent.putExtra("shopKey", shopModel.getShopKey());
            commentsListIntent.putExtra("name", shopModel.getShopName());
            commentsListIntent.putExtra("score", shopModel.getShopScore());
            CommonApplication.startActvityWithAnim(ShopDetailInfo.this, commentsListIntent);
            break;
        default:
            break;
        }
    }

    /**
     * 其它商家点击监听
     */
    class ShopListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShopModel shopModel = (ShopModel) parent.getAdapter().getItem(position);
            if(shopModel != null){
                Intent shopsIntent = new Intent(ShopDetailInfo.this, ShopDetailInfo.class);
                shopsIntent.putExtra("key", key);
                shopsIntent.putExtra("typeKey", typeStr);
                shopsIntent.putExtra("shopKey", shopModel.getShopKey());
                shopsIntent.putExtra("shopModel", shopModel);
                CommonApplication.startActvityWithAnim(ShopDetailInfo.this, shopsIntent);
            }

        }

    }

    /**
     * 商品列表监听
     */
    class GoodListOnItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            GoodsModel goodsModel = (GoodsModel) parent.getAdapter().getItem(
                    position);
            if (goodsModel != null) {
                Intent goodsIntent = new Intent(ShopDetailInfo.this,
                        GoodsItemDetail.class);
                goodsIntent.putExtra("key", goodsModel.getServicetypekey());
                goodsIntent.putExtra("goodsKey", goodsModel.getGoodskey());
                goodsIntent.putExtra("shopKey", goodsModel.getShopkey());
                goodsIntent.putExtra("typeKey", typeStr);
                CommonApplication.startActvityWithAnim(ShopDetailInfo.this, goodsIntent);
            }

        }

    }

    @Override
    public void getReqult(ShopModel shopModel) {
        if (shopModel != null) {
            setShopDetailInfo(shopModel);
        }
    }

    @Override
    public void AddCollectResult(String resultCode) {
        if(resultCode.equals("0")){
            getIsCollected();
        }
    }

    @Override
    public void getIsCollectResult(String resultCode) {
        if(resultCode.equals("0")){
            isCollected = true;
            collectImg.setImageResource(R.drawable.bbs_yes_collect);
        }else{
            isCollected = false;
            collectImg.setImageResource(R.drawable.bbs_not_collect);
        }
    }

    @Override
    public void doSomething() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
        takePhoneDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Umeng share SDK first, so share flows that return here can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // This branches on resultCode, not requestCode. A login (RESULT_OK) makes the collect
        // state get queried again, for example after logging in from the collect button.
        switch (resultCode) {
            case RESULT_OK:
                getIsCollected();
                break;
        }
    }

    @Override
    public void shareToZoneClick() {
        String shareUrl = Tools.removeInfoType(XFJYUtils.getShareShopUrl(shopModel.getShopKey(), shopModel.getShoptype()));

        if(shareUtils1 == null){
            shareUtils1 = new ShareUtils(this);
        }
        shareUtils1.showShare(this, shopModel.getShopName(), shopModel.getShopName(), shareUrl, shopModel.getShopPic());
    }

    @Override
    public void shareFriendClick() {
    }

    @Override
    public void shopInfo() {
        shopProblemDialog.dismiss();
        Intent intent = new Intent(this, ShopErrorSubmit.class);
        intent.putExtra("shopKey", shopKey);
        intent.putExtra("reporttype","1");
        CommonApplication.startActvityWithAnim(this, intent);
    }

    @Override
    public void placeInfo() {
        shopProblemDialog.dismiss();
        Intent intent = new Intent(this, ShopErrorSubmit.class);
        intent.putExtra("shopKey", shopKey);
        intent.putExtra("reporttype", "2");
        CommonApplication.startActvityWithAnim(this, intent);
    }

    @Override
    public void shopClosed() {
        shopProblemDialog.dismiss();
        closeShopDialog = new UpdateDialog(this, R.style.myDialogTheme);
        closeShopDialog.setContentText("确定店铺已关?");
        closeShopDialog.setToUpdaterListener(this);
        closeShopDialog.setCanceledOnTouchOutside(false);
        closeShopDialog.setCancelListener(this);
        closeShopDialog.show();
    }

    @Override
    public void shopRepeat() {
        shopProblemDialog.dismiss();
        Intent shopRepeatIntent = new Intent(this, ShopErrorSubmit.class);
        shopRepeatIntent.putExtra("shopKey", shopKey);
        shopRepeatIntent.putExtra("reporttype", "4");
        CommonApplication.startActvityWithAnim(this, shopRepeatIntent);
    }

    class GetShopGradeJson extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String grade = "";
            try {
                String result = CommonApplication.getJson(XFJYUtils.getGradeCountUrl("merchant", shopModel.getShopKey()));
                grade = JsonUtils.getInstance().parserJson(result,"grade");
                if(grade == null){
                    grade = "0";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return grade;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // For example, "3.5" shows "3.5分" and a 3.5 rating. The value is stored in the model
            // so that the comment-list intents carry it.
            if(result != null && !result.equals("") && !result.equals("null")){
                shopScore.setText(result+"分");
                scoreRatingBar.setRating(Float.parseFloat(result));
                shopModel.setShopScore(result);
            }else{
                shopScore.setText("0分");
                scoreRatingBar.setRating(0);
                shopModel.setShopScore("0");
            }
        }
    }

    class GetShopCommentsJson extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // "-1" marks a failed fetch. When an IOException leaves it, onPostExecute skips
            // everything and the previous count text stays.
            String result = "-1";
            try {
                // shopKey from the intent, so the count also loads before the shop model arrives.
                result = CommonApplication.getJson(XFJYUtils
                        .getCommentCountUrl("merchant", shopKey));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (!result.equals("-1")) {
                    JsonUtils jsonUtils = JsonUtils.getInstance();
                    String commentNum = jsonUtils.parserJson(result, "commentnumber");
                    // A missing key and the values "" and "null" all end up as "0". For example,
                    // "12" shows "12个评论" on both count views.
                    if(commentNum == null){
                        commentNum = "0";
                    }
                    if(commentNum != null && !commentNum.equals("") && !commentNum.equals("null")){
                        shopCommentNum.setText(commentNum+"个评论");
                        businessCommentNum.setText(commentNum + "个评论");
                    }else{
                        commentNum = "0";
                        shopCommentNum.setText("0个评论");
                        businessCommentNum.setText("0个评论");
                    }
                    // Stored back, once the shop has loaded, so the comment-list intents started
                    // from onClick carry the fresh count.
                    if (shopModel != null) {
                        shopModel.setShopCommentNum(commentNum);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //评论总数
        // Runs on every resume, including the first one right after onCreate, so the count is
        // refreshed after returning from writing a comment.
        new GetShopCommentsJson().execute((Void) null);
    }

    @Override
    public void doUpdate() {
        closeShopDialog.dismiss();
        Intent shopClosedIntent = new Intent(this, ShopErrorSubmit.class);
        shopClosedIntent.putExtra("shopKey", shopKey);
        shopClosedIntent.putExtra("reporttype", "3");
        CommonApplication.startActvityWithAnim(this, shopClosedIntent);
    }

    @Override
    public void updateCancel() {
        closeShopDialog.dismiss();
    }
}
