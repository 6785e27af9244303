/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micOn = true;

    public boolean enableMic(boolean enable) {
        micOn = enable;
        return true;
    }

    public boolean isMicOn() {
        return micOn;
    }
}
