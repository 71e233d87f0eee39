/*
 * Lists the goods in a shop's cart panel and lets the user change each count with up and down
 * buttons. A press sends the new count to the server through UpdateCartGoodsAsyncTask. Only a
 * reply with result code "0" changes the local list, and only then is the owner told through the
 * Handler. The adapter mutates the very list it was given, so the owner sees removals and count
 * changes in its own list.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.UpdateCartGoodsAsyncTask;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 店铺购物车面板列表. Changing a count posts Handler messages: 2 (obj the goods, arg1 the new
 * count), then 0 (reload the cart bar); 1 hides the panel once the cart is empty.
 */
public class ShopCartListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ShoppingCartGoodsModel> goodsModels;
	private Handler handler;

	public ShopCartListAdapter(Context context, ArrayList<ShoppingCartGoodsModel> goodsModels, Handler handler) {
		this.context = context;
		this.goodsModels = goodsModels;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the shared list in place and redraws the rows; it sends no Handler message and makes
	 * no server call.
	 */
	public void clear() {
		goodsModels.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsModels.size();
	}

	@Override
	public ShoppingCartGoodsModel getItem(int position) {
		return goodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The ListView reuses rows, so every text and both click listeners are set again
			// below; a recycled row never keeps a previous goods.
			convertView = mInflater.inflate(R.layout.shop_cart_list_item, null);
		}
		final ShoppingCartGoodsModel model = goodsModels.get(position);
		((TextView) convertView.findViewById(R.id.cart_goods_name)).setText(model.getGoodsname());
		((TextView) convertView.findViewById(R.id.cart_goods_price)).setText(context.getString(R.string.peso_str) + model.getSkuPrice());
		((TextView) convertView.findViewById(R.id.cart_goods_num)).setText(model.getNum());
		convertView.findViewById(R.id.cart_num_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getNum must hold a decimal integer, or parseInt throws. The shown count does not
				// change here; it changes only after the server accepts the new value.
				changeNum(model, Integer.parseInt(model.getNum()) + 1);
			}
		});
		convertView.findViewById(R.id.cart_num_down).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing down at a count of 1 gives 0, which removes the goods once the server
				// accepts it.
				changeNum(model, Integer.parseInt(model.getNum()) - 1);
			}
		});
		return convertView;
	}

	private void changeNum(final ShoppingCartGoodsModel model, final int num) {
		UpdateCartGoodsAsyncTask task = new UpdateCartGoodsAsyncTask(context, model, num);
		task.setUpdateCartListener(new UpdateCartGoodsAsyncTask.UpdateCartListener() {
			@Override
			public void updateCartResult(ResultModel resultModel) {
				if (resultModel != null && "0".equals(resultModel.getResultCode())) {
					// Zero or below removes the row. For example, count "1" pressed down gives num
					// 0, so the model leaves the list, and message 2 still carries arg1 0 and the
					// removed model.
					if (num <= 0) {
						goodsModels.remove(model);
					} else {
						model.setNum(String.valueOf(num));
					}
					notifyDataSetChanged();
					handler.sendMessage(Message.obtain(handler, 2, num, 0, model));
					handler.sendEmptyMessage(0);
					if (goodsModels.isEmpty()) {
						handler.sendEmptyMessage(1);
					}
				} else {
					// A null reply shows a fixed failure text, and a code other than "0" shows the
					// reply's own description. In both cases the list stays as it was.
					Tools.showToast(context, resultModel == null ? "操作失败" : resultModel.getResuleDesc());
				}
			}
		});
		task.execute((Void) null);
	}
}
