package com.taldezo.ane.agora.signal;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;

public class DisposeAgoraSignal implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // Only logs out. The shared reference is cleared later by onLogout, and only if a channel
        // was joined.
        if(AgoraAppConst.agoraAPIOnlySignal != null){
            AgoraAppConst.agoraAPIOnlySignal.logout();
        }
        return null;
    }
}
