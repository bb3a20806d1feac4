package com.ixneren.readerapi.comment;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * Comment requests of the reader screens: list a topic key's comments, write a comment, like or
 * unlike one. Each answer goes to every registered Listener (on the main thread).
 */
public class CommentManager {

    /** What the screens hear back. */
    public interface Listener {
        /** A comment was written (code 0) or refused; id = the new comment's id. */
        void doWriteComment(boolean success, int code, String message, long id);

        /** A like or unlike was stored (code 0) or refused. */
        void doThumbupOrNoComment(boolean success, int code, String message);

        void doPosted(boolean success, String bookId, String commentId, String topicId, String message);

        /** A page of comments; totalCount = all comments under the key. */
        void doGotComments(boolean fromCache, int totalCount, List<CommentBean> comments);
    }

    private static final CommentManager INSTANCE = new CommentManager();

    private final List<Listener> listeners = new ArrayList<>();

    public static CommentManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The GET of a page of the comments of topicId from offset start (also the comment presenters'). */
    public static GetRequest<CommentItem> listRequest(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        return HttpClient.<CommentItem>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("funType", funType)
                .params("topicId", topicId)
                .params("userId", userId)
                .params("start", start)
                .params("pageSize", pageSize)
                .params("sort", sort);
    }

    /** The POST writing a comment or reply (also the comment detail presenter's). */
    public static PostRequest<Result> sendRequest(String userId, String topicId, String parentId, String content, String score) {
        return HttpClient.<Result>post(UrlManager.ApiUrls.sendComment().toString())
                .params("userId", userId)
                .params("topicId", topicId)
                .params("parentId", parentId)
                .params("content", encode(content))
                .params("score", score);
    }

    /** A page of the comments of topicId from offset start, to doGotComments. */
    public void requestComments(int funType, String topicId, String userId, int start, int pageSize, int sort, int source) {
        listRequest(funType, topicId, userId, start, pageSize, sort)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        CommentItem item = response.body();
                        if (item == null || item.getCode() != 0 || item.getData() == null) {
                            return;
                        }
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.doGotComments(false, item.getCount(), item.getData());
                        }
                    }
                });
    }

    /** Writes a comment (parentId "0") or a reply, with a score "0".."5", to doWriteComment. */
    public void postComment(int detailOrHot, int sort, String topicId, String userId, String parentId,
                            String content, String score) {
        sendRequest(userId, topicId, parentId, content, score)
                .execute(new JsonCallback<Result>() {
                    @Override
                    public void onSuccess(Response<Result> response) {
                        Result result = response.body();
                        int code = result == null ? -1 : result.code;
                        long id = result != null && result.data != null ? result.data.getCommentId() : 0;
                        String message = result == null ? "" : result.msg;
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.doWriteComment(code == 0, code, message, id);
                        }
                    }

                    @Override
                    public void onError(Response<Result> response) {
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.doWriteComment(false, -1, "", 0);
                        }
                    }
                });
    }

    /** Likes (up) or unlikes comment commentId of topic key topicId, to doThumbupOrNoComment. */
    public void thumbUp(boolean up, String commentId, String userId, String topicId) {
        HttpClient.<Result>post(UrlManager.getMainUrl() + "/api/comment/thumbUp")
                .params("up", up ? 1 : 0)
                .params("commentId", commentId)
                .params("userId", userId)
                .params("topicId", topicId)
                .execute(new JsonCallback<Result>() {
                    @Override
                    public void onSuccess(Response<Result> response) {
                        Result result = response.body();
                        int code = result == null ? -1 : result.code;
                        String message = result == null ? "" : result.msg;
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.doThumbupOrNoComment(code == 0, code, message);
                        }
                    }

                    @Override
                    public void onError(Response<Result> response) {
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.doThumbupOrNoComment(false, -1, "");
                        }
                    }
                });
    }

    /** {"code":0,"msg":..,"data":CommentBean} */
    public static class Result {
        public int code;
        public String msg;
        public CommentBean data;
    }

    /** The comment service takes the text URL-encoded (UTF-8) inside the form. */
    private static String encode(String content) {
        try {
            return java.net.URLEncoder.encode(content == null ? "" : content, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return content;
        }
    }
}
