/*
 * Shows one book's bookmarks as a themed list inside a relative layout. Either constructor
 * inflates the layout and then runs initViews, which attaches a BookMarkAdapter to the list, sets
 * an empty-state view and picks day or night colours from ThemeManager. setData stores the
 * ShelfBook and starts a LoadBookMarkTask. Its background step queries BookMarkDbManager for that
 * book, and onPostExecute replaces the contents of the shared bookMarks list and refreshes the
 * adapter. The adapter reads that same outer list, and onDetachedFromWindow empties it and drops
 * the book.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.dialog.LoadingDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.DateFormatter;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookMarkDbManager;

import java.util.ArrayList;
import java.util.List;

public class BookMarkListContentView extends RelativeLayout {
    private View backgroundView;
    private ListView listView;
    /**
     * Backing list for the adapter. The load task clears and refills this instance in place rather
     * than assigning a new list, so the adapter always reads the same object.
     */
    List<ReaderRecordInfo> bookMarks = new ArrayList<>();
    BookMarkAdapter adapter;
    private VolumeAndMarkView volumeAndMarkView;
    /**
     * Book whose marks are shown. setData sets it, LoadBookMarkTask reads it on the background
     * thread, and it becomes null once the view is detached.
     */
    ShelfBook shelfBook;
    private ThemeManager themeManager = null;

    public BookMarkListContentView(Activity activity) {
        super(activity);
        this.themeManager = ThemeManager.getInstance();
        // Inflates into this view itself, so initViews can find the children with
        // this.findViewById; it must run only after this inflation.
        LayoutInflater.from(activity).inflate(2131493032, this);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the book is dropped here, a load whose background step starts after detaching
        // finds no book and returns false.
        shelfBook = null;
        if (bookMarks != null) {
            bookMarks.clear();
        }
    }

    public void setData(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
        // The string argument is never read; the task takes the book from the outer shelfBook
        // field.
        new LoadBookMarkTask().execute("");
    }

    /**
     * Builds a styled Dialog with only a title, its content line hidden, and passes the dialog and
     * the row position to the button listeners.
     */
    final void showDeleteDialog(final int position){
        View view = LayoutInflater.from(this.getContext()).inflate(2131493088,null);

        final Dialog dialog = new Dialog(this.getContext(), 2131755574);
        dialog.setContentView(view);

        TextView tvTitle = view.findViewById(2131299030);
        TextView tvContent = view.findViewById(2131299031);
        tvTitle.setText("请确认删除书签");
        tvContent.setVisibility(GONE);


        LinearLayout btnDelete = view.findViewById(2131296543);
        LinearLayout btnCancel = view.findViewById(2131296523);
        btnDelete.setOnClickListener(new DeleteClickListener(this, dialog, position));
        btnCancel.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();

        // Window attributes are changed after show() to size the dialog against the screen, e.g.
        // 1080x1920 gives width 830 (1080/1.3 = 830.7, truncated) and height 384.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int)(GlobalApp.getInstance().getScreenWidth() / 1.3);
        p.height = GlobalApp.getInstance().getScreenHeight() / 5;
        dialog.getWindow().setAttributes(p);
    }
    private void initViews() {
        this.backgroundView = this.findViewById(2131296598);
        this.listView = this.findViewById(2131296596);
        adapter = new BookMarkAdapter();
        listView.setAdapter(adapter);
        EmptyView emptyView = this.findViewById(2131297952);
        emptyView.show(EmptyView.EmptyViewType.NO_DATA, 2131231731, "暂无书签\n阅读时下拉页面可以添加书签", "");
        // The ListView switches to this empty view whenever the adapter count is zero, so nothing
        // has to toggle it after a load.
        listView.setEmptyView(emptyView);
        // The root background and the backgroundView colour both depend on the theme mode read at
        // construction time.
        if (themeManager.isDayMode()) {
            this.setBackgroundResource(2131099853);
            backgroundView.setBackgroundColor(this.getResources().getColor(2131099928));
        } else {
            this.setBackgroundResource(2131100068);
            backgroundView.setBackgroundColor(Color.parseColor("#FF181818"));
        }
        adapter.notifyDataSetChanged();
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Same setup as the one-argument constructor, and it also keeps the VolumeAndMarkView
     * reference.
     */
    public BookMarkListContentView(Activity activity, VolumeAndMarkView volumeAndMarkView) {
        super(activity);
        this.volumeAndMarkView = volumeAndMarkView;
        this.themeManager = ThemeManager.getInstance();
        LayoutInflater.from(activity).inflate(2131493032, this);
        initViews();
    }

    /**
     * Converts dp to pixels with the display density and truncates the result, e.g. 10 dp at
     * density 3.0 gives 30 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

    class LoadBookMarkTask extends AsyncTask<String, String, Boolean> {
        /**
         * Task-local result list, kept apart from the outer list so the visible data changes only
         * in onPostExecute on the UI thread.
         */
        List<ReaderRecordInfo> bookMarks = new ArrayList<>();
        private LoadingDialog mLoadingDialog = null;

        private LoadBookMarkTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Reads the field once so the null check and the query use the same reference, even if
            // a detach nulls the field meanwhile.
            ShelfBook book = shelfBook;
            if (book != null) {
                // the callback fills this task's bookMarks list
                BookMarkDbManager.getInstance().queryBookMarks(false, book.getBookId(), new BookMarkLoadCallback(this));
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                Context context = BookMarkListContentView.this.getContext();
                // Dismisses a loading dialog only while the host activity is alive. Any exception
                // is swallowed so that a failed dismissal cannot stop the list update below.
                if (context instanceof Activity && !((Activity) context).isFinishing() && mLoadingDialog != null) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                }
            } catch (Exception e) {

            }
            if (result) {
                if (BookMarkListContentView.this.bookMarks == null) {
                    return;
                }
                // The outer list is emptied and refilled with the results, so a second setData
                // call replaces the marks rather than adding them again.
                BookMarkListContentView.this.bookMarks.clear();
                BookMarkListContentView.this.bookMarks.addAll(this.bookMarks);
                BookMarkListContentView.this.adapter.notifyDataSetChanged();
            } else {
                // No book means no marks: the list is emptied and the empty view appears.
                BookMarkListContentView.this.bookMarks.clear();
                BookMarkListContentView.this.adapter.notifyDataSetChanged();
            }
        }
    }

    class BookMarkAdapter extends BaseAdapter {
        private int paddingTop;

        private BookMarkAdapter() {
        }

        @Override
        public int getCount() {
            // The count always follows the outer list, so it reflects each clear and refill as
            // soon as notifyDataSetChanged runs.
            return bookMarks.size();
        }

        @Override
        public ReaderRecordInfo getItem(int position) {
            // Out-of-range positions return null instead of throwing. bind does not accept null,
            // so getView relies on the positions it is given being within getCount.
            if (position >= 0 && position < bookMarks.size()) {
                return bookMarks.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows can be told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BookMarkListContentView.this.getContext()).inflate(2131493028, null);
                convertView.setTag(new ItemViewHolder(convertView));
                // Records the layout's original top padding once, from the first inflated row,
                // before any row has its padding changed.
                if (paddingTop == 0) {
                    paddingTop = convertView.getPaddingTop();
                }
            }
            ((ItemViewHolder) convertView.getTag()).bind(this.getItem(position));
            // Only position 0 keeps the original top padding; other rows get 0. Recycled views are
            // reset each time, so a view reused at position 0 gets the saved value back.
            convertView.setPadding(convertView.getPaddingLeft(), position == 0 ? paddingTop : 0,
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
            return convertView;
        }

        class ItemViewHolder {
            TextView titleView;
            TextView chapterView;
            TextView timeView;
            LinearLayout container;
            ImageView iconView;
            View divider;

            ItemViewHolder(View convertView) {
                this.titleView = convertView.findViewById(2131298010);
                this.chapterView = convertView.findViewById(2131298009);
                this.timeView = convertView.findViewById(2131298011);
                this.container = convertView.findViewById(2131297866);
                this.iconView = convertView.findViewById(2131297195);
                this.divider = convertView.findViewById(2131297891);
            }

            void bind(ReaderRecordInfo readerRecordInfo) {
                // Trims the text and turns each run of two or more whitespace characters into one
                // space, e.g. "  a\n\n b " becomes "a b". An ellipsis is then appended.
                String title = readerRecordInfo.getContent().trim().replaceAll("\\s{2,}", " ");
                this.titleView.setText(title + "…");
                this.chapterView.setText(readerRecordInfo.getChapterName());
                this.timeView.setText(DateFormatter.formatTime(readerRecordInfo.getTime(), null));
                // Colours are set again on every bind, so recycled rows match the current day or
                // night mode.
                if (themeManager.isDayMode()) {
                    chapterView.setTextColor(getResources().getColor(2131099699));
                    timeView.setTextColor(getResources().getColor(2131099699));
                    titleView.setTextColor(getResources().getColor(2131099699));
                    container.setBackgroundResource(2131230881);
                    divider.setBackgroundColor(getResources().getColor(2131099884));
                    iconView.setImageResource(2131231297);
                } else {
                    chapterView.setTextColor(getResources().getColor(2131100070));
                    timeView.setTextColor(getResources().getColor(2131100070));
                    titleView.setTextColor(getResources().getColor(2131100070));
                    container.setBackgroundResource(2131230883);
                    iconView.setImageResource(2131231298);
                    divider.setBackgroundColor(Color.parseColor("#FF353535"));
                }

            }

        }
    }
}
