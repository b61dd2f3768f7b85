/*
 * Monitor page for a door unit: on opening it fires the one pending request callback and then
 * waits. When onJoinMonitor reports that the door unit is in the room, it parses sn as the room id
 * and connects through SmtVideoManager with the video media type. Streams arrive through
 * IViewCallback and are attached to the two renderers. videoConnectedSuccess turns on the mute and
 * speaker buttons, and the failure, busy, end and cancel callbacks finish the page. Hang-up and
 * unlock are only signalled through SmtVideoCallbackListener.
 */
package com.nortaza.webrtclib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nortaza.webrtclib.IViewCallback;
import com.nortaza.webrtclib.SmtVideoManager;
import com.nortaza.webrtclib.bean.MediaType;
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;
import com.nortaza.webrtclib.callback.SmtVideoConnectCallback;
import com.nortaza.webrtclib.callback.VideoButtonVisibilityCallBack;
import com.nortaza.webrtclib.callback.VideoJoinMonitorCallBack;
import com.nortaza.webrtclib.callback.VideoMonitorFragmentCallBack;
import com.nortaza.webrtclib.callback.VideoMonitorRequestCallBack;
import com.nortaza.webrtclib.constant.CacheConstants;
import com.seltanex.SmartPark.R;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;

/**
 * 监视门口机页面：打开时请求监视（onRequestMonitor），门口机进入房间后（sendJoinMonitor）加入房间；
 * 挂断、开锁经 SmtVideoCallbackListener 交给 VideoMonitorOperatorCallBack。
 */
