package com.ixneren.topic.view.textswitcher;

/**
 * One line of the topic banner: its text, a value (a web address for type 2, otherwise a topic
 * id) and whether it is shown on the book end page too.
 */
public class TopicAdvert {

    private String title;
    private Integer type;
    private String value;
    public boolean bookEndPosition;

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
