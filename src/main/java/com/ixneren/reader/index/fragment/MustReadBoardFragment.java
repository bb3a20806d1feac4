/*
 * Shows the must-read board for boys or girls, with a month heading, a link to past boards and one
 * child fragment per board. initView binds the views and checks a radio button from the stored
 * reading preference. That check fires onCheckedChanged, which sets the board type and asks the
 * presenter for the board. The presenter answers through responseMustReadBoardInfo, which sets the
 * month and calls showFragment to swap in the cached or a new MustReadBookFragment for that board
 * id. mCurrentBoardType and mCurrentBoardMonth feed both the child's arguments and the history
 * click.
 */
package com.ixneren.reader.index.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.mvp.presenter.MustReadBoardPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.MustReadBoardInfo;
import com.ixneren.reader.index.entity.MustReadBookInfo;
import com.ixneren.reader.ui.MustReadBoardHistoryActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.mvp.base.contract.MustReadBoardContract;

public class MustReadBoardFragment extends BaseMVPFragment<MustReadBoardPresenter> implements
  RadioGroup.OnCheckedChangeListener, MustReadBoardContract.IView, View.OnClickListener {

    /**
     * Top padding for the root layout, taken from the arguments; stays 0 when there are none.
     */
    private int mPaddingTop = 0;
    private CoordinatorLayout mGroup;
    private AppBarLayout alMustRead;
    private TextView tvBoardMonth;
    private RadioGroup rgGroup;
    private RadioButton rbBoy;
    private RadioButton rbGirl;
    private TextView tvHistoryBoard;
    /**
     * Child fragments cached by board id, so returning to a board reuses its fragment instead of
     * creating another.
     */
    private Map<Integer, BaseMainPageFragment> mViewMap;
    /**
     * The fragment currently on screen, hidden at the next switch.
     */
    private BaseMainPageFragment mLastFragment;
    /**
     * 1 for boys and 2 for girls, as set in onCheckedChanged; 0 until a button has been checked.
     */
    private int mCurrentBoardType;
    private String mCurrentBoardMonth;

    @Override
    protected int getLayoutID() {
        return R.layout.index_must_read_book_board_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without the key, the padding falls back to the action bar height in pixels.
            mPaddingTop = bundle.getInt("margrinTop", getActivity().getResources().getDimensionPixelOffset(R.dimen.action_bar_height));
        }
    }

    private void initMustReadBoardData() {
        mViewMap = new HashMap<Integer, BaseMainPageFragment>();
        // Preference 0 picks girls and any other value picks boys. Checking either button runs
        // onCheckedChanged and starts the first load, so the group listener and mViewMap must
        // already be in place.
        if (GlobalApp.getInstance().getReadPreference() == 0) {
            rbGirl.setChecked(true);
        } else {
            rbBoy.setChecked(true);
        }
    }

    private void initWidget() {
        mGroup = (CoordinatorLayout) findViewById(R.id.group);
        alMustRead = (AppBarLayout) findViewById(R.id.al_must_read);
        tvBoardMonth = (TextView) findViewById(R.id.tv_board_month);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rbBoy = (RadioButton) findViewById(R.id.rb_boy);
        rbGirl = (RadioButton) findViewById(R.id.rb_girl);
        tvHistoryBoard = (TextView) findViewById(R.id.tv_history_board);

        mGroup.setPadding(0, mPaddingTop, 0, 0);
        rgGroup.setOnCheckedChangeListener(this);
        tvHistoryBoard.setOnClickListener(this);
        // From Lollipop on, the app bar gets no outline, so it casts no elevation shadow, while
        // the root uses its view bounds as its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alMustRead.setOutlineProvider(null);
            mGroup.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initBundle();
        // The order matters: the arguments supply the padding initWidget applies, and the buttons
        // initWidget binds must exist before initMustReadBoardData checks one.
        initWidget();
        initMustReadBoardData();
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    /**
     * 显示对应榜单的Fragment，不存在时创建
     */
    private void showFragment(int boardId, List<MustReadBookInfo> boardBookList) {
        BaseMainPageFragment fragment = mViewMap.get(boardId);
        if (null == fragment) {
            // boardBookList and the current type and month are read only when a fragment is first
            // created; a cached fragment keeps the arguments it was built with.
            fragment = new MustReadBookFragment();

            Bundle bundle = new Bundle();
            bundle.putInt(MustReadBookFragment.MUST_READ_BOARD_FROM_TYPE, MustReadBookFragment.FROM_MAIN);
            bundle.putInt(MustReadBookFragment.MUST_READ_BOARD_TYPE, mCurrentBoardType);
            bundle.putString(MustReadBookFragment.MUST_READ_BOARD_MONTH, mCurrentBoardMonth);
            bundle.putSerializable(MustReadBookFragment.MUST_READ_BOARD_DATA_LIST, (Serializable) boardBookList);
            fragment.setArguments(bundle);
            mViewMap.put(boardId, fragment);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (null != mLastFragment) {
            transaction.hide(mLastFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag joins the board id and the month, e.g. id 12 gives a tag starting with
            // "12-".
            transaction.add(R.id.content, fragment, boardId + "-" + mCurrentBoardMonth);
        }
        // The transaction is committed, and run at once by executePendingTransactions, only while
        // the activity is not finishing; mLastFragment and the child's showFragment are updated
        // either way.
        if (!getActivity().isFinishing()) {
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        mLastFragment = fragment;
        mLastFragment.showFragment();
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_boy:
                mCurrentBoardType = 1;
                break;
            case R.id.rb_girl:
                mCurrentBoardType = 2;
                break;
            // Any other id keeps the previous type and still requests the board.
            default:
                break;
        }

        mPresenter.getMustReadBoardInfo(mCurrentBoardType);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public void responseMustReadBoardInfo(MustReadBoardInfo data) {
        // Drops a response that arrives before initWidget has bound the views.
        if (null == tvBoardMonth)
            return;
        mCurrentBoardMonth = data.getShortName();
        tvBoardMonth.setText(data.getShortName() + "·必读");
        showFragment(data.getId(), data.getBooks());
    }

    @Override
    public MustReadBoardPresenter onCreatePresenter() {
        return new MustReadBoardPresenter();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_history_board){
            // Passes the current type and month to the history screen; the event is labelled boys
            // for type 1 and girls otherwise.
            startActivity(MustReadBoardHistoryActivity.instance(getActivity(), mCurrentBoardType, mCurrentBoardMonth, ""));
            EventTracker.getInstance().trackEvent("boutique_button_click", "历届必读榜", mCurrentBoardType == 1 ? "必读榜-男生" : "必读榜-女生", "LIST_BOOK", mCurrentBoardMonth + "·必读榜");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
