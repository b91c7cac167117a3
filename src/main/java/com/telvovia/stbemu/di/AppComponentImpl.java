/*
 * Builds the app-wide object graph from four modules and fills the fields of app objects on
 * request. The Builder collects the modules and supplies defaults for all but AppModule. build()
 * then passes the Builder to the constructor, which runs initialize() once to create every
 * provider and members injector. A provider that depends on another receives that provider object,
 * not a value, so the order of creation matters. Four providers are wrapped in DoubleCheck, so
 * each yields one shared instance per component. Each inject(...) hands the caller's object to the
 * matching injector, or to Dagger's no-op injector when the type has nothing to fill.
 */
package com.telvovia.stbemu.di;

import android.content.Context;

import com.telvovia.stbemu.DatabaseManager;
import com.telvovia.stbemu.DatabaseManagerInjector;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.androidtv.TvComponentMembersInjector;
import com.telvovia.stbemu.androidtv.UpdateRecommendationsService;
import com.telvovia.stbemu.androidtv.UpdateRecommendationsServiceMembersInjector;
import com.telvovia.stbemu.api.providers.ProvidersApi;
import com.telvovia.stbemu.api.updates.UpdatesApi;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.gui.ControlsVisibilityManager;
import com.telvovia.stbemu.gui.ControlsVisibilityManagerMembersInjector;
import com.telvovia.stbemu.gui.activities.KeymapListAdapter;
import com.telvovia.stbemu.gui.activities.KeymapListAdapterInjector;
import com.telvovia.stbemu.gui.activities.NewKeymapActivity;
import com.telvovia.stbemu.gui.activities.NewKeymapActivityInjector;
import com.telvovia.stbemu.gui.activities.backup.RestoreSettingsFragment;
import com.telvovia.stbemu.gui.activities.backup.RestoreSettingsFragment_MembersInjector;
import com.telvovia.stbemu.gui.activities.backup.SaveSettingsFragment;
import com.telvovia.stbemu.gui.activities.backup.SaveSettingsFragment_MembersInjector;
import com.telvovia.stbemu.gui.keyboard.KeyboardHandler;
import com.telvovia.stbemu.gui.keyboard.KeyboardHandlerMembersInjector;
import com.telvovia.stbemu.gui.masters.MastersHandler;
import com.telvovia.stbemu.gui.masters.MastersHandlerMembersInjector;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.receiver.BootReceiver;
import com.telvovia.stbemu.receiver.BootReceiver_MembersInjector;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.services.TaskSchedulerServiceInjector;
import com.telvovia.stbemu.settings.SettingsMigrator;
import com.telvovia.stbemu.settings.SettingsMigratorInjector;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.update.UpdateManagerMembersInjector;
import com.telvovia.stbemu.update.gui.UpdatesAdapter;
import com.telvovia.stbemu.update.gui.UpdatesAdapterMembersInjector;
import com.telvovia.stbemu.util.PlaybackController;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.web.EmulatorWebViewClient;
import com.telvovia.stbemu.web.EmulatorWebViewClientMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Hand-written AppComponent: builds the providers from the modules and hands each instance to the
 * members injector of its type.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Not wrapped in DoubleCheck, so every get() goes back to ContextFactory and nothing is cached
     * in this component.
     */
    private Provider<Context> contextProvider;
    private Provider<DatabaseAccess> databaseAccessProvider;
    private Provider<DBSettings> settingsProvider;
    private Provider<SettingsManager> settingsManagerProvider;
    /**
     * Used only by EmulatorWebViewClient's injector, just as settingsManagerProvider is used only
     * by RestoreSettingsFragment's injector.
     */
    private Provider<DBProfile> profileProvider;
    /**
     * Cached by DoubleCheck, so every BootReceiver injected by this component gets the same
     * TvComponent. A second component built from the same Builder gets its own TvComponent.
     */
    private Provider<TvComponent> tvComponentProvider;
    /**
     * Shared by updatesApiProvider and providersApiProvider, so both API clients come from one
     * Retrofit and therefore one OkHttpClient.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<UpdatesApi> updatesApiProvider;
    private Provider<ProvidersApi> providersApiProvider;
    /**
     * There is one injector per injectable type, each built once in initialize() and reused by
     * every inject call. Types with nothing to inject have no field here and use
     * MembersInjectors.noOp() instead.
     */
    private MembersInjector<DatabaseManager> databaseManagerMembersInjector;
    private MembersInjector<UpdateRecommendationsService> updateRecommendationsServiceMembersInjector;
    private MembersInjector<TvComponent> tvComponentMembersInjector;
    private MembersInjector<NewKeymapActivity> newKeymapActivityMembersInjector;
    private MembersInjector<RestoreSettingsFragment> restoreSettingsFragmentMembersInjector;
    private MembersInjector<SaveSettingsFragment> saveSettingsFragmentMembersInjector;
    private MembersInjector<KeymapListAdapter> keymapListAdapterMembersInjector;
    private MembersInjector<ControlsVisibilityManager> controlsVisibilityManagerMembersInjector;
    private MembersInjector<KeyboardHandler> keyboardHandlerMembersInjector;
    private MembersInjector<MastersHandler> mastersHandlerMembersInjector;
    private MembersInjector<SettingsMigrator> settingsMigratorMembersInjector;
    private MembersInjector<BootReceiver> bootReceiverMembersInjector;
    private MembersInjector<TaskSchedulerService> taskSchedulerServiceMembersInjector;
    private MembersInjector<UpdateManager> updateManagerMembersInjector;
    private MembersInjector<UpdatesAdapter> updatesAdapterMembersInjector;
    private MembersInjector<EmulatorWebViewClient> emulatorWebViewClientMembersInjector;

    /**
     * Private, so it is reached only through Builder.build(), which has already filled in the
     * defaulted modules.
     */
    private AppComponentImpl(Builder builder) {
        // Checked only when Java assertions are enabled. build() always passes itself, so the
        // value is not null on that path.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a fresh Builder with no modules set. appModule must be supplied before
     * build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. Each create(...) stores the provider reference it is given
     * at that moment, so every provider must be assigned before the line that passes it on. For
     * example, moving retrofitProvider below updatesApiProvider would hand UpdatesApiFactory a
     * null.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = ContextFactory.create(builder.appModule);
        this.databaseAccessProvider = AppInterfaceFactory.create(builder.appModule);
        // The three DatabaseModule providers are uncached. Injecting a KeyboardHandler and then a
        // ControlsVisibilityManager therefore makes two separate settingsProvider.get() calls.
        this.settingsProvider = DatabaseFactory.create(builder.databaseModule);
        this.settingsManagerProvider = SettingsFactory.create(builder.databaseModule);
        this.profileProvider = ProfileFactory.create(builder.databaseModule);
        // DoubleCheck calls TvComponentFactory only on the first get() and returns that same
        // TvComponent afterwards, so TvModule.provideTvComponent runs at most once per component.
        this.tvComponentProvider = DoubleCheck.provider(TvComponentFactory.create(builder.tvModule));
        // Lazy: nothing network-related is built until an API client is first requested. At that
        // point the base URL is read through contextProvider, and the resulting Retrofit is kept
        // for all later gets.
        this.retrofitProvider = DoubleCheck.provider(
                RetrofitFactory.create(builder.networkModule, contextProvider));
        // Caching the API factories as well means retrofit.create runs once per interface, not
        // once per injection.
        this.updatesApiProvider = DoubleCheck.provider(
                UpdatesApiFactory.create(builder.networkModule, retrofitProvider));
        this.providersApiProvider = DoubleCheck.provider(
                ProvidersApiFactory.create(builder.networkModule, retrofitProvider));
        // Injectors receive providers, not values, so nothing is constructed here. Dependencies
        // are created only when injectMembers runs.
        this.databaseManagerMembersInjector = DatabaseManagerInjector.create(contextProvider);
        this.updateRecommendationsServiceMembersInjector =
                UpdateRecommendationsServiceMembersInjector.create(databaseAccessProvider);
        this.tvComponentMembersInjector = TvComponentMembersInjector.create(settingsProvider);
        this.newKeymapActivityMembersInjector = NewKeymapActivityInjector.create(databaseAccessProvider);
        this.restoreSettingsFragmentMembersInjector =
                RestoreSettingsFragment_MembersInjector.create(settingsManagerProvider, databaseAccessProvider);
        this.saveSettingsFragmentMembersInjector =
                SaveSettingsFragment_MembersInjector.create(databaseAccessProvider);
        this.keymapListAdapterMembersInjector = KeymapListAdapterInjector.create(databaseAccessProvider);
        this.controlsVisibilityManagerMembersInjector =
                ControlsVisibilityManagerMembersInjector.create(settingsProvider);
        this.keyboardHandlerMembersInjector = KeyboardHandlerMembersInjector.create(settingsProvider);
        // Every MastersHandler injected here shares the one cached ProvidersApi.
        this.mastersHandlerMembersInjector = MastersHandlerMembersInjector.create(providersApiProvider);
        this.settingsMigratorMembersInjector = SettingsMigratorInjector.create(databaseAccessProvider);
        // Combines an uncached DBSettings provider with the cached TvComponent provider.
        this.bootReceiverMembersInjector =
                BootReceiver_MembersInjector.create(settingsProvider, tvComponentProvider);
        this.taskSchedulerServiceMembersInjector =
                TaskSchedulerServiceInjector.create(databaseAccessProvider);
        // UpdateManager gets the shared UpdatesApi, together with an uncached database access
        // provider.
        this.updateManagerMembersInjector =
                UpdateManagerMembersInjector.create(updatesApiProvider, databaseAccessProvider);
        this.updatesAdapterMembersInjector = UpdatesAdapterMembersInjector.create(databaseAccessProvider);
        this.emulatorWebViewClientMembersInjector =
                EmulatorWebViewClientMembersInjector.create(profileProvider);
    }

    /**
     * Fills the fields of an object the caller has already created. The component never constructs
     * a DatabaseManager itself.
     */
    @Override
    public void inject(DatabaseManager databaseManager) {
        databaseManagerMembersInjector.injectMembers(databaseManager);
    }

    @Override
    public void inject(UpdateRecommendationsService updateRecommendationsService) {
        updateRecommendationsServiceMembersInjector.injectMembers(updateRecommendationsService);
    }

    @Override
    public void inject(TvComponent tvComponent) {
        tvComponentMembersInjector.injectMembers(tvComponent);
    }

    @Override
    public void inject(NewKeymapActivity newKeymapActivity) {
        newKeymapActivityMembersInjector.injectMembers(newKeymapActivity);
    }

    @Override
    public void inject(RestoreSettingsFragment restoreSettingsFragment) {
        restoreSettingsFragmentMembersInjector.injectMembers(restoreSettingsFragment);
    }

    @Override
    public void inject(SaveSettingsFragment saveSettingsFragment) {
        saveSettingsFragmentMembersInjector.injectMembers(saveSettingsFragment);
    }

    @Override
    public void inject(KeymapListAdapter keymapListAdapter) {
        keymapListAdapterMembersInjector.injectMembers(keymapListAdapter);
    }

    @Override
    public void inject(ControlsVisibilityManager controlsVisibilityManager) {
        controlsVisibilityManagerMembersInjector.injectMembers(controlsVisibilityManager);
    }

    @Override
    public void inject(KeyboardHandler keyboardHandler) {
        keyboardHandlerMembersInjector.injectMembers(keyboardHandler);
    }

    @Override
    public void inject(MastersHandler mastersHandler) {
        mastersHandlerMembersInjector.injectMembers(mastersHandler);
    }

    /**
     * No injector exists for this type, so Dagger's no-op injector leaves the object exactly as it
     * was passed in.
     */
    @Override
    public void inject(SettingsManager settingsManager) {
        MembersInjectors.<SettingsManager>noOp().injectMembers(settingsManager);
    }

    /**
     * Same no-op path as SettingsManager: nothing is set on the controller.
     */
    @Override
    public void inject(PlaybackController playbackController) {
        MembersInjectors.<PlaybackController>noOp().injectMembers(playbackController);
    }

    @Override
    public void inject(SettingsMigrator settingsMigrator) {
        settingsMigratorMembersInjector.injectMembers(settingsMigrator);
    }

    /**
     * Same no-op path: the AppSettings instance is left untouched.
     */
    @Override
    public void inject(AppSettings appSettings) {
        MembersInjectors.<AppSettings>noOp().injectMembers(appSettings);
    }

    @Override
    public void inject(BootReceiver bootReceiver) {
        bootReceiverMembersInjector.injectMembers(bootReceiver);
    }

    @Override
    public void inject(TaskSchedulerService taskSchedulerService) {
        taskSchedulerServiceMembersInjector.injectMembers(taskSchedulerService);
    }

    /**
     * Same no-op path: no fields of the firmware object are filled.
     */
    @Override
    public void inject(BaseFirmware baseFirmware) {
        MembersInjectors.<BaseFirmware>noOp().injectMembers(baseFirmware);
    }

    @Override
    public void inject(UpdateManager updateManager) {
        updateManagerMembersInjector.injectMembers(updateManager);
    }

    @Override
    public void inject(UpdatesAdapter updatesAdapter) {
        updatesAdapterMembersInjector.injectMembers(updatesAdapter);
    }

    @Override
    public void inject(EmulatorWebViewClient emulatorWebViewClient) {
        emulatorWebViewClientMembersInjector.injectMembers(emulatorWebViewClient);
    }

    /**
     * Collects the four modules before the component exists. The private constructor means
     * instances come only from AppComponentImpl.builder().
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private DatabaseModule databaseModule;
        private TvModule tvModule;

        private Builder() {
        }

        /**
         * Fails fast with an IllegalStateException naming AppModule when appModule is missing. The
         * other three modules default to a new instance made with their no-argument constructor.
         * Defaults are stored in the Builder, so building again reuses them, while each build
         * still creates a new component with its own DoubleCheck caches.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (tvModule == null) {
                this.tvModule = new TvModule();
            }
            return new AppComponentImpl(this);
        }

        /**
         * Rejects null with a NullPointerException at this call rather than at build(). Calling it
         * again replaces the earlier module, and returning this allows chaining.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Optional: if it is skipped, build() supplies new NetworkModule().
         */
        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * Optional: if it is skipped, build() supplies new DatabaseModule().
         */
        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        /**
         * Optional: if it is skipped, build() supplies new TvModule().
         */
        public Builder tvModule(TvModule tvModule) {
            this.tvModule = Preconditions.checkNotNull(tvModule);
            return this;
        }
    }
}
