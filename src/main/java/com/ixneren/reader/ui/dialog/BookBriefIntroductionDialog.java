/*
 * Bottom popup that shows a book's brief introduction with a title, two dividers and a close
 * button. The text must be set through setBriefIntroduction before initViews runs, because
 * initViews copies it into the text view only once. Colors and backgrounds depend on
 * ThemeManager's night mode, and the maximum height is 0.7 times the value o_2.b gives for the
 * context.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookBriefIntroductionDialog extends BottomPopupView implements View.OnClickListener {

    private LinearLayout container;
    private TextView introView;
    private TextView closeButton;
    private String briefIntroduction;
    private View topDivider;
    private View bottomDivider;
    private TextView titleView;
    private Context context;

    public BookBriefIntroductionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        container = findViewById(2131297940);
        topDivider = findViewById(2131299407);
        bottomDivider = findViewById(2131299406);
        titleView = findViewById(2131298791);
        introView = findViewById(2131298789);
        closeButton = findViewById(2131298790);
        introView.setText(briefIntroduction);
        closeButton.setOnClickListener(this);
    }

    /**
     * Both branches set the same six views, so no view keeps the other theme's colors.
     */
    private void applyTheme() {
        if (!ThemeManager.getInstance().isNightMode()) {
            container.setBackground(getResources().getDrawable(2131230964));
            topDivider.setBackgroundResource(2131099744);
            bottomDivider.setBackgroundResource(2131099744);
            titleView.setTextColor(getResources().getColor(2131100069));
            introView.setTextColor(getResources().getColor(2131100069));
            closeButton.setTextColor(getResources().getColor(2131100064));
        } else {
            container.setBackground(getResources().getDrawable(2131230961));
            topDivider.setBackgroundResource(2131100288);
            bottomDivider.setBackgroundResource(2131100288);
            titleView.setTextColor(getResources().getColor(2131099697));
            introView.setTextColor(getResources().getColor(2131099697));
            closeButton.setTextColor(getResources().getColor(2131099959));
        }
    }

    /**
     * A value of 2000 caps the popup at 1400; the cast drops any fraction.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * 0.7F);
    }

    /**
     * applyTheme runs before the superclass call and uses the view fields, so initViews must
     * already have assigned them.
     */
    @Override
    public void l() {
        applyTheme();
        super.l();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button is handled, by calling g(); every click is still tracked.
        if (v.getId() == 2131298790) {
            g();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Has an effect only when called before initViews, since the text is not pushed to the view
     * afterwards.
     */
    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493014;
    }
}
