/*
 * Plays one sound at a time from raw resources by id or name, and plays a list of names in order.
 * Each new sound first stops and releases the current clip. In a list, each clip's completion
 * callback is a NextSoundCallback that starts the next name, or the caller's finish callback for
 * the last name, so the list advances only as clips end.
 */
package com.soltelix.android.reading.free.common.audio;

import android.content.Context;

import java.util.List;

public class AudioHelper {
	
	private AudioClip currentClip;
	private List<String> playList;
	private Runnable onFinishPlayList;
	private Context context;
	
	private Context getContext() {
		return context;
	}
	
	private AudioClip getCurrentClip() {
		return currentClip;
	}
	
	private void setCurrentClip(AudioClip currentClip) {
		this.currentClip = currentClip;
	}
	
	public AudioHelper(Context context) {
		this.context = context;
	}
	
	private int getSoundID(String soundName) {
		// Looks the name up as a raw resource in the app's package; Resources.getIdentifier
		// returns 0 when no such resource exists.
		return getContext().getResources().getIdentifier(soundName, "raw", getContext().getPackageName());
	}
	
	public void playSound(int soundId, Runnable onFinish) {
		playSound(soundId, onFinish, false);
	}
	
	public void playSound(int soundId, Runnable onFinish, boolean stopSilent) {
		stopCurrentClip();
		
		setCurrentClip(new AudioClip(getContext(), soundId, stopSilent));
		getCurrentClip().play(onFinish);
	}
	
	public void playSound(String soundName, Runnable onFinish) {
		playSound(soundName, onFinish, false);
	}
	
	public void playSound(String soundName, Runnable onFinish, boolean stopSilent) {
		stopCurrentClip();
		
		setCurrentClip(new AudioClip(getContext(), getSoundID(soundName), stopSilent));
		getCurrentClip().play(onFinish);
	}
	
	public void playSoundList(List<String> soundNameList, Runnable onFinishPlayList) {
		this.onFinishPlayList = onFinishPlayList;
		// The caller's list is used directly and is emptied as names are consumed.
		playList = soundNameList;
		playNext();
	}
	
	private void playNext() {
		String soundName = getNextClipName();
		if (soundName != null) {
			stopCurrentClip();			
			
			setCurrentClip(new AudioClip(getContext(), getSoundID(soundName)));
			
			// getPlayerHandler runs after getNextClipName has removed this name, so an empty list
			// means this is the last clip.
			getCurrentClip().play(getPlayerHandler());
		}
	}
	
	private Runnable getPlayerHandler() {
		return (playList.size() > 0)? new NextSoundCallback() : onFinishPlayList;
	}
	
	private String getNextClipName() {
		String result = null;
		
		if (playList.size() > 0) {
			result = playList.get(0);
			playList.remove(0);
		}
		
		return result;
	}
	
	public void stopCurrentClip() {
		if (getCurrentClip() != null) {
			getCurrentClip().stop();
			getCurrentClip().release();
			setCurrentClip(null);
		}
	}
	
	class NextSoundCallback implements Runnable {
		@Override
		public void run() {
			playNext();
		}
	}
}
