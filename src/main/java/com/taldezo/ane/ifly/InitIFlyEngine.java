/*
 * Creates the speech utility for the app id passed from Flash, then stores a new recognizer in
 * Utils.mIat for the other functions to share. The call returns "initComplete" without waiting for
 * the recognizer's init callback. That callback later reports the outcome to Flash as an
 * "IFlyError" event, whether it failed or succeeded. If reading the argument throws, the call
 * returns null.
 */
package com.taldezo.ane.ifly;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

/**
 * 初始换科大讯飞snd
 * 
 * 
 */
public class InitIFlyEngine implements FREFunction {
	private static final String TAG = InitIFlyEngine.class.getName();
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// Zero means success, and any other code is sent to Flash inside the message.
			if (code != 0) {
				Utils.dispatchToFlashEvt("IFlyError","初始化失败，错误码：errorCode=" + code);
			} else {
				Utils.dispatchToFlashEvt("IFlyError","初始化成功");
			}
		}
	};

	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		FREObject resultObject = null;
		try {
			String appId = freObjects[0].getAsString();
			SpeechUtility.createUtility(Utils.context.getActivity()
					.getBaseContext(), appId);
			initIFly();
			resultObject = FREObject.newObject("initComplete");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return resultObject;
	}

	private void initIFly() {
		Utils.mIat = SpeechRecognizer.createRecognizer(Utils.context
				.getActivity().getBaseContext(), mInitListener);
	}
}
