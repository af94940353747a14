/*
 * Builds the Usmanic screen's option list. Rows 0 and 1 are check boxes whose labels come from
 * their position, checked when Usmanic.hideSurahSlider or stateShowHide equals 1. Other rows show
 * the label chosen by the item's getImageNumber as plain white text. Views are recycled through a
 * ViewHolder tag, so each branch of getView resets visibility and checked state.
 */
package com.sytadex.malay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sytadex.malay.R;
import com.sytadex.malay.Usmanic;

import java.util.ArrayList;

public class ItemListAdapter_Usmanic extends BaseAdapter 
{
	/**
	 * Static, so all instances share one list that the latest constructor call replaces.
	 */
	private static ArrayList<ItemDetails> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public ItemListAdapter_Usmanic(Context context, ArrayList<ItemDetails> results) 
	{
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() 
	{
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) 
	{
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}
	   //Labels for the listView
	private static String[] labels=
	{
		"Hide Surah Bar","Hide Translation","Settings","About Us"
	};
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// A new row is inflated and tagged with its holder; a recycled row reuses it and keeps the
		// old row's state until the branches below reset it.
		if (convertView == null) 
		{
			convertView = l_Inflater.inflate(R.layout.surah_name, null);
			holder = new ViewHolder();
			holder.itemImage = convertView.findViewById(R.id.image_surah);
			holder.Checkedtext = convertView.findViewById(R.id.chckdtext);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Checkedtext.setVisibility(View.GONE);//visibiltiy of the checkedTextView
		if(position<2) //first 2 elements are checkable toggles
		{
			if(position==0)
			{
				holder.Checkedtext.setVisibility(View.VISIBLE);//visibiltiy of the checkedTextView
				holder.itemImage.setVisibility(View.GONE);//visibiltiy of the textView
				// The toggle rows take the label from their position, so their ItemDetails image
				// number is not read here.
				holder.Checkedtext.setText(labels[position]);
				holder.Checkedtext.setTextColor(Color.WHITE);
				// Cleared before the flag check because a recycled row may still be checked; only
				// a flag value of exactly 1 checks it.
				holder.Checkedtext.setChecked(false);

				if(Usmanic.hideSurahSlider==1){
					holder.Checkedtext.setChecked(true);
				}
			}
			else if(position==1)
			{
				holder.Checkedtext.setVisibility(View.VISIBLE);//visibiltiy of the checkedTextView
				holder.itemImage.setVisibility(View.GONE);//visibiltiy of the textView
				holder.Checkedtext.setText(labels[position]);
				holder.Checkedtext.setTextColor(Color.WHITE);
				holder.Checkedtext.setChecked(false);
				if(Usmanic.stateShowHide==1){
					holder.Checkedtext.setChecked(true);
				}
			}
		}
		else
		{
			holder.Checkedtext.setVisibility(View.GONE);//visibiltiy of the checkedTextView
			holder.itemImage.setVisibility(View.VISIBLE);//visibiltiy of the textView

			// The image number must be 0 to 3; for example, 3 shows "About Us".
			holder.itemImage.setText(labels[itemDetailsArrayList.get(position).getImageNumber()]);
			holder.itemImage.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Caches the plain and checkable text views for reuse.
	 */
	static class ViewHolder 
	{
		TextView itemImage;
		CheckedTextView Checkedtext;
	}
}
