/*
 * Asks StoreApi for the information rows of one tag and maps its single nullable result to the
 * view as an error, an empty list or the rows. The loading indicator is hidden before any of
 * these, whichever it is.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.InformationEnity;

import java.util.List;

import reader.core.mvp.contract.information.InformationFlowContract;

/**
 * Loads the information rows of one tag; isNew asks for the newest rows first.
 */
public class InformationFlowPresenter extends BasePresenter<InformationFlowContract.IView> {

    /**
     * isNew goes out as 1 or 0; a null tagId is left out of the query, because StoreApi skips null
     * values.
     */
    public void getInformaitonFlowData(String tagId, boolean isNew) {
        // The TypeToken keeps the List element type, so Gson parses the data into DataBean
        // objects.
        StoreApi.get("/api/store/information", new TypeToken<List<InformationEnity.DataBean>>() {
        }.getType(), new StoreApi.Result<List<InformationEnity.DataBean>>() {
            @Override
            public void onResult(List<InformationEnity.DataBean> data) {
                InformationFlowContract.IView view = getView();
                if (view == null) {
                    return;
                }
                // Loading is hidden first, so it ends on every path below.
                view.hideLoading();
                // Null means the request failed or the server refused it; errorData is called with
                // an empty message.
                if (data == null) {
                    view.errorData("");
                } else if (data.isEmpty()) {
                    view.responseShowEmpty();
                } else {
                    view.responseInformationInfo(data);
                }
            }
        }, "tagId", tagId, "isNew", isNew ? 1 : 0);
    }
}
