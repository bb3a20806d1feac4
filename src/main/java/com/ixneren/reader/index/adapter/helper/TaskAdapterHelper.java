/*
 * Picks and caches the item factories for the task list. getItemViewType maps a group of type 5
 * (reading task) to view type 2 and every other group to 1. createViewHolder looks up the factory
 * for that view type, building and storing it on first use, and bindViewHolder reuses the stored
 * one. A factory is built with the listener held at that moment, so setListener must come before
 * the first createViewHolder of each type; later calls do not reach cached factories.
 */
package com.ixneren.reader.index.adapter.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixneren.reader.index.adapter.TaskCallback;
import com.ixneren.reader.index.adapter.item.ItemTaskDefault;
import com.ixneren.reader.index.adapter.item.ItemTaskRead;
import com.ixneren.reader.index.entity.TaskGroupInfo;
import com.cysanor.base.adapter.ItemViewFactory;

import java.util.HashMap;
import java.util.Map;

public class TaskAdapterHelper {
    private Map<Integer, ItemViewFactory> factories = new HashMap<>();
    private TaskCallback listener;

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    public int getItemViewType(TaskGroupInfo bean) {
        if (bean.getGroupType() == 5) {
            //阅读任务
            return 2;
        }
        return 1;
    }

    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        ItemViewFactory factory = factories.get(viewType);
        if (null == factory) {
            switch (viewType) {
                case 1:
                    factory = new ItemTaskDefault(context, listener);
                    break;
                case 2:
                    factory = new ItemTaskRead(context, listener);
                    break;
            }
        }
        if (null != factory) {
            factories.put(viewType, factory);
        }
        return factory.createVH(parent);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, TaskGroupInfo bean, int viewType, int pos) {
        ItemViewFactory factory = factories.get(viewType);
        // Binding is skipped when no holder of this view type has been created yet or when the
        // bean is null.
        if (null != factory && bean != null) {
            factory.bindVH(holder, bean, pos);
        }
    }
}
