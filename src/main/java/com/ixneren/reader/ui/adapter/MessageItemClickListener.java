/*
 * Routes a tap on a message-center item by its message type, reading the message value as a book
 * id, a web link or a scheme URI. Type 2 opens a book's detail and logs a book click. Type 3 opens
 * an http(s) link in the in-app web screen or sends an ACTION_VIEW intent for some scheme values.
 * Type 4 opens the VIP center page. For any non-null message, whatever its type, the click is then
 * logged to the event tracker and the action logger.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MessageItemClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final MessageBean message;

    MessageItemClickListener(MessageCenterAdapter adapter, MessageBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null message skips routing and both logs, and only the view click is reported.
        if (message == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Types other than 2, 3 and 4 open nothing but are still logged below. An empty message
        // value in types 2 to 4 also opens nothing.
        if (message.getMessageType() == 2) {
            // 按书籍对待
            if (!TextUtils.isEmpty(message.getMessageValues())) {
                BookDetailLauncher.openBookDetail((Context) adapter.context, message.getMessageValues(), "message");
                ShelfBook shelfBook = new ShelfBook();
                shelfBook.setBookId(message.getMessageValues());
                com.ixneren.reader.util.EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick",
                        "站内信", "", "", "我的", "toDetails");
            }
        } else if (message.getMessageType() == 3) {
            // 按网页对待
            if (!TextUtils.isEmpty(message.getMessageValues())) {
                boolean loadUrl = false;
                if (message.getMessageValues().startsWith("http://") || message.getMessageValues().startsWith("https://")) {
                    loadUrl = true;
                }
                if (loadUrl) {
                    Intent i = new Intent(adapter.context, StartNewWebActivity.class);
                    i.putExtra("url", UrlManager.getUrlForMoreParams(message.getMessageValues()));
                    adapter.context.startActivity(i);
                } else if (message.getMessageValues().startsWith("opentopicdetail")
                        || message.getMessageValues().startsWith("openlisten")) { //开启web页面
                    // Among opentopicdetail and openlisten values, any that contain review_center
                    // open the review center screen. The rest are parsed as a URI and passed to
                    // whichever activity handles ACTION_VIEW for it. Values matching none of the
                    // prefixes are ignored.
                    if (message.getMessageValues().contains("review_center")) {//终评
                        BookDetailLauncher.openReviewCenter(v.getContext());
                    } else {
                        Uri uri = Uri.parse(message.getMessageValues());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        v.getContext().startActivity(intent);
                    }
                }
            }
        } else if (message.getMessageType() == 4) {
            // 按会员续费处理
            if (!TextUtils.isEmpty(message.getMessageValues())) {
                // The message value only gates this branch; the page URL comes from
                // UrlManager.getVipCenter and does not use it. The web_refresh_flag extra is
                // passed on to the web screen.
                Intent i = new Intent(adapter.context, StartNewWebActivity.class);
                i.putExtra("url", UrlManager.getVipCenter("", "站内信"));
                i.putExtra("web_refresh_flag", 333);
                adapter.context.startActivity(i);
            }
        }
        // 点击
        com.ixneren.reader.util.EventTracker.getInstance().trackEvent("In_letter_click", "" + message.getId(), message.getContent());
        com.ixneren.reader.ui.util.ActionLogger.getInstance().log("", "2537", "2-2", message.getMessageId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
