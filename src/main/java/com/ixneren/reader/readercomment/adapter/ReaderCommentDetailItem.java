/*
 * Binds one reply row in a comment's detail list: content, author name or 我, avatar, time,
 * thumb-up state and count, level, VIP, top and best markers, and a quote line naming the comment
 * it answers. Each bound comment's nickname and text are cached by comment id, and a later row
 * whose reply target is in that cache gets an @-prefixed quote with the name highlighted. The
 * book, chapter, paragraph and user setters configure the item before binding; the avatar,
 * thumb-up and row handlers receive this item together with the comment. Night mode is read once
 * in the constructor.
 */
package com.ixneren.reader.readercomment.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentReferenceBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.util.SettingsManager;
import com.common.util.image.ImageLoader;

public class ReaderCommentDetailItem extends CommonItem<CommentBean> {
    String bookID;
    String bookName;
    String bookAuthor;
    int paraIndex;
    String chapterID;
    ReplyListener commentBack;
    int commentType;
    /**
     * Viewer id set through setmUserId; until it is set, no author is labelled as the viewer.
     */
    private String mUserId;
    private boolean isEmpty;
    /**
     * Nickname and content of every comment bound by this item, keyed by comment id; nothing here
     * removes entries, so it grows with each distinct comment shown.
     */
    private LongSparseArray<CommentReferenceBean> longSparseArray = new LongSparseArray<>();
    /**
     * Read once at construction, so a theme change applies only to items built afterwards.
     */
    boolean isNight;
    String paraCommentID;

