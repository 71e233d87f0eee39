// Stand-in for the JAnalytics SDK (not served by any registry): only the members this app calls.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

/** Analytics is not a service rebuilt here: an event is only written to the log. */
public class JAnalyticsInterface {

    private JAnalyticsInterface() {
    }

    public static void onEvent(Context context, CountEvent event) {
        if (event != null) {
            Log.d("JAnalytics", "event " + event.getEventId());
        }
    }
}
