/*
 * Adapter for a three-column grid of BoardBookInfo covers. The constructor sizes each cover from
 * the screen width, and each holder applies that size to its cover. onBindViewHolder loads the
 * image, sets the name and a tag line, attaches a BookItemClickListener and anchors the cover by
 * column. setPosts only stores the list reference and makes no notify call. sendSensAction sends
 * the two click events under the board name and the type given at construction.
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
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.ReadBookTagInfo;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ThroughNewBoardBooksAdapter
        extends RecyclerView.Adapter<ThroughNewBoardBooksAdapter.BookViewHolder> {
    private static final String TAG = "NewBoardBooksAdapter";

    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private String TYPE;

    private int mScreenWidth;
    private final int mCoverWidth;
    private final int mCoverHeight;
    /**
     * Starts empty, so getItemCount() is 0 until setPosts is called.
     */
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();

    public ThroughNewBoardBooksAdapter(Context context, int channel, String pageNamme, String type) {

        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageNamme;

        this.TYPE = type;

        mScreenWidth = NetworkUtils.getScreenSize().first;
        // Width is read once here. For example, a 1080px screen at density 3 gives (1080 - 270) /
        // 3 = 270px wide and 270 * 1.43 = 386px high after truncation.
        mCoverWidth = (mScreenWidth - NetworkUtils.dpToPx(90)) / 3;
        mCoverHeight = (int) (mCoverWidth * 1.43f);
    }

    /**
     * Joins at most the first two tag names with "·". Tags A, B, C give "A·B" and one tag A gives
     * "A". No tags, or a blank result, falls back to the category name.
     */
    private String createBookAttr(BoardBookInfo bookInfo) {
        String bookAttr;
        List<ReadBookTagInfo> tags = bookInfo.getTags();
        if (tags == null || tags.isEmpty()) {
            bookAttr = "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < (tags.size() > 2 ? 2 : tags.size()); i++) {
                stringBuffer.append(tags.get(i).getName());
                // The separator is skipped after the last name within the two-name cap, so no
                // trailing dot appears.
                if (i != (tags.size() > 2 ? 2 : tags.size()) - 1) {
                    stringBuffer.append("·");
                }
            }
            // Trimming turns whitespace-only names into an empty string, which triggers the
            // category fallback.
            bookAttr = stringBuffer.toString().trim();
        }
        return (TextUtils.isEmpty(bookAttr) ? bookInfo.getCategoryName() : bookAttr);
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;
        private final TextView nameView;
        private final TextView attrView;

        BookViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(2131296457);
            nameView = (TextView) itemView.findViewById(2131298824);
            attrView = (TextView) itemView.findViewById(2131299096);

            // The cover must sit directly in a ConstraintLayout for this cast, and every holder
            // gets the same computed size.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            coverView.setLayoutParams(params);
        }

    }

    /**
     * Both events carry the board name and the type. Any exception is printed and swallowed, so
     * tracking cannot stop the click.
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
                    pageNamme, "toDetails");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }

    /**
     * Replaces the list reference without a notify call. The caller must set this adapter on the
     * RecyclerView after this call, or notify it.
     */
    public void setPosts(@NonNull List<BoardBookInfo> books) {
        bookInfoList = books;
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, final int position) {
        BoardBookInfo bookInfo = bookInfoList.get(position);

        ImageLoader.with(holder.coverView).load(bookInfo.getCover(),
                2131231087, 0);
        holder.nameView.setText(TextUtils.isEmpty(bookInfo.getName()) ?
                "" : bookInfo.getName());
        holder.attrView.setText(createBookAttr(bookInfo));
        // A new listener per bind ties the click to this position's current book.
        holder.itemView.setOnClickListener(new BookItemClickListener(this, bookInfo));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.coverView.getLayoutParams();

        // Anchor the cover left, centre or right depending on its column
        int flag = position % 3;
        // Column 0 is pinned to the left edge only, and the right constraint is unset so a value
        // left from a recycled holder is removed.
        if (flag == 0) {
            params.leftToLeft = 2131296654;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (flag == 1) {
            // Column 1 is pinned to both sides, which centres it. For example, position 4 gives 4
            // % 3 = 1.
            params.leftToLeft =
                    params.rightToRight = 2131296654;
        } else {
            params.rightToRight = 2131296654;
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        }
        // The params are set back on the view so the changed constraints take effect.
        holder.coverView.setLayoutParams(params);

    }


    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493479, parent, false);
        return new BookViewHolder(view);
    }

}
