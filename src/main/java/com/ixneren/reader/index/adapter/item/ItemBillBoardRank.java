/*
 * Binds a ranking card: a background image, the first book's name, author, category and grade in
 * fixed header views, and one inflated row for each book after the first. onBindViewHolder sends
 * an exposure event on every bind and empties the row container before adding rows again. Each row
 * is built by policyItem, which uses setRankColor to colour the rank number by list index. The
 * header cover, each row and the "more" button each get their own click listener object.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.index.entity.BillBoardInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.base.adapter.ItemViewFactory;
import com.widget.RoundImageView;

import java.util.List;

public class ItemBillBoardRank extends ItemViewFactory<BillBoardInfo, ItemBillBoardRank.BillBoardRankViewHolder> {

    public ItemBillBoardRank(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(BillBoardRankViewHolder holder, BillBoardInfo model, int position) {
        TextView tvRankTitle = holder.itemView.findViewById(R.id.item_rank_rank);
        RoundImageView ivCover = holder.itemView.findViewById(R.id.iv_rank_first);
        TextView tvFirstName = holder.itemView.findViewById(R.id.item_rank_name);
        TextView tvFirstCate = holder.itemView.findViewById(R.id.item_rank_cate);
        TextView tvFirstScore = holder.itemView.findViewById(R.id.item_rank_score);
        LinearLayout llRank = holder.itemView.findViewById(R.id.ll_rank);
        Button btnMore = holder.itemView.findViewById(R.id.btn_rank_all);
        final BillBoardDataInfo dataInfo = model.getBoardInfo();
        List<BillBoardBookInfo> list = dataInfo.getList();

        //推荐位曝光埋点
        EventTracker.getInstance().trackEvent("RecommendedPositonView"
                , "" + dataInfo.getId()
                , dataInfo.getName()
                , new String[]{"风云榜", "boutique_page_billboard"});

        // The header image loads the board's background URL, not a book cover. It goes directly
        // into the view, so no BookCoverUtil processing takes place here.
        Glide.with(mContext).load(dataInfo.getBgImgUrl()).into(ivCover);
        btnMore.setText(dataInfo.getActionName());
        ViewEffectUtils.applyTextStyle(tvRankTitle);
        // The rows are rebuilt from nothing on each bind. Without this call, a recycled card would
        // keep the previous board's rows and add new ones after them.
        llRank.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                //加载第一个item数据
                BillBoardBookInfo bookInfo = list.get(i);
                tvFirstName.setText(bookInfo.getNewBookName());
                tvFirstCate.setText(bookInfo.getAuthorName() + "·" + bookInfo.getCategoryName());
                // A grade that is not empty is parsed with Float.valueOf, so a non-numeric grade
                // throws NumberFormatException. An empty grade clears the score view's earlier
                // text.
                if (!TextUtils.isEmpty(bookInfo.getGrade())) {
                    ViewEffectUtils.showGrade(Float.valueOf(bookInfo.getGrade()), tvFirstScore);
                    tvFirstScore.setTextColor(mContext.getResources().getColor(2131100300));
                } else {
                    tvFirstScore.setText("");
                }

                //第一个图标的点击事件
                ivCover.setOnClickListener(new RankFirstClickListener(this, bookInfo, dataInfo));
            } else {
                // With a null parent, the attributes on the row layout's root are ignored, and
                // addView gives the row the container's default layout params. A list of five
                // books yields the header plus four rows numbered 2 to 5.
                View itemView = LayoutInflater.from(mContext).inflate(2131493158, null);
                policyItem(itemView, list.get(i), i, dataInfo);
                llRank.addView(itemView);
            }
        }

        btnMore.setOnClickListener(new RankMoreClickListener(this, btnMore, dataInfo));
    }

    /**
     * index is the list index, not the rank: the book at index 1 shows "2".
     */
    private void policyItem(View view, final BillBoardBookInfo bookInfo, int index, final BillBoardDataInfo dataInfo) {
        TextView tvRank = view.findViewById(R.id.item_rank_rank);
        final ImageView ivCover = view.findViewById(R.id.item_rank_cover);
        TextView tvName = view.findViewById(R.id.item_rank_name);
        TextView tvDesc = view.findViewById(R.id.item_rank_desc);
        TextView tvCate = view.findViewById(R.id.item_rank_cate);
        TextView tvScore = view.findViewById(R.id.item_rank_score);
        tvRank.setText(String.valueOf(index + 1));
        setRankColor(tvRank, index);
        ViewEffectUtils.applyTextStyle(tvRank);
        RequestOptions coverOptions = new RequestOptions().error(2131231087).placeholder(2131231087);
        // Unlike the classify card, no target is kept here. Rows are thrown away and inflated
        // again on every bind, so a late result lands only on a row that is no longer shown.
        Glide.with(mContext).load(bookInfo.getCover()).apply(coverOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = BookCoverUtil.toBitmap(resource);
                ivCover.setImageBitmap(BookCoverUtil.buildCover(bookInfo.getCover(), bitmap));
            }
        });
        tvName.setText(bookInfo.getNewBookName());
        tvDesc.setText(bookInfo.getIntro());
        tvCate.setText(bookInfo.getAuthorName() + "·" + bookInfo.getCategoryName());
        // This branch sets no colour and has no else branch. Because each row is newly inflated,
        // an empty grade leaves the score as the layout defines it.
        if (!TextUtils.isEmpty(bookInfo.getGrade())) {
            ViewEffectUtils.showGrade(Float.valueOf(bookInfo.getGrade()), tvScore);
        }

        view.setOnClickListener(new RankItemClickListener(this, bookInfo, dataInfo));
    }

    /**
     * The index is the list index, so cases 1, 2 and 3 colour ranks 2, 3 and 4. Index 0 never gets
     * here, because the first book goes to the header views.
     */
    private void setRankColor(TextView tvRank, int index) {
        switch (index) {
            case 1:
                tvRank.setTextColor(mContext.getResources().getColor(2131099837));
                break;
            case 2:
                tvRank.setTextColor(mContext.getResources().getColor(2131099841));
                break;
            case 3:
                tvRank.setTextColor(mContext.getResources().getColor(2131099846));
                break;
            default:
                tvRank.setTextColor(mContext.getResources().getColor(2131099790));
                break;
        }
    }

    @Override
    public BillBoardRankViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each ranking card is one inflated layout. Its header views are looked up again on every
        // bind, not stored in the holder.
        return new BillBoardRankViewHolder(LayoutInflater.from(mContext).inflate(2131493159, parent, false));
    }

    class BillBoardRankViewHolder extends RecyclerView.ViewHolder {
        public BillBoardRankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
