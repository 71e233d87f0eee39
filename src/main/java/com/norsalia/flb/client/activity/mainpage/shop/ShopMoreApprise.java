/*
 * Shows every comment for either a goods or a merchant, chosen from the extras in onCreate.
 * onCreate sets type and objectKey, which GetAppriseTask then reads on its worker thread to build
 * an XML request. The parsed comment list fills the ListView; if the list is empty or the request
 * failed, the empty text shows instead. The score extra is only displayed, not sent.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopDetailAppraiseAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopAppraiseAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopAppraiseModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部评论. A merchant's comments (extras type "merchant", shopKey, name, score) or a goods'
 * comments (extras goodskey, shopkey, score).
 */
public class ShopMoreApprise extends BaseActivity implements View.OnClickListener {

	private ListView appriseList;
	private TextView emptyText;
	private String type;
	private String objectKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_more_apprise);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("全部评论");
		String goodsKey = getIntent().getStringExtra("goodskey");
		// A goodskey extra takes precedence: it fixes the type as "goods" and ignores the type and
		// shopKey extras. Otherwise both come from the intent, for example type "merchant" with
		// the shop's key.
		if (goodsKey != null) {
			type = "goods";
			objectKey = goodsKey;
		} else {
			type = getIntent().getStringExtra("type");
			objectKey = getIntent().getStringExtra("shopKey");
		}
		// A missing score shows as the label with nothing after it.
		String score = getIntent().getStringExtra("score");
		((TextView) findViewById(R.id.apprise_score_txt)).setText("评分：" + (score == null ? "" : score));
		appriseList = (ListView) findViewById(R.id.apprise_list);
		emptyText = (TextView) findViewById(R.id.apprise_empty_txt);
		new GetAppriseTask().execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}

	private class GetAppriseTask extends AsyncTask<Void, Void, ArrayList<ShopAppraiseModel>> {
		@Override
		protected ArrayList<ShopAppraiseModel> doInBackground(Void... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			map.put("objectkey", objectKey);
			// The same fixed "0" and "100" are sent every time. The screen loads comments once and
			// has no paging.
			String xml = XmlUtils.createXML(new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_APPRISE_LIST),
					map, false, true, "0", "100");
			try {
				// getInfo is called with 2 here, while ShopWriteComment uses 1. Any exception from
				// the request or from parsing becomes null.
				return new ShopAppraiseAnalysis(CommonApplication.getInfo(xml, 2)).GetAppriseListModels();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<ShopAppraiseModel> result) {
			// A failed request and an empty list look the same to the user. The adapter is set
			// only when there is something to show.
			if (result == null || result.isEmpty()) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
				appriseList.setAdapter(new ShopDetailAppraiseAdapter(ShopMoreApprise.this, result));
			}
		}
	}
}
