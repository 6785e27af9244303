/*
 * Shows the signed-in user's profile and sends taps on its rows to other screens. Each onResume
 * sends a GET tagged as task 1, and operation parses the reply into a UserApi. It stores that
 * object in the shared static AccountManager.userApi, saves it through
 * AccountManager.updateAccount and redraws the views through showUserInfo. A UserInfoChangedEvent
 * from the EventBus redraws from the same static. Taps reach the activity through the base class's
 * OnClickCheckNetWork and OnClickNormal hooks. Only the OnClickCheckNetWork hook refuses to
 * navigate until user info has arrived.
 */
package com.valrador.zhubo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.av.contribute.AvActivityContributeListActivity;
import com.valrador.meidou.event.UserInfoChangedEvent;
import com.valrador.meidou.domain.UserApi;
import com.valrador.meidou.msg.MsgBoxActivity;
import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.zhubo.R;
import com.valrador.zhubo.Setting.SettingActivity;
import com.valrador.zhubo.Setting.WebActivity;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserCenterActivity extends BaseServerActivity {
    @Bind(R.id.titleTop)
    RelativeLayout titleTop;
    @Bind(R.id.mLayoutTop)
    LinearLayout mLayoutTop;
    @Bind(R.id.mIvV)
    ImageView mIvV;
    @Bind(R.id.mIvPortrait)
    CircleImageView mIvPortrait;
    @Bind(R.id.mTvNickname)
    TextView mTvNickname;
    @Bind(R.id.mIvGender)
    ImageView mIvGender;
    @Bind(R.id.mTvLevel)
    TextView mTvLevel;
    @Bind(R.id.mTvID)
    TextView mTvID;
    @Bind(R.id.mTvVInfo)
    TextView mTvVInfo;
    @Bind(R.id.mTvSignature)
    TextView mTvSignature;
    @Bind(R.id.mTvFollowsNum)
    TextView mTvFollowsNum;
    @Bind(R.id.mLlFollowsNum)
    LinearLayout mLlFollowsNum;
    @Bind(R.id.mTvPointReceived)
    TextView mTvPointReceived;
    @Bind(R.id.mLlPointReceived)
    LinearLayout mLlPointReceived;
    @Bind(R.id.mLayoutContributionRanklist)
    LinearLayout mLayoutContributionRanklist;
    @Bind(R.id.mLayoutLevel)
    LinearLayout mLayoutLevel;
    @Bind(R.id.mLayoutSetting)
    LinearLayout mLayoutSetting;
    @Bind(R.id.mLayoutUserinfo)
    ImageView mLayoutUserinfo;
    @Bind(R.id.mIvBack)
    PressedImageView mIvBack;
    @Bind(R.id.mLayoutUpload)
    LinearLayout mLayoutUpload;

    /**
     * Turns the JSON text of the reply's data field into a UserApi.
     */
    private Gson gson = new Gson();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Sets this activity as the listener on nine views, and the base class passes each tap to one
     * of the two click hooks. This must run after ButterKnife.bind, because the fields are null
     * before it.
     */
    private void initClickListeners() {
        mIvBack.setOnClickListener(this);
        mIvPortrait.setOnClickListener(this);
        mLayoutUserinfo.setOnClickListener(this);
        mLayoutContributionRanklist.setOnClickListener(this);
        mLayoutLevel.setOnClickListener(this);
        mLayoutSetting.setOnClickListener(this);
        mLayoutUpload.setOnClickListener(this);
        mLlPointReceived.setOnClickListener(this);
        mLlFollowsNum.setOnClickListener(this);
    }


    //显示用户信息
    private void showUserInfo() {
        // Draws nothing until the user is logged in and a UserApi has been loaded, so an early
        // call leaves the layout as inflated.
        if (AccountManager.isLoggedIn(mContext) && AccountManager.userApi != null) {
            final UserApi userApi = AccountManager.userApi;
            // An empty or null avatar URL skips loading and leaves whatever image the portrait
            // already shows.
            if (!TextUtils.isEmpty(userApi.getAvatarUrl())) {
                imageLoader.displayImage(userApi.getAvatarUrl(), mIvPortrait, ZBApp.getInstance().imageOptions);
            }
            mTvNickname.setText(userApi.getNickName());

            // A verified mode of 0 hides the badge, and any other value shows it.
            if (userApi.getVerifiedMode() == 0)
                mIvV.setVisibility(View.GONE);
            else
                mIvV.setVisibility(View.VISIBLE);

            // Any gender value other than exactly "male" selects the girl icon.
            if (userApi.getGender().equals("male"))
                mIvGender.setImageResource(R.drawable.ic_boy);
            else
                mIvGender.setImageResource(R.drawable.ic_girl);

            // The level is used directly as an index into ZBApp.levelDrawables, so it must lie
            // within that array's bounds.
            mTvLevel.setBackground(getResources().getDrawable(ZBApp.levelDrawables[userApi.getLevel()]));

            // For example, user id 1234 is shown as "ID: 1234".
            mTvID.setText("ID: " + String.valueOf(userApi.getUserId()));

            // TextUtils.isEmpty treats null and "" alike, so either one hides the verification
            // line.
            if (TextUtils.isEmpty(userApi.getVerifiedMessage())) {
                mTvVInfo.setVisibility(View.GONE);
            } else {
                mTvVInfo.setVisibility(View.VISIBLE);
                mTvVInfo.setText(userApi.getVerifiedMessage());
            }
            mTvSignature.setText(userApi.getSignature());

            mTvFollowsNum.setText(String.valueOf(userApi.getFollowedCount()));

            mTvPointReceived.setText(String.valueOf(userApi.getPointReceived()));

        }
    }

    /**
     * Task id 1 links the reply to case 1 in operation. The request has no parameters and uses
     * GET.
     */
    private void requestUserInfo() {
        request(1, "https://service.example/api/v1/user/info", null, Request.Method.GET);
    }

    /**
     * With no user info loaded yet, this asks the server again and shows a toast instead of
     * navigating. Every branch below relies on that check to read AccountManager.userApi without
     * testing for null.
     */
    @Override
    public void OnClickCheckNetWork(View v) {
        if (AccountManager.userApi == null) {
            requestUserInfo();
            showToast("获取用户信息,请稍后重试");
        } else {
            Intent intent;
            switch (v.getId()) {
                case R.id.message:
                    intent = new Intent(this, MsgBoxActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    break;
                case R.id.video:
                    finish();
                    break;
                case R.id.mLayoutUserinfo:
                    startActivity(new Intent(mContext, PersonalInfoActivity.class));
                    break;
                case R.id.mLayoutUpload:
                    // This checks again for user info and also treats a user id of 0 as missing,
                    // since the upload screen is keyed by that id.
                    if (AccountManager.userApi != null && AccountManager.userApi.getUserId() != 0) {
                        ImagesActivity.start(mContext, String.valueOf(AccountManager.userApi.getUserId()));
                    } else {
                        showToast("用户信息缺失");
                    }
                    break;
                case R.id.mLlFollowsNum:
                    intent = new Intent(this, UserFollowedsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.mLlPointReceived:
                    final UserApi userApi = AccountManager.userApi;
                    intent = new Intent(this, UserCenterEarningsActivity.class);
                    // The three figures are sent as strings built by concatenation, for example
                    // 1500 becomes "1500". The earnings screen reads them back under the same
                    // keys.
                    intent.putExtra("pointreceived", "" + userApi.getPointReceived());
                    intent.putExtra("monthpointreceived", "" + userApi.getMonthlyPointReceived());
                    intent.putExtra("todaypointreceived", "" + userApi.getTodayPointReceived());
                    startActivity(intent);
                    break;
                case R.id.mLayoutContributionRanklist:
                    intent = new Intent(this, AvActivityContributeListActivity.class);
                    // The contribution list receives the user's id as a string and the type value
                    // 2.
                    intent.putExtra("performerId", String.valueOf(AccountManager.userApi.getUserId()));
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.mLayoutLevel:
                    // The level page receives the user's experience as a query parameter. For
                    // example, exp 350 ends the URL with "?exp=350".
                    WebActivity.start(mContext,
                            getResources().getString(R.string.mylevel),
                            "http://static.service.example/apps/grade.html?exp=" + AccountManager.userApi.getExp());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The base behaviour runs first. These cases open without the user-info check, and the
     * portrait case does its own check.
     */
    @Override
    protected void OnClickNormal(View v) {
        super.OnClickNormal(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvPortrait:
                // Opens the viewer on a one-item list at index 0. An empty avatar URL, or no user
                // info yet, shows a toast instead.
                if (AccountManager.userApi != null && !TextUtils.isEmpty(AccountManager.userApi.getAvatarUrl())) {
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(AccountManager.userApi.getAvatarUrl());
                    ViewImageActivity.launch(UserCenterActivity.this, strings, 0, ViewImageActivity.TYPE_REMOTE, 0, false, ViewImageActivity.MODE_NO_TITLE);

                } else {
                    showToast("头像信息为空");
                }
                break;
            case R.id.mLayoutSetting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: content view, then binding, then listeners. EventBus registration here
     * pairs with the unregistration in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.usercenter_activity);

        ButterKnife.bind(this);

        initClickListeners();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Another screen that changes the profile posts this event. The handler redraws from the
     * shared userApi without asking the server.
     */
    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        showUserInfo();
    }

    /**
     * The request runs every time the screen returns to the foreground, so changes made on other
     * screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestUserInfo();
    }

    /**
     * Handles task 1 only. The reply must be JSON with an integer "rtn" and a "data" field. An rtn
     * of 0 replaces and saves the shared user. Any other rtn keeps the old user and shows a toast.
     * Malformed JSON, missing keys or a gson failure are logged and show a different toast.
     */
    @Override
    public void operation(int task, String data) {
        switch (task) {
            case 1:
                try {
                    final JSONObject jobj = new JSONObject(data);
                    final int rtn = jobj.getInt("rtn");
                    // getString returns the nested data object as JSON text, which gson then
                    // parses. A missing key throws and falls to the catch below.
                    final String dataString = jobj.getString("data");
                    switch (rtn) {
                        case 0:
                            AccountManager.userApi = gson.fromJson(dataString, UserApi.class);
                            // The static is assigned before saving and drawing, because
                            // showUserInfo reads AccountManager.userApi rather than a parameter.
                            AccountManager.updateAccount(mContext, AccountManager.userApi);
                            showUserInfo();
                            break;
                        default:
                            Toast.makeText(mContext, "获得用户信息失败！", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(mContext, "获得用户信息失败!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
