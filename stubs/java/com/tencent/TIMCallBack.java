/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
