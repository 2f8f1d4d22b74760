/*
 * Runs one signalling command against the client shared through AgoraAppConst, with the command
 * chosen by the fourth argument. It can join or leave the channel that InitAgoraOnlySignal stored
 * in Utils.AgoraSignalChannel, send an instant message, or log out. Every path returns null, so
 * outcomes reach the caller only as status events from the client's callbacks.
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

public class AgoraSignalAction implements FREFunction {
    /**
     * Message id counter for this instance only; the pre-increment makes the first send use "1".
     */
    private int messageId = 0;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String uid = freObjects[0].getAsString();
            String msg = freObjects[1].getAsString();
            freObjects[2].getAsString();
            String action = freObjects[3].getAsString();
            Log.e("AgoraSignalSendMsg", uid + "|" + msg);
            // This check runs before the action is read, so every action, dispose included, needs
            // non-null uid and msg strings and a live client.
            if (uid == null || msg == null || AgoraAppConst.agoraAPIOnlySignal == null) {
                return null;
            }
            if (action.equals("joinChannel")) {   //加入频道
                if (Utils.AgoraSignalChannel == null || Utils.AgoraSignalChannel.isEmpty()) {
                    return null;
                }
                AgoraAppConst.agoraAPIOnlySignal.channelJoin(Utils.AgoraSignalChannel);
            } else if (action.equals("sendMsg")) {   //发送信息
                // Stores the pending message, its recipient and a cleared sent flag in Utils
                // before the send call is made.
                Utils.AgoraSignalMsg = msg;
                Utils.AgoraSignalMsgToUid = uid;
                Utils.AgoraSignalSended = false;
                // uid is the account.
                AgoraAppConst.agoraAPIOnlySignal.messageInstantSend(uid, Utils.signalUid(uid), msg, "" + ++messageId);
            } else if (action.equals("channelLeave")) {   //离开频道
                if (Utils.AgoraSignalChannel == null || Utils.AgoraSignalChannel.isEmpty()) {
                    return null;
                }
                AgoraAppConst.agoraAPIOnlySignal.channelLeave(Utils.AgoraSignalChannel);
            } else if (action.equals("dispose")) {    //释放信令sdk
                AgoraAppConst.agoraAPIOnlySignal.logout();
                // With the reference cleared, later calls stop at the null check until
                // InitAgoraOnlySignal creates a client again.
                AgoraAppConst.agoraAPIOnlySignal = null;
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
