/*
 * Binds one TaskGroupInfo to a card that holds a horizontal RecyclerView of goal tiles. Each
 * holder builds its own TaskReadAdapter once and wires the factory's TaskCallback into it. Binding
 * then only swaps the task list into that adapter.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysanor.base.adapter.ItemViewFactory;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TaskCallback;
import com.ixneren.reader.index.adapter.TaskReadAdapter;
import com.ixneren.reader.index.entity.TaskGroupInfo;

/**
 * Card of the reading-minutes group: a horizontal strip of tiles (TaskReadAdapter), one per
 * minutes goal.
 */
public class ItemTaskRead extends ItemViewFactory<TaskGroupInfo, ItemTaskRead.TaskReadViewHolder> {
    /**
     * This callback is handed to every adapter that a holder creates. It is set only in the
     * constructor, so every tile of every card reports to the same callback.
     */
    private TaskCallback mListener;

    public ItemTaskRead(Context mContext, TaskCallback mListener) {
        super(mContext);
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(TaskReadViewHolder holder, TaskGroupInfo model, int position) {
        // A recycled holder keeps its adapter, so replacing the adapter's data here is what makes
        // the tiles match the card at this position.
        holder.adapter.setDatas(model.getTaskList());
    }

    @Override
    public TaskReadViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TaskReadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_read_group, parent, false));
    }

    class TaskReadViewHolder extends RecyclerView.ViewHolder {
        private TaskReadAdapter adapter;

        TaskReadViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.item_recyclerview);
            adapter = new TaskReadAdapter(mContext);
            adapter.setListener(mListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }
}
