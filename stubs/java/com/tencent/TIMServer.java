/*
 * Stand-in for the Tencent IM service (no registry serves the SDK): the in-process server side of
 * the IM replacement. The app's IM calls reach it through TIMManager, TIMGroupManager and
 * TIMConversation; the backend replacement and tests use its public methods to put messages from
 * other users into a group or to a user, and to force a user offline.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plays the IM backend inside this process: groups, members and silence deadlines sit in one
 * static map guarded by the class lock, and a message reaches listeners only when this process's
 * logged-in user is among its receivers and is not its sender, so other users exist only as
 * identifiers passed in through the public methods.
 */
public final class TIMServer {
    static final int OK = 0;
    static final int NOT_LOGGED_IN = 6014;
    static final int NO_PERMISSION = 10004;
    static final int NOT_MEMBER = 10007;
    static final int OWNER_CANNOT_QUIT = 10009;
    static final int NO_SUCH_GROUP = 10010;
    static final int ALREADY_MEMBER = 10013;
    static final int SILENCED = 10017;
    static final int GROUP_ID_USED = 10021;

    private static final class Group {
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Long> silencedUntil = new HashMap<>();

        Group(String owner) {
            this.owner = owner;
        }
    }

    private static final Map<String, Group> groups = new HashMap<>();

    private TIMServer() {
    }

