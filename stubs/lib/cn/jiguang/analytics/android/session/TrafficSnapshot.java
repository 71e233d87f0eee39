// Stand-in for a JAnalytics SDK internal (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.session;

import android.net.TrafficStats;

/** The device's network counters at the moment the snapshot is made. */
public final class TrafficSnapshot {

    private final long timestamp = System.currentTimeMillis();
    private final long mobileRxBytes = TrafficStats.getMobileRxBytes();
    private final long mobileTxBytes = TrafficStats.getMobileTxBytes();

    public static long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    public static long getTotalTxPackets() {
        return TrafficStats.getTotalTxPackets();
    }

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getTotalRxPackets() {
        return TrafficStats.getTotalRxPackets();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMobileRxBytes() {
        return mobileRxBytes;
    }

    public long getMobileTxBytes() {
        return mobileTxBytes;
    }
}
