/*
 * POSTs the user's reading preference, sent as a string, and passes the saved UserHobbyInfo to the
 * view only when the reply has a body with code 0. Every other reply is dropped without telling
 * the view.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.UserHobbyInfo;
import com.ixneren.readerapi.network.UrlManager;

import app.mvp.core.page.contract.UserHobbyContract;
import lib.net.http.client.HttpClient;

/**
 * Sends the user's reading preference (0 girl, 1 boy, 2 none) to the server.
 */
public class UserHobbyPresenter extends BasePresenter<UserHobbyContract.UserHobbyView> {

    public void saveUserHobby(String uid, int preference) {
        // The url comes from the ApiUrls helper, not from the main url plus a path as in the other
        // presenters.
        PostRequest request = HttpClient.post(UrlManager.ApiUrls.getSaveHobbyUrl().toString());
        request.params("uid", uid);
        // The int is sent as text, so preference 1 goes out as "1".
        request.params("preference", String.valueOf(preference));
        request.execute(new JsonCallback<UserHobbyInfo>() {
            @Override
            public void onSuccess(Response<UserHobbyInfo> response) {
                UserHobbyInfo info = response.body();
                if (getView() != null && info != null && info.getCode() == 0) {
                    getView().responseUserHobbyInfo(info);
                }
            }
        });
    }
}
