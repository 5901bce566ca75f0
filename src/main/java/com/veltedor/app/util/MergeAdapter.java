/*
 * Shows several RecyclerView adapters one after another as a single list. Each method walks
 * mAdapterList and subtracts each child's item count to find the child and its local position. The
 * view-type space is split into consecutive blocks, one per child; a block's size is the child's
 * getMaxUsedViewTypes(), or 5 when the child does not implement MergeableAdapter. Each child gets
 * a ChildAdapterObserver that shifts its change events by the item counts of the children before
 * it. A removed child is replaced by an empty placeholder, so the view-type blocks of the later
 * children keep their offsets.
 */
package com.veltedor.app.util;

import android.util.Log;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An adapter utility that can combine multiple adapters and act as a single one.
 */
public class MergeAdapter extends RecyclerView.Adapter {
	/**
	 * Size of the view-type block for a child that does not declare its own. Each child's
	 * getItemViewType must return a value between 0 and its block size minus 1, or the merged
	 * types overlap.
	 */
	private static final int DEFAULT_RESERVED_VIEW_TYPES = 5;
	private static final String TAG = "MergeAdapter";
	private final List<RecyclerView.Adapter> mAdapterList = new ArrayList<>();
	/**
	 * Each observer is kept by child so that removeAdapter can unregister the same instance.
	 */
	private final Map<RecyclerView.Adapter, ChildAdapterObserver> mChildDataObservers = new ArrayMap<>();
	/**
	 * Running total of view-type slots, increased by each addAdapter call.
	 */
	private int mLastViewType;

	/**
	 * Adds an adapter for the merger to work on.
	 *
	 * @param adapter an adapter to add
	 */
	public void addAdapter(RecyclerView.Adapter adapter) {
		if (adapter instanceof MergeableAdapter) {
			mLastViewType += ((MergeableAdapter) adapter).getMaxUsedViewTypes();
		} else {
			mLastViewType += DEFAULT_RESERVED_VIEW_TYPES;
		}
		// Read before the add, so it is the old total, which is where the new child's items begin.
		int positionToInsert = getItemCount();
		mAdapterList.add(adapter);
		ChildAdapterObserver observer = new ChildAdapterObserver(adapter);
		mChildDataObservers.put(adapter, observer);
		adapter.registerAdapterDataObserver(observer);
		notifyItemRangeInserted(positionToInsert, adapter.getItemCount()); //Notify the parent class that we have a new adapter
		// Stable ids stay enabled only while every child has them; one child without stable ids
		// turns them off for the merged list.
		if (hasStableIds() && !adapter.hasStableIds()) {
			setHasStableIds(false);
		}
	}

	public void removeAdapter(RecyclerView.Adapter adapter) {
		int position = mAdapterList.indexOf(adapter);
		// Read before removal, so that the placeholder reserves the same number of view-type
		// slots.
		int viewTypeSize = getMaxViewTypes(adapter);
		if (position >= 0) {
			mAdapterList.remove(position);
			adapter.unregisterAdapterDataObserver(mChildDataObservers.get(adapter));
			mChildDataObservers.remove(adapter);
			// The placeholder keeps the list index and block size. With an item count of 0, it
			// adds no positions.
			mAdapterList.add(position, new RemovedAdapter(viewTypeSize));
		}
		notifyDataSetChanged();
	}

	/**
	 * Reverses getItemViewType. Example: child A has 2 types and child B the default 5. Merged
	 * type 3 is 3 or more than 2, so 2 is subtracted, giving 1, which is less than 5. B then
	 * creates its type 1.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//Helper vars, the adapter to use and the localized view type for sub delegate
		RecyclerView.Adapter adapter = null;
		int localViewType;

		for (int i = 0; i < mAdapterList.size(); i++) {
			adapter = mAdapterList.get(i);
			int maxViewTypes = getMaxViewTypes(adapter);
			if (viewType < maxViewTypes) {
				// We found our adapter's item
				break;
			}
			viewType -= maxViewTypes;
		}
		if (adapter != null) {
			localViewType = viewType;
			return adapter.onCreateViewHolder(parent, localViewType);
		} else {
			return null;
		}
	}

	/**
	 * Example: children with 3 and 4 items. Position 5 is at least 3, so it becomes 2 and is bound
	 * by the second child.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RecyclerView.Adapter adapter = null;
		for (int i = 0; i < mAdapterList.size(); i++) {
			adapter = mAdapterList.get(i);
			if (position < adapter.getItemCount()) {
				// We found our adapter's item
				break;
			}
			position -= adapter.getItemCount();
		}
		if (adapter != null) {
			adapter.onBindViewHolder(holder, position);
		}

	}

	private int getMaxViewTypes(RecyclerView.Adapter adapter) {
		if (adapter instanceof MergeableAdapter) {
			return ((MergeableAdapter) adapter).getMaxUsedViewTypes();
		} else {
			return DEFAULT_RESERVED_VIEW_TYPES;
		}
	}

	/**
	 * Example: A has 3 items and 2 types, and B returns type 1 for its item 2. Merged position 5
	 * skips A (offset 2, position 2), so the result is 2 + 1 = 3.
	 */
	@Override
	public int getItemViewType(int position) {
		int integratedViewType = 0;
		for (int i = 0; i < mAdapterList.size(); i++) {
			RecyclerView.Adapter adapter = mAdapterList.get(i);
			if (position < adapter.getItemCount()) {
				// We found our adapter's item
				integratedViewType += adapter.getItemViewType(position);
				break;
			}
			integratedViewType += getMaxViewTypes(adapter);
			position -= adapter.getItemCount();

		}
		return integratedViewType;
	}

