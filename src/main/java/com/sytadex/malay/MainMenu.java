/*
 * Shows a three-row menu and a Read button. Rows 0 and 1 flip the static pharabar and hizabbar
 * flags, row 2 opens Settings, and Read opens the Usmanic reader. After each flip the adapter is
 * rebuilt, so the rows are drawn again from the flags.
 */
package com.sytadex.malay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sytadex.malay.adapter.ItemDetails;
import com.sytadex.malay.adapter.ItemListAdapter_MainMenu;

import java.util.ArrayList;

public class MainMenu extends Activity {

	/**
	 * Static, so the flag outlives this activity; the tests reset both flags before building it.
	 */
	public static boolean pharabar = false;
	public static boolean hizabbar = false;

	private ListView listMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		listMenu = findViewById(R.id.listMainMenu);
		setMenuAdapter();
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {// Hide/Show Juz'
					pharabar = !pharabar;
					setMenuAdapter();
				} else if (position == 1) {// Hide/Show Hizb
					hizabbar = !hizabbar;
					setMenuAdapter();
				} else if (position == 2) {// Settings
					startActivity(new Intent(MainMenu.this, Settings.class));
				}
			}
		});

		Button buttonRead = findViewById(R.id.buttonRead);
		buttonRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, Usmanic.class));
			}
		});
	}

	/**
	 * Always three rows, indices 0 to 2, matching the positions the click listener handles; a
	 * fresh adapter is set on every call.
	 */
	private void setMenuAdapter() {
		ArrayList<ItemDetails> items = new ArrayList<ItemDetails>();
		for (int i = 0; i < 3; i++)
			items.add(new ItemDetails(i));
		listMenu.setAdapter(new ItemListAdapter_MainMenu(this, items));
	}
}
