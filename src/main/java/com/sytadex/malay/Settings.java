/*
 * Shows the app's settings as a 22-row list and lets the user change the text sizes, colours,
 * translation, show/hide mode, window options and orientation. onCreate copies the shared static
 * values in Usmanic into working fields. The colour pickers edit those fields and copy them back
 * to Usmanic only on OK, setting Usmanic.isSettingsChanged on most edits. After any change a new
 * ListAdapter is set, and its getView reads the current state back into each row. The size dialogs
 * come from onCreateDialog through showDialog. Choosing a translation whose file is missing starts
 * a download through SyncedDownloaderUpdate, which reports back through downloadResponse; that
 * method commits the language.
 */
package com.sytadex.malay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbeNor.utils.ArabicUtilities;
import com.zalbeNor.utils.DownloadCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements DownloadCallback so a SyncedDownloaderUpdate created here can report its final state
 * to downloadResponse.
 */
public class Settings extends Activity  implements DownloadCallback
{
	/**
	 * Working Arabic size while the Arabic size dialog is open; it is copied to Usmanic.arbTxtSize
	 * only when that dialog's OK button is pressed.
	 */
	int sizeArb=0;
	/**
	 * Working translation size for the translation size dialog, committed to Usmanic.transTxtSize
	 * only on its OK button.
	 */
	int sizeTrns=0;
//**********************Start Settings Variable************************************
	static SparseBooleanArray CheCked;
	/**
	 * Preview view of whichever size dialog was built last; GetLangTextForSizeSettings writes into
	 * it, so each dialog must assign it before calling that method.
	 */
	private TextView textTransView;
	/**
	 * The two dialog ids are passed to removeDialog/showDialog in the click handler and matched in
	 * onCreateDialog's switch.
	 */
	static final int DIALOG_ARB_SIZE_ID= 1;
	static final int DIALOG_TRANS_SIZE_ID = 2;
	
	private String[] txtSize={"12","14","15","16","18","20","25","30","35","40","50"};
	/**
	 * Colour names parallel to colorValues: the name at index i describes the RGB triple at index
	 * i, and the pickers and getView rely on that shared order.
	 */
	private String[] colors = {"White","Yellow","Fuchsia","Red","Silver","Gray","Olive","Purple","Maroon","Aqua","Lime","Teal","Green","Blue","Navy","Black"};
	/**
	 * Set to 1 before the Arabic size dialog opens and to 4 before the translation one; only the
	 * Arabic seek bar listener checks it, acting only when it is 1.
	 */
	private int textsizeid=0;
	
	/**
	 * The setting* fields are working copies of the Usmanic values; a picker changes only these,
	 * OK copies them to Usmanic and Cancel reloads them from Usmanic.
	 */
	public int settingarbTxtSize;
	public int settingarbTxtColor;
	public int settingtransTxtSize;
	public int settingtransTxtColor;
	public int settingbackgroundColor;
	public int settingselectedAyahColor;
	public int settingBookmarkColor;
	public String settingsRootPath;
	public String listValue;
	
	/**
	 * Row labels in list order; the click handler and ListAdapter.getView both select behaviour by
	 * these same positions, so inserting or reordering an entry means renumbering both.
	 */
	public String[] settingItems = {"Arabic Font Settings ","Arabic Text Size ",
									"Arabic Text Color ","Reshaper ON/OFF",
									"Translation Font Settings","Translation Size ",
									"Translation Color ","Background Settings",
									"Background Color ","Selected Ayah Color ",
									"Bookmark Bg Color ","Translation ON/OFF Settings","Translation ","Show/Hide Translation ",
									"Other Settings","Hide Notification Bar ","Hide Surah Slide Bar ","Hide Tool Bar ","Enable Screen Time Out ",															 
									"Orientation Settings",  "Fix Orientation","Landscape"};
	
	public String[] settingItemsArabic = {"Arabic Font Settings ",
			"Arabic Text Size / \u00d8\u00ad\u00d8\u00ac\u00d9\u2026 \u00d8\u00a7\u00d9\u201e\u00d9\u2020\u00d8\u00b5 \u00d8\u00b9\u00d8\u00b1\u00d8\u00a8\u00d9\u0160\u00d8\u00a9",
			"Arabic Text Color / \u00d9\u201e\u00d9\u02c6\u00d9\u2020 \u00d8\u00a7\u00d9\u201e\u00d9\u2020\u00d8\u00b5 \u00d8\u00b9\u00d8\u00b1\u00d8\u00a8\u00d9\u0160\u00d8\u00a9",
			"Reshaper ON/OFF",
			"Translation Font Settings",
			"Translation Size / \u00d8\u00ad\u00d8\u00ac\u00d9\u2026 \u00d8\u00a7\u00d9\u201e\u00d9\u2020\u00d8\u00b5 \u00d9\u201e\u00d9\u201e\u00d8\u00aa\u00d8\u00b1\u00d8\u00ac\u00d9\u2026\u00d8\u00a9",
			"Translation Color / \u00d9\u201e\u00d9\u02c6\u00d9\u2020 \u00d8\u00a7\u00d9\u201e\u00d9\u2020\u00d8\u00b5 \u00d9\u201e\u00d9\u201e\u00d8\u00aa\u00d8\u00b1\u00d8\u00ac\u00d9\u2026\u00d8\u00a9",
			"Background Settings",
			"Background Color /  \u00d9\u201e\u00d9\u02c6\u00d9\u2020 \u00d8\u00a7\u00d9\u201e\u00d8\u00ae\u00d9\u201e\u00ef\u00bf\u00bd?\u00d9\u0160\u00d8\u00a9",
			"Selected Ayah Color / \u00d9\u201e\u00d9\u02c6\u00d9\u2020 \u00d8\u00a2\u00d9\u0160\u00d8\u00aa \u00d8\u00a7\u00d9\u201e\u00d9\u2026\u00d8\u00ae\u00d8\u00aa\u00d8\u00a7\u00d8\u00b1\u00d8\u00a9",
			"Bookmark Bg Color / \u00d9\u201e\u00d9\u02c6\u00d9\u2020 \u00d8\u00a7\u00d9\u201e\u00d8\u00ae\u00d9\u201e\u00ef\u00bf\u00bd?\u00d9\u0160\u00d8\u00a9 \u00d8\u00a7\u00d9\u201e\u00d8\u00b9\u00d9\u201e\u00d8\u00a7\u00d9\u2026\u00d8\u00a7\u00d8\u00aa",
			"Translation ON/OFF Settings",
			"Translation / \u00d8\u00a7\u00d9\u201e\u00d8\u00aa\u00d8\u00b1\u00d8\u00ac\u00d9\u2026\u00d8\u00a9",
			"Show/Hide Translation /\u00d8\u00b9\u00d8\u00b1\u00d8\u00b6/\u00d8\u00a5\u00d8\u00ae\u00ef\u00bf\u00bd?\u00d8\u00a7\u00d8\u00a1/\u00d8\u00a7\u00d9\u201e\u00d8\u00aa\u00d8\u00b1\u00d8\u00ac\u00d9\u2026\u00d8\u00a9",
			"Other Settings",
			"Hide Notification Bar / \u00d8\u00a5\u00d8\u00ae\u00ef\u00bf\u00bd?\u00d8\u00a7\u00d8\u00a1 \u00d8\u00b4\u00d8\u00b1\u00d9\u0160\u00d8\u00b7 \u00d8\u00a5\u00d8\u00b9\u00d9\u201e\u00d8\u00a7\u00d9\u2026",
			"Hide Surah Slide Bar / \u00d8\u00a5\u00d8\u00ae\u00ef\u00bf\u00bd?\u00d8\u00a7\u00d8\u00a1 \u00d8\u00b4\u00d8\u00b1\u00d9\u0160\u00d8\u00b7 \u00d8\u00b3\u00d9\u02c6\u00d8\u00b1\u00d8\u00a9 \u00d8\u00a7\u00d9\u201e\u00d8\u00b4\u00d8\u00b1\u00d9\u0160\u00d8\u00ad\u00d8\u00a9",
			"Hide Tool Bar / \u00d8\u00a5\u00d8\u00ae\u00ef\u00bf\u00bd?\u00d8\u00a7\u00d8\u00a1 \u00d8\u00b4\u00d8\u00b1\u00d9\u0160\u00d8\u00b7 \u00d8\u00a7\u00d9\u201e\u00d8\u00a3\u00d8\u00af\u00d9\u02c6\u00d8\u00a7\u00d8\u00aa",
			"Enable Screen Time Out / \u00d8\u00aa\u00d9\u2026\u00d9\u0192\u00d9\u0160\u00d9\u2020 \u00d9\u2026\u00d9\u2021\u00d9\u201e\u00d8\u00a9 \u00d8\u00a7\u00d9\u201e\u00d8\u00b4\u00d8\u00a7\u00d8\u00b4\u00d8\u00a9",
			"Orientation Settings",  
			"Fix Orientation",
			"Landscape"};
	
