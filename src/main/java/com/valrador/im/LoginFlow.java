/*
 * Drives IM login and reports the outcome to a LoginListener. login stores the credentials, builds
 * a TIMUser and calls the SDK with an ImLoginCallback. That callback calls onLoginSuccess on
 * success. On error 6208 it calls login again with the stored fields, so they must be set before
 * the SDK call.
 */
package com.valrador.im;

import android.content.Context;

import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.valrador.core.im.listener.CallbackHolder;
import com.valrador.im.login.callback.LoginListener;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.session.SessionManager;

public class LoginFlow extends EventPublisher {


    final static String tag = LoginFlow.class.getSimpleName();

    Context context;

    LoginListener listener = null;
    private CallbackHolder callbackHolder = null;

    String identifier;
    String userSig;

    public LoginFlow(Context context, LoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    final void onLoginSuccess() {
        // Credentials come from SessionManager, not from the arguments of login, so they match
        // only if the session was loaded with the same account.
        ImSdkManager.getInstance().setAccountInfo(BusinessHelper.sdkAppId, "YOUR_ACCOUNT_TYPE", SessionManager.getInstance().getIdentifier(), SessionManager.getInstance().getUserSig());
        ImSdkManager.getInstance().start();
        if (listener != null) {
            listener.loginSucc();
        }
    }

    public void reset() {
    }

    public void login(String identifier, String userSig) {
        // Stored before the SDK call so that a 6208 retry from the callback reuses them.
        this.identifier = identifier;
        this.userSig = userSig;
        TIMUser user = new TIMUser();
        user.setAccountType("YOUR_ACCOUNT_TYPE");
        // The numeric app id is passed as text here and as an int to the login call below.
        user.setAppIdAt3rd(String.valueOf(BusinessHelper.sdkAppId));
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(BusinessHelper.sdkAppId, user, userSig, new ImLoginCallback(this, identifier));
    }
}
