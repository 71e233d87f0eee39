// Stand-in for a JAnalytics SDK internal (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.session;

import org.json.JSONObject;

/** Something a session report is made of, written as JSON. */
public interface SessionReportable {

    JSONObject toJson();
}
