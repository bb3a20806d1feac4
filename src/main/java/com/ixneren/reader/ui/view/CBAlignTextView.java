package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for Chinese text that lines up evenly: with punctuation conversion on, ASCII
 * punctuation in the text is shown in its full-width form, so it takes the width of a Chinese
 * character. reset() turns the conversion off again for a reused row.
 */
public class CBAlignTextView extends TextView {

    private static final String HALF = ",.!?:;()";
    private static final String FULL = "，。！？：；（）";

    private boolean punctuationConvert;

    public CBAlignTextView(Context context) {
        super(context);
    }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPunctuationConvert(boolean convert) {
        punctuationConvert = convert;
    }

    public void reset() {
        punctuationConvert = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (punctuationConvert && text != null) {
            StringBuilder sb = new StringBuilder(text);
            for (int i = 0; i < sb.length(); i++) {
                int k = HALF.indexOf(sb.charAt(i));
                if (k >= 0) {
                    sb.setCharAt(i, FULL.charAt(k));
                }
            }
            text = sb;
        }
        super.setText(text, type);
    }
}
