/*
 * Title bar handler for the QR code share screen: the left button finishes the activity. Right
 * button index 0 logs an event and opens SocialShareActivity with share type QRCode and the result
 * of cloneShareEntry, using slide animations.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class QRCodeShareTitleBarListener extends TitleBarView.TitleBarListener {
    final QRCodeShareActivity activity;

    QRCodeShareTitleBarListener(QRCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int index) {
        // Indexes other than 0 are ignored.
        switch (index) {
            case 0: {
                EventTracker.getInstance().logEvent("2513", "2-1");
                Intent intent = new Intent(new Intent(activity, SocialShareActivity.class));
                intent.putExtra("share", "QRCode");
                intent.putExtra("content_value", activity.cloneShareEntry());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.ixneren_activity_slidin, R.anim.ixneren_activity_slidout);
            }
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
