/*
 * GETs the VIP packages for the current user's id and parses the reply into PackageList. Only a
 * reply with a body and code 0 reaches the view, as the package list. Any other outcome leaves the
 * view untouched, since there is no onError handler.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.VipPackageInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import java.util.List;

import lib.net.http.client.HttpClient;
import reader.mvp.base.view.contract.VipContract;

/**
 * Loads the VIP packages on sale: {"code":0,"data":[VipPackageInfo...]}.
 */
public class VipPresenter extends BasePresenter<VipContract.VipView> {

    public void getVipPackageInfo() {
        HttpClient.<PackageList>get(UrlManager.getMainUrl() + "/api/vip/packages")
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new JsonCallback<PackageList>() {
                    @Override
                    public void onSuccess(Response<PackageList> response) {
                        PackageList body = response.body();
                        // A null view, a missing body or a non-zero code all end here with no
                        // callback.
                        if (getView() != null && body != null && body.code == 0) {
                            // data is passed on without a null check.
                            getView().responseVipPackageInfo(body.data);
                        }
                    }
                });
    }

    /**
     * Shape of the reply body: code is the status, and data holds the packages.
     */
    static class PackageList {
        int code;
        List<VipPackageInfo> data;
    }
}
