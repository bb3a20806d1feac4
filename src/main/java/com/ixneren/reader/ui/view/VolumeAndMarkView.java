package com.ixneren.reader.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The reader's side panel holding the chapter list and the bookmark list.
 */
public class VolumeAndMarkView extends FrameLayout {

    public VolumeAndMarkView(Context context) {
        super(context);
    }
}
