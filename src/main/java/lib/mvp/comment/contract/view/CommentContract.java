package lib.mvp.comment.contract.view;

import com.ixneren.dbservice.entity.comment.CommentItem;

/**
 * The comment list screen and what its presenter (CommentPresenter) answers it. The other screens
 * that show pages of comments (a comment's replies, a topic's comments) take these answers too.
 */
public interface CommentContract {

    interface CommentListView {
        /** A first page (replaces the list). */
        void resultComments(CommentItem item);

        /** A further page (appended). */
        void resultLoadMore(CommentItem item);

        void errorData(String message);

        void NetWorkError();

        void hideLoading();
    }
}
