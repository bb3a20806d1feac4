package com.ixneren.reader.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list of items, all shown with the same row layout (getResId()).
 * Subclasses fill a row in convert; a tap on a row goes to the OnItemClickListener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public Context mContext;
    protected List<T> mItems = new ArrayList<>();
    private OnItemClickListener<T> mListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);
    }

    public CommonAdapter(Context context) {
        this.mContext = context;
    }

    public CommonAdapter(Context context, List<T> datas) {
        this.mContext = context;
        if (datas != null) {
            mItems.addAll(datas);
        }
    }

    /** Layout of one row. */
    protected abstract int getResId();

    public abstract void convert(CommonViewHolder holder, T item, int position);

    /** Layout params given to a new row; null keeps the ones the layout has. */
    protected RecyclerView.LayoutParams getLayoutParams() {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    /** Replaces the items (clear) or appends them, and redraws. */
    public void refreshItems(List<T> items, boolean clear) {
        if (clear) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getContentItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getResId(), parent, false);
        RecyclerView.LayoutParams params = getLayoutParams();
        if (params != null) {
            view.setLayoutParams(params);
        }
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        final T item = mItems.get(position);
        // The row's default tap is set first, so a click listener that convert sets wins.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mItems.get(pos), v, pos);
                }
            }
        });
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