    public ReaderCommentDetailItem() {
        super(R.layout.item_chapter_reader_comment_reply);
        isNight = SettingsManager.getInstance().isNightMode();
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookID(String mBookID) {
        this.bookID = mBookID;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setCommentBack(ReplyListener commentBack) {
        this.commentBack = commentBack;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setEmptyData(boolean emptyData) {
        isEmpty = emptyData;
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

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean data) {
        if (data != null) {
            String userName = "";
            String replyContent = "";
            // A comment without a user caches and shows an empty name.
            if (data.getUser() != null) {
                userName = data.getUser().getNickName();
            }
            replyContent = data.getContent();
            // The cache entry is written before the quote lookup, so the current comment is
            // already present when its reply target is looked up.
            CommentReferenceBean commentReferenceBean = new CommentReferenceBean();
            commentReferenceBean.setNickName(userName);
            commentReferenceBean.setContent(replyContent);
            longSparseArray.put(data.getCommentId(), commentReferenceBean);
            holder.itemView.setVisibility(View.VISIBLE);
            ConstraintLayout mClReplyComment = (ConstraintLayout) holder.getView(R.id.cl_comment_detail_reply_comment);
            mClReplyComment.setBackground(isNight ? getContext().getResources().getDrawable(R.color.detail_reply_bg_night_shape) : getContext().getResources().getDrawable(R.drawable.item_detail_reply_bg));
            holder.getView(R.id.v_item_top).setBackgroundColor(isNight ? Color.parseColor("#353535") : Color.parseColor("#F3F3F3"));
            holder.getView(R.id.v_item_bottom).setBackgroundColor(isNight ? Color.parseColor("#353535") : Color.parseColor("#ebebeb"));
            TextView mTvCommentContent = (TextView) holder.getTextView(R.id.tv_reply_comment_content);
            mTvCommentContent.setText(data.getContent());
            mTvCommentContent.setTextColor(isNight ? Color.parseColor("#666666") : Color.parseColor("#222222"));
            boolean isSelf = false;
            String displayName = "";
            // Self detection needs a non-empty viewer id, a user, and an exact match with the
            // user's id as a string.
            if (!TextUtils.isEmpty(mUserId) && data.getUser() != null && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                displayName = "我";
                isSelf = true;
            } else {
                displayName = userName;
            }
            TextView mTvUserName = (TextView) holder.getTextView(R.id.tv_reader_name);
            mTvUserName.setText(displayName);
            mTvUserName.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            //回复评论
            TextView reply_comment_reference = (TextView) holder.getView(R.id.tv_reference_comment_content);
            // The quote line appears only when the comment it replies to was bound earlier by this
            // same item; otherwise the line is hidden.
            CommentReferenceBean referenceBean = longSparseArray.get(data.getReplyToId());
            if (referenceBean != null) {
                String content = referenceBean.getContent();
                String nickName = referenceBean.getNickName();
                int colorStart = 0;
                // For a nickname of Ann and text hi, the builder holds @Ann  hi and colorStart is
                // 3 + 1 = 4, so the span covers indices 0 to 4, exactly @Ann, leaving the two
                // spaces and the text unhighlighted.
                SpannableStringBuilder _builder = new SpannableStringBuilder();
                _builder.append("@");
                // With an empty nickname colorStart stays 0, the span is zero-length and nothing
                // is highlighted; the text is just @ followed by the content.
                if (!TextUtils.isEmpty(nickName)) {
                    _builder.append(nickName + "  ");
                    colorStart = colorStart + nickName.length() + 1;
                }
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(isNight ? Color.parseColor("#004A8D") : ContextCompat.getColor(context, R.color.colorPrimary));
                _builder.append(content);
                int colorEnd = colorStart;
                _builder.setSpan(highlightSpan, 0, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                reply_comment_reference.setMovementMethod(LinkMovementMethod.getInstance());
                reply_comment_reference.setHighlightColor(isNight ? Color.parseColor("#004A8D") : ContextCompat.getColor(context, R.color.colorPrimary));
                reply_comment_reference.setTextColor(isNight ? Color.parseColor("#555555") : ContextCompat.getColor(context, R.color.chapter_reply_num));
                reply_comment_reference.setText(_builder);
                reply_comment_reference.setVisibility(View.VISIBLE);
            } else {
                reply_comment_reference.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the reply label's space in the layout while hiding it, unlike GONE.
            holder.setVisibility(R.id.tv_reader_comment_reply, View.INVISIBLE);
            holder.setText(R.id.tv_reader_comment_reply, "回复");
            ImageView deltail_avatar = (ImageView) holder.getView(R.id.iv_reader_icon);
            // Without a user the default avatar is set directly, so a recycled view does not keep
            // the previous row's picture.
            if (data.getUser() != null) {
                ImageLoader.with(deltail_avatar).load(data.getUser().getLogo(), R.drawable.ic_default_avatar_icon);
            } else {
                deltail_avatar.setImageResource(R.drawable.ic_default_avatar_icon);
            }
            TextView tv_reader_create_time = (TextView) holder.getTextView(R.id.tv_reader_create_time);
            tv_reader_create_time.setText(data.getTime());
            tv_reader_create_time.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#999999"));
            final TextView mTv_reply_comment_thumbup_num = (TextView) holder.getView(R.id.tv_reading_thumbup_num);
            mTv_reply_comment_thumbup_num.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            String reply_comment_thumbup_str = "" + data.getThumbUpCount();
            mTv_reply_comment_thumbup_num.setText(reply_comment_thumbup_str);
            final ImageView mIvThumbUp = (ImageView) holder.getView(R.id.iv_comment_thumbup);
            // A status of exactly 1 selects the highlighted drawable and tint; every other value
            // uses the muted pair.
            if (data.getThumbUpStatus() == 1) {
                mIvThumbUp.setImageResource(R.drawable.red_ic_chapter_comment_thumb_up_n);
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#004A8D") : context.getResources().getColor(R.color.comment_red_color));
            } else {
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#555555") : context.getResources().getColor(R.color.color_chapter_comment_thumb_up));
                mIvThumbUp.setImageResource(R.drawable.ic_chapter_comment_thumb_up_p);
            }
            ImageView mIv_reader_best_comment_tip = (ImageView) holder.getView(R.id.iv_reader_best_comment_tip);
            ImageView mIv_reader_top_comment_tip = (ImageView) holder.getView(R.id.iv_reader_top_comment_tip);
            TextView mTvLevel = (TextView) holder.getView(R.id.tv_user_level);
            mIv_reader_top_comment_tip.setVisibility(data.getTopFlag() == 1 ? View.VISIBLE : View.GONE);
            mIv_reader_best_comment_tip.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
            // The VIP badge and level label are hidden first so a reused row starts clear; a
            // positive level then shows the label, and levels 100 or 101 also show the VIP badge.
            holder.setVisibility(R.id.iv_reader_vip, View.GONE);
            mTvLevel.setVisibility(View.GONE);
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
            // The avatar handler gets the self and VIP flags fixed at bind time.
            deltail_avatar.setOnClickListener(new DetailItemAvatarClickListener(this, data, isSelfFinal, isVipFinal));
            holder.setOnClickListener(R.id.ll_thumb_up, new DetailItemThumbUpListener(this, data, mIvThumbUp, mTv_reply_comment_thumbup_num));
            // Tapping anywhere on the row goes to the reply handler for this comment.
            holder.itemView.setOnClickListener(new DetailItemReplyListener(this, data));
            // The more-actions area is hidden but keeps its space.
            holder.setVisibility(R.id.ll_more_view, View.INVISIBLE);
            holder.setVisibility(R.id.v_divider, isNight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callback for starting a reply to the given comment.
     */
    public interface ReplyListener {
        void onReply(CommentBean data);
    }

    /**
     * Callback for opening a profile, carrying the comment and whether its author was flagged as
     * VIP.
     */
    public interface ProfileClickListener {
        void onProfileClick(CommentBean data, boolean isVip);
    }
}
