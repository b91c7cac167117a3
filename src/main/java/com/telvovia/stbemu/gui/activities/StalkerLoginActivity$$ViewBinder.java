/*
 * Connects StalkerLoginActivity's six @BindView fields to the views in its layout and releases
 * them later. bind finds each required id in source, casts the view to the field's type, assigns
 * it to the target and returns an unbinder for that target. unbind nulls the same six fields and
 * forgets the target; calling it again throws IllegalStateException.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vasilchmax.R;

public class StalkerLoginActivity$$ViewBinder<T extends StalkerLoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        LoginViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // The last argument names the field in the error reported when the id is missing from the
        // layout.
        target.mLoginEdit = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'mLoginEdit'"), R.id.edit_name, "field 'mLoginEdit'");
        target.mPasswordEdit = finder.castView(finder.findRequiredView(source, R.id.edit_password, "field 'mPasswordEdit'"), R.id.edit_password, "field 'mPasswordEdit'");
        target.mOkButton = finder.castView(finder.findRequiredView(source, R.id.btn_ok, "field 'mOkButton'"), R.id.btn_ok, "field 'mOkButton'");
        target.mCancelButton = finder.castView(finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton'"), R.id.btn_cancel, "field 'mCancelButton'");
        target.mErrorMessage = finder.castView(finder.findRequiredView(source, R.id.error_text, "field 'mErrorMessage'"), R.id.error_text, "field 'mErrorMessage'");
        target.mShowPasswordCheckbox = finder.castView(finder.findRequiredView(source, R.id.show_password_checkbox, "field 'mShowPasswordCheckbox'"), R.id.show_password_checkbox, "field 'mShowPasswordCheckbox'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can supply an unbinder that clears further fields.
     */
    protected LoginViewBinderUnbinder<T> createUnbinder(T target) {
        return new LoginViewBinderUnbinder<T>(target);
    }

    protected static class LoginViewBinderUnbinder<T extends StalkerLoginActivity> implements Unbinder {
        private T target;

        protected LoginViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);

            this.target = null;
        }

        /**
         * Has to clear every field bind assigns, or that field keeps its view after unbind.
         */
        protected void releaseViews(T target) {
            target.mLoginEdit = null;
            target.mPasswordEdit = null;
            target.mOkButton = null;
            target.mCancelButton = null;
            target.mErrorMessage = null;
            target.mShowPasswordCheckbox = null;
        }
    }
}
