/*
 * Mutable layout state for BasePlayer: video, fixed and display sizes, offsets, SAR and aspect
 * mode; it starts in full screen.
 */
package com.telvovia.stbemu.player;

public class VideoGeometry {
  public int videoWidth;
  public int videoHeight;
  public int aspectMode = 0;
  int topOffset = 0;
  int leftOffset = 0;
  int displayWidth = 0;
  int displayHeight = 0;
  boolean fullScreen = true;
  public int fixedWidth;
  public int fixedHeight;
  int sarNum;
  int sarDen;
}
