// Stands in for the HTTP wrapper's POST request (the OkGo library copied under this package):
// parameters are sent as a form body.
package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
