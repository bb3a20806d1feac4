/*
 * Builds the part of one my-center guide step that sits next to the highlighted view: a white tip
 * chosen by step number and a white button below it that calls the listener. The overridden int
 * methods return fixed values for the guide library.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.widget.guideview.c_2;

/**
 * The text shown below the highlighted view in one step of the my-center guide: the step's tip
 * and a button that tells the listener.
 */
public class GuideStepOneComponent implements c_2 {

    /**
     * The tips for steps 1 to 3, in order; step n uses entry n - 1.
     */
    private static final int[] TIPS = {R.string.mycenter_guide_step1, R.string.mycenter_guide_step2, R.string.mycenter_guide_step3};

    private final BaseComponentClickListener listener;
    private final int step;

    public GuideStepOneComponent(BaseComponentClickListener listener, int step) {
        this.listener = listener;
        this.step = step;
    }

    @Override
    public View a(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setTextColor(Color.WHITE);
        // Clamps the step into range: step 1 gives index 0 and step 3 gives 2, while step 5 gives
        // min(5, 3) - 1 = 2 and step 0 or less gives 0.
        tip.setText(TIPS[Math.max(0, Math.min(step, TIPS.length) - 1)]);
        layout.addView(tip);
        TextView button = new TextView(inflater.getContext());
        button.setTextColor(Color.WHITE);
        button.setText(R.string.mycenter_guide_ok);
        // Puts 10 dp between the tip and the button.
        button.setPadding(0, NetworkUtils.dpToPx(10), 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the button inert rather than failing.
                if (listener != null) {
                    listener.onclick();
                }
            }
        });
        layout.addView(button);
        return layout;
    }

    /** Below the target. */
    @Override
    public int a() {
        return 4;
    }

    /** Centred on it. */
    @Override
    public int b() {
        return 48;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public int d() {
        return 10;
    }
}
