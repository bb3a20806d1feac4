/*
 * Binds a board item whose data is a list of listen books into a card with a title and a
 * three-column grid of books, and logs a view event on each bind. onCreateViewHolder inflates the
 * card, and the holder installs a three-span GridLayoutManager, a first books adapter and a
 * spacing decoration. onBindViewHolder hides the card when the item has no data. Otherwise it
 * picks colors from isWhite() and isOpenTheme, then swaps in a new
 * ThroughNewBoardRealListenBooksAdapter built from this binder's channel, page name, TYPE and the
 * item's name. The newBoardBooksAdapter and secondName fields are shared by all holders and keep
 * whatever the latest bind or holder creation set.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.widget.multitype.ItemViewBinder;

import java.util.List;

public class ThroughListenOneMulityThreeViewBinder extends
        ItemViewBinder<NewBoardBaseInfo, ThroughListenOneMulityThreeViewBinder.MulityThreeViewHolder> {
    private static final String TAG = "TwoMulityThreeViewBinder";
    private Context mContext;
    private int mChannel = -1;
    private ThroughNewBoardRealListenBooksAdapter newBoardBooksAdapter;
    private String pageNamme;
    /**
     * Type label passed to every books adapter and to the view event, so all events from this card
     * carry the same type.
     */
    private static final String TYPE = "真人听书榜单1*3";

    /**
     * When true, the card background is left as the layout sets it and moreText gets one fill
     * color whatever isWhite() says.
     */
    private boolean isOpenTheme;

    public ThroughListenOneMulityThreeViewBinder(Context context, int channel, String pageNamme, boolean isOpenTheme) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageNamme;
        this.isOpenTheme = isOpenTheme;
    }

    /**
     * Set from the item name on each bind. The holder constructor also reads it, so a holder
     * created before any bind passes null to its first adapter.
     */
    private String secondName;

    @Override
    protected void onBindViewHolder(@NonNull MulityThreeViewHolder holder, @NonNull NewBoardBaseInfo item) {

        // Null data hides the card and returns at once, so colors, title, adapter and the view
        // event are all skipped for it.
        if (item.getData() != null) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        // Without the open theme, isWhite() selects a pair of colors: one for the card background
        // and a contrasting one for moreText's fill.
        if (!isOpenTheme) {
            holder.itemView.setBackgroundColor(item.isWhite() ?
                    mContext.getResources().getColor(2131100300) :
                    mContext.getResources().getColor(2131099865));

            holder.moreText.setFillColor(item.isWhite() ?
                    mContext.getResources().getColor(2131099865) :
                    mContext.getResources().getColor(2131099810))
                    .apply();
        } else {
            holder.moreText.setFillColor(mContext.getResources().getColor(2131100300)).apply();
        }

        ViewEffectUtils.applyTextStyle(holder.titleView);
        holder.titleView.setVisibility(TextUtils.isEmpty(item.getName()) ?
                View.GONE : View.VISIBLE);
        // This call runs last, so isHideTitle() alone decides: true hides the title even when a
        // name exists.
        holder.titleView.setVisibility(item.isHideTitle() ?
                View.GONE : View.VISIBLE);

        holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" :
                item.getName());

        // The cast is unchecked, so getData() must hold BoardRealListenInfo elements for the books
        // adapter to read them.
        List<BoardRealListenInfo> books = (List<BoardRealListenInfo>) item.getData();
        secondName = item.getName();


        // A new adapter per bind carries this item's name as secondName. An empty list also gets
        // a new adapter, so no previous item's books remain.
        if (books != null) {
            newBoardBooksAdapter = new ThroughNewBoardRealListenBooksAdapter(mContext, mChannel, pageNamme, TYPE,
                    secondName);
            newBoardBooksAdapter.setPosts(books);
            holder.booksRecycler.setAdapter(newBoardBooksAdapter);
        }


        // Count and more text are hidden on every bind, after their colors were set above.
        holder.countText.setVisibility(View.GONE);
        holder.moreText.setVisibility(View.GONE);
        // Fires on every bind with non-null data, so a card scrolled back into view logs the event
        // again.
        EventTracker.getInstance().trackEvent("RecommendedPositonView", item.getId() + "", item.getName(),
                TYPE, pageNamme, "真人听书");
    }

    @NonNull
    @Override
    protected MulityThreeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MulityThreeViewHolder(inflater.inflate(2131493485,
                parent, false));
    }

    class MulityThreeViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView titleView;
        @NonNull
        private RecyclerView booksRecycler;

        @NonNull
        private SuperTextView moreText;
        @NonNull
        private TextView countText;

        MulityThreeViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(2131298785);
            booksRecycler = itemView.findViewById(2131298085);
            moreText = itemView.findViewById(2131298994);
            countText = itemView.findViewById(2131298995);

            // Three spans lay the books out in rows of three, matching the 1*3 card type.
            booksRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(),
                    3));
            newBoardBooksAdapter = new ThroughNewBoardRealListenBooksAdapter(mContext, mChannel, pageNamme, TYPE,
                    secondName);
            booksRecycler.setAdapter(newBoardBooksAdapter);

            // The decoration gets both the holder and this binder, so it can reach their state
            // when spacing the grid.
            booksRecycler.addItemDecoration(new BookListSpacingDecoration(this,
                    ThroughListenOneMulityThreeViewBinder.this));
        }

    }
}
