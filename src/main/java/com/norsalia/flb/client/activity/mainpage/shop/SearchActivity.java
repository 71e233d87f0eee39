/*
 * Lets the user type a word and searches goods names with SearchGoodsAsyncTask when the title's
 * right text is tapped, then lists the matches. Each search builds a fresh task and replaces the
 * adapter rather than adding to it. A tapped row opens ShopItemList with that row's name as the
 * keyword and no category.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.adapter.SearchResultAdapter;
import com.norsalia.flb.client.activity.mainpage.model.QueryGoodsModel;
import com.norsalia.flb.client.activity.mainpage.net.SearchGoodsAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 搜索: the goods names that hold the word, each with its count; a row opens those goods.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchEdit;
	private ListView resultList;
	private TextView emptyText;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		setClickListener(this);
		initBaseView();
		showLeftImgAndRightText(R.drawable.bbs_return, getString(R.string.search_str));
		setTitleText(getString(R.string.search_str));
		// type is optional. When it is absent, search() sends an empty string.
		type = getIntent().getStringExtra("type");
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(CommonApplication.MAIN_SEARCH_HINTSTR);
		resultList = (ListView) findViewById(R.id.search_result_list);
		emptyText = (TextView) findViewById(R.id.search_empty_text);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the adapter, because the activity keeps no list of its own.
				QueryGoodsModel model = (QueryGoodsModel) parent.getAdapter().getItem(position);
				Intent intent = new Intent(SearchActivity.this, ShopItemList.class);
				// ShopItemList gets an empty key and isend, and the row's name as its keyword.
				intent.putExtra("key", "");
				intent.putExtra("isend", "");
				intent.putExtra("keyword", model.getType_name());
				CommonApplication.startActvityWithAnim(SearchActivity.this, intent);
			}
		});
	}

	private void search() {
		String keyword = searchEdit.getText().toString().trim();
		// Whitespace-only input counts as empty because of the trim above, so no request is sent.
		if (keyword.equals("")) {
			Tools.showToast(this, getString(R.string.search_input_empty_str));
			return;
		}
		SearchGoodsAsyncTask searchGoodsAsyncTask = new SearchGoodsAsyncTask(keyword, type != null ? type : "");
		searchGoodsAsyncTask.setSearchGoodsListener(new SearchGoodsAsyncTask.SearchGoodsListener() {
			@Override
			public void getSearchResult(ArrayList<QueryGoodsModel> models) {
				// null means the request failed. In that case the previous results stay on screen.
				if (models == null) {
					Tools.showToast(SearchActivity.this, getString(R.string.network_error));
					return;
				}
				resultList.setAdapter(new SearchResultAdapter(SearchActivity.this, models));
				// A successful but empty result shows the empty-text view instead of a toast.
				emptyText.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
		searchGoodsAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.title_right_text:
			search();
			break;
		default:
			break;
		}
	}
}
