/*
 * A footer view that tells the user whether more follows. With a hint it reads "上拉继续浏览" plus the
 * hint and shows the back-to-top image; without one it reads "已展示全部" and hides the image.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.R;

public class BookStackChildFooter extends RelativeLayout {

    private String hint;
    private TextView footerText;

    public BookStackChildFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BookStackChildFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookStackChildFooter(Context context, String hintStr) {
        super(context);
        this.hint = hintStr;
        initView(context);
    }

    /**
     * The XML constructors never set hint, so they always produce the no-hint form; hint must be
     * assigned before this runs, as the String constructor does.
     */
    public void initView(Context context) {
        inflate(context, R.layout.book_rank_footer_view, this);
        footerText = findViewById(R.id.footer_text);
        ImageView back_top_image = findViewById(R.id.back_top_image);
        back_top_image.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        footerText.setText(TextUtils.isEmpty(hint) ? "已展示全部" : "上拉继续浏览  " + hint);
    }
}
