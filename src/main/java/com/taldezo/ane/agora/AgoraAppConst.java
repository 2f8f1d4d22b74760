/*
 * Static call state shared across the call screen, floating box and AS functions. initEngineFun
 * fills the settings, and setRtcEngine creates one engine that stays until destroyRtcEngine. One
 * EngineEventHandler is passed to every engine created, so the screen set through
 * setEngineEventHandlerActivity survives an engine being destroyed and made again. Status events
 * go out through Utils, so Utils.context must be set first.
 */
package com.taldezo.ane.agora;

import android.util.Log;

import com.taldezo.ane.agora.communication.BaseEngineEventHandlerActivity;
import com.taldezo.ane.agora.communication.EngineEventHandler;
import com.taldezo.ane.util.Utils;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;

/**
 * Settings and state of the call, shared by the call screen, the floating box and the AS functions.
 */
public class AgoraAppConst {

    // 256 = video call, 257 = audio call
    public static int mCallingType = 257;
    public static String mVendorKey;
    public static String myChannelKey;
    public static String mChannelID;
    // own uid, a decimal int string, and own name
    public static String optionalUid = "0";
    public static String optionalName;
    public static int resolution;

    // the remote user shown and its first decoded video, kept to rebuild the remote view
    public static int _uid = 0;
    public static int _width;
    public static int _height;
    public static int _elapsed;
    // true once the channel is joined
    public static boolean _join = false;
    // remote users in the channel that ChannelActivity.checkUid accepts
    public static int totalUserCount = 0;
    public static final int MAX_LIMIT_LEN = 6;
    // uids that are not users, which checkUid refuses
    public static ArrayList<Integer> jkUserArr = new ArrayList<Integer>();

    public static boolean isOpenCamera;
    public static boolean isOpenAudio;
    public static boolean isINTERNET;
    public static boolean isAlertWindow;

    // the open call screen, or null
    public static ChannelActivity currentActivity;
    public static AgoraAPIOnlySignal agoraAPIOnlySignal;

    private static RtcEngine mRtcEngine;
    /**
     * A single handler for the life of the process; each new engine gets this same instance.
     */
    private static final EngineEventHandler mEngineEventHandler = new EngineEventHandler();

    public static void dispatchStatusEventAsync(String code, String level) {
        // Needs Utils.context; before it is set this throws a NullPointerException.
        Utils.dispatchToFlashEvt(code, level);
    }

    /**
     * Creates the engine once, with the event handler. It stays null when the engine refuses the
     * vendor key.
     */
    public static void setRtcEngine(String vendorKey) {
        // Only the first call creates the engine; a later key is ignored until destroyRtcEngine
        // clears it.
        if (mRtcEngine == null) {
            try {
                // Uses the application context of the AIR activity, so Utils.context must already
                // hold that activity.
                mRtcEngine = RtcEngine.create(Utils.context.getActivity().getApplicationContext(), vendorKey, mEngineEventHandler);
            } catch (Exception ex) {
                // A refusal is only logged, not reported to AS; getRtcEngine then keeps returning
                // null.
                Log.e("AgoraAppConst", ex.toString());
            }
        }
    }

    public static RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /** Releases the engine; the next call screen creates a new one. */
    public static void destroyRtcEngine() {
        // The static destroy comes before clearing the field, so the next setRtcEngine creates a
        // fresh engine.
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    /**
     * Engine callbacks go to this activity; while it is null they go to the floating box when that
     * is shown.
     */
    public static void setEngineEventHandlerActivity(BaseEngineEventHandlerActivity activity) {
        mEngineEventHandler.setActivity(activity);
    }
}
