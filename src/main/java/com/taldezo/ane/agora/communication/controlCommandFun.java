/*
 * Calls a control of the call by name through reflection. It uses ChannelActivity when a call
 * screen is open, and the static methods of CallFloatBoxView when only the box is shown. With
 * neither, nothing happens and nothing is reported.
 */
package com.taldezo.ane.agora.communication;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.agora.ChannelActivity;

/**
 * Presses a control of the call, named by the argument: one of the public didClick... methods,
 * showAlertConfig or hideAlertConfig. It runs on the open call screen, or on the floating box while
 * that is shown. It returns null; an unknown name is reported as controlCommandError.
 */
public class controlCommandFun implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String command = freObjects[0].getAsString();
            // Only names starting with "didClick" or ending with "AlertConfig" pass; anything else
            // is refused before reflection and reported.
            if (!command.startsWith("didClick") && !command.endsWith("AlertConfig")) {
                throw new NoSuchMethodException(command);
            }
            if (AgoraAppConst.currentActivity != null) {
                // getMethod finds only public methods without parameters; a missing method, or an
                // exception thrown inside it, is reported as controlCommandError.
                ChannelActivity.class.getMethod(command).invoke(AgoraAppConst.currentActivity);
            } else if (CallFloatBoxView.isShow) {
                // The box's methods are static, so they are invoked with a null target.
                CallFloatBoxView.class.getMethod(command).invoke(null);
            }
        } catch (Exception ex) {
            AgoraAppConst.dispatchStatusEventAsync("controlCommandError", ex.toString());
        }
        return null;
    }
}
