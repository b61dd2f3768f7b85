package com.coloros.mcssdk.callback;

// Stand-in for the OPPO push SDK's callback adapter: the app overrides onRegister.
public class PushAdapter {
    /** code 0 means registered, with the registration id. */
    public void onRegister(int code, String registerId) {
        android.util.Log.d("PushAdapter", "onRegister code=" + code);
    }
}
