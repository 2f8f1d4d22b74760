/*
 * Returns the network info from Utils wrapped as an FREObject, or null when wrapping throws
 * FREWrongThreadException, which is only logged.
 */
package com.taldezo.ane.deviceAneLib;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.Utils;

public class GetDeviceNetWorkFun implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        FREObject object = null;
        try {
            object = FREObject.newObject(Utils.getNetWork());
        } catch (FREWrongThreadException e) {
            Log.e("GetDeviceNetWorkFun",e.getMessage());
        }
        return object;
    }
}
