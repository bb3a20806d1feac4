package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The hot / new switch of a comment list: two labels, the chosen one highlighted; a tap on the
 * other reports HOT ("1") or NEW ("0") to the HotSwitchListener, as its listeners read them.
 */
public class BookCommentHotSwitch extends LinearLayout {

    public static final String HOT = "1";
    public static final String NEW = "0";

    public interface HotSwitchListener {
        void select(String type);
    }

    private final TextView hotView;
    private final TextView newView;
    private HotSwitchListener listener;

    public BookCommentHotSwitch(Context context) {
        this(context, null);
    }

    public BookCommentHotSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hotView = label(context, "最热", HOT);
        newView = label(context, "最新", NEW);
        show(HOT);
    }

    private TextView label(Context context, String text, final String type) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(16, 4, 16, 4);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    return;
                }
                show(type);
                if (listener != null) {
                    listener.select(type);
                }
            }
        });
        addView(view);
        return view;
    }

    private void show(String type) {
        hotView.setSelected(HOT.equals(type));
        newView.setSelected(NEW.equals(type));
        hotView.setTextColor(hotView.isSelected() ? Color.BLACK : Color.GRAY);
        newView.setTextColor(newView.isSelected() ? Color.BLACK : Color.GRAY);
    }

    /** Shows type (HOT or NEW) as chosen without telling the listener. */
    public void setSelectType(String type) {
        show(HOT.equals(type) ? HOT : NEW);
    }

    public void setChangGenderOnListener(HotSwitchListener listener) {
        this.listener = listener;
    }
}
