/*
 * Prepares a performer's live broadcast: the screen collects a title, tags returned by TagActivity
 * and at most one share target, then hands the title and comma-joined tag ids to mRoomCreator,
 * whose success callback opens AvActivity. Each onStart starts the IM context through LoginFlow
 * unless it is already running, and isImLogin, set there or by a ValueHolder event, gates the
 * start button. Each onResume resets mRoomCreator and posts a heartbeat. A good heartbeat reply,
 * or a status reply that reports a live broadcast, stores the scene id and asks through mHandler
 * whether to resume or close it. EventBus events are forwarded to mRoomCreator, so registering has
 * to follow initData.
 */
package com.valrador.zhubo.av;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.runmit.libsdk.update.Update;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.model.ValueHolder;
import com.valrador.im.BusinessHelper;
import com.valrador.im.LoginFlow;
import com.valrador.im.login.callback.LoginListener;
import com.valrador.session.SessionManager;
import com.valrador.session.SessionStore;
import com.valrador.core.log.AppLogger;
import com.valrador.mdcommon.util.AppInfo;
import com.valrador.mdcommon.dialog.AlertBuilder;
import com.valrador.meidou.av.GiftHelper;
import com.valrador.meidou.db.MessageDao;
import com.valrador.meidou.domain.Account;
import com.valrador.meidou.domain.BaseAccount;
import com.valrador.meidou.domain.Rooms;
import com.valrador.meidou.domain.User;
import com.valrador.meidou.domain.dbbean.MDMessage;
import com.valrador.meidou.msg.MsgBoxActivity;
import com.valrador.meidou.util.ToastUtil;
import com.valrador.meidou.widget.InfoDialog;
import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.CancelCallback;
import com.valrador.zhubo.common.ConfirmDialog;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.OkCallback;
import com.valrador.zhubo.common.ShareHelper;
import com.valrador.zhubo.stubs.LiveStatusEvent;
import com.valrador.zhubo.stubs.LogoutEvent;
import com.valrador.zhubo.stubs.Marker;
import com.valrador.zhubo.stubs.Slot;
import com.valrador.zhubo.stubs.Stub;
import com.valrador.zhubo.stubs.Token;
import com.valrador.zhubo.stubs.NewMessageEvent;
import com.valrador.zhubo.room.RoomCallback;
import com.valrador.zhubo.room.RoomCreator;
import com.valrador.zhubo.tag.TagActivity;
import com.valrador.zhubo.tag.Tag;
import com.valrador.zhubo.usercenter.UserCenterActivity;
import com.valrador.zhubo.widget.LoadingDialog;
import com.valrador.zhubo.widget.PressedTextView;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the views wired in initView and as the LoginListener given to
 * LoginFlow, so IM login results arrive in loginSucc and loginFail.
 */
public class PrepareActivity extends BaseServerActivity implements View.OnClickListener, LoginListener {
    /**
     * Request codes passed to request and handed back to operation or operationError, where they
     * tell the replies apart; only the live-status and heartbeat codes appear in request calls
     * here.
     */
    private static final int HTTP_REQUEST_LIVE_STATUS = 1;
    private static final int HTTP_SEND_TO_SERVER_STOP_LIVE = 2;
    private static final int HTTP_GET_LIVE_INFO = 3;
    private static final int HTTP_HEART_BEAT = 13;
    /**
     * What-values for mHandler, so the dialog work triggered by server replies and by the IM
     * listener runs on the handler's looper.
     */
    private static final int MSG_SHOW_LIVE_CONTINUE_DIALOG = 100;
    private static final int MSG_IM_HOST_LEAVE = 101;

    String TAG = "PrepareActivity";

