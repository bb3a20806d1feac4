/*
 * Shows the help-and-feedback screen as a list built from the bundled feedbacklist.json asset, in
 * which each category row is followed by its question rows. onCreate sets up the title bar, then
 * loadIssueList parses the asset into issueList. After that, initView hands the list to an
 * IssueAdapter and wires the item and submit-feedback click handlers. trackMineClick sends a
 * mine_click event carrying a button name.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.index.entity.IssueAnswerInfo;
import com.ixneren.reader.ui.adapter.IssueAdapter;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.common.util.DividerItemDecoration2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮助与反馈问题列表
 */
public class IssueListActivity extends AnalyticsSupportedActivity {

    private static final String TAG = "IssueListActivity";
    private LinearLayout submitLayout;
    public RecyclerView recyclerView;
    public IssueAdapter adapter;
    /**
     * Flat list mixing category headers and questions in display order; each loadIssueList call
     * creates it anew.
     */
    private List<IssueAnswerInfo> issueList;
    private TitleBarView titleBar;

    private void initView() {
        submitLayout = findViewById(R.id.submit_feedback);
        recyclerView = findViewById(R.id.issue_list);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        adapter = new IssueAdapter();
        adapter.setIssueClickCallBack(new IssueItemCallback(this));
        adapter.setData(issueList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(myLayoutManager);
        // Separates rows with a 1dp line colored #f5f5f5; dpToPx converts that height to pixels
        // for the device.
        DividerItemDecoration2 decoration = new DividerItemDecoration2(IssueListActivity.this, 0, NetworkUtils.dpToPx(1), Color.parseColor("#f5f5f5"),true, false);
        recyclerView.addItemDecoration(decoration);

        submitLayout.setOnClickListener(new IssueFeedbackClickListener(this));

    }

    public void trackMineClick(String name) {
        EventTracker.getInstance().trackEvent("mine_click", "button_name", name);
    }

    public void loadIssueList() {
        issueList = new ArrayList<>();
        InputStream inputStream = null;
        try {
            // The asset must hold an object with a list array. Each element needs class_name, icon
            // and question_list, and each question needs show_type, question, answer and id.
            inputStream = getAssets().open("feedbacklist.json");
            String json = StreamUtils.readString(inputStream);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject member = jsonArray.getJSONObject(i);
                    // A category becomes one header item holding only its name and icon, and its
                    // questions are appended right after it. So two categories with three and two
                    // questions give seven items: header, 3 questions, header, 2 questions.
                    IssueAnswerInfo itemInfo = new IssueAnswerInfo();
                    itemInfo.setClassName(member.getString("class_name"));
                    itemInfo.setIcon(member.getString("icon"));
                    issueList.add(itemInfo);
                    JSONArray questionListArray = member.getJSONArray("question_list");
                    if (questionListArray != null && questionListArray.length() > 0) {
                        for (int j = 0; j < questionListArray.length(); j++) {
                            JSONObject question = questionListArray.getJSONObject(j);
                            IssueAnswerInfo questionInfo = new IssueAnswerInfo();
                            int showType = question.getInt("show_type");
                            questionInfo.setShowType(showType);
                            questionInfo.setQuestion(question.getString("question"));
                            questionInfo.setAnswer(question.getString("answer"));
                            questionInfo.setId(question.getString("id"));
                            issueList.add(questionInfo);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_activity_issue_list);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("帮助与反馈");
        titleBar.setLeftDrawable(R.mipmap.ic_back);
        titleBar.setOnTitleBarClickListener(new IssueListTitleBarListener(this));
        // Must run before initView, which passes issueList to the adapter; in the other order the
        // adapter would receive null.
        loadIssueList();
        initView();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

}
