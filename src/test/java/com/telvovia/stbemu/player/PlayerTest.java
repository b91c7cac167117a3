/*
 * Robolectric tests that drive playback through the portal's gSTB bridge on a 1920x1080 landscape
 * screen. They cover choosing a player from the toolbar menu, globally or per channel, how Play
 * rewrites URLs, and the state codes each engine posts on EventBus, which PlayerTestSupport
 * records in order. They also cover the auto player's fallback between engines, handing the stream
 * to an external app, the track menus, the video layout for each aspect mode and the media-session
 * mirror. startWith saves the player choice in the profile before sending the init intent, so the
 * reloaded portal and player manager read the new choice. MockWebServer and ShadowMediaPlayer
 * supply the streams.
 */
package com.telvovia.stbemu.player;

import static com.telvovia.stbemu.player.PlayerTestSupport.players;
import static com.telvovia.stbemu.player.PlayerTestSupport.recordStates;
import static com.telvovia.stbemu.player.PlayerTestSupport.start;
import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.server;
import static com.telvovia.stbemu.web.PortalTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBProfileChannel;
import com.telvovia.stbemu.k.player.AutoPlayer;
import com.telvovia.stbemu.k.player.ExoPlayerWrapper;
import com.telvovia.stbemu.k.player.IjkPlayer;
import com.telvovia.stbemu.k.player.InternalPlayer;
import com.telvovia.stbemu.player.playlist.PlaylistItem;
import com.telvovia.stbemu.stbapi.mag.jsapi.MagStbBridge;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PlayerTest {
    /**
     * Exo and ijk cannot reach this URL; the internal player plays it only after internalMedia
     * registers media info for it.
     */
    private static final String STREAM = "http://127.0.0.1:9/live/1.ts";

    /** Sets the profile's player, then reloads the portal as the menu's reload does. */
    private static MainActivity startWith(String playerId, boolean perChannel) {
        MainActivity activity = start();
        profile().setMediaPlayer(playerId);
        profile().setMediaPlayerPerChannel(perChannel);
        profile().save();
        // The profile is saved before the init intent, so the reload picks up the new player id
        // and per-channel flag.
        activity.onNewIntent(new Intent().putExtra("action", "init"));
        return activity;
    }

    private static MagStbBridge gstb() throws Exception {
        return js(portal(), "gSTB");
    }

    private static SubMenu openPlayerMenu(MainActivity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The submenu is read only after the click on its parent item, which the tests rely on to
        // fill it.
        activity.getToolbarMenu().onMenuItemClick(menu.findItem(R.id.menu_select_media_player));
        return menu.findItem(R.id.menu_select_media_player).getSubMenu();
    }

    private static void choosePlayer(MainActivity activity, String name) {
        SubMenu players = openPlayerMenu(activity);
        for (int i = 0; i < players.size(); i++) {
            // Titles are matched by prefix, and every item whose title starts with the name is
            // acted on.
            if (players.getItem(i).getTitle().toString().startsWith(name)) {
                players.performIdentifierAction(players.getItem(i).getItemId(), 0);
            }
        }
    }

    private static void internalMedia(String url, int duration) {
        // MediaInfo takes the duration in ms and a preparation delay of 0, so 60000 registered
        // here is read back by GetMediaLen as 60 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    @Test
    public void menuListsThePlayersAndTheChoiceIsSavedInTheProfile() throws Exception {
        MainActivity activity = startWith("", false);
        SubMenu menu = openPlayerMenu(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            names.add(menu.getItem(i).getTitle().toString());
            // With no player id stored, ExoPlayer is the only checked item, so it is the default.
            assertEquals(names.get(i).equals("ExoPlayer"), menu.getItem(i).isChecked());
        }
        assertTrue(names.containsAll(Arrays.asList("Internal player", "IjkPlayer", "ExoPlayer", "External player", "Auto")));

        choosePlayer(activity, "IjkPlayer");
        assertTrue(players(activity).getCurrentPlayer() instanceof IjkPlayer);
        assertEquals("ijk", SettingsManager.getInstance().getProfile().getMediaPlayer());
    }

    @Test
    public void perChannelChoiceFollowsTheChannelAndIsSavedForIt() throws Exception {
        MainActivity activity = startWith("internal", true);
        PlayerManager manager = players(activity);
        // PlaylistItem's second argument is the channel number: 5 here, 6 below, and 5 is what the
        // saved channel row is checked against.
        PlaylistItem five = new PlaylistItem(0, 5, "Five", null);

        manager.playlist.setCurrentItem(five);
        assertTrue(manager.getCurrentPlayer() instanceof InternalPlayer);
        choosePlayer(activity, "IjkPlayer");
        // On channel 6, which has no choice of its own, the manager falls back to the profile's
        // player, "internal".
        manager.playlist.setCurrentItem(new PlaylistItem(0, 6, "Six", null));
        assertTrue(manager.getCurrentPlayer() instanceof InternalPlayer);
        assertEquals("internal", manager.getCurrentPlayerId());
        // Going back to channel 5 brings back the IjkPlayer chosen while it was current.
        manager.playlist.setCurrentItem(five);
        assertTrue(manager.getCurrentPlayer() instanceof IjkPlayer);

        DBProfile saved = SettingsManager.getInstance().getProfile();
        // A per-channel choice leaves the profile's own player as it was and adds a channel row
        // that holds "ijk".
        assertEquals("internal", saved.getMediaPlayer());
        DBProfileChannel channel = saved.getChannelsList().get(0);
        assertEquals(Integer.valueOf(5), channel.getChannelNum());
        assertEquals("ijk", channel.getMediaPlayer());
    }

    @Test
    public void playRewritesTheUrlByItsRules() throws Exception {
        MainActivity activity = startWith("ijk", false);
        MagStbBridge gstb = gstb();
        BasePlayer player = players(activity).getCurrentPlayer();

        gstb.Play("/media/USB-pseudo-1/film.ts");
        assertEquals("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/film.ts", player.getUrl());
        gstb.Play("udp://239.0.0.1:1234");
        assertEquals("udp://@239.0.0.1:1234", player.getUrl());
        assertTrue(player.getMediaInfo().live);
        gstb.Play("rtp://@239.0.0.2:1234");
        assertEquals("rtp://@239.0.0.2:1234", player.getUrl());

        profile().setUdpxyEnabled(true);
        profile().setUdpxyUrl("http://127.0.0.1:4022");
        gstb.Play("udp://239.0.0.1:1234");
        assertEquals("http://127.0.0.1:4022/udp/239.0.0.1:1234", player.getUrl());
        gstb.Play("rtp://239.0.0.2:1234");
        assertEquals("http://127.0.0.1:4022/rtp/239.0.0.2:1234", player.getUrl());
        gstb.Play("http://");
        assertEquals("http://127.0.0.1:4022/rtp/239.0.0.2:1234", player.getUrl());

        PlayerTestSupport log = recordStates();
        gstb.Play("http://blocked");
        gstb.Play("");
        assertEquals("http://127.0.0.1:4022/rtp/239.0.0.2:1234", player.getUrl());
        // Neither URL changes the player's URL, and no state is posted for either.
        assertTrue(log.states.isEmpty());
    }

    @Test
    public void internalPlayerPlaysPausesResumesSeeksAndStops() throws Exception {
        internalMedia(STREAM, 60000);
        MainActivity activity = startWith("internal", false);
        MagStbBridge gstb = gstb();
        PlayerTestSupport log = recordStates();

        gstb.Play(STREAM);
        ShadowLooper.idleMainLooper();
        // The internal player posts 13, then 8 once the shadow prepares it.
        assertEquals(Arrays.asList(13, 8), log.states);
        assertTrue(gstb.IsPlaying());
        BasePlayer player = players(activity).getCurrentPlayer();
        // The wake lock is held while playing; Stop releases it below, and so does the stream
        // ending in the ijk test.
        assertTrue(player.wakeLock.isHeld());
        assertEquals(60, gstb.GetMediaLen());
        // Seeking posts 9, and the position reads back as the 30 seconds asked for.
        gstb.SetPosTime(30);
        ShadowLooper.idleMainLooper();
        assertEquals(30, gstb.GetPosTime());
        assertEquals(9, (int) log.states.get(2));

        gstb.Pause();
        assertFalse(gstb.IsPlaying());
        assertEquals(4, (int) log.states.get(3));
        // prepare() resumes after Pause, and the wake lock is held again.
        player.prepare();
        assertTrue(gstb.IsPlaying());
        assertTrue(player.wakeLock.isHeld());

        gstb.Stop();
        assertFalse(gstb.IsPlaying());
        assertFalse(player.wakeLock.isHeld());
        // Stop posts 5 as the last state.
        assertEquals(5, (int) log.states.get(log.states.size() - 1));
    }

    @Test
    public void ijkPlayerPlaysAStreamToItsEndAndAFailingOneIsAnError() throws Exception {
        MockWebServer server = server();
        // MockWebServer serves the queued responses in order: the 10-byte body goes to the first
        // request and the 404 to the second.
        server.enqueue(new MockResponse().setBody("0123456789"));
        server.enqueue(new MockResponse().setResponseCode(404));
        MainActivity activity = startWith("ijk", false);
        BasePlayer player = players(activity).getCurrentPlayer();
        PlayerTestSupport log = recordStates();

        gstb().Play(server.url("/live.ts").toString());
        assertTrue(player.wakeLock.isHeld());
        settle();
        // The 10-byte body plays through: 13, then 8, then 1 at its end, after which the wake lock
        // is released.
        assertEquals(Arrays.asList(13, 8, 1), log.states);
        assertFalse(player.wakeLock.isHeld());

        log.states.clear();
        gstb().Play(server.url("/gone.ts").toString());
        settle();
        // A 404 starts with 0, 13 and ends with 6.
        assertEquals(Arrays.asList(0, 13), log.states.subList(0, 2));
        assertEquals(6, (int) log.states.get(log.states.size() - 1));
        server.shutdown();
    }

    @Test
    public void exoPlayerPlaysAStreamToItsEndAndAFailingOneIsAnError() throws Exception {
        MockWebServer server = server();
        server.enqueue(new MockResponse().setBody("0123456789"));
        server.enqueue(new MockResponse().setResponseCode(404));
        MainActivity activity = startWith("exo", false);
        assertTrue(players(activity).getCurrentPlayer() instanceof ExoPlayerWrapper);
        PlayerTestSupport log = recordStates();

        gstb().Play(server.url("/live.m3u8").toString());
        settle();
        // Exo posts 13, 12, 11, 8, 1 for the short body and reports it 100% buffered at the end.
        assertEquals(Arrays.asList(13, 12, 11, 8, 1), log.states);
        assertEquals(100, players(activity).getCurrentPlayer().getBufferedPercentage());

        log.states.clear();
        gstb().Play(server.url("/gone.mpd").toString());
        settle();
        // A failing manifest posts 6 and never reaches 8.
        assertTrue(log.states.contains(6));
        assertFalse(log.states.contains(8));
        server.shutdown();
    }

    @Test
    public void autoPlayerFallsBackToTheNextEngineOnErrorAndReportsWhenAllFail() throws Exception {
        MockWebServer server = server();
        server.enqueue(new MockResponse().setResponseCode(404));
        // The first engine gets the 404; the second gets a body sent at 2 bytes per second, so its
        // 10 bytes take about 5 seconds and it is still playing when settle returns.
        server.enqueue(new MockResponse().setBody("0123456789").throttleBody(2, 1, TimeUnit.SECONDS));
        MainActivity activity = startWith("auto", false);
        AutoPlayer auto = (AutoPlayer) players(activity).getCurrentPlayer();
        PlayerTestSupport log = recordStates();

        gstb().Play(server.url("/live.ts").toString());
        settle();
        assertFalse(log.states.contains(6));
        // The first engine's error is not passed on as 6; the state ends at 8, and two requests
        // show that exactly one fallback happened.
        assertEquals(8, (int) log.states.get(log.states.size() - 1));
        assertTrue(auto.isPlaying());
        assertEquals(2, server.getRequestCount());
        MediaSessionCompat session = session(players(activity));
        assertTrue(session.isActive());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState(session));

        // exo and ijk get 404, the internal player fails once playing: the page is told, once.
        for (int i = 0; i < 2; i++) {
            // Two 404s, one each for exo and ijk; the internal player gets the URL from the
            // MediaInfo below, which fails 100 ms into playback.
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        String gone = server.url("/gone.ts").toString();
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        failing.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(gone), failing);
        log.states.clear();
        gstb().Play(gone);
        settle();
        // Advancing the clock by one second lets the error scheduled at 100 ms fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(1, Collections.frequency(log.states, 6));
        // 2 requests from the first part plus the 2 new 404s give 4, so the internal player made
        // no HTTP request.
        assertEquals(4, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void autoPlayerKeepsTheVideoWindowOnTheEngineItChangesTo() throws Exception {
        internalMedia(STREAM, 60000);
        MainActivity activity = startWith("auto", false);
        BasePlayer auto = players(activity).getCurrentPlayer();
        // The window is set before Play, so the auto player must carry it over to whichever engine
        // ends up playing.
        gstb().SetVideoWindow(100, 200, 960, 540);

        gstb().Play(STREAM);
        assertFalse(auto.isFullScreen());
        // exo and ijk cannot reach the stream, the internal player plays it.
        settle();
        assertTrue(auto.isPlaying());
        assertFalse(auto.isFullScreen());
    }

    @Test
    public void playbackIsBackToPlayingWhenBufferingEnds() throws Exception {
        ShadowMediaPlayer.MediaInfo buffering = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // An underrun 100 ms in, lasting 500 ms, fits inside the one-second idle below, giving 13,
        // 8, then 11 and 8 again.
        buffering.scheduleBufferUnderrunAtOffset(100, 500);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), buffering);
        MainActivity activity = startWith("internal", false);
        PlayerTestSupport log = recordStates();
        gstb().Play(STREAM);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(13, 8, 11, 8), log.states);

        // IjkPlayer's engine stand-in reports no info events: its listener is called as the engine would.
        choosePlayer(activity, "IjkPlayer");
        // infoListener is private, so it is read by reflection and called directly;
        // BUFFERING_START and BUFFERING_END must post 11 and 8, the same as the internal player.
        Field field = IjkPlayer.class.getDeclaredField("infoListener");
        field.setAccessible(true);
        IMediaPlayer.OnInfoListener info = (IMediaPlayer.OnInfoListener) field.get(players(activity).getCurrentPlayer());
        log.states.clear();
        info.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        info.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(Arrays.asList(11, 8), log.states);
    }

    @Test
    public void externalPlayerHandsTheStreamToAnotherApp() throws Exception {
        MainActivity activity = startWith("external", false);
        gstb().Play(STREAM);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STREAM, intent.getDataString());
        assertEquals("video/*", intent.getType());
        assertTrue(intent.getBooleanExtra("return_result", false));
    }

    @Test
    public void tracksAreListedAndSelectedFromTheMenu() throws Exception {
        internalMedia(STREAM, 60000);
        MainActivity activity = startWith("internal", false);
        gstb().Play(STREAM);
        ShadowLooper.idleMainLooper();

        // The internal player lists one audio track with pid 0, empty languages and the name
        // "unknown", and no subtitles.
        assertEquals("[{\"pid\":0,\"lang\":[\"\",\"\"],\"name\":\"unknown\"}]", gstb().GetAudioPIDs());
        assertEquals("[]", gstb().GetSubtitlePIDs());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        activity.getToolbarMenu().onMenuItemClick(menu.findItem(R.id.menu_select_audio_lang));
        SubMenu audio = menu.findItem(R.id.menu_select_audio_lang).getSubMenu();
        assertEquals(1, audio.size());
        assertEquals("unknown", audio.getItem(0).getTitle().toString());
        assertTrue(audio.getItem(0).isChecked());
        // The single item is checked and selecting it is handled, so performIdentifierAction
        // returns true.
        assertTrue(audio.performIdentifierAction(audio.getItem(0).getItemId(), 0));
    }

    @Test
    public void aspectModesAndTheVideoWindowLayTheVideoOut() throws Exception {
        internalMedia(STREAM, 60000);
        final MediaPlayer[] created = new MediaPlayer[1];
        // The create listener captures the MediaPlayer the internal player builds, so its private
        // size listener can be fired below.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> created[0] = mp);
        MainActivity activity = startWith("internal", false);
        gstb().Play(STREAM);
        ShadowLooper.idleMainLooper();
        // mOnVideoSizeChangedListener is MediaPlayer's private field holding the listener the
        // player registered; calling it reports a 720x576 video.
        Field sizeListener = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        sizeListener.setAccessible(true);
        ((MediaPlayer.OnVideoSizeChangedListener) sizeListener.get(created[0])).onVideoSizeChanged(created[0], 720, 576);

        View video = activity.findViewById(R.id.video_surface);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        // The default mode keeps the video's ratio at full height: 1080 × 720 / 576 = 1350 wide,
        // centred with (1920 − 1350) / 2 = 285 on the left.
        assertEquals(Arrays.asList(1350, 1080, 285, 0), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        activity.getToolbarMenu().onMenuItemClick(menu.findItem(R.id.btn_aspect_ratio_4_3));
        lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        // 4:3 gives 1080 × 4 / 3 = 1440 wide and a margin of (1920 − 1440) / 2 = 240; the choice
        // is stored in settings as 5.
        assertEquals(Arrays.asList(1440, 1080, 240, 0), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertEquals(Integer.valueOf(5), SettingsManager.getInstance().getSettings().getVideoAspectRatio());
        activity.getToolbarMenu().onMenuItemClick(menu.findItem(R.id.btn_aspect_ratio_fill));
        lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        // Fill stretches the video to the whole 1920x1080 screen.
        assertEquals(Arrays.asList(1920, 1080), Arrays.asList(lp.width, lp.height));

        gstb().SetVideoWindow(100, 200, 960, 540);
        // SetVideoWindow places the surface's parent container, not the surface itself: left, top,
        // width and height come back as given.
        FrameLayout.LayoutParams window = (FrameLayout.LayoutParams) ((View) video.getParent()).getLayoutParams();
        assertEquals(Arrays.asList(100, 200, 960, 540), Arrays.asList(window.leftMargin, window.topMargin, window.width, window.height));
    }

    private static MediaSessionCompat session(PlayerManager manager) throws Exception {
        // mediaSession is private in MediaSessionController, so it is read by reflection from the
        // manager's controller.
        Field field = MediaSessionController.class.getDeclaredField("mediaSession");
        field.setAccessible(true);
        return (MediaSessionCompat) field.get(manager.mediaSession);
    }

    /** The state last given to the session (its controller is not served under Robolectric). */
    private static int sessionState(MediaSessionCompat session) throws Exception {
        Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
        impl.setAccessible(true);
        Object sessionImpl = impl.get(session);
        // The impl class depends on the API level, so the field is looked up on the instance's
        // actual class.
        Field state = sessionImpl.getClass().getDeclaredField("mPlaybackState");
        state.setAccessible(true);
        return ((PlaybackStateCompat) state.get(sessionImpl)).getState();
    }

    @Test
    public void stateIsMirroredInTheMediaSession() throws Exception {
        internalMedia(STREAM, 60000);
        MainActivity activity = startWith("internal", false);
        PlayerManager manager = players(activity);
        gstb().Play(STREAM);
        ShadowLooper.idleMainLooper();

        MediaSessionCompat session = session(manager);
        assertTrue(session.isActive());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState(session));

        gstb().Pause();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState(session));
        gstb().Stop();
        assertFalse(session.isActive());
        // Stop deactivates the session, and the controller no longer holds it afterwards.
        assertNull(session(manager));
    }
}
