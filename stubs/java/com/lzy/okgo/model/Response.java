// Stand-in for OkGo 3's Response (com.lzy.okgo.model), written from this app's calls; not the library's code.
package com.lzy.okgo.model;

/** What a callback receives: the converted body (null when none came) and the failure, if any. */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
