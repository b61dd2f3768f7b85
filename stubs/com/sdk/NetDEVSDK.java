package com.sdk;

// Stand-in for the Uniview NetDEV SDK (native code talking to cameras through Uniview's cloud):
// there is no camera or cloud here, so every call answers like a device that cannot be reached
// (0 handles, 0 = failure) without crashing. The global handles keep what the app stores in them.

import android.util.Log;

public class NetDEVSDK {

    private static final String TAG = "NetDEVSDK";

    public static long glpcloudID;
    public static long lpUserID;
    public static int gdwWinIndex;

    /** Initialises the SDK; the native library is absent, so it reports failure. */
    public int NETDEV_Init() {
        Log.w(TAG, "NetDEV native library not present");
        return 0;
    }

    public static int NETDEV_SetT2UPayLoad(int payLoad) {
        return 0;
    }

    /** Cloud login handle, 0 when the cloud cannot be reached. */
    public static long NETDEV_LoginCloudEx(String url, String userName, String password, int type) {
        Log.w(TAG, "cloud " + url + " not reachable");
        return 0;
    }

    public static int NETDEV_SetClientID(String clientId) {
        return 0;
    }

    public static int NETDEV_ReportMobileInfo(long cloudId, NETDEV_CLOUD_MOBILE_INFO_S mobileInfo,
                                              NETDEV_CLOUD_LIMIT_INFO_S limitInfo) {
        return 0;
    }

    /** Device login handle, 0 when the device cannot be reached. */
    public static long NETDEV_LoginV2(long cloudId, NETDEV_LOGIN_INFO_S loginInfo) {
        return 0;
    }

    public static int NETDEV_Android_SetAlarmCallBack(long userId, AlarmCallBack_PF callBack, int userData) {
        return 0;
    }

    public static int NETDEV_Android_SetExceptionCallBack(ExceptionCallBack_PF callBack, int userData) {
        return 0;
    }

    /** Live-view handle, 0 when no stream can be opened. */
    public static long NETDEV_RealPlay(long userId, NETDEV_PREVIEWINFO_S previewInfo, int winIndex) {
        return 0;
    }

    public static int NETDEV_StopRealPlay(long playHandle, int winIndex) {
        return 0;
    }

    public static int NETDEV_StopPlayBack(long playHandle, int winIndex) {
        return 0;
    }
}
