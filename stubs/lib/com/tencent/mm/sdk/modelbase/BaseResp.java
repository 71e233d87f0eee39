// Stand-in for the old WeChat SDK (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request; WXPayEntryActivity reads errCode. */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
