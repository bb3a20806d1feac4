/*
 * Result callback that turns on the refresh indicator of the bookshelf held by the owner's
 * activity on success. Failure codes and messages are ignored.
 */
package com.ixneren.reader.ui;

import com.umeng.message.IUmengCallback;

class PushCallback implements IUmengCallback {
    final BookEndBookshelfClickListener owner;

    PushCallback(BookEndBookshelfClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.bookshelf.setRefreshing(true);
    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
