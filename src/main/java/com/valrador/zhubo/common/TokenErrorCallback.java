/*
 * Callback that ApiErrorListener invokes, when it is set, on each Volley error.
 */
package com.valrador.zhubo.common;

public interface TokenErrorCallback {
    void onTokenError();
}
