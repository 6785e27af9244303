/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Creates a live (AV chat room) group owned by the logged-in user, who joins it. */
    public void createAVGroup(String groupId, TIMCallBack callback) {
        TIMServer.answer(TIMServer.create(groupId, TIMManager.getInstance().getLoginUser()), callback);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMServer.answer(TIMServer.join(groupId, TIMManager.getInstance().getLoginUser()), callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMServer.answer(TIMServer.quit(groupId, TIMManager.getInstance().getLoginUser()), callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        TIMServer.answer(TIMServer.delete(groupId, TIMManager.getInstance().getLoginUser()), callback);
    }

    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, long seconds, TIMCallBack callback) {
        TIMServer.answer(TIMServer.silence(groupId, TIMManager.getInstance().getLoginUser(), identifier, seconds), callback);
    }
}
