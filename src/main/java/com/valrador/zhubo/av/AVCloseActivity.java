/*
 * Shows the summary screen after a live stream ends and tells the server to stop it. onCreate
 * reads the intent extras, sets the mode label and immediately posts the stop request under
 * request code HTTP_SEND_SERVER_TO_STOP_LIVE. The base class's request delivers the reply to
 * operation with that code. A reply with rtn 0 is parsed by Gson into StopLiveJson and shown
 * through update on the UI thread. The close icon or the back key finishes the screen.
 */
package com.valrador.zhubo.av;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.mdcommon.domain.StopLiveJson;
import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AVCloseActivity extends BaseServerActivity implements View.OnClickListener {
    private String TAG = "AVCloseActivity";
    public final static int STOP_LIVE_BY_HOST = 1;
    public final static int STOP_LIVE_BY_MESSAGE = 2;
    public final static int STOP_LIVE_BY_RESUME = 3;
    /**
     * Request code given to request and matched again in operation to route the stop reply.
     */
    private static final int HTTP_SEND_SERVER_TO_STOP_LIVE = 12;
    private TextView mWatcherNum;
    private TextView mIncomeNum;
    private TextView mNewFansNum;
    private TextView mMinutesNum;
    private TextView mSecondsNum;
    private PressedImageView mExitButton;
    private TextView mTextViewLeveMode;
    /**
     * Comes from the "leave_mode" extra and defaults to false; it picks both the label text and
     * the default stop reason.
     */
    private boolean mLeaveMode;
    private Gson mGson;
    private String mTraceText;
    private String mSceneId;
    /**
     * Comes from the "stop_live_reason" extra; when it is non-null it overrides the reason derived
     * from mLeaveMode.
     */
    private String stopReason;

    private void initData() {
        request(0, "https://backend.example/api/v1//performer/scenes", null, Request.Method.GET);
    }

    /**
     * Must run after setContentView and after mLeaveMode is read, because the label text depends
     * on that flag.
     */
    private void initView() {
        mExitButton = (PressedImageView) findViewById(R.id.close_icon);
        mExitButton.setOnClickListener(this);
        mWatcherNum = (TextView) findViewById(R.id.wathcer_num);
        mIncomeNum = (TextView) findViewById(R.id.income_num);
        mNewFansNum = (TextView) findViewById(R.id.new_fans_num);
        mMinutesNum = (TextView) findViewById(R.id.minutes_num);
        mSecondsNum = (TextView) findViewById(R.id.seconds_num);
        mTextViewLeveMode = (TextView) findViewById(R.id.tv_leve_mode);
        if (mLeaveMode == true) {
            mTextViewLeveMode.setText("管理后台关闭了当前的直播");
        } else {
            mTextViewLeveMode.setText("主播关闭了直播");
        }
    }

    /**
     * The reason is chosen in this order: an explicit stopReason, else "stop by message" in leave
     * mode, else "stop by host".
     */
    private void sendToServerStop(Context ctx, String sceneId) {
        Map<String, String> postDict = new HashMap<String, String>();
        postDict.put("sceneId", sceneId);
        if (stopReason != null) {

            postDict.put("reason", stopReason);
        } else {
            if (mLeaveMode == true) {
                Log.d(TAG, "exit reason:message");
                postDict.put("reason", "stop by message");
            } else {
                Log.d(TAG, "exit reason:host");
                postDict.put("reason", "stop by host");
            }
        }
        request(HTTP_SEND_SERVER_TO_STOP_LIVE, "https://backend.example/api/v1/performer/room/stop", postDict, Request.Method.POST);
    }


    /**
     * Takes duration in milliseconds and splits it into whole minutes and leftover seconds; for
     * example 125300 becomes 125 s, which gives 2 min 5 s. It touches views, so it must run on the
     * UI thread.
     */
    final void update(String members, long fansCount, String income, long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        mWatcherNum.setText(members);
        mIncomeNum.setText(income);
        mNewFansNum.setText("" + fansCount);
        mMinutesNum.setText("" + minutes);
        mSecondsNum.setText("" + seconds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_leave_activity);
        // A missing extra leaves the string fields null, and mSceneId is then posted as is.
        mLeaveMode = getIntent().getBooleanExtra("leave_mode", false);
        mTraceText = getIntent().getStringExtra("trace");
        mSceneId = getIntent().getStringExtra("scenceid");
        stopReason = getIntent().getStringExtra("stop_live_reason");
        mGson = new Gson();
        initView();
        // Sends the stop request once for each onCreate, so a recreated activity sends it again.
        sendToServerStop(this, mSceneId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the base class with the request code and the raw response body; only the stop
     * reply is handled, and a null body is ignored.
     */
    @Override
    public void operation(int what, String response) {
        switch (what) {
            case HTTP_SEND_SERVER_TO_STOP_LIVE:
                if (response != null) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        int rtn = jo.getInt("rtn");
                        // When rtn is non-zero nothing is shown, and the views keep their layout
                        // defaults.
                        if (rtn == 0) {
                            String jsonString = jo.getString("data");
                            final StopLiveJson stopLiveJson = mGson.fromJson(jsonString, StopLiveJson.class);
                            // Posts to the UI thread because update sets views, which works
                            // whichever thread calls operation.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    update("" + stopLiveJson.getMembers(),
                                            stopLiveJson.getFollowedCount(),
                                            "" + stopLiveJson.getPointReceived(),
                                            stopLiveJson.getDuration());
                                }
                            });
                        }
                    } catch (JSONException ex) {
                        // Shows a long toast when the reply isn't valid JSON or lacks rtn or data.
                        Toast.makeText(this, "获取信息失败!" + ex.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        }
    }
}
