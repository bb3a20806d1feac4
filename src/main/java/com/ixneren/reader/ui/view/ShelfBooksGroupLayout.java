/*
 * A panel built in code that shows one shelf group: a header with the name, a "done" text and a
 * close text, above a scrolling column of book rows. show binds a group and makes the panel
 * visible; notifyGroup reloads the group from ShelfManager by id, and close hides it. Book
 * selection lives in ShelfSelectionUtils, which the shelf also uses, so check boxes are read from
 * it and taps toggle it. Renaming goes through EditGroupNameDialog, whose result is written to the
 * database service before the panel and the shelf are updated.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.ui.dialog.EditGroupNameDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * The open shelf group: its name (tap to rename), its books and a close button. A tap opens a
 * book, or in select mode checks it; a long press starts select mode. The host hears about the
 * selection and the closing through ShelfGroupListener.
 */
public class ShelfBooksGroupLayout extends LinearLayout implements View.OnClickListener, EditGroupNameDialog.GroupNameListener {

    public interface ShelfGroupListener {
        /** The selection was cleared while the panel is open. */
        void onSelectModeCleared();

        /** The user finished selecting in the panel ("完成"). */
        void onSelectOperateEnd();

        /** The last checked book of the group was unchecked. */
        void onSelectChangedEmpty();

        /**
         * Called from close only when the panel was visible, so each opening ends with at most one
         * call.
         */
        void onClosed();
    }

    private final TextView titleView;
    private final TextView doneView;
    private final LinearLayout bookList;
    private ShelfGroupListener listener;
    private BookShelfFragment fragment;
    private ShelfBookGroup group;
    /**
     * The shelf's select mode as last given; it is read each time rows are bound and each time a
     * book is tapped.
     */
    private boolean selectMode;

