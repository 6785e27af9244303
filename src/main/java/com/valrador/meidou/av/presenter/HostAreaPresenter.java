/*
 * Drives the host header of a room screen: avatar, name, verified badge, follow button and
 * audience count, all looked up in the activity's layout by initView when the presenter is built.
 * Tapping follow flips mIsFollowed and the label at once and sends a follow or unfollow request.
 * mVolleyCallBack flips them back on a network error or on a reply whose rtn is not 0. Tapping the
 * avatar opens a profile dialog whose follow changes update the same label.
 */
package com.valrador.meidou.av.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.av.HostProfileDialog;
import com.valrador.meidou.domain.User;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.av.AvActivity;
import com.valrador.zhubo.common.ResultCallback;
import com.valrador.zhubo.common.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostAreaPresenter implements View.OnClickListener{

    private final String TAG = "HostAreaPresenter";
    private final VolleyHelper mVolleyHelper;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    Activity mActivity;

    private DisplayImageOptions mOptions;

    String mRoomId;

    User mHost;

    ImageView hostHead;
    ImageView mVerify_status;

    TextView mFollowBtn;

    /**
     * Tracks the follow state shown on the button; it changes before the server replies.
     */
    boolean mIsFollowed;
    TextView mAudienceNumTextView;

    int audienceNum;

    public HostAreaPresenter(Activity activity, String roomId, User host, boolean isFollowed) {
        mActivity = activity;

        mRoomId = roomId;
        mHost = host;
        mIsFollowed = isFollowed;

        // mVolleyCallBack is a field initializer, so it is already set when this runs; initView
        // runs last and needs the activity's layout in place.
        mVolleyHelper = new VolleyHelper(mActivity, mVolleyCallBack);

        mOptions = ZBApp.getInstance().imageOptions;

        initView();
    }

    /**
     * follow and unfollow send the same endpoint and the room id as userId: follow as a POST body,
     * unfollow as a DELETE with the id in the query. The button id is the request id that
     * onResult switches on.
     */
    private void follow() {
        Map<String, String> params = new HashMap<String, String>();
        // The room id is what gets sent as the user id to follow.
        params.put("userId", mRoomId);
        mVolleyHelper.request(R.id.follow_button, "https://api.example/api/v1/user/users/follows", params, Request.Method.POST, false);
    }

    /**
     * Only writes the flag and label and sends nothing, so the dialog listener and the error paths
     * can use it without starting a new request.
     */
    final void setIsFollowed(boolean isFollowed) {
        mIsFollowed = isFollowed;
        if (isFollowed) {
            mFollowBtn.setText("已关注");
        } else {
            mFollowBtn.setText("+关注");
        }
    }

    private void unfollow() {
        // A DELETE carries no body, so the id goes in the query.
        mVolleyHelper.request(R.id.follow_button, "https://api.example/api/v1/user/users/follows?userId=" + mRoomId, null, Request.Method.DELETE, false);
    }


    View findViewById(int viewId) {
        return mActivity.findViewById(viewId);
    }

    void initView() {
        hostHead = (ImageView) findViewById(R.id.host_head);
        hostHead.setOnClickListener(this);
        findViewById(R.id.host_info_layout).setOnClickListener(this);

        imageLoader.displayImage(mHost.getAvatarUrl(), hostHead, mOptions);

        mFollowBtn = (TextView) findViewById(R.id.follow_button);
        if (mIsFollowed) {
            mFollowBtn.setText("已关注");
        } else {
            mFollowBtn.setText("+关注");
        }
        mFollowBtn.setOnClickListener(this);

        TextView hostName = (TextView) findViewById(R.id.host_name);
        hostName.setText(mHost.getNickName());

        mAudienceNumTextView = (TextView) findViewById(R.id.audience_num);
        mVerify_status = (ImageView) findViewById(R.id.verify_status);
        // Any mode other than 0 leaves the badge at its layout visibility.
        if(mHost.getVerifiedMode()==0){
            mVerify_status.setVisibility(View.GONE);
        }
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_button:
                // The flag and label flip immediately, before any reply. A failed or refused
                // request flips them back.
                if (mIsFollowed) {
                    mIsFollowed = false;
                    unfollow();
                } else {
                    mIsFollowed = true;
                    follow();
                }
                setIsFollowed(mIsFollowed);
                break;
            case R.id.host_head:
                HostProfileDialog dialog = new HostProfileDialog();
                dialog.setFollowListener(new HostProfileDialog.UserFollowListener() {
                    @Override
                    public void onFollowChange(int index, boolean isFollow) {
                        setIsFollowed(isFollow);
                    }
                });
                // Casts the activity to AvActivity, so this presenter must be built with one for
                // avatar clicks to work.
                dialog.show(mActivity, mRoomId, ((AvActivity) mActivity).getReceivedPoint());
                break;
        }
    }

    ResultCallback mVolleyCallBack = new ResultCallback() {

        @Override
        public void onError(VolleyError error) {
            // Reverses the current state: an unfollow tap set it to false, so an error sets it
            // back to true.
            setIsFollowed(!mIsFollowed);
        }

        @Override
        public void onResult(int id, String response) {
            switch (id) {
                case R.id.follow_button:
                    Log.d(TAG, "response:" + response);
                    try {
                        // A reply that is not valid JSON or lacks rtn is only printed, and the new
                        // state stays.
                        if (new JSONObject(response).getInt("rtn") != 0) {
                            setIsFollowed(!mIsFollowed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Needs the text view found by initView, which the constructor has already run.
     */
    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
        mAudienceNumTextView.setText(audienceNum + "");
    }

}
