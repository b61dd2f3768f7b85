/*
 * Keeps an MQTT connection for the logged-in owner and turns its messages into door-phone video
 * call actions. onStartCommand reads the owner id, builds the subscription topic and calls init,
 * which creates the client with a timestamped id, installs the message callback and connects; a
 * successful connect or an automatic reconnect then subscribes to the topic. Each incoming payload
 * carries a data object whose operate value opens a call video, shows an unlock notice, cancels
 * the join or enters the room. The service registers itself as the video operator callback, and
 * its answer and hang-up handlers publish replies through the static client that publishMessage
 * shares with other classes.
 */
package com.seltanex.SmartPark.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.seltanex.SmartPark.App;
import com.seltanex.SmartPark.bean.MqttBack;
import com.seltanex.SmartPark.bean.MqttDataBack;
import com.seltanex.SmartPark.util.ToastUtil;
import com.nortaza.webrtclib.SmtVideoManager;
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;
import com.nortaza.webrtclib.callback.VideoOperatorCallBack;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MyMqttService extends Service implements VideoOperatorCallBack {
    //创建MqttAndroidClient实例
    private static MqttAndroidClient mqttAndroidClient;
    //客户端id，以设备AndroidID为基础
    private String clientId = DeviceUtils.getAndroidID();
    //mqtt连接参数
    private MqttConnectOptions mMqttConnectOptions;
    //订阅消息
    String subscriptionTopic = "smtAdmin/" + App.getPreferenceManager().getOwnerId() + "/get";
    //来电消息字段
    private String roomId;
    private String doorId;
    /**
     * Static, so a call id already handled is remembered across service instances and a repeated
     * message for the same call does not open the video again.
     */
    public static String oldCallId = "";
    private String callId;
    private String msg;
    private String doorPhoneMac;
    private String code;
    private String callNo;
    private String userType;
    private String userId;
    private String picturePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The topic is rebuilt on every start so it uses the owner id current at that start, not
        // the one read when the service object was created.
        String ownerId = App.getPreferenceManager().getOwnerId();
        subscriptionTopic = "smtAdmin/" + ownerId + "/get";
        init(ownerId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void init(String ownerId) {
        // An owner id of two characters or fewer stops the service without creating a client or
        // connecting.
        if (ownerId.length() > 2) {
            //服务器地址（协议+地址+端口号）
            String uri = MqttConstant.INSTANCE.getHost();
            // Appending the current milliseconds makes the client id differ from one start to the
            // next, e.g. the Android id followed by the time value.
            clientId = clientId + System.currentTimeMillis();
            mqttAndroidClient = new MqttAndroidClient(this, uri, clientId);
            //设置mqtt监听回调
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectionLost(Throwable cause) {
                }


                //publish后会执行到这里
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    message.setRetained(false);

                    String shuju = new String(message.getPayload());
                    //对返回的数据进行解析
                    JSONObject ms = new JSONObject(shuju);
                    // The data member is turned into text and parsed again, which works whether it
                    // arrives as a nested object or as a JSON-encoded string; a missing field
                    // makes the JSONObject getter throw, and the rest of the message is skipped.
                    String fg = ms.get("data").toString();
                    JSONObject dd = new JSONObject(fg);
                    int operate = dd.getInt("operate");
                    Log.d("mqtt消息", "&&&&" + oldCallId+ "***" + fg);
                    if (operate == 1) {
                        //跳转视频页面
                        callId = dd.getString("callLogId");
                        // Only a new call id goes on, so a repeated operate 1 message with the
                        // same callLogId is ignored and one ringing call opens one video screen.
                        if (!oldCallId.equals(callId)) {
                            oldCallId = callId;
                            msg = dd.getString("msg");
                            callNo = dd.getString("callNo");
                            code = dd.getString("code");
                            doorPhoneMac = dd.getString("doorPhoneMac");
                            userType = dd.getString("userType");
                            userId = dd.getString("userId");
                            doorId = dd.getString("doorId");
                            picturePath = dd.getString("picturePath");
                            roomId = dd.getString("roomId");

                            // The service registers itself before the video opens, so the answer,
                            // hang-up and unlock callbacks read the call fields just stored above.
                            SmtVideoCallbackListener.addVideoOperatorCallBack(MyMqttService.this);
                            SmtVideoManager.getInstance(getBaseContext()).openVideo(8, roomId, picturePath);
                        }
                    } else if (operate == 9) {
                        //操作成功进行提醒。
                        ToastUtil.showLong("一键开门成功!");
                    } else if (operate == 2003) {
                        //拨号取消，
                        SmtVideoManager.getInstance(getBaseContext()).cancelJoin();
                    } else if (operate == 2061) {
                        //进入通话
                        //进入房间
                        SmtVideoManager.getInstance(getBaseContext()).joinMonitorRoom();
                    }
                }

                // On the first connect reconnect is false and the connect listener's onSuccess
                // subscribes instead; after each automatic reconnect the subscription is made
                // again here.
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (reconnect) {
                        subscribeToTopic();
                    }
                }
            });
            //MQTT的连接设置
            mMqttConnectOptions = new MqttConnectOptions();
            //设置是否清空session,false表示服务器会保留客户端的连接记录
            mMqttConnectOptions.setCleanSession(false);
            //设置超时时间，单位：秒
            mMqttConnectOptions.setConnectionTimeout(30);
            //设置会话心跳时间，单位：秒
            mMqttConnectOptions.setKeepAliveInterval(10);
            // With automatic reconnect on, a dropped link is re-established by the client and
            // reported through connectComplete with reconnect set to true.
            mMqttConnectOptions.setAutomaticReconnect(true);

            //设置连接的用户名
            mMqttConnectOptions.setUserName(MqttConstant.INSTANCE.getUserName());
            //设置连接的密码
            mMqttConnectOptions.setPassword(MqttConstant.INSTANCE.getPassword().toCharArray());
            try {
                //连接到Mqtt服务器
                mqttAndroidClient.connect(mMqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        subscribeToTopic();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // Automatic reconnect covers only a connection once made: stopping lets
                        // MainActivity start the service again on its next resume.
                        stopSelf();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }
    }

    //这里是订阅主题
    public void subscribeToTopic() {
        try {
            // QoS 0 means at-most-once delivery, so a message the broker cannot deliver at that
            // moment is not resent.
            mqttAndroidClient.subscribe(subscriptionTopic, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so other classes can publish on the running service's client; it throws nothing, and
     * any failure, including a client not yet created, is caught and logged.
     */
    public static void publishMessage(String message, String topic) {
        try {
            MqttMessage mqttMessage = new MqttMessage();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            mqttMessage.setPayload(message.getBytes());
            mqttAndroidClient.publish(topic, mqttMessage);
        } catch (Exception e) {
            LogUtils.e("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 服务销毁时断开连接
     */
    @Override
    public void onDestroy() {
        try {

            // The static client is null when init never created it, e.g. when the owner id was too
            // short.
            if (mqttAndroidClient != null) {
                mqttAndroidClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onVideoAnswer() {
        Gson gson=new Gson();
        // Builds the same answer reply as MqttRecevier: the stored call fields with status "6",
        // wrapped with the owner id and sent to the owner's post topic.
        MqttDataBack mqttDataBack = new MqttDataBack(callId,msg, "6",doorPhoneMac,  code,  callNo,  userType,  userId,  userId,  doorId,  "");
        MqttBack mqttBack=new MqttBack(mqttDataBack,  App.getPreferenceManager().getOwnerId());
        String json = gson.toJson(mqttBack);
        publishMessage(json,"smartdoor_publish/shengcAdmin/"+ App.getPreferenceManager().getOwnerId()+"/post");
    }

    @Override
    public void onVideoHungUp() {
        Gson gson=new Gson();
        MqttDataBack mqttDataBack = new MqttDataBack(callId,msg, "2002",doorPhoneMac,  code,  callNo,  userType,  userId,  userId,  doorId,  "");
        MqttBack mqttBack=new MqttBack(mqttDataBack,  App.getPreferenceManager().getOwnerId());
        String json = gson.toJson(mqttBack);
        publishMessage(json,"smartdoor_publish/shengcAdmin/"+ App.getPreferenceManager().getOwnerId()+"/post");
        // After the hang-up reply with status "2002" is published, the video library is told the
        // call has ended.
        SmtVideoCallbackListener.senCallEnd(" 通话结束");
    }

    @Override
    public void onVideoOpenLock() {
        // The door id is the one stored from the last new call message.
        DoorPresenter doorPresenter=new DoorPresenter();
        doorPresenter.requestOpenDoor(doorId);
    }
}
