package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A delegate item showing one row per element of its list.
 */
public abstract class CommonItem<T> extends CommentDelegateItem {

    private List<T> data = new ArrayList<>();

    public CommonItem(int layoutId) {
        super(layoutId);
        setCount(0);
    }

    /** Shows this list (the same list object: later changes to it show on the next refresh). */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, int position, int viewType) {
        convert(holder, position, viewType, position < data.size() ? data.get(position) : null);
    }

    protected abstract void convert(CommentViewHolder holder, int position, int viewType, T data);
}
