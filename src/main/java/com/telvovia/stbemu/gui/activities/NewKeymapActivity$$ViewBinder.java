/*
 * Wires the views of NewKeymapActivity's layout into its @BindView fields and clears them again.
 * bind looks up each id in source, casts the view to the field's declared type and assigns it to
 * the target, then returns an unbinder holding that target. Calling unbind nulls all nine fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

public class NewKeymapActivity$$ViewBinder<T extends NewKeymapActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from the layout; the quoted field name is
        // used in that error message.
        target.mPressedKeyCode = finder.castView(finder.findRequiredView(source, R.id.pressed_key_code, "field 'mPressedKeyCode'"), R.id.pressed_key_code, "field 'mPressedKeyCode'");
        target.mPressedKeyName = finder.castView(finder.findRequiredView(source, R.id.pressed_key_name, "field 'mPressedKeyName'"), R.id.pressed_key_name, "field 'mPressedKeyName'");
        target.mRemoteControlIdText = finder.castView(finder.findRequiredView(source, R.id.remote_control_id_text, "field 'mRemoteControlIdText'"), R.id.remote_control_id_text, "field 'mRemoteControlIdText'");
        target.mLongPressCheckbox = finder.castView(finder.findRequiredView(source, R.id.long_key_press_checkbox, "field 'mLongPressCheckbox'"), R.id.long_key_press_checkbox, "field 'mLongPressCheckbox'");
        target.mActionSpinner = finder.castView(finder.findRequiredView(source, R.id.action_list, "field 'mActionSpinner'"), R.id.action_list, "field 'mActionSpinner'");
        target.mSaveKeyButton = finder.castView(finder.findRequiredView(source, R.id.save_key_btn, "field 'mSaveKeyButton'"), R.id.save_key_btn, "field 'mSaveKeyButton'");
        target.mResetButton = finder.castView(finder.findRequiredView(source, R.id.reset_btn, "field 'mResetButton'"), R.id.reset_btn, "field 'mResetButton'");
        target.mCancelButton = finder.castView(finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelButton'"), R.id.cancel_btn, "field 'mCancelButton'");
        // No castView here because mDeleteButton is declared as a plain View.
        target.mDeleteButton = finder.findRequiredView(source, R.id.delete_btn, "field 'mDeleteButton'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return an unbinder that releases more fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    protected static class ViewBinderUnbinder<T extends NewKeymapActivity> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is null only after an earlier unbind, so this guards against releasing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);

            this.target = null;
        }

        /**
         * Must list the same fields bind assigns; a field left out keeps its view reference after
         * unbind.
         */
        protected void releaseViews(T target) {
            target.mPressedKeyCode = null;
            target.mPressedKeyName = null;
            target.mRemoteControlIdText = null;
            target.mLongPressCheckbox = null;
            target.mActionSpinner = null;
            target.mSaveKeyButton = null;
            target.mResetButton = null;
            target.mCancelButton = null;
            target.mDeleteButton = null;
        }
    }
}
