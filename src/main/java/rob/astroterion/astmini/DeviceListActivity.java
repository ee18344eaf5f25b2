package rob.astroterion.astmini;

import android.Manifest;
import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists paired devices and runs Bluetooth discovery; tapping an entry opens MainActivity with that
 * device's MAC address. The drawer items and back navigation leave for other screens and finish
 * this one.
 */
public class DeviceListActivity extends FragmentActivity { 
		
	 ListView listViewDrawerMenu;
    ProgressBar PB; 

	// Intent extra with the selected device address
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	// Member fields
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	 private static final boolean D = true;
	 private static final String TAG = "DeviceListActivity";

	 // Intent request codes
	 private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
	 private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
	 private static final int REQUEST_ENABLE_BT = 3;
   
     static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 124;

// ----- DANE kamera 
	 Camera cam;
	 final int REQUEST_IMAGE_CAPTURE = 1;
	 
    	private ActionBar actionBar;
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every visit to the device list clears the authenticated state, so a password has to be
		// confirmed again for the next connection.
		MainActivity.IsAuthenticated=false; // hasło nie jest zatwierdzone
		
		 // Setup the window
		requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS);  //PASEK POSTĘPU
		
		setContentView(R.layout.device_list);
	
	actionBar = getActionBar();
		
	 if (android.os.Build.VERSION.SDK_INT >= 23 ) {
	List<String> toRequest = new ArrayList<String>();
	// The fine-location request is made only when neither fine nor coarse location is granted;
	// either one is enough to skip it.
	if ( ( checkCallingOrSelfPermission(
			Manifest.permission.ACCESS_FINE_LOCATION)
			!= PackageManager.PERMISSION_GRANTED )
			&&
			( checkCallingOrSelfPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED )){

			toRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);

	} else {
		Log.e("DB", "PERMISSION GRANTED");
	}
		
		if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE
		)
		!= PackageManager.PERMISSION_GRANTED){
			// Storage joins the same request under the location request code, so
			// onRequestPermissionsResult handles a storage grant the same way and also starts discovery.
			toRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			
		} else{
			Log.e("DB", "PERMISSION GRANTED");
		}
		if (!toRequest.isEmpty()) {
			requestPermissions(toRequest.toArray(new String[0]),
					MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		}
	
	 }
	    
	    actionBar.setHomeButtonEnabled( false);
	    
	  actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
	  actionBar.setDisplayHomeAsUpEnabled(true);
	  setTitle("");
	  
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	  		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  
	  PB=(ProgressBar)findViewById(R.id.progressBar1); 

		// Initialize the button to perform device discovery
		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
			}
		});
		
		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBtAdapter == null) {
			// Without an adapter the lists, receivers and drawer below are never set up; onStart,
			// doDiscovery and onDestroy all check mBtAdapter for null for this reason.
			Toast.makeText(this, R.string.bluetooth_jest_niedostepny, Toast.LENGTH_LONG).show();
			
		}else 		{
			// Initialize array adapters. One for already paired devices and
			// one for newly discovered devices
			mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
			mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
			
			// Find and set up the ListView for paired devices
			ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
			pairedListView.setAdapter(mPairedDevicesArrayAdapter);
			pairedListView.setOnItemClickListener(mDeviceClickListener);

			// Find and set up the ListView for newly discovered devices
			ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
			newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
			newDevicesListView.setOnItemClickListener(mDeviceClickListener);

			// Register for broadcasts when a device is discovered
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			// One receiver is registered under two filters; the single unregisterReceiver call in
			// onDestroy removes both registrations.
			this.registerReceiver(mReceiver, filter);

			// Register for broadcasts when discovery has finished
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			
			this.registerReceiver(mReceiver, filter);
			
			   listViewDrawerMenu = (ListView) findViewById(R.id.left_drawer);
			    
		        // 2. Initialize your icons and strings
		        TableItemMenu [] drawerItem = new TableItemMenu[2];
		        //------------------------------------
		         drawerItem[0] = new TableItemMenu(getString(R.string.banki_nastaw), R.drawable.banki_nastaw);
		        //------------------------------------
		       drawerItem[1] = new TableItemMenu(getString(R.string.sterowniki_na_mapie), R.drawable.mapa);
		        
		        // 3. Create the adapter for the ListView
		       ArrayAdapterDrawerMenu adapter = new ArrayAdapterDrawerMenu(
						getApplicationContext(), R.layout.drawer_menu_item,
						 drawerItem);
		        
		        // 4. Define listener
		      	AdapterView.OnItemClickListener MenuClick = new AdapterView.OnItemClickListener()  {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long arg) {
						Context context = view.getContext();
						switch (position) {
							case 0: 
							{
			    				Intent i = new Intent(DeviceListActivity.this,BankiMainClass.class);
			    				startActivity(i);
			    				// The current screen finishes after each drawer jump, so Back does
			    				// not return to it.
			    				finish();

								break;
							}
							case 1: 
									{
				    				Intent i = new Intent(DeviceListActivity.this,MainActivityMapaAll.class);
				    				startActivity(i);
				    				finish();

							        break;
									}
						}
					}
		        };
		        
		        // 5. Set the adapter and listener
		        listViewDrawerMenu.setOnItemClickListener( MenuClick);
		        listViewDrawerMenu.setAdapter(adapter); 
			
			// Get a set of currently paired devices
			for (BluetoothDevice device : mBtAdapter.getBondedDevices())
				mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());

		} // PIERWSZY ELSE
		
	} // On_CREATE

	@Override
	public void onStart() {
		super.onStart();
		if (D) Log.e(TAG, "++ ON START ++");
		
		// Reset on every start so a previous connection problem does not carry over into the next
		// attempt.
		MainActivity.IsProblemIsConnectingDialog=false;
		
		// Bluetooth is not supported
		if (mBtAdapter == null) {
			return;
		}
		
		// If BT is not on, request that it be enabled.
		// doDiscovery() will then be called during onActivityResult
		if (!mBtAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Discovery waits for the user's answer; onActivityResult starts it once Bluetooth is
			// on.
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			// Otherwise, start discovery
		} else {
			 doDiscovery();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Make sure we're not doing discovery anymore
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
			Log.e("DeviceListActivity", "Anulowanie Wyszukiwania");

			// Unregister broadcast listeners
			this.unregisterReceiver(mReceiver);
			Log.e("DeviceListActivity", "Unregister brodcast");
		}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
      
        menu.findItem(R.id.action_photo).setVisible(true); 
        
        menu.findItem(R.id.action_panel).setVisible(false); 
        menu.findItem(R.id.action_inportuj_bank).setVisible(false); 
        menu.findItem(R.id.action_synchronizuj).setVisible(false); 
        menu.findItem(R.id.action_tabela_upload).setVisible(false);
        menu.findItem(R.id.action_firmware_update).setVisible(false);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = false;

        switch (item.getItemId()) {
        // =============== nacisnięcie cofnij
        case  android.R.id.home:
        {
        	Intent i = new Intent(DeviceListActivity.this,TrybPracyProgramu.class);
			
			startActivity(i);
			finish();
	     
            return true;
        }
        
        case R.id.action_photo                : 
        {
        	 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
             if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                 startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
             }
        	
            bRet = true;   break;
        }
        
        case R.id.action_help                 : 
        { 
        	DialogInfoViwer dialoginfo=DialogInfoViwer.newInstance(R.layout.info_start,12);
   	    	dialoginfo.show(getSupportFragmentManager(), "");
        	
            bRet = true;   break;
        }
        
        case R.id.action_generuj_haslo                 : 
        { 
        	 Dialog_haslo_jednodniowe dialogcc=Dialog_haslo_jednodniowe.newInstance("Generator hasła");
    	    	dialogcc.show(getSupportFragmentManager(), "");
        	
            bRet = true;   break;
        }
        
		case R.id.action_oprogramie: {
			
			   DialogOProgramie dialogc=DialogOProgramie.newInstance(R.layout.dialog_oprogramie);
		    	dialogc.show(getSupportFragmentManager(), "");

			bRet = true;
			break;
		}
		
		 case R.id.action_kontakt                 : 
	        { 
	     	   DialogInfoViwerKontakt dialogb=DialogInfoViwerKontakt.newInstance(R.layout.dialog_kontakt);
	           dialogb.show(getSupportFragmentManager(), "");
	        	
	            bRet = true;   break;
	        }
		 
		 case R.id.action_wyjscie                 : 
		 { 
				// This ends the whole process, so the lines after it in this case never run.
				System.exit(0);
		 	
	            bRet = true;   break;
	        }

        default:
            bRet = super.onOptionsItemSelected(item);
        }

        return bRet;
    }
    
    /**
     * Back always opens TrybPracyProgramu and finishes this screen instead of using the default
     * back-stack behaviour.
     */
    public void onBackPressed() {
    	
    	Intent i = new Intent(DeviceListActivity.this,TrybPracyProgramu.class);
		
		startActivity(i);
		finish();
		
    }
	
	/**
	 * Start device discover with the BluetoothAdapter
	 */
	private void doDiscovery() {
		Log.d("DeviceListActivity", "doDiscovery()");

		// Bluetooth is not supported
		if (mBtAdapter == null) {
			return;
		}
		
		 // Both collections are cleared together; tempBtChecker must stay in step with the list,
		 // or devices found again would be filtered out of a list that no longer shows them.
		 mNewDevicesArrayAdapter.clear();
		 
		 tempBtChecker.clear();
		
		 TextView TeXT=(TextView) findViewById(R.id.title_new_devices);
		 
		 TeXT.setText(R.string.wyszukiwanie_urzadzen_bluetooth);
		
		PB.setVisibility(View.VISIBLE);
		
		// Turn on sub-title for new devices
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}
	
    private List<BluetoothDevice> tempBtChecker=new ArrayList<BluetoothDevice>();
   
	// The on-click listener for all devices in the ListViews
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Cancel discovery because it's costly and we're about to connect
			mBtAdapter.cancelDiscovery();

			// Get the device MAC address, which is the last 17 chars in the View
			String info = ((TextView) v).getText().toString();

			// Item text is name + "\n" + address, and a MAC like "00:11:22:33:44:55" is 6×2 hex
			// digits + 5 colons = 17 characters. Text shorter than 17 characters would throw here.
			String address = info.substring(info.length() - 17);

			// Cleared before the hand-off, as in onStart, so MainActivity begins without a pending
			// connection-problem state.
			MainActivity.IsProblemIsConnectingDialog=false;

			// Start MainActivity with the MAC address
			Intent i = new Intent(DeviceListActivity.this, MainActivity.class);
			i.putExtra(EXTRA_DEVICE_ADDRESS, address);
			startActivity(i);
			finish();
		}
	};

	// The BroadcastReceiver that listens for discovered devices and
	// changes the title when discovery is finished
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Broadcasts arrive on the main thread, so the list adapter and views can be updated
		// directly.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				// ACTION_FOUND can fire several times for one device during a scan;
				// BluetoothDevice equality compares addresses, so each address is listed only
				// once.
				if(tempBtChecker.contains(device)){
					
					Log.d("DeviceListActivity", "Urzadzenie juz istnieje");
					
				}
				
				else {
					tempBtChecker.add(device);
					// A device without a name is shown as "null" followed by its address; the
					// address stays the last line, which the click handler depends on.
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());	
				}
				
				// When discovery is finished, change the Activity title
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

				setTitle(R.string.select_device);
				
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					
					String noDevices = getResources().getText(R.string.none_found).toString();	
					
					TextView dev=(TextView) findViewById(R.id.title_new_devices);
					
					// Discovery may already have been restarted when this finish event arrives; in
					// that case the searching text is kept instead of the "none" text.
					if(mBtAdapter.isDiscovering()==true)
					{
						dev.setText(R.string.wyszukiwanie_urzadzen_bluetooth);
					}
					else
					{
						dev.setText(getResources().getText(R.string.dostepne_urzadzenia_bluetooth).toString()+getResources().getText(R.string.brak).toString());

					}
				}
				
				else
				{
					TextView dev=(TextView) findViewById(R.id.title_new_devices);
					
					dev.setText(getResources().getText(R.string.dostepne_urzadzenia_bluetooth).toString() + String.valueOf(mNewDevicesArrayAdapter.getCount()));
				}
				
				// The progress bar is hidden only when no scan is running, for the same reason.
				if(mBtAdapter.isDiscovering()==true)
				{
					 PB.setVisibility(ProgressBar.VISIBLE);
				}
				
				else
				{
					 PB.setVisibility(ProgressBar.GONE);
				}
			}
		}
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results are ignored, including the camera result, whose request code 1 is never
		// REQUEST_ENABLE_BT. If the user declines, the enable prompt is shown again until
		// Bluetooth is on.
		if (requestCode == REQUEST_ENABLE_BT) {
			// When the request to enable Bluetooth returns
			if (!mBtAdapter.isEnabled()) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			} else {
				doDiscovery();
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this,"Dostęp do BT zezwolony", Toast.LENGTH_LONG).show();

					doDiscovery();

				} else {
					Toast.makeText(this,"Dostęp do BT zabroniony", Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}

}
