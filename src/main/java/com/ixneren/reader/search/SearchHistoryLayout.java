/*
 * Lays out tappable word chips in wrapping rows inside a FrameLayout, placing each chip by
 * explicit top and left margins. setItems takes recommended words and allows two rows, while
 * setStringItems takes plain strings and allows three. Both setters reset state and try a layout
 * pass at once. The pass runs at most once per data set, guarded by status, and each global layout
 * retries it until it has run. Each chip carries its item as its tag and in its click listener,
 * and the callback is cleared when the view leaves the window.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: view 搜索历史（或热搜）布局
 */

public class SearchHistoryLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private int itemSpacingH;
    private int itemSpacingV;
    private int startTop;
    /**
     * Holds either RecommendWord or String objects, depending on which setter filled it;
     * createItemView handles both.
     */
    private List<Object> items;
    private boolean rankingMode;

    Callback2 callback;



    private DoStatus status;
    private boolean plainMode = false;

    /**
     * UNDO means a pass is pending, DOING is set during a pass and COMPLETED after it. Later
     * global layouts then do nothing until a setter resets it.
     */
    enum DoStatus {
        UNDO,
        DOING,
        COMPLETED
    }

    public SearchHistoryLayout(Context context) {
        super(context);
        initDimens();
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    public void setItems(List<RecommendWord> recommendWords, boolean rankingMode) {
        this.rankingMode = rankingMode;
        // A null list clears everything: no chips are added and status stays UNDO.
        items.clear();
        if (recommendWords != null) {
            items.addAll(recommendWords);
        }
        removeAllViews();
        status = DoStatus.UNDO;
        plainMode = false;
        layoutItems();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Also creates items and sets status, so every constructor calls it before any setter can run.
     */
    private void initDimens() {
        itemSpacingH = getResources().getDimensionPixelSize(R.dimen.search_history_item_spacing_h);
        itemSpacingV = getResources().getDimensionPixelSize(R.dimen.search_history_item_spacing_v);
        startTop = getResources().getDimensionPixelSize(R.dimen.search_history_start_top);
        status = DoStatus.UNDO;
        items = new ArrayList<>();
    }

    public void setStringItems(boolean rankingMode, List<String> items) {
        this.rankingMode = rankingMode;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        removeAllViews();
        status = DoStatus.UNDO;
        plainMode = true;
        layoutItems();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every global layout calls layoutItems, which does nothing once the pass has run.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Dropping the callback on detach keeps a detached view from holding on to the listener.
        this.callback = null;
    }

    @Override
    public void onGlobalLayout() {
        layoutItems();
    }

    private void layoutItems() {
        // A screen width of 0 or less means it is not known yet; status stays UNDO, so the next
        // global layout retries.
        if ((NetworkUtils.getScreenSize().first <= 0)) {
            return;
        }
        if (status != DoStatus.UNDO) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        status = DoStatus.DOING;
        // Row width is the screen width minus this view's horizontal padding, not the view's own
        // measured width.
        int width = NetworkUtils.getScreenSize().first;

        int reservedWidth = getPaddingLeft() + getPaddingRight();
        int rowLeft = 0;
        int maxRow = plainMode ? 3 : 2;
        int rowTop = startTop;
        for (int i = 0, size = items.size(); i < size; i++) {
            Object item = items.get(i);
            TextView itemView = createItemView(item);
            // A zero MeasureSpec is UNSPECIFIED, so the chip measures to its natural size, bounded
            // by its nine-em maximum.
            itemView.measure(0, 0);
            int measuredWidth = itemView.getMeasuredWidth();
            int measuredHeight = itemView.getMeasuredHeight();
            // A chip that would cross the right edge starts a new row, one chip height plus the
            // vertical spacing lower.
            if (rowLeft + measuredWidth > width - reservedWidth) {
                // change to new row
                rowLeft = 0;
                rowTop += measuredHeight + itemSpacingV;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = rowTop;
            layoutParams.leftMargin = rowLeft;
            itemView.setVisibility(VISIBLE);
            // Stops at the first chip whose row passes the limit, and all later items are dropped.
            // With maxRow 2, chip height 60 and spacing 20, rows start at offsets 0, 80 and 160,
            // and 160 >= 160 stops the third row.
            if (rowTop - startTop >= (measuredHeight + itemSpacingV) * maxRow) {
                break;
            }
            addView(itemView, layoutParams);
            rowLeft += measuredWidth + itemSpacingH;
        }
        // Set even when the loop stopped early, so only a setter call starts a new pass.
        status = DoStatus.COMPLETED;
    }


    private TextView createItemView(final Object item) {
        TextView view = new TextView(getContext());
        view.setBackgroundResource(R.drawable.default_hot_words);
        view.setTextColor(getContext().getResources().getColorStateList(R.color.selector_search_history_item));
        // Two specific package names replace the default text colour, and for one of them the
        // background as well.
        if (GlobalApp.getInstance().getPackageName().equals("com.mianfeia.book")){
            view.setTextColor(getResources().getColor(R.color.color_9FC35A));
        } else if (GlobalApp.getInstance().getPackageName().equals("com.brilevo.book")){
            view.setBackgroundResource(R.drawable.default_hot_words_fzs);
            view.setTextColor(getResources().getColor(R.color.color_3388CF));
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.search_history_item_padding_h);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.search_history_item_padding_v);
        view.setPadding(padding, paddingVertical, padding, paddingVertical);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setMaxEms(9);
        view.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.search_history_item_min_width));
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The tag keeps the original item so it can be read back from the view.
        view.setTag(item);

        // Items of any other type get a chip with no text.
        if (item instanceof String) {
            view.setText((CharSequence) item);
        } else if (item instanceof RecommendWord) {
            RecommendWord recommendWord = (RecommendWord) item;
            view.setText(recommendWord.getWord());
        }

        view.setOnClickListener(new ItemClickListener(this, item));
        return view;
    }

    /**
     * Declares the click hook with the item typed as Object, which may be a String or a
     * RecommendWord.
     */
    public interface Callback2 {
        void onItemClick(Object item);
    }
}
