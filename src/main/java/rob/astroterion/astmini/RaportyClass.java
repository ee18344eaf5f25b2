/*
 * Shows the event records kept in the shared MainActivity.MP array as a filterable list, and lets
 * the user send them as text or start a record synchronization. Each record takes three ints: a
 * packed date, a value for SecondToTime and an event code. SetContent walks 100 or 600 records,
 * depending on the map version, and keeps those whose code matches a checked filter box. It reruns
 * on each filter click, on the UpdateRaporty and StopConnecting broadcasts, and when the
 * synchronization handler reports completion. Tapping a row opens DialogRaportOperacje, whose
 * positive click comes back with option 5 to share the report or option 6 to start
 * ThreadSynchronizuj.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RaportyClass extends Fragment implements DialogRaportOperacje.NoticeDialogListener {

	
	AdapterView.OnItemClickListener RaportClick;
	ListView listViewRaport;

	
/**
 * Connection progress dialog, created in onCreateView and shown or hidden by the receiver and
 * onResume; onPause and onStop dismiss it.
 */
ProgressDialog progresDialog;	
/**
 * Synchronization progress dialog; assigned only when option 6 is chosen, and dismissed by
 * handlerSynchronizuj once the thread reports a total of 101 or more.
 */
ProgressDialog dlg;

private BroadcastReceiver MyBrodcastReceiver;
/**
 * Static, so the flag outlives this fragment and is shared with every instance; it is set on
 * register and cleared on each unregister path.
 */
static Boolean isBroadcastReceiverRegistred=false;
/**
 * Set true by setUserVisibleHint when the page becomes visible, and cleared in onPause and onStop.
 */
static Boolean isVisibilityToUser=false;

CheckBox checkRaportA;
CheckBox checkRaportB;
CheckBox checkRaportC;
CheckBox checkRaportI;
CheckBox checkRaportZasilanie;

MapaPamieci mapa=new MapaPamieci();

/**
 * Number of three-int records to scan; overwritten from the map version before every scan, 100 for
 * version 2 or lower and 600 above.
 */
int IloscRekordow=100;
View rootView;

/**
 * Created without a Looper, so it binds to the thread that builds the fragment, and handleMessage
 * runs there, where touching dialogs and views is allowed.
 */
