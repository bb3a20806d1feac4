/*
 * Hosts three record tabs in one paged view and passes lifecycle and back-key events on to them.
 * onCreate builds the tabs in a fixed order and picks the first tab shown from the "showType"
 * extra. It also attaches a TabPageChangeListener that logs an event for each tab index. onResume
 * resumes the current tab, onBackPressed lets that tab consume the key, and onDestroy destroys
 * every tab and drops the list.
 */
package com.ixneren.reader.integral;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.ixneren.reader.integral.view.BookRecordTab;
import com.ixneren.reader.integral.view.ChangeRecordTab;
import com.ixneren.reader.integral.view.GotRecordTab;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.TabIndicateViewPage;
import com.ixneren.reader.ui.view.TabPageView;
import com.ixneren.reader.ui.view.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class IntegralRecordActivity extends AnalyticsSupportedActivity {
    private String title;
    private TabIndicateViewPage tabPage;
    private List<TabPageView> tabViews;
    private int startPage;

    @Override
    public String getPageId() {
        return IntegralRecordActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        TabPageView currView = this.tabPage.getCurrView();
        // The current tab gets the key first; default back handling runs only when there is no tab
        // or the tab returns false.
        if (currView == null || !currView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_integral_record_list);
        // showType is a tab index, so 0 (the default when the extra is absent) opens the first
        // tab, and 2 opens BookRecordTab.
        int showType = getIntent().getIntExtra("showType", 0);
        startPage = getIntent().getIntExtra("startPage", 0);

        initSuspension();

        TitleBarView titleBarView = findViewById(R.id.title);
        titleBarView.setLeftDrawable(R.drawable.back);
        titleBarView.setTitle("我的收益");
        titleBarView.setOnTitleBarClickListener(new RecordTitleBarListener(this));

        this.title = getResources().getString(R.string.title_app);
        this.tabPage = (TabIndicateViewPage) findViewById(R.id.viewpage);
        this.tabPage.setOffscreenPageLimit(3);
        this.tabViews = new ArrayList<>();
        // This order fixes the indices 0, 1 and 2 that showType and TabPageChangeListener rely on.
        this.tabViews.add(new GotRecordTab(this));
        this.tabViews.add(new ChangeRecordTab(this));
        this.tabViews.add(new BookRecordTab(this));

        this.tabPage.setTabViews(this.tabViews, showType);
        this.tabPage.setCurremtItem(showType);
        this.tabPage.setOnTabPageChangeListener(new TabPageChangeListener(this));

        // Logs the index-0 event once on entry, whatever showType is; later tab switches are
        // logged by the listener.
        EventTracker.getInstance().trackEvent("2504", "1-2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (TabPageView tabView : this.tabViews) {
            tabView.destroy();
        }
        this.tabViews.clear();
        this.tabViews = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.tabPage != null) {
            this.tabPage.getCurrView().resume();
        }
    }
}