    private TextView mTag;
    private LinearLayout mTagLy;
    /**
     * Tags returned by TagActivity: null until the first result, empty when the user cleared them,
     * and sent back out to TagActivity in start().
     */
    private List<Tag> mSelectedTagList;
    /**
     * Share icon currently selected, or null; setSelected compares against it, so a second tap on
     * the same icon deselects it and resets shareValue to 0.
     */
    private PressedImageView mSelectedView;
    private ImageView mMessage;
    private ImageView mAboutMe;
    private PressedTextView mStartAV;
    private User mHost;
    private RelativeLayout mBackground;
    ImageView mVideo;
    private EditText mTitle;
    private MessageDao mDao;
    TextView mHint;
    /**
     * Built in initData; it hides the hint and makes mVideo unclickable, and it is posted with a
     * delay to auto-hide the hint or with no delay to hide it at once.
     */
    private Runnable mRunnable;
    private PressedImageView mQQShare;
    private PressedImageView mWeiXinShare;
    private PressedImageView mWeiCircleShare;
    private PressedImageView mSpaceShare;
    private PressedImageView mWeiBoShare;
    private Gson mGson;
    private Rooms mRoom;
    private boolean mIsLive;
    private LoginFlow mLoginHelper;
    ProgressDialog progressDialog;
    private RoomCreator mRoomCreator;
    /**
     * True once the IM context is up, either found already started in startContext or reported by
     * a zero ValueHolder result; the start_av click refuses to go on while it is false.
     */
    private boolean isImLogin;
    /**
     * mShare is only asked which share apps are available, while mUmengShare, created later in
     * onCreate, carries out the share itself.
     */
    private ShareHelper mShare = null;
    private ShareHelper mUmengShare;
    /**
     * Scene id of a broadcast still running on the server, taken from the status or heartbeat
     * reply; it is 0 until one is reported and goes to AVCloseActivity or SessionStore.
     */
    int mSceneId;
    /**
     * Code from ShareHelper.toCode for the selected platform, where 0 means none is selected;
     * gotoShareTerrace does nothing on 0.
     */
    private int shareValue = 0;
    private TextView versionType;
    private SHARE_MEDIA mShareWay;


    /**
     * Created while the activity is being constructed, so it posts to the main looper. Returning
     * false lets Handler also call its own handleMessage, which the base class leaves empty.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LIVE_CONTINUE_DIALOG:
                    showDialog();
                    break;
                // The host-left notice from the IM listener closes the resume dialog if one has
                // been created.
                case MSG_IM_HOST_LEAVE:
                    dimssDialog();
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * GET request whose reply lands in operation or operationError under HTTP_REQUEST_LIVE_STATUS;
     * an error there shows a dialog that finishes the activity.
     */
    private void checkLiveStatus() {
        request(HTTP_REQUEST_LIVE_STATUS, "https://api.example/api/v1/performer/room/status", null, Request.Method.GET);
    }

    /**
     * Holds every progress line since the last dismiss, so the dialog shows the whole history of
     * steps; dismissProgressMessage replaces it with an empty buffer.
     */
    StringBuffer mSB = new StringBuffer();


