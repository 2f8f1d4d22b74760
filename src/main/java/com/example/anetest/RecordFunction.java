/*
 * Records and plays audio on Android for the runtime, choosing an action from the command string
 * given to call. One instance keeps the context, recorder, player and file locations between
 * calls. Because of that, init must run before play, which needs the player, and before record,
 * which needs the cache directory. Recordings are AMR-NB files in the app cache directory. Results
 * and errors go back to the runtime as status events.
 */
package com.example.anetest;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.IOException;

public class RecordFunction implements FREFunction {

	private FREContext _context;	
	private MediaRecorder mMediaRecorder; 	
	private MediaPlayer mMediaPlayer;		
	private File mRecAudioFile; 	
	private File mRecAudioPath;
	private String commandkey;
	
	/**
	 * args[0] names the command; record and play also read args[1]. Any exception becomes an
	 * error_call status event, and the result is always null.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		this._context = context;	
		
		try {
			
			commandkey = args[0].getAsString();

			// Command names match case-sensitively, and an unrecognised name does nothing.
			if(commandkey.equals("stopRecord")) {
					
					stopRecord();
					
			} else if (commandkey.equals("record")) {
					
					startRecord(args[1].getAsString());
					
			} else if (commandkey.equals("init")) {
					
					initRecAudioPath();
					
			} else if (commandkey.equals("play")) {
					
					playMusic(args[1].getAsString());
					
			} else if (commandkey.equals("stopplay")) {
					
					stopMusic();
					
			} else if (commandkey.equals("toAmr")) {
				
				// toAmr only dispatches amrConverted as both code and message.
				sendMsgBacktoAS("amrConverted","amrConverted");
				
			}
			
		} catch (Exception e) {

			sendMsgBacktoAS("error_call", e.getMessage());
			
		}
		
		return null;
	}
	
	private void playMusic(String audioName){
		
		try {
			
			// Reset returns the player to its idle state, so setDataSource can be called again
			// after an earlier play.
			mMediaPlayer.reset();
			
			File file = new File(audioName);
			
			mMediaPlayer.setDataSource(file.getAbsolutePath());
			
			mMediaPlayer.prepare();
			
			mMediaPlayer.start();
			
			// With looping off, playback ends and the completion listener set in initMediaplayer
			// fires.
			mMediaPlayer.setLooping(false);
			
		} catch (IOException e) {
			
			sendMsgBacktoAS("error_playMusic", e.getMessage());
			
		}
	}
	
	private void initMediaplayer(){
		
		// Any player from an earlier init is released before it is replaced, so each init leaves
		// exactly one player.
		if(mMediaPlayer!=null){
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		
		
		mMediaPlayer = new MediaPlayer();
		
		// The listener reports amrPlayCompleted each time a file finishes playing.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer arg0) {
				
				sendMsgBacktoAS("amrPlayCompleted","amrPlayCompleted");
				
			}
			
			
			
		});
	}
	
	private void stopMusic(){
		
		if(mMediaPlayer!=null&&mMediaPlayer.isPlaying())
			mMediaPlayer.stop();
	}

	private boolean sdcardIsValid() {

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
	}

	private boolean initRecAudioPath() {

		initMediaplayer();
		
		// The directory is the activity's cache directory with a trailing separator, and mkdir
		// only runs if it is missing.
		String dir = _context.getActivity().getCacheDir().getAbsolutePath() + File.separator;

		mRecAudioPath = new File(dir);

		if (!mRecAudioPath.exists()) {

			mRecAudioPath.mkdir();

		}
		
		// The status code "init success" carries the directory path as its message.
		sendMsgBacktoAS("init success", mRecAudioPath.getAbsolutePath());

		return mRecAudioPath != null;
	}

	private void startRecord(String fileName) {

		try {
			
			// A recorder left by a record without stopRecord is released first.
			if (mMediaRecorder != null)
				
				mMediaRecorder.release();
			
			mMediaRecorder = new MediaRecorder();  
			
			// MediaRecorder needs the source, then the format, then the encoder, all before
			// setOutputFile and prepare.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
			
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  
			
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			
			try {
				
				// Output goes to <cache dir>/<fileName>.amr, so "a1" yields .../a1.amr; an
				// existing file of that name is replaced.
				mRecAudioFile = new File(mRecAudioPath.getAbsolutePath() + "/"+ fileName + ".amr");
				
				if (mRecAudioFile.exists())
					
					mRecAudioFile.delete();
			
				mRecAudioFile.createNewFile(); 
				
			} catch (Exception e) {

				sendMsgBacktoAS("error_startRecord1", e.getMessage());
				
			}  
			
			mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
			
			mMediaRecorder.prepare();
			
			mMediaRecorder.start(); 
			
			sendMsgBacktoAS("recordStar","recordStar");
			
		} catch (IOException e) {

			// Releasing and clearing the recorder here means a later stopRecord skips it.
			mMediaRecorder.release();
			
			mMediaRecorder = null;
			
			sendMsgBacktoAS("error_startRecord2", e.getMessage());
			
		}  
		
	}

	private void stopRecord() {  
		if (mMediaRecorder != null) {
			// A stop that fails, e.g. with nothing recorded yet, still releases the recorder.
			try {
				mMediaRecorder.stop(); 
			} finally {
				mMediaRecorder.release(); 
				mMediaRecorder = null;  
			}
			// Reports the finished file's full path under the code "stoped".
			sendMsgBacktoAS("stoped", mRecAudioFile.getAbsolutePath() );			
		} 		
	}
	
	private void sendMsgBacktoAS(String code, String msg){
		
		// The event is queued for the runtime and is not handled during this call.
		_context.dispatchStatusEventAsync(code, msg);
		
	}
}
