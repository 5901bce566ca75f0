/*
 * Builder collects dialog text and theme into a Bundle under fixed string keys, and the button
 * callbacks into fields. build() hands that Bundle to a new fragment as its arguments and copies
 * the callbacks across. onCreateDialog reads the same keys back to configure a MaterialDialog, so
 * a key renamed on one side only is silently ignored. The static dismiss and showAllowingStateLoss
 * let callers close or show the dialog by tag without needing the instance.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/**
 * A DialogFragment whose MaterialDialog is rebuilt from the argument bundle each time the dialog
 * is created. The button callbacks are fields set only by Builder.build(), not arguments, so an
 * instance the framework recreates from saved state has no callbacks; a button with no callback
 * dismisses the dialog.
 */
public class MaterialDialogFragment extends DialogFragment {
    private MaterialDialog.SingleButtonCallback mOnPositiveCallback, mOnNegativeCallback;

    /**
     * Does nothing if no fragment has this tag or the one found is some other type, so it is
     * harmless to call when the dialog is not showing.
     */
    public static void dismiss(FragmentManager fragmentManager, String tag) {
        Fragment findFragment = fragmentManager.findFragmentByTag(tag);
        if (findFragment instanceof MaterialDialogFragment) {
            ((MaterialDialogFragment) findFragment).dismiss();
        }
    }

    /**
     * Mirrors DialogFragment.show but commits with commitAllowingStateLoss, so it can run after
     * the host has saved its state; any exception is swallowed and the caller is not told.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            mDismissed = false;
            mShownByMe = true;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception exception) {
            // Ignored.
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        // Arguments exist only when the fragment came from Builder.build(), so any other way of
        // creating it fails here.
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("No build parameters found");
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // A key that was never set reads as null, and the matching MaterialDialog property keeps
        // its default.
        String title = arguments.getString("title");
        if (title != null) {
            builder.title(title);
        }
        String content = arguments.getString("content");
        if (content != null) {
            builder.content(content);
        }
        String positiveText = arguments.getString("positiveText");
        if (positiveText != null) {
            builder.positiveText(positiveText);
        }
        String negativeText = arguments.getString("negativeText");
        if (negativeText != null) {
            builder.negativeText(negativeText);
        }
        // The fallbacks matter because autoDismiss is off below: without them, a button pressed
        // after recreation would leave the dialog open.
        if (mOnPositiveCallback != null) {
            builder.onPositive(mOnPositiveCallback);
        } else {
            builder.onPositive((dialog, which) -> dismiss());
        }
        if (mOnNegativeCallback != null) {
            builder.onNegative(mOnNegativeCallback);
        } else {
            builder.onNegative((dialog, which) -> dismiss());
        }
        // Buttons do not close the dialog by themselves, so the callbacks must dismiss it.
        builder.autoDismiss(false);
        // Stored with putSerializable by Builder.theme, so the cast holds for values written
        // through the Builder; absent gives null and the default theme.
        Theme theme = (Theme) arguments.getSerializable("theme");
        if (theme != null) {
            builder.theme(theme);
        }
        return builder.build();
    }

    public static class Builder {
        private final Context mContext;
        private final Bundle mBundle;
        /**
         * Kept outside mBundle because these values are never written into the arguments, so they
         * do not survive recreation.
         */
        private MaterialDialog.SingleButtonCallback mOnPositiveCallback, mOnNegativeCallback;
        private Theme mTheme;

        public Builder(Context context) {
            this.mContext = context;
            mBundle = new Bundle();
        }

        public Builder title(String title) {
            mBundle.putString("title", title);
            return this;
        }

        /**
         * The id is resolved at once, so the arguments hold the text and later locale changes do
         * not re-resolve it.
         */
        public Builder title(@StringRes int id) {
            mBundle.putString("title", mContext.getString(id));
            return this;
        }

        public Builder content(String content) {
            mBundle.putString("content", content);
            return this;
        }

        public Builder content(@StringRes int id) {
            mBundle.putString("content", mContext.getString(id));
            return this;
        }

        public Builder positiveText(String positiveText) {
            mBundle.putString("positiveText", positiveText);
            return this;
        }

        public Builder positiveText(@StringRes int id) {
            mBundle.putString("positiveText", mContext.getString(id));
            return this;
        }

        public Builder negativeText(String negativeText) {
            mBundle.putString("negativeText", negativeText);
            return this;
        }

        public Builder negativeText(@StringRes int id) {
            mBundle.putString("negativeText", mContext.getString(id));
            return this;
        }

        public Builder setOnPositiveCallback(MaterialDialog.SingleButtonCallback onPositiveCallback) {
            this.mOnPositiveCallback = onPositiveCallback;
            return this;
        }

        public Builder setOnNegativeCallback(MaterialDialog.SingleButtonCallback onNegativeCallback) {
            this.mOnNegativeCallback = onNegativeCallback;
            return this;
        }

        public Builder theme(Theme theme) {
            mBundle.putSerializable("theme", theme);
            return this;
        }

        /**
         * Callbacks are assigned directly to the new instance's private fields, which the nested
         * class can reach.
         */
        public MaterialDialogFragment build() {
            MaterialDialogFragment fragment = new MaterialDialogFragment();
            fragment.setArguments(mBundle);
            fragment.mOnPositiveCallback = mOnPositiveCallback;
            fragment.mOnNegativeCallback = mOnNegativeCallback;
            return fragment;
        }
    }
}
