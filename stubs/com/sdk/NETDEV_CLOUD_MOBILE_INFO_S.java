package com.sdk;

// Stand-in for the NetDEV SDK's phone description reported to the cloud.
public class NETDEV_CLOUD_MOBILE_INFO_S {
    public String szMobileModule;
    public String szSystemType;
    public String szSystemVersion;
    public int bDonotDisturb;
    public int bPushBuiltFlag;
    public String szAppName;
    public String szAppLanguage;
    public String szAppVersion;
    public int bIosEnvir;
}
