/*
 * Empty media session callback that inherits every default handler unchanged.
 */
package com.telvovia.stbemu.player;

import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.Callback {
}
