package com.sdk;

// Stand-in for the NetDEV SDK's live-view request.
public class NETDEV_PREVIEWINFO_S {
    public int dwChannelID;
    public int dwLinkMode;
    public int dwStreamIndex;
}
