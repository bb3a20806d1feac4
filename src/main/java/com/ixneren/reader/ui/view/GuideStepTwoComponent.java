package com.ixneren.reader.ui.view;

/**
 * Step two of the my-center guide; drawn like the first step with its own tip.
 */
public class GuideStepTwoComponent extends GuideStepOneComponent {

    public GuideStepTwoComponent(BaseComponentClickListener listener, int step) {
        super(listener, step);
    }
}
