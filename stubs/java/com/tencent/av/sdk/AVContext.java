/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av.sdk;

import android.content.Context;

public class AVContext {
    public interface StartCallback {
        void OnComplete(int result);
    }

    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private boolean started;

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    /** Starts with a non-empty identifier and user sig; 1004 (invalid argument) otherwise. */
    public void start(String identifier, String userSig, StartCallback callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.OnComplete(1004);
            return;
        }
        started = true;
        callback.OnComplete(0);
    }

    public void stop() {
        started = false;
        videoCtrl.enableCamera(false);
    }

    public boolean isStarted() {
        return started;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }
}
