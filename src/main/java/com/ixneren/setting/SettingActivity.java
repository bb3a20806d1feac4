/*
 * Builds the settings screen: a title bar whose back arrow closes it, a binding tip taken from the
 * starting intent, and the app version line.
 */
package com.ixneren.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Other settings, opened from my center: the WeChat binding tip handed over as "wxTips" (shown
 * only when there is one) and the app version.
 */
public class SettingActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBarView titleBar = findViewById(R.id.title);
        titleBar.setTitle(R.string.setting_title);
        titleBar.setLeftDrawable(R.drawable.back);
        // Only the left click is handled here; it closes this screen and returns to the one below.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        String wxTips = getIntent().getStringExtra("wxTips");
        TextView tipsView = findViewById(R.id.tv_setting_wx_tips);
        // A missing or empty "wxTips" extra hides the tip view so no blank row is left; otherwise
        // the text is shown as given.
        if (TextUtils.isEmpty(wxTips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(wxTips);
        }
        TextView versionView = findViewById(R.id.tv_setting_version);
        // The version name is the format argument of the setting_version string resource.
        versionView.setText(getString(R.string.setting_version, GlobalApp.getInstance().getVersionName()));
    }

    @Override
    public String getPageId() {
        return "SettingActivity";
    }
}
