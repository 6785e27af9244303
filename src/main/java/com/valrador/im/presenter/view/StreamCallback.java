package com.valrador.im.presenter.view;

import com.tencent.av.TIMAvManager;

import java.util.List;

/**
 * What the live room hears about pushing and recording its stream.
 */
public interface StreamCallback {
    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    void pushStreamFail(int code, String msg);

    void stopStreamSucc(boolean isSucc, int code, String msg);

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> fileList);
}
