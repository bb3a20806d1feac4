package com.cysanor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Builds and binds the rows of one view type of a list: an adapter keeps one factory per view
 * type and hands its create/bind calls to it (createVH, bindVH).
 */
public abstract class ItemViewFactory<M, VH extends RecyclerView.ViewHolder> {

    protected Context mContext;

    public ItemViewFactory(Context context) {
        mContext = context;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, M model, int position);

    public RecyclerView.ViewHolder createVH(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    public void bindVH(RecyclerView.ViewHolder holder, Object model, int position) {
        onBindViewHolder((VH) holder, (M) model, position);
    }
}
