// Stand-in for a JAnalytics SDK util (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    private JsonUtil() {
    }

    /** True for null and for a JSON object, JSON array or text with nothing in it. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() == 0;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        return false;
    }
}
