/*
 * Lists and edits up to 20 exception entries that live in the shared integer array
 * MainActivityBanki.MP, as 10-word slots starting at MapaPamieci.Wyjatek1. A slot is in use when
 * its first word is nonzero; that word selects the relay combination, the second holds a packed
 * date, and the other eight hold four start/end time pairs. SetContent reads every slot, turns
 * each used one into a TableWyjatki row (expired or described), sorts the rows by date and hands
 * them to the list adapter. Tapping a row or the add button opens a dialog, and the dialog
 * callbacks write 10 words back into MP, rebuild the list and save the map to the database.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class BankiWyjatkiClass extends Fragment implements  DialogWyjatekOperacje.NoticeDialogListener,
															DialogDodajEdytujWyjatek.NoticeDialogListener{
	
	/**
	 * Static, so one value is shared by every instance of this fragment. It is set true when the
	 * fragment becomes visible to the user and false again on pause or stop.
	 */
	static Boolean isVisibilityToUser = false,
		  		   isBroadcastReceiverRegistred = false ;
	
			ModBusEventArgs odp = null;
			MapaPamieci mapa = new MapaPamieci();
			View rootView;
			AdapterView.OnItemClickListener WyjatekClick;
			ProgressDialog progresDialog;
			ListView listaWyjatkow;
			Button buttonDodajWyjatek;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 Log.i("info", "OnCreate BankiWyjątkiActivity");
		 rootView = inflater.inflate(R.layout.banki_wyjatki, container, false);
		 // SetContent looks up its views inside rootView, so it must run after the inflate above
		 // has assigned it.
		 SetContent();
		 return rootView;
	};
	
		 void SetContent() {
			
			 // Map versions 0 and 1 both select layout 1, while 2 and 3 select their own. Any
			 // other value leaves mapa on its default.
			 if ( (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==0) || (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==1))
				 	mapa.changeMapVersion(1); 
			 if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==2) 
				 	mapa.changeMapVersion(2);
			 if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==3)
				 	mapa.changeMapVersion(3);
				

			    listaWyjatkow = (ListView)rootView.findViewById(R.id.listViewWyjatki);
			    
			    // The row's TextView carries the slot index as its tag. The callbacks later turn
			    // that index into the MP address Wyjatek1 + index*10.
			    WyjatekClick  = new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			        view.getContext();
			        TextView textViewItem =(TextView)view.findViewById(R.id.textViewItem);
			        String listItemText = textViewItem.getText().toString();
			        
			  
			        DialogWyjatekOperacje d = DialogWyjatekOperacje.newInstance("WyjatekOperacje",
			        		Integer.parseInt(textViewItem.getTag().toString()),
			        		"Wyjątek: "+listItemText ,
			        		BankiWyjatkiClass.this);
			        d.show(getChildFragmentManager(), "dialog");                           
			        
			        };
			   
			    };
			    listaWyjatkow.setOnItemClickListener(WyjatekClick);
			    buttonDodajWyjatek = (Button)rootView.findViewById(R.id.buttonDodajWyjatek);
			    buttonDodajWyjatek.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The scan stops at the first slot whose first word is 0. If slots 0 and 1
						// are in use, wskaznikWyjatek ends at 20, so the new entry goes to
						// Wyjatek1+20.
						boolean IsFull = true;
						int wskaznikWyjatek = 0;
						// look for the first free slot among the 20 exceptions
						for (int i=0;i<20;i++)
						{
							if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==0)
							{
								IsFull = false;
								break;
							}
							wskaznikWyjatek+=10;
						}	
						if (!IsFull)
						{
				    		// An all-zero 10-word template is passed for a new entry, along with
				    		// the absolute MP address of the free slot found above.
				    		DialogDodajEdytujWyjatek d = DialogDodajEdytujWyjatek.newInstance("ADD",
				    				new int[10],
				    				getActivity().getString(R.string.nowy_wyjatek), 
				    				BankiWyjatkiClass.this,
				    				MapaPamieci.Wyjatek1+wskaznikWyjatek,
				    				MainActivityBanki.IloscPrzekaznikow);
				    		d.show(getChildFragmentManager(), "dialog"); 
							
						}else {
				
				        // This path runs only when all 20 slots are occupied; the OK handler does
				        // nothing beyond closing the alert.
				        new AlertDialog.Builder(getActivity())
				        .setTitle("Info")
				        .setMessage(R.string.maksymalna_ilosc_wyjatkow_info)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener(){
				          public void onClick(DialogInterface arg0, int arg1) 
				           {
				             
				           } }).create().show();
						}
					}
			    });
			    
		    	String data=null;
		    	String wyjatek=null;
		    	 List<TableWyjatki> lst = new ArrayList<TableWyjatki>();
		        
		         	int wskaznikWyjatek = 0;
		         	
		         	// The offset advances by 10 on every pass, whether or not the slot was used,
		         	// so it stays equal to i*10.
		         	for (int i=0;i<20;i++)
		         	{
		         		if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]!=0)
		         		{
				   		 // date packed as year<<16 | month<<8 | day
				   		 Calendar cal = Calendar.getInstance();
				   		 // The month byte is 1-based and Calendar months are 0-based, hence the
				   		 // -1: a stored month of 1 becomes Calendar month 0. The hour and minute
				   		 // stay at the current time of day, because set(y,m,d) does not clear
				   		 // them.
				   		 cal.set(((MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+1] >> 16) & 0xFFFF),
				   		 		 ((MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+1]  >> 8) & 0xFF)  -1 ,
				   		 		 ((MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+1] ) & 0xFF));
				   	     
				   		 data =  DateFormat.getDateInstance().format(cal.getTime());
				   		 // newDate is today at midnight. A date earlier than today compares below
				   		 // it, while today's date keeps the current clock time and so is never
				   		 // counted as earlier.
				   		 Calendar newDate = Calendar.getInstance();
				   		 newDate.setLenient(false);
				   		 newDate.set(Calendar.HOUR_OF_DAY,   0);
				   		 newDate.set(Calendar.MINUTE,        0);
				   		 newDate.set(Calendar.SECOND,        0);
				   		 newDate.set(Calendar.MILLISECOND,   0);
				   		 
				   		 // Calendar.compareTo returns -1, 0 or 1, so -1 here means the exception
				   		 // date has already passed.
				   		 if(cal.compareTo(newDate) == -1)
						   	{
						   		// Expired rows get a fixed expired text and the true flag instead
						   		// of a relay and time description.
						   		lst.add(new TableWyjatki(i,data, 
						   		getActivity().getString(R.string.wyjatek_przeterminowany),"05-05-2014",true, cal.get(Calendar.YEAR)<<16 | cal.get(Calendar.MONTH)<<8 | cal.get(Calendar.DAY_OF_MONTH)));
						   	}
						   	else
						   	{
				   		 
				   		 // The first word acts as a relay mask: 1 is A, 2 is B, 4 is C, and sums
				   		 // such as 3, 5, 6 and 7 name their combinations. Values above 7 add
				   		 // nothing after the prefix.
				   		 wyjatek = getActivity().getString(R.string.powiazany_z_); 	
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==1)
				   			 wyjatek+= "A";  
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==2)
				   			 wyjatek+="B";
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==3)
				   			 wyjatek+=getActivity().getString(R.string.a_i_b);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==4)
				   			 wyjatek+="C";
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==5)
				   			 wyjatek+="A i C";
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==6)
				   			 wyjatek+=getActivity().getString(R.string.c_i_b);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==7)
				   			 wyjatek+="A,B,C";
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek]==0)
				   			 wyjatek+=getActivity().getString(R.string.brak_powiazania);
						 wyjatek+="\nT1-";
				   		 // negative time values mean astronomical switching
				   		 SecondToTime t;
				   		 // Words +2..+9 form four start/end pairs T1 to T4 in seconds, shown as
				   		 // zero-padded HH:MM.
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+2]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+2]>=0)
				   			wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+="-";  
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+3]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+3]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+=", T2-"; 
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+4]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+4]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+="-";  
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+5]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+5]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+="\nT3-"; 
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+6]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+6]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+="-";  
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+7]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+7]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		 else wyjatek+="Astro";
				   		 wyjatek+=", T4-"; 
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+8]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+8]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		else wyjatek+="Astro";
				   		 wyjatek+="-";  
				   		 t = new SecondToTime(MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+9]);
				   		 if (MainActivityBanki.MP[MapaPamieci.Wyjatek1+wskaznikWyjatek+9]>=0)
				   		 	wyjatek+= String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut);
				   		else wyjatek+="Astro";
				   		 

				   		
				   		 // The sort key packs year<<16 | month<<8 | day with Calendar's 0-based
				   		 // month. Because month and day are both below 256, comparing the integers
				   		 // orders the rows by calendar date.
				   		 lst.add(new TableWyjatki(i,data,wyjatek,"05-05-2014",false, cal.get(Calendar.YEAR)<<16 | cal.get(Calendar.MONTH)<<8 | cal.get(Calendar.DAY_OF_MONTH)));
		         		}}
			   		 wskaznikWyjatek +=10;
			   		 
			   	 }
				 TableWyjatki[] array = lst.toArray(new TableWyjatki[lst.size()]);
				 // Rows are sorted by date, earliest first, so the list order need not match the
				 // slot order.
				 Arrays.sort(array, new Comparator<TableWyjatki>() {
				  @Override
				  public int compare(TableWyjatki entry1, TableWyjatki entry2) {
				   
				     Integer time1 = entry1.getDataInt();
				     Integer time2 = entry2.getDataInt();
				  
				   return time1.compareTo(time2);
				  }
				 });
				 ArrayAdapterWyjatki adapter = new ArrayAdapterWyjatki(getActivity().getApplicationContext(),R.layout.wyjatki_view_item, array);
			 	 listaWyjatkow.setAdapter(adapter);
	}

		 @Override
		 public void onDialogWyjatekOperacjePositiveClick(DialogFragment dialog, String funkcja, int AdresWyjatku, int wybranaOpcja) {
				// Option 1 opens the edit dialog and option 2 clears the slot. Any other value
				// does nothing.
				if (wybranaOpcja==1)
				{
						int tabEdit[] = new int[10];
						for (int i=0;i<10;i++)
						{
							// The slot is copied into a separate array, so the dialog edits a copy
							// and MP changes only through onDialogDodajEdytujPositiveClick.
							tabEdit[i]=MainActivityBanki.MP[MapaPamieci.Wyjatek1+AdresWyjatku*10+i];
						}
						
			    		DialogDodajEdytujWyjatek d = DialogDodajEdytujWyjatek.newInstance("EDIT",
			    				tabEdit, 
			    				getActivity().getString(R.string.edycja_wyjatku), 
			    				this, 
			    				AdresWyjatku*10+MapaPamieci.Wyjatek1, 
			    				MainActivityBanki.IloscPrzekaznikow);
			    		d.show(getChildFragmentManager(), "dialog");
				}
				// Zeroing all 10 words also clears the in-use word, so the add button can reuse
				// this slot.
				if (wybranaOpcja==2)
				{
						for (int i=0;i<10;i++)
							MainActivityBanki.MP[MapaPamieci.Wyjatek1+AdresWyjatku*10+i] = 0;
						// MP is changed first because SetContent rebuilds the list from it. The
						// save then persists the same array.
						SetContent();
						new SaveMapToDataBase().SaveMapToBase(getActivity());
						return;
				}
		 }

		 @Override
		 public void onDialogWyjatekOperacjeNegativeClick(DialogFragment dialog,String funkcja) {
		    ;
		 }

		 @Override
		 public void onDialogDodajEdytujPositiveClick (DialogFragment dialog,String funkcja, int[] tabWyjatek, int adresTablicy)	{	
			
				// adresTablicy is an absolute MP index, already including Wyjatek1. tabWyjatek
				// must hold at least 10 values or this loop throws.
				for (int i=0;i<10;i++)
					MainActivityBanki.MP[adresTablicy+i] = tabWyjatek[i];
				SetContent();
				new SaveMapToDataBase().SaveMapToBase(getActivity());
		 }
		 
		 @Override
		 public void onDialogDodajEdytujNegativeClick(DialogFragment dialog) {
		    ;
		 }
		 @Override
		 public void onResume() {
			 super.onResume();
			 Log.i("INFO","onResume activity BankiWyjatki");
		 }
		 @Override
		 public void onStop() {
		   super.onStop();
	
		   // Leaving the screen clears the shared flag, and only setUserVisibleHint sets it again.
		   isVisibilityToUser = false;
			 };
		   @Override
		 public void onPause() {
			 super.onPause();
			 isVisibilityToUser = false;
		 };
		 @Override
		   public void onDestroy() {
		 	  
				   super.onDestroy();
		 };
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			    super.setUserVisibleHint(isVisibleToUser);
			    // A false hint leaves the flag unchanged; only onPause and onStop reset it.
			    if (isVisibleToUser) {
			    	isVisibilityToUser = true;
			    }
		};

}
