/*
 * ResultCallback for the room-start request. On a reply whose status code is 0, it parses data as
 * nested JSON, stores sceneId on RoomCreator and ZBApp, marks the room created and posts message 5
 * so the success callback runs. Any other status, a parse failure or a network error puts a
 * message in the progress text and calls onFail.
 */
package com.valrador.zhubo.room;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.ResultCallback;
import com.valrador.zhubo.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class StartRoomCallback implements ResultCallback {
    final RoomCreator room;
    StartRoomCallback(RoomCreator room) {
        this.room = room;
    }

    @Override
    public void onError(VolleyError error) {
        // The error's toString is shown as the PrepareActivity progress text.
        room.showProgress("" + error.toString());
        if (room.callback != null) {
            room.callback.onFail();
        }
    }

    @Override
    public void onResult(int requestCode, String responseStr) {

        try {
            JSONObject json = new JSONObject(responseStr);
            if (json.getInt("") == 0) {
                // getString returns a nested object as its JSON text, so data may be an object or
                // a string holding one; a missing sceneId lands in the catch.
                String data = json.getString("data");
                JSONObject dataJson = new JSONObject(data);
                room.created = true;
                room.sceneId = dataJson.getString("sceneId");
                ZBApp.getInstance().setSceneId(room.sceneId);
                // Success is routed through the handler, so onSuccess runs on the handler's thread
                // and receives forceRestart.
                room.handler.sendEmptyMessage(5);
            } else {
                Toast.makeText(room.context, "" + json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                LoadingDialog.dismiss();
                room.showProgress("" + json.getString("errMsg"));
                if (room.callback != null) {
                    room.callback.onFail();
                }
            }
        } catch (JSONException e) {
            // Reached for malformed bodies and missing fields, including a missing errMsg on the
            // failure path.
            room.showProgress("");
            e.printStackTrace();
            LoadingDialog.dismiss();
            if (room.callback != null) {
                room.callback.onFail();
            }
        }
    }
}
