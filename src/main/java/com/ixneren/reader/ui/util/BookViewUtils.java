package com.ixneren.reader.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.ReadBookTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the book rows: measuring a view before layout, and a book's tag chips.
 */
public class BookViewUtils {

    private static final int MAX_LABELS = 3;

    /** The view's measured (width, height) when it may take any size. */
    public static Pair<Integer, Integer> measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Pair<>(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Fills container with one chip per tag of the book (at most three), or its category name
     * when it has no tags.
     */
    public static void addBookLabels(Context context, LinearLayout container, BoardBookInfo book) {
        container.removeAllViews();
        List<String> names = new ArrayList<>();
        if (book.getTags() != null) {
            for (ReadBookTagInfo tag : book.getTags()) {
                if (tag != null && !TextUtils.isEmpty(tag.getName()) && names.size() < MAX_LABELS) {
                    names.add(tag.getName());
                }
            }
        }
        if (names.isEmpty() && !TextUtils.isEmpty(book.getCategoryName())) {
            names.add(book.getCategoryName());
        }
        float density = context.getResources().getDisplayMetrics().density;
        for (String name : names) {
            TextView chip = new TextView(context);
            chip.setText(name);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            chip.setTextColor(Color.parseColor("#999999"));
            chip.setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(2 * density);
            background.setStroke(1, Color.parseColor("#DDDDDD"));
            chip.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (6 * density);
            container.addView(chip, params);
        }
    }
}
