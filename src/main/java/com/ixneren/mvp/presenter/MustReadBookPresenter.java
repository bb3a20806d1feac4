package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.MustReadBoardInfo;

import lib.common.mvp.base.contract.MustReadBookContract;

/**
 * Loads one must-read board (of the history list) by its id.
 */
public class MustReadBookPresenter extends BasePresenter<MustReadBookContract.IView> {

    /** The books of one must-read board; a boardId of 0 or less asks for the side's current board. */
    public void getMustReadBookInfo(int type, int boardId) {
        StoreApi.get("/api/store/mustread", MustReadBoardInfo.class, new StoreApi.Result<MustReadBoardInfo>() {
            @Override
            public void onResult(MustReadBoardInfo data) {
                if (getView() != null && data != null) {
                    getView().responseMustReadBookInfo(data);
                }
            }
        }, "type", type, "boardId", boardId > 0 ? boardId : null);
    }
}
