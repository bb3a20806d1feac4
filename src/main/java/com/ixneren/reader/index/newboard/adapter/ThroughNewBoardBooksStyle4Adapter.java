/*
 * Lays out BoardBookInfo entries as a four-column strip of covers with name and grade, sized from
 * the screen width. The constructor computes a cover width and height, and Style4BookViewHolder
 * applies them once to each inflated row, so they must exist before the first holder is created.
 * onBindViewHolder loads the content, attaches a Style4ItemClickListener built with this adapter
 * and the book, and positions the cover inside its cell by column. sendSensAction reports two
 * click-tracking events built from the book and the page name and TYPE given at construction.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ThroughNewBoardBooksStyle4Adapter extends RecyclerView.Adapter<ThroughNewBoardBooksStyle4Adapter.Style4BookViewHolder> {

    private static final String TAG = "ThroughNewBoardBooksStyle4Adapter";
    /**
     * Starts as an empty immutable list, so getItemCount returns 0 until setPosts is called.
     */
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();
    private int mChannel = -1;
    private int mScreenWidth;

    private final int mCoverWidth;
    private final int mCoverHeight;
    Context mContext;
    String pageNamme;
    private String TYPE;

    public ThroughNewBoardBooksStyle4Adapter(Context context, int channel, String pageNamme, String TYPE) {
        mContext = context;
        mChannel = channel;
        this.pageNamme = pageNamme;
        this.TYPE = TYPE;
        mScreenWidth = (Integer) NetworkUtils.getScreenSize().first;
        // Four covers share the screen width minus 62dp. For example, a 1080px screen at density 3
        // gives (1080 - 186) / 4 = 223px after integer division, and the height 223 * 1.43 =
        // 318.89 is truncated to 318px.
        mCoverWidth = (mScreenWidth - NetworkUtils.dpToPx(62)) / 4;
        mCoverHeight = (int) (mCoverWidth * 1.43f);
    }


    /**
     * Maps name, id, author and status into a ShelfBook. The first event carries the board name,
     * TYPE, an empty string and the page name. The second carries the board name, the board id as
     * text, TYPE, the page name and "toDetails". Any exception is printed and swallowed.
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
                    TYPE, pageNamme, "toDetails");//书籍点击
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }


    /**
     * Stores the caller's list by reference and sends no change notification, so the caller must
     * refresh the RecyclerView itself.
     */
    public void setPosts(@NonNull List<BoardBookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }

    @Override
    public void onBindViewHolder(@NonNull Style4BookViewHolder holder, int position) {
        BoardBookInfo mBookInfo = bookInfoList.get(position);
        ImageLoader.with(holder.coverView).load(mBookInfo.getCover(), R.drawable.img_book_default_round8, 0);
        holder.nameView.setText(TextUtils.isEmpty(mBookInfo.getName()) ? "" : mBookInfo.getName());
        holder.gradeView.setText(mBookInfo.getGrade());
        ViewEffectUtils.applyTextStyle(holder.gradeView);
        holder.itemView.setOnClickListener(new Style4ItemClickListener(this, mBookInfo));

        // Edits the cover's existing ConstraintLayout params in place. The column is position % 4,
        // so position 6 lands in column 2.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.coverView.getLayoutParams();
        int index = position % 4;
        // Columns 0 and 3 pin the cover to one side of the gl_new_board_style4_4 guideline and
        // clear the other side with UNSET. Columns 1 and 2 pin both sides to it and set
        // horizontalBias to 0.3 and 0.7 respectively.
        if (index == 0) {
            // 最左元素
            params.leftToLeft = R.id.gl_new_board_style4_4;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (index == 1) {
            // 左二
            params.leftToLeft = R.id.gl_new_board_style4_4;
            params.rightToRight = R.id.gl_new_board_style4_4;
            params.horizontalBias = 0.3f;
        } else if (index == 2) {
            // 左三
            params.leftToLeft = R.id.gl_new_board_style4_4;
            params.rightToRight = R.id.gl_new_board_style4_4;
            params.horizontalBias = 0.7f;
        } else if (index == 3) {
            // 最右
            params.rightToRight = R.id.gl_new_board_style4_4;
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        }
        // Reassigning the params makes the view request a layout pass with the changed
        // constraints.
        holder.coverView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public Style4BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_board_book_style4, parent, false);
        return new Style4BookViewHolder(v);
    }


    public class Style4BookViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView nameView;
        private final TextView gradeView;

        Style4BookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_new_board_book_style4_cover);
            nameView = itemView.findViewById(R.id.tv_new_board_book_style4_name);
            gradeView = itemView.findViewById(R.id.tv_board_book_style4_grade);

            // Reads the enclosing adapter's precomputed mCoverWidth and mCoverHeight, which this
            // non-static inner class can reach directly, and fixes the cover size once per
            // inflated row.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            coverView.setLayoutParams(params);
        }
    }
}
