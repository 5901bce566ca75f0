package au.com.dormefen.circe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper to assist in managing the content and transitions of a Wizard style interface.
 * <p>
 * You can create a helper in your activity and delegate some functionality through this manager.
 * </p>
 * <p>
 * Ensure your {@link FragmentManager} is an instance of ChildFragmentManager in an activity or
 * the outer fragment.
 * </p>
 */
public class WizardHelper {
    private static final String TAG = "WizardHelper";

    /**
     * Tag prefix for the currently shown page fragment; the page index is appended to it.
     */
    private static final String TAG_CURRENT_PAGE = "au.com.dormefen.circe.WizardHelper.TAG_CURRENT_PAGE";
    private static final String SAVED_STATE_CURRENT_INDEX = "au.com.dormefen.circe.WizardHelper.SAVED_STATE_CURRENT_INDEX";
    /**
     * This key is stored in saved bundles, so changing its value loses state saved under the old
     * one.
     */
    private static final String SAVED_STATE_PAGE_DATA = "au.com.dormefen.circe.WizardHelper.SAVED_STAGE_PAGES";

    private final FragmentManager mFragmentManager;
    private final int mPanelId;
    private final List<PageFragment> mPageList;

    /**
     * -1 means no page shown yet; the first forward move makes it 0.
     */
    private int mCurrentIndex;
    private PageFragment mCurrentFragment;
    private WizardStateListener mListener;
    /**
     * One bundle shared by every page, so pages must use distinct keys when saving into it.
     */
    private Bundle mSavedInstanceState;
    private boolean mIsPending = false;
    /**
     * Bound to the looper of the thread that creates the helper.
     */
    private final Handler mHandler = new Handler();

    /**
     * Helper for the initialisation of the Wizard
     *
     * @param fragmentManager A fragment manager to manage the transitions - this should be a child fragment manager instance
     * @param panelId         The id of the Layout in the layout where we wish to replace the fragment.
     */
    private WizardHelper(FragmentManager fragmentManager, @LayoutRes int panelId) {
        this.mFragmentManager = fragmentManager;
        this.mCurrentIndex = -1;
        this.mPanelId = panelId;
        this.mSavedInstanceState = new Bundle();
        this.mPageList = new ArrayList<>();
    }

