package com.ixneren.reader.ui.pageview;

import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages being viewed and the current tab index of a tabbed page, and records them with
 * the event tracker.
 */
public class PageViewTracker {

    private static final List<PageViewCallback> PAGES = new ArrayList<>();
    private static int currentPage;

    public static void register(PageViewCallback page) {
        if (!PAGES.contains(page)) {
            PAGES.add(page);
            EventTracker.record("page_view", page.getClass().getSimpleName());
        }
    }

    public static void unregister(PageViewCallback page) {
        PAGES.remove(page);
    }

    public static void setCurrentPage(int index) {
        currentPage = index;
        EventTracker.record("page_index", index);
    }
}
