/*
 * Compose screen for a new post or reply under a topic, with up to 8 attached books. The Intent
 * supplies the topic ID, name, user ID and category. Books come back as AddBookEvent from
 * TopicAddBookActivity, which is launched with the IDs already attached, so the screen must stay
 * registered on EventBus between onCreate and onDestroy. Publishing runs postReply, then the
 * presenter, then resultPostSuccess. On success it builds a local CommentBean and broadcasts it
 * wrapped in CommentPostEvent before finishing. addedList (IDs) and bookDetailList (beans) are
 * kept in step by every add and delete.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.reader.mvp.contract.topic.TopicReplyContract;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.TopicReplyPresenter;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchNoResultRecommendInfo;
import com.ixneren.reader.search.SearchTagInfo;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.topic.event.AddBookEvent;
import com.ixneren.topic.event.CommentPostEvent;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

public class TopPublishActivity extends BaseMVPActivity<TopicReplyPresenter>
                            implements TopicReplyContract.TopicReplyView {
    private static final String TAG = "BookCommentListActivity";
    /**
     * resultPostSuccess compares the presenter's code against this value. On a match the screen
     * stays open and shows the returned text. Any other code is handled as a published post.
     */
    private static final int resultCode = 1001;


    private String topicID; // 话题ID
    /**
     * Set to -1 when the Intent lacks the extra, and sent as a string in the push after posting.
     */
    private int userID; // 用户ID
    private String topicName; // 话题名称
    private String content; // 评论内容
    /**
     * Also chooses the prefix of the local comment's topic ID in resultPostSuccess.
     */
    private int topicCategory;// 1 话题，否则为帖子

    TitleBarView titleView;
    //帖子内容编辑
    private EditText editText;
    private RecyclerView recyclerView;
    /**
     * Beans shown in the list and attached to the local comment, kept parallel to addedList.
     */
    List<CommentBooksBean> bookDetailList;
    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    BookCommentListItem bookCommentListItem;
    /**
     * Book IDs joined into the request and handed to the picker so it can disable already added
     * books.
     */
    ArrayList<String> addedList;

    private ConstraintLayout addShelf;

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_frag_bookcomment_list);
        initSuspension();

        // Needed so onEventMainThread receives books chosen in the picker; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // mContext is used later to launch the picker and to hide the soft keyboard.
        this.mContext = this;
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            topicID = intent.getStringExtra("topicID");
            topicName = intent.getStringExtra("topicName");
            userID = intent.getIntExtra("userID",-1);
            topicCategory=intent.getIntExtra("topicCategory",1);
        }
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("发布帖子");
        titleView.setLeftDrawable(R.mipmap.back_black);
        titleView.setRightText("发布", R.color.colorBlack);
        titleView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick(int index) {
                postReply();
            }
        });

        addShelf = findViewById(R.id.cl_add_shelf);
        editText = findViewById(R.id.et_book_recommend);
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookDetailList = new ArrayList<>();
        bookCommentListItem=new BookCommentListItem();
        // The item keeps this same list, so later add and remove calls on bookDetailList followed
        // by notifyDataSetChanged redraw the rows.
        bookCommentListItem.setData(bookDetailList);
        recyclerDelegateAdapter.registerItem(bookCommentListItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerDelegateAdapter.notifyDataSetChanged();


        addedList = new ArrayList<>();
        addShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First check of the 8-book cap, done before opening the picker. onEventMainThread
                // checks it again because the picker can post several events while it is open.
                if (addedList != null && addedList.size() >= 8) {
                    ToastUtil.showToast2("最多只能添加8本书");
                } else {
                    startActivity(new Intent(mContext, TopicAddBookActivity.class)
                            .putStringArrayListExtra("AddList",addedList)
                    );
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cont = s.toString().trim();
                // Only recolours the publish text. postReply still rejects blank content by
                // itself.
                titleView.setRightTxtColor(cont.length() > 0 ? R.color.colorBlue : R.color.colorBlueDarkL4);
            }
        });

        bookCommentListItem.setOnDeletBook(new BookCommentListItem.OnDeleteBookListener() {
            @Override
            public void onBookDelete(CommentBooksBean book) {
                // Both removes use List.remove(Object), so the first equal ID string and the first
                // equal bean are dropped, which keeps the two lists aligned.
                addedList.remove(book.getBookId());
                bookDetailList.remove(book);
                bookCommentListItem.notifyDataSetChanged();
            }
        });
    }

    boolean canSend = false;
    final void postReply() {
        // Stored in the field so resultPostSuccess can put the same trimmed text into the local
        // comment.
        content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast2("发布内容不能为空哦~");
            return;
        }
        // Joins the IDs with commas, for example ["12","34"] gives "12,34". No books gives an
        // empty string.
        StringBuffer buffer = new StringBuffer();
        if (addedList != null && addedList.size() > 0) {
            for (int i = 0; i < addedList.size(); i++) {
                buffer.append(i == 0 ? "" : ",").append(addedList.get(i));
            }
        }
        LogUtils.debug(TAG, buffer.toString());

        // With no presenter nothing is sent and no loading dialog appears.
        if (mPresenter != null) {
            showLoading();
            mPresenter.postTopicComment(buffer.toString(), content, topicID,topicCategory);
        }
    }

    @Override
    public void errorData(String msg) {
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void resultPostSuccess(int posionCode, String content, long idx, int logID) {
        if (posionCode == resultCode) {
            NetworkUtils.hideSoftInput(mContext, getCurrentFocus());
            ToastUtil.showToast2(content);
        } else {
            //Push消息
            mPresenter.pushMsgToUser(String.valueOf(userID),topicID,topicName,1);

            CommentBean comment = new CommentBean();
            // For example, category 1 with topicID "88" gives "topic_88", and any other category
            // gives "post_88".
            comment.setTopicId((topicCategory == 1 ? "topic" : "post") +"_"+ this.topicID);
            // The server-returned ID becomes the comment ID. CommentReplyClickListener treats 0 as
            // still under review.
            comment.setCommentId(idx);
            comment.setContent(this.content);
            // A fixed "just now" label, not a timestamp.
            comment.setTime("刚刚");
            comment.setReplyCount(0);
            comment.setUser(GlobalApp.getInstance().getAccountData());

            // Cow card takes precedence: cow card gives 100, otherwise a valid VIP gives 1, and
            // neither gives 0.
            boolean isCowCardVip = GlobalApp.getInstance().getAccountData().isCowCardVip();
            boolean isValidityVip = GlobalApp.getInstance().getAccountData().isValidityVip();
            int vip = 0;
            if (isCowCardVip) vip = 100;
            else if (isValidityVip) vip = 1;
            comment.setUserLevel(vip);

            // The list shown on this screen is the one handed to setBooks.
            comment.setBooks(bookDetailList);

            RxObject rx = new RxObject();
            // logID travels with the comment so receivers of the RxObject get both.
            rx.setBean(new CommentPostEvent(comment, logID));
            EventBus.getDefault().post(rx);
            ToastUtil.showToast2("发布成功");
            finish();
        }
    }

    @Override
    public void resultPostFail(String content) {

    }

    @Override
    public void resultSearch(boolean hasData, String duration, int fromIndex, int iTotalRecord, int iTotalPage, List<SearchBookItem> data, SearchTagInfo searchTagInfo, SearchNoResultRecommendInfo noResultRecommendInfo) {

    }

    @Override
    public void emptyData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AddBookEvent event) {
        // The cap is checked before the null check. At 8 books even an empty event shows the limit
        // toast and is ignored.
        if (addedList.size() >= 8) {
            ToastUtil.showToast2("最多只能添加8本书");
            return;
        }
        if (event == null || event.getBook() == null) return;

        // The ID and the bean are appended together so indexes in both lists refer to the same
        // book.
        addedList.add(event.getBook().getBookId());
        bookDetailList.add(event.getBook());

        bookCommentListItem.notifyDataSetChanged();
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Renders each attached book with its button relabelled as delete. Taps are forwarded to the
     * listener set by the activity, which updates both lists.
     */
    public static class BookCommentListItem extends CommonItem<CommentBooksBean> {

        OnDeleteBookListener onDeletBook;

        public interface OnDeleteBookListener {
            void onBookDelete(CommentBooksBean book);
        }

        public void setOnDeletBook(OnDeleteBookListener onDeletBook) {
            this.onDeletBook = onDeletBook;
        }

        public BookCommentListItem() {
            super(R.layout.item_book_comment);
        }

        @Override
        protected void convert(CommentViewHolder holder, int dataIndex, int itemPosition, CommentBooksBean data) {
            if (data == null) return;
            ImageLoader.with(holder.getView(R.id.img_book_cover))
                    .load(data.getCover(), 2131231087);

            holder.setText(R.id.search_book_name, data.getBookName());
            // Shows the author alone when there is no category, otherwise "author · category".
            if (TextUtils.isEmpty(data.getCategoryName())) {
                holder.setText(R.id.search_book_auth_type, data.getAuthorName());
            } else {
                holder.setText(R.id.search_book_auth_type, data.getAuthorName() + " · " + data.getCategoryName());
            }

            TextView tv_delete = holder.getTextView(R.id.tv_add);
            tv_delete.setText("删除");
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so a recycled row deletes the book
                    // it currently shows.
                    if (onDeletBook != null)
                        onDeletBook.onBookDelete(data);
                }
            });
        }
    }
}
