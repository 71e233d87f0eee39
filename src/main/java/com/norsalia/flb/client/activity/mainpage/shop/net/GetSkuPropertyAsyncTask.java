/*
 * Fetches the SKU property list for one skukey. On the worker thread it builds an XML request,
 * sends it through CommonApplication.getInfo and parses the reply with GetSkuKeyListAnalysis. On
 * the UI thread it hands the resulting list to the GetSkuPropertyListener. The listener must be
 * set with setGetSkuPropertyListener before the task finishes, because onPostExecute calls it
 * directly.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.GetSkuKeyListAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsVModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetSkuPropertyAsyncTask extends AsyncTask<Void, Void, ArrayList<GoodsVModel>> {

    private String skukey;

    private GetSkuPropertyListener getSkuPropertyListener;

    public GetSkuPropertyAsyncTask(String skukey) {
        this.skukey = skukey;
    }

    /**
     * The request uses the goods-module head and a single "skukey" parameter. Null fills the two
     * trailing createXML arguments, which QueryGoodsInfoListAsyncTask fills with its paging range.
     */
    private String getSkuRequest() {
        HeadModel headModel = new HeadModel(XFJYUtils.U_GOODS_MODULAY,
                XFJYUtils.INTERFACE_QUERY_SKUKEY);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("skukey", skukey);
        return XmlUtils.createXML(headModel, params, false, true, null, null);
    }

    @Override
    protected ArrayList<GoodsVModel> doInBackground(Void... params) {
        ArrayList<GoodsVModel> goodsModels = null;
        // Only IOException is caught, so a failed request or parse leaves goodsModels null.
        try {
            String result = CommonApplication.getInfo(getSkuRequest(), 2);
            GetSkuKeyListAnalysis goodsListAnalysis = new GetSkuKeyListAnalysis(result);
            goodsModels = goodsListAnalysis.GetGoodsScale();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return goodsModels;
    }

    @Override
    protected void onPostExecute(ArrayList<GoodsVModel> goodsModels) {
        super.onPostExecute(goodsModels);
        // Both branches pass the list through as it is: a null result reaches the listener as
        // null, and an empty list arrives empty.
        if (goodsModels != null )
        {
            getSkuPropertyListener.getSkuKeyList(goodsModels);
        }
        else
        {
            getSkuPropertyListener.getSkuKeyList(null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    public GetSkuPropertyListener getGetSkuPropertyListener() {
        return getSkuPropertyListener;
    }

    public void setGetSkuPropertyListener(GetSkuPropertyListener getSkuPropertyListener) {
        this.getSkuPropertyListener = getSkuPropertyListener;
    }

    /**
     * Runs on the UI thread with the parsed list, or with null after an IOException.
     */
    public interface GetSkuPropertyListener
    {
        public void getSkuKeyList(ArrayList<GoodsVModel> goodsModels);
    }
}
