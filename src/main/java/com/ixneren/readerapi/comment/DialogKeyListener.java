package com.ixneren.readerapi.comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back in the comment dialog (which cannot be cancelled) acts as its close button: the draft is handed back. */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    final CommentDialogFragment fragment;

    DialogKeyListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.onClick(fragment.getDialog().findViewById(R.id.ivClose));
        }
        return true;
    }
}
