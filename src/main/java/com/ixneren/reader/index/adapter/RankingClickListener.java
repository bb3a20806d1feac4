/*
 * Handles a tap on a ranking list item. A logged-out user only gets a login toast. Otherwise a
 * `BookDetail` is filled from the ranking bean and the detail page opens with source
 * "bookrankings". Two book events, a ranking-click event, and a recommend-click event are then
 * recorded. The recommend event uses a `ShelfBook` built from the same bean. The view click is
 * reported to `SensorsDataAutoTrackHelper` on both exits.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookRankingsListBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RankingClickListener implements View.OnClickListener {
    final BookStackAdapter.RankingItemHolder holder;
    final BookRankingsListBean.DataBean.DataListBean bean;

    RankingClickListener(BookStackAdapter.RankingItemHolder holder, BookRankingsListBean.DataBean.DataListBean bean) {
        this.holder = holder;
        this.bean=bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.login_first);
            // Reported before the early return so the click is tracked even when the user is not
            // logged in.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only the fields set below come from the bean; the status read at 404 is whatever
        // `BookDetail` holds by default.
        BookDetail detail = new BookDetail();
        detail.setAuthor(bean.getAuthorName());
        detail.setBookId(bean.getBookid());
        detail.setCover(bean.getCover());
        detail.setName(bean.getNewBookName ());
        detail.setSummary(bean.getIntro());
        detail.setType(bean.getCategoryName());
        detail.setTypeColor(bean.getCategoryColor());
        detail.setWords(bean.getWordCount());
        BookDetailLauncher.launch(holder.adapter.mContext,detail,"bookrankings");
        // Both `logBookEvent` calls use the bean's book id; the second also passes the book's
        // display name.
        EventTracker.getInstance().logBookEvent(bean.getBookid(), "2201","","2410&1-1");
        EventTracker.getInstance().logBookEvent(bean.getBookid(),"2410", "1-1", bean.getNewBookName());
        EventTracker.getInstance().trackBookClick("RankingListPageBookClick",detail.getBookId(),detail.getName(),detail.getAuthor(), detail.getStatus());
        // Only the recommend tracking is guarded, so a failure there still reaches the final
        // auto-track call.
        try {
            // The `ShelfBook` exists only to carry name, id and author into `trackRecommendClick`.
            ShelfBook sb = new ShelfBook();
            sb.setBookName(bean.getNewBookName ());
            sb.setBookId(bean.getBookid());
            sb.setAuthorName(bean.getAuthorName());
            EventTracker.getInstance().trackRecommendClick(sb, "RecommendedPositonClick", holder.adapter.mType, "", holder.adapter.mBdName, "\u4e66\u5e93", "toDetails");
        }catch (Exception e){
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
