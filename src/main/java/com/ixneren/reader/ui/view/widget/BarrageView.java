package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.GiftBarrageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift barrage: the latest lines "name 送出 gift x count", a few at a time. While resumed it
 * moves on by one line every replay interval, starting over at the first once all were shown.
 */
public class BarrageView extends LinearLayout {

    private static final int VISIBLE_LINES = 3;

    private final List<GiftBarrageInfo> barrages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long replayDuration = 16000L;
    private int first;
    private boolean running;

    private final Runnable replay = new Runnable() {
        @Override
        public void run() {
            if (!barrages.isEmpty()) {
                first = (first + 1) % barrages.size();
                render();
            }
            handler.postDelayed(this, replayDuration);
        }
    };

    public BarrageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setReplayDuration(long duration) {
        this.replayDuration = duration;
    }

    /** A line just given; it shows at once, at the bottom. */
    public void addBarrage(GiftBarrageInfo info) {
        if (info == null) {
            return;
        }
        barrages.add(info);
        first = Math.max(0, barrages.size() - VISIBLE_LINES);
        render();
    }

    /** The book's lines from the server; with clear the earlier ones are dropped first. */
    public void addBarrages(List<GiftBarrageInfo> list, boolean clear) {
        if (clear) {
            barrages.clear();
        }
        if (list != null) {
            barrages.addAll(list);
        }
        first = 0;
        render();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(replay);
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.postDelayed(replay, replayDuration);
        }
    }

    public void release() {
        pause();
        barrages.clear();
        removeAllViews();
    }

    /** The lines on screen now. */
    private List<GiftBarrageInfo> shownBarrages() {
        List<GiftBarrageInfo> shown = new ArrayList<>();
        for (int i = 0; i < Math.min(VISIBLE_LINES, barrages.size()); i++) {
            shown.add(barrages.get((first + i) % barrages.size()));
        }
        return shown;
    }

    private void render() {
        removeAllViews();
        for (GiftBarrageInfo info : shownBarrages()) {
            TextView line = new TextView(getContext());
            line.setTextColor(Color.WHITE);
            line.setTextSize(12);
            line.setText(info.getUserName() + " 送出 " + info.getBookGiftName() + " x" + info.getGiftCount());
            addView(line);
        }
    }
}
