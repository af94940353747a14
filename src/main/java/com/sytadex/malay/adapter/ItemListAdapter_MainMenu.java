/*
 * Builds the main menu list from ItemDetails rows. getImageNumber picks each row's label. Rows 0
 * and 1 show as check boxes that mirror MainMenu's pharabar and hizabbar flags. Later rows show as
 * plain white text. Rows are recycled through a ViewHolder stored as the view tag, so getView sets
 * visibility and checked state again on every call.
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

import com.sytadex.malay.MainMenu;
import com.sytadex.malay.R;

import java.util.ArrayList;

public class ItemListAdapter_MainMenu extends BaseAdapter {

	/**
	 * Static, so every instance shares one list, and each constructor call replaces it for all of
	 * them.
	 */
	private static ArrayList<ItemDetails> itemDetailsArrayList;

	private LayoutInflater l_Inflater;

	public ItemListAdapter_MainMenu(Context context, ArrayList<ItemDetails> results) 
	{
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() 
	{
		// The row count comes only from the list, so rows beyond the label count still ask for a
		// label by image number.
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) 
	{
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) 
	{
		// Uses the row position as its id, so ids are not stable if the list order changes.
		return position;
	}
	   //Labels for the listView
	private static String[] labels=
		{
		"Hide/Show Juz'","Hide/Show Hizb","Settings"
		};
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// Only a new row is inflated and has its two child views cached in a ViewHolder tag; a
		// recycled row reuses that tag and may still carry the previous row's visibility and
		// check.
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
				// The label comes from getImageNumber, which must be 0 to 2 or the array lookup
				// throws ArrayIndexOutOfBoundsException.
				holder.Checkedtext.setText(labels[itemDetailsArrayList.get(position).getImageNumber()]);
				holder.Checkedtext.setTextColor(Color.WHITE);
				// Cleared first so a recycled row never keeps an old check; the flag then sets it.
				holder.Checkedtext.setChecked(false);

				if(MainMenu.pharabar){
					holder.Checkedtext.setChecked(true);
				}
			}
			else if(position==1)
			{
				holder.Checkedtext.setVisibility(View.VISIBLE);//visibiltiy of the checkedTextView
				holder.itemImage.setVisibility(View.GONE);//visibiltiy of the textView
				holder.Checkedtext.setText(labels[itemDetailsArrayList.get(position).getImageNumber()]);
				holder.Checkedtext.setTextColor(Color.WHITE);
				holder.Checkedtext.setChecked(false);
				if(MainMenu.hizabbar){
					holder.Checkedtext.setChecked(true);
				}
			}
		}
		else
		{
			holder.Checkedtext.setVisibility(View.GONE);//visibiltiy of the checkedTextView
			holder.itemImage.setVisibility(View.VISIBLE);//visibiltiy of the textView

			// For example, image number 2 shows "Settings".
			holder.itemImage.setText(labels[itemDetailsArrayList.get(position).getImageNumber()]);
			holder.itemImage.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Holds the two alternate child views so recycled rows skip findViewById.
	 */
	static class ViewHolder 
	{
		TextView itemImage;
		CheckedTextView Checkedtext;
	}
}
