/*
 * Item factory for the header of the billboard list, showing the first three books of a board.
 * Each bind records a view event for the board. When the board has at least three books, it then
 * fills the three cover, name and popularity slots from books 0, 1 and 2 through bindData. With
 * fewer books or a null list, the slots are left as they were, which on a reused holder means the
 * content bound before.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.base.adapter.ItemViewFactory;

import java.util.List;

public class ItemBillBoardAllHeader extends ItemViewFactory<BillBoardAllInfo, ItemBillBoardAllHeader.HeaderViewHolder> {

    public ItemBillBoardAllHeader(Context context) {
        super(context);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_billboard_all_header, parent, false));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, BillBoardAllInfo bean, int position) {
        ImageView topCover1 = holder.itemView.findViewById(R.id.iv_cover1);
        ImageView topCover2 = holder.itemView.findViewById(R.id.iv_cover2);
        ImageView topCover3 = holder.itemView.findViewById(R.id.iv_cover3);
        TextView topName1 = holder.itemView.findViewById(R.id.tv_book1);
        TextView topName2 = holder.itemView.findViewById(R.id.tv_book2);
        TextView topName3 = holder.itemView.findViewById(R.id.tv_book3);
        TextView topPop1 = holder.itemView.findViewById(R.id.tv_pop1);
        TextView topPop2 = holder.itemView.findViewById(R.id.tv_pop2);
        TextView topPop3 = holder.itemView.findViewById(R.id.tv_pop3);

        List<BillBoardBookInfo> books = bean.getBookList();
        //展示
        EventTracker.getInstance().trackEvent("RecommendedPositonView", bean.getBoardId(), "", new String[]{"风云榜-总榜单", "boutique_page_billboard"});
        if (books != null && books.size() >= 3) {
            bindData(books.get(0), bean.getBoardId(), topCover1, topName1, topPop1);
            bindData(books.get(1), bean.getBoardId(), topCover2, topName2, topPop2);
            bindData(books.get(2), bean.getBoardId(), topCover3, topName3, topPop3);
        }
    }


    private void bindData(BillBoardBookInfo book, String boardId, ImageView cover, TextView name, TextView pop) {
        Glide.with(mContext).load(book.getCover()).into(cover);
        name.setText(book.getNewBookName());
        // A popularity containing a dot gets the 万 unit: "1.2" shows as "1.2万人气值", while "850"
        // shows as "850人气值".
        pop.setText(book.getPopularity().contains(".") ? (book.getPopularity() + "万人气值") : (book.getPopularity() + "人气值"));
        // Only the cover is clickable; its listener receives this factory, the book and the board
        // id.
        cover.setOnClickListener(new BookCoverClickListener(this, book, boardId));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}
