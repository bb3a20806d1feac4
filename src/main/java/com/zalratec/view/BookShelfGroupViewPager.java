/*
 * Builds four RecyclerView pages in the constructor, each with its own ShelfAdapter and
 * three-column grid, and serves them through a fixed PagerAdapter. Callers fill a page with
 * setData(page, books) and refresh it with reloadPage. The selected page index is written to
 * ShelfTabManager.config.shelfType on each page change. Edit mode is one flag that every
 * ItemHolder reads when it binds, while the selection itself lives in ShelfSelectionUtils, so
 * rebinding shows it again. Taps and long presses do nothing until setFragment has been called.
 */
package com.zalratec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.util.image.ImageLoader;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.zalratec.manager.ShelfTabManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The four shelf tabs (all, local, finished, offline) as pages of a three-column book grid. A tap
 * opens the book or group; in edit mode a tap selects the book, and a long press starts edit mode.
 */
public class BookShelfGroupViewPager extends ViewPager {

    private static final int PAGE_COUNT = 4;
    /**
     * Pages and adapters are indexed directly by page number, so setData or reloadPage with a page
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private final RecyclerView[] pages = new RecyclerView[PAGE_COUNT];
    private final ShelfAdapter[] adapters = new ShelfAdapter[PAGE_COUNT];
    private BookShelfFragment fragment;
    private boolean editMode;

    public BookShelfGroupViewPager(Context context) {
        this(context, null);
    }

    public BookShelfGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < PAGE_COUNT; i++) {
            adapters[i] = new ShelfAdapter();
            pages[i] = new RecyclerView(context);
            pages[i].setLayoutManager(new GridLayoutManager(context, 3));
            pages[i].setAdapter(adapters[i]);
        }
        // A limit of four with four pages keeps every page instantiated, so pages are not torn
        // down and rebuilt while swiping.
        setOffscreenPageLimit(PAGE_COUNT);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always returns the same RecyclerView instance, which works only
                // because destroyItem removes it first; adding a view that still has a parent
                // throws IllegalStateException.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index doubles as the shelf type, 0 to 3 in the tab order.
                ShelfTabManager.config.shelfType = position;
            }
        });
    }

    public void setFragment(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(int page, List<IBook> books) {
        // Copying means later changes to the caller's list are not seen by the adapter, and a null
        // list becomes an empty page.
        adapters[page].items = books == null ? new ArrayList<IBook>() : new ArrayList<>(books);
        adapters[page].notifyDataSetChanged();
    }

    public void reloadPage(int page) {
        adapters[page].notifyDataSetChanged();
    }

    public void setPage(int page) {
        setCurrentItem(page);
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    /**
     * Whether the shown page can still scroll up.
     */
    public boolean isScrollable(int[] viewPosition) {
        // -1 asks about upward scrolling, so false means the shown grid is already at its top.
        return pages[getCurrentItem()].canScrollVertically(-1);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // Only the current page is rebound; the other pages keep their last binding until they
            // are reloaded themselves.
            reloadPage(getCurrentItem());
        }
    }

    public void setEditMode(boolean editMode, int position) {
        this.editMode = editMode;
        // Tabs stay unclickable for as long as edit mode lasts.
        ShelfTabManager.config.tabClickable = !editMode;
        // All four adapters are notified because holders on every page read the shared editMode
        // flag in bind to show or hide their check box.
        for (ShelfAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The item view of the book on the shown page, or null.
     */
    public View findBookView(IBook book) {
        RecyclerView page = pages[getCurrentItem()];
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // This matches against the tag set in bind, using IBook.equals. Only children
            // currently attached are searched, so a book scrolled out of view gives null.
            if (book.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    private class ShelfAdapter extends RecyclerView.Adapter<ItemHolder> {
        List<IBook> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements OnClickListener, OnLongClickListener {
        final ImageView cover;
        final TextView title;
        final CheckBox check;
        IBook item;

        ItemHolder(Context context) {
            // The item view is built in code: a vertical column with an 84x118 dp cover, a title
            // of at most two lines, and a check box.
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(0, NetworkUtils.dpToPx(8), 0, NetworkUtils.dpToPx(8));
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(cover, new LinearLayout.LayoutParams(NetworkUtils.dpToPx(84), NetworkUtils.dpToPx(118)));
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(13);
            title.setMaxLines(2);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(title);
            check = new CheckBox(context);
            // The box ignores touches, so a tap reaches the row's listener, which toggles the
            // selection; the box only mirrors ShelfSelectionUtils.
            check.setClickable(false);
            layout.addView(check);
            layout.setOnClickListener(this);
            layout.setOnLongClickListener(this);
        }

        void bind(IBook item) {
            this.item = item;
            itemView.setTag(item);
            if (item instanceof ShelfBookGroup) {
                ShelfBookGroup group = (ShelfBookGroup) item;
                // Clears any Glide request still pending on this recycled cover, so an earlier
                // book's cover cannot finish later and replace the group image.
                Glide.with(cover).clear(cover);
                cover.setImageBitmap(BookCoverUtil.getGroupCover(group));
                // A group named Favorites holding three books reads Favorites(3).
                title.setText(group.getGroupName() + "(" + group.getBooks().size() + ")");
                check.setVisibility(GONE);
            } else {
                // Any item that is not a group is cast to ShelfBook; another IBook type would
                // throw ClassCastException.
                ShelfBook book = (ShelfBook) item;
                // the book's own cover; the default while it loads and for a book without one (local)
                Drawable fallback = new BitmapDrawable(cover.getResources(), BookCoverUtil.getDefaultCover());
                ImageLoader.with(cover).load(book.getBookImg(), new RequestOptions().placeholder(fallback).error(fallback));
                title.setText(book.getBookName());
                check.setVisibility(editMode ? VISIBLE : GONE);
                // The checked state is read back from the selection store, so a recycled holder
                // cannot keep a previous book's tick.
                check.setChecked(ShelfSelectionUtils.isSelected(book));
            }
        }

        @Override
        public void onClick(View v) {
            if (fragment == null || item == null) {
                return;
            }
            if (item instanceof ShelfBookGroup) {
                // A group opens on tap even in edit mode.
                fragment.getMainActivty().showGroup((ShelfBookGroup) item);
            } else if (editMode) {
                ShelfSelectionUtils.toggle((ShelfBook) item);
                // The selection is re-read after toggling, and the new count is passed to the
                // activity so its counter matches the boxes.
                check.setChecked(ShelfSelectionUtils.isSelected((ShelfBook) item));
                fragment.getMainActivty().doSelectChanged(ShelfSelectionUtils.getSelectedCount());
            } else {
                fragment.onShelfBookClick((ShelfBook) item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the press unconsumed, so in edit mode or on a group a normal
            // click can still follow.
            if (fragment == null || editMode || !(item instanceof ShelfBook)) {
                return false;
            }
            ShelfSelectionUtils.setSelectedBooks(null);
            ShelfSelectionUtils.toggle((ShelfBook) item);
            fragment.getMainActivty().startSelectOperate();
            return true;
        }
    }
}
