/*
 * Hands playback of the current URL to another app on the device through an ACTION_VIEW intent
 * with a video MIME type, instead of decoding the stream here. Because the stream plays in another
 * app, position, duration, speed, volume and track queries return zero, empty or placeholder
 * values, and setters only log. The player keeps its own state only through setStateChanged codes:
 * prepare sets 2, startPlayback sets 8, pause sets 4 and stop sets 5.
 */
package com.telvovia.stbemu.k.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;

import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.NullAudioTrack;
import com.telvovia.stbemu.player.NullSubtitleTrack;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.ArrayList;

public class ExternalPlayer extends BasePlayer {
    private static final Logger log = Logger.getLogger(ExternalPlayer.class);

    /**
     * Returns the localized display name of this player.
     */
    public static String getPlayerName() {
        return AppUtils.getString(R.string.external_player_name);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void prepare() {
        setStateChanged(2);
    }

    @Override
    public void startPlayback() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // trim() makes a URL of only spaces count as empty, so no intent is sent and the state
        // stays unchanged.
        if (getUrl().trim().isEmpty()) {
            log.error("URL is NULL");
        } else {
            // The state is set before the launch, so a failed launch must undo it through stop()
            // below.
            setStateChanged(8);

            log.info("starting...");
            intent.setDataAndType(Uri.parse(getUrl()), "video/*");
            // These extras are only hints to whichever app takes the intent; an app that does not
            // read them ignores them.
            intent.putExtra("position", 0);
            intent.putExtra("title", "");
            intent.putExtra("return_result", true);
            intent.putExtra("secure_uri", true);
            try {
                // Request code 1002 identifies this launch when the other app's result returns to
                // the current activity's onActivityResult.
                AppUtils.getCurrentActivity().startActivityForResult(intent, 1002);
            } catch (ActivityNotFoundException e) {
                AppUtils.showMessage("Supported applications not found!");
                // Reverts the earlier setStateChanged(8) to the stopped state, so the player is not left
                // marked as playing.
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // The base stop runs first and state 5 is set afterwards, so 5 is the state left behind.
        super.stop();
        setStateChanged(5);
    }

    @Override
    public boolean isReady() {
        // Always false, since readiness of the other app is not visible from here.
        return false;
    }

    @Override
    public void pause() {
        setStateChanged(4);
    }

    @Override
    public void seek(long pos) {
        // Only logs; the position is under the other app's control.
        log.debug("seekTo()");
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // True only while playerState is 2, the code prepare() sets; startPlayback moves it to 8.
        return playerState == 2;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void setDisplay(Surface surface, Activity activity) {
    }

    @Override
    public void releaseSurface() {

    }

    @Override
    public void stopPlayer() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void unbind() {
        log.debug("release()");
    }

    @Override
    public void setSpeed(int speed) {
        log.debug("setSpeed(" + speed + ")");
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setVolume(int volume) {
        log.debug("setVolume(" + volume + ")");
    }

    @Override
    public void setAudioTrackIndex(int audioPID) {
        log.debug("setAudioTrack()");
    }

    @Override
    public void selectSubtitleTrack(int index) {
        log.debug("setSpuTrack(" + index + ")");
    }

    @Override
    public long getStreamDuration() {
        return 0;
    }

    @Override
    public long getPlaybackPosition() {
        return 0;
    }

    @Override
    public void setSubtitlesEncoding(String encoding) {
        log.debug("setSubtitlesEncoding(" + encoding + ")");
    }

    @Override
    public ArrayList<StreamTrack> getAudioTracks() {
        // A new empty list is returned on each call, so callers get no tracks but never null.
        return new ArrayList<>();
    }

    @Override
    public StreamTrack getCurrentAudioTrack() {
        // A placeholder track object stands in for the current track, so callers never get null.
        return new NullAudioTrack();
    }

    @Override
    public ArrayList<StreamTrack> getSubtitleTracks() {
        return new ArrayList<>();
    }

    @Override
    public StreamTrack getCurrentSubtitleTrack() {
        return new NullSubtitleTrack();
    }

}
