package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.image.ImageLoader;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.index.view.BoardImageView;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of a channel board page (BoardActivity), laid out flat in a grid of SPAN_COUNT
 * columns: each board's title row (with its "换一换" button) across the grid, then its books one a
 * cell, and a loading row at the end while more boards load. A book opens its detail page; the
 * button asks the listener for the board's next books.
 */
public class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface BoardItemListener {
        void onBoardClick(BoardInfo boardInfo);
    }

    public static final int SPAN_COUNT = 3;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_BOOK = 2;
    public static final int TYPE_FOOTER = 3;

    private final Context context;
    private BoardItemListener listener;
    private final int flag;
    private final String pageId;
    private final List<BoardInfo> boards = new ArrayList<>();
    /** The rows shown: a BoardInfo for a title row, a BoardBookInfo for a book cell. */
    private final List<Object> rows = new ArrayList<>();
    private boolean hasMore;
    private boolean loadingMore;

    public BoardAdapter(Context context, BoardItemListener listener, int flag, String pageId) {
        this.context = context;
        this.listener = listener;
        this.flag = flag;
        this.pageId = pageId;
    }

    /** Shows these boards instead of the ones shown; hasMore: the server has boards after them. */
    public void setBoards(List<BoardInfo> list, boolean hasMore) {
        boards.clear();
        addBoards(list, hasMore);
    }

    /** Adds the next boards after the shown ones. */
    public void addBoards(List<BoardInfo> list, boolean hasMore) {
        boards.addAll(list);
        this.hasMore = hasMore;
        loadingMore = false;
        rebuild();
    }

    /** Shows the board's new books in place of the board with its id. */
    public void updateBoard(BoardInfo board) {
        for (int i = 0; i < boards.size(); i++) {
            if (boards.get(i).getId() == board.getId()) {
                boards.set(i, board);
            }
        }
        rebuild();
    }

    /** Ends the loading row of a load that brought nothing. */
    public void hidePullLoadingMore() {
        loadingMore = false;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        for (BoardInfo board : boards) {
            rows.add(board);
            rows.addAll(board.getBooks());
        }
        notifyDataSetChanged();
    }

    public boolean canPullLoadMore() {
        return hasMore && !loadingMore;
    }

    /** The last board shown, the anchor the next boards are loaded after; null when none. */
    public BoardInfo getLastBoard() {
        return boards.isEmpty() ? null : boards.get(boards.size() - 1);
    }

    public void showPullLoadingMore() {
        loadingMore = true;
        notifyItemInserted(rows.size());
    }

    /** Columns the row at position takes: a book one, title and loading rows the whole width. */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_BOOK ? 1 : SPAN_COUNT;
    }

    /** Covers stop loading while the page is not shown. */
    public void onPause() {
        Glide.with(context).pauseRequests();
    }

    public void onResume() {
        Glide.with(context).resumeRequests();
    }

    public void destroy() {
        listener = null;
        boards.clear();
        rows.clear();
    }

    @Override
    public int getItemCount() {
        return rows.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= rows.size()) {
            return TYPE_FOOTER;
        }
        return rows.get(position) instanceof BoardInfo ? TYPE_TITLE : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_board_title, parent, false));
        } else if (viewType == TYPE_BOOK) {
            return new BookHolder(inflater.inflate(R.layout.item_board_book, parent, false));
        }
        View footer = inflater.inflate(R.layout.layout_list_load_footview, parent, false);
        ((TextView) footer.findViewById(R.id.loadText)).setText(R.string.text_loading);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind((BoardInfo) rows.get(position));
        } else if (holder instanceof BookHolder) {
            ((BookHolder) holder).bind((BoardBookInfo) rows.get(position));
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameView;
        private final TextView actionView;
        private BoardInfo board;

        TitleHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.board_title);
            actionView = itemView.findViewById(R.id.board_action);
            actionView.setOnClickListener(this);
        }

        void bind(BoardInfo board) {
            this.board = board;
            nameView.setText(board.getName());
            actionView.setText(board.getType() == BoardType.EXCHANGE_BOOK ? "换一换" : "换一批");
        }

        @Override
        public void onClick(View v) {
            if (listener != null && board != null) {
                EventTracker.getInstance().trackEvent("boutiquePlateChange", board.getName(), pageId);
                listener.onBoardClick(board);
            }
        }
    }

    class BookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final BoardImageView coverView;
        private final TextView nameView;
        private final TextView authorView;
        private BoardBookInfo book;

        BookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.board_book_cover);
            nameView = itemView.findViewById(R.id.board_book_name);
            authorView = itemView.findViewById(R.id.board_book_author);
            itemView.setOnClickListener(this);
        }

        void bind(BoardBookInfo book) {
            this.book = book;
            nameView.setText(book.getName());
            authorView.setText(book.getAuthor());
            coverView.setImageDefault(false);
            if (!TextUtils.isEmpty(book.getCover())) {
                ImageLoader.with(coverView).load(book.getCover(), R.drawable.default_book_cover);
            }
        }

        @Override
        public void onClick(View v) {
            BookDetailLauncher.launch(context, book, "board_" + flag);
            EventTracker.getInstance().trackEvent("boutiqueSecondPageBookClick", book.getBookId(), book.getBoardName(), pageId);
        }
    }
}
