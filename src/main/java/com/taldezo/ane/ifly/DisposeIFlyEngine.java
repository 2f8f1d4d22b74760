/*
 * Stops and destroys the shared recognizer in Utils.mIat, then releases the shared media player.
 * It nulls each field and sends any exception message to Flash.
 */
package com.taldezo.ane.ifly;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.util.Utils;

/**
 * 释放科大讯飞snd
 * 
 * 
 */
public class DisposeIFlyEngine implements FREFunction {

	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		try {
			if (Utils.mIat != null) {
				if (Utils.mIat.isListening()) {
					Utils.mIat.stopListening();
				}
				Utils.mIat.destroy();
				// With the field nulled, StartIFlyRecord reports an uninitialised engine and
				// PlayIFlyWav builds a fresh player.
				Utils.mIat = null;
			}
			if (Utils.mediaPlayer != null) {
				Utils.mediaPlayer.release();
				Utils.mediaPlayer = null;
			}
		} catch (Exception e) {
			Utils.dispatchToFlashEvt("DisposeIFlyEngine", e.getMessage());
		}
		return null;
	}

}
