// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback), written from this app's calls; not the library's code.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Reads the answer as text. onSuccess gets 2xx answers; onError gets the rest and failures. */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
