package com.ixneren.reader.index.fragment;

/**
 * Positions of the main shell's bottom tabs.
 */
public final class FragmentTabIndex {
    public static final int BOOK_SHELF = 0;
    public static final int BOOK_STORE = 1;
    public static final int WELF_ARE = 2;
    public static final int MY_CENTER = 3;

    private FragmentTabIndex() {
    }
}
