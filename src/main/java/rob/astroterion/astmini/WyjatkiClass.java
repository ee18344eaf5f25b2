/*
 * Shows up to twenty schedule exceptions held in the shared MainActivity.MP memory map as a sorted
 * list and lets the user add, edit or delete them. Each exception is a ten-word block starting at
 * MapaPamieci.Wyjatek1; word 0 is zero for a free slot, word 1 packs a date, and words 2 to 9 hold
 * four time windows. SetContent rebuilds the list from MP. Edits and deletes go to the device
 * through WBT.ZapiszRejestry first, and MP is changed only when that write succeeds. A broadcast
 * receiver shows a progress dialog while the connection is re-established and redraws the list
 * when it completes.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment acts as the listener for both dialogs, so their positive-click callbacks below
 * carry out the actual writes.
 */
public class WyjatkiClass extends Fragment implements DialogWyjatekOperacje.NoticeDialogListener, DialogDodajEdytujWyjatek.NoticeDialogListener {
	Button buttonDodajWyjatek;
	ModBusEventArgs odp=null;
	MapaPamieci mapa = new MapaPamieci();
	ListView listaWyjatkow;
	AdapterView.OnItemClickListener WyjatekClick;
	/**
	 * Static, so it is shared by every instance of this fragment: the receiver is registered only
	 * once, even when the view is recreated, until onDestroy or the reconnect choice clears it.
	 */
	static Boolean isBroadcastReceiverRegistred=false;
	ProgressDialog progresDialog;
	static Boolean isVisibilityToUser=false;
	View rootView;
	private BroadcastReceiver MyBrodcastReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.i("info","OnCreate WyjątkiActivity");
		
		
		// Connection events are handled only while the tab tagged "6" is selected; broadcasts
		// arriving while another tab is shown are ignored.
		if(MyBrodcastReceiver == null) MyBrodcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(MainActivity.actionBar.getSelectedTab().getTag()!="6") return;
				String action = intent.getAction();
				if(action.equalsIgnoreCase("StartConnecting")){
					Log.i("info","otrzymano brodcast start connecting");
					progresDialog.show();
				}
				
