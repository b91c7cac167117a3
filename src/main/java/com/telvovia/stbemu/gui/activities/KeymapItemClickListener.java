/*
 * Routes list item clicks to the key map fragment, passing the adapter captured at creation along
 * with the usual click arguments.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;
import android.widget.AdapterView;

final class KeymapItemClickListener implements AdapterView.OnItemClickListener {
  private final KeymapActivity.KeymapFragment target;
  private final KeymapListAdapter adapter;

  private KeymapItemClickListener(KeymapActivity.KeymapFragment target, KeymapListAdapter adapter) {
    this.target = target;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    target.onKeymapItemClicked(adapter, parent, view, position, id);
  }

  /**
   * The constructor is private, so this is the only way to build one. The listener is returned as
   * the plain Android interface type.
   */
  public static AdapterView.OnItemClickListener create(KeymapActivity.KeymapFragment target, KeymapListAdapter adapter) {
    return new KeymapItemClickListener(target, adapter);
  }
}
