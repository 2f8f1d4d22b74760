/*
 * Runs the full-screen screen of an Agora RTC call in video or audio mode, with call state kept in
 * static fields of AgoraAppConst. onCreate builds the engine, binds the views, starts a tick
 * timer, then runs the audio or video path, which sets the streams, joins the channel if not yet
 * joined and rebinds the remote view 500 ms later. Engine callbacks then move view changes onto
 * the UI thread, filter peers through checkUid and save the first remote video's uid and size so a
 * later instance can restore them. Each step reports outward through dispatchStatusEventAsync. The
 * call ends by hang-up, which leaves the channel, or by shrinking to the floating box, which
 * finishes the screen without leaving.
 */
package com.taldezo.ane.agora;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldezo.R;
import com.taldezo.ane.agora.communication.BaseEngineEventHandlerActivity;
import com.taldezo.ane.agora.communication.CallFloatBoxView;
import com.taldezo.ane.agora.communication.HomeReceiver;
import com.taldezo.ane.util.NetworkConnectivityUtils;
import com.taldezo.ane.util.Utils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelActivity extends BaseEngineEventHandlerActivity{


    /**
     * Request code handled in onRequestPermissionsResult; results for any other code go to the
     * superclass.
     */
    public static final int CAMERA_JAVA_REQUEST_CODE = 100;
    /**
     * Int extra read in onCreate: 256 gives video, and 257 or a missing extra gives audio; any
     * other value gets no simulated click but still takes the video path.
     */
    public static final String EXTRA_CALLING_TYPE = "EXTRA_CALLING_TYPE";
    public static final String EXTRA_VENDOR_KEY = "EXTRA_VENDOR_KEY";
    public static final String EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID";
    /**
     * Only the presence of this string extra matters: any non-null value makes onCreate replay the
     * saved first-remote-video data without running checkUid again.
     */
    public static final String TO_FULL = "TO_FULL";

    public static String TAG = "ChannelActivity";

    private Button btnSwitchCamera;
    private Button btnToSmall;
    private Button btnToRepError;
    private ImageButton report_error_img_btn;

    private Button btnVideoCall;
    private Button btnAudioCall;
    private Button btnHungUp;
    private Button btnCloseCameraConfig;
    private Button btnCloseAlertConfig;


    private TextView appNotification;

    /**
     * Counts timer ticks, one per 1.5 s after a 1 s delay, not seconds; smallView hands it to the
     * floating box.
     */
    private int time = 0;
    /**
     * Gate for the didClick handlers: false while onCreate sets up and again once smallView has
     * run, so delayed runnables and late clicks then change nothing.
     */
    private boolean isShow;
    /**
     * Debounce flag: the first handled interaction sets it and each timer tick clears it, so at
     * most one button action runs per tick.
     */
    private boolean isControlDelay;

    private TimerTask timerTask;
    private Timer globalTimer;

    private int mLastRxBytes = 0;
    private int mLastTxBytes = 0;
    private int mLastDuration = 0;

    private TextView txQuality_text;
    private ImageView txQuality_img;
    private TextView rxQuality_text;
    private ImageView rxQuality_img;

    private FrameLayout myCameraViewContainer;
    private FrameLayout otherCameraViewContainer;
    private FrameLayout otherAudioViewContainer;
    private FrameLayout cameraConfigViewContainer;
    private FrameLayout alertConfigViewContainer;

    private LinearLayout videoBtnGroup;
    private LinearLayout audioBtnGroup;

    /**
     * Indexed by Utils.getQualityIndex, so index 0 is green, 1 yellow, 2 red and 3 gray.
     */
    private int [] netQualityResourceArr;
    private SurfaceView mLocalView;
    /**
     * Set by the error-report path so didClickSmallViewButton skips its own event; a plain shrink
     * click sets it back to false.
     */
    private boolean reportError = false;

    /**
     * Registered at the end of onCreate and unregistered once in onDestroy.
     */
    private  HomeReceiver receiver;

    public static final String connection_lose_err = "网络连接失败.\nConnection lost";

    public static final String room_prepare = "Waiting for the student to enter. Please log out and log back in if no connection is set up.\n等待对方进入教室；若长时间没连接，请退出重试";

    public static final String network_error = "Unable toconnect.\nPlease check your Internet connection.\n无法连接，请检查你的网络";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_room);
        //重要always on 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 256 = video call, 257 = audio call
        AgoraAppConst.mCallingType = getIntent().getIntExtra(EXTRA_CALLING_TYPE, 257);

        // While isShow is false, the didClick handlers only dispatch their status event, so the
        // simulated clicks below act only through onUserInteraction. They also set isControlDelay,
        // so real clicks are dropped until the timer's first tick. The engine setup itself runs
        // from the direct didClickAudioButton or didClickVideoButton call after isShow becomes true.
        isShow = false;

        // Removes any floating box, for example one left by an earlier shrink, now that the full
        // screen is taking over.
        CallFloatBoxView.hideFloatBox();

        netQualityResourceArr = new int [] {
                R.drawable.quality_green,
                R.drawable.quality_yellow,
                R.drawable.quality_red,
                R.drawable.quality_gray
                };

        // Must run before the didClick calls below, because it creates the engine they check and
        // registers this activity for engine callbacks.
        setUpVideo();

        initViews();

        // Starting the timer here means the flag set by the simulated click clears at the first
        // tick, about 1 s later.
        setupTime();

        if( 256 == AgoraAppConst.mCallingType){
            View simulateClick = new View(getApplicationContext());
            simulateClick.setId(R.id.btnVideoCall);

            //使用模拟点击事件，可以确保和手动点击的代码执行一致。
            onUserInteraction(simulateClick);
        }else if(257 == AgoraAppConst.mCallingType){
            View simulateClick = new View(getApplicationContext());
            simulateClick.setId(R.id.btnAudioCall);

            onUserInteraction(simulateClick);
        }

        // Reuses the engine error path: code 104 shows the network_error text.
        if(!NetworkConnectivityUtils.isConnectedToNetwork(getApplicationContext())){
            onError(104);
        }

        String toFull = getIntent().getStringExtra(TO_FULL);
        // A restore from the floating box rebuilds the remote view from the values saved by the
        // last onFirstRemoteVideoDecoded.
        if(null != toFull){
            onFirstRemoteVideoDecoded( AgoraAppConst._uid, AgoraAppConst._width,  AgoraAppConst._height,  AgoraAppConst._elapsed);
        }else if(AgoraAppConst._uid != Integer.parseInt(AgoraAppConst.optionalUid)
                && ChannelActivity.checkUid(AgoraAppConst._uid)){
            onFirstRemoteVideoDecoded( AgoraAppConst._uid, AgoraAppConst._width,  AgoraAppConst._height,  AgoraAppConst._elapsed);
            hideNotification();
        }

        AgoraAppConst.currentActivity = this;
        isShow = true;

        // Any calling type other than 257 takes the video path here.
        if(257 == AgoraAppConst.mCallingType){
            didClickAudioButton();
        }else {
            didClickVideoButton();
        }

        receiver=new HomeReceiver();

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the user presses Home or opens recent
        // apps.
        IntentFilter homeFilter= new IntentFilter( Intent.ACTION_CLOSE_SYSTEM_DIALOGS );

        registerReceiver(receiver, homeFilter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                case CAMERA_JAVA_REQUEST_CODE: {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if(permissions[i].equals(Manifest.permission.CAMERA )){
                                AgoraAppConst.isOpenCamera = true;
                            }else if(permissions[i].equals(Manifest.permission.RECORD_AUDIO )){
                                AgoraAppConst.isOpenAudio = true;
                            }else if(permissions[i].equals(Manifest.permission.INTERNET )){
                                AgoraAppConst.isINTERNET = true;
                            }else if(permissions[i].equals(Manifest.permission.SYSTEM_ALERT_WINDOW )){
                                AgoraAppConst.isAlertWindow = true;
                            }
                        } else {
                            if(permissions[i].equals(Manifest.permission.CAMERA)){
                                AgoraAppConst.isOpenCamera = false;
                                showCameraConfig();
                            }else if(permissions[i].equals(Manifest.permission.RECORD_AUDIO )){
                                AgoraAppConst.isOpenAudio = false;
                                showCameraConfig();
                            }else if(permissions[i].equals(Manifest.permission.INTERNET )){
                                AgoraAppConst.isINTERNET = false;
                            }else if(permissions[i].equals(Manifest.permission.SYSTEM_ALERT_WINDOW )){
                                AgoraAppConst.isAlertWindow = false;
                            }
                        }
                    }
                    break;
                }
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("onRequestPermissionsResult.Error", ex.toString());
        }
    }

    /**
     * Joins with myChannelKey as the token, an empty info string and optionalUid parsed to an int;
     * success arrives later through onJoinChannelSuccess.
     */
    void setupChannel() {

        AgoraAppConst.getRtcEngine().joinChannel(
                AgoraAppConst.myChannelKey,
                AgoraAppConst.mChannelID,
                "",
                Integer.parseInt(AgoraAppConst.optionalUid));
    }

    /**
     * Builds the engine from the vendor key and registers this activity for its callbacks. A null
     * engine is reported only as error code 1003 and nothing else is set; otherwise video is
     * enabled and the resolution profile is applied, and the event carries "result:resolution".
     */
    void setUpVideo() {

        AgoraAppConst.setRtcEngine(AgoraAppConst.mVendorKey);
        AgoraAppConst.setEngineEventHandlerActivity(this);


        if(null == AgoraAppConst.getRtcEngine()){
            try {
                AgoraAppConst.dispatchStatusEventAsync("AgoraRtcErrorCode", "1003");
            }catch (Exception ex){
                Log.e("onError Exception",  ex.getMessage());
            }
        }else {

            AgoraAppConst.getRtcEngine().enableVideo();
            try{
                // The false argument keeps width and height unswapped.
                int nRet = AgoraAppConst.getRtcEngine().setVideoProfile(AgoraAppConst.resolution, false);
                AgoraAppConst.dispatchStatusEventAsync("setVideoProfile", String.valueOf(nRet)+":"+String.valueOf(AgoraAppConst.resolution) );
            }catch (Exception ex){
                AgoraAppConst.dispatchStatusEventAsync("setVideoProfileError", ex.toString() );
            }
        }
    }

    /**
     * Creates the local preview only when none exists, so repeated video clicks reuse it;
     * disposeLocalView clears it so the next video switch builds a new one. Needs initViews to
     * have run and a non-null engine.
     */
    void ensureLocalViewIsCreated() {

        if (mLocalView == null) {
            mLocalView = RtcEngine.CreateRendererView(getApplicationContext());
            myCameraViewContainer.addView(mLocalView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            AgoraAppConst.getRtcEngine().enableVideo();// Enable camera when turn back from background
            AgoraAppConst.getRtcEngine().setupLocalVideo(new VideoCanvas(mLocalView));
        }
    }

    /**
     * Drops every child of the local container together with the reference, so
     * ensureLocalViewIsCreated rebuilds on the next video switch.
     */
    void disposeLocalView() {
        if (myCameraViewContainer != null) {
            myCameraViewContainer.removeAllViews();
        }

        mLocalView = null;
    }

    /**
     * Looks up each control from activity_room, gives each button the shared click listener from
     * getViewClickListener and starts the blinking on both quality icons.
     */
    void initViews() {

        btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        btnToSmall = findViewById(R.id.btnToSmall);
        btnToRepError = findViewById(R.id.btnToRepError);
        report_error_img_btn = findViewById(R.id.report_error_img_btn);

        btnVideoCall =  findViewById(R.id.btnVideoCall);
        btnAudioCall =  findViewById(R.id.btnAudioCall);
        btnHungUp = findViewById(R.id.btnHungUp);
        btnCloseCameraConfig = findViewById(R.id.btnCloseCameraConfig);
        btnCloseAlertConfig = findViewById(R.id.btnCloseAlertConfig);

        btnSwitchCamera.setOnClickListener(getViewClickListener());
        btnToSmall.setOnClickListener(getViewClickListener());
        btnToRepError.setOnClickListener(getViewClickListener());

        btnVideoCall.setOnClickListener(getViewClickListener());
        btnAudioCall.setOnClickListener(getViewClickListener());

        btnHungUp.setOnClickListener(getViewClickListener());
        btnCloseCameraConfig.setOnClickListener(getViewClickListener());
        btnCloseAlertConfig.setOnClickListener(getViewClickListener());

        report_error_img_btn.setOnClickListener(getViewClickListener());

        appNotification = findViewById(R.id.app_notification);
        appNotification.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        appNotification.setGravity(Gravity.CENTER);

        myCameraViewContainer = findViewById(R.id.my_local_view);
        otherCameraViewContainer = findViewById(R.id.other_user_local_view);
        otherAudioViewContainer =  findViewById(R.id.other_user_audio_view);
        cameraConfigViewContainer =  findViewById(R.id.camera_config_view);
        alertConfigViewContainer =  findViewById(R.id.alert_config_view);

        txQuality_text = findViewById(R.id.txQuality_text);
        txQuality_img= findViewById(R.id.txQuality_img);
        rxQuality_text = findViewById(R.id.rxQuality_text);
        rxQuality_img= findViewById(R.id.rxQuality_img);


        videoBtnGroup =findViewById(R.id.videoCallGrup);
        audioBtnGroup = findViewById(R.id.audioCallGrup);

        setFlickerAnimation(txQuality_img);
        setFlickerAnimation(rxQuality_img);


    }


    /**
     * Shows the floating box with the current tick count. If that throws, the error is reported
     * and the call stays full screen. Otherwise the screen stops acting on clicks, detaches from
     * engine callbacks and finishes without leaving the channel; onDestroy then stops the timer.
     */
    private void smallView() {

        try {

            Bundle bundle = new Bundle();

            CallFloatBoxView.showFloatBox(getApplicationContext(), bundle, time);

        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("smallViewError", ex.toString() );
            return;
        }

        AgoraAppConst.dispatchStatusEventAsync("smallView","smallView" );

        isShow = false;

        AgoraAppConst.setEngineEventHandlerActivity(null);

        this.finish();
    }


   /**
    * Timer runs on its own thread, so each tick posts its work to the UI thread, and time and
    * isControlDelay change only on the main thread. Example: 10 s after start there have been 1 +
    * 9000/1500 = 7 ticks, so time is 7.
    */
   void setupTime() {

        timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                time++;
                                isControlDelay = false;

                            }
                        });
                    }
                };

           globalTimer = new Timer();
          globalTimer.schedule(timerTask, 1000, 1500);


    }

    /**
     * In video mode, shows the video layout and re-binds the remote SurfaceView already in the
     * container, using its view id as the uid, since onFirstRemoteVideoDecoded stores the uid
     * there. Events report "1" and then that uid. Audio mode only swaps the layout.
     */
    void updateRemoteUserViews(int callingType) {
        if (256 == callingType) {
            showVideoView();
            try {
                if ( otherCameraViewContainer != null && otherCameraViewContainer.getChildCount() > 0) {
                    SurfaceView firstSurfaceView = (SurfaceView) otherCameraViewContainer.getChildAt(0);
                    AgoraAppConst.dispatchStatusEventAsync("updateRemoteUserViews", "1" );
                    if (firstSurfaceView != null ) {
                        firstSurfaceView.setZOrderOnTop(true);
                        firstSurfaceView .setZOrderMediaOverlay(true);
                        int savedUid = firstSurfaceView.getId();
                        AgoraAppConst.dispatchStatusEventAsync("updateRemoteUserViews", String.valueOf(savedUid) );
                        AgoraAppConst.getRtcEngine().enableVideo();
                        AgoraAppConst.getRtcEngine().setupRemoteVideo(new VideoCanvas(firstSurfaceView, 3, savedUid));
                    }
                }
            }catch (Exception ex){
                AgoraAppConst.dispatchStatusEventAsync("updateRemoteUserViewsError", ex.toString() );
            }
        }else if(257 == callingType){
            showAudioView();
        }
    }

    @Override
    public void onUserInteraction(View v) {

        if (!isControlDelay) {
            isControlDelay = true;
            int vid = v.getId();

            if (vid == R.id.btnVideoCall) {
                didClickVideoButton();
            } else if (vid == R.id.btnAudioCall) {
                didClickAudioButton();
            } else if (vid == R.id.btnHungUp) {
                didClickHungUpButton();
            } else if (vid == R.id.btnSwitchCamera) {
                didClickSwitchCameraButton();
            }  else if (vid == R.id.btnToSmall) {
                // Clears any earlier report so a plain shrink sends its own event.
                reportError = false;
                didClickSmallViewButton();
            } else if (vid == R.id.btnToRepError) {
                didClickRepErrButton();
            } else if (vid == R.id.report_error_img_btn) {
                // Only hides the report icon; nothing is sent.
                report_error_img_btn.setVisibility(View.INVISIBLE);
            } else if (vid == R.id.btnCloseCameraConfig) {//关闭摄像头的配置
                hideCameraConfig();
            }else if (vid == R.id.btnCloseAlertConfig) {
                hideAlertConfig();
            }
            else {
                super.onUserInteraction(v);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Only logs, so Back never leaves the call; the user must hang up or shrink.
     */
    @Override
    public void onBackPressed() {

        Log.e("onBackPressed","onBackPressed" );
    }


    /**
     * Resets the shared _uid and _join so the next onCreate restores no old peer and joins again;
     * leaves the channel only if an engine exists, and lets the screen sleep again.
     */
    public void hangUpOption() {

        AgoraAppConst._uid =  0;
        AgoraAppConst._join = false;

        if (null != AgoraAppConst.getRtcEngine()) {
            AgoraAppConst.getRtcEngine().leaveChannel();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public synchronized void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {

        try{
            if(checkUid(uid) == false)
                return ;
            AgoraAppConst._uid = uid;
            AgoraAppConst._width = width;
            AgoraAppConst._height = height;
            AgoraAppConst._elapsed = elapsed;

        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("onFirstRemoteVideoDecoded error11", ex.toString());
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    final SurfaceView remoteView = RtcEngine.CreateRendererView(getApplicationContext());

                    try {
                      if (otherCameraViewContainer != null && otherCameraViewContainer.getChildCount() > 0) {
                          otherCameraViewContainer.removeAllViews();
                      }
                    }catch (Exception ex){
                      AgoraAppConst.dispatchStatusEventAsync("onFirstRemoteVideoDecoded00", ex.toString());
                    }

                    otherCameraViewContainer.addView(remoteView,
                              new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                      FrameLayout.LayoutParams.MATCH_PARENT));
                    remoteView.setId(uid);
                    remoteView.setZOrderOnTop(true);
                    remoteView.setZOrderMediaOverlay(true);

                    AgoraAppConst.getRtcEngine().enableVideo();
                    int nErr = AgoraAppConst.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    // The Handler is made inside the UI-thread runnable, so the retry also runs on
                    // the main thread; it runs once and its result is not checked.
                    if(nErr < 0){
                        // retry once after a short delay
                        Handler handler = new Handler();
                        final Runnable r = new Runnable()
                        {
                            public void run()
                            {
                                AgoraAppConst.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                                remoteView.invalidate();
                            }

                        };
                        handler.postDelayed(r, 500);
                    }


                }catch (Exception ex){
                    AgoraAppConst.dispatchStatusEventAsync("onFirstRemoteVideoDecoded error22", ex.toString());
                }
            }
        });
    }

    //判断是否为用户
    public static boolean checkUid(int uid){
        boolean isRet = false;

        if (String.valueOf(uid).length() < AgoraAppConst.MAX_LIMIT_LEN) {
            if( uid > 0) {

                if (AgoraAppConst.jkUserArr.indexOf(uid) < 0){
                    isRet = true;
                }else{
                    Log.e(ChannelActivity.class.getName(), "xxxxxxxx" );
                }

            }

        }

        return isRet;

    }

    @Override
    public synchronized void onUserJoined(final int uid, int elapsed) {

        if(checkUid(uid) == false)
            return ;
        hideNotification();
        AgoraAppConst._uid = uid;

        AgoraAppConst.dispatchStatusEventAsync("didJoinedOfUid", String.valueOf(uid) + ":" + String.valueOf(AgoraAppConst.totalUserCount));
    }


    @Override
    public void onUserOffline(final int uid) {

        AgoraAppConst.dispatchStatusEventAsync("didOfflineOfUid", String.valueOf(uid) + ":" + String.valueOf(AgoraAppConst.totalUserCount) );

        if(AgoraAppConst._uid== uid) {
            AgoraAppConst._uid = 0;
        }

        if(AgoraAppConst.totalUserCount<=0){


            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (otherCameraViewContainer != null && otherCameraViewContainer.getChildCount() > 0) {
                            otherCameraViewContainer.removeAllViews();
                        }
                    }
                });
            }catch (Exception ex){
                AgoraAppConst.dispatchStatusEventAsync("didOfflineOfUidError3", ex.toString());
            }
        }
    }

    /**
     * Null check lets calls made before initViews do nothing; the label is made visible before its
     * text is set.
     */
    private void showNotification(String str){
        try {
            if(null != appNotification){
                appNotification.setVisibility(View.VISIBLE);
                appNotification.setText(str);
            }
        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("showNotificationError", ex.toString());
        }
    }

    private void hideNotification(){
        try {
            if(null != appNotification){
                appNotification.setVisibility(View.INVISIBLE);
            }
        }catch (Exception ex){
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * The engine calls back off the UI thread, so the text change is posted.
     */
    @Override
    public void onConnectionLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNotification(connection_lose_err);
            }
        });
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty string leaves the label visible but blank, not hidden.
                showNotification("");
            }
        });
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

       if(isFinishing()){

       }
    }

    @Override
    public synchronized void onError(int err) {

        if(!isFinishing()){
            if(104 == err){
               showNotification(network_error);
            }else if(1002 == err){
                showCameraConfig();
            }else if(1003 == err){
              showCameraConfig();
            }


        }
    }


    /**
     * exp is the whole power of the unit below the value. Example: 1536 bytes with si false gives
     * unit 1024, exp 1 and prefix "Ki", so "1.5 KiB"; with si true it gives "1.5 kB". Anything
     * below the unit, negatives included, returns plain bytes, and the default locale picks the
     * decimal mark.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Fades alpha from 1.0 to 0.3 and back forever, one full blink per 1.5 s.
     */
    private void setFlickerAnimation(ImageView iv){
        Animation anim = new AlphaAnimation(1.0f, 0.3f);
        anim.setDuration(750); // You can manage the blinking time with this parameter
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        iv.setAnimation(anim); // to proceed with the animation
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed){

        super.onJoinChannelSuccess( channel,  uid,  elapsed);

        AgoraAppConst.dispatchStatusEventAsync("onJoinChannelSuccess",channel+ ":" + String.valueOf(uid) + ":" + String.valueOf(elapsed));
        didJoinChannel();

        if(!AgoraAppConst.getRtcEngine().isSpeakerphoneEnabled()){
            AgoraAppConst.dispatchStatusEventAsync("isSpeakerphoneEnabled", "扬声器没有开启");
        }else{
            AgoraAppConst.dispatchStatusEventAsync("isSpeakerphoneEnabled", "扬声器已经开启");
        }

        int nError = AgoraAppConst.getRtcEngine().setEnableSpeakerphone(true);
        if(nError < 0){
            AgoraAppConst.dispatchStatusEventAsync("setEnableSpeakerphone", "开启扬声器失败");
        }

        AgoraAppConst.getRtcEngine().setSpeakerphoneVolume(255);

    }


    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int txQuality_res_index =  Utils.getQualityIndex(txQuality);
                int rxQuality_res_index =  Utils.getQualityIndex(rxQuality);

                BuglyLog.w(TAG, "onNetworkQuality:::"+txQuality_res_index);
                if((txQuality_res_index== -1 && rxQuality_res_index== -1 )
                        || txQuality== 0 ||  rxQuality== 0 ){

                    showNotification(network_error);
                }else {
                    txQuality_img.setImageResource(netQualityResourceArr[txQuality_res_index]);
                    rxQuality_img.setImageResource(netQualityResourceArr[rxQuality_res_index]);

                    if(AgoraAppConst. totalUserCount > 0)
                        hideNotification();
                    else {
                        showNotification(room_prepare);
                    }
                }

            }
        });
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (globalTimer != null) {
            globalTimer.cancel();
            globalTimer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        AgoraAppConst.setEngineEventHandlerActivity(null);
        AgoraAppConst.currentActivity =null;
        AgoraAppConst.dispatchStatusEventAsync("onDestroy", "onDestroy" );

        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }


    /**
     * Audio layout: video containers hidden, audio placeholder shown, with videoBtnGroup visible
     * and audioBtnGroup hidden; showVideoView does the reverse.
     */
    private void showAudioView(){

        if(null != this.videoBtnGroup){
            this.videoBtnGroup.setVisibility(View.VISIBLE);
        }

        if(null != this.audioBtnGroup){
            this.audioBtnGroup.setVisibility(View.INVISIBLE);
        }

        if(null != this.myCameraViewContainer){
            this.myCameraViewContainer.setVisibility(View.INVISIBLE);
        }

        if(null != this.otherCameraViewContainer){
            this.otherCameraViewContainer.setVisibility(View.INVISIBLE);
        }

        if(null != this.otherAudioViewContainer){
            this.otherAudioViewContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoView(){

        if(null != this.videoBtnGroup){
            this.videoBtnGroup.setVisibility(View.INVISIBLE);
        }

        if(null != this.audioBtnGroup){
            this.audioBtnGroup.setVisibility(View.VISIBLE);
        }

        if(null != this.myCameraViewContainer){
            this.myCameraViewContainer.setVisibility(View.VISIBLE);
        }

        if(null != this.otherCameraViewContainer){
            this.otherCameraViewContainer.setVisibility(View.VISIBLE);
        }

        if(null != this.otherAudioViewContainer){
            this.otherAudioViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showCameraConfig(){
        try {
            if(null != this.cameraConfigViewContainer){
                this.cameraConfigViewContainer.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("showCameraConfigError", ex.toString());
        }
    }

    private void hideCameraConfig(){
        try {
            if(null != this.cameraConfigViewContainer){
                this.cameraConfigViewContainer.setVisibility(View.INVISIBLE);
            }
        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("hideCameraConfigError", ex.toString());
        }
    }


    /**
     * Shows the overlay-permission panel only on API 23 and up, and only when Build.MODEL contains
     * "MI" as a case-sensitive substring.
     */
    public void showAlertConfig(){
        try{
            if(Build.VERSION.SDK_INT >= 23){
               if(Build.MODEL.indexOf("MI") >= 0){
                   if(null != this.alertConfigViewContainer){
                       this.alertConfigViewContainer.setVisibility(View.VISIBLE);
                   }
               }
            }

        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("showAlertConfigError", ex.toString());
        }
    }

    public void hideAlertConfig(){
        try {
            if(null != this.alertConfigViewContainer){
                this.alertConfigViewContainer.setVisibility(View.INVISIBLE);
            }
        }catch (Exception ex){
            AgoraAppConst.dispatchStatusEventAsync("hideAlertConfigError", ex.toString());
        }
    }


    /**
     * The event is always sent, even when the gate blocks the rest, which is all the simulated
     * click in onCreate does. Once allowed, this switches to video, unmutes local audio, local
     * video and every remote video, joins only if not joined, and rebinds the remote view after
     * 500 ms so an early first-frame callback's view is picked up.
     */
    public void didClickVideoButton() {

        AgoraAppConst.dispatchStatusEventAsync("didClickVideoButton", TAG);

        if (isShow && null != AgoraAppConst.getRtcEngine()) {
            AgoraAppConst.mCallingType = 256;
            this.ensureLocalViewIsCreated();

            AgoraAppConst.getRtcEngine().enableVideo();
            AgoraAppConst.getRtcEngine().muteLocalVideoStream(false);
            AgoraAppConst.getRtcEngine().muteLocalAudioStream(false);
            AgoraAppConst.getRtcEngine().muteAllRemoteVideoStreams(false);

            if( AgoraAppConst._join == false) {
                setupChannel();
            }
            Handler handler = new Handler();
            final Runnable r = new Runnable()
            {
                public void run()
                {
                    updateRemoteUserViews(256);
                }

            };
            handler.postDelayed(r, 500);
        }
    }

    /**
     * Audio mode drops the local preview, turns video off and mutes local and all remote video;
     * local audio mute is left unchanged. The join and the 500 ms layout update follow the video
     * path.
     */
    public void didClickAudioButton() {

        AgoraAppConst.dispatchStatusEventAsync("didClickAudioButton",TAG);

        if (isShow && null != AgoraAppConst.getRtcEngine()) {

            AgoraAppConst.mCallingType = 257;

            this.disposeLocalView();

            AgoraAppConst.getRtcEngine().disableVideo();
            AgoraAppConst.getRtcEngine().muteLocalVideoStream(true);
            AgoraAppConst.getRtcEngine().muteAllRemoteVideoStreams(true);

            if( AgoraAppConst._join == false) {
                setupChannel();
            }

            Handler handler = new Handler();
            final Runnable r = new Runnable()
            {
                public void run()
                {
                    updateRemoteUserViews(257);
                }

            };
            handler.postDelayed(r, 500);
        }
    }

    /**
     * Order matters: the ticks stop before leaving the channel, the event is sent before detaching
     * from callbacks, and finishing comes last. Does nothing once isShow is false.
     */
    public void didClickHungUpButton() {

        if (isShow) {

            if (globalTimer != null) {
                globalTimer.cancel();
                globalTimer = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            hangUpOption();

            AgoraAppConst.dispatchStatusEventAsync("didClickHungUpButton", TAG);

            try
            {
                AgoraAppConst.setEngineEventHandlerActivity(null);
                this.finish();
            }catch (Exception ex){
                AgoraAppConst.dispatchStatusEventAsync("didClickHungUpButton", ex.toString() );
            }

        }
    }

    /**
     * Hides both panels before shrinking. smallView has already set isShow to false and finished,
     * but the event is still sent unless it came from an error report.
     */
    public void didClickSmallViewButton() {

        if (isShow) {
            hideCameraConfig();
            hideAlertConfig();
            this.smallView();
            if(!reportError) {
                AgoraAppConst.dispatchStatusEventAsync("didClickSmallViewButton", TAG);
            }
        }

    }

    public void didClickRepErrButton() {

        // Seconds since the epoch. Example: a report at 1000 blocks clicks up to 1059 (59 < 60),
        // and a click at 1060 reports again and then shrinks to the floating box with its own
        // event suppressed.
        int curTime = (int) (new Date().getTime()/1000);
        // at most one report per 60 seconds
        if(Utils.reportErrTime == 0 || (curTime -Utils.reportErrTime) >= 60){
            Utils.reportErrTime = curTime;
            AgoraAppConst.dispatchStatusEventAsync("AgoraReportToAppServer", TAG);
            reportError = true;
            didClickSmallViewButton();
        }
    }

    /**
     * Only sends the event; nothing on screen changes.
     */
    public void didClickFullViewButton() {

        AgoraAppConst.dispatchStatusEventAsync("didClickFullViewButton", TAG);

    }

    public void didClickSwitchCameraButton() {

        if (isShow && null != AgoraAppConst.getRtcEngine()) {
            AgoraAppConst.getRtcEngine().switchCamera();

            AgoraAppConst.dispatchStatusEventAsync("didClickSwitchCameraButton", TAG);
        }
    }

    public void didClickLockControlButton() {

        if (isShow) {
            AgoraAppConst.dispatchStatusEventAsync("didClickLockControlButton", TAG);
        }
    }

    public void didClickUnlockControlButton() {

        if (isShow) {
            AgoraAppConst.dispatchStatusEventAsync("didClickUnlockControlButton", TAG);
        }
    }

    /**
     * Sends "optionalUid:optionalName", only while isShow is true.
     */
    public void didJoinChannel() {

        if (isShow) {
            AgoraAppConst.dispatchStatusEventAsync("joinChannel", AgoraAppConst.optionalUid + ":" + AgoraAppConst.optionalName);
        }
    }

}
