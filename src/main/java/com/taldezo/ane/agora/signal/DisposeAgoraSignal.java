package com.taldezo.ane.agora.signal;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;

public class DisposeAgoraSignal implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // Logs out and clears the shared reference, also when no login has succeeded, so that the
        // next initSignalEngine logs in again.
        if(AgoraAppConst.agoraAPIOnlySignal != null){
            AgoraAppConst.agoraAPIOnlySignal.logout();
            AgoraAppConst.agoraAPIOnlySignal = null;
        }
        return null;
    }
}