    /*
     * 展示相关进度
     */
    public void showProgressMessage(String message) {

        // The line is appended even when the dialog cannot be shown, so text added while in the
        // background appears with the next visible message.
        mSB.append(message + "\n");

        // Showing is skipped while the activity finishes or when another activity is on top, as
        // reported by isTopActivity.
        if (progressDialog != null && !isFinishing() && isTopActivity()) {
            progressDialog.setMessage(mSB.toString());
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

    }

    /**
     * Called from onPause, showDialog and a successful context start; ProgressDialog.dismiss has
     * no effect when the dialog is not showing.
     */
    private void dismissProgressMessage() {
        mSB = new StringBuffer();
        progressDialog.dismiss();
    }

    /**
     * Shows the hint, which appears when the chosen share app is unavailable, and restarts a 2000
     * ms hide timer; removing the pending runnable first means repeated taps keep the hint up
     * until two seconds after the last tap.
     */
    private void setHintInvisible() {
        if (mHint.getVisibility() == View.INVISIBLE) {
            mHint.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 2000);// 开始Runnable
        } else {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 2000);// 开始Runnable
        }
    }

    /**
     * Hides the hint on the next loop pass and cancels any pending delayed hide; when the hint is
     * already invisible nothing is posted.
     */
    private void hideHint() {
        if (mHint.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 0);// 开始Runnable
        }
    }

    /**
     * 控制三方分享的图标样式
     */
    private void setSelected(int i) {
        // Each case toggles one platform: tapping the selected icon greys it and clears
        // shareValue, tapping another icon colours it, greys the other four and sets shareValue
        // from ShareHelper.toCode. QQ, WeChat, Moments and Qzone first check that the needed app
        // is available and otherwise only show the hint; Weibo has no such check. Example: tap
        // weixin twice, and shareValue goes from the WEIXIN code back to 0 while mSelectedView
        // returns to null.
        switch (i) {
            case R.id.qq:
                if (mShare.hasQqInstalled()) {
                    mWeiBoShare.setImageResource(R.drawable.weibo_grey);
                    mWeiXinShare.setImageResource(R.drawable.weixin_grey);
                    mWeiCircleShare.setImageResource(R.drawable.circle_grey);
                    mSpaceShare.setImageResource(R.drawable.qq_space_grey);
                    if (mSelectedView == mQQShare) {
                        mSelectedView = null;
                        mQQShare.setImageResource(R.drawable.qq_grey);
                        shareValue = 0;
                    } else {
                        mQQShare.setImageResource(R.drawable.qq);
                        mSelectedView = mQQShare;
                        shareValue = ShareHelper.toCode(SHARE_MEDIA.QQ);
                    }
                    hideHint();
                } else {
                    setHintInvisible();
                }
                break;
            case R.id.weixin:
                if (mShare.hasWeixinInstalled()) {
                    if (mSelectedView == mWeiXinShare) {
                        mSelectedView = null;
                        mWeiXinShare.setImageResource(R.drawable.weixin_grey);
                        shareValue = 0;
                    } else {
                        mWeiXinShare.setImageResource(R.drawable.weixin);
                        mSelectedView = mWeiXinShare;
                        shareValue = ShareHelper.toCode(SHARE_MEDIA.WEIXIN);
                    }
                    mWeiBoShare.setImageResource(R.drawable.weibo_grey);
                    mWeiCircleShare.setImageResource(R.drawable.circle_grey);
                    mSpaceShare.setImageResource(R.drawable.qq_space_grey);
                    mQQShare.setImageResource(R.drawable.qq_grey);
                    hideHint();
                } else {
                    setHintInvisible();
                }
                break;
            case R.id.weibo:
                if (mSelectedView == mWeiBoShare) {
                    mSelectedView = null;
                    mWeiBoShare.setImageResource(R.drawable.weibo_grey);
                    shareValue = 0;
                } else {
                    mWeiBoShare.setImageResource(R.drawable.weibo);
                    mSelectedView = mWeiBoShare;
                    shareValue = ShareHelper.toCode(SHARE_MEDIA.SINA);
                }
                mWeiXinShare.setImageResource(R.drawable.weixin_grey);
                mWeiCircleShare.setImageResource(R.drawable.circle_grey);
                mSpaceShare.setImageResource(R.drawable.qq_space_grey);
                mQQShare.setImageResource(R.drawable.qq_grey);
                hideHint();
                break;
            case R.id.circle:
                if (mShare.hasWeixinInstalled()) {
                    mWeiBoShare.setImageResource(R.drawable.weibo_grey);
                    mWeiXinShare.setImageResource(R.drawable.weixin_grey);
                    if (mSelectedView == mWeiCircleShare) {
                        mSelectedView = null;
                        mWeiCircleShare.setImageResource(R.drawable.circle_grey);
                        shareValue = 0;
                    } else {
                        mWeiCircleShare.setImageResource(R.drawable.circle);
                        mSelectedView = mWeiCircleShare;
                        shareValue = ShareHelper.toCode(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    mSpaceShare.setImageResource(R.drawable.qq_space_grey);
                    mQQShare.setImageResource(R.drawable.qq_grey);
                    hideHint();
                } else {
                    setHintInvisible();
                }
                break;
            case R.id.sapce:
                if (mShare.isQqAvailable()) {
                    mWeiBoShare.setImageResource(R.drawable.weibo_grey);
                    mWeiXinShare.setImageResource(R.drawable.weixin_grey);
                    if (mSelectedView == mSpaceShare) {
                        mSelectedView = null;
                        mSpaceShare.setImageResource(R.drawable.qq_space_grey);
                        shareValue = 0;
                    } else {
                        mSpaceShare.setImageResource(R.drawable.qq_space);
                        mSelectedView = mSpaceShare;
                        shareValue = ShareHelper.toCode(SHARE_MEDIA.QZONE);
                    }
                    mWeiCircleShare.setImageResource(R.drawable.circle_grey);
                    mQQShare.setImageResource(R.drawable.qq_grey);
                    hideHint();
                } else {
                    setHintInvisible();
                }
                break;
        }
    }

    /**
     * Runs on every onStart. If the IM context is not started, it logs in with the stored
     * account's user id and user sig through LoginFlow and adds the group-message listener;
     * otherwise it marks IM as ready at once.
     */
    private void startContext() {

        if (!ImSdkManager.getInstance().isContextStarted()) {
            BusinessHelper.init(getApplicationContext());
            AppLogger.log(TAG, "HomeActivity retry login");

            showProgressMessage("登录中...");
            BaseAccount account = AccountManager.getCurrentAccount(mContext);
            String username = Integer.toString(account.getUserId());
            String password = account.getUsersig();
            // Without a user sig no login is attempted, so isImLogin stays false and start_av only
            // shows the not-initialised toast.
            if (password == null || password.equals("")) {
                showToast("user sig is empty");
                return;
            }
            mLoginHelper = new LoginFlow(this, this);
            mLoginHelper.login(username, password);
            // Removed again in onDestroy.
            TIMManager.getInstance().addMessageListener(mTimMessageListener);
        } else {
            isImLogin = true;
        }
    }

    /**
     * Acts only while this screen is not in front: for every group-system element whose subtype is
     * group deletion, it posts MSG_IM_HOST_LEAVE so the resume dialog is closed on the handler's
     * looper.
     */
    TIMMessageListener mTimMessageListener = new TIMMessageListener() {

        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {

            if (isTopActivity()) {
                //当前处于前台，不处理
                return false;
            }

            Log.d(TAG, "global messge receive " + msgs.size());

            // Walks the list from the last index down; the order does not change the result,
            // because each matching element posts the same message.
            for (int i = msgs.size() - 1; i >= 0; i--) {
                TIMMessage msg = msgs.get(i);

                String sender = msg.getSender();
                Log.d(TAG, "global message sender:" + sender);


                for (int j = 0; j < msg.getElementCount(); ++j) {
                    TIMElem elem = msg.getElement(j);
                    if (elem == null) {
                        continue;
                    }

                    TIMElemType elemType = elem.getType();

                    Log.i(TAG, "global message type " + elemType);
                    if (elemType == TIMElemType.GroupSystem) {

                        Log.d(TAG, "PrepareActivity !!!! cuonNewMessagesrMsg    " + ((TIMGroupSystemElem) elem).getSubtype());

                        if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {

                            mHandler.sendEmptyMessage(MSG_IM_HOST_LEAVE);
                        }
                    }
                }
            }
            return false;
        }
    };
    ConfirmDialog mDialog;

    /**
     * mDialog stays null until showDialog has run, so before any resume prompt this does nothing.
     */
    final void dimssDialog() {
        if (mDialog != null) {
            mDialog.dismissDialog();
        }
    }

    /**
     * Replaces the progress dialog with a confirm dialog about the broadcast found on the server:
     * cancel opens AVCloseActivity with the scene id and a stop reason, while ok calls
     * startAvActivity(true) to rejoin. A new ConfirmDialog is created on each call, so mDialog
     * refers to the latest one.
     */
    final void showDialog() {

        dismissProgressMessage();

        mDialog = new ConfirmDialog(mContext);
        mDialog.show(new CancelCallback() {

            @Override
            public void onClick() {
                mDialog.dismissDialog();
                // The scene id is passed as a string, built by concatenating it with an empty
                // string.
                startActivity(new Intent(PrepareActivity.this,
                        AVCloseActivity.class)
                        .putExtra("scenceid", "" + mSceneId)
                        .putExtra("stop_live_reason", "stop by resume"));
            }
        }, new OkCallback() {

            @Override
            public void onClick() {
                mDialog.dismissDialog();

                startAvActivity(true);
            }
        });
    }

    /**
     * requestWindowFeature has to come before setContentView, or the window rejects it. initView
     * must run before anything that uses the views, mDao or progressDialog. EventBus is registered
     * after initData so forwarded events find mRoomCreator already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prepare_activity);

        initView();
        initData();
        GiftHelper.getInstance().initGiftList();

        Update update = new Update(this);
        update.checkUpdate(42, false);

        EventBus.getDefault().register(this);

        // Used only by gotoShareTerrace, which is reached from clicks after onCreate has returned.
        mUmengShare = new ShareHelper(this);

        mGson = new Gson();

        // Repeats the call made in initData: it copies the stored account's sig, id, avatar,
        // nickname and role into SessionManager.
        setMyselfInfo(AccountManager.getAccount(PrepareActivity.this));

    }

    /**
     * Opens TagActivity with request code 0, which onActivityResult handles; the Serializable cast
     * holds because the list is either null or came from getSerializableExtra.
     */
    private void start() {
        Intent intent = new Intent(this, TagActivity.class);
        intent.putExtra("selected_tags_list", (Serializable) mSelectedTagList);
        startActivityForResult(intent, 0);
    }

    /**
     * Creates the share helper and the hint runnable, then binds mRoomCreator to this activity
     * with a callback: onSuccess opens AvActivity with the resume flag it is given, onFail shows a
     * login-failure toast, and both dismiss LoadingDialog.
     */
    private void initData() {
        mShare = new ShareHelper(this);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHint.setVisibility(View.INVISIBLE);
                mVideo.setClickable(false);
            }
        };
        // onDestroy only nulls this field; the callback and activity set here are not cleared in
        // this class.
        mRoomCreator = RoomCreator.getInstance(this);
        mRoomCreator.setActivity(this);
        setMyselfInfo(AccountManager.getAccount(this));
        mRoomCreator.setCallback(new RoomCallback() {
            @Override
            public void onSuccess(boolean resume) {
                startAvActivity(resume);
                LoadingDialog.dismiss();
            }

            @Override
            public void onFail() {
                Log.e(TAG, "startAV onFail");
                Toast.makeText(PrepareActivity.this, "登录失败", Toast.LENGTH_SHORT)
                        .show();
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Looks up and wires the views. The start button begins disabled and is enabled only when a
     * status or heartbeat reply reaches operation; an error reply leaves it disabled.
     */
    private void initView() {

        versionType = (TextView) findViewById(R.id.versionType);
        // Only the stage build value shows a label; any other value, including the release one,
        // sets empty text.
        String VERSIONTYPE = AppInfo.getValue("VERSIONTYPE");

        if (VERSIONTYPE.equals("marmot")) {
            versionType.setText("");
        } else if (VERSIONTYPE.equals("stageMarmot")) {
            versionType.setText("测试版本");
        } else {
            versionType.setText("");
        }

        mDao = new MessageDao(this);

        mBackground = (RelativeLayout) findViewById(R.id.background);

        mTitle = (EditText) findViewById(R.id.title_tv);
        mTag = (TextView) findViewById(R.id.tag_tv);
        // The tag text does not take taps itself; the enclosing tag_ly has the listener that opens
        // TagActivity.
        mTag.setClickable(false);
        mTag.setHintTextColor(Color.WHITE);
        mTagLy = (LinearLayout) findViewById(R.id.tag_ly);
        mTagLy.setOnClickListener(this);
        mStartAV = (PressedTextView) findViewById(R.id.start_av);
        mStartAV.setOnClickListener(this);
        mStartAV.setEnabled(false);
        mHint = (TextView) findViewById(R.id.hint);
        // Made clickable so a tap on the hint hides it through onClick.
        mHint.setClickable(true);
        mHint.setOnClickListener(this);

        mQQShare = (PressedImageView) findViewById(R.id.qq);
        mQQShare.setOnClickListener(this);
        mWeiXinShare = (PressedImageView) findViewById(R.id.weixin);
        mWeiXinShare.setOnClickListener(this);
        mWeiBoShare = (PressedImageView) findViewById(R.id.weibo);
        mWeiBoShare.setOnClickListener(this);
        mWeiCircleShare = (PressedImageView) findViewById(R.id.circle);
        mWeiCircleShare.setOnClickListener(this);
        mSpaceShare = (PressedImageView) findViewById(R.id.sapce);
        mSpaceShare.setOnClickListener(this);
        mMessage = (PressedImageView) findViewById(R.id.message);
        mMessage.setOnClickListener(this);
        mVideo = (PressedImageView) findViewById(R.id.video);
        // Starts unclickable, and the hide runnable sets it unclickable again.
        mVideo.setClickable(false);
        mAboutMe = (PressedImageView) findViewById(R.id.me);
        mAboutMe.setOnClickListener(this);

        // Created once here and reused; showProgressMessage updates its message in place.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


    }

    @Override
    protected void onStart() {
        // 注册消息监听.
        AppLogger.log(TAG, "HomeActivity onStart");
        super.onStart();
        // Runs on each start, so coming back to this screen retries the IM login if the context
        // has stopped.
        startContext();
    }

    /**
     * Handles only request code 0 from start(). An empty list clears the label and returns early;
     * otherwise the label becomes each tag name prefixed by '#', so tags A and B give "#A#B". A
     * result other than RESULT_OK keeps the earlier selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logInfo(TAG, " resultCode " + resultCode);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {

                    List<Tag> temp = (List<Tag>) data.getSerializableExtra("selected_tags_list");

                    if (temp.size() == 0) {
                        mSelectedTagList = temp;
                        mTag.setText("");
                        return;
                    }

                    mSelectedTagList = temp;

                    StringBuilder sb = new StringBuilder();
                    for (Tag item : mSelectedTagList) {
                        sb.append("#").append(item.getName());
                    }

                    if (sb.length() != 0) {
                        mTag.setText(sb.toString());
                    }
                }
                break;
        }

    }

    /**
     * Dispatches by view id: message and me open other screens, tag_ly opens tag selection, hint
     * hides it, start_av begins the live flow, and the five share icons toggle and share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message://消息提示
                startActivity(new Intent(this, MsgBoxActivity.class));
                break;
            case R.id.me://用户中心
                gotoUserCenterActivity();
                break;
            case R.id.tag_ly://标签
                start();
                break;
            case R.id.hint://提示消失
                if (mHint.getVisibility() == View.VISIBLE) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 0);// 开始Runnable
                }
                break;
            case R.id.start_av://请求数据
                String autoUrl = AccountManager.getAccount(PrepareActivity.this).getAvatarUrl(); // 缺少就不让开播。
                // A null or empty avatar URL stops the start and offers to open the user centre so
                // the profile can be completed.
                if (!TextUtils.isEmpty(autoUrl)) {
                    // The progress line is added before startAV, which goes on only when the IM
                    // SDK context has been started.
                    if (isImLogin) {
                        showProgressMessage("startAV...");
                        startAV();
                    } else {
                        showToast(R.string.sdk_not_initilized);
                    }
                } else {

                    AlertBuilder builder = new AlertBuilder(PrepareActivity.this);

                    builder.setMessage("基本资料缺失,不能开始直播");

                    builder.setPositiveButton("去补全", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoUserCenterActivity();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }

                break;
            // Each share tap first toggles the selection and then shares at once with the
            // resulting code; when the tap deselects, the code is 0 and nothing is shared.
            case R.id.qq:
                setSelected(R.id.qq);
                gotoShareTerrace(shareValue);
                break;
            case R.id.weixin:
                setSelected(R.id.weixin);
                gotoShareTerrace(shareValue);
                break;
            case R.id.weibo:
                setSelected(R.id.weibo);
                gotoShareTerrace(shareValue);
                break;
            case R.id.circle:
                setSelected(R.id.circle);
                gotoShareTerrace(shareValue);
                break;
            case R.id.sapce:
                setSelected(R.id.sapce);
                gotoShareTerrace(shareValue);
                break;
        }
    }

    /**
     * 分享
     */
    private void gotoShareTerrace(int value) {
        // Converts the code back to a SHARE_MEDIA and shares the performer's share page for their
        // user id, with the account avatar as image and the nickname as text.
        if (value != 0) {
            mShareWay = ShareHelper.fromCode(value);
            mUmengShare.setImageUrl(AccountManager.getAccount(mContext).getAvatarUrl());
            mUmengShare.setContent(AccountManager.getAccount(mContext).getNickName());


            mUmengShare.share(mShareWay, getShareUrl(String.valueOf(AccountManager.getAccount(this).getUserId())));
        }
    }

    /**
     * Removes the IM listener, resets the login flow, stops the IM SDK, drops the RoomCreator
     * reference and unregisters from EventBus, after which no events are forwarded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        TIMManager.getInstance().removeMessageListener(mTimMessageListener);

        stopContext();

        mRoomCreator = null;

        EventBus.getDefault().unregister(this);
    }

    /*
     * 查询到后台准入条件，然后启动展示类(AVActivity)
     */
    private void startAV() {
        // When the context is not started nothing happens here.
        if (ImSdkManager.getInstance().isContextStarted()) {
            startLive();
        }
    }

    /**
     * 跳转内容页面
     */
    final void startAvActivity(boolean isRsume) {

        // Clears shareValue when no icon is selected, copies the stored account into
        // SessionManager and SessionStore, then opens AvActivity. Room number, identifier, group
        // id and channel name are all the performer's user id, and the shareWay extra is the
        // constant 0.
        if (mSelectedView == null) {
            shareValue = 0;
        }
        Intent intent;
        Account account = AccountManager.getAccount(PrepareActivity.this);

        showProgressMessage("启动直播房间");

        // Role 1 is the value setMyselfInfo uses for performers.
        SessionManager.getInstance().setRole(1);
        SessionManager.getInstance().setNickName(account.getNickName());
        SessionManager.getInstance().setIdentifier("" + account.getUserId());
        SessionManager.getInstance().setUserSig(account.getUsersig());
        SessionManager.getInstance().setDebugEnabled(true);
        SessionManager.getInstance().setIndex(account.getUserId());

        SessionStore.setIdentifier(account.getUserId() + "");
        SessionStore.setNickName(account.getNickName());
        SessionStore.setUserId(account.getUserId());
        SessionStore.setAvatarUrl(account.getAvatarUrl());
        // Still 0 when no running broadcast was reported by the status or heartbeat reply.
        SessionStore.setRoomId(mSceneId);

        intent = new Intent(this, AvActivity.class)
                .putExtra("roomnum", account.getUserId())
                .putExtra("selfIdentifier", account.getUserId() + "")
                .putExtra("groupid", account.getUserId() + "")
                .putExtra("praisenum", 8)
                .putExtra("channelName", "" + account.getUserId())
                .putExtra("shareWay", 0)
                .putExtra("isResume", isRsume);
        startActivity(intent);
    }

    /**
     * A null account leaves SessionManager unchanged; the role is 1 for performers and 0 for
     * everyone else.
     */
    public static void setMyselfInfo(Account account) {
        if (account != null) {
            SessionManager.getInstance().setUserSig(account.getUsersig());
            SessionManager.getInstance().setIdentifier("" + account.getUserId());
            SessionManager.getInstance().setAvatarUrl(account.getAvatarUrl());
            SessionManager.getInstance().setNickName(account.getNickName());
            if (account.getIsPerformer()) {
                SessionManager.getInstance().setRole(1);
            } else {
                SessionManager.getInstance().setRole(0);

            }
        }

    }

    /**
     * Joins the selected tag ids with commas and removes the trailing one, so ids 3 and 7 give
     * "3,7"; with a null or empty list an empty string is sent. The title goes to SessionStore and
     * to createRoom, whose callback from initData carries the flow on.
     */
    private void startLive() {
        StringBuilder sb = new StringBuilder();
        String tags = ""; // 没有标签，也要给后台传一个空字符串的标签
        if (mSelectedTagList != null) {

            for (Tag item : mSelectedTagList) {
                sb.append(item.getId()).append(",");
            }
            // 去除最后一个,
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            tags = sb.toString();
        }
        Logger.logDebug(TAG, "Setp1. startAv");
        showProgressMessage("查询服务器主播状态");

        SessionStore.setTitle(mTitle.getText().toString());
        mRoomCreator.createRoom(mTitle.getText().toString(), tags, "");
    }

    /**
     * Resets LoginFlow if a login was started, then stops the IM SDK manager.
     */
    private void stopContext() {
        if (mLoginHelper != null) {
            mLoginHelper.reset();
        }

        AppLogger.log(TAG, "HomeActivity onDestroy");
        ImSdkManager.getInstance().stop();
    }

    /**
     * Result 0 marks IM ready, appends a success line and then dismisses the progress dialog; any
     * other value clears isImLogin and finishes the screen. With no threadMode on Subscribe,
     * EventBus runs these handlers on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        int result = holder.getValue();
        Logger.logDebug(TAG, "start context complete " + result);

        if (result == 0) {
            Logger.logDebug(TAG, "start context ok");
            showToast("初始化成功");
            showProgressMessage("初始化AVContext成功!");

            dismissProgressMessage();

            isImLogin = true;
        } else {
            isImLogin = false;
            showToast("初始化失败");
            finish();
        }
    }

    /**
     * These handlers only forward the event unchanged to mRoomCreator, which is set between
     * initData and onDestroy.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent event) {
        mRoomCreator.onEvent(event);
    }

    @Subscribe
    public void onEventMainThread(Marker marker) {
        mRoomCreator.onEvent(marker);
    }

    @Subscribe
    public void onEventMainThread(LiveStatusEvent event) {
        mRoomCreator.onEvent(event);
    }

    @Subscribe
    public void onEventMainThread(Stub stub) {
        mRoomCreator.onEvent(stub);
    }

    @Subscribe
    public void onEventMainThread(NewMessageEvent event) {
        // Re-reads unread counts from the database and updates the message icon.
        updateMsgTip();
    }

    @Subscribe
    public void onEventMainThread(Token token) {
        mRoomCreator.onEvent(token);
    }

    @Subscribe
    public void onEventMainThread(Slot slot) {
        mRoomCreator.onEvent(slot);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The progress text is cleared too, so each visit starts with an empty history.
        dismissProgressMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mRoomCreator != null) {
            // Resets the room creator so a new attempt starts fresh after returning from the
            // broadcast or another screen.
            mRoomCreator.reset();
        }
        updateMsgTip();

        // Each resume asks the server for the running broadcast; a good reply brings up the resume
        // dialog.
        heartClick();


    }

    /**
     * A live-status failure shows an InfoDialog whose confirm closes the screen; other request
     * codes, the heartbeat included, only add the code and error to the progress text.
     */
    @Override
    public void operationError(int request, String error) {

        switch (request) {
            case HTTP_REQUEST_LIVE_STATUS:

                InfoDialog dialog = new InfoDialog(PrepareActivity.this, new InfoDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });

                dialog.show("获取主播状态出错，请稍后再试! " + error);
                break;
            default:
                showProgressMessage("服务器错误：" + request + ":" + error);
                break;
        }
    }

    /**
     * 当前activity是否处于前台
     */
    final boolean isTopActivity() {
        // Asks ActivityManager for the most recent task and checks whether the class name of its
        // top activity contains this class's simple name.
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmdName = runningTaskInfos.get(0).topActivity.getClassName();
        if (cmdName.contains(PrepareActivity.class.getSimpleName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The data field is read as a string and parsed again, which works with org.json whether the
     * server sends it as a nested object or as JSON text.
     */
    @Override
    public void operation(int request, String data) {
        switch (request) {
            case HTTP_REQUEST_LIVE_STATUS:

                // Enabled before parsing, so any reply that reaches here unlocks the start button,
                // even one that fails to parse.
                mStartAV.setEnabled(true);

                try {
                    JSONObject result = new JSONObject(data);
                    int rtn = result.getInt("rtn");
                    Log.d(TAG, "URL_PERFORMER_STATUS response:" + data);
                    // Example: {"rtn":0,"data":{"live":true,"sceneId":5}} sets mSceneId to 5,
                    // stores "5" in ZBApp and posts the resume dialog; live false changes nothing
                    // else.
                    if (rtn == 0) {
                        String strData = result.getString("data");
                        JSONObject jsonData = new JSONObject(strData);
                        mIsLive = jsonData.getBoolean("live");
                        if (mIsLive) {
                            // 恢复直播
                            mSceneId = jsonData.getInt("sceneId");
                            ZBApp.getInstance().setSceneId(mSceneId + "");

                            mHandler.sendEmptyMessage(MSG_SHOW_LIVE_CONTINUE_DIALOG);
                        }

                    } else {

                        showProgressMessage("获取状态失败，请重试" + result.getString("errMsg"));

                        Toast.makeText(mContext, "服务端失败，请重试" + result.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // LoadingDialog is dismissed whether parsing succeeded or threw.
                    LoadingDialog.dismiss();
                }
                break;

            case HTTP_SEND_TO_SERVER_STOP_LIVE:
                break;
            // Replies under the tag view's id only show a toast, on a non-zero rtn, null data or
            // bad JSON.
            case R.id.tag_tv:
                try {
                    if (data != null) {
                        JSONObject result = new JSONObject(data);

                        int rtn = result.getInt("rtn");
                        switch (rtn) {
                            case 0:
                                break;
                            default:
                                Toast.makeText(PrepareActivity.this, "标签失败!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(PrepareActivity.this, "标签失败!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(PrepareActivity.this, "标签失败!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case HTTP_GET_LIVE_INFO:
                break;

            // A zero rtn here is not checked for a live flag: the scene id is read straight from
            // data, stored in SessionStore and ZBApp, and the resume dialog is posted. A non-zero
            // rtn is ignored; a parse error, a missing sceneId included, only shows a toast.
            case HTTP_HEART_BEAT:

                mStartAV.setEnabled(true);
                try {
                    JSONObject result = new JSONObject(data);
                    int rtn = result.getInt("rtn");
                    if (rtn == 0) {
                        Log.d(TAG, "BEAT ok");
                        String strData = result.getString("data");
                        JSONObject jsonData = new JSONObject(strData);

                        // 恢复直播

                        mSceneId = jsonData.getInt("sceneId");

                        SessionStore.setRoomId(mSceneId);

                        ZBApp.getInstance().setSceneId(mSceneId + "");

                        mHandler.sendEmptyMessage(MSG_SHOW_LIVE_CONTINUE_DIALOG);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this,"心跳获取状态失败！" + e.getMessage());
                }
                break;
        }
    }

    String getShareUrl(String userId) {
        // The share page address is the fixed endpoint followed by the user id.
        return "https://api.example/api/v1/pub/share/" + userId;
    }

    @Override
    public void loginFail() {
        // Clearing isImLogin makes start_av refuse and show the not-initialised toast.
        showToast("loginFail");
        showProgressMessage("IM登录失败");
        isImLogin = false;
    }

    @Override
    public void loginSucc() {
        // Only reports progress; in this class only startContext and the ValueHolder handler set
        // isImLogin to true.
        showProgressMessage("IM登录成功");

    }

    private void heartClick() {

        Log.d(TAG, "heartClick click ");

        // POST with no body; its reply reaches operation under HTTP_HEART_BEAT.
        request(HTTP_HEART_BEAT, "https://api.example/api/v1/performer/room/heartbeat", null, Request.Method.POST);
    }

    /**
     * 进入个人中心
     */
    final void gotoUserCenterActivity() {
        // Reached from the me icon and from the missing-avatar prompt, opened without a transition
        // animation.
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * 消息未读提示
     */
    private void updateMsgTip() {
        // Counts unread messages of the system and follow types from MessageDao; any unread one
        // switches the icon to the tip drawable, so 2 unread system and 0 follow messages give 2
        // and show the tip.
        int msgCount = 0;
        List<MDMessage> systemMessages = mDao.getMsgByType(MDMessage.TYPE_SYSTEM_MESSAGE);
        for (int i = 0; i < systemMessages.size(); i++) {
            if (!systemMessages.get(i).getRead()) {
                msgCount++;
            }
        }
        List<MDMessage> followMessages = mDao.getMsgByType(MDMessage.TYPE_FOCUS_ON_MESSAGE);
        for (int i = 0; i < followMessages.size(); i++) {
            if (!followMessages.get(i).getRead()) {
                msgCount++;
            }
        }

        if (msgCount > 0) {
            mMessage.setImageDrawable(getResources().getDrawable(R.drawable.message_tip));
        } else {
            mMessage.setImageDrawable(getResources().getDrawable(R.drawable.message));
        }
    }
}
