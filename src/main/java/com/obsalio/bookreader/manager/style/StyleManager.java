package com.obsalio.bookreader.manager.style;

/**
 * The reader's page style. "night_open" switches the reading pages to night colours and
 * "night_close" back to day colours; the choice is kept for the next book opened.
 */
public class StyleManager {

    private static final StyleManager INSTANCE = new StyleManager();

    private String style = "night_close";

    public static StyleManager instance() {
        return INSTANCE;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
