/*
 * Binds the six view fields of a DrawerItemHolder and clears them again. bind looks up each
 * required view by resource id inside source, casts it to the field's type and assigns it; the
 * string argument names the field for the error raised when a view is missing. The returned
 * BindingUnbinder holds the target until unbind nulls every field.
 */
package com.telvovia.stbemu.gui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

// Generated code from Butter Knife. Do not modify!
public class DrawerListAdapter$DrawerItemHolder$$ViewBinder<T extends DrawerListAdapter.DrawerItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drawer_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.drawer_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.reload_portal, "field 'mReloadPortal'");
    target.mReloadPortal = finder.castView(view, R.id.reload_portal, "field 'mReloadPortal'");
    view = finder.findRequiredView(source, R.id.next_page, "field 'mNextPage'");
    target.mNextPage = finder.castView(view, R.id.next_page, "field 'mNextPage'");
    view = finder.findRequiredView(source, R.id.prev_page, "field 'mPrevPage'");
    target.mPrevPage = finder.castView(view, R.id.prev_page, "field 'mPrevPage'");
    view = finder.findRequiredView(source, R.id.profile_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.profile_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.profile_settings, "field 'mProfileSettings'");
    target.mProfileSettings = finder.castView(view, R.id.profile_settings, "field 'mProfileSettings'");
    return unbinder;
  }

  /**
   * Overridable hook; bind returns whatever unbinder this yields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends DrawerListAdapter.DrawerItemHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the holder be collected and marks the bindings as cleared.
      target = null;
    }

    /**
     * Sets each of the six fields assigned in bind back to null.
     */
    protected void unbindViews(T target) {
      target.mTitle = null;
      target.mReloadPortal = null;
      target.mNextPage = null;
      target.mPrevPage = null;
      target.mInfo = null;
      target.mProfileSettings = null;
    }
  }
}
