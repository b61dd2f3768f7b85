package com.meizu.cloud.pushsdk.platform.message;

// Stand-in for the Meizu push SDK's register status: the push id that the service gave, empty when
// registration failed.

import java.io.Serializable;

public class RegisterStatus implements Serializable {

    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
