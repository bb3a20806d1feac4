package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.reader.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter panel of a store book list: a summary line that opens or closes the option rows —
 * sort (new 1, popular 2, score 3), book status (all 0, serialising 1, finished 3), word count
 * (all 0, under one million 1, one to three million 2, over three million 3; category pages only)
 * and the list's sub-categories. A choice is told to the OnBookStoreCheckedListener; the other
 * panels of the same list (same listener: the list's filter row and its pinned copy) show it too.
 */
public class BookStoreFilterView extends LinearLayout implements View.OnClickListener {

    /** Told which option was chosen; the view's check* methods give the new values. */
    public interface OnBookStoreCheckedListener {
        void onSortCategoryChecked(int checkedId);

        void onStoryLenCategoryChecked(int checkedId);

        void onStoryStatusCategoryChecked(int checkedId);

        void onTypeCategoryCheckedChanged(String thirdCateName, int checkID);
    }

    private static final int[] LEN_MIN = {1, 1, 1000000, 3000000};
    private static final List<WeakReference<BookStoreFilterView>> PANELS = new ArrayList<>();

    private final TextView summary;
    private final LinearLayout options;
    private final RadioGroup sortGroup;
    private final RadioGroup statusGroup;
    private final RadioGroup lenGroup;
    private final RadioGroup typeGroup;
    private final SparseArray<String> typeNames = new SparseArray<>();
    private OnBookStoreCheckedListener listener;
    private String channelType = "";
    private boolean updating;

    public BookStoreFilterView(Context context) {
        this(context, null);
    }

    public BookStoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        summary = new TextView(context);
        summary.setPadding(dp(15), dp(10), dp(15), dp(10));
        summary.setOnClickListener(this);
        addView(summary);
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        addView(options);
        sortGroup = group(true);
        sortGroup.addView(button(R.id.rb_new_book, context.getString(R.string.label_new_book)));
        sortGroup.addView(button(R.id.rb_popular_book, context.getString(R.string.label_popular_book)));
        sortGroup.addView(button(R.id.rb_score_book, "评分"));
        statusGroup = group(true);
        statusGroup.addView(button(R.id.small_rb_current, context.getString(R.string.label_current_category)));
        statusGroup.addView(button(R.id.small_rb_free, context.getString(R.string.label_free_category)));
        statusGroup.addView(button(R.id.small_rb_pay, context.getString(R.string.label_pay_category)));
        // its four labels are too wide for one row: they scroll, as the sub-categories do
        lenGroup = group(false);
        String[] lens = context.getResources().getStringArray(R.array.book_store_word_counts);
        for (int i = 0; i < lens.length; i++) {
            lenGroup.addView(button(i + 1, lens[i]));
        }
        typeGroup = group(false);
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updating && listener != null && checkedId != -1) {
                    userChose();
                    listener.onSortCategoryChecked(checkedId);
                }
            }
        });
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updating && listener != null && checkedId != -1) {
                    userChose();
                    listener.onStoryStatusCategoryChecked(checkedId);
                }
            }
        });
        lenGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updating && listener != null && checkedId != -1) {
                    userChose();
                    listener.onStoryLenCategoryChecked(checkedId);
                }
            }
        });
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updating && listener != null && checkedId != -1) {
                    userChose();
                    listener.onTypeCategoryCheckedChanged(typeNames.get(checkedId), typeId(checkedId));
                }
            }
        });
        updateSummary();
        PANELS.add(new WeakReference<>(this));
    }

    /** Shows this panel's choice on the other panels of the same list, then tells the listener. */
    private void userChose() {
        updateSummary();
        int thirdCateId = typeGroup.getCheckedRadioButtonId() == -1 ? 0 : typeId(typeGroup.getCheckedRadioButtonId());
        for (WeakReference<BookStoreFilterView> ref : new ArrayList<>(PANELS)) {
            BookStoreFilterView other = ref.get();
            if (other == null) {
                PANELS.remove(ref);
            } else if (other != this && other.listener == listener) {
                other.setFilterStates(checkSortCategoryID(), thirdCateId, checkStoryStatus(), checkStoryLenType());
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private RadioGroup group(boolean fixed) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        group.setPadding(dp(15), dp(4), dp(15), dp(4));
        if (fixed) {
            options.addView(group);
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(group);
            options.addView(scroll);
        }
        return group;
    }

    private RadioButton button(int id, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(text);
        button.setPadding(0, 0, dp(12), 0);
        return button;
    }

    /** Sub-category buttons get view ids offset past the fixed ones; this maps them back. */
    private static final int TYPE_ID_BASE = 0x00100000;

    private int typeId(int viewId) {
        return viewId - TYPE_ID_BASE;
    }

    public void setOnBookStoreCheckedListener(OnBookStoreCheckedListener listener) {
        this.listener = listener;
    }

    /** The sub-categories by id (id 0: all). */
    public void setTypeFilterButton(SparseArray<String> types) {
        updating = true;
        typeGroup.removeAllViews();
        typeNames.clear();
        for (int i = 0; i < types.size(); i++) {
            typeNames.put(TYPE_ID_BASE + types.keyAt(i), types.valueAt(i));
            typeGroup.addView(button(TYPE_ID_BASE + types.keyAt(i), types.valueAt(i)));
        }
        updating = false;
        updateSummary();
    }

    /** Checks the options of the given values without telling the listener. */
    public void setFilterStates(int sortType, int thirdCateId, int bookStatus, int wordCountType) {
        updating = true;
        sortGroup.check(sortType == 2 ? R.id.rb_popular_book : sortType == 3 ? R.id.rb_score_book : R.id.rb_new_book);
        statusGroup.check(bookStatus == 1 ? R.id.small_rb_free : bookStatus == 3 ? R.id.small_rb_pay : R.id.small_rb_current);
        lenGroup.check(wordCountType + 1);
        if (typeNames.get(TYPE_ID_BASE + thirdCateId) != null) {
            typeGroup.check(TYPE_ID_BASE + thirdCateId);
        }
        updating = false;
        updateSummary();
    }

    public int checkSortCategoryID() {
        int id = sortGroup.getCheckedRadioButtonId();
        return id == R.id.rb_popular_book ? 2 : id == R.id.rb_score_book ? 3 : 1;
    }

    public int checkStoryStatus() {
        int id = statusGroup.getCheckedRadioButtonId();
        return id == R.id.small_rb_free ? 1 : id == R.id.small_rb_pay ? 3 : 0;
    }

    /** The word-count choice: 0 all, 1..3 the ranges. */
    public int checkStoryLenType() {
        int id = lenGroup.getCheckedRadioButtonId();
        return id < 1 || id > LEN_MIN.length ? 0 : id - 1;
    }

    /** The smallest word count of the chosen range. */
    public int chectStoryLenID() {
        return LEN_MIN[checkStoryLenType()];
    }

    /** Category pages (1) choose a word count here; action pages (2) list the ranges as sub-categories. */
    public void setShowType(int pageType) {
        ((View) lenGroup).setVisibility(pageType == 2 ? GONE : VISIBLE);
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType == null ? "" : channelType;
        updateSummary();
    }

    /**
     * Visibility by list state: 1 no sub-categories (hidden), 2 with sub-categories (shown),
     * 4 the list's own filter row is on screen (hidden), 5 it scrolled away (shown).
     */
    public void setState(int state) {
        setVisibility(state == 1 || state == 4 ? GONE : VISIBLE);
    }

    /** The summary line opens or closes the option rows; a call with null closes them. */
    @Override
    public void onClick(View v) {
        options.setVisibility(v != null && options.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    /** Closes the option rows. */
    public void onDismiss() {
        options.setVisibility(GONE);
    }

    private void updateSummary() {
        StringBuilder text = new StringBuilder(channelType);
        appendChecked(text, sortGroup);
        appendChecked(text, statusGroup);
        appendChecked(text, typeGroup);
        summary.setText(text.toString());
    }

    private void appendChecked(StringBuilder text, RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        if (checked instanceof TextView) {
            text.append(text.length() > 0 ? " · " : "").append(((TextView) checked).getText());
        }
    }
}
