// Stands in for the HTTP wrapper's callback base (the OkGo library copied under this package):
// the body is converted off the main thread, then onSuccess or onError, then onFinish, run on the
// main looper.
package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
