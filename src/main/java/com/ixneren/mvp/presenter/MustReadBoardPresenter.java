/*
 * Loads the must-read board for a side through StoreApi and shows it only when data came back.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.MustReadBoardInfo;

import lib.common.mvp.base.contract.MustReadBoardContract;

/**
 * Loads the current must-read board of one side (1 boy, 2 girl).
 */
public class MustReadBoardPresenter extends BasePresenter<MustReadBoardContract.IView> {

    /**
     * type goes out as the "type" query value, 1 or 2.
     */
    public void getMustReadBoardInfo(int type) {
        StoreApi.get("/api/store/mustread", MustReadBoardInfo.class, new StoreApi.Result<MustReadBoardInfo>() {
            @Override
            public void onResult(MustReadBoardInfo data) {
                // A failure or refusal comes back as null and is ignored, so the view keeps what
                // it showed before.
                if (getView() != null && data != null) {
                    getView().responseMustReadBoardInfo(data);
                }
            }
        }, "type", type);
    }
}
