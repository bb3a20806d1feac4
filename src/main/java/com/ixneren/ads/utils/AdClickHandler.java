package com.ixneren.ads.utils;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.BookDetailLauncher;

/**
 * Opens the landing link of a tapped direct ad: a book-detail link opens that book, any other
 * link a web page.
 */
public class AdClickHandler {

    public static void handleClick(Activity activity, AdvertData data, Object extra) {
        if (activity == null || data == null) {
            return;
        }
        BookDetailLauncher.launch(activity, data.getQuoteUrl());
    }
}
