/*
 * Native function that reads three strings from the AIR call (an action name and two parameters),
 * hands them to a lazily created UMengControl, and returns the string "initComplete" once the
 * dispatch finishes.
 */
package com.taldezo.ane.umeng;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class UMeng implements FREFunction {

    private UMengControl control;
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        FREObject fre = null;
        try {
            // Needs at least three arguments; fewer throws ArrayIndexOutOfBoundsException, which
            // none of the catches below handle.
            String actionType =  freObjects[0].getAsString();
            String param1 =  freObjects[1].getAsString();
            String param2 = freObjects[2].getAsString();

            // The control lives in this function object, so later calls reuse the same instance.
            if (control==null) control = new UMengControl();

            control.reviceUMeng(actionType,param1,param2);

            fre = FREObject.newObject("initComplete");
        } catch (FRETypeMismatchException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        // Stays null when any argument conversion fails.
        return fre;
    }
}
