// Stands in for the HTTP wrapper's string converter (the OkGo library copied under this package).
package com.cysanor.base.okutil.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
