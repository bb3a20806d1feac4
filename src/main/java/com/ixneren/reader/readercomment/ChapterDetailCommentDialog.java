/*
 * Shows one comment with its replies in a bottom sheet: v builds the list and y starts loading.
 * loadCachedOrFetch is the entry for loading. Its first call shows cached replies if there are
 * any; otherwise fetch asks the server from an offset equal to the replies already held. fetch
 * appends a page, updates the reply count on the header comment and writes the whole list back to
 * the cache under cacheKey. showReplies then sets the footer from hasMore.
 */
package com.ixneren.reader.readercomment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.R;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailHeader;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.readercomment.adapter.ReaderListMoreItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * The detail of one chapter or paragraph comment in the reader: the comment (with the quoted
 * paragraph) at the top, its replies below, oldest first, a page at a time, and a bar to reply to
 * it. Replies written here are added at the end and counted on the comment.
 */
public class ChapterDetailCommentDialog extends BottomPopupView {

    /**
     * The number of replies per request. hasMore compares the held replies with the server count,
     * not with this size.
     */
    private static final int PAGE_SIZE = 10;

    /** What the list hears when the detail closes or a reply was written in it. */
    public interface ChapterCommentListener {
        void onDismiss();

        /**
         * reply is true when the event comes from a reply added in this detail.
         */
        void onSubmit(boolean reply);
    }

    /** Told after each reply added to the detail. */
    interface ReplyCallback {
        void onReplyAdded();
    }

    final Context context;
    final CommentBean headerItem;
    final String bookId;
    final String bookName;
    final String bookAuthor;
    final int commentType;
    final int paraIndex;
    final String chapterId;
    final String topicId;
    /**
     * topicId asks the server for this comment's replies, and the cacheKey built from it keeps
     * them apart from other comments' caches. For example, comment id 42 gives reply_42 and
     * readerreply_reply_42.
     */
    final String cacheKey;
    /**
     * Starts from the caller's count and is overwritten by the count in each successful response.
     */
    int replyCount;
    /**
     * false until a cache or server result sets it. fetch checks it only when start is above 0, so
     * a first fetch is not blocked by it.
     */
    boolean hasMore;
    List<CommentBean> replyList = new ArrayList<>();
    RecyclerDelegateAdapter adapter;
    ReplyCallback replyCallback;
    private String paraComment;
    private ChapterCommentListener statusBack;
    private ReaderListMoreItem moreItem;
    /**
     * Set while a request is out, so a second tap on the footer during a fetch is dropped.
     */
    private boolean loading;

    public ChapterDetailCommentDialog(@NonNull Context context, CommentBean comment, String bookId, String bookName,
            String bookAuthor, int replyCount, int commentType, int paraIndex, String chapterId) {
        super(context);
        this.context = context;
        this.headerItem = comment;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.replyCount = replyCount;
        this.commentType = commentType;
        this.paraIndex = paraIndex;
        this.chapterId = chapterId;
        topicId = "reply_" + comment.getCommentId();
        cacheKey = "readerreply_" + topicId;
        // Forwards each added reply to the listener as onSubmit(true), but only when a listener
        // was set.
        replyCallback = new ReplyCallback() {
            @Override
            public void onReplyAdded() {
                if (statusBack != null) {
                    statusBack.onSubmit(true);
                }
            }
        };
    }

    public void setParaComment(String paraComment) {
        this.paraComment = paraComment;
    }

