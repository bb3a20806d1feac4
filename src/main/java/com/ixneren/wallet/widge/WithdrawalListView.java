/*
 * Sets up a two-column RecyclerView in a WalletActivity that lists withdrawal amounts and reports
 * which one the user picks. The constructor finds the view and installs a
 * WithdrawalGridLayoutManager, an item decoration and a WithdrawalAdapter. Callers then supply
 * data through setWithdrawalList and a callback through setOnSelectListener. The adapter reads
 * activity, withdrawalList and listener straight from this object. Each row is drawn by
 * WithdrawalViewHolder, whose setters turn an item's fields into text, visibility and selection
 * styling.
 */
package com.ixneren.wallet.widge;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.wallet.WalletActivity;
import com.ixneren.wallet.entity.WithdrawalInfo;

import java.util.List;

public class WithdrawalListView {
    private final RecyclerView recyclerView;
    Activity activity;
    /**
     * Package-visible so the adapter can read it. It stays null until setWithdrawalList runs, and
     * the adapter treats null as no rows.
     */
    List<WithdrawalInfo> withdrawalList;
    /**
     * May be null; the adapter checks for null before calling it.
     */
    OnWithdrawalSelectListener listener;
    private final RecyclerView.Adapter adapter;

    public WithdrawalListView(WalletActivity activity) {
        this.activity = activity;
        recyclerView = activity.findViewById(R.id.rv_content);
        // Two spans per row; both the manager and the decoration also receive this object.
        RecyclerView.LayoutManager manager = new WithdrawalGridLayoutManager(this, activity, 2);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new WithdrawalAdapter(this);
        recyclerView.addItemDecoration(new WithdrawalItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    public void setWithdrawalList(List<WithdrawalInfo> withdrawalList) {
        // Keeps the caller's list itself, so a selection tap writes select flags back into these
        // same objects.
        this.withdrawalList = withdrawalList;
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnWithdrawalSelectListener listener) {
        this.listener = listener;
    }

    class WithdrawalViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView moneyView;
        TextView coinView;
        TextView restrictView;
        ImageView checkIcon;

        public WithdrawalViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            moneyView = root.findViewById(R.id.tv_withdrawal_money);
            coinView = root.findViewById(R.id.tv_consume_coin);
            restrictView = root.findViewById(R.id.tv_remaining_number);
            checkIcon = root.findViewById(R.id.iv_check);
        }

        /**
         * Selected rows get a different background, a visible check icon and darker money text
         * (#333333 against #666666). The icon uses GONE, so it takes no space when the row is not
         * selected.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                root.setBackgroundResource(2131231701);
                checkIcon.setVisibility(View.VISIBLE);
                moneyView.setTextColor(Color.parseColor("#333333"));
            } else {
                root.setBackgroundResource(2131231699);
                checkIcon.setVisibility(View.GONE);
                moneyView.setTextColor(Color.parseColor("#666666"));
            }
        }

        public void setMoney(String money) {
            // A null or empty value clears the text and returns early.
            if (TextUtils.isEmpty(money)) { moneyView.setText(""); return; }
            // For example, "50" is shown as "50元".
            moneyView.setText(money + "元");
        }

        public void setConsumeCoin(String coin) {
            // A null or empty value clears the text and returns early.
            if (TextUtils.isEmpty(coin)) { coinView.setText(""); return; }
            // For example, "300" is shown as "需300金币".
            coinView.setText("需" + coin + "金币");
        }

        public void setRestrictCount(int restrictCount) {
            // Only a positive count is shown; for example, 3 gives "剩3次". Zero or a negative value
            // hides the label and frees its space.
            if (restrictCount > 0) {
                restrictView.setVisibility(View.VISIBLE);
                restrictView.setText("剩" + restrictCount + "次");
            } else {
                restrictView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called with the tapped item after the adapter has updated the selection flags and redrawn
     * the rows.
     */
    public interface OnWithdrawalSelectListener {
        void onSelect(WithdrawalInfo withdrawalInfo);
    }
}
