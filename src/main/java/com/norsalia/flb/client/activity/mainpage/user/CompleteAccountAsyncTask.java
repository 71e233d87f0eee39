/*
 * Posts the complete-account request as JSON on a background thread and reports back on the UI
 * thread through one of three listener methods. doInBackground turns an empty reply into the
 * NULL_FAIL marker and an IOException into the NET_FAIL marker. onPostExecute switches on those
 * markers and hands any other string to onComplete as the raw response.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;
import java.util.HashMap;

public class CompleteAccountAsyncTask extends AsyncTask<String, Void, String> {
    /**
     * Marker results. A server reply exactly equal to "-1" or "-2" would also be routed to the
     * failure callbacks.
     */
    private final String NET_FAIL="-1",NULL_FAIL="-2";//网络错误, 空数据错误
    private OnCompleteListener onCompleteListener;

    public CompleteAccountAsyncTask(OnCompleteListener onCompleteListener) {
        this.onCompleteListener=onCompleteListener;
    }

    @Override
    protected String doInBackground(String... params) {
        String result;//执行结果
        RequestModel requestModel=new RequestModel(XFJYUtils.COMPLETE_ACCOUNT_MODULAY,XFJYUtils.completeAccount);
        HashMap<String, Object> RequestParams = new HashMap<>();
        // Sends whatever USER_KEY holds at the moment the task runs as the token.
        RequestParams.put("token", CommonApplication.USER_KEY);
        // Needs at least two arguments: account first, password second, both passed through
        // unchanged.
        RequestParams.put("account", params[0]);
        RequestParams.put("pwd", params[1]);
        requestModel.setParam(RequestParams);
        try {
            result = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL,
                    JSON.toJSONString(requestModel));
            if ("".equals(result)) {
                result = NULL_FAIL;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = NET_FAIL;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread, so the listener may touch views directly.
        switch (s){
            case NULL_FAIL:
                onCompleteListener.onNullFail();
                break;
            case NET_FAIL:
                onCompleteListener.onNetFail();
                break;
            default:
                onCompleteListener.onComplete(s);
                break;
        }
    }

    public interface OnCompleteListener {//异步任务完成监听器
        void onComplete(String result);

        void onNullFail();

        void onNetFail();
    }
}
