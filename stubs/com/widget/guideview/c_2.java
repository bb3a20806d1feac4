// Stands in for the guide overlay library's component interface (copied under this package): one
// view shown beside the highlighted target.
package com.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface c_2 {
    /** The component's view. */
    View a(LayoutInflater inflater);

    /** Anchor side relative to the target: 1 left, 2 right, 3 top, 4 bottom. */
    int a();

    /** Fit: 16 fit start, 32 fit end, 48 fit centre. */
    int b();

    /** X offset in dp. */
    int c();

    /** Y offset in dp. */
    int d();
}
