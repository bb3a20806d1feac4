/*
 * Shows the footer state for loading more content, driven by the model's getLoadMoreState value.
 * Each bind first hides both text views and then shows one of them, or hides the whole item,
 * depending on the state.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BillBoardInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.cysanor.base.adapter.ItemViewFactory;

public class ItemLoadMore extends ItemViewFactory<BillBoardInfo, ItemLoadMore.LoadMoreViewHolder> {


    /**
     * Default status, there is no error or loading event at this time.
     */
    public static final int STATE_HIDE = 0;
    /**
     * Prompt The current status is loading, controlled by you.
     */
    public static final int STATE_LOADING = 1;
    /**
     * Failure state, controlled by you.
     */
    public static final int STATE_FIAL = 2;
    /**
     * Prompt that the current status is all loaded, the data has been loaded.
     */
    public static final int STATE_NO_MORE = 3;

    public ItemLoadMore(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, BillBoardInfo model, int position) {
        TextView tv_load_fial = holder.itemView.findViewById(R.id.tv_load_fial);
        TextView tv_no_more = holder.itemView.findViewById(R.id.tv_no_more);
        ProgressBar pb_load = holder.itemView.findViewById(R.id.pb);

        // Hiding both texts first stops a recycled footer from showing the earlier state's text
        // next to the new one.
        tv_load_fial.setVisibility(View.GONE);
        tv_no_more.setVisibility(View.GONE);
        ViewEffectUtils.applyTextStyle(tv_no_more);

        // With STATE_HIDE the whole item becomes GONE. The progress bar is not touched, but it
        // cannot be seen because its parent is hidden.
        if (model.getLoadMoreState() == STATE_HIDE) {
            holder.itemView.setVisibility(View.GONE);
        } else if (model.getLoadMoreState() == STATE_FIAL) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            tv_load_fial.setVisibility(View.VISIBLE);
            tv_load_fial.setText(2131690300);
            pb_load.setVisibility(View.GONE);
        } else if (model.getLoadMoreState() == STATE_NO_MORE) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            tv_no_more.setVisibility(View.VISIBLE);
            tv_no_more.setText(2131690327);
            pb_load.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(2131100300));
            tv_load_fial.setVisibility(View.VISIBLE);
            tv_load_fial.setText(2131690301);
            pb_load.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(LayoutInflater.from(mContext)
                .inflate(2131493211, parent, false));
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

}
