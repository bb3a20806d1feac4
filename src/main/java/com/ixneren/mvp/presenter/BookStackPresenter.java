/*
 * Fetches the stack channels from /api/store/stack and wraps the list in a new
 * BookStackClassificationBean for the view. Nothing happens when the view has detached.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BookStackClassificationBean;

import java.util.List;

import app.book.mvp.contract.stack.BookStackContract;

/**
 * Loads the book stacks: the channels with their ranking and category tabs.
 */
public class BookStackPresenter extends BasePresenter<BookStackContract.ViewCallback> {

    public void getAllTagsFromNet() {
        StoreApi.get("/api/store/stack", new TypeToken<List<BookStackClassificationBean.DataDTO>>() {
        }.getType(), new StoreApi.Result<List<BookStackClassificationBean.DataDTO>>() {
            @Override
            public void onResult(List<BookStackClassificationBean.DataDTO> data) {
                BookStackContract.ViewCallback view = getView();
                if (view == null) {
                    return;
                }
                // Called before both branches, so the view leaves its request state on success and
                // on a null reply alike.
                view.finishRequest();
                // Only null counts as an error, and it is reported with an empty message. An empty
                // list is still passed on as data.
                if (data == null) {
                    view.errorData("");
                } else {
                    BookStackClassificationBean bean = new BookStackClassificationBean();
                    bean.setData(data);
                    view.resultStackData(bean);
                }
            }
        });
    }
}
