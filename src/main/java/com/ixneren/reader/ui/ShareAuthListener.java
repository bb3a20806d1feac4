package com.ixneren.reader.ui;

/**
 * Hears the share SDK's sign-in result that it restores after the reader's share sheet was
 * recreated; it only notes the outcome, as AuthResultCallback does for the share screen.
 */
class ShareAuthListener extends AuthResultCallback {

    ShareAuthListener(SocialReadShareActivity activity) {
        super("SocialReadShareActivity");
    }
}
