/*
 * Shares plain text into a WeChat chat through the WeChat open SDK. It creates an API object for
 * appId, registers the app, wraps the text in a media message and sends the request, after which
 * WeChat takes over.
 */
package com.seltanex.SmartPark.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sharing into WeChat.
 */
public class WxShareUtils {

    /**
     * Sends text to a WeChat chat chosen by the user; without WeChat installed it only says so.
     */
    public static void shareText(Context context, String appId, String title, String text) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showLong("您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.title = title;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction id, unless two are sent
        // within the same millisecond.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
