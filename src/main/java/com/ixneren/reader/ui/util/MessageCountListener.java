package com.ixneren.reader.ui.util;

/**
 * Told the number of unread messages whenever it changes (may be called off the main thread).
 */
public interface MessageCountListener {
    void updateMsgCount(int count);
}
