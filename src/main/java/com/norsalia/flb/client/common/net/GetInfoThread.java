/*
 * Builds a request XML from a head model and a parameter map, sends it through
 * CommonApplication.getInfo off the main thread, and passes a non-null reply with the caller's
 * flag to the registered onGetInfoListener. Failures are silent: an IOException becomes null, and
 * onPostExecute then makes no callback. The listener is set separately through
 * setOnResultListener, so it must be set before execute for the reply to arrive.
 */
package com.norsalia.flb.client.common.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.Map;

public class GetInfoThread extends AsyncTask<Void, Void, String> {
    private Map<String, Object> mParamsMaps;
    private HeadModel mHeadModel;
    private boolean isHaveLocation;
    private boolean isHaveParams;
    private onGetInfoListener onResultListener;
    /**
     * Returned with the reply so that one listener can serve several requests.
     */
    private int flag;
    /**
     * Passed as getInfo's second argument. The constructor always overwrites the default of 1.
     */
    private int isWrite = 1;

    public GetInfoThread(Map<String, Object> map, HeadModel headModel,
                         boolean isHaveParams, int flag,int isWrite,boolean isHaveLocation) {
        this.mParamsMaps = map;
        this.mHeadModel = headModel;
        this.isHaveParams = isHaveParams;
        this.isWrite = isWrite;
        this.flag = flag;
        this.isHaveLocation = isHaveLocation;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // isHaveLocation and isHaveParams go straight to XmlUtils.createXML. The last two
        // arguments are always null here.
        String requestStr = XmlUtils.createXML(mHeadModel, mParamsMaps,
                isHaveLocation, isHaveParams, null, null);
        String info;
        try {
            info = CommonApplication.getInfo(requestStr, isWrite);
        } catch (IOException e) {
            e.printStackTrace();
            // null marks the failure. onPostExecute skips the callback for it, so the caller gets
            // no notice of the network error.
            info = null;
        }
        return info;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onResultListener.getResult(result, flag);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public onGetInfoListener getOnResultListener() {
        return onResultListener;
    }

    public void setOnResultListener(onGetInfoListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface onGetInfoListener {
        void getResult(String result, int flag);
    }

}
