/*
 * Carries an async result: onSuccess gets the typed value, onFail a text message.
 */
package com.obveria.wclassroom.model;

public interface ValueCallBack<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
