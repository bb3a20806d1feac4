// Stands in for the HTTP wrapper's request headers (the OkGo library copied under this package).
package com.cysanor.base.okutil.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    /** Header values by name, in insertion order. */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
