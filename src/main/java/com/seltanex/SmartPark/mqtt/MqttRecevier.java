/*
 * Keeps the fields of an incoming call taken from a broadcast and answers the video library's call
 * callbacks with them. onReceive copies the intent extras into fields, which the callbacks read
 * later: answering or hanging up builds a reply from the stored call fields and a status code,
 * wraps it with the owner id, turns it into JSON with Gson and publishes it through MyMqttService
 * to the owner's post topic, while the open-lock callback asks a DoorPresenter to open the stored
 * door.
 */
package com.seltanex.SmartPark.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.seltanex.SmartPark.App;
import com.seltanex.SmartPark.bean.MqttBack;
import com.seltanex.SmartPark.bean.MqttDataBack;
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;
import com.nortaza.webrtclib.callback.VideoOperatorCallBack;

public class MqttRecevier extends BroadcastReceiver implements VideoOperatorCallBack {
    private String msg;
    private String code;
    private String callId;
    private String doorPhoneMac;
    private String userType;
    private String userId;
    private String doorId;
    private String callNo;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("mqtt","收到消息");
        intent.getStringExtra("roomId");
        intent.getStringExtra("picturePath");
        // Each broadcast overwrites these fields, so the callbacks always answer for the most
        // recently received call.
        this.doorId=intent.getStringExtra("doorId");
        this.callId=intent.getStringExtra("callId");
        this.msg=intent.getStringExtra("msg");
        this.doorPhoneMac=intent.getStringExtra("doorPhoneMac");
        this.code=intent.getStringExtra("code");
        this.callNo=intent.getStringExtra("callNo");
        this.userType=intent.getStringExtra("userType");
        this.userId=intent.getStringExtra("userId");
    }

    @Override
    public void onVideoAnswer() {
        Gson gson=new Gson();
        // The user id is passed in two argument slots and the last argument is empty, the same as
        // in MyMqttService's replies.
        MqttDataBack mqttDataBack = new MqttDataBack(callId,msg, "6",doorPhoneMac,  code,  callNo,  userType,  userId,  userId,  doorId,  "");
        MqttBack mqttBack=new MqttBack(mqttDataBack, App.getPreferenceManager().getOwnerId());
        String json = gson.toJson(mqttBack);
        // This goes through MyMqttService's static client; a failed publish is logged there and
        // not thrown here.
        MyMqttService.publishMessage(json,"smartdoor_publish/shengcAdmin/"+ App.getPreferenceManager().getOwnerId()+"/post");
    }

    @Override
    public void onVideoHungUp() {
        //通话拒绝
        Log.d("mqttr","拒接回调");
        Gson gson=new Gson();
        MqttDataBack mqttDataBack = new MqttDataBack(callId,msg, "2002",doorPhoneMac,  code,  callNo,  userType,  userId,  userId,  doorId,  "");
        MqttBack mqttBack=new MqttBack(mqttDataBack,  App.getPreferenceManager().getOwnerId());
        String json = gson.toJson(mqttBack);
        MyMqttService.publishMessage(json,"smartdoor_publish/shengcAdmin/"+ App.getPreferenceManager().getOwnerId()+"/post");
        // After the hang-up reply is published, the video library is told the call has ended.
        SmtVideoCallbackListener.senCallEnd(" 通话结束");
    }

    @Override
    public void onVideoOpenLock() {
        Log.d("mqttr","开门回调");
        DoorPresenter doorPresenter=new DoorPresenter();
        doorPresenter.requestOpenDoor(doorId);
    }
}
