/*
 * Reacts to the user trust dialog on the frame activity. Agreeing records first-run state and logs
 * it, then shows at most one follow-up dialog: the gift bag when gift data exists, otherwise a
 * version update prompt. Refusing logs, stops book sync and closes the activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.book.BookSyncManager;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.util.EventTracker;

class FrameUserTrustHandler implements UserTrustDialog.UserTrustListener {
    final FrameActivity activity;

    FrameUserTrustHandler(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        activity.checkIsFirstRun(true);
        EventTracker.getInstance().logEvent("2524", "1-3");
        // The gift branch takes priority over a pending update; any visible version dialog is
        // dismissed first so the two never stack.
        if(activity.haveGift && activity.vipInfos!=null) {
            if(activity.isVersionDialogShow()) {
                activity.mVersionDialog.dismiss();
            }

            activity.isTemplateDialogShow();
            // The stored flag is set before showing, and together with the null check it keeps the
            // gift bag to a single appearance.
            if(activity.mCommonGiftBagDialog==null && !activity.sssp.isGiftBagShown()) {
                activity.sssp.setGiftBagShown();
                activity.mCommonGiftBagDialog =  CommonGiftBagDialog.newInstance(activity.vipInfos.getGiftBag().getDays(), activity.vipInfos.getGiftBag().getId());
                activity.mCommonGiftBagDialog.setListener(activity.mOnCommonGiftBagDialogClickListener);
                activity.mCommonGiftBagDialog.show(activity);
                activity.sendDataLog("2528","1-1","");
            }
        } else if(activity.haveNewVersion && activity.versionInfo!=null) {
            // No update prompt is shown while the gift bag dialog is on screen.
            if( activity.mCommonGiftBagDialog!=null && activity.mCommonGiftBagDialog.isShowing()) {
                return;
            }

            activity.isTemplateDialogShow();
            activity.mVersionDialog = VersionUpdateDialog.newInstance(activity.versionInfo);
            activity.mVersionDialog.setListener(activity.mOnForceAppUpdateListener);
            activity.mVersionDialog.show(activity);
        }
    }

    @Override
    public void onRefuse() {
        EventTracker.getInstance().logEvent("2524", "1-2");
        BookSyncManager.getInstance().stopThread();
        activity.finish();
    }
}
