package app.book.mvp.contract.stack;

import com.ixneren.reader.index.entity.BookStackClassificationBean;

/**
 * The book stacks: channels with their ranking and category tabs.
 */
public interface BookStackContract {

    interface ViewCallback {
        void resultStackData(BookStackClassificationBean result);

        void errorData(String msg);

        void finishRequest();
    }
}
