// Stands in for the popup library's centred popup (XPopup): content in the middle of the screen.
package com.cysanor.library.dialog.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
