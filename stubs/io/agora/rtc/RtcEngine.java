// Stand-in for the media engine (io.agora.rtc.RtcEngine), whose real one runs only as Android native
// code against the vendor's servers. It keeps the engine's state and answers through the event
// handler on the main thread, as the service would. It is also the network for the host: the
// remoteUser..., report... and networkChanged methods play the other side of the call.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashSet;
import java.util.Set;

public class RtcEngine {

    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_REFUSED = -5;
    public static final int USER_OFFLINE_QUIT = 0;

    private static RtcEngine instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean connectionLost;
    private final Set<Integer> remoteUids = new HashSet<Integer>();
    private boolean videoEnabled;
    private boolean remoteVideoMuted;
    private boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Throws when the vendor key is missing, as the service refuses it. */
    public static synchronized RtcEngine create(Context context, String vendorKey, IRtcEngineEventHandler handler) throws Exception {
        if (vendorKey == null || vendorKey.isEmpty()) {
            throw new IllegalArgumentException("no vendor key");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    /** Releases the engine: it leaves its channel and sends no more callbacks. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.handler = null;
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String key, final String channelName, String optionalInfo, final int optionalUid) {
        if (channel != null) {
            return ERR_REFUSED;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        channel = channelName;
        // A uid of 0 is kept and reported as 0 here, while the real engine assigns a uid of its
        // own and reports that in onJoinChannelSuccess.
        uid = optionalUid;
        connectionLost = false;
        joinedAt = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, optionalUid, elapsed());
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = elapsed() / 1000;
            channel = null;
            remoteUids.clear();
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onLeaveChannel(stats);
                }
            });
        }
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return profile < 0 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return canvas.view == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas.view == null ? ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * The flag is ignored here, whereas the real engine stops or resumes sending the local video
     * stream.
     */
    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    /**
     * Ignored as well, whereas the real engine stops or resumes sending the local audio stream.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    /**
     * Only the range is checked and no volume is set, whereas the real engine sets the
     * speakerphone volume.
     */
    public int setSpeakerphoneVolume(int volume) {
        return volume < 0 || volume > 255 ? ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * Does nothing here, whereas the real engine switches between the front and rear cameras.
     */
    public int switchCamera() {
        return 0;
    }

    /**
     * The host's part: a remote user joins this engine's channel; its first video frame of the given
     * size is decoded when video is on and remote video is not muted.
     */
    public void remoteUserJoined(final int remoteUid, final int width, final int height) {
        if (channel == null || !remoteUids.add(remoteUid)) {
            return;
        }
        final boolean decodes = videoEnabled && !remoteVideoMuted;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onUserJoined(remoteUid, elapsed());
                if (decodes) {
                    handler.onFirstRemoteVideoDecoded(remoteUid, width, height, elapsed());
                }
            }
        });
    }

    /** The host's part: a remote user leaves this engine's channel. */
    public void remoteUserLeft(final int remoteUid) {
        if (!remoteUids.remove(remoteUid)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onUserOffline(remoteUid, USER_OFFLINE_QUIT);
            }
        });
    }

    /** The host's part: the network's quality while in a channel, 0 unknown, 1 excellent ... 6 down. */
    public void reportNetworkQuality(final int txQuality, final int rxQuality) {
        if (channel == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onNetworkQuality(0, txQuality, rxQuality);
            }
        });
    }

    /**
     * The host's part: the device's network goes (connected false) or comes back while in a channel;
     * the engine loses its connection, then rejoins the channel.
     */
    public void networkChanged(final boolean connected) {
        if (channel == null || connectionLost == !connected) {
            return;
        }
        connectionLost = !connected;
        final String joined = channel;
        post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    handler.onRejoinChannelSuccess(joined, uid, elapsed());
                } else {
                    handler.onConnectionLost();
                }
            }
        });
    }

    /** The host's part: the engine reports an error, such as 1003 when the camera can't be opened. */
    public void reportError(final int err) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onError(err);
            }
        });
    }

    /** The host's part: the session's statistics while in a channel, totals since the join. */
    public void reportSessionStats(int txBytes, int rxBytes, int totalDuration) {
        if (channel == null) {
            return;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.txBytes = txBytes;
        stats.rxBytes = rxBytes;
        stats.totalDuration = totalDuration;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onUpdateSessionStats(stats);
            }
        });
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    /**
     * Every callback goes to the main looper here, whereas the real engine calls its handler from
     * a thread of its own, so handlers there must post UI work themselves.
     */
    private void post(final Runnable callback) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    callback.run();
                }
            }
        });
    }
}