	/**
	 * Display names matching rootPaths one-to-one by index.
	 */
	public  String[] rootPathItems ={"Phone Memory","1st Storage Card","2nd Storage Card"};
	public String[] rootPaths = {Environment.getRootDirectory()+ "/ZoxcellQuran/","/sdcard/ZoxcellQuran/","/sdcard/sdcard/ZoxcellQuran/"};
	/**
	 * RGB triples in the same order as colors, each turned into an opaque colour with
	 * Color.argb(255, r, g, b); for example index 1 gives {255,255,0}, shown as Yellow.
	 */
	private int colorValues [][] = {
									{255,255,255},
									{255,255,0},
									{255,0,255},
									{255,0,0},
									{192,192,192},									
									{128,128,128},									
									{128,128,0},									
									{128,0,128},									
									{128,0,0},									
									{0,255,255},									
									{0,255,0},																											
									{0,128,128},
									{0,128,0},
									{0,0,255},
									{0,0,128},
									{0,0,0}};
	
	/**
	 * Pending choice in the show/hide dialog: 0 shows both texts, 1 shows Arabic only and 2 shows
	 * the translation only, matching the labels getView prints for Usmanic.stateShowHide.
	 */
	private int indexShowHide;
	/**
	 * Holds one of two window flag values, FLAG_FULLSCREEN or FLAG_FORCE_NOT_FULLSCREEN; row 15
	 * toggles it and getView shows the row as checked when it is FLAG_FULLSCREEN.
	 */
	public int hideBar;
	/**
	 * 0 or 1; row 16 flips it and the row is shown as checked when it is 1.
	 */
	public int surahSlider;
//****************End Of Setting Variables**************************************************//	
	private String[] arrTranslations = {
			 "Malay",
			 
			};
	
	/**
	 * The settings list; each refresh replaces its adapter instead of notifying the old one.
	 */
	private ListView listSettings ;
	/**
	 * Labels for the translation picker, parallel to arrTranslations; they are rewritten every
	 * time the picker opens and may get a " (Download)" suffix.
	 */
	private String[] transNames = {
			 "Malay",
		};
	
	/**
	 * Destination paths split from the same comma list as the download links, so index i pairs
	 * with link i; it is static and outlives this instance.
	 */
	static String[] arrDesFiles ;
	public static int[] arrtrans;
	/**
	 * Index into arrTranslations of the chosen translation; it is static so downloadResponse can
	 * read it after a download finishes.
	 */
	static int transID;
	/**
	 * Toggled by row 3 and shown as that row's check mark; unlike the other toggles, changing it
	 * does not set Usmanic.isSettingsChanged.
	 */
	public static boolean reshaperflag = true;
	public static String rootPathName = "Ist Storage Card";
	String lang;
	
	/**
	 * Folder where translation .jbk files and their font .dat files are expected and downloaded
	 * to.
	 */
	private static String SDCARD_PATH = "/sdcard/ZoxcellQuran/Translations/";
	
	/**
	 * Static so a download keeps its handle across activity re-creation; onCreate reattaches it
	 * while it is downloading, and downloadResponse clears it on complete, error or cancel.
	 */
	private static SyncedDownloaderUpdate dwn = null;
	public static int settingorientation;
	public static int backState = 0;
	int screenWidth,screenHeight;
	/**
	 * Reassigned by getView for every row it builds, so it always refers to the checkbox of the
	 * most recently built row.
	 */
	CheckedTextView chekedTV;
	/**
	 * Static so it survives the activity being rebuilt; when it is true onCreate scrolls back to
	 * checkboxIndex and then clears it, so the scroll happens only once.
	 */
	private static boolean bCheckboxEnabled = false;
	/**
	 * Sample translation line for the size preview; it is static and is overwritten only on a
	 * successful load, so a failed load keeps the previous sample.
	 */
	public static String mLangText="";
	private TextView TitleTextveiw;
	/**
	 * List position that onCreate scrolls to when bCheckboxEnabled is set.
	 */
	private static int checkboxIndex = 0;
	/**
	 * 0 means portrait and 1 means landscape; it is applied only while fixed is true, by onResume
	 * and by row 21.
	 */
	public static int orientation = 0;
	/**
	 * Whether the orientation is locked; it is static so onResume can reapply the lock whenever
	 * the screen returns.
	 */
	public static boolean fixed = false;
	// Google Admob
	public InterstitialAd mInterstitialAd;
	
	public static boolean[] states = {true,true,true};
	
