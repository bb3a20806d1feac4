// Stands in for the app's copied switch button widget: an on/off switch whose knob and
// unchecked track colours can be set.
package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    private int uncheckColor = 0xFFDDDDDD;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setUncheckColor(int color) {
        uncheckColor = color;
        setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{0xFF4CD964, uncheckColor}));
    }
}
