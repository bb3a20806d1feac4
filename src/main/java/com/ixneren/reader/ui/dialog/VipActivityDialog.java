/*
 * Bottom popup that presents the current VIP activity group held by GlobalApp as one of three card
 * layouts, styled for day or night theme. v() finds the views and loads the group once. y() then
 * builds a card through bindData, stores its holder in the items layout's tag, and calls setStyle,
 * which casts that tag back to recolor it. Because both steps choose the card from getDisplayType
 * on the same data, the cast matches. Shows and clicks are logged with a label derived from the
 * range type.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.VipActivityGroupInfo;
import com.ixneren.reader.index.entity.VipActivityInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.utils.DrawableUtils;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.o_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 会员弹窗
 */
public class VipActivityDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * The values are chosen by getDisplayType; TYPE_NONE leaves the items area empty and skips all
     * card styling.
     */
    private static final int TYPE_NONE = -1;//未知
    private static final int TYPE_FREE = 1;
    private static final int TYPE_HORIZONTAL = 2;
    private static final int TYPE_VERTICAL = 3;

    private ConstraintLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout itemsLayout;
    private TextView actionButton;
    private TextView detailButton;

    /**
     * Loaded once in initViews; when it is null, y() binds nothing and onClick only reports the
     * click.
     */
    private VipActivityGroupInfo groupInfo;

    public VipActivityDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before bindData and setStyle, which dereference every field set here; v() calls it.
     */
    private void initViews(){
        rootLayout = (ConstraintLayout) findViewById(R.id.container);
        titleView = (TextView) findViewById(R.id.txt_title);
        subtitleView = (TextView) findViewById(R.id.txt_subtitle);
        itemsLayout = (LinearLayout) findViewById(R.id.items_layout);
        actionButton = (TextView) findViewById(R.id.btn_action);
        detailButton = (TextView) findViewById(R.id.btn_detail);

        groupInfo = GlobalApp.getInstance().getVipActivityGroup();

        actionButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
    }

    private void bindData(VipActivityGroupInfo data) {
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getSubTitle());
        // TextUtils.isEmpty also treats null as empty, so a missing subtitle hides the view and
        // takes no space.
        if (TextUtils.isEmpty(data.getSubTitle())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        int type = getDisplayType(data);
        actionButton.setText(type==TYPE_FREE?"":"");

        // Clearing first stops repeated y() calls from stacking cards; the tag is how the style
        // methods find the holder again.
        itemsLayout.removeAllViews();
        switch (type) {
            case TYPE_FREE:
            {
                // The free card shows only the first item, even if the list holds more.
                SingleHolder holder = createSingleHolder(data.getItems().get(0));
                itemsLayout.addView(holder.rootView);
                itemsLayout.setTag(holder);
            }
            break;
            case TYPE_HORIZONTAL:
            {
                HorizontalHolder holder = createHorizontalHolder(data.getItems().get(0));
                itemsLayout.addView(holder.rootView);
                itemsLayout.setTag(holder);
            }
            break;
            case TYPE_VERTICAL:
            {
                // getDisplayType picks vertical only for two or more items, so index 1 exists;
                // items after the second are not shown.
                VerticalHolder holder = createVerticalHolder(data.getItems().get(0),data.getItems().get(1));
                itemsLayout.addView(holder.rootView);
                itemsLayout.setTag(holder);
            }
            break;
        }
    }

    private HorizontalHolder createHorizontalHolder(VipActivityInfo info) {
        // Inflating with a null parent returns the card detached, and addView in bindData attaches
        // it.
        HorizontalHolder holder = new HorizontalHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_common_horizontal_card, null));

        //设置内容
        ViewEffectUtils.applyTextStyle(holder.valueView);

        // The horizontal card shows the item's content in contentView, while the single card puts
        // it in subContentView.
        holder.titleView.setText(info.getTitle());
        holder.contentView.setText(info.getContent());
        holder.valueView.setText(info.getValue());
        return holder;
    }

    private void setFreeVipStyle(boolean isDay) {
        // This cast assumes bindData built a free card; setStyle only calls it for TYPE_FREE.
        SingleHolder holder = (SingleHolder) itemsLayout.getTag();

        holder.container.setBackgroundResource(isDay ? R.drawable.shape_vip_activity_free_item_yellow : R.drawable.shape_vip_activity_free_item_red);
        holder.badgeView.setBackgroundResource(isDay ? R.drawable.shape_vip_activity_yellow : R.drawable.shape_vip_activity_red);
        holder.badgeView.setTextColor(isDay ? getContext().getResources().getColor(R.color.bg_ffffff) : getContext().getResources().getColor(R.color.night_bg));
        holder.contentView.setTextColor(isDay ? getContext().getResources().getColor(R.color.tt_333) : getContext().getResources().getColor(R.color.night_tt_bag));
        holder.valueView.setTextColor(isDay ? getContext().getResources().getColor(R.color.tt_333) : getContext().getResources().getColor(R.color.night_tt_bag));
        holder.tagView.setTextColor(isDay ? getContext().getResources().getColor(R.color.tt_333) : getContext().getResources().getColor(R.color.night_tt_bag));
        holder.divider.setBackgroundResource(isDay ? R.color.tt_333 : R.color.night_dd_);
        holder.titleView.setTextColor(isDay ? getContext().getResources().getColor(R.color.tt_333) : getContext().getResources().getColor(R.color.night_tt_bag));
        holder.subContentView.setTextColor(isDay ? getContext().getResources().getColor(R.color.tt_333) : getContext().getResources().getColor(R.color.night_tt_bag));
    }

    private void setStyle(VipActivityGroupInfo data) {
        // Night mode is read once per call, so the whole popup is styled from a single theme
        // check.
        boolean isDay = !ThemeManager.getInstance().isNightMode();
        //弹窗样式
        rootLayout.setBackgroundResource(isDay?R.drawable.shape_popup_bg_white:R.drawable.shape_popup_bg_yellow);
        titleView.setTextColor(isDay?getContext().getResources().getColor(R.color.bg_f0f0f0):getContext().getResources().getColor(R.color.colorYellow));
        subtitleView.setTextColor(getContext().getResources().getColor(R.color.bg_f0f0f0));
        // The day or night selector is tinted with common_color in both themes; only the base
        // drawable changes.
        Drawable btnDrawable = DrawableUtils.tint(getContext().getResources().getDrawable(isDay?R.drawable.selector_btn_action:R.drawable.selector_btn_action_night), getContext().getResources().getColor(R.color.common_color));
        actionButton.setBackground(btnDrawable);
        actionButton.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_4b4):getContext().getResources().getColor(R.color.night_bg));

        detailButton.setTextColor(isDay?getContext().getResources().getColor(R.color.colorBlue):getContext().getResources().getColor(R.color.color_87B4FF));

        //套餐样式
        int type = getDisplayType(data);
        // The switch mirrors the one in bindData; TYPE_NONE matches no case, so an empty group
        // gets only the popup-level colors.
        switch (type) {
            case TYPE_FREE:
                setFreeVipStyle(isDay);
                break;
            case TYPE_HORIZONTAL:
                setVipHorizontalStyle(isDay);
                break;
            case TYPE_VERTICAL:
                setVipVerticalStyle(isDay);
                break;
        }
    }

    private void setVipHorizontalStyle(boolean isigonDay) {
        // Expects the tag to hold a HorizontalHolder, which bindData stores only for a single
        // non-free item.
        HorizontalHolder holder = (HorizontalHolder) itemsLayout.getTag();

        holder.container.setBackgroundResource(isigonDay?R.drawable.shape_vip_activity_horizontal_item_begin:R.drawable.shape_vip_activity_horizontal_item_begin_night);
        holder.titleView.setTextColor(isigonDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.contentView.setBackgroundResource(isigonDay?R.mipmap.bg_free_card_content:R.mipmap.bg_free_card_content_night);
        holder.contentView.setTextColor(isigonDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.valueView.setTextColor(isigonDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.tagView.setTextColor(isigonDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
    }

    private void setVipVerticalStyle(boolean isDay) {
        VerticalHolder holder = (VerticalHolder) itemsLayout.getTag();

        holder.leftIcon.setBackgroundResource(isDay?R.drawable.popup_activity_vertical_item_begin:R.drawable.popup_activity_vertical_item_begin_night);
        holder.leftTitle.setBackgroundResource(isDay?R.drawable.shape_vip_activity_vertical_title_left:R.drawable.shape_vip_activity_vertical_title_left_night);
        holder.leftTitle.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.leftValue.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.leftTag.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.leftContent.setBackgroundResource(isDay?R.mipmap.bg_free_card_content:R.mipmap.bg_free_card_content_night);
        holder.leftContent.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));

        // The negated conditions with swapped branches pick the same resources as the left card.
        holder.rightIcon.setBackgroundResource(!isDay?R.drawable.popup_activity_vertical_item_begin_night :R.drawable.popup_activity_vertical_item_begin);
        holder.rightTitle.setBackgroundResource(!isDay?R.drawable.shape_vip_activity_vertical_title_left_night :R.drawable.shape_vip_activity_vertical_title_left);
        holder.rightTitle.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.rightValue.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.rightTag.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));
        holder.rightContent.setBackgroundResource(!isDay?R.mipmap.bg_free_card_content_night :R.mipmap.bg_free_card_content);
        holder.rightContent.setTextColor(isDay?getContext().getResources().getColor(R.color.tt_333):getContext().getResources().getColor(R.color.night_tt_bag));

    }

    /**
     * Range type 2 with any items gives TYPE_FREE, whatever the count. Otherwise 1 item gives
     * TYPE_HORIZONTAL and 2 or more give TYPE_VERTICAL. A null or empty list gives TYPE_NONE for
     * every range type. For example, rangeType 1 with 3 items is vertical, and rangeType 2 with 3
     * items is free.
     */
    private int getDisplayType(VipActivityGroupInfo data) {
        int result = TYPE_NONE;
        if (data.getRangeType() == 2 && data.getItems() != null && !data.getItems().isEmpty()) {
            result = TYPE_FREE;
        } else if (data.getItems() != null && !data.getItems().isEmpty()){
            if (data.getItems().size() == 1) {
                result = TYPE_HORIZONTAL;
            } else {
                result = TYPE_VERTICAL;
            }
        }
        return result;
    }

    /**
     * applyTextStyle runs before the value text is set, as in the other two card builders.
     */
    private SingleHolder createSingleHolder(VipActivityInfo info) {
        SingleHolder holder = new SingleHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_common_single_card, null));
        ViewEffectUtils.applyTextStyle(holder.valueView);
        holder.valueView.setText(info.getValue());
        holder.titleView.setText(info.getTitle());
        holder.subContentView.setText(info.getContent());
        return holder;
    }

    private VerticalHolder createVerticalHolder(VipActivityInfo left, VipActivityInfo right) {
        VerticalHolder holder = new VerticalHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_common_vertical_card, null));

        ViewEffectUtils.applyTextStyle(holder.leftValue);
        ViewEffectUtils.applyTextStyle(holder.rightValue);

        holder.leftTitle.setText(left.getTitle());
        holder.leftContent.setText(left.getContent());
        holder.leftValue.setText(left.getValue());

        holder.rightTitle.setText(right.getTitle());
        holder.rightContent.setText(right.getContent());
        holder.rightValue.setText(right.getValue());


        return holder;
    }

    /**
     * Looks up each child of the inflated free card once, so the style step can recolor it without
     * searching again.
     */
    class SingleHolder {
        public View rootView;
        public ConstraintLayout container;
        public TextView badgeView;//标签
        public TextView valueView;
        public TextView contentView;
        public TextView tagView;
        public View divider;
        public TextView titleView;
        public TextView subContentView;

        public SingleHolder(View rootView) {
            this.rootView = rootView;
            container = (ConstraintLayout) rootView.findViewById(R.id.container);
            badgeView = (TextView) rootView.findViewById(R.id.badge);
            valueView = (TextView) rootView.findViewById(R.id.txt_free_value);
            contentView = (TextView) rootView.findViewById(R.id.txt_free_content);
            tagView = (TextView) rootView.findViewById(R.id.txt_free_tag);
            divider = rootView.findViewById(R.id.divider);
            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            subContentView = (TextView) rootView.findViewById(R.id.txt_sub_content);
        }
    }

    /**
     * Holds the children of the single-item card that createHorizontalHolder fills and
     * setVipHorizontalStyle recolors.
     */
    class HorizontalHolder {
        public View rootView;
        public ConstraintLayout container;
        public TextView titleView;
        public TextView contentView;
        public TextView valueView;
        public TextView tagView;

        public HorizontalHolder(View rootView) {
            this.rootView = rootView;
            container = (ConstraintLayout) rootView.findViewById(R.id.container);
            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            contentView = (TextView) rootView.findViewById(R.id.txt_content);
            valueView = (TextView) rootView.findViewById(R.id.txt_value);
            tagView = (TextView) rootView.findViewById(R.id.txt_tag);
        }
    }

    /**
     * Holds the two halves of the two-item card; left takes item 0 and right takes item 1.
     */
    class VerticalHolder {
        public View rootView;

        public ImageView leftIcon;
        public TextView leftTitle;
        public TextView leftContent;
        public TextView leftValue;
        public TextView leftTag;

        public ImageView rightIcon;
        public TextView rightTitle;
        public TextView rightContent;
        public TextView rightValue;
        public TextView rightTag;

        public VerticalHolder(View rootView) {
            this.rootView = rootView;
            leftIcon = (ImageView) rootView.findViewById(R.id.img_left_card_icon);
            rightIcon = (ImageView) rootView.findViewById(R.id.img_right_card_icon);
            leftTitle = (TextView) rootView.findViewById(R.id.txt_left_title);
            leftContent = (TextView) rootView.findViewById(R.id.txt_left_content);
            leftValue = (TextView) rootView.findViewById(R.id.txt_left_value);
            leftTag = (TextView) rootView.findViewById(R.id.txt_left_tag);
            rightTitle = (TextView) rootView.findViewById(R.id.txt_right_title);
            rightContent = (TextView) rootView.findViewById(R.id.txt_right_content);
            rightValue = (TextView) rootView.findViewById(R.id.txt_right_value);
            rightTag = (TextView) rootView.findViewById(R.id.txt_right_tag);
        }
    }

    /**
     * After super.g(), a ReaderActivity host also gets enterFullScreen; onClick calls this first
     * for every button.
     */
    @Override
    public void g() {
        super.g();
        if (getContext() instanceof ReaderActivity) {
            ((ReaderActivity) getContext()).enterFullScreen();
        }
    }

    /**
     * Range types 1 to 4 map to fixed labels that are sent as the event property; any other value
     * gives the empty string.
     */
    private String getRangeTypeName(int type) {
        switch (type) {
            case 1:
                return "新用户-会员购买引导弹窗";
            case 2:
                return "老用户-首次购买引导弹窗";
            case 3:
                return "老用户-会员到期提示弹窗";
            case 4:
                return "老用户-会员召回提示弹窗";
        }
        return "";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_vip_activity_dialog;
    }

    @Override
    protected int getMaxHeight() {
        // The height cap is 0.6 times the value o_2.b returns for this context, truncated to int.
        return (int)(o_2.b(getContext())*0.6f);
    }

    @Override
    public void y() {
        super.y();

        if (groupInfo == null) {
            return;
        }

        // bindData must come first, because setStyle casts the holder that bindData leaves in the
        // tag.
        bindData(groupInfo);
        setStyle(groupInfo);

        // The show event is sent only when a group exists, and after the card is built.
        EventTracker.getInstance().trackShow("member_window_show",getRangeTypeName(groupInfo.getRangeType()),"");
    }

    @Override
    protected void v() {
        super.v();
        // initViews runs after super.v() returns, so the lookups happen once that call has
        // finished.
        initViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // g() runs before the null check, so it takes effect even when no group was loaded.
        g();

        if (groupInfo == null) {
            // The early return still reports the click to Sensors Data, just as the normal path
            // does at the end.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_action: {
                // Only the action button navigates, passing an empty string; both buttons log the
                // same click event.
                BookDetailLauncher.open(getContext(),"");
                EventTracker.getInstance().trackClick("member_window_click",getRangeTypeName(groupInfo.getRangeType()),"", "");
            }
            break;
            case R.id.btn_detail: {
                EventTracker.getInstance().trackClick("member_window_click",getRangeTypeName(groupInfo.getRangeType()),"", "");
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
