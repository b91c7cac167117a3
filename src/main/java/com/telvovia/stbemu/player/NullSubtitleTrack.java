/*
 * Empty StreamTrack subclass returned by BasePlayer's default getCurrentSubtitleTrack.
 */
package com.telvovia.stbemu.player;

public class NullSubtitleTrack extends StreamTrack {
}
