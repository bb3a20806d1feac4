package com.ixneren.reader.index.entity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one recommended book in the reader's exit popup, kept so the popup can recolour
 * them for day or night.
 */
public class RecommendBookWidgetInfo {

    private final ImageView ivCover;
    private final TextView tvDes;
    private final TextView tvName;
    private final TextView tvInfo;

    public RecommendBookWidgetInfo(ImageView ivCover, TextView tvDes, TextView tvName, TextView tvInfo) {
        this.ivCover = ivCover;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.tvInfo = tvInfo;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDes() {
        return tvDes;
    }
}
