/*
 * Reads the scene id from the intent, requests the host's scene list once and shows the
 * pointReceived value of the entry whose sceneId matches. The back view finishes the activity.
 */
package com.valrador.zhubo.av;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Request;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The points received in one scene (curSceneId), from the host's scene list. Closing returns to
 * the live room that opened it.
 */
public class SceneInfo extends BaseServerActivity implements View.OnClickListener {
    private static final int HTTP_GET_SCENES = 1;

    private String sceneId;
    private TextView pointsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_info);
        sceneId = getIntent().getStringExtra("curSceneId");
        ((TextView) findViewById(R.id.scene_id)).setText("场次 " + sceneId);
        pointsView = (TextView) findViewById(R.id.scene_points);
        findViewById(R.id.mIvBack).setOnClickListener(this);
        request(HTTP_GET_SCENES, "https://backend.example/api/v1/performer/scenes", null, Request.Method.GET);
    }

    /**
     * requestCode is not checked, since only one request is made.
     */
    @Override
    public void operation(int requestCode, String response) {
        try {
            JSONArray scenes = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < scenes.length(); i++) {
                JSONObject scene = scenes.getJSONObject(i);
                // A missing curSceneId extra never equals an entry, so the result falls through to
                // 0 豆.
                if (scene.getString("sceneId").equals(sceneId)) {
                    pointsView.setText(scene.getInt("pointReceived") + " 豆");
                    return;
                }
            }
            pointsView.setText("0 豆");
        } catch (JSONException e) {
            showToast("获取场次信息失败!");
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
