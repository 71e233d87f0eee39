/*
 * Fetches a goods stock count on a background thread from the URL XFJYUtils builds from the first
 * argument, then hands the "number" field of the JSON reply to the listener on the main thread. An
 * IOException, a null reply or a parse failure each report "0" instead. The listener is read only
 * in onPostExecute; with none set nothing is reported.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

public class GetSockNumberAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... arg0) {
        String result = "";
        try {
            result = CommonApplication.getJson(XFJYUtils.getSockNumberUrl(arg0[0]));
        } catch (IOException e) {
            e.printStackTrace();
            // "-1" marks an I/O failure so onPostExecute reports "0" without parsing.
            result = "-1";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(null != result && null != getSockNumberListener && !result.equals("-1")) {
            try {
                String goodsStockNum = JsonUtils.getInstance().parserJson(result, "number");
                getSockNumberListener.getSockNumberResult(goodsStockNum);
            }catch (Exception e){
                getSockNumberListener.getSockNumberResult("0");
            }
        }else if (null != getSockNumberListener){
            getSockNumberListener.getSockNumberResult("0");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private GetSockNumberListener getSockNumberListener;

    public interface GetSockNumberListener{
        void getSockNumberResult(String stockNum);
    }

    public GetSockNumberListener getGetSockNumberListener() {
        return getSockNumberListener;
    }

    public void setGetSockNumberListener(GetSockNumberListener getSockNumberListener) {
        this.getSockNumberListener = getSockNumberListener;
    }

}
