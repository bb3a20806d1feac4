/*
 * Binds withdrawal records to list rows through a holder kept in the view tag. getView inflates or
 * recycles a row, gives only the first row the layout's top padding, and the holder picks the
 * status text, colors and divider visibility from the item's status and order status.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.integral.model.IntegralChangeItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;

public class IntegralChangeRecordAdapter extends BaseListAdapter<IntegralChangeItem> {
    /**
     * Top padding of the first inflated row, applied only at position 0.
     */
    private int mPaddingTop = 0;

    public IntegralChangeRecordAdapter(Context context) {
        super(context);
    }

    private class ChangeRecordHolder {
        TextView timeView;
        TextView titleView;
        TextView amountView;
        TextView statusView;
        View dividerView;

        void bind(IntegralChangeItem item) {
            titleView.setText(item.getTilte());
            timeView.setText(item.getSuccessTime());
            int status = item.getStatus();
            float amount = item.getAmount();

            // The amount is in hundredths and is divided as a float, e.g. 1250 gives "12.5元" and
            // 100 gives "1.0元".
            amountView.setText((amount / 100) + "元");
            // Status -1 and 0 are settled before the order status is checked; every branch sets
            // all four properties, so a recycled row keeps no color or divider from its last item.
            if (status == -1) {
                statusView.setTextColor(Color.parseColor("#909599"));
                statusView.setText("提现失败");
                amountView.setTextColor(Color.parseColor("#999999"));
                dividerView.setVisibility(View.VISIBLE);
                return;
            }
            if (status == 0) {
                statusView.setTextColor(Color.parseColor("#F89F20"));
                statusView.setText("提现审核中");
                amountView.setTextColor(Color.parseColor("#000000"));
                dividerView.setVisibility(View.GONE);
                return;
            }
            // Any other status depends on the order status: 1 shows as received, and anything else
            // falls back to the same failed look as status -1, e.g. status 1 with order status 0.
            if (item.getOrderStatus() == 1) {
                statusView.setTextColor(Color.parseColor("#909599"));
                statusView.setText("已到账");
                amountView.setTextColor(Color.parseColor("#000000"));
                dividerView.setVisibility(View.GONE);
            } else {
                statusView.setTextColor(Color.parseColor("#909599"));
                statusView.setText("提现失败");
                amountView.setTextColor(Color.parseColor("#999999"));
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeRecordHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_change_record, null);
            holder = new ChangeRecordHolder();
            convertView.setTag(holder);
            holder.timeView = (TextView) convertView.findViewById(R.id.tx_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tx_title);
            holder.amountView = (TextView) convertView.findViewById(R.id.tx_integral_total); // 金额
            holder.statusView = (TextView) convertView.findViewById(R.id.tx_status);
            holder.dividerView = convertView.findViewById(R.id.v_bottom_line);
            if (mPaddingTop == 0) {
                mPaddingTop = convertView.getPaddingTop();
            }
        } else {
            holder = (ChangeRecordHolder) convertView.getTag();
        }

        // Reset in both branches because a recycled row may have been at position 0.
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), this.mPaddingTop, convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
        }

        holder.bind(getItem(position));
        return convertView;
    }
}
