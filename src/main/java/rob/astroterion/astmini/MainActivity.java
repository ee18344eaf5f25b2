/*
 * Runs the main tabbed screen for a controller reached over Bluetooth. The device address comes
 * from the launching intent: the screen connects to it, pairing first when needed, and swaps its
 * single start tab for a fuller tab set when a "ChangeView" broadcast arrives. mHandler receives
 * reports from the chat service and passes most of them on as broadcast intents for the fragments.
 * Menu actions run sync, table upload and firmware update threads. Each thread reports to its own
 * handler, and all three handlers drive the shared ProgressDialog dlg. Most shared state is public
 * static (MP, mChatService, device, the Is* flags), so every instance and every other class sees
 * the same values.
 */
package rob.astroterion.astmini;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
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
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the tab listener so that ActionBar tabs and ViewPager pages stay in step, and the
 * panel-dialog listener so that it receives the view mode the user picks.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener,DialogPanel.NoticeDialogListener
{	
    public FragmentComunicator fragmentCommunicator;
 
    /**
     * Name of the SharedPreferences file. onCreate reads IsVisibleDeltaTime and RodzajWidoku from
     * it, and onDialogPanelPositiveClick writes RodzajWidoku back to it.
     */
    public static final String ASTminiAppStettings="MyAppSettings";
	
	private ViewPager viewPager;
    private TabsPagerAdapter mAdapter;
    /**
     * Obiekt dla ActionBar czyli zakładek
     */
    static ActionBar actionBar;
    /**
     * ProgresBar dla wykonywanych operacji
     */
    ProgressDialog progresDialog;
	/**
	 * Placeholder values that stay in place until connectDevice copies the remote device's name
	 * and address into them.
	 */
	public static String deviceName="brak nazwy";
    public static String deviceAdres="0";

    /**
     * Set by connectDevice. mReceiverPairing compares each bond broadcast against this device and
     * reconnects to it once it is bonded.
     */
    public static BluetoothDevice device=null;
    /**
     * Built once by setupChat with mHandler as its callback. It is static so that the static
     * sendMessage can reach it, and it is stopped in onStop, in onDestroy and when a firmware
     * update succeeds.
     */
    public static BluetoothChatService mChatService = null;
    /**
     * Holds 5020 ints and is zeroed in every onCreate. UstawWidok reads entries at MapaPamieci
     * indices from it, and before a firmware update int2byte packs it into a 20080-byte backup
     * bank (5020 × 4).
     */
    public static int[] MP=new int[5020];
    
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_RSEARCH = 6;
    public static final int MESSAGE_PROBLEM_WITH_CONNECTING = 7;
    /**
     * Codes 8 to 10 carry no data of their own. mHandler turns each one into a broadcast:
     * "UpdateBanki", "UpdateRaporty" or "FirmwareUpdateFinish".
     */
    public static final int MESSAGE_UPDATE_BANKI = 8;
    public static final int MESSAGE_UPDATE_RAPORTY = 9;
    public static final int MESSAGE_FIRMWARE_UPDATE_FINISH = 10;
    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ADRES = "";
    public static final String TOAST = "toast";

	
	public static boolean CommunicationIsOk=false;
	public static boolean IsAuthenticated=false;
	public static boolean IsMapaChange=false;
	public static boolean IsMustSetDefault=false;
	/**
	 * Read from preferences in onCreate with false as the default.
	 */
	public static boolean IsVisibleDeltaTime=false;
	public static boolean IsFirstRun=false;
    public static boolean IsVisiblePassword=true;
    public static boolean IsProblemIsConnectingDialog=false; //Info o problemie z połączeniem - wyświetlenia okna dialogowego wybierania połączenia
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    /**
     * onActivityResult handles only this request code; results for any other code are ignored.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * onCreate overwrites this with the stored value, which defaults to 1. UstawWidok reacts only
     * to 1 and 2; any other value leaves adapter mode 1 in place and adds no tabs.
     */
    public static int RodzajWidoku=2;    
    /**
     * Cleared in onCreate and set once the ChangeView receiver has rebuilt the tabs.
     */
    public static boolean IsSetView=false;
    /**
     * Static guard so that the ChangeView receiver is registered on the application context only
     * while this flag is false. onDestroy unregisters the receiver and clears the flag.
     */
    static Boolean isBroadcastReceiverRegistred=false;
    // Name of the connected device
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
	private static final String TAG = "BluetoothChat";
	private static final boolean D = true;
	static int i=0;

	public Context context;
	/**
	 * Position of the selected tab, refreshed on every options-menu selection.
	 */
	private int index;

	/**
	 * Definicje zakładek
	 */
	private String[][] tabs0;
	/**
	 * Each row of a tabs table is {title, tag}. The tag is a numeric string that the help action
	 * parses to choose an info page, so the same tab keeps the same page whichever table is
	 * showing.
	 */
	private String[][] tabs1;
	private String[][] tabs2;
	private String[][] tabs3;
	private String[][] tabs4;

	int s=0;
	
	/**
	 * Back-press counter for the first tab; stepping back to an earlier tab resets it to 2. From
	 * 2, one press on the first tab gives 1, which already meets <=1, so that single press leaves
	 * for DeviceListActivity.
	 */
	private int ActivityToEnd=2;
	BroadcastReceiver BrodcastReceiverChangeView; //Broadcast Receiver Zmień widok
	BroadcastReceiver mReceiverUUID; //Broadcast Receiver UUID
	MapaPamieci mapa=new MapaPamieci(); //Klasa mapy pamięci
	
	/**
	 * Drawer list with three entries, whose positions 0 to 2 are handled by the click listener set
	 * up in onCreate.
	 */
	ListView listViewDrawerMenu; //Lista w Drawer
	
	/**
	 * One dialog shared by all three progress handlers and the menu actions. Each new operation
	 * replaces it, and the handlers always update whatever instance is current.
	 */
	ProgressDialog dlg; 
	/**
	 * The thread references are kept so that the handlers can call setState(0) on them when an
	 * operation ends.
	 */
	ThreadSynchronizuj progresThreadSync; //Synchronizacja
	ThreadTableUpload progresThread;	//Wysyłanie tabel
	ThreadFirmwareUpdate progresThreadFU;
	
    Camera cam;
    /**
     * Has value 1. onActivityResult handles only REQUEST_ENABLE_BT, so the camera result is not
     * processed.
     */
    final int REQUEST_IMAGE_CAPTURE = 1;
    
    
    /**
     * Progress handler for table upload, created on the main thread, so its alerts and dialog
     * calls run there. Keys missing from the bundle read as 0.
     */
    final Handler handlerTab = new Handler(){
        @Override
        public void handleMessage(Message msg){
                int total = msg.getData().getInt("total");
                dlg.setProgress(total);
                // 366 matches the setMax(366) used when the upload starts, so a full bar closes
                // the dialog and tells the thread its state is 0.
                if (total >= 366)
                {
                        dlg.dismiss();
                        progresThread.setState(0);    
                } 
                
                // Codes 2, 3 and 4 each open an alert with an OK button that does nothing. Codes 3
                // and 4 share a message but have different titles, and any other code shows
                // nothing.
                int error = msg.getData().getInt("error");
                
            if (error==2)
            {
            	new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.problem_z_komunikacja)).setMessage(getApplication().getString(R.string.tabela_nie_zosta_alzapisana_poprawnie_ponow_operacje)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
    				public void onClick(DialogInterface arg0, int arg1) {
    								
                	}
                }).create().show();    			
            }
            if (error==3)
            {
            	new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.nieprawidlowy_format_pliku)).setMessage(getApplication().getString(R.string.nieprawidlowy_format_pliku_tabeli_operacja_przerwana_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
    				public void onClick(DialogInterface arg0, int arg1) {
    								
                	}
                }).create().show();    			
            }
            
            if (error==4)
            {
            	new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.blda_wgrywania)).setMessage(getApplication().getString(R.string.nieprawidlowy_format_pliku_tabeli_operacja_przerwana_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
    				public void onClick(DialogInterface arg0, int arg1) {
    								
                	}
                }).create().show();    			
            }
            
                
        }
    }; 
    
    
    // Our handler for received Messages needs to be in our activity 
    final Handler handlerSynchronizuj = new Handler(){
        @Override
        public void handleMessage(Message msg){
                // A total of 100 or more, or "error" 4, closes the dialog. A missing "error" key
                // reads as 0, which shows no alert.
                int total = msg.getData().getInt("total");
                dlg.setProgress(total);
                if (total >= 100 || msg.getData().getInt("error")==4)
                {
                        dlg.dismiss();
                } 
                else if (!dlg.isShowing())
                {
                	dlg = new ProgressDialog(MainActivity.this);
        	        dlg.setTitle("Pobieranie nastaw sterownika");
        	        dlg.setIndeterminate(true);
        	        dlg.setProgressNumberFormat(null);
        	        dlg.setProgressPercentFormat(null);
        	        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        	        dlg.setCanceledOnTouchOutside(false);
        	        dlg.show();
                }
                
                int error = msg.getData().getInt("error");
                
            	if (error==4)
            	{
            		new AlertDialog.Builder(MainActivity.this).setTitle(R.string.blad_podczas_synchronizacji).setMessage(R.string.blad_podczas_synchronizacji_operacja_przerwana_).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
        				public void onClick(DialogInterface arg0, int arg1) {
        								
                    	}
                    }).create().show();    			
            	}
            	           
        }
    };
    
    /**
     * Progress and result handler for the firmware update. The "total", "alert" and "error" keys
     * are each checked on their own, so one message can both advance the bar and show an alert.
     */
    final Handler handlerFU = new Handler(){
        @Override
        public void handleMessage(Message msg){
                int total = msg.getData().getInt("total");
                dlg.setProgress(total);
                // The 10000 threshold is separate from the dialog maximum, which is the file's
                // line count plus 2.
                if (total >= 10000)
                {
                        dlg.dismiss();
                        // Every ending path clears the keep-screen-on flag that was set when the
                        // update started.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        progresThreadFU.setState(0);   
                        
                } 
                int alert = msg.getData().getInt("alert");
                if (alert==1)
                {
                	// Alert 1 means success. The chat service is stopped first, then
                	// FIRMWARE_UPDATE_FINISH is posted (mHandler does not read arg1 or arg2).
                	// Pressing OK returns to DeviceListActivity and finishes this activity.
                	if (mChatService != null) mChatService.stop();
                	mHandler.obtainMessage(MESSAGE_FIRMWARE_UPDATE_FINISH,1, -1).sendToTarget();
                	new AlertDialog.Builder(MainActivity.this).setTitle("Firmware update OK").setMessage(getApplication().getString(R.string.wymiana_oprogramowania_wewnetrznego_zakonczona_powodzeniem)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
        				public void onClick(DialogInterface arg0, int arg1) {
        					Intent ii=new Intent(MainActivity.this, DeviceListActivity.class);
        		            startActivity(ii);
        		            finish();
        		                        	
                    	}
                    }).create().show();    			
                }
                
                if (alert==2)
                {
                	// Alert 2 means failure. The progress dialog stays open until the user presses
                	// OK in the error alert.
                	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                	new AlertDialog.Builder(MainActivity.this).setTitle("Firmware update ERROR").setMessage(getApplication().getString(R.string.wymiana_oprogramowania_wewnetrznego_zakonczona_niepowodzeniem_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
        				public void onClick(DialogInterface arg0, int arg1) {
        					dlg.dismiss();
        					progresThreadFU.setState(0);                            	
                    	}
                    }).create().show();    			
                }
                
                if (alert==3)
                {
                    // Alert 3 closes everything without showing any alert.
                    dlg.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progresThreadFU.setState(0);                   	
                }
                
    			int error = msg.getData().getInt("error");
                
            
            	// Error codes 3 and 4 show an alert but leave the progress dialog and the thread
            	// state as they are.
            	if (error==3)
            	{
            		new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.nieprawidlowy_format_pliku)).setMessage(getApplication().getString(R.string.bldawymiany_oprogramowania_operacja_przerwana_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
        				public void onClick(DialogInterface arg0, int arg1) {
        								
                    	}
                    }).create().show();    			
            	}
            	
            	if (error==4)
            	{
            		new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.blda_wgrywania)).setMessage(getApplication().getString(R.string.blad_wymiany_oprogramowania_operacja_przerwana_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
        				public void onClick(DialogInterface arg0, int arg1) {
        								
                    	}
                    }).create().show();    			
            	}
            	                
        }
    }; 
   
	
    
    
    public MainActivity()
	{
    	super();
	}
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);
        
         Log.i("info", "OnCreate MainActivity");
         
	     // Tab tables, each used with the TabsPagerAdapter mode of the same number. tabs1 has 10
	     // tabs and tabs2 has 6, while tabs3 (11) and tabs4 (7) add the wyjscie_c tab.
	     tabs1 = new String[][] { { "Start", "0" }, { getApplication().getString(R.string.zalczenia_serwisowe), "1" },
	         {getApplication().getString(R.string.banki), "2" },{getApplication().getString(R.string.wyjscie_a), "3" },{getApplication().getString(R.string.wyjscie_b), "4" },
	         {getApplication().getString(R.string.wejscie_1), "5" },{getApplication().getString(R.string.wyjatki1), "6" },{getApplication().getString(R.string.raporty), "7" }, 
	         {getApplication().getString(R.string.mapa), "8" },{"ASTdim", "9" } };
	     
	     tabs2=  new String[][] { { "Start", "0" },{getApplication().getString(R.string.wyjscie_a), "3" },
	             {getApplication().getString(R.string.wyjscie_b), "4" },{getApplication().getString(R.string.wejscie_1), "5" },{getApplication().getString(R.string.wyjatki1), "6" },
	             {getApplication().getString(R.string.raporty), "7" } };
	     
	     tabs3=  new String[][] { { "Start", "0" }, { getApplication().getString(R.string.zalczenia_serwisowe), "1" },	    		 
		         {getApplication().getString(R.string.banki), "2" },{getApplication().getString(R.string.wyjscie_a), "3" },{getApplication().getString(R.string.wyjscie_b), "4" },{getApplication().getString(R.string.wyjscie_c), "9" },
		         {getApplication().getString(R.string.wejscie_1), "5" },{getApplication().getString(R.string.wyjatki1), "6" },{getApplication().getString(R.string.raporty), "7" }, 
		         {getApplication().getString(R.string.mapa), "8" },{"ASTdim", "9" } };
	     
	     tabs4=  new String[][] { { "Start", "0" },{getApplication().getString(R.string.wyjscie_a), "3" },
	             {getApplication().getString(R.string.wyjscie_b), "4" },{getApplication().getString(R.string.wyjscie_c), "9" },{getApplication().getString(R.string.wejscie_1), "5" },{getApplication().getString(R.string.wyjatki1), "6" },
	             {getApplication().getString(R.string.raporty), "7" } };
	     
	     // The only tab shown until a ChangeView broadcast runs UstawWidok. Its tag "10" matches
	     // no help case.
	     tabs0=  new String[][] { { "Start", "10" }};
	     
	     // Mode 0 is MODE_PRIVATE.
	     SharedPreferences settings = getSharedPreferences(ASTminiAppStettings, 0);
		 IsVisibleDeltaTime = settings.getBoolean("IsVisibleDeltaTime", false);
	     
	     mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		 // Zeroing MP means UstawWidok takes the branch for map versions below 3 until MP holds
		 // other values.
		 Arrays.fill(MP, 0);
		 // If the adapter is null, then Bluetooth is not supported
	     
        if (mBluetoothAdapter == null) {
            // Calling finish() inside onCreate skips onStart and onResume and leads straight to
            // onDestroy.
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        else
        {
        	IsSetView=false;
        	
			// Rebuilds the adapter and tabs through UstawWidok each time a "ChangeView" broadcast
			// is received.
			BrodcastReceiverChangeView = new BroadcastReceiver()
		    {
		    @Override
		    public void onReceive(Context context, Intent intent)
		    {
		   	  UstawWidok();
		   	  IsSetView=true;
		    }
		};
		
		
		
		IntentFilter filterChangeView = new IntentFilter();
		filterChangeView.addAction("ChangeView");
		// Only an instance that finds the static flag false registers its own receiver, and
		// onDestroy unregisters it again.
		if (isBroadcastReceiverRegistred==false)
		{
			
			getApplicationContext().registerReceiver(BrodcastReceiverChangeView, filterChangeView);
			isBroadcastReceiverRegistred=true;			
		}		
		
		
		
        
        	viewPager = (ViewPager) findViewById(R.id.pager);            
            actionBar = getActionBar();
            
            RodzajWidoku = settings.getInt("RodzajWidoku", 1);
            
            // Adapter mode 0 pairs with the single tabs0 tab added below.
            mAdapter = new TabsPagerAdapter(getSupportFragmentManager(),0);
            
            viewPager.setAdapter(mAdapter);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayHomeAsUpEnabled(true);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            
            // Add a broadcast receiver for bond state changes.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

            // Register the BroadcastReceiver
            registerReceiver(mReceiverPairing, filter); // Don't forget to unregister during onDestroy            
            
            
    				
    				 // At creation only tabs0 is shown; the fuller tables come later from
    				 // UstawWidok.
    				 for (int i=0;i<tabs0.length;i++)
    		    	    {
    			    		 actionBar.addTab(actionBar.newTab().setText(tabs0[i][0]).setTag(tabs0[i][1]).setTabListener(this));
    		    	    }
    		
    				 listViewDrawerMenu=(ListView)findViewById(R.id.left_drawer);
    			
    			 // The order of these three items must match the cases 0, 1 and 2 in the click
    			 // listener below.
    			 ArrayAdapterDrawerMenu adapter = new ArrayAdapterDrawerMenu(this.getApplicationContext(),   
    			          R.layout.drawer_menu_item, new TableItemMenu[]{
    			         new TableItemMenu(getString(R.string.polacz_ze_sterownikiem),R.drawable.sterownik),
    			         new TableItemMenu(getString(R.string.banki_nastaw),R.drawable.banki_nastaw),
    			         new TableItemMenu(getString(R.string.sterowniki_na_mapie),R.drawable.mapa) });
    			
    			 
    			
    			 // Each drawer choice starts another activity and finishes this one. Any other
    			 // position does nothing.
    			 AdapterView.OnItemClickListener MenuClick=new AdapterView.OnItemClickListener()
    				{
    				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    				{
    				view.getContext();
    				      
    				switch(position)
    				{
    				case 0:
    			    Intent i0=new Intent(MainActivity.this, DeviceListActivity.class);
    	            startActivity(i0);
    	            finish();
    				break;
    				case 1:
    				Intent i1=new Intent(MainActivity.this, BankiMainClass.class);
    	            startActivity(i1);
    	            finish();
    				break;
    				case 2:    					
    				Intent i2=new Intent(MainActivity.this,MainActivityMapaAll.class);
    	            startActivity(i2);
    	            finish();
    				break;

    				default:
    				break;
    				}        	  
    				
    				} //End methode onItemClick    			
    				}; //End OnItemClickListener;
    			
    			listViewDrawerMenu.setOnItemClickListener(MenuClick);
    			listViewDrawerMenu.setAdapter(adapter);
        
            
            
            /**
             * on swiping the viewpager make respective tab selected
             * */
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // on changing the page
                    // make respected tab selected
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
		
	}
    
    /**
     * If Bluetooth is off, onStart asks for it and onActivityResult repeats the same logic.
     * Otherwise it creates the service once and connects to the address from the launching intent.
     * If an earlier MESSAGE_PROBLEM_WITH_CONNECTING set the flag, it clears the flag and goes back
     * to the device list.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "++ ON START ++");
        // If BT is not on, request that it be enabled.
        // setupChat() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        // Otherwise, setup the session
        } else {
        	if(!IsProblemIsConnectingDialog)
        	{
	            if (mChatService == null) {
	            	setupChat();
	            } 
	            // Uses getIntent(), so the intent that started this activity must carry
	            // EXTRA_DEVICE_ADDRESS. On a return from onStop the service already exists, so
	            // only this reconnect runs.
	            connectDevice(getIntent(), false);	            
        	}
        	else
        	{
        		Log.e(TAG, "++ ON START - IsProblemIsConnectingDialog=true");
        		IsProblemIsConnectingDialog=false;
        		 Intent i=new Intent(MainActivity.this, DeviceListActivity.class);
     	         startActivity(i);
     	         finish();
        	}
        }
    }
    
    
    /**
     * If Bluetooth is still off, the enable request is sent again, so this repeats until the user
     * turns Bluetooth on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                	if (!mBluetoothAdapter.isEnabled()) {
	                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	                // Otherwise, setup the session
	                } else {
	                	if(!IsProblemIsConnectingDialog)
	                	{
		                    if (mChatService == null) {
		                    	setupChat();
		                    } 
		                    connectDevice(getIntent(), false);               	
	                	}
	                	else
	                	{
	                		IsProblemIsConnectingDialog=false;
	                		 Intent i=new Intent(MainActivity.this, DeviceListActivity.class);
	              	         startActivity(i);
	              	         finish();
	                	}                  
	                }
                break;
            
            
        }
    }
    
    /**
     * Acts only while the service reports state 0. With the problem flag set, this path goes to
     * the device list without clearing the flag.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        
        Log.e(TAG, "+ ON RESUME +");
        // Performing this check in onResume() covers the case in which BT was
        // not enabled during onStart(), so we were paused to enable it...
        // onResume() will be called when ACTION_REQUEST_ENABLE activity returns.
       
        if (mChatService != null) {
            // Only if the state is 0 (none), do we know that we haven't started already
            if (mChatService.getState() == 0) {
              if(!IsProblemIsConnectingDialog)
              {
            	  // Start the Bluetooth chat services
            	  mChatService.start(); 
              }
              else
        	  { 
            	 Intent i=new Intent(MainActivity.this, DeviceListActivity.class);
 		         startActivity(i);
 		         finish();
        	  }
            }
        }
            
    }
    
    /**
     * The service reports back through mHandler, which must therefore be set up before any
     * connection starts.
     */
    private void setupChat() {
        Log.d(TAG, "setupChat()");

        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(this, mHandler);
    }

    
    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e(TAG, "- ON PAUSE -");
    }
    
    /**
     * Stopping the service here is undone by onStart, which reconnects when the activity becomes
     * visible again.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "------------------ ON STOP MainActivity ------------------------");
        // Stop the Bluetooth chat services
        if (mChatService != null) mChatService.stop();
        
    }
    
    /**
     * The whole body is inside the try, so an exception from either unregister call is logged and
     * the remaining steps after it are skipped.
     */
    @Override
    protected void onDestroy() {
    try
       	{
	    	super.onDestroy();
	    	Log.e(TAG, "----------------- ON DESTROY ------------------------");
	    	
	    	unregisterReceiver(mReceiverPairing);
	    	
	    	if (mChatService != null) mChatService.stop();
	    	
			if (isBroadcastReceiverRegistred)
	    	{
	    		isBroadcastReceiverRegistred=false;
	    		getApplicationContext().unregisterReceiver(BrodcastReceiverChangeView);
	    	}
	    	
       	}
    	catch(Exception ex)
    	{
    		Log.e(TAG, "ON DESTROY Exception: " + ex.toString());
    	}
       
    }
    
    
    /**
     * Moves to the previous tab. On the first tab it uses the ActivityToEnd counter instead, the
     * same logic as the home button in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed()
    {
    	
    	Log.i("info", "OnBackpressed MainActrivity");
    	int index=actionBar.getSelectedTab().getPosition();
  		Log.i("info", "index:"+String.valueOf(index)); 
  		
  		if (index>0)
  		{
  			Log.i("info", "Pozycja:"+String.valueOf(actionBar.getSelectedTab().getPosition())); 
  			index=index-1;
  	    	actionBar.setSelectedNavigationItem(index);
  	    	ActivityToEnd=2;
  		}
  		else
  		{    		
  		ActivityToEnd=ActivityToEnd-1;
    		
  		if (ActivityToEnd<=1)
  		{
    		Intent i2=new Intent(this, DeviceListActivity.class);
            startActivity(i2);
            finish();
  		}    	
  		}
    }
    
    
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	    
	/**
	 * Works with onPageSelected in the pager listener: selecting a tab moves the pager, and
	 * swiping the pager selects the tab.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		// on tab selected
        // show respected fragment view
        viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	//Inflate - wykorzystaj zdefiniowane menu
		getMenuInflater().inflate(R.menu.main, menu);		
		return super.onCreateOptionsMenu(menu);

	}
    
	
	/**
	 * Reads the selected tab's position and numeric tag before the switch. Each handled item
	 * returns true, and unknown items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{	

		boolean  b=true;
		index=actionBar.getSelectedTab().getPosition(); 
		// Help uses the tag rather than the position because the same tab sits at different
		// positions. For example, wyjscie_a has tag "3" at position 3 in tabs1 but at position 1
		// in tabs2, and both show page 3.
		int indexTag=Integer.valueOf(actionBar.getSelectedTab().getTag().toString());
		
		switch (item.getItemId())
	    {
	    case android.R.id.home:
	    	
	    	Log.i("info", "index:"+String.valueOf(index));  
	  		if (index>0)
	  		{
	  			Log.i("info", "Pozycja:"+String.valueOf(actionBar.getSelectedTab().getPosition())); 
	  			index=index-1;
	  	    	actionBar.setSelectedNavigationItem(index);
	  	    	ActivityToEnd=2;
	  		}
	  		else
	  		{    		
	  		ActivityToEnd=ActivityToEnd-1;
	    		
	  		if (ActivityToEnd<=1)
	  		{
	    		Intent i2=new Intent(MainActivity.this, DeviceListActivity.class);
	            startActivity(i2);
	            finish();
	  		}    	
	  		}
	    	
	    	Log.i("info", "home");        
	        b=true;
	        break;
	    	    
	    case R.id.action_photo:    
	    	
	    	 // The capture is started only if some activity resolves the intent, so on a device
	    	 // with no camera app the item does nothing.
	    	 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    	    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
	    	        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	    	    }
	    	 
	    	 b=true;
    	break;
	    	    
	    case R.id.action_help:
	    	
	    	DialogInfoViwer dialoginfo;
	    	
	    	// Tags 0 to 9 open the info page with the same number. Tag 10, from the start tab,
	    	// matches no case, so no help is shown.
	    	switch (indexTag) {
            case 0: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,0);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;
            case 1: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,1);
		         dialoginfo.show(getSupportFragmentManager(), "");               
                 break;
            case 2: 
            	dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,2);
		        dialoginfo.show(getSupportFragmentManager(), "");         
                break;
            case 3: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,3);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;
            case 4: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,4);
		         dialoginfo.show(getSupportFragmentManager(), "");                
                 break;
            case 5: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,5);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;
            case 6: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,6);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;
            case 7: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,7);
		         dialoginfo.show(getSupportFragmentManager(), "");                 
                 break;
            case 8: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,8);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;
            case 9: 
            	 dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start,9);
		         dialoginfo.show(getSupportFragmentManager(), "");
                 break;          
        }
	    	
	    	b=true;
	        break;
	    
	    case R.id.action_synchronizuj:
				// The sync thread gets both mHandler and handlerSynchronizuj, and the latter
				// closes this dialog at a total of 100 or on error 4.
				dlg = new ProgressDialog(this);
				dlg.setTitle("Trwa pobieranie nastaw sterownika.");
				dlg.setIndeterminate(true);
				dlg.setProgressNumberFormat(null);
				dlg.setProgressPercentFormat(null);
				dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
				progresThreadSync = new ThreadSynchronizuj(mHandler, handlerSynchronizuj,1,this);
				progresThreadSync.start();
				b=true;
				break;
	    	
		
		case R.id.action_panel:	
			
			// Opens with the current RodzajWidoku. A positive click comes back through
			// onDialogPanelPositiveClick.
			DialogPanel.newInstance("TrybPanel", RodzajWidoku,getApplication().getString(R.string.wybierz_widok_panelu),this).show(getSupportFragmentManager(), "");
		
		b=true;
		break;
	
	
	case R.id.action_inportuj_bank:
			
    		// A bank file must start with the line "BANK_ASTSYSTEM_1.0", followed by the bank
    		// name, then one integer per line. For example, a header, a name and three values fill
    		// tabB[0..2] and leave the rest 0, which still stores a 20080-byte blob.
    		SimpleFileDialog FileOpenDialogBank =  new SimpleFileDialog(MainActivity.this, "FileOpen",
        		    new SimpleFileDialog.SimpleFileDialogListener()
        			{
        				@Override
        		public void onChosenDir(String chosenDir)
        	    {
        	         // The code in this function will be executed when the dialog OK button is pushed
        			FileInputStream inputStream = null;
        			try {
						
						 inputStream = new FileInputStream(new File(chosenDir));
						 if ( inputStream != null ) {
							 InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
							 BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
							 String receiveString = "";
							
							 int i=0;
							 String nazwabanku="";
							 
							 
							 receiveString=bufferedReader.readLine();
							 if ("BANK_ASTSYSTEM_1.0".equals(receiveString))
							 {
								 nazwabanku=bufferedReader.readLine();
								 int[] tabB= new int[5020];
								
								while ( (receiveString = bufferedReader.readLine()) != null )
								{
									// Each value line must parse as a decimal int. Otherwise
									// Integer.valueOf throws NumberFormatException, which the
									// catch below reports as an invalid bank file.
									tabB[i]=Integer.valueOf(receiveString);
									i++;
									// Stops after the 5020th value, when i reaches 5020, so
									// indexes stay within 0..5019 and any later lines are ignored.
									if(i>5019)break;
									 
								}
								bufferedReader.close();	
					
								 if(i<=5020)
								 {
								 Time now = new Time();
							     now.setToNow();
							     
							     // The bank stores the name, the values packed by int2byte and the
							     // current local time as text.
							     TableBank bank=new TableBank(nazwabanku,int2byte(tabB),getDateTime());
							     DatabaseHelper db=new DatabaseHelper(MainActivity.this);
							     db.DodajBank(bank);
							     				    
							     Toast.makeText(MainActivity.this,getApplication().getString(R.string.dodano_bank_nastaw_do_bazy_danych),Toast.LENGTH_SHORT).show();
							     
							     // Posted to mHandler, which sends the "UpdateBanki" broadcast so
							     // that listeners can refresh.
							     Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_UPDATE_BANKI);
					               Bundle bundle = new Bundle();
					               msg.setData(bundle);
					               mHandler.sendMessage(msg);
					                
								 }
								 else
								 {
										new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.nieprawidlowy_format_pliku)).setMessage(getApplication().getString(R.string.nieprawidlowy_format_pliku_banku_nastaw_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
											public void onClick(DialogInterface arg0, int arg1) {
											}
						            	}).create().show();
								 }
							 }
							 else
							 {
								 new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.nieprawidlowy_format_pliku)).setMessage(getApplication().getString(R.string.nieprawidlowy_format_pliku_banku_nastaw_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){        				
										public void onClick(DialogInterface arg0, int arg1) {
										}
					            	}).create().show();
							 }
							 
						 }
					} catch (FileNotFoundException e)
					{
						// A missing file or a read error is only printed to the log; the user sees
						// no alert for it.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						new AlertDialog.Builder(MainActivity.this).setTitle(getApplication().getString(R.string.nieprawidlowy_format_pliku)).setMessage(getApplication().getString(R.string.nieprawidlowy_format_pliku_banku_nastaw_)).setPositiveButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create().show();
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

        	    }
        	   }); //End SFD Listener
			FileOpenDialogBank.Default_File_Name ="";
			// The dialog lists only files with the .bnk extension.
			FileOpenDialogBank.SetFilter(".bnk");
			FileOpenDialogBank.chooseFile_or_Dir();
					   	
    		
    		b=true;
    	
	    break;
	    
	    
	case R.id.action_tabela_upload:
		

		SimpleFileDialog FileOpenDialogTabela =  new SimpleFileDialog(MainActivity.this, "FileOpen",
			    new SimpleFileDialog.SimpleFileDialogListener()
				{
					@Override
					public void onChosenDir(String chosenDir)
					{
						// The code in this function will be executed when the dialog OK button is pushed
						String m_chosen = chosenDir;
					    Toast.makeText(MainActivity.this, "Chosen FileOpenDialog File: " + m_chosen, Toast.LENGTH_LONG).show();
					    FileInputStream inputStream = null;
        	        	// The maximum of 366 matches the completion threshold in handlerTab, which
        	        	// receives this thread's progress.
        	        	dlg = new ProgressDialog(MainActivity.this);
        				dlg.setTitle("Wgrywanie tabeli");
        				dlg.setIndeterminate(false);
        				dlg.setMax(366);
        				dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        				dlg.setCanceledOnTouchOutside(false);
        				dlg.show();
        				try {
							inputStream = new FileInputStream(new File(chosenDir));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
        	        	progresThread = new ThreadTableUpload(handlerTab,inputStream);
        	        	progresThread.start(); 
        	        	
					}
			   	});
			FileOpenDialogTabela.Default_File_Name ="";
			FileOpenDialogTabela.SetFilter(".txt");
			FileOpenDialogTabela.chooseFile_or_Dir();

					
        b=true;	
    break;
	  
	case R.id.action_firmware_update://Firmware update

		// The dialog maximum is set to the file's line count plus 2. For example, a 1000-line .hex
		// file gives a maximum of 1002. Before the update thread starts, the current MP is saved
		// as a backup bank named "Kopia przed Firmware Update".
		SimpleFileDialog FileOpenDialog =  new SimpleFileDialog(MainActivity.this, "FileOpen",
			    new SimpleFileDialog.SimpleFileDialogListener()
				{
					@Override
					public void onChosenDir(String chosenDir)
					{
						// The code in this function will be executed when the dialog OK button is pushed
					dlg = new ProgressDialog(MainActivity.this);
					dlg.setTitle("Firmware Update");
					dlg.setIndeterminate(false);
					
					try {
						// countLines reads the whole file once before the thread opens it again
						// for the update itself.
						dlg.setMax( countLines(chosenDir) + 2 );
					} catch (IOException e1) {
						e1.printStackTrace();
					}
	        	        	
					dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					dlg.setCanceledOnTouchOutside(false);
					dlg.show();
					
					FileInputStream inputStream = null;
							try {
								inputStream = new FileInputStream(new File(chosenDir));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
							TableBank bank=new TableBank("Kopia przed Firmware Update",int2byte(MP),getDateTime());
							DatabaseHelper db=new DatabaseHelper(MainActivity.this);
							db.DodajBank(bank);
							progresThreadFU = new ThreadFirmwareUpdate(handlerFU,inputStream, MainActivity.this);
	        	        	progresThreadFU.start(); 
							// Keeps the screen on during the update; handlerFU clears the flag on
							// each ending path.
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
			   	});
			FileOpenDialog.Default_File_Name ="";
			FileOpenDialog.SetFilter(".hex");
			FileOpenDialog.chooseFile_or_Dir();
					
        
        b=true;
    break;
    
    
case R.id.action_generuj_haslo:

	
    Dialog_haslo_jednodniowe dialogcc = Dialog_haslo_jednodniowe.newInstance("Generator has\u0142a");
    dialogcc.show(getSupportFragmentManager(), "");
	
	b=true;
    break; 

case R.id.action_oprogramie:
	
	
	DialogOProgramie dialogc = DialogOProgramie.newInstance(R.layout.dialog_oprogramie);
    dialogc.show(getSupportFragmentManager(), "");
	
	b=true;
    break;
    
case R.id.action_kontakt:
	
	
	DialogInfoViwerKontakt dialogb = DialogInfoViwerKontakt.newInstance(R.layout.dialog_kontakt);
    dialogb.show(getSupportFragmentManager(), "");
	
	b=true;
    break;
                
        case R.id.action_wyjscie:
                    // Ends the whole process at once, so the lines after it never run.
                    System.exit(0);
                b=true;
            break;
        
        
        default:
        	b=super.onOptionsItemSelected(item);
            break;
        }
		
		
		return b;
	
	}
	
    
    /**
     * Sends a message.
     * @param message  A string of text to send.
     */
    public static void sendMessage(String message)
    {
        // Check that we're actually connected (state 3) before trying anything
        if (mChatService.getState() != 3)
        {
            // Returns silently without queuing anything, so a message sent while not in state 3 is
            // dropped. The method also needs setupChat to have run, since mChatService is used
            // without a null check.
            return;
        }
        
        // Check that there's actually something to send
        if (message.length() > 0)
        {
            // Get the message bytes and tell the BluetoothChatService to write
            byte[] send = message.getBytes();
            // getBytes() encodes with the platform default charset.
            mChatService.write(send);
        }
          
    }
    
    /**
     * The Handler that gets information back from the BluetoothChatService
     */
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {            
            
        	// Runs on the main thread. Most cases turn service events into app-wide broadcasts,
        	// each with the extra "value" set to 1000, so that fragments can react without holding
        	// a reference to this activity.
        	switch (msg.what) {
            
            case MESSAGE_STATE_CHANGE:
            	
                if(D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                // Only states 2 and 3 become broadcasts ("StartConnecting" and "StopConnecting");
                // any other arg1 is only logged.
                switch (msg.arg1) {
                case 2:
                {
                	Intent intentS = new Intent();
                	intentS.setAction("StartConnecting");
                	intentS.putExtra("value", 1000);
                	sendBroadcast(intentS);
                    break;
                }
                case 3:
                {
                	Intent intent = new Intent();
                	intent.setAction("StopConnecting");
                	intent.putExtra("value", 1000);
                	sendBroadcast(intent);
                	// Reaching state 3 clears the problem flag, so lifecycle callbacks no longer
                	// send the user back to the device list.
                	IsProblemIsConnectingDialog=false;
                    break;
                }
                }break;
            case MESSAGE_WRITE:
                byte[] writeBuf = (byte[]) msg.obj;
                // construct a string from the buffer
                String writeMessage = new String(writeBuf);
                break;
            case MESSAGE_READ:
                byte[] readBuf = (byte[]) msg.obj;
                // construct a string from the valid bytes in the buffer
                String readMessage = new String(readBuf, 0, msg.arg1);
                break;
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                // Only the device name is shown. mConnectedDeviceName is kept in the field but not
                // read anywhere else here.
                Toast.makeText(getApplicationContext(), getApplication().getString(R.string.polczono_z_) + mConnectedDeviceName, Toast.LENGTH_LONG).show();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),Toast.LENGTH_SHORT).show();
                break;
            
            case MESSAGE_RSEARCH:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_PROBLEM_WITH_CONNECTING:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),Toast.LENGTH_SHORT).show();
                Intent intentS1 = new Intent();
                intentS1.setAction("ProblemWithConnecting");
            	intentS1.putExtra("value", 1000);
            	sendBroadcast(intentS1);
            	// Setting this flag makes the next onStart, onResume (while the service state is
            	// 0) or enable result open DeviceListActivity instead of reconnecting.
            	IsProblemIsConnectingDialog=true;
            	Log.i(TAG, "INFO - IsProblemWithConnecting");
                break;
            case MESSAGE_UPDATE_BANKI:
            	Intent intentB = new Intent();
            	intentB.setAction("UpdateBanki");
            	intentB.putExtra("value", 1000);
            	sendBroadcast(intentB);
            	break;            	
            case MESSAGE_UPDATE_RAPORTY:
            	Intent intentR = new Intent();
            	intentR.setAction("UpdateRaporty");
            	intentR.putExtra("value", 1000);
            	sendBroadcast(intentR);
            	break;
            
            case MESSAGE_FIRMWARE_UPDATE_FINISH:
            	Intent intentF = new Intent();
            	intentF.setAction("FirmwareUpdateFinish");
            	intentF.putExtra("value", 1000);
            	sendBroadcast(intentF);
            	break;
                                
            }
        }

    };
    
    
    /**
     * Looks up the device and copies its name and address into the static fields. A bonded device
     * is connected at once with the given secure value. Otherwise only pairing starts, and
     * mReceiverPairing connects insecurely once bonding succeeds.
     */
    private void connectDevice(Intent data, boolean secure) {
        // Get the device MAC address
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BLuetoothDevice object
        device = mBluetoothAdapter.getRemoteDevice(address);
        deviceName=device.getName();
        deviceAdres=device.getAddress();
        
        // Attempt to connect to the device
        if (device.getBondState()==BluetoothDevice.BOND_BONDED)
        {
        	Log.i(TAG, "Po\u0142\u0105czenie bez parowania");
        	mChatService.connect(device, secure);
        }
        else
        {
        	Log.i(TAG, "Rozpoczecie parowania");
        	device.createBond();
        }
        
    }
    //Broadcast Receiver odbierajacy wynik parowania
    private final BroadcastReceiver mReceiverPairing = new BroadcastReceiver() {
    	@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
           Log.i(TAG, "Bluetooth Reciver: " + action);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                
            	// Only broadcasts for the static device chosen in connectDevice are handled. It needs
            	// connectDevice to have run and mChatService to exist.
            	BluetoothDevice changed = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            	if (changed == null || !changed.getAddress().equals(device.getAddress())) return;
            	// Once bonded, it connects with secure set to false, whatever value the caller of
            	// connectDevice passed.
            	if (device.getBondState()==BluetoothDevice.BOND_BONDED)
            	{
            		Log.i(TAG, "Pr\u00f3ba po\u0142\u0105czenia po 1 sparowaniu");
            		mChatService.connect(device, false);
            		
            	}
            	else 
                	try {
                		Log.i(TAG, "Urz\u0105dzemnie nie sparowane bound STATE: " + device.getBondState());
                		if(BluetoothDevice.BOND_BONDING==device.getBondState())Log.i(TAG, "BOND STATE: parowanie");
                		// BOND_NONE means bonding ended without success, so bonding is requested
                		// again. This repeats on every such broadcast until the device is bonded.
                		if(BluetoothDevice.BOND_NONE==device.getBondState())
                		{
                			Log.i(TAG, "BOND STATE: brak parowania");
                			Log.i(TAG, "Ponowne parowanie");
                			device.createBond();
                		}
						// Pauses for one second on the thread delivering the broadcast before
						// onReceive returns.
						Thread.sleep(1000);
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
               
                 
            }
        }
    };
    
    
    
