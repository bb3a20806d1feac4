/*
 * Shows a "next book" recommendation page after a book ends, cycling through a list of
 * BillBoardBookInfo passed in the intent. onCreate sizes the status bar spacer and cover, binds
 * views and calls showNextBook. The change button advances to the next book, and the read button
 * opens the current book in ExternalReaderManager. currentIndex and currentBook are shared state
 * between showNextBook and onClick, and currentBook is only set by showNextBook.
 */
package com.ixneren.reader.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewBookEndActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    private static final String TAG = "NewBookEndActivity";
    private ImageView coverImage;
    private ImageView backButton;
    private TextView nameText;
    private TextView authorText;
    private TextView categoryText;
    private TextView wordCountText;
    private TextView statusText;
    private TextView gradeText;
    private TextView introText;
    private TextView changeButton;
    private TextView readButton;
    /**
     * Set once in onCreate from the RECOMMEND_LIST extra. The activity finishes when it is null or
     * empty.
     */
    private List<BillBoardBookInfo> recommendList;
    /**
     * Index of currentBook in recommendList. It is advanced before each display.
     */
    private int currentIndex = 0;
    private BillBoardBookInfo currentBook;

    @SuppressLint("SetTextI18n")
    private void showNextBook() {
        if (recommendList != null && recommendList.size() > 0) {
            if (currentIndex >= recommendList.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex += 1;
            }
            currentBook = recommendList.get(currentIndex);
            ImageLoader.with(coverImage).load(currentBook.getCover(), R.drawable.default_cover_3_4);
            nameText.setText(currentBook.getNewBookName());
            authorText.setText(currentBook.getAuthorName());
            categoryText.setText(currentBook.getCategoryName());
            String statusStr;
            // Status "03" or "3" selects the finished label; every other value selects the
            // serializing label.
            if (currentBook.getBookStatue().equals("03") || currentBook.getBookStatue().equals("3")) {
                statusStr = "完结";
            } else {
                statusStr = "连载";
            }
            // When the word count carries the ten-thousand-characters unit, the unit moves in
            // front of the status text and is stripped from the word count view. For example,
            // "35.2" plus the unit shows 35.2 in the word count view and unit/status in the status
            // view.
            if (!TextUtils.isEmpty(currentBook.getWordCount())) {
                if (currentBook.getWordCount().contains("万字")) {
                    statusStr = "万字/" + statusStr;
                }
                statusText.setText(statusStr);
            } else {
                statusText.setText(statusStr);
            }

            wordCountText.setText(TextUtils.isEmpty(currentBook.getWordCount()) ? "" : currentBook.getWordCount().replaceAll("万字", ""));
            gradeText.setText(currentBook.getGrade());
            introText.setText(currentBook.getIntro());
            EventTracker.getInstance().trackBookView(currentBook.getBookid(), currentBook.getNewBookName(), "book_detail_view", "第二本图书续读页");
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The change button tracks the click before advancing, and the read button acts on
        // whatever currentBook showNextBook last set.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_change) {
            EventTracker.getInstance().trackButtonClick("details_click", "button_name", "换一换");
            showNextBook();
        } else if (viewId == R.id.tv_read) {
            // The id stays -1 when getBookid() is null or not numeric. The string id is still set
            // on the ShelfBook below.
            long id = -1;
            try {
                id = Long.parseLong(currentBook.getBookid());
            } catch (NumberFormatException | NullPointerException e) {
                LogUtils.debug(TAG, "format book id error:" + e);
            }
            ShelfBook shelfBook = new ShelfBook(id);
            shelfBook.setAuthorName(currentBook.getAuthorName());
            shelfBook.setBookName(currentBook.getNewBookName());
            shelfBook.setBookImgUrl(currentBook.getCover());
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            shelfBook.setBookId(currentBook.getBookid());
            shelfBook.setStatus(currentBook.getBookStatue());
            ExternalReaderManager.getInstance().openBook(this, shelfBook, "book_end_new_recommend");
            EventTracker.getInstance().trackBookButtonClick("details_click", "开始阅读", shelfBook.getBookId(), shelfBook.getBookName(), shelfBook.getAuthorName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_end_new);
        initSuspension();
        View top_fill_img = findViewById(R.id.v_head);
        // On KitKat and later, the v_head spacer takes the status bar's height. It is tinted light
        // grey only when StatusBarHelper reports a light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int offset = NetworkUtils.getStatusBarHeight();
            top_fill_img.getLayoutParams().height = offset;
            if (StatusBarHelper.isLightStatusBar()) {
                top_fill_img.setBackgroundColor(Color.parseColor("#F2F2F4"));
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            recommendList = (List<BillBoardBookInfo>) intent.getSerializableExtra("RECOMMEND_LIST");
        }
        // The early return skips view binding, so no view field is used when there is nothing to
        // show.
        if (recommendList == null || recommendList.size() == 0) {
            finish();
            return;
        }
        EventTracker.getInstance().trackPageView(this);
        coverImage = findViewById(R.id.civ_cover);
        backButton = findViewById(R.id.iv_back);
        nameText = findViewById(R.id.tv_name);
        authorText = findViewById(R.id.tv_author);
        categoryText = findViewById(R.id.tv_label);
        wordCountText = findViewById(R.id.tv_wordcount);
        statusText = findViewById(R.id.tv_status);
        gradeText = findViewById(R.id.tv_score);
        introText = findViewById(R.id.tv_intro);
        changeButton = findViewById(R.id.tv_change);
        readButton = findViewById(R.id.tv_read);
        changeButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Cover height is 45% of the second value of the screen size pair, halved, and width is
        // 0.7 of that height. For example, 2000 gives a height of 450 and a width of 315.
        int coverHeight = (int) (((Integer) NetworkUtils.getScreenSize().second).intValue() * 0.45 * 0.5);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.width = (int) (coverHeight * 0.7);
        layoutParams.height = coverHeight;
        coverImage.setLayoutParams(layoutParams);
        // This first call happens after all views are bound. Because showNextBook advances before
        // displaying, the list's first entry is not the first one shown when the list has more
        // than one entry.
        showNextBook();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getPtf() {
        return "";
    }

    @Override
    public String getPageId() {
        return TAG;
    }
}
