/*
 * Holds the group list and leaves every view decision to one TaskAdapterHelper, which maps a group
 * to a view type, creates the holder for that type and binds it. The listener goes straight to the
 * helper and is not kept here.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixneren.reader.index.adapter.helper.TaskAdapterHelper;
import com.ixneren.reader.index.entity.TaskGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare task list: one card per task group (TaskAdapterHelper picks the card: the
 * reading-minutes strip for group type 5, a task list for the others).
 */
public class TaskGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final TaskAdapterHelper helper = new TaskAdapterHelper();
    private final List<TaskGroupInfo> mDatas = new ArrayList<>();

    public TaskGroupAdapter(Context context) {
        mContext = context;
    }

    public void setListener(TaskCallback listener) {
        helper.setListener(listener);
    }

    public void setDatas(List<TaskGroupInfo> list) {
        // Replaces the groups with a copy of the given list and redraws every card, so the caller
        // may reuse its list afterwards.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the group, so the same group always gets the same kind of card.
        return helper.getItemViewType(mDatas.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(mContext, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is passed again so the helper binds with the type the holder was created for,
        // along with the row position.
        helper.bindViewHolder(holder, mDatas.get(position), getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
