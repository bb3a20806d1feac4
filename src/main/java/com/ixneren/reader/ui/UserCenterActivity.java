/*
 * Builds a user profile screen showing the target user's header, a comment-count tab, at most
 * three of their comments, an empty placeholder and a link to more. onCreate reads the target user
 * from the launching Intent (see instance) and, if valid, initViews registers the delegate items
 * with one RecyclerDelegateAdapter and asks the presenter for data. The presenter replies through
 * the UserCenterContract.View callbacks, which fill commentBeanList and toggle the placeholder and
 * more rows through their counts. EventBus events delivered to onEventMainThread keep the list and
 * header in sync with likes, new comments and profile edits made elsewhere.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.UserCenterPresenter;
import com.ixneren.reader.ui.adapter.UserCenterCommentAdapter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

import base.mvp.app.core.contract.UserCenterContract;

public class UserCenterActivity extends BaseMVPActivity<UserCenterPresenter> implements UserCenterContract.View {
    private static final String TAG = "UserCenterActivity";
    private static final int resultCode = 1001;

    /**
     * Shared by every delegate item; null until initViews runs, which the event handler checks
     * before touching the list.
     */
    public RecyclerDelegateAdapter recyclerDelegateAdapter;

    private RecyclerView recyclerView;
    private TitleBarView titleView;

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    private String mBookId = "";
    private String booName = "";
    private String bookAuthor = "";
    private String mTopicId = "book_";
    private String mUserId = "";

    private int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    private int funType = CommentConstants.FUN_TYPE.HOT_TYPE.value;
    private String bookCover;
    private String bookGrade;
    private int mPageSize = 10;
    private int mCommentCount;

    private BookCommentNullItem bookCommentNullItem;
    private BookDetailMoreItem bookDetailMoreItem;
    private BookCommentTabItem bookCommentTabItem;


    private UserCenterCommentAdapter userCenterCommentAdapter;
    private List<CommentBean> commentBeanList;

    /**
     * Header row bound to targetAccount, so profile edits only need to change that object and
     * rebind.
     */
    private FixItemT<AccountData> detailHeaderItem;
    String targetUserId = "";
    /**
     * Decides whether the edit button is shown and whether new-comment and profile events are
     * applied.
     */
    boolean isMySelf = false;
    String headerUrl;
    String nickName;
    /**
     * Built in initViews from Intent extras only, before any network reply, so the header renders
     * at once.
     */
    private AccountData targetAccount;
    private boolean isCowVip = false;


    /**
     * The argument is ignored; every call shows the loading state and requests the target user's
     * info and comments with the viewer's id, handled by the View callbacks below.
     */
    private void getComments(int i) {
        showLoading();
        mPresenter.getUserCenterInfo(targetUserId, mUserId);
    }

    /**
     * Must run after the Intent is parsed, since targetUserId, isMySelf, headerUrl, nickName and
     * isCowVip are read here.
     */
    private void initViews() {
        titleView = findViewById(R.id.title_book_comment_detail);
        titleView.applyCardStyle();
        titleView.setTitle("");
        titleView.setRightText("编辑资料");
        // The edit button is only offered on the viewer's own page.
        titleView.setRightVisibility(isMySelf ? View.VISIBLE : View.GONE);
        titleView.setLeftDrawable(R.drawable.back_white);
        titleView.setOnTitleBarClickListener(new UserCenterTitleBarListener(this));
        commentBeanList = new ArrayList<>();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = findViewById(R.id.rv_book_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        detailHeaderItem = new BookCommentHeaderItem();
        detailHeaderItem.setCount(1);
        targetAccount = new AccountData();
        // Precondition: targetUserId must be a decimal int string, or Integer.parseInt throws
        // NumberFormatException; onCreate has already rejected empty and "-1".
        targetAccount.setId(Integer.parseInt(targetUserId));
        targetAccount.setLogo(headerUrl);
        targetAccount.setNickName(nickName);
        targetAccount.setCowCardVip(isCowVip);
        detailHeaderItem.setData(targetAccount);
        // Set before the adapter and getComments use it, so both carry the signed-in user's id
        // rather than the empty default.
        mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        userCenterCommentAdapter = new UserCenterCommentAdapter();
        userCenterCommentAdapter.setMySelf(isMySelf);
        userCenterCommentAdapter.setmUserId(mUserId);

        bookCommentNullItem = new BookCommentNullItem();
        bookCommentNullItem.setCount(1);
        bookDetailMoreItem = new BookDetailMoreItem();
        // The more link starts hidden and the placeholder shown until a reply says otherwise.
        bookDetailMoreItem.setCount(0);
        bookDetailMoreItem.setMoreClickListener(new UserCenterMoreClickListener(this));

        bookCommentTabItem = new BookCommentTabItem();
        bookCommentTabItem.setCount(1);
        bookCommentTabItem.setmCommentCount(0);
        // Items are registered in this order: header, tab, comment list, empty placeholder, more
        // link.
        recyclerDelegateAdapter.registerItem(detailHeaderItem).registerItem(bookCommentTabItem)
                .registerItem(userCenterCommentAdapter).registerItem(bookCommentNullItem).registerItem(bookDetailMoreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);

        recyclerDelegateAdapter.notifyDataSetChanged();
        // Loading is started only after the adapter is attached, so callbacks always find the
        // views and items in place.
        getComments(0);

    }

    /**
     * Booleans travel as the strings "1" and "0", which onCreate turns back with equals("1"); for
     * example isMySelf true is stored as "1".
     */
    public static Intent instance(Context context, String userId, boolean isMySelf, String head, String nickName, boolean isCowVip) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("isMySelf", isMySelf?"1":"0");
        intent.putExtra("head", head);
        intent.putExtra("username", nickName);
        intent.putExtra("isCowVip", isCowVip?"1":"0");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        EventBus.getDefault().register(this);
        initSuspension();
        mContext = this;

        Intent i = getIntent();
        if (i != null) {
            // A deep-link launch only carries userid and isMySelf, so head, username and isCowVip
            // keep their defaults of null and false.
            if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.getString("userid") != null) {
                    targetUserId = bundle.getString("userid");
                    isMySelf = bundle.getString("isMySelf").equals("1");
                }
            } else {
                Bundle bundle = i.getExtras();
                targetUserId = bundle.getString("userid");
                isMySelf = bundle.getString("isMySelf").equals("1");
                isCowVip = bundle.getString("isCowVip").equals("1");
                headerUrl = bundle.getString("head");
                nickName = bundle.getString("username");
            }
        }
        // Without a usable target id the page shows a toast and closes before any view setup or
        // request.
        if (TextUtils.isEmpty(targetUserId) || targetUserId.equals("-1")) {
            ToastUtil.showToast(2131689678);
            finish();
            return;
        }
        EventTracker.getInstance().track("center_page", "is_self", isMySelf);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for bus events; the bean's type picks the branch and other types
     * are ignored.
     */
    public void onEventMainThread(final RxObject rxObject) {
        if (rxObject == null) {
            return;
        }
        Object bean = rxObject.getBean();
        if (bean instanceof CommentThumbupBean) {
            CommentThumbupBean thumbupBean = (CommentThumbupBean) bean;
            if (thumbupBean == null || recyclerDelegateAdapter == null) {
                return;
            }
            // Only the first comment whose id matches is updated, then the method returns; for
            // example a count of 5 becomes 6 on a like and 4 on an unlike.
            for (int i = 0; i < commentBeanList.size(); i++) {
                if (commentBeanList.get(i).getCommentId() == Long.parseLong(thumbupBean.getCommentId())) {
                    int count = commentBeanList.get(i).getThumbUpCount();
                    if (thumbupBean.isThumb()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    commentBeanList.get(i).setThumbUpCount(count);
                    commentBeanList.get(i).setThumbUpStatus(
                            thumbupBean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
                    userCenterCommentAdapter.notifyDataSetChanged();
                    return;
                }
            }

        } else if (bean instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) bean;
            // New comments are only merged into the viewer's own page.
            if (commentBean == null || recyclerDelegateAdapter == null || !isMySelf) {
                return;
            }

            // The first comment added to an empty list hides the placeholder.
            if (commentBeanList.size() == 0) {
                bookCommentNullItem.setCount(0);
            }

            commentBeanList.add(0, commentBean);
            // Keeps the preview at three rows: with three shown, a new one makes four, the oldest
            // is dropped and the more link appears.
            if (commentBeanList.size() > 3) {
                commentBeanList.remove(commentBeanList.size() - 1);
                bookDetailMoreItem.setCount(1);
            }
            recyclerDelegateAdapter.notifyDataSetChanged();
        } else if (bean instanceof AccountData) {
            int code = rxObject.getCode();
            if (targetAccount != null && isMySelf) {
                // code 3 updates the avatar, code 2 the nickname
                if (code == 3) {
                    targetAccount.setLogo(((AccountData) bean).getLogo());
                    detailHeaderItem.setData(targetAccount);
                    recyclerDelegateAdapter.notifyDataSetChanged();
                } else if (code == 2) {
                    targetAccount.setNickName(((AccountData) bean).getNickName());
                    detailHeaderItem.setData(targetAccount);
                    recyclerDelegateAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void NetWorkError() {
        dismissLoading();

    }

    @Override
    public void errorData(String s) {
        // With more than three comments loaded the more link is kept; otherwise it is hidden and
        // the placeholder shown.
        if (!(commentBeanList == null || commentBeanList.size() <= 3)) {
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.notifyDataSetChanged();
        } else {
            bookDetailMoreItem.setCount(0);
            bookCommentNullItem.setCount(1);
        }
        dismissLoading();

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void resultUserInfoAndComment(CommentItem o) {
        // A null reply, null data or an empty list all fall into the empty state, which keeps
        // whatever commentBeanList holds.
        if (o == null || o.getData() == null || o.getData().size() <= 0) {
            bookCommentNullItem.setCount(1);
            userCenterCommentAdapter.setEmptyData(true);
            userCenterCommentAdapter.setData(commentBeanList);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        } else {
            commentBeanList.clear();
            commentBeanList.addAll(o.getData());
            // The tab shows the server's total count, not the number of rows kept.
            bookCommentTabItem.setmCommentCount(o.getCount());
            int length = Math.min(commentBeanList.size(), 3);
            // Replaces the field with a view of its first three items; for example 10 returned
            // comments leave 3 rows.
            commentBeanList = commentBeanList.subList(0, length);
            userCenterCommentAdapter.setEmptyData(false);
            userCenterCommentAdapter.setData(commentBeanList);
            bookCommentNullItem.setCount(0);
            // The more link depends on the total count: a total of 12 shows it, a total of 3 hides
            // it.
            bookDetailMoreItem.setCount(o.getCount() > 3 ? 1 : 0);
            recyclerDelegateAdapter.setFooterStatusLoadMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultLoadMoreUserInfoAndComment(CommentItem o) {

    }

    @Override
    public void finishRequest() {
        dismissLoading();

    }

    @Override
    public void hideLoading() {
        dismissLoading();

    }

    @Override
    public String getPageId() {
        return TAG;
    }


    /**
     * Footer row that opens the full list; its click is routed through UserCenterClickListener and
     * the listener set by setMoreClickListener.
     */
    public static class BookDetailMoreItem extends CommentDelegateItem {
        OnMoreClickListener moreClickListener;
        public BookDetailMoreItem() {
            super(R.layout.item_view_load_more);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.itemView.setOnClickListener(new UserCenterClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new LoadMoreStateListener(this);
        }

        public interface OnMoreClickListener {
            void onMoreClick();
        }

        public void setMoreClickListener(OnMoreClickListener moreClickListener) {
            this.moreClickListener = moreClickListener;
        }

    }

    /**
     * Tab row whose text is the book_detail_comment_count string formatted with mCommentCount; set
     * the count before notifying the adapter.
     */
    public static class BookCommentTabItem extends FixItemT<String> {
        private int mCommentCount;

        public BookCommentTabItem() {
            super(R.layout.book_comment_tab_item);
        }

        public void setmCommentCount(int commentCount) {
            mCommentCount = commentCount;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, String data) {
            holder.setText(R.id.tv_book_comment_count, context.getString(R.string.book_detail_comment_count, mCommentCount));
        }
    }

    /**
     * Placeholder row that always shows the NO_DATA empty view with a fixed prompt.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        public BookCommentNullItem() {
            super(R.layout.book_detail_comment_null_item);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, String data) {
            EmptyView emptyView = holder.getView(R.id.empty_view_comment);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, "期待你的评论~", "");
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Header row showing avatar, with a default image while loading or missing, nickname and the
     * VIP badge.
     */
    public static class BookCommentHeaderItem extends FixItemT<AccountData> {
        public BookCommentHeaderItem() {
            super(R.layout.book_comment_header_item);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, AccountData data) {
            ImageView comment_uer_img = holder.getView(R.id.comment_uer_img);
            ImageLoader.with(comment_uer_img).load(data.getLogo(), R.drawable.person_center_headimg_default);

            holder.setText(R.id.comment_user_name, data.getNickName());
            ImageView comment_user_iscowvip = holder.getView(R.id.comment_user_iscowvip);
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the user is
            // not a VIP.
            comment_user_iscowvip.setVisibility(data.isCowCardVip() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
