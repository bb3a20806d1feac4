/*
 * Keeps the group-name dialog's confirm button in step with the text field, and acts only in
 * afterTextChanged. Non-empty text makes the button clickable and primary-colored; empty text
 * makes it unclickable and light gray.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class EditGroupNameTextWatcher implements TextWatcher {

   final EditGroupNameDialog editGroupDialog;

  EditGroupNameTextWatcher(EditGroupNameDialog dialog){
    this.editGroupDialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
      int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // setClickable is used instead of setEnabled, so the button's enabled state is left as it was
    // and only click handling and color change.
    editGroupDialog.confirmButton.setClickable(s.length() > 0);
    editGroupDialog.confirmButton.setTextColor(s.length() > 0 ?
            editGroupDialog.getActivity().getResources().getColor(R.color.colorPrimary) : editGroupDialog.getActivity().getResources().getColor(R.color.gray_cccccc));
  }
}
