/*
 * Wires the app's object graph in the style of a Dagger component: the Builder collects the
 * modules, initialize turns them into providers, and each inject method hands one object to a
 * MembersInjector that fills its fields from those providers. TvComponent, Playlist, PlayerManager
 * and MediaSessionController are wrapped in DoubleCheck, so each is created once per component and
 * then shared; the other providers go back to their factory on every get. plus creates activity
 * subcomponents that reuse these same providers and add one for the Activity.
 */
package com.telvovia.stbemu.di;

import android.app.Activity;
import android.app.Application;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainActivityMembersInjector;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.gui.MainMenuController;
import com.telvovia.stbemu.gui.MainMenuController_MembersInjector;
import com.telvovia.stbemu.input.KeyHandlerInjector;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.BasePlayerMembersInjector;
import com.telvovia.stbemu.player.MediaSessionController;
import com.telvovia.stbemu.player.MediaSessionController_MembersInjector;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.player.PlayerManager_MembersInjector;
import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment_MembersInjector;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.BaseApiMembersInjector;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.web.StbWebView;
import com.telvovia.stbemu.web.StbWebViewMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hand-written ActivityComponent. The player objects are made on first use and then kept, since
 * their constructors inject themselves through this component.
 */
public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Unscoped: each get() calls the factory again, as do the other providers that initialize does
     * not wrap in DoubleCheck.
     */
    private Provider<Application> applicationProvider;
    private Provider<DatabaseAccess> databaseAccessProvider;
    private Provider<DBSettings> settingsProvider;
    private Provider<SettingsManager> settingsManagerProvider;
    private Provider<DBProfile> profileProvider;
    private Provider<TvComponent> tvComponentProvider;
    /**
     * Wrapped in DoubleCheck in initialize, so every injector that asks for these receives the
     * same instance.
     */
    private Provider<Playlist> playlistProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<MediaSessionController> mediaSessionControllerProvider;
    private MembersInjector<MainMenuController> mainMenuControllerMembersInjector;
    private MembersInjector<PlayerManager> playerManagerMembersInjector;
    private MembersInjector<MediaSessionController> mediaSessionControllerMembersInjector;
    private MembersInjector<RemoteKeyHandler> remoteKeyHandlerMembersInjector;
    private MembersInjector<StbWebView> stbWebViewMembersInjector;
    private MembersInjector<ProfileSettingsFragment> profileSettingsFragmentMembersInjector;

    /**
     * assert is only checked when assertions are enabled, so on a normal run a null builder fails
     * later, in initialize.
     */
    private ActivityComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers must be assigned before the injectors below, because each create call copies the
     * provider references it is given; moved later, an injector would keep null and fail when it
     * injects.
     */
    private void initialize(final Builder builder) {
        this.applicationProvider = ApplicationFactory.create(builder.appModule);
        this.databaseAccessProvider = AppInterfaceFactory.create(builder.appModule);
        this.settingsProvider = DatabaseFactory.create(builder.databaseModule);
        this.settingsManagerProvider = SettingsFactory.create(builder.databaseModule);
        this.profileProvider = ProfileFactory.create(builder.databaseModule);
        // DoubleCheck.provider creates the object on the first get() and returns that object
        // afterwards, with locking so two threads racing on the first call still share one
        // instance.
        this.tvComponentProvider = DoubleCheck.provider(TvComponentFactory.create(builder.tvModule));
        this.playlistProvider = DoubleCheck.provider(PlaylistFactory.create(builder.dataModule));
        // PlayerManager's injector takes the MediaSessionController provider and
        // MediaSessionController's takes the PlayerManager provider; since both are DoubleCheck
        // providers, the two objects end up holding each other's single instance.
        this.playerManagerProvider = DoubleCheck.provider(PlayerManagerFactory.create(builder.dataModule));
        this.mediaSessionControllerProvider =
                DoubleCheck.provider(MediaSessionControllerFactory.create(builder.dataModule));
        this.mainMenuControllerMembersInjector = MainMenuController_MembersInjector.create(
                settingsManagerProvider, playerManagerProvider, settingsProvider, databaseAccessProvider);
        this.playerManagerMembersInjector = PlayerManager_MembersInjector.create(
                playlistProvider, settingsManagerProvider, mediaSessionControllerProvider);
        this.mediaSessionControllerMembersInjector =
                MediaSessionController_MembersInjector.create(playerManagerProvider, applicationProvider);
        this.remoteKeyHandlerMembersInjector =
                KeyHandlerInjector.create(playerManagerProvider, databaseAccessProvider);
        this.stbWebViewMembersInjector =
                StbWebViewMembersInjector.create(settingsProvider, profileProvider, playerManagerProvider);
        this.profileSettingsFragmentMembersInjector =
                ProfileSettingsFragment_MembersInjector.create(settingsManagerProvider, playerManagerProvider);
    }

    @Override
    public ActivitySubcomponent plus(ActivityModule activityModule) {
        // Each call builds a new subcomponent with its own activity provider and injectors, while
        // sharing this component's scoped PlayerManager, Playlist and other providers.
        return new ActivitySubcomponentImpl(activityModule);
    }

    @Override
    public void inject(MainMenuController mainMenuController) {
        // Fills the fields of an object created elsewhere; this component does not construct a
        // MainMenuController.
        mainMenuControllerMembersInjector.injectMembers(mainMenuController);
    }

    @Override
    public void inject(PlayerManager playerManager) {
        playerManagerMembersInjector.injectMembers(playerManager);
    }

    @Override
    public void inject(MediaSessionController mediaSessionController) {
        mediaSessionControllerMembersInjector.injectMembers(mediaSessionController);
    }

    @Override
    public void inject(RemoteKeyHandler remoteKeyHandler) {
        remoteKeyHandlerMembersInjector.injectMembers(remoteKeyHandler);
    }

    @Override
    public void inject(StbWebView stbWebView) {
        stbWebViewMembersInjector.injectMembers(stbWebView);
    }

    @Override
    public void inject(ProfileSettingsFragment profileSettingsFragment) {
        profileSettingsFragmentMembersInjector.injectMembers(profileSettingsFragment);
    }

    public static final class Builder {
        private AppModule appModule;
        private DataModule dataModule;
        private TvModule tvModule;
        private DatabaseModule databaseModule;

        private Builder() {
        }

        public ActivityComponent build() {
            // appModule has no default, so build throws IllegalStateException naming the module
            // class when it was not set; the other three modules are created with their
            // no-argument constructors.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (tvModule == null) {
                this.tvModule = new TvModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            return new ActivityComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws on null, so passing null cannot reset a module to its default;
            // leaving the setter uncalled does.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder tvModule(TvModule tvModule) {
            this.tvModule = Preconditions.checkNotNull(tvModule);
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }
    }

    /**
     * An inner, non-static class, so its injectors can use the outer component's providers
     * directly.
     */
    private final class ActivitySubcomponentImpl implements ActivitySubcomponent {
        private final ActivityModule activityModule;
        private Provider<Activity> activityProvider;
        private MembersInjector<MainActivity> mainActivityMembersInjector;
        private MembersInjector<BaseApi> baseApiMembersInjector;
        private MembersInjector<BasePlayer> basePlayerMembersInjector;

        private ActivitySubcomponentImpl(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            initialize();
        }

        private void initialize() {
            // The Activity provider is built from the ActivityModule given to plus, so each
            // subcomponent injects its own activity while the player objects stay shared.
            this.activityProvider = ActivityFactory.create(activityModule);
            this.mainActivityMembersInjector = MainActivityMembersInjector.create(
                    tvComponentProvider, playerManagerProvider, settingsProvider,
                    settingsManagerProvider, databaseAccessProvider);
            // BaseApi and BasePlayer get that activity next to the shared singletons; an object
            // injected here holds the activity of the subcomponent that injected it.
            this.baseApiMembersInjector = BaseApiMembersInjector.create(activityProvider,
                    settingsProvider, profileProvider, playerManagerProvider, databaseAccessProvider);
            this.basePlayerMembersInjector = BasePlayerMembersInjector.create(settingsManagerProvider,
                    activityProvider, playlistProvider, settingsProvider, playerManagerProvider,
                    mediaSessionControllerProvider);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            mainActivityMembersInjector.injectMembers(mainActivity);
        }

        @Override
        public void inject(BaseApi baseApi) {
            baseApiMembersInjector.injectMembers(baseApi);
        }

        @Override
        public void inject(BasePlayer basePlayer) {
            basePlayerMembersInjector.injectMembers(basePlayer);
        }
    }
}
