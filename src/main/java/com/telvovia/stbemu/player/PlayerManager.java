package com.telvovia.stbemu.player;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBProfileChannel;
import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.model.BoxHolder;
import com.telvovia.stbemu.k.player.AutoPlayer;
import com.telvovia.stbemu.k.player.ExoPlayerWrapper;
import com.telvovia.stbemu.k.player.ExternalPlayer;
import com.telvovia.stbemu.k.player.IjkPlayer;
import com.telvovia.stbemu.k.player.InternalPlayer;
import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.player.playlist.PlaylistItem;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class PlayerManager {
    private static final Logger log = Logger.getLogger(PlayerManager.class);
    /**
     * PlayerID -> PlayerDescriptor mapping
     */
    private static HashMap<String, PlayerDescriptor> playerRegistry = new HashMap<>();
    /**
     * Currently selected player
     */
    private static BasePlayer currentPlayer = null;
    /**
     * Default player ID used when player settings are not defined yet
     */
    private static String defaultPlayerId;

    static {
        // Exo is registered only on JellyBean or newer. The default ID follows the same check, so
        // the default always has a registry entry for getFallbackPlayer to return.
        if (App.ApiLevel.supportsJellyBean) {
            // Use Exo Player by default
            defaultPlayerId = "exo";
        } else {
            // Fall back to ijk player otherwise
            defaultPlayerId = "ijk";
        }
        // The descriptor's name comes from each player class's static call, not from the registry
        // key used here.
        playerRegistry.put("internal",
                new PlayerDescriptor(InternalPlayer.class, InternalPlayer.getPlayerName()));
        playerRegistry.put("ijk",
                new PlayerDescriptor(IjkPlayer.class, IjkPlayer.getPlayerName()));
        if (App.ApiLevel.supportsJellyBean) {
            //add Exo Player only for Jellybean or newer
            playerRegistry.put("exo",
                    new PlayerDescriptor(ExoPlayerWrapper.class, ExoPlayerWrapper.getPlayerName()));
        }
        playerRegistry.put("external",
                new PlayerDescriptor(ExternalPlayer.class, ExternalPlayer.getPlayerName()));
        playerRegistry.put("auto",
                new PlayerDescriptor(AutoPlayer.class, AutoPlayer.getPlayerName()));
    }

    protected MediaSessionController mediaSession;
    protected Playlist playlist;
    protected SettingsManager settings;

    /**
     * Injection fills playlist, settings and mediaSession here. They must be set before onEvent or
     * saveCurrentPlayer runs.
     */
    public PlayerManager() {
        App.getAppComponentLite().inject(this);
        // Register this object to catch application events like item selection from playlist
        EventBus.getDefault().register(this);
    }

    /**
     * currentPlayer is still null here, so no old player is stopped. setCurrentPlayer then
     * records the matching ID.
     */
    private void initDefaultPlayer() {
        setCurrentPlayer(switchPlayerById(defaultPlayerId));
    }

    /**
     * Get HashMap of player IDs to PlayerDescriptor
     */
    public HashMap<String, PlayerDescriptor> getPlayers() {
        return playerRegistry;
    }

    /**
     * Get ID of current player
     */
    public String getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * Get current player object. If no player has been created yet, the default player is
     * created and set as current.
     *
     * @return BasePlayer instance of currently used player
     */
    public synchronized BasePlayer getCurrentPlayer() {
        // Synchronized so that concurrent callers create the default player only once.
        if (currentPlayer == null)
            initDefaultPlayer();
        return currentPlayer;
    }

    /**
     * Method that manages player replacement logic. Before replacing the player it stops all
     * operations which are currently being performed using old player, and starts appropriate
     * player's operations when the new player is instantiated.
     */
    private static BasePlayer replacePlayer(BasePlayer oldPlayer, Class<? extends BasePlayer> newPlayerClass) {
        // The old player's source, geometry and playing flag are read before stop/resetState,
        // which may clear them. If reflection fails, ExoPlayerWrapper is used whatever the API
        // level. A StorageException from startPlayback is printed, and the new player is still
        // returned.
        log.info("replacePlayer(" + oldPlayer + ", " + newPlayerClass + ")");
        BasePlayer newPlayer;
        MediaInfo sourceInfo = null;
        VideoGeometry videoParams = new VideoGeometry();
        boolean wasPlaying = false;
        if (oldPlayer != null) {
            sourceInfo = oldPlayer.getMediaInfo();
            videoParams = oldPlayer.getVideoParams();
            wasPlaying = oldPlayer.isPlaying();
            oldPlayer.stop();
            oldPlayer.releaseSurface();
            oldPlayer.resetState();
            oldPlayer.unbind();
        }
        try {
            // Instantiate the requested player class by reflection
            newPlayer = newPlayerClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            newPlayer = new ExoPlayerWrapper();
        }
        // The media source is carried over only when an old player existed. Geometry is always
        // set, falling back to a fresh VideoGeometry.
        if (sourceInfo != null)
            newPlayer.setMediaInfo(sourceInfo);
        newPlayer.setVideoParams(videoParams);
        if (wasPlaying)
            try {
                newPlayer.startPlayback();
            } catch (StorageException e) {
                e.printStackTrace();
            }
        newPlayer.changeSurfaceSize();
        log.info(String.format("Player replaced to: %1$s", newPlayerClass.getName()));
        return newPlayer;
    }

    /**
     * Directly set current player and update current player ID
     */
    BasePlayer setCurrentPlayer(BasePlayer player) {
        log.info("setCurrentPlayer(" + player + ")");
        currentPlayer = player;
        // The ID is the registry key whose class equals the player's runtime class exactly. A
        // subclass of a registered class does not match.
        currentPlayerId = Stream.of(playerRegistry)
                .filter(entry -> matchesPlayerClass(player, entry))
                .map((entry) -> entry.getKey())
                .peek(PlayerManager::logPlayerSelection) // log what player we've found
                .findFirst().get();
        return player;
    }

    private static boolean matchesPlayerClass(BasePlayer player, Map.Entry<String, PlayerDescriptor> entry) {
        return entry.getValue().getPlayerClass().equals(player.getClass());
    }

    /**
     * Logs what player was selected
     */
    static void logPlayerSelection(String selectedPlayerId) {
        log.info("    -> " + selectedPlayerId);
    }

    /**
     * Saves current player ID either for the current channel or for the profile, depending on
     * whether the profile uses a per-channel player.
     */
    public void saveCurrentPlayer() {
        log.info("saveCurrentPlayer() -> " + currentPlayerId);
        DBProfile profile = settings.getProfile();

        // In per-channel mode nothing is saved when there is no current playlist item.
        if (profile.getMediaPlayerPerChannel()) {
            PlaylistItem playlistItem = playlist.getCurrentItem();
            if (playlistItem != null) {
                // This may be a new, unsaved channel item. save() stores it together with the
                // player ID.
                DBProfileChannel channelItem = findChannelItem(profile, playlist, playlistItem);
                log.info("    -> for channel " + channelItem.getChannelNum());
                channelItem.setMediaPlayer(currentPlayerId);
                channelItem.save();
                profile.resetChannelsList();
            } else {
                log.info("Playlist item not found!");
            }
        } else {
            log.info("    -> for profile");
            profile.setMediaPlayer(currentPlayerId);
            profile.save();
        }
    }

    /**
     * Create a player for specified ID, then replace current player with it
     */
    public BasePlayer switchPlayerById(String newPlayerId) {
        // Neither currentPlayer nor currentPlayerId is updated here. Callers pass the result to
        // setCurrentPlayer.
        return replacePlayer(currentPlayer, getPlayerClass(newPlayerId));
    }

    /**
     * Create a new player for specified ID without touching the current one
     */
    public BasePlayer createPlayer(String playerId) {
        try {
            return getPlayerClass(playerId).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return new ExoPlayerWrapper();
        }
    }

    /**
     * Replace current player with specified argument
     */
    public BasePlayer switchPlayer(Class<? extends BasePlayer> playerClass) {
        return replacePlayer(currentPlayer, playerClass);
    }

    /**
     * Selects a player class for the current playlist item based on user settings: the channel's
     * player if per-channel selection is enabled, otherwise the profile's player.
     *
     * @return player class for current playlist item
     */
    private Class<? extends BasePlayer> autoSelectPlayerClass() {
        log.info("autoSelectPlayerClass()");
        DBProfile profile = settings.getProfile();
        String playerId;

        // When per-channel mode is on but no item is current, this falls through to the profile's
        // player.
        if (profile.getMediaPlayerPerChannel()) {
            PlaylistItem playlistItem = playlist.getCurrentItem();

            if (playlistItem != null) {
                playerId = selectPlayerId(profile, playlistItem);
                log.info("    -> " + playerId);
                return getPlayerClass(playerId);
            }
        }
        log.info("    -> " + profile.getMediaPlayer());
        return getPlayerClass(profile.getMediaPlayer());
    }

    /**
     * Returns the DBProfileChannel of the profile matching the playlist item, or a new one if
     * none matches.
     */
    private static DBProfileChannel findChannelItem(DBProfile profile, Playlist playlist, PlaylistItem playlistItem) {
        return Stream.of(profile.getChannelsList())
                .filter(playlistItem::matches)
                .findFirst()
                .orElseGet(() -> createChannelItem(profile, playlist, playlistItem));
    }

    /**
     * Creates a new DBProfileChannel using playlist and playlist item to fill the initial values
     */
    static DBProfileChannel createChannelItem(DBProfile profile, Playlist playlist, PlaylistItem playlistItem) {
        log.info("Creating new channel item...");
        DBProfileChannel channelItem = new DBProfileChannel();
        channelItem.setDBProfile(profile);
        channelItem.setType(playlist.getType());
        channelItem.setChannelNum(playlistItem.getIndex());
        return channelItem;
    }

    /**
     * Listen for BoxHolder events that are fired when the playlist item changes, and select a
     * player for it when the profile uses a per-channel player.
     * See {@link PlayerManager#autoSelectPlayerClass()} for details.
     */
    @Subscribe(priority = 999)
    public void onEvent(BoxHolder boxHolder) {
        // Runs at subscriber priority 999.
        if (boxHolder == null)
            return; // nothing to do here
        if (settings.getProfile().getMediaPlayerPerChannel()) {
            log.info("Playlist item changed to " + boxHolder + ". Selecting player...");
            setCurrentPlayer(replacePlayer(currentPlayer, autoSelectPlayerClass()));
        }
    }

    /**
     * Find player class by its id from player registry, falling back to the default player
     *
     * @return player class
     */
    private static Class<? extends BasePlayer> getPlayerClass(String playerId) {
        // An unknown ID logs an error and yields the default player's class.
        return Stream.of(playerRegistry)
                .filter(entry -> matchesPlayerId(playerId, entry))
                .map(entry -> entry.getValue())
                .filter(PlayerManager::isPlayerPresent)
                .findFirst()
                .orElseGet(() -> getFallbackPlayer(playerId)).getPlayerClass();
    }

    private static boolean matchesPlayerId(String playerId, Map.Entry<String, PlayerDescriptor> entry) {
        return entry.getKey().equals(playerId);
    }

    static boolean isPlayerPresent(PlayerDescriptor playerDescriptor) {
        return playerDescriptor != null;
    }

    static PlayerDescriptor getFallbackPlayer(String playerId) {
        log.error("Player with ID " + playerId + " not found. Falling back to " + defaultPlayerId + " player!");
        return playerRegistry.get(defaultPlayerId);
    }

    /**
     * Finds the channel item of the profile matching the playlist item
     *
     * @return channel player ID if set for the channel, or profile player otherwise.
     */
    private static String selectPlayerId(DBProfile profile, PlaylistItem playlistItem) {
        // The channel's player is used only when a matching channel has a non-null player ID.
        // Otherwise the profile's player is used.
        String playerId = Stream.of(profile.getChannelsList())
                .filter(playlistItem::matches)
                .map(DBProfileChannel::getMediaPlayer)
                .filter(PlayerManager::isNonNullString)
                .findFirst()
                .orElseGet(profile::getMediaPlayer);
        log.info("Selected player " + playerId + " for channel " + playlistItem);
        return playerId;
    }

    static boolean isNonNullString(String value) {
        return value != null;
    }

    /**
     * Stays empty until setCurrentPlayer runs.
     */
    private String currentPlayerId = "";
}
