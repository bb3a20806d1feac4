/*
 * Drives the personal-center sidebar list, where each SidebarData entry becomes either a divider
 * row (empty name) or a menu row with title, icon, hot badge and a right-hand tip. getItemViewType
 * chooses the row kind and onCreateViewHolder inflates the matching layout. onBindViewHolder first
 * resets every optional view, then applies title-specific rules for phone binding, WeChat binding,
 * update checking and the mini-game entry. The phone number, version info and loading flag are
 * adapter state set through setters that only store values, so rows show them on their next bind.
 * The update row spins its loading icon with an ObjectAnimator kept in the view's tag, which is
 * cancelled on every rebind and on recycling.
 */
package com.ixneren.reader.index.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.readerapi.entity.VersionInfo;

import java.util.List;

public class MyCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DIVER = 2;
    OnItemClickListener mListener;
    /**
     * True while a version check runs; it makes the update row show the spinner instead of a
     * result.
     */
    private boolean isLoading=false;
    /**
     * Raw bound mobile number; it is masked only when displayed in the bind-phone row.
     */
    private String phoneNumer;
    private List<SidebarData> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyCenterAdapter(Context mContext, List<SidebarData> mDatas) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    /**
     * Result of the last version check. It is null until setVersionInfo is called, and the update
     * row treats null as no update.
     */
    private VersionInfo versionInfo;

    /**
     * Maps the icon string carried by SidebarData to a drawable by matching its literal text. Any
     * string not listed falls back to slider_about.
     */
    private int getIconResource(String icon){

        int resource=R.drawable.slider_about;
        switch (icon){
            case "R.drawable.slide_dailysign":
                resource= R.drawable.slide_dailysign;
                break;
            case "R.drawable.slider_monthly":
                resource= R.drawable.slider_monthly;
                break;
            case "R.drawable.reward_task":
                resource= R.drawable.reward_task;
                break;
            case "R.drawable.gift":
                resource= R.drawable.gift;
                break;
            case "R.drawable.slider_integral_shop":
                resource= R.drawable.slider_integral_shop;
                break;
            case "R.drawable.slider_integral_record":
                resource= R.drawable.slider_integral_record;
                break;
            case "R.drawable.recommend":
                resource= R.drawable.recommend;
                break;
            case "R.drawable.bind_phone":
                resource= R.drawable.bind_phone;
                break;
            case "R.drawable.weixin":
                resource= R.drawable.weixin;
                break;
            case "R.drawable.comment":
                resource= R.drawable.comment;
                break;
            case "R.drawable.topic":
                resource= R.drawable.topic;
                break;
            case "R.drawable.read_history":
                resource= R.drawable.read_history;
                break;
            case "R.drawable.ic_friends_share":
                resource= R.drawable.ic_friends_share;
                break;
            case "R.drawable.slider_about":
                resource= R.drawable.slider_about;
                break;
            case "R.drawable.suggest_back":
                resource= R.drawable.suggest_back;
                break;
            case "R.drawable.lygame_icon":
                resource= R.drawable.lygame_icon;
                break;
            case "R.drawable.checkupdate":
                resource= R.drawable.checkupdate;
                break;
            case "R.drawable.setting":
                resource= R.drawable.setting;
                break;
        }
        return resource;
    }


    /**
     * Spins the view once every 900 ms, until cancelled, at constant speed because the interpolator is
     * linear.
     */
    public void doCircleAnimation(View myView) {
        // Cancelling first keeps a rebound view from running two rotation animators at once.
        cancelCircleAnimation(myView);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setPropertyName("rotation");
        objectAnimator.setTarget(myView);
        objectAnimator.setFloatValues(0,360);
        objectAnimator.setDuration(800+100);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        // The animator is kept in the tag so cancelCircleAnimation can find and stop it later.
        myView.setTag(objectAnimator);
    }

    /**
     * Stops any animator held in the tag and resets rotation to 0, so a reused view is not left at
     * a partial angle. When the tag holds no animator, only the rotation is reset.
     */
    private void cancelCircleAnimation(View myView) {
        Object tag = myView.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
            myView.setTag(null);
        }
        myView.setRotation(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // TYPE_NORMAL rows use com_item with a SidebarViewHolder, and TYPE_DIVER rows use
        // divider_view with a DividerViewHolder.
        if (viewType == TYPE_NORMAL) {
            View v1 = mLayoutInflater.inflate(R.layout.com_item, parent, false);
            holder = new SidebarViewHolder(v1);
        }
        if (viewType==TYPE_DIVER){
            View v1=mLayoutInflater.inflate(R.layout.divider_view,parent,false);
            holder=new DividerViewHolder(v1);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, @SuppressLint("RecyclerView") final int position) {
        // The entry is read for both row kinds, but a divider row needs nothing from it.
        final SidebarData data = mDatas.get(position);
       if (holder instanceof DividerViewHolder) {
            //    分割线
        }
        else if (holder instanceof SidebarViewHolder) {
            SidebarViewHolder itemHolder = (SidebarViewHolder) holder;
            String title = data.getName();
            String tips = data.getTips();
            if (!TextUtils.isEmpty(title)) {
                // The entry named 我的VIP is displayed as 我的会员; all other titles are shown trimmed.
                if (title.equals("我的VIP")){
                    itemHolder.titleView.setText("我的会员");
                }else{
                    itemHolder.titleView.setText(title.trim());

                }
            }
            // Every optional view is reset to its default state because holders are reused across
            // different titles. The title branches below then only turn on what they need.
            itemHolder.updateView.setVisibility(View.GONE);

            itemHolder.dividerView.setVisibility(View.VISIBLE);
            itemHolder.tipsView.setVisibility(View.GONE);
            itemHolder.hotView.setVisibility(View.GONE);
            itemHolder.loadingView.setVisibility(View.GONE);
            // Stops a spinner left over from an earlier bind of the update row to this same
            // holder.
            cancelCircleAnimation(itemHolder.loadingView);


            // Only the tip value "hot" shows the hot badge; any other tip leaves it hidden.
            if (!TextUtils.isEmpty(tips)) {
                if (tips.equals("hot")) {
                    itemHolder.hotView.setImageResource(R.drawable.my_hot);
                    itemHolder.hotView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.hotView.setVisibility(View.GONE);
                }
            } else {
                itemHolder.hotView.setVisibility(View.GONE);
            }
            // The bind-phone row never shows the hot badge. A stored number is masked to keep its
            // first 3 and last 4 digits, so 12345678901 becomes 123****8901. A string without 11
            // consecutive digits is shown unchanged, and no number shows the bind prompt.
            if (title.equals("绑定手机")) {
                itemHolder.hotView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(phoneNumer)) {
                    itemHolder.tipsView.setVisibility(View.VISIBLE);
                    String incognitophone = phoneNumer.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    itemHolder.tipsView.setText(incognitophone);
                    itemHolder.tipsView.setTextColor(mContext.getResources().getColor(R.color.color999999));
                } else {
                    itemHolder.tipsView.setVisibility(View.VISIBLE);
                    itemHolder.tipsView.setText("点击绑定");
                    itemHolder.tipsView.setTextColor(mContext.getResources().getColor(R.color.color_ea6b35));
                }
            } else if (title.equals("绑定微信")) {
                // The WeChat row shows the entry's own tip when present and otherwise the bind
                // prompt in the highlight color.
                if (!TextUtils.isEmpty(data.getTips())){
                    itemHolder.tipsView.setVisibility(View.VISIBLE);
                    itemHolder.tipsView.setText(data.getTips());
                }else {
                    itemHolder.tipsView.setVisibility(View.VISIBLE);
                    itemHolder.tipsView.setText("点击绑定");
                    itemHolder.tipsView.setTextColor(mContext.getResources().getColor(R.color.color_ea6b35));
                }
            } else if (title.equals("检查更新")) {
                // The loading state takes priority over any stored version result.
                if (!isLoading) {
                    // A new version is reported only when the response code is 0 and isUpdate is
                    // 1. A null versionInfo or any other values fall through to the up-to-date
                    // message.
                    if (versionInfo != null && (versionInfo.getCode() == 0) && (versionInfo.getIsUpdate() == 1)) {
                        itemHolder.updateView.setVisibility(View.VISIBLE);
                        itemHolder.tipsView.setVisibility(View.VISIBLE);
                        itemHolder.tipsView.setText("检测到新版本");
                        itemHolder.tipsView.setTextColor(mContext.getResources().getColor(R.color.color_ea6b35));
                        itemHolder.dividerView.setVisibility(View.GONE);
                        itemHolder.loadingView.setVisibility(View.GONE);
                    } else {
                        // 已是最新版本
                        itemHolder.tipsView.setVisibility(View.VISIBLE);
                        itemHolder.tipsView.setText("已经是最新版本");
                    }
                } else {
                 //正在加载...
                    itemHolder.dividerView.setVisibility(View.GONE);
                    // While loading, the tip, update icon and divider are hidden, and the
                    // refresh_loading image spins until the next bind or recycle cancels it.
                    itemHolder.loadingView.setVisibility(View.VISIBLE);
                    itemHolder.updateView.setVisibility(View.GONE);
                    itemHolder.tipsView.setVisibility(View.GONE);
                    itemHolder.loadingView.setImageResource(R.drawable.refresh_loading);
                    doCircleAnimation(itemHolder.loadingView);
                }
            } else if (title.contains("快乐小游戏")) {
                // Matching uses contains rather than equals, so any title that includes 快乐小游戏 gets
                // this fixed tip.
                itemHolder.tipsView.setVisibility(View.VISIBLE);
                itemHolder.tipsView.setText("经典游戏 每日更新");
                itemHolder.tipsView.setTextColor(mContext.getResources().getColor(R.color.color_ea6b35));
            }
            int resid = getIconResource(data.getIcon());
            itemHolder.iconView.setImageResource(resid);
            // A new listener is created on each bind so that it captures this row's current
            // position along with the adapter itself.
            holder.itemView.setOnClickListener(new MyCenterItemClickListener(this, position));
        }

    }



    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling here stops the infinitely repeating animator when a row leaves the screen,
        // instead of leaving it running on a view that is no longer bound.
        if (holder instanceof SidebarViewHolder) {
            cancelCircleAnimation(((SidebarViewHolder) holder).loadingView);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 名称为空的条目作为分割线
        if (mDatas.get(position).getName().isEmpty()){
            return TYPE_DIVER;

        }
        return TYPE_NORMAL;
    }

    class SidebarViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, tipsView;
        ImageView iconView, hotView,extraIconView,loadingView,updateView;
        View dividerView;
        /**
         * View lookups happen once per inflated row, so binding only sets their content and
         * visibility.
         */
        public SidebarViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_setting_item_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_setting_item_icon);
            hotView = (ImageView) itemView.findViewById(R.id.iv_setting_item_hot);
            tipsView = (TextView) itemView.findViewById(R.id.tv_setting_item_tips);
            extraIconView = (ImageView) itemView.findViewById(R.id.iv_setting_item_extra_icon);
            loadingView = (ImageView) itemView.findViewById(R.id.iv_setting_item_load);
            updateView = (ImageView) itemView.findViewById(R.id.update_view);
            dividerView=itemView.findViewById(R.id.divider_line);
        }
    }
    class DividerViewHolder extends RecyclerView.ViewHolder{
        View dividerView;
        public DividerViewHolder(View itemView) {
            super(itemView);
            dividerView=itemView.findViewById(R.id.sidebar_divider);
            // The divider background color is fixed once at creation, not set on each bind.
            dividerView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
    }

    /**
     * Only stores the flag; the update row reflects it when it is next bound.
     */
    public void setUpdateStatus(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener iListener) {
        mListener = iListener;
    }

    /**
     * Only stores the result; the update row reads it on its next bind while not loading.
     */
    public void setVersionInfo(VersionInfo info) {
        versionInfo = info;
    }

    /**
     * Only stores the number; the bind-phone row masks and shows it on its next bind.
     */
    public void setPhoneNumber(String mobileNum){
        phoneNumer = mobileNum;
    }

}
