/*
 * Binds search-suggestion items to list rows. Each row shows the item text with the first match of
 * the current keyword colored and a left icon chosen by type. Author, tag and book items also show
 * a tag image. setItems stores the keyword together with the new list.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * @Description 搜索联想Adapter
 */
public class SearchMindAdapter extends BaseListAdapter<SearchMindItem> {
    class SearchMindViewHolder {
        public TextView title;
        public ImageView icon;
    }

    private String keyword;

    private int mAccordColor;

    public SearchMindAdapter(Context context) {
        super(context);
        mAccordColor = mContext.getResources().getColor(R.color.black);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchMindViewHolder holder;
        // Rows are reused through the holder kept in the view tag, so a row is inflated and its
        // views looked up only when convertView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_mind, null);
            holder = new SearchMindViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.icon = convertView.findViewById(R.id.title_icon);
            convertView.setTag(holder);
        } else {
            holder = (SearchMindViewHolder) convertView.getTag();
        }

        SearchMindItem item = getItem(position);
        SpannableString ss = new SpannableString(item.getText());
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first, case-sensitive occurrence is colored. Example: text "abcab" with
            // keyword "ab" gives index 0 and a span over 0 to 2, and the second "ab" stays plain.
            // A null or empty keyword leaves the text uncolored.
            int index = item.getText().indexOf(keyword);
            if (index >= 0) {
                ss.setSpan(new ForegroundColorSpan(mAccordColor),
                        index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        holder.title.setText(ss);

        // Every branch assigns a drawable, so a reused row's left icon is always replaced.
        Drawable drawable;
        if (item.getType() == SearchMindItem.TYPE_AUTHOR) {
            drawable = mContext.getResources().getDrawable(R.drawable.node_author);
            holder.icon.setImageResource(R.drawable.tag_author);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (item.getType() == SearchMindItem.TYPE_TAG) {
            drawable = mContext.getResources().getDrawable(R.drawable.node_tag);
            holder.icon.setImageResource(R.drawable.tag_tag);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (item.getType() == SearchMindItem.TYPE_TOPIC) {
            drawable = mContext.getResources().getDrawable(R.drawable.node_topic);
            // Topic and unknown types clear and hide the image, so a reused row does not keep a
            // tag image from an earlier item.
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.GONE);
        } else if (item.getType() == SearchMindItem.TYPE_BOOK) {
            drawable = mContext.getResources().getDrawable(R.drawable.node_book);
            holder.icon.setImageResource(R.drawable.tag_book);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.node_search);
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.GONE);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return convertView;
    }

    public void setItems(List<SearchMindItem> items, String keyword) {
        // The keyword is stored before the base list is replaced.
        this.keyword = keyword;
        super.setItems(items);
    }
}
