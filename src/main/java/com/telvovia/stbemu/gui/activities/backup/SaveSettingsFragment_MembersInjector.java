/*
 * Sets SaveSettingsFragment's database field from a provider. The constructor and create only
 * store the provider. injectMembers calls get() for each instance and refuses a null instance with
 * a NullPointerException.
 */
package com.telvovia.stbemu.gui.activities.backup;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveSettingsFragment_MembersInjector
        implements MembersInjector<SaveSettingsFragment>
{
    private final Provider<DatabaseAccess> databaseProvider;

    public SaveSettingsFragment_MembersInjector(
            Provider<DatabaseAccess> databaseProvider)
    {
        // Checked only when assertions are enabled. Otherwise a null provider fails later at
        // get().
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<SaveSettingsFragment> create(
            Provider<DatabaseAccess> databaseProvider)
    {
        return new SaveSettingsFragment_MembersInjector(databaseProvider);
    }

    @Override
    public void injectMembers(SaveSettingsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.database = databaseProvider.get();
    }
}
