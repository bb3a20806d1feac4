/*
 * Spaces items in the rankings grid. Each call fills outRect for one child: the top gap is chosen
 * by adapter view type and position, there is no bottom gap, and the side margins shrink on the
 * inner side of type 1 items. Dimension sizes are read from resources on first use and cached.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.R;

class RankingsItemDecoration extends RecyclerView.ItemDecoration {
    final RankingsFragment rankingsFragment;
    /**
     * -1 means not read yet; the first getItemOffsets call loads each size and later calls reuse
     * it.
     */
    private int topEdgeSpacing = -1;
    private int topItemSpacing = -1;
    private int leftSpacing = -1; // 左边距
    private int rightSpacing = -1; // 右边距

    RankingsItemDecoration(RankingsFragment fragment) {
        this.rankingsFragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取边距值
        if (topEdgeSpacing == -1)
            topEdgeSpacing = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_15);
        if (topItemSpacing == -1)
            topItemSpacing = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_14);

        // 获取左右边距
        if (leftSpacing == -1)
            leftSpacing = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_15);
        if (rightSpacing == -1)
            rightSpacing = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_16);

        int position = parent.getChildAdapterPosition(view);
        int itemViewType = rankingsFragment.adapter.getItemViewType(position);

        // Type 1 always takes the edge gap; type 2 takes it at position 0, or at position 1 when
        // position 0 is also type 2; other types get no top gap.
        if (itemViewType == 1) {
            outRect.top = topEdgeSpacing;
        } else if (itemViewType == 2) {
            // 如果是第一项，使用 topEdgeSpacing
            if (position == 0) {
                outRect.top = topEdgeSpacing;
            } else {
                int firstBookPosition = 1;
                if (position == firstBookPosition &&
                        rankingsFragment.adapter.getItemViewType(0) == 2) {
                    outRect.top = topEdgeSpacing;
                } else {
                    // 其他项使用默认间距
                    outRect.top = topItemSpacing;
                }
            }
        } else {
            outRect.top = 0;
        }

        // 底部边距为0
        outRect.bottom = 0;

        // 设置左右边距
        outRect.right = rightSpacing;
        outRect.left = leftSpacing;

        // 双列项根据位置调整左右边距
        if (itemViewType == 1) {
            // The column comes from position parity: position 4 counts as the left column and gets
            // a narrow dp_7 right margin, while position 5 counts as the right column and gets a
            // narrow dp_7 left margin.
            int spanIndex = position % 2;
            if (spanIndex == 0) {
                // 左列
                outRect.right = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_7);
            } else {
                // 右列
                outRect.left = rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_7);
            }
        } else {
            outRect.right = rightSpacing;
            outRect.left = leftSpacing;
        }
    }
}
