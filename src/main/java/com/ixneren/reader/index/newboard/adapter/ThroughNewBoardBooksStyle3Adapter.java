/*
 * Binds a list of BoardBookInfo entries into RecyclerView rows inflated from
 * item_new_board_book_style3. Each row shows a cover, name, summary, grade, a status line and a
 * row of tag chips. setPosts supplies the list and setSecondNames supplies a value later used in
 * click tracking. onCreateViewHolder inflates a row and caches its views in Style3BookViewHolder,
 * and onBindViewHolder fills them and attaches a Style3ItemClickListener built with this adapter
 * and the bound book. sendSensAction turns a book into a ShelfBook and reports two tracking events
 * using the page name and TYPE given to the constructor.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.ReadBookTagInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ThroughNewBoardBooksStyle3Adapter extends RecyclerView.Adapter<ThroughNewBoardBooksStyle3Adapter.Style3BookViewHolder> {

    /**
     * Starts as an empty immutable list, so getItemCount returns 0 until setPosts is called.
     */
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();
    private int mChannel = -1;
    Context mContext;
    String pageNamme;
    private String TYPE;

    public ThroughNewBoardBooksStyle3Adapter(Context context, int channel, String pageNamme, String TYPE) {
        mContext = context;
        mChannel = channel;
        this.pageNamme = pageNamme;
        this.TYPE = TYPE;
    }




    /**
     * Rebuilds the chip row from scratch each time. Removing the old children first matters
     * because holders are recycled and would otherwise pile up chips from earlier books. A
     * non-empty category comes first, then one chip per tag name in list order, and a null or
     * empty tag list adds nothing. With no chips, for example an empty category and no tags, the
     * row is set to GONE so it takes no space.
     */
    private void addBookTags(LinearLayout tagLayout, BoardBookInfo bookInfo) {
        tagLayout.removeAllViews();
        String category = bookInfo.getCategoryName();
        List<ReadBookTagInfo> rawTags = bookInfo.getTags();
        if (!TextUtils.isEmpty(category)) {
            tagLayout.addView(createBookTagTextView(category));
        }
        if (rawTags != null && !rawTags.isEmpty()) {
            for (ReadBookTagInfo rawTag : rawTags) {
                tagLayout.addView(createBookTagTextView(rawTag.getName()));
            }
        }
        if (tagLayout.getChildCount() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one chip with 10sp text in main_text_color3 on the bg_tag_round_border background. It
     * is padded 5dp horizontally and 2dp vertically, and its 6dp right margin spaces it from the
     * next chip in the LinearLayout.
     */
    private TextView createBookTagTextView(String text) {
        TextView tagTextView = new TextView(mContext);
        tagTextView.setTextSize(10);
        tagTextView.setTextColor(mContext.getResources().getColor(R.color.main_text_color3));
        tagTextView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tag_round_border));
        tagTextView.setPadding(NetworkUtils.dpToPx(5), NetworkUtils.dpToPx(2), NetworkUtils.dpToPx(5), NetworkUtils.dpToPx(2));
        tagTextView.setGravity(Gravity.CENTER);
        tagTextView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = NetworkUtils.dpToPx(6);
        tagTextView.setLayoutParams(params);
        return tagTextView;
    }

    /**
     * Stays null until setSecondNames is called, and in that case null is what the second tracking
     * event receives.
     */
    private String secondNames;
    /**
     * Copies name, id, author and status into a ShelfBook and sends two events. boutiquePlateClick
     * gets the board name, TYPE, an empty string and the page name. RecommendedPositonClick gets
     * the board name, the board id as text, TYPE, secondNames, the page name and "toDetails". Any
     * exception is printed and swallowed, so a tracking failure does not propagate to the caller.
     */
    final void sendSensAction(BoardBookInfo bookInfo) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getName());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthor());
            book.setStatus(bookInfo.getStatus());
            EventTracker.getInstance().trackEvent(book, "boutiquePlateClick", new String[]{bookInfo.getBoardName(), TYPE, "", pageNamme});//板块点击
            EventTracker.getInstance().trackEvent(book, "RecommendedPositonClick", bookInfo.getBoardName(), bookInfo.getBoardId()+"",
                    TYPE, secondNames, pageNamme, "toDetails");//书籍点击
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }


    /**
     * Keeps the given list itself rather than a copy, and does not notify RecyclerView, so the
     * caller has to trigger a refresh after swapping lists.
     */
    public void setPosts(@NonNull List<BoardBookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }

    public void setSecondNames(String secondNames){
        this.secondNames = secondNames;
    }

    @Override
    public void onBindViewHolder(@NonNull Style3BookViewHolder holder, int position) {
        // A null entry returns before touching the holder, so a recycled row keeps whatever it
        // showed last.
        BoardBookInfo mBookInfo = bookInfoList.get(position);
        if (mBookInfo == null) {
            return;
        }
        try {
            // Attaches the style3_cover_anim animation to the cover on every bind. If loading it
            // fails, the error is ignored and binding continues without the animation.
            Animation rotate_anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.style3_cover_anim);
            holder.coverImage.setAnimation(rotate_anim);
        }catch (Exception e){

        }

        // Loads the cover URL, with img_book_default_round8 as the placeholder image.
        ImageLoader.with(holder.coverImage).load(mBookInfo.getCover(), R.drawable.img_book_default_round8, 0);
        holder.nameView.setText(TextUtils.isEmpty(mBookInfo.getName()) ? "" : mBookInfo.getName());
        holder.summaryView.setText(!TextUtils.isEmpty(mBookInfo.getSummary()) ? mBookInfo.getSummary() : "");
        holder.gradeView.setText(mBookInfo.getGrade());
        ViewEffectUtils.applyTextStyle(holder.gradeView);
        // Joins a serial-state label and the word count. For example, a non-empty status with
        // isEnd true and words "120万字" gives "完结·120万字", while an empty status drops the prefix
        // and leaves "120万字". The label itself comes from isEnd; getStatus only decides whether a
        // label appears.
        StringBuilder statusBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mBookInfo.getStatus())) {
            statusBuilder.append(mBookInfo.isEnd() ? "完结" : "连载").append("·");
        }
        if (!TextUtils.isEmpty(mBookInfo.getWords())) {
            statusBuilder.append(mBookInfo.getWords());
        }
        holder.statusView.setText(statusBuilder.toString());
        addBookTags(holder.tagLayout, mBookInfo);
        // A fresh listener on each bind ties the click to the book now shown, because the recycled
        // holder may have displayed a different book before.
        holder.itemView.setOnClickListener(new Style3ItemClickListener(this, mBookInfo));
    }

    @NonNull
    @Override
    public Style3BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_board_book_style3, parent, false);
        return new Style3BookViewHolder(v);
    }


    public class Style3BookViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private ImageView coverImage;
        @NonNull
        private TextView nameView;
        @NonNull
        private TextView gradeView;
        @NonNull
        private TextView summaryView;
        @NonNull
        private TextView statusView;
        @NonNull
        private LinearLayout tagLayout;

        /**
         * Looks up all six views once per inflated row, so binding does not repeat findViewById.
         */
        Style3BookViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_new_board_book_style4_cover);
            nameView = itemView.findViewById(R.id.tv_new_board_book_style4_name);
            gradeView = itemView.findViewById(R.id.tv_board_book_style4_grade);
            summaryView = itemView.findViewById(R.id.tv_new_board_book_style3_summary);
            statusView = itemView.findViewById(R.id.tv_new_board_book_style3_status);
            tagLayout = itemView.findViewById(R.id.ll_new_board_book_style3_tags);
        }
    }
}
