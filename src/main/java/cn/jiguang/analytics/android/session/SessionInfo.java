/*
 * Collects one session's start and end times, its page records and two traffic snapshots, then
 * turns them into a JSON report. Callers fill the object through the setters, and setStartTime
 * must come before setEndTime because duration is computed when the end time is set. toJson writes
 * the times in whole units, adds every page's own JSON and attaches traffic deltas from
 * buildTrafficJson. JSON keys come from the strings table, and equality and hashing depend only on
 * the session id.
 */
package cn.jiguang.analytics.android.session;

import cn.jiguang.analytics.android.common.util.JsonUtil;
import cn.jiguang.analytics.android.common.util.NumberUtil;
import cn.jiguang.api.JCoreInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session 统计信息，包括每一个页面统计数据
 */
public final class SessionInfo implements SessionReportable {
  private static final String[] strings = {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
  };

  private String sessionId = null;
  private long startTime;
  private long startData;
  private long endData;
  private long endTime;
  private long duration;
  /**
   * getPages returns this same list, so callers that change it change the report.
   */
  private List<PageRecord> pages = new ArrayList<>();
  private TrafficSnapshot startSnapshot;
  private TrafficSnapshot endSnapshot;

  public List<PageRecord> getPages() {
    return pages;
  }

  public void setStartData(long startData) {
    this.startData = startData;
  }

  public void setStartSnapshot(TrafficSnapshot startSnapshot) {
    this.startSnapshot = startSnapshot;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
    // Uses startTime as it is at this moment: start 10000 and end 13500 give 3500, but a later
    // setStartTime leaves duration out of date.
    duration = endTime - startTime;
  }

  public void setEndSnapshot(TrafficSnapshot endSnapshot) {
    this.endSnapshot = endSnapshot;
  }

  public void addPage(PageRecord pageRecord) {
    pages.add(pageRecord);
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setSessionId(String sid) {
    this.sessionId = sid;
  }

  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(strings[15], sessionId);
      // Long division drops the remainder, so 13500 becomes 13.
      jsonObject.put(strings[13], startTime / 1000);
      jsonObject.put(strings[11], endTime / 1000);
      // Float division keeps the fraction: (13500 - 10000) / 1000f is 3.5, which is passed to
      // NumberUtil.round with 2. It uses the two times directly, not the stored duration.
      jsonObject.put(strings[9], NumberUtil.round((endTime - startTime) / 1000f, 2));

      jsonObject.put(strings[16], strings[12]);
      jsonObject.put(strings[14], JCoreInterface.getReportTime());
      if (null != pages) {
        JSONArray pageArr = new JSONArray();
        for (PageRecord page : pages) {
          pageArr.put(page.toJson());
        }
        // An empty page array is written as an empty string rather than an empty array.
        jsonObject.put(strings[10], JsonUtil.isEmpty(pageArr) ? "" : pageArr);
      }
      JSONObject sessionBytesObj = buildTrafficJson();
      // The traffic object is attached only when JsonUtil.isEmpty reports it as non-empty.
      if (!JsonUtil.isEmpty(sessionBytesObj)) {
        jsonObject.put(strings[17], sessionBytesObj);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  // Each delta is clamped to zero and is only reported when both snapshots are set.
  private JSONObject buildTrafficJson() {
    JSONObject stBytesObj = new JSONObject();
    try {
      // The timestamp needs only the end snapshot; with none it is 0.
      stBytesObj.put(strings[22], null == endSnapshot ? 0L : endSnapshot.getTimestamp());
      // Example: start tx bytes 5000 and end 4200 give max(0, -800) = 0, so a counter that went
      // backwards never yields a negative value.
      stBytesObj.put(strings[19], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getTotalTxBytes() - startSnapshot.getTotalTxBytes()));
      stBytesObj.put(strings[21], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getTotalTxPackets() - startSnapshot.getTotalTxPackets()));
      stBytesObj.put(strings[18], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getTotalRxBytes() - startSnapshot.getTotalRxBytes()));
      stBytesObj.put(strings[20], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getTotalRxPackets() - startSnapshot.getTotalRxPackets()));

      stBytesObj.put(strings[24], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getMobileRxBytes() - startSnapshot.getMobileRxBytes()));
      stBytesObj.put(strings[23], null == endSnapshot || null == startSnapshot ? 0L : Math.max(0L, endSnapshot.getMobileTxBytes() - startSnapshot.getMobileTxBytes()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return stBytesObj;
  }

  public void setEndData(long endData) {
    this.endData = endData;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SessionInfo that = (SessionInfo) o;

    // Two sessions whose ids are both null count as equal.
    return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
  }

  @Override
  public int hashCode() {
    return sessionId != null ? sessionId.hashCode() : 0;
  }

  @Override
  public String toString() {
    // Lists every field, including the start and end data values that toJson leaves out.
    return new StringBuilder(strings[2]).append(sessionId).append('\'')
        .append(strings[5]).append(startTime)
        .append(strings[4]).append(endTime)
        .append(strings[0]).append(duration)
        .append(strings[3]).append(pages)
        .append(strings[1]).append(startData)
        .append(strings[6]).append(endData)
        .append(strings[7]).append(startSnapshot)
        .append(strings[8]).append(endSnapshot)
        .append('}').toString();
  }

  // Strings are kept XOR-obfuscated and decoded when the class loads.
  private static String decode(String value) {
    // The key cycles through five values by index modulo 5; for example, index 7 gives 7 % 5 = 2
    // and takes key 1.
    char[] chars = value.toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 39;
          break;
        case 1:
          key = 44;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 18;
          break;
        default:
          key = 20;
          break;
      }
      chars[index] = (char) (key ^ chars[index]);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
