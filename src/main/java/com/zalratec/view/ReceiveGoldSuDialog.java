/*
 * Shows a centred popup whose only content is a label with the claimed coin amount; tapping the
 * label calls g().
 */
package com.zalratec.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

/**
 * "Coins received" popup after an ad's coin reward was claimed; a tap closes it.
 */
public class ReceiveGoldSuDialog extends CenterPopupView implements View.OnClickListener {

    private final String goldNumber;

    public ReceiveGoldSuDialog(Context context, String goldNumber) {
        super(context);
        this.goldNumber = goldNumber;
    }

    @Override
    protected void v() {
        TextView textView = new TextView(getContext());
        // goldNumber is inserted exactly as given, so the caller decides how the count reads.
        textView.setText("领取成功 +" + goldNumber + "金币");
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        textView.setPadding(48, 48, 48, 48);
        textView.setOnClickListener(this);
        contentBox.addView(textView);
    }

    @Override
    public void onClick(View v) {
        g();
    }
}
