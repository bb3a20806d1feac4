/*
 * Adapter for a list of BoardBookInfo shown either as a hot ranking or as plain rank text, chosen
 * by the tag string given at construction. With tag "HotRankViewBinder" each row shows a 1-based
 * rank number, a colored rank icon and a popularity label. Any other tag hides the rank container
 * and shows the book's rank info text. Each row's RankItemClickListener leads to sendSensAction,
 * whose second event includes the name last set through setSecondName. setPosts stores the list
 * without any notify call.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.common.util.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ThroughNewBoardBooksStyle2Adapter
        extends RecyclerView.Adapter<ThroughNewBoardBooksStyle2Adapter.Style2ViewHolder> {
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();

    private String secondName;
    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private String TYPE;
    /**
     * Icon colors for ranks 1 to 6 by position. Positions from 6 on use "#B6A09A", the same as the
     * last two entries.
     */
    private String[] bgColors = new String[]{
            "#FF2C58",
            "#F73729",
            "#F96C29",
            "#AB9489",
            "#B6A09A",
            "#B6A09A",
    };
    /**
     * Must be non-null, because onBindViewHolder calls tag.equals on it.
     */
    private String tag;

    public ThroughNewBoardBooksStyle2Adapter(Context context, int channel, String pageNamme, String type, String tag) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageNamme;
        this.TYPE = type;
        this.tag = tag;
    }

    /**
     * The second event carries secondName, which is null unless setSecondName was called first.
     * Exceptions are printed and swallowed.
     */
    final void sendSensAction(BoardBookInfo bookInfo) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getName());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthor());
            book.setStatus(bookInfo.getStatus());
            EventTracker.getInstance().trackBookEvent(book, "boutiquePlateClick",
                    bookInfo.getBoardName(), TYPE, "", pageNamme);

            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick",
                    bookInfo.getBoardName(), bookInfo.getBoardId() + "", TYPE,
                    secondName, pageNamme, "toDetails");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }

    /**
     * Only swaps the reference. The caller must set the adapter or notify it for the rows to
     * change.
     */
    public void setPosts(@NonNull List<BoardBookInfo> books) {
        bookInfoList = books;
    }


    public void setSecondName(String name) {
        this.secondName = name;
    }

    @Override
    public void onBindViewHolder(@NonNull Style2ViewHolder holder, final int position) {
        BoardBookInfo bookInfo = bookInfoList.get(position);
        String cover = bookInfo.getCover();
        ImageLoader.with(holder.coverView).load(cover, 2131231087, 0);
        holder.nameView.setText(TextUtils.isEmpty(bookInfo.getName()) ? "" :
                bookInfo.getName());

        if (tag.equals("HotRankViewBinder")) {
            holder.rankContainer.setVisibility(View.VISIBLE);
            // Ranks are 1-based, e.g. position 0 shows "1".
            holder.rankNumberView.setText(String.valueOf(position + 1));
            // The limit equals bgColors.length, so bgColors[position] is only read for in-range
            // positions.
            int index = 6;
            int colorIcon = Color.parseColor(position < index ?
                    bgColors[position] : "#B6A09A");
            holder.rankIconView.setColorFilter(colorIcon);
            // getPopularity() must be non-null. A value with a dot is taken as ten-thousands:
            // "1.2" becomes "1.2万人气" and "800" becomes "800人气".
            holder.rankInfoView.setText(bookInfo.getPopularity().contains(".")?
                    bookInfo.getPopularity() + "万人气": bookInfo.getPopularity() + "人气");
        } else {
            holder.rankContainer.setVisibility(View.GONE);
            // A missing rank info shows an empty text, so a recycled row does not keep the
            // previous book's text.
            holder.rankInfoView.setText(!TextUtils.isEmpty(bookInfo.getRankInfo()) ?
                    bookInfo.getRankInfo() : "");
        }
        // A new listener per bind ties the click to this row's current book.
        holder.itemView.setOnClickListener(new RankItemClickListener(this, bookInfo));

    }


    @NonNull
    @Override
    public Style2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493477, parent, false);
        return new Style2ViewHolder(view);
    }

    public static class Style2ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;
        private final TextView nameView;
        private final TextView rankInfoView;
        private final View rankContainer;
        private TextView rankNumberView;
        private ImageView rankIconView;


        Style2ViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(2131296457);
            nameView = (TextView) itemView.findViewById(2131298824);
            rankInfoView = (TextView) itemView.findViewById(2131299077);
            rankContainer = itemView.findViewById(2131298218);
            rankNumberView = (TextView) itemView.findViewById(2131298733);
            rankIconView =  itemView.findViewById(2131296954);

        }

    }

}
