/*
 * Binds points records to list rows through a holder kept in the view tag; each row shows a title,
 * a time and a signed points value.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.integral.model.IntegralGotItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;

public class IntegralGotRecordAdapter extends BaseListAdapter<IntegralGotItem> {

    public IntegralGotRecordAdapter(Context context) {
        super(context);
    }

    private class GotRecordHolder {
        TextView titleView;
        TextView subtitleView;
        TextView pointsView;

        void bind(IntegralGotItem item) {
            // The points color is overridden only when the app title string equals "免费追书";
            // otherwise the layout's color stays. Because the string is fixed per build, recycled
            // rows stay consistent.
            if (mContext.getResources().getString(R.string.title_app).equals("免费追书")) {
                pointsView.setTextColor(Color.parseColor("#FF980A"));
            }
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getTime());
            int amount = item.getPoints();
            // Positive values get a plus sign, e.g. 5 gives "+5"; zero shows "0", and negative
            // values keep their own minus sign, e.g. "-5".
            pointsView.setText(amount > 0 ? "+" + amount : amount + "");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GotRecordHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_got_record, null);
            holder = new GotRecordHolder();
            convertView.setTag(holder);
            holder.pointsView = (TextView) convertView.findViewById(R.id.tx_got_integral);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tx_got_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tx_got_name);
        } else {
            holder = (GotRecordHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }
}
