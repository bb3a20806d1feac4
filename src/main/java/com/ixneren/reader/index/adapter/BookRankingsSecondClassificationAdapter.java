/*
 * Lists ranking sub-category items whose type is 10, each row showing a name and an indicator
 * view. replaceAll filters the incoming list, numbers the kept items from 0, and refreshes
 * everything. The highlighted row is mCurrentIndex, which is set either by selectIndex or as a
 * side effect of getItemIndex finding a name. bind colours that row and shows its indicator, and
 * gives the first row extra left padding.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BookRankingsSecondClassificationAdapter extends RecyclerView.Adapter<BookRankingsSecondClassificationAdapter.ItemViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<BookRankingsClassificationBean.DataBean.ListBean.ItemBean> mItems;
    private int mCurrentIndex = 0;
    private int mCurrentTextColor;
    private int mNormalTextColor;

    BookRankingsSecondClassificationAdapter.OnItemClickListener mOnItemClickListener;

    public BookRankingsSecondClassificationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mCurrentTextColor = context.getResources().getColor(2131100071);
        mNormalTextColor = Color.parseColor("#999999");
    }

    public BookRankingsClassificationBean.DataBean.ListBean.ItemBean getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the first item whose name equals value and makes it the current index. With no match
     * the previous index comes back unchanged; for example, with items A, B, C and current index
     * 1, looking up "Z" returns 1.
     */
    public int getItemIndex(String value) {
        for (int i = 0; i < mItems.size(); i++) {
            BookRankingsClassificationBean.DataBean.ListBean.ItemBean item = mItems.get(i);
            if (item != null && item.getName().equals(value)) {
                mCurrentIndex = i;
                break;
            }
        }

        return mCurrentIndex;
    }

    public void replaceAll(List<BookRankingsClassificationBean.DataBean.ListBean.ItemBean> items) {
        mItems.clear();
        // A null or empty list leaves the adapter empty but still triggers a refresh.
        if (items != null && !items.isEmpty()) {
            List<BookRankingsClassificationBean.DataBean.ListBean.ItemBean> arr = new ArrayList<>(items.size());
            arr.addAll(items);
            int index = 0;
            for (BookRankingsClassificationBean.DataBean.ListBean.ItemBean item : arr) {
                // only items of type 10 are listed
                if (item.getType() == 10) {
                    // setPosition writes the index among kept items into the bean itself. For
                    // incoming types 10, 5, 10, the first and third items get positions 0 and 1.
                    item.setPosition(index);
                    mItems.add(item);
                    index++;
                }
            }
            arr.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike the left adapter, this redraws every row rather than just the old and new ones.
     */
    public void selectIndex(int pos) {
        mCurrentIndex = pos;
        notifyDataSetChanged();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the item click listener
        final BookRankingsSecondClassificationAdapter adapter = BookRankingsSecondClassificationAdapter.this;
        TextView textView;
        View indicator;
        /**
         * Six dp is converted to pixels once per holder through NetworkUtils.dpToPx.
         */
        int leftPadding = NetworkUtils.dpToPx(6);

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(2131298786);
            indicator = itemView.findViewById(R.id.indicator);
        }

        public void bind(BookRankingsClassificationBean.DataBean.ListBean.ItemBean item) {
            // Other rows are reset to zero padding because holders are recycled; otherwise a
            // holder that once showed row 0 would keep the offset.
            int leftPad = getLayoutPosition() == 0 ? leftPadding : 0;
            itemView.setPadding(leftPad, 0, 0, 0);
            itemView.setOnClickListener(new SecondClassificationClickListener(this));
            textView.setText(item.getName());
            if (mCurrentIndex == getLayoutPosition()) {
                textView.setTextColor(mCurrentTextColor);
                indicator.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(mNormalTextColor);
                // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift
                // when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnItemClickListener(BookRankingsSecondClassificationAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        return new ItemViewHolder(mLayoutInflater.inflate(2131493230, parent, false));
    }
}