				if(action.equalsIgnoreCase("StopConnecting")){
					Log.i("info","otrzymano brodcast stop connecting");	
					// Once the connection is back, MP may hold fresh data, so the list is rebuilt.
					progresDialog.hide();
					SetContent();
				}
				if(action.equalsIgnoreCase("ProblemWithConnecting")){
					Log.i("info","otrzymano brodcast ProblemWithConnecting");
					progresDialog.hide();
					new AlertDialog.Builder(getActivity())
				    .setTitle(R.string.problem_z_polczeniem)
				    .setMessage(R.string.problem_z_polaczeniem_info)
				    .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
				        // Choosing to reconnect unregisters the receiver and clears the static
				        // flag before this activity finishes, then opens DeviceListActivity to
				        // pick a device again.
				        public void onClick(DialogInterface dialog, int which) { 
				            getActivity().unregisterReceiver(MyBrodcastReceiver);
				      	  	isBroadcastReceiverRegistred=false;
				      	 progresDialog.dismiss();
				         MainActivity.IsProblemIsConnectingDialog=false;
				     	Intent serverIntent = new Intent(getActivity(), DeviceListActivity.class);
						startActivity(serverIntent);
				     	getActivity().finish();
				        }
				     })
				    .setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	MainActivity.IsProblemIsConnectingDialog=false;
				        }
				     })
				    .create().show();
				}
			}
		};
		
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");
		// Guarded by the static flag so a second onCreateView does not register the same action
		// set twice.
		if(!isBroadcastReceiverRegistred)
		{
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred=true;
		}
		rootView = inflater.inflate(R.layout.wyjatki, container, false);	     
		
		// The progress dialog must exist before SetContent and the receiver run, because onResume,
		// onPause and onStop call it without null checks.
		try{progresDialog = new ProgressDialog(getActivity());progresDialog.setMessage("Connecting");progresDialog.setCanceledOnTouchOutside(false);
			if(MainActivity.mChatService!=null) MainActivity.mChatService.getState();
		}catch(Exception e){Log.i("info Exception",e.getMessage());}
		
		SetContent();
		
		return rootView;
	}

	
	
	/**
	 * Rebuilds the click handlers and the list adapter from MainActivity.MP. It needs rootView, so
	 * it must run after the inflate in onCreateView.
	 */
	void SetContent()
	{
		listaWyjatkow=(ListView)rootView.findViewById(R.id.listViewWyjatki);
		
		WyjatekClick = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
					view.getContext();
				 TextView textViewItem = (TextView) view.findViewById(R.id.textViewItem);				 
				 String listItemText = textViewItem.getText().toString();	
				 // The item's tag is parsed as the slot index;
				 // onDialogWyjatekOperacjePositiveClick multiplies it by 10 to find the block.
				 DialogWyjatekOperacje.newInstance("WyjatekOperacje", Integer.parseInt(textViewItem.getTag().toString()), "Wyjątek: " + listItemText , WyjatkiClass.this).show(getChildFragmentManager(), "dialog");				 
			}
		};
		listaWyjatkow.setOnItemClickListener(WyjatekClick);
		
		
		buttonDodajWyjatek=(Button)rootView.findViewById(R.id.buttonDodajWyjatek);
		buttonDodajWyjatek.setOnClickListener(new View.OnClickListener() 
		{@Override
		 public void onClick(View v) 
		 {
			 // Finds the first free slot, meaning word 0 is zero. The offset is ten times the slot
			 // index; for example, if slots 0 and 1 are in use, the search stops with
			 // wskaznikWyjatek = 20.
			 int wskaznikWyjatek=0;
			 boolean IsFull=true;
				for(int i=0;i<20;i++)
				{
					if(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==0)
					{
						IsFull=false;
						break;
					}
					wskaznikWyjatek=wskaznikWyjatek+10;
				}
			if(!IsFull)
			{
			 int iloscPrzekaznikow;
			 // Map version 3 or newer with a nonzero TrybIloscPrzekaznikow allows three relays;
			 // every other case allows two.
			 if(MainActivity.MP[MapaPamieci.NumerWersjiMapy]>=3) 
				 if(MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow]==0) 
					 iloscPrzekaznikow=2;
				 else
					 iloscPrzekaznikow=3;
			 else
				 iloscPrzekaznikow=2;
			 // ADD starts from ten zero words, and the dialog receives the absolute MP index of
			 // the free block.
			 DialogDodajEdytujWyjatek.newInstance("ADD", new int[10], getActivity().getString(R.string.nowy_wyjatek), WyjatkiClass.this, (MapaPamieci.Wyjatek1 + wskaznikWyjatek), iloscPrzekaznikow).show(getChildFragmentManager(), "dialog");
			}
			else
			{
				new AlertDialog.Builder(getActivity())
			    .setTitle("Info")
			    .setMessage(R.string.maksymalna_ilosc_wyjatkow_info)
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        }
			     })
			    .create().show();
			}	 
		 }
		});
		
		
		List<TableWyjatki> lst = new ArrayList<TableWyjatki>();
		int wskaznikWyjatek=0;
		for(int i=0;i<20;i++)
		{
			// A nonzero word 0 marks the slot as used. Values 1, 2 and 4 select A, B and C, and
			// their sums select combinations.
			if(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]!=0)
			{				
				Calendar cal = Calendar.getInstance();	            
	            // Word 1 packs the date as year<<16 | month<<8 | day, with a 1-based month. For
	            // example, a month byte of 3 becomes Calendar month 2, because Calendar months are
	            // 0-based.
	            cal.set((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 1]>>16) & 0xFFFF, ((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 1]>>8) & 0xFF) -1, MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 1] & 0xFF);
	            String data = DateFormat.getDateInstance().format(cal.getTime());	            
	            
	            // Today at midnight. cal keeps the current time of day, so an exception dated
	            // today compares greater and is not marked expired; only earlier dates are.
	            Calendar newDate = Calendar.getInstance();
	            newDate.setLenient(false);
	            newDate.set(Calendar.HOUR_OF_DAY, 0);
	            newDate.set(Calendar.MINUTE, 0);
	            newDate.set(Calendar.SECOND, 0);
	            newDate.set(Calendar.MILLISECOND, 0);
	            if(cal.compareTo(newDate) == -1)
	            	{
	            		// An expired entry shows only the expired text, not its relays or times.
	            		// The sort key repacks the date with a 0-based month, which still orders
	            		// dates chronologically.
	            		lst.add(new TableWyjatki(i,data, getActivity().getString(R.string.wyjatek_przeterminowany), "05-05-2014", true,(cal.get(Calendar.YEAR) << 16) | (cal.get(Calendar.MONTH) << 8) | cal.get(Calendar.DATE)));
	            	}
	            else
	            {
	            String wyjatek=getActivity().getString(R.string.powiazany_z_);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==1)) wyjatek+="A";
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==2)) wyjatek+="B";
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==3)) wyjatek+=getActivity().getString(R.string.a_i_b);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==4)) wyjatek+="C";
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==5)) wyjatek+="A i C";
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==6)) wyjatek+=getActivity().getString(R.string.c_i_b);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==7)) wyjatek+="A,B,C";   
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek]==0)) wyjatek+=getActivity().getString(R.string.brak_powiazania);
	            
	            wyjatek+="\nT1-";
	            // Each time word is converted with SecondToTime and shown as HH:MM. A negative
	            // value is shown as "Astro" instead.
	            SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 2]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 2]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";
	            wyjatek+="-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 3]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 3]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";	            
	            
	            wyjatek+=", T2-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 4]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 4]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";
	            wyjatek+="-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 5]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 5]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";	            
	            
	            wyjatek+="\nT3-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 6]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 6]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";
	            wyjatek+="-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 7]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 7]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";	            
	            
	            wyjatek+=", T4-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 8]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 8]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";
	            wyjatek+="-";
	            t=new SecondToTime(MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 9]);
	            if((MainActivity.MP[MapaPamieci.Wyjatek1 + wskaznikWyjatek + 9]>=0)) wyjatek+=String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut); else wyjatek+="Astro";	            
	            
	            lst.add(new TableWyjatki(i,data, wyjatek, "05-05-2014", false,(cal.get(Calendar.YEAR) << 16) | (cal.get(Calendar.MONTH) << 8) | cal.get(Calendar.DATE)));
	            }
			}
			wskaznikWyjatek=wskaznikWyjatek+10;
		}
		
		// Sorted ascending by the packed date key, so the earliest exception appears first,
		// whatever slot it occupies.
		TableWyjatki[] array = lst.toArray(new TableWyjatki[lst.size()]);		
		
		Arrays.sort(array,new Comparator<TableWyjatki>() {
	            public int compare(TableWyjatki entry1, TableWyjatki entry2) {
	            	Integer time1 = entry1.getDataInt();
	                Integer time2 = entry2.getDataInt();
	               return time1.compareTo(time2);
	            }
	        });
		
		// The adapter gets the application context rather than the activity.
		ArrayAdapterWyjatki adapter = new ArrayAdapterWyjatki(getActivity().getApplicationContext(), R.layout.wyjatki_view_item, array);
		listaWyjatkow.setAdapter(adapter);
	}

	@Override
	public void onDialogWyjatekOperacjePositiveClick(DialogFragment dialog, String funkcja, int AdresWyjatku, int wybranaOpcja) {
				
		// Option 1 edits: it copies the slot's ten words from MP so the dialog opens with the
		// current values.
		if(wybranaOpcja==1)
			{
				int tabEdit[]=new int[10];
				for(int i=0;i<10;i++) tabEdit[i]=MainActivity.MP[MapaPamieci.Wyjatek1 + AdresWyjatku*10 + i];
				
				int iloscPrzekaznikow;
				
				if(MainActivity.MP[MapaPamieci.NumerWersjiMapy]>=3)
					if(MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow]==0)
						iloscPrzekaznikow=2;
					else
						iloscPrzekaznikow=3;
				else
					iloscPrzekaznikow=2;
				
				DialogDodajEdytujWyjatek.newInstance("EDIT", tabEdit, getActivity().getString(R.string.edycja_wyjatku), WyjatkiClass.this, (AdresWyjatku*10 + MapaPamieci.Wyjatek1), iloscPrzekaznikow).show(getChildFragmentManager(), "dialog");
			}
			// Option 2 deletes by writing ten zeros to the device. The register address passed is
			// twice the MP index.
			if(wybranaOpcja==2)
			{
				WBT wbt=new WBT(getActivity()); 
				// MP is cleared and the list redrawn only if the device write reports success; on
				// failure both stay unchanged.
				if(wbt.ZapiszRejestry(((MapaPamieci.Wyjatek1 + AdresWyjatku*10))*2, new int[10], 320))
				{					
					for(int i=0;i<10;i++)
					{
						MainActivity.MP[MapaPamieci.Wyjatek1 + AdresWyjatku*10 +i]=0;
					}				
					SetContent();
				}
			}
		
	}

	@Override
	public void onDialogWyjatekOperacjeNegativeClick(DialogFragment dialog, String funkcja) {
			}


	@Override
	public void onDialogDodajEdytujPositiveClick(DialogFragment dialog, String funkcja, int tabWyjatek[], int adresTablicy) {
		WBT wbt=new WBT(getActivity());
		
		// Unlike the delete path, adresTablicy is already the absolute MP index of the block, so
		// it is only doubled here.
		if(wbt.ZapiszRejestry(adresTablicy*2, tabWyjatek, 320))
		{
			for(int i=0;i<10;i++)
				{
					// Mirrors the written block into MP so SetContent shows the new values without
					// reading the device again.
					MainActivity.MP[adresTablicy+i]=tabWyjatek[i];					
				}
			SetContent();
		}	
	}


	@Override
	public void onDialogDodajEdytujNegativeClick(DialogFragment dialog) {}
	
	
	@Override
	public void onResume() {
		super.onResume();	
		Log.i("INFO","onResume activity Wyjatki");
		// state 3 means connected
		if(MainActivity.mChatService!=null) if(MainActivity.mChatService.getState()!=3 && MainActivity.actionBar.getSelectedTab().getTag()=="6")
		{
			progresDialog.show();		
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The progress dialog is dismissed in onPause and onStop, so it never outlives a visible
		// fragment.
		isVisibilityToUser=false;
		progresDialog.dismiss();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		progresDialog.dismiss();
		isVisibilityToUser=false;
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
        Log.i("info WyjatkiClass", "unregistring brodcast reciever");
    	  // Unregisters only if the static flag is still set, since the reconnect choice may
    	  // already have unregistered the receiver. The try block logs any exception instead of
    	  // letting it propagate.
    	  if(isBroadcastReceiverRegistred)
    	  {
    		  isBroadcastReceiverRegistred=false;
    		  getActivity().unregisterReceiver(MyBrodcastReceiver);
    	  } 
        }catch(Exception e){Log.i("info WyjatkiClass error destroy:",e.getMessage());}
    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {	    
	    super.setUserVisibleHint(isVisibleToUser);
	    // Only sets the flag to true here; onPause and onStop reset it to false.
	    if (isVisibleToUser) {
		    isVisibilityToUser=true;        	    
		} 	 	
	}




}
