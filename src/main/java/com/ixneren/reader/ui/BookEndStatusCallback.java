/*
 * Handles the book-status request for the book-end page. An error or unparsable JSON hides the
 * status view. On success, data.status is stored in the activity's bookStatus and decides how the
 * status view looks.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BookEndStatusCallback extends StringEncryptCallback {
    final BookEndActivity activity;

    BookEndStatusCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        activity.bookStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String info = response.body();
        // An empty body returns without changing bookStatus or the view.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // getJSONObject and getInt throw JSONException when data or status is missing, which
            // reaches the catch below and hides the view.
            activity.bookStatus = jsonData.getInt("status");
            switch (activity.bookStatus) {
                // -1 hides the view. Cases 1, 2 and 3 reset its scale to 1.0 and set its text, and
                // only case 2 gets non-empty text. Any other value leaves the view as it is,
                // though bookStatus is still stored.
                case -1:
                    activity.bookStatusView.setVisibility(View.GONE);
                    break;
                case 1:
                    activity.scaleView(activity.bookStatusView, 1.0, 1.0);
                    activity.bookStatusView.setText("");
                    break;
                case 2:
                    activity.scaleView(activity.bookStatusView, 1.0, 1.0);
                    activity.bookStatusView.setText("催更中···");
                    break;
                case 3:
                    activity.scaleView(activity.bookStatusView, 1.0, 1.0);
                    activity.bookStatusView.setText("");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.bookStatusView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
