/*
 * Fills RestoreSettingsFragment's two injected fields from providers. The constructor and create
 * only store the providers, and nothing is fetched until injectMembers runs. injectMembers calls
 * get() once on each provider for each instance, so whether instances are shared depends on each
 * provider. A null instance is refused with a NullPointerException.
 */
package com.telvovia.stbemu.gui.activities.backup;

import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestoreSettingsFragment_MembersInjector
        implements MembersInjector<RestoreSettingsFragment>
{
    private final Provider<SettingsManager> profileFactoryProvider;
    private final Provider<DatabaseAccess> databaseProvider;

    public RestoreSettingsFragment_MembersInjector(
            Provider<SettingsManager> profileFactoryProvider,
            Provider<DatabaseAccess> databaseProvider)
    {
        // Asserts run only when assertions are enabled. Without them, a null provider is stored
        // and fails later at get().
        assert profileFactoryProvider != null;
        this.profileFactoryProvider = profileFactoryProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<RestoreSettingsFragment> create(
            Provider<SettingsManager> profileFactoryProvider,
            Provider<DatabaseAccess> databaseProvider)
    {
        return new RestoreSettingsFragment_MembersInjector(
                profileFactoryProvider, databaseProvider);
    }

    @Override
    public void injectMembers(RestoreSettingsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.profileFactory = profileFactoryProvider.get();
        instance.database = databaseProvider.get();
    }
}
