/*
 * Handles JavaScript commands from the web dialog's page. A CLOSE_DIALOG command dismisses the
 * dialog and returns true; every other command returns false so other handling can take it.
 */
package com.ixneren.reader.ui.dialog;

import com.ixneren.reader.ui.view.JsCommandHandler;
import com.ixneren.reader.ui.view.WebViewController;

class WebDialogJsHandler extends JsCommandHandler{

  final WebDialog dialog;

  WebDialogJsHandler(WebDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public boolean handleJsCall(WebViewController.JsFun jsFun, String s) {
    // Calling equals on the constant means a null jsFun does not throw and simply falls through to
    // false.
    if (WebViewController.JsFun.CLOSE_DIALOG.equals(jsFun)) {
      this.dialog.dismiss();
      return true;
    }
    return false;
  }
}
