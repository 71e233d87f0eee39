/*
 * Fetches limit data for one goods key as JSON from XFJYUtils.QueryGoodsLimitUrl. On the UI thread
 * it parses the reply into a GoodsLimitModel with parseJson and hands it to
 * QueryGoodsLimitLisntener. There is no dialog and no failure callback: a null reply, or "-1"
 * after an IOException, produces no call. The listener must be set before the task finishes,
 * because it is called without a null check.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsLimitModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryGoodsLimitFromNet extends AsyncTask<Void, Void, String> {
    private String goodsKey;
    private QueryGoodsLimitLisntener queryGoodsLimitLisntener;

    public QueryGoodsLimitFromNet(String goodsKey) {
        this.goodsKey = goodsKey;
    }

    @Override
    protected String doInBackground(Void... params) {
        String rv;

        try {
            rv = CommonApplication.getJson(XFJYUtils.QueryGoodsLimitUrl(goodsKey));
        } catch (IOException e) {
            e.printStackTrace();
            // "-1" is the failure value that onPostExecute checks before parsing.
            rv = "-1";
        }
        return rv;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null && !result.equals("-1")) {
            GoodsLimitModel goodsLimitModel = parseJson(result);
            // parseJson always returns a model, so this check passes for every reply that gets
            // this far, including ones that could not be parsed.
            if (goodsLimitModel != null) {
                queryGoodsLimitLisntener.GetGoodsLimitResult(goodsLimitModel);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Reads four optional keys. Each field is set only when its key is present and not JSON null,
     * so absent fields keep the GoodsLimitModel defaults. A reply that is not a JSON object makes
     * the constructor throw. That JSONException is caught and an empty model is returned; "abc",
     * for example, yields a model with no fields set.
     */
    private GoodsLimitModel parseJson(String result) {
        GoodsLimitModel goodsLimitModel = new GoodsLimitModel();
        try
        {
            JSONObject jObject = new JSONObject(result);

            if(jObject.isNull("limitCount")==false)
            {
                goodsLimitModel.setLimitCount(jObject.getString("limitCount"));
            }

            if(jObject.isNull("limitDate")==false)
            {
                goodsLimitModel.setLimitDate(jObject.getString("limitDate"));
            }

            if(jObject.isNull("resultcode")==false)
            {
                goodsLimitModel.setResultcode(jObject.getString("resultcode"));
            }

            if(jObject.isNull("resultdesc")==false)
            {
                goodsLimitModel.setResultdesc(jObject.getString("resultdesc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsLimitModel;

    }

    public QueryGoodsLimitLisntener getQueryGoodsLimitLisntener() {
        return queryGoodsLimitLisntener;
    }

    public void setQueryGoodsLimitLisntener(QueryGoodsLimitLisntener queryGoodsLimitLisntener) {
        this.queryGoodsLimitLisntener = queryGoodsLimitLisntener;
    }

    public interface QueryGoodsLimitLisntener
    {
        public void GetGoodsLimitResult(GoodsLimitModel goodsLimitModel);
    }
}
