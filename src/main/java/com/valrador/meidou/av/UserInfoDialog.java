/*
 * Shows a user's card in a dialog, loading the details over the network each time the dialog is
 * created. onCreate inflates the layout, binds the views and calls retrieveData. Its response
 * arrives in mVolleyCallBack, which fills the views and swaps the loading view for the content
 * view. The stop-talk button hands the user id to the Callback set through setCallBack. The id
 * must be set before the dialog is first shown, because onCreate reads it to build the request.
 */
package com.valrador.meidou.av;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.util.ToastUtil;
import com.valrador.meidou.domain.User;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.ResultCallback;
import com.valrador.zhubo.common.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDialog extends Dialog implements View.OnClickListener {
    private static final String TAG="UserInfoDialog";

    int userId;
    Context mContext;

    ImageView mAvatarImageView;
    TextView mNickNameTextView;
    TextView mSignatureTextView;
    TextView mContributeNumTextView;
    TextView mFollowNumTextView;
    TextView mUserIdTextView;
    View mLoadingView;
    View mContentView;
    TextView mReportTextView;
    TextView mLevelTextView;
    TextView mStopTalkView;

    /**
     * Reset to false in onCreate.
     */
    Boolean isStopTalked;

    DisplayImageOptions mOptions;

    /**
     * Stays null until a response is parsed. The report button only reacts once it is set.
     */
    String mNickName = null;

    VolleyHelper mVolleyHelper;
    Callback mCallback = null;

    /**
     * Handles results from mVolleyHelper. Only code 101, the code retrieveData uses, is processed.
     */
    ResultCallback mVolleyCallBack = new ResultCallback() {
        @Override public void onResult(int resultCode, String responseString) {
            switch (resultCode) {
                case 101:
                {
                    Log.d(TAG, "response:" + responseString);
                    try {
                        JSONObject jsonObject = (new JSONObject(responseString)).getJSONObject("data");
                        // Each getString/getInt throws JSONException when the key is missing. The
                        // fields after the failing one are then not filled, and the views keep
                        // their layout defaults.
                        mNickName = jsonObject.getString("nickName");
                        String userId = jsonObject.getString("userId");
                        String signature = jsonObject.getString("signature");
                        String avatarUrl = jsonObject.getString("avatarUrl");
                        jsonObject.getString("gender");
                        int followCount = jsonObject.getInt("followCount");
                        int pointSent = jsonObject.getInt("pointSent");
                        int level = jsonObject.getInt("level");

                        // level indexes ZBApp.levelDrawables directly. An out-of-range level throws
                        // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        mLevelTextView.setBackground(mContext.getResources().getDrawable(ZBApp.levelDrawables[level]));
                        mUserIdTextView.setText(userId);
                        mNickNameTextView.setText(mNickName);
                        if (!TextUtils.isEmpty(signature)) {
                            mSignatureTextView.setText(signature);
                        } else {
                            mSignatureTextView.setText("Ta忘记写签名了!");
                        }
                        mFollowNumTextView.setText("" + followCount);
                        mContributeNumTextView.setText("" + pointSent);
                        ImageLoader.getInstance()
                                   .displayImage(avatarUrl, mAvatarImageView, mOptions);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These run after the catch, so the content view replaces the loading view
                    // even when parsing failed.
                    mLoadingView.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
        }

        // On a network error nothing changes, so the loading view stays visible.
        @Override public void onError(VolleyError error) {
        }
    };

    public UserInfoDialog(Context context) {
        super(context);
        mContext = context;

        // Both public Context constructors call init, so that mVolleyHelper and mOptions exist
        // before onCreate issues the request.
        init();
    }

    public UserInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        init();
    }

    /**
     * The card of this user, in the live room's dialog style.
     */
    public UserInfoDialog(Context context, User user) {
        // The dialog style is applied first, and the id is stored before the dialog is shown.
        // retrieveData reads it in onCreate.
        this(context, R.style.dialog);
        setUserId(user.getUserId());
    }

    protected UserInfoDialog(Context context,
                             boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void retrieveData() {
        Map<String, String> p = new HashMap<String, String>();
        // The int is sent as a decimal string. If setUserId was never called, the field's default
        // 0 is sent.
        p.put("userId", "" + userId );
        mVolleyHelper.request(101, "https://api.example/api/v1/pub/user/info", p, Request.Method.GET, false);
    }

    public void init() {
        mVolleyHelper = new VolleyHelper(mContext, mVolleyCallBack);
        mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_portrait)
            .showImageForEmptyUri(R.drawable.icon_portrait)
            .showImageOnFail(R.drawable.icon_portrait)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.stop_talk:
                if (mCallback != null) {
                    // Only forwards the id. The Callback implementation decides what stopping talk
                    // means.
                    mCallback.stopTalk("" + userId);
                }
                break;
            default:
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebug(TAG, "onCreate");

        setContentView(R.layout.av_user_info_dialog);
        mLoadingView = findViewById(R.id.loading);
        mContentView = findViewById(R.id.content);
        mAvatarImageView = (ImageView)findViewById(R.id.avatar);
        mNickNameTextView = (TextView)findViewById(R.id.nick_name);
        mSignatureTextView = (TextView)findViewById(R.id.signature);
        mContributeNumTextView = (TextView)findViewById(R.id.contribute_num);
        mFollowNumTextView = (TextView)findViewById(R.id.follow_num);
        mUserIdTextView = (TextView)findViewById(R.id.user_id);
        mReportTextView = (TextView)findViewById(R.id.btn_report);
        mLevelTextView = (TextView)findViewById(R.id.level);
        mReportTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mNickName != null) {
                    ToastUtil.showToast(mContext, "您举报了用户：" + mNickName);
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(this);

        mStopTalkView = (TextView) findViewById(R.id.stop_talk);
        mStopTalkView.setOnClickListener(this);
        // The request goes out only after every view is bound, because the callback writes into
        // those fields.
        retrieveData();
        isStopTalked = false;
    }

    public void setCallBack(Callback callback) {
        mCallback = callback;
    }

    /**
     * Must be called before the dialog is first shown. A later call does not refetch, because only
     * onCreate calls retrieveData.
     */
    public void setUserId(final int id) {
        userId = id;
    }

    public interface Callback {
        void stopTalk(String userId);
    }
}
