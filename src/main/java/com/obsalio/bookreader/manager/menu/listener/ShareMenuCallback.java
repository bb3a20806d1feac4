package com.obsalio.bookreader.manager.menu.listener;

/**
 * What the reader hears back from its share sheet (SocialReadShareActivity.setMenuCallback): the
 * menu button, the bookmark toggle (with the state before the tap) and the sheet closing.
 */
public interface ShareMenuCallback {
    void onMenuClick();

    void onBookmarkClick(boolean hadBookmark);

    void onDismiss();
}
