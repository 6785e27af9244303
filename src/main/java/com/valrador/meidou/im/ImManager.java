/*
 * Registers a GlobalMessageListener with the TIMManager singleton on construction, and keeps the
 * context and Gson that the listener uses to store and parse messages.
 */
package com.valrador.meidou.im;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;

public class ImManager {
    Context context;
    Gson gson = new Gson();
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * registerListener runs.
     */
    TIMMessageListener messageListener = new GlobalMessageListener(this);
    public ImManager(Context context) {
        super();
        this.context = context;
        registerListener();
    }
    void registerListener() {
        TIMManager.getInstance().addMessageListener(messageListener);
    }
}
