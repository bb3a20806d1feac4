/*
 * Backs a RecyclerView of book-store classification rows from one mixed list. In it, a String is a
 * section title, an ItemBean is a book entry, a ListNoResultItem is the empty-state row and a
 * ListLoadMoreItem is the paging footer. getItemViewType maps each element's class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the element to that
 * holder's bind method. addAll keeps the footer last by taking it off, appending the page and
 * adding it back. The pull-loading methods change its state and refresh only that row. Book clicks
 * find their channel by walking back to the nearest title above them.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.index.entity.ListLoadMoreItem;
import com.ixneren.reader.index.entity.ListNoResultItem;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookStoreTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements in display order. Their runtime class decides the row type, and only a
     * ListLoadMoreItem in the last slot is treated as the footer.
     */
    private final List<Object> mItems;
    private ViewGroup mParentGroup;
    /**
     * View types returned by getItemViewType. TYPE_INVALID covers out-of-range positions and
     * elements of any other class.
     */
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_BOOK_CONTENT = 0;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_NO_RESULT = 2;
    public static final int TYPE_TITLE = 3;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives clicks on the empty-state row through TabEmptyClickRelay, which reads it only when
     * clicked.
     */
    EmptyView.EmptyViewListener mEmptyViewClickedListener;
    Context mContext;
    /**
     * Channel name that book clicks report and pass on when no title comes before them. Starts as
     * "男生"; each bound title overwrites it.
     */
    String titleClassName = "";

    /**
     * Cover size in pixels, fixed in the constructor and applied to the cover views of every book
     * row created afterwards.
     */
    private int mCoverWidth;
    private int mCoverHeight;

    public BookStoreTabAdapter(Context context) {
        this.mContext = context;
        titleClassName = "男生";
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItems = new ArrayList<Object>();

        // Height keeps a 1:1.4 ratio to the 46dp width. For example, if 46dp converts to 138px,
        // the height is (int) 193.2 = 193.
        mCoverWidth = NetworkUtils.dpToPx(46);
        mCoverHeight = (int) (mCoverWidth * 1.4);
    }

    /**
     * Sets the fallback channel directly; it holds only until the next title row is bound.
     */
    public void setTitleClassName(String titleClassName) {
        this.titleClassName = titleClassName;
    }

    /** The title of the section the item at position sits under; titleClassName before any title. */
    String getSectionTitle(int position) {
        // Walks back from position to index 0. An out-of-range position such as -1, or one at or
        // past the end, skips the loop entirely. For example, with ["女生", book, book], position 2
        // returns "女生".
        for (int i = position; i >= 0 && i < mItems.size(); i--) {
            if (mItems.get(i) instanceof String) {
                return (String) mItems.get(i);
            }
        }
        return titleClassName;
    }

    /**
     * Appends a page and re-appends the footer after it. A trailing footer is taken off, the page
     * is added, and the footer is added back. It is either reused via update(0, newLast) or built
     * as new ListLoadMoreItem(0, newLast). The list is locked on mItems during the change.
     */
    public void addAll(List<Object> items) {
        synchronized (mItems) {
            ListLoadMoreItem loadMoreItem = null;
            // Only a footer in the last slot is recognised and moved; any other element there
            // stays put.
            if (getItemCount() > 0) {
                Object lastObject = mItems.get(getItemCount() - 1);
                if (lastObject instanceof ListLoadMoreItem) {
                    loadMoreItem = (ListLoadMoreItem) lastObject;
                    mItems.remove(lastObject);
                }
            }
            mItems.addAll(items);

            // If the list is still empty after the append, the method returns here without adding
            // a footer.
            if (getItemCount() - 1 < 0 || mItems.size() <= getItemCount() - 1) {
                return;
            }

            Object object = mItems.get(getItemCount() - 1);
            // A null last element, or a page that already ends in a ListLoadMoreItem, gets no
            // extra footer.
            if (object != null && !(object instanceof ListLoadMoreItem)) {
                if (loadMoreItem != null) {
                    loadMoreItem.update(0, object);
                } else {
                    loadMoreItem = new ListLoadMoreItem(0, object);
                }
                mItems.add(loadMoreItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * True while the footer is idle (state 0) or shows a failure (state 2), so a new page may be
     * requested. Loading (1), ended (3) or no footer gives false.
     */
    public boolean canPullLoadMore() {
        boolean hasLoadMore = false;
        if (getItemCount() > 0) {
            Object lastObject = mItems.get(getItemCount() - 1);
            if (lastObject instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObject;
                if (loadMoreItem.state == 0 || loadMoreItem.state == 2) {
                    hasLoadMore = true;
                }
            }
        }
        return hasLoadMore;
    }


    public void clear() {
        synchronized (mItems) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the footer as ended (state 3). bindLoadMore then shows the end tip, and
     * canPullLoadMore reports false.
     */
    public void disablePullLoading() {
        if (getItemCount() > 0) {
            Object lastObject = mItems.get(getItemCount() - 1);
            if (lastObject instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObject;
                loadMoreItem.state = 3;
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, such as RecyclerView.NO_POSITION, map to TYPE_INVALID.
        if (position < 0 || position >= getItemCount()) {
            return TYPE_INVALID;
        }

        Object object = mItems.get(position);
        // Any String element becomes a title row, whatever its text.
        if (object instanceof BookStoreClassificationBean.DataBean.ListBean.ItemBean) {
            return TYPE_BOOK_CONTENT;
        } else if (object instanceof ListLoadMoreItem) {
            return TYPE_LOAD_MORE;
        } else if (object instanceof ListNoResultItem) {
            return TYPE_NO_RESULT;
        } else if (object instanceof String) {
            return TYPE_TITLE;
        }
        return TYPE_INVALID;
    }

    /**
     * Returns the footer's getObject() value, which addAll fills from the last added element. It
     * returns null when the list is empty or its last element is not a footer.
     */
    public Object getLastObject() {
        if (getItemCount() > 0) {
            Object object = mItems.get(getItemCount() - 1);
            if (object instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) object;
                return loadMoreItem.getObject();
            }
        }
        return null;
    }

    /**
     * True only when the last element is a no-result row of type NO_DATA or NO_NET; other empty
     * types do not count.
     */
    public boolean isShowEmptyView() {
        if (getItemCount() > 0) {
            Object object = mItems.get(getItemCount() - 1);
            if (object instanceof ListNoResultItem) {
                ListNoResultItem noResultItem = (ListNoResultItem) object;
                if (noResultItem.getType() == EmptyView.EmptyViewType.NO_DATA || noResultItem.getType() == EmptyView.EmptyViewType.NO_NET) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only while the footer is in the loading state 1.
     */
    public boolean isShowLoadingMore() {
        if (getItemCount() > 0) {
            Object object = mItems.get(getItemCount() - 1);
            if (object instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) object;
                if (loadMoreItem.state == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding happens only when the holder class and element class agree. A mismatch leaves
        // the recycled row showing whatever it showed before.
        Object object = mItems.get(position);
        if (holder instanceof LoadMoreViewHolder && object instanceof ListLoadMoreItem) {
            ((LoadMoreViewHolder) holder).bindLoadMore((ListLoadMoreItem) object);
        } else if (holder instanceof BookViewHolder && object instanceof BookStoreClassificationBean.DataBean.ListBean.ItemBean) {
            ((BookViewHolder) holder).bindBook((BookStoreClassificationBean.DataBean.ListBean.ItemBean) object);
        } else if (holder instanceof EmptyViewHolder && object instanceof ListNoResultItem) {
            ((EmptyViewHolder) holder).bindEmpty((ListNoResultItem) object);
        } else if (holder instanceof TitleViewHolder && object instanceof String) {
            ((TitleViewHolder) holder).bindTitle((String) object);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be one of the four non-invalid constants; TYPE_INVALID matches no branch
        // below.
        mParentGroup = parent;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LOAD_MORE) {
            viewHolder = new LoadMoreViewHolder(mLayoutInflater.inflate(R.layout.book_store_list_footer_loadmore_layout, parent, false));
        }
        if (viewType == TYPE_BOOK_CONTENT) {
            viewHolder = new BookViewHolder(mLayoutInflater.inflate(R.layout.book_store_book_item_layout, parent, false));
        }
        if (viewType == TYPE_NO_RESULT) {
            viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.layout_empty_view, parent, false));
        }
        if (viewType == TYPE_TITLE) {
            viewHolder = new TitleViewHolder(mLayoutInflater.inflate(R.layout.item_class_book_store_title, parent, false));
        }
        return viewHolder;
    }

    public void setEmptyViewClickedListener(EmptyView.EmptyViewListener emptyViewClickedListener) {
        this.mEmptyViewClickedListener = emptyViewClickedListener;
    }

    /**
     * Marks the footer as failed (state 2). bindLoadMore shows the failure tip, and
     * canPullLoadMore allows another request.
     */
    public void setPullLoadingFail() {
        if (getItemCount() > 0) {
            Object lastObject = mItems.get(getItemCount() - 1);
            if (lastObject instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObject;
                loadMoreItem.state = 2;
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * Marks the footer as loading (state 1), which shows the progress bar and makes
     * isShowLoadingMore true.
     */
    public void showPullLoadingMore() {
        if (getItemCount() > 0) {
            Object lastObject = mItems.get(getItemCount() - 1);
            if (lastObject instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObject;
                loadMoreItem.state = 1;
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * Replaces all content, footer included, with a single no-result row of the given type.
     */
    public void showEmptyView(EmptyView.EmptyViewType type) {
        synchronized (mItems) {
            mItems.clear();
            mItems.add(new ListNoResultItem(type));
            notifyDataSetChanged();
        }
    }

    /**
     * With withHeader true, the existing elements stay and the no-result row is appended after
     * them, even after a footer. isShowEmptyView still sees it because it checks the last element
     * only.
     */
    public void showEmptyView(EmptyView.EmptyViewType type, boolean withHeader) {
        synchronized (mItems) {
            if (!withHeader) {
                mItems.clear();
            }
            mItems.add(new ListNoResultItem(type));
            notifyDataSetChanged();
        }
    }


    /**
     * Book row that sizes its two cover views once at creation. For each ItemBean it rebinds the
     * images, texts and click handler.
     */
    public final class BookViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the item click listener
        final BookStoreTabAdapter adapter = BookStoreTabAdapter.this;
        ImageView coverImage;
        ImageView secondImage;
        TextView nameView;
        TextView subtitleView;

        public BookViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.secondImage = (ImageView) itemView.findViewById(R.id.iv_cover_bg);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.subtitleView = (TextView) itemView.findViewById(R.id.tv_thirdCateListContent);

            // The cover's layout params are cast to RelativeLayout.LayoutParams, so iv_cover's
            // parent in the layout must be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            coverImage.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
            // The second image is smaller than the cover by one dimension resource for width and
            // another for height. getDimension returns pixels, and the int cast truncates the
            // result.
            params.width = (int) (mCoverWidth - mContext.getResources().getDimension(R.dimen.book_store_book_approx_image_distance));
            params.height = (int) (mCoverHeight - mContext.getResources().getDimension(R.dimen.book_store_book_approx_image_height_distance));
            secondImage.setLayoutParams(params);
        }

        public void bindBook(final BookStoreClassificationBean.DataBean.ListBean.ItemBean bean) {
            RequestOptions options = new RequestOptions()
                    .error(2131231087)
                    .placeholder(2131231087);

            // img holds comma-separated URLs; for example, "a.jpg,b.jpg" puts a.jpg on the cover
            // and b.jpg on the second image. An empty img yields one empty string, which shows the
            // default cover without a load. An img of only commas yields no elements and leaves
            // the cover untouched.
            String[] covers = bean.getImg().split(",");
            if (covers.length > 0) {
                String coverUrl = covers[0];

                // A cached, unrecycled bitmap is shown directly. Otherwise the default cover is
                // set at once, and ImageLoader is asked to load a non-empty URL.
                Bitmap bitmap = BookCoverUtil.getCachedBitmap(coverUrl);
                if (bitmap == null || bitmap.isRecycled()) {
                    coverImage.setImageBitmap(BookCoverUtil.getDefaultCover());
                    if (!TextUtils.isEmpty(coverUrl)) {
                        ImageLoader.with(coverImage).load(coverUrl, 2131231087);
                    }
                } else {
                    coverImage.setImageBitmap(bitmap);
                }
            }

            // A single-URL img clears the second image and any load still pending on it.
            if (covers.length > 1) {
                String secondCoverUrl = covers[1];
                Glide.with(mContext).load(secondCoverUrl).apply(options).into(secondImage);
            } else {
                Glide.with(mContext).clear(secondImage);
            }

            nameView.setText(bean.getName());

            // An empty subtitle is set to "" explicitly, so a recycled row does not keep the
            // previous book's text.
            if (TextUtils.isEmpty(bean.getThirdCateListContent())) {
                subtitleView.setText("");
            } else {
                subtitleView.setText(bean.getThirdCateListContent());
            }

            // A new listener is made on every bind and captures this bean, so a tap reports the
            // entry currently shown. The holder gives it the way back to the adapter.
            itemView.setOnClickListener(new ClassificationClickListener(this, bean));
        }
    }

    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ProgressBar progressBar;
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }

        /**
         * State 0 hides the footer, 2 shows the failure tip and 3 shows the end tip. Any other
         * value, such as 1, shows the loading tip with a white background and a visible progress
         * bar.
         */
        void bindLoadMore(ListLoadMoreItem loadMoreItem) {
            if (loadMoreItem.state == 0) {
                itemView.setVisibility(View.GONE);
            } else if (loadMoreItem.state == 2) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                title.setText(R.string.load_more_fail_tip);
                progressBar.setVisibility(View.GONE);
            } else if (loadMoreItem.state == 3) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                title.setText(R.string.load_more_end_tip);
                progressBar.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                title.setText(R.string.load_more_loading_tip);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Title row whose whole item view is an ImageView.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public TitleViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView;
        }

        void bindTitle(String name) {
            // Only the exact strings "女生", "男生" and "出版" get an image; any other title collapses
            // the row to GONE.
            if (TextUtils.equals("女生", name)) {
                icon.setImageResource(R.mipmap.bg_title_girl);
                icon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("男生", name)) {
                icon.setImageResource(R.mipmap.bg_title_boy);
                icon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("出版", name)) {
                icon.setImageResource(R.mipmap.bg_title_press);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            // The title bound most recently; book clicks send their own section's title instead.
            BookStoreTabAdapter.this.titleClassName = name;
        }
    }

    /**
     * Empty-state row whose item view is the EmptyView itself.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the empty view click relay
        final BookStoreTabAdapter adapter = BookStoreTabAdapter.this;
        EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (EmptyView) itemView;
        }

        void bindEmpty(ListNoResultItem noResultItem) {
            // NO_DATA shows the search no-result tip, and NO_NET shows EmptyView's plain NO_NET
            // state. Any other type hides the view.
            if (noResultItem.getType() == EmptyView.EmptyViewType.NO_DATA) {
                emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, mContext.getString(R.string.search_no_result_tip), "");
            } else if (noResultItem.getType() == EmptyView.EmptyViewType.NO_NET) {
                emptyView.show(EmptyView.EmptyViewType.NO_NET);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // A fresh relay is set on every bind, and it reads the adapter's listener only when
            // clicked.
            emptyView.setOnClickListener(new TabEmptyClickRelay(this));
        }
    }
}
