package com.ixneren.reader.index.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixneren.reader.R;

/**
 * The cover (or icon) image of the board and store lists. setImageDefault(true) shows the plain
 * default cover, for an item without image; false leaves the view to the image loader.
 */
public class BoardImageView extends AppCompatImageView {

    public BoardImageView(Context context) {
        super(context);
    }

    public BoardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDefault(boolean showDefault) {
        if (showDefault) {
            setImageResource(R.drawable.default_book_cover);
        }
    }
}
