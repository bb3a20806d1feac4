/*
 * Lists the books of one must-read board and turns taps into detail launches and analytics events.
 * It runs in one of two modes chosen by the from-type argument. FROM_MAIN renders the list passed
 * in its arguments, while FROM_HISTORY asks the presenter for the board by type and id and renders
 * it in responseMustReadBookInfo. initMustReadData builds the page name once through createFrom.
 * That name and the board month feed every tracking call, the ranking link and the detail launch.
 * The board host calls showFragment each time it shows this fragment, and it logs exposure there.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.mvp.presenter.MustReadBookPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.index.adapter.MustReadBookAdapter;
import com.ixneren.reader.index.entity.MustReadBoardInfo;
import com.ixneren.reader.index.entity.MustReadBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import lib.common.mvp.base.contract.MustReadBookContract;
import kernel.dispatch.base.common.ActionDispatcher;

public class MustReadBookFragment extends BaseMVPFragment<MustReadBookPresenter>
  implements MustReadBookContract.IView, View.OnClickListener, CommonAdapter.OnItemClickListener {

    /**
     * Values of the from-type argument; any other value loads nothing in initMustReadData.
     */
    public static final int FROM_MAIN = 1;
    public static final int FROM_HISTORY = 2;
    public static final String MUST_READ_BOARD_FROM_TYPE = "must_read_board_from_type";
    public static final String MUST_READ_BOARD_ID = "must_read_board_id";
    public static final String MUST_READ_BOARD_TYPE = "must_read_board_type";
    public static final String MUST_READ_BOARD_MONTH = "must_read_board_month";
    public static final String MUST_READ_BOARD_DATA_LIST = "must_read_board_data_list";
    private RecyclerView rvBook;
    private SuperTextView tvMore;
    private MustReadBookAdapter mAdapter;
    private int mFromType;
    private int mBoardId;
    private int mBoardType;
    /**
     * Month passed in the arguments, used for labels in main mode.
     */
    private String mBoardMonth;
    /**
     * Month taken from the presenter's response; null until a history-mode load returns.
     */
    private String mCurrentBoardMonth;
    private String mPageName;
    /**
     * Book list passed in by the board host for main mode; null when the key is absent.
     */
    private List<MustReadBookInfo> mBookList;

    @Override
    protected int getLayoutID() {
        return R.layout.index_must_read_book_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing int keys read as 0, so a bundle from MustReadBoardFragment, which sets no
            // board id, leaves mBoardId at 0.
            mFromType = bundle.getInt(MUST_READ_BOARD_FROM_TYPE);
            mBoardId = bundle.getInt(MUST_READ_BOARD_ID);
            mBoardType = bundle.getInt(MUST_READ_BOARD_TYPE);
            mBoardMonth = bundle.getString(MUST_READ_BOARD_MONTH);
            mBookList = (List<MustReadBookInfo>) bundle.getSerializable(MUST_READ_BOARD_DATA_LIST);
        }
    }

    /**
     * 来源模块名称拼接
     * @return 必读榜-男生/必读榜-女生 或者 历届必读榜-男生/历届必读榜-女生
     */
    private String createFrom(){
        // FROM_MAIN with type 1 gives "必读榜-男生", and FROM_HISTORY with type 2 gives "历届必读榜-女生". Any
        // type other than 1 counts as girls, and any from-type other than FROM_MAIN counts as
        // history.
        StringBuffer sb = new StringBuffer();
        if (mFromType == FROM_MAIN){
            sb.append("必读榜");
        }else {
            sb.append("历届必读榜");
        }
        sb.append("-");
        if (mBoardType == 1){
            sb.append("男生");
        }else {
            sb.append("女生");
        }
        return sb.toString();
    }

    private void initMustReadData() {
        mPageName = createFrom();
        mAdapter = new MustReadBookAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        // The adapter and its click listener are attached before any data, so a later history
        // response refreshes this same adapter.
        rvBook.setAdapter(mAdapter);
        rvBook.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (mFromType == FROM_MAIN) {
            mAdapter.refreshItems(mBookList, true);
        } else if (mFromType == FROM_HISTORY) {
            mPresenter.getMustReadBookInfo(mBoardType, mBoardId);
        }

    }

    private void initWidget() {
        rvBook = (RecyclerView) findViewById(R.id.rv_book);
        tvMore = (SuperTextView) findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initBundle();
        initWidget();
        // initBundle must run first, since the page name and the data source depend on its values.
        // initWidget must bind rvBook before initMustReadData attaches the adapter.
        initMustReadData();
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public MustReadBookPresenter onCreatePresenter() {
        return new MustReadBookPresenter();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // Type 1 maps to boys and any other type to girls; the link opens the ranking page for
            // that group with this page name as its source.
            String sex = mBoardType == 1 ? "男生" : "女生";
            ActionDispatcher.dispatch(getContext(),
            "client://ranking?currentBookRankType=" + sex + "&rankClassifyType=追更榜&" + "from=" + mPageName);
            // Only main mode records this click.
            if (mFromType == FROM_MAIN){
                EventTracker.getInstance().trackEvent("boutique_button_click", "更多排行榜", mPageName, "LIST_BOOK", mBoardMonth + "·必读榜");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(Object data, View view, int position) {
        // The book is taken from the adapter at the tapped position, not from the data argument.
        MustReadBookInfo item = mAdapter.getContentItem(position);
        // 跳转详情页面
        BookDetailLauncher.open(mContext, item.getBookId(), item.getBookName(), item.getAuthorName(), mPageName);
        // This ShelfBook only carries book fields into the tracking calls; it is never added to
        // the shelf.
        ShelfBook book = new ShelfBook();
        book.setBookName(item.getBookName());
        book.setBookId(item.getBookId());
        book.setAuthorName(item.getAuthorName());
        book.setStatus(item.getBookStatus());
        // Main mode labels events with the month from the arguments, history mode with the month
        // from the response.
        if (mFromType == MustReadBookFragment.FROM_MAIN) {
            // 精品页-书籍点击
            EventTracker.getInstance().trackBookEvent(book, "boutiquePlateClick", new String[]{mBoardMonth + "·必读榜", "LIST_BOOK", "", mPageName});
            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick", mBoardMonth + "·必读榜", "", "LIST_BOOK", mPageName, "toDetails");
        } else {
            // 历届必读榜点进去二级页-书籍点击
            EventTracker.getInstance().trackEvent("boutiqueSecondPageBookClick", item.getBookId(), mBoardMonth + "·必读榜",
              "LIST_BOOK", "更多排行榜", mCurrentBoardMonth + "榜单", mBoardType == 1 ? "必读榜-男生" : "必读榜-女生");
            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick", mCurrentBoardMonth + "·必读榜", "", "LIST_BOOK", mPageName, "toDetails");
        }
    }

    @Override
    public void responseMustReadBookInfo(MustReadBoardInfo data) {
        // Ignores a response that arrives before initMustReadData has created the adapter.
        if (null == mAdapter)
            return;
        mCurrentBoardMonth = data.getShortName();
        mAdapter.refreshItems(data.getBooks(), true);
        // 历届必读榜二级页埋点-推荐位曝光
        if (mFromType == FROM_HISTORY) {
            EventTracker.getInstance().trackPositionView("RecommendedPositonView", "", mCurrentBoardMonth + "·必读榜",new String[]{"LIST_BOOK",mPageName});
        }
    }

    @Override
    public void showFragment() {
        super.showFragment();
        if (mFromType == FROM_MAIN) {
            EventTracker.getInstance().trackPageView("necessarily_read_boutique_view", mBoardType == 1 ? "男生" : "女生" );
            // 必读榜埋点-推荐位曝光
            EventTracker.getInstance().trackPositionView("RecommendedPositonView", "", mBoardMonth + "·必读榜",new String[]{"LIST_BOOK",mPageName});
        }else {
            // In history mode, exposure is logged here only once a response has set the month; the
            // first exposure is logged in responseMustReadBookInfo.
            if (!TextUtils.isEmpty(mCurrentBoardMonth)) {
                EventTracker.getInstance().trackPositionView("RecommendedPositonView", "", mCurrentBoardMonth + "·必读榜", new String[]{"LIST_BOOK", mPageName});
            }
        }
    }
}
