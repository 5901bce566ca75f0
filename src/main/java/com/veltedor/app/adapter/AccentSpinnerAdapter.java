/*
 * Supplies spinner rows for a list of ProgramAccentsView items, showing each item's name both in
 * the closed spinner and in its open list. The closed view uses the platform dropdown item layout
 * and the open list uses the app's spinner_dropdown_row. Both are filled through the TextView with
 * id android.R.id.text1, so each layout must contain a TextView with that id.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.model.ProgramAccentsView;

import java.util.List;

public class AccentSpinnerAdapter extends ArrayAdapter<ProgramAccentsView>
{
	private final LayoutInflater mLayoutInflater;
	private final Context        mContext;

	public AccentSpinnerAdapter(Context context, List<ProgramAccentsView> accents)
	{
		// ArrayAdapter never inflates the -1 layout id, because getView and getDropDownView are
		// both overridden and inflate their own layouts.
		super(context, -1, accents);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		TextView textView = convertView.findViewById(android.R.id.text1);
		ProgramAccentsView accent = getItem(position);
		textView.setText(accent.getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.spinner_dropdown_row, parent, false);
		}

		TextView textView = convertView.findViewById(android.R.id.text1);
		ProgramAccentsView accent = getItem(position);
		textView.setText(accent.getName());
		return convertView;
	}
}
