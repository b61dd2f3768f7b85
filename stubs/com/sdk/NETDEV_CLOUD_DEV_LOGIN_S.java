package com.sdk;

// Stand-in for the NetDEV SDK's cloud device login data.
public class NETDEV_CLOUD_DEV_LOGIN_S {
    public String szDeviceName;
    public String szDevicePassword;
    public int dwT2UTimeout;
}
