// Stand-in for the signalling SDK's client (io.agora.AgoraAPIOnlySignal). The signalling server can't
// be had here, so this client is its own small in-process server for one app: an account logs in
// with a token, joins channels and sends instant messages, and each answer comes back through the
// callback at once. The peer... methods play the other accounts for the host.
package io.agora;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgoraAPIOnlySignal {

    public static final int LOGIN_E_REFUSED = 1;
    public static final int E_NOT_LOGGED_IN = 2;
    public static final int LOGOUT_E_USER = 101;

    private static final Pattern TOKEN = Pattern.compile("1:(.*):(\\d{1,18}):[0-9a-fA-F]{32}");

    private static AgoraAPIOnlySignal instance;

    private final String appId;
    private NativeAgoraAPI.CallBack callback = new NativeAgoraAPI.CallBack();
    private String account;
    private int uid;
    private final Set<String> channels = new HashSet<String>();
    /** Other accounts in one of our channels, by the channel. */
    private final Map<String, String> peers = new HashMap<String, String>();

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

    /**
     * Callbacks run here on the caller's thread, during the request itself, whereas the real
     * client raises them later from a thread of its own.
     */
    public void callbackSet(NativeAgoraAPI.CallBack callback) {
        this.callback = callback;
    }

    /**
     * Refuses another app's id and a token that is not "1:<app id>:<expiry>:<32 hex digits>" for this
     * app or has expired; else the account is logged in under its own uid.
     */
    public void login2(String appId, String account, String token, int uid, String deviceID, int retryTimeInS, int retryCount) {
        Matcher parts = TOKEN.matcher(token == null ? "" : token);
        if (!this.appId.equals(appId) || !parts.matches() || !this.appId.equals(parts.group(1))
                || Long.parseLong(parts.group(2)) <= System.currentTimeMillis() / 1000) {
            callback.onLoginFailed(LOGIN_E_REFUSED);
            return;
        }
        this.account = account;
        this.uid = uid != 0 ? uid : uidOf(account);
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
            peers.values().removeAll(Collections.singleton(channelID));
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

    /** The host's part: another account joins the channel that we are in. */
    public void peerJoin(String account) {
        if (this.account != null && !channels.isEmpty() && !peers.containsKey(account)) {
            peers.put(account, channels.iterator().next());
            callback.onChannelUserJoined(account, uidOf(account));
        }
    }

    /** The host's part: another account leaves our channel. */
    public void peerLeave(String account) {
        if (peers.remove(account) != null) {
            callback.onChannelUserLeaved(account, uidOf(account));
        }
    }

    /** The host's part: another account sends us an instant message. */
    public void peerMessage(String account, String msg) {
        if (this.account != null) {
            callback.onMessageInstantReceive(account, uidOf(account), msg);
        }
    }

    /** The host's part: another account in our channel sends a message to the channel. */
    public void peerChannelMessage(String account, String msg) {
        if (peers.containsKey(account)) {
            callback.onMessageChannelReceive(peers.get(account), account, uidOf(account), msg);
        }
    }

    private static int uidOf(String account) {
        return account.hashCode() & 0x7fffffff;
    }

    public void logout() {
        if (account != null) {
            account = null;
            callback.onLogout(LOGOUT_E_USER);
        }
    }
}
