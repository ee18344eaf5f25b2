/*
 * Shows a tabbed editor for one stored bank and lets the user import banks from files. In onCreate
 * the activity picks a five- or six-tab layout from IloscPrzekaznikow and keeps the ViewPager and
 * the ActionBar tabs in step with each other. When it is recreated, it also reloads the bank with
 * id IDBanku from DatabaseHelper into the shared static MP array. onStart takes IDBanku from the
 * launching intent and onSaveInstanceState stores it, so a recreated instance reloads the same
 * bank. int2byte writes ints as four little-endian bytes and arrayByte2Int reads four bytes
 * big-endian, which is why onCreate reverses each group of four before decoding it.
 */
package rob.astroterion.astmini;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own ActionBar.TabListener, so tab clicks drive the ViewPager directly.
 */
public class MainActivityBanki extends FragmentActivity implements
		ActionBar.TabListener {

	private ViewPager viewPager;
	/**
	 * Static and reassigned in each onCreate; onBackPressed and onOptionsItemSelected read the
	 * selected tab position from it, so both rely on the tabs added in onCreate.
	 */
	static ActionBar actionBar;
	private TabsPagerAdapterBanki mAdapter;

	/**
	 * Request code passed to startActivityForResult by the action_photo item, which
	 * onCreateOptionsMenu hides.
	 */
	final int REQUEST_IMAGE_CAPTURE = 1;

	ProgressDialog dlg;
	ProgressDialog progresDialog;
	ThreadTableUpload progresThread;
	public FragmentComunicator fragmentCommunicator;
	/**
	 * Titles for layout 1 (five tabs); tabs1 adds the output C title at position 3, giving six
	 * tabs for layout 2.
	 */
	private String[] tabs;
	private String[] tabs1;
	ListView listViewDrawerMenu;
	// Nazwa połączanego urządzenia urządzenia
	public static String deviceName = "brak nazwy";
	/**
	 * Id of the bank row in DatabaseHelper; it is set from the intent in onStart and carried
	 * through the saved-state bundle.
	 */
	public static long IDBanku;

	// Adres połączanego urządzenia urządzenia
	public static String deviceAdres = "0";

	public static final String DEVICE_ADRES = "";
	// Komunikaty
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	private String mConnectedDeviceName = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	// Dane o połączonym urządzeniu
	public static BluetoothDevice device = null;
	private static final String TAG = "BluetoothChat";
	private static final boolean D = true;

	public static BluetoothChatService mChatService = null;

	/**
	 * Layout kind: 1 gives the five-tab layout and 2 the six-tab one; it also chooses the help
	 * screen for each tab in onOptionsItemSelected.
	 */
	public int RodzajWidoku = 1;

	// Mapa ze wskaźnikami typu INT
	public static int[] MP = new int[5020];

	// Czy połączenie Blue zostalo ustanowione
	public static boolean CommunicationIsOk = false;

	public static boolean IsAuthenticated = false;
	public static boolean IsMapaChange = false;

	int s = 0;

	/**
	 * Countdown for back presses on the first tab: reset to 2 whenever back moves to an earlier
	 * tab, and reaching 1 leaves for BankiMainClass.
	 */
	private int ActivityToEnd = 2;

	// Bank mapa
	DatabaseHelper db;

	/**
	 * Selected tab position captured at the start of onOptionsItemSelected and used by the help
	 * item.
	 */
	private int index;
	
	/**
	 * Only the values 2 and 3 change RodzajWidoku in onCreate; any other value keeps the default
	 * layout 1.
	 */
	public static int IloscPrzekaznikow;
	static int i = 0;
	boolean IsSetView = false;
	
	Camera cam;
	public Context context;
	
	/** Wywoływanie przy tworzeniu activity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_banki);
		
		Log.i("info","OnCreate MainActivityBanki"); 

	    // Titles are read from application resources, so they follow the device language.
	    tabs = new String[] { getApplication().getString(R.string.podstawowe),
				getApplication().getString(R.string.wyjscie_a),
				getApplication().getString(R.string.wyjscie_b),
				getApplication().getString(R.string.wejscie_1),
				getApplication().getString(R.string.wyjatki1) };

		tabs1 = new String[] { getApplication().getString(R.string.podstawowe),
				getApplication().getString(R.string.wyjscie_a),
				getApplication().getString(R.string.wyjscie_b),
				getApplication().getString(R.string.wyjscie_c),
				getApplication().getString(R.string.wejscie_1),
				getApplication().getString(R.string.wyjatki1) };
	    
		
		// The bank is reloaded into MP only when the activity is recreated from saved state; on a
		// fresh start MP keeps whatever it already holds.
		if (savedInstanceState != null) {
			IDBanku = savedInstanceState.getLong("IDBanku"); // Odczytujemy id zapamiętanego banku
								
			db = new DatabaseHelper(this);
			TableBank b = db.getBank(IDBanku); // Ładujemy bank pamięci urządzenia
			// Tworzenie banku pamieci
			byte[] tab = b.getBank();
			// j steps through the stored bytes four at a time while k counts entries, so a
			// 20080-byte bank fills MP[0] to MP[5019] in order.
			int k = 0;
			for (int j = 0; j < b.getBank().length; j+=4) {
				// Bytes are stored little-endian by int2byte but ByteBuffer reads big-endian, so
				// each group is reversed first: stored 0x2C,0x01,0x00,0x00 becomes 0x0000012C,
				// i.e. 300.
				MP[k] = arrayByte2Int(new byte[] { tab[j+3] , tab[j+2] , tab[j+1] , tab[j] });
				k++;
			}
		}
		 
		 // Połączenie list view ze strukturą w menu Drawer Menu
		 listViewDrawerMenu = (ListView)findViewById(R.id.left_drawer);
	
		 // Dodanie obrazków i tekstu do tabeli bitmap
		 TableItemMenu []items = {
				 new TableItemMenu(getString(R.string.polacz_ze_sterownikiem),R.drawable.sterownik),
				 new TableItemMenu(getString(R.string.banki_nastaw),R.drawable.banki_nastaw), 							 
		 };
	 	// Tworzenie adaptera of ArrayAdapter
		 ArrayAdapterDrawerMenu adapter = new ArrayAdapterDrawerMenu(this.getApplicationContext(),
		 		R.layout.drawer_menu_item,
		 		items);
		 
		 // Obsługa klikniecia
		 AdapterView.OnItemClickListener MenuClick = new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			   view.getContext();
			   // Positions follow the drawer items: 0 opens DeviceListActivity and 1 opens
			   // BankiMainClass, and each case finishes this activity after starting the next.
			   switch(position) {
			   case 0:

				    Intent i0 = new Intent(MainActivityBanki.this, DeviceListActivity.class);
					startActivity(i0);
				    finish();
					
					break;
			   case 1:

				    Intent i1 = new Intent(MainActivityBanki.this, BankiMainClass.class);
					startActivity(i1);
					finish();
					
					break;
			   case 2:

				    Intent i2 = new Intent(MainActivityBanki.this, MainActivityMapaAll.class);
					startActivity(i2);
					finish();
					
					break;
			   }		   
			  }
		 };	
		 
		 // Pozwala pobierać nam zdarzenia Listview Item click
		 listViewDrawerMenu.setOnItemClickListener(MenuClick);
   
		// Przypisanie adaptera do ListViewDrawerMenu
		listViewDrawerMenu.setAdapter(adapter);
				
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		
		// Rodzaj widoku - (Rysuje układ ekranu, ilosc przekaźników/ ilosc wyjsc)
		if(IloscPrzekaznikow==2)RodzajWidoku = 1;
		if(IloscPrzekaznikow==3)RodzajWidoku = 2;
		
	    // The adapter gets the same RodzajWidoku that picks the tab set below; both listeners
	    // treat the page position and the tab position as the same index.
	    mAdapter = new TabsPagerAdapterBanki(getSupportFragmentManager(),RodzajWidoku);
	    
		viewPager.setAdapter(mAdapter);
			
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS );
		// Ustawienia aplikacji
		int options = ActionBar.DISPLAY_SHOW_HOME;
		actionBar.setDisplayOptions(options);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The full-screen flag hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        // add Tabs
		
		if(RodzajWidoku==1){
	    // Exactly one of the two loops runs, since RodzajWidoku is only 1 or 2 at this point; each
	    // tab gets this activity as its listener.
	    for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
            }
		}
		if(RodzajWidoku==2){
			for (String tab_name : tabs1) {
				actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
	            }
			}
		
	    
		// Swipes update the selected tab, and onTabSelected does the reverse, so each control
		// keeps the other in step.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
            public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
            }
			@Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
         });
	}

	// Wywoływanie przy Start
	public void onStart() {
		super.onStart();
		if (D)
			Log.e(TAG, "++ ON START ++");
		
		// Runs after onCreate on every start, so IDBanku ends up holding the intent's value even
		// after a restore; the launching intent must carry an extras bundle with IDBanku.
		IDBanku = this.getIntent().getExtras().getLong("IDBanku"); // Odczytujemy id wybranego banku
	}
	
	// Wywoływanie przy Resume
	public synchronized void onResume() {
		super.onResume();
		if (D)	Log.e(TAG, "+ ON RESUME +");
		
		 
	}

	public synchronized void onPause() {
		super.onPause();
		if (D)
			Log.e(TAG, "- ON PAUSE -");
	}

	// Wywoływanie przy Stop
	public void onStop() {
		super.onStop();
		if (D)
			Log.e(TAG, "-- ON STOP --");

	}
	// Wywoływanie przy niszczeniu activity
	protected void onDestroy() {
		super.onDestroy();

	}
	// Funkcja obsługująca wciśniecie przycisku w Android
	public void onBackPressed() {
		
		Log.i("info","OnBackpressed MainActrivity");
        // Back does not call super, so the default finish never happens and this handler alone
        // decides where to go.
        int  index = actionBar.getSelectedTab().getPosition();
         
        Log.i("info", "index:" + String.valueOf(index));

        
 
        // On a later tab, back steps one tab left, e.g. from tab 3 to tab 2, and restarts the
        // countdown.
        if (index > 0) {
            Log.i("info", "Pozycja:" + String.valueOf(actionBar.getSelectedTab().getPosition()));
            index = index - 1;
 
            actionBar.setSelectedNavigationItem(index);
 
            ActivityToEnd = 2;
 
        } else {
 
            // Jesli na pierwszym widoku
            ActivityToEnd = ActivityToEnd - 1;
 
            // Starting from 2, a single press on the first tab brings the count to 1, so leaving
            // takes one press whether or not tabs were changed before.
            if (ActivityToEnd == 1) {
 
                // Przejście do BankiMainClass
                Intent i2 = new Intent(MainActivityBanki.this, BankiMainClass.class);
                startActivity(i2);
                finish();
 
            }
        }
	}
	
 

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}
	
	// Zmiana zakładek
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		 // Tab position maps one-to-one to the ViewPager page index.
		 viewPager.setCurrentItem(tab.getPosition());
		
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}
	// Umieszczenie MenuItem w toolbar
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The shared main menu is inflated and five items unused on this screen are hidden, so the
		// action_photo case below cannot be chosen from this menu.
		menu.findItem(R.id.action_photo).setVisible(false);
		menu.findItem(R.id.action_synchronizuj).setVisible(false);
		menu.findItem(R.id.action_tabela_upload).setVisible(false);
		menu.findItem(R.id.action_firmware_update).setVisible(false);
		menu.findItem(R.id.action_panel).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	// Obsługa przycisków z menu
		public boolean onOptionsItemSelected(MenuItem item) {

			// Wynik obsługi wybranej pozycji menu
			boolean Result=true;
			
			 index = actionBar.getSelectedTab().getPosition();
			 
			switch (item.getItemId()) {

			case R.id.action_inportuj_bank:
				
				// The import runs inside the listener, which executes only after the user confirms
				// a file in the dialog.
				SimpleFileDialog FileOpenDialogBank =  new SimpleFileDialog(MainActivityBanki.this, "FileOpen",
	            		
				new SimpleFileDialog.SimpleFileDialogListener()
			        {
	    			private String m_chosen;
	                @Override
					public void onChosenDir(String chosenDir) 
	                {
	                    // The code in this function will be executed when the dialog OK button is pushed
	                    m_chosen = chosenDir;
	                   
	                    Toast.makeText(MainActivityBanki.this, "Chosen FileOpenDialog File: " +
	                    		m_chosen, Toast.LENGTH_LONG).show();
	                    
	                    // Otwarcie strumienia do pliku
	             		FileInputStream inputStream1=null;
	                     try {
							inputStream1 = new FileInputStream(new File(chosenDir));
	                    	if ( inputStream1 != null ) 
	                    		 {
	                		      InputStreamReader inputStreamReader = new InputStreamReader(inputStream1);
	                		      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	                		      
	             		     	String receiveString = "";
	             		        String nazwabanku;
	             		     	int i=0;
	             		     	// Fixed at 5020 entries to match MP: value lines past 5020 are
	             		     	// ignored, and a shorter file leaves the remaining entries at
	             		     	// zero.
	             		     	int [] tabB = new int[5020];
	             		     		// The first line must equal the format header and the second
	             		     		// line is taken as the bank name; any other header shows the
	             		     		// format alert and returns without saving.
	             		     		if("BANK_ASTSYSTEM_1.0".equals(bufferedReader.readLine())){
	             		     		nazwabanku = bufferedReader.readLine();
	             		     		while ((receiveString = bufferedReader.readLine()) != null) {
	             		     	      	// A non-numeric line throws NumberFormatException, which
	             		     	      	// is caught below with the same format alert, so nothing
	             		     	      	// is saved for a partly bad file.
	             		     	      	tabB[i]=Integer.valueOf(receiveString); // Wczytanie bufora do table banku
	             		     	        i++;
	             		     	        // Reading stops after the 5020th value, when i reaches
	             		     	        // 5020, which keeps the tabB index in range.
	             		     	        if(i>5019)break;
	             		     	        }
	             	                //close the input reader for this connection
	             		     	   bufferedReader.close();
	             		       } 
	             		     	else{
	             		     		new AlertDialog.Builder(MainActivityBanki.this)
	             		    		.setTitle(R.string.nieprawidlowy_format_pliku)
	             		    		.setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
	             		    		.setPositiveButton("OK", new DialogInterface.OnClickListener(){ @Override
	             		            public void onClick(DialogInterface arg0, int arg1) 
	             		    				{
	             		    				} })
	             		    		.create().show();
	             		     		return;
	             		     		}
		   		       	
	             		     	if(i>5020){
	             		     		new AlertDialog.Builder(MainActivityBanki.this)
	             		    		.setTitle(R.string.nieprawidlowy_format_pliku)
	             		    		.setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
	             		    		.setPositiveButton("OK", new DialogInterface.OnClickListener(){ @Override
	             		            public void onClick(DialogInterface arg0, int arg1) 
	             		    				{
	             		    				} })
	             		    		.create().show();
	             		     		}
	             		     	else {		 
	             		     		Time time = new Time();
	    								time.setToNow();
	    								// The 5020 ints become 20080 little-endian bytes through
	    								// int2byte and are stored with the bank name and the
	    								// current local time from getDateTime.
	    								TableBank  bank = new TableBank(nazwabanku,int2byte(tabB),getDateTime());
	    								// A new DatabaseHelper is created for this insert,
	    								// separate from the db field used in onCreate.
	    								DatabaseHelper db = new DatabaseHelper(MainActivityBanki.this);
	    								db.DodajBank(bank);
	    								Toast.makeText(MainActivityBanki.this, R.string.dodano_bank_nastaw_do_bazy_danych,
	    		    		            Toast.LENGTH_SHORT).show();
	             		     		}
	             				}
	             		 } catch (NumberFormatException e) {
	             				new AlertDialog.Builder(MainActivityBanki.this)
	             		    		.setTitle(R.string.nieprawidlowy_format_pliku)
	             		    		.setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
	             		    		.setPositiveButton("OK", new DialogInterface.OnClickListener(){ @Override
	             		            public void onClick(DialogInterface arg0, int arg1) 
	             		    				{
	             		    				} })
	             		    		.create().show();
	             			} catch (FileNotFoundException e) {
	             				// A missing or unreadable file is only logged; the user sees no
	             				// message.
	             				e.printStackTrace();
	             			} catch (IOException e) {
	             				e.printStackTrace();
	             			} finally {
	             				// Closes the stream whether or not reading succeeded; on the
	             				// success path the reader was already closed, and that also closed
	             				// this stream.
	             				if (inputStream1 != null) {
	             					try {
	             						inputStream1.close();
	             					} catch (IOException e) {
	             						e.printStackTrace();
	             					}
	             				}
	             			}
	                    
	                }
	            });

					
				FileOpenDialogBank.Default_File_Name = "";
				// Only .bnk files are listed; the filter and the default name are set before the
				// dialog is opened.
				FileOpenDialogBank.SetFilter(".bnk");
				FileOpenDialogBank.chooseFile_or_Dir();
				Result=true;
				
				break;
				
			case R.id.action_photo: 
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			    // resolveActivity returns null when no app can handle the capture intent; in that
			    // case nothing starts and Result keeps its initial true.
			    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
			        Result=true;
			    }
				
				break;
			case R.id.action_generuj_haslo:
				
				// Okno dialogowe generatora hasła
	    		Dialog_haslo_jednodniowe  dialogcc= Dialog_haslo_jednodniowe.newInstance("Generator hasła");
				dialogcc.show(getSupportFragmentManager(), "");
				Result=true;
				break;
			case R.id.action_wyjscie:
				
				// System.exit ends the whole process at once, so onPause, onStop and onDestroy do
				// not run.
				System.exit(0);			
				Result=true;
			
				break;
			case R.id.action_oprogramie:	  	
			
				// Okno dialogowe o programie
	    		DialogOProgramie  dialogc= DialogOProgramie.newInstance(R.layout.dialog_oprogramie);
				dialogc.show(getSupportFragmentManager(), "");
				Result=true;
				
				break;
			case R.id.action_kontakt:	  	
				
				// Okno dialogowe kontaktu
	    		DialogInfoViwerKontakt dialogb = DialogInfoViwerKontakt.newInstance(R.layout.dialog_kontakt);
				dialogb.show(getSupportFragmentManager(), "");
				Result=true;
				
				break;
				// Wywołanie okna info
			case R.id.action_help:
				
		        // The help screen depends on the tab position; in layout 2 the extra output C tab
		        // sits at position 3, so positions 3 and 4 show different screens in each layout
		        // and position 5 exists only in layout 2.
		        switch(index){
				case 0: // Podstawowe
					 // Okno dialogowe modalnego
					 DialogInfoViwer  dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,15);
					 dialoginfo.show(getSupportFragmentManager(), "");
					Result=true;
					break;
				case 1: // Wyjscie A
					 // Okno dialogowe modalnego
					 DialogInfoViwer  dialoginfo2 = DialogInfoViwer.newInstance(R.layout.info_start,3);
					 dialoginfo2.show(getSupportFragmentManager(), "");
					Result=true;
					break;
				// Both branches show the same screen, since output B is at position 2 in both
				// layouts.
				case 2: 
					if(RodzajWidoku==1){// Wyjscie B
						 // Okno dialogowe modalnego
						 DialogInfoViwer  dialoginfo3 = DialogInfoViwer.newInstance(R.layout.info_start,4);
						 dialoginfo3.show(getSupportFragmentManager(), "");
						Result=true;
					}else
					{// Wyjscie B
						// Okno dialogowe modalnego
						DialogInfoViwer  dialoginfo3 = DialogInfoViwer.newInstance(R.layout.info_start,4);
						dialoginfo3.show(getSupportFragmentManager(), "");
					}
					break;
				case 3:
					if(RodzajWidoku==1){// Wejście
						// Okno dialogowe modalnego
						DialogInfoViwer  dialoginfo4 = DialogInfoViwer.newInstance(R.layout.info_start,5);
						dialoginfo4.show(getSupportFragmentManager(), "");
					}else
					{// Wyjscie C
						 // Okno dialogowe modalnego
						 DialogInfoViwer  dialoginfo4 = DialogInfoViwer.newInstance(R.layout.info_start,9);
						 dialoginfo4.show(getSupportFragmentManager(), "");
					}
					break;
				case 4:
					if(RodzajWidoku==1){// Wyjątki
						// Okno dialogowe modalnego
						DialogInfoViwer  dialoginfo5 = DialogInfoViwer.newInstance(R.layout.info_start,6);
						dialoginfo5.show(getSupportFragmentManager(), "");
					}else
					{// Wejście
						 // Okno dialogowe modalnego
						 DialogInfoViwer  dialoginfo5 = DialogInfoViwer.newInstance(R.layout.info_start,5);
						 dialoginfo5.show(getSupportFragmentManager(), "");
					}
					break;
				case 5: // Wyjątki
						// Okno dialogowe modalnego
						if(RodzajWidoku==1)
						{
						}
							DialogInfoViwer  dialoginfo5 = DialogInfoViwer.newInstance(R.layout.info_start,6);
							dialoginfo5.show(getSupportFragmentManager(), "");
						break;
				}
				
				break;
			default:
				// Items not handled here, such as the home button, go to the framework default.
				Result = super.onOptionsItemSelected(item);
				break;
			}

			return Result;
			
		}
	// Uzyskanie daty i czasu
			private String getDateTime() {
			    // Local date and time at second precision, formatted as year-month-day
			    // hours:minutes:seconds on a 24-hour clock.
			    SimpleDateFormat dateFormat = new SimpleDateFormat(
			            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			    Date date = new Date();
			    return dateFormat.format(date);
			}
			
	// Konwersja tab int do tab byte
			public static byte[] int2byte(int[]src) {
			    int srcLength = src.length;
			    // Four bytes per int, so 5020 ints give 20080 bytes.
			    byte[]dst = new byte[srcLength << 2];
			    
			    for (int i=0; i<srcLength; i++) { 
			        int x = src[i];        
			        int j = i << 2;
			        int j1 = j+1;
			        int j2 = j1+1;
			        int j3 = j2+1;
			        // Least significant byte first: 0x0000012C is written as 0x2C,0x01,0x00,0x00,
			        // and the mask with the byte cast keeps only the low eight bits of each shift.
			        dst[j] = (byte) ((x >>> 0) & 0xff);            
			        dst[j1] = (byte) ((x >>> 8) & 0xff);    
			        dst[j2] = (byte) ((x >>> 16) & 0xff);    
			        dst[j3] = (byte) ((x >>> 24) & 0xff);   
			    }
			    return dst;
			}	
	// Konwersja tablicy Byte do int 
			public int arrayByte2Int(byte [] tab){
			    int i;
			    // Wraps the array without copying and reads its first four bytes in ByteBuffer's
			    // default big-endian order: {0x00,0x00,0x01,0x2C} gives 300. The array needs at
			    // least four bytes.
			    ByteBuffer bb = ByteBuffer.wrap(tab);
			    i = bb.getInt();

			    return i;
			}
	public void onSaveInstanceState(Bundle id) {
  	// Saving IDBanku lets onCreate reload the same bank into MP after the activity is recreated.
  	super.onSaveInstanceState(id);
  	    // Przekazywanie ID
  	id.putLong("IDBanku", IDBanku);
    }
}
