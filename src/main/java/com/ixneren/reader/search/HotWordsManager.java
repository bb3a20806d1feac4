package com.ixneren.reader.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The search hot words the server sent last (with the my-center data); the search page offers
 * them as suggestions.
 */
public class HotWordsManager {

    private static final HotWordsManager INSTANCE = new HotWordsManager();

    private final List<String> hotWords = new ArrayList<>();

    public static HotWordsManager getInstance() {
        return INSTANCE;
    }

    public void setHotWords(List<String> words) {
        hotWords.clear();
        if (words != null) {
            hotWords.addAll(words);
        }
    }
}
