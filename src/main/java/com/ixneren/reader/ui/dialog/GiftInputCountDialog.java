/*
 * Bottom popup where the user types a gift count. The caller sets the starting count and an
 * InputCountListener. On j() the input is reset to that count with the cursor at the end.
 * GiftInputCountWatcher and GiftInputConfirmListener are given this dialog to handle typing and
 * confirmation.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.cysanor.library.dialog.core.BottomPopupView;

/**
 * @Description: 输入礼物个数弹窗
 */
public class GiftInputCountDialog extends BottomPopupView {

    EditText countInput;
    TextView confirmButton;
    private int currentCount;
    /**
     * Package-private, like countInput and confirmButton, so classes in this package that receive
     * the dialog can reach it.
     */
    InputCountListener listener;

    public GiftInputCountDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_gift_count_layout;
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    private void initViews() {
        countInput = findViewById(R.id.gift_gift_count);
        confirmButton = findViewById(R.id.confirm_button);

        //输入监听
        countInput.addTextChangedListener(new GiftInputCountWatcher(this));
        confirmButton.setOnClickListener(new GiftInputConfirmListener(this));
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 80% of the value o_2.b returns.
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * 0.8f);
    }

    @Override
    protected void j() {
        super.j();
        // Each time j() runs, the stored count overwrites any earlier typing; a count of 0 shows
        // "0".
        countInput.setText(String.valueOf(currentCount));
        // Cursor goes after the last digit, e.g. "12" puts it at 2.
        countInput.setSelection(countInput.getText().length());
    }

    public void setCurrentGiftCount(int count) {
        this.currentCount = count;
    }

    public void setOnGiftInputCountListener(InputCountListener listener) {
        this.listener = listener;
    }

    public interface InputCountListener {
        void onInputCount(int count);
    }
}
