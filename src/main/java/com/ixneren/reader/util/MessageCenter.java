package com.ixneren.reader.util;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide message bus: every registered Handler gets a copy of each message sent (msg.what is
 * the message code, e.g. 1537 VIP changed, 1554/1555 reload the VIP centre).
 */
public class MessageCenter {

    private static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void register(Handler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregister(Handler handler) {
        HANDLERS.remove(handler);
    }

    public static void sendMessage(Message msg) {
        sendMessageDelayed(msg, 0);
    }

    public static void sendMessageDelayed(Message msg, long delayMillis) {
        for (Handler handler : HANDLERS) {
            Message copy = Message.obtain(msg);
            copy.setTarget(handler);
            handler.sendMessageDelayed(copy, delayMillis);
        }
        msg.recycle();
    }
}
