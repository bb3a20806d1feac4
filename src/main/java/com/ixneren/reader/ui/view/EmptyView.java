package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder shown instead of a list that has nothing to show: an icon, a text and an
 * optional button text. With a listener set, a tap hides it and asks the listener to retry.
 */
public class EmptyView extends LinearLayout {

    public enum EmptyViewType {
        NO_NET, NET_ERR, NO_DATA
    }

    public interface EmptyViewListener {
        void onEmptyViewClick(EmptyViewType type);
    }

    EmptyViewListener onRetryListener;
    EmptyViewType retryType;
    private final ImageView iconView;
    private final TextView textView;
    private final TextView buttonView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The listener asked to retry when the shown placeholder is tapped (also one already shown). */
    public void setOnClickListener(EmptyViewListener listener) {
        onRetryListener = listener;
        if (retryType != null) {
            super.setOnClickListener(listener != null ? new EmptyViewClickListener(this) : null);
        }
    }

    /** Shows the type's own text: no network and network error offer a retry. */
    public void show(EmptyViewType type) {
        if (type == EmptyViewType.NO_DATA) {
            show(type, -1, "暂无数据", "");
        } else {
            show(type, -1, type == EmptyViewType.NO_NET ? "网络未连接" : "网络异常", "点击重试");
        }
    }

    /** Shows the placeholder; iconRes -1 (or 0) shows no icon, an empty button text no button. */
    public void show(EmptyViewType type, int iconRes, String text, String buttonText) {
        retryType = type;
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(text);
        buttonView.setText(buttonText);
        buttonView.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        super.setOnClickListener(onRetryListener != null ? new EmptyViewClickListener(this) : null);
        setVisibility(VISIBLE);
    }

    /** Space in pixels above the icon. */
    public void setIconTop(int px) {
        ((LayoutParams) iconView.getLayoutParams()).topMargin = px;
        iconView.requestLayout();
    }
}
