package com.valrador.zhubo.application;

/**
 * The scene (one live broadcast) the host is in: its id, and why it ended.
 */
public class SceneManager {
    private String sceneId;
    private int exitReason;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getExitReason() {
        return exitReason;
    }

    public void setExitReason(int exitReason) {
        this.exitReason = exitReason;
    }
}
