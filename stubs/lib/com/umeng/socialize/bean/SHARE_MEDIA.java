// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.bean;

/** The platforms the app names for sign-in and sharing. */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
