package com.sdk;

// Stand-in for the NetDEV SDK's cloud usage limits.
public class NETDEV_CLOUD_LIMIT_INFO_S {
    public int udwMaxAppTimeS;
    public int udwMaxDeviceNum;
    public int udwMaxRTSNum;
}
