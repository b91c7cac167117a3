/*
 * Wires a ScreenButtonsFragment to its inflated layout and returns an object that later undoes the
 * wiring. bind looks up the popup button group, the screen button layout and the play/pause button
 * by id, and casts each one into the target's field. It then loads the play and pause drawables
 * using the context's resources and theme. The returned unbinder may be used once; it nulls the
 * three view fields and leaves the two drawables in place.
 */
package com.telvovia.stbemu.gui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

public class ScreenButtonsFragment$$ViewBinder<T extends ScreenButtonsFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder only holds the target at this point and does nothing until unbind is
        // called.
        ScreenButtonsUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the quoted field if the layout lacks this
        // id, so binding stops here for such a layout.
        view = finder.findRequiredView(source, R.id.popup_buttons, "field 'mPopupButtons'");
        target.mPopupButtons = finder.castView(view, R.id.popup_buttons, "field 'mPopupButtons'");
        view =
                finder.findRequiredView(
                        source, R.id.screen_buttons_layout, "field 'mScreenButtonsLayout'");
        target.mScreenButtonsLayout =
                finder.castView(view, R.id.screen_buttons_layout, "field 'mScreenButtonsLayout'");
        view = finder.findRequiredView(source, R.id.btn_play_pause, "field 'buttonPlayPause'");
        target.buttonPlayPause = finder.castView(view, R.id.btn_play_pause, "field 'buttonPlayPause'");
        // The drawables are resolved against the theme of the context that owns the source view.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.drawablePlayButton = Utils.getDrawable(res, theme, R.drawable.player_play_64);
        target.drawablePlayPauseButton =
                Utils.getDrawable(res, theme, R.drawable.player_pause_64);
        return unbinder;
    }

    /**
     * Creates a unbinder that can unbind the {@link T} view type. Override this method for custom
     * implementations.
     */
    protected ScreenButtonsUnbinder<T> createUnbinder(T target) {
        return new ScreenButtonsUnbinder<T>(target);
    }

    /** A basic unbinder that can unbind {@link ScreenButtonsFragment} views. */
    protected static class ScreenButtonsUnbinder<T extends ScreenButtonsFragment> implements Unbinder {
        private T target;

        protected ScreenButtonsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Clearing target means a second unbind call reaches the exception above.
            target = null;
        }

        protected void releaseViews(T target) {
            target.mPopupButtons = null;
            target.mScreenButtonsLayout = null;
            target.buttonPlayPause = null;
        }
    }
}
