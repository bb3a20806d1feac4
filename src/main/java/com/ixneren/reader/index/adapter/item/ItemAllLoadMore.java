/*
 * Item factory for the footer row of the billboard list, which reflects the loading state held in
 * the bean. Binding looks up the status text, end tips and progress bar, and hides both texts. It
 * then shows only the parts that belong to the current state: hidden, failed, no more, or loading.
 * The constants are the values the bean's load-more state is compared against.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.cysanor.base.adapter.ItemViewFactory;

public class ItemAllLoadMore extends ItemViewFactory<BillBoardAllInfo, ItemAllLoadMore.LoadMoreViewHolder> {

    public static final int STATE_HIDE = 0;//0 隐藏
    public static final int STATE_LOADING = 1;//1 正在加载
    public static final int STATE_FIAL = 2;//2 加载失败
    public static final int STATE_NO_MORE = 3;//3 加载完毕，没有更多

    public ItemAllLoadMore(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, BillBoardAllInfo item, int position) {
        TextView tvLoading = holder.itemView.findViewById(R.id.tv_load_status);
        TextView tvNoMore = holder.itemView.findViewById(R.id.tv_endTips);
        ProgressBar pbLoading = holder.itemView.findViewById(R.id.pb_load);
        // Both texts are reset first because holders are reused; without this, a row that once
        // showed the end tips could also show the loading text.
        tvLoading.setVisibility(View.GONE);
        tvNoMore.setVisibility(View.GONE);
        ViewEffectUtils.applyTextStyle(tvNoMore);
        // STATE_HIDE hides the whole row, so the progress bar is left as it was.
        if (item.getLoadMoreState() == STATE_HIDE) {
            holder.itemView.setVisibility(View.GONE);
        } else if (item.getLoadMoreState() == STATE_FIAL) {//加载失败和加载更多中同时在一个布局中显示
            // Failure and no-more rows use a transparent background and no progress bar.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(R.string.read_load_fail);
            pbLoading.setVisibility(View.GONE);
        } else if (item.getLoadMoreState() == STATE_NO_MORE) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            tvNoMore.setVisibility(View.VISIBLE);
            tvNoMore.setText(R.string.tips_end);
            pbLoading.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg));
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(R.string.read_load_ing);
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.read_item_footview, parent, false));
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


}
