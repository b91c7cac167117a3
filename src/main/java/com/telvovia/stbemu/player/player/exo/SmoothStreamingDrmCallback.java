// Stand-in: the DRM requests of the library's SmoothStreaming stack, which is not rebuilt (see
// SmoothStreamingRendererBuilder).
package com.telvovia.stbemu.player.player.exo;

/**
 * Has no members; it is only carried by SmoothStreamingRendererBuilder.
 */
public class SmoothStreamingDrmCallback {
}
