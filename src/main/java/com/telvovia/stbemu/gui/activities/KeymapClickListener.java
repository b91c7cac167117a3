/*
 * Click listener that forwards every click to the given KeymapFragment's onAddKeyClicked;
 * instances come only from forTarget, since the constructor is private.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;

final class KeymapClickListener implements View.OnClickListener {
  private final KeymapActivity.KeymapFragment target;

  private KeymapClickListener(KeymapActivity.KeymapFragment target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onAddKeyClicked(view);
  }

  public static View.OnClickListener forTarget(KeymapActivity.KeymapFragment target) {
    return new KeymapClickListener(target);
  }
}