final Handler handlerSynchronizuj = new Handler() {
		
		
		 public void handleMessage(Message msg) {
		    	 // A total of 101 or more ends the wait: the dialog closes and the list is rebuilt
		    	 // from the refreshed array. The two checks are independent, so one message can
		    	 // trigger both.
		    	 if (msg.getData().getInt("total")>=101)
		    	 {
		    		 dlg.dismiss();
					 SetContent();
		    	 }
		    	 
		    	 // Error code 4 shows an alert whose OK button does nothing beyond closing it.
		    	 if (msg.getData().getInt("error")==4)
		    	 {
		    		 new AlertDialog.Builder(getActivity())  
		   		      .setTitle(R.string.blad_podczas_synchronizacji)  
		   		      .setMessage(R.string.blad_podczas_synchronizacji_operacja_przerwana_)  
		   		      .setPositiveButton("OK", new DialogInterface.OnClickListener() {  
		   		             public void onClick(DialogInterface dialog, int which) {  
		   		 				} })
		   		 				.create().show();
		    		 
		    	 }
			    
			    }
		 };
	
		@Override
		 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			      Bundle savedInstanceState) {
			 
			 
			 Log.i("info","OnCreateView RaportyActivity");
			 // The connection dialog cannot be closed by touching outside it; the receiver reuses
			 // this one instance, hiding it between connection attempts rather than recreating it.
			 progresDialog = new ProgressDialog(getActivity());
			 progresDialog.setMessage("Connecting");
			 progresDialog.setCanceledOnTouchOutside(false);
			 
			 // The null check skips this on a fresh instance, whose field is still null even when
			 // the static flag is set by another instance.
			 if (isBroadcastReceiverRegistred && MyBrodcastReceiver != null)
			 {
				 getActivity().unregisterReceiver(MyBrodcastReceiver);
				 isBroadcastReceiverRegistred=false;
			 }
			 
			 MyBrodcastReceiver  =new BroadcastReceiver () {
				  		@Override
				  		public void onReceive(Context context, Intent intent) {
					   			String action = intent.getAction();
					   			// UpdateRaporty refreshes the list whatever tab is selected; the
					   			// connection actions below are handled only while the tab tagged
					   			// "7" is selected.
					   			if (action.equalsIgnoreCase("UpdateRaporty"))
				  				{
					   				Log.i("info raportyClass","otrzymano brodcast update raporty");
						   			SetContent();
				  				}
					   			
					   			if (MainActivity.actionBar.getSelectedTab().getTag() == "7"){
						   			if (action.equalsIgnoreCase("StartConnecting"))
						   			{
						   				Log.i("info servisClass","otrzymano brodcast start connecting");
							   	        progresDialog.show();	   				   
						   			}
					   			
						   			if (action.equalsIgnoreCase("StopConnecting"))
						   			{
						   				Log.i("info servisClass","otrzymano brodcast stop connecting");
						   				SetContent();	
						   				progresDialog.hide();
						   			}
						   			// The alert offers to leave: Yes unregisters the receiver,
						   			// clears the shared flag, closes the dialog, opens
						   			// DeviceListActivity and finishes the host activity; No leaves
						   			// things as they are, with the progress dialog already hidden.
						   			if (action.equalsIgnoreCase("ProblemWithConnecting"))
				  				{
						   				Log.i("info servisClass","otrzymano brodcast ProblemWithConnecting");
						   				progresDialog.hide();
						   				
						   				new AlertDialog.Builder(getActivity())  
				  		    		      .setTitle(R.string.problem_z_polczeniem)  
				  		    		      .setMessage(R.string.problem_z_polaczeniem_info)  
				  		    		      .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {  
				  		    		             public void onClick(DialogInterface dialog, int which) {  
				  		    		                
				  		    							// The flag is cleared together with the unregister
				  		    							// so that a later onCreateView sees it false and
				  		    							// registers its own receiver.
				  		    							getActivity().unregisterReceiver(MyBrodcastReceiver);
				  		    							isBroadcastReceiverRegistred=false;
				  		    							
				  		    							
				  		    							progresDialog.dismiss();
				  		    			
				  		    							Intent i = new Intent(getActivity(), DeviceListActivity.class);
				  		    								
				  		    							
				  		    							startActivity(i);
				  		    							getActivity().finish();
				  		    						
				  		    						  
				  		    				 }  
				  		    				 }).setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {  
				  		    				      public void onClick(DialogInterface dialog, int id) { } }).create().show(); 
				  				}
					   			}
					  		}
					  	};

			 IntentFilter filter = new IntentFilter(); 
			 filter.addAction("StartConnecting");
			 filter.addAction("StopConnecting");	
			 filter.addAction("ProblemWithConnecting");
			 filter.addAction("UpdateRaporty");
			 // A receiver already registered by an earlier instance is not registered again.
			 // A receiver this instance registered for an earlier view is unregistered above
			 // before MyBrodcastReceiver is replaced.
			 if (!isBroadcastReceiverRegistred)
			 {
				 getActivity().registerReceiver(MyBrodcastReceiver , filter);
				 isBroadcastReceiverRegistred=true;
			 		
			 }
			 
			 // Inflation must come before the lookups below, and SetContent needs rootView and all
			 // five check boxes, so it has to stay after them.
			 rootView = inflater.inflate(R.layout.raporty, container, false);
			 
			 checkRaportA = (CheckBox) rootView.findViewById(R.id.checkRaportA);
			 checkRaportB = (CheckBox) rootView.findViewById(R.id.checkRaportB);
			 checkRaportC = (CheckBox) rootView.findViewById(R.id.checkRaportC);
			 checkRaportI = (CheckBox) rootView.findViewById(R.id.checkRaportI);
			 checkRaportZasilanie = (CheckBox) rootView.findViewById(R.id.checkRaportZasilanie);
			 
			 // Each box only reruns SetContent on click; checked states are read there, so nothing
			 // is stored here.
			 SetClickListenerFilter(R.id.checkRaportA);
			 SetClickListenerFilter(R.id.checkRaportB);
			 SetClickListenerFilter(R.id.checkRaportC);
			 SetClickListenerFilter(R.id.checkRaportI);
			 SetClickListenerFilter(R.id.checkRaportZasilanie);
			 
			 
			 // An empty builder yields a VM policy with no checks enabled, which replaces any VM
			 // policy set before, for the whole process rather than just this fragment.
			 StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	  		 StrictMode.setVmPolicy(builder.build());

	  		 // The first fill happens here, so the list shows whatever MP holds before any
	  		 // broadcast arrives.
	  		 SetContent();
			 return rootView;
			  
			  }
				
	
	    /**
	     * Looks the box up again by id in rootView, so it must run after inflation; findViewById
	     * returns the same view already held in the checkRaport fields.
	     */
	    void SetClickListenerFilter(int id)
	    {
	    	CheckBox kontrolka=(CheckBox) rootView.findViewById(id);
	    	kontrolka.setOnClickListener(new View.OnClickListener() {
	   			@Override
	   			public void onClick(View v) {
	    			SetContent();
	   			}
	   			});
	    }

		/**
		 * Rebuilds the whole list from MP on each call, with a new adapter and click listener.
		 * Nothing is cached between calls, so a changed array or checked box shows on the next
		 * call.
		 */
		void SetContent()
	    {
			// Box C is hidden unless the map version is 3 or more and TrybIloscPrzekaznikow is
			// nonzero; its filter below also requires a version above 2.
			HideShowLayout(checkRaportC);
			listViewRaport=(ListView) rootView.findViewById(R.id.listViewRaport);
			
			 List <TableRaporty> lst = new ArrayList<TableRaporty>() ;	
			 
			 if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
				{ IloscRekordow=100;}
			 else
				{IloscRekordow=600;}
			 // wskaznikRaport is always 3*i, so record i occupies MP[Raport1+3i] for the date, +1
			 // for the time and +2 for the event code; with 600 records the scan reads up to
			 // offset Raport1+1799.
			 int wskaznikRaport=0;
			 for (int i=0;i<IloscRekordow;i++)
	    	   {
	    		   // A zero date word marks an empty slot: it is skipped, but the offset still
	    		   // advances by 3 at the end of the loop, so later records stay aligned.
	    		   if (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] != 0)
	    		   {  
	    			   
	    			   Calendar cal = Calendar.getInstance();
	    			    // Bits 16 to 31 hold the year, bits 8 to 15 the month and bits 0 to 7 the
	    			    // day. The month is reduced by one because Calendar months count from 0,
	    			    // so a month byte of 3 sets index 2, the third month; the time of day
	    			    // keeps the current clock, which the date-only format drops.
	    			    cal.set((MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] >> 16) & 0xFFFF,((MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] >> 8) & 0xFF)-1 ,MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport]&0xFF );
	    			  
	    			    // Formatted in the default locale's default date style, without time.
	    			    String data=DateFormat.getDateInstance().format(cal.getTime());
	    			    
	    			    Calendar newDate = Calendar.getInstance();
	    				SecondToTime t = new SecondToTime(MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+1]);
	    				String czas="";
	    				// Each of the three SecondToTime fields is zero-padded to two digits, so 9
	    				// hours, 5 minutes and 7 seconds give 09:05:07.
	    				czas=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format( String.format("%02d", t.iloscSekund));
	    				
	    				
	    				newDate.setLenient(false); // don't allow work around dates
	    				newDate.set(Calendar.HOUR_OF_DAY, 0);
	    				newDate.set(Calendar.MINUTE, 0);
	    				newDate.set(Calendar.SECOND, 0);
	    				newDate.set(Calendar.MILLISECOND, 0);
		    			   
	    				String NazwaZdarzenia="";
	    				
	    				
	    				
	    				// Codes outside 0x01 to 0x0A leave the name empty and match no filter
	    				// below, so they are never listed; on map version 2 or lower, codes 0x09
	    				// and 0x0A get a name but match no filter either.
	    				switch (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2]) {
	    				
	    				case 0x01:
	    					NazwaZdarzenia=getActivity().getString(R.string.on_zasilanie);
	    					break;
	    				case 0x02:
	    					NazwaZdarzenia=getActivity().getString(R.string.off_zasilanie);
	    					break;
	    				case 0x03:
	    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_a);
	    					break;
	    					
	    				case 0x04:
	    					NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_a);
	    					break;
	    					
	    				case 0x05:
	    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_b);
	    					break;
	    					
	    				case 0x06:
	    					NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_b);
	    					break;
	    				case 0x07:
			   				// Codes 0x07 and 0x08 depend on the map version: at 2 or lower they
			   				// take the on_wejscie_i and off_wejscie_i strings, above 2 the
			   				// on_wyjscie_c and off_wyjscie_c strings.
			   				if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
		    					NazwaZdarzenia=getActivity().getString(R.string.on_wejscie_i);
		    				else
		    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_c);
	    					break;
	    					
	    				case 0x08:
	    					if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
	    						NazwaZdarzenia=getActivity().getString(R.string.off_wejscie_i);
	    					else
	    						NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_c);
	    					break;
	    				case 0x09:
	    					NazwaZdarzenia=getActivity().getString(R.string.on_wejscie_i);
	    					break;
	    					
	    				case 0x0A:
	    						NazwaZdarzenia=getActivity().getString(R.string.off_wejscie_i);
	    					break;		
	    				}
		    			   
			   			// For a given map version each code passes at most one of the five filter
			   			// tests, so a record is added once or not at all. A takes 0x03/0x04, B
			   			// 0x05/0x06, C 0x07/0x08 above version 2, I 0x07/0x08 at 2 or lower and
			   			// 0x09/0x0A above, Zasilanie 0x01/0x02. The row keeps record index i, not
			   			// its list position.
			   			if (checkRaportA.isChecked() && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x03 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x04))
			   			{
			   				
			   				lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
			   			}
			   			
			   			if (checkRaportB.isChecked() && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x05 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x06))
			   			{
			   				
			   				lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
			   			}
			   			
			   			if ((MainActivity.MP[MapaPamieci.NumerWersjiMapy]>2) && (checkRaportC.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x07 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x08)))
			   			{
			   			
			   			lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
			   			}
			   			if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
			   			{
			   				if (checkRaportI.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x07 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x08))
				   			{
				   			
				   			lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
				   			}
			   			}
			   			else
			   			{
			   				if (checkRaportI.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x09 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x0A))
				   			{
				   			
				   			lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
				   			}
			   			}
			   			
			   			if (checkRaportZasilanie.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x01 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x02))
			   			{
			   			
			   			lst.add(new TableRaporty(i, "", "", data+" "+czas, NazwaZdarzenia, false));
			   			}
	    			   
	    		   }
	    		   wskaznikRaport+=3;
	    	   } 
			
			 // The adapter receives rows in scan order, lowest record index first.
			 TableRaporty[] array = lst.toArray(new TableRaporty[lst.size()]);
	
			 
			 
			 ArrayAdapterRaports adapter = new ArrayAdapterRaports(getActivity().getApplicationContext(),
					 R.layout.raport_view_item,array);
			 
			 listViewRaport.setAdapter(adapter);
	
			
			 	
			 // Every row opens the same DialogRaportOperacje; the clicked position and id are not
			 // passed on, and both options act on all records that pass the current filters.
			 RaportClick = new AdapterView.OnItemClickListener(){
		  		  	@Override
		  			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  		  			// This fragment is passed to newInstance and implements the
				  		  			// dialog's NoticeDialogListener.
				  		  			DialogRaportOperacje alert= DialogRaportOperacje.newInstance("1",getActivity().getString(R.string.raporty),RaportyClass.this);
				  		  			alert.show(getChildFragmentManager(), "dialog");
				  			  }
		  		  		
		  		  	};
		  		  	listViewRaport.setOnItemClickListener(RaportClick);
				  			  
	    }
	
		
		
		 @Override
		 public void onResume()
		 {
			 super.onResume();
			 Log.i("INFO","onResume activity RaportyClass");
			 
			 // When the service exists but is not connected and this tab is selected, the
			 // connection dialog reappears on return; a null service shows nothing.
			 if (MainActivity.mChatService != null) {
				 // 3 = connected
				 if (MainActivity.mChatService.getState() != 3)
				 {
					 if (MainActivity.actionBar.getSelectedTab().getTag() == "7") 
						 	progresDialog.show();
				 }
			 }
		 }
		 
		 

		 
		  @Override
	   		public void onStop() {
	   		    super.onStop();
	   		    isVisibilityToUser=false;
	   		  progresDialog.dismiss();
	   	 }
		  

		  @Override
	   		public void onPause() {
	   		    super.onPause();
	   		// Both onPause and onStop dismiss the dialog; dismissing one that is already closed
	   		// has no further effect.
	   		progresDialog.dismiss();
	   		 isVisibilityToUser=false;
	   	 }
		  
		  
		  public void onDestroy()
		  {
		  super.onDestroy();
		  
		  // The flag is cleared before the call that may throw, so even if unregisterReceiver
		  // fails the shared state reads unregistered and the next onCreateView registers again;
		  // the exception is only logged.
		  try{
				 Log.i("info RaportyClass","unregistring brodcast reciever");
				 if (isBroadcastReceiverRegistred){
					 isBroadcastReceiverRegistred=false;
					
					 getActivity().unregisterReceiver(MyBrodcastReceiver);
				 }
					
				}catch(Exception e)
				{
					Log.i("info RaportyClass error destroy:",e.getMessage());
				}
		  }
		  
		  
		  @Override
			  public void setUserVisibleHint(boolean isVisibleToUser) {
		    super.setUserVisibleHint(isVisibleToUser);
		    
		    if (isVisibleToUser) {
		        // Make sure that we are currently visible
		    	 isVisibilityToUser=true;
		        
		    }
		}

		/**
		 * Option 5 shares the filtered records as text and option 6 starts a synchronization; the
		 * funkcja string and any other option value are ignored.
		 */
		@Override
		public void onDialogRaportOperacjePositiveClick(DialogFragment dialog,String funkcja,int wybranaOpcja) {
		
			
			if (wybranaOpcja == 5)
			{
				
				 // Repeats SetContent's scan, decoding and filter tests, so the text holds the
				 // records the list would show for the current boxes and array; a change to one
				 // loop must be made in the other as well.
				 int wskaznikRaport=0;
				 StringBuilder  raportLine=new StringBuilder();
				
				 if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
					{ IloscRekordow=100;}
				 else
					{IloscRekordow=600;}
				 
				 for (int i=0;i<IloscRekordow;i++)
		    	   {
		    		   if (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] != 0)
		    		   {  
		    			   
		    			   Calendar cal = Calendar.getInstance();
		    			 
		    			    cal.set((MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] >> 16) & 0xFFFF,((MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport] >> 8) & 0xFF)-1 ,MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport]&0xFF );
		    			  
		    			    String data=DateFormat.getDateInstance().format(cal.getTime());
		    			    
		    			    Calendar newDate = Calendar.getInstance();
		    				SecondToTime t = new SecondToTime(MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+1]);
		    				String czas="";
		    				czas=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format( String.format("%02d", t.iloscSekund));
		    				
		    				
		    				newDate.setLenient(false); // don't allow work around dates
		    				newDate.set(Calendar.HOUR_OF_DAY, 0);
		    				newDate.set(Calendar.MINUTE, 0);
		    				newDate.set(Calendar.SECOND, 0);
		    				newDate.set(Calendar.MILLISECOND, 0);
			    			   
		    				String NazwaZdarzenia="";
		    				
		    				
		    				
		    				switch (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2]) {
		    				
		    				case 0x01:
		    					NazwaZdarzenia=getActivity().getString(R.string.on_zasilanie);
		    					break;
		    				case 0x02:
		    					NazwaZdarzenia=getActivity().getString(R.string.off_zasilanie);
		    					break;
		    				case 0x03:
		    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_a);
		    					break;
		    					
		    				case 0x04:
		    					NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_a);
		    					break;
		    					
		    				case 0x05:
		    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_b);
		    					break;
		    					
		    				case 0x06:
		    					NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_b);
		    					break;
		    				case 0x07:
		    					if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
			    					NazwaZdarzenia=getActivity().getString(R.string.on_wejscie_i);
			    				else
			    					NazwaZdarzenia=getActivity().getString(R.string.on_wyjscie_c);
		    					break;
		    					
		    				case 0x08:
		    					if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
		    						NazwaZdarzenia=getActivity().getString(R.string.off_wejscie_i);
		    					else
		    						NazwaZdarzenia=getActivity().getString(R.string.off_wyjscie_c);
		    					break;
		    				case 0x09:
		    					NazwaZdarzenia=getActivity().getString(R.string.on_wejscie_i);
		    					break;
		    					
		    				case 0x0A:
		    						NazwaZdarzenia=getActivity().getString(R.string.off_wejscie_i);
		    					break;		
		    				}
		    			   
		    				
		    				// Each kept record becomes one line of name, date and time, ending in
		    				// a newline.
		    				if (checkRaportA.isChecked() && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x03 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x04))
				   			{
		    					 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
				   			}
				   			
				   			if (checkRaportB.isChecked() && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x05 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x06))
				   			{
				   				 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
				   			}
				   			
				   			if ((MainActivity.MP[MapaPamieci.NumerWersjiMapy]>2) && (checkRaportC.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x07 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x08)))
				   			{
				   				 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
				   			}
				   			if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]<=2)
				   			{
				   				if (checkRaportI.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x07 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x08))
					   			{
				   				 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
					   			}
				   			}
				   			else
				   			{
				   				if (checkRaportI.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x09 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x0A))
					   			{
				   					 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
					   			}
				   			}
				   			
				   			if (checkRaportZasilanie.isChecked()  && (MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x01 || MainActivity.MP[MapaPamieci.Raport1+wskaznikRaport+2] == 0x02))
				   			{
				   				 raportLine.append(NazwaZdarzenia+" "+data+" "+czas+"\n");
				   			}
		    			   
		    		   }
		    		   wskaznikRaport+=3;
		    	   } 
				 // ACTION_SEND with text/plain lets any app that accepts plain text take the
				 // report. The body starts with MainActivity.deviceName and deviceAdres on their
				 // own lines, followed by the record lines; with no matching records it holds only
				 // those two lines.
				 Intent i = new Intent(android.content.Intent.ACTION_SEND);

     			 i.setType("text/plain");
     			 i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Raport sterownika AST");
     			 i.putExtra(android.content.Intent.EXTRA_TEXT, "Nazwa sterownika : "+MainActivity.deviceName+"\n"+"IMEI sterownika : "+MainActivity.deviceAdres+"\n"+raportLine.toString()+" \n \n");
     			 // A missing handler raises ActivityNotFoundException, which is turned into a
     			 // short toast.
     			 try {
     			      startActivity(Intent.createChooser(i, "Wyślij raport za pomocą..."));
     			 } catch (ActivityNotFoundException ex) {
     			      Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
     			 }
			}
			if (wybranaOpcja ==6)
			{
				
				
				// A new dialog is built for each request and stored in dlg so handlerSynchronizuj
				// can dismiss it; it is indeterminate, has its number and percent text removed,
				// and does not close when touched outside.
				dlg = new ProgressDialog(getActivity());
				dlg.setTitle(getActivity().getString(R.string.synchronizacja_rekordow_));
				
				
				dlg.setIndeterminate(true);
				dlg.setProgressNumberFormat(null);
				 dlg.setProgressPercentFormat(null);
				 dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dlg.setCanceledOnTouchOutside(false);
			
					
				dlg.show();
				
				
				// The thread reports through handlerSynchronizuj, passed for both handler
				// parameters, with mode 1 and the activity; the dialog is shown first so it is up
				// before any message arrives.
				ThreadSynchronizuj progresThreadSync= new ThreadSynchronizuj(handlerSynchronizuj, handlerSynchronizuj,1,getActivity());
				progresThreadSync.start();
				
			}
			
		}

		/**
		 * Cancel needs no action, since nothing changes until a positive option is chosen.
		 */
		@Override
		public void onDialogRaportOperacjeNegativeClick(DialogFragment dialog,String funkcja) {
		}
		
		/**
		 * Hides the given view unless the map version is 3 or more and TrybIloscPrzekaznikow is
		 * nonzero; the else binds to the outer if, so versions below 3 always hide it.
		 */
		void HideShowLayout(View layout)
	   	 {	
			if (MainActivity.MP[MapaPamieci.NumerWersjiMapy]>=3)
				if (MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow]==0)
					{
						layout.setVisibility(View.GONE);
					}
					else
					{
						layout.setVisibility(View.VISIBLE);
					}
			else
				layout.setVisibility(View.GONE);
	   	 }	
	    
}
