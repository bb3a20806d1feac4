/*
 * Shows a task group as an icon chosen by the group type, above a nested vertical list of that
 * group's tasks. Each holder builds its own RecyclerView, TaskDefaultAdapter and
 * LinearLayoutManager once, in its constructor, and gives the adapter the TaskCallback that was
 * passed to this factory. A bind after that only sets the icon and passes the group's task list to
 * the existing adapter.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TaskCallback;
import com.ixneren.reader.index.adapter.TaskDefaultAdapter;
import com.ixneren.reader.index.entity.TaskGroupInfo;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.cysanor.base.adapter.ItemViewFactory;

import java.util.List;

public class ItemTaskDefault extends ItemViewFactory<TaskGroupInfo, ItemTaskDefault.TaskDefaultViewHolder> {
    /**
     * This callback is handed to the TaskDefaultAdapter of each holder when that holder is
     * created. It cannot be changed afterwards, because the field has no setter.
     */
    private TaskCallback mListener;

    public ItemTaskDefault(Context mContext, TaskCallback mListener) {
        super(mContext);
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(TaskDefaultViewHolder holder, TaskGroupInfo model, int position) {
        List<TaskInfoBean.DataBean> taskList = model.getTaskList();
        // Types other than 1 to 4 show no icon.
        int groupType = model.getGroupType();
        // group icon depends on the task group type
        switch (groupType) {
            case 1:
                holder.icon.setImageResource(2131558535);
                break;
            case 2:
                holder.icon.setImageResource(2131558472);
                break;
            case 3:
                holder.icon.setImageResource(2131558500);
                break;
            case 4:
                holder.icon.setImageResource(2131558625);
                break;
            default:
                // Setting a null drawable removes the icon that a recycled holder showed for its
                // earlier group.
                holder.icon.setImageDrawable(null);
                break;
        }

        // The nested adapter is reused across binds, so this call is how a recycled holder changes
        // to another group's tasks.
        holder.adapter.setDatas(taskList);
    }

    @Override
    public TaskDefaultViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TaskDefaultViewHolder(LayoutInflater.from(mContext).inflate(2131493264, parent, false));
    }

    class TaskDefaultViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TaskDefaultAdapter adapter;
        private ImageView icon;

        public TaskDefaultViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_recyclerview_group_icon);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            // The inner class can read the outer factory's mContext and mListener, so every nested
            // adapter shares the same context and callback.
            adapter = new TaskDefaultAdapter(mContext);
            adapter.setListener(mListener);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // A LinearLayoutManager created with only a context lays the nested tasks out
            // vertically.
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
