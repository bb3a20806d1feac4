/*
 * Loads one page of comments for a topic and user, and hands the parsed result to registered
 * listeners. Callers use the shared instance and call sendCommentRequest, which packs the
 * arguments into a Message. handleMessage unpacks them and runs requestComments, which makes the
 * HTTP call, parses the body with CommentParser and passes the outcome to dispatchResult.
 * dispatchResult wraps it in a DetailCommentNotifier for postToMainThread. Three listener lists
 * hold the observers, each locked on itself, and adding ignores null and duplicates.
 */
package com.ixneren.readerapi.comment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.R;
import com.ixneren.reader.common.BaseRequestManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.CommentParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.Response;
import lib.net.http.client.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论业务接口和分发类
 */
public class CommentRequestManager extends BaseRequestManager {

    private static final String TAG = "b";
    /**
     * Created lazily by getInstance and cleared by reset. The first getInstance after a reset
     * builds a fresh manager with empty listener lists.
     */
    private static CommentRequestManager instance;
    private static final int MSG_GET_COMMENTS = 10001;

    public interface DetailCommentListener {
        void doGotCommentsForDetail(boolean status, CommentItem comments);
    }

    public interface CommentListener {
        void onCommentsLoaded(boolean success, CommentItem item);
    }

    public interface ReplyListener {
        void onReplyLoaded(boolean success, CommentItem item);
    }

    /**
     * These lists are package-private, so other classes in this package can reach them. Code that
     * reads a list should synchronize on that same list, as the add and remove methods here do.
     */
    final List<DetailCommentListener> detailListeners = new ArrayList<>();
    final List<ReplyListener> replyListeners = new ArrayList<>();
    final List<CommentListener> commentListeners = new ArrayList<>();

    private CommentRequestManager() {
    }

    public static synchronized CommentRequestManager getInstance() {
        if (instance == null) {
            instance = new CommentRequestManager();
        }
        return instance;
    }

    public void addDetailListener(DetailCommentListener listener) {
        synchronized (detailListeners) {
            if (null != listener && !detailListeners.contains(listener)) {
                detailListeners.add(listener);
            }
        }
    }

    public void removeDetailListener(DetailCommentListener listener) {
        synchronized (detailListeners) {
            detailListeners.remove(listener);
        }
    }

    /**
     * Clearing the static instance after the base reset leaves old references working on the old
     * object. getInstance then hands out a new one.
     */
    @Override
    public void reset() {
        super.reset();
        instance = null;
    }

    public void removeReplyListener(ReplyListener listener) {
        synchronized (replyListeners) {
            if (null != listener && replyListeners.contains(listener)) {
                replyListeners.remove(listener);
            }
        }
    }

    public void addReplyListener(ReplyListener listener) {
        synchronized (replyListeners) {
            if (null != listener && !replyListeners.contains(listener)) {
                replyListeners.add(listener);
            }
        }
    }

    public void removeCommentListener(CommentListener listener) {
        synchronized (commentListeners) {
            if (null != listener && commentListeners.contains(listener)) {
                commentListeners.remove(listener);
            }
        }
    }

    public void addCommentListener(CommentListener listener) {
        synchronized (commentListeners) {
            if (null != listener && !commentListeners.contains(listener)) {
                commentListeners.add(listener);
            }
        }
    }

    /**
     * execute() returns the Response on the same call, and its body is parsed right away before
     * anything is dispatched.
     */
    private void requestComments(final int funType, final String topicId, final String userId, int from, int pageSize, final int sortType) {
        // Without a login, nothing is requested and the default failure toast shows. With a login
        // but an empty topic or user id, the method returns with no toast and no dispatch.
        if (NetworkUtils.isLoggedIn()) {
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
                return;
            }
            try {
                // A negative offset is clamped to 0 for the query, but isFirstPage stays exact.
                // For example, from = -5 sends start=0 yet reports isFirstPage as false.
                int start = Math.max(from, 0);
                final boolean isFirstPage = from == 0;
                String url = UrlManager.ApiUrls.getCommentListUrl().toString();
                Response response = HttpClient.get(url).
                        params("topicId", topicId, new boolean[0]).
                        params("userId", userId, new boolean[0]).
                        params("start", String.valueOf(start), new boolean[0]).
                        params("sort", String.valueOf(sortType), new boolean[0]).
                        tag(this).converter(new StringConvert()).adapt().execute();
                // A null response dispatches nothing, so listeners get no callback. A null or
                // empty body dispatches a null item.
                if (null != response) {
                    final String result = (String) response.body();
                    LogUtils.debug(TAG, " requestComments topicId = " + topicId + ", result = " + result);
                    CommentItem dataList = null;
                    if (null != result && !TextUtils.isEmpty(result)) {
                        dataList = CommentParser.parse(result);
                    }
                    final CommentItem commentItem = dataList;
                    dispatchResult(funType, sortType, isFirstPage, commentItem);
                }
            } catch (Exception e) {
                // Any exception, including one from parsing, still notifies listeners with a null
                // item, and isFirstPage is recomputed from the raw offset.
                e.printStackTrace();
                dispatchResult(funType, sortType, from == 0, null);
            }
        } else {
            showCommentError(false, null);
        }
    }

    public void sendCommentRequest(int funType, String topicId, String userId, int from, int pageSize, int sortType) {
        // Empty ids are dropped here before any Message is built.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_GET_COMMENTS;
        // These keys must match the ones handleMessage reads. A mismatched key reads back as 0 for
        // ints or null for strings.
        Bundle bundle = new Bundle();
        bundle.putInt("funType", funType);
        bundle.putString("topicId", topicId);
        bundle.putString("userId", userId);
        bundle.putInt("startIndex", from);
        bundle.putInt("pageSize", pageSize);
        bundle.putInt("sortType", sortType);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * Only the failure case shows anything. An empty message falls back to the comment_get_failed
     * string; any other message is shown as given.
     */
    private void showCommentError(boolean isSuc, String msg) {
        if (!isSuc) {
            if (TextUtils.isEmpty(msg))
                ToastUtil.showToast(R.string.comment_get_failed);
            else
                ToastUtil.showToast2(msg);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only MSG_GET_COMMENTS is handled; other message codes are ignored.
        switch (msg.what) {
            case MSG_GET_COMMENTS:
                Bundle bundle = msg.getData();
                int funType = bundle.getInt("funType");
                String tId = bundle.getString("topicId");
                String uId = bundle.getString("userId");
                int firstIdx = bundle.getInt("startIndex");
                int pageSize = bundle.getInt("pageSize");
                int sortType = bundle.getInt("sortType");
                requestComments(funType, tId, uId, firstIdx, pageSize, sortType);
                break;
        }
    }

    /**
     * Delivery goes through postToMainThread with this manager, the sort and function types, the
     * first-page flag and the result. A null item stands for a failed or empty load.
     */
    private void dispatchResult(int funType, int sortType, boolean isFirstPage, CommentItem item) {
        postToMainThread(new DetailCommentNotifier(this, sortType, funType, isFirstPage, item));
    }
}
