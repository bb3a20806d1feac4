/*
 * Shows a chapter's comments in a focusable popup sized to 90% of screen width and 44% of screen
 * height, listing them through ChapterCommentAdapter inside a LoadMoreListView. The popup
 * registers itself as a CommentManager listener on construction and removes itself on dismiss.
 * Showing it requests the first page, and doGotComments either replaces or appends the adapter's
 * items depending on the position of the request. Paging runs through the list's callbacks,
 * canLoadMore and then onLoadMore, and each response ends the load with finishLoading. The post
 * button hands off to PostCommentClickListener, which uses this popup's commentKey, chapterType
 * and context.
 */
package com.ixneren.readerapi.comment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.activity.ReaderActivity;

import java.util.List;

public class CommentPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, CommentManager.Listener, LoadMoreListView.OnLoadMoreListener {

    private String userId = "";
    /**
     * Position of the current request: 0 means a fresh first page, and any value above 0 makes
     * doGotComments append.
     */
    private int commentCount = 0;
    /**
     * Number of comments asked for in each request.
     */
    private int pageSize = 10;
    private int offset = 0;
    private static int sLoadCount;
    /**
     * Total reported by the last response; canLoadMore compares it with the number of items held.
     */
    private int totalCount = 0;

    private LoadMoreListView listView;
    private ChapterCommentAdapter adapter;

    private LinearLayout container;
    private View divider;

    int chapterType;
    /**
     * Built as chapter_<bookId>_<chapterId>; it is package-visible because
     * PostCommentClickListener writes and reads it.
     */
    String commentKey;
    private String bookId;
    private String chapterId;
    private ShelfBook shelfBook;

    /**
     * Cleared in onDismiss; PostCommentClickListener reads it to show dialogs and apply
     * transitions.
     */
    protected Context context;

    public CommentPopupWindow(Context context, String bookId, String chapterId, int chapterType, ShelfBook shelfBook) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.bottom_dialog_show_animation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                R.color.backround_light_transparent)));

        // For example, a 1080x1920 screen gives a width of Math.round(972.0) = 972 and a height of
        // (int) 844.8 = 844.
        Pair<Integer,Integer> pair = NetworkUtils.getScreenSize();
        int popupWindowWidth = Math.round(pair.first * 0.9f);
        int popupWindowHeight = (int) (pair.second * 0.44);
        setWidth(popupWindowWidth);
        setHeight(popupWindowHeight);

        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterType = chapterType;
        this.shelfBook = shelfBook;
        commentKey = "chapter_" + this.bookId + "_" + this.chapterId;

        // The outer FrameLayout fills the popup's height and pins the inflated content to its
        // bottom, so shorter content sits at the lower edge.
        FrameLayout l = new FrameLayout(this.context);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getHeight());
        l.setLayoutParams(p);
        View v = LayoutInflater.from(context).inflate(R.layout.comment_popup_layout, null);
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.BOTTOM;
        l.addView(v, ll);
        setContentView(l);

        TextView postBtn = v.findViewById(R.id.post_btn);

        postBtn.setOnClickListener(new PostCommentClickListener(this,bookId,chapterId,shelfBook,context));

        setOnDismissListener(this);

        // This registration is undone in onDismiss; until then the manager holds a reference to
        // this popup.
        CommentManager.getInstance().addListener(this);
        listView = (LoadMoreListView) v.findViewById(R.id.comment_list_view);
        container = (LinearLayout) v.findViewById(R.id.container);
        divider = (View) v.findViewById(R.id.divider);

        // The popup serves both as the list's load-more listener and as the adapter's comment
        // listener.
        listView.setListener(this);
        adapter = new ChapterCommentAdapter(context, this.bookId, this.chapterId);
        adapter.setChapterCommentListener(this);
        listView.setAdapter(adapter);
        if (!ThemeManager.getInstance().isNightMode()) {
            postBtn.setTextColor(context.getResources().getColor(R.color.font_month_night_light));
            container.setBackgroundResource(R.drawable.common_rounded_white_background);
            divider.setBackgroundColor(context.getResources().getColor(R.color.font_month_night_light));
        } else {
            divider.setBackgroundColor(context.getResources().getColor(R.color.preference_divider_line));
            postBtn.setTextColor(context.getResources().getColor(R.color.date_color));
            container.setBackgroundResource(R.drawable.common_rounded_background);
        }

        // Resets the static counter shared by all instances.
        sLoadCount = 0;

    }

    @Override
    public void onDismiss() {
        // Unregistering first stops later responses from arriving here. The adapter is destroyed
        // and set to null, so doGotComments skips item updates and the load-more methods do
        // nothing afterwards.
        CommentManager.getInstance().removeListener(this);
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        // Returns the reader to full screen when the popup is hosted by ReaderActivity.
        if(context != null && context instanceof  ReaderActivity){
            ((ReaderActivity)context).enterFullScreen();
        }
        context = null;
    }

    /**
     * Requests one page starting at position. The position also becomes commentCount, which
     * decides whether the reply replaces or appends items. The user id is empty when no account is
     * loaded.
     */
    private void loadComments(int position) {//offset

        commentKey = "chapter_" + bookId + "_" + chapterId;
        commentCount = position;
        userId = GlobalApp.getInstance().getAccountData() != null
                ? String.valueOf(GlobalApp.getInstance().getAccountData().getId()) : "";
        // the key must consist of prefix, book id and chapter id
        if (3 == commentKey.split("_").length) {
            // An underscore inside either id gives more than three parts, and an empty chapterId
            // gives two because split drops trailing empty strings; in both cases no request is
            // sent.
            CommentManager.getInstance().requestComments(CommentConstants.FUN_TYPE.TIME_TYPE.value, commentKey, userId, position, pageSize, offset, 2);
        }
    }

    @Override
    public void doWriteComment(boolean success, int code, String message, long id) {
        // Any completed write, successful or not, reloads from the first page so the new comment
        // appears.
        this.loadComments(0);
    }

    @Override
    public void doPosted(boolean padding, String message, String bookId, String groupId, String dataId) {

    }

    @Override
    public void doGotComments(boolean fromCache, int totalCount, List<CommentBean> retList) {
        // A null list leaves the items and totalCount untouched, but the footer is still removed
        // so that loading can run again.
        if (adapter != null && retList != null) {
            if (commentCount > 0) adapter.addItems(retList); else adapter.setItems(retList);
            this.totalCount = totalCount;
        }
        listView.finishLoading();
    }

    @Override
    public void doThumbupOrNoComment(boolean success, int code, String message) {
        // A toast appears only for code 0 with a non-empty message; every other result is silent.
        if (code == 0 && !TextUtils.isEmpty(message)) {
            ToastUtil.showToast2(message);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Each showing starts a fresh first-page load once the window is on screen.
        this.loadComments(0);
    }

    @Override
    public void onLoadMore() {
        if (adapter != null) {
            // An empty list does not page; the first load comes from showAtLocation.
            if (adapter.getCount() <= 0) {
                return;
            }
            // The next page starts at the current item count. For example, holding 10 items
            // requests from position 10, and a non-zero position makes doGotComments append.
            commentCount = adapter.getCount();
            this.loadComments(commentCount);
        }
    }

    @Override
    public boolean canLoadMore() {
        // For example, totalCount 25 with 20 items held returns true; after dismissal the adapter
        // is null and this returns false.
        if (adapter != null && totalCount > adapter.getCount()) {
            return true;
        }
        return false;
    }
}
