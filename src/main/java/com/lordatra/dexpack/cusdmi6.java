package com.lordatra.dexpack;

public final class cusdmi6 {
    private String appId;
    private String token;
    private String userKey;

    public String endpoint;
    public String sessionId;

    public cusdmi6(String appId, String sessionId, String token, String userKey, String endpoint) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.token = token;
        this.userKey = userKey;
        this.endpoint = endpoint;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getUserKey() {
        return this.userKey;
    }
}
