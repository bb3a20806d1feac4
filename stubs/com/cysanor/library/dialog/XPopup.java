// Stands in for the popup library (XPopup) that the app copied under this package: a builder
// that configures a popup view and shows it in a dialog window.
package com.cysanor.library.dialog;

import android.content.Context;
import android.graphics.Color;

import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.impl.LoadingPopupView;

public class XPopup {

    private static int shadowBgColor = Color.parseColor("#7F000000");

    /** Sets the dim colour behind popups; read each time a popup is shown. */
    public static void c(int color) {
        shadowBgColor = color;
    }

    public static int getShadowBgColor() {
        return shadowBgColor;
    }

    /** Popup options. Letters as the callers spell them. */
    public static class Builder {
        private final Context context;
        public boolean dismissOnBackPressed = true;
        public boolean dismissOnTouchOutside = true;
        public boolean hasShadowBg = true;
        public boolean autoOpenSoftInput = false;
        public boolean enableDrag = true;
        public boolean destroyOnDismiss = false;
        public boolean moveUpToKeyboard = true;
        public int maxWidth;
        public int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        /** enableDrag: a bottom popup can be dragged down to close. */
        public Builder b(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        /** autoOpenSoftInput: focus the first input and open the keyboard once shown. */
        public Builder b(Boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** dismissOnBackPressed */
        public Builder c(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** dismissOnTouchOutside */
        public Builder d(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** destroyOnDismiss: the content is built again on the next show. */
        public Builder e(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** hasShadowBg: dim the screen behind the popup. */
        public Builder e(Boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** moveUpToKeyboard: the popup window resizes above the soft keyboard. */
        public Builder f(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** maxHeight in px. */
        public Builder f(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** maxWidth in px. */
        public Builder g(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** asCustom: attaches these options to the popup; show it with z(). */
        public BasePopupView a(BasePopupView popupView) {
            popupView.popupInfo = this;
            return popupView;
        }

        /** asLoading: a loading popup with the given title, inflated from bindLayoutId (0 for a plain one). */
        public LoadingPopupView a(String title, int bindLayoutId) {
            LoadingPopupView popupView = new LoadingPopupView(context, bindLayoutId);
            popupView.setTitle(title);
            popupView.popupInfo = this;
            return popupView;
        }
    }
}
