package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cysanor.base.adapter.ItemViewFactory;
import com.ixneren.reader.index.adapter.item.ItemBillBoardClassify;
import com.ixneren.reader.index.adapter.item.ItemBillBoardRank;
import com.ixneren.reader.index.adapter.item.ItemDefault;
import com.ixneren.reader.index.adapter.item.ItemLoadMore;
import com.ixneren.reader.index.entity.BillBoardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The billboard (风云榜) list: ranking cards, category cards and a footer. Each view type is
 * built by its own item factory; an unknown type gets an empty row.
 */
public class BillBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DEFAULT = 0;

    private final List<BillBoardInfo> mItems = new ArrayList<>();
    private final SparseArray<ItemViewFactory> mFactories = new SparseArray<>();

    public BillBoardAdapter(Context context) {
        mFactories.put(BillBoardInfo.TYPE_RANK, new ItemBillBoardRank(context));
        mFactories.put(BillBoardInfo.TYPE_CLASSIFY, new ItemBillBoardClassify(context));
        mFactories.put(BillBoardInfo.TYPE_LOAD_MORE, new ItemLoadMore(context));
        mFactories.put(TYPE_DEFAULT, new ItemDefault(context));
    }

    /** Adds a board after the ones shown, before the footer. */
    public void addBillBoardInfo(BillBoardInfo info) {
        int footer = footerIndex();
        if (footer < 0) {
            mItems.add(info);
        } else {
            mItems.add(footer, info);
        }
    }

    /** Drops the boards and the footer, before a new list is added. */
    public void clear() {
        mItems.clear();
    }

    /** All boards are loaded: the footer says there is no more. */
    public void doCompleted() {
        int footer = footerIndex();
        BillBoardInfo item = footer < 0 ? new BillBoardInfo(BillBoardInfo.TYPE_LOAD_MORE, null) : mItems.get(footer);
        item.setLoadMoreState(ItemLoadMore.STATE_NO_MORE);
        if (footer < 0) {
            mItems.add(item);
        }
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void onDestroy() {
        mItems.clear();
    }

    private int footerIndex() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getType() == BillBoardInfo.TYPE_LOAD_MORE) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mItems.get(position).getType();
        return mFactories.get(type) == null ? TYPE_DEFAULT : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mFactories.get(viewType).createVH(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mFactories.get(getItemViewType(position)).bindVH(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
