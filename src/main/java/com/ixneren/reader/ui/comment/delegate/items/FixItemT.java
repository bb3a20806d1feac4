package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;

/**
 * A delegate row bound to one data object (a header, a tab row, a placeholder), shown getCount()
 * times.
 */
public abstract class FixItemT<T> extends CommentDelegateItem {

    private T data;

    public FixItemT(int layoutId) {
        super(layoutId);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, int position, int viewType) {
        convert(holder, position, viewType, data);
    }

    protected abstract void convert(CommentViewHolder holder, int position, int viewType, T data);
}
