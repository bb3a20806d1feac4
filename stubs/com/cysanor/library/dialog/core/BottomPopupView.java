// Stands in for the popup library's bottom sheet popup (XPopup): full-width content at the
// bottom, which can be dragged down to close unless the builder turned dragging off.
package com.cysanor.library.dialog.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cysanor.library.dialog.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {

    private SmartDragLayout dragLayout;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContent(View box) {
        dragLayout = new SmartDragLayout(getContext(), null);
        dragLayout.addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dragLayout.setOnCloseListener(new SmartDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                g();
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onDrag(int y, float fraction, boolean up) {
            }
        });
        addView(dragLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public BasePopupView z() {
        super.z();
        if (dragLayout != null) {
            dragLayout.setDragEnabled(info().enableDrag);
            dragLayout.open();
        }
        return this;
    }
}
