/*
 * Responds to a tap in the move-shelf list according to the item's type. The add-group marker
 * opens an add-group dialog that shares the same result listener. The move-to-shelf marker reports
 * a pick with no group. A ShelfBookGroup reports its id and name. Every path ends by dismissing
 * the dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBookGroup;

class MoveShelfBookItemCallback implements MoveShelfBookDialog.MoveItemListener {
  final MoveShelfBookDialog dialog;

  MoveShelfBookItemCallback(MoveShelfBookDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View view, Object item, int position) {

    if (item instanceof String) {
      String type = (String) item;
      if (type.equals(MoveShelfBookDialog.ADD_GROUP)) {
        dialog.trackEvent("","","");
        AddShelfGroupDialog.newInstance(dialog.listener).show(dialog.getActivity());
      } else if(type.equals(MoveShelfBookDialog.MOVE_TO_SHELF)) {
        if (dialog.listener != null) {
          // The move-to-shelf choice is passed on as a null group id with an empty message.
          dialog.listener.onGroupPicked(null,"");
        }
      }
    } else if (item instanceof ShelfBookGroup) {
      dialog.trackEvent("","","");
      ShelfBookGroup group = (ShelfBookGroup) item;
      if (dialog.listener != null) {
        dialog.listener.onGroupPicked(group.getGroupId(), group.getGroupName());
      }
    }
    // This runs for any item, including types that match no branch, so the list dialog closes
    // after every tap.
    dialog.dismiss();
  }
}
