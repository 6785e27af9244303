/*
 * Receives the result of an IM login started by LoginFlow.login. Errors are logged and toasted;
 * code 6208 restarts login with the owner's stored credentials, and other codes go to the
 * listener. Success hands control back to LoginFlow.onLoginSuccess.
 */
package com.valrador.im;

import android.widget.Toast;

import com.valrador.core.log.AppLogger;
import com.valrador.core.log.LogConstants;
import com.tencent.TIMCallBack;

class ImLoginCallback implements TIMCallBack {

    final LoginFlow owner;

    final String identifier;

    ImLoginCallback(LoginFlow owner, String identifier) {
        this.owner = owner;
        this.identifier = identifier;
    }

    @Override
    public void onError(int code, String msg) {
        AppLogger.error(LoginFlow.tag, "IMLogin fail ：" + code + " msg " + msg);
        Toast.makeText(owner.context, "IMLogin fail ：" + code + " msg " + msg, Toast.LENGTH_SHORT).show();
        // error 6208: log in again with the same credentials
        if (code == 6208) {
            // Each repeated 6208 starts another login, and no count of attempts is kept here.
            owner.login(owner.identifier, owner.userSig);
        } else {
            // The 6208 path never reaches loginFail; only the other codes do, and only when a
            // listener was given.
            if (owner.listener != null)
                owner.listener.loginFail();
        }
    }

    @Override
    public void onSuccess() {
        AppLogger.info(LoginFlow.tag, "keypath IMLogin succ !");
        AppLogger.trace(LoginFlow.tag, LogConstants.prefix + LogConstants.separator + identifier + LogConstants.separator + "request room id");
        // The owner then configures and starts the wrapper SDK and notifies its listener.
        owner.onLoginSuccess();
    }
}
