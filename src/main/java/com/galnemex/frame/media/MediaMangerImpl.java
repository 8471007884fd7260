/*
 * Records voice greetings from the microphone to an AMR file and plays a local file or network
 * address back. It keeps at most one recorder and one player in its two fields. Each start call
 * first releases the previous object, and on failure it logs and releases the half-built one, so
 * the field goes back to null. The stop calls and the getters treat null as idle and return 0 or
 * false.
 */
package com.galnemex.frame.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.galnemex.frame.Logger;

/**
 * 语音留言的录音与播放
 */
public class MediaMangerImpl {

	private MediaRecorder recorder;
	private MediaPlayer player;

	public static MediaMangerImpl newInstance() {
		return new MediaMangerImpl();
	}

	/** 开始录音到指定文件(AMR) */
	public void recordGreeting(String path) {
		// Releases any recording in progress so the old recorder is not left open when the field
		// is replaced.
		stopRecording();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.e("recordGreeting: " + e.getMessage());
			stopRecording();
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop() throws if the recorder never started, for example when prepare failed, so
				// the error is swallowed and release still runs.
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
	}

	/** 当前录音音量 */
	public int getAmplitude() {
		try {
			// getMaxAmplitude reports the peak since its previous call, so polling it gives the
			// level for each interval.
			return recorder == null ? 0 : recorder.getMaxAmplitude();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 播放本地文件或网络地址的录音 */
	public void playGreeting(String path, boolean looping, MediaPlayer.OnCompletionListener completion,
			MediaPlayer.OnErrorListener error) {
		// Releases the previous player first, so a new greeting never overlaps one still playing.
		stopPlayback();
		try {
			player = new MediaPlayer();
			player.setOnCompletionListener(completion);
			player.setOnErrorListener(error);
			player.setLooping(looping);
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			Logger.e("playGreeting: " + e.getMessage());
			stopPlayback();
		}
	}

	public void stopPlayback() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			player.release();
			player = null;
		}
	}

	public boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	public int getCurrentPlaybackPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	public int getPlaybackDuration() {
		return player == null ? 0 : player.getDuration();
	}
}
