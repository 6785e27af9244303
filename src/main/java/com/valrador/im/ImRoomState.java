/*
 * Enters and leaves the room's IM group through TIMGroupManager and reports each outcome to the
 * LiveCallback. start chooses between creating and joining by role, where role 1 is the host. If a
 * create fails because the id is already in use, the host falls back to joining. Every enter path
 * ends in entered, which sets the static inRoom flag and calls enterRoomComplete. leaveRoom
 * chooses between delete and quit, and every leave path ends in left. Progress text is handed to
 * publish, which is inherited from EventPublisher.
 */
package com.valrador.im;

import android.content.Context;
import android.view.View;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.valrador.im.presenter.view.LiveCallback;
import com.valrador.session.SessionManager;
import com.valrador.session.SessionStore;

/**
 * Enters and leaves the live room's IM group, whose id is the host's user id. The host creates
 * it (or joins it again when it is still open from an unfinished live) and deletes it on
 * leaving; a viewer joins and quits it.
 */
public class ImRoomState extends EventPublisher {
    static String tag = ImRoomState.class.getSimpleName();
    /**
     * This flag is static, so every instance shares it. It holds the outcome of the last enter
     * attempt: true after a successful create or join, or after a join refused as ALREADY_MEMBER.
     */
    static boolean inRoom = false;

    /** enterRoomComplete's id: 1 for the host who opened the room, 0 for a member. */
    static final int ID_HOST = 1;
    static final int ID_MEMBER = 0;
    /**
     * start handles a createAVGroup error with this code by joining the group as host instead of
     * reporting failure.
     */
    private static final int GROUP_ID_USED = 10021;
    /**
     * A join error with this code still counts as entered, because the account is then already in
     * the group.
     */
    static final int ALREADY_MEMBER = 10013;

    Context context;
    private LiveCallback callback;
    private View avView;

    public ImRoomState(Context context, LiveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Built by string concatenation from SessionStore.getUserId(); for example, user id 1024 gives
     * "1024".
     */
    private static String groupId() {
        return "" + SessionStore.getUserId();
    }

    /**
     * Role 1 is the host; any other role value is treated as a viewer.
     */
    private static boolean isHost() {
        return SessionManager.getInstance().getRole() == 1;
    }

    public void start() {
        final String groupId = groupId();
        if (!isHost()) {
            join(groupId, ID_MEMBER);
            return;
        }
        TIMGroupManager.getInstance().createAVGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The group still exists, so the host joins it and is reported with ID_HOST, the
                // same as after a fresh create.
                if (code == GROUP_ID_USED) {
                    join(groupId, ID_HOST);
                } else {
                    publish("创建直播群失败：" + code + ":" + desc);
                    entered(ID_HOST, false);
                }
            }

            @Override
            public void onSuccess() {
                publish("创建直播群成功");
                entered(ID_HOST, true);
            }
        });
    }

    private void join(String groupId, final int id) {
        // The JoinGroupCallback hears each answer first, then entered reports it to the live
        // callback.
        final JoinGroupCallback join = new JoinGroupCallback(this);
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                join.onError(code, desc);
                entered(id, code == ALREADY_MEMBER);
            }

            @Override
            public void onSuccess() {
                join.onSuccess();
                entered(id, true);
            }
        });
    }

    /**
     * Every enter path ends here. After release has cleared the callback, only inRoom changes.
     */
    private void entered(int id, boolean isSucc) {
        inRoom = isSucc;
        if (callback != null) {
            callback.enterRoomComplete(id, isSucc);
        }
    }

    public void leaveRoom() {
        // The role is read once and captured, so the answer is reported with the same host flag
        // that chose delete or quit.
        final boolean host = isHost();
        // done hears the result first; left then reports it to the live callback.
        final TIMCallBack done = host ? new DeleteRoomCallback(this) : new QuitRoomCallback(this);
        TIMCallBack report = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                done.onError(code, desc);
                left(host, false);
            }

            @Override
            public void onSuccess() {
                done.onSuccess();
                left(host, true);
            }
        };
        if (host) {
            TIMGroupManager.getInstance().deleteGroup(groupId(), report);
        } else {
            TIMGroupManager.getInstance().quitGroup(groupId(), report);
        }
    }

    private void left(boolean host, boolean isSucc) {
        if (callback != null) {
            callback.quiteRoomComplete(host ? ID_HOST : ID_MEMBER, isSucc);
        }
    }

    /** The view the room's video is shown in. */
    public void bindView(View view) {
        avView = view;
    }

    /**
     * Clears the callback and view, so answers still pending from the IM calls reach nobody;
     * entered and left check for null for this reason.
     */
    public void release() {
        callback = null;
        avView = null;
    }
}
