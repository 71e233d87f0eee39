/*
 * Converts a map whose keys and values are Strings into an org.json JSONObject, either fresh or
 * merged into an existing object without overwriting keys, and tests whether a JSON value counts
 * as empty. The log tag, messages and the empty-object text come from lookupStrings, filled once
 * at class load.
 */
package cn.jiguang.analytics.android.device;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.analytics.android.log.LogUtil;

public final class JsonUtils2
{
    /**
     * Slot 0 is the log tag, 1 the put-failure message, 2 the text an empty JSONObject is compared
     * against, 3 the duplicate-key warning prefix.
     */
    private static final String[] lookupStrings;
    /**
     * A null map gives null. Keys and values are cast to String, so any other type throws
     * ClassCastException, which is not caught here; a JSONException on one entry is logged and the
     * loop goes on.
     */
    public static JSONObject toJsonObject(Map paramMap)
    {
        if (paramMap == null) {
            return null;
        }
        Iterator iterator = paramMap.entrySet().iterator();
        JSONObject jsonobject = new JSONObject();
        while (iterator.hasNext())
        {
            try
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                jsonobject.put((String)entry.getKey(), (String)entry.getValue());
            }
            catch (JSONException e)
            {
                LogUtil.errorWithThrowable(lookupStrings[0], lookupStrings[1], e);
            }
        }
        return jsonobject;
    }

    public static boolean isEmptyJson(Object paramObject)
    {
        // True for null, for a JSONArray of length 0, or for a JSONObject whose text equals
        // lookupStrings[2]; any other type gives false.
        return (paramObject == null) || (((paramObject instanceof JSONArray)) && (((JSONArray)paramObject).length() <= 0)) || (((paramObject instanceof JSONObject)) && (paramObject.toString().equals(lookupStrings[2])));
    }

    /**
     * Returns null for a null map even when the JSON argument is non-null; otherwise it mutates
     * and returns the given object, or a new one if it was null.
     */
    public static JSONObject mergeIntoJson(JSONObject paramJSONObject, Map paramMap)
    {
        if (paramMap == null) {
            return null;
        }
        Iterator iterator = paramMap.entrySet().iterator();
        if (paramJSONObject == null) {
            paramJSONObject = new JSONObject();
        }
        while (iterator.hasNext())
        {
            try
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                // Existing keys win: merging {a:"x", b:"y"} into {a:1} keeps a as 1, adds b, and
                // logs a warning for a.
                if (!paramJSONObject.has((String)entry.getKey())) {
                    paramJSONObject.put((String)entry.getKey(), (String)entry.getValue());
                } else {
                    LogUtil.warnDev(lookupStrings[0], lookupStrings[3] + (String)entry.getKey());
                }
            }
            catch (JSONException e)
            {
                LogUtil.errorWithThrowable(lookupStrings[0], lookupStrings[1], e);
            }
        }
        return paramJSONObject;
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String encoded)
    {
        // Same position-based XOR as in the other helpers, with its own five values.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int letter;
            switch (index % 5) {
                case 0:
                    letter = 95;
                    break;
                case 1:
                    letter = 83;
                    break;
                case 2:
                    letter = 69;
                    break;
                case 3:
                    letter = 14;
                    break;
                default:
                    letter = 107;
                    break;
            }
            chars[index] = (char) (letter ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static
    {
        String[] strings = new String[4];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        lookupStrings = strings;
    }
}
