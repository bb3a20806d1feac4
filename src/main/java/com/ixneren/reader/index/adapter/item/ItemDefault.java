/*
 * Supplies a list item that inflates a fixed layout and binds no data, whatever the model holds.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.entity.BillBoardInfo;
import com.cysanor.base.adapter.ItemViewFactory;

public class ItemDefault extends ItemViewFactory<BillBoardInfo, ItemDefault.DefaultViewHolder> {
    public ItemDefault(Context mContext) {
        super(mContext);
    }

    /**
     * Since nothing is bound, a recycled holder keeps exactly the layout it was inflated with.
     */
    @Override
    public void onBindViewHolder(DefaultViewHolder holder, BillBoardInfo model, int position) {
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DefaultViewHolder(LayoutInflater.from(mContext).inflate(2131493200, parent, false));
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
