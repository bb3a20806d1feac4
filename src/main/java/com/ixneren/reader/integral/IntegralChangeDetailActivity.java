/*
 * Shows one text record on its own screen: instance() packs the string into an Intent extra, and
 * onCreate() reads it back under the same "text" key into tx_text, below a title bar with a back
 * icon.
 */
package com.ixneren.reader.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;

public class IntegralChangeDetailActivity extends AnalyticsSupportedActivity {

    /**
     * Callers start this screen with the returned Intent, so the extra key used here must stay the
     * same as the one read in onCreate.
     */
    public static Intent instance(Context context, String detail) {
        Intent intent = new Intent(context, IntegralChangeDetailActivity.class);
        intent.putExtra("text", detail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_change_detail);

        initSuspension();

        TitleBarView titleBarView = findViewById(R.id.title);
        titleBarView.setLeftDrawable(R.drawable.back);
        titleBarView.setTitle("记录详情");
        titleBarView.setOnTitleBarClickListener(new DetailTitleBarListener(this));

        TextView textView = findViewById(R.id.tx_text);
        String text = getIntent().getStringExtra("text");
        textView.setText(text);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
