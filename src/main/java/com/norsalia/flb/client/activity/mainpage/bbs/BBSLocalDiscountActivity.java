/*
 * Shows one community board. onCreate reads the board key from the "plateKey" extra and asks
 * GetPlateInfoFromNet for the board's data. When the model arrives, it fills the title, the
 * description and the count line. Tapping the back image closes the screen.
 */
package com.norsalia.flb.client.activity.mainpage.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSBlockModel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetPlateInfoFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * A community board (extra plateKey): its name, description and post counts.
 */
public class BBSLocalDiscountActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_plate_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		final TextView descText = (TextView) findViewById(R.id.plate_desc);
		final TextView numText = (TextView) findViewById(R.id.plate_num);
		GetPlateInfoFromNet getPlateInfoFromNet = new GetPlateInfoFromNet(this, getIntent().getStringExtra("plateKey"));
		getPlateInfoFromNet.setPlateInfoListener(new GetPlateInfoFromNet.PlateInfoListener() {
			@Override
			public void GetPlateInfoResult(BBSBlockModel model) {
				// A null model leaves the title and both texts as the layout first set them.
				if (model != null) {
					setTitleText(model.getName());
					descText.setText(model.getDesc());
					// The format takes today's count first and the total second, in that order.
					numText.setText(getString(R.string.bbs_plate_num_str, model.getTodayForNum(), model.getAllForNum()));
				}
			}
		});
		getPlateInfoFromNet.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
