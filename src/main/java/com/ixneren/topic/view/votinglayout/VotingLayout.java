package com.ixneren.topic.view.votinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two sides of a PK topic. Before a vote each side is a button with its opinion; a tap on a
 * side (topic not expired) counts one vote for it, shows both sides' counts and hands the side's
 * index to the listener. After a vote, or on an expired topic, the counts are shown.
 */
public class VotingLayout extends LinearLayout {

    /** A vote for side 0 (left) or 1 (right). */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    private final TextView leftView;
    private final TextView rightView;
    private String leftStr = "";
    private String rightStr = "";
    private int leftVoteNum;
    private int rightVoteNum;
    private boolean expired;
    private boolean select;
    private int selectIndex = -1;
    private ItemClickListener clickVote;

    public VotingLayout(Context context) {
        this(context, null);
    }

    public VotingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftView = side(0);
        rightView = side(1);
    }

    private TextView side(final int index) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(index == 0 ? Color.parseColor("#4A90E2") : Color.parseColor("#F5515F"));
        view.setPadding(8, 16, 8, 16);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(index);
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private void vote(int index) {
        if (select || expired) {
            return;
        }
        if (index == 0) {
            leftVoteNum++;
        } else {
            rightVoteNum++;
        }
        selectIndex = index;
        select = true;
        refresh();
        if (clickVote != null) {
            clickVote.onItemClick(index);
        }
    }

    public VotingLayout setLeftSelectStr(String str) {
        leftStr = str == null ? "" : str;
        refresh();
        return this;
    }

    public VotingLayout setRightSelectStr(String str) {
        rightStr = str == null ? "" : str;
        refresh();
        return this;
    }

    /** Marks the side the user voted for before (name and index of that side). */
    public VotingLayout selectItem(String name, int index) {
        selectIndex = index;
        refresh();
        return this;
    }

    public VotingLayout setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }

    public VotingLayout setLeftVoteNum(int num) {
        leftVoteNum = num;
        return this;
    }

    public VotingLayout setRightVoteNum(int num) {
        rightVoteNum = num;
        return this;
    }

    /** true: show the counts (voted, or expired with votes); false: show the two buttons. */
    public void setSelect(boolean select) {
        this.select = select;
        refresh();
    }

    public void setClickVote(ItemClickListener listener) {
        this.clickVote = listener;
    }

    private void refresh() {
        if (select) {
            leftView.setText(mark(0) + leftStr + " " + leftVoteNum);
            rightView.setText(mark(1) + rightStr + " " + rightVoteNum);
        } else {
            leftView.setText(leftStr);
            rightView.setText(rightStr);
        }
    }

    private String mark(int index) {
        return index == selectIndex ? "✓ " : "";
    }
}
