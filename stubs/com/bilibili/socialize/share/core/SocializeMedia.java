package com.bilibili.socialize.share.core;

// Stand-in for the bilibili share SDK's SocializeMedia: where to share (a WeChat chat or Moments).
public enum SocializeMedia {
    WEIXIN,
    WEIXIN_MONMENT
}