    public ShelfBooksGroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // The panel starts hidden; isShowing and close both go by this visibility.
        setVisibility(GONE);
        int padding = NetworkUtils.dpToPx(12);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(getResources().getColor(R.color.c_36));
        titleView.setOnClickListener(this);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        doneView = new TextView(context);
        doneView.setText(R.string.recently_read_done);
        doneView.setPadding(padding, 0, padding, 0);
        doneView.setOnClickListener(this);
        header.addView(doneView);
        TextView closeView = new TextView(context);
        closeView.setText(R.string.shelf_group_close);
        closeView.setTag("close");
        closeView.setOnClickListener(this);
        header.addView(closeView);
        addView(header);
        ScrollView scroll = new ScrollView(context);
        bookList = new LinearLayout(context);
        bookList.setOrientation(VERTICAL);
        scroll.addView(bookList);
        // A height of 0 with weight 1 lets the book list fill whatever height the header leaves.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setShelfGroupListener(ShelfGroupListener listener) {
        this.listener = listener;
    }

    /** Opens the panel on the group; a book tap goes to the shelf fragment. */
    public void show(ShelfBookGroup group, BookShelfFragment fragment) {
        this.group = group;
        this.fragment = fragment;
        setVisibility(VISIBLE);
        // bindBooks reads group at once, so show needs a non-null group.
        bindBooks();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Returning while hidden stops onClosed from firing twice. Clearing group makes notifyGroup
     * and onResult do nothing until the next show.
     */
    public void close() {
        if (!isShowing()) {
            return;
        }
        setVisibility(GONE);
        group = null;
        if (listener != null) {
            listener.onClosed();
        }
    }

    /** Select mode of the shelf: the books get check boxes. */
    public void setSelectMode(boolean selectMode) {
        // Turning select mode off only rebuilds the rows without check boxes. Turning it on
        // empties the shared selection, rebuilds the rows with empty check boxes and tells the
        // listener. While hidden, only the flag is stored, and it is used at the next show.
        this.selectMode = selectMode;
        if (!selectMode && isShowing()) {
            bindBooks();
        }
        if (selectMode && isShowing()) {
            ShelfSelectionUtils.setSelectedBooks(null);
            bindBooks();
            if (listener != null) {
                listener.onSelectModeCleared();
            }
        }
    }

    /** The shelf changed: shows the group's current books; a group that is gone or empty closes. */
    public void notifyGroup() {
        if (group == null) {
            return;
        }
        ShelfBookGroup current = null;
        // Finds the group by id among the shelf items; if several match, the last one wins.
        for (IBook item : ShelfManager.getInstance().getAllBooks()) {
            if (item instanceof ShelfBookGroup && group.getGroupId().equals(((ShelfBookGroup) item).getGroupId())) {
                current = (ShelfBookGroup) item;
            }
        }
        // A group that is no longer on the shelf, or that has no books left, closes the panel
        // instead of showing an empty list.
        if (current == null || current.getBooks() == null || current.getBooks().isEmpty()) {
            close();
            return;
        }
        group = current;
        bindBooks();
    }

    /** The row of the book in the panel, or null. */
    public View getBookItemView(IBook book) {
        // Rows are tagged with their ShelfBook in bindBooks, so the lookup finds the row whose tag
        // equals the given book; while hidden it gives null.
        return isShowing() ? bookList.findViewWithTag(book) : null;
    }

    private void bindBooks() {
        titleView.setText(group.getGroupName());
        doneView.setVisibility(selectMode ? VISIBLE : GONE);
        // Every bind throws the old rows away and builds one row per book again.
        bookList.removeAllViews();
        if (group.getBooks() == null) {
            return;
        }
        int padding = NetworkUtils.dpToPx(12);
        for (final ShelfBook book : group.getBooks()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setTag(book);
            TextView name = new TextView(getContext());
            name.setText(book.getBookName());
            name.setTextSize(15);
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            final CheckBox check = new CheckBox(getContext());
            // Not clickable, so a tap anywhere on the row, the box included, goes to the row's
            // listener.
            check.setClickable(false);
            check.setVisibility(selectMode ? VISIBLE : GONE);
            // The checked state comes from the shared selection, so rebuilt rows keep what was
            // already selected.
            check.setChecked(ShelfSelectionUtils.isSelected(book));
            row.addView(check);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookClick(book, check);
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In select mode, or with no fragment, the long press is not consumed.
                    if (selectMode || fragment == null) {
                        return false;
                    }
                    // Puts the main activity into select mode, then toggles the pressed book into
                    // the selection and reports the new count.
                    fragment.getMainActivty().startSelectOperate();
                    ShelfSelectionUtils.toggle(book);
                    check.setChecked(true);
                    fragment.getMainActivty().doSelectChanged(ShelfSelectionUtils.getSelectedCount());
                    return true;
                }
            });
            bookList.addView(row);
        }
    }

    private void onBookClick(ShelfBook book, CheckBox check) {
        if (fragment == null) {
            return;
        }
        // Outside select mode, a tap opens the book through the shelf fragment; it does not toggle
        // anything.
        if (!selectMode) {
            fragment.onShelfBookClick(book);
            return;
        }
        // In select mode, the tap toggles the book and the box shows the result. If one book was
        // checked and it is tapped again, the count becomes 0 and onSelectChangedEmpty is called
        // after the count is reported.
        ShelfSelectionUtils.toggle(book);
        check.setChecked(ShelfSelectionUtils.isSelected(book));
        int count = ShelfSelectionUtils.getSelectedCount();
        fragment.getMainActivty().doSelectChanged(count);
        if (count == 0 && listener != null) {
            listener.onSelectChangedEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        // The header texts share this listener: the title opens the rename dialog with the current
        // name, "done" ends the selection, and any other view, which is the close text, closes the
        // panel.
        if (v == titleView) {
            if (group != null && getContext() instanceof Activity) {
                EditGroupNameDialog.newInstance(this, group.getGroupName()).show((Activity) getContext());
            }
        } else if (v == doneView) {
            if (listener != null) {
                listener.onSelectOperateEnd();
            }
        } else {
            close();
        }
    }

    /** The new name from EditGroupNameDialog: an empty or taken name is refused. */
    @Override
    public void onResult(String groupName) {
        DbServiceInterface db = GlobalApp.getDbService();
        if (group == null || db == null) {
            return;
        }
        // A name made only of spaces is refused, but a name that passes is stored as typed,
        // without trimming.
        if (TextUtils.isEmpty(groupName.trim())) {
            ToastUtil.showToast(R.string.shelf_group_name_empty);
            return;
        }
        try {
            // An unchanged name returns quietly, before the database is asked whether the name is
            // taken.
            if (groupName.equals(group.getGroupName())) {
                return;
            }
            if (db.hasGroupNamed(groupName)) {
                ToastUtil.showToast(R.string.shelf_group_name_exists);
                return;
            }
            // The group is read back from the database by id as JSON, renamed and written back as
            // JSON. A group that cannot be read is left as it was.
            ShelfBookGroup renamed = JsonConverter.fromJson(db.getGroup(group.getGroupId()), ShelfBookGroup.class);
            if (renamed == null) {
                return;
            }
            renamed.setGroupName(groupName);
            db.updateGroup(JsonConverter.toJson(renamed));
        } catch (RemoteException e) {
            e.printStackTrace();
            // After a remote failure nothing local changes: the panel keeps the old name and the
            // shelf is not refreshed.
            return;
        }
        // The local group, the title and the shelf are updated only after the database write has
        // returned.
        group.setGroupName(groupName);
        titleView.setText(groupName);
        ShelfManager.getInstance().refresh(false);
    }
}
