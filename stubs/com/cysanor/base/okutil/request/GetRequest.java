// Stands in for the HTTP wrapper's GET request (the OkGo library copied under this package).
package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }
}
