/*
 * Holds the views of the fans screen, each looked up once by id from the root. setBean fills the
 * header's fan total and the viewer's own ranking row from a BookFansBean.
 */
package com.mianfeia.book.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.FansActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookFansBean;

/** Binding of layout fans_activity (written by hand in place of the generated one). */
public class FansActivityBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final TitleBarView titleBar;
    public final View headerBackground;
    public final RecyclerView recyclerView;
    private final TextView totalCount;
    private final TextView myRanking;
    private final TextView myName;
    private final TextView myLevel;
    private final TextView myValue;
    private FansActivity.Adapter adapter;

    /**
     * The root must contain every id below, because setBean uses these fields without null checks.
     */
    public FansActivityBinding(View root) {
        super(root);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        titleBar = root.findViewById(R.id.titleBar);
        headerBackground = root.findViewById(R.id.headerBackground);
        recyclerView = root.findViewById(R.id.recyclerView);
        totalCount = root.findViewById(R.id.fans_total_count);
        myRanking = root.findViewById(R.id.my_ranking);
        myName = root.findViewById(R.id.my_name);
        myLevel = root.findViewById(R.id.my_level);
        myValue = root.findViewById(R.id.my_value);
    }

    public void setAdapter(FansActivity.Adapter adapter) {
        this.adapter = adapter;
    }

    /** The number of fans and the viewer's own place. */
    public void setBean(BookFansBean bean) {
        // The total is written whatever the bean's own ranking is. For example, totalCount 12 puts
        // 12 between the fixed words.
        totalCount.setText("共" + bean.totalCount + "位粉丝");
        BookFansBean.RankingDTO mine = bean.myRanking;
        // With no own ranking the four texts of the own row are not touched, so they keep whatever
        // they showed before.
        if (mine != null) {
            myRanking.setText(mine.ranking);
            myName.setText(mine.userName);
            myLevel.setText(mine.levelName);
            // The value is appended after a fixed label, the same form the header slots use.
            myValue.setText("粉丝值 " + mine.contributeValue);
        }
    }
}
