/*
 * Lists second-level book-store categories and highlights one as selected. replaceAll copies in
 * only items whose type is 11 and numbers them from 0 through setPosition. selectIndex stores the
 * highlighted position and redraws all rows. On each bind, that index is compared with the
 * holder's layout position to choose the text colour and indicator visibility. Row clicks go
 * through a listener built per bind with the holder, and OnItemClickListener is the
 * position-taking callback type.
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
import com.ixneren.reader.index.entity.BookStoreClassificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城二级分类列表适配器
 */
public class BookStoreSecondClassificationAdapter extends RecyclerView.Adapter<BookStoreSecondClassificationAdapter.ClassificationViewHolder> {
    private List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> mItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts at 0, so the first row is highlighted until selectIndex is called.
     */
    private int mCurrentIndex = 0;
    OnItemClickListener mOnItemClickListener;
    private int mCurrentTextColor;
    private int mNormalTextColor;

    public BookStoreSecondClassificationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        // Selected and normal text colours, parsed once rather than on every bind.
        mCurrentTextColor = Color.parseColor("#f89f20");
        mNormalTextColor = Color.parseColor("#333333");
    }

    public BookStoreClassificationBean.DataBean.ListBean.ItemBean getItem(int index) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
        return mItems.get(index);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 由外部统一填充数据，只保留类型为11的项目
     */
    public void replaceAll(List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> items) {
        // Clearing first means null or empty input leaves the list empty, and notifyDataSetChanged
        // still runs.
        mItems.clear();
        if (items != null && !items.isEmpty()) {
            // Iterates over a copy of the caller's list. For example, types [11, 5, 11] keep two
            // items, with positions 0 and 1. setPosition changes the caller's item objects
            // themselves.
            List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> items1 = new ArrayList<>(items.size());
            items1.addAll(items);
            int position = 0;
            for (BookStoreClassificationBean.DataBean.ListBean.ItemBean itemBean : items1) {
                if (itemBean.getType() == 11) {
                    itemBean.setPosition(position);
                    mItems.add(itemBean);
                    position++;
                }
            }
            items1.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中项目
     */
    public void selectIndex(int index) {
        // No range check is made; an index that matches no row leaves every row unhighlighted.
        mCurrentIndex = index;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ClassificationViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassificationViewHolder(
                mLayoutInflater.inflate(R.layout.item_bookstore_category_rv_content, parent, false)
        );
    }

    /**
     * 分类项目视图
     */
    public final class ClassificationViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the item click listener
        final BookStoreSecondClassificationAdapter adapter = BookStoreSecondClassificationAdapter.this;
        TextView nameText;
        View selectedIndicator;

        public ClassificationViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_category_name);
            selectedIndicator = itemView.findViewById(R.id.item_category_select_indicator);
        }

        public void bind(final BookStoreClassificationBean.DataBean.ListBean.ItemBean item) {
            // Rebuilt with this holder on every bind.
            itemView.setOnClickListener(new ItemClickListener(this));
            nameText.setText(item.getName());
            // Compares against the layout position. Because selectIndex calls
            // notifyDataSetChanged, every visible row rebinds and is recoloured.
            if (mCurrentIndex == getLayoutPosition()) {
                nameText.setTextColor(mCurrentTextColor);
                selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                nameText.setTextColor(mNormalTextColor);
                selectedIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's position.
         */
        void onItemClick(int position);
    }
}
