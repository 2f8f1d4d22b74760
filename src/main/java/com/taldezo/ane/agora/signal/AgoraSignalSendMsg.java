/*
 * Sends one instant message through the shared signalling client, using the first argument as
 * recipient and the second as text, and always returns null; success or failure arrives only
 * through the client's send callbacks.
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

public class AgoraSignalSendMsg implements FREFunction {
    /**
     * Ids start again at "1" for each instance and are separate from AgoraSignalAction's counter,
     * so two instances can issue the same id.
     */
    private int messageId = 0;
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String uid = freObjects[0].getAsString();
            String msg = freObjects[1].getAsString();
            freObjects[2].getAsString();

            Log.e("AgoraSignalSendMsg",uid+"|"+msg);
            if(uid == null || msg == null || AgoraAppConst.agoraAPIOnlySignal == null){
                return null;
            }
            // uid is used both as the account string and as an int.
            AgoraAppConst.agoraAPIOnlySignal.messageInstantSend(uid, Utils.signalUid(uid), msg, ""+(++messageId));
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
