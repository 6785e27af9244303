/*
 * Sets up the instant-messaging SDK once at startup and keeps its login helpers in static fields.
 * init starts the wrapper SDK, loads the stored account into the shared SessionManager singleton,
 * and copies the session log level onto the SDK. It then initialises the SDK, creates an
 * ImManager, and registers a UserStatusListener before building the login and account helpers.
 * LoginFlow reads sdkAppId from here for every login.
 */
package com.valrador.im;

import android.content.Context;
import android.text.TextUtils;

import com.valrador.core.log.AppLogger;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.mdcommon.util.AppInfo;
import com.valrador.meidou.im.ImManager;
import com.valrador.session.SessionManager;
import com.valrador.meidou.domain.Account;
import com.valrador.zhubo.common.AccountManager;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSLoginHelper;

public class BusinessHelper {

    public static int sdkAppId = 1400007682;

    private static TLSLoginHelper loginHelper;

    private static TLSAccountHelper accountHelper;

    static String tag = "InitBusinessHelper";

    private static String sdkVersion = "1.0";

    private static ImSdkManager imSdk = null;

    public static void init(Context context) {

        ImSdkManager.init(context);

        TIMManager.getInstance().disableBeaconReport();

        Account account = AccountManager.getAccount(context);
        // A null account leaves every session field as it was, since loadAccount checks for null.
        SessionManager.getInstance().loadAccount(account);

        // Only these four levels are mapped; any other LogLevel value makes no setLogLevel call.
        switch (SessionManager.getInstance().getLogLevel()) {
            case OFF:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
                break;
            case WARN:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.WARN);
                break;
            case DEBUG:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
                break;
            case INFO:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.INFO);
                break;
        }


        TIMManager.getInstance().init(context);
        new ImManager(context);
        TIMManager.getInstance().setUserStatusListener(new UserStatusListener(context));
        initLoginHelpers(context);
    }

    public static void initLoginHelpers(Context context) {
        // IM_ACCOUNT_TYPE must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException and neither helper is set.
        loginHelper = TLSLoginHelper.getInstance().init(context, sdkAppId, Integer.parseInt(AppInfo.getValue("IM_ACCOUNT_TYPE")), sdkVersion);
        loginHelper.setTimeOut(5000);
        accountHelper = TLSAccountHelper.getInstance().init(context, sdkAppId, Integer.parseInt(AppInfo.getValue("IM_ACCOUNT_TYPE")), sdkVersion);
        accountHelper.setTimeOut(5000);
    }

    /**
     * Called when the user signature expires; it only logs, and only when the session identifier
     * is null or empty.
     */
    static void refreshSig() {
        if (TextUtils.isEmpty(SessionManager.getInstance().getIdentifier())) {
            AppLogger.debug(tag, "refreshSig->with empty identifier");
        }
    }

}
