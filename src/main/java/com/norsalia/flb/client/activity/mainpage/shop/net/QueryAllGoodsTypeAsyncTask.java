/*
 * Loads a shop's goods-type tree. It shows a loading dialog, fetches JSON from
 * getAllGoodsTypeUrl(shopKey) on the worker thread, then parses it on the UI thread in
 * parserTypeJson. The result is a list of GoodsTypeModel nested up to three levels through
 * "children" arrays. The list, or null for any kind of failure, goes to GetGoodsTypeListListener,
 * and then the dialog is dismissed. The listener must be set before the task finishes, because
 * every branch of onPostExecute calls it.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QueryAllGoodsTypeAsyncTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;

	private String shopKey;

	private GetGoodsTypeListListener getGoodsTypeListListener;

	public QueryAllGoodsTypeAsyncTask(Context context, String shopKey) {

		this.shopKey = shopKey;
		loadingDialog = Common.LoadingDialog(context);

	}

	@Override
	protected String doInBackground(Void... params) {
		String rv;
		try {
			rv = CommonApplication.getJson(XFJYUtils
					.getAllGoodsTypeUrl(shopKey));
		} catch (IOException e) {

			e.printStackTrace();
			// "-1" is the failure value that onPostExecute rejects in the same way as an empty
			// reply.
			rv = "-1";
		}
		return rv;
	}

	@Override
	protected void onPostExecute(String rv) {
		super.onPostExecute(rv);

		// Null, empty and "-1" replies skip parsing. Every failure route, whether a bad reply or a
		// parse returning null, delivers null, so the listener gets one signal for all failures.
		if (rv != null && !rv.equals("") && !rv.equals("-1")) {
			// Parsing runs here on the UI thread, not in doInBackground.
			ArrayList<GoodsTypeModel> goodsTypeModels = parserTypeJson(rv);
			if(goodsTypeModels!=null) {
				getGoodsTypeListListener.getGoodsTypeResult(goodsTypeModels);
			} else {
				getGoodsTypeListListener.getGoodsTypeResult(null);
			}
		} else {
			getGoodsTypeListListener.getGoodsTypeResult(null);
		}

		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}


	/**
	 * The whole reply is URL-decoded as UTF-8 before tokenizing, and its outermost value must be a
	 * JSON object, since it is cast directly. Each level reads the same nine string fields with
	 * getString, and typeName is URL-decoded a second time. A missing key at any level throws
	 * JSONException, which is caught below, so the method returns null instead of a partial list.
	 */
	public ArrayList<GoodsTypeModel> parserTypeJson(String jsonStr) {
		try {
			JSONTokener jsonParser = new JSONTokener(java.net.URLDecoder.decode(jsonStr, "UTF-8")); // 创建JSON解析器

			// 由于json数据的最外层是object对象，那么解析结果就是object类型
			JSONObject baseObject = (JSONObject) jsonParser.nextValue();
			String resultCode = baseObject.getString("resultcode");

			// Any other resultcode, for example "1", returns null, just like a parse failure.
			if (resultCode.equals("0")) { // 获取数据成功
				ArrayList<GoodsTypeModel> list = new ArrayList<>();
				// An empty "goodstypes" array produces an empty list rather than null, and the
				// listener receives that empty list.
				JSONArray array = baseObject.getJSONArray("goodstypes");
				for (int i = 0; i < array.length(); i++) {
					GoodsTypeModel goodsTypeModel = new GoodsTypeModel();
					JSONObject typeObject = array.getJSONObject(i);
					goodsTypeModel.setTypeKey(typeObject.getString("typeKey"));
					goodsTypeModel.setSuptypekey(typeObject
							.getString("supTypeKey"));
					goodsTypeModel.setTypename(java.net.URLDecoder.decode(
							typeObject.getString("typeName"), "UTF-8"));
					goodsTypeModel.setTypedesc(typeObject
							.getString("typeDesc"));
					goodsTypeModel.setOrderflag(typeObject
							.getString("orderFlag"));
					goodsTypeModel.setIsend(typeObject.getString("isEnd"));
					goodsTypeModel.setTypecolor(typeObject
							.getString("typeColor"));
					goodsTypeModel.setTypePic(typeObject
							.getString("typePic"));

					goodsTypeModel.setIshow(typeObject.getString("isShow"));
					// Every top-level entry must carry a "children" array, even an empty one, or
					// the whole parse fails.
					JSONArray secondArray = typeObject.getJSONArray("children");

					ArrayList<GoodsTypeModel> secondTypeModels = new ArrayList<GoodsTypeModel>();
					for(int j=0;j<secondArray.length();j++) {
						JSONObject secondTypeObj = secondArray.getJSONObject(j);
						GoodsTypeModel secondTypeModel = new GoodsTypeModel();

						secondTypeModel.setTypeKey(secondTypeObj.getString("typeKey"));
						secondTypeModel.setSuptypekey(secondTypeObj
								.getString("supTypeKey"));
						secondTypeModel.setTypename(java.net.URLDecoder.decode(
								secondTypeObj.getString("typeName"), "UTF-8"));
						secondTypeModel.setTypedesc(secondTypeObj
								.getString("typeDesc"));
						secondTypeModel.setOrderflag(secondTypeObj
								.getString("orderFlag"));
						secondTypeModel.setIsend(secondTypeObj.getString("isEnd"));
						secondTypeModel.setTypecolor(secondTypeObj
								.getString("typeColor"));
						secondTypeModel.setTypePic(secondTypeObj
								.getString("typePic"));

						secondTypeModel.setIshow(secondTypeObj.getString("isShow"));

						// Third-level entries are not read for "children", so the tree stops at
						// three levels and any deeper nodes are ignored.
						JSONArray threeArray = secondTypeObj.getJSONArray("children");
						ArrayList<GoodsTypeModel> threeTypeModels = new ArrayList<GoodsTypeModel>();
						for(int k=0;k<threeArray.length();k++)
						{
							JSONObject threeTypeObj = threeArray.getJSONObject(k);
							GoodsTypeModel threeTypeModel = new GoodsTypeModel();

							threeTypeModel.setTypeKey(threeTypeObj.getString("typeKey"));
							threeTypeModel.setSuptypekey(threeTypeObj
									.getString("supTypeKey"));
							threeTypeModel.setTypename(java.net.URLDecoder.decode(
									threeTypeObj.getString("typeName"), "UTF-8"));
							threeTypeModel.setTypedesc(threeTypeObj
									.getString("typeDesc"));
							threeTypeModel.setOrderflag(threeTypeObj
									.getString("orderFlag"));
							threeTypeModel.setIsend(threeTypeObj.getString("isEnd"));
							threeTypeModel.setTypecolor(threeTypeObj
									.getString("typeColor"));
							threeTypeModel.setTypePic(threeTypeObj
									.getString("typePic"));

							threeTypeModel.setIshow(threeTypeObj.getString("isShow"));
							threeTypeModels.add(threeTypeModel);
						}
						// First- and second-level nodes always get a children list, which is empty
						// when the JSON array is empty. Third-level nodes get none set here.
						secondTypeModel.setChileGoodsTypes(threeTypeModels);
						secondTypeModels.add(secondTypeModel);
					}
					goodsTypeModel.setChileGoodsTypes(secondTypeModels);
					list.add(goodsTypeModel);
				}
				return list;
			} else {
				return null;
			}

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// Reached only after a caught JSONException or UnsupportedEncodingException.
		return null;

	}


	public GetGoodsTypeListListener getGetGoodsTypeListListener() {
		return getGoodsTypeListListener;
	}

	public void setGetGoodsTypeListListener(GetGoodsTypeListListener getGoodsTypeListListener) {
		this.getGoodsTypeListListener = getGoodsTypeListListener;
	}

	public interface GetGoodsTypeListListener
	{
		public void getGoodsTypeResult(ArrayList<GoodsTypeModel> goodsTypeModels);
	}
}
