/*
 * Plays a sound file on one MediaPlayer shared through Utils.mediaPlayer, using a path given by
 * Flash. call stores the path in a field and starts a new thread. That thread's runnable creates
 * the player on first use and attaches both listeners. It then calls play, which stops, resets,
 * configures and starts the player. Completion is reported to Flash as "IFlyRecordPlayComplete".
 */
package com.taldezo.ane.ifly;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.taldezo.ane.util.Utils;

/**
 * 播放科大讯飞snd文件
 * 
 * 
 */
public class PlayIFlyWav implements FREFunction {
	private static final String TAG = PlayIFlyWav.class.getName();
	private String wav_path = "";
	private OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.e("PlayWavSound", "playComplete");
			Utils.dispatchToFlashEvt("IFlyRecordPlayComplete","playComplete");
		}
	};
	private OnErrorListener errorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e("PlayWavSound", "PlayerError" + what + "||" + extra);
			// Returning false makes MediaPlayer call the completion listener as well, so Flash
			// still gets the play-complete event after an error.
			return false;
		}
	};

	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		try {
			wav_path = freObjects[0].getAsString();
			new Thread(runnable).start();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requires a non-null Utils.mediaPlayer, which the runnable creates. Failures are printed and
	 * sent to Flash as "IFlyError".
	 */
	private void play(String url) {
		try {
			if (Utils.mediaPlayer.isPlaying()) {
				Utils.mediaPlayer.stop();
			}
			// Reset returns the player to its idle state so setDataSource is allowed again,
			// whatever state the last play left it in.
			Utils.mediaPlayer.reset();
			// ".wav" anywhere in the path selects the ring stream, so "/sdcard/msc/a.wav" plays on
			// ring and "/sdcard/a.mp3" plays on alarm.
			if (url.indexOf(".wav") != -1) {
				Utils.mediaPlayer
						.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				Utils.mediaPlayer
						.setAudioStreamType(AudioManager.STREAM_ALARM);
			}
			Utils.mediaPlayer.setDataSource(url);
			Utils.mediaPlayer.prepare();
			Utils.mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			Utils.dispatchToFlashEvt("IFlyError", e.toString());
		}
	}

	Runnable runnable = new Runnable() {
		// Synchronized so that two plays in quick succession share one player in turn.
		@Override
		public synchronized void run() {
			// A null or empty path does nothing, and no event reaches Flash.
			if (wav_path != null && !wav_path.equals("")) {
				if (Utils.mediaPlayer == null) {
					Utils.mediaPlayer = new MediaPlayer();
					Utils.mediaPlayer
							.setOnCompletionListener(completionListener);
					Utils.mediaPlayer.setOnErrorListener(errorListener);
				}
				play(wav_path);
			}
		}
	};
}
