/*
 * Fills a read-only page with a shop's name, address, phone, hours and notice, all taken from the
 * ShopModel passed as a serializable extra. The shopKey extra is not read here.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * 商家信息 (extras shopKey, shopModel): address, phone, hours and notice of the shop.
 */
public class ShoppingDetailInfo extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_detail_info);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("商家信息");
		ShopModel shopModel = (ShopModel) getIntent().getSerializableExtra("shopModel");
		// Without the shopModel extra, the text views keep their layout defaults.
		if (shopModel != null) {
			((TextView) findViewById(R.id.info_shop_name)).setText(shopModel.getShopName());
			((TextView) findViewById(R.id.info_shop_address)).setText("商家地址：" + shopModel.getShopAddress());
			((TextView) findViewById(R.id.info_shop_tel)).setText("商家电话：" + shopModel.getServicetel());
			((TextView) findViewById(R.id.info_shop_hours)).setText("营业时间：" + shopModel.getBusinesshours());
			// A null notice, or the literal text "null", shows as nothing after the label. The
			// notice is rendered as HTML, so tags in it format the text.
			String notice = shopModel.getShopnotice();
			((TextView) findViewById(R.id.info_shop_notice)).setText(Html.fromHtml("公告：" + (notice == null || notice.equals("null") ? "" : notice)));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
