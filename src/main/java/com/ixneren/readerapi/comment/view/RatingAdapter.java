/*
 * A RecyclerView adapter for a row of rating labels, each drawn with a star icon. The item at
 * clickPosition is highlighted, and every star up to and including it is shown checked.
 * setClickPosition and setClickPosition2 update clickPosition and lastPosition and redraw all
 * rows; when isChange is set, choosing the same position again steps the selection back by one and
 * resets lastPosition to -2. Each bind attaches a RatingItemClickListener that carries this
 * adapter and the row position.
 */
package com.ixneren.readerapi.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;

import java.util.ArrayList;
import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {
    /**
     * The adapter's own list; setData copies the given entries into it.
     */
    List<String> dataList = new ArrayList<>();

    private Context mContext;
    OnItemClickListener mListener;

    private String bookID;
    private String bookName;
    /**
     * Both -1 and -2 mean no selection when binding.
     */
    private int clickPosition = -1;

    /**
     * The last selected position, or -2 for none. Starting at -2 means the first selection never
     * counts as a repeat.
     */
    private int lastPosition = -2;

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * For example, with isChange: choosing 3 sets clickPosition 3 and lastPosition 3; choosing 3
     * again gives clickPosition 2 and lastPosition -2; choosing 3 once more gives 3 again. Without
     * isChange the position is always taken as given.
     */
    public void setClickPosition(int clickPosition, boolean isChange) {
        if (isChange) {
            if (lastPosition == clickPosition) {
                this.clickPosition -= 1;
                lastPosition = -2;
            } else {
                this.clickPosition = clickPosition;
                lastPosition = clickPosition;
            }
        } else {
            this.clickPosition = clickPosition;
            lastPosition = clickPosition;
        }
        notifyDataSetChanged();
    }

    /**
     * Works like setClickPosition, except that choosing a position below the last one selects one
     * less and records that. For example, with last 4, choosing 2 gives clickPosition 1 and
     * lastPosition 1. Repeating position 0 gives -1, which binds as no selection.
     */
    public void setClickPosition2(int clickPosition, boolean isChange) {
        if (isChange) {
            if (lastPosition == clickPosition) {
                this.clickPosition = clickPosition - 1;
                lastPosition = -2;
            } else if(lastPosition > clickPosition) {
                this.clickPosition = clickPosition -1;
                lastPosition = this.clickPosition;
            } else {
                this.clickPosition = clickPosition;
                lastPosition = clickPosition;
            }
        } else {
            this.clickPosition = clickPosition;
            lastPosition = clickPosition;
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Object data, int positon);
    }

    public RatingAdapter(Context context) {
        mContext = context;
    }

    public RatingAdapter(Context mContext, String bookID, String bookName) {
        this.mContext = mContext;
        this.bookID = bookID;
        this.bookName = bookName;
    }

    @Override
    public RatingAdapter.RatingViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.rating_item_layout, parent, false);
        RatingViewHolder holder = new RatingViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RatingViewHolder holder, final int position) {
        holder.ratingText.setText(dataList.get(position));
        // Defaults are set first because rows are recycled; only a real selection overrides them.
        holder.ratingText.setTextColor(Color.parseColor("#BABFC4"));
        holder.starIcon.setImageResource(R.mipmap.rating_star_normal2);
        if(clickPosition != -1 && clickPosition != -2) {
            if (position == clickPosition) {
                holder.ratingText.setTextColor(mContext.getResources().getColor(R.color.match_gift_header));
            } else {
                holder.ratingText.setTextColor(Color.parseColor("#BABFC4"));
            }
            // Stars fill up to the selection, so clickPosition 2 checks items 0 through 2.
            if(position <= clickPosition) {
                holder.starIcon.setImageResource(R.mipmap.rating_star_checked);
            } else {
                holder.starIcon.setImageResource(R.mipmap.rating_star_normal2);
            }
        }

        // The position is captured at bind time in a new listener for each bind.
        holder.itemContainer.setOnClickListener(new RatingItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setData(List<String> dataList) {
        // A null list is ignored and the old data is kept.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    public void setItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class RatingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemContainer;
        TextView ratingText;
        ImageView starIcon;

        private RatingViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.rating_container);
            ratingText = (TextView) itemView.findViewById(R.id.rating_text);
            starIcon = (ImageView) itemView.findViewById(R.id.rating_icon);
        }
    }
}
