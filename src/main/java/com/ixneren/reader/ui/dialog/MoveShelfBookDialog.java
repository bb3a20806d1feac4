/*
 * Lets the user choose where the currently selected shelf books should move. The list starts with
 * the shelf groups parsed from a JSON string held by GlobalApp. It then adds an "add new group"
 * row, plus a "move to shelf" row when ShelfSelectionUtils reports the shelf as available. The
 * adapter binds String rows and ShelfBookGroup rows differently. Each row click goes to a
 * per-position MoveShelfBookClickListener, and the adapter's item listener is a
 * MoveShelfBookItemCallback built with this dialog. Backing out, either through the cancel button
 * or a system cancel, reports onDismissed to the DialogResultCallback.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.view.BaseDialog;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MoveShelfBookDialog extends BaseDialog implements View.OnClickListener {

    /** The two action rows after the groups; MoveShelfBookItemCallback tells them apart by these. */
    static final String ADD_GROUP = "添加新分组";
    static final String MOVE_TO_SHELF = "移动至书架";

    /**
     * Set only through newInstance and kept as a plain field, not in the arguments bundle.
     */
    DialogResultCallback listener;

    private RecyclerView recyclerView;
    private MoveShelfBookAdapter adapter;

    private void setListener(DialogResultCallback listener) {
        this.listener = listener;
    }
    /**
     * A system cancel, such as the back key or a touch outside, reports onDismissed just like the
     * cancel button does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public MoveShelfBookDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_move_shelfbook;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        TextView mSelectCountTv = findViewById(R.id.select_count_tip);
        // The count comes from ShelfSelectionUtils at the time the view is built and is not
        // refreshed while the dialog stays open.
        mSelectCountTv.setText("已选择" + ShelfSelectionUtils.getSelectedCount() + "本书移动至:");

        // Mixes ShelfBookGroup objects with the two action Strings. For example, two stored groups
        // and an available shelf give four rows: group, group, ADD_GROUP, MOVE_TO_SHELF.
        List<Object> groups = new ArrayList<>();
        boolean hasShelfItem = ShelfSelectionUtils.isShelfAvailable();
        try {
            String jsonText = GlobalApp.getInstance().getShelfGroupsJson();
            // A null or empty JSON string, or a parse that yields no groups, leaves only the
            // action rows.
            if (jsonText != null && !jsonText.isEmpty()) {
                List<ShelfBookGroup> g = (List<ShelfBookGroup>) JsonConverter.fromJson(jsonText, new TypeToken<List<ShelfBookGroup>>() {
                }.getType());
                if (g != null && !g.isEmpty()) {
                    groups.addAll(g);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // ADD_GROUP is always present. MOVE_TO_SHELF depends on the shelf-availability check made
        // above.
        groups.add(ADD_GROUP);
        if (hasShelfItem) {
            groups.add(MOVE_TO_SHELF);
        }

        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_item_divider);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

         adapter = new MoveShelfBookAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setData(groups);
        // The item listener is set after setData, but rows only use it when clicked, so the order
        // does not matter for binding.
        adapter.setItemListener(new MoveShelfBookItemCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener hears onDismissed before the dialog is dismissed.
            case R.id.cancel_btn:
                if (listener != null) {
                    listener.onDismissed();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface MoveItemListener {
        void onItemClick(View view, Object item, int position);
    }

    /**
     * Inner (non-static) adapter whose rows are either ShelfBookGroup objects or action Strings.
     * It tells them apart with instanceof when binding.
     */
    public class MoveShelfBookAdapter extends RecyclerView.Adapter<MoveShelfBookAdapter.ItemHolder> {
        private Context mContext;

        List<Object> dataList = new ArrayList<>();

        public MoveShelfBookAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * A null list is ignored and the old rows stay. Otherwise the contents are copied into
         * dataList, so later changes to the caller's list do not show up.
         */
        public void setData(List<Object> list) {
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);

                this.notifyDataSetChanged();
            }
        }

        MoveItemListener mListener;

        public void setItemListener(MoveItemListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Object item = dataList.get(position);

            // Every row is bold. Action Strings use the c_36 color resource, and groups show their
            // name in a fixed grey.
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (item instanceof String) {
                holder.titleView.setText((String) item);
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.c_36));
            } else if (item instanceof ShelfBookGroup) {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ShelfBookGroup group = (ShelfBookGroup) item;
                holder.titleView.setText(group.getGroupName());
                holder.titleView.setTextColor(Color.parseColor("#5C6773"));
            }
            // A new click listener is built on each bind with the current position, so rows
            // recycled for another position get a listener for that position.
            holder.container.setOnClickListener(new MoveShelfBookClickListener(this, position));
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_move_shelfbook_dialog, parent, false);
            return new ItemHolder(view);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            LinearLayout container;

            private ItemHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                titleView = itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * No arguments bundle is set; the callback is passed only through the field.
     */
    public static MoveShelfBookDialog newInstance(DialogResultCallback listener) {

        MoveShelfBookDialog dialog = new MoveShelfBookDialog();
        dialog.setListener(listener);
        return dialog;
    }
}
