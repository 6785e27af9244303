/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the IM session in process memory: login makes no server contact and checks only that init
 * ran and that the identifier and user sig are non-empty, and callbacks are queued through
 * TIMServer onto the main looper.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connListener;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean initialized;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Starts a new IM session: listeners and login of an earlier one are dropped. */
    public void init(Context context) {
        initialized = true;
        listeners.clear();
        userStatusListener = null;
        loginUser = null;
    }

    public void disableBeaconReport() {
    }

    public void setLogLevel(TIMLogLevel level) {
        this.logLevel = level;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        this.connListener = listener;
    }

    /** Accepts any non-empty identifier with a non-empty user sig once init has run. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        if (!initialized) {
            TIMServer.post(() -> callback.onError(6013, "sdk not initialized"));
            return;
        }
        if (user == null || isEmpty(user.getIdentifier()) || isEmpty(userSig)) {
            TIMServer.post(() -> callback.onError(70001, "user sig or identifier empty"));
            return;
        }
        loginUser = user.getIdentifier();
        TIMServer.post(() -> {
            callback.onSuccess();
            if (connListener != null) {
                connListener.onConnected();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        loginUser = null;
        if (callback != null) {
            TIMServer.post(callback::onSuccess);
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * Always answers true and removes nothing, since this stub stores no conversations.
     */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return true;
    }

    List<TIMMessageListener> listeners() {
        return listeners;
    }

    void kick() {
        loginUser = null;
        if (userStatusListener != null) {
            userStatusListener.onForceOffline();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
