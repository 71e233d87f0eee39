// Stand-in for the JCore SDK (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.api;

/** Core services of the push SDK. */
public class JCoreInterface {

    private JCoreInterface() {
    }

    /** The time stamped on a report, in seconds. */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
