/*
 * Shows the item passed in the intent above a five-star rating bar, then sends the rating and the
 * text, together with the order, goods, sku and shop keys, as ADD_APPRISE through
 * OrderSubmitAsyncTask. submitResult handles the answer: code 000000 is success, after which a
 * numeric refreshflag is sent as an empty message to the application's order refresh handler
 * before the screen closes.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.net.OrderSubmitAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品评价: the review form for one item of a finished order (extras ordercode, goodskey, skukey,
 * shopkey, goodimg, goodname, goodspec, refreshflag). On success the list that sent refreshflag
 * reloads, so the order leaves the awaiting-review list.
 */
public class ShoppingGoodsApprise extends BaseActivity implements View.OnClickListener, OrderSubmitAsyncTask.SubmitListener {

	/**
	 * Keys from the intent, sent back unchanged with the review; refreshflag is the message code
	 * for the refresh handler.
	 */
	private String ordercode, goodskey, skukey, shopkey, refreshflag;
	private RatingBar ratingBar;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_goods_apprise);
		setClickListener(this);
		initBaseView();
		setTitleText("商品评价");
		showLeftImg(R.drawable.bbs_return);
		ordercode = getIntent().getStringExtra("ordercode");
		goodskey = getIntent().getStringExtra("goodskey");
		skukey = getIntent().getStringExtra("skukey");
		shopkey = getIntent().getStringExtra("shopkey");
		refreshflag = getIntent().getStringExtra("refreshflag");
		((TextView) findViewById(R.id.goods_name)).setText(getIntent().getStringExtra("goodname"));
		((TextView) findViewById(R.id.goods_spec)).setText(getIntent().getStringExtra("goodspec"));
		String img = getIntent().getStringExtra("goodimg");
		// With no image url the layout's own image stays.
		if (!TextUtils.isEmpty(img)) {
			Picasso.with(this).load(img).placeholder(R.drawable.logo).error(R.drawable.logo)
					.into((ImageView) findViewById(R.id.goods_img));
		}
		ratingBar = (RatingBar) findViewById(R.id.apprise_rating);
		// Whole stars only, starting at the full five; the grade is sent as the int of the rating,
		// so 4.0 is sent as "4".
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		ratingBar.setRating(5);
		contentEdit = (EditText) findViewById(R.id.apprise_content);
		findViewById(R.id.apprise_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.apprise_submit:
			String content = contentEdit.getText().toString().trim();
			// Text that is empty after trimming is refused before any request.
			if (content.length() == 0) {
				Tools.showToast(this, "请输入评价内容");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userkey", CommonApplication.USER_KEY);
			params.put("ordercode", ordercode);
			params.put("goodskey", goodskey);
			params.put("skukey", skukey);
			params.put("shopkey", shopkey);
			params.put("grade", String.valueOf((int) ratingBar.getRating()));
			params.put("content", content);
			OrderSubmitAsyncTask task = new OrderSubmitAsyncTask(this, XFJYUtils.COMMENT_MODULAY, "ADD_APPRISE", params);
			task.setSubmitListener(this);
			task.execute((Void) null);
			break;
		}
	}

	@Override
	public void submitResult(String resultCode) {
		// Only "000000" counts as success here.
		if ("000000".equals(resultCode)) {
			Tools.showToast(this, "评价成功");
			Handler handler = ((CommonApplication) getApplication()).getRefreshOrderHandler();
			// The flag is sent only when it is present and all digits; "2" sends message 2, and no
			// handler or another flag sends nothing.
			if (handler != null && refreshflag != null && refreshflag.matches("\\d+")) {
				handler.sendEmptyMessage(Integer.valueOf(refreshflag));
			}
			finish();
		} else if (resultCode == null) {
			Tools.showToast(this, "评价失败，请检查网络");
		} else {
			Tools.showToast(this, "评价失败");
		}
	}
}
