/*
 * Runs the live room screen for both the broadcasting performer and its viewers. It reads room,
 * identity and share settings from the launch intent, enters the room through ImRoomState, starts
 * LiveHelper, and asks the server for host and session point totals. IM callbacks for text, custom
 * and group-system messages feed the chat list, gift animations, danmaku, member counts and the
 * received-points display. Timer threads, the text-sending thread and broadcast receivers post
 * codes to mHandler so that views are only changed on the main thread. Leaving goes through a
 * confirm dialog, CLOSE_VIDEO, the helper's readyToQuit callback and quiteRoomComplete, which
 * opens AVCloseActivity for role 1 or simply finishes.
 */
package com.valrador.zhubo.av;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.im.ImRoomState;
import com.valrador.im.presenter.LiveHelper;
import com.valrador.im.presenter.view.LiveCallback;
import com.valrador.im.presenter.view.StreamCallback;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.session.SessionManager;
import com.valrador.session.SessionStore;
import com.valrador.core.log.AppLogger;
import com.valrador.mdcommon.dialog.AlertBuilder;
import com.valrador.mdcommon.domain.PubLiveJson;
import com.valrador.mdcommon.event.ForceOfflineEvent;
import com.valrador.mdcommon.event.MessageEvent;
import com.valrador.mdcommon.widget.loveeffect.LoveLayout;
import com.valrador.meidou.av.ChatMsgListAdapter;
import com.valrador.meidou.av.GiftHelper;
import com.valrador.meidou.av.UserInfoDialog;
import com.valrador.meidou.av.anim.GiftAnimationHelper;
import com.valrador.meidou.av.anim.GiftAnimationModel;
import com.valrador.meidou.av.presenter.DanmakuPresenter;
import com.valrador.meidou.av.presenter.HostAreaPresenter;
import com.valrador.meidou.av.presenter.MemberListPresenter;
import com.valrador.meidou.domain.DanmakuInfoApi;
import com.valrador.meidou.domain.MemberApi;
import com.valrador.meidou.domain.ReceivedGiftApi;
import com.valrador.meidou.domain.Rooms;
import com.valrador.meidou.domain.User;
import com.valrador.meidou.domain.UserApi;
import com.valrador.meidou.msg.MsgBoxActivity;
import com.valrador.meidou.widget.GridViewPager;
import com.valrador.meidou.widget.InfoDialog;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.BoundedQueue;
import com.valrador.zhubo.common.CommonUtils;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.MessageType;
import com.valrador.zhubo.common.ShareHelper;
import com.valrador.zhubo.common.ToastUtils;
import com.valrador.zhubo.usercenter.UserCenterActivity;
import com.valrador.zhubo.widget.ToolsListener;
import com.valrador.zhubo.widget.ToolsView;
import com.valrador.zhubo.widget.giftview.GiftView;
import com.valrador.zhubo.widget.giftview.GiftViewListener;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播  连麦界面
 */
