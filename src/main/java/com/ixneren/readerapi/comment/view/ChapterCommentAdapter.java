/*
 * Renders each CommentBean of a chapter's comment list into a recycled row of comment_item_layout
 * and attaches a ThumbupClickListener to each row. The constructor captures the current user id as
 * text once. getView compares that id with the comment author's id to choose the name shown, and
 * the click listener may later overwrite it with the logged-in account id. Row widgets are cached
 * in a CommentViewHolder stored as the view tag. A recycled row keeps whatever the previous bind
 * set, which is why visibility and colors are set on both branches.
 */
package com.ixneren.readerapi.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.image.ImageLoader;

public class ChapterCommentAdapter extends BaseListAdapter<CommentBean> {

	private boolean isNight;
	Context mContext;
	/**
	 * Current user id as text, compared with comment author ids in getView; ThumbupClickListener
	 * replaces it when it finds an account with a positive id.
	 */
	String mUserId;

	/**
	 * Set by CommentPopupWindow through setChapterCommentListener.
	 */
	CommentManager.Listener mChapterCommentListener;

	private String mBookId;
	private String mChapterId;

	public ChapterCommentAdapter(Context context, String bookId, String chapterId) {
		super(context);
		this.mContext = context;
		isNight = ThemeManager.getInstance().isNightMode();
		mUserId = String.valueOf(GlobalApp.getInstance().getUserId());
		mBookId = bookId;
		mChapterId = chapterId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentBean comment = getItem(position);

		CommentViewHolder holder;
		// Views are inflated and looked up only for a new row; after that the holder travels with
		// the view through its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comment_item_layout, null);
			holder = new CommentViewHolder();
			holder.badgeView = (ImageView) convertView.findViewById(R.id.vipImg);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_portrait_view);
			holder.nickname = (TextView) convertView.findViewById(R.id.user_nickname_view);
			holder.dateView = (TextView) convertView.findViewById(R.id.comment_date_view);
			holder.levelView = (TextView) convertView.findViewById(R.id.user_level_view);
			holder.contentView = (ExpandableTextView) convertView.findViewById(R.id.comment_content_view);
			holder.thumbUpArea = (LinearLayout) convertView.findViewById(R.id.thumb_up_area);
			holder.thumbIcon = (ImageView) convertView.findViewById(R.id.thumb_icon);
			holder.thumbCount = (TextView) convertView.findViewById(R.id.thumb_count);
			holder.replyCount = (TextView) convertView.findViewById(R.id.replay_count);
			holder.divider = (View) convertView.findViewById(R.id.divider);
			holder.tagView = (TextView) convertView.findViewById(R.id.qualityTagView);
			// The reply count is hidden once, when the row is created, and this adapter never
			// shows it again, so recycled rows keep it hidden.
			holder.replyCount.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		String showName = "";

		// The author is shown with the fixed self label when their id, as text, equals mUserId;
		// for example, mUserId "42" and author id 42 match. A null user or an empty mUserId falls
		// through to the nickname, with a fixed placeholder used when the user or the nickname is
		// null.
		if (comment.getUser() != null && !TextUtils.isEmpty(mUserId) && (mUserId).equals(String.valueOf(comment.getUser().getId()))) {
			showName = "我";
		} else {
			showName = comment.getUser() == null || comment.getUser().getNickName() == null ? "昵称" : comment.getUser().getNickName();
		}
		if (holder.tagView != null) {
			// The quality tag is hidden on every bind; the null check allows layouts that lack it.
			holder.tagView.setVisibility(View.INVISIBLE);
		}
		if (comment.getUser() != null && !TextUtils.isEmpty(comment.getUser().getLogo())) {
			ImageLoader.with(holder.avatar).load(comment.getUser().getLogo(), R.drawable.default_portrait);
		} else {
			holder.avatar.setImageResource(R.drawable.default_portrait);
		}

		AccountData user = comment.getUser();
		// Level and badge show only for a non-null author whose level is above 0, and within that
		// only levels 100 and 101 show the badge. Both are hidden otherwise so a recycled row does
		// not keep them.
		if (user != null && comment.getUserLevel() > 0) {
			holder.levelView.setVisibility(View.VISIBLE);
			if (comment.getUserLevel() == 100 || comment.getUserLevel() == 101) {
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				holder.badgeView.setVisibility(View.GONE);
			}
		} else {
			holder.levelView.setVisibility(View.GONE);
			holder.badgeView.setVisibility(View.GONE);
		}

		holder.nickname.setText(showName == null ? "" : showName);

		// Text and divider colors are chosen on each bind from the current theme, so a theme
		// change takes effect on the next getView.
		if (!ThemeManager.getInstance().isNightMode()) {
			holder.nickname.setTextColor(mContext.getResources().getColor(R.color.font_month_night_normal));
			holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.preference_divider_line_month_night));
			holder.contentView.setTextColor(mContext.getResources().getColor(R.color.font_month_night_normal));
		} else {
			holder.nickname.setTextColor(mContext.getResources().getColor(R.color.font_normal));
			holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.preference_divider_line));
			holder.contentView.setTextColor(mContext.getResources().getColor(R.color.font_normal));
		}

		holder.dateView.setText(comment.getTime());

		holder.contentView.setContent(comment.getContent() != null ? comment.getContent() : "");

		// Counts of zero or below are displayed as 0.
		if (comment.getThumbUpCount() > 0) {
			holder.thumbCount.setText(String.valueOf(comment.getThumbUpCount()));
		} else {
			holder.thumbCount.setText(String.valueOf(0));
		}

		// A new listener is created on each bind, tying the click to this row's comment and holder
		// and replacing the one left from the row's previous comment.
		holder.thumbUpArea.setOnClickListener(new ThumbupClickListener(this,comment,holder));
		// Icon and count color follow the thumb-up status; a status that matches neither constant
		// leaves the row as it was last set.
		if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
			holder.thumbIcon.setImageResource(R.drawable.ic_thumb_up);
			holder.thumbCount.setTextColor(mContext.getResources().getColor(R.color.thumb_highlight_color));
		} else if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
			holder.thumbIcon.setImageResource(R.drawable.ic_thumb_up_normal);
			holder.thumbCount.setTextColor(mContext.getResources().getColor(R.color.date_color));
		}
		return convertView;
	}

	public void setChapterCommentListener(CommentManager.Listener listener) {
		mChapterCommentListener = listener;
	}

	/**
	 * Holds the looked-up widgets of one row; ThumbupClickListener updates thumbIcon and
	 * thumbCount through it directly.
	 */
	class CommentViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView dateView;
		TextView levelView;
		ExpandableTextView contentView;
		LinearLayout thumbUpArea;
		ImageView thumbIcon;
		TextView thumbCount;
		TextView replyCount;
		View divider;
		TextView tagView;
		ImageView badgeView;
	}
}
