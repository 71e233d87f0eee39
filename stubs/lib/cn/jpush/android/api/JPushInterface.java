// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

/** Push is not a service rebuilt here: tags are taken and reported set, page events dropped. */
public class JPushInterface {

    private JPushInterface() {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