	/**
	 * Loads the layout, copies the shared values into the working fields, sets the window flags,
	 * reattaches any running download, and then sets up the list and its click handling.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before BannerAdmob and the findViewById calls below, because they
		// look up views in it.
		setContentView(R.layout.settings);
		
		// Start the two toggle fields from the shared values so the checkbox rows show their
		// current state.
		this.hideBar = Usmanic.hidebarValue;
		this.surahSlider = Usmanic.hideSurahSlider;
		
		BannerAdmob();
		InterstitialAdmob();
		
		Window win= getWindow();
		// Uses the stored value as both flags and mask, so exactly the fullscreen or
		// force-not-fullscreen bit it holds is applied to this window.
		win.setFlags(Usmanic.hidebarValue,Usmanic.hidebarValue);
		// The screen is kept on unless screen time-out has been enabled in row 18.
		if(!Usmanic.bScreenTimeOut)
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.settingarbTxtSize = Usmanic.arbTxtSize;
		this.settingarbTxtColor = Usmanic.arbTxtColor;
		this.settingtransTxtSize = Usmanic.transTxtSize;
		this.settingtransTxtColor = Usmanic.transTxtColor;
		this.settingbackgroundColor = Usmanic.backgroundColor;
		this.settingselectedAyahColor = Usmanic.selectedAyahColor;
		this.settingBookmarkColor = Usmanic.bookmarkColor;
		this.settingsRootPath = Usmanic.rootPath;
		
		// Reshapes every label in place before the adapter reads it, so each row shows the
		// reshaped text.
		for(int i=0;i<settingItems.length;i++)
		{
			settingItems[i] = ArabicUtilities.reshape(settingItems[i]);
		}
		
		Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");	
		// A download started by an earlier instance is given this activity as its context and
		// shows its progress dialog again.
		if(dwn != null)
		{
			if(dwn.getStatus() == SyncedDownloaderUpdate.DOWNLOADING)
			{
				dwn.setNewContext(this);
				dwn.showDialog();
			}
		}
		
		listSettings = findViewById(R.id.listMenu);
		try
		{
			ListAdapter mListAdapter = new ListAdapter(this, R.layout.menu,settingItems);
			
			listSettings.setAdapter(mListAdapter);	
			
			// Restores the scroll position after a checkbox toggle, using the static index saved
			// by the click handler.
			if(bCheckboxEnabled)
			{
				bCheckboxEnabled = false;
				listSettings.setSelection(checkboxIndex);
			}
			
			ImageView appicon= findViewById(R.id.icon);
			// The app icon acts as a back button.
			appicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Settings.this.onBackPressed();
					
				}
			});
			
			ImageView buttonRestore = findViewById(R.id.restore_btn);		
			// Restore asks for confirmation; Yes writes the fixed defaults into Usmanic and
			// mirrors them in the working fields so the rebuilt list shows them.
			buttonRestore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						
					AlertDialog dialog = new AlertDialog.Builder(Settings.this).create();
					dialog.setTitle("Restore Settings");
					dialog.setMessage("Do you want to set default settings?");
									
					dialog.setButton("Yes", new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int which) {
								   // Example defaults: sizes 20, black Arabic text, (0,0,128)
								   // translation text, white background, and (204,204,204) for the
								   // selected verse; that last colour is not in colorValues, so
								   // its row shows the name at index 0.
								   Usmanic.arbTxtSize = 20;
								   Usmanic.arbTxtColor = Color.argb(255, 0, 0, 0);
								   Usmanic.transTxtSize = 20;
								   Usmanic.transTxtColor = Color.argb(255, 0, 0, 128);
								   Usmanic.backgroundColor = Color.argb(255, 255, 255, 255);
								   Usmanic.selectedAyahColor = Color.argb(255, 204, 204, 204);
								   Usmanic.bookmarkColor = Color.argb(255, 255, 255, 0);
								   Usmanic.recitorName  = "Sheikh_Sudais";
								   Usmanic.stateShowHideTanslationLang = 2;
								   Usmanic.hidebarValue=WindowManager.LayoutParams.FLAG_FULLSCREEN;
								   // The fullscreen flag and the slider value are written to the
								   // fields first and copied to Usmanic below, so the fields and
								   // Usmanic end up equal.
								   surahSlider = 0;
								   Usmanic.bScreenTimeOut = false;
								   Usmanic.bHideQuranBar = false;
								   hideBar = WindowManager.LayoutParams.FLAG_FULLSCREEN;
								   settingarbTxtSize = Usmanic.arbTxtSize;
								   settingarbTxtColor = Usmanic.arbTxtColor;
								   settingtransTxtSize = Usmanic.transTxtSize;									   
								   settingtransTxtColor = Usmanic.transTxtColor;
								   settingbackgroundColor = Usmanic.backgroundColor;
								   settingselectedAyahColor = Usmanic.selectedAyahColor;
								   settingBookmarkColor = Usmanic.bookmarkColor;
								   // rootPath is not reset; the working field is only reloaded
								   // from its current shared value.
								   settingsRootPath = Usmanic.rootPath;
								   Usmanic.hidebarValue = hideBar; 
								   Usmanic.isSettingsChanged = true;
								   Usmanic.hideSurahSlider = surahSlider;	
								   // A new adapter makes every row be built again from the
								   // just-restored values.
								   ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);
									
								   listSettings.setAdapter(mListAdapter);									   
						   }
					});
					
					dialog.setButton2("No", new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int which) {
								   return;
						   } 
					});
					dialog.show();
								
				}
			});
			
			// Runs by list position; the header rows 0, 4, 7, 11, 14 and 19 have empty branches
			// and do nothing when tapped.
			listSettings.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
	            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
	            {
	            		if(position == 1){// Arabic Text Size
		            	// Marks the shared size dialog as the Arabic one so its seek bar listener
		            	// updates the Arabic size.
		            	textsizeid = 1;
						// Removing the cached dialog first makes onCreateDialog build it again, so
						// the seek bar and preview start from the current Usmanic size instead of
						// an old state.
						removeDialog(DIALOG_ARB_SIZE_ID);
						showDialog(DIALOG_ARB_SIZE_ID);		            	
	            	}	
	            	else if(position == 2){// Arabic Text Color
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Arabic Text Color Settings");
	            		// The preselected entry comes from matching the working colour against
	            		// colorValues; a colour not in the table selects index 0.
	            		builder.setSingleChoiceItems(colors,  GetColorIndex(settingarbTxtColor), 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		           // A tap changes only the working colour; Usmanic stays as it
	            		           // was until OK.
	            		           settingarbTxtColor = Color.argb(255, colorValues[index][0], colorValues[index][1], colorValues[index][2]);   
	            		         }
	            		});
	            		// Button click
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
									// Commits the working colour and marks the settings changed.
									Usmanic.arbTxtColor = settingarbTxtColor;
									Usmanic.isSettingsChanged = true;
									ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
									listSettings.setAdapter(mListAdapter);										
	            		    }
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	// Cancel puts the working colour back to the committed value so
	            		    	// the row and the next picker show it again.
	            		    	settingarbTxtColor = Usmanic.arbTxtColor;  
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
	            		    }
	            		});
	            		builder.show();	            		
	            	}else if(position == 3){// Reshaper
	            		// Flips the reshaper flag and rebuilds the list so row 3's check mark
	            		// follows it.
	            		if(reshaperflag)
	            			reshaperflag = false;
	            		else
	            			reshaperflag = true;
	            			ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
							listSettings.setAdapter(mListAdapter);
	            	}
	            	else if(position == 4){// Translation Font Settings
	            		
	            	}
	            	else if(position == 5){// Translation Text Size
	            		// Marks the dialog as the translation one; the translation seek bar
	            		// listener updates its size whatever this value is.
	            		textsizeid = 4;
						removeDialog(DIALOG_TRANS_SIZE_ID);
						showDialog(DIALOG_TRANS_SIZE_ID);
	            	}
	            	else if(position == 6){// Translation Color
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Arabic Translation Color Settings");
	            		// The translation colour picker works like the Arabic one but edits
	            		// settingtransTxtColor.
	            		builder.setSingleChoiceItems(colors,  GetColorIndex(settingtransTxtColor), 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		        	settingtransTxtColor = Color.argb(255, colorValues[index][0], colorValues[index][1], colorValues[index][2]);   
	            		         }
	            		});
	            		// Button click
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	Usmanic.transTxtColor = settingtransTxtColor;
	            		    	Usmanic.isSettingsChanged = true;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);				
								// Scrolls back to the colour row after the adapter is replaced.
								listSettings.setSelection(6);	
	            		    }
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	settingtransTxtColor = Usmanic.transTxtColor;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
	            		    }
	            		});
	            		builder.show();	            		            		
	            	}
	            	else if(position == 7){// Background Settings	
	            		
	            	}
	            	else if(position == 8){// Background Color	
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Background Color Settings");
	            		// The background colour picker follows the same pattern with
	            		// settingbackgroundColor.
	            		builder.setSingleChoiceItems(colors,  GetColorIndex(settingbackgroundColor), 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		        	settingbackgroundColor = Color.argb(255, colorValues[index][0], colorValues[index][1], colorValues[index][2]);   
	            		         }
	            		});
	            		// Button click
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	Usmanic.backgroundColor = settingbackgroundColor;
	            		    	Usmanic.isSettingsChanged = true;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
								listSettings.setSelection(8);
	            		    }
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	settingbackgroundColor = Usmanic.backgroundColor;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
	            		    }
	            		});
	            		builder.show();	
	            	}
	            	else if(position == 9){// Selected Ayah Color
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Selected Ayah Color Settings");
	            		
	            		// The selected-verse colour picker follows the same pattern with
	            		// settingselectedAyahColor.
	            		builder.setSingleChoiceItems(colors,  GetColorIndex(settingselectedAyahColor), 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		        	settingselectedAyahColor = Color.argb(255, colorValues[index][0], colorValues[index][1], colorValues[index][2]);   
	            		         }
	            		});
	            		// Button click
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	Usmanic.selectedAyahColor = settingselectedAyahColor;
	            		    	Usmanic.isSettingsChanged = true;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
								listSettings.setSelection(9);
	            		    }
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	settingselectedAyahColor = Usmanic.selectedAyahColor;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
	            		    }
	            		});
	            		builder.show();	          
	            	}
	            	else if(position == 10){// Bookmark Background Color
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Bookmark Background Color Settings");
	            		// The bookmark colour picker follows the same pattern with
	            		// settingBookmarkColor.
	            		builder.setSingleChoiceItems(colors,  GetColorIndex(settingBookmarkColor), 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		        	settingBookmarkColor = Color.argb(255, colorValues[index][0], colorValues[index][1], colorValues[index][2]);   
	            		         }
	            		});
	            		// Button click
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	Usmanic.bookmarkColor = settingBookmarkColor;
	            		    	Usmanic.isSettingsChanged = true;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
								listSettings.setSelection(10);
	            		    }
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	settingBookmarkColor = Usmanic.bookmarkColor;
	            		    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
								listSettings.setAdapter(mListAdapter);
	            		    }
	            		});
	            		builder.show();	            		            		
	            	}
	            	else if(position == 11){// Translation ON/OFF Settings
	            		
	            	}
	            	else if(position == 12){// Translation 
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Select Translation");
	            		
	            		
	                     // Stays 0 when Usmanic.langName matches none of the names, so the first
	                     // entry is preselected.
	                     int selectedPosition=0;
	                    
	            		// Loops over transNames but also indexes arrTranslations, so the two
	            		// arrays must have the same length.
	            		for(int i=0;i<transNames.length;i++)
	            		{
	            			// A translation counts as present when its .jbk file exists in
	            			// SDCARD_PATH.
	            			File file  = new File(SDCARD_PATH+arrTranslations[i]+".jbk");
	            			if(arrTranslations[i].equals(Usmanic.langName))
	            			{
	            				selectedPosition=i;
	            				transID = i;
	            			}
	            			
	            			// If the .jbk is missing and the name is not English-DrMohsin, the
	            			// label is the plain name; otherwise a few script languages are also
	            			// checked for their font file.
	            			if(!(file.exists()|| arrTranslations[i].equals("English-DrMohsin")))
	            			{
	            				 transNames[i]=arrTranslations[i];
	            				 
		           			}
	            			else
	            			{
		            			// These languages share separate font files: Bangla.dat for
		            			// Bengali, akshar.dat for Hindi, Tamil and Malayalam, and
		            			// zalbeNorTrans.dat for Hausa and Azerbaijani.
		            			if(arrTranslations[i].equals("Bengali")|| arrTranslations[i].equals("Hindi")||arrTranslations[i].equals("Tamil")||arrTranslations[i].equals("Malayalam")||arrTranslations[i].equals("Hausa")||arrTranslations[i].equals("Azerbaijani"))
		            			{
		            				File fontFile = null;
		            				if(arrTranslations[i].equals("Bengali"))
		            				{
		            					fontFile  = new File("/sdcard/ZoxcellQuran/Translations/Bangla.dat");
		            				}
		            				else if(arrTranslations[i].equals("Hindi")||arrTranslations[i].equals("Tamil")||arrTranslations[i].equals("Malayalam"))
		            				{
		            					fontFile  = new File("/sdcard/ZoxcellQuran/Translations/akshar.dat");		            					
		            				}
		            				else if(arrTranslations[i].equals("Hausa")||arrTranslations[i].equals("Azerbaijani")||arrTranslations[i].equals("Portuguese"))
		            				{
		            					fontFile  = new File("/sdcard/ZoxcellQuran/Translations/zalbeNorTrans.dat");		            					
		            				}		            				
		            				// A present translation whose font file is missing gets the "
		            				// (Download)" suffix on its label.
		            				if(!fontFile.exists())
		            				{	            				
		            					transNames[i]=arrTranslations[i] + " (Download)";
		            				}
		            			}	            			
		            			
	            			}            			
	            			
	            		}
	            		builder.setSingleChoiceItems(transNames,selectedPosition, 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick( DialogInterface dialog, int index) {              
	            		        	// The choice goes into the static transID straight away,
	            		        	// before OK is pressed.
	            		        	transID = index;   
	            		         }
	            		});
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) 
	            		    {
	            		    	// If the .jbk exists, the language is committed at once through
	            		    	// the same path as a finished download, without checking for its
	            		    	// font file; otherwise the download prompt is shown.
	            		    	if(new File(SDCARD_PATH+arrTranslations[transID]+".jbk").exists())
	            		    		downloadResponse(SyncedDownloaderUpdate.COMPLETE);
	            		    	else
	            		    		DownloadDataFile();
	            		    } 
	            		});
	            		builder.show();	   
	            		
	            	}
	            	else if(position == 13){// Show/Hide translation
	            		// The order of the options gives the values 0, 1 and 2 stored in
	            		// Usmanic.stateShowHide.
	            		final String[] arrOptions = {"Show Both Arabic and Translation","Show Arabic Only","Show Translation Only"};
	            		// The dialog opens on the committed choice, and Cancel just closes it,
	            		// leaving Usmanic unchanged.
	            		indexShowHide =  Usmanic.stateShowHide;
	            		AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
	            		builder.setTitle("Show/Hide Arabic/Translation Text");
	            		builder.setSingleChoiceItems(arrOptions,indexShowHide, 
	            		    new DialogInterface.OnClickListener() {
	            		        public void onClick(DialogInterface dialog, int index) {    
	            		        	indexShowHide = index;
	            		         }
	            		});
	            		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) 
	            		    {
	            		    	Usmanic.isSettingsChanged = true;
		            			Usmanic.stateShowHide = indexShowHide;
		            				    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
		            						listSettings.setAdapter(mListAdapter);
		            						listSettings.setSelection(13);
	            		    } 
	            		});
	            		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            		    public void onClick(DialogInterface dialog, int which) {
	            		    	
	            		    }
	            		});
	            		builder.show();
	            	}
	            	else if(position == 14){// Other Settings
	            		
	            	}
	            	else if(position == 15){// Hide/Show Notification bar
	            		
	            		
	            		// Toggles between the two flags; the restore-scroll flag is set only when
	            		// switching to fullscreen.
	            		if (hideBar == WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) {
	            			hideBar = WindowManager.LayoutParams.FLAG_FULLSCREEN;
							Usmanic.isSettingsChanged = true;
							bCheckboxEnabled = true;
						} else {
							hideBar = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
							Usmanic.isSettingsChanged = true;
							bCheckboxEnabled = false;
						}
                       // Only the shared value is updated here; this window's flags are set from
                       // it the next time onCreate runs.
                       Usmanic.hidebarValue = hideBar;
		           checkboxIndex = 15;				  
		              		ListAdapter mListAdapter = new ListAdapter(
		            				Settings.this, R.layout.menu, settingItems);

		            		listSettings.setAdapter(mListAdapter);
		            		listSettings.setSelection(15);
	            	}
	            	else if(position == 16){// Hide/Show Surah Slide Bar
	            		// Flips 0 and 1 and saves row 16 as the place to scroll back to after the
	            		// list is rebuilt.
	            		if(surahSlider == 0)
	            		{
	            			surahSlider = 1;	            			
	            		}
	            		else
	            		{
	            			surahSlider = 0;
	            		}
                       Usmanic.hideSurahSlider = surahSlider;
		           Usmanic.isSettingsChanged = true;
                       checkboxIndex = 16;
                       bCheckboxEnabled = true;
		              		ListAdapter mListAdapter = new ListAdapter(
		            				Settings.this, R.layout.menu, settingItems);

		            		listSettings.setAdapter(mListAdapter);
		            		listSettings.setSelection(16);
	            	}
	            	else if(position == 17){// Hide/Show Tool Bar
	            		 chekedTV.setText("Hide Tool Bar");
	            		 // Flips the shared tool-bar flag; this branch does not set
	            		 // Usmanic.isSettingsChanged.
	            		 if(Usmanic.bHideQuranBar)
	            			 Usmanic.bHideQuranBar = false;
	            		 else
	            			 Usmanic.bHideQuranBar = true;
	            		 	            	    bCheckboxEnabled = true;
	            	    	    checkboxIndex = 17;
	            	    		ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
	            				listSettings.setAdapter(mListAdapter);
	            				listSettings.setSelection(17);
	            	}
	            	else if(position == 18){// Enable Screen Time out
	            		
	            		// Flips screen time-out; the keep-screen-on flag of this window is only
	            		// reapplied in onCreate.
	            		if(!Usmanic.bScreenTimeOut)
	            			Usmanic.bScreenTimeOut = true;
	            		else
	            			Usmanic.bScreenTimeOut = false;
	            		Usmanic.isSettingsChanged = true;
          	    		bCheckboxEnabled = true;
          	    		checkboxIndex = 18;
	           	    	ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
	          			listSettings.setAdapter(mListAdapter);
	            		listSettings.setSelection(18);    	            		
	            	}
	            	else if(position == 19){// Oritentation Settings
	            		
	            	}
	            	else if(position == 20){// Fix Orientation
	            		
	            		// Only toggles the lock; onResume and row 21 request an orientation only
	            		// while it is on.
	            		if(!fixed)
	            			fixed = true;
	            		else
	            			fixed = false;
	            		
	            		ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
	        			listSettings.setAdapter(mListAdapter);	        			
	        			listSettings.setSelection(20);	
	            	}
	            	else if(position == 21){// Landscape
	            		// With the lock on, each tap flips between the two orientations and
	            		// requests the new one, for example orientation 1 gives portrait and sets
	            		// it to 0; with the lock off, the tap only redraws the list.
	            		if(fixed)
	            		{
	            			if(orientation == 1)
	            			{
	            				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            				orientation = 0;	            				
	            			}
	            			else
	            			{
	            				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            				orientation  = 1;
	            			}
	            		}
	            		
	            		ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
	        			listSettings.setAdapter(mListAdapter);
	        			listSettings.setSelection(21);
	            	}
	            }
	        });		
		}
		catch(Exception ex)
		{}
	}

	
	/**
	 * Fills mLangText with a sample line from the current translation and gives textTransView a
	 * font that fits that language; both size dialogs call it after assigning textTransView.
	 */
	private void GetLangTextForSizeSettings()
    {

		
    	// The three English translations use a fixed sample sentence and keep the default font.
    	if(Usmanic.langName.equals("English-DrMohsin")|| Usmanic.langName.equals("English-Pickthall")|| Usmanic.langName.equals("English-Yousaf"))
    	{
    		mLangText = "All the praises and thanks be to Allah";
    		textTransView.setText(mLangText);
    	}
    	else
    	{
    	ClsBook  clsBook = new ClsBook();
    	ArrayList<InputStream> aList1st = new ArrayList<InputStream>();
    	
		try {
			FileInputStream iStream = new FileInputStream("/sdcard/ZoxcellQuran/Translations/"+Usmanic.langName+".jbk");
			aList1st.add(iStream);		
			clsBook.load_bookfromFiles(aList1st);
			mLangText = clsBook.getChapterData(0).split("\n")[1];
			mLangText = mLangText.substring(mLangText.indexOf(".")+1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}	 
		// Picks the downloaded font file for script languages; a missing or unreadable font is
		// ignored and the default typeface stays.
		if((Usmanic.langName.equals("Tamil")|| Usmanic.langName.equals("Malayalam")))
    	{
			try {
				Typeface trnsFont =	Typeface.createFromFile("/sdcard/ZoxcellQuran/Translations/akshar.dat");												
				textTransView.setTypeface(trnsFont);
			} catch (Exception e) {
			}
    		
    	}        		
		else
			if(Usmanic.langName.equals("Hindi"))
	    	{
				try {
					Typeface trnsFont =	Typeface.createFromFile("/sdcard/ZoxcellQuran/Translations/akshar.dat");												
					textTransView.setTypeface(trnsFont);
				} catch (Exception e) {
				}
	    	}
		    else
			 if(Usmanic.langName.equals("Bengali"))
    	{
    		try 
    		{
    			Typeface trnsFont =	Typeface.createFromFile("/sdcard/ZoxcellQuran/Translations/Bangla.dat");												
    			textTransView.setTypeface(trnsFont);
			} catch (Exception e) {
			}
    		
    	}
		 else if(Usmanic.langName.equals("Hausa")|| Usmanic.langName.equals("Azerbaijani")|| Usmanic.langName.equals("Portuguese"))
    	{
			try 
			{
				Typeface trnsFont =	Typeface.createFromFile("/sdcard/ZoxcellQuran/Translations/zalbeNorTrans.dat");												
				textTransView.setTypeface(trnsFont);
			} catch (Exception e) {
			}
    	}    		
		else if(Usmanic.langName.equals("Urdu"))
		{
			// Urdu uses the bundled asset font, and its line is stripped of CR and LF and then
			// reshaped before it is shown.
			Typeface trnsFont =	Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");												
			textTransView.setTypeface(trnsFont);
			mLangText = mLangText.replace("\r", "");
			mLangText = mLangText.replace("\n", "");
			mLangText = ArabicUtilities.reshape(mLangText);
		}
			
		
		textTransView.setText(mLangText);  
    	}
    }
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	/**
	 * Reapplies the locked orientation every time the activity resumes, because the lock and the
	 * orientation are kept in static fields.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(fixed)
		{
			if(orientation == 0)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	/**
	 * Builds one of the two size dialogs from the same layout when showDialog asks for it; if
	 * building fails it returns null.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
			
		switch(id) {

		// Dialog for Arabic Text Size to show on creation of View
		case DIALOG_ARB_SIZE_ID:
				try
				{

					LayoutInflater mInflater = LayoutInflater.from(this);
					View bmDialogView = mInflater.inflate(R.layout.custom_trans_size_dialog, null);

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Arabic Text Size");
					builder.setView(bmDialogView);
					
					// A final alias so the OK and Cancel listeners can close the dialog.
					final AlertDialog dialogToCancel;
					dialog = builder.create();
					dialogToCancel = (AlertDialog) dialog;

					Typeface trnsFont = Typeface.createFromAsset(getAssets(),
							"Font/PDMS_IslamicFont.ttf");

					final SeekBar seekBararbSize = bmDialogView
							.findViewById(R.id.TransSizeSeekBar);
					final TextView textarbSize = bmDialogView
							.findViewById(R.id.txtTransSize);
					// Must be set before GetLangTextForSizeSettings, which writes into this view.
					textTransView = bmDialogView
							.findViewById(R.id.txtTransView);
					
					sizeArb = Usmanic.arbTxtSize;					
					textarbSize.setText("Size " + sizeArb);


					
					// For the Arabic dialog this mainly refreshes mLangText; the preview's font,
					// size and text are replaced just below by the Arabic sample.
					GetLangTextForSizeSettings();
					// The seek bar runs from 0 to 50, so a size of 0 can be chosen.
					int max  = 50;
							
					seekBararbSize.setMax(max);
					textTransView.setTypeface(trnsFont);
					textTransView.setTextSize(sizeArb);
					// The preview shows a fixed Arabic sample, reshaped, with line breaks removed.
					textTransView.setText(ArabicUtilities.reshape("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u06e1\u0645\u064e\u0640\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645").replace("\n", ""));
					textTransView.setTextColor(Color.argb(255, 0, 0, 0));
					textTransView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					// The progress is set before the listener is attached, so this first change
					// does not fire onProgressChanged.
					seekBararbSize.setProgress(sizeArb);

					seekBararbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekbar) {

						}

						public void onStartTrackingTouch(SeekBar seekbar) {
						}

						public void onProgressChanged(SeekBar seekbar,
								int progress, boolean fromTouch) {
							// Reacts only while textsizeid is 1, keeping the live preview and the
							// label in step with the slider.
							switch (textsizeid) {
							case 1:
								sizeArb = progress;		
								textarbSize.setText("Size " + sizeArb);
								textTransView.setTextSize(sizeArb);
								break;
							}
						}
					});

					Button btOk = bmDialogView
							.findViewById(R.id.ButtonOk);

					btOk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Commits the working Arabic size and rebuilds the list so row 1 shows
							// it.
							Usmanic.arbTxtSize = sizeArb;
							Usmanic.isSettingsChanged = true;
							ListAdapter mListAdapter = new ListAdapter(
									Settings.this, R.layout.menu, settingItems);
							listSettings.setAdapter(mListAdapter);
									// Cancel only closes the dialog; the click handler removes it
									// before the next show, so no stale state carries over.
									dialogToCancel.cancel();
						}
					});

					Button btCancel = bmDialogView
							.findViewById(R.id.ButtonCancel);

					btCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialogToCancel.cancel();
						}
					});

				} catch (Exception ex) {
					ex.printStackTrace();
					dialog = null;
				}
				break;
				
		// Dialog for Translation text size	
		case DIALOG_TRANS_SIZE_ID:		
				try 
				{
					LayoutInflater mInflater = LayoutInflater.from(this);
					View bmDialogView = mInflater.inflate(R.layout.custom_trans_size_dialog, null);

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Translation Text Size");						
					builder.setView(bmDialogView);

					final AlertDialog dialogToCancel;
					dialog = builder.create();
					dialogToCancel = (AlertDialog) dialog; 

					final SeekBar seekBarTransSize = bmDialogView.findViewById(R.id.TransSizeSeekBar);
					final TextView textTransSize = bmDialogView.findViewById(R.id.txtTransSize);						
					textTransView = bmDialogView.findViewById(R.id.txtTransView);
					
					// Starts from the committed translation size; the working value changes with
					// the slider.
					sizeTrns = Usmanic.transTxtSize;		
					textTransSize.setText("Size " + sizeTrns);						
									
					// Sets mLangText and the matching font on this dialog's preview before the
					// text and size are applied.
					GetLangTextForSizeSettings();
					
					seekBarTransSize.setMax(50);
					textTransView.setText(mLangText);
					textTransView.setTextColor(Color.argb(255, 0, 0, 0));
					textTransView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					textTransView.setTextSize(sizeTrns);
					// The progress is set before the listener is attached, so no callback fires
					// for the starting value.
					seekBarTransSize.setProgress(sizeTrns);		
					
					seekBarTransSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				      	public void onStopTrackingTouch(SeekBar seekbar) {
								
				      	}
				      	public void onStartTrackingTouch(SeekBar seekbar) {
				      	}
				      		public void onProgressChanged(SeekBar seekbar,int progress, boolean fromTouch) 
				      		{		      		
				      			// Every slider move updates the working size, its label and the
				      			// preview size.
				      			sizeTrns = progress;								

			      				textTransSize.setText("Size " + sizeTrns);
				      			textTransView.setTextSize(sizeTrns);
				               }
				          });
								
						Button btOk = bmDialogView.findViewById(R.id.ButtonOk);
						
						btOk.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                               // Commits the translation size and rebuilds the list so row 5 shows
                               // it.
                               Usmanic.transTxtSize =  sizeTrns ;
                              Usmanic.isSettingsChanged = true;
                              ListAdapter mListAdapter = new ListAdapter(Settings.this, R.layout.menu,settingItems);										
 							  listSettings.setAdapter(mListAdapter);
                              dialogToCancel.cancel();

                            }
                     });
																	
					Button btCancel = bmDialogView.findViewById(R.id.ButtonCancel);
																	
					btCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								dialogToCancel.cancel();
							}
					});
							
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
					dialog = null;
				}
				break;						
			}
		return dialog;
	}
	/**
	 * Builds comma-joined lists of URLs and destination paths for the chosen translation, then
	 * asks whether to download them.
	 */
	private void DownloadDataFile()
	{
		// Captured for the Yes listener as the download folder.
		String strDes = SDCARD_PATH;	
		
		String downloadLink = "http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/"; 
		downloadLink += arrTranslations[transID] + ".jbk";
		String destString = SDCARD_PATH + arrTranslations[transID] +".jbk";
		
		// For a language with a font file: if its .jbk already exists only the font is fetched,
		// otherwise the font is added as a second pair only when it is missing too.
		if(arrTranslations[transID].equals("Tamil")|| arrTranslations[transID].equals("Malayalam")|| arrTranslations[transID].equals("Hindi"))
		{
			File file  = new File(destString);
			if(file.exists())
			{			
				downloadLink =  "http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/akshar.dat"; 
				destString = SDCARD_PATH + "akshar.dat";
			}	
			else
			{
				 File file1  = new File(SDCARD_PATH + "akshar.dat");
				 if(!file1.exists())
				 {
					 downloadLink += ",http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/akshar.dat";
					 destString+= "," + SDCARD_PATH + "akshar.dat";					 
				 }
			}
		}
		else if(arrTranslations[transID].equals("Bengali"))
		{
			File file  = new File(destString);
			if(file.exists())
			{			
				// Example for Bengali with neither file: the links become the .jbk URL and the
				// Bangla.dat URL, and the destinations are the two paths in SDCARD_PATH in the
				// same order.
				downloadLink = "http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/Bangla.dat"; 
				destString = SDCARD_PATH + "Bangla.dat";
			}
			else
			{ 			
				 File file1  = new File(SDCARD_PATH + "Bangla.dat");
				 if(!file1.exists())
				 {
					 downloadLink += ",http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/Bangla.dat";
					 destString+= "," + SDCARD_PATH + "Bangla.dat";
				 }
			}
		}
		else if(arrTranslations[transID].equals("Hausa")|| arrTranslations[transID].equals("Azerbaijani")|| arrTranslations[transID].equals("Portuguese"))
		{
			File file  = new File(destString);
			if(file.exists())
			{			
				downloadLink = "http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/zalbeNorTrans.dat"; 
				destString = SDCARD_PATH + "zalbeNorTrans.dat";
			}
			else
			{
				 File file1  = new File(SDCARD_PATH + "zalbeNorTrans.dat");
				 if(!file1.exists())
				 {
					 downloadLink += ",http://www.quran-data.example/QuranDataNew/UthmanicQuran/Translation/zalbeNorTrans.dat";
					 destString+= "," + SDCARD_PATH + "zalbeNorTrans.dat";
				 }
			}
		}
		// Splitting both strings keeps link i paired with destination i, because each branch
		// appends to both strings together.
		String[] arrDownloadLinks =downloadLink.split(",");
		arrDesFiles =  destString.split(",");
		
		AlertDialog dialog = new AlertDialog.Builder(Settings.this).create();
		dialog.setTitle("Data File Not Found");
		dialog.setMessage(arrTranslations[transID]+" Translation file not found\n\nDo you want to download it?");
						
		dialog.setButton("Yes", new DialogInterface.OnClickListener() {

				   public void onClick(DialogInterface dialog, int which) {					   
					   
					   // Creates the download folder if needed; if mkdirs fails, an error is shown
					   // and nothing is downloaded.
					   File f = new File(strDes); 
					   if(!f.exists())
					   {
						   if(f.mkdirs())
						   {
							   // The downloader is kept in the static dwn so a rebuilt activity
							   // can reattach to it in onCreate.
							   dwn = new SyncedDownloaderUpdate(Settings.this,strDes,
									   "Downloading " + arrTranslations[transID] + " Translation file");
							   dwn.downloadfiles(arrDownloadLinks);
						   }   
						   else
						   {
						   
							   AlertDialog dialog1 = new AlertDialog.Builder(Settings.this).create();
							   dialog1.setTitle("Directory Making Error");
							   dialog1.setMessage("Check your SD card properly inserted?");
			   
							   dialog1.setButton("OK", new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int which) {
						  			return;
							   } });
							   dialog1.show();
						   }
					   }
					   else
					   {
						   dwn = new SyncedDownloaderUpdate(Settings.this,strDes,
								   "Downloading " + arrTranslations[transID] + " Translation file");
						   dwn.downloadfiles(arrDownloadLinks);
					   }
				   }
			});
		
