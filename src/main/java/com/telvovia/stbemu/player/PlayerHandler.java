/*
 * Delivers queued messages to a BasePlayer obtained through get(). When get() returns a player and
 * the message has what 3, it asks that player to recompute its surface layout.
 */
package com.telvovia.stbemu.player;

import android.os.Message;

import com.telvovia.stbemu.util.WeakReferenceHandler;
import com.telvovia.stbemu.util.logging.Logger;

class PlayerHandler extends WeakReferenceHandler<BasePlayer> {
    private static final Logger LOG = Logger.getLogger(PlayerHandler.class);

    PlayerHandler(BasePlayer ref) {
        super(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        // If get() yields no player, the message is dropped.
        BasePlayer ref = this.get();
        if (ref != null) {
            LOG.debug("handleMessage = " + msg.toString() + ", what = " + msg.what);
            switch (msg.what) {
                // Only code 3 is handled; every other what value is ignored.
                case 3: { // surface resize request
                    ref.changeSurfaceSize();
                    break;
                }
            }
        }
    }
}
