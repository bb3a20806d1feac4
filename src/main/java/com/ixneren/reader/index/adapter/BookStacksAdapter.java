/*
 * Feeds a RecyclerView with book-stack entries of two kinds, board banners and classification
 * rows, plus thin placeholder rows for everything else. setItems copies the caller's list, numbers
 * each run of same-typed entries from zero and puts a separator entry between runs.
 * getItemViewType then maps type 10 to a board holder and type 11 to a classification holder. Each
 * holder sizes its image from the screen width captured in the constructor, and onBindViewHolder
 * hands the entry to the holder's bind, which loads the image and attaches a click listener.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookStacksInfo;
import com.ixneren.reader.index.view.BoardImageView;
import com.ixneren.reader.util.DefaultBookCoverUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookStacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; VIEW_EMPTY also covers positions with no entry.
     */
    public static final int VIEW_EMPTY = 0;
    public static final int VIEW_BOARD = 1;
    public static final int VIEW_CLASSIFY = 2;

    Context mContext;
    /**
     * Width component of the screen size, read once at construction; both holders scale their
     * images from it.
     */
    private int mScreenWidth;
    /**
     * The first parent passed to onCreateViewHolder, reused as the inflation parent for every
     * later holder.
     */
    private ViewGroup mRootView;
    private LayoutInflater mInflater;
    private List<BookStacksInfo> mItems;

    public BookStacksAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mScreenWidth = NetworkUtils.getScreenSize().first;
    }

    /**
     * Drops the context reference and empties the list without sending any change notification to
     * the RecyclerView.
     */
    public void destroy() {
        mContext = null;
        mItems.clear();
    }

    /**
     * Returns null for an out-of-range position instead of throwing, which lets getItemViewType
     * fall back to VIEW_EMPTY.
     */
    public BookStacksInfo getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        BookStacksInfo info = getItem(position);
        if (info != null) {
            // Entries whose type is neither 10 nor 11 fall through to VIEW_EMPTY, as does a null
            // entry.
            if (info.getType() == 10) {
                return VIEW_BOARD;
            } else if (info.getType() == 11) {
                return VIEW_CLASSIFY;
            }
        }
        return VIEW_EMPTY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BoardViewHolder) {
            ((BoardViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof ClassifyViewHolder) {
            ((ClassifyViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRootView == null) {
            mRootView = parent;
        }
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_BOARD) {
            holder = new BoardViewHolder(mInflater.inflate(R.layout.stacks_board_item, mRootView, false));
        } else if (viewType == VIEW_CLASSIFY) {
            holder = new ClassifyViewHolder(mInflater.inflate(R.layout.stacks_classify_item, mRootView, false));
        } else {
            // Any other type gets a bare full-width view one pixel tall, built in code rather than
            // inflated.
            View v = new View(mContext);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            holder = new EmptyViewHolder(v);
        }
        return holder;
    }

    /**
     * Replaces the contents and always calls notifyDataSetChanged, so a null or empty list clears
     * the view. Position numbers restart after each separator: types 10, 10, 11 become positions 0
     * and 1, a separator, then 0. setPosition writes to the caller's own objects, because only the
     * references are copied.
     */
    public void setItems(List<BookStacksInfo> items) {
        mItems.clear();
        if (items != null && !items.isEmpty()) {
            List<BookStacksInfo> dataList = new ArrayList<>(items.size());
            dataList.addAll(items);
            int idx = 0;
            BookStacksInfo last = null;
            for (BookStacksInfo info : dataList) {
                // insert a separator entry whenever the item type changes
                if (last != null&&info.getType() != last.getType()) {
                    BookStacksInfo split = new BookStacksInfo(-1);
                    mItems.add(split);
                    idx = 0;
                }
                info.setPosition(idx);
                mItems.add(info);
                idx++;
                last = info;
            }
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Board row: a single image whose click goes to StackClickListener with this holder and the
     * bound entry.
     */
    class BoardViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final BookStacksAdapter adapter = BookStacksAdapter.this;
        private BoardImageView boardImage;

        public BoardViewHolder(View itemView) {
            super(itemView);
            boardImage = itemView.findViewById(R.id.stacks_image);
            // The cast requires the image's parent in the layout to be a LinearLayout. On a
            // 1080-pixel-wide screen the width is (int)(1080*0.34)=367 and the height
            // (int)(367*0.42)=154.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boardImage.getLayoutParams();
            params.width = (int) (mScreenWidth * 0.34);
            params.height = (int) (params.width * 0.42);
        }

        public void bind(BookStacksInfo info) {
            // Clears the previous bitmap first because holders are recycled and would otherwise
            // show the last entry's image until the new one loads.
            boardImage.setImageBitmap(null);
            if (TextUtils.isEmpty(info.getImage())) {
                boardImage.setImageDefault(false);
            } else {
                boardImage.setImageDefault(false);
                ImageLoader.with(boardImage).load(info.getImage(), R.drawable.placeholder_cover_base_left, NetworkUtils.dpToPx(4));
            }
            boardImage.setOnClickListener(new StackClickListener(this, info));
        }
    }

    /**
     * Classification row: cover, name and an optional tag badge; the whole row is clickable
     * through StackClickListener2.
     */
    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the click listener
        final BookStacksAdapter adapter = BookStacksAdapter.this;
        private ImageView cover;
        private TextView nameText;
        private ImageView tagIcon;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            // Requires a FrameLayout parent for the cover. On a 1080-pixel-wide screen the width
            // is (int)(1080*0.13)=140 and the height (int)(140*1.32)=184.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cover.getLayoutParams();
            params.width = (int) (mScreenWidth * 0.13);
            params.height = (int) (params.width * 1.32);
            tagIcon = itemView.findViewById(R.id.tag_icon);
            nameText = itemView.findViewById(R.id.book_name);
        }

        public void bind(BookStacksInfo info) {
            // Tags 1 to 3 pick a badge; any other value hides it with GONE and clears its bitmap
            // so a recycled row does not keep an earlier badge.
            switch (info.getTag()) {
                case 1:
                    tagIcon.setImageResource(R.drawable.icon_tag_hot);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tagIcon.setImageResource(R.drawable.icon_tag_new);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tagIcon.setImageResource(R.drawable.icon_tag_update);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    tagIcon.setImageBitmap(null);
                    tagIcon.setVisibility(View.GONE);
                    break;
            }
            nameText.setText(info.getName());
            if (TextUtils.isEmpty(info.getImage())) {
                cover.setImageBitmap(DefaultBookCoverUtil.getDefaultCover());
            } else {
                // A cached bitmap that is not recycled is shown directly; otherwise the default
                // cover is set at once and replaced when the download completes.
                Bitmap cached = DefaultBookCoverUtil.getCachedBitmap(info.getImage());
                if (cached == null || cached.isRecycled()) {
                    cover.setImageBitmap(DefaultBookCoverUtil.getDefaultCover());
                    GlideSimpleTarget<Bitmap> target = new GlideSimpleTarget<Bitmap>(cover, info.getImage()) {
                        @Override
                        public void onGlideResourceReady(ImageView imageView, String imageId, Bitmap resource, Transition glideAnimation) {
                            // The downloaded bitmap goes through buildCover with its image id
                            // before display; an empty id or a missing or recycled bitmap leaves
                            // the default cover in place.
                            if (!TextUtils.isEmpty(imageId) && resource != null && !resource.isRecycled()) {
                                Bitmap bitmap = DefaultBookCoverUtil.buildCover(imageId, resource);
                                if (imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    };
                    ImageLoader.with(cover).load(info.getImage(), target);
                } else {
                    cover.setImageBitmap(cached);
                }
            }
            itemView.setOnClickListener(new StackClickListener2(this, info));
        }
    }
}
