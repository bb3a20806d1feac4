package com.ixneren.reader.book;

import android.view.View;

/**
 * The action button of the download dialog: after a failure it retries the download, otherwise it
 * cancels (closes the dialog; the download goes on in the service).
 */
class ActionClickListener implements View.OnClickListener {
    final DownloadBookDialog dialog;

    ActionClickListener(DownloadBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.hasError) {
            dialog.startDownload();
        } else {
            dialog.dismiss();
        }
    }
}
