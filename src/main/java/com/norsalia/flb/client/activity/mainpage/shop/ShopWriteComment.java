/*
 * Lets the user write a comment and pick a rating, then sends both, with the target taken from the
 * extras, in one XML request. The send button starts SendCommentTask only for non-blank text. The
 * task reads the extras and the rating on its worker thread. The activity closes only when the
 * reply's result code is "0".
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.GetShopErrorCodeAnalysis;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 写评论 (extras type, commentobjectkey, name).
 */
public class ShopWriteComment extends BaseActivity implements View.OnClickListener {

	private EditText commentEdit;
	private RatingBar ratingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_write_comment);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getIntent().getStringExtra("name"));
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		ratingBar = (RatingBar) findViewById(R.id.comment_rating);
		findViewById(R.id.comment_send_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		} else if (v.getId() == R.id.comment_send_btn) {
			String content = commentEdit.getText().toString().trim();
			// The text is trimmed, so a comment of only spaces is rejected without a request.
			if (content.equals("")) {
				Tools.showToast(this, "评论内容不能为空");
			} else {
				new SendCommentTask().execute(content);
			}
		}
	}

	private class SendCommentTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// type and commentobjectkey are read here, so they must match the extra names the
			// opening screen put in the intent.
			map.put("type", getIntent().getStringExtra("type"));
			map.put("objectkey", getIntent().getStringExtra("commentobjectkey"));
			// The comment is sent under the current user's key, CommonApplication.USER_KEY.
			map.put("userkey", CommonApplication.USER_KEY);
			map.put("content", params[0]);
			// The rating is truncated to a whole number: 3.5 stars is sent as "3".
			map.put("grade", String.valueOf((int) ratingBar.getRating()));
			String xml = XmlUtils.createXML(new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_ADD_COMMENT),
					map, false, true, null, null);
			try {
				// Any failure to send or to parse gives null, which onPostExecute treats as a
				// failed comment.
				return new GetShopErrorCodeAnalysis(CommonApplication.getInfo(xml, 1)).getResultCode();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String resultCode) {
			// Only "0" means success. On failure the screen stays open, so the text can be sent
			// again.
			if ("0".equals(resultCode)) {
				Tools.showToast(ShopWriteComment.this, "评论成功");
				finish();
			} else {
				Tools.showToast(ShopWriteComment.this, "评论失败");
			}
		}
	}
}
