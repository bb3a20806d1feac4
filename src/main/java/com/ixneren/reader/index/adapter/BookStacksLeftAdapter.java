/*
 * Renders a vertical list of string labels and highlights the one equal to the text last given to
 * setSelected with a white background, red text and a visible mark. Every other row gets a
 * transparent background, normal text color and a mark that is invisible but still takes space.
 * Row views are reused through an ItemViewHolder stored in each view's tag.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.adapter.BaseListAdapter;

public class BookStacksLeftAdapter extends BaseListAdapter<String> {

    private String mSelected;

    public BookStacksLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.stacks_left_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.label = view.findViewById(R.id.label);
            viewHolder.selectedMark = view.findViewById(R.id.selected_mark);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        String label = getItem(position);
        viewHolder.label.setText(getItem(position));
        // Matching is by string equality, so several rows with the same label are all highlighted;
        // with no selection set, none match.
        if (label.equals(mSelected)) {
            view.setBackgroundColor(0xFFFFFFFF);
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundColor(0x00000000);
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            viewHolder.selectedMark.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Redraws every row so the old highlight is removed and the new one applied.
     */
    public void setSelected(String text) {
        mSelected = text;
        notifyDataSetChanged();
    }

    class ItemViewHolder {
        TextView label;
        View selectedMark;
    }

}
