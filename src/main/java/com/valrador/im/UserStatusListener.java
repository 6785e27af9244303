/*
 * Reacts to the user status events that BusinessHelper.init registers with the SDK. When forced
 * offline it logs, shows a toast, sends the "bd_sxb_exit" broadcast and posts a ForceOfflineEvent.
 * When the signature expires it logs and calls BusinessHelper.refreshSig.
 */
package com.valrador.im;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valrador.core.log.AppLogger;
import com.valrador.core.log.LogConstants;
import com.valrador.session.SessionManager;
import com.valrador.mdcommon.event.ForceOfflineEvent;
import com.tencent.TIMUserStatusListener;

import org.greenrobot.eventbus.EventBus;

final class UserStatusListener implements TIMUserStatusListener {

    final Context context;

    UserStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onForceOffline() {
        AppLogger.debug(BusinessHelper.tag, "onForceOffline->entered!");
        AppLogger.trace(BusinessHelper.tag, LogConstants.offlinePrefix + LogConstants.separator + SessionManager.getInstance().getIdentifier() + LogConstants.separator + "on force off line");
        Toast.makeText(context, "你已经在其他设备登录！", Toast.LENGTH_SHORT).show();
        // Two notices go out: a broadcast for receivers of this action and an EventBus event for
        // subscribers.
        context.sendBroadcast(new Intent("bd_sxb_exit"));
        EventBus.getDefault().post(new ForceOfflineEvent());
    }

    @Override
    public void onUserSigExpired() {
        AppLogger.debug(BusinessHelper.tag, "onUserSigExpired->entered!");
        // refreshSig only logs, and only when the identifier is empty; no new signature is fetched
        // here.
        BusinessHelper.refreshSig();
    }
}
