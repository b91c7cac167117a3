/*
 * Plays media through Android's MediaPlayer behind the BasePlayer interface. startPlayback
 * discards and rebuilds the MediaPlayer through resetPlayer, sets the data source from an open
 * file descriptor or a URL, posts the surface to the UI thread and calls prepareAsync. The
 * onPrepared callback then starts playback and seeks to any start position. The other listener
 * callbacks turn MediaPlayer events into setStateChanged codes. A wake lock is taken when starting
 * and released on pause, stop, completion, error, unbind and resetPlayer. Audio track queries
 * depend on the Android API level, while speed, volume, track selection and subtitle calls only
 * log.
 */
package com.telvovia.stbemu.k.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.TrackInfo;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.Surface;

import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.helpers.PlaybackHelper;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.NullSubtitleTrack;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.player.VideoGeometry;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.IOException;
import java.util.ArrayList;

import static android.media.MediaPlayer.MEDIA_ERROR_IO;
import static android.media.MediaPlayer.MEDIA_ERROR_MALFORMED;
import static android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
import static android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED;
import static android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT;
import static android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN;
import static android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
import static android.media.MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING;
import static android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
import static android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
import static android.media.MediaPlayer.MEDIA_INFO_METADATA_UPDATE;
import static android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE;
import static android.media.MediaPlayer.MEDIA_INFO_UNKNOWN;
import static android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING;
import static android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;

public class InternalPlayer extends BasePlayer {
	private static final Logger LOG = Logger.getLogger(InternalPlayer.class);
	/**
	 * Replaced by resetPlayer on every startPlayback and set to null by unbind, so every method
	 * checks for null first. After unbind, only a later resetPlayer creates a new instance.
	 */
	private MediaPlayer player = null;

	/**
	 * The listeners are kept in fields so resetPlayer can attach the same instances to each new
	 * MediaPlayer. Field initializers run before the constructor body, so they are already set
	 * when the constructor calls resetPlayer.
	 */
	private MediaPlayer.OnErrorListener errorListener = this::handleError;
	private MediaPlayer.OnSeekCompleteListener seekListener = this::onSeekComplete;
	private MediaPlayer.OnInfoListener infoListener = this::handleInfo;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = this::onVideoSizeChanged;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = InternalPlayer::onBufferingUpdate;
	private MediaPlayer.OnPreparedListener preparedListener = this::onPrepared;
	private MediaPlayer.OnCompletionListener completionListener = this::onCompletion;

	/**
	 * resetPlayer reads wakeLock, so wakeLock must already be non-null by the time it runs here. A
	 * MediaPlayer with all listeners attached exists before the first startPlayback.
	 */
	public InternalPlayer() {
		super();
		initPlayer();
		resetPlayer();
	}

	@Override
	public void resetState() {
	}

	public static String getPlayerName() {
		return AppUtils.getString(R.string.internal_player_name);
	}

