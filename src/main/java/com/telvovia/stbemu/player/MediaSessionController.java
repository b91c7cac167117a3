/*
 * Owns one MediaSessionCompat and mirrors player events, received as IntBox values over the
 * default EventBus, into its playback state and metadata. createMediaSession must run before
 * events have any visible effect, since every update skips a null session. Events 5 and 6 release
 * the session and null the field, after which a new createMediaSession call is needed. Playback
 * state and metadata are read from PlayerManager's current player, fetched lazily on each event.
 */
package com.telvovia.stbemu.player;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.player.playlist.PlaylistItem;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dagger.Lazy;

import java.net.MalformedURLException;

/**
 * Manages the MediaSession and keeps its playback state and metadata in sync with player events.
 */
public class MediaSessionController {
	
	private final Logger log = Logger.getLogger(MediaSessionController.class);

    private MediaSessionCompat mediaSession = null;

	Application application;
	Lazy<PlayerManager> playerManager;

	public MediaSessionController() {
        // Injection fills application and playerManager before registration, so no event can
        // arrive with those fields unset.
        App.getAppComponentLite().inject(this);
        EventBus.getDefault().register(this);
    }

    public void releaseMediaSession()
    {
        // Deactivates and drops the session without calling release(); the next createMediaSession
        // builds a new one.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession = null;
        }
    }

	/**
	 * Creates MediaSession and sets its callback and flags
	 */
	public void createMediaSession() {
		try {
			// If construction throws IllegalArgumentException, the field keeps its previous value
			// and the error is only printed.
			mediaSession = new MediaSessionCompat(application,
					application.getString(R.string.app_name));
			mediaSession.setCallback(new MediaSessionCallback());
			mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public boolean onEvent(IntBox event) {
		log.info("mediaSessionControl: " + event);
		// getCurrentPlayer creates and installs the default player when none exists, so any event,
		// even one ignored below, may build a player.
		BasePlayer currentPlayer = playerManager.get().getCurrentPlayer();
		// Events 5 and 6 end the session, event 8 activates it and updates metadata
		switch (event.value)
		{
		case 5:
		case 6:
			if (null != mediaSession) {
				if (mediaSession.isActive())mediaSession.setActive(false);
	            mediaSession.release();
			}
			// The field is cleared even when it was already null. With it null, the state update
			// below does nothing for 5 and 6.
			mediaSession = null;
			break;
		case 8:
			if (null != mediaSession) {
				if (!mediaSession.isActive())mediaSession.setActive(true);
			}
			updateMetadata(currentPlayer.playlist.getCurrentItem());
			break;
		default:
		}		
		int state;
		
		// Values outside this mapping return before touching the session. For example event 4
		// publishes STATE_PAUSED, while event 7 publishes nothing.
		switch (event.value) {
		case 0:
			state = PlaybackStateCompat.STATE_NONE;
			break;
		case 1:
		case 5:
			state = PlaybackStateCompat.STATE_STOPPED;
			break;
		case 4:
			state = PlaybackStateCompat.STATE_PAUSED;
			break;
		case 6:
			state = PlaybackStateCompat.STATE_ERROR;
			break;
		case 8:
			state = PlaybackStateCompat.STATE_PLAYING;
			break;
		case 11:
			state = PlaybackStateCompat.STATE_BUFFERING;
			break;
		case 12:
			state = PlaybackStateCompat.STATE_CONNECTING;
			break;
		default:
			return true;
		}
		updatePlaybackState(state);
		
		return true;
	}

    /**
     * Sets current state of the mediaSession
	 * @param state
	 */
	private void updatePlaybackState(int state) {

		if (null != mediaSession) {
			BasePlayer currentPlayer = playerManager.get().getCurrentPlayer();
			
			// Position is reported only while the player is playing, so paused or buffering states
			// carry PLAYBACK_POSITION_UNKNOWN.
			long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
			if (currentPlayer.isPlaying()) {
				position = currentPlayer.getPosition();
			}
			PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
					.setActions(currentPlayer.getPlaybackActions());
			// Speed is fixed at 1.0, and the allowed actions come from the current player each
			// time.
			stateBuilder.setState(state, position, 1.0f);
			mediaSession.setPlaybackState(stateBuilder.build());
	    } 
    }

	/**
	 * Sets current metadata info on mediaSession
	 * @param playlistItem
	 */
	private void updateMetadata(PlaylistItem playlistItem) {
		log.info("Updating metadata for playlist item " + playlistItem);
		
		if (null != mediaSession) {
			// Use playlist item data when available, otherwise the player's media info
			BasePlayer currentPlayer = playerManager.get().getCurrentPlayer();

			MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
			// A playlist item takes priority. Only without one are the player's MediaInfo title
			// and art used, and "Unknown" when that is also null.
			if (null != playlistItem) {
		        metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlistItem.getName());
				if (null != playlistItem.getLogo()) {
					// A logo starting with "/" is a path resolved against the main web view's
					// current URL. A missing web view or a malformed result leaves the art URI
					// unset.
					if (playlistItem.getLogo().startsWith("/")) {
						try {
							StbWebView webView = WebViewManager.getInstance().getMainWebView();
							if (webView != null) {
								log.info("webView.getCurrentURL(): " + webView.getCurrentURL());
								try {
									String logoUrl = BasePlayer.makeUrl(webView.getCurrentURL(), playlistItem.getLogo());
					        		log.info("LOGO: " + logoUrl);
					        		metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, logoUrl);
								} catch (MalformedURLException e) {
									e.printStackTrace();			
								}
							}
						} catch (WebViewNotFoundException e) {
							e.printStackTrace();			
						}
					} else {
						// For a logo not starting with "/", the art comes from the player's
						// MediaInfo, not from the logo itself.
						metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, currentPlayer.mediaSource.artUri);
					}										
				} else {
					metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, null);			
				}			
		        metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlistItem.getName());
			} else {
				MediaInfo mediaInfo = currentPlayer.mediaSource;
				if (null != mediaInfo){
					metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mediaInfo.title);
					metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, mediaInfo.artUri);
					metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaInfo.title);
				} else {
					metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Unknown");
					metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, "");
					metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Unknown");
				}
			}
	        
			mediaSession.setMetadata(metadata.build());
			
	    }
	}
}
