/*
 * Callbacks a dialog uses to report that it was dismissed, that a group was picked, or that a
 * checkbox changed.
 */
package com.ixneren.reader.ui.dialog;

public interface DialogResultCallback {
    void onDismissed();
    void onGroupPicked(String groupId,String message);
    void onCheckedChanged(boolean checked);
}
