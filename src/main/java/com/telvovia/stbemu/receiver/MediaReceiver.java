/*
 * Broadcast receiver that turns media mount and unmount broadcasts into calls on registered
 * listeners, passing the path taken from the intent's data URI. Listeners are kept in a plain list
 * and notified in the order they were added.
 */
package com.telvovia.stbemu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvovia.stbemu.interfaces.MediaMountListener;
import com.telvovia.stbemu.util.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class MediaReceiver extends BroadcastReceiver {
   private static final Logger LOG = Logger.getLogger(MediaReceiver.class);
   /**
    * Duplicates are allowed, so a listener added twice is notified twice, and removeListener drops
    * only its first occurrence.
    */
   ArrayList<MediaMountListener> listeners = new ArrayList();

   public void addListener(MediaMountListener listener) {
      this.listeners.add(listener);
   }

   public void removeListener(MediaMountListener listener) {
      this.listeners.remove(listener);
   }

   private void notifyUnmounted(String file) {
      Iterator iterator = this.listeners.iterator();

      // A listener that adds or removes listeners during this loop makes the iterator throw
      // ConcurrentModificationException.
      while(iterator.hasNext()) {
         MediaMountListener listener = (MediaMountListener)iterator.next();
         listener.onMediaUnmounted(file);
      }

   }

   private void notifyMounted(String file) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         MediaMountListener listener = (MediaMountListener)iterator.next();
         listener.onMediaMounted(file);
      }

   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      LOG.debug("[MEDIA STATE]: " + action + ", data: " + intent.getData());
      // Actions are matched by exact string; for example a MEDIA_EJECT broadcast falls through
      // both branches and only produces the log line.
      if(action.equals("android.intent.action.MEDIA_MOUNTED")) {
         this.notifyMounted(intent.getData().getPath());
      } else if(action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
         this.notifyUnmounted(intent.getData().getPath());
      }

   }
}
