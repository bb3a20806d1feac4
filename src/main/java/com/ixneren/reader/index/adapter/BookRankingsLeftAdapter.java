/*
 * Backs a RecyclerView list of category names whose items are ranking ItemBeans or stack DataDTOs
 * held together in one Object list. onBindViewHolder pulls the name from whichever type the item
 * is and passes it to the view holder; any other type, or null, shows an empty name. The holder
 * styles the row at mCurrentIndex with the highlight colour and bold typeface. replaceAll swaps
 * the whole list, and selectIndex moves the highlight by refreshing only the old and new rows.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookRankingsClassificationBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean;

import java.util.ArrayList;
import java.util.List;

public class BookRankingsLeftAdapter extends RecyclerView.Adapter<BookRankingsLeftAdapter.LeftItemViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<Object> mItems;
    private int mCurrentIndex = 0;
    private int mCurrentTextColor;
    private int mNormalTextColor;
    private float mCurrentTextSize;
    private float mNormalTextSize;
    private Drawable drawableTopLeftwhite;
    private Drawable drawableTopLeft;

    BookRankingsLeftAdapter.OnItemClickListener mOnItemClickListener;

    public BookRankingsLeftAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        // The highlight colour comes from an app colour resource, while normal rows use a fixed
        // hex grey.
        mCurrentTextColor = context.getResources().getColor(2131100075);
        mNormalTextColor = Color.parseColor("#666666");
        // Both sizes are 15, so a selected row differs only by colour and bold typeface.
        mCurrentTextSize = 15f;
        mNormalTextSize = 15f;
        drawableTopLeftwhite = context.getResources().getDrawable(2131230886);
        drawableTopLeft = context.getResources().getDrawable(2131230884);
    }

    public Object getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Uses the same type checks as onBindViewHolder, so it returns the name the row displays; a
     * pos outside the list throws.
     */
    public String getItemNames(int pos) {
        if (mItems.get(pos) instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
            return ((BookRankingsClassificationBean.DataBean.ListBean.ItemBean) mItems.get(pos)).getName();
        } else if (mItems.get(pos) instanceof BookStackClassificationBean.DataDTO) {
            return ((BookStackClassificationBean.DataDTO) mItems.get(pos)).getName();
        } else {
            return "";
        }
    }

    /**
     * mCurrentIndex is kept, so the same position stays highlighted in the new list; for example,
     * index 3 with a two-item list highlights no row.
     */
    public void replaceAll(List<Object> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Refreshing the old row before moving the index lets it rebind as normal. Both rebinds read
     * the final index, so moving from 2 to 5 redraws only rows 2 and 5.
     */
    public void selectIndex(int pos) {
        notifyItemChanged(mCurrentIndex);
        mCurrentIndex = pos;
        notifyItemChanged(mCurrentIndex);
    }

    public final class LeftItemViewHolder extends RecyclerView.ViewHolder {
        final BookRankingsLeftAdapter adapter = BookRankingsLeftAdapter.this;
        TextView textView;

        public LeftItemViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(2131299076);
        }

        public void bind(String name) {
            // A new listener wrapping this holder is attached on every bind, replacing the one
            // from the holder's previous position.
            itemView.setOnClickListener(new BookRankingsLeftClickListener(this));
            textView.setText(name);
            // Compares against the layout position at bind time rather than the adapter position
            // argument.
            if (mCurrentIndex == getLayoutPosition()) {
                textView.setTextColor(mCurrentTextColor);
                textView.setTextSize(mCurrentTextSize);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(mNormalTextColor);
                textView.setTextSize(mNormalTextSize);
            }
        }
    }

    public void setOnItemClickListener(BookRankingsLeftAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public void onBindViewHolder(LeftItemViewHolder holder, int position) {
        Object item = mItems.get(position);
        String name;
        if (item instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
            name = ((BookRankingsClassificationBean.DataBean.ListBean.ItemBean) item).getName();
        } else if (item instanceof BookStackClassificationBean.DataDTO) {
            name = ((BookStackClassificationBean.DataDTO) item).getName();
        } else {
            name = "";
        }
        holder.bind(name);
    }

    @Override
    public LeftItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new LeftItemViewHolder(mLayoutInflater.inflate(2131493233, parent, false));
    }
}
