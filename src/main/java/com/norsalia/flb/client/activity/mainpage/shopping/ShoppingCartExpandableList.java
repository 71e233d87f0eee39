/*
 * Loads the signed-in user's cart into goodsMap, keyed by shop, and shows each shop as an expanded
 * group with one row per cart line. The check boxes change the check flag held in each GroupBean
 * and then call refresh, which redraws the list and works out the all-check state and the total
 * again; checking makes no server call. Count changes and deletes go through changeCount, which on
 * success broadcasts CHANGE_CART_NUMBER and calls loadCart again, and setCart carries check states
 * over by matching goods key and sku key. Checkout gathers the checked lines per shop and, on
 * result code 0, opens the order confirmation with them.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetCartGoodsAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetReadyOrderInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.UpdateCartGoodsAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.utils.Tools;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车: the user's cart goods grouped by shop, with check boxes, count change, delete, the
 * total of the checked goods and checkout. Hosted as a tab (isShowBack false, isResume "true":
 * reload on every resume) or opened from the goods detail (with a back arrow).
 */
public class ShoppingCartExpandableList extends BaseActivity implements View.OnClickListener {

	/** The broadcast that MainTabActivity (CHANGE_CART_NUMBER) answers by reloading the cart badge. */
	public static final String CHANGE_CART_NUMBER = "cartnumber";

	private ExpandableListView cartList;
	private TextView emptyText;
	private CheckBox allCheck;
	private TextView totalPrice;
	private LayoutInflater mInflater;

