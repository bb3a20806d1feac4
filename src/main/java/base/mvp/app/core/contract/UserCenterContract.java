package base.mvp.app.core.contract;

import com.ixneren.dbservice.entity.comment.CommentItem;

/** A user's home page: the user's comments (count = all of them) through UserCenterPresenter. */
public interface UserCenterContract {

    interface View {
        void resultUserInfoAndComment(CommentItem item);

        void resultLoadMoreUserInfoAndComment(CommentItem item);

        /** The request is over, whatever its outcome. */
        void finishRequest();

        void errorData(String message);

        void NetWorkError();
    }
}
