/*
 * First step of a town and street picker: it lists the towns fetched by GetTownStreetListAsyncTask
 * and, on a tap, opens StreetList for the chosen town. When StreetList finishes with result code
 * 10, that code and its data are passed on to this screen's caller and this screen closes, so the
 * caller receives the street choice directly.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.AreaListAdapter_New;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetTownStreetListAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

public class AreaList_New extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,GetTownStreetListAsyncTask.GetReceiveAddressListener{
	private ListView zhenList;
	private AreaListAdapter_New areaListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provice_list);
		setClickListener(this);
		initBaseView();
		initView();
		getTownStreet();
	}
	private void initView(){
		showLeftImg(R.drawable.bbs_return);
		setTitleText("镇");
		zhenList = (ListView) findViewById(R.id.provice_list);
		zhenList.setOnItemClickListener(this);
	}
	private void getTownStreet(){
		GetTownStreetListAsyncTask getTownStreetListAsyncTask = new GetTownStreetListAsyncTask(this);
		getTownStreetListAsyncTask.setGetReceiveAddressListener(this);
		getTownStreetListAsyncTask.execute((Void) null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int pos,
			long id) {
		// The tapped row's ReceiveAddressModel goes to StreetList as the "receiveAddressModel"
		// extra, with request code 10.
		ReceiveAddressModel receiveAddressModel = (ReceiveAddressModel) parentView.getAdapter().getItem(pos);
		Intent streetIntent = new Intent(AreaList_New.this, StreetList.class);
		streetIntent.putExtra("receiveAddressModel", receiveAddressModel);
		startActivityForResult(streetIntent, 10);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 is passed on; backing out of StreetList returns a cancel result and
		// leaves this town list open.
		if(resultCode==10){
			AreaList_New.this.setResult(10, data);
			finish();
		}
	}
	@Override
	public void getReceiveAddressResult(
			ArrayList<ReceiveAddressModel> receiveAddressModels) {
		// The adapter is created once, from the first list received; a later call only asks that
		// adapter to refresh.
		if(areaListAdapter==null){
			areaListAdapter = new AreaListAdapter_New(AreaList_New.this, receiveAddressModels,true);
			zhenList.setAdapter(areaListAdapter);
		}else{
			areaListAdapter.notifyDataSetChanged();
		}
	}

}
