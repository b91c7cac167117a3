/*
 * Looks up five views in the layout through the Finder and stores them in fields of a
 * MainActivity, then returns an Unbinder that sets those same fields back to null. bind must run
 * after the activity's layout is set, because every view is requested as required. unbind may run
 * only once, and a second call throws IllegalStateException.
 */
package com.telvovia.stbemu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup and cast passes a description naming the target field, which the Finder puts
    // into its error when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.left_drawer, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.main_frame, "field 'main_frame'");
    target.main_frame = finder.castView(view, R.id.main_frame, "field 'main_frame'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.webViewParent, "field 'webViewParent'");
    target.webViewParent = finder.castView(view, R.id.webViewParent, "field 'webViewParent'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind runs; a null reference afterward is what marks the
   * bindings as cleared.
   */
  protected static class ViewBinderUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null exactly the five fields that bind assigns, so adding a bound view means adding a
     * line in both places.
     */
    protected void clearViews(T target) {
      target.mDrawerList = null;
      target.mToolbar = null;
      target.main_frame = null;
      target.mDrawerLayout = null;
      target.webViewParent = null;
    }
  }
}
