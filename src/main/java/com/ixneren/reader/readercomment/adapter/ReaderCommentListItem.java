/*
 * Binds one row of a chapter or paragraph comment list and opens the dialogs reached from it.
 * convert colors the row for night or day mode, fills the author, avatar, time, reply and thumb-up
 * counts, badges and markers, and attaches handlers that receive this item, the comment and its
 * adapter position. showCommentDialog gates replying on a logged-in account with a bound mobile
 * number, then opens the reply dialog; showDetailDialog opens the comment detail dialog. Book,
 * chapter, paragraph, user and night settings come only through the setters, so they must be set
 * before rows are bound or dialogs opened.
 */
package com.ixneren.reader.readercomment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.ChapterDetailCommentDialog;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.image.ImageLoader;
import com.cysanor.library.dialog.XPopup;

public class ReaderCommentListItem extends CommonItem<CommentBean> {
    String bookID;
    String bookName;
    String bookAuthro;
    int paraIndex;
    String chapterID;
    CommentActionListener commentBack;
    int commentTYPE;
    int mMaxCollapsedLines = 5;
    /**
     * False until setNight is called; this item does not read the night setting itself.
     */
    boolean isNight;
    String paraCommentID;
    private String mUserId;
    private boolean isEmpty;
    /**
     * Paragraph text handed to the detail dialog by showDetailDialog.
     */
    private String paraContent;

    public ReaderCommentListItem() {
        super(R.layout.item_chapter_comment_list);
    }

    public boolean isNight() {
        return isNight;
    }

