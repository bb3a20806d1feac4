package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/**
 * One message of the user's message center, as the server sends it. messageType: 1 text,
 * 2 book, 3 link or action, 4 VIP; messageValues holds the book id or the url.
 */
public class MessageBean implements Serializable {

    private int id;
    private String messageId;
    private String content;
    private long messageTime;
    private int messageType;
    private String messageValues;
    private String bookName;
    private String bookAuthor;
    private String bookCover;

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    /** When the message was sent, in ms. */
    public long getMessageTime() {
        return messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageValues() {
        return messageValues;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }
}
