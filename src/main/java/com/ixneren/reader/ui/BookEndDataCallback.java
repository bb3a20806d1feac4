/*
 * Receives the string result of a BookEndActivity request and either passes a non-empty body to
 * BookEndActivity.bindData or hides the activity's content layout.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class BookEndDataCallback extends StringCallback {

    BookEndDataCallback(BookEndActivity activity) {
        super();
        this.activity = activity;
    }

    final BookEndActivity activity;

    @Override
    public void onError(Response<String> response) {
        // The base handling runs first, and then the content area is hidden because there is
        // nothing to bind.
        super.onError(response);
        this.activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response and an empty body both hide contentLayout, just as onError does, so
        // bindData is only called with non-empty text.
        if (response != null) {
            String html = response.body();
            if (!TextUtils.isEmpty(html)) {
                this.activity.bindData(response.body());
            } else {
                this.activity.contentLayout.setVisibility(View.GONE);
            }
        } else {
            this.activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
