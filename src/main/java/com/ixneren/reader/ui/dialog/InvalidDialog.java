/*
 * Shows a dialog telling the user the book has become invalid, with the title text fixed to
 * "该图书已失效" (this book is no longer valid). The book arrives serialized under the key "book" from
 * newInstance. Confirm only closes the dialog. The cancel button is relabeled as delete: it
 * removes the book through ShelfManager, then closes.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InvalidDialog extends BaseDialog implements View.OnClickListener {

    private ShelfBook book;

    public InvalidDialog() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invalid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the key "book" that newInstance writes, so the field stays null if the dialog was
        // created without that argument.
        book = (ShelfBook) savedInstanceState.getSerializable("book");
        ((TextView) findViewById(R.id.title_tv)).setText("该图书已失效");
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        ((Button) findViewById(R.id.cancel_btn)).setText("删除");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                break;
            case R.id.cancel_btn:
                // With no book there is nothing to delete, so the dialog just closes.
                if (book != null) {
                    ShelfManager.getInstance().deleteBook(book, true);
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The book travels in the arguments bundle, not in a field, which lets initView read it back
     * under the same key.
     */
    public static InvalidDialog newInstance(ShelfBook book) {
        InvalidDialog dialog = new InvalidDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        dialog.setArguments(bundle);

        return dialog;
    }
}
