/*
 * Native function for the AIR runtime that launches OpenPhotoActivity from the extension context's
 * activity and returns null to the caller at once.
 */
package com.taldezo.ane.photo;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenPhoto implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Intent mPhotoIntent = new Intent(freContext.getActivity(), OpenPhotoActivity.class);
        freContext.getActivity().startActivity(mPhotoIntent);
        return null;
    }
}
