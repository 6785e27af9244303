/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av.sdk;

public class AVView {
    public static final int VIDEO_SRC_TYPE_CAMERA = 1;
    public int videoSrcType = VIDEO_SRC_TYPE_CAMERA;
}
