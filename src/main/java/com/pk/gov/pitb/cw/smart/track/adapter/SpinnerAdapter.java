/*
 * Feeds LabelProvider items to a Spinner. The closed view takes its text from getViewLabel, and
 * each drop-down entry takes its text from getDropDownViewLabel. Both getView and getDropDownView
 * let ArrayAdapter inflate or reuse the spinner_list_item TextView, then overwrite its text with
 * the item's label.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.interfaces.LabelProvider;

import java.util.ArrayList;

public class SpinnerAdapter<T extends LabelProvider> extends ArrayAdapter
{
	private ArrayList<T> items;
	private Context context;
	
	public SpinnerAdapter
	(
		Context context,
		ArrayList<T> items
	) 
	{
		// The layout's root must be a TextView, because ArrayAdapter fills it directly and both
		// view methods cast the result.
		super(context, R.layout.spinner_list_item, items);
		this.items = items;
		this.context = context;
	}
	
	/**
	 * The super call first fills the view from the item's toString; setText below then replaces
	 * that text with the drop-down label.
	 */
	public TextView buildDropDownView(int position, View convertView, ViewGroup parent) 
	{
		final TextView dropDownView;
		dropDownView = (TextView) super.getDropDownView(position, convertView, parent);
		T item = getItemAt(position);
		
		// let long labels wrap onto several lines in the drop-down list
		dropDownView.post(
				new Runnable() {
						
						@Override
						public void run() {
								dropDownView.setSingleLine(false);
								
						}
				});
		

		if (dropDownView != null) {
			dropDownView.setText(item.getDropDownViewLabel());
		}

		return dropDownView;
	}
	
	/**
	 * Reads the typed list kept here, which is the same list handed to ArrayAdapter.
	 */
	public T getItemAt(int position) {
		return items.get(position);
	}
	
	@Override public int getCount() { return items.size(); }

	@Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildDropDownView(position, convertView, parent);
	}

	@Override public Object getItem(int position) { return getItemAt(position); }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		T item = getItemAt(position);
		
		if (view != null) {
			view.setText(item.getViewLabel());
		}
		return view;
	}
}
