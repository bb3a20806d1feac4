/*
 * Single-method callback that delivers a result of type T.
 */
package app.plugin;

public interface ResultCallback<T> {
    void onResult(T result);
}
