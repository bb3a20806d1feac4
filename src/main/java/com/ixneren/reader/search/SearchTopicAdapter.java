/*
 * Shows a ranked list of topics in a RecyclerView. TopicViewHolder.bind writes each row: the rank
 * number in a color chosen by position, the topic name, and a right-side icon picked by topic
 * type. It then sets a click listener that holds the topic. setData swaps in a new list and
 * refreshes all rows.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TopicInfo;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

/**
 * @Description: 搜索榜单
 */
public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.TopicViewHolder> {

    private Context mContext;
    private LayoutInflater mForm;
    private List<TopicInfo> mDataList;

    public SearchTopicAdapter(Context context, List<TopicInfo> data) {
        mContext = context;
        mDataList = data;
        mForm = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<TopicInfo> data) {
        // Keeps the given list reference rather than copying it, so later changes to that list
        // show after a refresh.
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicInfo topicInfo = mDataList.get(position);
        holder.bind(topicInfo, position);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, since RecyclerView adds the item view itself.
        return new TopicViewHolder(mForm.inflate(R.layout.item_search_topic, parent, false), mContext);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        Context context;

        private TextView rankView;
        private TextView titleView;

        public TopicViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            rankView = itemView.findViewById(R.id.tv_topic_ranking);
            titleView = itemView.findViewById(R.id.tv_topic_title);
        }

        public void bind(TopicInfo topicInfo, int position) {
            setRankNumber(context, rankView, position);
            titleView.setText(topicInfo.getTopicName());
            // Type 1 gets the hot icon and type 2 the new icon. Any other type passes -1, which
            // clears an icon a reused row may still show.
            switch (topicInfo.getType()) {
                case 1:
                    setTypeIcon(titleView, R.drawable.ic_search_hot);
                    break;
                case 2:
                    setTypeIcon(titleView, R.drawable.ic_search_new);
                    break;
                default:
                    setTypeIcon(titleView, -1);
                    break;
            }
            itemView.setOnClickListener(new TopicClickListener(this, topicInfo));
        }

        /**
         * 设置排名序号，前三名各用不同颜色
         */
        private void setRankNumber(Context context, TextView rankView, int position) {
            rankView.setText(String.valueOf(position + 1));
            int color;
            // Position 0 shows rank 1. From position 3 on, every row uses color_b5b5b5.
            switch (position) {
                case 0:
                    color = context.getResources().getColor(R.color.color_ff4262);
                    break;
                case 1:
                    color = context.getResources().getColor(R.color.color_f67020);
                    break;
                case 2:
                    color = context.getResources().getColor(R.color.color_f8b123);
                    break;
                default:
                    color = context.getResources().getColor(R.color.color_b5b5b5);
                    break;
            }
            rankView.setTextColor(color);
        }

        /**
         * 设置图标
         */
        private void setTypeIcon(TextView titleView, final @DrawableRes int drawableId) {
            // -1 means no icon and removes every compound drawable.
            if (drawableId == -1) {
                titleView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(drawableId);
                // Bounds are set from the minimum size because setCompoundDrawables uses the
                // bounds as given.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, drawable, null);
                // The icon padding is set only when an icon is shown.
                titleView.setCompoundDrawablePadding(NetworkUtils.dpToPx(6));
            }
        }
    }
}
