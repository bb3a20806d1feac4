/*
 * Binds must-read board tabs into wrap-content rows, each showing a year name and a short name
 * beside an icon. checkItem records the selected tab id and redraws every row. convert then
 * compares each item's id with that id to pick the selected or the default icon and text color.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.MustReadTabInfo;

public class MustReadBoardTabAdapter extends CommonAdapter<MustReadTabInfo> {

    /**
     * Id of the selected tab. It starts at 0, so until checkItem is called, any item whose id is 0
     * renders as selected.
     */
    private int mCheckID;
    private int colorNor;
    private int colorSel;

    public MustReadBoardTabAdapter(Context context) {
        super(context);
        // Both colors are resolved once here, so convert does not look them up on every bind.
        colorNor = context.getResources().getColor(R.color.color666666);
        colorSel = context.getResources().getColor(R.color.colorff6400);
    }

    @Override
    protected RecyclerView.LayoutParams getLayoutParams() {
        // Wrap-content in both directions lets each tab size itself to its text instead of filling
        // the row width.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(//
                ViewGroup.LayoutParams.WRAP_CONTENT,//
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_item_mustread_board_tab;
    }

    @Override
    public void convert(CommonViewHolder holder, MustReadTabInfo item, int position) {
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_item_icon);
        TextView yearTv = (TextView) holder.getView(R.id.tv_item_year);
        TextView titleTv = (TextView) holder.getView(R.id.tv_item_title);
        // Both branches set the icon and both text colors, because a recycled holder may still
        // carry the look of the other state.
        if (mCheckID == item.getId()) {
            iconIv.setImageResource(R.drawable.bookstore_select);
            yearTv.setTextColor(colorSel);
            titleTv.setTextColor(colorSel);
        } else {
            iconIv.setImageResource(R.drawable.bookstore_default);
            yearTv.setTextColor(colorNor);
            titleTv.setTextColor(colorNor);
        }
        yearTv.setText(item.getYearName());
        titleTv.setText(item.getShortName());
    }

    /**
     * Every row is redrawn rather than only the old and new selection, since convert decides each
     * row's look solely from mCheckID.
     */
    public void checkItem(int id) {
        mCheckID = id;
        notifyDataSetChanged();
    }

}
