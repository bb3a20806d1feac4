/*
 * Supplies the view for a numbered newcomer-guide overlay to the guide view library through the
 * c_2 contract. The view is a vertical LinearLayout with a 20dp left margin, holding one
 * full-width ImageView. The constructor argument picks one of three guide drawables. The int
 * methods return fixed constants.
 */
package com.ixneren.reader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.widget.guideview.c_2;

public class GuideImageFactory implements c_2 {
    /**
     * Only 1, 2 and 3 map to a drawable. Any other value yields an ImageView with no image.
     */
    private int imageType;

    public GuideImageFactory(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public View a(LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The 20dp is converted to pixels, so the offset scales with screen density. The layout is
        // built fresh on each call.
        params.leftMargin = NetworkUtils.dpToPx(20);
        linearLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(inflater.getContext());
        if (this.imageType == 1) {
            imageView.setImageResource(R.drawable.newcomer_guide_1);
        } else if (this.imageType == 2) {
            imageView.setImageResource(R.drawable.newcomer_guide_2);
        } else if (this.imageType == 3) {
            imageView.setImageResource(R.drawable.newcomer_guide_3);
        }
        // FIT_XY stretches the drawable to the full-width, wrap-height bounds and ignores its
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.removeAllViews();
        linearLayout.addView(imageView, params2);
        return linearLayout;
    }

    /**
     * These constants are fixed per class. GuideSingleImageFactory returns the same values except
     * 3 here instead of 4.
     */
    @Override
    public int a() {
        return 4;
    }

    @Override
    public int b() {
        return 32;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public int d() {
        return 0;
    }
}