    /**
     * In Activity.onRestoreInstanceState you will receive this object. call this method to restore
     * the states etc of the contained fragments. <b>Call this before calling next()</b>.
     *
     * @param savedInstanceState The bundle object - WARNING Calling this with a null bundle
     *                           will cause the helper to load the initial page.
     */
    public void onRestoreSavedInstanceState(@Nullable final Bundle savedInstanceState) {
        // Deferred, not run now: a next() called straight after this method runs before the
        // restore does.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Restore bundle (page data is in here, and the current index needs to match the pages displayed)
                if (savedInstanceState != null) {
                    // Both values were written by onSaveInstanceState().
                    mCurrentIndex = savedInstanceState.getInt(SAVED_STATE_CURRENT_INDEX, -1);
                    mSavedInstanceState = savedInstanceState.getBundle(SAVED_STATE_PAGE_DATA);

                    // Check the sync between the fragment manager and our index
                    mCurrentFragment = findCurrentFragment();
                    PageFragment previousFragment = findPreviousFragment();

                    // Ensure our fragment is up to date
                    if (mCurrentFragment != null && mCurrentFragment.getFragment() instanceof WizardStateController) {
                        ((WizardStateController) mCurrentFragment.getFragment()).onWizardHelperInitialized(WizardHelper.this);
                    }

                    // When no fragment matches the saved index, but the index is one past the last
                    // page, step back one and re-run next(). With 3 pages and saved index 3, page
                    // 2 becomes current, the index becomes 2 and the listener picks what follows.
                    if (mCurrentFragment != null) {
                        restoreCurrentFragment();
                    } else if (previousFragment != null) {
                        mCurrentFragment = findPreviousFragment();
                        mCurrentIndex--;
                        next();
                    }
                } else {
                    // No bundle - just go forwards
                    loadInitialPage();
                }
            }
        });
    }

    /**
     * Restore the state of the current fragment page
     */
    private void restoreCurrentFragment() {
        // Run the restore to the current fragment.
        mCurrentFragment.getFragment().onViewStateRestored(mSavedInstanceState);
        // Needs the listener set by Builder.build().
        mListener.onRestoreCurrentPage(mCurrentFragment);
    }

    /**
     * Locate the current fragment based on tag
     *
     * @return Current fragment or null if unknown
     */
    private PageFragment findCurrentFragment() {
        // Tags are the prefix plus the index, so index 2 looks up TAG_CURRENT_PAGE + "2".
        Fragment currentFragment = mFragmentManager.findFragmentByTag(TAG_CURRENT_PAGE + mCurrentIndex);
        PageFragment pageFragment = null;

        if (currentFragment != null) {
            for (int i = 0; i < mPageList.size(); i++) {
                PageFragment page = mPageList.get(i);

                // A null entry ends the scan with whatever has been matched so far.
                if (page == null) {
                    return pageFragment;
                } else if (mPageList.get(i).getFragment() != null) {
                    // Matches only the page at mCurrentIndex whose fragment has the same class as
                    // the restored one.
                    if (currentFragment.getClass().equals(mPageList.get(i).getFragment().getClass()) && mCurrentIndex == i) {
                        pageFragment = mPageList.get(i);
                        // Swap in the instance the FragmentManager restored, so later saves and
                        // restores reach the live fragment.
                        pageFragment.mFragment = currentFragment;
                    }
                }
            }
        }

        return pageFragment;
    }

    /**
     * Get the previous fragment page
     *
     * @return Previous fragment or null if unknown
     */
    private PageFragment findPreviousFragment() {
        // Only when the index is exactly one past the end of the list.
        if (mCurrentIndex > 0 && mPageList.size() == mCurrentIndex && mPageList.get(mCurrentIndex - 1) != null &&
                mPageList.get(mCurrentIndex - 1).getFragment() != null) {
            return mPageList.get(mCurrentIndex - 1);
        }

        return null;
    }

    /**
     * Load the first page and update the current fragment
     *
     * @throws IllegalStateException If the listener provides no first page
     */
    private void loadInitialPage() {
        // Starts from index -1, so the prediction is the first listed page and the result lands in
        // slot 0.
        PageFragment predictiveNextFragment = getPredictiveNextFragment();
        PageFragment result = mListener.onGetNextPage(mCurrentFragment, predictiveNextFragment);

        if (result == null) {
            throw new IllegalStateException("Wizard must have at least one fragment");
        } else if (predictiveNextFragment == null || !result.equals(predictiveNextFragment)) {
            replaceFragment(mCurrentIndex + 1, result);
        }

        mCurrentFragment = result;

        if (mCurrentFragment.getFragment() instanceof WizardStateController) {
            ((WizardStateController) mCurrentFragment.getFragment()).onWizardHelperInitialized(this);
        }

        mCurrentIndex++;
        // The first page is added without animations, unlike next() and previous(), which replace.
        mFragmentManager.beginTransaction()
                .add(mPanelId, result.mFragment, TAG_CURRENT_PAGE + mCurrentIndex)
                .commit();
    }

    /**
     * Move to the next page of the wizard
     */
    public void next() {
        // Calls within 300 ms of the last transition are ignored; the lock is taken even if the
        // listener later declines or finishes.
        if (mIsPending) {
            return;
        }

        engagePendingLock();

        try {
            if (mCurrentFragment != null) {
                // The returned state is not kept; the call throws IllegalStateException when the
                // fragment is not in this manager, which is logged and then ignored.
                mFragmentManager.saveFragmentInstanceState(mCurrentFragment.mFragment);
                mCurrentFragment.mFragment.onSaveInstanceState(mSavedInstanceState);
            }
        } catch (IllegalStateException ise) {
            Log.w(TAG, "next: Failed to save state on current fragment.", ise);
        }

        // Determine the predicted next fragment (if we have any)
        PageFragment predictiveNextFragment = getPredictiveNextFragment();

        // Check if we should move forward
        if (!mListener.shouldMoveToNextPage(mCurrentFragment, predictiveNextFragment)) {
            return;
        }

        // We must figure out the next fragment, and whether the next fragment matches one we already have.
        final PageFragment result = mListener.onGetNextPage(mCurrentFragment, predictiveNextFragment);

        if (result == null) {
            // Complete our self
            mListener.onFinished();
            return;
        }

        // The controller is told before the transaction is committed.
        if (result.getFragment() instanceof WizardStateController) {
            ((WizardStateController) result.getFragment()).onWizardHelperInitialized(this);
        }

        // Same identity rule as loadInitialPage(): an unpredicted result overwrites or appends the
        // next slot.
        if (predictiveNextFragment == null || !result.equals(predictiveNextFragment)) {
            replaceFragment(mCurrentIndex + 1, result);
        }

        mCurrentFragment = result;
        mCurrentIndex++;

        mFragmentManager.beginTransaction()
                .setCustomAnimations(result.mForwardEnterAnimation, result.mForwardExitAnimation)
                .replace(mPanelId, result.mFragment, TAG_CURRENT_PAGE + mCurrentIndex)
                .commit();

        // commit() is asynchronous, so this runs before the replace transaction executes.
        mCurrentFragment.getFragment().onViewStateRestored(mSavedInstanceState);
    }

    /**
     * Mark a transition as ongoing and set a timer for 'guessed' completion before allowing the next transition
     */
    private void engagePendingLock() {
        mIsPending = true;
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mIsPending = false;
            }
        }, 300);
    }

    /**
     * Move to the previous page of the wizard
     */
    public void previous() {
        // Same 300 ms lock as next().
        if (mIsPending) {
            return;
        }

        engagePendingLock();

        // Unlike next(), a failed save here throws to the caller.
        if (mCurrentFragment != null) {
            mFragmentManager.saveFragmentInstanceState(mCurrentFragment.mFragment);
            mCurrentFragment.mFragment.onSaveInstanceState(mSavedInstanceState);
        }

        // Find the predictive previous
        final PageFragment predictivePrevFragment = getPredictivePrevFragment();
        // No shouldMoveToNextPage-style check going back; a null result finishes the wizard.
        final PageFragment result = mListener.onGetPreviousPage(mCurrentFragment, predictivePrevFragment);

        // Check if we should complete
        if (result == null) {
            // Complete our self
            mListener.onFinished();
            return;
        }

        if (result.getFragment() instanceof WizardStateController) {
            ((WizardStateController) result.getFragment()).onWizardHelperInitialized(this);
        }

        if (predictivePrevFragment == null || !result.equals(predictivePrevFragment)) {
            replaceFragment(mCurrentIndex - 1, result);
        }

        mCurrentFragment = result;
        mCurrentIndex--;

        mFragmentManager.beginTransaction()
                .setCustomAnimations(result.mBackwardEnterAnimation, result.mBackwardExitAnimation)
                .replace(mPanelId, result.mFragment, TAG_CURRENT_PAGE + mCurrentIndex)
                .commit();

        mCurrentFragment.getFragment().onViewStateRestored(mSavedInstanceState);
    }

    /**
     * Replace or add an item in the list
     *
     * @param id           The id of the item
     * @param pageFragment The fragment to use
     */
    private void replaceFragment(int id, PageFragment pageFragment) {
        // An id at or past the end appends, so the page lands at size(), not at id. With 2 pages,
        // id 2 appends at index 2.
        if (id >= mPageList.size()) {
            mPageList.add(pageFragment);
        } else {
            // Remove then insert at id keeps later pages at their positions.
            mPageList.remove(id);
            mPageList.add(id, pageFragment);
        }
    }

    /**
     * Attempts to determine the next fragment in the pending list, if it exists return it
     *
     * @return The next fragment
     */
    private PageFragment getPredictiveNextFragment() {
        // Null at the end of the list, e.g. 3 pages at index 2.
        if (mCurrentIndex + 1 >= mPageList.size()) {
            return null;
        } else {
            return mPageList.get(mCurrentIndex + 1);
        }
    }

    /**
     * Attempts to determine the previous fragment in the pending list, if it exists return it
     *
     * @return The previous fragment
     */
    private PageFragment getPredictivePrevFragment() {
        // Null on the first page and before any page is shown.
        if (mCurrentIndex <= 0) {
            return null;
        } else {
            return mPageList.get(mCurrentIndex - 1);
        }
    }

    /**
     * Get the saved instance state for the currently viewed fragment
     *
     * @return Empty bundle or the current data for fragments.
     */
    public Bundle getWizardSavedInstanceState() {
        // The same shared bundle for all pages, not a per-page copy.
        return mSavedInstanceState;
    }

    /**
     * Call this from your Activity.onSaveInstanceState in order to make sure the current data will be persisted across rotates etc
     *
     * @param outState Existing output bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        // Writes the two keys read back in onRestoreSavedInstanceState().
        outState.putBundle(SAVED_STATE_PAGE_DATA, mSavedInstanceState);
        outState.putInt(SAVED_STATE_CURRENT_INDEX, mCurrentIndex);
    }

    /**
     * Configuration object for adding to the builder. These objects represent the config for each step
     */
    public static class PageFragment {
        /**
         * Not final: findCurrentFragment() replaces it with the fragment the FragmentManager
         * restored.
         */
        private Fragment mFragment;
        private final Object mData;

        /**
         * Default slide animations; the six-argument constructor overrides all four.
         */
        @AnimRes
        private int mForwardEnterAnimation = R.anim.internal_slide_in_right_to_left;

        @AnimRes
        private int mForwardExitAnimation = R.anim.internal_slide_out_right_to_left;

        @AnimRes
        private int mBackwardEnterAnimation = R.anim.internal_slide_in_left_to_right;

        @AnimRes
        private int mBackwardExitAnimation = R.anim.internal_slide_out_left_to_right;

        /**
         * Config for page fragments
         *
         * @param fragment Fragment to display for next/previous
         * @param data     Optional data defined for this page - simplicity and readability
         */
        public PageFragment(Fragment fragment, Object data) {
            this.mFragment = fragment;
            this.mData = data;
        }

        /**
         * Config for page fragments
         *
         * @param fragment               Fragment to display for next/previous
         * @param data                   Optional data defined for this page - simplicity and readability
         * @param forwardEnterAnimation  Animation to show the page fragment when moving forward in time
         * @param forwardExitAnimation   Animation to exit the page fragment when moving forward in time
         * @param backwardEnterAnimation Animation to show the page fragment when moving backward
         * @param backwardExitAnimation  Animation to hide the page fragment when moving backward in time
         */
        public PageFragment(Fragment fragment, Object data,
                            int forwardEnterAnimation,
                            int forwardExitAnimation,
                            int backwardEnterAnimation,
                            int backwardExitAnimation) {
            this.mFragment = fragment;
            this.mData = data;
            this.mForwardEnterAnimation = forwardEnterAnimation;
            this.mForwardExitAnimation = forwardExitAnimation;
            this.mBackwardEnterAnimation = backwardEnterAnimation;
            this.mBackwardExitAnimation = backwardExitAnimation;
        }

        /**
         * Get the contained fragment
         *
         * @return Fragment
         */
        public Fragment getFragment() {
            return this.mFragment;
        }

        /**
         * Get the contained arbitrary data
         *
         * @return The arbitrary data
         */
        public Object getData() {
            return this.mData;
        }

    }

    /**
     * Builder for WizardHelper
     */
    public static class Builder {
        /**
         * Pages are kept in the order added; a page's position is its step index.
         */
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private final int mPanelId;
        private final List<PageFragment> mPageList;
        private final WizardStateListener mListener;

        /**
         * This builds a wizard helper.
         *
         * @param context         An application context
         * @param panelId         The id of the Layout in the layout where we wish to replace the fragment.
         * @param fragmentManager A fragment manager to manage the transitions - this should be the child fragment manager instance
         * @param listener        Listener to manage navigation moves between pages
         */
        public Builder(Context context, @IdRes int panelId, FragmentManager fragmentManager, WizardStateListener listener) {
            this.mContext = context;
            this.mFragmentManager = fragmentManager;
            this.mListener = listener;
            this.mPanelId = panelId;
            this.mPageList = new ArrayList<>();
        }

        /**
         * Add a fragment to this step
         *
         * @param fragment Fragment to display
         * @param data     Arbitrary data to keep with the fragment
         * @return The configuration builder for fluent chaining
         */
        public Builder addFragment(@NonNull Fragment fragment, @Nullable Object data) {
            PageFragment pageFragment = new PageFragment(fragment, data);
            mPageList.add(pageFragment);
            return this;
        }

        /**
         * Add a fragment to this step
         *
         * @param fragment               Fragment to display
         * @param data                   Arbitrary data to keep with the fragment
         * @param forwardEnterAnimation  Animation to show the page fragment when moving forward in time
         * @param forwardExitAnimation   Animation to exit the page fragment when moving forward in time
         * @param backwardEnterAnimation Animation to show the page fragment when moving backward
         * @param backwardExitAnimation  Animation to hide the page fragment when moving backward in time
         * @return The configuration builder for fluent chaining
         */
        public Builder addFragment(@NonNull Fragment fragment, @Nullable Object data,
                                   @AnimRes int forwardEnterAnimation, @AnimRes int forwardExitAnimation,
                                   @AnimRes int backwardEnterAnimation, @AnimRes int backwardExitAnimation) {
            PageFragment pageFragment = new PageFragment(fragment, data, forwardEnterAnimation, forwardExitAnimation, backwardEnterAnimation, backwardExitAnimation);
            mPageList.add(pageFragment);
            return this;
        }

        /**
         * Configure and create the helper
         *
         * @return The built helper
         */
        public WizardHelper build() {
            WizardHelper wizardHelper = new WizardHelper(mFragmentManager, mPanelId);
            // Copies the pages into the helper's own list, so later addFragment calls on this
            // builder do not change a built helper.
            wizardHelper.mPageList.addAll(mPageList);
            wizardHelper.mListener = mListener;
            return wizardHelper;
        }
    }
}
