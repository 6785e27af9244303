/*
 * Process-wide singleton that starts a live room for the logged-in user. createRoom stores title,
 * tags and cover, then POSTs them through VolleyHelper. StartRoomCallback parses the reply, marks
 * the room created, records its scene id and posts to the Handler. The RoomHandler callback then
 * drives the rest: reporting success or failure, opening PrepareActivity, showing the
 * force-restart confirm dialog or sending the request again. Fields are package-private so these
 * helper classes can share the state. Handler messages run on the thread that first built the
 * instance.
 */
package com.valrador.zhubo.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.ConfirmDialog;
import com.valrador.zhubo.common.VolleyHelper;
import com.valrador.zhubo.stubs.LiveStatusEvent;
import com.valrador.zhubo.stubs.LogoutEvent;
import com.valrador.zhubo.stubs.Marker;
import com.valrador.zhubo.stubs.Slot;
import com.valrador.zhubo.stubs.Stub;
import com.valrador.zhubo.stubs.Token;

import java.util.HashMap;
import java.util.Map;

public class RoomCreator {
    /**
     * Created lazily; its Handler binds to the looper of the thread that first calls getInstance.
     */
    private static RoomCreator instance;
    private int retryCount = 0;
    Handler handler;
    RoomCallback callback;
    /**
     * Replaced on every getInstance call; showProgress casts it to PrepareActivity, so it must be
     * one whenever a request is sent or an error arrives.
     */
    Context context = null;
    String sceneId;
    String coverUrl = "";
    private String userId = "123";
    String title = "";
    String tags = "";
    ZBApp app;
    /**
     * failed is set by RoomHandler message 1; created is set by a successful start reply and is
     * cleared only by reset().
     */
    boolean failed;
    boolean created;
    private Activity activity;
    private int liveStatus;
    private String loginUserId;
    /**
     * Set by the dialog buttons, passed to onSuccess by message 5 and cleared there.
     */
    boolean forceRestart = false;
    ConfirmDialog confirmDialog;

    private RoomCreator(Context context) {
        this.context = context;
        handler = new Handler(new RoomHandler(this));
        app = ZBApp.getInstance();
        // Both ids are read from the stored account only when the singleton is first built, so a
        // later login does not change them.
        userId = "" + AccountManager.getAccount(context).getUserId();
        loginUserId = "" + AccountManager.getAccount(context).getUserId();
        failed = false;
        created = false;
        forceRestart = false;
    }

    public static RoomCreator getInstance(Context context) {
        if (instance == null) {
            instance = new RoomCreator(context);
        }
        // The screen asking now is the one that shows the progress.
        instance.context = context;
        return instance;
    }

    void showProgress(String message) {
        ((PrepareActivity)context).showProgressMessage(message);
    }

    final void startPrepareActivity() {
        context.startActivity(new Intent(context, PrepareActivity.class));
    }

    final void showConfirmDialog() {
        // Built from the activity given to setActivity, not from context; a new dialog is created
        // per call and kept so the button callbacks can dismiss it.
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.show(new OnCancelClick(this), new OnConfirmClick(this));
    }

    public void reset() {
        // After this, message 6 sends a plain, non-forced start request.
        created = false;
        forceRestart = false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }

    /***
     * @param title 房间名
     * @param tags  标签
     * @param coverUrl 封面url
     */
    public void createRoom(String title, String tags, String coverUrl) {
        this.title = title;
        this.tags = tags;
        this.coverUrl = coverUrl;
        // The first request is never forced.
        createRoomRequest(this.title, this.coverUrl, this.tags, false);
    }

    /**
     * 请求直播间接口
     *
     * @param title    房间名
     * @param coverUrl 封面url
     * @param tags     标签
     * @param isForce  是否强制开播
     */
    public void createRoomRequest(String title, String coverUrl, String tags, boolean isForce) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("coverUrl", coverUrl);
        params.put("tags", tags);
        // Only the force entry depends on isForce; title, cover and tags go as given.
        if (isForce) {
            params.put("force", "");
        } else {
            params.put("force", "1");
        }
        Log.d("Release", "params" + params.toString());
        showProgress("");
        // A new VolleyHelper is made per request; the reply goes to StartRoomCallback with request
        // code 0 and no helper-managed loading dialog.
        VolleyHelper helper = new VolleyHelper(context, new StartRoomCallback(this));
        helper.request(0, "https://live.example/api/v1/performer/room/start", params, Request.Method.POST, false);
    }


    public void onEvent(LogoutEvent event) {
        Log.d("Release", "已经退出登录");
    }

    public void onEvent(Stub stub) {

    }

    public void onEvent(LiveStatusEvent event) {
        // Only this overload keeps a value; the other onEvent overloads do nothing.
        liveStatus = event.getValue();
    }

    public void onEvent(Slot slot) {

    }

    public void onEvent(Marker marker) {

    }

    public void onEvent(Token token) {

    }
}
