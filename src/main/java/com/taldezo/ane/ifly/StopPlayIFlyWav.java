/*
 * Stops the shared player but does not release it or clear the field, so PlayIFlyWav's next play
 * reuses it after a reset.
 */
package com.taldezo.ane.ifly;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.taldezo.ane.util.Utils;

/**
 * 结束播放科大讯飞snd录音
 * 
 * 
 */
public class StopPlayIFlyWav implements FREFunction {

	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		if (Utils.mediaPlayer != null) {
			Utils.mediaPlayer.stop();
		}
		return null;
	}

}
