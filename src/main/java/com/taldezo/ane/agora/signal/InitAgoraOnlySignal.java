/*
 * Creates the shared signalling client, logs in with a token computed from the app id, certificate
 * and account, and joins the channel once login succeeds. call stores the four arguments in fields
 * and in Utils.AgoraSignalChannel, and starts a login only when AgoraAppConst holds no client.
 * From there the registered callback drives the work: login success joins the channel, failures
 * retry, and logout leaves the channel and clears the client. Incoming messages, channel events
 * and send results are forwarded as status events whose payload fields are joined with "|".
 */
package com.taldezo.ane.agora.signal;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.util.Utils;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

public class InitAgoraOnlySignal implements FREFunction {
    private static final String TAG = InitAgoraOnlySignal.class.getName();
    /**
     * Set on login success and cleared by loginSignal, doLeave and the final login failure;
     * onLogout leaves the channel only while it is true.
     */
    private Boolean m_isjoin = false;
    private Boolean m_leaved = false;
    private boolean m_sendedMsg = false;
    /**
     * Counts login failures since call last started a login, and is reset to zero after the fourth
     * failure.
     */
    private int loginErrorNum = 0;

    private String appId;
    private String certificate;
    private String account;
    private String channel;

    private void initSignal(){
        // Utils.context must already be set, because the Android context is taken from its
        // activity.
        AgoraAppConst.agoraAPIOnlySignal = AgoraAPIOnlySignal.getInstance(Utils.context.getActivity().getBaseContext(), appId);
        AgoraAppConst.agoraAPIOnlySignal.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onReconnecting(int nretry) {
                System.out.println(nretry);
            }
        });
        AgoraAppConst.agoraAPIOnlySignal.callbackSet(new NativeAgoraAPI.CallBack() {

            @Override
            public void onLoginSuccess(int uid, int fd) {
                m_isjoin = true;
                Log.i("sdk2", "login successfully:" + uid + "|" + fd);
                // Joins the channel held in the field, which a later call may have replaced while
                // login was pending.
                doJoin();
            }

            @Override
            public void onLoginFailed(int ecode) {
                Log.i("sdk2", "Login failed " + ecode);
                loginErrorNum++;
                // Failures 1 to 3 retry, so there are 4 attempts at most. The fourth failure
                // reports onLoginFailedSignal and resets the counter and the shared client for the
                // next call.
                if (loginErrorNum <= 3) {
                    loginSignal();
                } else {
                    m_isjoin = false;
                    loginErrorNum = 0;
                    // With the shared client cleared, the next call creates a fresh client and
                    // logs in again.
                    AgoraAppConst.agoraAPIOnlySignal = null;
                    AgoraAppConst.dispatchStatusEventAsync("onLoginFailedSignal", "" + ecode);
                }
            }

            @Override
            public void onLogout(int ecode) {
                if (m_isjoin) {
                    doLeave();
                }
                // Code 101 is logged as a successful logout and any other code as a failure; in
                // both cases the channel has already been left if it was joined.
                if (ecode == 101) {
                    Log.e(TAG, "onLogoutSuccess:" + ecode);
                } else {
                    Log.e(TAG, "onLogoutfailure:" + ecode);
                }
            }

            @Override
            public void onInviteReceived(String channleID, String account, int uid, String extra) {
            }

            @Override
            public void onMessageInstantReceive(String account, int uid, String msg) {
                // Payload is account|uid|msg, for example account "bob", uid 42 and text "hi" give
                // "bob|42|hi".
                AgoraAppConst.dispatchStatusEventAsync("onMessageInstantReceiveSignal", account+"|"+uid+"|"+msg);
            }

            @Override
            public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
                AgoraAppConst.dispatchStatusEventAsync("onMessageChannelReceiveSignal", account+"|"+uid+"|"+msg);
            }


            public void onLog(String txt) {
                Log.e("sdk2", txt);
            }

            @Override
            public void onChannelJoined(String chanID) {
                AgoraAppConst.dispatchStatusEventAsync("onChannelJoinedSignalSuccess", chanID);
            }

            @Override
            public void onChannelJoinFailed(String chanID, int ecode) {
                // Payload is the channel id followed by "|errorCode=" and the code, for example
                // "room1|errorCode=5".
                AgoraAppConst.dispatchStatusEventAsync("onChannelJoinFailedSignalError", chanID+"|errorCode="+ecode);
            }

            @Override
            public void onChannelUserList(String[] accounts, int[] uids) {
            }


            public void onChannelUserJoined(String account, int uid) {
                Log.e(TAG, "onChannelUserJoined:" + account + "|" + uid);
                AgoraAppConst.dispatchStatusEventAsync("onChannelUserJoinedSignal", account+"|"+uid);
            }


            public void onChannelUserLeaved(String account, int uid) {
                AgoraAppConst.dispatchStatusEventAsync("onChannelUserLeavedSignal", account+"|"+uid);
            }

            @Override
            public void onMessageSendError(String messageID, int ecode) {
                AgoraAppConst.dispatchStatusEventAsync("onMessageSendErrorSignal", messageID+"|"+ecode);
            }

            @Override
            public void onMessageSendSuccess(String messageID) {
                AgoraAppConst.dispatchStatusEventAsync("onMessageSendSuccessSignal", messageID);
            }

            @Override
            public void onError(String name, int ecode, String desc) {
                AgoraAppConst.dispatchStatusEventAsync("onErrorSignal", name+"|"+ecode+"|"+desc);
            }

        });
    }

    private void doJoin() {
        AgoraAppConst.agoraAPIOnlySignal.channelJoin(channel);
    }

    private void doLeave() {
        m_isjoin = false;
        if(AgoraAppConst.agoraAPIOnlySignal != null){
            AgoraAppConst.agoraAPIOnlySignal.channelLeave(channel);
            // Clearing the client here means the next call creates a new client and starts a new
            // login.
            AgoraAppConst.agoraAPIOnlySignal = null;
        }
    }

    private void loginSignal(){
        // Resets the session flags so that a retry starts from a not-joined state; it relies on
        // the client created by initSignal.
        m_leaved = false;
        m_isjoin = false;
        m_sendedMsg = false;
        // Expiry in Unix seconds one hour ahead: 1,000,000,000 ms becomes 1,000,000 s, so the
        // expiry is 1,003,600.
        long expiredTime = System.currentTimeMillis() / 1000 + 3600;
        String token = Utils.calcSingalToken(appId, certificate, account, expiredTime);
        AgoraAppConst.agoraAPIOnlySignal.login2(appId, account, token,0,"",60,5);
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            appId = freObjects[0].getAsString();
            certificate = freObjects[1].getAsString();
            account = freObjects[2].getAsString();
            channel = freObjects[3].getAsString();
            Utils.AgoraSignalChannel = channel;
            // When a client already exists, the new arguments are only stored, so a different
            // channel is not joined until a later login succeeds.
            if(AgoraAppConst.agoraAPIOnlySignal == null){
                initSignal();
                // the retry counter is kept across retries of the same login
                loginErrorNum = 0;
                loginSignal();
            }
        } catch (FRETypeMismatchException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        return null;
    }
}
