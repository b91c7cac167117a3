package com.telvovia.stbemu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.util.logging.Logger;

/**
 * Starts the app and its background service after boot. Its fields are filled by the injector when
 * a broadcast arrives.
 */
public class BootReceiver extends BroadcastReceiver {
   private static final Logger LOG = Logger.getLogger(BootReceiver.class);
   protected DBSettings database;
   protected TvComponent androidTvHelper;


   @Override
   public void onReceive(Context context, Intent intent) {
      // Injected here, not in the constructor: a host may create the receiver before the app.
      App.getAppComponent().inject(this);
      // endsWith means any action ending with the boot-completed name is treated as boot, and a
      // null action throws here.
      if(intent.getAction().endsWith("android.intent.action.BOOT_COMPLETED")) {
         Boolean autostart = this.database.getAutostartOnBoot();
         LOG.debug("Auto Start on boot: " + autostart);
         // Unboxing a null setting throws NullPointerException.
         if(autostart) {
            try {
               Intent startIntent = new Intent(context, MainActivity.class);
               // FLAG_ACTIVITY_NEW_TASK, required when starting from a receiver
               startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // A failed launch is only printed, so the service below still starts.
               context.startActivity(startIntent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // The service starts after every boot, whether autostart is on or off.
         context.startService(new Intent(context, TaskSchedulerService.class));
         LOG.debug("Recommendations enabled:false");
         this.androidTvHelper.attachContext(context);
      }
   }
}
