/*
 * Keeps the gift grid's cells in one mixed list: the GiftInfo entries, optionally followed by ""
 * padding. getView draws a gift cell or hides a padding cell while keeping its space.
 * checkedPosition marks the picked cell; setGiftData resets it, checkGift moves it, and both
 * redraw the grid.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.ImageLoader;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.GiftInfo;
import com.ixneren.reader.ui.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of the gift panel's grid, one page holding PAGE_SIZE cells. With fillPage the last
 * page is filled up with empty strings, which show as blank cells and cannot be picked.
 */
public class GiftAdapter extends BaseAdapter {

    /**
     * Example: with fillPage, 11 gifts are padded with 5 blanks to 16 cells, which is two full
     * pages.
     */
    private static final int PAGE_SIZE = 8;

    private final Context context;
    /**
     * The element type is Object so the padding strings fit in the same list; getData returns this
     * same list.
     */
    private final List<Object> data = new ArrayList<>();
    private int checkedPosition = -1;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    public void setGiftData(List<GiftInfo> gifts, boolean fillPage) {
        data.clear();
        data.addAll(gifts);
        // Without fillPage no padding is added, and an empty gift list already has size 0, a
        // multiple of 8, so it stays empty.
        while (fillPage && data.size() % PAGE_SIZE != 0) {
            data.add("");
        }
        // New data clears the pick because the old position may now hold another gift or a blank.
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    /** Marks the gift at position as the picked one. */
    public void checkGift(int position) {
        // There is no range check here; a blank cell's position is stored but never drawn as
        // selected, because getView returns before setSelected.
        checkedPosition = position;
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gift_grid_item, parent, false);
        ImageView icon = view.findViewById(R.id.gift_item_icon);
        TextView name = view.findViewById(R.id.gift_item_name);
        TextView price = view.findViewById(R.id.gift_item_price);
        Object item = data.get(position);
        // Blank cells are made INVISIBLE rather than GONE so the grid keeps its cell positions.
        if (!(item instanceof GiftInfo)) {
            view.setVisibility(View.INVISIBLE);
            return view;
        }
        GiftInfo gift = (GiftInfo) item;
        // The view is made visible again because a recycled view may have been a hidden blank.
        view.setVisibility(View.VISIBLE);
        view.setSelected(position == checkedPosition);
        ImageLoader.with(icon).load(gift.getImgUrl(), R.drawable.book_cover_default);
        name.setText(gift.getName());
        // A gift of type 1 is priced in coins, so 100 shows as "100金币"; any other type shows "￥"
        // followed by PriceFormatter's text for the effective price.
        price.setText(gift.getGiftType() == 1 ? gift.getCoinCount() + "金币"
                : "￥" + PriceFormatter.format(gift.getEffectivePrice()));
        return view;
    }
}
