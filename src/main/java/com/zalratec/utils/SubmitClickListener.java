package com.zalratec.utils;

import android.view.View;

/**
 * Close button of a banner without a close group (the reader's GG-30): closes the banner.
 */
class SubmitClickListener implements View.OnClickListener {

    final AdBannerUtil util;

    SubmitClickListener(AdBannerUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        util.onCloseClick();
    }
}