/**
 * Metody funkcyjne
 * 
 */

//Metoda pobierajaca aktualna date
private String getDateTime() 
{
// get date time in custom format
SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
// The pattern gives a 19-character local-time string in the "yyyy-MM-dd HH:mm:ss" form.
return sdf.format(new Date());
}

//---=== konwerter int to byte  ===---
public static byte[] int2byte(int[]src) {
// Packs each int into 4 bytes, least significant first (little-endian). For example, 258 becomes
// 02 01 00 00, and 5020 ints become 20080 bytes.
int srcLength = src.length;
byte[]dst = new byte[srcLength << 2];

for (int i=0; i<srcLength; i++) {
    int x = src[i];
    int j = i << 2;
    // The unsigned shift plus the 0xff mask keeps only the wanted byte, so negative ints are split
    // the same way; -1 gives ff ff ff ff.
    dst[j++] = (byte) ((x >>> 0) & 0xff);             
    dst[j++] = (byte) ((x >>> 8) & 0xff);   
    dst[j++] = (byte) ((x >>> 16) & 0xff);
    dst[j++] = (byte) ((x >>> 24) & 0xff);
    }
return dst;
}

public int countLines(String filename) throws IOException
{
    // Reads every line to the end of the file and returns the reader's final line count, which
    // sets the firmware progress maximum.
    LineNumberReader reader = new LineNumberReader(new FileReader(filename));
    while ((reader.readLine()) != null);
    int cnt=reader.getLineNumber();
    reader.close();
    return cnt;
}


