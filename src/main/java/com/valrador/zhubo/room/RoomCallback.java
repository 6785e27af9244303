/*
 * Outcome of starting a live room; onSuccess receives whether the start was forced.
 */
package com.valrador.zhubo.room;

public interface RoomCallback {

    //开播成功
    void onSuccess(boolean isForce);

    //开播失败
    void onFail();
}
