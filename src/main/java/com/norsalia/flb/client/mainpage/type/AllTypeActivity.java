/*
 * Loads the category tree once in onCreate through an async task, then fills two lists from it.
 * The left adapter holds the top categories, and the right list gets a fresh adapter for the
 * chosen category's children. A tap on the left list moves the marked row and swaps the right
 * list's adapter.
 */
package com.norsalia.flb.client.mainpage.type;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryTypeListAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 全部分类: top categories on the left, the chosen one's children on the right. It is also the
 * categories tab; the back button shows only when it was opened as a screen of its own.
 */
public class AllTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView fatherTypeList;
	private ListView childTypeList;
	private FatherTypeListAdapter fatherTypeListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_type_main);
		setClickListener(this);
		initBaseView();
		setTitleText(getString(R.string.all_type_title_str));
		// getParent is null only when the activity is not hosted inside another activity, so the
		// back arrow appears only then.
		if (getParent() == null) {
			showLeftImg(R.drawable.bbs_return);
		}
		fatherTypeList = (ListView) findViewById(R.id.father_type_list);
		childTypeList = (ListView) findViewById(R.id.child_type_list);
		fatherTypeList.setOnItemClickListener(this);
		getTypeList();
	}

	private void getTypeList() {
		QueryTypeListAsyncTask queryTypeListAsyncTask = new QueryTypeListAsyncTask(this);
		queryTypeListAsyncTask.setGetTypeListListener(new QueryTypeListAsyncTask.GetTypeListListener() {
			@Override
			public void getTypeListResult(ArrayList<GoodsTypeModel> goodsTypeModels) {
				// A null list means the request failed. The left list then gets no adapter and
				// shows no rows, so onItemClick never runs while the adapter field is null.
				if (goodsTypeModels == null) {
					Tools.showToast(AllTypeActivity.this, getString(R.string.network_error));
					return;
				}
				fatherTypeListAdapter = new FatherTypeListAdapter(AllTypeActivity.this, goodsTypeModels);
				fatherTypeList.setAdapter(fatherTypeListAdapter);
				// The first category's children show at once, matching the adapter's default mark
				// on row 0; an empty list leaves the right side empty.
				if (goodsTypeModels.size() > 0) {
					showChildren(goodsTypeModels.get(0));
				}
			}
		});
		queryTypeListAsyncTask.execute();
	}

	private void showChildren(GoodsTypeModel goodsTypeModel) {
		childTypeList.setAdapter(new SecondTypeListAdapter(this, goodsTypeModel.getChileGoodsTypes()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Marked before the children are swapped; the adapter redraws so that only the tapped row
		// keeps the white background.
		fatherTypeListAdapter.setSelectPos(pos);
		showChildren((GoodsTypeModel) fatherTypeListAdapter.getItem(pos));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
