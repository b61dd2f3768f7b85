package com.bilibili.socialize.share.core;

// Stand-in for the bilibili share SDK's configuration: the WeChat app id to share with.
import android.content.Context;

public class BiliShareConfiguration {

    final String weixinAppId;

    private BiliShareConfiguration(Builder builder) {
        weixinAppId = builder.weixinAppId;
    }

    public static class Builder {
        private String weixinAppId;

        /** The context is not kept: share() works with the Activity it is given. */
        public Builder(Context context) {
        }

        public Builder weixin(String appId) {
            weixinAppId = appId;
            return this;
        }

        public BiliShareConfiguration build() {
            return new BiliShareConfiguration(this);
        }
    }
}
