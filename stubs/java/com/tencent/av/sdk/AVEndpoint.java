/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av.sdk;

public class AVEndpoint {
    public abstract static class RequestViewListCompleteCallback {
        protected abstract void OnComplete(String[] identifierList, AVView[] viewList, int count, int result);
    }
}
