// Stand-in for OkGo 3's DeleteRequest (com.lzy.okgo.request), written from this app's calls; not the library's code.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
