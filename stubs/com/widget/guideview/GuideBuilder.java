// Stands in for the guide overlay library's builder (copied under this package): configures a
// mask that darkens the page except for one highlighted view, with components placed beside it.
package com.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Visibility listener: a() once shown, onDismiss() once removed. */
    public interface b_2 {
        void a();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int padding;
    boolean overlayTarget;
    int shape;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    b_2 listener;
    final List<c_2> components = new ArrayList<>();

    /** The view to highlight. */
    public GuideBuilder a(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Mask alpha, 0..255. */
    public GuideBuilder a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Space around the highlighted view, in px. */
    public GuideBuilder e(int padding) {
        this.padding = padding;
        return this;
    }

    /** Overlay target: when true the highlighted view does not get the taps either. */
    public GuideBuilder c(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** Highlight shape: 0 rectangle, 1 circle. */
    public GuideBuilder f(int shape) {
        this.shape = shape;
        return this;
    }

    /** Auto dismiss: any tap on the mask removes it. */
    public GuideBuilder a(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Outside touchable: taps on the mask also reach the page below. */
    public GuideBuilder b(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Adds a component shown beside the highlighted view. */
    public GuideBuilder a(c_2 component) {
        components.add(component);
        return this;
    }

    /** Builds the guide; show it with Guide.show(Activity). */
    public Guide a() {
        return new Guide(this);
    }
}
