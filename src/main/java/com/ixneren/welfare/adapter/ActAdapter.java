/*
 * Shows welfare activities as RecyclerView tiles, one per entry of listAct, and starts reward
 * videos for them. Each bound tile gets an ActClickListener, which either calls startRewardVideo
 * or opens a web page whose link may be extended by getDeviceID. The video callback,
 * RewardVideoListener, reads and writes this adapter's listAct, number and presenter fields
 * directly, so those fields stay package-visible. rowCount chooses which image URL each tile
 * loads, so it should be set before tiles are bound.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.common.util.image.ImageLoader;

import java.util.List;

/**
 * Adapter for showing game and activities.
 */
public class ActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NORMAL = 0;

    Context context;

    /**
     * Incremented by RewardVideoListener each time a reward video finishes.
     */
    int number ;
    /**
     * Held by reference: RewardVideoListener lowers residueNum on these entries in place and then
     * asks for that tile to be redrawn.
     */
    List<WelfAreActBean.DataBean.WelfareActivitiesBean> listAct;
    RewardIndexPresenter rewardIndexPresente;

    /**
     * 二行还是三行
     */
    private int rowCount = 2;

    public ActAdapter(Context context, List<WelfAreActBean.DataBean.WelfareActivitiesBean> listAct, RewardIndexPresenter rewardIndexPresente) {
        this.context = context;
        this.listAct = listAct;
        this.rewardIndexPresente = rewardIndexPresente;
    }


    /**
     * Picks the separator by whether a query string already exists, so "a.html" becomes
     * "a.html?deviceId=..." and "a.html?x=1" becomes "a.html?x=1&deviceId=...". An exception is
     * printed, and whatever was appended so far is returned.
     */
    public String getDeviceID(String url) {
        StringBuffer sb = new StringBuffer(url);
        try {
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("deviceId=").append(NetworkUtils.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Out-of-range positions give null instead of throwing, and onBindViewHolder then skips
     * binding.
     */
    public WelfAreActBean.DataBean.WelfareActivitiesBean getItem(int position) {
        if (position >= 0 && position < listAct.size()) {
            return listAct.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return listAct.size();
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WelfAreActBean.DataBean.WelfareActivitiesBean item = getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof ActAdapter.ActViewHolder) {
            ((ActAdapter.ActViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ActAdapter.ActViewHolder(inflater.inflate(2131493692, parent, false));
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    class ActViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView countText;

        public ActViewHolder(View view) {
            super(view);
            icon = view.findViewById(2131297006);
            countText = view.findViewById(2131299110);
        }

        public void bind(WelfAreActBean.DataBean.WelfareActivitiesBean bean, int position) {
            if (bean == null) {
                return;
            }

            // type 1: watch a reward video
            if (bean.getType()==1){
                countText.setVisibility(bean.getType() == 1 ? View.VISIBLE : View.GONE);
                int residueNum =  bean.getResidueNum();
                int reqNum = bean.getReqNum();
                // The count used today is the required count minus the remaining one, so reqNum 5
                // with residueNum 2 shows 3/5.
                int viewNum = reqNum-residueNum;
                countText.setText("今日次数"+viewNum+"/"+bean.getReqNum());
            }else {
                countText.setVisibility(View.GONE);
            }

            // getImageUrl is used only when rowCount is neither 2 nor 3.
            String icon_url = bean.getImageUrl();
            if (rowCount == 2) {
                icon_url = bean.getImageUrl1();
            } else if (rowCount == 3) {
                icon_url = bean.getImageUrl2();
            }
            RequestOptions options = new RequestOptions();
            com.common.util.image.ImageLoader.with(icon).load(icon_url, options);
            // A new listener is set on every bind, so a recycled view never keeps the previous
            // item's bean or position.
            itemView.setOnClickListener(new ActClickListener(this,bean,position,ActAdapter.this));
        }
    }

    /**
     * 播放广告
     */
    public void startRewardVideo(int position,int conigId,String adPlace) {
        // With no ad place given, a fixed default placement is used.
        if (TextUtils.isEmpty(adPlace)){
            adPlace = "GG-93";
        }
        RewardVideoView.RewardTypeEnum rte = RewardVideoView.RewardTypeEnum.SEND_GOLD;
        // The listener carries the position so that the completion callback updates the same list
        // entry.
        RewardVideoView.getInstance(context).showRewardVideo(adPlace, rte, new RewardVideoListener(this,position),"福利中心-活动");
    }


}
