/*
 * Shows the order-confirmation screen for the goods the user picked from the cart, and submits the
 * order. onCreate reads the prepared order model and the goods list from the intent and groups the
 * goods by shop key. initOrderList then draws one block per shop. Every address choice goes
 * through setUserAddress: a preloaded address, one returned from the address page, or the server
 * default. That method asks the server for arrival data and redraws the list with undeliverable
 * goods marked. Maps keyed by shop key hold each block's remark EditText and delivery-time view,
 * so the shared remark and time dialogs write back into the right block.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.ChooseLoginRegistPage;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryJsonAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shopping.model.AddressResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ArriveModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GoodsArriveModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderCodeModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderPreTimeResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureDiscountModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureShopModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.AddOrderInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetArriveDistanceFromNet;
import com.norsalia.flb.client.activity.mainpage.user.UserAddress;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SimpleViewDialog;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.ChooseOrderTimeDialog;
import com.norsalia.flb.client.common.view.InsertRemarklDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车确认订单的页面(普通类型)
 */
public class ShoppingOrderSureActivity_NEW extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; it supplies the shop list, the totals and the result code
     * checked before submitting, and addOrderInfo may overwrite its totals.
     */
    private OrderSureModel orderSureModel;// 确认订单列表对象
    /**
     * Iterated directly in onCreate and initData, so the extra must be present; it is also passed
     * on to the payment page after a successful order.
     */
    private ArrayList<ShoppingCartGoodsModel> goodsList;// 上一个页面传过来的商品列表信息
    // 存商品按照商铺key分组的集合
    private Map<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsMap;
    /**
     * Shop keys in order of first appearance in goodsList; initOrderList reads it by position to
     * key each shop block.
     */
    private ArrayList<String> keyList;// 商铺key集合
    private TextView bottomTotalPrice, bottom_total_rmb_price;// 底部总计
    private ScrollView scrollview;
    private LinearLayout ordrListLayout;// 订单组合的商铺商品栏布局
    private TextView submitOrders;// 提交订单
    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams lp;
    private InsertRemarklDialog insertRemarklDialog;// 填写备注弹窗
    private Map<String, EditText> editTextMap;// 备注Map集合
    private ChooseOrderTimeDialog chooseOrderTimeDialog;// 选择送达时间弹窗
    /**
     * Holds the current time row of each shop block; the delivery-time dialog listener finds its
     * TextViews here.
     */
    private Map<String, View> orderTimeViewMap;// 送达时间view
    // 确认订单的收货人信息
    private LinearLayout receive_user_info_layout;
    private TextView receive_user_name; // 收货人姓名
    private TextView receive_user_phone; // 收货电话
    private TextView receive_user_address; // 收获地址
    private TextView receive_address_text; // 收获地址文本显示
    private LinearLayout addressLayout;
    private TextView activity_rule; // 规则说明
    private Dialog loadingDialog;// 进度
    private TextView reset_txt; // 请重新选择地址
    private String latitude;
    private String longitude;
    /**
     * Every cart goods key, each followed by a comma; setUserAddress strips the last comma before
     * sending, so keys k1 and k2 become "k1,k2," and are sent as "k1,k2".
     */
    private String goodskeys = "";
    /**
     * Filled by the arrival callback in setUserAddress and consumed by initGoodsViewData, which
     * removes each key after it marks the first matching goods row.
     */
    private List<String> keyValues = new ArrayList<String>();// 存不能配送的商品key
    private TextView diapatch_text; // 订单运达时间
    /**
     * First qualifying discount per shop, added in initOrderList and never replaced; it is handed
     * to the order XML builder.
     */
    private Map<String, OrderSureDiscountModel> orderSureDiscountMaps = new HashMap();
    /**
     * Shop model per key, kept from the first render; the delivery-time dialog listener writes the
     * chosen day, week and time range into these entries.
     */
    private Map<String, OrderSureShopModel> shopModelsMap = new HashMap();// 商品信息map

    // 确认订单选择地址页面
    public static final int CHOOSE_ADDRESS_RESULT = 1;
    // 用户选择的地址对象
    private AddressListModel.DataBean.AddressListBean userAddressModel = null;
    // 订单类型
    private int orderType = 0;
    /**
     * Currency-conversion dialog, created on the first result code "1" from the order request and
     * reused after that.
     */
    private SimpleViewDialog simpleViewDialog;
    /**
     * Submit-confirmation dialog, built once in showNoticeDialog and reused.
     */
    private SimpleCustomDialog scd;
    private String groupkey;
    private int tradetype;// 1代表秒杀类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        loadingDialog = Common.LoadingDialog(this);
        editTextMap = new HashMap<>();
        orderTimeViewMap = new HashMap<>();
        // orderSureModel is used below without a null check, in the address test and in
        // initOrderList, so the extras must carry it.
        orderSureModel = (OrderSureModel) getIntent().getExtras()
                .getSerializable("orderSureModel");
        goodsList = (ArrayList<ShoppingCartGoodsModel>) getIntent().getExtras()
                .getSerializable("goodsList");
        orderType = getIntent().getIntExtra("orderType", 0);
        groupkey = getIntent().getExtras().getString("groupkey");
        tradetype = getIntent().getIntExtra("tradetype", 0);
        setContentView(R.layout.shopping_order_sure_new);
        setClickListener(this);
        initBaseView();
        // Builds goodskeys from every cart item. An empty list would leave it empty, and the
        // substring in setUserAddress expects at least one key followed by a comma.
        for (int i = 0; i < goodsList.size(); i++) {
            goodskeys = goodskeys + goodsList.get(i).getGoodskey() + ",";
        }
        // Shared params with a 3dp top margin; initOrderList gives them to the second and later
        // discount rows of a shop.
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Tools.dip2px(this, 3), 0, 0);
        // initView creates keyList and the goods map, so it must run before initData fills them.
        initView();
        initData();// 初始化数据
        // Adopts an address preloaded in the order model when it has a non-empty id. The field is
        // assigned first because setUserAddress reads the field, not only its argument.
        if (orderSureModel.getUserAddressModel() != null && orderSureModel.getUserAddressModel().getAddressId() != null && !orderSureModel.getUserAddressModel().getAddressId().equals("")) {
            userAddressModel = orderSureModel.getUserAddressModel();
            setUserAddress(userAddressModel);
        }
        // Draws the list at once with no undeliverable marks; if setUserAddress ran above, its
        // arrival callback draws it again when the response arrives.
        initOrderList(orderSureModel);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Empty containers that initData fills from goodsList right after this method.
        keyList = new ArrayList<>();
        shoppingCartGoodsMap = new HashMap<>();
        showLeftImg(R.drawable.bbs_return);
        setTitleText("确认订单");
        bottom_total_rmb_price = (TextView) findViewById(R.id.bottom_total_rmb_price);
        submitOrders = (TextView) findViewById(R.id.buy_button);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        reset_txt = (TextView) findViewById(R.id.reset_txt);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        bottomTotalPrice = (TextView) findViewById(R.id.bottom_total_price); // 底部总计
        diapatch_text = (TextView) findViewById(R.id.diapatch_text);
        receive_address_text = (TextView) findViewById(R.id.receive_address_text);
        receive_user_phone = (TextView) findViewById(R.id.receive_user_phone);
        receive_user_name = (TextView) findViewById(R.id.receive_user_name);
        receive_user_address = (TextView) findViewById(R.id.receive_user_address);
        activity_rule = (TextView) findViewById(R.id.activity_rule);
        activity_rule.setOnClickListener(this);
        receive_user_info_layout = (LinearLayout) findViewById(R.id.receive_user_info_layout);
        ordrListLayout = (LinearLayout) findViewById(R.id.order_layout);
        submitOrders.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        receive_address_text.setOnClickListener(this);
    }

    /**
     * 初始化商品数据
     *
     * @param view
     * @param orderSureShopModel
     * @param orderSureGoodsModel
     */
    private void initGoodsViewData(View view, final OrderSureShopModel
            orderSureShopModel, final OrderSureGoodsModel orderSureGoodsModel) {
        ImageView itemImg = (ImageView) view.findViewById(R.id.item_img);
        TextView itemName = (TextView) view.findViewById(R.id.item_title);
        TextView itemPrice = (TextView) view.findViewById(R.id.item_price);
        TextView numTxt = (TextView) view.findViewById(R.id.goods_num);
        TextView guigeText = (TextView) view.findViewById(R.id.guige_text);
        ImageView kcbzIcon = (ImageView) view.findViewById(R.id.kcbz_icon);
        ImageView dispatchIcon = (ImageView) view.findViewById(R.id.cannot_dispatch_icon);
        TextView old_monery_icon_txt = (TextView) view.findViewById(R.id.old_monery_icon_txt);
        TextView old_monery_item = (TextView) view.findViewById(R.id.item_old_price);
        // setFlags replaces the paint flags, so anti-aliasing is set together with the
        // strike-through on both old-price views.
        old_monery_icon_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 添加删除线
        old_monery_item.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The size/spec line shows only when the goods has a spec description.
        if (orderSureGoodsModel.getSkudesc() != null) {
            guigeText.setVisibility(View.VISIBLE);
            guigeText.setText(orderSureGoodsModel.getSkudesc() + "");
        } else {
            guigeText.setVisibility(View.GONE);
        }
        //设置调用图片加载
        if (orderSureGoodsModel.getGoodspic() != null) {
            Picasso.with(this).load(orderSureGoodsModel.getGoodspic()).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(itemImg);
        } else {
            itemImg.setBackgroundResource(R.drawable.goods_shop_list_default_img);
        }
        // A goods key reported as undeliverable shows the no-delivery icon instead of the stock
        // icon. The key is removed, so a goods key that appears twice is marked only on the first
        // row drawn after the response.
        if (keyValues.contains(orderSureGoodsModel.getGoodskey())) {
            dispatchIcon.setVisibility(View.VISIBLE);
            kcbzIcon.setVisibility(View.GONE);
            keyValues.remove(orderSureGoodsModel.getGoodskey());
        } else {
            dispatchIcon.setVisibility(View.GONE);
            // The stock figure depends on the shop's delivery day: "今日" checks today's stock, any
            // other day checks tomorrow's. A value of exactly "0" shows the low-stock icon.
            if (orderSureShopModel.getDay().equals("今日")) {
                if (orderSureGoodsModel.getTodaystocknum().equals("0")) {
                    kcbzIcon.setVisibility(View.VISIBLE);
                } else {
                    kcbzIcon.setVisibility(View.GONE);
                }
            } else {
                if (orderSureGoodsModel.getTommorowstocknum().equals("0")) {
                    kcbzIcon.setVisibility(View.VISIBLE);
                } else {
                    kcbzIcon.setVisibility(View.GONE);
                }
            }
        }
        //设置购买数量
        numTxt.setText("x" + orderSureGoodsModel.getSkunum());
        itemName.setText(orderSureGoodsModel.getGoodsname() + "");
        itemPrice.setText(orderSureGoodsModel.getDiscountprice() + "");
        // Compared with equals: when the discounted price and the original price differ, the
        // original price is shown struck through next to the discounted one.
        if (!orderSureGoodsModel.getDiscountprice().equals(orderSureGoodsModel.getPrice())) {
            old_monery_icon_txt.setVisibility(View.VISIBLE);
            old_monery_item.setVisibility(View.VISIBLE);
            old_monery_item.setText("" + orderSureGoodsModel.getPrice());
        } else {
            old_monery_icon_txt.setVisibility(View.GONE);
            old_monery_item.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Regroups from scratch. For goods from shops A, B, A, keyList becomes [A, B] and the map
        // holds A with the first and third items and B with the second.
        shoppingCartGoodsMap.clear();
        keyList.clear();
        editTextMap.clear();
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCartGoodsModel shoppingCartGoodsModel = goodsList.get(i);
            String shopKey = shoppingCartGoodsModel.getShopKey();
            if (!shoppingCartGoodsMap.containsKey(shopKey)) {
                keyList.add(shopKey);
                ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = new ArrayList<>();
                shoppingCartGoodsMap.put(shopKey, shoppingCartGoodsModels);
            }
            ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = shoppingCartGoodsMap.get(shopKey);
            shoppingCartGoodsModels.add(shoppingCartGoodsModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address page for a result with jumpType 2; tapping the empty-address text
            // below does the same.
            case R.id.address_layout:// 确认地址
                Intent addressIntent = new Intent(this,
                        UserAddress.class);
                addressIntent.putExtra("jumpType", 2);
                CommonApplication.startActvityResultWithAnim(
                        this, addressIntent, CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.activity_rule:
                Intent helpIntent = new Intent(this,
                        JumpToGoodsShopWebView.class);
                helpIntent.putExtra("url", XFJYUtils.ruleUrl());
                helpIntent.putExtra("title", "规则说明");
                helpIntent.putExtra("shareUrl", XFJYUtils.ruleUrl());
                CommonApplication.startActvityWithAnim(this, helpIntent);
                break;
            case R.id.title_left_img:// 返回
                finish();
                break;
            case R.id.buy_button: // 提交订单按钮
                // A null or empty user key sends the user to the login page and stops the submit.
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    Intent loginIntent = new Intent(this, ChooseLoginRegistPage.class);
                    CommonApplication.startActvityWithAnim(this,
                            loginIntent);
                    return;
                }
                // Submitting needs a model with result code "0" and a chosen address. The total is
                // parsed as a double, so a non-numeric total would throw here.
                if (orderSureModel != null && orderSureModel.getResultcode().equals("0")) {
                    if (userAddressModel != null) {
                        // Totals up to 9,999,999.99 open the confirmation dialog; 10,000,000 or
                        // more only shows a toast.
                        if (Double.parseDouble(orderSureModel.getTotalamount()) < 10000000) {
                            showNoticeDialog();
                        } else {
                            Tools.showToast(this, "金额过大，无法提交");
                        }
                    } else {
                        Tools.showToast(this, "请选择货地址");
                    }
                } else {
                    Tools.showToast(this, "订单信息获取失败，请检查网络");
                }
                break;
            case R.id.receive_address_text:// 请重选择地址
                Intent addressIntent1 = new Intent(this, UserAddress.class);
                addressIntent1.putExtra("jumpType", 2);
                CommonApplication.startActvityResultWithAnim(
                        this, addressIntent1, CHOOSE_ADDRESS_RESULT);
                break;
        }
    }

    /**
     * 根据商铺key请求订单送达时间信息
     *
     * @param shopKey
     */
    private void getOrderTimeAsync(final String shopKey) {
        // Each of the three callbacks dismisses the loading dialog, so it never stays up after a
        // response or failure.
        Tools.showLoadingDialog(loadingDialog);
        RequestModel rm = new RequestModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.QueryPreOrder);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shopKey", shopKey);
        rm.setParam(params);
        QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
            @Override
            public void onGetResult(String result) {
                Tools.dismissLoadingDialog(loadingDialog);
                OrderPreTimeResultModel orderPreTimeResultModel = JSON.parseObject(result, OrderPreTimeResultModel.class);
                if (orderPreTimeResultModel.getResultcode().equals("0")) {
                    // The dialog and its listener are created once. The listener uses the shop key
                    // the dialog hands back, so one listener serves every shop block through
                    // orderTimeViewMap and shopModelsMap.
                    if (chooseOrderTimeDialog == null) {
                        chooseOrderTimeDialog = new ChooseOrderTimeDialog(ShoppingOrderSureActivity_NEW.this, R.style.myDialogTheme);
                        chooseOrderTimeDialog.setChooseOrderTimeListener(new ChooseOrderTimeDialog.ChooseOrderTimeListener() {
                            @Override
                            public void chooseOrderTimeResult(String shopkey, OrderPreTimeResultModel.WeekBean weekBean, OrderPreTimeResultModel.WeekBean.TimeBean timeBean) {
                                TextView order_time_txt = (TextView) orderTimeViewMap.get(shopkey).findViewById(R.id.order_time_txt);
                                TextView ordertime_desc_txt = (TextView) orderTimeViewMap.get(shopkey).findViewById(R.id.ordertime_desc_txt);
                                // Shows the chosen slot as day(week) followed by its current-time
                                // label, then the expected start-end range on the line below.
                                order_time_txt.setText(weekBean.getDay() + "(" + weekBean.getWeek() + ")" + "  " + timeBean.getCurrentTime());
                                ordertime_desc_txt.setText("预计送达时间:" + timeBean.getStartTime() + "-" + timeBean.getEndTime());
                                // Stores the choice in the shop model so it can be sent with the
                                // order.
                                shopModelsMap.get(shopkey).setDefaulttime(timeBean.getCurrentTime());
                                shopModelsMap.get(shopkey).setDefaultstarttime(timeBean.getStartTime());
                                shopModelsMap.get(shopkey).setDefaultendtime(timeBean.getEndTime());
                                shopModelsMap.get(shopkey).setDay(weekBean.getDay());
                                shopModelsMap.get(shopkey).setWeek(weekBean.getWeek());
                            }
                        });
                    }
                    // The shop key is set on each open, so the shared dialog reports for the block
                    // last tapped.
                    chooseOrderTimeDialog.setData(shopKey, orderPreTimeResultModel.getList());
                    chooseOrderTimeDialog.show();
                } else {
                    Tools.showToast(ShoppingOrderSureActivity_NEW.this, orderPreTimeResultModel.getResultdesc());
                }
            }

            @Override
            public void onReturnNullFail() {
                Tools.dismissLoadingDialog(loadingDialog);
            }

            @Override
            public void onNetFail() {
                Tools.dismissLoadingDialog(loadingDialog);
            }
        });
        qja.execute(JSON.toJSONString(rm));
    }

    /**
     * 重写onActivityResult方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. Code 1 carries the picked address in the
        // "userAddressModel" extra, and 20 reloads the default address from the server. Any other
        // code, including a cancel, changes nothing.
        switch (resultCode) {
            case CHOOSE_ADDRESS_RESULT:// 确认订单选择地址
                userAddressModel = (AddressListModel.DataBean.AddressListBean) data.
                        getExtras().getSerializable("userAddressModel");
                setUserAddress(userAddressModel);
                break;
            case 20:
                getUserDefaultAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 设置收货人的地址
     */
    private void setUserAddress(AddressListModel.DataBean.AddressListBean addressModel) {
        String userAddress;
        // The address line is the house number plus the LBS name when that name is non-empty, and
        // the building name otherwise.
        if (addressModel.getLbsName() != null && !addressModel.getLbsName().equals("")) {
            userAddress = addressModel.getHouseNum() + addressModel.getLbsName();
        } else {
            userAddress = addressModel.getHouseNum() + addressModel.getBuildingName();
        }
        String userName = addressModel.getUserName();
        String userPhone = addressModel.getUserTel();
        // Replaces the choose-address prompt with the receiver details. The coordinate test below
        // reads the userAddressModel field, not addressModel, so every caller assigns the field
        // before calling.
        receive_address_text.setVisibility(View.GONE);
        receive_user_info_layout.setVisibility(View.VISIBLE);
        receive_user_name.setText(userName);
        receive_user_phone.setText(userPhone);
        receive_user_address.setText(userAddress);
        // 经纬度有值时地址才可用
        if ((userAddressModel.getLatitude() != null && !userAddressModel.getLatitude().equals(""))
                && (userAddressModel.getLongitude() != null && !userAddressModel.getLongitude().equals(""))
                ) {
            // Both latitude and longitude must be non-empty for the address to count as usable and
            // for the submit button to start enabled.
            userAddressModel.setEnable(true);
            submitOrders.setBackgroundResource(R.drawable.all_block_bg);
            submitOrders.setEnabled(true);
        } else {
            userAddressModel.setEnable(false);
            submitOrders.setBackgroundResource(R.drawable.no_buy);
            submitOrders.setEnabled(false);
        }
        // The re-select hint appears only for an address without coordinates.
        if (userAddressModel.isEnable()) {
            reset_txt.setVisibility(View.GONE);
        } else {
            reset_txt.setVisibility(View.VISIBLE);
        }
        // 请求送达信息
        longitude = userAddressModel.getLongitude();
        latitude = userAddressModel.getLatitude();
        // Sends the goods keys without the trailing comma, plus the coordinates, even when the
        // coordinates are empty.
        GetArriveDistanceFromNet getArriveDistanceFromNet = new GetArriveDistanceFromNet(goodskeys.substring(0, goodskeys.length() - 1),
                longitude, latitude);
        getArriveDistanceFromNet.setGetArriveDistanceListener(new GetArriveDistanceFromNet.GetArriveDistanceListener() {
            @Override
            public void getDistanceResult(ArriveModel arriveModel) {
                // This response sets the submit button last and overrides the coordinate-based
                // state above: an order arrival time of "0" disables it, any other value enables
                // it.
                if (arriveModel != null) {
                    diapatch_text.setText(arriveModel.getOrder_arrive_desc());
                    if (arriveModel.getOrder_arrive_time().equals("0")) { // 送达时间为0不能下单
                        submitOrders.setBackgroundResource(R.drawable.no_buy);
                        submitOrders.setEnabled(false);
                    } else {
                        submitOrders.setBackgroundResource(R.drawable.all_block_bg);
                        submitOrders.setEnabled(true);
                    }
                    // Goods whose arrival time is "0" go into keyValues, so the redraw below marks
                    // them as undeliverable.
                    ArrayList<GoodsArriveModel> goodsArriveModels = arriveModel.getGoodsArriveModels();
                    for (int i = 0; i < goodsArriveModels.size(); i++) {
                        GoodsArriveModel goodsArriveModel = goodsArriveModels.get(i);
                        if (goodsArriveModel.getArrive_time().equals("0")) { // 送达时间为 0
                            // 不能下单，库存紧张也不能下单
                            keyValues.add(goodsArriveModel.getGoods_key());
                        }
                    }
                }
                // Redraws even when arriveModel is null, so every response rebuilds the shop
                // blocks.
                initOrderList(orderSureModel);// 根据条件 商品展示
            }
        });
        getArriveDistanceFromNet.execute();
        // Posted so the scroll runs after the pending layout and returns the view to the top.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 生成商品订单xml
     *
     * @return
     */
    private String getAddOrderInfoRequest() {
        // Stays empty, and is sent as such, when tradetype is 1.
        String xml = "";
        HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.ADD_ORDER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("totalmoney", orderSureModel.getTotalamount());
        params.put("ordertype", orderType);
        params.put("checkedGoodsMap", shoppingCartGoodsMap);
        if (tradetype != 1) {
            // The XML is built from the current orderSureModel, which includes totals replaced by
            // the conversion dialog, plus the order type, the address, the remark EditTexts and
            // the recorded discounts.
            xml = XmlUtils.createAddOrderInfoXML1(headModel, orderSureModel,
                    orderType, 0, "", userAddressModel, editTextMap, true,
                    orderSureDiscountMaps);
        }
        return xml;
    }

    /**
     * 获取用户默认地址信息
     */
    private void getUserDefaultAddress() {
        // Requests the user's address with the session token and an addressId of "-1". Every
        // callback dismisses the loading dialog.
        Tools.showLoadingDialog(loadingDialog);
        RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.QueryAddress);
        Map<String, Object> params = new HashMap<>();
        params.put("token", CommonApplication.USER_KEY);
        params.put("addressId", "-1");
        rm.setParam(params);
        QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
            @Override
            public void onGetResult(String result) {
                AddressResultModel addressModel = JSON.parseObject(result, AddressResultModel.class);
                if (addressModel.getResultcode().equals("0")) {
                    // Assigns the field before setUserAddress, which reads it for the coordinate
                    // check and the arrival request.
                    userAddressModel = addressModel.getData();
                    setUserAddress(userAddressModel);
                } else {
                    Tools.showToast(ShoppingOrderSureActivity_NEW.this, addressModel.getResultdesc());
                }
                Tools.dismissLoadingDialog(loadingDialog);
            }

            @Override
            public void onReturnNullFail() {
                Tools.showToast(ShoppingOrderSureActivity_NEW.this, getString(R.string.return_null_error));
                Tools.dismissLoadingDialog(loadingDialog);
            }

            @Override
            public void onNetFail() {
                Tools.showToast(ShoppingOrderSureActivity_NEW.this, getString(R.string.network_error));
                Tools.dismissLoadingDialog(loadingDialog);
            }
        });
        qja.execute(JSON.toJSONString(rm));
    }

    /**
     * 保存订单
     */
    private void addOrderInfo() {
        // The request XML is built only when the task starts, so a resubmit picks up any updated
        // totals.
        AddOrderInfoAsyncTask addOrderInfoAsyncTask = new AddOrderInfoAsyncTask(this);
        addOrderInfoAsyncTask.setGetOrderValueListener(new AddOrderInfoAsyncTask
                .GetOrderValueListener() {
            @Override
            public void getOrderValueResult(OrderCodeModel orderCodeModel) {
                // A missing model, or a null or empty result code, is treated as a network
                // failure.
                if (orderCodeModel != null && orderCodeModel.getResultcode() != null && !orderCodeModel.getResultcode().equals("")) {
                    String resultcode = orderCodeModel.getResultcode();
                    String resultdesc = orderCodeModel.getResultdesc();
                    switch (resultcode) {
                        // On success, passes the goods list and the returned order code to the
                        // payment page, then finishes, so back does not return to this screen.
                        case "0": // 下单成功，跳转到支付页面
                            String ordercode = orderCodeModel.getCodevalue();
                            Intent butIntent = new Intent(ShoppingOrderSureActivity_NEW.this, ShoppingPaymentType.class);
                            butIntent.putExtra("goodsList", goodsList);
                            butIntent.putExtra("orderValue", ordercode);
                            CommonApplication.startActvityWithAnim(
                                    ShoppingOrderSureActivity_NEW.this, butIntent);
                            finish();
                            break;
                        // Not logged in: opens login for a result with request code 1. Any result
                        // comes back through onActivityResult, which dispatches on resultCode.
                        case "900001":// 未登录
                            Tools.showToast(ShoppingOrderSureActivity_NEW.this, resultdesc);
                            Intent loginIntent = new Intent(ShoppingOrderSureActivity_NEW.this, ChooseLoginRegistPage.class);
                            startActivityForResult(loginIntent,
                                    CHOOSE_ADDRESS_RESULT);
                            break;
                        // The description must hold at least three comma-separated fields, or the
                        // indexing throws. For "1200,150,8", pesoStr is "1200", rmbStr is "150"
                        // and rateStr is "8".
                        case "1": // 金额换算提示，确认后按新金额重新下单
                            String desc = resultdesc;
                            String[] rateinfos = desc.split(",");
                            String pesoStr = rateinfos[0];
                            String rmbStr = rateinfos[1];
                            String rateStr = rateinfos[2];
                            // Confirming the dialog stores the new totals in orderSureModel and
                            // calls addOrderInfo again. This repeats until the server returns a
                            // code other than "1".
                            if (simpleViewDialog == null) {
                                simpleViewDialog = new SimpleViewDialog(ShoppingOrderSureActivity_NEW.this, R.style.myDialogTheme);
                                simpleViewDialog.setOkBtnClickListener(new SimpleViewDialog.OkBtnClickListener() {
                                    @Override
                                    public void okBtnClickResult(String pesoStr, String rmbStr, String rateStr) {
                                        orderSureModel.setTotalamount(pesoStr);
                                        orderSureModel.setTotalrmbamcount(rmbStr);
                                        addOrderInfo();
                                    }
                                });
                            }
                            simpleViewDialog.setData(pesoStr, rmbStr, rateStr);
                            simpleViewDialog.show();
                            break;
                        // Any other code just shows the server's description.
                        default:
                            Tools.showToast(ShoppingOrderSureActivity_NEW.this, resultdesc);
                            break;
                    }
                } else {
                    Tools.showToast(ShoppingOrderSureActivity_NEW.this, "订单编号获取失败，请检查网络是否正常");
                }
            }
        });
        addOrderInfoAsyncTask.execute(getAddOrderInfoRequest());
    }

    /***
     * 初始化订单列表
     *
     * @param orderSureModel
     */
    @SuppressLint("InflateParams")
    private void initOrderList(OrderSureModel orderSureModel) {
        // A null model leaves the screen unchanged.
        if (orderSureModel != null) {
            // Drops the blocks from any earlier render so a redraw doesn't duplicate them.
            if (ordrListLayout.getChildCount() > 0) {
                ordrListLayout.removeAllViews();
            }
            ArrayList<OrderSureShopModel> orderShopModels = orderSureModel.getOrderShopModels();
            // Shows the total after the peso label and the RMB total in brackets after a yen sign.
            bottomTotalPrice.setText("合计:" + getString(R.string.peso_str) + orderSureModel.getTotalamount());
            bottom_total_rmb_price.setText("(\u00a5" + orderSureModel.getTotalrmbamcount() + ")");
            for (int i = 0; i < orderShopModels.size(); i++) {
                final OrderSureShopModel orderSureShopModel = orderShopModels.get(i);
                final ArrayList<OrderSureGoodsModel> orderSureGoodsModels = orderSureShopModel.getOrderSureGoodsModels();
                ArrayList<OrderSureDiscountModel> orderSureDiscountModels = orderSureShopModel.getOrderSureDiscountModels();
                // The shop key is taken by position, so the i-th shop of the order model must
                // match the i-th shop of first appearance in goodsList. Having more shops than
                // keys would throw.
                final String shopKey = keyList.get(i);
                // Keeps the first model stored for a key, so delivery times chosen in the dialog
                // are not replaced by a redraw.
                if (!shopModelsMap.containsKey(shopKey)) {
                    shopModelsMap.put(shopKey, orderSureShopModel);
                }
                View orderView = mInflater.inflate(R.layout.order_shop_list_item, null);
                LinearLayout.LayoutParams orderViewLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every block except the last gets a 10dp bottom gap; the last keeps the default
                // params from addView.
                if (i != orderShopModels.size() - 1) {
                    orderViewLp.setMargins(0, 0, 0, Tools.dip2px(this, 10));
                    orderView.setLayoutParams(orderViewLp);
                }
                ordrListLayout.addView(orderView);
                TextView shopName = (TextView) orderView.findViewById(R.id.shop_name);  // 商铺名称
                shopName.setText(orderSureShopModel.getShopName());
                LinearLayout childGoodsLayout = (LinearLayout) orderView.findViewById(R.id.goods_content_layout); // 商品布局
                LinearLayout discount_layout = (LinearLayout) orderView.findViewById(R.id.discount_layout);  // 优惠布局
                LinearLayout discount_detail_layout = (LinearLayout) orderView.findViewById(R.id.discount_detail_layout);
                TextView goodsNumTxt = (TextView) orderView.findViewById(R.id.goods_number);  // 商品数量
                TextView goodsPriceTxt = (TextView) orderView.findViewById(R.id.goods_price);// 商品价格
                //处理店铺商品件数
                goodsNumTxt.setText("共" + orderSureShopModel.getShopgoodsnum() + "件商品");
                View fgView = orderView.findViewById(R.id.fg);
                //处理店铺实付金额
                goodsPriceTxt.setText("实付:" + getString(R.string.peso_str)
                        + orderSureShopModel.getTransactionamount());
                final EditText remarkEditText = (EditText) orderView.findViewById(R.id.remark_edit);
                // Taps open the shared remark dialog. It is built once, and its listener writes
                // the text into the EditText registered for the shop key the dialog returns.
                remarkEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (insertRemarklDialog == null) {
                            insertRemarklDialog = new InsertRemarklDialog(ShoppingOrderSureActivity_NEW.this, R.style.myDialogTheme);
                            insertRemarklDialog.setInsertRemarkListener(new InsertRemarklDialog.InsertRemarkListener() {
                                @Override
                                public void insertRemarkResult(String shopKey, String remarkContent) {
                                    if (editTextMap.containsKey(shopKey)) {
                                        editTextMap.get(shopKey).setText(remarkContent);
                                    }
                                }
                            });
                        }
                        // Sets the shop key and the current remark on every open, so the dialog
                        // shows this block's text.
                        insertRemarklDialog.setShopKey(shopKey);
                        if (editTextMap.containsKey(shopKey)) {
                            insertRemarklDialog.setRemarkTxt(editTextMap.get(shopKey).getText().toString());
                        }
                        insertRemarklDialog.show();
                    }
                });
                // The entry always ends up pointing at this render's EditText, so remarks and the
                // order XML use the view on screen.
                if (!editTextMap.containsKey(shopKey)) {
                    editTextMap.put(shopKey, remarkEditText);
                } else {
                    editTextMap.remove(shopKey);
                    editTextMap.put(shopKey, remarkEditText);
                }
                TextView discount_price_txt = (TextView) orderView.findViewById(R.id.discount_price_txt);// 优惠金额
                TextView peisong_str_txt = (TextView) orderView.findViewById(R.id.peisong_str_txt);// 获取配送费用的前缀
                TextView peisong_monery_txt = (TextView) orderView.findViewById(R.id.peisong_monery_txt);// 配送费用
                TextView peisongfee_desc_txt = (TextView) orderView.findViewById(R.id.peisongfee_desc_txt); //配送费说明
                TextView order_time_txt = (TextView) orderView.findViewById(R.id.order_time_txt);
                TextView ordertime_desc_txt = (TextView) orderView.findViewById(R.id.ordertime_desc_txt);
                TextView no_ordertime_txt = (TextView) orderView.findViewById(R.id.no_ordertime_txt);
                LinearLayout ordertime_layout = (LinearLayout) orderView.findViewById(R.id.ordertime_layout);
                LinearLayout timeLayout = (LinearLayout) orderView.findViewById(R.id.time_layout);
                ImageView goImg = (ImageView) orderView.findViewById(R.id.go_img);
                // Same replacement for the time row, which the delivery-time dialog listener
                // reads.
                if (!orderTimeViewMap.containsKey(shopKey)) {
                    orderTimeViewMap.put(shopKey, ordertime_layout);
                } else {
                    orderTimeViewMap.remove(shopKey);
                    orderTimeViewMap.put(shopKey, ordertime_layout);
                }
                // Tapping the time row loads the available delivery slots for this shop.
                ordertime_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderTimeAsync(shopKey);
                    }
                });
                // 设置送货费用
                String dispatchFee = orderSureShopModel.getDispatchfee();// 配送费用
                // The fee shows with its prefix only when isfreedisfee is "1" and the fee is not
                // "-1". In every other case the free-delivery label shows without the prefix.
                if (orderSureShopModel.getIsfreedisfee().equals("1")) {
                    if (!dispatchFee.equals("-1")) { // 当商品配送费用不等于-1时设置配送费
                        peisong_monery_txt.setText(getString(R.string.peso_str) + dispatchFee);
                        peisong_str_txt.setVisibility(View.VISIBLE);
                    } else { // 当商品配送费用为-1时，代表免配送费
                        peisong_monery_txt.setText("免配送费");
                        peisong_str_txt.setVisibility(View.GONE);
                    }
                } else {
                    peisong_monery_txt.setText("免配送费");
                    peisong_str_txt.setVisibility(View.GONE);
                }
                // 设置优惠金额
                String allDisMoney = orderSureShopModel.getAlldismoney();
                // A null, empty or "0" discount total hides the discount amount.
                if (allDisMoney == null || allDisMoney.equals("") || allDisMoney.equals("0")) {
                    discount_price_txt.setVisibility(View.GONE);
                } else {
                    discount_price_txt.setVisibility(View.VISIBLE);
                    discount_price_txt.setText("（优惠:" + getString(R.string.peso_str) + allDisMoney + ")");
                }
                // A non-empty preorder message (other than the literal text "null") replaces the
                // time picker. Otherwise the row shows the model's day and week with "尽快送达" and
                // its default time range.
                if (orderSureShopModel.getPreorderinfo() != null && !orderSureShopModel.getPreorderinfo().equals("") && !orderSureShopModel.getPreorderinfo().equals("null")) {
                    timeLayout.setVisibility(View.GONE);
                    goImg.setVisibility(View.GONE);
                    no_ordertime_txt.setVisibility(View.VISIBLE);
                    no_ordertime_txt.setText(orderSureShopModel.getPreorderinfo());
                } else {
                    no_ordertime_txt.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    goImg.setVisibility(View.VISIBLE);
                    order_time_txt.setText(orderSureShopModel.getDay() + "(" + orderSureShopModel.getWeek() + ")" + "  " + "尽快送达");
                    ordertime_desc_txt.setText("预计送达时间:" + orderSureShopModel.getDefaultstarttime() + "-" + orderSureShopModel.getDefaultendtime());
                }
                if (orderSureDiscountModels != null && orderSureDiscountModels.size() > 0) {
                    for (int m = 0; m < orderSureDiscountModels.size(); m++) {
                        OrderSureDiscountModel orderSureDiscountModel = orderSureDiscountModels.get(m);
                        // A discount qualifies only when both isdefault and isenjoy are "0".
                        if (orderSureDiscountModel.getIsdefault().equals("0") && orderSureDiscountModel.getIsenjoy().equals("0")) {
                            if (!discount_layout.isShown()) {
                                fgView.setVisibility(View.VISIBLE);
                                discount_layout.setVisibility(View.VISIBLE);
                            }
                            // Recorded under the model's own shop key, not the keyList key; only
                            // the first qualifying discount per shop is kept.
                            if (!orderSureDiscountMaps.containsKey(orderSureShopModel.getShopkey())) {
                                orderSureDiscountMaps.put(orderSureShopModel.getShopkey(), orderSureDiscountModel);
                            }
                            // A type "4" discount becomes the delivery-fee note instead of a row.
                            // Each later discount resets that note's visibility, so the last one
                            // processed decides it.
                            if (orderSureDiscountModel.getTypesign().equals("4")) {
                                peisongfee_desc_txt.setVisibility(View.VISIBLE);
                                peisongfee_desc_txt.setText(orderSureDiscountModel.getDiscountdescribe());
                            } else {
                                peisongfee_desc_txt.setVisibility(View.GONE);
                                View discountView = mInflater.inflate(R.layout.discount_item_layout, null);
                                ImageView discount_img = (ImageView) discountView.findViewById(R.id.discount_img);
                                TextView discount_desc = (TextView) discountView.findViewById(R.id.discount_name);
                                Picasso.with(this).load(orderSureDiscountModel.getIcon()).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(discount_img);
                                discount_desc.setText(orderSureDiscountModel.getDiscountdescribe());
                                // The second and later rows get the shared 3dp top margin; the
                                // first keeps its default params.
                                if (discount_detail_layout.getChildCount() != 0) {
                                    discountView.setLayoutParams(lp);
                                }
                                discount_detail_layout.addView(discountView);
                            }
                        } else {
                            // A non-qualifying discount hides the block only while no row has been
                            // added yet.
                            if (discount_detail_layout.getChildCount() == 0) {
                                fgView.setVisibility(View.GONE);
                                discount_layout.setVisibility(View.GONE);
                            }
                            peisongfee_desc_txt.setVisibility(View.GONE);
                        }
                    }
                }
                // 当优惠布局的子布局数量大于0或显示配送费说明时显示优惠布局
                if (discount_detail_layout.getChildCount() > 0 || (orderSureDiscountModels != null && orderSureDiscountModels.size() > 0 && peisongfee_desc_txt.getVisibility() == View.VISIBLE)) {
                    // Final decision after the loop: the block shows if any row was added or the
                    // fee note ended visible. Otherwise the divider, the block and the note are
                    // all hidden.
                    fgView.setVisibility(View.VISIBLE);
                    discount_layout.setVisibility(View.VISIBLE);
                } else {
                    fgView.setVisibility(View.GONE);
                    discount_layout.setVisibility(View.GONE);
                    peisongfee_desc_txt.setVisibility(View.GONE);
                }
                //设置订单购买的商品展示
                for (int j = 0; j < orderSureGoodsModels.size(); j++) {
                    // One row per goods item. initGoodsViewData consumes keyValues entries as it
                    // marks rows.
                    View goodsView = mInflater.inflate(R.layout.order_sure_goods_item, null);
                    initGoodsViewData(goodsView, orderSureShopModel, orderSureGoodsModels.get(j));
                    childGoodsLayout.addView(goodsView);
                }
            }
        }
    }

    /**
     * 显示提交订单的提示弹窗
     */
    private void showNoticeDialog() {
        // Built once and reused; confirming the delivery-time question submits the order through
        // addOrderInfo.
        if (scd == null) {
            scd = new SimpleCustomDialog(this, R.style.myDialogTheme);
            scd.setContentText("确认送达时间了吗？");
            scd.setShowOkBtn(true, "确认");
            scd.setShowCanBtn(true, "取消");
            scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
                @Override
                public void okBtnClick(Object object) {
                    addOrderInfo();
                }
            });
        }
        scd.show();
    }
}
