/*
 * Incoming-call page for a door unit: it shows the caller picture and waits for the user to
 * answer. On Answer it sends the answer signal, parses the room id, pushes the video, speaker and
 * mute choices to SmtVideoManager and then connects. Streams come back through IViewCallback, and
 * the first video track of each is attached to its renderer. Connection, busy, end and cancel
 * results come through SmtVideoCallbackListener, and failure, busy, end and cancel all finish the
 * page. Mute and speaker state live in this page's fields and are copied into the manager and the
 * button labels.
 */
package com.nortaza.webrtclib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nortaza.webrtclib.IViewCallback;
import com.nortaza.webrtclib.SmtVideoManager;
import com.nortaza.webrtclib.bean.MediaType;
import com.nortaza.webrtclib.callback.FragmentCallBack;
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;
import com.nortaza.webrtclib.callback.SmtVideoConnectCallback;
import com.nortaza.webrtclib.callback.VideoButtonVisibilityCallBack;
import com.nortaza.webrtclib.constant.CacheConstants;
import com.seltanex.SmartPark.R;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;

/**
 * 门口机来电页面：显示来电图片，接听、挂断、开锁、静音、免提。
 * 接听、挂断、开锁经 SmtVideoCallbackListener 交给 VideoOperatorCallBack（MyMqttService）。
 */
