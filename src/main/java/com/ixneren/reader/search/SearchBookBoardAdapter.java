/*
 * Adapter for a ranked book list. Each row shows the cover, the name, an info line, a 1-based rank
 * number coloured by position and a badge for the first three entries. Row positions double as
 * ranks, so the list must already be in rank order. setData swaps the list and redraws every row.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookBoardInfo;
import com.common.util.image.ImageLoader;

import java.util.List;

public class  SearchBookBoardAdapter extends RecyclerView.Adapter<SearchBookBoardAdapter.BookViewHolder> {

    private List<BookBoardInfo> mDataList;
    private Context mContext;
    private LayoutInflater mForm;

    public SearchBookBoardAdapter(Context context, List<BookBoardInfo> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mForm = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Keeps the given list by reference and rebinds all rows; null empties the list.
     */
    public void setData(List<BookBoardInfo> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        // The adapter position is passed on as the rank, so position 0 shows as 1.
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(mForm.inflate(R.layout.item_search_bookboard_book, parent, false), mContext);
    }

    class BookViewHolder extends RecyclerView.ViewHolder {

        private TextView rankView;
        private ImageView coverView;
        private TextView nameView;
        private TextView infoView;
        private ImageView badgeView;
        Context context;

        public BookViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            rankView = itemView.findViewById(R.id.item_ranking_number);
            coverView = itemView.findViewById(R.id.item_ranking_img);
            nameView = itemView.findViewById(R.id.item_ranking_book_name);
            infoView = itemView.findViewById(R.id.item_ranking_info);
            badgeView = itemView.findViewById(R.id.item_iv_rank_flag);

        }

        public void bind(BookBoardInfo book, int position) {
            ImageLoader.with(coverView).load(book.getCover(), R.drawable.default_cover, 0);
            nameView.setText(book.getBookName());
            infoView.setText(buildInfoText(book));
            setRankNumber(context, rankView, position);
            setRankBadge(badgeView, position);
            // A fresh listener on each bind ties a recycled row to the book it now shows.
            itemView.setOnClickListener(new BookClickListener(this, book));
        }

        /**
         * Joins category, status and popularity with a middle dot. StringBuffer appends a null
         * category or status as the text null, while a null popularity fails on contains.
         */
        private String buildInfoText(BookBoardInfo book) {
            StringBuffer report = new StringBuffer();
            report.append(book.getCategoryName());
            report.append("·");
            report.append(book.getBookStatus());
            report.append("·");
            // A popularity containing a decimal point, such as 1.5, gets the 万人气 suffix, while a
            // whole number such as 800 gets 人气.
            if (book.getPopularity().contains(".")) {
                report.append(book.getPopularity());
                report.append("万人气");
            } else {
                report.append(book.getPopularity());
                report.append("人气");
            }
            return report.toString();
        }

        private void setRankNumber(Context context, TextView view, int position) {
            String num = String.valueOf(position + 1);
            view.setText(num);
            int color;
            // Each of the first three ranks gets its own colour; every later rank shares one.
            switch (position) {
                case 0:
                    color = context.getResources().getColor(R.color.color_FF4639);
                    break;
                case 1:
                    color = context.getResources().getColor(R.color.red_ff7622);
                    break;
                case 2:
                    color = context.getResources().getColor(R.color.color_FFC235);
                    break;
                default:
                    color = context.getResources().getColor(R.color.color_999999);
                    break;
            }
            view.setTextColor(color);
        }

        private void setRankBadge(ImageView view, int position) {
            // Made visible first, because a recycled row may have been hidden while it showed a
            // rank beyond three.
            view.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    view.setImageResource(R.mipmap.ic_rank_one);
                    break;
                case 1:
                    // Ranks two and three share one badge image.
                    view.setImageResource(R.mipmap.ic_rank_two_three);
                    break;
                case 2:
                    view.setImageResource(R.mipmap.ic_rank_two_three);
                    break;
                default:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
