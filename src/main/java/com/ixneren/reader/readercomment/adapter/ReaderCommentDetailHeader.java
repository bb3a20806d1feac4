/*
 * Binds the header row of a comment's reply screen: the parent comment's text, time, thumb-up
 * count and state, reply count, author name and avatar, level and VIP badges, top and best
 * markers, and an optional quoted paragraph. The current user id and night mode are read once in
 * the constructor, so a header built before a login or theme change keeps the old values. The
 * paragraph text must be given through setParaCommentContent before binding for its block to
 * appear. Avatar and thumb-up clicks go to separate listener objects that receive this header and
 * the bound comment.
 */
package com.ixneren.reader.readercomment.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.image.ImageLoader;

public class ReaderCommentDetailHeader extends FixItemT<CommentBean> {

    /**
     * Viewer's id as a string, compared with the author id to decide whether the author is shown
     * as the viewer.
     */
    private String mUserId;
    private String paraCommentComment;
    /**
     * Thumb-up callback supplied by the owner of this header; it stays reachable through the
     * header instance that the thumb-up handler receives.
     */
    ThumbBackListener heaerThumbBack;
    boolean isNight;

    public ReaderCommentDetailHeader() {
        super(R.layout.item_chapter_comment_reply_header);
        mUserId = GlobalApp.getInstance().getUserId() + "";
        isNight = SettingsManager.getInstance().isNightMode();
    }

    public void setHeaerThumbBack(ThumbBackListener heaerThumbBack) {
        this.heaerThumbBack = heaerThumbBack;
    }

    public void setParaCommentContent(String paraCommentComment) {
        this.paraCommentComment = paraCommentComment;
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean data) {
        // A null comment leaves every view as it was from the last binding.
        if (data != null) {
            View mRlComment = holder.getView(R.id.rl_comment_reply_content);
            mRlComment.setBackgroundColor(isNight ? Color.parseColor("#222222") : Color.parseColor("#F5F5F5"));
            final TextView mTvUserName = holder.getTextView(R.id.tv_reader_name);
            mTvUserName.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            TextView mTvCommentContent = holder.getTextView(R.id.tv_reply_comment_content);
            mTvCommentContent.setText(data.getContent());
            mTvCommentContent.setTextColor(isNight ? Color.parseColor("#666666") : Color.parseColor("#222222"));
            TextView mTvCreateTime = holder.getTextView(R.id.tv_comment_create_time);
            mTvCreateTime.setText(data.getTime());
            mTvCreateTime.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            final TextView mTv_reply_comment_thumbup_num = (TextView) holder.getView(R.id.tv_comment_thumbup_num);
            mTv_reply_comment_thumbup_num.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            mTv_reply_comment_thumbup_num.setText(String.valueOf(data.getThumbUpCount()));
            TextView mTvReplyCount = holder.getTextView(R.id.tv_reply_comment_count);
            // The count is wrapped in brackets with a 条 suffix, so a reply count of 3 becomes
            // (3条).
            mTvReplyCount.setText("(" + String.valueOf(data.getReplyCount()) + "条)");
            mTvReplyCount.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
            final ImageView mIvThumbUp = (ImageView) holder.getView(R.id.iv_comment_thumbup);
            // A thumbed-up comment gets one drawable plus the highlight tint; any other status
            // gets the other drawable plus the muted tint.
            if (data.getThumbUpStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value) {
                mIvThumbUp.setImageResource(R.drawable.red_ic_chapter_comment_thumb_up_n);
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#004A8D") : context.getResources().getColor(R.color.comment_red_color));
            } else {
                mIvThumbUp.setColorFilter(isNight ? Color.parseColor("#555555") : context.getResources().getColor(R.color.color_chapter_comment_thumb_up));
                mIvThumbUp.setImageResource(R.drawable.ic_chapter_comment_thumb_up_p);
            }
            AccountData accountData = data.getUser();
            boolean isSelf = false;
            boolean isVip = false;
            // Name, avatar, level badges and the avatar click are bound only when the comment
            // carries a user.
            if (accountData != null) {
                String displayName = "";
                // The author is labelled 我 when the stored id equals the user's id as a string; an
                // empty stored id never matches, so the nickname is used instead.
                if (!TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                    displayName = "我";
                    isSelf = true;
                } else {
                    displayName = data.getUser().getNickName();
                }
                mTvUserName.setText(displayName);
                ImageView mIvIcon = (ImageView) holder.getView(R.id.iv_reader_icon);
                ImageLoader.with(mIvIcon).load(data.getUser().getLogo(), R.drawable.ic_default_avatar_icon);
                TextView mTvLevel = (TextView) holder.getView(R.id.tv_user_level);
                // A positive level shows the level label; levels 100 and 101 also show the VIP
                // badge and set the VIP flag passed to the avatar handler.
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
                // The avatar handler gets the self and VIP flags as they were at bind time.
                final boolean isSelfFinal = isSelf;
                final boolean isVipFinal = isVip;
                mIvIcon.setOnClickListener(new HeaderAvatarClickListener(this, data, isSelfFinal, isVipFinal));
            }

            final ImageView mIv_reader_best_comment_tip = (ImageView) holder.getView(R.id.iv_best_comment_tip);
            final ImageView mIv_reader_top_comment_tip = (ImageView) holder.getView(R.id.iv_top_comment_tip);
            mIv_reader_top_comment_tip.setVisibility(data.getTopFlag() == 1 ? View.VISIBLE : View.GONE);
            mIv_reader_best_comment_tip.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
            // The thumb-up handler gets the icon and count views so it can act on this row's views
            // directly.
            holder.setOnClickListener(R.id.ll_thumb_up, new HeaderThumbUpListener(this, data, mIvThumbUp, mTv_reply_comment_thumbup_num));
            TextView mTvParaCommentContent = holder.getTextView(R.id.tv_paragraph_comment_content);
            RelativeLayout rl_paragraph_comment_content = (RelativeLayout) holder.getView(R.id.rl_paragraph_comment_content);
            // The quoted-paragraph block and its text view are shown together only for non-empty
            // text, and hidden together otherwise.
            if (!TextUtils.isEmpty(paraCommentComment)) {
                mTvParaCommentContent.setVisibility(View.VISIBLE);
                rl_paragraph_comment_content.setVisibility(View.VISIBLE);
                mTvParaCommentContent.setText(paraCommentComment);
                mTvParaCommentContent.setTextColor(isNight ? Color.parseColor("#555555") : Color.parseColor("#999999"));
                rl_paragraph_comment_content.setBackground(getContext().getResources().getDrawable(isNight ? R.drawable.bg_comment_para_night : R.drawable.bg_comment_para_normal));
            } else {
                rl_paragraph_comment_content.setVisibility(View.GONE);
                mTvParaCommentContent.setVisibility(View.GONE);
            }
            // The divider exists only in night mode.
            holder.setVisibility(R.id.v_divider, isNight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callback shape for thumb-up results: the comment plus a thumbUp flag.
     */
    public interface ThumbBackListener {
        void onThumbBack(CommentBean data, boolean thumbUp);
    }
}
