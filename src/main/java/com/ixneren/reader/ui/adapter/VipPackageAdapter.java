/*
 * Lists the VIP packages for sale in a RecyclerView through CommonAdapter, one row per
 * VipPackageInfo. The adapter keeps the id of the chosen package and a night-mode flag. Both
 * setters redraw every row, so convert paints the check mark and colours from them. Prices arrive
 * as whole numbers of hundredths and are shown as amounts with at most two decimals.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.VipPackageInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;

import java.text.DecimalFormat;
import java.util.List;

public class VipPackageAdapter extends CommonAdapter<VipPackageInfo> {

    private boolean isNight = false;
    /**
     * Id of the selected package. -1 means no row is checked until checkVip is called, provided no
     * package uses that id.
     */
    private int checkVipId = -1;

    public VipPackageAdapter(Context context) {
        super(context);
    }

    public VipPackageAdapter(Context context, List<VipPackageInfo> datas) {
        super(context, datas);
    }

    /**
     * Divides by 100.0 and drops trailing zeros: 1990 gives "19.9", 2000 gives "20" and 1234 gives
     * "12.34". The decimal separator follows the default locale, as DecimalFormat does when built
     * from a pattern alone.
     */
    private String createShowPrice(int price) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(price / 100.0);
    }

    /**
     * Every row is redrawn because the previously checked row must lose its mark while the new one
     * gains it.
     */
    public void checkVip(int vipId) {
        this.checkVipId = vipId;
        notifyDataSetChanged();
    }

    public int getCurrentVip(){
        // Returns the id last passed to checkVip, or -1 if none has been.
        return checkVipId;
    }

    @Override
    protected RecyclerView.LayoutParams getLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getResId() {
        return 2131493274;
    }

    public void setNightModel(boolean nightMode) {
        this.isNight = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, VipPackageInfo item, int position) {
        ImageView vipCheckBox = (ImageView) holder.itemView.findViewById(R.id.imgVipCheckbox);
        TextView vipLabel = (TextView) holder.itemView.findViewById(R.id.txtBuyVipName);
        TextView vipName = (TextView) holder.itemView.findViewById(R.id.txtPayVipName);
        TextView vipFlagPrice = (TextView) holder.itemView.findViewById(R.id.rmb_symbol);
        TextView vipPrice = (TextView) holder.itemView.findViewById(R.id.txtPayPrice);
        TextView vipOldPrice = (TextView) holder.itemView.findViewById(R.id.txtOldPrice);
        TextView vipSaveMoney = (TextView) holder.itemView.findViewById(R.id.txtSaveMoney);
        ViewEffectUtils.applyTextStyle(vipPrice);
        // Night mode sets the colours and backgrounds of the label, name, price and savings views.
        // Day mode only changes the checkbox background.
        if (isNight) {
            vipLabel.setBackground(mContext.getResources().getDrawable(2131231959));
            vipLabel.setTextColor(mContext.getResources().getColor(2131099845));
            vipName.setTextColor(mContext.getResources().getColor(2131099779));
            vipPrice.setTextColor(mContext.getResources().getColor(2131099783));
            vipFlagPrice.setTextColor(mContext.getResources().getColor(2131099783));
            vipOldPrice.setTextColor(mContext.getResources().getColor(2131099763));
            vipSaveMoney.setBackground(mContext.getResources().getDrawable(2131231952));
            vipSaveMoney.setTextColor(mContext.getResources().getColor(2131099845));
            // The row whose item id equals checkVipId gets the checked image, and each mode has
            // its own checked and unchecked drawables.
            if (item.getId() == checkVipId) {
                vipCheckBox.setBackgroundResource(2131231956);
            } else {
                vipCheckBox.setBackgroundResource(2131231954);
            }
        } else {
            if (item.getId() == checkVipId) {
                vipCheckBox.setBackgroundResource(2131231955);
            } else {
                vipCheckBox.setBackgroundResource(2131231953);
            }
        }
        //是否显示标签
        if (1 == item.getWhetherShowLabel()) {//显示
            vipLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            vipLabel.setVisibility(View.INVISIBLE);
        }
        vipLabel.setText(item.getLabelDescribe());
        vipName.setText(item.getVipName());
        //是否显示标签价格
        if (item.getWhetherLabelPrice() == 1) {
            //显示标签价格
            vipPrice.setText(createShowPrice(item.getLabelPrice()));
        } else {
            //不显示：显示非优惠价
            vipPrice.setText(createShowPrice(item.getEffectivePrice()));
        }
        // The original price is shown with a "￥" prefix and struck through. OR-ing in the flag
        // keeps any paint flags already set on the view.
        vipOldPrice.setText("￥"+createShowPrice(item.getInitialPrice()));
        vipOldPrice.setPaintFlags(vipOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The saving uses the same formatting, so 500 becomes "立省5元".
        vipSaveMoney.setText("立省" + createShowPrice(item.getSaveMoney()) + "元");
    }
}
