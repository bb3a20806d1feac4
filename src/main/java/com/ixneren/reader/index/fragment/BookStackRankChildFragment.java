/*
 * Shows one page of a book-store pager as a vertical RecyclerView list, in one of two modes held
 * in fragmentType. BOOKRANK asks the BookRankingsManager singleton to load a ranking, while
 * CATEGORY builds a horizontal bar of tag radio buttons and fills the list straight from the
 * category data passed in the arguments. onCreate registers the manager listener and reads the
 * arguments. initView builds the list, the adapter and, in CATEGORY mode, the tag bar, and
 * onNewLazyLoadData then fills them, so it depends on the views and sizes set up in initView. The
 * listener is removed in onDestroy, and fragmentType survives recreation through the saved state.
 */
package com.ixneren.reader.index.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixneren.mvp.presenter.BookStackPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BookRankingsAdapter;
import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.ixneren.reader.ui.view.CustomHorizontalScrollView;
import com.ixneren.reader.ui.view.OverScrollLayout;
import com.ixneren.reader.ui.view.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.ixneren.reader.ui.view.recycleview.RecyclerFooterUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import reader.core.data.rank.BookRankingsManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BookStackRankChildFragment extends BaseMVPFragment<BookStackPresenter> {

    private static final String TAG = "BookStackRankChildFragment";

    long mBdId;
    String mBdName;
    private String mType;

    private String mFirstName;     //作为第一级分类

    RecyclerView mTabRanksRecyclerView;
    BookRankingsAdapter mBookRankingsAdapter;

    /**
     * SOURCE retention means the StringDef only lets lint check string values at compile time; at
     * runtime fragmentType is a plain String compared with equals.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FragmentType.BOOKRANK,FragmentType.CATEGORY})
    public @interface FragmentType {
        /** Ranking list page. */
        String BOOKRANK = "BOOKRANK";
        /** Category page with a tag bar. */
        String CATEGORY = "CATEGORY";
    }

    public BookStackRankChildFragment() {

    }

    /**
     * The system recreates fragments with the no-arg constructor, so after recreation the listener
     * is null; fragmentType is restored from the saved instance state.
     */
    public BookStackRankChildFragment(PageSelectedListener customerOnPageChangeListener, String fragmentType) {
        this.customerOnPageChangeListener = customerOnPageChangeListener;
        this.fragmentType = fragmentType;
    }


    /**
     * Page number passed with mRequestIndex to loadBookRankings; both start at 1 and neither is
     * changed here.
     */
    int curpage = 1;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return 2131493122;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }


    /**
     * 判断是否使用网路
     */
    boolean mCreateFromNetwork;

    int mRequestIndex = 1;

    int currentViewPagerPosition = 0;


    /**
     * Created once per instance and added to the manager in onCreate; the same object must be
     * passed to removeListener in onDestroy, so it is final.
     */
    private final BookRankingsManager.BookRankingsListener mSimpleBookRankingsListener = new BookStackRankDataListener(this);


    /**
     * Pixel size of 55 dp, set in initView and used as both the minimum width and the layout width
     * of each tag button.
     */
    private int dp50;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value saved before recreation replaces the constructor's value, which the no-arg
        // constructor leaves at BOOKRANK.
        if (savedInstanceState != null) {
            fragmentType = savedInstanceState.getString("fragmentType", fragmentType);
        }
        // Registered here and removed in onDestroy, so the listener stays attached for the whole
        // fragment lifetime, including while its view is destroyed.
        BookRankingsManager.getInstance().addListener(mSimpleBookRankingsListener);

        // The fragment must be created with an arguments bundle; each key read below is used
        // later, e.g. tagName goes to the adapter and data holds the category list for CATEGORY
        // mode.
        final Bundle args = getArguments();

        this.mBdName = args.getString("tagName");
        this.mType = args.getString("type");
        this.mBdId = args.getLong("bdId");
        totalLeftCount = args.getInt("totalLeftCount");
        nextPageName = args.getString("nextPageName");
        mFirstName = args.getString("mFirstName");
        dataCategory = (BookStackClassificationBean.DataDTO) args.getSerializable("data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode across recreation, since the system rebuilds the fragment with the no-arg
        // constructor.
        outState.putString("fragmentType", fragmentType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate so the manager holds no reference to this destroyed
        // fragment.
        BookRankingsManager.getInstance().removeListener(mSimpleBookRankingsListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    HorizontalScrollView horizontalScrollViewTag;
    RadioGroup tagRadioGroup;

    int totalLeftCount;
    String nextPageName;

    /**
     * 将 item 滚动到 scrollView 的中间
     */
    final void getCenterItem(HorizontalScrollView scrollView, View item) {
        // Centres item in the viewport: with a width of 400, an item at left 500 and width 100 has
        // its middle at 550, so the view scrolls to 550 - 200 = 350.
        int scrollX = scrollView.getWidth();
        int childMiddle = item.getLeft() + (item.getWidth() / 2);
        scrollView.smoothScrollTo((childMiddle - scrollX / 2), 0);

    }

    /**
     * 字色选择器
     *
     * @return ColorStateList
     */
    private ColorStateList getColorList() {

        // Four colours for four state rows, matched by index: pressed or checked buttons take the
        // first colour, any other enabled button and a disabled one take the second.
        int[] colors = new int[]{mContext.getResources().getColor(2131100300), mContext.getResources().getColor(2131100300),
                mContext.getResources().getColor(2131099959), mContext.getResources().getColor(2131099959)};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
        //单选按钮，两种选择：选中、没选中
        // state_checked就是选中状态的  注意：这两个值是成对给出的
        states[2] = new int[]{android.R.attr.state_enabled};
        // ColorStateList uses the first row that matches, so the bare state_enabled row must stay
        // after the pressed and checked rows or it would catch checked buttons first.
        states[3] = new int[]{-android.R.attr.state_enabled};

        return new ColorStateList(states, colors);
    }

    /**
     * 选择器
     *
     * @return 背景的选择器
     */

    private Drawable getDrawables() {
        //选中或按下时的背景颜色
        int roundBgCheckColor = mContext.getResources().getColor(2131100071);
        // Rounded pill shape with a 60 px corner radius and no visible stroke, used for the
        // pressed and checked states.
        GradientDrawable checkDrawable = new GradientDrawable();
        checkDrawable.setCornerRadius(60);
        checkDrawable.setStroke(0, Color.WHITE);
        checkDrawable.setColor(roundBgCheckColor);

        //默认的背景颜色
        int roundBgUnableColor = mContext.getResources().getColor(2131099865);
        GradientDrawable unCheckDrawable = new GradientDrawable();
        unCheckDrawable.setCornerRadius(60);
        unCheckDrawable.setStroke(0, Color.WHITE);
        unCheckDrawable.setColor(roundBgUnableColor);
        //selector
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable also takes the first matching state, so pressed and checked are added
        // before the enabled and disabled fallbacks.
        bg.addState(new int[]{android.R.attr.state_pressed}, checkDrawable);
        bg.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, unCheckDrawable);
        bg.addState(new int[]{-android.R.attr.state_enabled}, unCheckDrawable);
        return bg;

    }

    /**
     * 构造单个的view
     *
     * @param text
     * @param index
     * @return
     */
    @SuppressLint("ResourceType")
    private RadioButton getItemView(String text, int index, ViewGroup parent) {
        // Inflated with the group as parent but not attached, so the caller can add it with its
        // own RadioGroup.LayoutParams.
        RadioButton button = (RadioButton) mInflater.inflate(2131493473, parent, false);
        button.setText(text);
        //字色选择器
        button.setTextColor(getColorList());
        // The view id is the tag's position, so the group's checked id equals the index of the
        // selected tag.
        button.setId(index);
        // Only the first tag starts checked.
        if (index == 0) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        button.setBackground(getDrawables());
        button.setMinWidth(dp50);
        // Each button gets its own click listener carrying the tag text.
        button.setOnClickListener(new CategoryTabClickListener(this,text));
        return button;
    }

    private int dimensPadding;
    private int dimensPaddingLeft;
    int scrollToPosition;                   //要滚动的位置
    boolean isRecyclerScroll;               //记录是不是滚动事件
    boolean canScroll;                      //执行滚动请求


    public int getCurrentViewPagerPosition() {
        return this.currentViewPagerPosition;
    }


    LinearLayoutManager linearLayoutManager;


    /**
     * Scrolls the list so position n ends at the top when possible, choosing a case by where n
     * lies against the visible range.
     */
    public void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // n at or above the first visible item: smoothScrollToPosition brings it in at the top.
        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // n visible: its child index is n minus the first visible position (first 3 and n 5
            // give child 2), and scrolling by that child's top moves it to the top edge.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // n below the visible range: smoothScrollToPosition only brings it into view at the
            // bottom, so the target is kept in scrollToPosition with canScroll set, for code
            // outside this method to finish the move.
            recyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;
        }
    }


    PageSelectedListener customerOnPageChangeListener;

    public interface PageSelectedListener{
        void onPageSelected(int position);
    }





    private LayoutInflater mInflater;
    BookStackClassificationBean.DataDTO dataCategory;
    private String fragmentType = FragmentType.BOOKRANK;
    int clickIndex = 0;     //标记记录点击的是哪个

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BookStackPresenter onCreatePresenter() {
        return null;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void initView() {
        // Sizes and the inflater are set here because getItemView, called from onNewLazyLoadData,
        // reads dp50 and mInflater.
        dp50 = NetworkUtils.dpToPx(55);
        mInflater = LayoutInflater.from(getActivity());

        mTabRanksRecyclerView = (RecyclerView) findViewById(R.id.tab_ranks_recyclerview);

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mTabRanksRecyclerView.setLayoutManager(linearLayoutManager);

        mTabRanksRecyclerView.setOnTouchListener(new RankListTouchListener(this));

        mBookRankingsAdapter = new BookRankingsAdapter(getActivity());
        // The ranking adapter is wrapped so a footer can be attached later through
        // RecyclerFooterUtils.
        HeaderAndFooterRecyclerViewAdapter mBaseRecyclerAdapter = new HeaderAndFooterRecyclerViewAdapter(mBookRankingsAdapter);
        mBookRankingsAdapter.setmBdName(mBdName);
        // The adapter's type is set from the first-level name argument, not from mType.
        mBookRankingsAdapter.setmType(mFirstName);
        mBookRankingsAdapter.setEmptyViewClickedListener(new RankEmptyRetryListener(this));
        mTabRanksRecyclerView.setAdapter(mBaseRecyclerAdapter);

        OverScrollLayout overScrollLayout = (OverScrollLayout) findViewById(R.id.overscroll);
        overScrollLayout.setScrollListener(new OverScrollPageListener(this));
        LinearLayout categoryTabRg = (LinearLayout) findViewById(R.id.category_tab_rg);
        overScrollLayout.setScrollOffset(0);

        // The tag bar and the scroll listener exist only in CATEGORY mode; in BOOKRANK mode
        // tagRadioGroup and horizontalScrollViewTag stay null.
        if (fragmentType.equals(FragmentType.CATEGORY)){
            dimensPadding = (int) getActivity().getResources().getDimension(2131165362);
            dimensPaddingLeft = (int) getActivity().getResources().getDimension(2131165371);
            horizontalScrollViewTag = new CustomHorizontalScrollView(getActivity());
            horizontalScrollViewTag.scrollTo(0, 0);
            //设置滚动条不显示
            horizontalScrollViewTag.setHorizontalScrollBarEnabled(false);
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(lps.width, lps.height);
            // 15 dp above and below the tag bar, which is inserted as the first child of the
            // category container.
            ll.topMargin = NetworkUtils.dpToPx(15);
            ll.bottomMargin = NetworkUtils.dpToPx(15);
            categoryTabRg.addView(horizontalScrollViewTag, 0, ll);
            tagRadioGroup = new RadioGroup(getActivity());
            tagRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
            // The RadioGroup is the scroll view's only child, since a HorizontalScrollView accepts
            // just one.
            horizontalScrollViewTag.addView(tagRadioGroup, 0);
            mTabRanksRecyclerView.addOnScrollListener(new RankScrollListener(this));
        }

    }


    public void setCurrentViewPagerPosition(int currentViewPagerPosition) {
        this.currentViewPagerPosition = currentViewPagerPosition;
        // May be called before initView has created the list, hence the null check; otherwise the
        // list returns to its first item.
        if (null != mTabRanksRecyclerView) {
            mTabRanksRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onNewLazyLoadData() {
        if (fragmentType.equals(FragmentType.BOOKRANK)){
            // BOOKRANK mode only starts the load here; nothing in this method fills the adapter
            // for it.
            BookRankingsManager.getInstance().loadBookRankings(true, mBdId, mBdName, mRequestIndex, curpage, mCreateFromNetwork);
        }else if (fragmentType.equals(FragmentType.CATEGORY)){
            // CATEGORY mode makes no request: the list comes from the serialized data argument,
            // and nothing happens if that argument was absent.
            if (dataCategory != null) {
                List<BookStackClassificationBean.DataListDTO> tagList = dataCategory.getDataList();
                if (tagList.size() > 0) {
                    // Tag buttons are only built when initView created the bar, i.e. the mode was
                    // CATEGORY when the view was made.
                    if (null != tagRadioGroup && null != horizontalScrollViewTag) {
                        for (int i = 0; i < tagList.size(); i++) {
                            RadioButton button = getItemView(tagList.get(i).getName(), i, tagRadioGroup);
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dp50, RadioGroup.LayoutParams.WRAP_CONTENT);
                            //设置每个RadioButton的左右间距
                            params.rightMargin = dimensPadding;
                            // Every button gets the right gap and only the first also gets the
                            // left inset, so the bar starts indented and the buttons are evenly
                            // spaced.
                            params.leftMargin = i == 0 ? dimensPaddingLeft : 0;
                            tagRadioGroup.addView(button, params);
                        }
                    }
                }
                mBookRankingsAdapter.setPindaoId(dataCategory.getPindaoId());
                // The adapter receives the whole tag list at once, whichever tag is checked.
                mBookRankingsAdapter.addBookStackAll(dataCategory.getDataList());
                // The footer needs a live Activity as its context, so it is skipped if the
                // Activity is gone or finishing.
                if (null != getActivity() && !getActivity().isFinishing()){
                    RecyclerFooterUtils.addFooter(mTabRanksRecyclerView, new BookStackChildFooter(getActivity(), nextPageName));
                }
            }
        }
    }
}
