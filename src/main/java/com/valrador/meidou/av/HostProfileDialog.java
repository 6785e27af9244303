/*
 * Shows a streamer's profile card in a dialog and lets the viewer follow or unfollow them. The
 * card can be filled from values the caller already has, through the nine-argument show. It can
 * also be fetched: the two- and three-argument show calls getHostInfo, whose response reaches
 * operation as REQUEST_USERINFO and is drawn by the private show from a UserApi. The follow button
 * sends POST or DELETE by way of follow or unfollow. When the server answers rtn 0, operation
 * updates the label and mIsFollowed and tells the UserFollowListener. The dialog is held through a
 * weak reference that close cancels and clears.
 */
package com.valrador.meidou.av;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.domain.UserApi;
import com.valrador.meidou.util.ToastUtil;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseController;
import com.valrador.zhubo.common.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostProfileDialog extends BaseController implements View.OnClickListener {

    /**
     * Receives the list position passed to show together with the new follow state after the
     * server accepts a change.
     */
    public interface UserFollowListener {
        void onFollowChange(int index, boolean isFollow);
    }

    public final static int REQUEST_USERINFO = 1;

    Context mCxt;
    /**
     * Position reported to the listener. Dialogs built from fetched data always set it to 0, since
     * operation passes index 0.
     */
    private int mItemIndex = -1;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private String mHostId;
    /**
     * Set whenever a dialog is built and cleared only by close, so isShow depends on this field
     * and not on whether the dialog is still on screen.
     */
    private WeakReference<Dialog> mWeakDialog;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_portrait)
        .showImageForEmptyUri(R.drawable.icon_portrait)
        .showImageOnFail(R.drawable.icon_portrait)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    /**
     * Tracks the server-confirmed follow state. onClick reads it to pick between follow and
     * unfollow.
     */
    private boolean mIsFollowed;
    private UserFollowListener mListener;
    private Button mFollowButton;
    /**
     * -1 means "use the server's value". Any other value replaces pointReceived before drawing.
     * For example, show(ctx, id, 50) displays 50 whatever the server reports.
     */
    private int mReceivedPoint = -1;

    @SuppressLint("ResourceAsColor")
    public void show(final Context context, final String imageUrl,
                     final String username, String hostId,
                     final int receivedMoney,
                     int followingNum, boolean followed, int index,
                     final String signature) {

        mItemIndex = index;
        mCxt = context;
        mHostId = hostId;
        mIsFollowed = followed;
        AlertDialog.Builder builder = new AlertDialog.Builder(mCxt, R.style.dialog);
        // Create the dialog
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The context must be an Activity because of this cast. If that activity is finishing, no
        // dialog is shown and mWeakDialog keeps its previous value.
        if (!((Activity)mCxt).isFinishing()) {
            dialog.show();
            // Content is set after show() because an AlertDialog installs its own layout when it
            // is first shown, which would replace a view set earlier.
            dialog.setContentView(R.layout.dialog_host_profile);

            mWeakDialog = new WeakReference<Dialog>(dialog);

            View closeView = dialog.findViewById(R.id.btn_close);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });

            ImageView headImageView = (ImageView)dialog.findViewById(R.id.head_image);
            mImageLoader.displayImage(imageUrl, headImageView, mOptions);
            TextView nameView = (TextView)dialog.findViewById(R.id.host_name);
            nameView.setText(username);
            TextView hostIdView = (TextView)dialog.findViewById(R.id.host_id);
            hostIdView.setText("ID:" + mHostId);

            TextView receivedMoneyNumView = (TextView)dialog.findViewById(R.id.received_money_num);
            // The count is passed through a localized format string, so
            // R.string.received_money_num must contain a placeholder that takes an int.
            String receivedMoneyText = String.format(context.getString(R.string.received_money_num), receivedMoney);
            receivedMoneyNumView.setText(receivedMoneyText);

            TextView followNumView = (TextView)dialog.findViewById(R.id.follow_num);
            String followNumText = String.format(context.getString(R.string.follow_num), followingNum);
            followNumView.setText(followNumText);

            // An empty or null signature leaves the layout's default text in place.
            if (!TextUtils.isEmpty(signature)) {
                TextView signatureView = (TextView)dialog.findViewById(R.id.signature);
                signatureView.setText(signature);
            }
            mFollowButton = ((Button)dialog.findViewById(R.id.follow));
            // Only the followed state is styled here. An unfollowed host keeps the layout's
            // default label and background.
            if (mIsFollowed) {
                mFollowButton.setText("已关注");
                mFollowButton.setBackgroundResource(R.drawable.ic_av_followed);
            }
            mFollowButton.setOnClickListener(this);

            dialog.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ToastUtil.showToast(mCxt, "您举报了主播：" + username);
                }
            });
        }
    }

    private void follow() {
        // Follow and unfollow use the same address and differ only in HTTP method, POST versus
        // DELETE.
        String url = "https://api.example/api/v1/user/users/follows?userId=" + mHostId;
        // The true here matches the isFollow flag that the R.id.follow branch of operation casts
        // from obj.
        request(R.id.follow, url, null, Request.Method.POST, true, false);
    }

    @Override
    public void operation(int operationId, String response) {
    }
    @Override
    public void operation(int operationId, String response, Object obj) {
        switch (operationId) {
            case REQUEST_USERINFO: {
                try {
                    JSONObject jsonObject = (new JSONObject(response)).getJSONObject("data");
                    UserApi userApi = new Gson().fromJson(jsonObject.toString(), UserApi.class);
                    // The -1 sentinel leaves the server's pointReceived untouched.
                    if (mReceivedPoint != -1) {
                        userApi.setPointReceived(mReceivedPoint);
                    }
                    // The dialog is built only after the profile arrives, with index 0.
                    show(mCxt, userApi, mHostId, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                }
                break;
            }
            case R.id.follow: {
                // Holds true for a follow request and false for an unfollow, since those are the
                // values follow and unfollow pass.
                boolean isFollow = (boolean)obj;
                try {
                    JSONObject root = new JSONObject(response);
                    int rtnCode = root.getInt("rtn");
                    // Any other rtn code leaves the button, mIsFollowed and the listener
                    // unchanged, and shows no message. Only a malformed body produces the failure
                    // toast.
                    if (rtnCode == 0) {

                        if (isFollow) {
                            mFollowButton.setText("已关注");
                        } else {
                            mFollowButton.setText("+关注");
                        }
                        // Updated only here, after the server confirms. Until then, further taps
                        // repeat the same action.
                        mIsFollowed = isFollow;
                        if (mListener != null) {
                            mListener.onFollowChange(mItemIndex, isFollow);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    showToast("关注失败");
                }
                break;
            }
            default:
                break;
        }
    }

    private void unfollow() {
        String url = "https://api.example/api/v1/user/users/follows?userId=" + mHostId;
        request(R.id.follow, url, null, Request.Method.DELETE, false, false);
    }

    public boolean isShow() {
        // Stays true after the dialog's own close button dismisses it, because only close clears
        // the reference.
        return mWeakDialog != null;
    }

    @Override
    public void close() {
        super.close();
        // The weak reference may already be cleared, so it is checked before use. Cancelling only
        // a showing dialog skips dialogs that were already dismissed.
        if (mWeakDialog != null && mWeakDialog.get() != null) {
            if (mWeakDialog.get().isShowing()) {
                mWeakDialog.get().cancel();
            }
        }
        mWeakDialog = null;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow:
                if (mIsFollowed) {
                    unfollow();
                } else {
                    follow();
                }
                break;
            default:
                break;
        }
    }

    public void setFollowListener(UserFollowListener listener) {
        mListener = listener;
    }

    public void show(Context context, String hostId) {
        // The base controller is shown first, and the dialog itself appears later, when the
        // profile response arrives.
        super.show((Activity)context);
        mCxt = context;
        mHostId = hostId;
        // Reset so that a value from an earlier three-argument call does not carry over.
        mReceivedPoint = -1;
        getHostInfo();

    }

    public void show(Context context, String hostId, int receivedPoint) {
        super.show((Activity)context);
        mCxt = context;
        mHostId = hostId;
        mReceivedPoint = receivedPoint;
        getHostInfo();
    }

    private void show(Context context, final UserApi userApi, String hostId, int index) {
        mItemIndex = index;
        mCxt = context;
        mHostId = hostId;
        // The initial follow state comes from the server's isFollowing field instead of from the
        // caller.
        mIsFollowed = userApi.isIsFollowing();
        AlertDialog.Builder builder = new AlertDialog.Builder(mCxt, R.style.dialog);
        // Create the dialog
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        if (!((Activity)mCxt).isFinishing()) {
            dialog.show();
            dialog.setContentView(R.layout.dialog_host_profile);

            mWeakDialog = new WeakReference<Dialog>(dialog);

            View closeView = dialog.findViewById(R.id.btn_close);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });

            ImageView headImageView = (ImageView)dialog.findViewById(R.id.head_image);
            mImageLoader.displayImage(userApi.getAvatarUrl(), headImageView, mOptions);
            TextView nameView = (TextView)dialog.findViewById(R.id.host_name);
            nameView.setText(userApi.getNickName());
            TextView hostIdView = (TextView)dialog.findViewById(R.id.host_id);
            hostIdView.setText("ID:" + mHostId);

            TextView receivedMoneyNumView = (TextView)dialog.findViewById(R.id.received_money_num);
            String receivedMoneyText = String.format(context.getString(R.string.received_money_num), userApi.getPointReceived());
            receivedMoneyNumView.setText(receivedMoneyText);

            TextView followNumView = (TextView)dialog.findViewById(R.id.follow_num);
            // Unlike the nine-argument show, the follower count is shown as a bare number without
            // the follow_num format.
            String followNumText = "" + userApi.getFollowedCount();
            followNumView.setText(followNumText);

            if (!TextUtils.isEmpty(userApi.getSignature())) {
                TextView signatureView = (TextView)dialog.findViewById(R.id.signature);
                signatureView.setText(userApi.getSignature());
            }

            // A verifiedMode of 1 shows the verification row with the server's message. Any other
            // mode hides the row and fills the info text with a placeholder.
            if (userApi.getVerifiedMode() == 1) {
                View view = dialog.findViewById(R.id.verify_status);
                view.setVisibility(View.VISIBLE);

                TextView verifiedStatusView = (TextView) dialog.findViewById(R.id.verify_info);
                verifiedStatusView.setText(userApi.getVerifiedMessage());
            } else {
                View view = dialog.findViewById(R.id.verify_status);
                view.setVisibility(View.GONE);

                TextView verifiedStatusView = (TextView) dialog.findViewById(R.id.verify_info);
                verifiedStatusView.setText("无");
            }

            TextView levelView = (TextView)dialog.findViewById(R.id.level);
            // The level is used directly as an index into ZBApp.levelDrawables. A level outside the
            // array throws ArrayIndexOutOfBoundsException.
            levelView.setBackground(context.getResources().getDrawable(ZBApp.levelDrawables[userApi.getLevel()]));

            mFollowButton = ((Button)dialog.findViewById(R.id.follow));
            if (mIsFollowed) {
                mFollowButton.setText("已关注");
            }
            mFollowButton.setOnClickListener(this);

            dialog.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ToastUtil.showToast(mCxt, "您举报了主播：" + userApi.getNickName());
                }
            });
        }
    }

    private void getHostInfo() {
        String url = "https://api.example/api/v1/pub/user/info";
        Map<String, String> p = new HashMap<>();
        p.put("userId",  mHostId);
        // The userId goes in the query string. No extra object is passed, and the REQUEST_USERINFO
        // branch of operation does not read one.
        request(REQUEST_USERINFO, url, p, Request.Method.GET, null, false);
    }
}
