// Stand-in for the media engine's IRtcEngineEventHandler (io.agora.rtc): the engine's callbacks, each
// doing nothing until overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * RtcStats has three fields and RemoteVideoStats none, where the real classes carry many more,
     * such as bitrates.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
    }

    public static class RemoteVideoStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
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

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onUpdateSessionStats(RtcStats stats) {
    }
}
