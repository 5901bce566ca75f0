package com.veltedor.app.util;

/**
 * An interface that marks an adapter as mergable within the {@link MergeAdapter} <br/>
 * For instance if your adapter has 2 distinct viewholder's and would like to guarantee that there will
 * be 2 view types with the merge adapter implement this..<br/><br/>
 *
 * Optionally if the adapter is not a mergable adapter or does not implement it's view type
 * count it defaults to 5
 */
public interface MergeableAdapter {
	/**
	 * Marks the view types in the adapter, to make your adapter not conform to the same view types produced by this.
	 * The number here should be greater than or equal to the actual number you use.
	 * @return the max number of view types.
	 */
	int getMaxUsedViewTypes();
}
