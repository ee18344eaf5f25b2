/*
 * Shows a controller's home screen as a fragment. It draws the date, clock, sunrise and sunset,
 * LED states and next/last switching times from the static int array MainActivity.MP. It also lets
 * the user change the output modes, the name, the PIN and the clock, and run a firmware update.
 * onResume starts a background thread that calls PobierzSmallData about once a second and posts to
 * mHandlerRefreshTime, which redraws through SetContent and SetContentSerwis on the UI thread. A
 * broadcast receiver reacts to connection start, stop and failure, and to the end of a firmware
 * update. Changes are sent with wbt.ZapiszRejestry or ZapiszRejestryPIN, and MP is updated locally
 * only when that call returns true.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the listener interfaces of four dialogs so each dialog reports back to this fragment.
 * The negative name and clock callbacks and onDialogZalaczWyjsciePositiveClick are empty, so those
 * dialog buttons cause no action here.
 */
public class StartHomeClass extends Fragment implements DialogNazwaSterownika.NoticeDialogListener, DialogZalaczWyjscie.NoticeDialogListener, DialogSynchronizacjaCzasu.NoticeDialogListener, DialogPIN.NoticeDialogListener{

	
	static Boolean firstCreate = false;
	
	LinearLayout LayoutFirmwareUpdate;
	
	LinearLayout LayoutOutputC;
	
    /**
     * Static, so one flag is shared by every instance of this fragment, while MyBrodcastReceiver
     * belongs to each instance. Every register and unregister call in this class reads or sets it
     * so the receiver is not registered twice.
     */
    static Boolean isBroadcastReceiverRegistred = false;
    
    Button btSend;
	EditText textToSend;
	
	Button buttonUstawieniaFabryczne;
	Button btaon, btaoff, btaauto, btbon, btboff, btbauto, btcon, btcoff, btcauto;
	Button btt;
	
	ProgressDialog progresDialog;
	
	TextView textData, czasSterownika, czasSterownikaSekundy, nazwaSterownika;
	
	TextView WyjscieA, Wejscie1, WyjscieB, WyjscieC;
	ImageView WyjscieALED, WyjscieBLED, WyjscieCLED, Wejscie1LED;
	
	TableRow tableRowOutputC;
	
	TextView CzasWschodu, CzasZachodu;
	TextView textNajblizszeZalaczenieA,textNajblizszeZalaczenieB, textNajblizszeZalaczenieC;
	TextView textOstatnieWylaczenieA, textOstatnieWylaczenieB, textOstatnieWylaczenieC;
	ImageView imageViewlogoStart;
    TextView PozycjaSterownikaSzerokosc, PozycjaSterownikaDlugosc;
    TextView TrybPracyTabeli, TrybPracyDoby;
    TextView CzasPracyWyjscieA, CzasPracyWyjscieB, FotoWyjscieA, FotoWyjscieB;
    
    static boolean czyPobranoWyjatki = false;

	/**
	 * Set true by setUserVisibleHint when the fragment becomes visible and reset to false in
	 * onPause; nothing here sets it false on a hidden hint.
	 */
	static Boolean isVisibilityToUser = false;
	
	Thread threadRefreshTime = null;
	Thread threadGetWyjatki = null;
	
	
	ModBusEventArgs odp = null;
	boolean IsMapRun = false; 
	
	/**
	 * Read by the refresh loop in RunThreads on each pass; true ends the loop at its next check.
	 * onResume clears it before starting a new thread, and onStop, the FirmwareUpdateFinish
	 * broadcast and a successful firmware alert set it.
	 */
	boolean StopThread = false;
	
	private BroadcastReceiver MyBrodcastReceiver;
	
	/**
	 * Press counters for the three ON buttons. Each press advances one step through 60, 600 and
	 * 1800 seconds, then a fourth press writes -2. The counter goes back to 0 after that fourth
	 * step, on off or auto, or when a redraw finds a non-positive mode.
	 */
	int ATime = 0;
	int BTime = 0;
	int CTime = 0;
	
	/**
	 * Worker threads whose setState(0) is called by the matching handler once progress reaches its
	 * end or the user confirms an error.
	 */
	ThreadTimeAndDefaultFactory progresThread;
	ThreadDobaChange progressThreadDoba;
	ThreadFirmwareUpdate progresThreadFU;
		
	View rootView;
	/**
	 * Layout inflated by onCreateView; every findViewById below expects the ids it contains.
	 */
	int UkladWidoku = R.layout.start_home;
	
	/**
	 * One progress dialog shared by the firmware update and the time sync. Starting either
	 * replaces it, and each handler updates whatever dialog the field holds at that moment.
	 */
	ProgressDialog dlg;
	
	MapaPamieci mapa = new MapaPamieci();
	
	DialogPIN dialogPin;
	
	/**
	 * Set after the PIN check that follows StopConnecting, and by mHandlerRefreshTime before it
	 * calls SprawdzPin, so that path opens the PIN dialog at most once while the user is not
	 * authenticated.
	 */
	boolean onceShowPinDialog = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 
		// The view is not attached here (false); the fragment manager attaches the returned root.
		rootView = inflater.inflate(UkladWidoku, container, false);
				
		Log.i("info", "on create activity start");
		
		progresDialog = new ProgressDialog(getActivity());
		progresDialog.setMessage("Connecting");
		progresDialog.setCanceledOnTouchOutside(false);
		// The "Connecting" dialog is shown only when the chat service exists, its state is not 3,
		// and the selected tab's tag is "0"; otherwise the block does nothing.
		if(MainActivity.mChatService!=null)		{
			if (MainActivity.mChatService.getState() == 3 || MainActivity.actionBar.getSelectedTab().getTag()!="0"){
					
			}else{
				progresDialog.show();
			}
		
		}
		
		
		// onCreateView can run again for the same instance when the view is rebuilt, so the
		// earlier receiver is unregistered first and at most one stays registered.
		if(MyBrodcastReceiver != null && isBroadcastReceiverRegistred){
			getActivity().unregisterReceiver(MyBrodcastReceiver);
			isBroadcastReceiverRegistred = false;
		}
		 
		MyBrodcastReceiver=new BroadcastReceiver() {		@Override
		public void onReceive(Context context, Intent intent){
				String str =   intent.getAction();
				 // FirmwareUpdateFinish is handled whatever tab is selected: it sets StopThread
				 // and interrupts the polling thread so no more reads are sent after the update.
				 if (str.equalsIgnoreCase("FirmwareUpdateFinish")) 
                 {
                   StopThread = true;
                    if (threadRefreshTime != null)
                     {
                         if (threadRefreshTime.isAlive() )
                         {
                             threadRefreshTime.interrupt();
                             threadRefreshTime = null;
                             	Log.i("******Thread**************", "*************Zabicie Wątku********* ");
                         }
                     }
                 }
				 
				 // The three connection actions below are handled only while the tab with tag "0"
				 // is selected; on other tabs they are ignored.
				 if (MainActivity.actionBar.getSelectedTab().getTag()=="0")
				 {
					if (str.equalsIgnoreCase("StartConnecting"))	  {
						  			Log.i("infoStart", "otrzymano brodcast start connecting");
						  			progresDialog.show();
        			}
        			if (str.equalsIgnoreCase("StopConnecting") ) {
        				// Order matters: the database record is created first so SprawdzPin can
        				// find it, and the view is then redrawn with the values read during
        				// connecting.
        				SprawdzCzySterownikWBazie();
        				SprawdzPin();
        				SetContent();
						Log.i("infoStart", "otrzymano brodcast stop connecting");
						progresDialog.hide(); 
						// Marks the PIN check as done so mHandlerRefreshTime does not call
						// SprawdzPin again for this connection.
						onceShowPinDialog = true;
        			}
        			if(str.equalsIgnoreCase("ProblemWithConnecting")){
        				Log.i("info", "otrzymano brodcast ProblemWithConnecting");
        				progresDialog.hide();
        				// An authenticated user is asked whether to go back to the device list and
        				// may stay; an unauthenticated user is sent there at once.
        				if(MainActivity.IsAuthenticated){
	        				new AlertDialog.Builder(getActivity())
	        		    	.setTitle(R.string.problem_z_polczeniem)
	        		    	.setMessage(R.string.problem_z_polaczeniem_info)
	        				.setPositiveButton(R.string.tak,  new  DialogInterface.OnClickListener()  {
	        		    		public void onClick (DialogInterface arg0,  int arg1)  {
	        		    			// The receiver is unregistered and the static flag cleared
	        		    			// before the activity finishes, so a later instance registers
	        		    			// a fresh receiver.
	        		    			getActivity().unregisterReceiver(MyBrodcastReceiver);
	        		    			isBroadcastReceiverRegistred = false;
	        		    			progresDialog.dismiss();
	        		    			MainActivity.IsProblemIsConnectingDialog = false;
	        		    			Intent i = new Intent(getActivity(),DeviceListActivity.class);
	        		                startActivity(i);
	        		            	 getActivity().finish();	        		    		}})
	        				.setNegativeButton(R.string.nie,  new  DialogInterface.OnClickListener() {		
	        		    		public void onClick (DialogInterface arg0,  int arg1)  {
	        		    			MainActivity.IsProblemIsConnectingDialog = false;
	        		    			
	        		    		}})
	        		    	.create().show();
        				}
        				else{
        					getActivity().unregisterReceiver(MyBrodcastReceiver);
		    				isBroadcastReceiverRegistred = false;
		    				progresDialog.dismiss();	        		    			
		    				Intent i = new Intent(getActivity(),DeviceListActivity.class);
		                    startActivity(i);
		                	 getActivity().finish();
        				}
    				}   
				 }     		
		
		}};
		
