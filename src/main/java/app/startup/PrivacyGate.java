/*
 * Holds work back until the user agrees to the privacy terms, as recorded in the privacy_agreed
 * preference. Callbacks registered after the flag is set run at once, and earlier ones wait in
 * pendingCallbacks. A lazily created singleton owns the queue.
 */
package app.startup;

import java.util.ArrayList;

import app.storage.PrefsStore;

public final class PrivacyGate {

    /**
     * Access is synchronized on the list itself. The capacity of 2 is only the initial size; the
     * list grows as callbacks are added.
     */
    public final ArrayList<PrivacyCallback> pendingCallbacks = new ArrayList<>(2);

    /**
     * 隐私回调接口。
     * <p>
     * 当用户完成隐私协议同意后触发。
     */
    public interface PrivacyCallback {
        /**
         * 用户已同意隐私协议时调用。
         */
        void onPrivacyAgreed();
    }

    public static PrivacyGate instance;

    public static PrivacyGate getInstance() {
        if (instance == null) {
            synchronized (PrivacyGate.class) {
                if (instance == null) {
                    instance = new PrivacyGate();
                }
            }
        }
        return instance;
    }

    /**
     * 注册隐私同意回调。
     * <p>
     * <strong>实现说明：</strong>
     * <ul>
     *   <li>如果用户已同意，立即执行回调</li>
     *   <li>否则将回调加入队列</li>
     * </ul>
     *
     * @param callback 隐私回调
     */
    public void runWhenPrivacyAgreed(PrivacyCallback callback) {
        synchronized (pendingCallbacks) {
            if (PrefsStore.getPrefs().getBoolean("privacy_agreed", false)) {
                // The callback runs while the queue lock is held, so a slow callback delays other
                // registrations.
                callback.onPrivacyAgreed();
            } else {
                pendingCallbacks.add(callback);
            }
        }
    }

}
