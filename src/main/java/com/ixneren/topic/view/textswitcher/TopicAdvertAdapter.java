package com.ixneren.topic.view.textswitcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Lines of the rotating topic banner (book detail, book end): makes the view of each line, and a
 * tap on it goes to the listeners.
 */
public class TopicAdvertAdapter {

    /** Tap on a banner line (book end). */
    public interface OnTopItemClickListener {
        void onTopicAdvertClick(TopicAdvert advert);
    }

    /** Tap on a banner line (book detail). */
    public interface OnAdvertClickListener {
        void onAdvertClick(TopicAdvert advert);
    }

    private final Context context;
    private final List<TopicAdvert> adverts;
    private OnTopItemClickListener topItemClickListener;
    private OnAdvertClickListener advertClickListener;

    public TopicAdvertAdapter(Context context, List<TopicAdvert> adverts) {
        this.context = context;
        this.adverts = adverts;
    }

    public void setOnTopItemClick(OnTopItemClickListener listener) {
        this.topItemClickListener = listener;
    }

    public void setOnAdvertClick(OnAdvertClickListener listener) {
        this.advertClickListener = listener;
    }

    public int getCount() {
        return adverts == null ? 0 : adverts.size();
    }

    public TopicAdvert getItem(int position) {
        return adverts.get(position);
    }

    /** The one-line view of line position; a tap hands that line to the listeners. */
    public View getView(int position) {
        final TopicAdvert advert = getItem(position);
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText("#" + (advert.getTitle() == null ? "" : advert.getTitle()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topItemClickListener != null) {
                    topItemClickListener.onTopicAdvertClick(advert);
                }
                if (advertClickListener != null) {
                    advertClickListener.onAdvertClick(advert);
                }
            }
        });
        return view;
    }
}
