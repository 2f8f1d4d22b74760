/*
 * Static state and helpers for the AIR context's functions. context must be set before
 * dispatchToFlashEvt or getNetWork is used. The other helpers are pure functions: a quality index,
 * a token, a uid, and device info.
 */
package com.taldezo.ane.util;

import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * State and helpers shared by the functions of AgoraANEContext.
 */
public class Utils {

    /** The context status events go through; AgoraANEContext.getFunctions sets it. */
    public static FREContext context;

    /** The speech recognizer InitIFlyEngine creates, and the player of its recordings. */
    public static SpeechRecognizer mIat;
    public static MediaPlayer mediaPlayer;

    /** The signalling channel InitAgoraOnlySignal joins, and the last message sent and to whom. */
    public static String AgoraSignalChannel;
    public static String AgoraSignalMsg;
    public static String AgoraSignalMsgToUid;
    public static boolean AgoraSignalSended;

    /** Unix time in seconds of the last error report, 0 before the first. */
    public static int reportErrTime = 0;

    public static void dispatchToFlashEvt(String code, String level) {
        // Throws a NullPointerException while context is still null.
        context.dispatchStatusEventAsync(code, level);
    }

    /**
     * Maps an engine network quality (1 excellent, 2 good, 3 poor, 4 bad, 5 very bad, 6 down) to the
     * call screen's icons: 0 green, 1 yellow, 2 red, 3 gray; -1 when there is no reading (0 unknown,
     * or any other value).
     */
    public static int getQualityIndex(int quality) {
        // For example quality 3 gives 1 (yellow), 6 gives 3 (gray), and 0 or 7 give -1.
        switch (quality) {
            case 1:
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            case 6:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * The signalling login token: "1:" + appId + ":" + expiredTime + ":" + the lowercase hex MD5 of
     * account + appId + certificate + expiredTime.
     */
    public static String calcSingalToken(String appId, String certificate, String account, long expiredTime) {
        try {
            // The digest input is the four parts joined in this order with no separator: account
            // "u", appId "a", certificate "c" and expiredTime 100 hash "uac100".
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((account + appId + certificate + expiredTime).getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 digits.
            return "1:" + appId + ":" + expiredTime + ":" + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The int uid a signalling message to an account goes with: the account itself when it is a
     * number of up to 9 digits, else 0 (a name).
     */
    public static int signalUid(String account) {
        // Nine digits always fit in an int; "007" gives 7, and "1234567890" or "bob" gives 0.
        return account.matches("\\d{1,9}") ? Integer.parseInt(account) : 0;
    }

    /** The device as JSON: {"manufacturer", "model", "release" (Android version), "sdk" (API level)}. */
    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            Log.e("Utils", e.getMessage());
        }
        return info.toString();
    }

    /** The connected network's type, such as WIFI or MOBILE, or NONE. */
    public static String getNetWork() {
        // Uses the AIR activity for the connectivity service, so context must already be set.
        NetworkInfo network = NetworkConnectivityUtils.getConnectedNetwork(context.getActivity());
        return network == null ? "NONE" : network.getTypeName();
    }
}
