package com.bilibili.socialize.share.core;

// Stand-in for the bilibili share SDK's BiliShare: shares a web page into WeChat (a chat or
// Moments) through the WeChat OpenSDK. When WeChat is not installed (as here) the listener gets
// onError; otherwise the request is handed to WeChat and its acceptance reported. The thumbnail is
// not sent (it would have to be downloaded first).

import android.app.Activity;

import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BiliShare {

    static final int CODE_SUCCESS = 200;
    static final int CODE_CANCEL = 201;
    static final int CODE_FAILED = 202;

    private static final BiliShare GLOBAL = new BiliShare();

    private BiliShareConfiguration configuration;

    public static BiliShare global() {
        return GLOBAL;
    }

    public void config(BiliShareConfiguration configuration) {
        this.configuration = configuration;
    }

    public void share(Activity activity, SocializeMedia type, ShareParamWebPage param,
                      SocializeListeners.ShareListener listener) {
        if (listener != null) {
            listener.onStart(type);
        }
        String appId = configuration == null ? null : configuration.weixinAppId;
        if (appId == null || param == null) {
            fail(listener, type, "分享参数不完整");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            fail(listener, type, "微信未安装");
            return;
        }
        api.registerApp(appId);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(param.getTargetUrl()));
        message.title = param.getTitle();
        message.description = param.getContent();
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        request.scene = type == SocializeMedia.WEIXIN_MONMENT
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(request)) {
            fail(listener, type, "微信分享失败");
        } else if (listener != null) {
            listener.onSuccess(type, CODE_SUCCESS);
        }
    }

    private static void fail(SocializeListeners.ShareListener listener, SocializeMedia type, String reason) {
        if (listener != null) {
            listener.onError(type, CODE_FAILED, new IllegalStateException(reason));
        }
    }
}
