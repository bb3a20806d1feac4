/*
 * Key listener for the read-insert dialog. It calls ThemeManager.handleDialogKey for every key
 * event and returns false, so the event is never consumed and the dialog's normal key handling
 * still runs.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixneren.reader.ui.util.ThemeManager;

class ReadInsertKeyListener implements DialogInterface.OnKeyListener {

  final ReadInsertDialog dialog;

  ReadInsertKeyListener(ReadInsertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode,
      KeyEvent event) {
    ThemeManager.handleDialogKey();
    return false;
  }
}
