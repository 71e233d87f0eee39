/*
 * Posts a JSON request body off the UI thread and routes the reply to exactly one of three
 * listener callbacks on the UI thread. The netFail flag is written in doInBackground and read in
 * onPostExecute. It carries the IOException case across threads, because a null return alone
 * cannot tell that case from an empty reply.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

/**
 * Posts one RequestModel JSON (execute(json)) to WEBSERVICE_FLB_URL and hands the reply to the
 * listener: an empty reply gives onReturnNullFail, an IOException onNetFail.
 */
public class QueryJsonAsyncTask extends AsyncTask<String, Void, String> {
    private OnGetResultListener onGetResultListener;
    private boolean netFail;

    public QueryJsonAsyncTask(OnGetResultListener onGetResultListener) {
        this.onGetResultListener = onGetResultListener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Callers must pass the JSON as the first execute() argument. Any further arguments
            // are ignored.
            return CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL, params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            netFail = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // With no listener, the result is dropped without error.
        if (onGetResultListener == null) {
            return;
        }
        // netFail is checked first, so a network failure is reported as onNetFail even though
        // result is also null in that case.
        if (netFail) {
            onGetResultListener.onNetFail();
        } else if (result == null || "".equals(result)) {
            onGetResultListener.onReturnNullFail();
        } else {
            onGetResultListener.onGetResult(result);
        }
    }

    public interface OnGetResultListener {
        void onGetResult(String result);

        void onReturnNullFail();

        void onNetFail();
    }
}
