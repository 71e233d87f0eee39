// Stand-in for the JCore SDK (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.api;

import android.util.Log;

/** A logger that writes to the Android log under the subclass's tag, each line led by its sub-tag. */
public abstract class BaseLogger {

    public abstract String getCommonTag();

    public void v(String subTag, String message) {
        Log.v(tag(), line(subTag, message));
    }

    public void d(String subTag, String message) {
        Log.d(tag(), line(subTag, message));
    }

    public void dd(String subTag, String message) {
        Log.d(tag(), line(subTag, message));
    }

    public void i(String subTag, String message) {
        Log.i(tag(), line(subTag, message));
    }

    public void w(String subTag, String message) {
        Log.w(tag(), line(subTag, message));
    }

    public void ww(String subTag, String message) {
        Log.w(tag(), line(subTag, message));
    }

    public void e(String subTag, String message) {
        Log.e(tag(), line(subTag, message));
    }

    public void ee(String subTag, String message) {
        Log.e(tag(), line(subTag, message));
    }

    public void e(String subTag, String message, Throwable throwable) {
        Log.e(tag(), line(subTag, message), throwable);
    }

    private String tag() {
        String tag = getCommonTag();
        return tag == null ? "" : tag;
    }

    private static String line(String subTag, String message) {
        return "[" + subTag + "] " + message;
    }
}
