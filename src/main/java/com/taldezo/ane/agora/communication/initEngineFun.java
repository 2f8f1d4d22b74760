/*
 * Reads seven string arguments into AgoraAppConst, for startVideoCallFun and the call screen to
 * use later.
 */
package com.taldezo.ane.agora.communication;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;

/**
 * Stores the call's settings. The arguments are vendor key, channel key, channel id, own uid, own
 * name, video profile, and the uids that are not users, comma-separated (may be empty). It returns
 * null; a bad argument is reported as initEngineFunError.
 */
public class initEngineFun implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            AgoraAppConst.mVendorKey = freObjects[0].getAsString();
            AgoraAppConst.myChannelKey = freObjects[1].getAsString();
            AgoraAppConst.mChannelID = freObjects[2].getAsString();
            AgoraAppConst.optionalUid = freObjects[3].getAsString();
            AgoraAppConst.optionalName = freObjects[4].getAsString();
            // A non-numeric profile throws here and is reported; the fields before it are already
            // stored.
            AgoraAppConst.resolution = Integer.parseInt(freObjects[5].getAsString());
            // The list is cleared and refilled on every call. "101, 102,," gives [101, 102], and
            // an empty string gives an empty list.
            AgoraAppConst.jkUserArr.clear();
            for (String uid : freObjects[6].getAsString().split(",")) {
                if (!uid.trim().isEmpty()) {
                    // A non-numeric uid stops the loop, leaving the uids before it in the list,
                    // and the error is reported.
                    AgoraAppConst.jkUserArr.add(Integer.parseInt(uid.trim()));
                }
            }
        } catch (Exception ex) {
            AgoraAppConst.dispatchStatusEventAsync("initEngineFunError", ex.toString());
        }
        return null;
    }
}
