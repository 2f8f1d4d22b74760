/*
 * Shows and drives a draggable overlay window for an ongoing Agora call, with all state held in
 * static fields so only one box exists at a time. showFloatBox inflates the small layout and adds
 * it to the WindowManager. It then replays the last remote-stream details stored in AgoraAppConst
 * through onFirstRemoteVideoDecoded, which either switches the engine to audio only (calling type
 * 257) or attaches a renderer view for the remote user. The stats, user and button methods act
 * only while isShow is true and report each event through AgoraAppConst.dispatchStatusEventAsync.
 * hideFloatBox resets the box state, and the full-view button hides the box and relaunches
 * ChannelActivity.
 */
package com.taldezo.ane.agora.communication;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldezo.R;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.agora.ChannelActivity;
import com.taldezo.ane.util.NetworkConnectivityUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Timer;

public class CallFloatBoxView {
    private static WindowManager mWindowManager;
    private static View mView;
    private static SurfaceView remoteView = null;
    /**
     * Most entry points do nothing unless this is true, and showFloatBox ignores repeated calls
     * while it is already true.
     */
    public static Boolean isShow = false;
    private static String TAG = "CallFloatBoxView";
    private static Context mContext;
    private static Timer timer;
    private static int mTime = 0; // second
    /**
     * Byte totals and duration from the previous stats report. onUpdateSessionStats uses them to
     * compute the rate since that report.
     */
    private static int mLastRxBytes = 0; // bytes
    private static int mLastTxBytes = 0; // bytes
    private static int mLastDuration = 0; // second
    private static Button btnToFull;
    private static Bundle mBundle;
    //声网通话相关
    private static int renderId = 0;  //需要显示的视频流的uid
    /**
     * Stores the context, time and bundle, chooses a window type the platform version allows, and
     * places the box near the left edge. After adding the box it replays the stored remote stream.
     * The context is kept after the box is hidden.
     */
    public static void showFloatBox(Context context,Bundle bundle,int time){
        if (!isShow){
            mContext  =context;
            isShow =true;
            mTime  = time;
            mBundle = bundle;
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            // 设置窗口类型位置为系统级别的窗口位于所有界面之上, type值越大，显示优先级越高
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {

                // Before Android O, TYPE_PHONE is used when the overlay permission is granted or
                // the device comes from one of the two manufacturers listed. Otherwise the code
                // falls back to TYPE_TOAST.
                PackageManager pm = context.getPackageManager();
                boolean permission = (pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                if (permission || "Xiaomi".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER))
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 窗口区域外面的事件发送给Touch之后的窗口
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |  //不获取焦点，不接收点击事件，不拦截按键事件，不响应按键
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.format = PixelFormat.TRANSLUCENT;

            // 设置窗口位置大小
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.LEFT;
            params.x = 4;
            // y starts 4 pixels short of the display height; for example, a 1920-pixel-tall
            // display gives y = 1916.
            params.y = context.getResources().getDisplayMetrics().heightPixels-4;

            // view留好xml布局样式
            mView = LayoutInflater.from(context).inflate(R.layout.activity_room_small, null);
            btnToFull = mView.findViewById(R.id.btnToFull);
            btnToFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    didClickFullViewButton();
                }
            });
            // Drag handling. Base offsets are captured while tag is 0, and a move sets tag to 1.
            mView.setOnTouchListener(new View.OnTouchListener() {
                float lastX, lastY;
                int oldOffsetX, oldOffsetY;
                int tag = 0;// 悬浮球 所需成员变量
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    float x = event.getX();
                    float y = event.getY();
                    if (tag == 0) {
                        oldOffsetX = params.x; // 偏移量
                        oldOffsetY = params.y; // 偏移量
                    }

                    if (action == MotionEvent.ACTION_DOWN) {
                        lastX = x;
                        lastY = y;
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // lastX and lastY change only on ACTION_DOWN, so each move event adds a
                        // third of the total distance from the down point. For example, a finger
                        // 30 px right of the down point adds 10 to x on every move event.
                        params.x += (int) (x - lastX) / 3; // 减小偏移量,防止过度抖动
                        params.y += (int) (y - lastY) / 3; // 减小偏移量,防止过度抖动
                        tag = 1;
                        if (mView != null)
                            mWindowManager.updateViewLayout(mView, params); // 刷新显示

                    } else if (action == MotionEvent.ACTION_UP) {
                        int newOffsetX = params.x;
                        int newOffsetY = params.y;
                        // Only a drift of more than 20 px on either axis resets tag. After a
                        // smaller drag, tag stays 1 and the next gesture keeps the earlier base
                        // offsets.
                        if (Math.abs(oldOffsetX - newOffsetX) > 20
                                || Math.abs(oldOffsetY - newOffsetY) > 20) {
                            tag = 0;
                        }
                    }
                    // Consumes every touch on the box itself, while the button's own click
                    // listener still handles taps on the button.
                    return true;
                }
            });
            mWindowManager.addView(mView, params); // 新建显示
            /////初始化 变量
            setupRtcEngine();
            initViews();
            setupChannel();
            // When the device is offline, error code 104 is reported but the box stays shown.
            if (!NetworkConnectivityUtils.isConnectedToNetwork(mContext)) {
                AgoraAppConst.dispatchStatusEventAsync("AgoraRtcErrorCode", "104");
            }
            // Reuses the uid, size and elapsed time last stored in AgoraAppConst, so the box
            // resumes with the stream recorded before it opened.
            onFirstRemoteVideoDecoded(
                    AgoraAppConst._uid,
                    AgoraAppConst._width,
                    AgoraAppConst._height,
                    AgoraAppConst._elapsed);
        }

    }
    private static void setupRtcEngine() {

    }
    private static void setupChannel() {
    }

    private static void initViews() {
    }
    /** Callback method, this method will be used to display the video from the remote device */
    public static void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // With no other users counted, renderId falls back to 0. Otherwise the given uid becomes
        // both the stored uid and the rendered uid. Size and elapsed time are stored in both cases
        // so a later replay can reuse them. This method does not check isShow, and the video
        // branch needs mView to be set.
        if (AgoraAppConst.totalUserCount == 0 ){
            renderId = 0;
       }else {
            AgoraAppConst._uid =uid;
            renderId = AgoraAppConst._uid;
        }

        AgoraAppConst._width =width;
        AgoraAppConst._height =height;
        AgoraAppConst._elapsed = elapsed;

        // 257 is the audio-only calling type and 256 is video, as set by the audio and video
        // buttons. In audio mode, video is disabled and all video streams are muted. If no one
        // else is in the channel, the engine joins it with optionalUid parsed as an int, which
        // throws NumberFormatException if optionalUid is not numeric.
        if (AgoraAppConst.mCallingType ==257){
            AgoraAppConst.dispatchStatusEventAsync("AgoraAppConst.mCallingType","语音:"+String.valueOf(AgoraAppConst.mCallingType));
            AgoraAppConst.getRtcEngine().disableVideo();
            AgoraAppConst.getRtcEngine().muteLocalVideoStream(true);
            AgoraAppConst.getRtcEngine().muteAllRemoteVideoStreams(true);
            if (AgoraAppConst.totalUserCount == 0){
                // 切记 channelId一定要用到同一个。
                // 是语音通话 -- 进入频道
                AgoraAppConst.getRtcEngine().joinChannel(AgoraAppConst.mVendorKey, AgoraAppConst.mChannelID, "", Integer.parseInt(AgoraAppConst.optionalUid));
            }
        }else {
            //是视频通话的话。
            FrameLayout remoteContainer = mView.findViewById(R.id.user_local_view2);
            // The renderer is created once and reused until hideFloatBox clears it. A failure
            // while creating it is only logged.
            if (remoteView == null) {
                try {
                    remoteView = RtcEngine.CreateRendererView(mContext);
                    remoteContainer.addView(remoteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    remoteView.setZOrderOnTop(true);
                    remoteView.setZOrderMediaOverlay(true);
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }

            }

            // Attaches a reused view that has no parent. A view just created above already has a
            // parent, so it is not added twice.
            if (remoteView.getParent() == null) {
                remoteContainer.addView(remoteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            /**
             * Make sure you call the enableVideo method before calling
             * the setupRemoteVideo method.
             */

            AgoraAppConst.getRtcEngine().enableVideo();
            // RENDER_MODE_HIDDEN fills the container with the remote video. renderId 0 is used
            // when no remote user has been counted.
            int code =AgoraAppConst.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView,VideoCanvas.RENDER_MODE_HIDDEN, renderId));
            try{
                remoteView.invalidate();
            }catch (Exception e){
                Log.e(TAG, e.getMessage());
            }
            //code 如果返回<0 那么 延时重新设置
            if (code<0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AgoraAppConst.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView,VideoCanvas.RENDER_MODE_HIDDEN, renderId));
                        remoteView.invalidate();
                    }
                }, 500);
            }
        }


    }

    /**
     * Always returns 0. remoteView is cleared so the next show creates a new renderer. Errors from
     * removing the window or cancelling the timer are logged, and the state is reset anyway.
     * mContext is left set.
     */
    public static int hideFloatBox(){
        if (!isShow)return 0;
        if (mView == null)return 0;
        remoteView = null;
        try {
            if (mView.getParent()!=null ){
                mWindowManager.removeView(mView);
            }
            if (timer!=null)
                timer.cancel();
        }catch (Exception e){
            Log.e(TAG+":::",e.getMessage());
        }
        timer = null;
        isShow = false;
        mView = null;
        mTime=0;
        mBundle = null;


        return 0;
    }
    /**
     * Hides the box first, then starts ChannelActivity as video (256) with the stored vendor key
     * and channel id. FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity.
     */
    private static void onClickToResume(){
        hideFloatBox();
        Intent intent = new Intent(mContext, ChannelActivity.class);
        intent.putExtra(ChannelActivity.EXTRA_CALLING_TYPE,256);
        intent.putExtra(ChannelActivity.EXTRA_VENDOR_KEY,AgoraAppConst.mVendorKey);
        intent.putExtra(ChannelActivity.EXTRA_CHANNEL_ID,AgoraAppConst.mChannelID);
        intent.putExtra(ChannelActivity.TO_FULL,"intent");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Engine event handler methods
     **/


    public static void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {
        if (isShow){

            // Byte counts are summed across both directions before being compared with the
            // previous totals.
            int totalBytes = stats.txBytes + stats.rxBytes;
            // A new call's totals start again from zero, so an earlier call's last values are
            // dropped.
            if (stats.totalDuration < mLastDuration) {
                mLastRxBytes = 0;
                mLastTxBytes = 0;
                mLastDuration = 0;
            }
            // Rate in KB/s, using integer division, where +1 keeps the divisor above zero when the
            // duration has not advanced. For example, previous totals of 100000 bytes at 10 s and
            // current totals of 202400 bytes at 12 s give (102400/1024)/(2+1) = 100/3 = "33KB/s".
            String speed = ((totalBytes - mLastRxBytes - mLastTxBytes) / 1024) / (stats.totalDuration - mLastDuration + 1) + "KB/s";
            mLastRxBytes = stats.rxBytes;
            mLastTxBytes = stats.txBytes;
            mLastDuration = stats.totalDuration;
            AgoraAppConst.dispatchStatusEventAsync("reportRtcStats",speed);
        }
    }

    public static void onUserJoined(int uid, int elapsed) {
        if (isShow){
            // Sends "uid:count" using totalUserCount as it stands; this method does not change the
            // count.
            AgoraAppConst.dispatchStatusEventAsync("didJoinedOfUid",String.valueOf(uid)+":"+String.valueOf(AgoraAppConst.totalUserCount) );
        }


    }
    public static void onUserOffline(int uid, int reason) {
        // Sends "uid:count" in the same form as onUserJoined when the other user leaves.
        if (isShow){
            //对方用户挂断电话
            AgoraAppConst.dispatchStatusEventAsync("didOfflineOfUid",String.valueOf(uid)+":"+String.valueOf(AgoraAppConst.totalUserCount) );
        }


    }

    private static void setupTime(TextView timeView) {
    }

    public static void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        if (isShow){
            // Sends "channel:uid:elapsed", then didJoinChannel sends the local optionalUid and
            // optionalName joined by a colon.
            AgoraAppConst.dispatchStatusEventAsync("onJoinChannelSuccess",channel+":"+String.valueOf(uid)+":"+String.valueOf(elapsed) );
            didJoinChannel();
        }

    }

    public static void didJoinChannel(){
        if (isShow){
            AgoraAppConst.dispatchStatusEventAsync("joinChannel",AgoraAppConst.optionalUid+":"+AgoraAppConst.optionalName );
        }

    }
    //点击切换到视频通话
    public static void didClickVideoButton(){
        //点击之后切换到视频 通话
        if (isShow){
            // Sets the video calling type and unmutes local audio and video and all remote video.
            // If no renderer exists yet, it is built only when the stored remote uid differs from
            // the local optionalUid and ChannelActivity.checkUid accepts it. Errors, including a
            // non-numeric optionalUid, are only logged.
            AgoraAppConst.mCallingType  = 256;
            AgoraAppConst.getRtcEngine().enableVideo();
            AgoraAppConst.getRtcEngine().muteLocalVideoStream(false);
            AgoraAppConst.getRtcEngine().muteLocalAudioStream(false);
            AgoraAppConst.getRtcEngine().muteAllRemoteVideoStreams(false);
            AgoraAppConst.dispatchStatusEventAsync("didClickVideoButton",TAG);
            try{
                if (remoteView!=null){
                    remoteView.invalidate();
                    remoteView.setVisibility(View.VISIBLE);

                }else {
                    if (AgoraAppConst._uid !=Integer.parseInt(AgoraAppConst.optionalUid)){
                        if (ChannelActivity.checkUid(AgoraAppConst._uid)){

                            onFirstRemoteVideoDecoded(
                                    AgoraAppConst._uid,
                                    AgoraAppConst._width,
                                    AgoraAppConst._height,
                                    AgoraAppConst._elapsed);
                        }

                    }
                }
            }catch (Exception e){
                Log.e("CallFloatView",e.getMessage());
            }
        }

    }

    public static void didClickAudioButton(){
        //点击切换到 纯语音 通话

        if (isShow){
            // Audio mode keeps the renderer but hides it, so switching back to video only needs to
            // make it visible again.
            AgoraAppConst.mCallingType  = 257;
            AgoraAppConst.getRtcEngine().disableVideo();
            AgoraAppConst.getRtcEngine().muteLocalVideoStream(true);
            AgoraAppConst.getRtcEngine().muteAllRemoteVideoStreams(true);
            AgoraAppConst.dispatchStatusEventAsync("didClickAudioButton",TAG);
            try{
                if (remoteView!=null){
                    remoteView.invalidate();

                    remoteView.setVisibility(View.INVISIBLE);

                }
            }catch (Exception e){
                Log.e("CallFloatView",e.getMessage());
            }
        }

    }

    public static void didClickHungUpButton(){
    //hide and  finish channel
        if (isShow){
            // Leaves the channel only when an engine exists, then reports the event and clears the
            // stored remote uid and join flag. An error while detaching the event handler is sent
            // as the event payload, and the box is hidden in either case.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    if (AgoraAppConst.getRtcEngine()  != null) {
                        AgoraAppConst.getRtcEngine().leaveChannel();
                    }
                }
            }).run();
            AgoraAppConst.dispatchStatusEventAsync("didClickHungUpButton",TAG);
            AgoraAppConst._uid = 0;
            AgoraAppConst._join = false;
            try{
                AgoraAppConst.setEngineEventHandlerActivity(null);
            }catch (Exception e){
                AgoraAppConst.dispatchStatusEventAsync("didClickHungUpButton",e.toString());

            }
            hideFloatBox();
        }


    }

   // 点击返回按钮 显示
    public static void didClickSmallViewButton(){

        if (isShow){
            // Only reports the event; the box stays unchanged.
            AgoraAppConst.dispatchStatusEventAsync("didClickSmallViewButton",TAG);
        }

    }

    public static void didClickFullViewButton(){
        if (isShow){
                // onClickToResume hides the box, but the event below is still dispatched because
                // the isShow check has already passed.
                onClickToResume();

            AgoraAppConst.dispatchStatusEventAsync("didClickFullViewButton",TAG);


        }

    }

    public static void didClickSwitchCameraButton(){
        if (isShow){
            // Switches between the device's cameras through the engine, then reports the event.
            AgoraAppConst.getRtcEngine().switchCamera();
            AgoraAppConst.dispatchStatusEventAsync("didClickSwitchCameraButton",TAG);
        }



    }

    public static void didClickLockControlButton(){
        // Only reports the event; no control state is changed here.
        if (isShow){
            AgoraAppConst.dispatchStatusEventAsync("didClickLockControlButton",TAG);
        }



    }

    public static void didClickUnlockControlButton(){
        // Only reports the event; the box stays unchanged.
        if (isShow){
            AgoraAppConst.dispatchStatusEventAsync("didClickUnlockControlButton",TAG);
        }


    }
}
