/*
 * Shows a shop's goods as a plain text list and opens a goods' detail when a row is tapped.
 * onCreate reads the extras and starts one GetAllGoodsFromNet fetch. The fetch's callback fills
 * goodsModels and the adapter. The item-click listener reads goodsModels, and it can only fire
 * once the callback has built rows from that same list.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shop.model.AllGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetAllGoodsFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 店铺全部商品 (extras shopKey, sortcol, searchstr). A tap opens the goods detail.
 */
public class AllGoodsActivity_New extends BaseActivity implements View.OnClickListener {

	private ListView goodsList;
	private ArrayList<AllGoodsModel> goodsModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_goods_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("全部商品");
		goodsList = (ListView) findViewById(R.id.all_goods_list);
		String shopKey = getIntent().getStringExtra("shopKey");
		String searchStr = getIntent().getStringExtra("searchstr");
		// 2 is the sort column used when the sortcol extra is missing or not a number.
		// Integer.parseInt(null) throws NumberFormatException, which the catch swallows.
		int sortcol = 2;
		try {
			sortcol = Integer.parseInt(getIntent().getStringExtra("sortcol"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null searchstr is sent as an empty string. The list is fetched once, when the activity
		// is created.
		GetAllGoodsFromNet task = new GetAllGoodsFromNet(this, searchStr == null ? "" : searchStr, shopKey, "", 0, sortcol, 1, 100);
		task.setGetGoodsListListener(new GetAllGoodsFromNet.GetAllGoodsListListener() {
			@Override
			public void getGoodsListResult(ArrayList<AllGoodsModel> result) {
				// A failed fetch shows an empty list instead of leaving goodsModels null.
				goodsModels = result == null ? new ArrayList<AllGoodsModel>() : result;
				ArrayList<String> names = new ArrayList<String>();
				for (AllGoodsModel model : goodsModels) {
					// Each row is the name, two spaces, the peso string and pricelow. For example,
					// "Rice" with pricelow 120 becomes "Rice  " + peso_str + "120".
					names.add(model.getGoodsname() + "  " + getString(R.string.peso_str) + model.getPricelow());
				}
				goodsList.setAdapter(new ArrayAdapter<String>(AllGoodsActivity_New.this, android.R.layout.simple_list_item_1, names));
			}
		});
		task.execute();
		goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AllGoodsActivity_New.this, GoodsItemDetail.class);
				// position indexes goodsModels directly. This matches the row because names was
				// built from goodsModels in the same order.
				intent.putExtra("goodsKey", goodsModels.get(position).getGoodskey());
				intent.putExtra("shopKey", goodsModels.get(position).getShopkey());
				CommonApplication.startActvityWithAnim(AllGoodsActivity_New.this, intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
