// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model), written from this app's calls; not the library's code.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Header names and values, kept in the order they were put. A null value is not sent. */
public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public Map<String, String> toMap() {
        return headersMap;
    }
}
