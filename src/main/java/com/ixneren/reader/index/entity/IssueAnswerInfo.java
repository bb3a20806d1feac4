/*
 * A mutable row holder with a getter and setter for each field and no validation. Unset ints read
 * 0 and unset strings read null. The header fields and the question fields sit side by side, so a
 * header row simply leaves the question fields at their defaults.
 */
package com.ixneren.reader.index.entity;

/**
 * One row of the help list: either a class header (className, icon) or a question with its answer
 * (showType, question, answer, id).
 */
public class IssueAnswerInfo {

    private String className;
    private String icon;
    private int showType;
    private String question;
    private String answer;
    /**
     * The id is text, not a number like showType, so compare it with equals and not with ==.
     */
    private String id;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
