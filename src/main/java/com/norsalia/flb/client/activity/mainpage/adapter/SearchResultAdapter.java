/*
 * Shows search result rows, each with a goods type name and a result count, from a list of query
 * models. It does not use convertView; instead it keeps its own map from position to inflated row.
 * Each position is therefore inflated once, and later calls return the same view with only its
 * texts rebound.
 */
package com.norsalia.flb.client.activity.mainpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.QueryGoodsModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultAdapter extends BaseAdapter{

	private LayoutInflater mInflater;		//界面处理器
	private ArrayList<QueryGoodsModel> queryModels;
	/**
	 * Row views keyed by position. Entries are never removed, so they live as long as the adapter.
	 */
	private Map<Integer, View> viewMaps;
	
	@SuppressLint("UseSparseArrays")
	public SearchResultAdapter(Context context,ArrayList<QueryGoodsModel> queryModels){

		this.queryModels = queryModels;
		mInflater =  LayoutInflater.from(context);															//界面处理器追加
		viewMaps = new HashMap<Integer, View>();
	}
	
	@Override
	public int getCount() {
		
		return queryModels != null ? queryModels.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		
		return queryModels != null && queryModels.size() > 0 ? queryModels.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AppraiseViewHolder viewHolder = null;
		View model = null;
		
		if (viewMaps.get(position) == null) {
			
			viewHolder = new AppraiseViewHolder();												//视图容器
			model = mInflater.inflate(R.layout.search_list_item,null);
			viewHolder.goodsName = (TextView) model.findViewById(R.id.good_content);
			viewHolder.searchNumber = (TextView) model.findViewById(R.id.search_number);
			
			model.setTag(viewHolder);																	//设置配置容器
			viewMaps.put(Integer.valueOf(position), model);
		}else{
			
			model = viewMaps.get(Integer.valueOf(position));
			viewHolder = (AppraiseViewHolder) model.getTag();
		}
		
		QueryGoodsModel queryModel = queryModels.get(position);
		
		viewHolder.goodsName.setText(queryModel.getType_name());
		// The count shown is the model's sale number, wrapped in the "共…个结果" text.
		viewHolder.searchNumber.setText("共" + queryModel.getSale_number() + "个结果");
		
		return model;
	}
	
	/**
	 * Holds the row's two text views and is stored as the row's tag.
	 */
	private class AppraiseViewHolder{
		
		TextView goodsName;
		TextView searchNumber;
		
	}

}
