package app.mvp.core.page.contract;

import com.ixneren.reader.index.entity.UserHobbyInfo;

/**
 * Reading-preference screen and its presenter.
 */
public interface UserHobbyContract {

    interface UserHobbyView {
        /**
         * The server has stored the preference.
         */
        void responseUserHobbyInfo(UserHobbyInfo info);
    }
}
