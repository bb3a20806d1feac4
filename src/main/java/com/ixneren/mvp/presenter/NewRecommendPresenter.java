package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

import app.mvp.contract.store.recommend.NewRecommendContract;

/**
 * Loads the recommend feed page by page (20 a page) for the reader's preference, and saves the
 * preference chosen in the feed's gender row.
 */
public class NewRecommendPresenter extends BasePresenter<NewRecommendContract.RecommendView> {

    private static final int PAGE_SIZE = 20;

    /**
     * isFirst: the first load of the page (the reading time of the header is shown then); page 1
     * starts the list again, a later page is appended.
     */
    public void getData(final boolean isFirst, String tagId, String boardId, final int page) {
        StoreApi.get("/api/store/recommend", new TypeToken<List<BoardBookInfo>>() {
        }.getType(), new StoreApi.Result<List<BoardBookInfo>>() {
            @Override
            public void onResult(List<BoardBookInfo> data) {
                NewRecommendContract.RecommendView view = getView();
                if (view == null) {
                    return;
                }
                if (data == null && page <= 1) {
                    view.errorData("");
                    return;
                }
                view.resultInitData(page <= 1, data == null ? new ArrayList<BoardBookInfo>() : data,
                        isFirst, GlobalApp.getInstance().getUserId() > 0);
            }
        }, "tagId", tagId, "boardId", boardId, "page", page, "pageSize", PAGE_SIZE,
                "preference", GlobalApp.getInstance().getReadPreference());
    }

    /** position of the gender row: 0 girl, 1 boy; the feed is then loaded again for it. */
    public void saveUserHobby(int position) {
        GlobalApp.getInstance().saveHobby(position == 1 ? "男生" : "女生");
        StoreApi.get(UrlManager.ApiUrls.getSaveHobbyUrl().getRequestAddress(), Object.class, new StoreApi.Result<Object>() {
            @Override
            public void onResult(Object data) {
                getData(false, "", "", 1);
            }
        }, "uid", GlobalApp.getInstance().getUserId(), "preference", position);
    }
}
