/*
 * Lists the streets of the town model passed as receiveAddressModel, with the town's name as the
 * title, through AreaListAdapter_New with no arrow, since a street opens nothing further. A tap
 * returns that street model as streetAddressModel with result code 10 and closes; the back arrow
 * closes without setting a result.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.AreaListAdapter_New;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * 街道: the streets of the town picked in AreaList_New; a pick returns result 10 with the street
 * as streetAddressModel.
 */
public class StreetList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provice_list);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		// The extra is required, because the title and all rows come from it.
		ReceiveAddressModel town = (ReceiveAddressModel) getIntent().getSerializableExtra("receiveAddressModel");
		setTitleText(town.getAreaName());
		ListView streetList = (ListView) findViewById(R.id.provice_list);
		streetList.setAdapter(new AreaListAdapter_New(this, town.getStreets(), false));
		streetList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("streetAddressModel", (ReceiveAddressModel) parent.getAdapter().getItem(position));
		// Result code 10 carries the pick; going back leaves the default canceled result.
		setResult(10, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
