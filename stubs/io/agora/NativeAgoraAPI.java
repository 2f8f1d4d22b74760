// Stand-in for the signalling SDK's NativeAgoraAPI (io.agora): only its CallBack, whose callbacks do
// nothing until overridden.
package io.agora;

/**
 * Holds a signalling callback base class covering login, channel membership, messaging, logging
 * and errors, so a subclass overrides only the events it handles.
 */
public class NativeAgoraAPI {

    public static class CallBack {

        public void onReconnecting(int nretry) {
        }

        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onLogout(int ecode) {
        }

        public void onInviteReceived(String channelID, String account, int uid, String extra) {
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onLog(String txt) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
        }

        public void onChannelLeaved(String channelID, int ecode) {
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
        }

        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }

        public void onMessageSendSuccess(String messageID) {
        }

        public void onError(String name, int ecode, String desc) {
        }
    }
}
