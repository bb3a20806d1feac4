/*
 * Shows BoardRealListenInfo entries as a three-column row of covers with titles, where each cell
 * shows an audio badge and hides its listen-info text. The constructor derives a cover size from
 * the screen width, and each RealListenBookViewHolder applies it once when created.
 * onBindViewHolder loads the cover and title, attaches a RealListenItemClickListener built with
 * this adapter and the item, and places the cover by column. sendSensAction reports two tracking
 * events using the page name, TYPE and secondName passed to the constructor.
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
import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * 真人听书适配器
 */
public class ThroughNewBoardRealListenBooksAdapter extends RecyclerView.Adapter<ThroughNewBoardRealListenBooksAdapter.RealListenBookViewHolder> {

    private static final String TAG = "NewBoardRealListenBooksAdapter";

    /**
     * Starts as an empty immutable list, so getItemCount returns 0 until setPosts is called.
     */
    private List<BoardRealListenInfo> bookInfoList = Collections.emptyList();
    private int mChannel = -1;
    private int mScreenWidth;

    private final int mCoverWidth;
    private final int mCoverHeight;
    Context mContext;
    String pageNamme;
    String TYPE;

    /**
     * Fixed at construction and passed into the second tracking event.
     */
    private String secondName;

    public ThroughNewBoardRealListenBooksAdapter(Context context, int channel, String pageNamme, String TYPE, String secondName) {
        mContext = context;
        mChannel = channel;
        this.pageNamme = pageNamme;
        this.secondName = secondName;
        this.TYPE = TYPE;
        mScreenWidth = (Integer) NetworkUtils.getScreenSize().first;
        // Three covers share the screen width minus 90dp. For example, a 1080px screen at density
        // 3 gives (1080 - 270) / 3 = 270px, and the height 270 * 1.43 = 386.1 is truncated to
        // 386px.
        mCoverWidth = (mScreenWidth - NetworkUtils.dpToPx(90)) / 3;
        mCoverHeight = (int) (mCoverWidth * 1.43f);
    }


    /**
     * Maps title, id, author name and the audio status into a ShelfBook, turning the status into
     * text by concatenating it with "". The second event adds secondName, "toDetails" and the 真人听书
     * label after the board name, board id and TYPE. Any exception is printed and swallowed.
     */
    final void sendSensAction(BoardRealListenInfo bookInfo) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getTitle());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthorName());
            book.setStatus(bookInfo.getAudioStatus()+"");
            EventTracker.getInstance().trackEvent(book, "boutiquePlateClick", new String[]{bookInfo.getBoardName(), TYPE, "", pageNamme});//板块点击
            EventTracker.getInstance().trackEvent(book, "RecommendedPositonClick", bookInfo.getBoardName(),bookInfo.getBoardId()+"",
                    TYPE, secondName, pageNamme, "toDetails", "真人听书");//书籍点击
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
    public void setPosts(@NonNull List<BoardRealListenInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }


    @Override
    public void onBindViewHolder(@NonNull RealListenBookViewHolder holder, int position) {
        BoardRealListenInfo bookRealListenInfo = bookInfoList.get(position);
        ImageLoader.with(holder.coverView).load(bookRealListenInfo.getImgUrl(), R.drawable.img_book_default_round8, 0);
        holder.titleView.setText(TextUtils.isEmpty(bookRealListenInfo.getTitle()) ? "" : bookRealListenInfo.getTitle());
        // Zeroes the title's padding on every bind, so neither padding from the layout nor padding
        // set earlier applies.
        holder.titleView.setPadding(0, 0, 0, 0);
        holder.itemView.setOnClickListener(new RealListenItemClickListener(this, bookRealListenInfo));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.coverView.getLayoutParams();
        // The column is position % 3, and the final else takes column 2, for example position 5.
        int index = position % 3;
        // Column 0 pins only the left edge to the guideline, column 1 pins both edges with no bias
        // set here, and column 2 pins only the right edge; each clears the unused side with UNSET.
        if (index == 0) {
            // 最左元素
            params.leftToLeft = R.id.gl_new_board_style4_4;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (index == 1) {
            // 左二
            params.leftToLeft = R.id.gl_new_board_style4_4;
            params.rightToRight = R.id.gl_new_board_style4_4;
        } else {
            // 最右
            params.rightToRight = R.id.gl_new_board_style4_4;
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        }
        holder.coverView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public RealListenBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_board_real_listen_book, parent, false);
        return new RealListenBookViewHolder(v);
    }


    public class RealListenBookViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView hiddenView;
        private final ImageView audioBadge;

        RealListenBookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_new_board_book_style4_cover);
            titleView = itemView.findViewById(R.id.tv_new_board_book_style4_name);
            hiddenView = itemView.findViewById(R.id.tv_new_board_book_listen_info);
            audioBadge = itemView.findViewById(R.id.iv_audio_badge);

            // The listen-info text is hidden and the badge shown once per inflated row, and since
            // binding never changes either view, every row keeps this state.
            hiddenView.setVisibility(View.GONE);
            audioBadge.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            coverView.setLayoutParams(params);
        }
    }
}
