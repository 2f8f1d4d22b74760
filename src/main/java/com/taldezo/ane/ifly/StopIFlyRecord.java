/*
 * Stops listening on the shared recognizer if one exists. It returns the stop message to Flash
 * even when no recognizer has been created.
 */
package com.taldezo.ane.ifly;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.Utils;

/**
 * 结束科大讯飞录音
 * 
 * 
 */
public class StopIFlyRecord implements FREFunction {

	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		FREObject returnResult = null;
		try {
			returnResult = FREObject.newObject("停止录音");
			if (Utils.mIat != null)
				Utils.mIat.stopListening();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return returnResult;
	}

}
