/* Stand-in for the Tencent TLS sign-in SDK (a sign-in service; no registry serves it): keeps its settings only. */
package tencent.tls.platform;

import android.content.Context;

public class TLSLoginHelper {
    private static final TLSLoginHelper instance = new TLSLoginHelper();
    private int timeout;

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public TLSLoginHelper init(Context context, int appId, int accountType, String appVersion) {
        return this;
    }

    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }
}