    public void setBookAuthro(String bookAuthro) {
        this.bookAuthro = bookAuthro;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setCommentBack(CommentActionListener commentBack) {
        this.commentBack = commentBack;
    }

    public void setCommentTYPE(int commentTYPE) {
        this.commentTYPE = commentTYPE;
    }

    public void setEmptyData(boolean emptyData) {
        isEmpty = emptyData;
    }

    public void setNight(boolean night) {
        isNight = night;
    }

    public void setParaCommentContent(String paraContent) {
        this.paraContent = paraContent;
    }

    public void setParaCommentID(String paraCommentID) {
        this.paraCommentID = paraCommentID;
    }

    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Replying needs a logged-in account with a bound mobile number; otherwise a toast or a bind
     * dialog is shown and no reply dialog opens.
     */
    public void showCommentDialog(CommentBean data, int position) {
        AccountData mUser = GlobalApp.getInstance().getAccountData();
        if (mUser == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }
        // The bind dialog gets a label chosen by comment type: 章评 for chapter comments, 段评 for
        // paragraph comments, and an empty string for any other type.
        if (!mUser.isBind()) {
            String commentTypeStr = "";
            if (commentTYPE == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
                commentTypeStr = "章评";
            } else if (commentTYPE == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
                commentTypeStr = "段评";
            }
            // The context must be an Activity here, since it is cast directly for showing the bind
            // dialog.
            BindMobileNumber.newInstanceWithSource(bookID, "2019", "1-5", commentTypeStr).show(((Activity) getContext()));
            return;
        }
        // The reply dialog is keyed by the comment id, so comment 42 gets reply_42.
        String coments = "reply_" + data.getCommentId();
        ReaderCommentReplyDialog mReaderCommentReplyDialog = new ReaderCommentReplyDialog(getContext(), 1, commentTYPE,
                coments, String.valueOf(data.getCommentId()), "", new ListItemReplyListener(this, data, position));

        mReaderCommentReplyDialog.setBookID(bookID);
        mReaderCommentReplyDialog.setBookAuthor(bookAuthro);
        mReaderCommentReplyDialog.setBookName(bookName);
        mReaderCommentReplyDialog.setChapterID(chapterID);
        mReaderCommentReplyDialog.setParaIndex(paraIndex);
        // The prefill is "回复" plus two spaces and the author's nickname, if there is an author.
        mReaderCommentReplyDialog.setEditText("回复  " + (data.getUser() == null ? "" : data.getUser().getNickName()));
        mReaderCommentReplyDialog.showPopup();
    }

    /**
     * Builds the detail dialog from the comment and this item's book, chapter, paragraph and type
     * settings, with the reply count taken from the comment.
     */
    public void showDetailDialog(CommentBean mData, int position) {
        //查看具体评论信息
        ChapterDetailCommentDialog chapterCommentDetailDialog = new ChapterDetailCommentDialog(getContext(), mData, bookID, bookName, bookAuthro, mData.getReplyCount(), commentTYPE, paraIndex, chapterID);
        chapterCommentDetailDialog.setParaComment(paraContent);
        // Status changes from the detail dialog come back through a listener that knows this item,
        // the comment and its list position.
        chapterCommentDetailDialog.setDetailStatusChangeBack(new ListItemChapterCommentListener(this, mData, position));
        new XPopup.Builder(getContext()).
                f(false).b(true).e(false).a(chapterCommentDetailDialog).z();
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean data) {
        if (data != null) {
            TextView mTvCommentContent = holder.getTextView(R.id.tv_comment_content);
            TextView tv_chapter_comment_username = holder.getTextView(R.id.tv_chapter_comment_username);
            TextView tv_chapter_comment_create_time = holder.getTextView(R.id.tv_reader_create_time);
            TextView tv_thumbup_num = (TextView) holder.getView(R.id.tv_reading_thumbup_num);
            TextView tv_chapter_comment_reply = (TextView) holder.getView(R.id.tv_reader_comment_reply);
            View topView = holder.getView(R.id.v_item_top);
            ConstraintLayout mContentLayout = (ConstraintLayout) holder.getView(R.id.cl_content_item);
            // Colors start at their day values, and both branches below assign all three again
            // before use.
            int tv_comment_content_color = getContext().getResources().getColor(R.color.chapter_comment_item_content);
            int tv_chapter_comment_username_color = getContext().getResources().getColor(R.color.comment_night_color);
            int tv_chapter_comment_time_color = getContext().getResources().getColor(R.color.chapter_reply_num);
            // The divider is visible only in night mode.
            holder.setVisibility(R.id.v_divider, isNight ? View.VISIBLE : View.GONE);
            if (isNight) {
                tv_chapter_comment_username_color = getContext().getResources().getColor(R.color.comment_night_color);
                tv_comment_content_color = getContext().getResources().getColor(R.color.chapter_comment_item_content_night);
                tv_chapter_comment_time_color = getContext().getResources().getColor(R.color.comment_night_color);
                topView.setBackgroundColor(Color.parseColor("#353535"));
                mContentLayout.setBackground(getContext().getResources().getDrawable(R.color.detail_reply_bg_night_shape));
            } else {
                tv_chapter_comment_username_color = getContext().getResources().getColor(R.color.colorAccent);
                tv_comment_content_color = getContext().getResources().getColor(R.color.chapter_comment_item_content);
                tv_chapter_comment_time_color = getContext().getResources().getColor(R.color.chapter_reply_num);
                topView.setBackgroundColor(Color.parseColor("#F3F3F3"));
                mContentLayout.setBackground(getContext().getResources().getDrawable(R.drawable.item_detail_reply_bg));
            }
            mTvCommentContent.setTextColor(tv_comment_content_color);
            tv_chapter_comment_username.setTextColor(tv_chapter_comment_username_color);
            tv_chapter_comment_create_time.setTextColor(tv_chapter_comment_time_color);
            tv_thumbup_num.setTextColor(tv_chapter_comment_time_color);
            tv_chapter_comment_reply.setTextColor(tv_chapter_comment_time_color);
            ImageView mCommentMoreTip = (ImageView) holder.getView(R.id.iv_comment_more_tip);
            mCommentMoreTip.setColorFilter(isNight ? Color.parseColor("#555555") : Color.parseColor("#979797"));
            final TextView viewMore = (TextView) holder.getView(R.id.tv_view_more);
            // The view-more label starts hidden on every bind; the layout listener added below
            // gets both the content view and this label once the text has been laid out.
            viewMore.setVisibility(View.GONE);
            viewMore.setOnClickListener(new ListItemExpandListener(this, data, position));
            mTvCommentContent.setText(data.getContent());
            final TextView finalMTvCommentContent = mTvCommentContent;
            // A new layout listener is attached on each bind, after the content text is set so the
            // layout reflects the new text.
            mTvCommentContent.getViewTreeObserver().addOnGlobalLayoutListener(new ListItemLayoutListener(this, finalMTvCommentContent, viewMore));
            holder.itemView.setVisibility(View.VISIBLE);

            String displayName = "";
            boolean isSelf = false;
            // The author is labelled 我 only when the user exists, the viewer id is non-empty and
            // it equals the user's id as a string; without a user the name stays empty.
            if (data.getUser() != null && !TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                displayName = "我";
                isSelf = true;
            } else if (data.getUser() != null) {
                displayName = data.getUser().getNickName();
            }
            tv_chapter_comment_username.setText(displayName);
            ImageView mIvIcon = (ImageView) holder.getView(R.id.iv_user_head);
            // Without a user the default avatar is set directly so a recycled row does not show
            // the previous picture.
            if (data.getUser() != null) {
                ImageLoader.with(mIvIcon).load(data.getUser().getLogo(), R.drawable.ic_default_avatar_icon);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_default_avatar_icon);
            }
            tv_chapter_comment_reply.setText(String.valueOf(data.getReplyCount()));
            tv_chapter_comment_create_time.setText(data.getTime());
            String thumbup_str = "" + data.getThumbUpCount();
            tv_thumbup_num.setText(thumbup_str);
            ImageView mIvThumbUp = (ImageView) holder.getView(R.id.iv_comment_thumbup);
            // A status of exactly 1 tints both the count text and the icon with the highlight
            // color; other values use the muted colors.
            if (data.getThumbUpStatus() == 1) {
                tv_thumbup_num.setTextColor(isNight ? Color.parseColor("#004A8D") : context.getResources().getColor(R.color.comment_red_color));
                mIvThumbUp.setImageResource(R.drawable.red_ic_chapter_comment_thumb_up_n);
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#004A8D") : context.getResources().getColor(R.color.comment_red_color));
            } else {
                tv_thumbup_num.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
                mIvThumbUp.setImageResource(R.drawable.ic_chapter_comment_thumb_up_p);
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#555555") : context.getResources().getColor(R.color.color_chapter_comment_thumb_up));
            }
            ImageView mIv_reader_best_comment_tip = (ImageView) holder.getView(R.id.iv_reader_best_comment_tip);
            ImageView mIv_reader_top_comment_tip = (ImageView) holder.getView(R.id.iv_reader_top_comment_tip);
            TextView mTvLevel = (TextView) holder.getView(R.id.tv_user_level);
            // Level label and VIP badge are reset before deciding, then a positive level shows the
            // label and levels 100 or 101 also show the VIP badge.
            mTvLevel.setVisibility(View.GONE);
            mIv_reader_top_comment_tip.setVisibility(data.getTopFlag() == 1 ? View.VISIBLE : View.GONE);
            mIv_reader_best_comment_tip.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.iv_reader_vip, View.GONE);
            boolean isVip = false;
            if (data.getUser() != null && data.getUserLevel() > 0) {
                mTvLevel.setVisibility(View.VISIBLE);
                if (data.getUserLevel() == 100 || data.getUserLevel() == 101) {
                    holder.setVisibility(R.id.iv_reader_vip, View.VISIBLE);
                    isVip = true;
                }
            } else {
                mTvLevel.setVisibility(View.GONE);
                holder.setVisibility(R.id.iv_reader_vip, View.GONE);
            }
            final boolean isVipFinal = isVip;
            final boolean isSelfFinal = isSelf;
            // The avatar handler gets the self and VIP flags as they were at bind time.
            mIvIcon.setOnClickListener(new ListItemAvatarClickListener(this, data, isSelfFinal, isVipFinal));
            holder.setOnClickListener(R.id.ll_thumb_up, new ListItemThumbUpListener(this, data, mIvThumbUp, tv_thumbup_num));
            // Row, more-actions and thumb-up handlers all receive the adapter position given to
            // convert, so they report the position from this binding.
            holder.setOnClickListener(R.id.ll_more_view, new ListItemMoreClickListener(this, data, position));
            holder.itemView.setOnClickListener(new ListItemClickListener(this, data, position));
        }
    }

    /**
     * Callbacks set through setCommentBack; each one passes the comment and its list position, and
     * the thumb and submit callbacks add a flag.
     */
    public interface CommentActionListener {
        void onItemClick(CommentBean data, int pos);

        void onThumbClick(CommentBean data, boolean thumbUp, int pos);

        void onLongClick(CommentBean data, int pos);

        void onReplyResult(CommentBean data, int pos);

        void onChapterCommentDismiss(CommentBean data, int pos);

        void onChapterCommentSubmit(CommentBean data, boolean reply, int pos);
    }
}
