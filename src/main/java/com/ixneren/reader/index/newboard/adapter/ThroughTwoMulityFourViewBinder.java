/*
 * Renders a board item as a four-column grid: the board's book list goes to a
 * ThroughNewBoardBooksStyle4Adapter shown in a RecyclerView with a span-4 GridLayoutManager. Each
 * holder sets up the grid, a placeholder adapter and the item decoration once. Each bind hides the
 * item when the list is missing or empty, applies theme colours and title, and installs a fresh
 * adapter with the books. It then wires the more button and sends a view-tracking event.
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

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.widget.multitype.ItemViewBinder;

import java.util.List;

public class ThroughTwoMulityFourViewBinder extends ItemViewBinder<NewBoardBaseInfo, ThroughTwoMulityFourViewBinder.ThroughTwoMulityFourViewHolder> {
    Context mContext;
    private int mChannel = -1;
    private static final String TYPE = "榜单2*4";
    private static final String TAG = "TwoMulityFourViewBinder";
    /**
     * Holds whichever adapter was created last, by any holder's constructor or any bind. It is
     * shared by all holders of this binder, so it does not identify a particular holder's adapter.
     */
    private ThroughNewBoardBooksStyle4Adapter newBoardBooksAdapter;
    String pageNamme;
    private boolean isOpenTheme;

    public ThroughTwoMulityFourViewBinder(Context context, int channelId, String name, boolean isOpenTheme) {
        this.mContext = context;
        this.mChannel = channelId;
        this.pageNamme = name;
        this.isOpenTheme = isOpenTheme;
    }

    @Override
    protected void onBindViewHolder(@NonNull ThroughTwoMulityFourViewHolder holder, @NonNull NewBoardBaseInfo item) {
        if (null == item.getData()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been hidden earlier, so visibility is restored here. It is
        // hidden again below if the list is empty.
        holder.itemView.setVisibility(View.VISIBLE);
        // With a theme open, only the more button is tinted white. Otherwise the background and
        // tint follow item.isWhite().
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
        List<BoardBookInfo> sysRecommendBooks = (List<BoardBookInfo>) item.getData();
        if (null != sysRecommendBooks && sysRecommendBooks.size() > 0) {
            // A new adapter is built on every bind instead of updating the current one, so the
            // grid always starts from this board's books.
            newBoardBooksAdapter = new ThroughNewBoardBooksStyle4Adapter(mContext, mChannel, pageNamme, TYPE);
            newBoardBooksAdapter.setPosts(sysRecommendBooks);
            holder.booksList.setAdapter(newBoardBooksAdapter);
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // more
        holder.moreButton.setOnClickListener(new BoardTwoMulityFourMoreClickListener(this, item));
        // Reached only after the list check passes, so hidden boards are not reported. Visible
        // boards are reported on every bind.
        EventTracker.getInstance().trackViewEvent("RecommendedPositonView", "" + item.getId(), item.getName(),
                new String[]{TYPE, pageNamme});
    }

    @NonNull
    @Override
    protected ThroughTwoMulityFourViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_board_item_style_twomutifour, parent, false);
        return new ThroughTwoMulityFourViewHolder(root);
    }

    class ThroughTwoMulityFourViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private TextView titleView;
        @NonNull
        private RecyclerView booksList;
        @NonNull
        private SuperTextView moreButton;

        ThroughTwoMulityFourViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_board_title);
            booksList = itemView.findViewById(R.id.rv_board_new_book);
            moreButton = itemView.findViewById(R.id.more_btn);

            // The layout manager and decoration are set once per holder. Adding the decoration in
            // onBindViewHolder would stack one more decoration on every rebind.
            booksList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            // The inner holder reads the binder's context, channel and page name, so this
            // placeholder adapter is configured like the ones created on bind.
            newBoardBooksAdapter = new ThroughNewBoardBooksStyle4Adapter(mContext, mChannel, pageNamme, TYPE);
            booksList.setAdapter(newBoardBooksAdapter);
            booksList.addItemDecoration(new TwoMulityFourItemDecoration(this, ThroughTwoMulityFourViewBinder.this));
        }

    }

}
