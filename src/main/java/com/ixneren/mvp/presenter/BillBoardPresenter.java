/*
 * Fetches the billboard list from /api/store/billboard in one GET and hands it to the attached
 * view, or shows the empty state instead.
 */
package com.ixneren.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BillBoardInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import reader.mvp.contract.index.billboard.BillBoardContract;

/**
 * Loads the billboard cards of the boutique tab.
 */
public class BillBoardPresenter extends BasePresenter<BillBoardContract.View> {

    public void getBillBoardInfo() {
        StoreApi.get("/api/store/billboard", new TypeToken<List<BillBoardInfo>>() {
        }.getType(), new StoreApi.Result<List<BillBoardInfo>>() {
            @Override
            public void onResult(List<BillBoardInfo> data) {
                BillBoardContract.View view = getView();
                if (view == null) {
                    return;
                }
                // A null reply and an empty list are both treated as empty. No loading state is
                // cleared here.
                if (data == null || data.isEmpty()) {
                    view.responseShowEmpty();
                } else {
                    view.responseBillBoardInfo(data);
                }
            }
        });
    }
}
