/*
 * Renders a board item as a "1+3" block. The first book of the board's list fills a header area
 * with its cover, name, summary, grade, status and tags. The next books, up to three, fill a
 * horizontal row of cells inflated from adapter_book_item. onBindViewHolder hides the item when
 * there are no books, refreshes the cover size derived from the screen width, and binds the
 * header. It then hands the list to addThreeBooks, which either rebinds the existing cells or
 * rebuilds them, filling each one through creatViews. The cover size fields are shared by all
 * cells and are recomputed only when the screen width changes.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.ReadBookTagInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.widget.multitype.ItemViewBinder;

import java.util.List;

public class ThroughOnePlusThreeViewBinder extends ItemViewBinder<NewBoardBaseInfo, ThroughOnePlusThreeViewBinder.ThroughOnePlusThreeViewHolder> {
    private static final String TAG = "OnePlusThreeViewBinder";
    /**
     * Sent as the layout label in every tracking event from this binder, both in sendSensAction
     * and in the view event in onBindViewHolder.
     */
    private static final String TYPE = "榜单1+3";
    Context mContext;
    private int mChannel = -1;
    private boolean isOpenTheme;


    /**
     * Last screen width seen by refreshUI. It starts at 0, so the first refreshUI call computes
     * the cover size.
     */
    private int mScreenWidth;
    /**
     * Pixel width and height that creatViews applies to every row cell's cover. Both are set only
     * by refreshUI.
     */
    private int mCoverWidth; // 单个控件
    private int mCoverHeight; // 单个控件
    /**
     * Page name passed into every tracking event this binder sends.
     */
    String pageNamme;

    public ThroughOnePlusThreeViewBinder(Context context, int channelId, String name, boolean isOpenTheme) {
        this.mContext = context;
        this.mChannel = channelId;
        this.pageNamme = name;
        this.isOpenTheme = isOpenTheme;
        // Computes the cover size up front. onBindViewHolder calls refreshUI again, so a later
        // change in screen width is picked up.
        refreshUI();
    }

    /**
     * 添加标签
     */
    private void addBookTags(LinearLayout layout, BoardBookInfo bookInfo) {
        // The tags layout belongs to a recycled holder, so the previous book's chips are cleared
        // first. The category chip, when the category is non-empty, always comes before the tag
        // chips.
        layout.removeAllViews();
        String category = bookInfo.getCategoryName();
        List<ReadBookTagInfo> tags = bookInfo.getTags();
        if (!TextUtils.isEmpty(category)) {
            layout.addView(createBookTagTextView(category));
        }
        if (tags != null && !tags.isEmpty()) {
            for (ReadBookTagInfo tagInfo : tags) {
                layout.addView(createBookTagTextView(tagInfo.getName()));
            }
        }
        // Hidden when neither the category nor any tag produced a chip, so an empty tag row takes
        // no space.
        if (layout.getChildCount() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row cell to bookInfo: cover, name, attribute text, cover alignment by position and
     * click listener. When isCreat is true the cell is also appended to mThreeBooksLayout with the
     * params built below. On a rebind (isCreat false) the cell keeps the params it was first added
     * with, and the params built here are discarded.
     */
    private void creatViews(View itemView, BoardBookInfo bookInfo, int position, LinearLayout mThreeBooksLayout, List<BoardBookInfo> boardBooks, boolean isCreat) {
        ImageView coverView = itemView.findViewById(R.id.iv_board_book_cover);
        TextView nameView = itemView.findViewById(R.id.tv_book_name);
        TextView attrView = itemView.findViewById(R.id.tv_book_attr);

        ImageLoader.with(coverView).load(bookInfo.getCover(), R.drawable.default_cover_140_200, 0);
        nameView.setText(TextUtils.isEmpty(bookInfo.getName()) ? "" : bookInfo.getName());
        attrView.setText(createBookAttr(bookInfo));

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // boardBooks includes the header, so a size of 3 already means two row books. From that
        // size on, each cell gets weight 1 and the cells split the row's free space equally. A
        // lone row book (size 2) just wraps its content.
        if (boardBooks.size() >= 3) {
            linearLayoutParams.weight = 1;
        }


        // 左、中、右三本书的封面分别对齐到不同的约束边
        ConstraintLayout.LayoutParams cLayoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // cLayoutParams and layoutParams below are the same object, so these constraints take
        // effect through the setLayoutParams call further down. Position 1 aligns left and 2 is
        // centred between both edges. Position 3, and any other value, aligns right.
        if (position == 1) {
            cLayoutParams.leftToLeft = R.id.cl_book_item;
        } else if (position == 2) {
            cLayoutParams.leftToLeft = R.id.cl_book_item;
            cLayoutParams.rightToRight = R.id.cl_book_item;
        } else {
            cLayoutParams.rightToRight = R.id.cl_book_item;
        }


        // Every cell's cover gets the size from refreshUI, so the covers stay equal whatever size
        // the loaded images have.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        layoutParams.width = mCoverWidth;
        layoutParams.height = mCoverHeight;
        coverView.setLayoutParams(layoutParams);

        // A new listener is created on every bind, so a recycled cell's clicks refer to the book
        // it now shows.
        itemView.setOnClickListener(new BoardBookClickListener(this, bookInfo));
        if (isCreat) {
            mThreeBooksLayout.addView(itemView, linearLayoutParams);
        }

    }

    /**
     * Builds the attribute line for a row cell from at most the first two tag names, joined by
     * "·". For example, tags A, B, C give a limit of 2: j=0 appends "A·" and j=1 appends "B" with
     * no separator, giving "A·B". A single tag A gives "A". With no tags, or when the joined text
     * trims to empty, the category name is returned instead.
     */
    private String createBookAttr(BoardBookInfo bookInfo) {
        List<ReadBookTagInfo> tagInfoList = bookInfo.getTags();
        String attr = "";
        if (tagInfoList != null && !tagInfoList.isEmpty()) {
            StringBuffer attrSb = new StringBuffer();
            int size = (tagInfoList.size() > 2) ? 2 : tagInfoList.size();
            for (int j = 0; j < size; j++) {
                attrSb.append(tagInfoList.get(j).getName());
                if (j != ((tagInfoList.size() > 2) ? 2 : tagInfoList.size()) - 1) {
                    attrSb.append("·");
                }
            }
            attr = attrSb.toString().trim();
        }
        if (TextUtils.isEmpty(attr)) {
            attr = bookInfo.getCategoryName();
        }
        return attr;
    }

    /**
     * Creates one tag chip with 10sp text, padding of 5 dp horizontally and 2 dp vertically, and a
     * 6 dp right margin that spaces it from the next chip.
     */
    private TextView createBookTagTextView(String tagName) {
        TextView tagView = new TextView(mContext);
        tagView.setTextSize(10);
        tagView.setTextColor(mContext.getResources().getColor(R.color.color777777));
        tagView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_00000000_050505_50_radius_2));
        tagView.setPadding(NetworkUtils.dpToPx(5), NetworkUtils.dpToPx(2), NetworkUtils.dpToPx(5), NetworkUtils.dpToPx(2));
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(tagName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = NetworkUtils.dpToPx(6);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    /**
     * Recomputes the cover size only when the screen width differs from the cached one. Three
     * covers share the width left after 90 dp of margins. For example, a 1080 px screen where
     * dpToPx(90) returns 270 gives (1080 − 270) / 3 = 270 px wide and (int)(270 × 1.43) = 386 px
     * tall. Integer division drops any remainder.
     */
    private void refreshUI() {
        if (mScreenWidth != NetworkUtils.getScreenSize().first) {
            mScreenWidth = NetworkUtils.getScreenSize().first;
            mCoverWidth = (mScreenWidth - NetworkUtils.dpToPx(90)) / 3;
            // 按照比例进行换算
            mCoverHeight = (int) (mCoverWidth * 1.43f);
        }
    }

    /**
     * Sends two click-tracking events for a book. It copies name, id, author and status into a
     * ShelfBook. Both events carry the board name, TYPE and page name; the second also adds the
     * board id and the "toDetails" target. Any exception is caught and printed, so a tracking
     * failure is not thrown to the caller.
     */
    final void sendSensAction(BoardBookInfo info) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(info.getName());
            book.setBookId(info.getBookId());
            book.setAuthorName(info.getAuthor());
            book.setStatus(info.getStatus());
            EventTracker.getInstance().trackBookEvent(book, "boutiquePlateClick", new String[]{info.getBoardName(), TYPE, "", pageNamme});
            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick", info.getBoardName(), "" + info.getBoardId()
                    , TYPE, pageNamme, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The book at index 0 is the header, so row cell i shows book i + 1. A recycled holder whose cell
     * count matches the new board is only rebound. The loop stops when the list runs out or a book is
     * null. Otherwise up to three cells are inflated for indices 1 to 3.
     */
    public void addThreeBooks(List<BoardBookInfo> boardBooks, ViewGroup vgParent, LinearLayout mThreeBooks) {
        // The getChildCount() > 0 check sends a board with no row books to the rebuild branch,
        // where the row is simply cleared and left empty.
        if (mThreeBooks != null && mThreeBooks.getChildCount() > 0 && mThreeBooks.getChildCount() == countRowBooks(boardBooks)) {
            for (int i = 0; i < mThreeBooks.getChildCount(); i++) {
                View itemView = mThreeBooks.getChildAt(i);
                if (itemView == null) {
                    continue;
                }
                if (i + 1 >= boardBooks.size()) {
                    break;
                }
                BoardBookInfo bookInfo = boardBooks.get(i + 1);
                if (null == bookInfo)
                    break;
                creatViews(itemView, bookInfo, i + 1, mThreeBooks, boardBooks, false);
            }
        } else {
            // Rebuild path: a different cell count means old cells no longer line up with book
            // indices, so all are removed and the row is forced horizontal before new cells are
            // inflated.
            mThreeBooks.removeAllViews();
            mThreeBooks.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 1; i < 4 && i < boardBooks.size(); i++) {
                BoardBookInfo bookInfo = boardBooks.get(i);
                if (null == bookInfo) {
                    break;
                }
                // 创建视图
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_book_item, vgParent, false);
                creatViews(itemView, bookInfo, i, mThreeBooks, boardBooks, true);
            }
        }
    }

    /**
     * Counts consecutive non-null books at indices 1 to 3, matching what the rebuild loop in
     * addThreeBooks would inflate. For example, [h, a, b, c, d] gives 3 and [h, a, null, c] gives
     * 1.
     */
    private int countRowBooks(List<BoardBookInfo> boardBooks) {
        int count = 0;
        for (int i = 1; i < 4 && i < boardBooks.size() && boardBooks.get(i) != null; i++) {
            count++;
        }
        return count;
    }

    /**
     * Binds in a fixed order: hide on missing data, refresh the cover size before any cell is
     * sized, apply theme colours, bind the header from book 0, then the row, then the listeners
     * and a view-tracking event. The tracking event is sent on every bind.
     */
    @Override
    protected void onBindViewHolder(@NonNull ThroughOnePlusThreeViewHolder holder, @NonNull NewBoardBaseInfo item) {
        // 没有数据时隐藏
        if (null == item.getData()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Only the List type is checked at runtime by this cast. Element types are not checked
        // until each book is read.
        List<BoardBookInfo> boardBooks = (List<BoardBookInfo>) item.getData();
        // An empty list is hidden as well, since the header needs a book at index 0.
        if (null == boardBooks || boardBooks.size() <= 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        refreshUI();

        // A recycled holder may have been hidden by an earlier empty board, so visibility must be
        // restored here.
        holder.itemView.setVisibility(View.VISIBLE);

        // With a theme open, the item background is left untouched and only the more button is
        // tinted white. Otherwise the light or dark colours follow item.isWhite().
        if (!isOpenTheme) {
            // 非主题模式
            holder.itemView.setBackgroundColor(item.isWhite() ? mContext.getResources().getColor(R.color.colorFFFFFF) : mContext.getResources().getColor(R.color.color1D1E22));
            holder.moreButton.setTintColor(item.isWhite() ? mContext.getResources().getColor(R.color.color1D1E22) : mContext.getResources().getColor(R.color.color97999A)).apply();
        } else {
            holder.moreButton.setTintColor(mContext.getResources().getColor(R.color.colorFFFFFF)).apply();
        }

        ViewEffectUtils.applyTextStyle(holder.titleView);
        holder.titleView.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
        holder.titleView.setVisibility(item.isHideTitle() ? View.GONE : View.VISIBLE);
        holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());


        // Book 0 is the header. The empty-list check above guarantees that index 0 exists.
        BoardBookInfo boardBookInfo = boardBooks.get(0);
        // 封面
        ImageLoader.with(holder.coverView).load(boardBookInfo.getCover(), R.drawable.default_cover_140_200, 0);
        // 书名
        holder.nameView.setText(TextUtils.isEmpty(boardBookInfo.getName()) ? "" : boardBookInfo.getName());
        // 内容简介
        holder.summaryView.setText(TextUtils.isEmpty(boardBookInfo.getSummary()) ? "" : boardBookInfo.getSummary());

        holder.gradeView.setText(boardBookInfo.getGrade());
        ViewEffectUtils.applyTextStyle(holder.gradeView);

        // When a status string is present, "完结" or "连载" is chosen by isEnd(), then "·" and the
        // words text follow. For example, an ended book with words W gives "完结·W".
        StringBuilder statusBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(boardBookInfo.getStatus())) {
            statusBuilder.append(boardBookInfo.isEnd() ? "完结" : "连载");
            statusBuilder.append("·");
        }
        if (!TextUtils.isEmpty(boardBookInfo.getWords())) {
            statusBuilder.append(boardBookInfo.getWords());
        }
        holder.statusView.setText(statusBuilder.toString());

        // 标签
        addBookTags(holder.tagsLayout, boardBookInfo);
        // 添加同一行的多本书
        addThreeBooks(boardBooks, (ViewGroup) holder.itemView, holder.threeBooksLayout);
        // add action
        holder.contentLayout.setOnClickListener(new BoardHeaderBookClickListener(this, boardBookInfo));

        // more
        holder.moreButton.setOnClickListener(new BoardOnePlusThreeMoreClickListener(this, item));

        // Runs on every bind, so the same board is reported again each time it is rebound.
        EventTracker.getInstance().trackViewEvent("RecommendedPositonView", "" + item.getId(), item.getName(),
                new String[]{TYPE, pageNamme});
    }

    @NonNull
    @Override
    protected ThroughOnePlusThreeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup vgParent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.adapter_board_item_style_oneplusthree, vgParent, false);
        return new ThroughOnePlusThreeViewHolder(view);

    }

    /**
     * Looks up the header views once, at creation. This happens before addThreeBooks has added any
     * cells to threeBooksLayout, so the ids shared with adapter_book_item (cover and name) cannot
     * match a row cell.
     */
    class ThroughOnePlusThreeViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private ConstraintLayout contentLayout;
        @NonNull
        private TextView titleView;
        @NonNull
        private LinearLayout threeBooksLayout;
        @NonNull
        private ImageView coverView;
        @NonNull
        private TextView nameView;
        @NonNull
        private TextView gradeView;
        @NonNull
        private TextView summaryView;
        @NonNull
        private TextView statusView;
        @NonNull
        private LinearLayout tagsLayout;
        @NonNull
        private SuperTextView moreButton;

        ThroughOnePlusThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.board_content_layout);
            titleView = itemView.findViewById(R.id.tv_board_title);
            coverView = itemView.findViewById(R.id.iv_board_book_cover);
            nameView = itemView.findViewById(R.id.tv_book_name);
            gradeView = itemView.findViewById(R.id.tv_book_grade);
            summaryView = itemView.findViewById(R.id.tv_book_summary);
            statusView = itemView.findViewById(R.id.tv_book_status);
            threeBooksLayout = itemView.findViewById(R.id.ll_board_three_books);
            tagsLayout = itemView.findViewById(R.id.ll_book_tags);
            moreButton = itemView.findViewById(R.id.more_btn);
        }
    }
}
