// Stands in for the HTTP wrapper's synchronous call (the OkGo library copied under this package).
package com.cysanor.base.okutil.adapter;

import com.cysanor.base.okutil.model.Response;

public interface Call<T> {
    /** Runs the request on the calling thread; a failure answers a Response carrying the exception. */
    Response<T> execute() throws Exception;
}
