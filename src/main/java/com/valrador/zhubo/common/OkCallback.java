/*
 * Callback run when the confirm dialog's ok button is tapped.
 */
package com.valrador.zhubo.common;

public interface OkCallback {
    void onClick();
}
