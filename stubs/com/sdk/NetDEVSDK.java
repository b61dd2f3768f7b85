package com.sdk;

// Stand-in for the Uniview NetDEV SDK (native code talking to cameras through Uniview's cloud):
// there is no camera or cloud here. Logins and live view hand out handles, so the app's code runs on
// to its live-view screen, which shows no picture; the other calls answer 0. The global handles keep
// what the app stores in them.

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public class NetDEVSDK {

    private static final String TAG = "NetDEVSDK";

    public static long glpcloudID;
    public static long lpUserID;
    public static int gdwWinIndex;

    private static final AtomicLong handles = new AtomicLong();

    /** Initialises the SDK; the native library is absent, so it reports failure. */
    public int NETDEV_Init() {
        Log.w(TAG, "NetDEV native library not present");
        return 0;
    }

    public static int NETDEV_SetT2UPayLoad(int payLoad) {
        return 0;
    }

    /** Cloud login handle for an account, 0 without one. */
    public static long NETDEV_LoginCloudEx(String url, String userName, String password, int type) {
        Log.i(TAG, "cloud " + url + " login " + userName);
        return userName == null || userName.isEmpty() ? 0 : handles.incrementAndGet();
    }

    public static int NETDEV_SetClientID(String clientId) {
        return 0;
    }

    public static int NETDEV_ReportMobileInfo(long cloudId, NETDEV_CLOUD_MOBILE_INFO_S mobileInfo,
                                              NETDEV_CLOUD_LIMIT_INFO_S limitInfo) {
        return cloudId == 0 ? 0 : 1;
    }

    /** Device login handle on a logged-in cloud, 0 otherwise. */
    public static long NETDEV_LoginV2(long cloudId, NETDEV_LOGIN_INFO_S loginInfo) {
        return cloudId == 0 ? 0 : handles.incrementAndGet();
    }

    public static int NETDEV_Android_SetAlarmCallBack(long userId, AlarmCallBack_PF callBack, int userData) {
        return 0;
    }

    public static int NETDEV_Android_SetExceptionCallBack(ExceptionCallBack_PF callBack, int userData) {
        return 0;
    }

    /** Live-view handle for a logged-in device (no picture comes), 0 otherwise. */
    public static long NETDEV_RealPlay(long userId, NETDEV_PREVIEWINFO_S previewInfo, int winIndex) {
        return userId == 0 ? 0 : handles.incrementAndGet();
    }

    public static int NETDEV_StopRealPlay(long playHandle, int winIndex) {
        return 0;
    }

    public static int NETDEV_StopPlayBack(long playHandle, int winIndex) {
        return 0;
    }
}
