// Stand-in for the JAnalytics SDK (not served by any registry): only the members this app calls.
package cn.jiguang.analytics.android.api;

/** A named event to be counted. */
public class CountEvent {

    private final String eventId;

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    String getEventId() {
        return eventId;
    }
}
