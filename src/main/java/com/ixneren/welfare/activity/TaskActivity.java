/*
 * Lists every task group of the current user in a vertical list and reloads it from the server
 * each time the screen resumes. The adapter reports back through TaskCallback; only a claimed task
 * does anything here. Requests are tagged with the activity and cancelled in onDestroy, and the
 * isFinishing check drops an answer that arrives while the screen is closing.
 */
package com.ixneren.welfare.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TaskCallback;
import com.ixneren.reader.index.adapter.TaskGroupAdapter;
import com.ixneren.reader.index.entity.BaseTaskInfo;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;

import lib.net.http.client.HttpClient;

/**
 * "My tasks": the whole task list of the account (the same groups as the welfare tab), where a
 * task is started or its coins claimed.
 */
public class TaskActivity extends AnalyticsSupportedActivity implements TaskCallback {
    private TaskGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_task);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.welfare_my_task);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.task_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity both as its context and, through setListener, as its
        // TaskCallback.
        mAdapter = new TaskGroupAdapter(this);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen comes back
        // to the front.
        loadTasks();
    }

    private void loadTasks() {
        HttpParams params = new HttpParams();
        // The request names the app, the platform and the user; the uid is the current user id
        // turned into a string.
        params.put("appName", "jcyd");
        params.put("platform", "android");
        params.put("uid", String.valueOf(GlobalApp.getInstance().getUserId()));
        HttpClient.<BaseTaskInfo>get(UrlManager.ApiUrls.getTaskListUrl().toString()).params(params).tag(this)
                .execute(new JsonEncryptCallback<BaseTaskInfo>() {
                    @Override
                    public void onSuccess(Response<BaseTaskInfo> response) {
                        // A finishing screen, an empty body or missing data leaves the current
                        // list as it is, and no error is shown.
                        if (!isFinishing() && response.body() != null && response.body().getData() != null) {
                            mAdapter.setDatas(response.body().getData());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "TaskActivity";
    }

    /**
     * Taps on rewards and notification tasks get no handling on this screen.
     */
    @Override
    public void clickReward(String taskId) {
    }

    @Override
    public void preNotificationTask(TaskInfoBean.DataBean dataBean) {
    }

    @Override
    public void getTaskSuccess(TaskInfoBean.DataBean dataBean, String action) {
        // Shows the task's award in the sign_got_coin text, then reloads so the claimed task shows
        // its new state.
        ToastUtil.showToast2(getString(R.string.sign_got_coin, dataBean.getTaskAward()));
        loadTasks();
    }
}
