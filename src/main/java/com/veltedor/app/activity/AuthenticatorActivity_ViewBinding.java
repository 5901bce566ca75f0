/*
 * Binds the toolbar, panel frame and spinner views of an AuthenticatorActivity to its fields by
 * id, failing through Utils when a required view is absent; unbind() clears the fields again.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.SpinnerProgressLayout;

public class AuthenticatorActivity_ViewBinding implements Unbinder {
    private AuthenticatorActivity target;

    @UiThread
    public AuthenticatorActivity_ViewBinding(AuthenticatorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticatorActivity_ViewBinding(AuthenticatorActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
        target.mSpinnerProgressLayout = Utils.findRequiredViewAsType(source, R.id.spinnerProgressLayout, "field 'mSpinnerProgressLayout'", SpinnerProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds no target and throws, so each binding can be cleared only once.
        // Nulling the fields stops the activity from holding its views.
        AuthenticatorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mFrameLayoutPanel = null;
        target.mSpinnerProgressLayout = null;
    }
}
