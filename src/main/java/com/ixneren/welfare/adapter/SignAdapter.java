/*
 * Shows the sign-in reward row from a list of RewardInfo, drawing each day's title, coin text,
 * icon and background from its status. getItemViewType always returns NORMAL, so cells are
 * inflated as NormalViewHolder; TwoLineViewHolder is built only for view type TWOLINS. In both
 * holders, status 3 is the only state that attaches a click handler, SignInItemClicker or
 * TwoLineSignInClicker, which receives the holder, the info and the position.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import java.util.List;

/**
 * Adapter for sign in.
 */
public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NORMAL = 0;
    public static final int TWOLINS = 1;

    private Context context;

    private List<RewardInfo> listSign;
    RewardIndexPresenter indexPresenter;
    int mCycleNo;

    public SignAdapter(Context context, List<RewardInfo> listSign,RewardIndexPresenter indexPresenter,int mCycleNo) {
        this.context = context;
        this.listSign = listSign;
        this.indexPresenter = indexPresenter;
        this.mCycleNo = mCycleNo;
    }


    /**
     * Positions outside listSign give null rather than throwing.
     */
    public RewardInfo getItem(int position) {
        if (position >= 0 && position < listSign.size()) {
            return listSign.get(position);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the item count is fixed at 7, positions at or past listSign.size() get null here
        // and are left unbound.
        RewardInfo item = getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(item,position);
        } else if(holder instanceof TwoLineViewHolder){
            ((TwoLineViewHolder) holder).bind(item,position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case NORMAL:
                return new NormalViewHolder(inflater.inflate(2131493693, parent, false));
            case TWOLINS:
                return new TwoLineViewHolder(inflater.inflate(2131493694, parent, false));
        }
        // Unknown view types fall back to the normal layout.
        return new NormalViewHolder(inflater.inflate(2131493693, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row always has seven cells, whatever the size of listSign.
        return 7;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout layout;
        private final ImageView checkIcon;
        private final TextView titleText;
        private final ImageView iconView;
        private final TextView stateText;

        public NormalViewHolder(View view) {
            super(view);
            layout = view.findViewById(2131297958);
            checkIcon = view.findViewById(2131297180);
            titleText = view.findViewById(2131298960);
            iconView = view.findViewById(2131297179);
            stateText = view.findViewById(2131298961);
        }


        public void bind(RewardInfo info,int position) {
            // Typeface, listener, texts, colors and visibility are all reset first because holders
            // are recycled. Without this, the bold title, colors and click listener set for a
            // status-3 day would carry over to another day.
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            layout.setOnClickListener(null);
            titleText.setText(context.getString(2131690216,info.getSignInDays()));
            stateText.setText(context.getString(2131690215, info.getRewardCoin()));
            checkIcon.setVisibility(View.INVISIBLE);
            stateText.setTextColor(Color.WHITE);
            titleText.setTextColor(Color.parseColor("#666666"));
            stateText.setVisibility(View.VISIBLE);

            // Status 1 hides the coin text, statuses 2 and 4 only swap the icon, and status 3
            // replaces and bolds the title and is the only clickable state. Any other status gets
            // a default icon.
            int status = info.getStatus();
            switch (status) {
                case 1:
                    stateText.setText("已领取");
                    stateText.setVisibility(View.GONE);
                    iconView.setImageResource(2131558599);
                    break;
                case 2:
                    iconView.setImageResource(2131558596);
                    break;
                case 3:
                    stateText.setTextColor(Color.WHITE);
                    titleText.setText("可领取");
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleText.setTextColor(context.getResources().getColor(2131100119));
                    layout.setOnClickListener(new SignInItemClicker(NormalViewHolder.this,info,position));
                    iconView.setImageResource(2131558595);
                    break;
                case 4:
                    iconView.setImageResource(2131558596);
                    break;
                default:
                    iconView.setImageResource(2131558598);
                    break;
            }
        }
    }

    class TwoLineViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout layout;
        private final ImageView statusIcon;
        private final TextView titleText;
        private final ImageView iconView;
        private final TextView stateText;

        public TwoLineViewHolder(View view) {
            super(view);
            layout = view.findViewById(2131297958);
            statusIcon = view.findViewById(2131297180);
            titleText = view.findViewById(2131298960);
            iconView = view.findViewById(2131297179);
            stateText = view.findViewById(2131298961);
        }

        public void bind(RewardInfo info,int position) {
            // Listener, texts, colors and status icon visibility are reset for the same recycling
            // reason. The background and icon are only chosen in the switch and applied once after
            // it.
            layout.setOnClickListener(null);
            titleText.setText(context.getString(2131690216,info.getSignInDays()));
            stateText.setText(context.getString(2131690215, info.getRewardCoin()) + "金币");
            statusIcon.setVisibility(View.INVISIBLE);
            stateText.setTextColor(Color.parseColor("#ff909599"));
            titleText.setTextColor(Color.parseColor("#24292F"));

            int bg = 2131232220;
            int icon = 2131558444;
            int status = info.getStatus();
            switch (status) {
                case 1:
                    bg = 2131232220;
                    icon = 2131558594;
                    stateText.setTextColor(Color.parseColor("#ff909599"));
                    titleText.setTextColor(Color.parseColor("#ff909599"));
                    stateText.setText("已领取");
                    break;
                case 2:
                    bg = 2131232220;
                    icon = 2131558444;
                    break;
                // Status 3 keeps the default icon, switches to the highlighted background and
                // white text, shows the status icon and is the only clickable state.
                case 3:
                    stateText.setTextColor(Color.WHITE);
                    titleText.setTextColor(Color.WHITE);
                    statusIcon.setVisibility(View.VISIBLE);
                    bg = 2131232221;
                    layout.setOnClickListener(new TwoLineSignInClicker(TwoLineViewHolder.this,info,position));
                    break;
                default:
                    bg = 2131232220;
                    icon = 2131558444;
                    break;
            }
            iconView.setImageResource(icon);
            layout.setBackgroundResource(bg);
        }
    }
}
