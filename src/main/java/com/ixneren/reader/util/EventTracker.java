/*
 * One shared instance from getInstance forwards each named method to the static record. record
 * formats the kind and the argument array into one debug log line. AnalyticsTracker calls record
 * directly as well, passing its own event name as the kind.
 */
package com.ixneren.reader.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's analytics facade. Analytics here only record: each call is written to the log under
 * the tag "EventTracker"; nothing is sent anywhere. The method names are the events' kinds as the
 * callers name them; their arguments are the event's codes and properties.
 */
public class EventTracker {

    /**
     * Holds no state; the single instance exists only so callers can use instance methods.
     */
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Writes one analytics call to the log. Also used by the app's other analytics recorders. */
    public static void record(String kind, Object... args) {
        // Arrays.toString prints each argument through its toString. For example,
        // logAction("open", 3) writes "logAction [open, 3]", a call with no arguments writes
        // "logAction []", and an explicitly null array prints "null".
        Log.d("EventTracker", kind + " " + Arrays.toString(args));
    }

    public void bindFragment(Object... args) {
        // The kind equals the method name, so the log line names the entry point. The varargs
        // array is handed on as the same Object[], so its elements are printed rather than the
        // array wrapped as one element.
        record("bindFragment", args);
    }

    public void logAction(Object... args) {
        record("logAction", args);
    }

    public void logBookEvent(Object... args) {
        record("logBookEvent", args);
    }

    public void logBookShareClick(Object... args) {
        record("logBookShareClick", args);
    }

    public void logEvent(Object... args) {
        record("logEvent", args);
    }

    public void logEventProperty(Object... args) {
        record("logEventProperty", args);
    }

    public void logShareClick(Object... args) {
        record("logShareClick", args);
    }

    public void logTaskEvent(Object... args) {
        record("logTaskEvent", args);
    }

    public void onEvent(Object... args) {
        record("onEvent", args);
    }

    public void register(Object... args) {
        record("register", args);
    }

    public void registerPage(Object... args) {
        record("registerPage", args);
    }

    public void reportEvent(Object... args) {
        record("reportEvent", args);
    }

    public void sendLog(Object... args) {
        record("sendLog", args);
    }

    /**
     * Every method below follows the same pattern: it adds no filtering or buffering, and each
     * call produces exactly one log line.
     */
    public void track(Object... args) {
        record("track", args);
    }

    public void trackAddShelf(Object... args) {
        record("trackAddShelf", args);
    }

    public void trackAudioBookEvent(Object... args) {
        record("trackAudioBookEvent", args);
    }

    public void trackBookButtonClick(Object... args) {
        record("trackBookButtonClick", args);
    }

    public void trackBookClick(Object... args) {
        record("trackBookClick", args);
    }

    public void trackBookEvent(Object... args) {
        record("trackBookEvent", args);
    }

    public void trackBookView(Object... args) {
        record("trackBookView", args);
    }

    public void trackButtonClick(Object... args) {
        record("trackButtonClick", args);
    }

    public void trackChapterEvent(Object... args) {
        record("trackChapterEvent", args);
    }

    public void trackClick(Object... args) {
        record("trackClick", args);
    }

    public void trackCommentEvent(Object... args) {
        record("trackCommentEvent", args);
    }

    public void trackContentClick(Object... args) {
        record("trackContentClick", args);
    }

    public void trackContinueReadClick(Object... args) {
        record("trackContinueReadClick", args);
    }

    /**
     * The log kind here is the literal "trackEvent". AnalyticsTracker.trackEvent instead uses its
     * event argument as the kind, so the same event logged through the two classes reads
     * differently.
     */
    public void trackEvent(Object... args) {
        record("trackEvent", args);
    }

    public void trackEventProperty(Object... args) {
        record("trackEventProperty", args);
    }

    public void trackPage(Object... args) {
        record("trackPage", args);
    }

    public void trackPageButtonClick(Object... args) {
        record("trackPageButtonClick", args);
    }

    public void trackPageView(Object... args) {
        record("trackPageView", args);
    }

    public void trackPositionView(Object... args) {
        record("trackPositionView", args);
    }

    public void trackPost(Object... args) {
        record("trackPost", args);
    }

    public void trackProperty(Object... args) {
        record("trackProperty", args);
    }

    public void trackRecommendClick(Object... args) {
        record("trackRecommendClick", args);
    }

    public void trackRecordClick(Object... args) {
        record("trackRecordClick", args);
    }

    public void trackResultEvent(Object... args) {
        record("trackResultEvent", args);
    }

    public void trackSearch(Object... args) {
        record("trackSearch", args);
    }

    public void trackSearchClick(Object... args) {
        record("trackSearchClick", args);
    }

    public void trackSearchEntrance(Object... args) {
        record("trackSearchEntrance", args);
    }

    public void trackSecondPageView(Object... args) {
        record("trackSecondPageView", args);
    }

    public void trackShareEvent(Object... args) {
        record("trackShareEvent", args);
    }

    public void trackShow(Object... args) {
        record("trackShow", args);
    }

    public void trackTopicClick(Object... args) {
        record("trackTopicClick", args);
    }

    public void trackTopicEvent(Object... args) {
        record("trackTopicEvent", args);
    }

    public void trackView(Object... args) {
        record("trackView", args);
    }

    public void trackViewEvent(Object... args) {
        record("trackViewEvent", args);
    }

    /**
     * Like every method here it returns nothing. An exception thrown by an argument's toString
     * would reach the caller.
     */
    public void trackVoteEvent(Object... args) {
        record("trackVoteEvent", args);
    }
}
