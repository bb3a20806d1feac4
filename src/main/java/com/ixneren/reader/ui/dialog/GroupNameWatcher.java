/*
 * Enables the confirm button of an AddShelfGroupDialog only while its group-name field holds text,
 * and recolors the button to match; the other two TextWatcher callbacks do nothing.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class GroupNameWatcher implements TextWatcher {
    final AddShelfGroupDialog dialog;

    GroupNameWatcher(AddShelfGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit: length 0 makes the button unclickable and gray_cccccc, and any
        // single character makes it clickable again with common_color.
        dialog.confirmButton.setClickable(editable.length() > 0);
        dialog.confirmButton.setTextColor(editable.length() > 0 ?
                dialog.getActivity().getResources().getColor(R.color.common_color) : dialog.getActivity().getResources().getColor(R.color.gray_cccccc));
    }

}
