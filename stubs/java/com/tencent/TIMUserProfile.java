/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

import java.util.Collections;
import java.util.Map;

/** A user's IM profile: identifier, nickname, face URL and the app's own fields. */
public class TIMUserProfile {
    private final String identifier;
    private final String nickName;
    private final String faceUrl;
    private final Map<String, byte[]> customInfo;

    public TIMUserProfile(String identifier, String nickName, String faceUrl, Map<String, byte[]> customInfo) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.customInfo = customInfo == null ? Collections.<String, byte[]>emptyMap() : customInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
