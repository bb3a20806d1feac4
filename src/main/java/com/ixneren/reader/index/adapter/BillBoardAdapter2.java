package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cysanor.base.adapter.ItemViewFactory;
import com.ixneren.reader.index.adapter.item.ItemAllDefault;
import com.ixneren.reader.index.adapter.item.ItemAllLoadMore;
import com.ixneren.reader.index.adapter.item.ItemBillBoardAllHeader;
import com.ixneren.reader.index.adapter.item.ItemBillBoardAllRank;
import com.ixneren.reader.index.entity.BillBoardAllInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The overall billboard list (BillBoardAllActivity): the top-three header, ranked rows and a
 * load-more footer, paged. A header starts a new first page, so a reload replaces the list.
 */
public class BillBoardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DEFAULT = 0;

    private final String mBoardId;
    private final List<BillBoardAllInfo> mItems = new ArrayList<>();
    private final SparseArray<ItemViewFactory> mFactories = new SparseArray<>();
    private final BillBoardAllInfo mFooter = new BillBoardAllInfo();
    private int mCurrentPage;

    public BillBoardAdapter2(Context context, String boardId) {
        mBoardId = boardId;
        mFactories.put(BillBoardAllInfo.TYPE_HEADER, new ItemBillBoardAllHeader(context));
        mFactories.put(BillBoardAllInfo.TYPE_RANK, new ItemBillBoardAllRank(context));
        mFactories.put(BillBoardAllInfo.TYPE_LOAD_MORE, new ItemAllLoadMore(context));
        mFactories.put(TYPE_DEFAULT, new ItemAllDefault(context));
        mFooter.setType(BillBoardAllInfo.TYPE_LOAD_MORE);
        mFooter.setBoardId(boardId);
    }

    /** Adds a row of the first page; its header clears what an earlier load showed. */
    public void addItem(BillBoardAllInfo info) {
        if (info.getType() == BillBoardAllInfo.TYPE_HEADER) {
            mItems.clear();
            mCurrentPage = 0;
        }
        mItems.add(info);
    }

    /** The first page is in: the footer waits for the next one. */
    public void doCompleted() {
        mCurrentPage = 1;
        mFooter.setLoadMoreState(ItemAllLoadMore.STATE_HIDE);
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void addItems(List<BillBoardAllInfo> items, int page) {
        mItems.addAll(items);
        mCurrentPage = page;
        mFooter.setLoadMoreState(ItemAllLoadMore.STATE_HIDE);
        notifyDataSetChanged();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void showNoMore() {
        setFooterState(ItemAllLoadMore.STATE_NO_MORE);
    }

    public void showPullLoadingMore() {
        setFooterState(ItemAllLoadMore.STATE_LOADING);
    }

    public void setPullLoadingFail() {
        setFooterState(ItemAllLoadMore.STATE_FIAL);
    }

    /** A next page may be asked for: not while one loads, not after the last. */
    public boolean canPullLoadMore() {
        int state = mFooter.getLoadMoreState();
        return mCurrentPage > 0 && state != ItemAllLoadMore.STATE_LOADING && state != ItemAllLoadMore.STATE_NO_MORE;
    }

    /** The last row shown, or null when the list is empty. */
    public BillBoardAllInfo getLastBoard() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }


    private void setFooterState(int state) {
        mFooter.setLoadMoreState(state);
        if (mCurrentPage > 0) {
            notifyItemChanged(mItems.size());
        }
    }

    private BillBoardAllInfo itemAt(int position) {
        return position < mItems.size() ? mItems.get(position) : mFooter;
    }

    @Override
    public int getItemViewType(int position) {
        int type = itemAt(position).getType();
        return mFactories.get(type) == null ? TYPE_DEFAULT : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mFactories.get(viewType).createVH(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mFactories.get(getItemViewType(position)).bindVH(holder, itemAt(position), position);
    }

    @Override
    public int getItemCount() {
        return mCurrentPage > 0 ? mItems.size() + 1 : mItems.size();
    }
}
