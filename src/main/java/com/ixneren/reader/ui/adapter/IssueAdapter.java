/*
 * Shows help entries in one list: an entry with a class name is a header row, and one without is a
 * question row, each with its own layout. At most one answer is open; openPosition holds that
 * row's position, and binding shows the answer only there. A tap moves or clears openPosition,
 * rebinds the old and new rows, then reports to the listener. setData resets openPosition, so a
 * new list starts with every answer hidden.
 */
package com.ixneren.reader.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.IssueAnswerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The help list: class headers and their questions. Tapping a question shows or hides its
 * answer; the listener hears the tap.
 */
public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.IssueHolder> {

    private static final int TYPE_CLASS = 0;
    private static final int TYPE_QUESTION = 1;

    public interface OnIssueItemListener {
        void onItemClick(View view, IssueAnswerInfo info, int position);

        void onItemSelected(int position);
    }

    private List<IssueAnswerInfo> data = new ArrayList<>();
    private OnIssueItemListener listener;
    /**
     * -1 means no answer is open.
     */
    private int openPosition = -1;

    public void setIssueClickCallBack(OnIssueItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<IssueAnswerInfo> data) {
        // A null list becomes an empty one, so getItemCount and binding need no null checks; a
        // non-null list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<IssueAnswerInfo>() : data;
        openPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A header is recognized by a non-empty class name, so a question row must have a null or
        // empty class name.
        return TextUtils.isEmpty(data.get(position).getClassName()) ? TYPE_QUESTION : TYPE_CLASS;
    }

    @Override
    public IssueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CLASS ? R.layout.item_issue_class : R.layout.item_issue_question;
        return new IssueHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final IssueHolder holder, int position) {
        final IssueAnswerInfo info = data.get(position);
        if (getItemViewType(position) == TYPE_CLASS) {
            holder.titleView.setText(info.getClassName());
            // A recycled holder may still carry a question's click listener, so it is cleared and
            // taps on headers do nothing.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.titleView.setText(info.getQuestion());
        holder.answerView.setText(info.getAnswer());
        // The answer's visibility is set on every bind because holders are recycled between open
        // and closed rows.
        holder.answerView.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, because the position captured
                // at bind time can be stale after rows move.
                int pos = holder.getAdapterPosition();
                int old = openPosition;
                // Tapping the open question closes it, and tapping another moves the open mark.
                // Example: with 3 open, tapping 5 sets 5 and rebinds 3 and 5; tapping 5 again sets
                // -1 and rebinds 5.
                openPosition = pos == openPosition ? -1 : pos;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
                if (listener != null) {
                    // The listener hears every question tap, whether it opens or closes the
                    // answer, with the info captured at bind time.
                    listener.onItemClick(v, info, pos);
                    listener.onItemSelected(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class IssueHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView answerView;

        IssueHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_issue_title);
            answerView = itemView.findViewById(R.id.tv_issue_answer);
        }
    }
}
