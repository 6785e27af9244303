/*
 * Callback run when the confirm dialog's cancel button is tapped.
 */
package com.valrador.zhubo.common;

public interface CancelCallback {
    void onClick();
}
