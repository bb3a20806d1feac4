/*
 * Defines the loading footer item for the comment list. Its layout id goes to the superclass,
 * createViewHolder returns a LoadStateListener bound to this item, and binding does nothing.
 */
package com.ixneren.reader.ui.adapter;

import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

public class LoadingDelegate extends CommentDelegateItem {
    public LoadingDelegate() {
        super(2131493215);
    }

    @Override
    public CommentDelegateItem.LoadStateListener createViewHolder() {
        return new com.ixneren.reader.ui.adapter.LoadStateListener(this);
    }

    @Override
    protected void bindViewHolder(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {

    }

}
