// Stand-in for OkGo 3's Callback (com.lzy.okgo.callback), written from this app's calls; not the library's code.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives the result of a request on the main thread. convertResponse runs on the network thread
 * and turns the HTTP answer into the body type.
 */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
