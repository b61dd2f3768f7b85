package com.sdk;

// Stand-in for the NetDEV SDK's device login data.
public class NETDEV_LOGIN_INFO_S {
    public int dwConnectMode;
    public int LoginType;
    public int dwT2UTimeout;
    public String szDeviceName;
    public String mPassword;
}
