/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);
}
