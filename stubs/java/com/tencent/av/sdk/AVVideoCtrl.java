/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av.sdk;

public class AVVideoCtrl {
    private boolean cameraOn;
    private boolean frontCamera = true;
    private float beauty;
    private float whitening;

    public int enableCamera(boolean enable) {
        cameraOn = enable;
        return 0;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public int switchCamera(boolean front) {
        if (!cameraOn) {
            return 1;
        }
        frontCamera = front;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Beauty level from 0 to 9. */
    public void inputBeautyParam(float value) {
        beauty = Math.max(0f, Math.min(9f, value));
    }

    /** Whitening level from 0 to 9. */
    public void inputWhiteningParam(float value) {
        whitening = Math.max(0f, Math.min(9f, value));
    }

    public float getBeautyParam() {
        return beauty;
    }

    public float getWhiteningParam() {
        return whitening;
    }
}
