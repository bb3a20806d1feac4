package app.mvp.comment.detail.contract;

import com.ixneren.dbservice.entity.comment.CommentItem;

/** A comment's detail screen (the comment and its replies) and what CommentDetailsPresenter answers. */
public interface CommentDetailContract {

    interface CommentDetailView {
        void resultComments(CommentItem item);

        void resultLoadMoreComments(CommentItem item);

        /**
         * A reply was written (or refused): the new reply's id, the server's message, the writer's
         * nick name, the reply text, the writer's avatar, the id of the comment replied to, and
         * the time.
         */
        void replyComment(boolean success, long commentId, String message, String nick, String content,
                          String headUrl, String replyToId, String createTime);

        void errorData(String message);

        void NetWorkError();

        void hideLoading();
    }
}
