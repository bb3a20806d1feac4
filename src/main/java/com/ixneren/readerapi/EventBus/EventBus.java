/*
 * Delivers posted events by reflection to registered objects, always on the main thread: a post
 * from the main thread delivers at once, and one from another thread is queued on the main looper.
 * deliver copies the subscriber list under the lock, then calls every public onEventMainThread
 * method whose single parameter type accepts the event. As a result, one event can reach several
 * methods of the same subscriber, including methods declared for a supertype.
 */
package com.ixneren.readerapi.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: a registered object receives each posted event whose type fits the
 * parameter of one of its public onEventMainThread(T) methods, on the main thread.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * A null subscriber, or one already present by equals, is ignored.
     */
    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Works on a snapshot, so a subscriber may register or unregister while handling an
            // event, and no lock is held during the calls.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            // getMethods lists public methods, including inherited ones, in no fixed order.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if ("onEventMainThread".equals(method.getName()) && types.length == 1
                        && types[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        // An exception thrown by a subscriber's method is rethrown with its cause,
                        // which stops delivery to the remaining subscribers.
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
