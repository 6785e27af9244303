/* Stand-in for the Tencent TLS sign-in SDK (a sign-in service; no registry serves it): keeps its settings only. */
package tencent.tls.platform;

import android.content.Context;

public class TLSAccountHelper {
    private static final TLSAccountHelper instance = new TLSAccountHelper();
    private int timeout;

    public static TLSAccountHelper getInstance() {
        return instance;
    }

    public TLSAccountHelper init(Context context, int appId, int accountType, String appVersion) {
        return this;
    }

    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }
}
