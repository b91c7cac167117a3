/*
 * Dagger members injector that fills the boot receiver's settings database and TV helper fields
 * from two providers. Each injection calls get on both providers again, so the bindings' scopes
 * decide whether instances are shared between receivers.
 */
package com.telvovia.stbemu.receiver;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBSettings;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
   private final Provider<DBSettings> databaseProvider;
   private final Provider<TvComponent> androidTvHelperProvider;

   public BootReceiver_MembersInjector(Provider<DBSettings> databaseProvider, Provider<TvComponent> androidTvHelperProvider) {
      // These asserts only run with assertions enabled; otherwise a null provider is stored and
      // fails on its first get call.
      assert databaseProvider != null;
      this.databaseProvider = databaseProvider;
      assert androidTvHelperProvider != null;
      this.androidTvHelperProvider = androidTvHelperProvider;
   }

   public static MembersInjector<BootReceiver> create(Provider<DBSettings> databaseProvider, Provider<TvComponent> androidTvHelperProvider) {
      return new BootReceiver_MembersInjector(databaseProvider, androidTvHelperProvider);
   }

   @Override
   public void injectMembers(BootReceiver instance) {
      // A null receiver throws NullPointerException with a message before either provider is
      // asked.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance.database = this.databaseProvider.get();
         instance.androidTvHelper = this.androidTvHelperProvider.get();
      }
   }

}
