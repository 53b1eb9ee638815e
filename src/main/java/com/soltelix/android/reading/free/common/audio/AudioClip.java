/*
 * Wraps one MediaPlayer for a raw resource: play runs it once and calls onFinish when it
 * completes, loop repeats it, stop rewinds it and may run onFinish too, and release frees the
 * player. play, stop and loop are synchronized on the clip. The resource name is kept only for the
 * error message in stop.
 */
package com.soltelix.android.reading.free.common.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioClip {
	private String audioFileName;
	private MediaPlayer mPlayer;
	private Runnable onFinish;
	/**
	 * When true, stop does not run onFinish, though a playback that completes still does.
	 */
	private boolean stopSilent;
	
	public AudioClip(Context ctx, int resID, boolean stopSilent) {
		init(ctx, resID, stopSilent);
	}
	
	public AudioClip(Context ctx, int resID) {
		init(ctx, resID, false);
	}
	
	private void init(Context ctx, int resID, boolean stopSilent) {
		audioFileName = ctx.getResources().getResourceName(resID);
		this.stopSilent = stopSilent;
		mPlayer = MediaPlayer.create(ctx, resID);
	}
	
	public void setVolume(float volume) {
		if (mPlayer != null) {
			mPlayer.setVolume(volume, volume);
		}
	}
	
	public synchronized void play(Runnable onFinish) {
		this.onFinish = onFinish;
		
		// A clip that is already playing ignores play, yet its callback is still replaced by the
		// new one.
		if (mPlayer!= null && !mPlayer.isPlaying()) {
			mPlayer.setOnCompletionListener(new CompletionListener());
			mPlayer.setLooping(false);
			mPlayer.start();
		}		
	}	
	
	public synchronized void stop() {
		try {
			if (mPlayer.isPlaying()) {		
				mPlayer.setLooping(false);
				mPlayer.pause();
				// Rewinding lets a later play start from the beginning.
				mPlayer.seekTo(0);
				if (onFinish != null && !stopSilent) {
					// perform the same actions as on end of stoped mp3 to finish the playlist 
					onFinish.run();
				}
			}
		} catch (Exception e) {
			// hide error
			System.err.println("AduioClip::stop " + audioFileName + " " + e.toString());
		}
	}
	
	public synchronized void loop() {		
		if (mPlayer != null && !mPlayer.isPlaying()) {			
			mPlayer.setLooping(true);
			mPlayer.start();
		}
	}	
	
	/**
	 * After release the player is null, so play, loop and setVolume become no-ops.
	 */
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	class CompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (onFinish != null) {
				onFinish.run();
			}
		}
	}
}
