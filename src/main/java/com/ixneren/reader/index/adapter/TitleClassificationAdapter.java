/*
 * Shows a row of title strings where one is selected by value and drawn bold in color_main at size
 * 17, while the rest use #666666 at size 14. Taps are only reported to mOnItemClickListener with
 * the item's text. The selection changes only when a caller uses one of the setSelected methods,
 * each of which rebinds every row.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TitleClassificationAdapter extends RecyclerView.Adapter<TitleClassificationAdapter.ItemViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Holds an item's text, not an index, so every item equal to it is highlighted, and null
     * selects none.
     */
    private String mCurrentSelected;
    private List<String> mItems;
    private float mCurrentTextSize;
    private int mCurrentTextColor;
    private float mNormalTextSize;
    private int mNormalTextColor;

    public TitleClassificationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mCurrentTextColor = context.getResources().getColor(R.color.color_main);
        mNormalTextColor = Color.parseColor("#666666");
        // TextView.setTextSize(float) reads these as scaled pixels.
        mCurrentTextSize = 17;
        mNormalTextSize = 14;
    }

    public String getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the first index of an equal item, or -1 when the text is not in the list.
     */
    public int getSelectedPosition(String selected) {
        return mItems.indexOf(selected);
    }

    /**
     * Copies the items into this adapter's own list. The selection text is kept, so it still
     * highlights if the new list contains it.
     */
    public void replaceAll(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String selected);
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Despite its parameter name, this takes the item text itself.
     */
    public void setSelected(String pos) {
        mCurrentSelected = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.book_board_title_item_layout,
                parent, false));
    }

    /**
     * Resolves the index to its text at call time; an index outside the list throws.
     */
    public void setSelected(int position) {
        mCurrentSelected = mItems.get(position);
        notifyDataSetChanged();
    }


    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }

        public void bind(final String string) {
            // The listener is set again on every bind so it reports the text this holder shows
            // now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(string);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            titleText.setText(string);
            // TextUtils.equals treats two nulls as equal and treats null against any text as
            // different.
            if (TextUtils.equals(mCurrentSelected, string)) {
                titleText.setTextColor(mCurrentTextColor);
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleText.setTextSize(mCurrentTextSize);
            } else {
                titleText.setTextColor(mNormalTextColor);
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleText.setTextSize(mNormalTextSize);
            }
        }
    }
}
