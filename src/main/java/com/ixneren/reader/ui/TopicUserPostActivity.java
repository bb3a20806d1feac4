/*
 * Topic publishing form with fields for a title, a body and two viewpoints, prefilled from a
 * TopicSquareBean extra when one is passed. Each field gets its own text watcher. postReply sends
 * nothing while canSend is false; it then checks the trimmed fields in a fixed order and stops
 * with a toast at the first failure. Valid input goes to the presenter's postTopic together with
 * the bean's id, or an empty id when no bean was passed. The presenter answers through
 * resultPostSuccess, which opens TopicPostResultActivity and closes this form, or through
 * errorData, which hides loading; each path tracks a result event tagged with lastPage.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.mvp.presenter.TopicUserPostPresenter;
import com.ixneren.reader.index.entity.TopicPostBean;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import reader.mvp.contract.topic.post.TopicPostContract;

public class TopicUserPostActivity extends BaseMVPActivity<TopicUserPostPresenter> implements TopicPostContract.PostView {

    private static final String TAG = "BookCommentListActivity";
    private static final int resultCode = 1001;
    TitleBarView titleView;
    private EditText editTextTitle;
    private EditText editTextContent;
    private EditText editView1;
    private EditText editView2;
    TextView tvCountView;

    String strTitle;
    String strContent;
    String strView1;
    String str2View2;
    /**
     * postReply returns at once while this is false.
     */
    boolean canSend = false;

    private TopicSquareBean topicSquareBean;
    private String lastPage;
    private static final int MAX_LEN = 200;
    /**
     * These fields are filled one by one as postReply validates, so a check that fails leaves the
     * later fields with values from an earlier attempt.
     */
    private String title;
    private String content;
    private String firstViewpoint;
    private String secondViewpoint;


    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // lastPage tags the success and failure events; without a bean the form starts empty
            // and the post has no topic id.
            lastPage = intent.getStringExtra("lastPage");
            topicSquareBean = (TopicSquareBean) intent.getSerializableExtra("TopicSquareBean");
        }

        titleView = findViewById(R.id.titleView);
        titleView.setTitle("话题发布");
        titleView.setLeftText(R.string.exit_action);
        titleView.setOnTitleBarClickListener(new TopicPostTitleListener(this));

        editTextTitle = findViewById(R.id.et_title);
        editTextContent = findViewById(R.id.et_content);
        editView1 = findViewById(R.id.et_view1);
        editView2 = findViewById(R.id.et_view2);
        tvCountView = findViewById(R.id.tv_content_count);

        // The watchers are attached before the prefill below, so they also see the prefilled text.
        editTextTitle.addTextChangedListener(new TopicTitleWatcher(this));
        editTextContent.addTextChangedListener(new TopicContentWatcher(this));
        editView1.addTextChangedListener(new TopicFirstFieldWatcher(this));
        editView2.addTextChangedListener(new TopicSecondFieldWatcher(this));

        if (topicSquareBean != null) {
            if (!TextUtils.isEmpty(topicSquareBean.getTopicName())) {
                editTextTitle.setText(topicSquareBean.getTopicName());
                // Puts the cursor at the end of the prefilled title.
                editTextTitle.setSelection(topicSquareBean.getTopicName().length());
            }
            if (!TextUtils.isEmpty(topicSquareBean.getTopicContent())) {
                // The body field is made focusable and given focus, so the cursor ends up in the
                // body rather than in the title.
                editTextContent.setFocusable(true);
                editTextContent.setFocusableInTouchMode(true);
                editTextContent.requestFocus();
                editTextContent.setText(topicSquareBean.getTopicContent());
                editTextContent.setSelection(topicSquareBean.getTopicContent().length());
            }
            if (!TextUtils.isEmpty(topicSquareBean.getPk1name())) {
                editView1.setText(topicSquareBean.getPk1name());
            }
            if (!TextUtils.isEmpty(topicSquareBean.getPk2name())) {
                editView2.setText(topicSquareBean.getPk2name());
            }
        }
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_user_post);
        initSuspension();
        mContext = this;

        initViews();
    }

    final void postReply() {

        if(!canSend)   {
            return;
        }

        title = editTextTitle.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast2("发布的标题不能为空哦~");
            return;
        }
        // The length is checked after trimming, so "ab cd" (5 characters) passes while "abc "
        // trims to 3 characters and fails.
        if(title.length() < 4){
            ToastUtil.showToast2("标题不能少于四个字~");
            return;
        }

        content = editTextContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast2("发布内容不能为空哦~");
            return;
        }
        if(content.length() < 4){
            ToastUtil.showToast2("内容不能少于四个字~");
            return;
        }

        // The viewpoints only have to be non-empty, with no minimum length.
        firstViewpoint = editView1.getText().toString().trim();

        if (TextUtils.isEmpty(firstViewpoint)) {
            ToastUtil.showToast2("补全第一个观点哦~");
            return;
        }

        secondViewpoint = editView2.getText().toString().trim();

        if (TextUtils.isEmpty(secondViewpoint)) {
            ToastUtil.showToast2("补全第二个观点哦~");
            return;
        }

        // With no presenter nothing is sent and no loading indicator appears.
        if (null != mPresenter) {
            showLoading();
            String topicId = "";
            if(topicSquareBean != null){
                // For a bean with id 12 this gives "12".
                topicId = String.valueOf(topicSquareBean.getId());
            }
            mPresenter.postTopic(title,topicId,content,firstViewpoint,secondViewpoint);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void errorData(String msg) {
        // A failure hides loading and tracks the failed result, but leaves the form open for
        // another try.
        dismissLoading();
        EventTracker.getInstance().trackResultEvent("topic_publish_click", "提交", "失败", lastPage);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    public void resultPostSuccess(String msg, TopicPostBean bean) {
        // The server message is shown as a toast only when it is not empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast2(msg);
        }

        EventTracker.getInstance().trackResultEvent("topic_publish_click", "提交", "成功", lastPage);

        Intent intent = new Intent(this, TopicPostResultActivity.class);
        // The extra uses the "topicBean" key, which TopicPostResultActivity reads.
        intent.putExtra("topicBean", bean);
        startActivity(intent);

        // The form is closed, so going back from the result page does not reopen it.
        finish();
    }

    @Override
    public void resultPostFail(String msg) {

    }

}
