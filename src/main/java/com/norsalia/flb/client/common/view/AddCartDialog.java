/*
 * A modal dialog that lets the user pick one value for each of a product's specs, set a quantity
 * and add the resolved SKU to the shopping cart. initData resets all state and builds one row of
 * checkboxes per ScaleModel. Each box's VCheckListener records the choice in checkedVkeyForPkey
 * and refreshes which values stay selectable through getSku. Once every spec has a value,
 * getSkuByScaleInfo fetches the SKU and updates price, stock and the confirm button. The quantity
 * field stays in step with goodsNum through a TextWatcher and the plus/minus buttons, capped by
 * the purchase limit, and confirming runs checkLimit, then buy, then addToCart. initData must run
 * before the dialog is used, because the watcher and click handlers read mGoodsModel.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsListModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel2;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsVModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ScaleModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsScaleAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsSkuByVkey;
import com.norsalia.flb.client.activity.mainpage.shopping.model.LimitResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.SkuModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.AddToCartAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.QueryGoodsLimitAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.GoodsInfoModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public  class AddCartDialog extends Dialog implements View.OnClickListener {
    private LayoutInflater mInflater;
    private ImageView goods_img;
    private TextView goods_name_txt;
    private TextView goods_stocknum_txt;
    private TextView goods_price_txt;
    private EditText goods_num;
    private TextView total_price;
    private Button goto_pay;
    private LinearLayout goods_scale_base_layout;
    private View dialogView;
    private StringBuffer checkSkuStr;
    private Dialog loadingDialog;
    private AddCartDialogListener addCartDialogListener;
    private GoodsListModel mGoodsModel;
    /**
     * Spec key (pkey) to the checkbox currently checked in that spec's row; holding at most one
     * entry per pkey is what makes each row behave like a single-choice group.
     */
    private Map<String, CheckBox> checkedBoxMapForKey = new HashMap<>();
    private Handler mHandler;
    private Context context;
    private TextView stockNumber;
    private ArrayList<ScaleModel> scaleModels;
    private TextView goods_oldprice_txt;//原始价格
    //规格值对应的选框
    private Map<String, CheckBox> vkeyCheckBoxMap = new HashMap<>();
    /**
     * orderFlag of a spec to a one-entry map of pkey to the chosen vkey; its size compared with
     * scaleModels.size() is the test for "every spec chosen" used throughout.
     */
    private Map<Integer, Map<String, String>> checkedVkeyForPkey;
    private String shopKey;
    private String shopName;
    /**
     * pkey to its ScaleModel, used to look up the spec name when building the selection text.
     */
    private Map<String, ScaleModel> scaleModelMap = new HashMap<>();
    /**
     * Keyed first by pkey, then by vkey, giving the GoodsVModel for a chosen value.
     */
    private Map<String, Map<String, GoodsVModel>> goodsVModelByVkeyAndPKey = new HashMap<>();
    /**
     * Last SKU returned for a complete selection; null means no SKU is resolved yet, which makes
     * buy() prompt for the missing specs instead of adding to the cart.
     */
    private SkuModel mSkuModel;
    /**
     * Whether the resolved SKU may be bought; it is set false when the SKU lookup fails or reports
     * zero stock.
     */
    private boolean isCanBuy = true;
    /**
     * Mirror of the quantity field; the TextWatcher compares the field with it to tell user edits
     * from text the code sets itself.
     */
    private int goodsNum = 1;

    /**
     * List position supplied by initData and handed back unchanged to AddCartDialogListener after
     * a successful add.
     */
    private int pos;


    public AddCartDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Touching outside does not close the dialog; only finish_img or a finished purchase
        // dismisses it.
        setCanceledOnTouchOutside(false);
        loadingDialog = Common.LoadingDialog(context);
        // Ascending integer order, so iterating the map visits specs by orderFlag and the vkey
        // string sent to the server keeps a stable spec order.
        checkedVkeyForPkey = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer arg0, Integer arg1) {
                return arg0.compareTo(arg1);
            }
        });
        mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.add_cart_dialog, null);
        setContentView(dialogView);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // The dialog takes 90% of the screen width, e.g. 1080 px becomes 972 px.
        p.width = (int) (d.getWidth() * 0.90); //宽度设置为屏幕的0.9
        getWindow().setAttributes(p); //设置生效
        initView(dialogView);

    }


    private void initView(View view) {
        stockNumber = (TextView) view.findViewById(R.id.goods_stocknum_txt);
        goods_oldprice_txt = (TextView) view.findViewById(R.id.goods_oldprice_txt);
        goods_oldprice_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the whole flag set, so this second call decides the final flags:
        // strike-through plus anti-aliasing.
        goods_oldprice_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        goods_img = (ImageView) view.findViewById(R.id.goods_img);
        goods_scale_base_layout = (LinearLayout) view.findViewById(R.id.goods_scale_base_layout);
        goods_name_txt = (TextView) view.findViewById(R.id.goods_name_txt);
        goods_stocknum_txt = (TextView) view.findViewById(R.id.goods_stocknum_txt);
        goods_price_txt = (TextView) view.findViewById(R.id.goods_price_txt);
        goods_num = (EditText) view.findViewById(R.id.goods_num);
        total_price = (TextView) view.findViewById(R.id.total_price);
        goto_pay = (Button) view.findViewById(R.id.goto_pay);
        goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When the text equals goodsNum, the change came from code that already set
                // goodsNum, so the limit check is skipped; this also stops the clamp below from
                // looping.
                if (!arg0.toString().equals(String.valueOf(goodsNum))) {
                    // 监听输入框文字的改变
                    if (!goods_num.getText().toString().equals("")) {
                        goodsNum = Integer.parseInt(goods_num.getText().toString());
                    }
                    // A limit of null, "", "null" or "-1" means no cap; otherwise reaching the
                    // limit (>=, so typing exactly the limit also shows the toast) clamps.
                    // Example: limit "5", user types 8, goodsNum becomes 5 and setText("5")
                    // re-fires the watcher, which then sees "5" equal to goodsNum and stops.
                    if (mGoodsModel.getLimitcount() != null && !mGoodsModel.getLimitcount().equals("") && !mGoodsModel.getLimitcount().equals("null") && !mGoodsModel.getLimitcount().equals("-1") && goodsNum >= Integer.parseInt(mGoodsModel.getLimitcount())) {
                        Tools.showToast(context, "抱歉，本商品每次最多购买" + mGoodsModel.getLimitcount() + "件");
                        goodsNum = Integer.parseInt(mGoodsModel.getLimitcount());
                        goods_num.setText(mGoodsModel.getLimitcount());
                    }

                }
                // The total is only shown once every spec is chosen; pricelow has by then been
                // overwritten with the SKU price. Example: 12.5 × 3 gives 37.5, formatted by
                // Tools.formatFloatNumber.
                if (scaleModels != null && checkedVkeyForPkey.size() == scaleModels.size()) {
                    double price = Double.parseDouble(mGoodsModel.getPricelow());
                    double price1 = price * goodsNum;
                    total_price.setText(getContext().getString(R.string.peso_str) + Tools.formatFloatNumber(price1));
                    // initScale builds rows only when the layout is empty, so here it leaves
                    // existing rows as they are.
                    initScale();
                }
            }
        });
    }

    /**
     * 初始化界面信息
     */
    public void initData(int pos, GoodsListModel goodsModel, ArrayList<ScaleModel> scaleModels, String shopKey, String shopName, Handler mHandler) {
        // Everything from a previous product is cleared before rebuilding, because the same dialog
        // instance is reused with new goods.
        this.pos = pos;
        this.mHandler = mHandler;
        this.mGoodsModel = goodsModel;
        this.scaleModels = scaleModels;
        this.shopKey = shopKey;
        this.shopName = shopName;
        total_price.setText(getContext().getString(R.string.peso_str) + "0.00");
        goods_oldprice_txt.setVisibility(View.GONE);
        goods_scale_base_layout.removeAllViews();
        checkedBoxMapForKey.clear();
        checkedVkeyForPkey.clear();
        vkeyCheckBoxMap.clear();
        scaleModelMap.clear();
        goodsVModelByVkeyAndPKey.clear();
        mSkuModel = null;
        // Buying is locked while the views are rebuilt and unlocked again at the end.
        isCanBuy = false;
        initScale();
        initGoodsInfo();
        // goodsNum is set before setText, so the watcher sees matching text and skips the limit
        // check for the reset to 1.
        goodsNum = 1;
        goods_num.setText(String.valueOf(goodsNum));
        // mSkuModel was cleared above and nothing in between assigns it, so this branch re-enables
        // the confirm button for the new product.
        if (mSkuModel == null) {
            isCanBuy = true;
            goto_pay.setText("确定");
            goto_pay.setEnabled(true);
            goto_pay.setBackgroundResource(R.drawable.login_btn_bg);
        }
    }

    /**
     * 获取商品基本数据并展示
     */
    private void initGoodsInfo() {
        if (mGoodsModel != null) {
            goods_name_txt.setText(mGoodsModel.getGoodsname());
            // A missing or empty remaining count is displayed as 0.
            if (mGoodsModel.getGoodsremain() != null && !mGoodsModel.getGoodsremain().equals("")) {
                goods_stocknum_txt.setText("剩余库存:" + mGoodsModel.getGoodsremain());
            } else {
                goods_stocknum_txt.setText("剩余库存:0");
            }
            String priceVal = mGoodsModel.getPriceval();
            String priceLow = mGoodsModel.getActivityprice();
            // An activity price that differs from the regular price gets the activity-price label;
            // both branches format the price the same way otherwise.
            if (priceLow != null && !priceLow.equals(priceVal)) {
                // A comma marks a "low,high" range: equal ends show pricelow alone, different ends
                // show e.g. "10,20" as "10-20".
                if (priceLow != null && priceLow.contains(",")) {
                    String[] prices = priceLow.split(",");
                    if (prices[0].equals(prices[1])) {
                        goods_price_txt.setText("活动价:" + getContext().getString(R.string.peso_str) + mGoodsModel.getPricelow());
                    } else {
                        goods_price_txt.setText("活动价:" + getContext().getString(R.string.peso_str) + prices[0] + "-" + prices[1]);
                    }
                } else {
                    goods_price_txt.setText("活动价:" + getContext().getString(R.string.peso_str) + mGoodsModel.getPricelow());
                }
            } else {
                if (priceLow != null && priceLow.contains(",")) {
                    String[] prices = priceLow.split(",");
                    if (prices[0].equals(prices[1])) {
                        goods_price_txt.setText(getContext().getString(R.string.peso_str) + mGoodsModel.getPricelow());
                    } else {
                        goods_price_txt.setText(getContext().getString(R.string.peso_str) + prices[0] + "-" + prices[1]);
                    }
                } else {
                    goods_price_txt.setText(getContext().getString(R.string.peso_str) + mGoodsModel.getPricelow());
                }
            }
            // Picasso shows the default image while loading and on failure.
            Picasso.with(context).load(mGoodsModel.getGoodspics()).error(R.drawable.goods_shop_list_default_img)
                    .placeholder(R.drawable.goods_shop_list_default_img).into(goods_img);
            // Click handlers are attached here, so they are only active after initData has
            // supplied a non-null goods model.
            findViewById(R.id.num_down_img).setOnClickListener(this);
            findViewById(R.id.num_up_img).setOnClickListener(this);
            findViewById(R.id.goto_pay).setOnClickListener(this);
            findViewById(R.id.finish_img).setOnClickListener(this);
        }
    }


    private void initScale() {
        // Rows are built once per initData; the layout was emptied there, so later calls do
        // nothing.
        if (goods_scale_base_layout.getChildCount() == 0) {
            if (scaleModels != null) {
                for (int i = 0; i < scaleModels.size(); i++) {
                    View view = mInflater.inflate(R.layout.goods_scale_layout, null);
                    Map<String, String> checkedVkeys = new HashMap<>();
                    // Each row gets a fresh empty selection map, so no box starts checked.
                    initScaleView(view, scaleModels.get(i), null, checkedVkeys);
                    goods_scale_base_layout.addView(view);
                }
            } else {
                // Without spec data no rows are built and the user is told the specs are still
                // loading.
                Tools.showToast(context, "正在获取商品规格属性");
            }

        }
    }

    private void initScaleView(View v, ScaleModel scaleModel, GoodsVModel defaultSkuModel, Map<String, String> checkedVkeys) {
        Map<String, GoodsVModel> goodVModelsMap = new HashMap<>();
        ArrayList<GoodsVModel> vModels = scaleModel.getGoodsVModels();
        TextView pName = (TextView) v.findViewById(R.id.goods_pname);
        pName.setGravity(Gravity.CENTER);
        FlowLayout goods_vname_layout = (FlowLayout) v.findViewById(R.id.goods_vname_layout);
        // One LayoutParams object with 5 dp side margins is shared by every checkbox view in this
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(Tools.dip2px(context, 5.0F), 0, Tools.dip2px(context, 5.0F), 0);
        final String pKey = scaleModel.getPkey();
        pName.setText(scaleModel.getPname() + ":");
        // Only the first ScaleModel seen for a pkey is registered; later duplicates keep the
        // earlier value map.
        if (!goodsVModelByVkeyAndPKey.containsKey(scaleModel.getPkey())) {
            goodsVModelByVkeyAndPKey.put(scaleModel.getPkey(), goodVModelsMap);
        }
        if (!scaleModelMap.containsKey(scaleModel.getPkey())) {
            scaleModelMap.put(scaleModel.getPkey(), scaleModel);
        }
        for (int i = 0; i < vModels.size(); i++) {
            final GoodsVModel goodsVModel = vModels.get(i);
            View checkView = mInflater.inflate(R.layout.guige_checkbox, null);
            CheckBox checkBox = (CheckBox) checkView.findViewById(R.id.guige_check);
            // The listener is cleared before the checked state is restored, so pre-checking a box
            // never records a selection or starts a request.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(goodsVModel.getvName());
            // The GoodsVModel is kept as the view's tag.
            checkBox.setTag(goodsVModel);
            // An isshow value of "0" means the value can be chosen; anything else disables the box
            // with the grey background.
            if (goodsVModel.getIsshow().equals("0")) {//可选
                checkBox.setEnabled(true);
                checkBox.setBackgroundResource(R.drawable.guige_check_bg);
            } else {
                checkBox.setEnabled(false);
                checkBox.setBackgroundResource(R.drawable.noclick);
            }
            if (!goodVModelsMap.containsKey(goodsVModel.getvKey())) {
                goodVModelsMap.put(goodsVModel.getvKey(), goodsVModel);
            }
            // A box is pre-checked when its vkey appears among the values of checkedVkeys; the
            // keys of that map are ignored.
            if (checkedVkeys != null) {
                for (Entry<String, String> entry1 : checkedVkeys.entrySet()) {

                    String vKey = entry1.getValue();
                    if (goodsVModel.getvKey().equals(vKey)) {
                        checkBox.setChecked(true);
                    }
                }
            }
            // The listener is attached only after the initial state is set; orderFlag is parsed to
            // the int key used in checkedVkeyForPkey.
            checkBox.setOnCheckedChangeListener(new VCheckListener(pKey, goodsVModel.getvKey(), Integer.parseInt(scaleModel.getOrderFlag())));
            // The first checkbox registered for a vkey wins, so initScaleStatus updates that box
            // when two rows share a vkey.
            if (!vkeyCheckBoxMap.containsKey(goodsVModel.getvKey())) {
                vkeyCheckBoxMap.put(goodsVModel.getvKey(), checkBox);
            }
            checkView.setLayoutParams(lp);
            goods_vname_layout.addView(checkView);
        }
    }

    /**
     * Asks the server for the spec list given the vkeys chosen so far, so values that cannot
     * combine with them can be disabled.
     */
    private void getSku(String goodsKey, String vkey) {
        GetGoodsScaleAsyncTask getGoodsSkuAsyncTask = new GetGoodsScaleAsyncTask(context, goodsKey, vkey, false);
        getGoodsSkuAsyncTask.setGetScaleListener(new GetGoodsScaleAsyncTask.GetScaleListener() {
            @Override
            public void getScaleResult(String skukey, final ArrayList<ScaleModel> result) {
                // The response replaces scaleModels, so later "all specs chosen" checks compare
                // against the new list's size.
                scaleModels = result;
                // Only enabled state and background change; checked boxes stay checked.
                initScaleStatus();

            }
        });
        getGoodsSkuAsyncTask.execute((Void) null);
    }

    /**
     * 根据规格是否可选刷新选框状态
     */
    public void initScaleStatus() {
        // Walks the current spec list and syncs each known checkbox's enabled state with its
        // isshow flag.
        if (vkeyCheckBoxMap != null) {
            if (scaleModels != null) {
                for (int i = 0; i < scaleModels.size(); i++) {
                    ArrayList<GoodsVModel> vModels = scaleModels.get(i).getGoodsVModels();

                    for (int j = 0; j < vModels.size(); j++) {
                        GoodsVModel vmodel = vModels.get(j);
                        String vkey = vmodel.getvKey();
                        // vkeys without a checkbox from initScaleView are skipped.
                        if (vkeyCheckBoxMap.containsKey(vkey)) {
                            CheckBox checkBox = vkeyCheckBoxMap.get(vkey);
                            if (vmodel.getIsshow().equals("0")) {//可选
                                checkBox.setEnabled(true);
                                checkBox.setBackgroundResource(R.drawable.guige_check_bg);
                            } else {
                                checkBox.setEnabled(false);
                                checkBox.setBackgroundResource(R.drawable.noclick);
                            }
                        }
                    }
                }
            } else {
                // The same loading toast as initScale when no spec list is present.
                Tools.showToast(context, "正在获取商品规格属性");
            }
        }

    }

    /**
     * Builds the vkey list from the full selection in orderFlag order and resolves it to a SKU.
     * Example: orderFlag 1 → "v1", 2 → "v7" gives "v1,v7,", trailing comma included.
     */
    private void getSkuByScaleInfo(String goodsKey) {

        checkSkuStr = null;
        checkSkuStr = new StringBuffer();
        StringBuffer buffer = new StringBuffer();
        for (Entry<Integer, Map<String, String>> entry : checkedVkeyForPkey.entrySet()) {
            Map<String, String> pvKeyMap = entry.getValue();
            for (Entry<String, String> entry1 : pvKeyMap.entrySet()) {
                String pKey = entry1.getKey();
                String vKey = entry1.getValue();
                buffer.append(vKey + ",");
                ScaleModel scaleModel = scaleModelMap.get(pKey);
                String pname = "", vname = "";
                if (scaleModel != null) {
                    pname = scaleModel.getPname();
                    Map<String, GoodsVModel> checkedMap = goodsVModelByVkeyAndPKey.get(pKey);
                    if (checkedMap != null) {
                        GoodsVModel checkedVModel = checkedMap.get(vKey);
                        vname = checkedVModel.getvName();
                    }
                }
                // Adds a readable "name:value," pair per spec; the name or value stays empty when
                // its spec or value model cannot be found.
                checkSkuStr.append(pname + ":" + vname + ",");
            }
        }
        //根据规格条件获取sku
        GetGoodsSkuByVkey getGoodsSkuByVkey = new GetGoodsSkuByVkey(context);
        String vkeys = buffer.toString();
        getGoodsSkuByVkey.setGetSkuListener(new GetGoodsSkuByVkey.GetSkuListener() {
            @Override
            public void getSkuResult(SkuModel skuModel) {
                mSkuModel = skuModel;
                // A result code of "0" means a SKU exists for this combination; any other code
                // locks the buy button.
                if (skuModel.getResultCode().equals("0")) {
                    isCanBuy = true;
                    stockNumber.setText("剩余库存:" + skuModel.getStocknumber());
                    // Stock "0" disables buying even though the SKU exists.
                    if (skuModel.getStocknumber().equals("0")) {
                        isCanBuy = false;
                        goto_pay.setText("库存不足,无法购买");
                        goto_pay.setEnabled(false);
                        goto_pay.setBackgroundResource(R.drawable.no_buy);
                    } else {
                        isCanBuy = true;
                        goto_pay.setText("确定");
                        goto_pay.setEnabled(true);
                        goto_pay.setBackgroundResource(R.drawable.login_btn_bg);
                    }
                    // When pricelow differs from price, price is shown as the activity price and
                    // pricelow as the struck-through old price.
                    if (!skuModel.getPricelow().equals(skuModel.getPrice())) {
                        goods_price_txt.setText("活动价:" + getContext().getString(R.string.peso_str) +
                                skuModel.getPrice());
                        goods_oldprice_txt.setVisibility(View.VISIBLE);
                        goods_oldprice_txt.setText(getContext().getString(R.string.peso_str) + skuModel.getPricelow());
                    } else {
                        goods_oldprice_txt.setVisibility(View.GONE);
                        goods_price_txt.setText(getContext().getString(R.string.peso_str) + skuModel.getPrice());
                    }
                    // The goods model's pricelow is overwritten with the SKU price so the
                    // TextWatcher's total uses the SKU price from now on.
                    mGoodsModel.setPricelow(skuModel.getPrice());
                    int currentNum = 0;
                    // An empty quantity field yields a total of 0.
                    if (!goods_num.getText().toString().equals("")) {
                        currentNum = Integer.parseInt(goods_num.getText().toString());
                    }
                    double price = Double.parseDouble(mGoodsModel.getPricelow());
                    double price1 = price * currentNum;
                    total_price.setText(getContext().getString(R.string.peso_str) + Tools.formatFloatNumber(price1));
                    // The SKU picture is used when present, otherwise the goods picture.
                    if (skuModel.getSkupic() != null && !skuModel.getSkupic().equals("")) {
                        Picasso.with(context).load(skuModel.getSkupic()).error(R.drawable.goods_shop_list_default_img)
                                .placeholder(R.drawable.goods_shop_list_default_img).into(goods_img);
                    } else {
                        Picasso.with(context).load(mGoodsModel.getGoodspics()).error(R.drawable.goods_shop_list_default_img)
                                .placeholder(R.drawable.goods_shop_list_default_img).into(goods_img);
                    }
                } else {
                    isCanBuy = false;
                    goto_pay.setText("库存不足,无法购买");
                    goto_pay.setEnabled(false);
                    goto_pay.setBackgroundResource(R.drawable.no_buy);
                }
            }
        });
        getGoodsSkuByVkey.execute(goodsKey, vkeys);
    }


    /**
     * Same ordered vkey list as getSkuByScaleInfo but without names or a SKU request; empty when
     * nothing is chosen.
     */
    private String getCheckedSKUStr() {
        StringBuffer buffer = new StringBuffer();
        for (Entry<Integer, Map<String, String>> entry : checkedVkeyForPkey.entrySet()) {
            Map<String, String> pvKeyMap = entry.getValue();
            for (Entry<String, String> entry1 : pvKeyMap.entrySet()) {
                String vKey = entry1.getValue();
                buffer.append(vKey + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * One listener per checkbox, carrying its spec key, value key and orderFlag; together they
     * keep one checked box per spec.
     */
    private class VCheckListener implements CompoundButton.OnCheckedChangeListener {
        private String pkey;
        private String vKey;
        private int orderFalg;

        public VCheckListener(String pkey, String vKey, int orderFalg) {
            this.orderFalg = orderFalg;
            this.pkey = pkey;
            this.vKey = vKey;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            final CheckBox currentBox = (CheckBox) arg0;
            if (arg1) {
                Map<String, String> pvKeyMap = new HashMap<>();
                // Unchecking the previous box runs its own listener synchronously with false,
                // which removes this spec's entries and clears mSkuModel before the new choice is
                // stored below.
                if (checkedBoxMapForKey.containsKey(pkey)) {
                    (checkedBoxMapForKey.get(pkey)).setChecked(false);
                    checkedBoxMapForKey.put(pkey, currentBox);
                    pvKeyMap.put(pkey, vKey);
                    checkedVkeyForPkey.put((orderFalg), pvKeyMap);
                } else {
                    checkedBoxMapForKey.put(pkey, currentBox);
                    pvKeyMap.put(pkey, vKey);
                    checkedVkeyForPkey.put((orderFalg), pvKeyMap);
                }
                // When the number of chosen specs equals the spec count, the full combination is
                // sent for SKU lookup. Example: two specs with orderFlags 1 and 2, one value
                // chosen in each gives size 2 == 2.
                if (scaleModels != null && checkedVkeyForPkey.size() == scaleModels.size()) {//用户已经选择了所有的规格类型
                    getSkuByScaleInfo(mGoodsModel.getGoodskey());
                }
            } else {
                // Unchecking the chosen box removes the spec's choice and drops the resolved SKU,
                // so buy() will ask for it again.
                if (checkedBoxMapForKey.containsKey(pkey)) {
                    checkedBoxMapForKey.remove(pkey);
                    checkedVkeyForPkey.remove((orderFalg));
                    mSkuModel = null;
                }
            }
            // Every check change, on or off, refetches selectability for the current partial
            // selection.
            getSku(mGoodsModel.getGoodskey(), getCheckedSKUStr());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_img:
                dismiss();
                break;
            case R.id.num_down_img:
                // Quantity can only change once every spec is chosen; otherwise the toast names
                // the first spec, in list order, whose orderFlag has no choice.
                if (scaleModels == null || checkedVkeyForPkey.size() != scaleModels.size()) {
                    for (int i = 0; scaleModels != null && i < scaleModels.size(); i++) {
                        String pKey = scaleModels.get(i).getOrderFlag();
                        if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
                            Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
                            break;
                        }
                    }

                } else {
                    if (!goods_num.getText().toString().equals("")) {
                        goodsNum = Integer.parseInt(goods_num.getText().toString());
                        // The count never goes below 1; setText then triggers the watcher, which
                        // updates the total.
                        if (goodsNum > 1) {
                            goodsNum--;
                        } else {
                            Tools.showToast(context, "购买数量不能小于1");
                        }
                        goods_num.setText(String.valueOf(goodsNum));
                    }
                }
                break;
            case R.id.num_up_img:
                if (scaleModels == null || checkedVkeyForPkey.size() != scaleModels.size()) {
                    for (int i = 0; scaleModels != null && i < scaleModels.size(); i++) {
                        String pKey = scaleModels.get(i).getOrderFlag();
                        if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
                            Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
                            break;
                        }
                    }

                } else {
                    if (!goods_num.getText().toString().equals("")) {
                        // A null, "" or "null" limit is treated as -1, meaning unlimited.
                        String limitCount = mGoodsModel.getLimitcount();
                        if (limitCount == null || limitCount.equals("") || limitCount.equals("null")) {
                            limitCount = "-1";
                        }
                        goodsNum = Integer.parseInt(goods_num.getText().toString());
                        // At or above the limit the count stays unchanged. Example: limit "3" with
                        // field "3" shows the toast and keeps 3.
                        if (Integer.parseInt(limitCount) != -1 && goodsNum >= Integer.parseInt(limitCount)) {
                            Tools.showToast(context, "抱歉,本商品每次最多购买" + limitCount + "件");
                            break;
                        } else {
                            goodsNum++;
                            goods_num.setText(String.valueOf(goodsNum));
                        }

                    } else {
                        // An empty field is reset to 1 rather than incremented.
                        goods_num.setText("1");
                    }
                }
                break;
            case R.id.goto_pay:
                checkLimit();
                break;
        }
    }


    /**
     * Checks the per-account purchase limit on the server before buy() runs; the request covers
     * only this one goods key and quantity.
     */
    private void checkLimit() {
        GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
        String buyNum = goods_num.getText().toString();
        // The quantity must be a positive number; empty or 0 only shows a toast.
        if (buyNum != null && !buyNum.equals("") && Integer.parseInt(buyNum) > 0) {
            goodsInfoModel.setGoodsNum(Integer.parseInt(buyNum));
            goodsInfoModel.setGoodsKey(mGoodsModel.getGoodskey());
            ArrayList<GoodsInfoModel> goodsInfoModels = new ArrayList<>();
            goodsInfoModels.add(goodsInfoModel);
            // The loading dialog is shown only for a complete selection; with specs missing the
            // request still runs and buy() then prompts for them.
            if (scaleModels == null || checkedVkeyForPkey.size() != scaleModels.size()) {
                loadingDialog.dismiss();
            } else {
                loadingDialog.show();
            }
            QueryGoodsLimitAsyncTask mQueryGoodsLimitAsyncTask = new QueryGoodsLimitAsyncTask(goodsInfoModels);
            mQueryGoodsLimitAsyncTask.setCheckLimitListener(new QueryGoodsLimitAsyncTask.CheckLimitListener() {
                @Override
                public void checkLimitResult(List<LimitResultModel> result) {
                    if (result != null) {
                        // Only the first result is read; a negative residue means the account
                        // would exceed its allowance.
                        if (result.get(0).getResidue() >= 0) {
                            buy();
                        } else {
                            loadingDialog.dismiss();
                            Tools.showToast(context, "该账号超过购买数量");
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
            mQueryGoodsLimitAsyncTask.execute((Void) null);
        } else {
            Tools.showToast(context, "请选择需要购买的数量");
        }
    }


    /**
     * Checks the resolved SKU, its stock and the quantity, then hands off to addToCart; without a
     * SKU it prompts for missing specs or starts the SKU lookup.
     */
    private void buy() {
        if (mSkuModel != null) {
            if (isCanBuy) {
                String buyNum = goods_num.getText().toString();
                if (buyNum != null && !buyNum.equals("")) {
                    long stocknumber = 0;
                    try {
                        // If stock cannot be parsed it stays 0, so any positive quantity fails the
                        // comparison below and the over-stock toast follows.
                        stocknumber = Long.parseLong(mSkuModel.getStocknumber());
                    } catch (Exception e) {
                        Tools.showToast(context, "库存异常，请联系客服");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    try {
                        if (Long.parseLong(buyNum) <= stocknumber) {

                            String picUrl = "";
                            // A "null" string counts as no SKU picture; the goods picture is the
                            // fallback and an empty URL the last resort.
                            if (mSkuModel.getSkupic() != null && !mSkuModel.getSkupic().equals("") && !mSkuModel.getSkupic().equals("null")) {
                                picUrl = mSkuModel.getSkupic();
                            } else if (mGoodsModel.getGoodspics() != null) {
                                picUrl = mGoodsModel.getGoodspics();
                            }
                            addToCart(mSkuModel.getSkuKey(), mSkuModel.getPrice(), picUrl);
                        } else {
                            Tools.showToast(context, "购买的数量超过库存量，请重新选择");
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Tools.showToast(context, "购买的数量异常，请重新输入");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                    // Reached after every outcome of the stock comparison, so the dialog closes
                    // whether or not the add was started.
                    dismiss();
                } else {
                    Tools.showToast(context, "请选择需要购买的数量");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        } else {
            if (scaleModels != null) {
                if (checkedVkeyForPkey.size() != scaleModels.size()) {
                    for (int i = 0; i < scaleModels.size(); i++) {
                        String pKey = scaleModels.get(i).getOrderFlag();
                        if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
                            Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
                            return;
                        }
                    }
                } else {
                    // All specs are chosen but no SKU is resolved yet, so the lookup is started;
                    // the user must confirm again once it returns.
                    getSkuByScaleInfo(mGoodsModel.getGoodskey());
                }
            } else {
                Tools.showToast(context, "请选择商品属性");
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void addToCart(String skukey, String skuPrice, String skuPic) {
        // The count is read again from the field, which buy() has already checked is not empty.
        goodsNum = Integer.parseInt(goods_num.getText().toString());
        final GoodsModel2 gmn = new GoodsModel2();
        gmn.setGoodskey(mGoodsModel.getGoodskey());
        gmn.setGoodsname(mGoodsModel.getGoodsname());
        gmn.setShopkey(shopKey);
        gmn.setShopname(shopName);
        // The SKU key, price and picture come from the resolved SKU; the GoodsModel2 carries only
        // the goods and shop identity.
        AddToCartAsyncTask addToCartAsyncTask = new AddToCartAsyncTask(context, gmn, goodsNum, skukey, skuPrice, skuPic);///创建异步对象
        addToCartAsyncTask.setAddCartListener(new AddToCartAsyncTask.AddCartListener() {
            @Override
            public void addCartResult(String resultCode) {
                // Result code "0" means success; the Handler gets message 0 and the listener the
                // list position and quantity, both only when a Handler was supplied, and the
                // listener must then have been set.
                if (resultCode != null && resultCode.equals("0")) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                        addCartDialogListener.addCartDialogResult(pos, goodsNum);
                    }
                    Tools.showToast(context, "商品已加入到购物车");
                }
                // The loading dialog is dismissed on success and failure alike.
                loadingDialog.dismiss();
            }
        });
        addToCartAsyncTask.execute((Void) null);//执行异步任务
    }

    public AddCartDialogListener getAddCartDialogListener() {
        return addCartDialogListener;
    }

    public void setAddCartDialogListener(AddCartDialogListener addCartDialogListener) {
        this.addCartDialogListener = addCartDialogListener;
    }

    /**
     * Callback for hosts that need the list position and quantity after an item is added.
     */
    public interface AddCartDialogListener {
        public void addCartDialogResult(int pos, int goodsNum);
    }
}
