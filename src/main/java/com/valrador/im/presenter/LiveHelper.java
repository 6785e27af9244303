/*
 * Keeps only incoming IM messages from the current room's group and hands each element to the
 * LiveCallback by its type. It sends text and custom commands to that same group. It also drives
 * the AV context's camera and microphone and the stream push and recording requests, whose answers
 * go to the StreamCallback. groupId starts as the signed-in user's id, and bindUser can replace
 * it; roomId turns it into the number the AV requests need. start registers the message listener,
 * and both stopLive and destroy remove it. destroy also clears both callbacks, so later answers
 * are dropped.
 */
package com.valrador.im.presenter;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVContext;
import com.valrador.im.presenter.view.LiveCallback;
import com.valrador.im.presenter.view.StreamCallback;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.meidou.domain.Account;
import com.valrador.session.SessionManager;
import com.valrador.session.SessionStore;
import com.valrador.zhubo.av.ChatEntity;
import com.valrador.zhubo.common.AccountManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a live: the room's IM messages in and out, the host's camera and microphone, and the
 * stream push and recording. Text goes to refreshText, custom elements ("sender&cmd&data") to
 * handleCustomMsg and group system elements to handleCustomSysMsg.
 */
public class LiveHelper implements TIMMessageListener {
    /** The custom commands a viewer's client answers an invitation with. */
    private static final int YES_I_JOIN = 5;
    private static final int NO_I_REFUSE = 6;

    private final Context context;
    private LiveCallback liveCallback;
    private StreamCallback streamCallback;
    private String groupId;
    /**
     * Holds the channel id of every push that started successfully. stopPush asks to stop all of
     * them and empties the list only when the stop succeeds.
     */
    private final List<Long> streamChannels = new ArrayList<>();
    /**
     * Records whether the camera is meant to be on. pause and resume only touch the camera while
     * this is set, so a camera the user turned off stays off after resume.
     */
    private boolean videoOn;

    /**
     * The intersection bound makes one object serve as both callbacks; both fields refer to it
     * until destroy clears them.
     */
    public <T extends LiveCallback & StreamCallback> LiveHelper(Context context, T callback) {
        this.context = context;
        this.liveCallback = callback;
        this.streamCallback = callback;
        this.groupId = "" + SessionStore.getUserId();
    }

    /**
     * The signed-in account's identifier, used as the sender part of custom commands.
     */
    private static String me() {
        return SessionManager.getInstance().getIdentifier();
    }

    private static boolean isHost() {
        return SessionManager.getInstance().getRole() == 1;
    }

