/*
 * Shows a two-page pager for one book, with a ChapterContentView given the book and chapter first
 * and a BookMarkListContentView given the book second. onCreate reads the book and an optional
 * chapter from the launching intent and closes the screen if no book came in. onResume calls
 * initViews every time, which recreates both pages, sizes the tab indicator, attaches a new
 * adapter and selects page 0 by hand. Tab taps go through TabClickListener and swipes go to
 * onPageSelected, which slides the indicator, recolours the tabs and logs the page.
 * updateIndicator must run before onPageSelected, because the latter reads indicatorWidth and
 * indicatorOffset.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.BookMarkListContentView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.reader.ui.view.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChapterContentActivity extends AnalyticsSupportedActivity implements ViewPager.OnPageChangeListener {

    private ChapterContentView chapterContentView;
    private BookMarkListContentView bookMarkListView;

    private String bookName;
    private String bookId;
    private Chapter chapter = null;
    private ShelfBook book;

    private TitleBarView titleBar;
    private ImageView indicator;
    private int indicatorWidth, indicatorOffset;
    private Drawable indicatorDrawable;

    private LinearLayout tabLayout;
    ViewPager viewPager;
    private TextView[] tabViews = new TextView[2];
    /**
     * Pages in tab order; the adapter reads this list directly, so an index here is both the pager
     * position and the tab index.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Tab whose text is highlighted now; onPageSelected resets this tab's colour before switching
     * to the new one.
     */
    private int currentPage = 0;

    private ThemeManager readerSettings = null;

    private void initViews() {
        // Needed because initViews runs on every resume; without it the list would gain two pages
        // per resume, and the adapter's count comes from its size.
        this.pageViews.clear();

        viewPager = findViewById(R.id.viewPager);
        this.indicator = findViewById(R.id.indicator);
        this.tabViews[0] = (TextView) findViewById(R.id.tabView1);
        this.tabViews[1] = (TextView) findViewById(R.id.tabView2);
        tabLayout = findViewById(R.id.tabLayout);

        // One listener serves both tabs; each tab's tag, set below, holds its index so the
        // listener can tell them apart.
        TabClickListener tabLis = new TabClickListener(this);
        for (int i = 0; i < this.tabViews.length; i++) {
            this.tabViews[i].setOnClickListener(tabLis);
            this.tabViews[i].setTag(i);
        }

        this.titleBar = findViewById(R.id.titleBar);
        // Night mode is read again on each initViews call, so the title bar and tab strip colours
        // follow the current theme whenever the screen resumes.
        if (readerSettings.isNightMode()) {
            titleBar.setLeftDrawable(2131231290);
            titleBar.setTitleColor(getResources().getColor(2131099694));
            titleBar.setBackgroundColor(getResources().getColor(2131100300));
            tabLayout.setBackgroundColor(getResources().getColor(2131100300));
        } else {
            titleBar.setLeftDrawable(2131558439);
            titleBar.setTitleColor(getResources().getColor(2131100070));
            titleBar.setBackgroundColor(getResources().getColor(2131100068));
            tabLayout.setBackgroundColor(getResources().getColor(2131100068));
        }
        titleBar.setOnTitleBarClickListener(new ChapterTitleBarListener(this));

        chapterContentView = new ChapterContentView(this);
        bookMarkListView = new BookMarkListContentView(this);

        pageViews.add(this.chapterContentView);
        pageViews.add(this.bookMarkListView);

        // Must come before onPageSelected below, which computes the animation from the indicator
        // width and offset set here.
        updateIndicator();
        if (!TextUtils.isEmpty(bookName)) {
            titleBar.setTitle(bookName);
        }

        // A missing or empty book id closes the screen. Otherwise a minimal ShelfBook holding only
        // the id and name is built if none is set, so the pages always get a book.
        if (this.bookId != null && this.bookId.length() > 0) {
            if (this.book == null) {
                this.book = new ShelfBook();
                this.book.setBookId(bookId);
                this.book.setBookName(bookName);
            }
            viewPager.setAdapter(new ChapterPagerAdapter());
            viewPager.setOnPageChangeListener(this);
            // Called directly because setting the adapter does not report page 0 as selected; this
            // places the indicator, highlights the first tab and sends the first log.
            onPageSelected(0);
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Returns the book that the pager hands to its pages when they are instantiated; setBook
     * replaces it.
     */
    public ShelfBook getBook() {
        return book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493035);
        initSuspension();
        readerSettings = ThemeManager.getInstance();

        Intent intent = getIntent();
        // The book and chapter arrive as serializable extras; a missing chapter extra leaves
        // chapter null, and it is passed on to the first page as is.
        book = (ShelfBook) intent.getSerializableExtra("book_data");
        chapter = (Chapter) intent.getSerializableExtra("intentReaderChapterKey");

        // Without a book there is nothing to show, so the screen closes before bookName and bookId
        // are read from it.
        if (book == null) {
            finish();
            return;
        }

        bookName = book.getBookName();
        bookId = book.getBookId();
    }

    @Override
    public void onPageSelected(int position) {
        // 改变Tab状态
        int offset = (indicatorOffset * 2) + indicatorWidth;
        // One tab slot is the indicator width plus its margin on both sides, and the animation
        // runs from one slot's offset to position × slot. For example, width 60 and offset 30 give
        // a slot of 120, so page 0 animates from 120 to 0 and page 1 from 120 to 120. fillAfter
        // keeps the indicator at the end point.
        TranslateAnimation animation = new TranslateAnimation(offset, offset * position, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        this.indicator.startAnimation(animation);
        // The old tab is reset before currentPage moves, so only the selected tab keeps the
        // highlight colour.
        this.tabViews[this.currentPage].setTextColor(getResources().getColor(2131099955));
        this.currentPage = position;
        this.tabViews[this.currentPage].setTextColor(getResources().getColor(2131100120));
        // Each selection sends a log event with the book id, a shared event code and a code that
        // depends on the page.
        if (position == 0) {
            EventTracker.getInstance().sendLog(bookId, "2202", "1-2");
        } else if (1 == position) {
            EventTracker.getInstance().sendLog(bookId, "2202", "2-1");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate means theme colours and page data are refreshed
        // each time the screen comes back to the foreground.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setBook(ShelfBook book) {
        this.book = book;
    }

    /**
     * Serves the views already built in pageViews instead of creating new ones. instantiateItem
     * adds a view to the pager and destroyItem removes it, and the view itself is the key object,
     * which is what isViewFromObject compares.
     */
    private class ChapterPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // Data is pushed each time a page is instantiated, so a page destroyed and added again
            // gets the book and chapter once more.
            if (pageViews.get(position) instanceof ChapterContentView) {
                ((ChapterContentView) pageViews.get(position)).setData(book, chapter);
            } else if (pageViews.get(position) instanceof BookMarkListContentView) {
                ((BookMarkListContentView) pageViews.get(position)).setData(book);
            }
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is kept; restoreState likewise ignores what it receives, and the
            // pages are rebuilt from pageViews on resume.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Sizes the tab indicator. Its width is the drawable's intrinsic width, or an even share of
     * the screen if there is no drawable, and the left margin centres it in the first slot. For
     * example, a 1080 screen, two pages and a 60-wide drawable give a 540 slot and a margin of
     * (540 − 60) / 2 = 240.
     */
    private void updateIndicator() {
        int pageCount = this.pageViews.size();
        if (pageCount < 0) {
            pageCount = 1;
        }

        // The drawable is loaded once and kept across resumes.
        if (this.indicatorDrawable == null) {
            this.indicatorDrawable = this.getResources().getDrawable(2131231890);
        }
        if (this.indicatorDrawable != null) {
            this.indicatorWidth = this.indicatorDrawable.getIntrinsicWidth();
        } else {
            this.indicatorWidth = GlobalApp.getInstance().getScreenWidth() / pageCount;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.indicator.getLayoutParams();
        // New params are made if the view has none, so the width and margin can still be applied.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        this.indicatorOffset = ((GlobalApp.getInstance().getScreenWidth() / pageCount) - this.indicatorWidth) / 2;
        layoutParams.width = this.indicatorWidth;
        layoutParams.leftMargin = this.indicatorOffset;
        this.indicator.setLayoutParams(layoutParams);
    }

    @Override
    public String getPageId() {
        return "ChapterContentActivity";
    }
}
