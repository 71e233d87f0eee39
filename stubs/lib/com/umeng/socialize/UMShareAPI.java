// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in is not a service rebuilt here: getPlatformInfo answers at once with a user made from
 * the platform's name, so the app's own login against its backend runs.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> data = userOf(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, data);
            }
        });
    }

    /** Nothing is pending between the app and a platform, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> userOf(SHARE_MEDIA platform) {
        String name = platform == null ? "none" : platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", "stub-" + name);
        data.put("name", "stub " + name);
        data.put("gender", "\u7537");
        data.put("iconurl", "");
        return data;
    }
}
