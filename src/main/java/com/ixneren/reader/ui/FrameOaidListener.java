/*
 * Stores the OAID string from the MiitHelper callback in NetworkUtils; the activity itself is not
 * touched.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.utils.MiitHelper;
import com.ixneren.readerapi.utils.NetworkUtils;

class FrameOaidListener implements MiitHelper.MiitCallback {
    final FrameActivity activity;

    FrameOaidListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOaidReceived(String oaid) {
        NetworkUtils.setOaid(oaid);
    }
}
