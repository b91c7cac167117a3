/*
 * Keeps one concrete player at a time and forwards its playback calls to it, moving to the next
 * engine in a fixed order when the active one reports an error. It registers with the default
 * EventBus on construction and watches IntBox state events. A preparing event sets a restart flag
 * and a play-start event clears it. An error event swaps in the next player, restarts playback if
 * the flag is set, and cancels the error so lower-priority subscribers never see it. Each play()
 * goes back to the first engine, and unbind() drops the player, so later calls do nothing until
 * play() creates one again.
 */
package com.telvovia.stbemu.k.player;

import android.app.Activity;
import android.view.Surface;
import android.view.SurfaceView;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.MediaInfo;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class AutoPlayer extends BasePlayer
{

    private static final Logger LOG = Logger.getLogger(AutoPlayer.class);

    /**
     * Engines are tried in this order. Index 0 is used for every new play(), and running past the
     * last index triggers the wrap-around in firstPlayerName().
     */
    private static String[] PLAYER_NAMES = {"exo", "ijk", "internal"};

    /**
     * The engine that all calls are forwarded to. It is null after unbind(); then every delegate
     * does nothing and the getters return a default (0, false, null, an empty string, a new
     * MediaInfo or the current activity).
     */
    private BasePlayer currentPlayer;

    /**
     * Position in PLAYER_NAMES of the engine created last. -1 means none yet, and nextPlayer()
     * increments before reading, so the first pick is index 0.
     */
    private int playerIndex = -1;

    /**
     * True between a preparing event (code 13) and the next play-start event (code 8). An error
     * inside that window makes the replacement engine start playback at once.
     */
    private boolean needRestartChannel = false;

    public AutoPlayer()
    {
        // Registration lets onEvent receive state events. resetState() is the only place shown
        // that unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        LOG.debug("Creating auto player");

        // Creates the first engine, at index 0.
        resetPlayerOrder();
    }

    public static String getPlayerName()
    {
        return AppUtils.getString(R.string.auto_player_name);
    }

    // Takes the next player name; once all have been tried, falls back to the first one.
    private BasePlayer nextPlayer()
    {
        // Trace: from -1 the index goes to 0 and picks exo. After errors, 1 picks ijk and 2 picks
        // internal. At 3, skip() leaves nothing, so orElseGet runs firstPlayerName(), which sets
        // the index back to -1 and returns exo again.
        playerIndex = playerIndex + 1;

        BasePlayer next = playerManager.createPlayer(Stream
                .of(PLAYER_NAMES)
                .skip(playerIndex)
                .findFirst()
                .map(AutoPlayer::logSelection)
                .orElseGet(this::firstPlayerName)
        );

        // The next player takes over the media and the video window, and the one given up is
        // released, so it neither plays on nor holds its engine. It is not stopped: the stop event
        // posted during an error's delivery would arrive after the next player's start and end its
        // media session.
        if (currentPlayer != null)
        {
            // The handover happens after the new engine is created, so it inherits the old
            // engine's media info and video geometry. When currentPlayer is null (first build, or
            // after unbind) the new engine keeps its own defaults.
            next.setMediaInfo(currentPlayer.getMediaInfo());
            next.setVideoParams(currentPlayer.getVideoParams());
            currentPlayer.releaseSurface();
            currentPlayer.resetState();
            currentPlayer.unbind();
        }

        return next;
    }

    /**
     * Returns the name unchanged so it can sit inside the Optional chain. It runs only when a name
     * remains at the current index.
     */
    private static String logSelection(String selected)
    {
        LOG.debug("AUTO PLAYER: selected " + selected);

        return selected;
    }

    /**
     * Reached only through orElseGet, once every name has been used. Besides returning the first
     * name, it sets the index to -1, which the error branch of onEvent checks before switching,
     * and it reports state 6 on this wrapper.
     */
    final String firstPlayerName()
    {
        this.playerIndex = -1;

        this.setStateChanged(6);

        return PLAYER_NAMES[0];
    }

    private void resetPlayerOrder()
    {
        LOG.debug("resetPlayerOrder()");

        // Forcing -1 first makes nextPlayer() land on index 0, whichever engine was active before.
        playerIndex = -1;
        currentPlayer = nextPlayer();
    }

    private void restartChannelIfNeeded()
    {
        // The flag is set only when the error arrived after a preparing event and before play
        // start. Otherwise the replacement is left idle.
        if (needRestartChannel)
        {
            try
            {
                LOG.debug("Restarting channel");

                // Starts the replacement, which already holds the failed engine's media info from
                // nextPlayer().
                currentPlayer.startPlayback();
            }
            catch (StorageException e)
            {
                // A storage failure here is only printed. The new engine stays as currentPlayer
                // either way.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prepare() throws StorageException
    {
        if (currentPlayer != null)
        {
            currentPlayer.prepare();
        }
    }

    @Override
    public void startPlayback() throws StorageException
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.startPlayback();
        }
    }

    @Override
    public void stop()
    {
        // The base stop runs before the engine's own stop.
        super.stop();

        if (this.currentPlayer != null)
        {
            this.currentPlayer.stop();
        }
    }

    @Override
    public void pause()
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.pause();
        }
    }

    @Override
    public void seek(long position)
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.seek(position);
        }
    }

    @Override
    public long getDuration()
    {
        return this.currentPlayer != null ? this.currentPlayer.getDuration() : 0;
    }

    @Override
    public long getPosition()
    {
        return this.currentPlayer != null ? this.currentPlayer.getPosition() : 0;
    }

    @Override
    public boolean isPlaying()
    {
        return this.currentPlayer != null && this.currentPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage()
    {
        return this.currentPlayer != null ? this.currentPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public void setDisplay(Surface surface, Activity activity)
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.setDisplay(surface, activity);
        }
    }

    @Override
    public void releaseSurface()
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.releaseSurface();
        }
    }

    @Override
    public void stopPlayer()
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.stopPlayer();
        }
    }

    @Override
    public void unbind()
    {
        if (this.currentPlayer != null)
        {
            this.currentPlayer.unbind();

            // Clearing the reference turns later calls into no-ops. play() creates a new engine
            // through resetPlayerOrder(), and because currentPlayer is null no handover takes
            // place.
            this.currentPlayer = null;
        }
    }

    @Override
    public void setSpeed(int speed)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setSpeed(speed);
        }
    }

    @Override
    public int getSpeed()
    {
        return currentPlayer != null ? currentPlayer.getSpeed() : 0;
    }

    @Override
    public int getVolume()
    {
        return currentPlayer != null ? currentPlayer.getVolume() : 0;
    }

    @Override
    public void setVolume(int volume)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setVolume(volume);
        }
    }

    @Override
    public void setAudioTrackIndex(int index)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setAudioTrackIndex(index);
        }
    }

    @Override
    public void selectSubtitleTrack(int index)
    {
        if (currentPlayer != null)
        {
            currentPlayer.selectSubtitleTrack(index);
        }
    }

    @Override
    public long getStreamDuration()
    {
        return currentPlayer != null ? currentPlayer.getStreamDuration() : 0;
    }

    @Override
    public long getPlaybackPosition()
    {
        return currentPlayer != null ? currentPlayer.getPlaybackPosition() : 0;
    }

    @Override
    public void setSubtitlesEncoding(String encoding)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setSubtitlesEncoding(encoding);
        }
    }

    @Override
    public void resetState()
    {
        // After this, errors no longer reach onEvent, so no further fallback happens for this
        // wrapper.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (currentPlayer != null)
        {
            // The engine is stopped before its own reset.
            currentPlayer.stop();
            currentPlayer.resetState();
        }
    }

    @Override
    public MediaInfo getMediaInfo()
    {
        // Never returns null. A fresh MediaInfo stands in when no engine exists.
        return currentPlayer != null ? currentPlayer.getMediaInfo() : new MediaInfo();
    }

    @Override
    public void setMediaInfo(MediaInfo mediaSource)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setMediaInfo(mediaSource);
        }
    }

    @Override
    public SurfaceView getVideoSurface()
    {
        return currentPlayer != null ? currentPlayer.getVideoSurface() : null;
    }

    @Override
    public String getUrl()
    {
        return currentPlayer != null ? currentPlayer.getUrl() : "";
    }

    @Override
    public boolean isReady()
    {
        return currentPlayer != null && currentPlayer.isReady();
    }

    /**
     * Priority 999 runs this handler before lower-priority IntBox subscribers, which lets
     * cancelEventDelivery below hide a handled error from them. EventBus allows such a cancel only
     * from a handler running in posting mode, the default used here.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 999)
    public void onEvent(IntBox playerStateEvent)
    {
        // Only codes 13, 8 and 6 are acted on. Every other value passes through unchanged.
        switch (playerStateEvent.value)
        {
            case 13:
            {
                LOG.debug("EVENT_PREPARING: needRestartChannel: true");

                needRestartChannel = true;

                break;
            }

            case 8:
            {
                LOG.debug("EVENT_PLAY_START: needRestartChannel: false");

                needRestartChannel = false;

                break;
            }

            case 6:
            {
                // Once every player has failed the index is back at -1: that error, the one
                // firstPlayerName() reports, goes on to the other subscribers.
                if (playerIndex < 0)
                {
                    break;
                }

                LOG.debug("Got error on player " + currentPlayer + ". Switching to the next one.");

                // Replaces the failed player. The next name comes from the PLAYER_NAMES order.
                currentPlayer = nextPlayer();

                // This runs after the swap, so startPlayback reaches the new engine, not the
                // failed one.
                restartChannelIfNeeded();

                // Cancelling stops the error from reaching later subscribers, because a
                // replacement has already taken over.
                org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(playerStateEvent);

                break;
            }
        }
    }

    @Override
    public void play(MediaInfo mediaInfo)
    {
        // Every play() starts again from the first name. It releases whatever engine was active
        // and hands that engine's media info and video parameters to the new one.
        resetPlayerOrder();

        if (currentPlayer != null)
        {
            currentPlayer.play(mediaInfo);
        }
    }

    @Override
    public boolean setUrl(String url, boolean udpxyEnabled, String udpxyUrl)
    {
        return currentPlayer != null && currentPlayer.setUrl(url, udpxyEnabled, udpxyUrl);
    }

    @Override
    public boolean isFullScreen()
    {
        return currentPlayer != null && currentPlayer.isFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setFullScreen(fullScreen);
        }
    }

    @Override
    public void updateVideoSize(int width, int height, int x, int y)
    {
        if (currentPlayer != null)
        {
            currentPlayer.updateVideoSize(width, height, x, y);
        }
    }

    @Override
    public void updateParentView()
    {
        if (currentPlayer != null)
        {
            currentPlayer.updateParentView();
        }
    }

    @Override
    public void changeSurfaceSize()
    {
        if (currentPlayer != null)
        {
            currentPlayer.changeSurfaceSize();
        }
    }

    @Override
    public boolean isOnFront()
    {
        return currentPlayer != null && currentPlayer.isOnFront();
    }

    @Override
    public void setOnFront(boolean onFront)
    {
        if (currentPlayer != null)
        {
            currentPlayer.setOnFront(onFront);
        }
    }

    @Override
    public void cycleAudioTrack(int direction)
    {
        if (currentPlayer != null)
        {
            currentPlayer.cycleAudioTrack(direction);
        }
    }

    @Override
    public void cycleSubtitleTrack(int direction)
    {
        if (currentPlayer != null)
        {
            currentPlayer.cycleSubtitleTrack(direction);
        }
    }

    @Override
    public long getPlaybackActions()
    {
        return currentPlayer != null ? currentPlayer.getPlaybackActions() : 0;
    }

    @Override
    public void showMessage(String message, long time)
    {
        if (currentPlayer != null)
        {
            currentPlayer.showMessage(message, time);
        }
    }

    @Override
    public Activity getActivity()
    {
        // Without an engine, the app's current activity is returned.
        return currentPlayer != null ? currentPlayer.getActivity() : AppUtils.getCurrentActivity();
    }
}
