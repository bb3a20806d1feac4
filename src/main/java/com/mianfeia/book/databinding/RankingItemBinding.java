/*
 * Binds one ranked fan to its row's views, found by id on each call, and sends a tap on the whole
 * row to the adapter.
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

/** Binding of layout ranking_item: one ranked fan; a tap opens the fan's home. */
public class RankingItemBinding extends ViewDataBinding {
    /**
     * Read at tap time, so the adapter can be set before or after setItem. While it is null, taps
     * are ignored.
     */
    private FansActivity.Adapter adapter;

    public RankingItemBinding(View root) {
        super(root);
    }

    public void setAdapter(FansActivity.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The views are looked up again on every bind. item is final so the listener set on the root
     * reports this row's fan, replacing the listener of any earlier bind.
     */
    public void setItem(final BookFansBean.RankingDTO item) {
        ((TextView) getRoot().findViewById(R.id.rank_number)).setText(item.ranking);
        ImageLoader.with((ImageView) getRoot().findViewById(R.id.rank_logo)).loadCircle(item.userLogo, R.drawable.default_header);
        ((TextView) getRoot().findViewById(R.id.rank_name)).setText(item.userName);
        ((TextView) getRoot().findViewById(R.id.rank_level)).setText(item.levelName);
        ((TextView) getRoot().findViewById(R.id.rank_value)).setText(String.valueOf(item.contributeValue));
        // The whole row is the click target, not just the name or avatar.
        getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onItemClick(item);
                }
            }
        });
    }
}
