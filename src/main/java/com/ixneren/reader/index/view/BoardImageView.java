package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a board (or task) entry: it shows a plain default picture until the entry's own
 * image is loaded into it.
 */
public class BoardImageView extends ImageView {

    public BoardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the default picture, in the night colours when night is true. */
    public void setImageDefault(boolean night) {
        setImageDrawable(new ColorDrawable(night ? 0xFF333333 : 0xFFEEEEEE));
    }
}
