/*
 * Returns the device info from Utils wrapped as an FREObject, or null when wrapping throws
 * FREWrongThreadException, which is only logged.
 */
package com.taldezo.ane.deviceAneLib;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.Utils;

public class GetDeviceInfoFun implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        FREObject object = null;
        try {
            object = FREObject.newObject(Utils.getDeviceInfo());
        } catch (FREWrongThreadException e) {
            Log.e("GetDeviceInfoFun",e.getMessage());
        }
        return object;
    }
}
