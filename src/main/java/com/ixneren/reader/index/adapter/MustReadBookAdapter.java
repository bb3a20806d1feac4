/*
 * Binds must-read books into ranked list rows showing cover, title, author, an attribute line,
 * description and read index. convert fills the plain fields itself and delegates two parts.
 * refreshRankUI draws the rank badge from the adapter position, so the rank follows list order and
 * not any field of the item. createBookAttrInfo joins category, completion status and word count
 * into one line.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.MustReadBookInfo;
import com.common.util.image.ImageLoader;

public class MustReadBookAdapter extends CommonAdapter<MustReadBookInfo> {

    public MustReadBookAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_item_mustread_book;
    }

    @Override
    public void convert(CommonViewHolder holder, MustReadBookInfo item, int position) {
        ImageView rankIconIv = (ImageView) holder.getView(R.id.iv_bookinfo_rank);
        TextView rankTv = (TextView) holder.getView(R.id.tv_bookinfo_index);
        ImageView coverIv = (ImageView) holder.getView(R.id.iv_book_cover);
        TextView titleTv = (TextView) holder.getView(R.id.tv_book_title);
        TextView authorTv = (TextView) holder.getView(R.id.tv_book_auther);
        TextView infoTv = (TextView) holder.getView(R.id.tv_book_info);
        TextView descTv = (TextView) holder.getView(R.id.tv_book_desc);
        TextView indexTv = (TextView) holder.getView(R.id.tv_book_index);
        // 排名刷新
        refreshRankUI(rankIconIv, rankTv, position);
        // 封面图片
        ImageLoader.with(coverIv).load(item.getBookImg(), R.drawable.book_cover_blank_default, 0);
        // 书名
        titleTv.setText(item.getBookName());
        // 作者
        authorTv.setText(item.getAuthorName());
        // 属性
        infoTv.setText(createBookAttrInfo(item));
        // 简介
        descTv.setText(item.getContent());
        // 阅读指数
        indexTv.setText(String.valueOf(item.getReadIndex()));
    }

    /**
     * 刷新排名
     */
    private void refreshRankUI(ImageView rankIconIv, TextView rankTv, int position) {
        // Positions 0 to 2 replace the number with the first, second or third rank icon. Later
        // positions show a 1-based number, so position 3 reads "4".
        if (position < 3) {
            rankIconIv.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because a reused row may previously have been
            // bound at a position of the other kind.
            rankTv.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    rankIconIv.setImageResource(R.drawable.rank_first_icon);
                    break;
                case 1:
                    rankIconIv.setImageResource(R.drawable.rank_second_icon);
                    break;
                case 2:
                    rankIconIv.setImageResource(R.drawable.rank_third_icon);
                    break;
            }
        } else {
            rankIconIv.setVisibility(View.GONE);
            rankTv.setVisibility(View.VISIBLE);
            // Adding 1 turns the 0-based adapter position into the displayed rank.
            rankTv.setText(String.valueOf(position + 1));
        }
    }

    /**
     * 拼装信息
     */
    private String createBookAttrInfo(MustReadBookInfo item) {
        // The attribute line has the form category·status·wordCount. A book status of "03" yields
        // 完结, and any other value, including null, yields 连载. For example, category 玄幻, status
        // "03" and word count 200000 give 玄幻·完结·200000.
        StringBuffer infoStrBuff = new StringBuffer();
        infoStrBuff.append(item.getCategoryName());
        infoStrBuff.append("·");
        infoStrBuff.append("03".equals(item.getBookStatus()) ? "完结" : "连载");
        infoStrBuff.append("·");
        infoStrBuff.append(item.getWordCount());
        return infoStrBuff.toString();
    }
}
