/*
 * Shows the soft keyboard for the group-name EditText once the layout is ready. It tries again on
 * every global layout pass until showSoftInput reports success, and only then unregisters itself.
 * The InputMethodManager it looks up is stored in the dialog's field, so the dialog holds the same
 * reference afterwards.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class EditGroupNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

  final EditGroupNameDialog dialog;
  final EditText editText;

  EditGroupNameLayoutListener(EditGroupNameDialog dialog,EditText editText){
    this.dialog = dialog;
    this.editText = editText;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public void onGlobalLayout() {
    dialog.inputMethodManager = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // If the input method service is missing, the listener returns without removing itself, so it
    // runs again on the next layout pass.
    if(dialog.inputMethodManager == null){
      return;
    }
    boolean isOpened = dialog.inputMethodManager.showSoftInput(editText,0);
    if (isOpened){
      // The listener is removed only after a successful show; a false result leaves it registered
      // for another attempt.
      editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }
}
