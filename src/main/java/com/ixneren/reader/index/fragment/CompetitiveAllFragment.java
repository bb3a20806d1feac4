package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cysanor.base.okutil.request.GetRequest;
import com.ixneren.reader.R;
import com.ixneren.readerapi.utils.DataCache;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * The boutique (精品) tab of the main shell: title tabs from the server over a pager of the
 * boutique pages (recommend, billboard, must-read, information flow, topic plaza, topic square), a search button and the
 * continue-reading popup. The titles of the last good reply are kept and used when the server
 * cannot be reached; without them a built-in list is used.
 */
public class CompetitiveAllFragment extends BaseMainPageFragment {

    static final int PAGE_RECOMMEND = 1;
    static final int PAGE_BILLBOARD = 2;
    static final int PAGE_MUST_READ = 3;
    static final int PAGE_INFORMATION = 4;
    static final int PAGE_PLAZA = 5;
    static final int PAGE_SQUARE = 6;
    private static final String PREFS = "competitive_titles";
    private static final String KEY_TITLES = "titles";
    private static final String LOCAL_TITLES = "{\"code\":0,\"data\":["
            + "{\"name\":\"推荐\",\"type\":1},{\"name\":\"风云榜\",\"type\":2},"
            + "{\"name\":\"必读榜\",\"type\":3},{\"name\":\"话题\",\"type\":5}]}";

    List<String> mStrings = new ArrayList<>();
    private final List<Integer> mTypes = new ArrayList<>();
    private final List<Integer> mTagIds = new ArrayList<>();
    float mNorTextSize = 14f;
    int mNorTextColor = Color.parseColor("#CCFFFFFF");
    int mPreTextColor = Color.WHITE;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /** Title of the page shown now; the search screen gets it as its source. */
    String strTitle = "";
    private View continueReadPop;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_competitive_all;
    }

    @Override
    protected String getPageId() {
        return "boutique_page";
    }

    @Override
    protected void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        continueReadPop = findViewById(R.id.continue_reading_layout);
        findViewById(R.id.img_search).setOnClickListener(new CompetitiveSearchClickListener(this));
        LastReadBookInfo lastRead = (LastReadBookInfo) DataCache.getInstance(getActivity()).getObject("last_read_book_info");
        if (lastRead != null && !TextUtils.isEmpty(lastRead.getBookId())) {
            showContinueReadPop(lastRead);
        }
        viewPager.addOnPageChangeListener(new CompetitivePageChangeListener(this));
        HttpClient.<String>get(UrlManager.getMainUrl() + "/api/store/titles")
                .execute(new CompetitiveTitleCallback(this));
    }

    /**
     * Builds the tabs and pages from a titles reply {code, data: [{name, type, tagId}]}; save keeps
     * a good reply for later offline starts. A reply that cannot be used falls back to the local
     * titles.
     */
    void doAnalyse(String resp, boolean save) {
        List<String> names = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        List<Integer> tagIds = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(resp);
            JSONArray data = root.optInt("code", -1) == 0 ? root.optJSONArray("data") : null;
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject title = data.getJSONObject(i);
                int type = title.optInt("type");
                if (type < PAGE_RECOMMEND || type > PAGE_SQUARE) {
                    continue;
                }
                names.add(title.optString("name"));
                types.add(type);
                tagIds.add(title.optInt("tagId"));
            }
        } catch (Exception e) {
            names.clear();
        }
        if (names.isEmpty()) {
            if (save) {
                loadLocalTitleData();
            }
            return;
        }
        if (save) {
            titlePrefs().edit().putString(KEY_TITLES, resp).apply();
        }
        showTitles(names, types, tagIds);
    }

    /** The titles of the last good reply, or the built-in ones. */
    void loadLocalTitleData() {
        doAnalyse(titlePrefs().getString(KEY_TITLES, LOCAL_TITLES), false);
        if (mStrings.isEmpty()) {
            doAnalyse(LOCAL_TITLES, false);
        }
    }

    private SharedPreferences titlePrefs() {
        return getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showTitles(List<String> names, List<Integer> types, List<Integer> tagIds) {
        if (!isAdded()) {
            return;
        }
        mStrings = names;
        mTypes.clear();
        mTypes.addAll(types);
        mTagIds.clear();
        mTagIds.addAll(tagIds);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(mStrings.size() <= 4);
        navigator.setAdapter(new CompetitiveAllNavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pageAt(position);
            }

            @Override
            public int getCount() {
                return mStrings.size();
            }
        });
        refreshPage(mStrings.get(0), 0);
    }

    /** The page of a title type. */
    private Fragment createPage(int type) {
        switch (type) {
            case PAGE_RECOMMEND:
                return new NewRecommendFragment();
            case PAGE_BILLBOARD:
                return new BillBoardFragment();
            case PAGE_MUST_READ:
                return new MustReadBoardFragment();
            case PAGE_PLAZA:
                return new PlazaFragment();
            case PAGE_SQUARE:
                return new TopicMainSquareFragment();
            default:
                return new InformationFlowFragment();
        }
    }

    private Fragment pageAt(int position) {
        Bundle args = new Bundle();
        args.putInt("margrinTop", 0);
        args.putString("tagName", mStrings.get(position));
        if (mTypes.get(position) == PAGE_INFORMATION) {
            args.putInt("tagId", mTagIds.get(position));
            args.putBoolean("isNew", true);
        }
        Fragment page = createPage(mTypes.get(position));
        page.setArguments(args);
        return page;
    }

    /** Called when a page is selected: its title becomes the current one. */
    void refreshPage(String title, int position) {
        strTitle = title;
    }

    /** The continue-reading popup for the book read last: a tap opens it, the close button hides it. */
    private void showContinueReadPop(LastReadBookInfo bookInfo) {
        TextView bookName = (TextView) findViewById(R.id.continue_reading_name);
        bookName.setText(getString(R.string.bookstore_continue_read) + "《" + bookInfo.getBookName() + "》");
        continueReadPop.setOnClickListener(new ContinueReadBookClickListener(this, bookInfo));
        findViewById(R.id.continue_reading_close).setOnClickListener(new ContinueReadCloseClickListener(this, bookInfo));
        continueReadPop.setVisibility(View.VISIBLE);
    }

    public void hideContinueReadPop() {
        if (continueReadPop != null) {
            continueReadPop.setVisibility(View.GONE);
        }
    }
}
