/*
 * Builds an explicit intent for ChannelActivity carrying the calling type and the key and channel
 * stored earlier, and starts it.
 */
package com.taldezo.ane.agora.communication;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.agora.ChannelActivity;

/**
 * Opens the call screen from the AIR activity, with the settings initEngineFun stored. The argument
 * is the calling type: 256 for a video call, 257 for an audio call. It returns null.
 */
public class startVideoCallFun implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            Intent intent = new Intent(freContext.getActivity(), ChannelActivity.class);
            // The type is parsed first, so a bad number is reported and no screen opens.
            intent.putExtra(ChannelActivity.EXTRA_CALLING_TYPE, Integer.parseInt(freObjects[0].getAsString()));
            // Without an earlier initEngineFun call, these extras carry nulls.
            intent.putExtra(ChannelActivity.EXTRA_VENDOR_KEY, AgoraAppConst.mVendorKey);
            intent.putExtra(ChannelActivity.EXTRA_CHANNEL_ID, AgoraAppConst.mChannelID);
            freContext.getActivity().startActivity(intent);
        } catch (Exception ex) {
            AgoraAppConst.dispatchStatusEventAsync("startVideoCallFunError", ex.toString());
        }
        return null;
    }
}
