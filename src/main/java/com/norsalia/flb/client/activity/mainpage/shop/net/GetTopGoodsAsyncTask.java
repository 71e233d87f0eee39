/*
 * Fetches a top-goods list for a type, shop key and goods key. It builds an XML request with the
 * shop-module head, sends it through getInfo and parses the reply with TopGoodsAnalysis on the
 * worker thread. On the UI thread a non-null list goes to GetTopGoodsListener. A null list, or a
 * listener that was never set, is reported through netWorkListener.netWorkError() instead, so the
 * NetWorkListener given to the constructor is the failure path and must not be null.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.TopGoodsAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.TopGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.NetWorkListener;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetTopGoodsAsyncTask extends AsyncTask<Void, Void, ArrayList<TopGoodsModel>> {

    private String type;
    private String shopkey;
    private String goodskey;

    private GetTopGoodsListener getTopGoodsListener;

    /**
     * Set only by the constructor; onPostExecute's else-branch calls it.
     */
    private NetWorkListener netWorkListener;
    public GetTopGoodsAsyncTask(String type, String shopkey, String goodskey, NetWorkListener netWorkListener) {
        this.type = type;
        this.shopkey = shopkey;
        this.goodskey = goodskey;
        this.netWorkListener = netWorkListener;
    }

    /**
     * The three fields go into the map under "type", "shopkey" and "goodskey". Null fills the
     * trailing paging arguments, so there is no range.
     */
    private String getTopNewsRequest() {
        HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY,
                XFJYUtils.INTERFACE_TOP_GOODS_MODULAY);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("shopkey", shopkey);
        params.put("goodskey", goodskey);
        return XmlUtils.createXML(headModel, params, false, true, null, null);
    }

    @Override
    protected ArrayList<TopGoodsModel> doInBackground(Void... params) {
        // Stays null if the request or the parse throws IOException; other exception types are not
        // caught here.
        ArrayList<TopGoodsModel> goodsModels = null;
        try {
            String result = CommonApplication.getInfo(getTopNewsRequest(), 2);
            TopGoodsAnalysis topGoodsAnalysis = new TopGoodsAnalysis(result);
            goodsModels = topGoodsAnalysis.getGoodsModels();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return goodsModels;
    }

    @Override
    protected void onPostExecute(ArrayList<TopGoodsModel> goodsModels) {
        super.onPostExecute(goodsModels);
        // For example, if a list comes back but no listener was set, netWorkError is still called.
        // To the caller, a missing listener then looks the same as a failed request.
        if (goodsModels != null && getTopGoodsListener != null)
        {
            getTopGoodsListener.getTopGoodsResult(goodsModels);
        }
        else
        {
            netWorkListener.netWorkError();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    public GetTopGoodsListener getGetTopGoodsListener() {
        return getTopGoodsListener;
    }

    public void setGetTopGoodsListener(GetTopGoodsListener getTopGoodsListener) {
        this.getTopGoodsListener = getTopGoodsListener;
    }

    /**
     * Receives only non-null lists; failures are sent to the NetWorkListener instead.
     */
    public interface GetTopGoodsListener
    {
        public void getTopGoodsResult(ArrayList<TopGoodsModel> goodsModels);
    }

}
