package com.ixneren.reader.ui.pageview;

/**
 * A page whose views PageViewTracker counts while it is registered.
 */
public interface PageViewCallback {
}
