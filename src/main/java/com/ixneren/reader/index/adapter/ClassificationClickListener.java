package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import kernel.dispatch.base.common.ActionDispatcher;

class ClassificationClickListener implements View.OnClickListener {

    final BookStoreClassificationBean.DataBean.ListBean.ItemBean item;
    final BookStoreTabAdapter.BookViewHolder holder;

    ClassificationClickListener(BookStoreTabAdapter.BookViewHolder holder, BookStoreClassificationBean.DataBean.ListBean.ItemBean item) {
        this.holder = holder;
        this.item = item;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A guest only sees the login toast; the click is recorded and nothing else happens.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.yond_alert_before_login);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The channel is the title of the section this row sits under.
        String channel = holder.adapter.getSectionTitle(holder.getAdapterPosition());
        // If the row has left the adapter, getAdapterPosition gives -1, and getSectionTitle falls
        // back to titleClassName.
        com.ixneren.reader.util.EventTracker.getInstance().trackEvent("BookstorePageClick",
                channel, item.getName());
        EventTracker.getInstance().track("", "2407",
                "", channel + "-" + item.getName());
        ActionDispatcher.dispatch(holder.adapter.mContext, "client://store_child?flid="
                + item.getId() + "&mBoardName=" + item.getName() + "&mChannelType=" + channel);
        //埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
