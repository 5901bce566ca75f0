// Replacement for the maker's au.com.dormefen.licensehelper library (written from the app's calls): opens
// LicenseActivity, the screen that lists the licences of the libraries the app uses, in the given theme.
package au.com.dormefen.licensehelper.library;

import android.content.Intent;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

public class LicenseHelper {
    private final Fragment mFragment;
    private int mTheme;
    private boolean mFinishOnUpNavigation;

    public LicenseHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void setTheme(@StyleRes int theme) {
        mTheme = theme;
    }

    /** When true, the screen shows an up arrow that closes it. */
    public void doFinishAppOnUpNavigation(boolean finish) {
        mFinishOnUpNavigation = finish;
    }

    public void displayLicenses() {
        mFragment.startActivity(new Intent(mFragment.requireContext(), LicenseActivity.class)
                .putExtra(LicenseActivity.EXTRA_THEME, mTheme)
                .putExtra(LicenseActivity.EXTRA_FINISH_ON_UP, mFinishOnUpNavigation));
    }
}
