/*
 * Shows topics as filter cells that can be toggled, and tracks which ones are selected. The
 * selection lives in mActiveFilters, a set of topic ids copied from the caller's set at
 * construction, with mActiveFilterNames kept beside it for display names. Binding colours each
 * cell from the id set. A tap flips the id and the name in both sets and recolours the tapped cell
 * directly, without notifying the adapter. The getters return the live sets themselves, so later
 * taps change what a caller already holds.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.model.Topic;

import java.util.HashSet;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder>
{
	private final LayoutInflater    mLayoutInflater;
	private       List<Topic>       mData;
	private final Context           mContext;
	/**
	 * The set holds ids, so a selection survives setData as long as the new topic list reuses the
	 * same ids.
	 */
	private final HashSet<Long>     mActiveFilters     = new HashSet<>();
	private final HashSet<String>   mActiveFilterNames = new HashSet<>();
	private final ImageLoader       mImageLoader;
	private final int               mTextColorInverse;
	@ColorInt
	private final int               mPrimaryTextColor;

	public FilterAdapter(Context context, ImageLoader imageLoader, HashSet<Long> activeFilters, List<Topic> data)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mActiveFilters.addAll(activeFilters);
		mImageLoader = imageLoader;
		mData = data;

		// The resolved data of the theme's textColorPrimary attribute is passed to
		// obtainStyledAttributes, and both the primary and the inverse colour are read from it.
		// Either colour falls back to -1 when it is not found there.
		TypedValue typedValue = new TypedValue();
		mContext.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
		TypedArray arr = mContext.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimary});
		mPrimaryTextColor = arr.getColor(0, -1);
		// Each TypedArray is recycled right after its single read, as the platform requires.
		arr.recycle();

		arr = mContext.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimaryInverse});
		mTextColorInverse = arr.getColor(0, -1);
		arr.recycle();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = mLayoutInflater.inflate(R.layout.filter_cell_view, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position)
	{
		Topic topic = mData.get(position);

		viewHolder.mTextViewTitle.setText(topic.getName());
		viewHolder.mImageViewFilter.setImageUrl(topic.getIconUrl(), mImageLoader);

		viewHolder.itemView.setOnClickListener(view -> { onFilterToggled(viewHolder, topic); });

		// A selected cell gets primary text on filter_selection_color, and an unselected cell gets
		// inverse text on a transparent background. Both branches set both properties because a
		// recycled holder keeps the previous topic's colours.
		if (mActiveFilters.contains(topic.getId()))
		{
			// Names join the set here as rows are bound, on tap in onFilterToggled, and when read
			// in getActiveFilterNames.
			mActiveFilterNames.add(topic.getName());
			viewHolder.mTextViewTitle.setTextColor(mPrimaryTextColor);
			viewHolder.itemView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.filter_selection_color, null));
		}
		else
		{
			viewHolder.mTextViewTitle.setTextColor(mTextColorInverse);
			viewHolder.itemView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), android.R.color.transparent, null));
		}
	}

	/**
	 * Changes the tapped holder in place, so the cell updates at once without a rebind. Both sets
	 * change together, which keeps the names in step with the ids.
	 */
	private void onFilterToggled(ViewHolder viewHolder, Topic topic)
	{
		if (mActiveFilters.contains(topic.getId()))
		{
			mActiveFilters.remove(topic.getId());
			mActiveFilterNames.remove(topic.getName());
			viewHolder.mTextViewTitle.setTextColor(mTextColorInverse);
			viewHolder.itemView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), android.R.color.transparent, null));
		}
		else
		{
			mActiveFilters.add(topic.getId());
			mActiveFilterNames.add(topic.getName());
			viewHolder.mTextViewTitle.setTextColor(mPrimaryTextColor);
			viewHolder.itemView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.filter_selection_color, null));
		}
	}

	@Override
	public int getItemCount()
	{
		return mData == null ? 0 : mData.size();
	}

	public void setData(List<Topic> data)
	{
		this.mData = data;
		notifyDataSetChanged();
	}

	public HashSet<Long> getActiveFilters()
	{
		return mActiveFilters;
	}

	public HashSet<String> getActiveFilterNames()
	{
		// Before returning, the method adds the name of every active topic in the current data.
		// This covers active ids whose rows were never bound, such as ones the caller preselected
		// that were never scrolled into view.
		if (mData != null)
		{
			for (Topic topic : mData)
			{
				if (mActiveFilters.contains(topic.getId()))
				{
					mActiveFilterNames.add(topic.getName());
				}
			}
		}
		return mActiveFilterNames;
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.imageViewFilter)
		NetworkImageView mImageViewFilter;
		@BindView(R.id.textViewTitle)
		TextView         mTextViewTitle;

		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
