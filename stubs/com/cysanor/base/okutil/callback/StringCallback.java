// Stands in for the HTTP wrapper's string callback (the OkGo library copied under this package).
package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.StringConvert;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return new StringConvert().convertResponse(response);
    }
}
