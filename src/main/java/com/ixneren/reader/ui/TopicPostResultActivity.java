/*
 * Result page shown after a topic is submitted. It reads the TopicPostBean passed under the
 * "topicBean" extra, shows its topic name with a "#" prefix and a submission-time line, and gives
 * the top close button, the close icon and the whole content area separate listener objects that
 * hold this activity. The page id it reports is its TAG string.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TopicPostBean;
import com.ixneren.reader.util.DateFormatter;

public class TopicPostResultActivity extends AnalyticsSupportedActivity {

    private static final String TAG = "BookCommentListActivity";
    private View closeView;                     // 关闭
    private TextView topicTitleView;            // 标题
    private TextView auditTimeView;             // 审核时间
    private ConstraintLayout contentLayout;

    private TopicPostBean topicBean;


    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves topicBean null, and the two text views then keep their layout
            // text.
            topicBean = (TopicPostBean) intent.getSerializableExtra("topicBean");
        }

        closeView = findViewById(R.id.btn_top_close);
        // The top close button gets the user-centre listener, while the close icon below gets a
        // separate close listener.
        closeView.setOnClickListener(new TopicPostResultUserCenterListener(this));

        // 整个布局
        contentLayout = findViewById(R.id.content_layout);

        // 审核中视图
        topicTitleView = findViewById(R.id.topic_title);
        auditTimeView = findViewById(R.id.audit_time);

        if (topicBean != null) {
            topicTitleView.setText("#" + topicBean.getTopicName());
            // The time text comes from DateFormatter.formatTime called with 0L and null as they
            // stand.
            auditTimeView.setText("提交审核时间：" + DateFormatter.formatTime(0L, null));
        }

        ImageView imageView = findViewById(R.id.iv_close);
        imageView.setOnClickListener(new TopicPostResultCloseListener(this));

        // A tap anywhere on the content layout goes to the edit listener.
        contentLayout.setOnClickListener(new TopicPostResultEditListener(this));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_post_result_activity);

        initSuspension();

        initViews();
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
    public String getPageId() {
        return TAG;
    }


    @Override
    protected boolean getIsSuspension() {
        // Returning false reports this page as not a suspension page to the base class.
        return false;
    }

}
