package com.valrador.im.sdk;

import android.content.Context;

import com.tencent.av.sdk.AVContext;
import com.valrador.model.ValueHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The AV side of the live: the AV context of the signed-in account, the host's camera and the
 * video shown for each member.
 */
public class ImSdkManager {
    private static ImSdkManager instance = new ImSdkManager(null);

    private final Context context;
    private AVContext avContext;
    private String identifier;
    private String userSig;

    private ImSdkManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ImSdkManager(context.getApplicationContext());
    }

    public static ImSdkManager getInstance() {
        return instance;
    }

    public void setAccountInfo(int appId, String accountType, String identifier, String userSig) {
        this.identifier = identifier;
        this.userSig = userSig;
    }

    /** Brings the AV context up; the result code (0 on success) is posted as a ValueHolder. */
    public void start() {
        avContext = AVContext.createInstance(context);
        avContext.start(identifier, userSig, new AVContext.StartCallback() {
            @Override
            public void OnComplete(int result) {
                if (result != 0) {
                    avContext = null;
                }
                EventBus.getDefault().post(new ValueHolder(result));
            }
        });
    }

    public boolean isContextStarted() {
        return avContext != null && avContext.isStarted();
    }

    public void stop() {
        if (avContext != null) {
            avContext.stop();
            avContext = null;
        }
    }

    public AVContext getAvContext() {
        return avContext;
    }

    /** Turns the camera on for the host's own video. */
    public void prepareVideo(String identifier) {
        if (avContext != null && identifier != null && identifier.equals(this.identifier)) {
            avContext.getVideoCtrl().enableCamera(true);
        }
    }

    public void renderVideo(boolean show, String identifier) {
        renderVideoView(show, identifier, 1);
    }

    /** Nothing is rendered: the AV stand-in draws no video. */
    public void renderVideoView(boolean show, String identifier, int srcType) {
    }

    public void pauseSdk() {
    }

    public void resumeSdk() {
    }

    /** Turns the camera off. */
    public void release() {
        if (avContext != null) {
            avContext.getVideoCtrl().enableCamera(false);
        }
    }

    /** Leaves the live; the AV context stays up for the next one. */
    public void quit() {
    }
}
