package au.com.dormefen.circe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Listener to control page transitions within fragments
 */
public interface WizardStateListener {
    /**
     * Called when the wizard is attempting to retrieve the next page
     *
     * @param current               The current fragment (if any)
     * @param predictiveNextFragment The predictive next fragment (if any)
     * @return Return the next fragment you want to display - remember to pay attention to pre-defined pages returned as predictive next fragment
     */
    @Nullable
    WizardHelper.PageFragment onGetNextPage(@Nullable WizardHelper.PageFragment current, @Nullable WizardHelper.PageFragment predictiveNextFragment);

    /**
     * Called when the wizard is attempting to retrieve the previous page
     *
     * @param current                The current fragment (if any)
     * @param predictivePrevFragment The predictive previous fragment (if any)
     * @return Return the previous fragment you want to display - remember to pay attention to pre-defined pages returned as predictive previous fragment
     */
    @Nullable
    WizardHelper.PageFragment onGetPreviousPage(@Nullable WizardHelper.PageFragment current, @Nullable WizardHelper.PageFragment predictivePrevFragment);

    /**
     * Restore the current page (possible to do any restoration of data or similar operations)
     *
     * @param currentPageFragment The current page fragment that was just restored
     */
    void onRestoreCurrentPage(@NonNull WizardHelper.PageFragment currentPageFragment);

    /**
     * Called when the wizard detects that the next page is about to be requested.
     *
     * @param current               The current fragment (if any)
     * @param predictiveNextFragment The predictive next fragment (if any)
     * @return Return true to carry on with the page transition
     */
    boolean shouldMoveToNextPage(@Nullable WizardHelper.PageFragment current, @Nullable WizardHelper.PageFragment predictiveNextFragment);

    /**
     * Called when onGetNextPage or onGetPreviousPage has returned null.
     * <p>
     * At this point your consumer can do any completion tasks.
     */
    void onFinished();
}
