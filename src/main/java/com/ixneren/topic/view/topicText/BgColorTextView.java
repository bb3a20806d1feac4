package com.ixneren.topic.view.topicText;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The topic name in the head of the topic page (a text view whose background the layout gives). */
public class BgColorTextView extends AppCompatTextView {

    public BgColorTextView(Context context) {
        super(context);
    }

    public BgColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
