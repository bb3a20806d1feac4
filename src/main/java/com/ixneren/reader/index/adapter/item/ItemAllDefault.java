/*
 * Item factory for a plain row of the billboard list: it inflates item_billboard_all_default and
 * wraps it in a holder.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.cysanor.base.adapter.ItemViewFactory;

public class ItemAllDefault extends ItemViewFactory<BillBoardAllInfo, ItemAllDefault.DefaultViewHolder> {

    public ItemAllDefault(Context context) {
        super(context);
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DefaultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_billboard_all_default, parent, false));
    }

    /**
     * Nothing is bound, so the row shows only what the layout itself defines, whatever the bean
     * holds.
     */
    @Override
    public void onBindViewHolder(DefaultViewHolder holder, BillBoardAllInfo bean, int position) {
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }


}
