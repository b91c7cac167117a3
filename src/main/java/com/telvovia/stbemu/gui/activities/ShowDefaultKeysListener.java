/*
 * Forwards each change of a checkable button, unchanged, to the key map fragment's
 * onShowDefaultKeysChanged. Only create() can build one, because the constructor is private.
 */
package com.telvovia.stbemu.gui.activities;

import android.widget.CompoundButton;

final class ShowDefaultKeysListener implements CompoundButton.OnCheckedChangeListener {
  private final KeymapActivity.KeymapFragment target;

  private ShowDefaultKeysListener(KeymapActivity.KeymapFragment target) {
    this.target = target;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    target.onShowDefaultKeysChanged(buttonView, isChecked);
  }

  public static CompoundButton.OnCheckedChangeListener create(KeymapActivity.KeymapFragment target) {
    return new ShowDefaultKeysListener(target);
  }
}
