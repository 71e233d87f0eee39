// Stand-in for a JAnalytics SDK internal (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.session;

import org.json.JSONObject;

/** One page of a session. The stand-in records nothing, so its JSON is empty. */
public final class PageRecord implements SessionReportable {

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
