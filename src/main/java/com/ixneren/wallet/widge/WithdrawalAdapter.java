/*
 * Binds the WithdrawalInfo items held by a WithdrawalListView into its RecyclerView, and a tap
 * leaves only the tapped item selected. The data lives in the owner's withdrawalList, so the
 * adapter reads that list on every call and holds no list of its own. A tap sets every item's
 * select flag, redraws all rows and then calls the owner's listener.
 */
package com.ixneren.wallet.widge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixneren.wallet.entity.WithdrawalInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class WithdrawalAdapter extends RecyclerView.Adapter {
    final WithdrawalListView owner;

    WithdrawalAdapter(WithdrawalListView withdrawalListView) {
        owner = withdrawalListView;
    }

    /**
     * Sets select to true only on the item at position and to false on every other item, so an
     * out-of-range position deselects all of them. notifyDataSetChanged then rebinds every row,
     * which clears the old highlight.
     */
    private void selectItem(int position) {
        for (int i = 0; i < owner.withdrawalList.size(); i++) {
            WithdrawalInfo info = owner.withdrawalList.get(i);
            if (i == position) {
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before setWithdrawalList is first called, counts as zero rows.
        return owner.withdrawalList == null ? 0 : owner.withdrawalList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WithdrawalListView.WithdrawalViewHolder) {
            WithdrawalListView.WithdrawalViewHolder holder = (WithdrawalListView.WithdrawalViewHolder) viewHolder;
            WithdrawalInfo info = owner.withdrawalList.get(position);
            holder.setMoney(info.getMoney());
            holder.setConsumeCoin(info.getConsumeCoin());
            // Type 0 passes 0, and setRestrictCount hides its label for that value, so the
            // remaining count never shows for this type.
            if(info.getType() == 0){
                holder.setRestrictCount(0);
            }else {
                holder.setRestrictCount(info.getRestrictCount());
            }
            holder.setSelected(info.isSelect());
            // The listener captures this bind's position and info. Selection is updated before the
            // owner's listener runs, so onSelect sees the new flags.
            holder.root.setOnClickListener(view -> {
                selectItem(position);
                if (owner.listener != null) {
                    owner.listener.onSelect(info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // WithdrawalViewHolder is an inner class, so it is created through the owner. Inflating
        // with the parent and false gives the row the RecyclerView's layout params without
        // attaching it.
        return owner.new WithdrawalViewHolder(LayoutInflater.from(owner.activity)
                .inflate(2131493634, viewGroup, false));
    }
}
