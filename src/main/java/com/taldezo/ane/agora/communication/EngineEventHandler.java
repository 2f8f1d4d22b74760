/*
 * Forwards engine callbacks to the registered call screen. For join, user joined or offline, first
 * remote video and session stats, it falls back to the floating box when no screen is set and the
 * box is shown. Other callbacks are dropped when no screen is set. Join, leave and user events
 * update the shared _join flag and totalUserCount before forwarding, so the count stays right with
 * no listener at all.
 */
package com.taldezo.ane.agora.communication;

import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.agora.ChannelActivity;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the engine's callbacks and hands them to the call screen, or, while no screen is set and
 * the floating box is shown, to the box. It keeps AgoraAppConst._join and totalUserCount.
 */
public class EngineEventHandler extends IRtcEngineEventHandler {

    /**
     * Null while no call screen is registered; set through
     * AgoraAppConst.setEngineEventHandlerActivity.
     */
    private BaseEngineEventHandlerActivity mActivity;

    public void setActivity(BaseEngineEventHandlerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        AgoraAppConst._join = true;
        // The count starts at 0 on join; users already in the channel are added by the
        // onUserJoined calls that follow.
        AgoraAppConst.totalUserCount = 0;
        if (mActivity != null) {
            mActivity.onJoinChannelSuccess(channel, uid, elapsed);
        } else if (CallFloatBoxView.isShow) {
            CallFloatBoxView.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // A rejoin leaves _join and the count as they are, and does not reach the floating box.
        if (mActivity != null) {
            mActivity.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // Leaving clears the join flag and the count, whoever is listening.
        AgoraAppConst._join = false;
        AgoraAppConst.totalUserCount = 0;
        if (mActivity != null) {
            mActivity.onLeaveChannel(stats);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only uids that checkUid accepts are counted, so uids listed in jkUserArr never add to
        // the count.
        if (ChannelActivity.checkUid(uid)) {
            AgoraAppConst.totalUserCount++;
        }
        if (mActivity != null) {
            mActivity.onUserJoined(uid, elapsed);
        } else if (CallFloatBoxView.isShow) {
            CallFloatBoxView.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // The guard keeps the count from going below 0, for example when an offline user arrives
        // after a join has reset the count.
        if (ChannelActivity.checkUid(uid) && AgoraAppConst.totalUserCount > 0) {
            AgoraAppConst.totalUserCount--;
        }
        if (mActivity != null) {
            mActivity.onUserOffline(uid);
        } else if (CallFloatBoxView.isShow) {
            // The box also gets the offline reason, which the screen's callback does not take.
            CallFloatBoxView.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (mActivity != null) {
            mActivity.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        } else if (CallFloatBoxView.isShow) {
            CallFloatBoxView.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if (mActivity != null) {
            mActivity.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onError(int err) {
        if (mActivity != null) {
            mActivity.onError(err);
        }
    }

    @Override
    public void onConnectionLost() {
        if (mActivity != null) {
            mActivity.onConnectionLost();
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mActivity != null) {
            mActivity.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (mActivity != null) {
            mActivity.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onUpdateSessionStats(RtcStats stats) {
        if (mActivity != null) {
            mActivity.onUpdateSessionStats(stats);
        } else if (CallFloatBoxView.isShow) {
            CallFloatBoxView.onUpdateSessionStats(stats);
        }
    }
}