//Dialog Panel
@Override
public void onDialogPanelPositiveClick(DialogFragment dialog,String funkcja, int wartoscTrybPanel) 
{
// Stores the chosen mode and rebuilds the tabs right away, then persists the mode with commit(),
// which writes synchronously, so the next onCreate restores it.
RodzajWidoku=wartoscTrybPanel;//Ustaw rodzaj widoku panelu
UstawWidok();
SharedPreferences settings = getSharedPreferences(ASTminiAppStettings, 0);
SharedPreferences.Editor editor = settings.edit();
editor.putInt("RodzajWidoku", wartoscTrybPanel);

 editor.commit();    
}

@Override
public void onDialogPanelNegativeClick(DialogFragment dialog,String funkcja)
{
}


//Metoda ustawiajaca widok uzywajac TabsPagerAdapter
void UstawWidok()
{

// Picks the adapter mode, and the matching tabs table, from the map version, the relay setting and
// RodzajWidoku. Example: version 3 with TrybIloscPrzekaznikow 2 and RodzajWidoku 1 gives mode 3
// and the 11 tabs of tabs3. Any version below 3 uses mode 1 or 2 straight from RodzajWidoku.
int TrybPageAdapter=1;
if(MP[MapaPamieci.NumerWersjiMapy]>=3)
{
	if (RodzajWidoku==1)
	{
		if(MP[MapaPamieci.TrybIloscPrzekaznikow]==0) TrybPageAdapter=1;
		else TrybPageAdapter=3;
	}
	if (RodzajWidoku==2)
	{
		if(MP[MapaPamieci.TrybIloscPrzekaznikow]==0) TrybPageAdapter=2;
		else TrybPageAdapter=4;
	}
}
else
{
	if (RodzajWidoku==1)TrybPageAdapter=1;
	if (RodzajWidoku==2)TrybPageAdapter=2;
}

//AdapterWidoku
mAdapter = new TabsPagerAdapter(getSupportFragmentManager(),TrybPageAdapter);

// If setAdapter fails, the error is only logged and the tabs are still rebuilt below.
try {
	viewPager.setAdapter(mAdapter);
} catch (Exception e) 
{
	Log.i(TAG, "INFO - ViewPager Set Adapter Error");
}

	//Tworzenie widoków menu
	actionBar.removeAllTabs();	
	// Repeats the same decision as above, so the tab table always matches the adapter mode: tabs1
	// to tabs4 go with modes 1 to 4.
	if(MP[MapaPamieci.NumerWersjiMapy]>=3)
	{
		if(MP[MapaPamieci.TrybIloscPrzekaznikow]==0)
		{
			if (RodzajWidoku==1)
			{
				Log.i(TAG, "INFO - Widok1: " + String.valueOf(MP[65]));
				for (int i=0;i<tabs1.length;i++)
				{
					actionBar.addTab(actionBar.newTab().setText(tabs1[i][0]).setTag(tabs1[i][1]).setTabListener(this));
				}
			}
			if (RodzajWidoku==2){
				
				Log.i(TAG, "INFO - Widok2");
				for (int i=0;i<tabs2.length;i++)
				{
					actionBar.addTab(actionBar.newTab().setText(tabs2[i][0]).setTag(tabs2[i][1]).setTabListener(this));
				}
			}
		}
		else
		{
			if (RodzajWidoku==1)
			{
				Log.i(TAG, "INFO - Widok3");
				for (int i=0;i<tabs3.length;i++)
				{
					actionBar.addTab(actionBar.newTab().setText(tabs3[i][0]).setTag(tabs3[i][1]).setTabListener(this));
				}
			}
			if (RodzajWidoku==2){
				
				Log.i(TAG, "INFO - Widok4");
				for (int i=0;i<tabs4.length;i++)
				{
					actionBar.addTab(actionBar.newTab().setText(tabs4[i][0]).setTag(tabs4[i][1]).setTabListener(this));
				}
			}
	}
}
else
{    	
	if (RodzajWidoku==1)
	{
		Log.i(TAG, "INFO - Widok1");
		for (int i=0;i<tabs1.length;i++)
		{
			actionBar.addTab(actionBar.newTab().setText(tabs1[i][0]).setTag(tabs1[i][1]).setTabListener(this));
		}
	}
	if (RodzajWidoku==2){
		
		Log.i(TAG, "INFO - Widok2");
		for (int i=0;i<tabs2.length;i++)
		{
			actionBar.addTab(actionBar.newTab().setText(tabs2[i][0]).setTag(tabs2[i][1]).setTabListener(this));
		}
	}
}

}

}
