package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Slot of the first insert ad of a chapter; it asks for its ads like every insert slot.
 */
public class ReaderFirstInsertView extends ReaderInsertView {

    public ReaderFirstInsertView(Context context) {
        super(context);
    }

    public ReaderFirstInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