		dialog.setButton2("No", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
					   return;
			   } });
		dialog.show();
	}

	/**
	 * The download callback, also called directly when the translation file is already present.
	 */
	public void downloadResponse(int state) 
	{
		Log.v("downloadResponse", "state"+state);
		// Only a complete download changes the language, to arrTranslations[transID], and then
		// rebuilds the list so row 12 shows it.
		if(state == SyncedDownloaderUpdate.COMPLETE)
		{
			Usmanic.isSettingsChanged = true;
			Usmanic.langName = arrTranslations[transID];
			ListAdapter mListAdapter = new ListAdapter(this, R.layout.menu,settingItems);
			
			listSettings.setAdapter(mListAdapter);		
			dwn = null;
		}
		else if(state == SyncedDownloaderUpdate.ERROR)
		{
			dwn = null;
			Toast.makeText(this, "Error in Network Connection", Toast.LENGTH_LONG).show();
		}
		else if(state == SyncedDownloaderUpdate.CANCELLED)
		{
			dwn = null;
		}
	}
	/**
	 * Builds each settings row and styles it by position; it must use the same positions as the
	 * click handler.
	 */
	public class ListAdapter extends ArrayAdapter<String> {

		public ListAdapter(Context context, int textViewResourceId,
				String[] quran_dataList) {
			super(context, textViewResourceId, quran_dataList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated every time instead of reusing convertView, so each row starts
			// unchecked and with the layout's default visibility.
			View row = getLayoutInflater().inflate(R.layout.settings_content, parent, false);
			TextView txtSettings = row.findViewById(R.id.text);
			TextView txtSettingsDes = row.findViewById(R.id.description);
			ImageView imgIcon = row.findViewById(R.id.icon);
						
					// The font is loaded from the asset on every call.
					Typeface trnsFont =	Typeface.createFromAsset(getAssets(),"Font/PDMS_IslamicFont.ttf");												
					txtSettings.setTypeface(trnsFont);
			
			txtSettings.setText(settingItems[position]);	
			txtSettings.setTextColor(Color.argb(255, 0, 0, 0));

			LinearLayout layout = row.findViewById(R.id.Linearll);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			layout.setGravity(Gravity.CENTER_VERTICAL);									
			txtSettingsDes.setTextSize(12);
			// Stores this row's checkbox in the activity field, replacing the one from the
			// previous row.
			chekedTV = row.findViewById(R.id.chckdtext);
			chekedTV.setVisibility(View.GONE);
			
			
			// Header rows (0, 4, 7, 11, 14 and, below, 19) get a dark band with bold white text,
			// no description and no icon.
			if(position == 0){//Arabic Font Settings
				layout.setLayoutParams(lp);
				layout.setBackgroundColor(Color.parseColor("#503c30"));								
				txtSettings.setTextColor(Color.parseColor("#FFFFFF"));
				txtSettings.setGravity(Gravity.CENTER_VERTICAL);
				txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
				txtSettings.setTextSize(15);								
				txtSettingsDes.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
			}
			if(position == 1){//Arabic Text Size								
				// Size rows show the committed Usmanic value, while the colour rows show the
				// working copies, which match the committed values after OK or Cancel.
				txtSettingsDes.setText("[" + Usmanic.arbTxtSize + "]");
			}else
			if(position == 2){//Arabic Text Color							
				// The colour name comes from GetColorIndex, so a colour missing from the table is
				// shown with the name at index 0.
				txtSettingsDes.setText("[" + colors[GetColorIndex(settingarbTxtColor)] + "]");
			}else
			if(position == 3){//Reshaper
				layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txtSettings.setVisibility(View.GONE);
				txtSettingsDes.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				chekedTV.setVisibility(View.VISIBLE);
		    	chekedTV.setGravity(Gravity.CENTER_VERTICAL);	
		    	chekedTV.setTypeface(trnsFont);
		    	chekedTV.setText(settingItems[3]);		    	
		    	// The check mark is set only when the flag is true; a freshly inflated row is
		    	// otherwise unchecked.
		    	if(reshaperflag)
				   chekedTV.setChecked(true);
			}
			if(position == 4){//Translation Font Settings
				layout.setLayoutParams(lp);
				layout.setBackgroundColor(Color.parseColor("#503c30"));								
				txtSettings.setTextColor(Color.parseColor("#FFFFFF"));
				txtSettings.setGravity(Gravity.CENTER_VERTICAL);
				txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
				txtSettings.setTextSize(15);								
				txtSettingsDes.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
			}else
			if(position == 5){//Translation  Text Size								
				txtSettingsDes.setText("[" + Usmanic.transTxtSize + "]");
			}else
			if(position == 6){//Translation  Text Color
				txtSettingsDes.setText("[" + colors[GetColorIndex(settingtransTxtColor)] + "]");
			}else
			if(position == 7){//Background  Settings
				layout.setLayoutParams(lp);
				layout.setBackgroundColor(Color.parseColor("#503c30"));								
				txtSettings.setTextColor(Color.parseColor("#FFFFFF"));
				txtSettings.setGravity(Gravity.CENTER_VERTICAL);
				txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
				txtSettings.setTextSize(15);								
				txtSettingsDes.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
			}else
			if(position == 8){//Background Color								
				txtSettingsDes.setText("[" + colors[GetColorIndex(settingbackgroundColor)] + "]");
			}else
				if(position == 9){//Selected Ayah Color								
					txtSettingsDes.setText("[" + colors[GetColorIndex(settingselectedAyahColor)] + "]");
				}else
				if(position == 10){//Bookmark Color								
					txtSettingsDes.setText("[" + colors[GetColorIndex(settingBookmarkColor)] + "]");
				}else
				if(position == 11){//Translation On/Off Settings
					layout.setLayoutParams(lp);
					layout.setBackgroundColor(Color.parseColor("#503c30"));								
					txtSettings.setTextColor(Color.parseColor("#FFFFFF"));
					txtSettings.setGravity(Gravity.CENTER_VERTICAL);
					txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
					txtSettings.setTextSize(15);								
					txtSettingsDes.setVisibility(View.GONE);
					imgIcon.setVisibility(View.GONE);
				}else
				if(position == 12){//Translation 								
					txtSettingsDes.setText("[" + Usmanic.langName + "]");
				}else 
				if(position == 13){//Show/Hide translation
					// Prints the label for stateShowHide 0, 1 or 2; any other value leaves the
					// description unset.
					if(Usmanic.stateShowHide==0)
						txtSettingsDes.setText("[Show Both Arabic and Translation]");
					else if(Usmanic.stateShowHide==1)
						txtSettingsDes.setText("[Show Arabic Only]");
					else if(Usmanic.stateShowHide==2)
						txtSettingsDes.setText("[Show Translation Only]");
				}else
				if(position == 14){//Other Settings
					layout.setLayoutParams(lp);
					layout.setBackgroundColor(Color.parseColor("#503c30"));								
					txtSettings.setTextColor(Color.parseColor("#FFFFFF"));
					txtSettings.setGravity(Gravity.CENTER_VERTICAL);
					txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
					txtSettings.setTextSize(15);								
					txtSettingsDes.setVisibility(View.GONE);
					imgIcon.setVisibility(View.GONE);
				}else
				if(position > 14)
				{
					layout.setBackgroundColor(Color.parseColor("#000000"));
					txtSettings.setVisibility(View.GONE);
					txtSettingsDes.setVisibility(View.GONE);
					imgIcon.setVisibility(View.GONE);
					chekedTV.setVisibility(View.VISIBLE);
			    	chekedTV.setTypeface(trnsFont);
			    	if(position == 15){
			    		chekedTV.setText(settingItems[15]);
			    		// Checked when the window flag in use is fullscreen.
			    		if(hideBar == WindowManager.LayoutParams.FLAG_FULLSCREEN)
			    			chekedTV.setChecked(true);
			    	}
			    	else if(position == 16){			    		
			    		chekedTV.setText(settingItems[16]);
		                if(surahSlider == 1)
		                	chekedTV.setChecked(true);	 
			    	}
			    	else if(position == 17){
			    		chekedTV.setText(settingItems[17]);
			    		if(Usmanic.bHideQuranBar)
			    			chekedTV.setChecked(true);
			    	}		    	
			    	else if(position == 18){
			    		chekedTV.setText(settingItems[18]);
			    		if(Usmanic.bScreenTimeOut)
			    			chekedTV.setChecked(true);
			    	}
			    	else if(position == 19){
			    		layout.setLayoutParams(lp);	
			    		txtSettings.setVisibility(View.VISIBLE);
			    		layout.setBackgroundColor(Color.parseColor("#503c30"));								
						txtSettings.setTextColor(Color.parseColor("#FFFFFF"));							
						txtSettings.setTypeface(Typeface.DEFAULT_BOLD);
						txtSettings.setTextSize(15);								
						txtSettings.setGravity(Gravity.CENTER_VERTICAL);
						txtSettingsDes.setVisibility(View.GONE);	
						chekedTV.setVisibility(View.GONE);
						imgIcon.setVisibility(View.GONE);
			    	}
			    	else if(position == 20){
			    		chekedTV.setText(settingItems[20]);
			    		if(fixed)
			    			chekedTV.setChecked(true);	 
			    	}
			    	else if(position == 21){
			    		chekedTV.setText(settingItems[21]);
			    		
			    		// The Landscape row is enabled only while the orientation is locked, and
			    		// it is checked when orientation is 1.
			    		if(fixed)
			    		{
			    			chekedTV.setEnabled(true);
				    		if(orientation == 1)
				    		{
				    			chekedTV.setChecked(true);				    			
				    		}
			    		}
			    		else
			    			chekedTV.setEnabled(false);	
			    	}			    		
				}
			return row;
		}
	}			
	/**
	 * Finds a colour by comparing it with each colorValues entry made opaque; for example
	 * Color.argb(255, 0, 0, 128) returns 14 (Navy). A colour with no match, such as (204,204,204)
	 * or any alpha below 255, returns 0.
	 */
	int GetColorIndex(int color)
	{
		for(int i=0;i<colorValues.length;i++)
		{
			if(color == (Color.argb(255, colorValues[i][0], colorValues[i][1], colorValues[i][2])))
			return i;	
		}
		return 0;
	}
	/**
	 * Creates the full-screen ad object, sets its unit id from AdsId, attaches a listener that
	 * only calls through on load, and requests the first ad.
	 */
	public void InterstitialAdmob()
	{
		// Create the InterstitialAd and set the adUnitId (interstitial ad unit
		// id).
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AdsId.ADMOBINIT);

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		requestNewInterstitial();
	}
	
	public void requestNewInterstitial() 
	{
		// Loads a new ad request into the existing interstitial, so InterstitialAdmob must run
		// first.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	/**
	 * Loads a banner ad into the adView from the layout, so it must run after setContentView.
	 */
	public void BannerAdmob()
	{
		// Admob Code here
				AdView adView = this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
	}
}
