// Stand-in for the old WeChat SDK (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
}