public class ChatSingleMonitorActivity extends AppCompatActivity implements IViewCallback, SmtVideoConnectCallback,
        VideoJoinMonitorCallBack, VideoMonitorFragmentCallBack, VideoButtonVisibilityCallBack, View.OnClickListener {
    private static final String EXTRA_VIDEO_ENABLE = "videoEnable";
    private static final String EXTRA_SPEAKER_ENABLE = "speakerEnable";
    private static final String EXTRA_MUTE_ENABLE = "muteEnable";
    private static final String EXTRA_SN = "sn";
    // 回调不能放进 Intent，交给下一个打开的页面
    private static VideoMonitorRequestCallBack sRequestCallBack;

    private SurfaceViewRenderer svRemote;
    private SurfaceViewRenderer svLocal;
    private TextView tvStatus;
    private Button btnMute;
    private Button btnSpeaker;

    private EglBase rootEglBase;
    private SmtVideoManager manager;
    private boolean videoEnable;
    private boolean speakerEnable;
    private boolean muteEnable;
    private String sn;

    /**
     * @param videoEnable   打开本地视频
     * @param speakerEnable 接通后打开免提
     * @param muteEnable    接通后静音
     * @param sn            房间号
     * @param callBack      页面打开后请求监视
     */
    public static void openMonitorActivity(Context context, boolean videoEnable, boolean speakerEnable,
                                           boolean muteEnable, String sn, VideoMonitorRequestCallBack callBack) {
        // If this is called a second time before onCreate, the new callback replaces the pending
        // one, so only the latest request fires.
        sRequestCallBack = callBack;
        Intent intent = new Intent(context, ChatSingleMonitorActivity.class);
        intent.putExtra(EXTRA_VIDEO_ENABLE, videoEnable);
        intent.putExtra(EXTRA_SPEAKER_ENABLE, speakerEnable);
        intent.putExtra(EXTRA_MUTE_ENABLE, muteEnable);
        intent.putExtra(EXTRA_SN, sn);
        // SmtVideoManager 用最后一次 getInstance 的 Context 打开页面，它不一定是 Activity
        if (!(context instanceof Activity)) {
            // When started from an Activity the page joins that Activity's task; any other context
            // needs a new task to start an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_single_monitor);

        Intent intent = getIntent();
        // These are the same defaults as the call page: video on, speaker on, not muted. A missing
        // sn fails when onJoinMonitor parses it.
        videoEnable = intent.getBooleanExtra(EXTRA_VIDEO_ENABLE, true);
        speakerEnable = intent.getBooleanExtra(EXTRA_SPEAKER_ENABLE, true);
        muteEnable = intent.getBooleanExtra(EXTRA_MUTE_ENABLE, false);
        sn = intent.getStringExtra(EXTRA_SN);

        svRemote = findViewById(R.id.svMonitorRemote);
        svLocal = findViewById(R.id.svMonitorLocal);
        tvStatus = findViewById(R.id.tvMonitorStatus);
        btnMute = findViewById(R.id.btnMonitorMute);
        btnSpeaker = findViewById(R.id.btnMonitorSpeaker);
        btnMute.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        findViewById(R.id.btnMonitorOpenLock).setOnClickListener(this);
        findViewById(R.id.btnMonitorHungUp).setOnClickListener(this);

        // Both renderers share one EGL context, and the local surface is layered over the remote
        // one.
        rootEglBase = EglBase.create();
        svRemote.init(rootEglBase.getEglBaseContext());
        svLocal.init(rootEglBase.getEglBaseContext());
        svLocal.setZOrderMediaOverlay(true);

        // Four listener registrations follow: connection results, door unit joined, monitor
        // connected, and button visibility.
        manager = SmtVideoManager.getInstance(getApplicationContext());
        SmtVideoCallbackListener.addConnectCallback(this);
        SmtVideoCallbackListener.addJoinMonitorCallBack(this);
        SmtVideoCallbackListener.addVideoMonitorFragmentCallBack(this);
        SmtVideoCallbackListener.addVideoButtonVisibilityCallBack(this);

        // The request fires after the listeners above are registered. Clearing it stops a
        // recreated page from sending the request a second time.
        if (sRequestCallBack != null) {
            sRequestCallBack.onRequestMonitor();
            sRequestCallBack = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMonitorHungUp) {
            // Hang-up and unlock are only signalled; this page does not leave the room or finish
            // here.
            SmtVideoCallbackListener.sendVideoMonitorHungUp();
        } else if (id == R.id.btnMonitorOpenLock) {
            SmtVideoCallbackListener.sendVideoMonitorOpenLock();
        } else if (id == R.id.btnMonitorMute) {
            // Mute and speaker are toggled inline: the field flips first, and then the manager and
            // the label follow it.
            muteEnable = !muteEnable;
            manager.toggleMute(muteEnable);
            btnMute.setText(muteEnable ? "取消静音" : "静音");
        } else if (id == R.id.btnMonitorSpeaker) {
            speakerEnable = !speakerEnable;
            manager.toggleSpeaker(speakerEnable);
            btnSpeaker.setText(speakerEnable ? "关闭免提" : "免提");
        }
    }

    /**
     * 门口机已进入房间（MQTT 2061）
     */
    @Override
    public void onJoinMonitor() {
        // The status text changes before sn is checked, so a bad sn still shows 正在连接 while
        // WRONG_ID_NUMBER is reported.
        tvStatus.setText("正在连接...");
        int meetingId;
        try {
            meetingId = Integer.parseInt(sn);
        } catch (NumberFormatException e) {
            SmtVideoCallbackListener.senConnectFailure(CacheConstants.WRONG_ID_NUMBER, "房间号错误");
            return;
        }
        // The media type is always video here, unlike the call page, which takes it from the
        // intent. The settings reach the manager before connect.
        manager.init(MediaType.TYPE_VIDEO, MediaType.TYPE_CLIENT);
        manager.setVideoDisplay(videoEnable);
        manager.toggleSpeaker(speakerEnable);
        manager.toggleMute(muteEnable);
        manager.connect(meetingId, this, rootEglBase);
    }

    @Override
    public void videoConnectedSuccess() {
        // The buttons are made visible on this monitor-connected notice, while onConnectSucceed
        // changes only the status text.
        tvStatus.setText("监视中");
        btnMute.setText(muteEnable ? "取消静音" : "静音");
        btnSpeaker.setText(speakerEnable ? "关闭免提" : "免提");
        setButtonMuteVisibility(View.VISIBLE);
        setButtonSpeakerVisibility(View.VISIBLE);
    }

    @Override
    public void onSetLocalStream(MediaStream stream, String userID) {
        // Only the first video track is attached; with no video track, the local view keeps the
        // visibility the layout gives it.
        if (!stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).addSink(svLocal);
            svLocal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddRemoteStream(MediaStream stream, String userID) {
        // Unlike the call page, nothing is hidden when the remote stream arrives.
        if (!stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).addSink(svRemote);
        }
    }

    /**
     * When the manager closes the room, the page only finishes here; onDestroy then calls
     * exitRoom.
     */
    @Override
    public void onCloseWithId(String userId) {
        finish();
    }

    @Override
    public void onConnectSucceed(String iccid) {
        tvStatus.setText("已连接");
    }

    @Override
    public void onConnectFailure(int errorCode, String err) {
        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onInTheCall(String iccid) {
        Toast.makeText(this, "门口机正在通话中", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onCallEnd(String iccid) {
        // exitRoom runs here and once more in onDestroy after finish.
        manager.exitRoom();
        finish();
    }

    @Override
    public void onCancelJoin() {
        manager.exitRoom();
        finish();
    }

    @Override
    public void setButtonMuteVisibility(int i) {
        btnMute.setVisibility(i);
    }

    @Override
    public void setButtonSpeakerVisibility(int i) {
        btnSpeaker.setVisibility(i);
    }

    @Override
    protected void onDestroy() {
        manager.exitRoom();
        // The renderers are released before the EglBase that supplied their context.
        svRemote.release();
        svLocal.release();
        rootEglBase.release();
        super.onDestroy();
    }
}
