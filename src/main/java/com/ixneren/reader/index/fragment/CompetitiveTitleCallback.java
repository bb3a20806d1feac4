/*
 * Handles the title request for CompetitiveAllFragment. A non-null body is passed to doAnalyse
 * with true. A null response, a null body or any error falls back to loadLocalTitleData.
 */
package com.ixneren.reader.index.fragment;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class CompetitiveTitleCallback extends StringCallback {
    final CompetitiveAllFragment host;

    CompetitiveTitleCallback(CompetitiveAllFragment fragment) {
        host = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (null != response && null != response.body()) {
            String resp = response.body();
            host.doAnalyse(resp, true);
        } else {
            host.loadLocalTitleData();
        }
    }

    @Override
    public void onError(Response<String> response) {
        // The base error handling runs first, and then the local titles are loaded.
        super.onError(response);
        host.loadLocalTitleData();
    }
}