		// The same four action strings are matched case-insensitively in onReceive; an action
		// added here needs a branch there too.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");
		filter1.addAction("FirmwareUpdateFinish");
		
		// Registers only when no receiver is marked as registered, which keeps the flag and the
		// real registration in step.
		if(!isBroadcastReceiverRegistred){
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred = true;
		}
    	
        imageViewlogoStart = (ImageView)rootView.findViewById(R.id.imageViewlogoStart);
        imageViewlogoStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the name dialog with the current name, the PIN from MP and the start index
				// NazwaSterownika1; the result comes back in onDialogPositiveClick.
				DialogNazwaSterownika.newInstance("textViewNazwaSterownika", MainActivity.deviceName, MainActivity.MP[MapaPamieci.Pin], getActivity().getString(R.string.opis_sterownika), StartHomeClass.this, MapaPamieci.NazwaSterownika1).show(getChildFragmentManager(), "dialog");
			}
		});
        
        nazwaSterownika = (TextView)rootView.findViewById(R.id.textViewNazwaSterownika);
        nazwaSterownika.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogNazwaSterownika.newInstance("textViewNazwaSterownika", MainActivity.deviceName, MainActivity.MP[MapaPamieci.Pin], getActivity().getString(R.string.opis_sterownika), StartHomeClass.this, MapaPamieci.NazwaSterownika1).show(getChildFragmentManager(), "dialog");
			}
		});
		
    	
        textData = (TextView)rootView.findViewById(R.id.textViewData);
        czasSterownika = (TextView)rootView.findViewById(R.id.CzasSterownika);
        czasSterownikaSekundy = (TextView)rootView.findViewById(R.id.CzasSterownikaSekundy);
                		
		View.OnClickListener OnClickCzas = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					 
					 // Map versions below 2 always open the time sync dialog. Newer versions first
					 // check whether GPS correction is active.
					 if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<2)
		    		 {
		    			 DialogSynchronizacjaCzasu.newInstance("setTime", getActivity().getString(R.string.synchronizacja_czasu), StartHomeClass.this, MapaPamieci.CzasLatoZima).show(getChildFragmentManager(), "dialog");
					 }
		    		 else 
		    		 {
		    			 // A GPS status of 3 or more together with GPSKorektaDataCzas equal to 1
		    			 // shows only an information box, so the clock cannot be set by hand in
		    			 // that case.
		    			 if (MainActivity.MP[MapaPamieci.GPSStatus]>=3 && MainActivity.MP[MapaPamieci.GPSKorektaDataCzas]==1){
		    				 new AlertDialog.Builder(getActivity())
			 	 			.setTitle(R.string.informacja)
			 	 			.setMessage(R.string.sterownik_pracuje_w_trybie_automatycznej_synchronizacji_z_gps)
			 	 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			 	 				public void onClick (DialogInterface arg0,  int arg1)  {
			 	 				}})
			 	 			.create().show();
		    			 }
		    			 else
		    			 {
		    				 DialogSynchronizacjaCzasu.newInstance("setTime", getActivity().getString(R.string.synchronizacja_czasu), StartHomeClass.this, MapaPamieci.CzasLatoZima).show(getChildFragmentManager(), "dialog");
		    			 }
		    			 
		    		 }
				
			}
		};
		
		czasSterownika.setOnClickListener(OnClickCzas);
        textData.setOnClickListener(OnClickCzas);
        czasSterownikaSekundy.setOnClickListener(OnClickCzas);
        
        
        
        WyjscieA = (TextView)rootView.findViewById(R.id.WyjscieA);
        WyjscieB = (TextView)rootView.findViewById(R.id.WyjscieB);
        WyjscieC = (TextView)rootView.findViewById(R.id.WyjscieC);
        Wejscie1 = (TextView)rootView.findViewById(R.id.Wejscie1);
        
        WyjscieALED = (ImageView)rootView.findViewById(R.id.WyjscieALED);
        WyjscieCLED = (ImageView)rootView.findViewById(R.id.WyjscieCLED);

        // Each LED and its label open the same DialogZalaczWyjscie, keyed by "ZalaczA", "ZalaczB"
        // or "ZalaczC" and by the MP index of that channel's mode.
        WyjscieALED.setOnClickListener(new View.OnClickListener()  {
        	@Override
			public void onClick(View v) {
      		DialogZalaczWyjscie.newInstance("ZalaczA", getActivity().getString(R.string.wyjscie_a), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaA).show(getChildFragmentManager(), "dialog");
			}
		});
        
        WyjscieBLED = (ImageView)rootView.findViewById(R.id.WyjscieBLED);
        WyjscieBLED.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			DialogZalaczWyjscie.newInstance("ZalaczB", getActivity().getString(R.string.wyjscie_b), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaB).show(getChildFragmentManager(), "dialog");
			}
		});

        WyjscieCLED.setOnClickListener(new View.OnClickListener()  {
        	@Override
			public void onClick(View v) {
      		DialogZalaczWyjscie.newInstance("ZalaczC", getActivity().getString(R.string.wyjscie_c), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaC).show(getChildFragmentManager(), "dialog");
			}
		});
        WyjscieA.setOnClickListener(new View.OnClickListener()  {
        	@Override
			public void onClick(View v) {
      		DialogZalaczWyjscie.newInstance("ZalaczA", getActivity().getString(R.string.wyjscie_a), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaA).show(getChildFragmentManager(), "dialog");
			}
		});
        
        WyjscieB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			DialogZalaczWyjscie.newInstance("ZalaczB", getActivity().getString(R.string.wyjscie_b), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaB).show(getChildFragmentManager(), "dialog");
			}
		});

        WyjscieC.setOnClickListener(new View.OnClickListener()  {
        	@Override
			public void onClick(View v) {
      		DialogZalaczWyjscie.newInstance("ZalaczC", getActivity().getString(R.string.wyjscie_c), StartHomeClass.this,MapaPamieci.TrybPracyWyjsciaC).show(getChildFragmentManager(), "dialog");
			}
		});
        // This row and LayoutOutputC are shown or hidden by HideShowLayout according to map
        // version and TrybIloscPrzekaznikow.
        tableRowOutputC = (TableRow)rootView.findViewById(R.id.tableRowOutputC1);
        
		Wejscie1LED = (ImageView)rootView.findViewById(R.id.Wejscie1LED);
		
		Wejscie1LED = (ImageView)rootView.findViewById(R.id.Wejscie1LED);
		// Both the input LED and its label open the same information dialog.
		Wejscie1LED.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			DialogWejscieInfo.newInstance().show(getChildFragmentManager(), "dialog");
			}
		});
		
		Wejscie1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			DialogWejscieInfo.newInstance().show(getChildFragmentManager(), "dialog");
			}
		});
        
        
        
        CzasWschodu = (TextView)rootView.findViewById(R.id.CzasWschodu);
        CzasZachodu = (TextView)rootView.findViewById(R.id.CzasZachodu);
        
        textNajblizszeZalaczenieA = (TextView)rootView.findViewById(R.id.textNajblizszeZalaczenieA);
    	textOstatnieWylaczenieA = (TextView)rootView.findViewById(R.id.textOstatnieWylaczenieA);    	
    	textNajblizszeZalaczenieB = (TextView)rootView.findViewById(R.id.textNajblizszeZalaczenieB);
    	textOstatnieWylaczenieB = (TextView)rootView.findViewById(R.id.textOstatnieWylaczenieB);
    	textNajblizszeZalaczenieC = (TextView)rootView.findViewById(R.id.textNajblizszeZalaczenieC);
    	textOstatnieWylaczenieC = (TextView)rootView.findViewById(R.id.textOstatnieWylaczenieC);
        
    	buttonUstawieniaFabryczne = (Button)rootView.findViewById(R.id.buttonUstawieniaFabryczne);
    	
    	LayoutFirmwareUpdate = (LinearLayout)rootView.findViewById(R.id.LayoutFirmwareUpdate);
    	// Asks for confirmation, then backs up MP to the database and streams the firmware
    	// resource to ThreadFirmwareUpdate, which reports through handlerFU.
    	LayoutFirmwareUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	new AlertDialog.Builder(getActivity())
	 			.setTitle(R.string.aktualizacja_firmware)
	 			.setMessage(R.string.czy_przeprowadzi_aktualizacj_oprogramowania_wewn_trznego_sterownika_)
	 			.setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
	 				public void onClick (DialogInterface arg0,  int arg1)  {
	     			// Keeps the screen on for the whole transfer; nothing in this class clears the
	     			// flag.
	     			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	     			InputStream inputStream = null;
	     			// Map version 2 or lower uses program_1 and 3 or higher uses program_2, so for
	     			// any integer version exactly one resource is opened.
	     			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] <= 2 ){
	     			 inputStream = getActivity().getResources().openRawResource(R.raw.program_1);
	     			}
	     			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 ){
		     			 inputStream = getActivity().getResources().openRawResource(R.raw.program_2);
		     			}
	     			
	     			dlg = new ProgressDialog(getActivity());
	     			
	     			dlg.setTitle("Firmware Update");
	     			dlg.setIndeterminate(false);
	     			try {
						// The progress maximum is the resource's line count plus 2. If counting
						// throws, the maximum is left as it was and the update still starts.
						dlg.setMax(countLines(inputStream)+2);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
	     			dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	     			dlg.setCanceledOnTouchOutside(false);
	     			dlg.show();
	     			
	     			// the stream was consumed by countLines, so it is opened again
	     			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] <= 2 ){
		     			 inputStream = getActivity().getResources().openRawResource(R.raw.program_1);
		     			}
		     			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 ){
			     			 inputStream = getActivity().getResources().openRawResource(R.raw.program_2);
			     			}					
	     			
	     			 Time time = new Time();
	         		time.setToNow();
	         		// Before flashing, the whole MP array is stored as a bank: int2byte packs it
	         		// little-endian, and getDateTime supplies a timestamp, so the settings can be
	         		// restored later.
	         		TableBank ba = new TableBank("Kopia przed Firmware Update", StartHomeClass.int2byte(MainActivity.MP), getDateTime());
	        		DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
	                db.DodajBank(ba);
					
	     			// The reopened stream is handed to the thread, which must read it from the
	     			// start; handlerFU receives its progress and alerts.
	     			progresThreadFU = new ThreadFirmwareUpdate(handlerFU,inputStream,getActivity());
	    			progresThreadFU.start();
	 			}})
	 			.setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
	 				public void onClick (DialogInterface arg0,  int arg1)  {
	 				}})
	 			.create().show();
			}
		});
    	
    	
    	// Fills every view once from the current MP values; mHandlerRefreshTime calls the same two
    	// methods after each successful poll.
    	SetContent();
		SetContentSerwis();
        
        return rootView;
		
	}
	
	/**
	 * Redraws the read-only values from MP: switching times, name, date, clock with a validity
	 * color, sunrise and sunset, and LED states. It reads only memory and can be called repeatedly
	 * on the UI thread.
	 */
	void SetContent(){

		
		// Row C is hidden for map versions below 3 or when TrybIloscPrzekaznikow is 0.
		HideShowLayout(tableRowOutputC);
		
        // SecondToTime splits the stored value into iloscGodzin, iloscMinut and iloscSekund, each
        // printed with %02d to give HH:MM:SS.
        SecondToTime t1 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasNajblizszegoZalaczeniaA]);
        textNajblizszeZalaczenieA.setText((new StringBuilder(String.valueOf(String.format("%02d", t1.iloscGodzin)))).append(":")
        		.append(String.format("%02d",t1.iloscMinut)).append(":").append(String.format("%02d",t1.iloscSekund)).toString());
        
        SecondToTime t11 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasNajblizszegoZalaczeniaB]);
        textNajblizszeZalaczenieB.setText((new StringBuilder(String.valueOf(String.format("%02d", t11.iloscGodzin)))).append(":")
        		.append(String.format("%02d",t11.iloscMinut)).append(":").append(String.format("%02d",t11.iloscSekund)).toString());

        SecondToTime t12 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasOstatniegoWylaczeniaA]);
        textOstatnieWylaczenieA.setText((new StringBuilder(String.valueOf(String.format("%02d", t12.iloscGodzin)))).append(":")
        		.append(String.format("%02d",t12.iloscMinut)).append(":").append(String.format("%02d",t12.iloscSekund)).toString());
        
        SecondToTime t13 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasOstatniegoWylaczeniaB]);
        textOstatnieWylaczenieB.setText((new StringBuilder(String.valueOf(String.format("%02d", t13.iloscGodzin)))).append(":")
        		.append(String.format("%02d",t13.iloscMinut)).append(":").append(String.format("%02d",t13.iloscSekund)).toString());
       

        // Channel C times are written only for map version 3 or higher; on older maps those text
        // views keep their layout text.
        if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 ){
        	SecondToTime t14 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasNajblizszegoZalaczeniaC]);
            textNajblizszeZalaczenieC.setText((new StringBuilder(String.valueOf(String.format("%02d", t14.iloscGodzin)))).append(":")
            		.append(String.format("%02d",t14.iloscMinut)).append(":").append(String.format("%02d",t14.iloscSekund)).toString());
            

            SecondToTime t15 = new SecondToTime(MainActivity.MP[MapaPamieci.CzasOstatniegoWylaczeniaC]);
            textOstatnieWylaczenieC.setText((new StringBuilder(String.valueOf(String.format("%02d", t15.iloscGodzin)))).append(":")
            		.append(String.format("%02d",t15.iloscMinut)).append(":").append(String.format("%02d",t15.iloscSekund)).toString());
        }


		nazwaSterownika.setText(MainActivity.deviceName);
			
		// date is packed as year<<16 | month<<8 | day
		Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so the stored month byte 1 becomes index 0. Year takes the
        // upper 16 bits and day the low byte.
        cal.set((MainActivity.MP[MapaPamieci.Data]>>16) & 0X0000FFFF, ((MainActivity.MP[MapaPamieci.Data]>>8) & 0x000000FF) - 1,(int)  MainActivity.MP[MapaPamieci.Data] & 0x000000FF);

        String data = DateFormat.getDateInstance().format(cal.getTime());
       	textData.setText(data);
       
        // Hours and minutes go to one view and seconds to another, both zero-padded.
        SecondToTime t = new SecondToTime(MainActivity.MP[MapaPamieci.Godzina]);
		czasSterownika.setText((new StringBuilder(String.valueOf(String.format("%02d",t.iloscGodzin)))).append(":")
        		.append(String.format("%02d",t.iloscMinut)).toString());
		czasSterownikaSekundy.setText(String.format((String.format("%02d",t.iloscSekund))));
        Time time = new Time();
		time.setToNow();
        
		// The date check packs the phone's date the same way (month plus 1 because Time.month
		// starts at 0). Any mismatch colors the clock with the error color without checking the
		// time.
		if( MainActivity.MP[MapaPamieci.Data] != ((time.year)<<16|(1+time.month)<< 8|time.monthDay) )
        { 
        	czasSterownika.setTextColor(getResources().getColor(R.color.KolorParametruTimeError));
	    }
	    else
	    {
	    	czasSterownika.setTextColor(Color.BLACK);
	    	// controller time within 3 minutes of the phone time
	    	if (MainActivity.MP[MapaPamieci.Godzina] <= (time.hour*60*60+time.minute*60+ time.second + 180) && MainActivity.MP[MapaPamieci.Godzina] >= (time.hour*60*60+time.minute*60+ time.second - 180 ))
	          {
	    		czasSterownika.setTextColor(Color.BLACK);
	    	  }
	        else
	          {
	        	czasSterownika.setTextColor(getResources().getColor(R.color.KolorParametruTimeError));
	          }
	      }
			
		// The raw MP ints hold float bits; int2ByteArray and arrayByte2Float reinterpret them
		// big-endian on both sides, which has the same effect as Float.intBitsToFloat.
		double d = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]));
		double s = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));
		
		CzasWschodZachodGorowanie tAstro = new CzasWschodZachodGorowanie(s, d, 1, MainActivity.MP[MapaPamieci.CzasLatoZima]);
		
		CzasWschodu.setText(tAstro.CzasCywilnyWschod());
		CzasZachodu.setText(tAstro.CzasCywilnyzachod());


		// Bit 0 of StanWyjsc drives LED A and bit 1 LED B. Map 2 or lower reads the input from bit
		// 2, while map 3 or higher reads C from bit 2 and the input from bit 3. For example,
		// 0x0005 on map 3 gives A red, B gray, C red and input gray.
		if((MainActivity.MP[MapaPamieci.StanWyjsc]&0x0001)==0x0001){
			
			WyjscieALED.setImageResource(R.drawable.ledred48);
		}
		else
		{
			WyjscieALED.setImageResource(R.drawable.ledgray48);

		}
		
		if((MainActivity.MP[MapaPamieci.StanWyjsc]&0x0002)==0x0002){
			WyjscieBLED.setImageResource(R.drawable.ledred48);
		}
		else
		{
			WyjscieBLED.setImageResource(R.drawable.ledgray48);
		}
		if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] <= 2 ){
			if((MainActivity.MP[MapaPamieci.StanWyjsc]&0x0004)==0x0004){
				Wejscie1LED.setImageResource(R.drawable.ledred48);
			}
			else
			{
				Wejscie1LED.setImageResource(R.drawable.ledgray48);
			}
		}
		else
		{
			if((MainActivity.MP[MapaPamieci.StanWyjsc]&0x0004)==0x0004){
				WyjscieCLED.setImageResource(R.drawable.ledred48);
			}
			else
			{
				WyjscieCLED.setImageResource(R.drawable.ledgray48);
			}
			if((MainActivity.MP[MapaPamieci.StanWyjsc]&0x0008)==0x0008){				
				Wejscie1LED.setImageResource(R.drawable.ledred48);
			}
			else
			{
				Wejscie1LED.setImageResource(R.drawable.ledgray48);
			}

		}

	}
	
	 /**
	  * Formats a second count as MM:SS with zero padding. Traces: 59 gives "00:59", 65 gives
	  * "01:05", 600 gives "10:00", and 0 gives "00:00". Minutes are not wrapped into hours, so
	  * 3600 gives "60:00".
	  */
	 String SecondToMinutes(int IloscSekund) 
     {
         String s = "";
         if (IloscSekund <=59)
         {
             if (IloscSekund >9)
                 s = "00:" + String.valueOf(IloscSekund);
             else
                 s = "00:0" + String.valueOf(IloscSekund);
         }
         else
         {
             int iloscMinut =IloscSekund/60;
             int iloscSekund = IloscSekund - (iloscMinut * 60);

             if (iloscMinut >9)
             {
                 if (iloscSekund >9)
                     s = String.valueOf(iloscMinut) + ":" + String.valueOf(iloscSekund);
                 else
                     s = String.valueOf(iloscMinut) + ":0" + String.valueOf(iloscSekund);
             }
             else
             {
                 if (iloscSekund >9)
                     s = "0" + String.valueOf(iloscMinut) + ":" + String.valueOf(iloscSekund);
                 else
                     s = "0" + String.valueOf(iloscMinut) + ":0" + String.valueOf(iloscSekund);
             }
         }
         return s;
     }
	    
	
	    
	 /**
	  * Binds the ON/OFF/AUTO buttons of channels A, B and C and colors them from each channel's
	  * mode in MP. It then shows the firmware update row when the controller reports an older
	  * version than the bundled one. It re-attaches the listeners on every call, each replacing
	  * the previous one.
	  */
	 void SetContentSerwis(){

		        // Without a view only the firmware part below runs; that part still uses
		        // LayoutFirmwareUpdate, which onCreateView sets.
		        if(rootView!=null){

			        btaon = (Button)rootView.findViewById(R.id.toggleButtonAON); 
			        btaoff = (Button)rootView.findViewById(R.id.toggleButtonAOFF);
			        btaauto = (Button)rootView.findViewById(R.id.toggleButtonAAUTO);
			        
			        btbon = (Button)rootView.findViewById(R.id.toggleButtonBON);
			        btboff = (Button)rootView.findViewById(R.id.toggleButtonBOFF);
			        btbauto = (Button)rootView.findViewById(R.id.toggleButtonBAUTO);
			        
			        btcon = (Button)rootView.findViewById(R.id.toggleButtonCON);
			        btcoff = (Button)rootView.findViewById(R.id.toggleButtonCOFF);
			        btcauto = (Button)rootView.findViewById(R.id.toggleButtonCAUTO);
			        LayoutOutputC = (LinearLayout) rootView.findViewById(R.id.LayoutOutputC);
			        // LayoutOutputC follows the same rule as tableRowOutputC.
			        HideShowLayout(LayoutOutputC);
			        
			    	// Mode values used by all three channels: positive is a duration in seconds, 0
			    	// is written by AUTO, -1 by OFF and -2 by the fourth ON press. The ON button
			    	// turns active at once, before the write result is known.
			    	btaon.setOnClickListener(new View.OnClickListener() {			
			        	@Override
						public void onClick(View v) {
						 ATime++;
						 	btaon.setBackgroundResource(R.drawable.circle_on);
						 	btaoff.setBackgroundResource(R.drawable.circle_off);
						 	btaauto.setBackgroundResource(R.drawable.circle_off);
						 			        	 
							if(ATime == 1){
								WBT wbt  = new WBT(getActivity());
								// Each step writes one value at index 2 times the mode index, with
								// a 120 argument. The button label and MP change only when the
								// call returns true, so a failed step leaves the old label.
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[] {60}, 120))
								{
									btaon.setText(SecondToMinutes(60));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=60;
								}
							}
							if(ATime == 2){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[] {600},120)){
									btaon.setText(SecondToMinutes(600));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=600;
								}
							}
							if(ATime == 3){	
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[] {1800},120))
								{
									btaon.setText(SecondToMinutes(1800));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=1800;
								}
							}
							if(ATime == 4){
								WBT wbt  = new WBT(getActivity());
									// The fourth press writes -2, labels the button "ON" and
									// starts the cycle again from the next press.
									if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[] {-2},120))
									{
										btaon.setText("ON");
										ATime = 0;
										MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=-2;
									}
								}							
			        		}
			    		});
			        
			        // OFF writes -1; only on success are the backgrounds switched, the label reset
			        // and the press counter cleared.
			        btaoff.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[] {-1},120))
								{
									btaon.setText("ON");
									btaoff.setBackgroundResource(R.drawable.circle_on);
								 	btaon.setBackgroundResource(R.drawable.circle_off);
								 	btaauto.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=-1;
									ATime = 0;
								}
			            }                 
			        });
			        btaauto.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								// A fresh int[1] holds 0, the AUTO value.
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaA,new int[1],120))
								{
									btaon.setText("ON");
									btaauto.setBackgroundResource(R.drawable.circle_on);
								 	btaon.setBackgroundResource(R.drawable.circle_off);
								 	btaoff.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]=0;
									ATime = 0;
								}
			            }                 
			        });
			        
			        // Redraw from MP: a positive mode shows its duration and keeps ATime, so the
			        // next press continues the cycle. Modes 0, -1 and -2 reset ATime and mark
			        // their button.
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]>0)
			        {
			        	btaon.setBackgroundResource(R.drawable.circle_on);
			        	btaoff.setBackgroundResource(R.drawable.circle_off);
			        	btaauto.setBackgroundResource(R.drawable.circle_off);
			        	btaon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]));		        	
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]==0)
			        {
			        	btaauto.setBackgroundResource(R.drawable.circle_on);
			        	btaon.setBackgroundResource(R.drawable.circle_off);
			        	btaoff.setBackgroundResource(R.drawable.circle_off);
			        	btaon.setText("ON");
			        	ATime = 0;
			        }		        
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]==-1)
			        {
			        	btaoff.setBackgroundResource(R.drawable.circle_on);
			        	btaon.setBackgroundResource(R.drawable.circle_off);
			        	btaauto.setBackgroundResource(R.drawable.circle_off);
			        	btaon.setText("ON");
			        	ATime = 0;
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]==-2)
			        {
			        	btaon.setBackgroundResource(R.drawable.circle_on);
			        	btaoff.setBackgroundResource(R.drawable.circle_off);
			        	btaauto.setBackgroundResource(R.drawable.circle_off);
			        	btaon.setText("ON");
			        	ATime = 0;
			        }		        
			        
			        // B Button
			        btbon.setOnClickListener(new View.OnClickListener() {			
			        	@Override
						public void onClick(View v) {
						 // Same four-step cycle as channel A, applied to TrybPracyWyjsciaB with
						 // BTime.
						 BTime++;
						 	btbon.setBackgroundResource(R.drawable.circle_on);
						 	btboff.setBackgroundResource(R.drawable.circle_off);
						 	btbauto.setBackgroundResource(R.drawable.circle_off);
						 			        	 
							if(BTime == 1){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[] {60}, 120))
								{
									btbon.setText(SecondToMinutes(60));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=60;
								}
							}
							if(BTime == 2){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[] {600},120))
								{
									btbon.setText(SecondToMinutes(600));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=600;
								}
							}
							if(BTime == 3){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[] {1800},120))
								{
									btbon.setText(SecondToMinutes(1800));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=1800;
								}
							}
							if(BTime == 4){
								WBT wbt  = new WBT(getActivity());
									if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[] {-2},120))
									{
										btbon.setText("ON");
										BTime = 0;
										MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=-2;
									}
								}							
			        		}
			    		});
			        
			        // OFF for B mirrors channel A: writes -1 and resets BTime only on success.
			        btboff.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[] {-1},120))
								{
									btbon.setText("ON");
									btboff.setBackgroundResource(R.drawable.circle_on);
								 	btbon.setBackgroundResource(R.drawable.circle_off);
								 	btbauto.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=-1;
									BTime = 0;
								}
			            }                 
			        });
			        btbauto.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaB,new int[1],120))
								{
									btbon.setText("ON");
									btbauto.setBackgroundResource(R.drawable.circle_on);
								 	btbon.setBackgroundResource(R.drawable.circle_off);
								 	btboff.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]=0;
									BTime = 0;
								}
			            }                 
			        });
			        
			        // Redraws B from MP with the same value rules as channel A.
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]>0)
			        {
			        	btbon.setBackgroundResource(R.drawable.circle_on);
			        	btboff.setBackgroundResource(R.drawable.circle_off);
			        	btbauto.setBackgroundResource(R.drawable.circle_off);
			        	btbon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]));
			        	
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]==0)
			        {
			        	btbauto.setBackgroundResource(R.drawable.circle_on);
			        	btbon.setBackgroundResource(R.drawable.circle_off);
			        	btboff.setBackgroundResource(R.drawable.circle_off);
			        	btbon.setText("ON");
			        	BTime = 0;
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]==-1)
			        {
			        	btboff.setBackgroundResource(R.drawable.circle_on);
			        	btbon.setBackgroundResource(R.drawable.circle_off);
			        	btbauto.setBackgroundResource(R.drawable.circle_off);
			        	btbon.setText("ON");
			        	BTime = 0;
			        }		        
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]==-2)
			        {
			        	btbon.setBackgroundResource(R.drawable.circle_on);
			        	btboff.setBackgroundResource(R.drawable.circle_off);
			        	btbauto.setBackgroundResource(R.drawable.circle_off);
			        	btbon.setText("ON");
			        	BTime = 0;
			        }
			        
			        // C Button
			        btcon.setOnClickListener(new View.OnClickListener() {			
			        	@Override
						public void onClick(View v) {
						 // Same four-step cycle as channel A, applied to TrybPracyWyjsciaC with
						 // CTime.
						 CTime++;
						 	btcon.setBackgroundResource(R.drawable.circle_on);
						 	btcoff.setBackgroundResource(R.drawable.circle_off);
						 	btcauto.setBackgroundResource(R.drawable.circle_off);
						 			        	 
							if(CTime == 1){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[] {60}, 120))
								{
									btcon.setText(SecondToMinutes(60));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=60;
								}
							}
							if(CTime == 2){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[] {600},120))
								{
									btcon.setText(SecondToMinutes(600));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=600;
								}
							}
							if(CTime == 3){
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[] {1800},120))
								{
									btcon.setText(SecondToMinutes(1800));
									MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=1800;
								}
							}
							if(CTime == 4){
								WBT wbt  = new WBT(getActivity());
									if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[] {-2},120))
									{
										btcon.setText("ON");
										CTime = 0;
										MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=-2;
									}
								}							
			        		}
			    		});
			        
			        // OFF for C mirrors channel A: writes -1 and resets CTime only on success.
			        btcoff.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[] {-1},120))
								{
									btcon.setText("ON");
									btcoff.setBackgroundResource(R.drawable.circle_on);
								 	btcon.setBackgroundResource(R.drawable.circle_off);
								 	btcauto.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=-1;
									CTime = 0;
								}
			            }                 
			        });
			        btcauto.setOnClickListener(new View.OnClickListener() {                 
			        	@Override
			            public void onClick(View v) {
								WBT wbt  = new WBT(getActivity());
								if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracyWyjsciaC,new int[1],120))
								{
									btcon.setText("ON");
									btcauto.setBackgroundResource(R.drawable.circle_on);
								 	btcon.setBackgroundResource(R.drawable.circle_off);
								 	btcoff.setBackgroundResource(R.drawable.circle_off);
								 	MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]=0;
									CTime = 0;
								}
			            }                 
			        });
			        
			        // Redraws C from MP with the same value rules as channel A.
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]>0)
			        {
			        	btcon.setBackgroundResource(R.drawable.circle_on);
			        	btcoff.setBackgroundResource(R.drawable.circle_off);
			        	btcauto.setBackgroundResource(R.drawable.circle_off);
			        	btcon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]));
			        	
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]==0)
			        {
			        	btcauto.setBackgroundResource(R.drawable.circle_on);
			        	btcon.setBackgroundResource(R.drawable.circle_off);
			        	btcoff.setBackgroundResource(R.drawable.circle_off);
			        	btcon.setText("ON");
			        	CTime = 0;
			        }
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]==-1)
			        {
			        	btcoff.setBackgroundResource(R.drawable.circle_on);
			        	btcon.setBackgroundResource(R.drawable.circle_off);
			        	btcauto.setBackgroundResource(R.drawable.circle_off);
			        	btcon.setText("ON");
			        	CTime = 0;
			        }		        
			        if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]==-2)
			        {
			        	btcon.setBackgroundResource(R.drawable.circle_on);
			        	btcoff.setBackgroundResource(R.drawable.circle_off);
			        	btcauto.setBackgroundResource(R.drawable.circle_off);
			        	btcon.setText("ON");
			        	CTime = 0;
			        }
			        
		        }
		        
		        // program_1 - Firmware Update
		        if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] <= 2 ){
		        // The bundled version comes from a string resource parsed with Float.valueOf, then
		        // compared with the controller's integer version. The row is shown only when the
		        // controller's value is strictly lower.
		        float firmwareVersion = Float.valueOf(getResources().getString(R.string.FirmwareVersion));
		        if(MainActivity.MP[MapaPamieci.NumerWersjiSterownika] < firmwareVersion)
		        {
		        		
		        	LayoutFirmwareUpdate.setVisibility(View.VISIBLE);
		            }
		        else
		        {
		        	LayoutFirmwareUpdate.setVisibility(View.GONE);
		            }
		        }
		        
		     // program_2 - Firmware Update
		        if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 ){
		        // For map 3 or higher the comparison uses FirmwareVersion_V3, which matches the
		        // program_2 resource chosen in the update click handler.
		        float firmwareVersion =  Float.valueOf(getResources().getString(R.string.FirmwareVersion_V3));
		        if(MainActivity.MP[MapaPamieci.NumerWersjiSterownika] < firmwareVersion )
		        {
		        		
		        	LayoutFirmwareUpdate.setVisibility(View.VISIBLE);
		            }
		        else
		        {
		        	LayoutFirmwareUpdate.setVisibility(View.GONE);
		            }
		        }
	    }

	/**
	 * Dismisses the connecting dialog and clears the visibility and czyPobranoWyjatki flags. The
	 * polling thread is stopped later, in onStop.
	 */
	@Override
	   public void onPause() {
	    	super.onPause();
	    	
	    	progresDialog.dismiss();
	    	isVisibilityToUser = false;
			Log.i("info StartClass","On Pause Activity Start");
			czyPobranoWyjatki = false;
	   }
	
	 /**
	  * Unregisters only when the static flag says a receiver is registered. Any exception is
	  * logged so destruction continues.
	  */
	 @Override
	   public void onDestroy() {
	    	super.onDestroy();
	    	
	    	try{
				Log.i("info StartClass","unregistring brodcast reciever");
				if(isBroadcastReceiverRegistred){
					isBroadcastReceiverRegistred = false;
					getActivity().unregisterReceiver(MyBrodcastReceiver);
				}
			}catch(Exception e){
				Log.i("info StartClass error destroy:", e.getMessage());
			}
	   }
	    
	 /**
	  * Closes dialogs and stops polling whenever the fragment is no longer visible; onResume
	  * restarts the polling.
	  */
	 @Override
	    public void onStop() {
	    	super.onStop();
	    	
	    	Log.i("info StartClass","On STOP Activity start");
	    	if(progresDialog!=null)
	    		progresDialog.dismiss();	
	    
			if(dialogPin !=null)
	    	{
				try{
					// commitAllowingStateLoss is needed because onStop can run after the state is
					// saved, where a plain commit throws IllegalStateException.
					FragmentTransaction ft =getChildFragmentManager().beginTransaction();
					ft.remove(dialogPin);
		            ft.commitAllowingStateLoss();
				}catch(Exception e)
				{
					Log.i("info StartClass usuwanie dialogu:", e.getMessage());
				}
	    	}
			// Sets StopThread before interrupting, so a loop that is between checks also ends. An
			// interrupt during sleep leaves the run method through its catch block without posting
			// message 2.
			StopThread = true;
	 		if (threadRefreshTime != null)
	         {
	             if (threadRefreshTime.isAlive() )
	             {
	                 threadRefreshTime.interrupt();
	                 threadRefreshTime = null;
	                 	Log.i("******Thread**************", "*************Zabicie Wątku********* ");
	             }
	         }
	 }
	 
	 @Override
	    public void onResume() {
		 
		  super.onResume();
		  Log.i("info StartClass","On resume Activity start");
		  
		  // Must be cleared before RunThreads, or the new loop would end at once because of the
		  // true value left by onStop.
		  StopThread = false;

		  if(MainActivity.mChatService!=null)
			{
				// Same display rule as in onCreateView: show "Connecting" only when the service
				// exists, is not in state 3 and tab "0" is selected.
				if (MainActivity.mChatService.getState() == 3 || MainActivity.actionBar.getSelectedTab().getTag()!="0"){
					
				}
				else{
					progresDialog.show();
				}
			}
		  RunThreads();
	}
	 

	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the true case is recorded; becoming hidden leaves isVisibilityToUser as it was
        // until onPause.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
        	isVisibilityToUser = true;
        }
    }
	 

	 
	    @Override
		public void onDialogNegativeClick(DialogFragment dialog) {
			
		}

		/**
		 * Handles the name dialog: it sends the name and PIN as five values starting at
		 * NazwaSterownika1. On success it updates the text view, MainActivity.deviceName and the
		 * database record with the position decoded from MP.
		 */
		@Override
		public void onDialogPositiveClick(DialogFragment dialog, String funkcja,String NazwaSterownika, String SOU, String Ulica, String Opis, int pin, int adresTablicy) {
			Resources res = getResources();
		    // funkcja holds a view id name such as "textViewNazwaSterownika", resolved at run
		    // time; an unknown name gives id 0 and kontrolka is then null.
		    int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
		    TextView kontrolka = (TextView)rootView.findViewById(id);
		    byte []nazwaSter = new byte [16];
		    int []tabToWrite = new int [5];
		    
		    // Uses the default charset. The buffer is 16 bytes and starts zeroed, so a shorter
		    // name is padded with zero bytes and the name must fit in 16 bytes.
		    byte []nazwaSterPom = NazwaSterownika.getBytes();
		    for(int u=0;u<nazwaSterPom.length; u++)
			{
				nazwaSter[u]=nazwaSterPom[u];
			}
			// name is written as 4 registers, bytes swapped in each 16-bit word
			int k=0;
			for (int i=0 ; i<4;i++){
				// Worked example: bytes 'A','B','C','D' are packed in the order B,A,D,C and read
				// big-endian, giving 0x42414443. k moves 4 bytes each pass, so four ints cover all
				// 16 bytes.
				tabToWrite[i]= arrayByte2Int(new byte [] {nazwaSter[k+1],nazwaSter[k],nazwaSter[k+3],nazwaSter[k+2]});
				k=k+4;
			}
			// The fifth value is the PIN, written in the same call after the four name words.
			tabToWrite[4]=pin;
			
			WBT wbt  = new WBT(getActivity());
			// Only when the write returns true is local state changed; a failed write leaves the
			// view, deviceName and the database untouched.
			if(wbt.ZapiszRejestry(2*MapaPamieci.NazwaSterownika1,tabToWrite, 220))
			{
				// With no matching view the write still happens, but the database and deviceName
				// are not updated.
				if(kontrolka != null)
			    {
			    	 kontrolka.setText(NazwaSterownika);
			    	 MainActivity.deviceName = NazwaSterownika;
			    	 DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
			    	 TableSterowniki ster = new TableSterowniki();
					 ster.setNazwaSterownika(NazwaSterownika);
					 ster.setNumerSzafy(SOU);
					 ster.setUlica(Ulica);
					 ster.setOpis(Opis);
					 float d = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]));
				 	 float s = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));
					 ster.setPozycjaDlugosc(d);
					 ster.setPozycjaSzerokosc(s);
					 ster.setPIN(String.valueOf(pin));
					 ster.setAdresSterownika(MainActivity.deviceAdres);
					 db.updateOrInsertSterowniki(ster);
					 Log.i("Info Adres Modbus:",String.valueOf(adresTablicy) );
			    }
			}
			
		}
		//Ustawienia Czasu
		
		@Override
		public void onDialogPositiveClickCzas(DialogFragment dialog, String funkcja, int adresTablicy) {
			
			// Indeterminate horizontal dialog with number and percent text removed;
			// handlerTimeAndFactory closes it when progress reaches 100.
			dlg = new ProgressDialog(getActivity());		 
	 		dlg.setTitle(getActivity().getString(R.string.synchronizacja_czasu));
	 		dlg.setIndeterminate(true);
	 		dlg.setProgressNumberFormat(null);
	 		dlg.setProgressPercentFormat(null);
	 		dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	 		dlg.setCanceledOnTouchOutside(false);
	 		
	 		dlg.show();
	 		// Mode 1 is passed to ThreadTimeAndDefaultFactory; this class shows no other mode
	 		// being used.
	 		progresThread = new ThreadTimeAndDefaultFactory(handlerTimeAndFactory,1,getActivity());
			progresThread.start();

			
		}
		
		
		/**
		 * Receives progress from ThreadTimeAndDefaultFactory. "total" feeds dlg, and 100 or more
		 * closes it and resets the thread state. An "error" of 2 or 4 opens a matching alert; a
		 * missing key reads as 0 and opens none.
		 */
		final Handler handlerTimeAndFactory  = new Handler() {
		@Override
			public void handleMessage(Message msg) {
						
				int total = msg.getData().getInt("total");
				dlg.setProgress(total);
				  if (total >= 100){
					  dlg.dismiss();
					  progresThread.setState(0);
				  }
				  int error = msg.getData().getInt("error");
				  if(error == 2){
					  new AlertDialog.Builder(getActivity())
		 			.setTitle(R.string.problem_z_komunikacja)
		 			.setMessage(R.string.ponow_operacje)
		 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 				public void onClick (DialogInterface arg0,  int arg1)  {
		 				}})
		 			.create().show();
				  }
				  if(error == 4){
					  new AlertDialog.Builder(getActivity())
		 			.setTitle(R.string.blda_wgrywania)
		 			.setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
		 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 				public void onClick (DialogInterface arg0,  int arg1)  {
		 				}})
		 			.create().show();
				  }
				}
		};
		
		/**
		 * Same pattern for ThreadDobaChange: progress of 100 or more closes dlg and resets
		 * progressThreadDoba, and error 4 opens an alert.
		 */
		final Handler handlerDobaChange  = new Handler() {
			@Override
				public void handleMessage(Message msg) {
							
					int total = msg.getData().getInt("total");
					dlg.setProgress(total);
					  if (total >= 100){
						  dlg.dismiss();
						  progressThreadDoba.setState(0);
					  }
					  
					  int error = msg.getData().getInt("error");
					  if(error == 4){
						  new AlertDialog.Builder(getActivity())
			 			.setTitle(R.string.blad_zmiany_doby)
			 			.setMessage(R.string.blad_zmiany_doby_operacja_przerwana_)
			 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			 				public void onClick (DialogInterface arg0,  int arg1)  {
			 				}})
			 			.create().show();
					  }
					}
			};
			/**
			 * Receives ThreadFirmwareUpdate progress and results. "total" moves the bar, "alert"
			 * marks success (1), failure (2) or a silent end (3), and "error" 3 or 4 reports a
			 * file or transfer problem. Exceptions are caught and ignored, so a message that
			 * arrives after the fragment has left does not crash the app.
			 */
			final Handler handlerFU  = new Handler() {
				@Override
					public void handleMessage(Message msg) {
					try
					{		
						int total = msg.getData().getInt("total");
						dlg.setProgress(total);
						  // The dialog closes at 10000 whatever maximum was set from the line
						  // count.
						  if (total >= 10000){
							  dlg.dismiss();
							  progresThreadFU.setState(0);
						  }
						  
						  int alert = msg.getData().getInt("alert");
						  // On success polling stops before the alert, and confirming it returns
						  // to DeviceListActivity and finishes this activity.
						  if(alert == 1)
						  {
							  StopThread = true;
						        if (threadRefreshTime != null)
						         {
						             if (threadRefreshTime.isAlive() )
						             {
						                 threadRefreshTime.interrupt();
						                 threadRefreshTime = null;
						                 	Log.i("******Thread**************", "*************Zabicie Wątku********* ");
						             }
						         }
						        new AlertDialog.Builder(getActivity())
				     			.setTitle("Firmware Update OK")
				     			.setMessage(R.string.wymiana_oprogramowania_wewnetrznego_zakonczona_powodzeniem)
				     			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				     				public void onClick (DialogInterface arg0,  int arg1) {
						    			Intent ii = new Intent(getActivity(),DeviceListActivity.class);
						                startActivity(ii);
						            	getActivity().finish();
				     				}})
				     			.create().show();
						  }
						  
						  // On failure the progress dialog stays open until the user confirms the
						  // alert, and the thread state is reset at the same moment.
						  if(alert == 2)
						  {
							 
							  new AlertDialog.Builder(getActivity())
				     			.setTitle("Firmware Update ERROR")
				     			.setMessage(R.string.wymiana_oprogramowania_wewnetrznego_zakonczona_niepowodzeniem_)
				     			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				     				public void onClick (DialogInterface arg0,  int arg1)  {
				     					dlg.dismiss();
				     					progresThreadFU.setState(0);
				     				}})
				     			.create().show();
						  }
						  // Alert 3 closes the dialog and resets the thread state without showing
						  // anything.
						  if(alert == 3)
						  {
							 dlg.dismiss();
							 progresThreadFU.setState(0);
						  }
						  
						  int error = msg.getData().getInt("error");
						  // Error alerts are shown in addition to any alert handling above, since
						  // both keys are read from the same message.
						  if(error == 3){
							  new AlertDialog.Builder(getActivity())
								.setTitle( R.string.nieprawidlowy_format_pliku)
					 			.setMessage(R.string.bldawymiany_oprogramowania_operacja_przerwana_)
					 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					 				public void onClick (DialogInterface arg0,  int arg1) {
					 				}})
					 			.create().show();
						  }
						  
						  if(error == 4){
							  new AlertDialog.Builder(getActivity())
					 			.setTitle(R.string.blda_wgrywania)
					 			.setMessage(R.string.blad_wymiany_oprogramowania_operacja_przerwana_)
					 			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					 				public void onClick (DialogInterface arg0,  int arg1) {
					 				}})
					 			.create().show();
						  }
					}catch (Exception e)
					{
						
					}
					}
			};
		
		    
		    
		
			@Override
			public void onDialogNegativeClickCzas(DialogFragment dialog) {
				
			}
		
			/**
			 * Big-endian conversion helpers. int2ByteArray and arrayByte2Float together turn a
			 * stored int into the float whose bit pattern it holds, and arrayByte2Int reads four
			 * bytes as one big-endian int.
			 */
			public byte[] int2ByteArray(int value) 
			{ 
				return ByteBuffer.allocate(4).putInt(value).array(); 
			}
			public byte[] float2ByteArray(float value) 
			{ 
				return ByteBuffer.allocate(4).putFloat(value).array(); 
			}
			public float arrayByte2Float(byte[]a)
			{
				return ByteBuffer.wrap(a).getFloat();
			}
			public int arrayByte2Int(byte[]a)
			{
				return ByteBuffer.wrap(a).getInt();
			}

			@Override
			public void onDialogZalaczWyjsciePositiveClick(DialogFragment dialog, String funkcja) {
				
			}

			/**
			 * Handles all four PIN dialog modes by funkcja: "1" sets a new PIN, "2" checks the
			 * entered PIN, "3" checks a PUK and "4" checks a service password. Each failure
			 * reopens a non-cancelable dialog in the same mode with an error message and clears
			 * IsAuthenticated. Each success sets IsAuthenticated and asks for a view change.
			 */
			@Override
			public void onDialogPINPositiveClick(DialogFragment dialog, String funkcja, String pin1, String pin2, int adresTablicy) {
				// 1 - new PIN
				if(funkcja.equals("1"))
				{
					// Both entries must match before anything is sent; the PIN is parsed with
					// Integer.parseInt.
					if(pin1.equals(pin2))
					{
						WBT wbt  = new WBT(getActivity());
						// The PIN is written to the controller first, and the database record is
						// marked with IsNowy 1 only after that write returns true. Later
						// SprawdzPin calls then compare PINs instead of asking for a new one.
						if(wbt.ZapiszRejestryPIN(2*adresTablicy, new int[] {Integer.parseInt(pin1)}, 220))
						{
							DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
							TableSterowniki ster = new TableSterowniki();
							ster.setPIN(pin1);
							ster.setIsNowy(1);
							ster.setAdresSterownika(MainActivity.deviceAdres);
							db.updateSterownikByAdresPINIsNowy(ster);
							MainActivity.IsAuthenticated = true;
							MainActivity.IsVisiblePassword = true;
							SendBrodcastToChangeView();
						}
						else
						{
							// A failed write keeps the user in mode "1" with a save error text.
							dialogPin = DialogPIN.newInstance("1", "", getActivity().getString(R.string.problem_z_zapisem_pin_), getActivity().getString(R.string.zmiana_pin), this,MapaPamieci.Pin);
							dialogPin.show(getChildFragmentManager(), "dialog");
							dialogPin.setCancelable(false);
							MainActivity.IsAuthenticated = false;
						}
					}
					else
					{
						dialogPin = DialogPIN.newInstance("1", "", getActivity().getString(R.string.wartosci_pin_nie_pokrywaja_sie), getActivity().getString(R.string.zmiana_pin), this,MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);
						MainActivity.IsAuthenticated = false;
					}
				}
				// 2 - enter PIN
				if(funkcja.equals("2"))
				{
					// Mode "2" compares the entry with the PIN read into MP before writing it back
					// and saving it locally.
					if(Integer.parseInt(pin1) == MainActivity.MP[MapaPamieci.Pin])
					{
						WBT wbt  = new WBT(getActivity());
						if(wbt.ZapiszRejestryPIN(2*adresTablicy, new int[] {Integer.parseInt(pin1)}, 220))
						{
							DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
							TableSterowniki ster = new TableSterowniki();
							ster.setPIN(pin1);
							ster.setIsNowy(1);
							ster.setAdresSterownika(MainActivity.deviceAdres);
							db.updateSterownikByAdresPINIsNowy(ster);
							MainActivity.IsAuthenticated = true;
							MainActivity.IsVisiblePassword = true;
							SendBrodcastToChangeView();
						}
						else
						{
							dialogPin = DialogPIN.newInstance("2", "", getActivity().getString(R.string.problem_z_zapisem_pin_), getActivity().getString(R.string.wprowadz_pin), this,MapaPamieci.Pin);
							dialogPin.show(getChildFragmentManager(), "dialog");
							dialogPin.setCancelable(false);
							MainActivity.IsAuthenticated = false;
						}
					}
					else
					{
						// A wrong PIN reopens mode "2" with a wrong-PIN message.
						dialogPin = DialogPIN.newInstance("2", "", getActivity().getString(R.string.bldny_pin), getActivity().getString(R.string.wprowadz_pin), this,MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);
						MainActivity.IsAuthenticated = false;
					}
				}
				// 3 - PUK derived from device address and current date
				if(funkcja.equals("3"))
				{
					Time time = new Time();
					time.setToNow();
					// The PUK input is the upper-case device address, a fixed marker string, then
					// day, month (Time.month plus 1) and four-digit year. It therefore changes
					// every day.
					String md5 = ObliczMD5PIN(new StringBuilder(String.valueOf(MainActivity.deviceAdres.toUpperCase()))
							.append("<PUK_SALT>").append(String.format("%02d", time.monthDay))
							.append(String.format("%02d", time.month + 1))
							.append(String.format("%04d", time.year)).toString());
					// Only the first 16 hex characters of the digest are compared, ignoring case.
					if(pin1.toUpperCase().equals(md5.toUpperCase().substring(0, 16)))
					{
						MainActivity.IsAuthenticated = true;
						MainActivity.IsVisiblePassword = true;
						SendBrodcastToChangeView();
					}
					else
					{
						dialogPin = DialogPIN.newInstance("3", "", getActivity().getString(R.string.bledny_puk), getActivity().getString(R.string.wprowadz_puk), this,MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);
						MainActivity.IsAuthenticated = false;
					}
				}
				// 4 - service password derived from device address, current date and PIN
				if(funkcja.equals("4"))
				{
					Time time = new Time();
					time.setToNow();
					// The service password adds the controller PIN as %04d after the date; the PIN
					// 1234, for example, is appended as "1234".
					String md5 = ObliczMD5PIN(new StringBuilder(String.valueOf(MainActivity.deviceAdres.toUpperCase()))
							.append("<SERVICE_SALT>").append(String.format("%02d", time.monthDay))
							.append(String.format("%02d", time.month + 1))
							.append(String.format("%04d", time.year))
							.append(String.format("%04d", MainActivity.MP[MapaPamieci.Pin])).toString());
					// Only the first 10 hex characters count here, and a match sets
					// IsVisiblePassword false, unlike the other three modes.
					if(pin1.toUpperCase().equals(md5.toUpperCase().substring(0, 10)))
					{
						MainActivity.IsAuthenticated = true;
						MainActivity.IsVisiblePassword = false;
						SendBrodcastToChangeView();
					}
					else
					{
						dialogPin = DialogPIN.newInstance("4", "", getActivity().getString(R.string.bledne_haslo), getActivity().getString(R.string.wprowadz_haslo), this,MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);
						MainActivity.IsAuthenticated = false;
					}
				}
			}

			/**
			 * Cancelling the PIN dialog leaves the controller: the receiver is unregistered and
			 * the device list opens.
			 */
			@Override
			public void onDialogPINNegativeClick(DialogFragment dialog) {
				getActivity().unregisterReceiver(MyBrodcastReceiver);
				isBroadcastReceiverRegistred = false;
				Intent i = new Intent(getActivity(),DeviceListActivity.class);
				startActivity(i);
				getActivity().finish();
			}


	     /**
	      * Creates a database record with the current name and decoded position when the device
	      * address has none; an existing record is left unchanged.
	      */
	     void SprawdzCzySterownikWBazie(){
	    		DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
	    	     	TableSterowniki sterownik = db.getSterownik(MainActivity.deviceAdres);
	    	     	if(sterownik==null)
	    	     	{
	    				 TableSterowniki ster = new TableSterowniki();
	    				 ster.setNazwaSterownika(MainActivity.deviceName);
	    				 ster.setNumerSzafy("");
	    				 ster.setUlica("");
	    				 ster.setOpis("");
	    				 float d = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]));
	    			 	 float s = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));
	    				 ster.setPozycjaDlugosc(d);
	    				 ster.setPozycjaSzerokosc(s);
	    				 ster.setAdresSterownika(MainActivity.deviceAdres);
	    				 db.updateOrInsertSterowniki(ster);
	    	     	}
	     }
	     
	     /**
	      * Decides which PIN dialog to open, if any, from the database record and the PIN in MP.
	      * Any exception, such as a stored PIN that is not a number, is logged and no dialog
	      * appears.
	      */
	     void SprawdzPin(){
		     try
		     {   	
    	     	DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
    	     	TableSterowniki ster= db.getSterownik(MainActivity.deviceAdres);
    	     	
    	     	if(ster!=null)
    	     	{
    	     			// new controller: with the default PIN 1234 the user is asked to change it
    	     			if(ster.getIsNowy()==0 && MainActivity.MP[MapaPamieci.Pin] != 1234 )
    	     			{
    	     				dialogPin = DialogPIN.newInstance("2", "", "", getActivity().getString(R.string.wprowadz_pin), this,MapaPamieci.Pin);
    	     				dialogPin.show(getChildFragmentManager(), "dialog");
    	     				dialogPin.setCancelable(false);
    	     			}
    	     			else if(ster.getIsNowy()==0 && MainActivity.MP[MapaPamieci.Pin] == 1234)
    	     			{
    		     				dialogPin = DialogPIN.newInstance("1", "", "", getActivity().getString(R.string.zmiana_pin), this,MapaPamieci.Pin);
    					     	dialogPin.show(getChildFragmentManager(), "dialog");
    					     	dialogPin.setCancelable(false);
    	     			}
    	     			else
    	     			{
    	     					// For a record that has already been used, the saved PIN must
    	     					// equal the controller's; a match authenticates without showing a
    	     					// dialog.
    	     					if(MainActivity.MP[MapaPamieci.Pin] != Integer.parseInt(ster.getPIN()))
    	     					{
    	     						dialogPin = DialogPIN.newInstance("2", "", "", getActivity().getString(R.string.wprowadz_pin), this,MapaPamieci.Pin);
	    	     					dialogPin.show(getChildFragmentManager(), "dialog");
	    	     					dialogPin.setCancelable(false);
    	     					}else{
    	     						MainActivity.IsAuthenticated = true;
    	     					}	
    	     			}
    	     	}
    	     	else
  	     		{
  	     			// With no record the user stays unauthenticated; the StopConnecting path
  	     			// creates the record first so this case is normally skipped.
  	     			MainActivity.IsAuthenticated = false;
  	     		}
	        }
		     	catch (Exception e) {
		        	Log.i("bład", "bład podczas sprawdzania pin");
		        }
	   
	     }
	
		/**
		 * Runs on the thread that created the fragment. Every message redraws the screen, then
		 * runs the one-time PIN check if the user is not authenticated. Message 2 also reports
		 * lost communication. Exceptions are caught and the message is dropped.
		 */
		final Handler mHandlerRefreshTime = new Handler()	       
		{
	            public void handleMessage(Message msg)
	            {
	                try
	                {
	                	SetContent();
						SetContentSerwis();	
	            		if (MainActivity.IsAuthenticated == false)
	            		{
	            			if(!onceShowPinDialog){
	            				onceShowPinDialog = true;
	            				SprawdzPin();
	            			}           				
	            		}
	            			
				    	// Message 2 comes only after three failed reads in a row; clearing the
				    	// reference lets the next RunThreads create a new thread.
				    	if(msg.what==2)
			          	 {
				    		threadRefreshTime = null;
	                		new AlertDialog.Builder(getActivity())
					    	.setTitle(R.string.problem_z_komunikacja)
					    	.setMessage(R.string.btak_komunikacji_ze_sterownikiem_info)
					  		.setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {	
					  		public void onClick (DialogInterface arg0,  int arg1)  {
	                			getActivity().unregisterReceiver(MyBrodcastReceiver);
	                			isBroadcastReceiverRegistred = false;
	                			MainActivity.IsProblemIsConnectingDialog = false;
	                			 Intent i = new Intent(getActivity(),DeviceListActivity.class);
	                             startActivity(i);
	                        	 getActivity().finish();
					  		}})
					  		.setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
					  		public void onClick (DialogInterface arg0,  int arg1)  {
					  			MainActivity.IsProblemIsConnectingDialog = false;
	                		}})
			        		.create().show();
	                		// Set after the dialog is shown; both of its buttons clear it again.
	                		MainActivity.IsProblemIsConnectingDialog = true;
			          	 }
	                }
	                catch (Exception e)
	                {
	                }
			}
		};
	
	 /**
	  * Reads the stream to the end and closes it, so the caller must reopen the resource before
	  * using it again. An empty stream gives 0.
	  */
	 public int countLines(InputStream in) throws IOException {	    
	    	
	    	LineNumberReader reader = new LineNumberReader(new InputStreamReader(in));
	    	while ((reader.readLine()) != null) 
	    	{
				
			}
	    	int cnt = reader.getLineNumber();
	    	reader.close();
	    	return cnt;
	    }

	    /**
	     * Starts the polling thread if none is held. A live thread is interrupted and replaced.
	     * Polling runs until StopThread is set or reads fail three times in a row.
	     */
	    void RunThreads(){

	    	Log.i("******Thread**************", "*************URUCHOMIENIE********* ");
	        if (threadRefreshTime != null)
	        {
	        	if (threadRefreshTime.isAlive() )
	            {
	                threadRefreshTime.interrupt();
	                threadRefreshTime = null;
	                	Log.i("******Thread**************", "*************Zabicie Wątku********* ");
	            }
	        }
	        
			if (threadRefreshTime==null)
			{
		        threadRefreshTime = new Thread() 
		        {
		        	
		        	@Override
		            public void run() 
		            {
	        		try
	                {
	                	// stops after 3 failed reads in a row
	                	int licznikOK=0;
	                	// Example: reads that return false, false, true, false leave the counter
	                	// at 1, because any success resets it to 0. Passes made while disconnected
	                	// or on another tab leave the counter unchanged, so the loop keeps
	                	// waiting.
	                	while(licznikOK < 3 && StopThread==false)
	                	{
						  		if (MainActivity.mChatService!=null)
								{
									if (MainActivity.mChatService.getState() == 3)
									{
										if(MainActivity.actionBar.getTabCount() > 0){
												if(MainActivity.actionBar.getSelectedTab().getTag()=="0")
													{
														// Each successful read posts message 1 so the UI
														// thread redraws from the refreshed MP.
														if(MainActivity.mChatService.mConnectedThread.PobierzSmallData()){
															if(mHandlerRefreshTime!=null)
																mHandlerRefreshTime.obtainMessage(1).sendToTarget();
															licznikOK = 0;
														}else
														{
															licznikOK++;
														}
													}
									  	}
									}
								}
							// One second between passes; an interrupt here throws and ends the
							// thread through the catch block.
							Thread.sleep(1000);
	                	}
	                	
	                	// Message 2 is posted only when the loop ended on failures, not when
	                	// StopThread ended it.
	                	if(StopThread==false){
	                		if(mHandlerRefreshTime!=null)
	                			mHandlerRefreshTime.obtainMessage(2).sendToTarget();
	                	}
	                	
	                }
	                
	                    
	                catch (Exception e) 
	                {
	                	 // An interrupt or any other exception ends the thread here without
	                	 // posting message 2.
	                	 e.printStackTrace();
	                	
	                }
		 
		        }
		    };
		    threadRefreshTime.start();
			}
	    }
	      

	   /**
	    * Packs each int little-endian into four bytes, so the output is four times the input
	    * length. For example, 0x01020304 becomes 04 03 02 01.
	    */
	   public static byte[] int2byte(int[] src) {
		    int srcLength = src.length;
		    byte[] dst = new byte[srcLength << 2];
		    
		    for (int i=0; i<srcLength; i++) {
		    int x = src[i];
		    int j = i << 2;
		    dst[j++] = (byte) ((x >>> 0) & 0xff);              
		    dst[j++] = (byte) ((x >>> 8) & 0xff);   
		    dst[j++] = (byte) ((x >>> 16) & 0xff);
		    dst[j++] = (byte) ((x >>> 24) & 0xff);
		    }
		    return dst;
		   }
	      
	  
	   /**
	    * Timestamp for the backup bank, formatted as yyyy-MM-dd HH:mm:ss in the default locale.
	    */
	   private String getDateTime() {
		   
		    SimpleDateFormat dateFormat = new SimpleDateFormat(
		            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		    Date date = new Date();
		    return dateFormat.format(date);
		   }
	   /**
	    * Hashes the string's default-charset bytes with MD5 and appends each byte through
	    * Integer.toHexString in lower case. Callers upper-case the result before comparing. If MD5
	    * is unavailable the empty string is returned.
	    */
	   public static String ObliczMD5PIN(String s) 
		   {
		    	try {
		    	MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
		    	digest.update(s.getBytes());
		        byte[] messageDigest = digest.digest();
		        StringBuffer hexString = new StringBuffer();
		        for (int i=0; i<messageDigest.length; i++)
		        {hexString.append(Integer.toHexString(0xFF & messageDigest[i]));}
		        return hexString.toString();
		    	} catch (NoSuchAlgorithmException e) {
		    	e.printStackTrace();
		    	}
		    	return "";
		   }
	   
	   /**
	    * Shared visibility rule for the channel C views: for map 3 or higher they are visible
	    * unless TrybIloscPrzekaznikow is 0, and below map 3 they are always hidden.
	    */
	   void HideShowLayout(View layout){
		   if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3){
			   if(MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow]==0){
				   layout.setVisibility(View.GONE);
			   }else
			   {
				   layout.setVisibility(View.VISIBLE);
			   }
		   }
		   else
		   {
			   layout.setVisibility(View.GONE);
		   }
	   }

	   /**
	    * Sends the "ChangeView" broadcast with value 1000 only while MainActivity.IsSetView is
	    * false, so repeated successful authentications do not resend it after that flag is set.
	    */
	   void SendBrodcastToChangeView(){
		   if(!MainActivity.IsSetView){
			   Intent intentChangeView = new Intent();
			   intentChangeView.setAction("ChangeView");
			   intentChangeView.putExtra("value", 1000);
			   getActivity().sendBroadcast(intentChangeView);
		   }
	   }
	    
	    
}