	/**
	 * Maps the error code to a constant name for the log and a localized description. Returns
	 * true, so MediaPlayer treats the error as handled and does not also call the completion
	 * listener.
	 */
	final boolean handleError(MediaPlayer mp, int what, int extra) {
		final String errorName;
		final String errorDescription;

		switch (what) {
			case MEDIA_ERROR_UNKNOWN:
				errorName = "MEDIA_ERROR_UNKNOWN";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_UNKNOWN);
				break;
			case MEDIA_ERROR_SERVER_DIED:
				errorName = "MEDIA_ERROR_SERVER_DIED";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_SERVER_DIED);
				break;
			case MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				errorName = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
				break;
			case MEDIA_ERROR_IO:
				errorName = "MEDIA_ERROR_IO";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_IO);
				break;
			case MEDIA_ERROR_MALFORMED:
				errorName = "MEDIA_ERROR_MALFORMED";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_MALFORMED);
				break;
			case MEDIA_ERROR_UNSUPPORTED:
				errorName = "MEDIA_ERROR_UNSUPPORTED";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
				break;
			case MEDIA_ERROR_TIMED_OUT:
				errorName = "MEDIA_ERROR_TIMED_OUT";
				errorDescription = getActivity().getString(R.string.MEDIA_ERROR_TIMED_OUT);
				break;
			default:
				// Codes outside the known set get a generic text built from the raw number. For
				// example, what = 5 gives the name "HZ what 5".
				errorName = "HZ what " + what;
				errorDescription = " unknown. Code " + what;
				break;
		}

		// Uses the same state code that startPlayback's failure path and handleInfo's
		// MEDIA_ERROR_SERVER_DIED case report.
		setStateChanged(6);

		LOG.error("Video error: "
				+ errorName
				+ ", what = "
				+ getMediaErrorName(mp, what)
				+ ", extra: "
				+ extra);
		LOG.info("URL: '" + getUrl() + "': " + errorDescription);

		// stop() already resets the player; the extra reset on mp covers the instance that
		// reported the error, and an IllegalStateException from either call is only printed.
		try {
			stop();
			mp.reset();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return true;
	}

	private void onSeekComplete(MediaPlayer mp) {
		LOG.info("Seek complete");
		setStateChanged(9);
	}

	/**
	 * Only buffering start, buffering end, metadata update and the server-died code change the
	 * state. Every other code is only logged. Returns true to mark the info as consumed.
	 */
	final boolean handleInfo(MediaPlayer mp, int what, int extra) {
		final String message;
		switch (what) {
			case MEDIA_INFO_BAD_INTERLEAVING:
				message = "MEDIA_INFO_BAD_INTERLEAVING";
				break;
			case MEDIA_INFO_BUFFERING_END:
				message = "MEDIA_INFO_BUFFERING_END";
				// Uses the same code onPrepared reports once playback has started.
				setStateChanged(8);
				break;
			case MEDIA_INFO_BUFFERING_START:
				message = "MEDIA_INFO_BUFFERING_START";
				setStateChanged(11);
				break;
			case MEDIA_INFO_METADATA_UPDATE:
				message = "MEDIA_INFO_METADATA_UPDATE";
				setStateChanged(2);
				break;
			case MEDIA_INFO_NOT_SEEKABLE:
				message = "MEDIA_INFO_NOT_SEEKABLE";
				break;
			case MEDIA_INFO_UNKNOWN:
				message = "MEDIA_INFO_UNKNOWN";
				break;
			case MEDIA_INFO_VIDEO_TRACK_LAGGING:
				message = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
				break;
			case MEDIA_ERROR_SERVER_DIED:
				message = "MEDIA_ERROR_SERVER_DIED";
				setStateChanged(6);
				break;
			default:
				message = "default: " + what;
				break;
		}
		LOG.info("Got media info: " + message + ", extra: " + extra);

		return true;
	}

	/**
	 * Stores the current duration in startTime. It copies the new size into both the video and
	 * fixed dimensions of the shared geometry, together with the user's aspect setting, and
	 * applyFullScreen then lays the view out again. For example, 1920x1080 sets videoWidth and
	 * fixedWidth to 1920, and videoHeight and fixedHeight to 1080.
	 */
	private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		LOG.info("VideoSize: duration: " + mp.getDuration() + ": " + width + ": " + height);
		startTime = mp.getDuration();
		VideoGeometry params = getVideoParams();
		params.aspectMode = settingsStore.getVideoAspectRatio();
		params.videoWidth = width;
		params.videoHeight = height;
		params.fixedWidth = width;
		params.fixedHeight = height;
		applyFullScreen();
	}

	// Buffering progress is ignored
	static void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Runs after the prepareAsync call in startPlayback. State 8 is reported even when start is
	 * skipped.
	 */
	private void onPrepared(MediaPlayer mp) {
		LOG.info("MediaPlayer prepared...");

		if (player != null) {
			// do not start if no URL was set
			if (!getUrl().isEmpty()) {
				mediaSessionController.createMediaSession();
				player.start();
			}
			setStateChanged(8);

			// A positive startPosition is passed to MediaPlayer.seekTo, which takes milliseconds.
			// For example, 30000 seeks to 30 s, and onSeekComplete later reports state 9. A null
			// or zero value starts from the beginning.
			if (mediaSource != null && mediaSource.startPosition != null && mediaSource.startPosition > 0) {
				this.seekTo(mediaSource.startPosition);
			}
		}
	}

	/**
	 * The reset leaves the MediaPlayer idle with no data source, so only a new startPlayback can
	 * play again.
	 */
	private void onCompletion(MediaPlayer mp) {
		LOG.info("Media complete");
		mp.reset();
		if (wakeLock.isHeld()) wakeLock.release();
		setStateChanged(1);
	}


	/**
	 * Tears down any previous instance with reset and then release, and builds a new one with the
	 * music audio stream and all seven listeners. The data source and surface are lost, which is
	 * why startPlayback applies the surface again afterwards.
	 */
	public void resetPlayer() {
		if (wakeLock.isHeld()) wakeLock.release();

		if (player != null) {
			player.reset();
			player.release();
		}

		// Clearing the field first means that if constructing the new MediaPlayer throws, the
		// field holds null rather than the released instance.
		player = null;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnVideoSizeChangedListener(videoSizeListener);
		player.setOnBufferingUpdateListener(bufferingListener);
		player.setOnInfoListener(infoListener);
		player.setOnErrorListener(errorListener);
		player.setOnSeekCompleteListener(seekListener);
		player.setOnPreparedListener(preparedListener);
		player.setOnCompletionListener(completionListener);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void prepare() throws StorageException {
		if (getUrl().isEmpty()) throw new StorageException();

		if (player != null) {
			if (!wakeLock.isHeld()) wakeLock.acquire();
			try {
				player.start();
			} catch (IllegalStateException e) {
				LOG.error(String.valueOf(e));
			}
		}
	}

	@Override
	public void startPlayback() throws StorageException {
		// mediaSource must be non-null here, unlike in onPrepared, which checks for null.
		if (mediaSource.url.isEmpty()) throw new StorageException();

		LOG.info("start()");

		try {
			LOG.info("Cleaning media player info...");
			// The MediaPlayer is released and rebuilt on every start, so setDataSource always runs
			// on a fresh instance in the idle state and the listeners are attached again. The wake
			// lock is taken after it, because resetPlayer() releases it.
			resetPlayer();
			if (!wakeLock.isHeld()) wakeLock.acquire();

			if (player != null) {
				// When mediaReady is set, the media is read from the descriptor of fileStream.
				// Otherwise MediaPlayer opens mediaSource.url itself.
				if (mediaReady) {
					player.setDataSource(fileStream.getFD());
				} else {
					player.setDataSource(mediaSource.url);
				}
				LOG.info("Set URL to MP: " + mediaSource.url);

				// The surface is set asynchronously on the UI thread, so it can run after
				// prepareAsync below has been called.
				AppUtils.runOnUiThread(this::applySurface);
				setStateChanged(13);
				// Returns at once. The result arrives later through onPrepared or handleError.
				player.prepareAsync();
			}
		} catch (IllegalStateException | IOException e) {
			// A failed setDataSource or an invalid state leaves no prepare pending. The wake lock
			// is dropped here, and the same code as handleError is reported.
			e.printStackTrace();
			if (wakeLock.isHeld()) wakeLock.release();
			setStateChanged(6);
		}
	}

	final void applySurface() {
		setDisplay(surfaceHolder.getSurface(), getActivity());
	}

	@Override
	public void pause() {
		setStateChanged(4);

		if (player != null) {
			if (player.isPlaying()) player.pause();
		}

		if (wakeLock.isHeld()) wakeLock.release();
	}

	@Override
	public void seek(long position) {
		if (player != null) player.seekTo((int) position);
	}

	@Override
	public long getDuration() {
		long duration;
		LOG.info("getDuration()");
		if (player != null) {
			try {
				duration = player.getDuration();
			} catch (Exception e) {
				duration = 0;
				e.printStackTrace();
			}
		} else {
			duration = 0;
		}
		LOG.info("    -> " + duration);

		return duration;
	}

	@Override
	public long getPosition() {
		long position;
		LOG.info("getCurrentPosition()");
		if (player != null) {
			try {
				long playerPosition = player.getCurrentPosition();
				// a position beyond the duration is replaced with 0
				long maxPosition = player.getDuration();
				// For example, a duration of 60000 and a position of 61000 return 0. A duration of
				// 0 or -1 turns the check off, so the raw position is kept.
				if (maxPosition > 0 && playerPosition > maxPosition) {
					LOG.warn("Got incorrect position: "
							+ playerPosition
							+ ", should be less than "
							+ maxPosition);
					position = 0;
					LOG.warn("    -> fixed to " + position);
				} else {
					position = playerPosition;
				}
			} catch (Exception e) {
				position = 0;
				e.printStackTrace();
			}
		} else {
			position = 0;
		}
		LOG.info("    -> " + position);

		return position;
	}

	@Override
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public int getBufferedPercentage() {
		// Fixed at 100, in line with onBufferingUpdate ignoring progress.
		return 100;
	}

	@Override
	public void setDisplay(Surface surface, Activity activity) {
		try {
			if (surface.isValid() && player != null) player.setSurface(surface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseSurface() {

	}

	@Override
	public void stopPlayer() {

	}

	@Override
	public void unbind() {
		if (player != null) {
			player.release();
			player = null;
		}
		if (wakeLock.isHeld()) wakeLock.release();
	}

	@Override
	public void setSpeed(int speed) {
		LOG.debug("setSpeed(" + speed + ")");
	}

	@Override
	public int getSpeed() {
		LOG.debug("getSpeed(): 1");
		return 1;
	}

	@Override
	public int getVolume() {
		LOG.debug("getVolume()");
		return 0;
	}

	@Override
	public void setVolume(int volume) {
		LOG.debug("setVolume(" + volume + ")");
	}

	@Override
	public void stop() {
		super.stop();
		if (player != null) {
			try {
				if (player.isPlaying()) {
					PlaybackHelper.release();
					player.stop();
					player.reset();
				} else {
					player.reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (wakeLock.isHeld()) wakeLock.release();
	}

	@Override
	public void setAudioTrackIndex(int index) {
		LOG.debug("setAudioTrack(" + index + ")");
	}

	@Override
	public void selectSubtitleTrack(int index) {
		LOG.debug("setSpuTrack(" + index + ")");
	}

	@Override
	public long getStreamDuration() {
		if (player != null && player.isPlaying()) {
			return player.getDuration();
		} else {
			return 0;
		}
	}

	@Override
	public long getPlaybackPosition() {
		if (player != null && player.isPlaying()) {
			return player.getCurrentPosition();
		} else {
			return 0;
		}
	}

	public void seekTo(long position) {
		if (player != null) player.seekTo((int) position);
	}

	@Override
	public void setSubtitlesEncoding(String encoding) {
		LOG.debug("setSubtitlesEncoding(" + encoding + ")");
	}

	@Override
	public ArrayList<StreamTrack> getAudioTracks() {
		final ArrayList<StreamTrack> result;
		LOG.info("getAudioPIDs()");
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
			result = getAudioTrackList();
		} else {
			result = new ArrayList<>();
			LOG.warn("Method getAudioPIDs() is only available since Android 16 and upper");
		}
		if (result.isEmpty()) {
			result.add(new StreamTrack(0, "unknown", new String[]{"", ""}));
		}
		return result;
	}

	@TargetApi(VERSION_CODES.JELLY_BEAN)
	private ArrayList<StreamTrack> getAudioTrackList() {
		ArrayList<StreamTrack> result = new ArrayList<>();
		if (player != null) {
			try {
				int trackCount = 0;
				for (TrackInfo t : player.getTrackInfo()) {
					if (t.getTrackType() == MEDIA_TRACK_TYPE_AUDIO) {
						result.add(new StreamTrack(trackCount,
								t.toString(),
								new String[]{t.getLanguage()}));
					}
					trackCount++;
				}
			} catch (RuntimeException ignored) {
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public StreamTrack getCurrentAudioTrack() {
		final StreamTrack result;
		LOG.info("getAudioPID()");
		if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
			result = getSelectedAudioTrack();
		} else if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
			result = findFirstAudioTrack();
		} else {
			result = new StreamTrack();
			LOG.warn("Method getAudioPID() is only available since Android 16 and upper");
		}
		return result;
	}

	@TargetApi(VERSION_CODES.JELLY_BEAN)
	private StreamTrack findFirstAudioTrack() {
		StreamTrack result = new StreamTrack();
		if (player != null) {
			try {
				int trackCount = 0;
				for (TrackInfo t : player.getTrackInfo()) {
					if (t.getTrackType() == MEDIA_TRACK_TYPE_AUDIO) {
						result = new StreamTrack(trackCount,
								t.toString(),
								new String[]{t.getLanguage()});
						break;
					}
					trackCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@TargetApi(VERSION_CODES.LOLLIPOP)
	private StreamTrack getSelectedAudioTrack() {
		StreamTrack result = new StreamTrack();
		if (player != null) {
			try {
				TrackInfo[] trackInfos = player.getTrackInfo();
				int selectedId = player.getSelectedTrack(MEDIA_TRACK_TYPE_AUDIO);
				if (selectedId >= 0 && selectedId < trackInfos.length) {
					TrackInfo trackInfo = trackInfos[selectedId];
					result = new StreamTrack(selectedId,
							trackInfo.toString(),
							new String[]{trackInfo.getLanguage()});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}


	@Override
	public ArrayList<StreamTrack> getSubtitleTracks() {
		LOG.debug("getSubtitlePIDs()");
		return new ArrayList<>();
	}

	@Override
	public StreamTrack getCurrentSubtitleTrack() {
		LOG.debug("getSubtitlePID()");
		return new NullSubtitleTrack();
	}
}
