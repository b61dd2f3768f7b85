package com.huawei.hms.aaid;

// Stand-in for Huawei HMS's HmsInstanceId, answering as a phone without HMS Core: asking for a
// push token fails.

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS Core is not installed: no push token for " + appId);
    }
}
