// Stand-in for the signalling SDK's client (io.agora.AgoraAPIOnlySignal). The signalling server can't
// be had here, so this client is its own small in-process server for one app: an account logs in
// with a token, joins channels and sends instant messages, and each answer comes back through the
// callback at once.
package io.agora;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AgoraAPIOnlySignal {

    public static final int LOGIN_E_REFUSED = 1;
    public static final int E_NOT_LOGGED_IN = 2;
    public static final int LOGOUT_E_USER = 101;

    private static AgoraAPIOnlySignal instance;

    private final String appId;
    private NativeAgoraAPI.CallBack callback = new NativeAgoraAPI.CallBack();
    private String account;
    private int uid;
    private final Set<String> channels = new HashSet<String>();

    private AgoraAPIOnlySignal(String appId) {
        this.appId = appId;
    }

    /** One client a process, for the app id it was first asked for. */
    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal(appId);
        }
        return instance;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callback) {
        this.callback = callback;
    }

    /** Refuses an empty token or another app's id; else the account is logged in under its own uid. */
    public void login2(String appId, String account, String token, int uid, String deviceID, int retryTimeInS, int retryCount) {
        if (token == null || token.isEmpty() || !this.appId.equals(appId)) {
            callback.onLoginFailed(LOGIN_E_REFUSED);
            return;
        }
        this.account = account;
        this.uid = uid != 0 ? uid : account.hashCode() & 0x7fffffff;
        callback.onLoginSuccess(this.uid, 0);
    }

    public void channelJoin(String channelID) {
        if (account == null) {
            callback.onChannelJoinFailed(channelID, E_NOT_LOGGED_IN);
            return;
        }
        channels.add(channelID);
        callback.onChannelJoined(channelID);
    }

    public void channelLeave(String channelID) {
        if (channels.remove(channelID)) {
            callback.onChannelLeaved(channelID, 0);
        }
    }

    /** A message to the logged-in account itself also arrives through onMessageInstantReceive. */
    public void messageInstantSend(String account, int uid, String msg, String msgID) {
        if (this.account == null) {
            callback.onMessageSendError(msgID, E_NOT_LOGGED_IN);
            return;
        }
        callback.onMessageSendSuccess(msgID);
        if (account.equals(this.account)) {
            callback.onMessageInstantReceive(this.account, this.uid, msg);
        }
    }

    public void logout() {
        if (account != null) {
            account = null;
            callback.onLogout(LOGOUT_E_USER);
        }
    }
}
