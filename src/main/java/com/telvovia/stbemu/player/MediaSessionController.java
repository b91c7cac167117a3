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

import org.greenrobot.eventbus.Subscribe;

import java.net.MalformedURLException;

/**
 * Manages the MediaSession and keeps its playback state and metadata in sync with player events.
 */
public class MediaSessionController {
	
	private final Logger log = Logger.getLogger(MediaSessionController.class);

    private MediaSessionCompat mediaSession = null;

	Application application;
	a.a_2<PlayerManager> playerManager;

	public MediaSessionController() {
        App.getAppComponentLite().inject(this);
    }

    /**
     * After release the field is null, so later state and metadata updates skip the session.
     */
    public void releaseMediaSession()
    {
        if (mediaSession != null) {
            mediaSession.a(false);
            mediaSession = null;
        }
    }

	/**
	 * Creates MediaSession and sets its callback and flags
	 */
	public void createMediaSession() {
		// If an IllegalArgumentException is thrown, the field keeps its previous value.
		try {
			mediaSession = new MediaSessionCompat(application,
					application.getString(R.string.app_name));
			mediaSession.a(new MediaSessionCallback());
			mediaSession.a(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public boolean onEvent(IntBox e) {
		log.info("mediaSessionControl: " + e);
		// This may create the default player as a side effect when none exists yet.
		BasePlayer currentPlayer = playerManager.b().getCurrentPlayer();
		// Events 5 and 6 end the session, event 8 activates it and updates metadata
		switch (e.value)
		{
		case 5:
		case 6:
			if (null != mediaSession) {
				if (mediaSession.a())mediaSession.a(false);
	            mediaSession.b();
			}
			// The field is cleared even when it was already null. Until createMediaSession runs
			// again, session updates are skipped.
			mediaSession = null;
			break;
		case 8:
			if (null != mediaSession) {
				if (!mediaSession.a())mediaSession.a(true);
			}
			// updateMetadata checks for a null session itself, so it is safe to reach here without
			// one.
			updateMetadata(currentPlayer.dataProvider.getCurrentItem());
			break;
		default:
		}		
		int state;
		
		// Codes not listed return before any state update. For 5 and 6 the session was cleared
		// just above, so updatePlaybackState does nothing.
		switch (e.value) {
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
			BasePlayer currentPlayer = playerManager.b().getCurrentPlayer();
			
			// Position is reported only while the player is playing. Otherwise it stays UNKNOWN.
			long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
			if (currentPlayer.isPlaying2()) {
				position = currentPlayer.getPosition();
			}
			PlaybackStateCompat.a_2 stateBuilder = new PlaybackStateCompat.a_2()
					.a(currentPlayer.getSurfaceFlags());
			// Playback speed is reported as a fixed 1.0.
			stateBuilder.a(state, position, 1.0f);
			mediaSession.a(stateBuilder.a());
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
			BasePlayer currentPlayer = playerManager.b().getCurrentPlayer();

			MediaMetadataCompat.a_2 metadata = new MediaMetadataCompat.a_2();
			if (null != playlistItem) {
		        metadata.a(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlistItem.getName());
				if (null != playlistItem.getLogo()) {
					// A logo starting with "/" is resolved against the main web view's current
					// URL. A missing web view or a malformed URL leaves the art URI unset.
					if (playlistItem.getLogo().startsWith("/")) {
						try {
							StbWebView webView = WebViewManager.getInstance().getMainWebView();
							if (webView != null) {
								log.info("webView.getCurrentURL(): " + webView.getCurrentURL());
								try {
									String logoUrl = BasePlayer.resolveUrl(webView.getCurrentURL(), playlistItem.getLogo());
					        		log.info("LOGO: " + logoUrl);
					        		metadata.a(MediaMetadataCompat.METADATA_KEY_ART_URI, logoUrl);
								} catch (MalformedURLException e) {
									e.printStackTrace();			
								}
							}
						} catch (WebViewNotFoundException e) {
							e.printStackTrace();			
						}
					} else {
						// For any other non-null logo, the player's mediaSource.artUri is used,
						// not the logo string.
						metadata.a(MediaMetadataCompat.METADATA_KEY_ART_URI, currentPlayer.mediaSource.artUri);
					}										
				} else {
					metadata.a(MediaMetadataCompat.METADATA_KEY_ART_URI, (String) null);			
				}			
		        metadata.a(MediaMetadataCompat.METADATA_KEY_TITLE, playlistItem.getName());
			} else {
				MediaInfo mediaInfo = currentPlayer.mediaSource;
				if (null != mediaInfo){
					metadata.a(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mediaInfo.title);
					metadata.a(MediaMetadataCompat.METADATA_KEY_ART_URI, mediaInfo.artUri);
					metadata.a(MediaMetadataCompat.METADATA_KEY_TITLE, mediaInfo.title);
				} else {
					metadata.a(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Unknown");
					metadata.a(MediaMetadataCompat.METADATA_KEY_ART_URI, "");
					metadata.a(MediaMetadataCompat.METADATA_KEY_TITLE, "Unknown");
				}
			}
	        
			mediaSession.a(metadata.a());
			
	    }
	}
}