    public void setDetailStatusChangeBack(ChapterCommentListener listener) {
        this.statusBack = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chapter_comment_detail;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * .8f);
    }

    @Override
    protected void v() {
        super.v();
        RecyclerView recyclerView = findViewById(R.id.comment_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerDelegateAdapter(context);
        ReaderCommentDetailHeader header = new ReaderCommentDetailHeader();
        // paraComment must be set before this runs, since the header takes its value here and
        // later calls to setParaComment do not reach it.
        header.setParaCommentContent(paraComment);
        header.setData(headerItem);
        ReaderCommentDetailItem replyItem = new ReaderCommentDetailItem();
        replyItem.setmUserId(String.valueOf(GlobalApp.getInstance().getUserId()));
        replyItem.setBookID(bookId);
        replyItem.setBookName(bookName);
        replyItem.setBookAuthor(bookAuthor);
        replyItem.setChapterID(chapterId);
        replyItem.setCommentType(commentType);
        replyItem.setParaIndex(paraIndex);
        replyItem.setCommentBack(new DetailItemReplyListener(this));
        replyItem.setData(replyList);
        moreItem = new ReaderListMoreItem();
        moreItem.setMoreListener(new DetailMoreClickListener(this));
        // Registration order sets the row order: header, replies, then the footer.
        adapter.registerItem(header).registerItem(replyItem).registerItem(moreItem);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.comment_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g();
            }
        });
        findViewById(R.id.comment_detail_reply).setOnClickListener(new DetailDialogHolder(this));
    }

    @Override
    protected void y() {
        super.y();
        // Passing 0 while the list is still empty selects the cache-first path.
        loadCachedOrFetch(0);
    }

    @Override
    protected void x() {
        super.x();
        if (statusBack != null) {
            statusBack.onDismiss();
        }
        // Only a ReaderActivity that is not finishing is asked to go back to full screen.
        if (getContext() instanceof ReaderActivity && !((ReaderActivity) getContext()).isFinishing()) {
            ((ReaderActivity) getContext()).enterFullScreenDelay();
        }
    }

    /**
     * The first time the cached replies show if there are any; otherwise, and for every later call
     * (the footer's "more"), the next page is fetched after the replies already shown.
     */
    void loadCachedOrFetch(int start) {
        // The cache is read only while nothing is shown yet. For example, 10 cached replies of 25
        // in total give hasMore true, and the footer offers more.
        if (start == 0 && replyList.isEmpty()) {
            CommentCacheBean cache = CommentCacheManager.getInstance().getCache(cacheKey);
            if (cache != null && cache.getData() != null && !cache.getData().isEmpty()) {
                replyList.addAll(cache.getData());
                hasMore = replyList.size() < cache.getTotalCount();
                showReplies();
                return;
            }
        }
        // The offset is at least the number of replies held, so pages continue where the list
        // ends. For example, with 10 replies held, a call with 0 fetches from 10.
        fetch(Math.max(start, replyList.size()));
    }

    private void fetch(final int start) {
        // start 0 goes ahead unless a request is already running, so the first load ignores
        // hasMore.
        if (loading || (start > 0 && !hasMore)) {
            return;
        }
        loading = true;
        adapter.setFooterStatusLoading();
        HttpClient.<CommentItem>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("start", start)
                .params("pageSize", PAGE_SIZE)
                .params("sort", CommentConstants.SORT_TYPE.TIME_TYPE.value)
                .tag(this)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        // Cleared before the code check, so an error response also frees the next
                        // request.
                        loading = false;
                        CommentItem item = response.body();
                        if (item == null || item.getCode() != 0) {
                            adapter.setFooterStatusLoadError();
                            return;
                        }
                        // A start of 0 replaces the list instead of appending to it, so a first
                        // page drops any earlier contents.
                        if (start == 0) {
                            replyList.clear();
                        }
                        if (item.getData() != null) {
                            replyList.addAll(item.getData());
                        }
                        // The server's count also goes onto the header comment, so it shows the
                        // current total.
                        replyCount = item.getCount();
                        headerItem.setReplyCount(replyCount);
                        // For example, 20 replies held with a count of 20 set hasMore false, and
                        // the footer shows no more.
                        hasMore = replyList.size() < replyCount;
                        // The whole list so far is written, not just this page, so the next open
                        // can restore every loaded reply.
                        CommentCacheManager.getInstance().saveCache(cacheKey, replyList, replyCount, 1, hasMore, false);
                        showReplies();
                    }

                    @Override
                    public void onError(Response<CommentItem> response) {
                        loading = false;
                        adapter.setFooterStatusLoadError();
                    }
                });
    }

    private void showReplies() {
        if (hasMore) {
            adapter.setFooterStatusLoadMore();
        } else {
            adapter.setFooterStatusNoMore();
        }
        adapter.notifyDataSetChanged();
    }
}
