/*
 * Connects FavouriteListFragment's RecyclerView and warning TextView fields to views found by id
 * in the inflated layout, and clears them again on unbind. unbind also drops the stored target, so
 * calling it a second time throws IllegalStateException.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class FavouriteListFragment_ViewBinding implements Unbinder
{
	private FavouriteListFragment target;

	@UiThread
	public FavouriteListFragment_ViewBinding( FavouriteListFragment target, View source )
	{
		this.target = target;

		target.mRecyclerViewMain = Utils.findRequiredViewAsType( source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class );
		target.mTextViewWarning = Utils.findRequiredViewAsType( source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		FavouriteListFragment target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.mRecyclerViewMain = null;
		target.mTextViewWarning = null;
	}
}