public class ChatSingleActivity extends AppCompatActivity implements IViewCallback, FragmentCallBack,
        SmtVideoConnectCallback, VideoButtonVisibilityCallBack, View.OnClickListener {
    /**
     * openActivity and onCreate both use these extra keys, so the two must stay in step.
     */
    private static final String EXTRA_VIDEO_ENABLE = "videoEnable";
    private static final String EXTRA_SPEAKER_ENABLE = "speakerEnable";
    private static final String EXTRA_MUTE_ENABLE = "muteEnable";
    private static final String EXTRA_CALL_TYPE = "callType";
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_INVITER_ID = "inviterId";

    private SurfaceViewRenderer svRemote;
    private SurfaceViewRenderer svLocal;
    private ImageView ivCaller;
    private TextView tvStatus;
    private Button btnMute;
    private Button btnSpeaker;
    private Button btnAnswer;

    private EglBase rootEglBase;
    private SmtVideoManager manager;
    private boolean videoEnable;
    private boolean speakerEnable;
    private boolean muteEnable;
    private int callType;
    private String roomId;

    /**
     * @param videoEnable   打开本地视频
     * @param speakerEnable 接通后打开免提
     * @param muteEnable    接通后静音
     * @param callType      媒体类型
     * @param roomId        房间号
     * @param inviterId     来电方的图片地址
     */
    public static void openActivity(Context context, boolean videoEnable, boolean speakerEnable, boolean muteEnable,
                                    int callType, String roomId, String inviterId) {
        Intent intent = new Intent(context, ChatSingleActivity.class);
        intent.putExtra(EXTRA_VIDEO_ENABLE, videoEnable);
        intent.putExtra(EXTRA_SPEAKER_ENABLE, speakerEnable);
        intent.putExtra(EXTRA_MUTE_ENABLE, muteEnable);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_INVITER_ID, inviterId);
        // 由 Service 打开
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_single);

        Intent intent = getIntent();
        // Defaults apply when an extra is absent: video on, speaker on, not muted, TYPE_VIDEO.
        // roomId may be null, and answer then reports it as a wrong room number.
        videoEnable = intent.getBooleanExtra(EXTRA_VIDEO_ENABLE, true);
        speakerEnable = intent.getBooleanExtra(EXTRA_SPEAKER_ENABLE, true);
        muteEnable = intent.getBooleanExtra(EXTRA_MUTE_ENABLE, false);
        callType = intent.getIntExtra(EXTRA_CALL_TYPE, MediaType.TYPE_VIDEO);
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);

        svRemote = findViewById(R.id.svChatRemote);
        svLocal = findViewById(R.id.svChatLocal);
        ivCaller = findViewById(R.id.ivChatCaller);
        tvStatus = findViewById(R.id.tvChatStatus);
        btnMute = findViewById(R.id.btnChatMute);
        btnSpeaker = findViewById(R.id.btnChatSpeaker);
        btnAnswer = findViewById(R.id.btnChatAnswer);
        btnMute.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnAnswer.setOnClickListener(this);
        findViewById(R.id.btnChatOpenLock).setOnClickListener(this);
        findViewById(R.id.btnChatHungUp).setOnClickListener(this);

        // The inviter id extra is given to Glide as the image source for the caller picture.
        Glide.with(this).load(intent.getStringExtra(EXTRA_INVITER_ID)).into(ivCaller);

        // Both renderers share one EGL context, and the local view is layered so that it draws
        // over the remote one.
        rootEglBase = EglBase.create();
        svRemote.init(rootEglBase.getEglBaseContext());
        svLocal.init(rootEglBase.getEglBaseContext());
        svLocal.setZOrderMediaOverlay(true);

        manager = SmtVideoManager.getInstance(getApplicationContext());
        // Registers this page with SmtVideoCallbackListener for connection results and for button
        // visibility changes.
        SmtVideoCallbackListener.addConnectCallback(this);
        SmtVideoCallbackListener.addVideoButtonVisibilityCallBack(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnChatAnswer) {
            answer();
        } else if (id == R.id.btnChatHungUp) {
            hungUp();
        } else if (id == R.id.btnChatOpenLock) {
            SmtVideoCallbackListener.sendVideoOpenLock();
        } else if (id == R.id.btnChatMute) {
            // Each toggle passes the negation of the page's own field, so that field is the one
            // record of the current state.
            toggleMute(!muteEnable);
        } else if (id == R.id.btnChatSpeaker) {
            toggleSpeaker(!speakerEnable);
        }
    }

    @Override
    public void answer() {
        // The answer button is hidden and the answer signal is sent before the room id is checked.
        // A bad id therefore still leaves the answer sent and only reports WRONG_ID_NUMBER.
        btnAnswer.setVisibility(View.GONE);
        tvStatus.setText("正在接通...");
        SmtVideoCallbackListener.sendVideoAnswer();
        int meetingId;
        try {
            meetingId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            SmtVideoCallbackListener.senConnectFailure(CacheConstants.WRONG_ID_NUMBER, "房间号错误");
            return;
        }
        // The choices go to the manager before connect. The user id is fixed to TYPE_CLIENT and
        // the media type comes from the intent.
        manager.init(callType, MediaType.TYPE_CLIENT);
        manager.setVideoDisplay(videoEnable);
        manager.toggleSpeaker(speakerEnable);
        manager.toggleMute(muteEnable);
        manager.connect(meetingId, this, rootEglBase);
    }

    @Override
    public void hungUp() {
        // Only sends the hang-up signal; this method closes neither the room nor the page.
        SmtVideoCallbackListener.sendVideoHungUp();
    }

    @Override
    public void toggleMute(boolean enable) {
        // The label offers the opposite action: "取消静音" (unmute) is shown while muted.
        muteEnable = enable;
        manager.toggleMute(enable);
        btnMute.setText(enable ? "取消静音" : "静音");
    }

    @Override
    public void toggleSpeaker(boolean enable) {
        speakerEnable = enable;
        manager.toggleSpeaker(enable);
        btnSpeaker.setText(enable ? "关闭免提" : "免提");
    }

    @Override
    public void onSetLocalStream(MediaStream stream, String userID) {
        // Only the first video track is shown. An audio-only stream has no video track, so the
        // local view keeps the visibility the layout gives it.
        if (!stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).addSink(svLocal);
            svLocal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddRemoteStream(MediaStream stream, String userID) {
        if (!stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).addSink(svRemote);
        }
        // The caller picture is hidden as soon as a remote stream arrives, even if that stream has
        // no video track.
        ivCaller.setVisibility(View.GONE);
    }

    @Override
    public void onCloseWithId(String userId) {
        finish();
    }

    @Override
    public void onConnectSucceed(String iccid) {
        tvStatus.setText("通话中");
        // The labels are refreshed from the fields, because toggles may have changed them before
        // the connection, and both buttons are made visible.
        btnMute.setText(muteEnable ? "取消静音" : "静音");
        btnSpeaker.setText(speakerEnable ? "关闭免提" : "免提");
        setButtonMuteVisibility(View.VISIBLE);
        setButtonSpeakerVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectFailure(int errorCode, String err) {
        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onInTheCall(String iccid) {
        Toast.makeText(this, "正在通话中", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onCallEnd(String iccid) {
        // exitRoom runs here and again in onDestroy after finish, so the manager gets it twice on
        // this path.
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
        // The renderers are released before the EglBase whose context they were initialised with.
        svRemote.release();
        svLocal.release();
        rootEglBase.release();
        super.onDestroy();
    }
}
