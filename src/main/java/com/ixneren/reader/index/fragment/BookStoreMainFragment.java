/*
 * Hosts the book store's channel tabs: a TabLayout placed in the title bar's centre view is bound
 * to a ViewPager with one BookStoreClassficationFragment page per channel name. initView wires the
 * title controls and asks BookStoreDataManager to load, and setupChannels builds the pages and
 * tabs from a channel list, doing nothing after its first run. A channel requested through
 * selectChannel before the channels exist is kept in pendingChannel and applied at the end of
 * setupChannels. The floating ad view is paused while the fragment is hidden or paused, and it is
 * resumed when the fragment is shown or resumed while visible.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import lib.reader.store.data.BookStoreDataManager;

public class BookStoreMainFragment extends BaseMainPageFragment {
    private static final String TAG = "BookStoreMainFragment";
    private TabLayout tabLayout;
    private ImageView searchButton;
    private ImageView backButton;
    ViewPager viewPager;
    private List<Fragment> fragments;
    EmptyView emptyView;
    private List<String> channels;
    private BookStoreClassficationAdapter pagerAdapter;
    /**
     * Last channel requested through selectChannel, kept so it can be applied once the tabs exist.
     */
    private String pendingChannel;
    String channel;
    private AdvtisementFloatView adView;
    /**
     * Read from the "isMain" argument in onCreate, defaulting to true; when true the back button
     * is invisible.
     */
    private boolean isMainPage = true;
    /**
     * Label of the highlighted tab: setupChannels sets it to the first channel, and updateTabStyle
     * sets it to the text of each newly selected tab.
     */
    private String selectedChannel = "男生";

    @Override
    public boolean canScroll() {
        return true;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Do nothing
    }

    @Override
    protected boolean onCustomerOffsetChanged(int offset) {
        return true;
    }

    @Override
    protected void initView() {
        adView = (AdvtisementFloatView) findViewById(R.id.floatViewAdvtise);
        adView.setAdViewListener(new BookStoreMainAdListener(this));
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        View customerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_book_store_top, null);
        mTitleView.setCenterView(customerView, false, true);
        tabLayout = (TabLayout) customerView.findViewById(R.id.tabLayout);
        searchButton = (ImageView) customerView.findViewById(R.id.search_btn);
        backButton = (ImageView) customerView.findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        searchButton.setOnClickListener(new BookStoreSearchClickListener(this));
        // INVISIBLE instead of GONE keeps the back button's space, so the top bar has the same
        // layout either way.
        backButton.setVisibility(isMainPage ? View.INVISIBLE : View.VISIBLE);
        backButton.setOnClickListener(new BookStoreBackClickListener(this));
        BookStoreDataManager.getInstance().loadData(false);
        EventTracker.getInstance().trackPage(this);
        EventTracker.getInstance().trackEvent("BookstorePageView");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // isMainPage is read here, in onCreate, which runs before initView uses it for the
            // back button.
            isMainPage = arguments.getBoolean("isMain", true);
        }
        BookStoreDataManager.getInstance().addCallback(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookStoreDataManager.getInstance().removeCallback(eventListener);
    }

    @Override
    public void reload() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adView != null) {
                adView.pause();
            }
        } else {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without this check, onResume would restart the ad on a hidden fragment; onHiddenChanged
        // resumes it when the fragment is shown.
        if (!isHidden()) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    /**
     * Stores the request first so that an early or empty call is remembered. The pager moves only
     * when channels is set and contains the exact name; for example, with channels [A, B] the name
     * B shows page 1, and an unknown name is ignored.
     */
    public void selectChannel(String channel) {
        pendingChannel = channel;
        if (TextUtils.isEmpty(pendingChannel)) {
            return;
        }
        if (null == channels) {
            return;
        }
        int index = channels.indexOf(pendingChannel);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected int getLayoutID() {
        return 2131493620;
    }

    /**
     * Guards setupChannels so that pages, tabs and the tab listener are created only once, even if
     * data arrives again.
     */
    private boolean firstLoad = true;
    /**
     * This same instance is passed to both addCallback in onCreate and removeCallback in
     * onDestroy.
     */
    private BookStoreDataManager.DataLoadCallback eventListener = new BookStoreLoadCallback(this);

    /**
     * Builds one page fragment per channel, each receiving its name under the "channel" argument,
     * then binds the adapter and the tabs. It must run after initView, because viewPager and
     * tabLayout are used directly.
     */
    final void setupChannels(List<String> data) {
        if (!firstLoad) return;
        fragments = new ArrayList<>();
        this.channels = data;
        for (int i = 0; i < data.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("channel", data.get(i));
            BookStoreClassficationFragment classficationFragment = new BookStoreClassficationFragment();
            classficationFragment.setArguments(bundle);
            fragments.add(classficationFragment);
        }
        pagerAdapter = new BookStoreClassficationAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(data);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager recreates the tabs from the adapter's page titles, so the custom
        // views are applied afterwards in the loop below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.book_store_tab_view);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
            textView.setText(data.get(i));
            View line = tab.getCustomView().findViewById(R.id.line);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The first tab gets the selected style here because the tab-selected listener is
            // added only after this loop and so sees no earlier selection.
            if (i == 0) {
                textView.setTextColor(getActivity().getResources().getColor(R.color.main_theme_text_color_red));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line.setVisibility(View.VISIBLE);
                textView.setSelected(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_18));
                selectedChannel = data.get(i);

            } else {
                line.setVisibility(View.INVISIBLE);
                textView.setText(data.get(i));
            }
        }
        tabLayout.addOnTabSelectedListener(new BookStoreTabSelectedListener(this));
        firstLoad = false;
        // Applies any channel requested before the tabs existed; a null or empty pendingChannel is
        // ignored.
        selectChannel(pendingChannel);
    }

    /**
     * Restyles a tab's custom view as selected (main_theme_text_color_red, bold, text_size_18,
     * visible line) or unselected (app_dark_black_text_color_999, normal, text_size_16, hidden
     * line). The custom view must already have been set by setupChannels.
     */
    final void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
        View line = tab.getCustomView().findViewById(R.id.line);
        if (selected) {
            textView.setTextColor(getActivity().getResources().getColor(R.color.main_theme_text_color_red));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line.setVisibility(View.VISIBLE);
            textView.setSelected(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_18));
            selectedChannel = textView.getText().toString();
            // Every selection also logs an action with the fixed code "2406" and the channel name.
            com.ixneren.reader.ui.util.ActionLogger.getInstance().log("", "2406", "", selectedChannel);
        } else {
            textView.setTextColor(getActivity().getResources().getColor(R.color.app_dark_black_text_color_999));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line.setVisibility(View.INVISIBLE);
            textView.setSelected(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_16));
        }
    }

    @Override
    protected String getPageId() {
        return BookStoreMainFragment.class.getSimpleName();
    }

    /**
     * Pages come from a list supplied through setFragments, which must be called before the
     * adapter is attached because getCount reads that list's size.
     */
    public class BookStoreClassficationAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public BookStoreClassficationAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the title list even when there are fewer titles
            // than pages; for example, position 3 with 2 titles gives title 1.
            return titles.get(position % titles.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = null;
            try {
                fragment = (Fragment) super.instantiateItem(container, position);

            } catch (Exception e) {

            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }
    }
}
