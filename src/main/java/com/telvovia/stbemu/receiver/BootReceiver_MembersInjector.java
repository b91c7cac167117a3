package com.telvovia.stbemu.receiver;

import javax.a.a_2;

import a.b_2;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.Settings2;

/**
 * Fills BootReceiver's database and TV helper fields from providers, and gets a new value on each
 * call.
 */
public final class BootReceiver_MembersInjector implements b_2<BootReceiver> {
   private final a_2<Settings2> databaseProvider;
   private final a_2<TvComponent> androidTvHelperProvider;

   public BootReceiver_MembersInjector(a_2<Settings2> databaseProvider, a_2<TvComponent> androidTvHelperProvider) {
      assert databaseProvider != null;
      this.databaseProvider = databaseProvider;
      assert androidTvHelperProvider != null;
      this.androidTvHelperProvider = androidTvHelperProvider;
   }

   public static b_2<BootReceiver> create(a_2<Settings2> databaseProvider, a_2<TvComponent> androidTvHelperProvider) {
      return new BootReceiver_MembersInjector(databaseProvider, androidTvHelperProvider);
   }

   @Override
   public void a(BootReceiver instance) {
      // Throws before any field is touched, so a null receiver is never half-injected.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance.database = this.databaseProvider.b();
         instance.androidTvHelper = this.androidTvHelperProvider.b();
      }
   }

}
