/*
 * Fills a grid of sign-in days through CommonAdapter. convert finds the cell views, labels each
 * cell with its 1-based day number and the shared coin amount, then styles it by status.
 * setSignInCoins changes the single coin amount shown by every cell and redraws them all.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.welfare.entity.SignInDateInfo;

import java.util.List;

/**
 * Adapter for sign in date.
 */
public class SignDateAdapter extends CommonAdapter<SignInDateInfo> {

    private int mSignInCoins;

    public SignDateAdapter(Context context, List<SignInDateInfo> list) {
        super(context, list);
    }

    public void setSignInCoins(int coins) {
        // One coin value is shared by all cells, so a full redraw is needed rather than a
        // single-item update.
        mSignInCoins = coins;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, SignInDateInfo signInDateInfo, int position) {
        LinearLayout mainLayout = commonViewHolder.itemView.findViewById(2131297957);
        TextView signDay = commonViewHolder.itemView.findViewById(2131298958);
        ImageView statusIcon = commonViewHolder.itemView.findViewById(2131298962);
        LinearLayout coinLayout = commonViewHolder.itemView.findViewById(2131297956);
        TextView coinNo = commonViewHolder.itemView.findViewById(2131298959);
        // Evaluated left to right as (position + 1) + "", so position 0 shows "1".
        signDay.setText(position + 1 + "");
        coinNo.setText(mSignInCoins + "");
        // Statuses 1 and 2 show a status icon and hide the coins, each with its own color and
        // background. Status 3 shows the coins and replaces the day number with a string resource.
        // Status 4 hides both. Any other status sets only the two texts, so the cell keeps the
        // colors, visibility and background it was last given.
        switch (signInDateInfo.getStatus()) {
            case 1:
                signDay.setTextColor(mContext.getResources().getColor(2131099789));
                statusIcon.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.GONE);
                mainLayout.setBackgroundResource(2131230974);
                statusIcon.setImageResource(2131558617);
                break;
            case 2:
                signDay.setTextColor(mContext.getResources().getColor(2131099747));
                statusIcon.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.GONE);
                mainLayout.setBackgroundResource(2131230975);
                statusIcon.setImageResource(2131558616);
                break;
            case 3:
                signDay.setTextColor(mContext.getResources().getColor(2131100300));
                statusIcon.setVisibility(View.GONE);
                coinLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(2131230977);
                signDay.setText(mContext.getString(2131690429));
                break;
            case 4:
                signDay.setTextColor(mContext.getResources().getColor(2131099747));
                statusIcon.setVisibility(View.GONE);
                coinLayout.setVisibility(View.GONE);
                mainLayout.setBackgroundResource(2131230975);
                break;
        }
    }

    @Override
    protected int getResId() {
        return 2131493255;
    }

}