public class AvActivity extends BaseServerActivity
        implements View.OnClickListener, LiveCallback, StreamCallback, UserInfoDialog.Callback {

    private static final String TAG = "WL_DEBUG";
    /**
     * Grid column width in dp; initGridView multiplies it by the screen density, so 40 on a
     * density-3.0 screen gives 120 px columns.
     */
    private static final int slength = 40;
    private static final String UNREAD = "0";
    private final int MAX_PAGE_NUM = 10;

    private static final int TIMER_INTERVAL = 1000;
    private String mChannelName;

    private boolean mIsClicked = false;
    private boolean mIsSuccess = false;
    /**
     * Handler codes 256 to 269 are for work this class posts to itself; they sit above the small
     * command numbers below so both sets can share one switch in mHandler without duplicate case
     * labels.
     */
    private static final int REFRESH_CHAT = 256;
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 257;
    private static final int REMOVE_CHAT_ITEM_TIMER_TASK = 258;
    private static final int UPDAT_MEMBER = 259;
    private static final int MEMBER_EXIT_COMPLETE = 260;
    private static final int CLOSE_VIDEO = 261;
    private static final int START_RECORD = 262;
    private static final int STOP_RECORD = 263;
    private static final int IM_HOST_LEAVE = 264;
    private static final int GET_ROOM_INFO = 265;
    private static final int REFRESH_PRAISE = 266;
    private static final int START_SHARE = 267;
    private static final int CLOSE_ACIVITY = 268;
    private static final int PUSH_VIDEO = 269;

    /**
     * Ids for the onCreateDialog/onPrepareDialog pair. DIALOG_INIT is also a handler code that
     * dismisses the init progress dialog, and DIALOG_DESTROY is handed to
     * CommonUtils.showProgressDialog when the room closes.
     */
    private static final int DIALOG_INIT = 0;
    private static final int DIALOG_AT_ON_CAMERA = 1;
    private static final int DIALOG_ON_CAMERA_FAILED = 2;
    private static final int DIALOG_AT_OFF_CAMERA = 3;
    private static final int DIALOG_OFF_CAMERA_FAILED = 4;
    private static final int DIALOG_AT_SWITCH_FRONT_CAMERA = 5;
    private static final int DIALOG_SWITCH_FRONT_CAMERA_FAILED = 6;
    private static final int DIALOG_AT_SWITCH_BACK_CAMERA = 7;
    private static final int DIALOG_SWITCH_BACK_CAMERA_FAILED = 8;
    private static final int DIALOG_DESTROY = 9;

    /**
     * Request codes passed to request(...); operation and operationError switch on these same
     * values to tell which reply has arrived.
     */
    private static final int HTTP_GET_HOST_INFO = 11;
    private static final int HTTP_GET_LIVE_INFO = 10;
    private static final int HTTP_SEND_SERVER_TO_STOP_LIVE = 12;
    private static final int HTTP_HEART_BEAT = 13;
    private static final int HTTP_PERFORMER_SHARE_VIDEO_URL = 14;
    private static final int LIVE_PAUSE = 16;

    /**
     * Command numbers carried in the second '&'-separated field of custom messages, read by
     * handleCustomMsg. Several double as mHandler codes; the value 1 is shared by PRIASE_MSG and
     * ERROR_MESSAGE_TOO_LONG, and the handler only has a case for the latter, so posting 1 always
     * shows the too-long toast.
     */
    private static final int PRIASE_MSG = 1;
    private static final int SITE_GIFT = 12;
    private static final int MEMBER_ENTER_MSG = 2;
    private static final int MEMBER_EXIT_MSG = 3;
    private static final int VIDEOCHAT_INVITE = 4;
    private static final int YES_I_JOIN = 5;
    private static final int NO_I_REFUSE = 6;
    private static final int ERROR_MESSAGE_TOO_LONG = 1;
    private static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    private static final int MUTEVOICE = 7;
    private static final int UNMUTEVOICE = 8;
    private static final int MUTEVIDEO = 9;
    private static final int UNMUTEVIDEO = 10;
    private static final int CLOSEVIDEOSEND = 11;
    /**
     * Static, so every instance sees the same flag. The audience path of IM_HOST_LEAVE sets it
     * true, while onResume and the host's confirmed close with an active push set it false.
     * sendToServerStop and startAvCloseActivity read it.
     */
    static boolean LEVAE_MODE = false;
    private static boolean hasPullMemberList = false;

    private ZBApp mQavsdkApplication;
    ImSdkManager mQavsdkControl;
    private FrameLayout mBottomBar;
    private BottomBarType mBottomBarType;
    private int groupForPush;
    String groupId;
    private int roomNum;
    int praiseNum;
    TextView mPraiseNum;
    private View avView;

    private InputMethodManager mInputKeyBoard;
    private boolean mIsPaused = false;
    private boolean mResume;
    private int mOnOffCameraErrorCode = 0;
    private int mSwitchCameraErrorCode = 0;
    private ProgressDialog mDialogInit = null;
    private ProgressDialog mDialogAtOnCamera = null;
    private ProgressDialog mDialogAtOffCamera = null;
    private ProgressDialog mDialogAtSwitchFrontCamera = null;
    private ProgressDialog mDialogAtSwitchBackCamera = null;
    private ProgressDialog mDialogAtDestroy = null;

    private ToolsView tools;

    LiveHelper mLiveHelper;
    private ImRoomState mEnterRoomHelper;

    private boolean mpush = false;
    private boolean mHasPushed = false;
    private String videoRecordId = "";
    String filename = "";
    String tags = "";
    String classId = "";
    boolean currentCameraIsFront = true;
    private boolean showTips = false;
    OrientationEventListener mOrientationEventListener = null;

    /**
     * Runs on mHeartClickTimer's own background thread, not the main thread. A TimerTask object
     * can only be scheduled once, which showVideoView respects by scheduling it only while
     * bFirstRender is still true.
     */
    private TimerTask mHeartClickTask = new TimerTask() {
        @Override
        public void run() {
            heartClick();
        }
    };
    Context ctx;
    private boolean mChecked = false;    //mic开关
    /**
     * StreamTypeCode selects the push encoding in setParamAndPush; with this default of 2 the
     * stream is pushed as HLS_AND_RTMP.
     */
    private int StreamType = 2;
    private int StreamTypeCode = 2;
    int mBeautyRate;
    int mWhiteRate;
    /**
     * Default slider positions: 16 for skin smoothing and 13 for whitening. setBeautify uses 16
     * for both values when beautify is switched on.
     */
    private final int BEAUTIFY_DEGEE = 16;
    private final int BEAUTIFY_DEGEE_WHITE = 13;

    private long streamChannelID;
    int currentSceneId;
    private boolean mRecord = false;
    TIMAvManager.StreamParam mStreamParam;
    TIMAvManager.RecordParam mRecordParam;
    private boolean bMore = true;
    private boolean mIsLoading = false;
    long second = 0;
    private Dialog mVideoMemberInfoDialog;
    private MemberListDialog mMemberListDialog;
    private TextView mMemberListButton;
    private MemberListPresenter mMemberListPresenter;

    /**
     * upMemberLevel moves a member from the normal list to the video list, and MemberListDialog is
     * refreshed with both lists after each move.
     */
    ArrayList<MemberInfo> mVideoMemberList = new ArrayList<>();
    ArrayList<MemberInfo> mMemberList;
    ArrayList<MemberInfo> mNormalMemberList = new ArrayList<>();

    private int mMemberVideoCount = 0;
    private AVView[] mRequestViewList = null;
    private String[] mRequestIdentifierList = null;
    private int stop = 1;

    boolean mbHeartBeatPause = false;
    private String selectIdentier = "";
    private MemberInfo hostMember = new MemberInfo();
    private HashMap<String, Integer> viewIndex = new HashMap<>();
    private ArrayList<String> requestId = new ArrayList<>();

    private int mMemberValue = 0;
    private int mReceivedMoneyNum = 0;
    private int mTotalReceivedMoneyNum = 0;
    private int pointReceived;
    Gson gson = new Gson();
    private Gson mGson;
    private boolean mFirst = true;
    private int mHeartBeatCount = 0;
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Stays true until the performer's first host render in showVideoView, so the heartbeat, timer
     * reset and push start there run once.
     */
    private boolean bFirstRender = true;
    ArrayList<String> mRenderUserList = new ArrayList<>();
    private int inviteViewCount = 0;
    private int thumbUp = 0;
    private int watchCount = 0;
    private boolean isPushed = false;

    private User mHost;
    private Rooms mRoom;
    private HostAreaPresenter mHostAreaPresenter;
    private DanmakuPresenter mDanmakuPresenter;
    private ImageView mDanmakuSwitchView;
    private TextView mReceivedMoneyNumTextView;
    private TextView mLocalReceivedMoneyNumTextView;
    private TextView mClockTextView;
    private TextView tvTipsMsg;
    private ListView mListViewMsgItems;
    private List<ChatEntity> mArrayListChatEntity;
    ChatMsgListAdapter mChatMsgListAdapter;
    private Timer mChatTimer;
    private ChatTimerTask mChatTimerTask;

    private FrameLayout mAnimationContainer;
    private LinearLayout mSmallGiftItem_1;
    private LinearLayout mSmallGiftItem_2;
    private GiftAnimationHelper mGiftAnimationHelper;
    private GridViewPager mGridPager;
    private View mPresentGiftButton;
    GiftView giftInfo;
    /**
     * Gifts addressed to this account, appended by both gift handlers and shown in giftInfo
     * whenever its pop-up is open.
     */
    BoundedQueue latestGiftQueue;
    private View mOldGiftItem = null;
    private String mSelectedGiftId;
    private String mSelectedGiftName;
    private int mSelectedGiftNum = -1;
    private int mSelectedGiftCost = -1;

    private int mWidth;
    private int mHeight;
    private float density;
    private boolean mBMirror;

    private LinearLayout mBeautySettings;
    private TextView mButtonBeauty;
    private ImageButton mButtonPraise;
    private TextView mButtonSendMsg;

    Dialog inviteDg;
    private Dialog inviteDialog;
    PowerManager.WakeLock wakeLock;

    /**
     * Built while the activity object is constructed on the main thread, so it uses that thread's
     * looper and every case below runs there. Returning false from the callback lets
     * Handler.handleMessage run afterwards; its default does nothing.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case REFRESH_PRAISE:
                    // Concatenation goes left to right, so the two ints are added before the empty
                    // string is appended: thumbUp 3 with 5 members shows "8", not "35".
                    mPraiseNum.setText(thumbUp + mMemberList.size() + "");
                    break;

                case GET_ROOM_INFO:
                    mPraiseNum.setText(String.valueOf(praiseNum) + "人</>");
                    break;

                case CLOSE_ACIVITY:
                    finish();
                    break;

                // Acts only after the live start has succeeded (mIsSuccess) and only for
                // non-performers. A viewer sets LEVAE_MODE, then either shows a toast and stops
                // the live through quiteLiveByPurpose or just finishes.
                case IM_HOST_LEAVE:

                    if (mIsSuccess) {
                        if (SessionManager.getInstance().isPerformer()) {

                        } else {
                            LEVAE_MODE = true;
                            // backGroundId is filled from SessionStore.getIdentifier() at the end
                            // of onCreate, so this compares against the identifier taken at that
                            // moment; a null backGroundId skips straight to finish().
                            if (null != backGroundId && backGroundId.contains(
                                    SessionStore.getIdentifier())) {
                                ToastUtils.showToast(ctx, "Host leave!");
                                quiteLiveByPurpose();
                            } else {
                                finish();
                            }
                        }
                    }
                    break;
                case CLOSE_VIDEO:
                    onCloseVideo();
                    break;
                case START_RECORD:
                    startRecord();
                    break;
                case STOP_RECORD:
                    stopRecord();
                    break;
                case PUSH_VIDEO:
                    startPushAction();
                    break;
                case REFRESH_CHAT:
                    updateChatMsgList();
                    break;
                case UPDAT_WALL_TIME_TIMER_TASK:
                    updateWallTime();
                    break;
                case REMOVE_CHAT_ITEM_TIMER_TASK:
                    reduceChatItem();
                    break;
                case UPDAT_MEMBER:
                    getMemberInfo();
                    break;
                case MEMBER_EXIT_COMPLETE:
                    removeChatItem();
                    break;
                case SITE_GIFT:
                    Log.d(TAG, "SITE_GIFT receive site gift");

                    break;
                case MEMBER_EXIT_MSG:
                    onMemberExit();
                    break;
                case MEMBER_ENTER_MSG:
                    onMemberEnter();
                    break;
                case VIDEOCHAT_INVITE:
                    showInviteDialog();
                    break;

                case NO_I_REFUSE:
                    hideInviteDialog();
                    break;

                // Moves the member held in selectIdentier into the video list, then redraws the
                // member count and the open member dialog.
                case YES_I_JOIN:
                    upMemberLevel(selectIdentier);
                    updateMemberView();
                    break;

                case MUTEVOICE:
                    mLiveHelper.muteVoice();
                    break;

                case UNMUTEVOICE:
                    mLiveHelper.unmuteVoice();
                    break;
                case CLOSEVIDEOSEND:
                    mLiveHelper.stopLive(false);
                    break;
                case MUTEVIDEO:
                    mLiveHelper.toggleVideo();
                    break;
                case UNMUTEVIDEO:
                    mLiveHelper.toggleVideo();
                    break;

                // Posted by sendText from its worker thread, so the Toast is created here on the
                // main thread instead.
                case ERROR_MESSAGE_TOO_LONG:
                    Toast.makeText(AvActivity.this, "输入的消息太长！", Toast.LENGTH_SHORT).show();
                    break;
                case DIALOG_INIT:
                    if (mDialogInit != null) {
                        mDialogInit.dismiss();
                    }
                    break;

            }
            return false;
        }
    });
    int mRotationAngle = 0;

    /*******************录制*****************/
    private static final int MAX_REQUEST_VIEW_COUNT = 3;
    Dialog dialog;
    /*******************录制参数********************/
    EditText filenameEditText;
    EditText tagEditText;
    EditText classEditText;
    CheckBox trancodeCheckBox;
    CheckBox screenshotCheckBox;
    CheckBox watermarkCheckBox;

    /*******************美颜*****************/
    private SeekBar mBeautyBar;
    private TextView mBeautyConfirm;
    View mTraceLayout;
    TextView mTraceView, mTraceHeartbeatNum;
    /**
     * Registered for connectivity changes in registerBroadcastReceiver; it only logs the current
     * network status.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "WL_DEBUG connectionReceiver onCreate = " + CommonUtils.getNetworkStatus(ctx));
        }
    };

    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback =
            new AVEndpoint.RequestViewListCompleteCallback() {
                protected void OnComplete(String[] identifierList, AVView[] viewList, int count, int result) {
                    Log.d(TAG, "RequestViewListCompleteCallback.OnComplete result " + result);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "WL_DEBUG onCreate start");
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, independent of the wake lock
        // created in initView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ctx = this;

        setContentView(R.layout.av_activity);
        checkPermission();

        mEnterRoomHelper = new ImRoomState(this, this);
        mLiveHelper = new LiveHelper(this, this);
        mUmengShare = new ShareHelper(this);

        mQavsdkApplication = (ZBApp) getApplication();
        Log.e(TAG, "WL_DEBUG connectionReceiver onCreate = " + CommonUtils.getNetworkStatus(ctx));

        roomNum = getIntent().getExtras().getInt("roomnum");
        mHostIdentifier = getIntent().getExtras().getString("selfIdentifier");
        groupId = getIntent().getExtras().getString("groupid");
        praiseNum = getIntent().getExtras().getInt("praisenum");
        mChannelName = getIntent().getExtras().getString("channelName");
        mResume = getIntent().getExtras().getBoolean("isResume");
        currentSceneId = SessionStore.getRoomId();

        // A shareWay of 0 turns sharing off; any other code is mapped to a share target by
        // ShareHelper.fromCode.
        int shareWayCode = getIntent().getExtras().getInt("shareWay");
        if (0 == shareWayCode) {
            mNeedShare = false;
        } else {
            mNeedShare = true;
            mShareWay = ShareHelper.fromCode(shareWayCode);
        }

        // The room number doubles as the push group and, as a string, as the receiver identifier.
        groupForPush = roomNum;

        mRecvIdentifier = "" + roomNum;
        Log.d(TAG, "onCreate mHostIdentifier" + mHostIdentifier);

        mIsSuccess = false;

        initView();
        initMemberList();
        latestGiftQueue = new BoundedQueue();
        getHostInfo();
        getLiveInfo();
        mGson = new Gson();
        checkIMConnectStatus();
        GiftHelper.getInstance().initGiftList();
        registerBroadcastReceiver();
        backGroundId = SessionStore.getIdentifier();

        mEnterRoomHelper.start();
        mLiveHelper.start();
        registerOrientationListener();
        startOrientationListener();
    }

    private void checkIMConnectStatus() {
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int code, String desc) {

            }
        });
    }

    private void registerBroadcastReceiver() {
        // mBroadcastReceiver only reacts to ACTION_HOST_ENTER and ACTION_HOST_LEAVE; the other
        // actions are delivered and ignored. Both receivers registered here are unregistered in
        // onDestroy, so this must run exactly once per instance, as onCreate does.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_CLOSE_IN_LIVE");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_ENABLE_CAMERA_COMPLETE");
        registerReceiver(mBroadcastReceiver, filter);

        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, networkChangeFilter);
    }


    void checkPermission() {
        List<String> permissionList = new ArrayList<String>();
        // Before Android 6.0 permissions are granted at install time, so nothing is asked.
        // Otherwise only the permissions not yet granted are collected and requested together
        // under code REQUEST_PHONE_PERMISSIONS (0); with none missing, no request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WAKE_LOCK);
        }

        if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }

        if (permissionList.size() != 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PHONE_PERMISSIONS);
        }

    }

    /**
     * Priority 1 puts this subscriber ahead of default-priority ones, and cancelling the event
     * stops them from also handling the forced-offline notice. It only receives events between
     * onStart and onStop, while registered with EventBus.
     */
    @Override
    @Subscribe(priority = 1)
    public void onEventMainThread(ForceOfflineEvent event) {
        new InfoDialog(this, null).show(R.string.login_force_offline_warning);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    private void getScreeWidth_Height() {
        // Fills mWidth and mHeight from the current display; initView calls it before
        // initGiftAnimation, which sizes the big gift animation from these values.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    private void initGiftAnimation() {
        mAnimationContainer = (FrameLayout) findViewById(R.id.animation_container);
        mSmallGiftItem_1 = (LinearLayout) findViewById(R.id.small_gift_item_1);
        mSmallGiftItem_2 = (LinearLayout) findViewById(R.id.small_gift_item_2);
        mGiftAnimationHelper = new GiftAnimationHelper(mHost);
        mGiftAnimationHelper.initBigAnimation(mAnimationContainer, mWidth, mHeight);
        mGiftAnimationHelper.initSmallAnimation(mSmallGiftItem_1, mSmallGiftItem_2);
        mGiftAnimationHelper.initSiteAnimation((LinearLayout) findViewById(R.id.site_gift_layout));
    }

    private GridView mGridView;
    private ArrayAdapter spinnerAdapter;

    private void initGridView() {
        mGridView = (GridView) findViewById(R.id.grid);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        int columnWidth = (int) (slength * density);
        mGridView.setColumnWidth(columnWidth);
        mGridView.setHorizontalSpacing(0);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    private void initBottomBar(BottomBarType bottomBarType) {
        // Inflates the bottom bar layout into mBottomBar and keeps it invisible at first; the
        // beauty panel toggle in onClick later switches it between visible and invisible.
        LayoutInflater.from(this).inflate(R.layout.bottom_bar, mBottomBar);
        mBottomBar.setVisibility(View.INVISIBLE);
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.me).setOnClickListener(this);
        this.mBottomBarType = bottomBarType;
    }

    private void updateReceivedPointNum(int value) {
        // mReceivedMoneyNum counts this session's points and mTotalReceivedMoneyNum the earlier
        // total. The top bar shows their sum and the local view the session alone. Example: total
        // 500, session 20, a gift of 10 × 3 adds 30, giving session 50 and top bar 550. Passing 0
        // only redraws both views.
        mReceivedMoneyNum += value;
        int total = mReceivedMoneyNum + mTotalReceivedMoneyNum;
        mReceivedMoneyNumTextView.setText("" + total);
        mLocalReceivedMoneyNumTextView.setText("" + mReceivedMoneyNum);
    }

    private void initTIMGroup() {
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        // The adapter is built over mArrayListChatEntity, the same list that removeChatItem and
        // reduceChatItem edit directly before notifying it.
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity, mMemberList);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
        }
        // A touch on the chat list closes the keyboard; returning false leaves scrolling and item
        // clicks to the list itself.
        mListViewMsgItems.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMsgIputKeyboard();
                return false;
            }
        });
        mListViewMsgItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Gift rows and rows without a sender name open nothing. Otherwise a User is built
                // from the row and shown in UserInfoDialog, with this activity as its callback,
                // which lands in stopTalk.
                ChatEntity chatEntity = mArrayListChatEntity.get(i);
                if (chatEntity.getInternalMsgType() == MessageType.GIFT.ordinal()) {
                    return;
                }
                if (TextUtils.isEmpty(chatEntity.getSenderName())) {
                    return;
                }

                User user = new User();
                user.setAvatarUrl(chatEntity.getAvatarUrl());
                user.setLevel(chatEntity.getLevel());
                // Only the text before the first ':' becomes the nickname, so "Lily:hi" gives
                // "Lily"; a name without ':' is kept whole.
                String nickname = chatEntity.getSenderName().split(":")[0];
                user.setNickName(nickname);
                user.setUserId(chatEntity.getSenderID());
                UserInfoDialog userInfoDialog = new UserInfoDialog(AvActivity.this, user);
                userInfoDialog.setCallBack(AvActivity.this);
                userInfoDialog.show();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        avView = findViewById(R.id.av_video_layer_ui);
        User user = new User();
        user.setAvatarUrl(AccountManager.getAccount(this).getAvatarUrl());
        user.setNickName(AccountManager.getAccount(this).getNickName());
        user.setVerifiedMode(AccountManager.getAccount(this).getVerifiedMode());
        mHostAreaPresenter = new HostAreaPresenter(this, mHostIdentifier, user, false);
        mHostAreaPresenter.setAudienceNum(mMemberValue);
        getScreeWidth_Height();
        initGiftAnimation();
        // topbar
        mReceivedMoneyNumTextView = (TextView) findViewById(R.id.received_money_num);
        View receivedPointLayout = findViewById(R.id.received_point_layout);
        if (receivedPointLayout != null) {
            // Tapping the points area opens SceneInfo for the current scene id, with
            // returnAfterClose set to true.
            receivedPointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AvActivity.this, SceneInfo.class);
                    intent.putExtra("curSceneId", "" + currentSceneId);
                    intent.putExtra("returnAfterClose", true);
                    startActivity(intent);
                }
            });
        }

        mLocalReceivedMoneyNumTextView = (TextView) findViewById(R.id.local_received_money_num);
        updateReceivedPointNum(0);
        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_items);

        // bottombar
        mBottomBar = (FrameLayout) findViewById(R.id.qav_bottom_bar);
        initBottomBar(BottomBarType.BUTTON_BAR);
        mEditTextInputMsg = (EditText) findViewById(R.id.qav_bottombar_msg_input);
        if (mEditTextInputMsg != null) {
            mEditTextInputMsg.setOnClickListener(this);
        }

        findViewById(R.id.bottom_button_exit).setOnClickListener(this);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is only created here, not acquired; closeActivity releases it if it is
        // held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        mInputKeyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //软键盘实例
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Any touch on the video area closes the soft keyboard; returning false lets the touch
        // still reach other handlers.
        findViewById(R.id.av_screen_layout).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMsgIputKeyboard();
                return false;
            }
        });

        // A daemon timer, so it does not keep the process alive. showVideoView cancels and
        // replaces it on the performer's first render, and onDestroy cancels it.
        mVideoTimer = new Timer(true);

        tools = (ToolsView) findViewById(R.id.tools);
        // The skin-care toggle switches the beauty parameters through setBeautify, and the camera
        // button switches cameras through LiveHelper; slider changes from the tools view are
        // ignored.
        tools.setToolsListener(new ToolsListener() {
            @Override
            public void onClickSkinCare(boolean on) {
                setBeautify(on);
            }

            @Override
            public void onClickCamera() {
                onSwitchCamera();
            }

            @Override
            public void onChageSkinCare(int progress) {

            }
        });

        adjustBeauty();

        giftInfo = (GiftView) findViewById(R.id.giftInfo);
        giftInfo.setOnClickItem(new GiftViewListener() {
            @Override
            public void onClickItem(int position) {
            }

            @Override
            public void isOpenPop(boolean isOpen) {
                if (isOpen) {
                    // Each time the gift pop-up opens it is filled from latestGiftQueue; while it
                    // stays open the gift handlers refresh it again.
                    giftInfo.setGifts(latestGiftQueue.getItems());
                }
            }
        });

        mDanmakuPresenter = new DanmakuPresenter(this, (DanmakuView) findViewById(R.id.sv_danmaku));
        mTraceView = (TextView) findViewById(R.id.trace_view);
        mTraceHeartbeatNum = (TextView) findViewById(R.id.trace_heartbeat_num);
        mTraceLayout = findViewById(R.id.trace_layout);

        initTIMGroup();
    }

    View adjust_beauty_layout;
    TextView beauty_value;
    TextView white_value;

    /**
     * Wires the two beauty sliders straight to the SDK video controller. Each change stores the
     * slider value and sends getBeautyProgress(value), so a 0 to 100 slider reaches the SDK as 0
     * to 9. The panel starts hidden and is toggled by beauty_btn, which also hides and shows
     * mMemberListButton found here.
     */
    void adjustBeauty() {
        adjust_beauty_layout = findViewById(R.id.adjust_beauty_layout);
        mBeautySettings = (LinearLayout) adjust_beauty_layout;
        mMemberListButton = (TextView) findViewById(R.id.audience_num);
        SeekBar beauty_seekbar = (SeekBar) findViewById(R.id.beauty_seekbar);
        beauty_value = (TextView) findViewById(R.id.beauty_value);
        SeekBar white_seekbar = (SeekBar) findViewById(R.id.white_seekbar);
        white_value = (TextView) findViewById(R.id.white_value);

        // The listener is attached only after this call, so setting the initial 16 does not
        // trigger onProgressChanged and nothing is sent to the SDK from this line.
        beauty_seekbar.setProgress(BEAUTIFY_DEGEE);
        beauty_value.setText("磨皮：" + BEAUTIFY_DEGEE);
        beauty_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                ImSdkManager.getInstance().getAvContext().getVideoCtrl()
                        .inputBeautyParam(getBeautyProgress(progress));
                beauty_value.setText("磨皮：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        white_seekbar.setProgress(BEAUTIFY_DEGEE_WHITE);
        white_value.setText("美白：" + BEAUTIFY_DEGEE_WHITE);
        white_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                ImSdkManager.getInstance().getAvContext().getVideoCtrl()
                        .inputWhiteningParam(getBeautyProgress(progress));
                white_value.setText("美白：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        adjust_beauty_layout.setVisibility(View.GONE);
    }

    /**
     * Pushes both member lists into the member dialog when it exists, then shows the size of
     * mMemberList on the audience button.
     */
    final void updateMemberView() {
        Log.d(TAG, "IMGroupSystem updateMemberView memberNum " + mVideoMemberList.size());

        if (mMemberListDialog != null) {
            mMemberListDialog.refreshMemberData(mNormalMemberList, mVideoMemberList);
        }

        mMemberListButton.setText("" + mMemberList.size());
        if (hostMember != null) {
        }
    }

    final void removeChatItem() {

        time = time + 2;

        int visibleCount = mListViewMsgItems.getCount();

        if (visibleCount <= 0) {
            return;
        }

        for (int i = visibleCount - 1; i >= 0; i--) {
            if (mArrayListChatEntity.size() == 0) {
                return;
            }
            long removeTime = time
                    - mArrayListChatEntity.get(i).getTime();
            if (removeTime > 10) {
                mArrayListChatEntity.remove(i);
            }
        }
        mChatMsgListAdapter.notifyDataSetChanged();

        mListViewMsgItems.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps at most 100 chat entries by dropping the oldest ones.
     */
    private void reduceChatItem() {
        int size = mArrayListChatEntity.size();
        // Example: with 130 entries, index 0 is removed 30 times, leaving the newest 100; the
        // adapter is not notified here.
        if (size > 100) {
            for (int i = 0; i < size - 100; i++) {
                mArrayListChatEntity.remove(0);
            }
        }
    }

    private boolean isTopActivity() {
        // getRunningTasks(1) returns the foreground task first, and its top activity is matched
        // against this class by a substring of the simple class name.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ComponentName topActivity = list.get(0).topActivity;
        String topClassName = topActivity.getClassName();
        if (topClassName.contains(AvActivity.class.getSimpleName())) {
            return true;
        } else {
            return false;
        }
    }

    String backGroundId;
    private void quiteLiveByPurpose() {

        // Any role other than 1 stops the live through the helper with true, the same argument
        // onCloseVideo passes.
        if (SessionManager.getInstance().getRole() != 1) {
            mLiveHelper.stopLive(true);
        }
    }

    final void onMemberExit() {
        // Tells the application a member left, then schedules removeChatItem through
        // MEMBER_EXIT_COMPLETE on the main thread.
        mQavsdkApplication.notifyMemberExit();
        mHandler.sendEmptyMessage(MEMBER_EXIT_COMPLETE);
    }

    final void onCloseVideo() {
        // Reached from sendCloseMsg through CLOSE_VIDEO. The orientation listener is disabled
        // before the live stops.
        stopOrientationListener();
        mLiveHelper.stopLive(true);
    }

    final void showTextMessage(TIMMessage TIMMessage) {
        Log.w(TAG, "showTextMessage ");
        // Only the message's first element is shown; its sender, time, conversation type and
        // status are copied into a new chat row.
        TIMElem TIMElem = TIMMessage.getElement(0);
        ChatEntity entity = new ChatEntity();
        entity.setElem(TIMElem);
        entity.setIsSelf(TIMMessage.isSelf());
        Log.d(TAG, "showTextMessage  isSelf " + TIMMessage.isSelf());
        entity.setTime(TIMMessage.timestamp());
        entity.setType(TIMMessage.getConversation().getType());
        entity.setSenderName(TIMMessage.getSender());
        entity.setStatus(TIMMessage.status());

        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
        mListViewMsgItems.setVisibility(View.VISIBLE);

        // While mIsLoading is set the list stays at the top; otherwise it scrolls to the newest
        // row. With one row or none, the position is left alone.
        if (mListViewMsgItems.getCount() > 1) {
            if (mIsLoading) {
                mListViewMsgItems.setSelection(0);
            } else {
                mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
            }
        }
    }

    final void onSwitchCamera() {
        mLiveHelper.switchCamera();
    }

    private long time;
    StringBuffer mTraceText = new StringBuffer("LOG:");
    private void startAvCloseActivity() {
        // Whole seconds by integer division: 7500 ms since the last heartbeat gives 7.
        // mHeartbeatTime_2 is set once at the first render, so the second value is the time since
        // the heartbeat started.
        long heartbeatInterval = (System.currentTimeMillis() - mHeartbeatTime) / 1000;
        long executeInterval = (System.currentTimeMillis() - mHeartbeatTime_2) / 1000;
        trace("心跳间隔时间：" + heartbeatInterval + "s");
        trace("执行间隔时间：" + executeInterval + "s");

        // Shows the closing progress dialog, opens AVCloseActivity with the room number, scene id,
        // LEVAE_MODE and the trace text, then finishes this screen.
        CommonUtils.showProgressDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, false);
        startActivity(new Intent(this, AVCloseActivity.class)
                .putExtra("roomnum", roomNum)
                .putExtra("scenceid", ZBApp.getSceneManager().getSceneId())
                .putExtra("leave_mode", LEVAE_MODE)
                .putExtra("trace", mTraceText.toString()));
        finish();
    }

    long mHeartbeatTime = 0;
    long mHeartbeatTime_2 = 0;

    final void trace(final String msg) {
    }

    private void traceHeartbeat() {
    }

    private void setParamAndPush() {
        // Builds a new StreamParam named after the account nickname and picks the encoding from
        // StreamTypeCode: 2 gives HLS_AND_RTMP, 5 gives RTMP, 1 leaves the StreamParam default,
        // and any other value gives HLS.
        mStreamParam = TIMAvManager.getInstance().new StreamParam();
        mStreamParam.setChannelName(AccountManager.getAccount(this).getNickName());

        Log.d(TAG, "setParamAndPush " + StreamTypeCode);
        switch (StreamTypeCode) {
            case 1:
                break;
            case 2:
                mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS_AND_RTMP);
                break;
            case 5:
                mStreamParam.setEncode(TIMAvManager.StreamEncode.RTMP);
                break;
            default:
                mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
                break;
        }
        mLiveHelper.startPush(mStreamParam);
    }

    final void getMemberInfo() {
    }

    final void closeActivity() {
        // Releases the wake lock only if it is held, since releasing a lock that is not held
        // throws. Performers then run closeLive.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (SessionManager.getInstance().isPerformer()) {
            closeLive();
        }
    }

    private void closeLive() {
    }

    private void destroyTIM() {
        Log.d(TAG, "WL_DEBUG onDestroy");

        // Needs a known group id and a successful start. Viewers also quit the IM group, with both
        // results only logged, and the group conversation is deleted for every role.
        if ((groupId != null) && mIsSuccess) {
            if (!SessionManager.getInstance().isPerformer()) {
                TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onSuccess() {

                        Log.e(TAG, " quitGroup SUCC   ");
                    }

                    @Override
                    public void onError(int code, String desc) {

                        Log.e(TAG, " quitGroup  code" + code + "desc " + desc);
                    }
                });
            }
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);//删除会话

        }
    }

    private String getCurrentTime() {

        // Formats the current time as 24-hour HH:mm:ss in the default locale, for example
        // 21:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());
        String date = sdf.format(currentTime);
        return date;
    }

    /**
     * Shows a dialog whose first message, and optional second one, copies its text to the
     * clipboard when tapped; a null second message is hidden, and a null first message shows
     * nothing. Only the close button dismisses it.
     */
    private void ClipToBoard(final String message, final String message2) {
        if (message != null) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.alert_dialog);
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            TextView messageView2 = (TextView) dialog.findViewById(R.id.dialog_message2);
            messageView.setText(message);
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", message));
                }
            });
            if (message2 == null) {
                messageView2.setVisibility(View.GONE);
            } else {
                messageView2.setText(message2);
                messageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", message2));
                    }
                });
            }
            ((Button) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Confirming sets exit reason 5, stops the stream push when one is active (clearing LEVAE_MODE
     * first), then posts CLOSE_VIDEO; the rest of the close continues in readyToQuit and
     * quiteRoomComplete. The dialog text uses the current audience count from mMemberValue.
     * "Continue" does nothing.
     */
    private void hostCloseAlertDialog() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.setMessage("有" + mMemberValue + "人正在看您的直播\n确定结束直播吗？");
        builder.setPositiveButton("结束直播", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                ZBApp.getSceneManager().setExitReason(5);

                if (isPushed) {
                    LEVAE_MODE = false;
                    mLiveHelper.stopPush(mStreamParam.getChannelName());
                }
                sendCloseMsg();
            }
        });

        builder.setNegativeButton("继续直播", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        });
        builder.create().show();
    }

    private void memberCloseAlertDialog() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.setMessage("确认退出吗？");
        builder.setPositiveButton("结束观看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // Exit reason 0 marks a viewer leaving on purpose; the close then follows the same
                // CLOSE_VIDEO path as the host's.
                ZBApp.getSceneManager().setExitReason(0);
                sendCloseMsg();
            }
        });

        builder.setNegativeButton("继续直播", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        });
        builder.create().show();

        // Runs as soon as the dialog is shown, so orientation tracking stops whichever button is
        // later pressed.
        stopOrientationListener();
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: orientation listener, counters, both timers, danmaku, session counters in
        // SessionStore, receivers, then LiveHelper, the room helper and the SDK manager. Timers
        // are nulled after cancel so later checks see them as gone.
        stopOrientationListener();
        watchCount = 0;
        super.onDestroy();
        if (mHeartClickTimer != null) {
            mHeartClickTimer.cancel();
            mHeartClickTimer = null;
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }

        mDanmakuPresenter.onDestroy();
        Log.d(TAG, "WL_DEBUG onDestroy");
        inviteViewCount = 0;
        thumbUp = 0;

        SessionStore.setRetryCount(0);
        SessionStore.setIndex(0);
        SessionStore.setRoomType(0);

        unregisterReceiver();
        mLiveHelper.destroy();
        mEnterRoomHelper.release();
        ImSdkManager.getInstance().release();
        ImSdkManager.getInstance().quit();
    }

    private void unregisterReceiver() {
        // Both receivers are field initialisers and registered once in onCreate, so each is
        // unregistered exactly once here.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    final void sendCloseMsg() {

        // Goes through the handler so callers on any thread reach onCloseVideo on the main thread.
        mHandler.sendEmptyMessage(CLOSE_VIDEO);
    }

    final void setBeautify(boolean open) {
        // On sets both smoothing and whitening to BEAUTIFY_DEGEE (16), which reaches the SDK as
        // 1.44; off sends 0 for both.
        if (open) {
            mBeautyRate = BEAUTIFY_DEGEE;
            ImSdkManager.getInstance().getAvContext().getVideoCtrl().inputBeautyParam(
                    getBeautyProgress(mBeautyRate));
            mWhiteRate = BEAUTIFY_DEGEE;
            ImSdkManager.getInstance().getAvContext().getVideoCtrl().inputWhiteningParam(
                    getBeautyProgress(mWhiteRate));
        } else {
            mBeautyRate = 0;
            ImSdkManager.getInstance().getAvContext().getVideoCtrl().inputBeautyParam(
                    getBeautyProgress(mBeautyRate));
            mWhiteRate = 0;
            ImSdkManager.getInstance().getAvContext().getVideoCtrl().inputWhiteningParam(
                    getBeautyProgress(mWhiteRate));
        }
    }

    final float getBeautyProgress(int progress) {
        Log.d("shixu", "progress: " + progress);
        // Maps a 0 to 100 slider value onto 0 to 9 as a float: 16 gives 1.44, 50 gives 4.5 and 100
        // gives 9.0.
        return 9.0f * progress / 100f;
    }

    /**
     * Rewrites the SDK quality report into one labelled block per entry.
     */
    private String praseString(String video) {
        String result;
        if (video.length() == 0) {
            result = "";
        } else {
            result = "";
            // Lines shorter than two characters are skipped, and so are lines whose label is
            // exactly 25 characters long, the length of mainVideoSendSmallViewQua.
            String[] lines = video.split("\\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() >= 2) {
                    String[] parts = lines[i].split(":");
                    if (parts[0].length() != "mainVideoSendSmallViewQua".length()) {
                        if (parts[0].endsWith("BigViewQua")) {
                            parts[0] = "mainVideoSendViewQua";
                        }
                        if (parts[0].endsWith("BigViewQos")) {
                            parts[0] = "mainVideoSendViewQos";
                        }
                        // Example: "xBigViewQua:12:34" becomes "mainVideoSendViewQua:" followed by
                        // a newline, two tabs, "1234" and a blank line; the fields after the label
                        // are joined without their colons.
                        String line = result + parts[0] + ":\n\t\t";
                        for (int j = 1; j < parts.length; j++) {
                            line = line + parts[j];
                        }
                        result = line + "\n\n";
                    }
                }
            }
        }
        return result;
    }

    /*****************录制*******************/
    private void setRecordParam() {
        // The confirm button copies filename, tags and class into mRecordParam and posts
        // START_RECORD; the class text has to parse as an int, because Integer.parseInt throws
        // otherwise. The fields are kept in filename, tags and classId so the next dialog can show
        // them again.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.record_param);

        mRecordParam = TIMAvManager.getInstance().new RecordParam();

        filenameEditText = (EditText) dialog.findViewById(R.id.record_filename);
        tagEditText = (EditText) dialog.findViewById(R.id.record_tag);
        classEditText = (EditText) dialog.findViewById(R.id.record_class);
        trancodeCheckBox = (CheckBox) dialog.findViewById(R.id.record_tran_code);
        screenshotCheckBox = (CheckBox) dialog.findViewById(R.id.record_screen_shot);
        watermarkCheckBox = (CheckBox) dialog.findViewById(R.id.record_water_mark);

        if (filename.length() > 0) {
            filenameEditText.setText(filename);
        }
        String recFileName = mQavsdkApplication.getRecordFilename();
        filenameEditText.setText(recFileName);
        if (tags.length() > 0) {
            tagEditText.setText(tags);
        }

        if (classId.length() > 0) {
            classEditText.setText(classId);
        }
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_record_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filename = filenameEditText.getText().toString();
                tags = tagEditText.getText().toString();
                classId = classEditText.getText().toString();

                mRecordParam.setFilename(filename);
                mRecordParam.setClassId(Integer.parseInt(classId));
                mRecordParam.setTransCode(trancodeCheckBox.isChecked());
                mRecordParam.setSreenShot(screenshotCheckBox.isChecked());
                mRecordParam.setWaterMark(watermarkCheckBox.isChecked());
                mHandler.sendEmptyMessage(START_RECORD);
                dialog.dismiss();
            }
        });

        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_record_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        stopOrientationListener();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void startRecord() {
        mLiveHelper.startRecording(mRecordParam);
    }

    final void stopRecord() {
        mLiveHelper.stopRecording();
    }

    private void startDefaultRecord() {
        // Used by volume-up when not recording: class 0, transcoding on, no screenshot or
        // watermark, then START_RECORD on the main thread.
        mRecordParam = TIMAvManager.getInstance().new RecordParam();
        mRecordParam.setFilename(SessionStore.getUserSig());
        mRecordParam.setClassId(0);
        mRecordParam.setTransCode(true);
        mRecordParam.setSreenShot(false);
        mRecordParam.setWaterMark(false);

        mHandler.sendEmptyMessage(START_RECORD);
    }

    protected void onCheckedChanged(boolean isChecked) {
    }

    private void sendToServerStop(Context context, String sceneId) {
        // The reason sent to the server follows LEVAE_MODE: true reports a stop by message, false
        // a stop by the host.
        Map<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        if (LEVAE_MODE) {
            Log.d(TAG, "exit reason:message");
            params.put("reason", "stop by message");
        } else {
            Log.d(TAG, "exit reason:host");
            params.put("reason", "stop by host");
        }

        request(HTTP_SEND_SERVER_TO_STOP_LIVE,
                "https://live.example/api/v1/performer/room/stop",
                params,
                Request.Method.POST
        );
    }

    @Override
    public void operation(int code, String response) {
        switch (code) {
            case HTTP_SEND_SERVER_TO_STOP_LIVE:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int rtn = jsonObject.getInt("rtn");
                    if (rtn == 0) {
                        Log.d(TAG, "stop ok");
                    } else {
                        showToast("服务端关闭失败,请重试！" + jsonObject.getString("errMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the close screen opens whether the server agreed, refused or
                    // sent unparsable JSON.
                    startAvCloseActivity();
                }
                break;
            case HTTP_GET_HOST_INFO:
                try {
                    JSONObject object = new JSONObject(response);
                    int rtn = object.getInt("rtn");
                    String data = object.getString("data");
                    switch (rtn) {
                        case 0:
                            // Stores the user info both in the static AccountManager.userApi and
                            // in the saved account, adds the host's pointReceived to the running
                            // total and reads the scene id, which must parse as an int. Any
                            // exception lands in the catch and shows the failure toast.
                            AccountManager.userApi = mGson.fromJson(data, UserApi.class);
                            AccountManager.updateAccount(mContext, AccountManager.userApi);
                            mHost = new User(AccountManager.userApi);
                            mTotalReceivedMoneyNum += mHost.getPointReceived();

                            currentSceneId = Integer.parseInt(ZBApp.getSceneManager().getSceneId());
                            updateReceivedPointNum(0);
                            break;
                        default:
                            Toast.makeText(mContext, "获得用户信息失败！" + object.optString("errMsg"), Toast.LENGTH_SHORT).show();
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(mContext, "获得用户信息失败!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case HTTP_GET_LIVE_INFO:

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int rtn = jsonObject.getInt("rtn");
                    String msg = "";
                    if (rtn == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Replaces both counters with the server's total and current-scene values
                        // rather than adding to them, then redraws.
                        PubLiveJson liveJson = gson.fromJson(jsonObject1.toString(), PubLiveJson.class);
                        mTotalReceivedMoneyNum = liveJson.getTotal().getPointReceived();
                        mReceivedMoneyNum = liveJson.getScene().getPointReceived();
                        updateReceivedPointNum(0);
                    } else {
                        msg = "获取当前场次信息错误:" + jsonObject.getString("errMsg");
                        Toast.makeText(this, msg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HTTP_HEART_BEAT:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int rtn = jsonObject.getInt("rtn");
                    if (rtn == 0) {
                        Log.d(TAG, "BEAT ok");
                    } else {
                        String errMsg = "";
                        errMsg = jsonObject.getString("errMsg");
                        trace("心跳发送失败:" + errMsg);
                        ToastUtils.showToast(this, "心跳发送失败！" + errMsg);
                    }
                } catch (JSONException e) {
                    trace("心跳发送失败:JSONException" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case HTTP_PERFORMER_SHARE_VIDEO_URL:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rtn") == 0) {
                        Log.d(TAG, "success on send video url to server");

                    } else {
                        Log.d(TAG, "fail on send video url to server");
                        String errMsg = "";
                        errMsg = jsonObject.getString("errMsg");
                        trace("旁路直播推送给服务器失败" + errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void operationError(int code, String msg) {
        trace("Net error:" + code + ":" + msg);
        switch (code) {
            case HTTP_SEND_SERVER_TO_STOP_LIVE:
                startAvCloseActivity();
                break;
            case HTTP_HEART_BEAT:
                trace("心跳发送失败:" + msg);
                break;
            case HTTP_PERFORMER_SHARE_VIDEO_URL:
                trace("旁路直播推送给服务器失败:" + msg);
                break;
            default:
                break;
        }
    }

    public void refreshUI(String identifier) {

    }

    @Override
    public void refreshText(String msg, String datetime) {

    }

    /**
     * display message shown on the screen
     *
     * @param chatEntity message entity shown
     */
    @Override
    public void refreshText(final ChatEntity chatEntity) {
        addChatMsgListItem(chatEntity);
    }

    private void updateChatMsgList() {
        // Redraws the chat list and jumps to the last row once there are at least two rows.
        mChatMsgListAdapter.notifyDataSetChanged();
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
        }
    }

    private void addChatMsgListItem(final ChatEntity chatEntity) {
        // The adapter adds the row to its own data; updateChatMsgList then redraws and scrolls.
        mChatMsgListAdapter.addItem(chatEntity);
        updateChatMsgList();
    }

    void startOrientationListener() {
        // Both start and stop do nothing until registerOrientationListener has created the
        // listener.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    void stopOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }
    void registerOrientationListener() {
        if (mOrientationEventListener == null) {
            // Built on the application context at SENSOR_DELAY_UI rate and created only once,
            // however often this is called.
            mOrientationEventListener = new VideoOrientationEventListener(super.getApplicationContext(), SensorManager.SENSOR_DELAY_UI);
        }
    }

    class VideoOrientationEventListener extends OrientationEventListener {

        public VideoOrientationEventListener(Context context,
                                             int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {

        }
    }

    enum BottomBarType {
        BUTTON_BAR
    }

    /**
     * Reached through PUSH_VIDEO. isPushed becomes true after a successful push, or after one
     * specific push error code, so a second push is not attempted while one is active.
     */
    final void startPushAction() {

        if (!isPushed) {
            setParamAndPush();
        }
    }

    private void initInviteDialog() {
        // The accept and refuse buttons send the caller's own user id through acceptView or
        // cancelView on LiveHelper and then close the dialog. showInviteDialog only shows it if
        // this has already run.
        inviteDg = new Dialog(this, R.style.dialog);
        inviteDg.setContentView(R.layout.invite_dialog);
        ((TextView) inviteDg.findViewById(R.id.host_id)).setText(SessionStore.getIdentifier());

        TextView tvAgree = (TextView) inviteDg.findViewById(R.id.invite_agree);
        TextView tvRefuse = (TextView) inviteDg.findViewById(R.id.invite_refuse);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mLiveHelper.acceptView("" + SessionStore.getUserId());
                hideInviteDialog();
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mLiveHelper.cancelView("" + SessionStore.getUserId());
                hideInviteDialog();
            }
        });

        Window dialogWindow = inviteDg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qav_topbar_hangup:
            case R.id.bottom_button_exit:
                if (mIsSuccess) {
                    if (SessionManager.getInstance().isPerformer()) {
                        hostCloseAlertDialog();
                    } else {
                        memberCloseAlertDialog();
                    }
                } else {
                    hostCloseAlertDialog();
                }
                break;
            case R.id.qav_topbar_switchcamera:
                onSwitchCamera();
                break;
            case R.id.qav_bottombar_send_msg:
                onSendMsg();
                break;
            case R.id.qav_bottombar_msg_input:
                mIsClicked = true;
                break;
            case R.id.mic_btn:
                // The old state is passed before flipping, so the first tap reports false.
                onCheckedChanged(mChecked);
                mChecked = !mChecked;
                break;
            case R.id.param_video:
                showTips = !showTips;
                break;
            case R.id.image_btn_praise:
                onSendPraise();
                break;
            case R.id.beauty_btn:
                if (mBeautySettings != null) {
                    // Toggling the beauty panel swaps its visibility with the bottom bar and the
                    // audience button; finishing the settings restores the bar and button.
                    if (mBeautySettings.getVisibility() == View.GONE) {
                        mBeautySettings.setVisibility(View.VISIBLE);
                        mBottomBar.setVisibility(View.INVISIBLE);
                        mMemberListButton.setVisibility(View.INVISIBLE);
                    } else {
                        mBeautySettings.setVisibility(View.GONE);
                        mBottomBar.setVisibility(View.VISIBLE);
                        mMemberListButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    Log.i(TAG, "beauty_btn mTopBar  is null ");
                }
                break;
            case R.id.qav_beauty_setting_finish:
                mBeautySettings.setVisibility(View.GONE);
                mBottomBar.setVisibility(View.VISIBLE);
                mMemberListButton.setVisibility(View.VISIBLE);
                break;
            case R.id.message:
                startActivity(new Intent(this, MsgBoxActivity.class));
                break;
            case R.id.me:
                Intent meIntent = new Intent(this, UserCenterActivity.class);
                meIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(meIntent);
                break;
            default:
                break;
        }
    }

    private ImageButton mButtonMute;
    private void onSendPraise() {

        String msgText = SessionManager.getInstance().getIdentifier() + "&" + 1 + "&" + 1;
        mLiveHelper.sendCustom(1, SessionManager.getInstance().getIdentifier(), "1");
    }

    EditText mEditTextInputMsg;
    private void onSendMsg() {
        // The input is cleared at once and the text is sent on a new thread; an empty input sends
        // nothing.
        if (mEditTextInputMsg != null) {

            final String stringToSend = mEditTextInputMsg.getText().toString();
            mEditTextInputMsg.setText("");

            if (stringToSend.length() > 0) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendText(stringToSend);
                    }
                });

                thread.start();
            }
        }
    }

    String mHostIdentifier = "";  //自己的名字
    String mRecvIdentifier = "";
    /**
     * Runs off the main thread, so the too-long case posts ERROR_MESSAGE_TOO_LONG instead of
     * showing a toast here. The limit counts UTF-8 bytes, not characters: 160 ASCII letters pass,
     * but 54 Chinese characters at 3 bytes each make 162 and are rejected. If the element cannot
     * be added, nothing is sent.
     */
    final void sendText(String msg) {
        if (msg.length() == 0) {
            return;
        }

        try {
            int length = msg.getBytes("utf8").length;
            if (length > 160) {
                mHandler.sendEmptyMessage(ERROR_MESSAGE_TOO_LONG);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TIMMessage TIMMessage = new TIMMessage();
        TIMTextElem TIMTextElem = new TIMTextElem();
        TIMTextElem.setText(msg);
        if (TIMMessage.addElement(TIMTextElem) != 0) {
            return;
        }
        mLiveHelper.sendMessage(TIMMessage);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_INIT:
                mDialogInit = CommonUtils.createProgressDialog(this, R.string.interface_initialization);
                return mDialogInit;
            case DIALOG_AT_ON_CAMERA:
                mDialogAtOnCamera = CommonUtils.createProgressDialog(this, R.string.at_on_camera);
                return mDialogAtOnCamera;

            case DIALOG_ON_CAMERA_FAILED:
                return CommonUtils.createAlertDialog(this, R.string.on_camera_failed);

            case DIALOG_AT_OFF_CAMERA:
                mDialogAtOffCamera = CommonUtils.createProgressDialog(this, R.string.at_off_camera);
                return mDialogAtOffCamera;

            case DIALOG_OFF_CAMERA_FAILED:
                return CommonUtils.createAlertDialog(this, R.string.off_camera_failed);

            case DIALOG_AT_SWITCH_FRONT_CAMERA:
                mDialogAtSwitchFrontCamera = CommonUtils.createProgressDialog(this,
                        R.string.at_switch_front_camera);
                return mDialogAtSwitchFrontCamera;

            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
                return CommonUtils.createAlertDialog(this, R.string.switch_front_camera_failed);

            case DIALOG_AT_SWITCH_BACK_CAMERA:
                mDialogAtSwitchBackCamera = CommonUtils.createProgressDialog(this,
                        R.string.at_switch_back_camera);
                return mDialogAtSwitchBackCamera;

            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                return CommonUtils.createAlertDialog(this, R.string.switch_back_camera_failed);
            case DIALOG_DESTROY:
                mDialogAtDestroy = CommonUtils.createProgressDialog(this,
                        R.string.at_close_room);
                return mDialogAtDestroy;
            default:
                return null;
        }


    }

    /*
     * 初始化时locate Camera preview
     */
    final void  locateCameraPreview() {

        // Dismisses the init progress dialog only if it exists and is still showing.
        if (mDialogInit != null && mDialogInit.isShowing()) {
            mDialogInit.dismiss();
        }

    }

    private void sendVideoUrlToServer(final String h5Url, final String rtmpUrl, final String flvUrl, final String channelId) {
        // Reports the pushed stream's addresses and channel id to the server; the reply comes back
        // to operation under HTTP_PERFORMER_SHARE_VIDEO_URL.
        final Map<String, String> params = new HashMap<>();
        params.put("h5LiveUrl", h5Url);
        params.put("rtmpLiveUrl", rtmpUrl);
        params.put("flvLiveUrl", flvUrl);
        params.put("channelId", channelId);
        String httpUrl = "https://live.example/api/v1/performer/room/info";
        request(HTTP_PERFORMER_SHARE_VIDEO_URL,
                httpUrl,
                params,
                Request.Method.POST
        );
    }

    @Override
    protected void onStart() {
        // EventBus registration is bound to onStart and onStop, so the event handlers only run
        // while the screen is visible.
        super.onStart();
        mbHeartBeatPause = false;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static hasPullMemberList flag, so it starts false for the next visible
        // period.
        hasPullMemberList = false;
        mbHeartBeatPause = true;
        EventBus.getDefault().unregister(this);
    }

    final void quiteLivePassively() {
        // Shows a toast and stops the live with false, unlike the user-requested stops, which pass
        // true.
        Toast.makeText(AvActivity.this, "Host leave Live ", Toast.LENGTH_SHORT).show();
        mLiveHelper.stopLive(false);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Host enter posts UPDAT_MEMBER and host leave posts IM_HOST_LEAVE; other registered
            // actions fall through with no effect.
            String action = intent.getAction();

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER")) {  //主播
                mHandler.sendEmptyMessage(UPDAT_MEMBER);
            } else if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE")) {
                mHandler.sendEmptyMessage(IM_HOST_LEAVE);
            }
        }
    };

    private void onMemberEnter() {
        mQavsdkApplication.notifyMemberEnter();
    }

    @Override
    public void onResume() {
        // Resumes LiveHelper and the SDK and clears LEVAE_MODE. The orientation listener is not
        // re-enabled here.
        super.onResume();
        mLiveHelper.resume();
        ImSdkManager.getInstance().resumeSdk();

        mbHeartBeatPause = false;
        LEVAE_MODE = false;
        refreshCameraUI();
        if (mIsPaused) {
            mIsPaused = false;
        }
        mDanmakuPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses LiveHelper and the SDK. A stored camera on/off error code shows
        // DIALOG_OFF_CAMERA_FAILED, and the orientation listener is disabled.
        super.onPause();
        mLiveHelper.pause();
        ImSdkManager.getInstance().pauseSdk();
        mIsPaused = true;
        mFirst = false;

        Log.i(TAG, "onPause switchCamera!! ");
        refreshCameraUI();
        if (mOnOffCameraErrorCode != 0) {
            showDialog(DIALOG_OFF_CAMERA_FAILED);
        }

        stopOrientationListener();
        mDanmakuPresenter.onPause();
    }

    private void refreshCameraUI() {

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_ON_CAMERA_FAILED:
            case DIALOG_OFF_CAMERA_FAILED:
                AlertDialog adOnOffCamera = (AlertDialog) dialog;
                adOnOffCamera.setMessage(getString(R.string.error_code_prefix) + mOnOffCameraErrorCode);
                break;

            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                AlertDialog adSwitchCamera = (AlertDialog) dialog;
                adSwitchCamera.setMessage(getString(R.string.error_code_prefix)
                        + mSwitchCameraErrorCode);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on its timer's thread and only posts MEMBER_EXIT_COMPLETE, so removeChatItem runs on
     * the main thread.
     */
    public class ChatTimerTask extends TimerTask {

        @Override
        public void run() {

            mHandler.sendEmptyMessage(MEMBER_EXIT_COMPLETE);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        trace(event.getMessage());
    }

    @Override
    public boolean onKeyUp(final int i, final KeyEvent keyEvent) {
        // The first back press after tapping the input only clears mIsClicked; the next opens the
        // host or viewer exit dialog by role. Volume-up toggles recording based on mRecord.
        // Returning false leaves the default key handling in place.
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                if (true == mIsClicked) {
                    mIsClicked = false;
                } else {
                    if (SessionManager.getInstance().isPerformer()) {
                        hostCloseAlertDialog();
                    } else {
                        memberCloseAlertDialog();
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mRecord) {
                    mHandler.sendEmptyMessage(STOP_RECORD);
                } else {
                    startDefaultRecord();
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void startRecordCallback(boolean isSucc) {
        mRecord = true;
    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> fileList) {
        // Only a successful stop clears mRecord and traces each recorded file.
        if (isSucc) {
            mRecord = false;
            for (String file : fileList) {
                Log.d(TAG, "stopRecord onSuccess file  " + file);
                trace("stopRecord onSuccess file  " + file);
            }
        }
    }

    @Override
    public void pushStreamFail(int code, String msg) {
        // One specific error code also marks the stream as pushed, so startPushAction will not
        // retry; every failure is traced with its code and message.
        if (40000415 == code) {
            isPushed = true;
        }
        trace("推流失败" + code + msg);
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {
        String rtmpUrl = null;
        isPushed = true;
        List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
        streamChannelID = streamRes.getChnlId();
        Log.e(TAG, liveUrls.toString());
        int size = liveUrls.size();
        Log.e(TAG, "url success size  : " + size);
        String flvUrl;
        String h5Url;
        if (size == 1) {
            flvUrl = liveUrls.get(0).getUrl();
            h5Url = null;
        } else if (size == 2) {
            flvUrl = liveUrls.get(0).getUrl();
            rtmpUrl = liveUrls.get(1).getUrl();
            h5Url = null;
        } else if (size == 3) {
            flvUrl = liveUrls.get(0).getUrl();
            rtmpUrl = liveUrls.get(1).getUrl();
            h5Url = liveUrls.get(2).getUrl();
        } else {
            h5Url = null;
            flvUrl = null;
        }
        String channelId = "" + streamChannelID;
        sendVideoUrlToServer(h5Url, rtmpUrl, flvUrl, channelId);
        trace("推流成功:" + channelId);
    }

    public void stopStreamSucc(boolean isSucc, int code, String msg) {
        // isPushed is cleared whether the stop succeeded or failed, so a later PUSH_VIDEO can push
        // again.
        if (isSucc) {
            trace("停止推流成功");
            ToastUtils.showToast(this, "停止推流成功");
        } else {
            trace("stop  push error " + code + " : " + msg);
            ToastUtils.showToast(this, "stop  push error " + code + " : " + msg);
        }
        isPushed = false;
    }


    public boolean hideMsgIputKeyboard() {
        // Hides the keyboard only when the window's soft-input mode is not already hidden and a
        // view holds focus; returns true only when it hid the keyboard.
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                && (getCurrentFocus() != null)) {
            mInputKeyBoard.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            return true;
        }
        return false;
    }


    @Override
    public void enterRoomComplete(int id, boolean isSucc) {
        Toast.makeText(this, "EnterRoom  " + id + " isSucc " + isSucc, Toast.LENGTH_SHORT).show();
        mEnterRoomHelper.bindView(avView);
        mLiveHelper.start();
        if (isSucc) {
            mLiveHelper.bindUser("" + SessionStore.getUserId());
            if (id == 1) {
                AppLogger.debug(TAG, "createlive enterRoomComplete isSucc" + isSucc);
            } else {
                mLiveHelper.sendCustomCmd(1, "");
            }
        }
    }

    @Override
    public void quiteRoomComplete(int id, boolean isSucc) {

        // Role 1 goes to the close summary screen; every other role just finishes.
        if (SessionManager.getInstance().getRole() == 1) {
            startAvCloseActivity();

        } else {

            finish();

        }

    }

    @Override
    public void readyToQuit() {
        // Leaves the room first, then releases the wake lock and closes the performer's side
        // through closeActivity.
        mEnterRoomHelper.leaveRoom();
        closeActivity();
    }

    public void memberJoin(String id, String name) {

    }

    public void memberQuit(String id, String name) {

    }

    public void hostLeave(String id, String name) {

    }

    public void hostBack(String id, String name) {

    }

    @Override
    public void showVideoView(boolean isHost, String id) {

        AppLogger.debug(TAG, "showVideoView " + id);
        if (isHost) {
            AppLogger.debug(TAG, "showVideoView host :" + SessionManager.getInstance().getIdentifier());
            ImSdkManager.getInstance().prepareVideo(SessionManager.getInstance().getIdentifier());
            ImSdkManager.getInstance().renderVideo(true, SessionManager.getInstance().getIdentifier());
            if (SessionManager.getInstance().getRole() == 1) {
                // On the performer's first render this marks the live as started, stamps the
                // heartbeat times, starts the heartbeat, swaps mVideoTimer for a fresh one and
                // posts PUSH_VIDEO to start the stream push.
                if (bFirstRender == true) {
                    mIsSuccess = true;
                    mHeartbeatTime = System.currentTimeMillis();
                    mHeartbeatTime_2 = System.currentTimeMillis();
                    mHeartClickTimer = new Timer(true);
                    trace("开始启动心跳!");
                    // First heartbeat after 1000 ms, then every 3000 ms on the daemon timer's
                    // thread.
                    mHeartClickTimer.schedule(mHeartClickTask, 1000, 3000);
                    mVideoTimer.cancel();
                    mVideoTimer = new Timer(true);
                    mVideoTimerTask = new VideoTimerTask();
                    mHandler.sendEmptyMessage(PUSH_VIDEO);

                    bFirstRender = false;
                }
            }
        } else {
            ImSdkManager.getInstance().renderVideoView(true, id, 1);
        }
    }
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    private Timer mHeartClickTimer;

    final void updateWallTime() {
        // Splits the elapsed seconds into zero-padded fields: 3725 gives 1 hour, 2 minutes and 5
        // seconds, formatted as "01:02:05".
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        long sec = second % 3600 % 60;
        String wallTime = (hour < 10 ? "0" + hour : "" + hour) + ":"
                + (minute < 10 ? "0" + minute : "" + minute) + ":"
                + (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Counts one second per run on its timer's thread and posts UPDAT_WALL_TIME_TIMER_TASK so the
     * formatting runs on the main thread.
     */
    public class VideoTimerTask extends TimerTask {

        @Override
        public void run() {

            second++;

            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);

        }
    }

    /**
     * Runs on the heartbeat timer's thread. It stamps mHeartbeatTime, used by
     * startAvCloseActivity, counts the beat and sends a POST with no parameters; failures come
     * back as toasts or traces under HTTP_HEART_BEAT.
     */
    final void heartClick() {
        Log.d(TAG, "heartClick click ");
        mHeartbeatTime = System.currentTimeMillis();
        mHeartBeatCount++;
        traceHeartbeat();
        request(HTTP_HEART_BEAT,
                "https://live.example/api/v1/performer/room/heartbeat",
                null,
                Request.Method.POST
        );
    }

    private void getLiveInfo() {
        // Only a resumed live (isResume extra true) asks for the current session totals, keyed by
        // the account's user id.
        if (mResume) {
            Map<String, String> params = new HashMap<>();
            params.put("performerId", "" + AccountManager.getAccount(this).getUserId());
            request(HTTP_GET_LIVE_INFO,
                    "https://live.example/api/v1/pub/live",
                    params,
                    Request.Method.GET,
                    null,
                    false
            );
        }
    }

    private void getHostInfo() {
        // The reply sets the account, mHost and the points total in operation under
        // HTTP_GET_HOST_INFO.
        request(HTTP_GET_HOST_INFO,
                "https://live.example/api/v1/user/info",
                null,
                Request.Method.GET
        );
    }

    public void showMemberList() {
        // A new dialog is built on every call; the performer's version also gets the pending video
        // request count.
        if (SessionManager.getInstance().isPerformer()) {
            mMemberListDialog = new MemberListDialog(this, R.style.dialog, mNormalMemberList, mVideoMemberList, true);
            mMemberListDialog.freshRequestCount(mMemberVideoCount);
            mMemberListDialog.show();
        } else {
            mMemberListDialog = new MemberListDialog(this, R.style.dialog, mNormalMemberList, mVideoMemberList, false);
            mMemberListDialog.show();
        }
    }

    public void updateMemberNumberView(int num) {
        // Stores the audience count and passes it to the host area, and the host close dialog also
        // quotes it.
        mMemberValue = num;
        mHostAreaPresenter.setAudienceNum(mMemberValue);
    }

    public boolean showInviteView(String memberIdentifier) {
        return false;
    }


    private void refuseHideMaskView(String identifier) {
        // Forgets the refusing member's pending request and its view index.
        Log.d(TAG, " viewIndex" + identifier);
        Integer index = viewIndex.get(identifier);
        requestId.remove(identifier);
        viewIndex.remove(identifier);

    }

    public void cancelInviteView(String identifier) {

    }


    public void cancelMemberView(String identifier) {

    }

    @Override
    public void handleCustomMsg(TIMElem elem, String sender, String title) {
        int what;
        Log.i(TAG, " inviteVC handleCustomMsg  ");
        String userData = null;
        try {
            userData = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            Log.i(TAG, " inviteVC handleCustomMsg  :" + userData);
            String[] splitItems = userData.split("&");
            if (splitItems.length < 3) {
                return;
            }

            what = Integer.parseInt(splitItems[1]);

            for (int i = 0; i < splitItems.length; i++) {
                Log.d(TAG, " splitItems :" + splitItems[i] + " loop " + i);
            }

            switch (what) {
                case PRIASE_MSG: {    //点赞动画
                    showLike();
                    break;
                }

                case MUTEVIDEO:
                case UNMUTEVIDEO: {
                    mLiveHelper.toggleVideo();
                    break;
                }

                case MUTEVOICE: {
                    if (!mLiveHelper.isVoiceMuted()) {
                        mLiveHelper.muteVoice();
                    }
                    break;
                }

                case UNMUTEVOICE: {
                    if (mLiveHelper.isVoiceMuted()) {
                        mLiveHelper.unmuteVoice();
                    }
                    break;
                }

                case VIDEOCHAT_INVITE: {
                    showInviteDialog();
                    break;

                }


                case YES_I_JOIN: {
                    String identifier = splitItems[0];
                    Log.i(TAG, "handleCustomMsg YES_I_JOIN+ " + identifier);
                    upMemberLevel(identifier);
                    break;
                }

                case SITE_GIFT:
                    try {
                        if (splitItems.length < 3) {
                            return;
                        }
                        // Only the third '&' field is parsed as the gift JSON, so a '&' inside
                        // that JSON cuts it short.
                        String data = splitItems[2];
                        //** 解析送礼物数据 **//
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        ReceivedGiftApi giftAPI = mGson.fromJson(jsonObject1.toString(), ReceivedGiftApi.class);
                        // 在动画List中添加动画
                        GiftAnimationModel giftAnimationModel = mGiftAnimationHelper.addSiteGift(jsonObject);

                        // The animation is queued for every site gift, but the queue, pop-up,
                        // points and chat row are only updated when this account is the receiver.
                        // Gifts of type "free" add no points; others add price × count, for
                        // example 20 × 2 = 40.
                        if (giftAnimationModel.getTo().getUserId().equals(AccountManager.getAccount(mContext).getUserId())) {
                            latestGiftQueue.add(giftAnimationModel);
                            //** 更新礼物列表的UI **//
                            if (giftInfo.isPopShown()) {
                                giftInfo.setGifts(latestGiftQueue.getItems());
                            }
                            //** 增加本场次金额 **//
                            if (giftAnimationModel != null && !"free".equals(giftAnimationModel.getGiftType())) {
                                updateReceivedPointNum(giftAnimationModel.getPrice() * giftAnimationModel.getGiftNum());
                            }
                            //** 在ChatInfo中显示 **//
                            ChatEntity chatEntity = new ChatEntity();
                            chatEntity.setInternalMsgType(MessageType.GIFT.ordinal());
                            TIMTextElem TIMTextElem = new TIMTextElem();
                            TIMTextElem.setText("赠送");
                            chatEntity.setLevel(giftAPI.getFrom().getLevel());
                            chatEntity.setSenderName(giftAnimationModel.getFrom().getNickName());
                            chatEntity.setElem(TIMTextElem);
                            chatEntity.setSenderID(giftAPI.getFrom().getUserId() + "");
                            chatEntity.setGiftIconUrl(giftAnimationModel.getGiftIcon());
                            chatEntity.setGiftNumber(giftAnimationModel.getGiftNum());
                            addChatMsgListItem(chatEntity);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


                case NO_I_REFUSE: {
                    // The first field names the member who refused; its pending request is dropped
                    // and a toast names it.
                    String identifier = splitItems[0];
                    refuseHideMaskView(identifier);
                    Toast.makeText(this, identifier + "memberIdentifier2 refuese !", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, " inviteVC handleCustomMsg  " + e.toString());
        }
    }

    private void showLike() {
        // Plays the like animation in the layout's love view, triggered by command PRIASE_MSG.
        LoveLayout loveLayout = (LoveLayout) findViewById(R.id.loveLayout);
        loveLayout.playLove();
    }

    public void upMemberLevel(String id) {
        // Moves the member found in the normal list to the video list and refreshes the member
        // dialog if it is open.
        MemberInfo info = findMemberInfo(mNormalMemberList, id);
        mVideoMemberList.add(info);
        mNormalMemberList.remove(info);
        if (mMemberListDialog != null) {
            mMemberListDialog.refreshMemberData(mNormalMemberList, mVideoMemberList);
        }
    }

    public MemberInfo findMemberInfo(ArrayList<MemberInfo> memberList, String id) {
        Log.d(TAG, "findMemberInfo id" + id);

        String select = id;
        // A leading "86-" is stripped before comparing with phone numbers, so "86-12345" matches a
        // member whose phone is "12345". The first match is returned, or null when none matches.
        if (id.startsWith("86-")) {
            select = id.substring(3);
        }

        Log.d(TAG, "findMemberInfo identifier " + select);

        for (MemberInfo member : memberList) {
            if (member.getUserPhone().equals(select)) {
                return member;
            }
        }
        return null;
    }


    public void refreshThumbUp() {
    }


    public void hideInviteDialog() {
        // Both only act on an invite dialog built by initInviteDialog; showing an already visible
        // dialog is skipped.
        if (inviteDg != null && inviteDg.isShowing()) {
            inviteDg.dismiss();
        }
    }


    public void showInviteDialog() {
        if (inviteDg != null && getBaseContext() != null) {
            if (!inviteDg.isShowing()) {
                inviteDg.show();
            }
        }
    }

    public int getReceivedPoint() {
        // The same sum that the top bar shows: earlier total plus this session.
        return mReceivedMoneyNum + mTotalReceivedMoneyNum;
    }

    @Override
    public void alreadyInLive(final String[] name) {

    }

    @Override
    public void memberJoinLive(final String[] name) {

    }

    @Override
    public void memberQuiteLive(final String[] name) {

    }

    @Override
    public void handleCustomSysMsg(TIMElem timElem) {
        try {
            if (timElem != null) {
                String userData = new String(((TIMGroupSystemElem) timElem).getUserData(),
                        "UTF-8");
                Log.i(TAG, "handleSysMsg  :" + userData);
                try {
                    JSONObject jsonObject = new JSONObject(userData);
                    String subType = jsonObject.getString("subtype");
                    if (subType.equals("danmaku")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        DanmakuInfoApi danmakuInfoApi = mGson.fromJson(jsonObject1.toString(), DanmakuInfoApi.class);
                        danmakuInfoApi.setType(MessageType.DANMAKU.ordinal());
                        mDanmakuPresenter.addDanmaKuShowTextAndImage(danmakuInfoApi);
                    } else if (subType.equals("enter")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        MemberApi memberApi = mGson.fromJson(jsonObject1.toString(), MemberApi.class);
                        // 新增成员
                        if (true == mMemberListPresenter.addMember(memberApi)) {
                            mMemberValue++;
                            updateMemberNumberView(mMemberValue);
                        }
                        updateMemberNumberView(mMemberValue);
                        ChatEntity chatEntity = new ChatEntity();
                        chatEntity.setInternalMsgType(MessageType.GREETINGS.ordinal());
                        TIMTextElem TIMTextElem = new TIMTextElem();
                        TIMTextElem.setText("欢迎" + memberApi.getNickName() + "进入房间!");
                        chatEntity.setElem(TIMTextElem);
                        addChatMsgListItem(chatEntity);
                    } else if (subType.equals("leave")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        MemberApi memberApi = mGson.fromJson(jsonObject1.toString(), MemberApi.class);
                        // 移除成员
                        if (true == mMemberListPresenter.removeMember(memberApi.getUserId())) {
                            mMemberValue--;
                            updateMemberNumberView(mMemberValue);
                        }
                    } else if (subType.equals("gift")) {
                        // 在动画List中添加动画
                        GiftAnimationModel giftAnimationModel = mGiftAnimationHelper.addGift(jsonObject);
                        if ("site".equals(giftAnimationModel.getGiftType()) &&
                                !giftAnimationModel.getTo().getUserId().equals(AccountManager.getAccount(mContext).getUserId())) {
                            return;
                        }
                        //** 增加本场次金额 **//
                        if (giftAnimationModel != null) {
                            int price = giftAnimationModel.getPrice();
                            int num = giftAnimationModel.getGiftNum();
                            updateReceivedPointNum(price * num);
                        }
                        latestGiftQueue.add(giftAnimationModel);
                        //** 更新礼物列表的UI **//
                        if (giftInfo.isPopShown()) {
                            giftInfo.setGifts(latestGiftQueue.getItems());
                        }
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        ReceivedGiftApi giftAPI = mGson.fromJson(jsonObject1.toString(), ReceivedGiftApi.class);
                        //** 在ChatInfo中显示 **//
                        ChatEntity chatEntity = new ChatEntity();
                        chatEntity.setInternalMsgType(MessageType.GIFT.ordinal());
                        TIMTextElem TIMTextElem = new TIMTextElem();
                        TIMTextElem.setText("赠送");
                        chatEntity.setLevel(giftAPI.getLevel());
                        chatEntity.setSenderID(giftAPI.getFrom().getUserId() + "");
                        chatEntity.setSenderName(giftAPI.getFrom().getNickName());
                        chatEntity.setElem(TIMTextElem);
                        chatEntity.setGiftIconUrl(giftAnimationModel.getGiftIcon());
                        chatEntity.setToName(giftAPI.getTo().getNickName());
                        chatEntity.setGiftNumber(giftAPI.getGiftCount());
                        addChatMsgListItem(chatEntity);
                    }
                } catch (JSONException e) {
                    Toast.makeText(AvActivity.this, "消息Jason解析出错！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {

            Log.e(TAG, "handleSysMsg  " + e.toString());
        }

    }

    private void initMemberList() {
        // Starts loading the member list for this room number right after initView, as part of
        // onCreate.
        mMemberListPresenter = new MemberListPresenter(this, roomNum + "");
        mMemberListPresenter.retrieveMemberList();
    }

    @Override
    public void stopTalk(String identifier) {
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(groupId, identifier, 3600L, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "stopTalk code " + code + " desc " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "stopTalk success");
            }
        });
    }

    private LinearLayout praiseLayout;

    String getShareUrl(String url_path) {
        // Appends the given path to a fixed share address.
        return "https://live.example/api/v1/pub/share/" + url_path;
    }

    /**
     * mNeedShare and mShareWay come from the shareWay extra in onCreate; mUmengShare is created
     * there as well.
     */
    ShareHelper mUmengShare;
    private boolean mNeedShare;
    SHARE_MEDIA mShareWay;


}
