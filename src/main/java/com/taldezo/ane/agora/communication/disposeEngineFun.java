/*
 * Hangs up wherever the call is and then releases the engine.
 */
package com.taldezo.ane.agora.communication;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;

/**
 * Hangs up the call, on the call screen or in the floating box, and releases the engine. It returns
 * null.
 */
public class disposeEngineFun implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (AgoraAppConst.currentActivity != null) {
            AgoraAppConst.currentActivity.didClickHungUpButton();
        }
        // The box's hang-up runs whether or not the box is shown.
        CallFloatBoxView.didClickHungUpButton();
        // The engine is released after both hang-ups, so they run while it still exists.
        AgoraAppConst.destroyRtcEngine();
        return null;
    }
}