    /**
     * The AV requests need a numeric room id. A groupId of "1024" gives 1024, while a non-numeric
     * id such as "abc" gives 0 instead of throwing.
     */
    private int roomId() {
        try {
            return Integer.parseInt(groupId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The room whose messages are shown, named by its owner's user id. */
    public void bindUser(String userId) {
        groupId = userId;
    }

    /** Listens to the room; once the room is entered, the host's camera comes up. */
    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        AVContext av = ImSdkManager.getInstance().getAvContext();
        // The camera comes on only for the host, only when an AV context exists, and only if
        // enableCamera returns 0. Only then is videoOn set and the host's own view shown; a
        // viewer's camera is never started here.
        if (isHost() && av != null && av.getVideoCtrl().enableCamera(true) == 0 && liveCallback != null) {
            videoOn = true;
            liveCallback.showVideoView(true, me());
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        // After destroy no one is left to tell; this method returns false in every case.
        if (liveCallback == null) {
            return false;
        }
        for (TIMMessage message : messages) {
            // Handles only group messages whose peer equals groupId; messages with no conversation
            // or from another conversation are skipped.
            if (message.getConversation() == null
                    || message.getConversation().getType() != TIMConversationType.Group
                    || !groupId.equals(message.getConversation().getPeer())) {
                continue;
            }
            // A message may carry several elements, and each is routed on its own. Elements of
            // other types, and group system elements of any other subtype, are ignored.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem.getType() == TIMElemType.Text) {
                    liveCallback.refreshText(toChatEntity(message, elem));
                } else if (elem.getType() == TIMElemType.Custom) {
                    // The sender's nickname is passed as the title argument.
                    liveCallback.handleCustomMsg(elem, message.getSender(), message.getSenderProfile().getNickName());
                } else if (elem.getType() == TIMElemType.GroupSystem
                        && ((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
                    liveCallback.handleCustomSysMsg(elem);
                }
            }
        }
        return false;
    }

    /**
     * For the account's own messages, the name, avatar and level come from the locally saved
     * Account; for others they come from the sender's profile.
     */
    private ChatEntity toChatEntity(TIMMessage message, TIMElem elem) {
        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);
        entity.setIsSelf(message.isSelf());
        entity.setTime(message.timestamp());
        entity.setType(message.getConversation().getType());
        entity.setStatus(message.status());
        entity.setSenderID(message.getSender());
        if (message.isSelf()) {
            Account account = AccountManager.getAccount(context);
            entity.setSenderName(account.getNickName());
            entity.setAvatarUrl(account.getAvatarUrl());
            entity.setLevel(account.getLevel());
        } else {
            TIMUserProfile profile = message.getSenderProfile();
            entity.setSenderName(profile.getNickName());
            entity.setAvatarUrl(profile.getFaceUrl());
            // The level is kept in the profile's custom info under "Level" as UTF-8 text. For
            // example, the bytes of "12" give level 12, and a missing entry gives 0.
            byte[] level = profile.getCustomInfo().get("Level");
            entity.setLevel(level == null ? 0 : Integer.parseInt(new String(level, StandardCharsets.UTF_8)));
        }
        return entity;
    }

    /** Sends to the room; once sent, the line is shown as the host's own. */
    public void sendMessage(final TIMMessage message) {
        // On failure, a plain text line with the code and description is shown, with an empty
        // time. On success, only the text elements of the sent message are shown, built through
        // the same toChatEntity path as incoming lines.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (liveCallback != null) {
                            liveCallback.refreshText("发送失败：" + code + ":" + desc, "");
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        if (liveCallback != null) {
                            for (int i = 0; i < sent.getElementCount(); i++) {
                                if (sent.getElement(i).getType() == TIMElemType.Text) {
                                    liveCallback.refreshText(toChatEntity(sent, sent.getElement(i)));
                                }
                            }
                        }
                    }
                });
    }

    /** Sends "identifier&cmd&data" to the room. */
    public void sendCustom(int cmd, String identifier, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is sender&cmd&data in UTF-8. For example, identifier "u1", cmd 5 and data
        // "u2" give "u1&5&u2".
        elem.setData((identifier + "&" + cmd + "&" + data).getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // No send callback is given, so the outcome of this send is not reported.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(message, null);
    }

    /**
     * Same as sendCustom, with the signed-in account as the sender.
     */
    public void sendCustomCmd(int cmd, String param) {
        sendCustom(cmd, me(), param);
    }

    /** Agrees to an invitation to join the host's video. */
    public void acceptView(String id) {
        sendCustom(YES_I_JOIN, me(), id);
    }

    /**
     * Sends command NO_I_REFUSE (6) with the given id as the data part.
     */
    public void cancelView(String id) {
        sendCustom(NO_I_REFUSE, me(), id);
    }

    /**
     * The microphone controls act on the AV context when one exists and do nothing otherwise.
     */
    public void muteVoice() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null) {
            av.getAudioCtrl().enableMic(false);
        }
    }

    public void unmuteVoice() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null) {
            av.getAudioCtrl().enableMic(true);
        }
    }

    /**
     * Without an AV context, this reports the voice as not muted.
     */
    public boolean isVoiceMuted() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        return av != null && !av.getAudioCtrl().isMicOn();
    }

    /**
     * Reads the camera's real state rather than videoOn, so the toggle follows the device. It then
     * stores the new state in videoOn for pause and resume.
     */
    public void toggleVideo() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null) {
            videoOn = !av.getVideoCtrl().isCameraOn();
            av.getVideoCtrl().enableCamera(videoOn);
        }
    }

    /**
     * Switches between front and back cameras by asking for the opposite of the current one.
     */
    public void switchCamera() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null) {
            av.getVideoCtrl().switchCamera(!av.getVideoCtrl().isFrontCamera());
        }
    }

    /**
     * Turns the camera off but keeps videoOn set, so resume can bring it back.
     */
    public void pause() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null && videoOn) {
            av.getVideoCtrl().enableCamera(false);
        }
    }

    public void resume() {
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null && videoOn) {
            av.getVideoCtrl().enableCamera(true);
        }
    }

    /**
     * When groupId is not numeric, roomId gives 0. Each successful push adds its channel id to
     * streamChannels before the callback hears of it.
     */
    public void startPush(TIMAvManager.StreamParam param) {
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roomId(), param, new TIMValueCallBack<TIMAvManager.StreamRes>() {
            @Override
            public void onError(int code, String desc) {
                if (streamCallback != null) {
                    streamCallback.pushStreamFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMAvManager.StreamRes res) {
                streamChannels.add(res.getChnlId());
                if (streamCallback != null) {
                    streamCallback.pushStreamSucc(res);
                }
            }
        });
    }

    public void stopPush(String channelName) {
        // A copy of the channel list is sent, and the list is kept if the stop fails.
        // stopStreamSucc is called on failure too, with false and the error code; on success it
        // gets true, 0 and an empty message.
        TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomId(), new ArrayList<>(streamChannels), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (streamCallback != null) {
                    streamCallback.stopStreamSucc(false, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                streamChannels.clear();
                if (streamCallback != null) {
                    streamCallback.stopStreamSucc(true, 0, "");
                }
            }
        });
    }

    /**
     * The error code and description are dropped; the callback only hears true or false.
     */
    public void startRecording(TIMAvManager.RecordParam param) {
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomId(), param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (streamCallback != null) {
                    streamCallback.startRecordCallback(false);
                }
            }

            @Override
            public void onSuccess() {
                if (streamCallback != null) {
                    streamCallback.startRecordCallback(true);
                }
            }
        });
    }

    /**
     * On success the callback gets the recorded file list from the SDK; on failure it gets false
     * and null.
     */
    public void stopRecording() {
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomId(), new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                if (streamCallback != null) {
                    streamCallback.stopRecordCallback(false, null);
                }
            }

            @Override
            public void onSuccess(List<String> files) {
                if (streamCallback != null) {
                    streamCallback.stopRecordCallback(true, files);
                }
            }
        });
    }

    /** Ends the live: the camera goes off and the room is told it can be left. */
    public void stopLive(boolean quit) {
        // The camera goes off and videoOn is cleared, so a later resume will not turn it back on.
        // The listener is removed whether or not quit is set; readyToQuit is called only when quit
        // is true.
        AVContext av = ImSdkManager.getInstance().getAvContext();
        if (av != null) {
            av.getVideoCtrl().enableCamera(false);
        }
        videoOn = false;
        TIMManager.getInstance().removeMessageListener(this);
        if (quit && liveCallback != null) {
            liveCallback.readyToQuit();
        }
    }

    /**
     * Clearing both callbacks makes the null checks in every SDK answer handler drop results that
     * arrive later.
     */
    public void destroy() {
        TIMManager.getInstance().removeMessageListener(this);
        liveCallback = null;
        streamCallback = null;
    }
}
