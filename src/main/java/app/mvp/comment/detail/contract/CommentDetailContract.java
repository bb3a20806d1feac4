package app.mvp.comment.detail.contract;

import com.ixneren.dbservice.entity.comment.CommentItem;

import lib.mvp.comment.contract.view.CommentContract;

/** A comment's detail screen (the comment and its replies) and what CommentDetailsPresenter answers. */
public interface CommentDetailContract {

    interface CommentDetailView extends CommentContract.CommentListView {
        void resultLoadMoreComments(CommentItem item);

        /** A further page of replies is shown as resultLoadMoreComments. */
        @Override
        default void resultLoadMore(CommentItem item) {
            resultLoadMoreComments(item);
        }

        /**
         * A reply was written (or refused): the new reply's id, the server's message, the writer's
         * nick name, the reply text, the writer's avatar, the id of the comment replied to, and
         * the time.
         */
        void replyComment(boolean success, long commentId, String message, String nick, String content,
                          String headUrl, String replyToId, String createTime);
    }
}
