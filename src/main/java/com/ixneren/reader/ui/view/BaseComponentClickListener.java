package com.ixneren.reader.ui.view;

/**
 * Told when the button of a guide step is tapped.
 */
public interface BaseComponentClickListener {
    void onclick();
}