	/**
	 * Shop keys in the order of the server map; group position n is shopKeys.get(n), so setCart
	 * must rebuild this list whenever goodsMap changes or the adapter positions go wrong.
	 */
	private List<String> shopKeys = new ArrayList<String>();
	/**
	 * Cart lines per shop key, each wrapped in a GroupBean that carries its check flag; the
	 * LinkedHashMap keeps the shop order the server sent.
	 */
	private Map<String, ArrayList<GroupBean>> goodsMap = new LinkedHashMap<String, ArrayList<GroupBean>>();
	private CartAdapter cartAdapter;
	/**
	 * True when the intent extra isResume is the string "true"; then every onResume reloads the
	 * cart.
	 */
	private boolean isResume;
	/**
	 * Set after the first non-null server answer; until then onResume keeps loading, and !isLoaded
	 * is passed to the load task.
	 */
	private boolean isLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_list);
		mInflater = LayoutInflater.from(this);
		setClickListener(this);
		initBaseView();
		setTitleText("购物车");
		// The back arrow shows unless the caller passes isShowBack false; the default true covers
		// callers that leave the extra out.
		if (getIntent().getBooleanExtra("isShowBack", true)) {
			showLeftImg(R.drawable.bbs_return);
		}
		isResume = "true".equals(getIntent().getStringExtra("isResume"));
		cartList = (ExpandableListView) findViewById(R.id.cart_list);
		emptyText = (TextView) findViewById(R.id.cart_empty_txt);
		allCheck = (CheckBox) findViewById(R.id.all_check);
		totalPrice = (TextView) findViewById(R.id.total_price);
		allCheck.setOnClickListener(this);
		findViewById(R.id.goto_pay).setOnClickListener(this);
		// Removes the default expand arrow; setCart expands every group in code instead.
		cartList.setGroupIndicator(null);
		cartAdapter = new CartAdapter();
		cartList.setAdapter(cartAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With isResume false, a failed first load is tried again on the next resume, because
		// isLoaded stays false until an answer arrives.
		if (isResume || !isLoaded) {
			loadCart();
		}
	}

	private void loadCart() {
		// With no user key there is no cart to ask for: an empty map clears the list and shows the
		// empty text.
		if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
			setCart(new LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>>());
			return;
		}
		GetCartGoodsAsyncTask getCartGoodsAsyncTask = new GetCartGoodsAsyncTask(this, !isLoaded, 0, 5000, "");
		getCartGoodsAsyncTask.setGetCartGoodsListener(new GetCartGoodsAsyncTask.GetCartGoodsListener() {
			@Override
			public void getCartGoodsResult(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsModelMap) {
				// A null map is taken as a network failure: the toast shows, while the list and
				// isLoaded stay as they were.
				if (shoppingCartGoodsModelMap == null) {
					Tools.showToast(ShoppingCartExpandableList.this, getString(R.string.network_error));
					return;
				}
				isLoaded = true;
				setCart(shoppingCartGoodsModelMap);
			}
		});
		getCartGoodsAsyncTask.execute();
	}

	/** Shows the cart; goods checked before stay checked. */
	private void setCart(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> cart) {
		// The old map is kept only to look up check states; goodsMap is replaced rather than
		// edited, so lines the server no longer returns drop out.
		Map<String, ArrayList<GroupBean>> old = goodsMap;
		goodsMap = new LinkedHashMap<String, ArrayList<GroupBean>>();
		for (Map.Entry<String, ArrayList<ShoppingCartGoodsModel>> entry : cart.entrySet()) {
			ArrayList<GroupBean> beans = new ArrayList<GroupBean>();
			for (ShoppingCartGoodsModel model : entry.getValue()) {
				GroupBean bean = new GroupBean();
				bean.setShoppingCartGoodsModel(model);
				// A line keeps its check only if the same shop held a matching line before; a new
				// line, or one now under another shop key, starts unchecked.
				bean.setIscheck(wasChecked(old.get(entry.getKey()), model));
				beans.add(bean);
			}
			goodsMap.put(entry.getKey(), beans);
		}
		shopKeys = new ArrayList<String>(goodsMap.keySet());
		emptyText.setVisibility(shopKeys.isEmpty() ? View.VISIBLE : View.GONE);
		// Refresh runs before the groups expand, so the total and the all-check box match the new
		// data.
		refresh();
		// Every group is expanded again after each load, including a shop the user had collapsed.
		for (int i = 0; i < shopKeys.size(); i++) {
			cartList.expandGroup(i);
		}
	}

	/**
	 * Returns false when the shop is new (old is null) or no old line matches; the first match
	 * decides.
	 */
	private boolean wasChecked(ArrayList<GroupBean> old, ShoppingCartGoodsModel model) {
		if (old != null) {
			for (GroupBean bean : old) {
				if (sameLine(bean.getShoppingCartGoodsModel(), model)) {
					return bean.isIscheck();
				}
			}
		}
		return false;
	}

	/**
	 * Two lines match when their goods keys and their sku keys are equal as strings; count and
	 * price play no part.
	 */
	private boolean sameLine(ShoppingCartGoodsModel a, ShoppingCartGoodsModel b) {
		return String.valueOf(a.getGoodskey()).equals(b.getGoodskey()) && String.valueOf(a.getSkuKey()).equals(String.valueOf(b.getSkuKey()));
	}

	/** Redraws the list, the all-check box and the total of the checked goods. */
	private void refresh() {
		cartAdapter.notifyDataSetChanged();
		// BigDecimal keeps the sum exact; for example price "12.50" with num "3" adds 37.50.
		BigDecimal total = BigDecimal.ZERO;
		// The all-check box can be on only when there is at least one shop, and any unchecked line
		// turns it off, so an empty cart shows it unchecked.
		boolean all = !shopKeys.isEmpty();
		for (ArrayList<GroupBean> beans : goodsMap.values()) {
			for (GroupBean bean : beans) {
				if (bean.isIscheck()) {
					ShoppingCartGoodsModel model = bean.getShoppingCartGoodsModel();
					total = total.add(new BigDecimal(model.getGoodspice()).multiply(new BigDecimal(model.getNum())));
				} else {
					all = false;
				}
			}
		}
		allCheck.setChecked(all);
		// Rounded half up to two places for display; a total of 37.5 shows as 37.50.
		totalPrice.setText("合计:" + getString(R.string.peso_str) + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
	}

	/**
	 * True when every line of the shop is checked; the shop key must be in goodsMap.
	 */
	private boolean isShopChecked(String shopKey) {
		for (GroupBean bean : goodsMap.get(shopKey)) {
			if (!bean.isIscheck()) {
				return false;
			}
		}
		return true;
	}

	private void setShopChecked(String shopKey, boolean checked) {
		for (GroupBean bean : goodsMap.get(shopKey)) {
			bean.setIscheck(checked);
		}
	}

	/** Sets the count of a cart line (0 deletes it), then reloads the cart and tells the tab badge. */
	private void changeCount(final ShoppingCartGoodsModel model, final int num) {
		UpdateCartGoodsAsyncTask task = new UpdateCartGoodsAsyncTask(this, model, num);
		task.setUpdateCartListener(new UpdateCartGoodsAsyncTask.UpdateCartListener() {
			@Override
			public void updateCartResult(ResultModel resultModel) {
				// A null result is a network failure; the cart is not reloaded, so the shown count
				// stays.
				if (resultModel == null) {
					Tools.showToast(ShoppingCartExpandableList.this, getString(R.string.network_error));
				} else if ("0".equals(resultModel.getResultCode())) {
					if (num == 0) {
						Tools.showToast(ShoppingCartExpandableList.this, "删除成功");
					}
					sendBroadcast(new Intent(CHANGE_CART_NUMBER));
					loadCart();
				} else {
					Tools.showToast(ShoppingCartExpandableList.this, resultModel.getResuleDesc());
				}
			}
		});
		task.execute((Void) null);
	}

	/**
	 * The new count is one more than the shown count, and it is sent only if the stock number
	 * returned for the goods key is at least that much; count 3 with stock 3 shows 库存不足.
	 */
	private void addOne(final ShoppingCartGoodsModel model) {
		final int num = Integer.parseInt(model.getNum()) + 1;
		GetSockNumberAsyncTask getSockNumberAsyncTask = new GetSockNumberAsyncTask();
		getSockNumberAsyncTask.setGetSockNumberListener(new GetSockNumberAsyncTask.GetSockNumberListener() {
			@Override
			public void getSockNumberResult(String number) {
				if (Integer.parseInt(number) < num) {
					Tools.showToast(ShoppingCartExpandableList.this, "库存不足");
				} else {
					changeCount(model, num);
				}
			}
		});
		getSockNumberAsyncTask.execute(model.getGoodskey());
	}

	/**
	 * Deleting needs confirmation; only the dialog's OK button sends count 0 through changeCount.
	 */
	private void delete(final ShoppingCartGoodsModel model) {
		SimpleCustomDialog scd = new SimpleCustomDialog(this, R.style.myDialogTheme);
		scd.setContentText("确定删除该商品吗？");
		scd.setShowCanBtn(true, "取消");
		scd.setShowOkBtn(true, "删除");
		scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
			@Override
			public void okBtnClick(Object object) {
				changeCount(model, 0);
			}
		});
		scd.show();
	}

	/** Checkout: the checked goods, grouped by shop, are sent for the ready order. */
	private void checkout() {
		// goodsList is the flat list handed on to the confirmation screen, while
		// shoppingCartGoodsMap groups the same lines by shop for the request XML; both follow the
		// order of shopKeys.
		final ArrayList<ShoppingCartGoodsModel> goodsList = new ArrayList<ShoppingCartGoodsModel>();
		Map<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsMap = new LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>>();
		for (String shopKey : shopKeys) {
			for (GroupBean bean : goodsMap.get(shopKey)) {
				if (bean.isIscheck()) {
					// Only shops with a checked line get an entry, so the request holds no empty
					// shop.
					if (!shoppingCartGoodsMap.containsKey(shopKey)) {
						shoppingCartGoodsMap.put(shopKey, new ArrayList<ShoppingCartGoodsModel>());
					}
					shoppingCartGoodsMap.get(shopKey).add(bean.getShoppingCartGoodsModel());
					goodsList.add(bean.getShoppingCartGoodsModel());
				}
			}
		}
		// With nothing checked a toast shows and no request is made.
		if (goodsList.isEmpty()) {
			Tools.showToast(this, "请选择要结算的商品");
			return;
		}
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.readyOrders);
		GetReadyOrderInfoAsyncTask getReadyOrderInfoAsyncTask = new GetReadyOrderInfoAsyncTask(this,
				XmlUtils.createReadyOrderXml(headModel, shoppingCartGoodsMap), true);
		getReadyOrderInfoAsyncTask.setGetOrderSureListener(new GetReadyOrderInfoAsyncTask.GetOrderSureListener() {
			@Override
			public void getOrderSureResult(OrderSureModel orderSureModel) {
				if (orderSureModel == null) {
					Tools.showToast(ShoppingCartExpandableList.this, "商品信息获取失败，请重试");
				} else if ("0".equals(orderSureModel.getResultcode())) {
					Intent intent = new Intent(ShoppingCartExpandableList.this, ShoppingOrderSureActivity_NEW.class);
					intent.putExtra("orderSureModel", orderSureModel);
					intent.putExtra("goodsList", goodsList);
					intent.putExtra("orderType", 1);
					CommonApplication.startActvityWithAnim(ShoppingCartExpandableList.this, intent);
				} else {
					Tools.showToast(ShoppingCartExpandableList.this, orderSureModel.getResultdesc());
				}
			}
		});
		getReadyOrderInfoAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_img:
				finish();
				break;
			case R.id.all_check:
				// The box has already toggled itself when this runs, so its new state is copied to
				// every line of every shop.
				for (String shopKey : shopKeys) {
					setShopChecked(shopKey, allCheck.isChecked());
				}
				refresh();
				break;
			case R.id.goto_pay:
				checkout();
				break;
			default:
				break;
		}
	}

	/**
	 * Groups are shops and children are cart lines, read live from shopKeys and goodsMap; ids are
	 * plain positions and hasStableIds is false, because both are rebuilt on each load.
	 */
	private class CartAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return shopKeys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return goodsMap.get(shopKeys.get(groupPosition)).size();
		}

		@Override
		public String getGroup(int groupPosition) {
			return shopKeys.get(groupPosition);
		}

		@Override
		public GroupBean getChild(int groupPosition, int childPosition) {
			return goodsMap.get(shopKeys.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text and listener is set again on each call and nothing
			// from a previous group stays.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shopping_cart_group_item, null);
			}
			// The shop name is read from the first line of the shop.
			final String shopKey = getGroup(groupPosition);
			((TextView) convertView.findViewById(R.id.shop_name))
					.setText(goodsMap.get(shopKey).get(0).getShoppingCartGoodsModel().getShopName());
			final CheckBox shopCheck = (CheckBox) convertView.findViewById(R.id.shop_check);
			shopCheck.setChecked(isShopChecked(shopKey));
			// A click listener, not a change listener, so the setChecked call made while binding
			// does not fire it.
			shopCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setShopChecked(shopKey, shopCheck.isChecked());
					refresh();
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shopping_cart_child_item, null);
			}
			final GroupBean bean = getChild(groupPosition, childPosition);
			final ShoppingCartGoodsModel model = bean.getShoppingCartGoodsModel();
			((TextView) convertView.findViewById(R.id.goods_name)).setText(model.getGoodsname());
			((TextView) convertView.findViewById(R.id.goods_spec)).setText(model.getSpecification());
			((TextView) convertView.findViewById(R.id.goods_price)).setText(getString(R.string.peso_str) + model.getGoodspice());
			((TextView) convertView.findViewById(R.id.goods_num)).setText(model.getNum());
			ImageView goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
			// With no image url, any pending Picasso load for this recycled view is cancelled
			// first; otherwise it could later overwrite the default image.
			if (model.getGoodspicurl() != null && !model.getGoodspicurl().equals("")) {
				Picasso.with(ShoppingCartExpandableList.this).load(model.getGoodspicurl())
						.placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(goodsImg);
			} else {
				Picasso.with(ShoppingCartExpandableList.this).cancelRequest(goodsImg);
				goodsImg.setImageResource(R.drawable.goods_shop_list_default_img);
			}
			final CheckBox goodsCheck = (CheckBox) convertView.findViewById(R.id.goods_check);
			goodsCheck.setChecked(bean.isIscheck());
			goodsCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bean.setIscheck(goodsCheck.isChecked());
					refresh();
				}
			});
			convertView.findViewById(R.id.num_minus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = Integer.parseInt(model.getNum());
					// Minus stops at a count of 1; going to zero is left to the delete button and
					// its confirmation.
					if (num > 1) {
						changeCount(model, num - 1);
					}
				}
			});
			convertView.findViewById(R.id.num_plus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plus goes through the stock check in addOne before any count change.
					addOne(model);
				}
			});
			convertView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(model);
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are not selectable as a whole; every action comes from the row's own buttons.
			return false;
		}
	}
}
