/*
 * Base activity for the call screen. On API 23 and later it asks for the camera and the microphone
 * at creation when either is missing. One shared click listener forwards every view click to
 * onUserInteraction. EngineEventHandler calls the empty callback methods below, and subclasses
 * override the ones they need.
 */
package com.taldezo.ane.agora.communication;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.taldezo.ane.agora.ChannelActivity;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Base of the call screen: the engine's callbacks reach it through EngineEventHandler, and its
 * views' clicks through getViewClickListener. Each callback does nothing until overridden.
 */
public class BaseEngineEventHandlerActivity extends Activity {

    /**
     * One listener for all views; onUserInteraction tells them apart by the View passed in.
     */
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onUserInteraction(v);
        }
    };

    /**
     * Asks for the camera and the microphone when either is not granted; the answer reaches
     * onRequestPermissionsResult under ChannelActivity.CAMERA_JAVA_REQUEST_CODE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23, permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 23
                && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            // Both are asked for together, camera first and microphone second, even when only one
            // is missing; the result arrays follow this order.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    ChannelActivity.CAMERA_JAVA_REQUEST_CODE);
        }
    }

    public View.OnClickListener getViewClickListener() {
        return viewClickListener;
    }

    /** A click on one of the screen's views. */
    public void onUserInteraction(View v) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {
    }
}
