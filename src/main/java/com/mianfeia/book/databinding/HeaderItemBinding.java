/*
 * Fills the three top slots of the fans header from the first entries of the total ranking. A slot
 * with no fan is hidden and its click is cleared. A tap on a filled slot goes to the adapter's
 * item click with that fan.
 */
package com.mianfeia.book.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.ImageLoader;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FansActivity;
import com.ixneren.readerapi.entity.BookFansBean;

import java.util.List;

/** Binding of layout header_item: the top three fans; a tap opens that fan's home. */
public class HeaderItemBinding extends ViewDataBinding {
    /**
     * Row i holds the ids of slot i in the order setBean indexes them, 0 to 3: container, avatar,
     * name, value.
     */
    private static final int[][] SLOTS = {
            {R.id.top1, R.id.top1_logo, R.id.top1_name, R.id.top1_value},
            {R.id.top2, R.id.top2_logo, R.id.top2_name, R.id.top2_value},
            {R.id.top3, R.id.top3_logo, R.id.top3_name, R.id.top3_value}};

    /**
     * Read when a slot is tapped, not when it is bound, so an adapter set after setBean still gets
     * the click. While it is null, taps are dropped.
     */
    private FansActivity.Adapter adapter;

    public HeaderItemBinding(View root) {
        super(root);
    }

    public void setAdapter(FansActivity.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setBean(BookFansBean bean) {
        List<BookFansBean.RankingDTO> top = bean.totalRankList;
        for (int i = 0; i < SLOTS.length; i++) {
            View slot = getRoot().findViewById(SLOTS[i][0]);
            // INVISIBLE keeps the slot's space, so the other slots keep their places. The listener
            // is cleared so that a slot filled by an earlier bean with more fans no longer opens
            // that fan. For example, with two fans, slots 0 and 1 show and slot 2 is hidden.
            if (top == null || i >= top.size()) {
                slot.setVisibility(View.INVISIBLE);
                slot.setOnClickListener(null);
                continue;
            }
            // Final so the click listener below captures this slot's fan.
            final BookFansBean.RankingDTO fan = top.get(i);
            slot.setVisibility(View.VISIBLE);
            ImageLoader.with((ImageView) getRoot().findViewById(SLOTS[i][1])).loadCircle(fan.userLogo, R.drawable.default_header);
            ((TextView) getRoot().findViewById(SLOTS[i][2])).setText(fan.userName);
            ((TextView) getRoot().findViewById(SLOTS[i][3])).setText("粉丝值 " + fan.contributeValue);
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onItemClick(fan);
                    }
                }
            });
        }
    }
}
