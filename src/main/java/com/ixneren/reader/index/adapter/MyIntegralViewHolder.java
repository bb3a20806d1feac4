/*
 * Holds a row view for MyIntegralListAdatper and keeps a reference to that adapter, with no
 * binding logic of its own.
 */
package com.ixneren.reader.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MyIntegralViewHolder extends RecyclerView.ViewHolder {
    final MyIntegralListAdatper adapter;

    MyIntegralViewHolder(MyIntegralListAdatper adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