    /**
     * Callbacks and deliveries are queued on the main looper rather than run at once, so a caller
     * sees the result only after that looper runs it.
     */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void answer(final int code, final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == OK) {
                callback.onSuccess();
            } else {
                callback.onError(code, describe(code));
            }
        });
    }

    private static String describe(int code) {
        switch (code) {
            case NOT_LOGGED_IN: return "not logged in";
            case NO_PERMISSION: return "no permission";
            case NOT_MEMBER: return "not a group member";
            case OWNER_CANNOT_QUIT: return "the owner cannot quit the group";
            case NO_SUCH_GROUP: return "group does not exist";
            case ALREADY_MEMBER: return "already a group member";
            case SILENCED: return "silenced in this group";
            case GROUP_ID_USED: return "group id already used";
            default: return "error " + code;
        }
    }

    static synchronized int create(String groupId, String owner) {
        if (owner == null) {
            return NOT_LOGGED_IN;
        }
        if (groups.containsKey(groupId)) {
            return GROUP_ID_USED;
        }
        Group group = new Group(owner);
        group.members.add(owner);
        groups.put(groupId, group);
        return OK;
    }

    static synchronized int join(String groupId, String user) {
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        return group.members.add(user) ? OK : ALREADY_MEMBER;
    }

    static synchronized int quit(String groupId, String user) {
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        if (user.equals(group.owner)) {
            return OWNER_CANNOT_QUIT;
        }
        return group.members.remove(user) ? OK : NOT_MEMBER;
    }

    static synchronized int delete(String groupId, String user) {
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        if (!user.equals(group.owner)) {
            return NO_PERMISSION;
        }
        groups.remove(groupId);
        TIMMessage notice = message(groupId, null,
                new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId, new byte[0]));
        Set<String> others = new LinkedHashSet<>(group.members);
        others.remove(user);
        deliver(notice, others);
        return OK;
    }

    static synchronized int silence(String groupId, String operator, String member, long seconds) {
        if (operator == null) {
            return NOT_LOGGED_IN;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return NO_SUCH_GROUP;
        }
        if (!operator.equals(group.owner)) {
            return NO_PERMISSION;
        }
        if (!group.members.contains(member)) {
            return NOT_MEMBER;
        }
        // The deadline is in milliseconds and nothing clears it; expiry is checked lazily, so 60
        // seconds sets now plus 60000 ms and sends fail with SILENCED until the clock passes it.
        group.silencedUntil.put(member, System.currentTimeMillis() + seconds * 1000L);
        return OK;
    }

    static void send(TIMConversation conversation, final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        String sender = TIMManager.getInstance().getLoginUser();
        final int code;
        synchronized (TIMServer.class) {
            if (sender == null) {
                code = NOT_LOGGED_IN;
            } else if (conversation.getType() == TIMConversationType.Group) {
                Group group = groups.get(conversation.getPeer());
                if (group == null) {
                    code = NO_SUCH_GROUP;
                } else if (!group.members.contains(sender)) {
                    code = NOT_MEMBER;
                } else if (isSilencedNow(group, sender)) {
                    code = SILENCED;
                } else {
                    code = OK;
                }
            } else {
                code = OK;
            }
        }
        message.conversation = conversation;
        message.sender = sender;
        message.self = true;
        message.timestamp = System.currentTimeMillis() / 1000L;
        message.status = code == OK ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail;
        if (code == OK) {
            if (conversation.getType() == TIMConversationType.Group) {
                putGroup(conversation.getPeer(), message);
            } else {
                deliver(message, Collections.singleton(conversation.getPeer()));
            }
        }
        if (callback != null) {
            post(() -> {
                if (code == OK) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(code, describe(code));
                }
            });
        }
    }

    private static boolean isSilencedNow(Group group, String user) {
        Long until = group.silencedUntil.get(user);
        return until != null && until > System.currentTimeMillis();
    }

    private static TIMMessage message(String peer, TIMUserProfile sender, TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.sender = sender == null ? null : sender.getIdentifier();
        message.senderProfile = sender;
        message.timestamp = System.currentTimeMillis() / 1000L;
        message.status = TIMMessageStatus.SendSucc;
        message.conversation = new TIMConversation(TIMConversationType.Group, peer);
        return message;
    }

    /** False when there is no such group: the message reaches no one. */
    private static boolean putGroup(String groupId, TIMMessage message) {
        Set<String> members;
        synchronized (TIMServer.class) {
            Group group = groups.get(groupId);
            if (group == null) {
                return false;
            }
            members = new LinkedHashSet<>(group.members);
        }
        deliver(message, members);
        return true;
    }

    /** Hands the message to the listeners of this process when its logged-in user is a receiver other than the sender. */
    private static void deliver(final TIMMessage message, Set<String> receivers) {
        final String me = TIMManager.getInstance().getLoginUser();
        if (me == null || !receivers.contains(me) || me.equals(message.getSender())) {
            return;
        }
        post(() -> {
            List<TIMMessage> batch = Collections.singletonList(message.copyFor(me));
            for (TIMMessageListener listener : TIMManager.getInstance().listeners()) {
                listener.onNewMessages(batch);
            }
        });
    }

    /** Puts a message from another user (or the group system, sender null) into a group; false when there is no such group. */
    public static boolean putGroupMessage(String groupId, TIMUserProfile sender, TIMElem elem) {
        return putGroup(groupId, message(groupId, sender, elem));
    }

    /** Sends a one-to-one message from another user (or the system, sender null) to a user. */
    public static void putUserMessage(String receiver, TIMUserProfile sender, TIMElem elem) {
        TIMMessage message = message(receiver, sender, elem);
        message.conversation = new TIMConversation(sender == null ? TIMConversationType.System : TIMConversationType.C2C,
                sender == null ? null : sender.getIdentifier());
        deliver(message, Collections.singleton(receiver));
    }

    /** Logs the user out because another device logged in with the same account. */
    public static void forceOffline(String identifier) {
        if (identifier != null && identifier.equals(TIMManager.getInstance().getLoginUser())) {
            post(() -> TIMManager.getInstance().kick());
        }
    }

    /** A viewer joins a group from another device. */
    public static boolean addMember(String groupId, String identifier) {
        return join(groupId, identifier) == OK;
    }

    public static boolean removeMember(String groupId, String identifier) {
        return quit(groupId, identifier) == OK;
    }

    public static synchronized boolean hasGroup(String groupId) {
        return groups.containsKey(groupId);
    }

    public static synchronized List<String> members(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? Collections.<String>emptyList() : new ArrayList<>(group.members);
    }

    public static synchronized boolean isSilenced(String groupId, String identifier) {
        Group group = groups.get(groupId);
        return group != null && isSilencedNow(group, identifier);
    }

    /** Forgets every group, and this device's IM session. */
    public static synchronized void reset() {
        groups.clear();
        TIMManager.getInstance().init(null);
    }
}
