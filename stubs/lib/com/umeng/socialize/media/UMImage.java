// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** A picture named by its URL, used as a share thumbnail. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
