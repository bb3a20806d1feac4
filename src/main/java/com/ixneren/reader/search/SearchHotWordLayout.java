/*
 * Places hot-search labels as tag views in at most two rows, positioning each one by its left and
 * top margins. setTags copies the labels, removes the old views and calls layoutTags.
 * onGlobalLayout also calls layoutTags, and the status field lets placement run once per setTags
 * call. When a label would not fit, a "more" tag with a right arrow takes its place and the labels
 * after it are not shown.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String moreTagLabel = "更多标签";

    private static final int MAX_LINES = 2;//最多显示行数

    private int currentTop;

    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * UNDO until placement starts, then DOING, then COMPLETED. After construction only setTags
     * resets it to UNDO.
     */
    private DoStatus status;

    enum DoStatus {
        UNDO, DOING, COMPLETED,
    }

    private List<BoardHotLabelInfo.LabelInfo> labels;

    public SearchHotWordLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchHotWordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHotWordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        currentTop = getResources().getDimensionPixelSize(R.dimen.more_tag_top_margin);
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.tag_space);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.tag_space);
        status = DoStatus.UNDO;
        labels = new ArrayList<>();
    }


    /**
     * Returns without change while the screen width is not positive or there are no labels. Status
     * stays UNDO, so a later global layout tries again.
     */
    private void layoutTags() {
        if (NetworkUtils.getScreenSize().first <= 0) return;
        if (status != DoStatus.UNDO) return;
        if (labels == null || labels.isEmpty()) return;
        status = DoStatus.DOING;
        // The "more" tag is built and measured first so its width can be reserved on the last row.
        TextView moreTagView = createTagView(createMoreTag(), false, true);
        int maxWidth = NetworkUtils.getScreenSize().first;
        // Both paddings come off the screen width to give the usable row width.
        int leftSpacing = getPaddingLeft() + getPaddingRight();
        Pair<Integer, Integer> morePair = measureView(moreTagView);
        int minRemainSize = morePair.first;
        //1.测量 排列
        int lineTop = currentTop;
        int currentLeft = 0;
        int currentLine = 1;
        for (int i = 0; i < labels.size(); i++) {
            BoardHotLabelInfo.LabelInfo currentLabel = labels.get(i);
            TextView currentView = createTagView(currentLabel, currentLabel.getHot() == 1, false);
            Pair<Integer, Integer> pair = measureView(currentView);
            int currentWidth = pair.first;
            int currentHeight = pair.second;
            int remainedWidth = maxWidth - leftSpacing;
            // On the last row a label needs its own width, plus spacing, plus the "more" tag's
            // width, so the "more" tag always fits after it. Example: usable width 300, spacing
            // 10, "more" tag 60, labels 100 wide. Row one holds labels at 0 and 110, and the third
            // label wraps to row two at 0. The fourth needs 170 and fits at 110. The fifth needs
            // 170 from 220, overflows, and the "more" tag goes at 220 instead.
            int nextLineWidth = currentLine < MAX_LINES ? currentWidth : currentWidth + horizontalSpacing + minRemainSize;
            // currentLine is incremented when the row overflows, or when a label wrapped onto the
            // last row leaves no room for the "more" tag. Once it passes MAX_LINES the
            // left and top are kept, so the "more" tag lands where the overflowing label would
            // have started.
            if (currentLeft + nextLineWidth > remainedWidth && ++currentLine <= MAX_LINES) {
                currentLeft = 0;
                lineTop += currentHeight + verticalSpacing;
                // A label too wide to share the second row with the "more" tag pushes currentLine
                // past the limit. The "more" tag then starts the second row at left 0.
                if (currentLine == MAX_LINES && currentWidth + horizontalSpacing + minRemainSize > remainedWidth) {
                    currentLine++;
                }
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = currentLeft;
            layoutParams.topMargin = lineTop;
            // Past the row limit the "more" tag is added at the computed spot and the loop ends.
            if (currentLine > MAX_LINES) {
                addView(moreTagView, layoutParams);
                break;
            } else {
                addView(currentView, layoutParams);
            }
            currentLeft += currentWidth + horizontalSpacing;
        }
        status = DoStatus.COMPLETED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so global layout passes call layoutTags only
        // while the view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * 全局测量
     */
    @Override
    public void onGlobalLayout() {
        layoutTags();
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.onTagClickListener = tagClickListener;
    }

    /**
     * 创建tagView
     */
    private TextView createTagView(BoardHotLabelInfo.LabelInfo labelInfo, boolean showHot, boolean showMore) {
        TextView tagView = new TextView(getContext());
        tagView.setTextSize(12);
        tagView.setText(labelInfo.getName());
        tagView.setTextColor(getContext().getResources().getColor(R.color.gray_96));
        tagView.setBackgroundResource(R.drawable.ic_hot_word);
        tagView.setPadding(NetworkUtils.dpToPx(12), NetworkUtils.dpToPx(6), NetworkUtils.dpToPx(12), NetworkUtils.dpToPx(6));
        if (showHot) {
            setLeftDrawable(tagView, R.drawable.hot_word);
        }
        if (showMore) {
            setRightDrawable(tagView, R.drawable.icon_arrow_right);
        }
        if (showHot || showMore) {
            tagView.setCompoundDrawablePadding(NetworkUtils.dpToPx(4));
        }
        tagView.setOnClickListener(new HotTagClickListener(this, labelInfo, showMore));
        return tagView;
    }

    /**
     * Copies the given labels into the owned list, so later changes to the caller's list do not
     * touch the layout. Null clears all tags. Old views are removed and status is reset before the
     * new ones are placed.
     */
    public void setTags(List<BoardHotLabelInfo.LabelInfo> labelInfos) {
        this.labels.clear();
        if (labelInfos != null) {
            this.labels.addAll(labelInfos);
        }
        removeAllViews();
        status = DoStatus.UNDO;
        layoutTags();
    }

    /**
     * tag前添加图标
     */
    private void setLeftDrawable(TextView textView, @DrawableRes int drawableId) {
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * tag后添加图标
     */
    private void setRightDrawable(TextView textView, @DrawableRes int drawableId) {
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 工具方法：测量tag的宽高
     */
    private Pair<Integer, Integer> measureView(View view) {
        // Both specs are UNSPECIFIED, so the view reports the size its text, padding and icons
        // need, with no limit from the parent.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        return Pair.create(width, height);
    }

    private BoardHotLabelInfo.LabelInfo createMoreTag() {
        BoardHotLabelInfo.LabelInfo labelInfo = new BoardHotLabelInfo.LabelInfo();
        labelInfo.setName(moreTagLabel);
        return labelInfo;
    }

    OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(BoardHotLabelInfo.LabelInfo labelInfo, boolean isMore);
    }
}
