/*
 * Shows at most one featured program as a single image row, loaded through a Volley ImageLoader.
 * getItemCount returns 1 when a program is held and 0 when it is null. So setData(null) empties
 * the list, setData with a program shows it, and either call rebinds through notifyDataSetChanged.
 * A tap on the image goes through onProgramSelected to the registered OnProgramClickedListener, if
 * one is set.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.model.FeaturedProgram;

public class FeaturedProgramAdapter extends RecyclerView.Adapter<FeaturedProgramAdapter.FeaturedViewHolder>
{
	private final     LayoutInflater           mLayoutInflater;
	/**
	 * Every bound NetworkImageView uses this shared loader to fetch and cache the background URL.
	 */
	private           ImageLoader              mImageLoader;
	private           OnProgramClickedListener mOnProgramClickedListener;
	private           FeaturedProgram          mFeaturedProgram;

	public FeaturedProgramAdapter(Context context, FeaturedProgram featuredProgram, ImageLoader imageLoader)
	{
		mLayoutInflater = LayoutInflater.from(context);
		this.mFeaturedProgram = featuredProgram;
		this.mImageLoader = imageLoader;
	}

	@NonNull
	@Override
	public FeaturedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = mLayoutInflater.inflate(R.layout.featured_program_row, parent, false);
		return new FeaturedViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull FeaturedViewHolder holder, int position)
	{
		if (mFeaturedProgram != null)
		{
			holder.mImageViewFeatured.setImageUrl(mFeaturedProgram.getBackgroundUrl(), mImageLoader);
			// The lambda reads the field at tap time, so after setData it reports the newest
			// program even if this row was bound earlier.
			holder.mImageViewFeatured.setOnClickListener(view -> onProgramSelected(mFeaturedProgram));
		}
	}

	private void onProgramSelected(FeaturedProgram featuredProgram)
	{
		// A click made before any listener is set is dropped silently.
		if (mOnProgramClickedListener != null)
		{
			mOnProgramClickedListener.onProgramClicked(featuredProgram);
		}
	}

	public void setOnProgramClickedListener(OnProgramClickedListener onProgramClickedListener)
	{
		mOnProgramClickedListener = onProgramClickedListener;
	}

	@Override
	public int getItemCount()
	{
		if (mFeaturedProgram != null)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public void setData(FeaturedProgram featuredProgram)
	{
		mFeaturedProgram = featuredProgram;
		notifyDataSetChanged();
	}

	static class FeaturedViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.iv_featured) NetworkImageView mImageViewFeatured;

		FeaturedViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnProgramClickedListener
	{
		void onProgramClicked(FeaturedProgram featuredProgram);
	}
}
