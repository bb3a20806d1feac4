// Stands in for the HTTP wrapper's body converter (the OkGo library copied under this package).
package com.cysanor.base.okutil.convert;

public interface Converter<T> {
    /** Turns a raw OkHttp response (2xx) into the result. Runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