	@Override
	public int getItemCount() {
		int totalItems = 0;
		for (int i = 0; i < mAdapterList.size(); i++) {
			RecyclerView.Adapter adapter = mAdapterList.get(i);
			totalItems += adapter.getItemCount();
		}
		return totalItems;
	}

	/**
	 * Finds the same child that onBindViewHolder would use. The result is null only when no
	 * children are present.
	 */
	public RecyclerView.Adapter getAdapterForPosition(int position) {
		RecyclerView.Adapter adapter = null;
		for (int i = 0; i < mAdapterList.size(); i++) {
			adapter = mAdapterList.get(i);
			if (position < adapter.getItemCount()) {
				// We found our adapter's item
				break;
			}
			position -= adapter.getItemCount();
		}
		return adapter;
	}

	/**
	 * Changes a merged position to the position within its child. For example, with children of 3
	 * and 4 items, 5 becomes 2.
	 */
	public int getDirectAdapterPosition(int adapterPosition) {
		for (int i = 0; i < mAdapterList.size(); i++) {
			RecyclerView.Adapter adapter = mAdapterList.get(i);
			if (adapterPosition < adapter.getItemCount()) {
				// We found our adapter's item
				return adapterPosition;
			}
			adapterPosition -= adapter.getItemCount();
		}
		return adapterPosition;
	}


	public boolean containsAdapter(ViewAdapter adapter){
		return mAdapterList.indexOf(adapter)>-1;
	}

	/**
	 * Passes one child's change notifications up to the merged adapter, shifted to merged
	 * positions.
	 */
	private class ChildAdapterObserver extends RecyclerView.AdapterDataObserver {
		private final RecyclerView.Adapter mAdapter;

		public ChildAdapterObserver(RecyclerView.Adapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			int adjustedStart = getAdjustedPosition(positionStart);
			Log.d(TAG, "onItemRangeChanged: Original Start : " + positionStart + " Start: " + adjustedStart + " End: " + (adjustedStart + itemCount - 1));
			notifyItemRangeChanged(adjustedStart, itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			int adjustedStart = getAdjustedPosition(positionStart);
			Log.d(TAG, "onItemRangeChanged: Original Start : " + positionStart + " Start: " + adjustedStart + " End: " + (adjustedStart + itemCount - 1));
			notifyItemRangeChanged(adjustedStart, itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			int adjustedStart = getAdjustedPosition(positionStart);
			Log.d(TAG, "onItemRangeInserted: Original Start : " + positionStart + " Start: " + adjustedStart + " End: " + (adjustedStart + itemCount - 1));
			notifyItemRangeInserted(adjustedStart, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			int adjustedStart = getAdjustedPosition(positionStart);
			Log.d(TAG, "onItemRangeRemoved: Original Start : " + positionStart + " Start: " + adjustedStart + " End: " + (adjustedStart + itemCount - 1));
			notifyItemRangeRemoved(adjustedStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			// Only a single item move is forwarded; itemCount is ignored
			int adjFrom = getAdjustedPosition(fromPosition);
			int adjTo = getAdjustedPosition(toPosition);
			notifyItemMoved(adjFrom, adjTo);
		}


		/**
		 * Adds the item counts of the children before this one. For example, after a 3-item child,
		 * local position 1 becomes 4. Children are compared with equals.
		 */
		private int getAdjustedPosition(int position) {
			int adjustedPosition = 0;
			for (int i = 0; i < mAdapterList.size(); i++) {
				RecyclerView.Adapter adapter = mAdapterList.get(i);
				if (adapter.equals(mAdapter)) {
					adjustedPosition += position;
					break;
				}
				adjustedPosition += adapter.getItemCount();
			}
			return adjustedPosition;
		}
	}

	/**
	 * Empty placeholder left by removeAdapter. Its item count is 0, so its bind and create methods
	 * are never reached through position lookups.
	 */
	private class RemovedAdapter extends RecyclerView.Adapter implements MergeableAdapter{

		private final int mMaxUsedViewTypes;

		private RemovedAdapter(int maxUsedViewTypes){
			mMaxUsedViewTypes = maxUsedViewTypes;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			throw new IllegalStateException("Attempting to create a view holder on a removed adapter");
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			throw new IllegalStateException("Attempting to bind a view holder on a removed adapter");
		}

		@Override
		public int getItemCount() {
			return 0;
		}

		@Override
		public int getMaxUsedViewTypes() {
			return mMaxUsedViewTypes;
		}
	}
}
