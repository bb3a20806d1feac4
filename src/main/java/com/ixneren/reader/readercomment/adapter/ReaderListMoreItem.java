/*
 * The "more" footer item of a comment list, built on the item_list_more layout. createViewHolder
 * returns a MoreItemStateBinder that changes the footer's text and visibility for each load state.
 * bindViewHolder paints the night background and sets a click listener that wraps this item, and
 * setMoreListener supplies the MoreItemClickListener that the item holds.
 */
package com.ixneren.reader.readercomment.adapter;

import android.support.constraint.ConstraintLayout;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.util.SettingsManager;

public class ReaderListMoreItem extends CommentDelegateItem {
    private static final String TAG = "ReaderListMoreItem";
    /**
     * Read once at construction, so switching night mode later does not repaint an existing item.
     */
    private boolean isNight = SettingsManager.getInstance().isNightMode();
    /**
     * Null until setMoreListener is called.
     */
    MoreItemClickListener moreListener;

    public ReaderListMoreItem() {
        super(R.layout.item_list_more);
    }

    @Override
    public CommentDelegateItem.LoadStateListener createViewHolder() {
        return new MoreItemStateBinder(this);
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder) {
        ConstraintLayout layout = (ConstraintLayout) holder.getView(2131296479);
        // In day mode the color is 0, which is fully transparent, so the parent background shows
        // through.
        holder.getView(R.id.layout_item_reader_hot).setBackgroundColor(isNight ? this.getContext().getResources().getColor(R.color.background_night) : 0);
        layout.setBackgroundColor(isNight ? this.getContext().getResources().getColor(R.color.background_night) : 0);
        // A new click listener is created on every bind, replacing the one from the previous bind.
        holder.itemView.setOnClickListener(new MoreItemViewClickListener(this));
    }

    public void setMoreListener(MoreItemClickListener lsn) {
        this.moreListener = lsn;
    }

    public interface MoreItemClickListener {
        public void onMoreClicked();
    }
}
