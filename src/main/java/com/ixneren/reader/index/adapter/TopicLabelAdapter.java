/*
 * Shows topic labels with at most one checked at a time, tracked by position, where -1 means none.
 * checkTopicLabel refreshes only the old and new rows. convert then draws the checked row with the
 * pressed background, the shuku_logo_7 icon and F81E31 text, and every other row with the plain
 * look.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.TopicLabelInfo;

public class TopicLabelAdapter extends CommonAdapter<TopicLabelInfo> {
    private int mCheckedPosition = -1;

    public TopicLabelAdapter(Context context) {
        super(context);
    }

    public void checkTopicLabel(int position) {
        // The old row is redrawn only if one was checked, so the first call refreshes just the new
        // row.
        if (mCheckedPosition >= 0) {
            notifyItemChanged(mCheckedPosition);
        }

        mCheckedPosition = position;
        notifyItemChanged(mCheckedPosition);
    }

    @Override
    protected RecyclerView.LayoutParams getLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getResId() {
        return R.layout.list_item_topic_label;
    }

    @Override
    public void convert(CommonViewHolder holder, TopicLabelInfo data, int position) {
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.cl_item);
        ImageView logoImg = (ImageView) holder.getView(R.id.iv_logo);
        TextView nameText = (TextView) holder.getView(R.id.tv_name);

        nameText.setText(data.getName());

        // The label named "全部" has no logo, whether checked or not.
        if ("全部".equals(data.getName())) {
            logoImg.setVisibility(View.GONE);
        } else {
            logoImg.setVisibility(View.VISIBLE);
        }

        // Because the check is by position, changing the data without calling checkTopicLabel
        // keeps the highlight on the same index.
        if (position == mCheckedPosition) {
            layout.setBackgroundResource(R.drawable.bg_topic_label_pre);
            logoImg.setImageResource(R.mipmap.shuku_logo_7);
            nameText.setTextColor(mContext.getResources().getColor(R.color.F81E31));
        } else {
            layout.setBackgroundResource(R.drawable.bg_topic_label);
            logoImg.setImageResource(R.mipmap.shuku_logo_6);
            nameText.setTextColor(mContext.getResources().getColor(R.color.FF666666));
        }
    }
}
