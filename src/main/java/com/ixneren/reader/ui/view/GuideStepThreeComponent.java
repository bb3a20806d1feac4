package com.ixneren.reader.ui.view;

/**
 * Step three of the my-center guide; drawn like the first step with its own tip.
 */
public class GuideStepThreeComponent extends GuideStepOneComponent {

    public GuideStepThreeComponent(BaseComponentClickListener listener, int step) {
        super(listener, step);
    }
}
