/*
 * Shows a bookshelf drop-down menu in a popup window. The entries come from a string-array
 * resource of action keys, and each key maps to a type, a title and an icon. A tap dismisses the
 * popup and then switches on the item's type to enter select mode, request storage permission or
 * start another screen. The constructor leaves the adapter empty, so refresh must be called to
 * fill the list and size it. Each show call rebinds the rows and reapplies the day or night theme
 * before the popup appears.
 */
package com.ixneren.reader.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.readmenu.ReadMenuBasePopupWindow;
import com.ixneren.reader.util.PermissionChecker;
import com.ixneren.reader.util.SensorsTracker;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class ShelfFloatMenuWidget extends ReadMenuBasePopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Type codes stored in each MenuItem and matched in onItemClick; they only need to be distinct
     * from each other.
     */
    private static final int SHELF_MANAGER_TYPE = 1;
    private static final int IMPORT_BOOK_TYPE = 2;
    private static final int SEARCH_TYPE = 3;
    private static final int RECENTLY_READ_TYPE = 4;

    private View contentView;
    private ListView listView;
    private RelativeLayout backgroundLayout;
    private ItemsAdapter adapter;
    /**
     * Set once in the constructor from the content view's measured height and returned by
     * getHeight; the measuring in showAtLocation does not update it.
     */
    private int contentHeight = -1;
    private ThemeManager themeManager = null;

    public ShelfFloatMenuWidget(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.f148));
        themeManager = ThemeManager.getInstance();
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_shelf_float_menu, null);
        setContentView(contentView);

        listView = (ListView) findView(R.id.list);
        backgroundLayout = (RelativeLayout) findView(R.id.bg);
        adapter = new ItemsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        contentHeight = contentView.getMeasuredHeight();
        applyTheme();
    }

    private void sendDataLog(String ncttypecode, String eventcode, String content) {
        EventTracker.getInstance().logEvent(content, ncttypecode, eventcode);
    }

    private void buildItems() {
        List<MenuItem> data = new ArrayList<MenuItem>();
        // Keys are read in resource order, so the array decides which entries appear and in what
        // order; an unknown key is skipped and a repeated key adds a second entry.
        String[] keys = context.getResources().getStringArray(R.array.read_shelf_manager_menu_keys);
        for (String key : keys) {
            switch (key) {
                case "ACTION_SHELF_MANAGER"://书架管理
                    data.add(new MenuItem(SHELF_MANAGER_TYPE, context.getString(R.string.shelf_manager_title), R.drawable.menu_shelf_manager));
                    break;
                case "ACTION_IMPORT_BOOK": //导入本地书籍
                    data.add(new MenuItem(IMPORT_BOOK_TYPE, context.getString(R.string.import_books), R.drawable.menu_insert));
                    break;
                case "ACTION_RECENTLY_READ"://最近阅读
                    data.add(new MenuItem(RECENTLY_READ_TYPE, context.getString(R.string.bookshelf_recently_read), R.drawable.menu_recently_read));
                    break;
            }
        }
        adapter.setItems(data);

        //重新计算实际高度
        int totalHeight = 0;
        // Each row is inflated fresh and measured with 0 specs, which equal
        // MeasureSpec.UNSPECIFIED, so every row reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Sizes the list to fit every row without scrolling, rows plus the dividers between them:
        // three 48 px rows with 1 px dividers give 144 + 2 = 146 px. With no items the divider
        // term is -1, so the height becomes -1, the MATCH_PARENT value.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void applyTheme() {
        // Day or night is taken from ThemeManager; the divider height is set again after each
        // setDivider because ListView takes the height from the new drawable.
        if (!themeManager.isNightMode()) {
            backgroundLayout.setBackgroundResource(R.drawable.bg_shelf_menu);
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.brief_divider_day)));
            listView.setDividerHeight(1);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.bg_shelf_menu_night);
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.brief_divider_night)));
            listView.setDividerHeight(1);
        }
    }

    @Override
    protected void applyAnimationStyle() {
        this.setAnimationStyle(R.style.readViewPopup);
    }

    public void refresh() {
        buildItems();
    }

    /**
     * Reports the height stored at construction rather than the popup window's own height.
     */
    @Override
    public int getHeight() {
        return contentHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the popup is gone before another screen or the permission dialog
        // appears.
        dismiss();
        MenuItem item = (MenuItem) adapter.getItem(position);
        switch (item.type) {
            case SHELF_MANAGER_TYPE:
                sendDataLog("2001", "1-74", "");
                // The cast requires a FrameActivity context; any other context throws
                // ClassCastException here, so the null check only covers a null context.
                FrameActivity bookShelfFrameActivity = (FrameActivity) context;
                if (bookShelfFrameActivity != null) {
                    bookShelfFrameActivity.startSelectOperate();
                }
                SensorsTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
            case IMPORT_BOOK_TYPE:
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Both storage permissions are needed; otherwise a request with code 3 is started
                // and this branch ends without logging or opening the import screen.
                if (!PermissionChecker.hasPermissions(permissions)) {
                    PermissionGen.with((Activity) context)
                            .addRequestCode(3)
                            .permissions(permissions)
                            .request();
                    break;
                }
                sendDataLog("2001", "1-75", "");
                context.startActivity(ImportLocalBookActivity.createIntent(context));
                SensorsTracker.getInstance().trackEvent("bookshelfMoreClick", "导入本地图书", new String[0]);
                break;
            case SEARCH_TYPE:
                sendDataLog("2001", "1-67", "");
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                SensorsTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
            case RECENTLY_READ_TYPE:
                sendDataLog("2001", "1-119", "");
                // Reuses the intent variable declared in the search case, since a local declared
                // in one case stays in scope for the rest of the switch.
                intent = new Intent(context, RecentlyReadActivity.class);
                intent.putExtra("showType", 0);
                context.startActivity(intent);
                SensorsTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onDismissed(Boolean hasMessage) {

    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        // Rebinding the rows makes getView reapply the night-mode icon tint from the current
        // setting before the popup shows.
        adapter.notifyDataSetChanged();
        applyTheme();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        adapter.notifyDataSetChanged();
        int measureWidth = 0, measureHeight = 0;

        // The content is measured with unspecified specs to get its full height, and the popup is
        // placed that many pixels above the given y, so it opens upward from that point.
        contentView.measure(measureWidth, measureHeight);
        int measuredHeight = contentView.getMeasuredHeight();
        LogUtils.debug(this, ">>>>>>>>showAtLocation measuredHeight = " + measuredHeight);
        applyTheme();
        super.showAtLocation(parent, gravity, x, y - measuredHeight);
    }

    @Override
    public void release() {
        super.release();
        // The adapter is released after the base popup so its resources are freed with the window.
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * Holder for one menu entry; only type, title and iconRes are set or read here.
     */
    public static class MenuItem {
        public String title;
        public int iconRes;
        public int type;
        public boolean selected;
        public ImageView iconView;
        public ImageView arrowView;
        public TextView titleView;

        public MenuItem(int type, String title, int images) {
            this.type = type;
            this.title = title;
            this.iconRes = images;
        }
    }

    class ItemsAdapter extends BaseListAdapter<MenuItem> {

        public ItemsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new row is inflated with no parent, so the root
            // layout attributes of the item XML are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shelf_menu, null);
            }
            MenuItem item = (MenuItem) getItem(position);
            ImageView iconView = convertView.findViewById(R.id.menu_icon);
            iconView.setImageResource(item.iconRes);
            // The icon tint follows SettingsManager's night flag, while the popup background
            // follows ThemeManager's.
            if (SettingsManager.getInstance().isNightMode()) {
                iconView.setColorFilter(mContext.getResources().getColor(R.color.MC2_night));
            }
            TextView titleView = convertView.findViewById(R.id.menu_title);
            titleView.setText(item.title);
            return convertView;
        }
    }
}
