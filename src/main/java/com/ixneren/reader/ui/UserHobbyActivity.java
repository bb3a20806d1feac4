/*
 * Reading-preference picker screen: tapping the boy group, the girl group or skip highlights the
 * choice, hands it to GlobalApp, sends it to the presenter for a logged-in account and sets a
 * common HTTP header. It then fades out the title and the skip button and slides the groups that
 * were not chosen off screen. The listener on the title fade is given the chosen type so it can
 * continue once the fade ends. When launched with FROM set to MYCENTER, the title bar is shown,
 * the prompt texts are cleared, the stored preference is highlighted and skip simply closes the
 * page.
 */
package com.ixneren.reader.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.mvp.presenter.UserHobbyPresenter;
import com.ixneren.reader.index.entity.UserHobbyInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PreferenceHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import app.mvp.core.page.contract.UserHobbyContract;
import lib.net.http.client.HttpClient;

public class UserHobbyActivity extends BaseMVPActivity<UserHobbyPresenter> implements UserHobbyContract.UserHobbyView, View.OnClickListener {

    /**
     * 女 推荐 跳过
     */
    private static final int HOBBY_TYPE_GIRL = 1;
    /**
     * These type codes are what selectorHobby receives; they differ from the index sent to the
     * presenter, e.g. HOBBY_TYPE_BOY (0) is sent as index 1.
     */
    private static final int HOBBY_TYPE_SKIP = 2;
    /**
     * Duration in milliseconds used by every fade and slide in this class, so they all finish at
     * the same time.
     */
    private static final int ANI_DURATION = 500;
    private static final int HOBBY_TYPE_BOY = 0;
    /**
     * 男生选择的移动
     */
    private static final int BOY_TRANSLATIONS = 200;
    /**
     * 女生选择的移动
     */
    private static final int GIRL_TRANSLATIONS = -200;
    /**
     * These views are package-private, unlike the later ones, so classes in the same package can
     * reach them.
     */
    RelativeLayout rlBoyGroup;
    RelativeLayout rlGirlGroup;
    TextView tvEnter;
    TextView tvBoyEnter;
    TextView tvGirlEnter;
    /**
     * Launch source read from the FROM extra; it stays null when there is no intent or no extra,
     * and "MYCENTER" switches the screen to its my-center variant.
     */
    String from;
    private TitleBarView titleBarView;
    private TextView tvHobbyTitle;
    private TextView tvBoy;
    private TextView tvGirl;
    private TextView tvSkip;
    private ImageView ivBoyIcon;
    private ImageView ivGirlIcon;
    /**
     * Created once per activity instance; because it is an AnimatorCallbackAdapter, it only needs
     * to override the callbacks it uses.
     */
    AnimatorCallbackAdapter mEnterListener = new UserHobbyEnterListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly because getLayout returns 0 and init is empty, so
        // initHobbyView must run after this line to find its views.
        setContentView(R.layout.activity_user_hobby);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("FROM");
        }
        initHobbyView();
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void NetWorkError() {
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    /**
     * 初始化页面
     */
    private void initHobbyView() {
        titleBarView = findViewById(R.id.titleBar);
        tvHobbyTitle = findViewById(R.id.tv_title);
        tvBoy = findViewById(R.id.tv_boy);
        tvGirl = findViewById(R.id.tv_girl);
        tvSkip = findViewById(R.id.tv_skip);
        tvEnter = findViewById(R.id.tv_enter);
        tvBoyEnter = findViewById(R.id.tv_boy_enter);
        tvGirlEnter = findViewById(R.id.tv_girl_enter);
        rlBoyGroup = findViewById(R.id.rl_boy);  //男生
        rlGirlGroup = findViewById(R.id.rl_girl);//女生
        ivBoyIcon = findViewById(R.id.iv_boy_icon);
        ivGirlIcon = findViewById(R.id.iv_girl_icon);

        // The title bar is hidden by default, and only the MYCENTER branch below shows it, so the
        // cold-start flow has no title bar.
        titleBarView.setVisibility(View.GONE);
        titleBarView.setLeftDrawable(R.drawable.icon_back_w);
        titleBarView.setTitle("阅读偏好设置");
        titleBarView.setOnTitleBarClickListener(new UserHobbyTitleBarListener(this));

        rlBoyGroup.setOnClickListener(this);
        rlGirlGroup.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        // The TextUtils check covers the null left when no FROM extra was given.
        if (!TextUtils.isEmpty(from) && from.equals("MYCENTER")) {
            titleBarView.setVisibility(View.VISIBLE);
            //我的中心点击进入隐藏选男生、女生、推荐
            tvSkip.setText("");
            tvBoyEnter.setText("");
            tvGirlEnter.setText("");
            tvHobbyTitle.setText("");
            tvEnter.setVisibility(View.INVISIBLE);
            // A stored preference of 0 highlights the girl group and 1 the boy group, matching the
            // index selectorView sends; any other value leaves both groups unhighlighted.
            int hobby = GlobalApp.getInstance().getReadPreference();
            switch (hobby) {
                case 0://用户选过女生
                    rlGirlGroup.setBackground(getResources().getDrawable(R.drawable.bg_hobby_girl_full));
                    tvGirl.setTextColor(getResources().getColor(R.color.mainColor));
                    ivGirlIcon.setImageResource(R.drawable.icon_hobby_girl_f);
                    break;
                case 1://用户选过男生
                    rlBoyGroup.setBackground(getResources().getDrawable(R.drawable.bg_hobby_boy_full));
                    tvBoy.setTextColor(getResources().getColor(R.color.colorBoy));
                    ivBoyIcon.setImageResource(R.drawable.icon_hobby_boy_f);
                    break;
            }
            EventTracker.getInstance().logEventProperty("read_prefer_view", "position", "我的");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_boy:   //选男生按钮
                selectorHobby(HOBBY_TYPE_BOY);
                EventTracker.getInstance().logEvent("cold_start_click", "boy");
                break;
            case R.id.rl_girl:   //选女生按钮
                selectorHobby(HOBBY_TYPE_GIRL);
                EventTracker.getInstance().logEvent("cold_start_click", "girl");

                break;
            case R.id.tv_skip:
                // From MYCENTER, skip only closes the page, so nothing is saved, animated or
                // logged.
                if (!TextUtils.isEmpty(from) && from.equals("MYCENTER")) {
                    finish();
                    return;
                }
                selectorHobby(HOBBY_TYPE_SKIP);
                EventTracker.getInstance().logEvent("cold_start_click", "skip");
                break;
        }
    }

    /**
     * 选择类型 同时处理动画
     *
     * @param type 类型 ，0-男生 1-女生 2-推荐
     */
    private void selectorHobby(int type) {
        // The selection is highlighted and saved before any animation starts; selectorView also
        // disables all three controls, so taps during the 500 ms animations are ignored.
        selectorView(type);


        //标题淡出，结束后由监听继续处理
        startAnimator(tvHobbyTitle, "alpha", 1, 0, new UserHobbyAnimatorListener(this, type));


        startAnimator(tvSkip, "alpha", 1, 0);//跳过按钮淡出

        switch (type) {  //未选中的按钮移出屏幕
            case HOBBY_TYPE_SKIP:
                // Animating to minus the first value of getScreenSize() slides the group left by
                // that amount, e.g. with 1080 translationX goes from 0 to -1080 in 500 ms. Skip
                // sends both groups away, while a choice sends away only the other group.
                startAnimator(rlBoyGroup, "translationX", 0, -((int) NetworkUtils.getScreenSize().first));//移动到屏幕外
                startAnimator(rlGirlGroup, "translationX", 0, -((int) NetworkUtils.getScreenSize().first));
                break;
            case HOBBY_TYPE_BOY:
                startAnimator(rlGirlGroup, "translationX", 0, -((int) NetworkUtils.getScreenSize().first));
                break;
            case HOBBY_TYPE_GIRL:
                startAnimator(rlBoyGroup, "translationX", 0, -((int) NetworkUtils.getScreenSize().first));	//移动到屏幕外
                break;
        }
    }

    /**
     * 高亮选中的view并保存阅读偏好
     */
    private void selectorView(int type) {
        // index is the value sent to the presenter (boy 1, girl 0, skip or any unknown type 2),
        // and hobby is the matching label passed to saveHobby.
        int index;
        String hobby = "";
        switch (type) {
            // The default branch also handles HOBBY_TYPE_SKIP, which highlights nothing.
            default:
                index = 2;
                hobby = "推荐";

                break;
            case HOBBY_TYPE_BOY:
                index = 1;
                hobby = "男生";

                rlBoyGroup.setBackground(getResources().getDrawable(R.drawable.bg_hobby_boy_full));//设置背景
                tvBoy.setTextColor(getResources().getColor(R.color.colorBoy));
                ivBoyIcon.setImageResource(R.drawable.icon_hobby_boy_f);
                break;
            case HOBBY_TYPE_GIRL:
                index = 0;
                hobby = "女生";

                rlGirlGroup.setBackground(getResources().getDrawable(R.drawable.bg_hobby_girl_full));//设置背景
                tvGirl.setTextColor(getResources().getColor(R.color.mainColor));
                ivGirlIcon.setImageResource(R.drawable.icon_hobby_girl_f);
                break;
        }
        GlobalApp.getInstance().saveHobby(hobby);
        // The preference goes to the presenter only for an account whose id is neither -1 nor 0;
        // otherwise only saveHobby runs.
        if (GlobalApp.getInstance().getAccountData() != null && GlobalApp.getInstance().getAccountData().getId() != -1
                && GlobalApp.getInstance().getAccountData().getId() != 0) {
            mPresenter.saveUserHobby(GlobalApp.getInstance().getAccountData().getId() + "", index);
        }

        /**
         添加http头：preference
         */
        addRequestHeader();

        // Nothing in this class re-enables these controls, so a second choice needs a new launch
        // of the screen.
        rlBoyGroup.setEnabled(false);
        rlGirlGroup.setEnabled(false);
        tvSkip.setEnabled(false);
    }

    /**
     * 参数简易属性动画
     * <p>
     * view 控件
     * propertyName 动画属性
     * positivecount 开始值
     * negativeCount 结束值
     */
    private void startAnimator(View view, String propertyName, int positivecount, int negativeCount) {
        // Runs the same fade or slide with no listener attached.
        startAnimator(view, propertyName, positivecount, negativeCount, null);
    }

    /**
     * @param view          要执行动画的控件
     * @param propertyName  动画属性
     * @param positivecount 动画的初始值
     * @param negativeCount 动画的结束值
     * @param listener      动画监听，可为null
     */
    final void startAnimator(View view, String propertyName, int positivecount, int negativeCount, final Animator.AnimatorListener listener) {

        // Start and end values arrive as ints widened to float, so only whole values such as 0/1
        // alpha or pixel offsets can be passed.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, propertyName, positivecount, negativeCount);
        if (listener != null) {
            mObjectAnimator.addListener(listener);
        }
        //设置动画时长
        mObjectAnimator.setDuration(ANI_DURATION);
        //匀速移动
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        //开始播放动画
        mObjectAnimator.start();
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void errorData(String s) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void responseUserHobbyInfo(UserHobbyInfo rechargeServiceInfo) {
        // This only records that a hobby-save response arrived; the returned info is not read.
        PreferenceHelper.getInstance().putBoolean("is_save_hobby", true);
    }

    /**
     * 给了声明的方法函数进行了全部为空的一般实现
     */
    class AnimatorCallbackAdapter implements Animator.AnimatorListener {
        public void startAnim(Animator animation) {
        }

        public void endAnim(Animator animation) {
        }

        public void cancelAnim(Animator animation) {
        }

        public void repeatAnim(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            startAnim(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            endAnim(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelAnim(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            repeatAnim(animation);
        }
    }

    /**
     * view 控件
     * endValue 终点（移动的距离 ）
     */
    final void startEnterAnimator(View view, int endValue) {
        // Both animators share the set's 500 ms linear timing and run together: the view fades in
        // from fully transparent while moving on Y from 0 to endValue, e.g. an endValue of -200
        // lifts it by 200 pixels.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, endValue);
        ObjectAnimator mObjectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);  //透明度

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(ANI_DURATION);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.playTogether(mObjectAnimator, mObjectAnimator1);
        mAnimatorSet.start();
    }

    final void startMainActivity() {
        // The launch is marked with flag_user_hobby. NEW_TASK with CLEAR_TOP reuses an existing
        // FrameActivity and drops the activities above it, and finish removes this page so back
        // does not return to it.
        Intent intent = new Intent(this, FrameActivity.class);
        intent.putExtra("flag_user_hobby", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //添加header
    private void addRequestHeader() {
        // The stored preference number is added as text under the name preference to HttpClient's
        // common headers.
        HttpHeaders headers = new HttpHeaders();
        headers.put("preference", String.valueOf(GlobalApp.getInstance().getReadPreference()));
        HttpClient.getInstance().addCommonHeaders(headers);
    }
}
