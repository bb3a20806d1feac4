/*
 * Binds a board item into a card listing each book as a full-width row inside a vertical
 * LinearLayout, with cover, title, introduction, grade and a category.status.chapters line.
 * onBindViewHolder keeps one reusable list per adapter position in boardInfoList, refills it from
 * the item's data and records each book's board name in boardNames. addBooksToBoardList clears the
 * layout and inflates one row per book through creatViews, which attaches a BookClickListener.
 * When a row is clicked, sendSensAction reads boardNames to report which board the book came from.
 * Rows are inflated again on every bind, not recycled.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.widget.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ThroughListenVeritalSingleBookViewBinder
        extends ItemViewBinder<NewBoardBaseInfo, ThroughListenVeritalSingleBookViewBinder.SingleBookViewHolder> {
    private static final String TAG = "VeritalSingleBookViewBinder";
    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private static final String TYPE = "真人听书竖版全图";

    /**
     * Book lists keyed by the holder's adapter position at bind time. A list is cleared and
     * refilled when the same position binds again, not replaced.
     */
    HashMap<Integer, List<BoardRealListenInfo>> boardInfoList = new HashMap<>();

    /** Name of the board each bound book belongs to, keyed by the book instance. */
    private final Map<BoardRealListenInfo, String> boardNames = new IdentityHashMap<>();

    private boolean isOpenTheme;

    public ThroughListenVeritalSingleBookViewBinder(Context context, int channel, String pageNamme,
                                                    boolean isOpenTheme) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageNamme;
        this.isOpenTheme = isOpenTheme;
        // Bottom margin of 20dp placed under each book row in creatViews.
        padding = NetworkUtils.dpToPx(20);
    }

    private String secondName;

    @Override
    protected void onBindViewHolder(@NonNull final SingleBookViewHolder holder,
                                    @NonNull NewBoardBaseInfo item) {
        if (item.getData() != null) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        if (!isOpenTheme) {
            holder.itemView.setBackgroundColor(item.isWhite() ?
                    mContext.getResources().getColor(2131100300) :
                    mContext.getResources().getColor(2131099865));
        }

        ViewEffectUtils.applyTextStyle(holder.titleView);
        holder.titleView.setVisibility(TextUtils.isEmpty(item.getName()) ?
                View.GONE : View.VISIBLE);
        holder.titleView.setVisibility(item.isHideTitle() ?
                View.GONE : View.VISIBLE);

        holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" :
                item.getName());

        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder has no
        // position, and the list is then kept under that key.
        List<BoardRealListenInfo> currentbookAuthorInfoList =
                boardInfoList.get(holder.getAdapterPosition());
        if (currentbookAuthorInfoList != null) {
            // Old books leave boardNames before the list is cleared, so a book no longer shown at
            // this position stops mapping to this board's name.
            for (BoardRealListenInfo old : currentbookAuthorInfoList) boardNames.remove(old);
            currentbookAuthorInfoList.clear();
        } else {
            // The first bind at a position creates the list and stores it, so later binds there
            // take the branch above.
            currentbookAuthorInfoList = new ArrayList<>();
            boardInfoList.put(holder.getAdapterPosition(), currentbookAuthorInfoList);
        }
        secondName = item.getName();
        currentbookAuthorInfoList.addAll((List<BoardRealListenInfo>) item.getData());
        // Keys are compared by identity. Two equal but distinct book objects each get an entry,
        // and one instance shared by two items keeps the name from the later bind.
        for (BoardRealListenInfo info : currentbookAuthorInfoList) boardNames.put(info, item.getName());

        // An empty data list hides the card. The view event below still fires for it.
        if (currentbookAuthorInfoList != null && currentbookAuthorInfoList.size() > 0) {
            addBooksToBoardList(currentbookAuthorInfoList, (ViewGroup) holder.itemView, holder.booksLayout);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }

        EventTracker.getInstance().trackEvent("RecommendedPositonView", item.getId() + "", item.getName(),
                TYPE, pageNamme, "真人听书");
    }

    @NonNull
    @Override
    protected SingleBookViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        return new SingleBookViewHolder(inflater.inflate(2131493486,
                parent, false));
    }

    private int padding;

    /**
     * Fills one inflated row from a book and sets its click listener. It adds the row to
     * booksLayout only when needAddBookToLayout is true, as the single caller always passes.
     */
    private void creatViews(View view, final BoardRealListenInfo bookInfo, final int postion,
                            LinearLayout booksLayout, boolean needAddBookToLayout) {
        ImageView coverView = view.findViewById(2131296457);
        TextView titleView = view.findViewById(2131298824);
        ImageView ivBookSound = view.findViewById(2131298267);
        // The sound icon is shown on every row.
        ivBookSound.setVisibility(View.VISIBLE);
        TextView grade = view.findViewById(2131298937);
        TextView introductionView = view.findViewById(2131298822);
        TextView attrView = view.findViewById(2131298820);

        String bookCover = bookInfo.getImgUrl();
        ImageLoader.with(coverView).load(bookCover, 2131231087, 0);
        String bookTitle = bookInfo.getTitle();
        String bookIntroduction = bookInfo.getIntroduction();
        String gradeNum = bookInfo.getGrade();
        String keywords = bookInfo.getSecondCategoryName();
        String status = "";
        // Status 1 gives serializing (连载) and 2 gives paused (暂停). Any other value, 0 included,
        // gives finished (完结).
        switch (bookInfo.getAudioStatus()) {
            case 1:
                status = "连载";
                break;
            case 2:
                status = "暂停";
                break;
            default:
                status = "完结";
                break;
        }
        // The chapter count gets the 集 suffix, e.g. 12 becomes "12集".
        String countChapter = bookInfo.getTotalChapter() + "集";
        titleView.setText(TextUtils.isEmpty(bookTitle) ? "" : bookTitle);
        introductionView.setText(!TextUtils.isEmpty(bookIntroduction) ? bookIntroduction : "");
        grade.setText(gradeNum);
        ViewEffectUtils.applyTextStyle(grade);
        // Parts are joined with dots. For example category "悬疑", status 1 and 12 chapters give
        // "悬疑.连载.12集".
        attrView.setText(keywords + "." + status + "." + countChapter);
        view.setOnClickListener(new BookClickListener(this, bookInfo));


        if (needAddBookToLayout) {
            LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsd.bottomMargin = padding;
            booksLayout.addView(view, paramsd);
        }
    }

    /**
     * Sends the two click tracking events. Any exception is caught and printed, so tracking cannot
     * stop the click. The board name is the name of the item the clicked book was bound from.
     */
    final void sendSensAction(BoardRealListenInfo bookInfo) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getTitle());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthorName());
            book.setStatus(bookInfo.getAudioStatus() + "");
            EventTracker.getInstance().trackBookEvent(book, "boutiquePlateClick",
                    bookInfo.getTitle(), TYPE, "", pageNamme);

            EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick",
                    bookInfo.getTitle(), bookInfo.getBoardId() + "", TYPE,
                    boardNames.get(bookInfo), pageNamme, "toDetails", "真人听书");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing all views first keeps a rebind from appending rows after the previous item's rows.
     */
    public void addBooksToBoardList(List<BoardRealListenInfo> bookInfoList, ViewGroup viewGroup, LinearLayout booksLayout) {
        boolean needAddBookToLayout = true;
        booksLayout.removeAllViews();
        for (int i = 0; i < bookInfoList.size(); i++) {
            if (i < bookInfoList.size() && i < bookInfoList.size()) {
                BoardRealListenInfo bookInfo = bookInfoList.get(i);
                // Stops at the first null book, so any books after it are not shown.
                if (bookInfo == null) break;
                View rowView = LayoutInflater.from(mContext).
                        inflate(2131493484,
                        viewGroup, false);
                creatViews(rowView, bookInfo, i, booksLayout, needAddBookToLayout);
            }
        }
    }


    class SingleBookViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView titleView;
        @NonNull
        private LinearLayout booksLayout;


        SingleBookViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(2131298785);
            // The layout must hold a LinearLayout with this id, or the cast throws.
            booksLayout = (LinearLayout) itemView.findViewById(2131298084);

        }

    }

}
