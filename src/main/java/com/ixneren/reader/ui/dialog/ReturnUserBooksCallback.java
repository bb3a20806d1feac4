/*
 * Parses the server's reply to the returning-user book request and hands the book list to the
 * popup, but only when the code is 0.
 */
package com.ixneren.reader.ui.dialog;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BookInfo;

import java.util.List;

/** The returning user's books from the server ({"code":0,"data":[BookInfo...]}): the popup shows them. */
class ReturnUserBooksCallback extends StringCallback {
    final ReturnUserPopup popup;

    ReturnUserBooksCallback(ReturnUserPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(Response<String> response) {
        JsonObject reply = new JsonParser().parse(response.body()).getAsJsonObject();
        // A nonzero code or a missing "data" key leaves the popup unchanged.
        if (reply.get("code").getAsInt() == 0 && reply.has("data")) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of
            // BookInfo and not plain maps.
            List<BookInfo> books = new Gson().fromJson(reply.get("data"), new TypeToken<List<BookInfo>>() {
            }.getType());
            popup.showBooks(books);
        }
    }
}
