/*
 * Pages fragments for a ViewPager, saving and restoring each page's fragment state by position,
 * and keeps the menu visibility and user-visible hints consistent across nested pagers. Pages are
 * created or removed inside one pending FragmentTransaction that is opened by instantiateItem or
 * destroyItem and committed in finishUpdate. When setPrimaryItem picks a page, setAsVisible hides
 * the old page and shows the new one. If a page hosts a child adapter, the same flags go to that
 * child's current page only. mFragments and mSavedState are both indexed by page position and
 * padded with nulls.
 */
package com.veltedor.app.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment state pager adapter for nested paged fragments.
 * When setPrimaryItem is called this forces visibility of the item (and its children) using a consistent ordering.
 */
public abstract class HierachialFragmentStatePagerAdapter extends PagerAdapter {

	private static final String TAG = "HeirachialPagerAdapter";
	private static final boolean DEBUG = false;

	/**
	 * Every page transaction begins on this manager, and it also saves and restores the fragment
	 * states.
	 */
	private final FragmentManager mFragmentManager;
	/**
	 * A transaction opened lazily by instantiateItem or destroyItem, so that one finishUpdate
	 * commits all changes from a single pager pass; null between passes.
	 */
	private FragmentTransaction mCurTransaction = null;
	/**
	 * Saved state of destroyed pages, by position. A slot is null when that page was never
	 * destroyed.
	 */
	private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
	/**
	 * Live fragments by position. A slot is null while its page is not instantiated, and
	 * setAsVisible of a parent adapter reads this list directly.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private Fragment mCurrentPrimaryItem = null;
	/**
	 * Visibility applied with the last primary item. A change in the parent's hint forces the
	 * flags to be applied again.
	 */
	private boolean mCurrentPrimaryItemVisible = true;
	/**
	 * If the last primary item had no host yet, the next setPrimaryItem runs again even when it is
	 * the same fragment.
	 */
	private boolean mCurrentHadHost = false;

	public HierachialFragmentStatePagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@SuppressLint("CommitTransaction")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// If we already have this item instantiated, there is nothing
		// to do.  This can happen when we are restoring the entire pager
		// from its saved state, where the fragment manager has already
		// taken care of restoring the fragments we previously had instantiated.
		if (mFragments.size() > position) {
			Fragment f = mFragments.get(position);
			if (f != null) {
				return f;
			}
		}

		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		// Any saved state must be set before the fragment is added, because setInitialSavedState
		// only applies to a fragment that is not yet attached.
		Fragment fragment = getItem(position);
		if (mSavedState.size() > position) {
			Fragment.SavedState fss = mSavedState.get(position);
			if (fss != null) {
				fragment.setInitialSavedState(fss);
			}
		}
		// Pads with nulls so that set(position) is valid. For example, size 1 and position 3 adds
		// three nulls.
		while (mFragments.size() <= position) {
			mFragments.add(null);
		}
		// New pages start hidden; only setPrimaryItem makes a page visible.
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		mFragments.set(position, fragment);
		mCurTransaction.add(container.getId(), fragment);

		return fragment;
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;

		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		// The position must already be inside mFragments (filled by instantiateItem), because the
		// set on the following line does not pad.
		while (mSavedState.size() <= position) {
			mSavedState.add(null);
		}
		// The state is captured before remove is queued, so that instantiateItem can hand it to a
		// new fragment at the same position.
		mSavedState.set(position, mFragmentManager.saveFragmentInstanceState(fragment));
		mFragments.set(position, null);

		mCurTransaction.remove(fragment);

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// A page counts as visible only if its parent fragment, when there is one, is
		// user-visible. This lets an inner pager follow an outer one.
		boolean currentlyVisible = fragment == null || isParentVisible(fragment);
		// The flags are applied again when the page changes, when the parent's visibility changes,
		// or when the previous page had no host. In the last case, setting the hint earlier may
		// not have taken effect.
		if (fragment != mCurrentPrimaryItem || currentlyVisible != mCurrentPrimaryItemVisible || !mCurrentHadHost) {
			if (mCurrentPrimaryItem != null) {
				// The old primary and its child pages are hidden first, so that when the same
				// fragment is passed again it ends with the new flags.
				setAsVisible(mCurrentPrimaryItem, false);
			}
			if (fragment != null) {
				setAsVisible(fragment, currentlyVisible);
				mCurrentHadHost = fragment.getHost() != null;
			}
			mCurrentPrimaryItem = fragment;

			mCurrentPrimaryItemVisible = currentlyVisible;
		}
	}

	private boolean isParentVisible(Fragment fragment) {
		Fragment parent = fragment.getParentFragment();
		if (parent == null) return true;
		return parent.getUserVisibleHint();
	}

	private void setAsVisible(Fragment fragment, boolean visible) {
		fragment.setMenuVisibility(visible);
		fragment.setUserVisibleHint(visible);
		// Only the child page at the child adapter's current position follows the visibility; the
		// others are forced hidden. With no child primary, getCurrentPosition gives -1, and so no
		// child is shown.
		if (fragment instanceof ChildStatePagerAdapterHost) {
			HierachialFragmentStatePagerAdapter adapter = ((ChildStatePagerAdapterHost) fragment).getChildAdapter();
			if (adapter != null) {
				int currentChildPosition = adapter.getCurrentPosition();
				final List<Fragment> fragmentList = adapter.mFragments;
				for (int i = 0; i < fragmentList.size(); i++) {
					boolean currentPage = visible && (i == currentChildPosition);
					Fragment childFragment = fragmentList.get(i);
					if (childFragment != null) {
						childFragment.setMenuVisibility(currentPage);
						childFragment.setUserVisibleHint(currentPage);
					}
				}
			}
		}
	}

	private int getCurrentPosition() {
		if (mCurrentPrimaryItem == null) {
			return -1;
		}
		// Found by identity in mFragments. If the primary was destroyed, the result is -1.
		return mFragments.indexOf(mCurrentPrimaryItem);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// State loss is allowed so that a pager updating after onSaveInstanceState does not
			// throw. executePendingTransactions then applies the adds and removes at once instead
			// of later.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// Stays null when there are no saved states and no added fragments.
		Bundle state = null;
		if (mSavedState.size() > 0) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
			mSavedState.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment f = mFragments.get(i);
			if (f != null && f.isAdded()) {
				if (state == null) {
					state = new Bundle();
				}
				// Each live fragment is stored under "f" plus its position, such as "f0" or "f2".
				// restoreState parses this format back.
				String key = "f" + i;
				mFragmentManager.putFragment(state, key, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			// The class loader has to be set before reading, or the SavedState parcelables could
			// not be unmarshalled.
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			mSavedState.clear();
			mFragments.clear();
			if (fss != null) {
				for (int i = 0; i < fss.length; i++) {
					mSavedState.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterable<String> keys = bundle.keySet();
			for (String key : keys) {
				// Only the "f<index>" keys are handled here. The "states" key does not start with
				// "f", so it is skipped.
				if (key.startsWith("f")) {
					int index = Integer.parseInt(key.substring(1));
					Fragment f = mFragmentManager.getFragment(bundle, key);
					if (f != null) {
						while (mFragments.size() <= index) {
							mFragments.add(null);
						}
						f.setMenuVisibility(false);
						mFragments.set(index, f);
					} else {
						Log.w(TAG, "restoreState: Invalid key");
					}
				}
			}
		}
	}

	/**
	 * A fragment implements this so that setAsVisible can pass visibility to its nested pager
	 * adapter.
	 */
	public interface ChildStatePagerAdapterHost {
		HierachialFragmentStatePagerAdapter getChildAdapter();
	}

}
