/*
 * Empty StreamTrack subclass returned by BasePlayer's default getCurrentAudioTrack.
 */
package com.telvovia.stbemu.player;

public class NullAudioTrack extends StreamTrack {
}
