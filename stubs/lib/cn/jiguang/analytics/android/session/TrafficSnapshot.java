// Stand-in for a JAnalytics SDK internal (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.session;

import android.net.TrafficStats;

/** The device's network counters at the moment the snapshot is made. */
public final class TrafficSnapshot {

    private final long timestamp = System.currentTimeMillis();
    private final long mobileRxBytes = TrafficStats.getMobileRxBytes();
    private final long mobileTxBytes = TrafficStats.getMobileTxBytes();
    private final long totalTxBytes = TrafficStats.getTotalTxBytes();
    private final long totalTxPackets = TrafficStats.getTotalTxPackets();
    private final long totalRxBytes = TrafficStats.getTotalRxBytes();
    private final long totalRxPackets = TrafficStats.getTotalRxPackets();

    public long getTotalTxBytes() {
        return totalTxBytes;
    }

    public long getTotalTxPackets() {
        return totalTxPackets;
    }

    public long getTotalRxBytes() {
        return totalRxBytes;
    }

    public long getTotalRxPackets() {
        return totalRxPackets;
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
