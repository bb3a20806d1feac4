/*
 * Keeps a process-wide list of fragments held through weak references, so a collected fragment is
 * not kept alive by the list; register adds a fragment once and prunes cleared entries as it
 * scans.
 */
package com.ixneren.reader.util;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the main pages that registered themselves, held weakly so a destroyed page is not kept.
 */
public class FragmentRegistry {

    private static final FragmentRegistry INSTANCE = new FragmentRegistry();
    private final List<WeakReference<Fragment>> fragments = new ArrayList<>();

    public static FragmentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Fragment fragment) {
        // Walks backwards so removing index i never shifts an entry not yet visited; a match is by
        // identity, not equals.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i).get();
            if (f == null) {
                fragments.remove(i);
            } else if (f == fragment) {
                return;
            }
        }
        fragments.add(new WeakReference<>(fragment));
    }
}
