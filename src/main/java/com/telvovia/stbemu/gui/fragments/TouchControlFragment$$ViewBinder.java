/*
 * Binds a TouchControlFragment's touch control layout and switch button into the fragment's
 * fields, failing if either id is missing from the layout. It returns an unbinder that nulls both
 * fields once. A second unbind call throws IllegalStateException, because the first call clears
 * the stored target.
 */
package com.telvovia.stbemu.gui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

public class TouchControlFragment$$ViewBinder<T extends TouchControlFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        TouchControlUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field name appears only in the error raised when this id is missing.
        view = finder.findRequiredView(source, R.id.touch_control_layout, "field 'mTouchControlLayout'");
        target.mTouchControlLayout =
                finder.castView(view, R.id.touch_control_layout, "field 'mTouchControlLayout'");
        view = finder.findRequiredView(source, R.id.switch_to_touch, "field 'mSwitchToTouch'");
        target.mSwitchToTouch = finder.castView(view, R.id.switch_to_touch, "field 'mSwitchToTouch'");
        return unbinder;
    }

    /**
     * Creates a unbinder that can unbind the {@link T} view type. Override this method for custom
     * implementations.
     */
    protected TouchControlUnbinder<T> createUnbinder(T target) {
        return new TouchControlUnbinder<T>(target);
    }

    /** A basic unbinder that can unbind {@link TouchControlFragment} views. */
    protected static class TouchControlUnbinder<T extends TouchControlFragment> implements Unbinder {
        private T target;

        protected TouchControlUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.mTouchControlLayout = null;
            target.mSwitchToTouch = null;
        }
    }
}
