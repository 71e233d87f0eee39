/*
 * Lets the shopper pick one value for each specification group of a product, set a quantity, and
 * then either order at once or add the item to the cart, depending on flag. Ticking a value
 * records it in checkedVkeyForPkey, unticks the group's previous value, and asks the server which
 * values stay available (getSku, then initScaleStatus). Once every group has a value, the matching
 * SKU is fetched (getSkuByScaleInfo); its price, stock and picture then drive the labels and the
 * pay button. Pressing pay first checks the minimum order amount through isFull, then the
 * per-account limit (checkLimit), and finally buy() routes to buyNow or addToCart. Callers use the
 * four-argument constructor and then call setFlag and setScaleModel before the dialog is used,
 * because the handlers read scaleModels and the view fields.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailNew3;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel2;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsVModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ScaleModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsScaleAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsSkuByVkey;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderSureActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.model.LimitResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.SkuModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.AddToCartAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetReadyOrderInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.QueryGoodsLimitAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.GoodsInfoModel;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class BuySelectionPopup extends Dialog implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater mInflater;
	private View view;

	private ImageView goodsImg;
	private TextView goodsName;
	private TextView goodsPrice1;
	private TextView goodsOldPrice1;
	private TextView stockNumber;
	private ImageView numUpBtn, numDownBtn;
	private EditText num;

	private ImageView closeImg; //关闭按钮
	
	private GoodsModel2 goodsModel;
	private TextView totalPriceTxt; //总金额
	private Button gotoPayBtn;

	// One ScaleModel per specification group. Every non-null getSku response replaces it, and its
	// size is compared with checkedVkeyForPkey to tell whether every group has a selection.
	private ArrayList<ScaleModel> scaleModels;
	// Assigned only in the getSkuByScaleInfo callback, even when the server reports a failure, and
	// set back to null when a value is unticked; buy() fetches it while it is null.
	private SkuModel skuModel;
	// Groups order items by shop key for the ready-order request; recreated by
	// initView(GoodsModel2) and cleared before each request.
	private Map<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsMap;
	private LinearLayout goodsScaleBaseLayout;

	private Handler mHandler;
	private Dialog loadingDialog;
	private NewCustomDialog noticeDialog; 
	
	// Filled by initScaleView, keyed by pkey and then vkey; getSkuByScaleInfo reads it to turn a
	// chosen vkey back into its display name.
	private Map<String, Map<String, GoodsVModel>> goodsVModelByVkeyAndPKey = new HashMap<String, Map<String,GoodsVModel>>(); //包含所有的vmodel  以及vmodel 所属的 pkey
	// Holds at most one ticked box per pkey, so ticking a new value can find and untick the old
	// one.
	private Map<String, CheckBox> checkedBoxMapForKey = new HashMap<String, CheckBox>(); //选择选项的时候 包含 pkey  ，checkbox
	// Built as pname:vname pairs by getSkuByScaleInfo and sent by buyNow as the item's
	// specification.
	private StringBuffer checkSkuStr; //已选skuModel字符串 
	private Map<String, ScaleModel> scaleModelMap = new HashMap<String, ScaleModel>(); //包含所有的ScaleModel 以及 pkey
	
	
	// Cleared when the fetched SKU has a stock of "0" or the SKU request fails; while it is false,
	// buy() does nothing.
	private boolean isCanBuy = true;
	// Keyed by each group's numeric order flag and kept in ascending order by the TreeMap built in
	// the constructor, so strings built from it list the groups in that order. Each value map
	// holds a single pkey-to-vkey pair.
	private Map<Integer, Map<String, String>> checkedVkeyForPkey; //pkey,vkey
	// Keeps the first checkbox created for each vkey, so initScaleStatus can enable or disable it
	// when availability changes.
	private Map<String, CheckBox> vkeyCheckBoxMap = new HashMap<String, CheckBox>(); //vkey,checkbox
	
	// Parsed from the goods model in the constructor; initView(GoodsModel2) resets it to 0 unless
	// flag is 1, and any value above 0 makes setGoToPayBtn compare the total against the starting
	// price.
	private double startPrice = 0.0; //起送价
	// True when no minimum applies or the total reaches it. Decides whether the pay button runs
	// the limit check or adds to the cart and sends the shopper back to the shop.
	private boolean isFull = true;
	
	/**
	 * 1：立即购买
	 * 2：加入购物车
	 */
	private int flag; 
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	

	// Stores the groups, fills the dialog from goodsModel and builds the option rows. setFlag must
	// be called first, because initView reads the flag to choose the minimum order amount.
	public void setScaleModel(ArrayList<ScaleModel> scaleModels, ArrayList<GoodsVModel> skuKeyModels) {
		this.scaleModels = scaleModels;
		initView(this.goodsModel);
		initScale();
	}


	// Inflates no layout and sets no goods or handler, so every view and model field stays null on
	// an instance built this way.
	public BuySelectionPopup(Context context, int theme) {
		super(context, theme);
	}

	@SuppressLint("InflateParams")
	public BuySelectionPopup(final Context context, int theme, GoodsModel2 goodsModel, Handler mHandler) {
		super(context, theme);
		
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.goodsModel = goodsModel;
		this.mHandler = mHandler;
		loadingDialog = Common.LoadingDialog(context);
		// Ascending integer order, the same as Integer's natural ordering.
		checkedVkeyForPkey = new TreeMap<Integer, Map<String,String>>(new Comparator<Integer>() {

			@Override
			public int compare(Integer arg0, Integer arg1) {
				return arg0.compareTo(arg1);
			}
		});
		mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.shopping_pay_dialog, null);
        setContentView(view);
        // The starting price must be numeric text here, or parseDouble throws.
        startPrice = Double.parseDouble(goodsModel.getStartingprice());
        
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参  数值
        // Makes the dialog 90 percent of the screen width; for example, a 1080-pixel-wide display
        // gives 972.
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);
        
        initView();
	}
	
	// Looks up the fixed views and sends button clicks to onClick; it must run before
	// initView(GoodsModel2), which writes to these views.
	private void initView(){
		num = (EditText) view.findViewById(R.id.goods_num);
		goodsImg = (ImageView) view.findViewById(R.id.goods_img);
		
		numUpBtn = (ImageView) view.findViewById(R.id.num_up_img);
		numUpBtn.setOnClickListener(this);
		numDownBtn = (ImageView) view.findViewById(R.id.num_down_img);
		numDownBtn.setOnClickListener(this);
		closeImg = (ImageView) view.findViewById(R.id.close_img);
		closeImg.setOnClickListener(this);
		gotoPayBtn = (Button) view.findViewById(R.id.goto_pay);
		gotoPayBtn.setOnClickListener(this);
		stockNumber = (TextView) view.findViewById(R.id.stock_number);
		goodsName = (TextView) view.findViewById(R.id.goods_name);
		goodsPrice1 = (TextView) view.findViewById(R.id.goods_price);
		goodsOldPrice1 = (TextView) view.findViewById(R.id.goods_old_price);
		goodsOldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG   |   Paint.ANTI_ALIAS_FLAG);//文字中间加横线
		totalPriceTxt = (TextView) view.findViewById(R.id.total_price);
	}
	
	/**
	 * 用goodsModel 填充对话框内容
	 * @param goodsModel
	 */
	public void initView(GoodsModel2 goodsModel){
		// A fresh map on each call, so order items left from an earlier fill are dropped.
		shoppingCartGoodsMap = new HashMap<String, ArrayList<ShoppingCartGoodsModel>>();
		// The starting price applies only to buy now (flag 1). For add to cart, it is 0, so there
		// is never a minimum. setFlag must be called before this method for that to take effect,
		// and the price is set before setDataBySkuModel sets the button from it.
		if (getFlag() == 1) {
			startPrice = Double.parseDouble(goodsModel.getStartingprice());
		}else{
			startPrice = 0.0;
		}
		// With no SKU yet, this shows the goods price and a zero total. The setGoToPayBtn call
		// inside it reads scaleModels, which must already be set.
		setDataBySkuModel();
		
		// Looked up here rather than in initView(), so initScale only works after this method has
		// run.
		goodsScaleBaseLayout = (LinearLayout) view.findViewById(R.id.goods_scale_base_layout);
		//加载图片
		String picUrl = goodsModel.getGoodspics();
		Picasso.with(context).load(picUrl).
		error(R.drawable.goods_shop_list_default_img).placeholder(R.drawable.goods_shop_list_default_img)
		.into(goodsImg);
		//加载名称
		goodsName.setText(goodsModel.getGoodsname());
		//计算总价
		totalPriceTxt.setText(context.getString(R.string.peso_str) + "0.00");
		// Set before the watcher below is attached, so on the first call this value does not
		// trigger a recalculation.
		num.setText("1");
		//当购买数量变化的时候，应该取出规格，计算售价
		num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// An empty field counts as 0 and gives a zero total; other non-numeric text would
				// make parseInt throw. The initScale call below only builds rows when none exist.
				int currentNum = 0;
				if (!num.getText().toString().equals("")) {
					currentNum = Integer.parseInt(num.getText().toString());
				}
				//初始化规格按钮
				initScale();
				// Example: a SKU price of "12.5" and a quantity of 3 give 37.5, shown in both the
				// total label and the pay button.
				if (skuModel != null) {
					double price = Double.parseDouble(skuModel.getPrice());
					double price1 = price * currentNum;
					totalPriceTxt.setText(context.getString(R.string.peso_str) + Tools.formatFloatNumber(price1));
					//设置立即购买按钮显示的金额
					if (!gotoPayBtn.getText().toString().contains("库存不足")) {
						
						// Skipped while the button shows the out-of-stock text, because
						// setGoToPayBtn would re-enable the button that the SKU callback disabled.
						setGoToPayBtn(Tools.formatFloatNumber(price1));
					}
				}else{
					// With no SKU, the button is judged against a zero total, so a minimum of 100
					// shows 100 still to go.
					setGoToPayBtn("0");
					totalPriceTxt.setText(context.getString(R.string.peso_str) + "0.00");
				}
			}
		});
		// Shows the goods-level stock until a SKU response replaces it with that SKU's stock.
		stockNumber.setText("剩余库存:" + goodsModel.getStocknum());
	}
	
	// Fills the price labels from the goods model while no SKU is known, and from the SKU once one
	// has been fetched.
	private void setDataBySkuModel() {
		if (skuModel == null) { //如果没有sku  则 用goodsModel来填充数据
			//计算总价
			setGoToPayBtn("0");
			totalPriceTxt.setText(context.getString(R.string.peso_str) + "0.00");
			boolean isShowActFlag = true;
			// Never set to true, so in this branch the struck-through old price stays hidden in
			// every case.
			boolean isShowOld = false;
			goodsOldPrice1.setVisibility(View.GONE); 
			String price = goodsModel.getActivityprice();
			String oldPrice = goodsModel.getPrice();
			// Equal activity and normal prices mean there is no promotion, so the activity prefix
			// is left off.
			if (price.equals(oldPrice)) { //不是活动礼价
				goodsOldPrice1.setVisibility(View.GONE); 
				isShowActFlag = false;
			}else {
				if (isShowOld) {
					goodsOldPrice1.setVisibility(View.VISIBLE); 
					goodsOldPrice1.setText(oldPrice);
				}else {
					goodsOldPrice1.setVisibility(View.GONE); 
				}
			}
			
			//含有，号，说明是多规格商品
			if (price.contains(",")) {
				// A comma-separated price is a low,high range. "10,20" shows as the currency
				// string followed by "10 - 20", while "10,10" collapses to a single "10".
				String[] priceStrs = price.split(",");
				if (priceStrs[0].equals(priceStrs[1])) {
					if (isShowActFlag) {
						goodsPrice1.setText("活动价:" + context.getString(R.string.peso_str) + priceStrs[0]);
					}else{
						goodsPrice1.setText(context.getString(R.string.peso_str) + priceStrs[0]);
					}
				}else{
					if (isShowActFlag) {
						goodsPrice1.setText("活动价:" + context.getString(R.string.peso_str) + priceStrs[0] + " - " + priceStrs[1]);
					}else{
						goodsPrice1.setText(context.getString(R.string.peso_str) + priceStrs[0] + " - " + priceStrs[1]);
					}
				}
			}else{
				if (isShowActFlag) {
					goodsPrice1.setText("活动价:" + context.getString(R.string.peso_str) + price);
				}else{
					goodsPrice1.setText(context.getString(R.string.peso_str) + price);
				}
			}
		}else { 
			// The SKU has a promotion when pricelow differs from price, and pricelow then goes
			// into the struck-through label. INVISIBLE, unlike GONE, keeps the label's space in
			// the layout.
			goodsOldPrice1.setVisibility(View.VISIBLE); //显示划线表
			if (!skuModel.getPricelow().equals(skuModel.getPrice())) { //由于是活动礼价
				goodsPrice1.setText("活动价:" + context.getString(R.string.peso_str) + skuModel.getPrice());
				goodsOldPrice1.setVisibility(View.VISIBLE); 
				goodsOldPrice1.setText(context.getString(R.string.peso_str) + skuModel.getPricelow());
			}else {
				goodsOldPrice1.setVisibility(View.INVISIBLE); 
				goodsPrice1.setText(context.getString(R.string.peso_str) + skuModel.getPrice());
			}
		}
	}
	
	
	// Builds one row per group only while the layout is empty, so repeated calls from the quantity
	// watcher add nothing. Each row restores the value already ticked for its group's order flag.
	// With no groups loaded, it only shows a toast.
	public void initScale() {
		if (goodsScaleBaseLayout.getChildCount() == 0) {
			if (scaleModels != null) {
				for (int i = 0; i < scaleModels.size(); i++) {
					View view = mInflater.inflate(R.layout.goods_scale_layout, null);
					Map<String, String> checkedVkeys = new HashMap<>();
					// The order flag must be numeric text; it is the key shared with
					// checkedVkeyForPkey and VCheckListener.
					int orderflag = Integer.parseInt(scaleModels.get(i).getOrderFlag());
					if(checkedVkeyForPkey.containsKey(orderflag)) {
						checkedVkeys = checkedVkeyForPkey.get(orderflag);
					}
					initScaleView(view, scaleModels.get(i), null, checkedVkeys);
					goodsScaleBaseLayout.addView(view);
				}
			}else {
				Tools.showToast(context, "正在获取商品规格属性");
			}
		} 
	}
	
	
	//用于点击某规格按钮的时候  修改另外不可选的伪规格商品
	public void initScaleStatus() {
		// vkeyCheckBoxMap is created with the field, so this test always passes. Only vkeys that
		// already have a checkbox are updated; values that appear only in the latest scaleModels
		// are not added.
		if (vkeyCheckBoxMap != null) {
			if (scaleModels != null) {
				for (int i = 0; i < scaleModels.size(); i++) {
					ArrayList<GoodsVModel> vModels = scaleModels.get(i).getGoodsVModels();
					for (int j = 0; j < vModels.size(); j++) {
						GoodsVModel vmodel = vModels.get(j);
						String vkey = vmodel.getvKey();
						if (vkeyCheckBoxMap.containsKey(vkey)) {
							CheckBox checkBox = vkeyCheckBoxMap.get(vkey);
							// An isshow of "0" marks a value the server still allows with the
							// current selection.
							if (vmodel.getIsshow().equals("0")) {  //可用可以点击
								checkBox.setEnabled(true);
								checkBox.setBackgroundResource(R.drawable.guige_check_bg);
							}else{//不可能用不能点击
								checkBox.setEnabled(false);
								checkBox.setBackgroundResource(R.drawable.noclick);
							}
						}
					}
				}
			}else{
				Tools.showToast(context, "正在获取商品规格属性");
			}
		} 
	}
	
	// Fills one group row: a label plus one checkbox per value in a FlowLayout, all sharing one
	// LayoutParams with 5 dp side margins. It also registers the group in goodsVModelByVkeyAndPKey
	// and scaleModelMap. In those maps, and in vkeyCheckBoxMap, the first entry for a key is kept.
	private void initScaleView(View v, ScaleModel scaleModel, GoodsVModel defaultSkuModel, Map<String, String> checkedVkeys) {
		Map<String, GoodsVModel> goodVModelsMap = new HashMap<String, GoodsVModel>();
		ArrayList<GoodsVModel> vModels = scaleModel.getGoodsVModels();
		TextView pName = (TextView) v.findViewById(R.id.goods_pname);
		pName.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
		FlowLayout goods_vname_layout = (FlowLayout) v.findViewById(R.id.goods_vname_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(Tools.dip2px(context, 5), 0, Tools.dip2px(context, 5), 0);
		String pKey = scaleModel.getPkey();
			
		pName.setText(scaleModel.getPname() + ":");
		// The per-group map is stored while still empty and filled by reference in the loop below.
		if (!goodsVModelByVkeyAndPKey.containsKey(scaleModel.getPkey())) {
				
			goodsVModelByVkeyAndPKey.put(scaleModel.getPkey(), goodVModelsMap);
		}
		if (!scaleModelMap.containsKey(scaleModel.getPkey())) {
			
			scaleModelMap.put(scaleModel.getPkey(), scaleModel);
		}
		
		for (int i = 0; i < vModels.size(); i++) {
			GoodsVModel goodsVModel = vModels.get(i);
			View checkView = mInflater.inflate(R.layout.guige_checkbox, null);
			final CheckBox checkBox = (CheckBox) checkView.findViewById(R.id.guige_check);
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setText(goodsVModel.getvName());
			checkBox.setTag(goodsVModel);
			
			if (goodsVModel.getIsshow().equals("0")) {
				checkBox.setEnabled(true);
				checkBox.setBackgroundResource(R.drawable.guige_check_bg);
			}else {//不可能用不能点击
				checkBox.setEnabled(false);
				checkBox.setBackgroundResource(R.drawable.noclick);
			}
			
			//将vmodel 存到 规格选择器中
			if (!goodVModelsMap.containsKey(goodsVModel.getvKey())) {
				goodVModelsMap.put(goodsVModel.getvKey(), goodsVModel);
			}
			
			//判断哪个默认是选中状态
			if (checkedVkeys != null) {
				// checkedVkeys holds the saved pkey-to-vkey pair for this group; a box is ticked
				// when its vkey matches the saved value.
				Iterator iter1 = checkedVkeys.entrySet().iterator();
				String vKey = "";
				while (iter1.hasNext()) {
					Map.Entry entry = (Map.Entry) iter1.next();
					vKey = (String) entry.getValue();
					if (goodsVModel.getvKey().equals(vKey)) {
						checkBox.setChecked(true);
					}
				}
			}
				
			// Attached only after any saved tick is restored, so restoring does not fire
			// VCheckListener or send requests. The order flag is parsed again and must be numeric.
			checkBox.setOnCheckedChangeListener(new VCheckListener(pKey, goodsVModel.getvKey(), Integer.parseInt(scaleModel.getOrderFlag())));
			if (!vkeyCheckBoxMap.containsKey(goodsVModel.getvKey())) {
				vkeyCheckBoxMap.put(goodsVModel.getvKey(), checkBox);
			}
			checkView.setLayoutParams(lp);
			goods_vname_layout.addView(checkView);
		}
		
	}
	// Both quantity buttons and the pay button read scaleModels.size(), so setScaleModel must have
	// run before any of them is pressed.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.num_down_img: //递减
			// Until every group has a value, this only shows a toast naming the first unselected
			// group in list order. For example, with groups flagged 1 and 2 and only group 1
			// chosen, it names group 2.
			if (checkedVkeyForPkey.size() != scaleModels.size()) {
				for (int i = 0; i < scaleModels.size(); i++) {
					String pKey = scaleModels.get(i).getOrderFlag();
					if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
						Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
						break;
					}
				}
				
			} else {
				if (!num.getText().toString().equals("")) {
					int currentNum = Integer.parseInt(num.getText().toString());
					// The quantity never drops below 1. At 1 the same text is set again, which
					// still reruns the watcher's total calculation.
					if (currentNum <= 1) {
						num.setText(String.valueOf(currentNum));
					}else{
						num.setText(String.valueOf(currentNum - 1));
					}
				}
			}
			break;
		case R.id.num_up_img: //递增
			if (checkedVkeyForPkey.size() != scaleModels.size()) {
				for (int i = 0; i < scaleModels.size(); i++) {
					String pKey = scaleModels.get(i).getOrderFlag();
					if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
						Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
						break;
					}
				}
			} else {
				// An empty field jumps straight to 1.
				if (!num.getText().toString().equals("")) {
						String limitCount = goodsModel.getLimitnum();
						// A missing limit, an empty string or the text "null" all become -1,
						// meaning no limit.
						if (limitCount == null || limitCount.equals("") || limitCount.equals("null")) {
							limitCount = "-1"; //表示不限购
						}
						int currentNum = Integer.parseInt(num.getText().toString());
						if (Integer.parseInt(limitCount) != -1) {
							
							// With a limit of 5, a quantity of 4 becomes 5, and the next press at
							// 5 only shows the toast.
							if (currentNum >= Integer.parseInt(limitCount)) { //如果已选择的数量大于已购买数量
								Tools.showToast(context, "抱歉,本商品每次最多购买" + limitCount +"件");
							}else {
								num.setText(String.valueOf(Integer.parseInt(num.getText().toString()) + 1));
							}
						}else{
							num.setText(String.valueOf(Integer.parseInt(num.getText().toString()) + 1));
						}
					
				} else {
					num.setText("1");
				}
			}
			break;
		case R.id.goto_pay: //结算
			// isFull is true when the total meets the minimum or no minimum applies, so the order
			// goes through the account limit check. Otherwise the item goes into the cart and the
			// shop page opens so more goods can be added.
			if (isFull) {
				checkLimit();
			}else {
				if (checkedVkeyForPkey.size() != scaleModels.size()) {
					for (int i = 0; i < scaleModels.size(); i++) {
						String pKey = scaleModels.get(i).getOrderFlag();
						if (!checkedVkeyForPkey.containsKey(Integer.parseInt(pKey))) {
							Tools.showToast(context, "请选择" + scaleModels.get(i).getPname());
							break;
						}
					}
				} else {
					if (skuModel != null && skuModel.getSkuKey() != null) {
						// The cart request runs in the background while the shop activity starts
						// at once, without waiting for the result.
						addToCart(skuModel.getSkuKey(), skuModel.getPrice());
						//跳转到店铺列表
						Intent shopIntent = new Intent(context, ShopDetailNew3.class);
						shopIntent.putExtra("shopKey", goodsModel.getShopkey());
						context.startActivity(shopIntent);
					}else {
						Tools.showToast(context, "购物车加入失败");
					}
				}
			}
			break;
		case R.id.close_img: //关闭对话框
			
			dismiss();
			break;
		default:
			break;
		}
	}
	
	// Runs only after the limit check passes. With a SKU, it checks the quantity against the SKU
	// stock and dispatches on flag. Without one, it checks that every group has a value and
	// fetches the SKU; the shopper must then press pay again.
	private void buy(){
		//立即购买
		if (skuModel != null) { //已经从服务器获取到sku商品
			// Nothing happens here while the SKU is out of stock or its request failed.
			if (isCanBuy) {
				String buyNum = num.getText().toString();
				if (buyNum != null && !buyNum.equals("")) {
					long stocknumber = 0;
					try { //验证库存是否可用
						// If the stock text is not a number, stocknumber stays 0, so any positive
						// quantity takes the over-stock branch below.
						stocknumber = Long.parseLong(skuModel.getStocknumber());
					} catch (Exception e) {
						Tools.showToast(context, "库存异常，请联系客服");
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						e.printStackTrace();
					}
					try {
						// Example: a quantity of "3" with stock 2 shows the over-stock toast; with
						// stock 3 the order goes ahead.
						if (Long.parseLong(buyNum) <= stocknumber) {
							//打开订单确认页面
							switch (getFlag()) {
							case 1: //立即购买
								buyNow(skuModel.getSkuKey(),skuModel.getPrice(), skuModel.getSkupic());
								break;
							case 2: //加入购物车
								addToCart(skuModel.getSkuKey(), skuModel.getPrice());
								break;
							default:
								break;
							}
						}else {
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
					// Runs after every branch above, failures included, so the popup closes
					// whatever the outcome. Callbacks started by buyNow or addToCart still run
					// afterwards.
					dismiss();
				}else{
					Tools.showToast(context , "请选择需要购买的数量");
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		}else { //返回到服务器端获取
			// getSkuByScaleInfo is asynchronous and does not call buy() again when it finishes.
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
					getSkuByScaleInfo(goodsModel.getGoodskey());
				}
			}else{
				Tools.showToast(context, "请选择商品属性");
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		 
	}
	
	/**
	 * 根据已选规格获取sku
	 */
	private void getSkuByScaleInfo(String goodsKey) {
		// Both strings are rebuilt from scratch on each call. Because checkedVkeyForPkey is a
		// TreeMap, groups come out in ascending order-flag order: flags 1 and 2 holding vkeys a
		// and b send "a,b," with a trailing comma, and checkSkuStr becomes, for example,
		// "Color:Red,Size:L,".
		checkSkuStr = null;
		checkSkuStr = new StringBuffer();
		StringBuffer buffer = new StringBuffer();
		Iterator iter = checkedVkeyForPkey.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Map<String, String> pvKeyMap = (Map<String, String>) entry.getValue();
			Iterator iter1 = pvKeyMap.entrySet().iterator();
			while (iter1.hasNext()) {
				Map.Entry entry1 = (Map.Entry) iter1.next();
				String pKey = (String) entry1.getKey();
				String vKey = (String) entry1.getValue();
				
				buffer.append(vKey + ",");
				
				//读取vname  pname
				ScaleModel scaleModel = scaleModelMap.get(pKey);
				String pname = "";
				String vname = "";
				// When no group is registered for the pkey, the pair is written with empty names,
				// giving ":,".
				if (scaleModel != null) { //不一定进行多规格选择 ，有时是无规格商品
					
					pname = scaleModel.getPname();
					Map<String, GoodsVModel> checkedMap = goodsVModelByVkeyAndPKey.get(pKey);
					if (checkedMap != null) {
						GoodsVModel checkedVModel = checkedMap.get(vKey);
						vname = checkedVModel.getvName();
					}
				}
				checkSkuStr.append(pname + ":" + vname + ",");
			}
		}
		GetGoodsSkuByVkey getGoodsSkuByVkey = new GetGoodsSkuByVkey(context);
		String vkeys = buffer.toString();
		// The response is stored even when its result code is not "0". skuModel then becomes
		// non-null, so buy() takes its SKU branch, where the isCanBuy flag cleared below stops it.
		getGoodsSkuByVkey.setGetSkuListener(new GetGoodsSkuByVkey.GetSkuListener() {
			
			@Override
			public void getSkuResult(SkuModel skuModel) {
				BuySelectionPopup.this.skuModel = skuModel;
				if (skuModel.getResultCode().equals("0")) { //请求非异常
					isCanBuy = true;
					stockNumber.setText("剩余库存:" + skuModel.getStocknumber());
					int currentNum = 0;
					if (!num.getText().toString().equals("")) {
						currentNum = Integer.parseInt(num.getText().toString());
					}
					
					//计算总价
					double price = Double.parseDouble(skuModel.getPrice());
					// Example: a price of "19.9" and a quantity of 2 give a total of 39.8.
					double price1 = price * currentNum;
					totalPriceTxt.setText(context.getString(R.string.peso_str) + Tools.formatFloatNumber(price1));
					if (!skuModel.getPricelow().equals(skuModel.getPrice())) {
						goodsPrice1.setText("活动价:" + context.getString(R.string.peso_str) + skuModel.getPrice());
						goodsOldPrice1.setVisibility(View.VISIBLE); 
						goodsOldPrice1.setText(context.getString(R.string.peso_str) + skuModel.getPricelow());
					}else {
						goodsOldPrice1.setVisibility(View.INVISIBLE); 
						goodsPrice1.setText(context.getString(R.string.peso_str) + skuModel.getPrice());
					}
					
				
					// A non-empty SKU picture replaces the goods picture; otherwise the goods
					// picture is loaded again.
					if (skuModel.getSkupic() != null && !skuModel.getSkupic().equals("")) {
						Picasso.with(context).load(skuModel.getSkupic()).
						error(R.drawable.goods_shop_list_default_img).placeholder(R.drawable.goods_shop_list_default_img)
						.into(goodsImg);
					}else{
						Picasso.with(context).load(goodsModel.getGoodspics()).
						error(R.drawable.goods_shop_list_default_img).placeholder(R.drawable.goods_shop_list_default_img)
						.into(goodsImg);
					}
					//判断库存是否可用
					if (skuModel.getStocknumber().equals("0")) {
						// A stock of exactly "0" disables the button and shows the out-of-stock
						// text, which the quantity watcher then leaves untouched.
						isCanBuy = false;
						gotoPayBtn.setText("库存不足,无法购买");
						gotoPayBtn.setEnabled(false);
						gotoPayBtn.setBackgroundResource(R.drawable.no_buy);
					}else {
						// setGoToPayBtn re-enables the button and may switch it to the
						// minimum-order message.
						setGoToPayBtn(Tools.formatFloatNumber(price1));
						isCanBuy = true;
						gotoPayBtn.setEnabled(true);
						gotoPayBtn.setBackgroundResource(R.drawable.login_btn_bg);
					}
				}else { //非异常提示 
					isCanBuy = false;
					gotoPayBtn.setText("库存不足,无法购买");
					gotoPayBtn.setEnabled(false);
					gotoPayBtn.setBackgroundResource(R.drawable.no_buy);
				}
			}
		});
		getGoodsSkuByVkey.execute(goodsKey, vkeys);
	}
	
	/**
	 * * 设置结账按钮上面的文字显示
	 * @param totalPrice String 类型的总数
	 */
	private void setGoToPayBtn(String totalPrice){
		// Always re-enables the button first, then sets isFull and the label. The subtraction uses
		// BigDecimal on the starting price text and totalPrice, both of which must be numeric: a
		// minimum of "100" and a total of "35.5" leave 64.5 to go, so isFull becomes false. While
		// a group is still unselected and a minimum applies, isFull is false even if the total
		// already exceeds the minimum.
		gotoPayBtn.setBackgroundResource(R.drawable.login_btn_bg);
		gotoPayBtn.setEnabled(true);
		if (checkedVkeyForPkey.size() != scaleModels.size()) {
			if (startPrice > 0) {
				BigDecimal b1 = new BigDecimal(goodsModel.getStartingprice());  
				BigDecimal b2 = new BigDecimal(totalPrice);
				double subtractValue = b1.subtract(b2).doubleValue();
				isFull = false;
				gotoPayBtn.setText("还差" + context.getString(R.string.peso_str) + subtractValue + "起送，去凑单");
			}else{
				isFull = true;
				gotoPayBtn.setText("确定");
			}
		} else {
			//判断价格是否超出起送价
			if (startPrice > 0) {
				BigDecimal b1 = new BigDecimal(goodsModel.getStartingprice());  
				BigDecimal b2 = new BigDecimal(totalPrice);
				double subtractValue = b1.subtract(b2).doubleValue();
				// A total exactly equal to the minimum leaves 0 and counts as reached.
				if (subtractValue > 0) { //小于起送价
					isFull = false;
					gotoPayBtn.setText("还差" + subtractValue + "比索起送，去凑单");
				}else{
					isFull = true;
					gotoPayBtn.setText("确定");
				}
				
			}else{ //无论多少都可以
				isFull = true;
				gotoPayBtn.setText("确定");
			}
		}
		
	}
	
	/**
	 * 立即购买执行之前
	 */
	private void buyNow(String skuKey, String skuPrice, String skuGoodsPic) {
		// Hides the loading dialog first, and sends nothing when the quantity is empty or "0".
		loadingDialog.dismiss();
		String goodsNum = num.getText().toString();
		if (goodsNum.equals("") || goodsNum.equals("0")) {
			return;
		}
		//1.提交订单到服务器
		goodsModel.setActivityprice(skuModel.getPrice());
		ArrayList<ShoppingCartGoodsModel> goodsList = new ArrayList<ShoppingCartGoodsModel>();
		ShoppingCartGoodsModel shoppingCartGoodsModel = new ShoppingCartGoodsModel();
		shoppingCartGoodsModel.setSkuKey(skuKey);
		shoppingCartGoodsModel.setGoodskey(goodsModel.getGoodskey());
		shoppingCartGoodsModel.setGoodsname(goodsModel.getGoodsname());
		shoppingCartGoodsModel.setGoodspice(goodsModel.getActivityprice());
		// The picture falls back from the SKU picture to the goods pictures and then to an empty
		// string; a SKU picture holding the text "null" counts as missing.
		if (skuGoodsPic != null && !skuGoodsPic.equals("") && !skuGoodsPic.equals("null")) {
			shoppingCartGoodsModel.setGoodspicurl(skuGoodsPic);
		}else if (goodsModel.getGoodspics() != null) {
			shoppingCartGoodsModel.setGoodspicurl(goodsModel.getGoodspics());
		}else{
			shoppingCartGoodsModel.setGoodspicurl("");
		}
		shoppingCartGoodsModel.setNum(goodsNum);
		shoppingCartGoodsModel.setOldPrice(goodsModel.getPrice());
		shoppingCartGoodsModel.setShopKey(goodsModel.getShopkey());
		shoppingCartGoodsModel.setShopName(goodsModel.getShopname());
		shoppingCartGoodsModel.setSkuPrice(skuPrice);
		// checkSkuStr is built by getSkuByScaleInfo, whose callback is the only place that assigns
		// a SKU, so it is set whenever buy() reaches this call.
		shoppingCartGoodsModel.setSpecification(checkSkuStr.toString());
		goodsList.add(shoppingCartGoodsModel);
		getReadyOrderInfo(goodsList);
	}
	
	/**
	 * 提交准备下单的商品到服务器
	 * @param goodsModels
	 */
	private void getReadyOrderInfo(final ArrayList<ShoppingCartGoodsModel> goodsModels){
		//1. 将list转化成map  shopKey 作为Map的key
		shoppingCartGoodsMap.clear(); //保证每次只加入当前商品   防止一进入商品加入压栈内存在同一键值的商品
		// Groups items by shop key and keeps their list order within each shop; buyNow passes one
		// item, so the map gets one key.
		for (int i = 0; i < goodsModels.size(); i++) {
			ShoppingCartGoodsModel shoppingCartGoodsModel = goodsModels.get(i);
			String shopKey = shoppingCartGoodsModel.getShopKey();
			if (!shoppingCartGoodsMap.containsKey(shopKey)) {
				ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = new ArrayList<ShoppingCartGoodsModel>();
				shoppingCartGoodsMap.put(shopKey, shoppingCartGoodsModels);
			}
			//末尾插入新增商品
			ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = shoppingCartGoodsMap.get(shopKey);
			shoppingCartGoodsModels.add(shoppingCartGoodsModel);
			
		}
		// 2.根据商品列表生成字符串
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.readyOrders);
		// The request body is an XML document built from the head model and the grouped items.
		String readyOrderRequestXml = XmlUtils.createReadyOrderXml(headModel, shoppingCartGoodsMap);
		// 3. 提交准备支付的商品列表到服务器商品
		GetReadyOrderInfoAsyncTask getReadyOrderInfoAsyncTask = new GetReadyOrderInfoAsyncTask(context, readyOrderRequestXml, true);
		getReadyOrderInfoAsyncTask.setGetOrderSureListener(new GetReadyOrderInfoAsyncTask.GetOrderSureListener() {
			
			@Override
			public void getOrderSureResult(OrderSureModel orderSureModel) {
				// On result code "0", the order confirmation screen opens with the server's order
				// model, the item list and order type 1. Any other code shows the server's
				// description. The popup is dismissed in every case.
				if (orderSureModel != null) {
					//如果获取订单成功
					if (orderSureModel.getResultcode().equals("0")) {
						//最后跳转到订单确认页面
						Intent itent = new Intent(context, ShoppingOrderSureActivity_NEW.class);
						itent.putExtra("orderSureModel", orderSureModel);
						itent.putExtra("goodsList", goodsModels);
						itent.putExtra("orderType", 1);
						context.startActivity(itent);
					}else {
						Tools.showToast(context, orderSureModel.getResultdesc());
					}
				}else{
					Tools.showToast(context, "商品信息获取失败，请重试");
				}
				dismiss();
			}
		});
		getReadyOrderInfoAsyncTask.execute();
	}
	
	/**
	 * 加入购物车
	 */
	private void addToCart(String skukey, String skuPrice) {
		// Reads skuModel for the picture, so a SKU must already have been fetched. The quantity
		// text must be an integer, or parseInt throws before any request is sent.
		String picUrl = "";
		if (skuModel.getSkupic() != null && !skuModel.getSkupic().equals("") && !skuModel.getSkupic().equals("null")) {
			picUrl = skuModel.getSkupic();
		}else if (goodsModel.getGoodspics() != null) {
			picUrl = goodsModel.getGoodspics();
		}
		String goodsNum = num.getText().toString();
		AddToCartAsyncTask addToCartAsyncTask = new AddToCartAsyncTask(context, goodsModel, Integer.parseInt(goodsNum), skukey, skuPrice, picUrl);
		addToCartAsyncTask.setAddCartListener(new AddToCartAsyncTask.AddCartListener() {
			
			@Override
			public void addCartResult(String resultCode) {
				if (resultCode != null && resultCode.equals("0")) {
					// Sends the empty message 3 to the handler given to the constructor. The popup
					// closes only on success, but the loading dialog is hidden either way.
					mHandler.sendEmptyMessage(3);
					dismiss();
				}
				loadingDialog.dismiss();
			}
		});
		addToCartAsyncTask.execute((Void) null);
	} 
	/**
	 * 控制checkbox   并且  动态添加已选择的sku选择
	 * checkboxd 点击之后 监听事件
	 */
	private class VCheckListener implements CompoundButton.OnCheckedChangeListener{

		/**
		 * Listener for one value checkbox: the group key, the value key and the group's numeric
		 * order flag. The order flag keys checkedVkeyForPkey, while pkey keys checkedBoxMapForKey.
		 */
		private String pkey;
		private String vKey;
		private int orderFalg;
		
		public VCheckListener(String pkey, String vKey, int orderFalg){
			this.orderFalg = orderFalg;
			this.pkey = pkey;
			this.vKey = vKey;
		}
		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			CheckBox currentBox = (CheckBox) v;
			if(isChecked){ //选中
				Map<String, String> pvKeyMap = new HashMap<>();
				// setChecked(false) on the old box runs that box's listener at once. That call
				// removes this pkey and order flag from both maps, clears skuModel and requests
				// availability, and only then are the new entries below stored. So each group
				// keeps one ticked box.
				if (checkedBoxMapForKey.containsKey(pkey)) { //已存在，已经有选中
					CheckBox checkBox = checkedBoxMapForKey.get(pkey);
					checkBox.setChecked(false);
					checkedBoxMapForKey.put(pkey, currentBox);
					pvKeyMap.put(pkey, vKey);
					checkedVkeyForPkey.put(orderFalg, pvKeyMap);
				}else{
					//未选中
					checkedBoxMapForKey.put(pkey, currentBox);
					pvKeyMap.put(pkey, vKey);
					checkedVkeyForPkey.put(orderFalg, pvKeyMap);
				}
				// Once every group has a value, the matching SKU is fetched; for example, with two
				// groups, ticking a value in the second one sends the request.
				if (checkedVkeyForPkey.size() == scaleModels.size()) { //已经全部选择
					getSkuByScaleInfo(goodsModel.getGoodskey());
				}
			}else{
				// An untick comes from a tap on the ticked box or from the swap above. Either way,
				// the group's entries and the current SKU are dropped, so buy() will fetch a new
				// SKU.
				if (checkedBoxMapForKey.containsKey(pkey)) {
					checkedBoxMapForKey.remove(pkey);
					checkedVkeyForPkey.remove(orderFalg);
					skuModel = null;
				}
			}
			// Runs on every change, ticked or not, so the availability of the other values follows
			// the current selection. A swap sends two such requests.
			getSku(goodsModel.getGoodskey(), getCheckedSKUStr());
		}
	}
	
	/**
	 * 获取已选择的sku 以及是否可用
	 * @param vkey 所有已经被选择的vkey + 当前 被选择的 vkey
	 */
	private void getSku(final String goodsKey, String vkey){
		
		// Responses are not matched to their requests, so with several in flight the last one to
		// return sets scaleModels.
		GetGoodsScaleAsyncTask getGoodsSkuAsyncTask = new GetGoodsScaleAsyncTask(context, goodsKey, vkey, false);
		getGoodsSkuAsyncTask.setGetScaleListener(new GetGoodsScaleAsyncTask.GetScaleListener() {
			
			@Override
			public void getScaleResult(String goodsKey, ArrayList<ScaleModel> result) {
				// From here on, scaleModels is the list from this request, unless it failed. The size
				// comparisons elsewhere use this list.
				if (result != null) {
					BuySelectionPopup.this.scaleModels = result;
				}
				initScaleStatus();
			}
		});
		getGoodsSkuAsyncTask.execute((Void) null);
	}
	
	// Joins the selected vkeys in ascending order-flag order with a trailing comma, such as
	// "a,b,"; with nothing selected it returns an empty string.
	private String getCheckedSKUStr(){
		StringBuffer buffer = new StringBuffer();
		Iterator iter = checkedVkeyForPkey.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Map<String, String> pvKeyMap = (Map<String, String>) entry.getValue();
			Iterator iter1 = pvKeyMap.entrySet().iterator();
			
			while (iter1.hasNext()) {
				Map.Entry entry1 = (Map.Entry) iter1.next();
				String vKey = (String) entry1.getValue();
				buffer.append(vKey + ",");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 检查当前账号是否超过购买数量
	 */
	private void checkLimit(){
		// Only a positive integer quantity reaches the server. Empty text or 0 shows the quantity
		// toast, and other non-numeric text makes parseInt throw. A single GoodsInfoModel with the
		// goods key and quantity is sent.
		GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
		String buyNum = num.getText().toString();
		if (buyNum != null && !buyNum.equals("") && Integer.parseInt(buyNum) > 0) {
			goodsInfoModel.setGoodsNum(Integer.parseInt(buyNum));
			goodsInfoModel.setGoodsKey(goodsModel.getGoodskey());
			ArrayList<GoodsInfoModel> goodsInfoModels = new ArrayList<GoodsInfoModel>();
			goodsInfoModels.add(goodsInfoModel);
			// The loading dialog is shown only when every group has a value; otherwise buy() will
			// just name the missing group.
			if (checkedVkeyForPkey.size() != scaleModels.size()) {
				loadingDialog.dismiss();
			} else {
				loadingDialog.show();
			}
			QueryGoodsLimitAsyncTask queryGoodsLimitAsyncTask = new QueryGoodsLimitAsyncTask(goodsInfoModels);
			queryGoodsLimitAsyncTask.setCheckLimitListener(new QueryGoodsLimitAsyncTask.CheckLimitListener() {
				
				@Override
				public void checkLimitResult(List<LimitResultModel> result) {
					if (result != null) {
						// Only the first result is checked, so the list must not be empty. A
						// residue of 0 or more lets buy() run; a negative value shows the
						// over-limit toast.
						if (result.get(0).getResidue() >= 0) { //购买未超额
							buy();
						}else { //违规操作
							loadingDialog.dismiss();
							Tools.showToast(context, "该账号超过购买数量");
						}
					}else { //网络请求异常
						loadingDialog.dismiss();
					}
				}
			});
			queryGoodsLimitAsyncTask.execute((Void) null);
		}else {
			Tools.showToast(context , "请选择需要购买的数量");
		}
	}
	
	
	// Creates the notice dialog once and then reuses it. Its OK button adds the current SKU to the
	// cart, so skuModel must be set; its cancel button only hides the loading dialog. State "1"
	// shows the shop hours and "2" the closed text; any other value keeps the previous text. This
	// popup is dismissed as the notice appears.
	private void showNoticeDialog(String businessState){
		if (noticeDialog == null) {
			noticeDialog = new NewCustomDialog(context, R.style.myDialogTheme);
			noticeDialog.setOkCancelBtnText("加入购物车", "再看看");
			noticeDialog.setToDoListener(new NewCustomDialog.ToDoListener() {
				
				@Override
				public void doSomething() {
					addToCart(skuModel.getSkuKey(), skuModel.getPrice());
				}
			});
			noticeDialog.setCancelBtnListener(new NewCustomDialog.CancelBtnListener() {
				
				@Override
				public void cancel() {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			});
		}
		if (businessState.equals("1")) { //营业时间noticeDialog
			noticeDialog.setContentText("店铺营业时间:"+ goodsModel.getBusinesshours()+ "<br>请先加入购物车？");
		}else if (businessState.equals("2")) { //打烊
			noticeDialog.setContentText("店铺临时打烊中,请先加入购物车？");
		}
		noticeDialog.show();
		dismiss();
	}
}
