package com.valrador.mdcommon.domain;

/**
 * A host's live, as pub/live answers: points received in total and in the current scene.
 */
public class PubLiveJson {
    public static class Points {
        private int pointReceived;

        public int getPointReceived() {
            return pointReceived;
        }
    }

    private Points total;
    private Points scene;

    public Points getTotal() {
        return total;
    }

    public Points getScene() {
        return scene;
    }
}
