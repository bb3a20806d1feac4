package com.ixneren.reader.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words the server sent last (with the my-center data). The first one is the hint
 * of the search boxes; listeners hear when it changes.
 */
public class HotWordManager {

    private static final HotWordManager INSTANCE = new HotWordManager();

    private final List<String> hotWords = new ArrayList<>();
    private final List<HotWordListener> listeners = new ArrayList<>();

    public static HotWordManager getInstance() {
        return INSTANCE;
    }

    public void setHotWords(List<String> words) {
        String before = getHotWord();
        hotWords.clear();
        if (words != null) {
            hotWords.addAll(words);
        }
        String now = getHotWord();
        if (!now.equals(before)) {
            for (HotWordListener listener : new ArrayList<>(listeners)) {
                listener.onHotWordChanged(now);
            }
        }
    }

    /** The word shown as the search hint; "" when there is none. */
    public String getHotWord() {
        return hotWords.isEmpty() ? "" : hotWords.get(0);
    }

    public void addListener(HotWordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HotWordListener listener) {
        listeners.remove(listener);
    }

    public interface HotWordListener {
        void onHotWordChanged(String hotWord);
    }
}
