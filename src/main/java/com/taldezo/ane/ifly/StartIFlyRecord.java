/*
 * Starts a speech recognition session on the shared Utils.mIat with the language and file name
 * passed from Flash. The recorded audio is saved as a wav in the msc folder of external storage.
 * call does nothing more than report if the engine is missing, and returns a busy message if it is
 * already listening. Otherwise it clears earlier result pieces, applies parameters through
 * setParam and starts listening. The listener collects the pieces by their sn field in
 * printResult. On the last result it sends one JSON event to Flash with the text, path, language
 * and file name, then stops listening.
 */
package com.taldezo.ane.ifly;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.JsonParser;
import com.taldezo.ane.util.Utils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始科大讯飞录音
 * 
 * 
 */
public class StartIFlyRecord implements FREFunction {
	private static final String TAG = StartIFlyRecord.class.getName();
	private String record_path = "";
	private String record_result = "";
	private String mEngineType = "cloud";
	private String mLanguageType = "en_us";
	private String mFileName = "";
	/**
	 * Insertion order keeps the pieces in arrival order when they are joined, and a repeated sn
	 * replaces its text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			Utils.dispatchToFlashEvt("IFlyError","IFly引擎返回的错误：" + "errorCode=" + error.getErrorCode());
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			printResult(results);
			if (isLast) {
				String event_result = "";
				JSONObject recordJson = new JSONObject();
				try {
					recordJson.put("recordResult", record_result);
					recordJson.put("recordPath", record_path);
					recordJson.put("languageType", mLanguageType);
					recordJson.put("fileName", mFileName);
					event_result = recordJson.toString();
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
					// Fallback string so that Flash still receives the result if building the JSON
					// fails.
					event_result = "result:" + record_result + ",recordPath="
							+ record_path + ",languageType:" + mLanguageType
							+ ",fileName=" + mFileName;
				}
				Utils.dispatchToFlashEvt("IFlyRecordResult", event_result);
				// Ends the session only after the result event has been sent.
				Utils.mIat.stopListening();
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			// 20001：会话ID事件
			if (20001 == eventType) {
				String sid = obj.getString("session_id");
				Log.d(TAG, "session id =" + sid);
				if (null != sid) {
					Utils.dispatchToFlashEvt("IFlyError","IFly引擎返回业务出错：" + "errorCode=" + sid);
				}
			}
		}
	};

	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		FREObject resultValue = null;
		try {
			mLanguageType = freObjects[0].getAsString();// 语音识别语言类型
			mFileName = freObjects[1].getAsString();// 语音识别文件名
			// The arguments hold no app id, so an engine that was not initialised is only reported.
			if (Utils.mIat == null) {
				Utils.dispatchToFlashEvt("IFlyError","请先初始化IFly");
				return resultValue;
			}
			if (mFileName.equals("")) {
				// An empty name becomes the current epoch milliseconds, which gives each such call
				// its own file name.
				mFileName = new Date().getTime() + "";
			}
			// setParam reads this path for asr_audio_path, so it must be set before setParam runs.
			record_path = Environment.getExternalStorageDirectory() + "/msc/"
					+ mFileName + ".wav";
			if (Utils.mIat.isListening()) {
				resultValue = FREObject.newObject("正在录音中");
			} else {
				// Drops the pieces of the previous session so printResult joins only this
				// session's text.
				mIatResults.clear();
				setParam();
				Utils.mIat.startListening(mRecognizerListener);
				resultValue = FREObject.newObject("开始录音");
			}
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	/**
	 * 拼接听写结果
	 * 
	 * @param results
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// A missing sn gives the same default key each time, and a parse failure leaves sn
			// null, which the map also accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		// Joins every piece in key order, so pieces with sn 1 "Hello" and sn 2 " world" give
		// "Hello world".
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		record_result = resultBuffer.toString();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		Utils.mIat.setParameter("params", null);

		// 设置听写引擎
		Utils.mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		Utils.mIat.setParameter("result_type", "json");

		// 设置语言
		Utils.mIat.setParameter("language", mLanguageType);
		// 设置语言区域
		if (mLanguageType.equals("zh_cn")) {
			// The accent is set only for zh_cn, and it reuses the language value.
			Utils.mIat.setParameter("accent", mLanguageType);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		Utils.mIat.setParameter("vad_bos", "30000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		Utils.mIat.setParameter("vad_eos", "30000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		Utils.mIat.setParameter("asr_ptt", "1");
		// 设置最大录音时长
		Utils.mIat.setParameter("speech_timeout", "120000");

		// 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		Utils.mIat.setParameter("audio_format", "wav");
		Utils.mIat.setParameter("asr_audio_path", record_path);
	}
}
