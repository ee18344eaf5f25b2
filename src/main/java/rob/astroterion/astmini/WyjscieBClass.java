/*
 * Builds and drives the settings screen for output B. onCreateView inflates wyjscie_b, registers a
 * receiver for connection broadcasts and calls SetContent, which copies values from
 * MainActivity.MP (at MapaPamieci indexes) into the views and attaches every click handler. Clicks
 * open DialogPoprawki, DialogTimePicker or DialogTrybPracyPoprawek, and their positive callbacks
 * here write the chosen value through WBT.ZapiszRejestry; only when that returns true do they
 * store it into MainActivity.MP and update the view. Bulk buttons use the same write-then-store
 * order to copy one day's slots to the later days of B, or all of B's slots and corrections into
 * the A or C blocks. CaltulateAstroTime adds the correction chosen by the current mode and month
 * to the AstroStart/AstroStop times that SetContent computes, so it depends on SetContent having
 * run first.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The three dialog listener interfaces exist so that each dialog created with WyjscieBClass.this
 * reports back to this fragment. The funkcja string a dialog returns must be the resource id name
 * of the view to update, because every positive callback resolves that view with getIdentifier.
 */
public  class  WyjscieBClass extends Fragment implements DialogPoprawki.NoticeDialogListener, DialogTimePicker.NoticeDialogListener,  DialogTrybPracyPoprawek.NoticeDialogListener {
	
	/**
	 * Static, so one flag is shared by every instance of this fragment. onCreateView registers
	 * only while it is false. onDestroy and the connection-problem dialog set it back to false
	 * when they unregister.
	 */
	static Boolean isBroadcastReceiverRegistred=false;
	/**
	 * Static flag: setUserVisibleHint sets it to true when the fragment becomes visible, and
	 * onPause and onStop set it to false.
	 */
	static Boolean isVisibilityToUser=false; //check if this fragment is visible by user
	/**
	 * Created in onCreateView after the receiver is registered. The StartConnecting broadcast and
	 * onResume show it, StopConnecting and ProblemWithConnecting hide it, and onPause and onStop
	 * dismiss it.
	 */
	ProgressDialog progresDialog;
	/**
	 * Every view lookup in this class goes through this inflated root. It stays null until
	 * onCreateView runs, which is why setUserVisibleHint checks it before calling SetContent.
	 */
	View rootView;	
	//definicja obiektów interfejsu u¿ytkownika
	TableLayout 
	 PoprawkiLayoutB   //tabela do rozwijania Layoutu poprawek	
	 ,TrybPoprawekLayoutZimaLatoB //tabela przedzia³ow czasowych zima lato
	 ,TrybPoprawekLayoutKwartalnyB //tabela przeziaów kwartalnych
	 ,TrybPoprawekLayoutMiesiecznyB //tabela przedzia³ów miesiêcznych
	 ,PoniedzialekB //przedzia³ czasowy w poniedzia³ek
	 ,WtorekB
	 ,SrodaB
	 ,CzwartekB
	 ,PiatekB
	 ,SobotaB
	 ,NiedzielaB;
	 
		/**
		 * PoprawkiToggleB's own text, "+" or "-", is the open/closed state its click handler
		 * reads. Each of the seven day toggles starts as "+" with its table set to GONE on every
		 * SetContent pass.
		 */
		Button 
			PoprawkiToggleB  //rozwijanie layoutu poprawek
			,PoniedzialekToogleB
			 ,WtorekToogleB
			 ,SrodaToogleB
			 ,CzwartekToogleB
			 ,PiatekToogleB
			 ,SobotaToogleB
			 ,NiedzielaToogleB
			 ,buttonZapiszDoPonizszychPNB
			 ,buttonZapiszDoPonizszychWTB
			 ,buttonZapiszDoPonizszychSRB
			 ,buttonZapiszDoPonizszychCZB
			 ,buttonZapiszDoPonizszychPIB
			 ,buttonZapiszDoPonizszychSOB
			 ,buttonCzasPracyB
			 ,buttonPrzeniesBDoA
			 ,buttonPrzeniesBDoC
		;
		TextView BTrybPoprawek //blok tryb poprawek do rozwijania okna	
			,textPoprawkiZalaczenB
			,textAstroStartValue
			,textAstroStopValue			
			,textBtrybPracyPoprawek
			,textDobaB
			,textPoniedzialekB
			,textWtorekB
			,textSrodaB
			,textCzwartekB
			,textPiatekB
			,textSobotaB
			,textNiedzielaB
			,pnt1StartB
			,pnt2StartB
			,pnt3StartB
			,pnt4StartB
			,pnt1StopB
			,pnt2StopB
			,pnt3StopB
			,pnt4StopB
			,wtt1StartB
			,wtt2StartB
			,wtt3StartB
			,wtt4StartB
			,wtt1StopB
			,wtt2StopB
			,wtt3StopB
			,wtt4StopB
			;
		
		//statuses
		  boolean isOpen =true;
		  
		  ModBusEventArgs odp=null;
		  MapaPamieci mapa=new  MapaPamieci();
		  
		  /**
		   * Set at the start of each SetContent pass from CzasWschodZachodGorowanie, in seconds as
		   * passed to SecondToTime. CaltulateAstroTime adds a correction to them, so the dialog
		   * callbacks that call it later reuse the values from the last SetContent.
		   */
		  int AstroStop,AstroStart; //czas cywilny wschodu i zachodu
	
	 /**
	  * Kept per instance and created at most once, so the same object that was registered is the
	  * one that onDestroy and the problem dialog unregister.
	  */
	 private BroadcastReceiver MyBrodcastReceiver;
	/**
	 * Creates the receiver and registers it, inflates the layout, prepares the progress dialog and
	 * fills the views. SetContent must come after the inflate because every lookup uses rootView.
	 */
	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    Log.i("info","OnCreate WyjscieBctivity");
		    // Skipping creation when the field is already set means that recreating the view keeps
		    // the object that is already registered. A fresh receiver here would be one that was
		    // never passed to registerReceiver.
		    if(MyBrodcastReceiver==null)
		    MyBrodcastReceiver  = new BroadcastReceiver() {
		        @Override public void onReceive(Context context, Intent intent) {
		          
		            	// Broadcasts are acted on only while the action bar's selected tab has the
		            	// tag "4"; otherwise every action is ignored. Each action string is
		            	// compared ignoring case.
		            	if(MainActivity.actionBar.getSelectedTab().getTag()=="4"){
		            	 String action = intent.getAction();
		                     if(action.equalsIgnoreCase("StartConnecting")){
		                     Log.i("info" , "otrzymano brodcast start connecting")  ;
		                     // StartConnecting only shows the modal progress dialog. Touches
		                     // outside it are ignored because of setCanceledOnTouchOutside(false).
		                     progresDialog.show();                     
		                     }            
		                     // When the connection finishes, every view is rebuilt from
		                     // MainActivity.MP through SetContent before the progress dialog is
		                     // hidden, so values read from the device appear at once.
		                     if(action.equalsIgnoreCase("StopConnecting")){
		                         SetContent();
		                    	 Log.i("info" , "otrzymano brodcast stop connecting") ;
		                    	 SetContent();
		                    	  progresDialog.hide();
		                     }
		                     // On a lost connection the progress dialog is hidden and a yes/no
		                     // alert is built. Only its positive button leaves the screen.
		                     if(action.equalsIgnoreCase("ProblemWithConnecting")){
		                     Log.i("info" , "otrzymano brodcast ProblemWithConnecting")  ;
		                     progresDialog.hide();
		                   
		                     new AlertDialog.Builder(getActivity())
		            		.setTitle(R.string.problem_z_polczeniem)
		            		.setMessage(R.string.problem_z_polaczeniem_info)
		            		.setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
		            			public void onClick(DialogInterface dialog, int which) {
		            				// The positive answer unregisters the receiver and clears the
		            				// shared flag before finishing the activity, so no broadcast
		            				// reaches a fragment that is going away. It then dismisses the
		            				// progress dialog and starts DeviceListActivity.
		            				getActivity().unregisterReceiver(MyBrodcastReceiver);
		            				isBroadcastReceiverRegistred=false;
		            				progresDialog.dismiss();
		            				MainActivity.IsProblemIsConnectingDialog=false;
		            				Intent i = new Intent(getActivity(), DeviceListActivity.class);
		            			 	startActivity(i);
		            			 	getActivity().finish();
		            			} }).setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
		            				public void onClick(DialogInterface dialog, int which) {
		            					// The negative answer only clears
		            					// MainActivity.IsProblemIsConnectingDialog. The receiver
		            					// stays registered and the screen stays as it is.
		            					MainActivity.IsProblemIsConnectingDialog=false;
		            			 	} }).create().show();
		                     }
		                      
		            	}
		        }      
		    };	
	    
	        // The filter holds the three action strings that onReceive compares against. A new
	        // action needs an entry both here and in onReceive.
	        IntentFilter filter1 = new IntentFilter();
	        filter1.addAction("StartConnecting");
	        filter1.addAction("StopConnecting");   
	        filter1.addAction("ProblemWithConnecting"); //stracono po³¹czenie
	        
	        // The static flag stops a second registration. If this were removed, each onCreateView
	        // would register again, and onDestroy's single unregister would leave registrations
	        // behind.
	        if(!isBroadcastReceiverRegistred){
	        getActivity().registerReceiver(MyBrodcastReceiver , filter1);//registr this listening param
	        isBroadcastReceiverRegistred=true;
	        }
	        
		     rootView = inflater.inflate(R.layout.wyjscie_b, container, false);
		     try{
		            // Any exception while preparing the dialog is only logged, and SetContent
		            // still runs afterwards.
		            progresDialog = new ProgressDialog(getActivity());
		            progresDialog.setMessage("Connecting");
		            progresDialog.setCanceledOnTouchOutside(false);
		            if(MainActivity.mChatService!=null)
		                MainActivity.mChatService.getState();
		           
		        }
		        catch(Exception error){
		            Log.i("info Exception", error.getMessage());
		        }
		     		     
		     // Fills every view and attaches the listeners. When a view already exists, the same
		     // call runs again from StopConnecting and setUserVisibleHint.
		     SetContent();

		  return rootView;
	}
	
	/**
	 * A single try block covers the whole rebuild. An exception partway through, such as a layout
	 * missing one of the looked-up ids, is logged at the end, and any listeners and texts after
	 * that point are left as they were. Running it again replaces the listeners because
	 * setOnClickListener keeps only the latest one.
	 */
	void SetContent() {
		try{
		// MainActivity.MP holds the coordinates as int bit patterns. int2ByteArray writes them
		// big-endian and arrayByte2Float reads the same four bytes back as a float, so 0x3F800000
		// becomes 1.0.
		double dlugoscGeografczna=arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]));
		double szerokoscGeografczna=arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));
		// The latitude goes first and the longitude second, the opposite of the order they are
		// read above. The last argument is the MainActivity.MP entry at MapaPamieci.CzasLatoZima.
		CzasWschodZachodGorowanie tAstro=new CzasWschodZachodGorowanie(szerokoscGeografczna, dlugoscGeografczna, 1, MainActivity.MP[MapaPamieci.CzasLatoZima]);
		// These two values feed CaltulateAstroTime, which runs at the end of this method and again
		// from the correction and mode callbacks.
		AstroStop=tAstro.CzasCywilnyWschodInt();
		AstroStart=tAstro.CzasCywilnyzachodInt();
		
		
		textAstroStartValue=   (TextView) rootView.findViewById(R.id.textAstroStartValue);
		textAstroStopValue=   (TextView) rootView.findViewById(R.id.textAstroStopValue);
		BTrybPoprawek =(TextView) rootView.findViewById(R.id.BTrybPoprawek);
		// The mode dialog gets the current mode and the address RodzajKorektyWyjscieB. Because the
		// tag is "BTrybPoprawek", onDialogTrybPoprawekPositiveClick updates this label.
		BTrybPoprawek.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				DialogTrybPracyPoprawek.newInstance("BTrybPoprawek",MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB], getActivity().getString(R.string.tryb_pracy_poprawek) , WyjscieBClass.this,MapaPamieci.RodzajKorektyWyjscieB)
				.show(getChildFragmentManager(), "dialog");
			}
		});
		//textBtrybPracyPoprawek
		textBtrybPracyPoprawek=(TextView) rootView.findViewById(R.id.textBTrybPracyPoprawek);
		// This second label opens the same dialog with the same "BTrybPoprawek" tag, so a choice
		// made from here also relabels BTrybPoprawek, not this view.
		textBtrybPracyPoprawek.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				DialogTrybPracyPoprawek.newInstance("BTrybPoprawek",MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB], getActivity().getString(R.string.tryb_pracy_poprawek) , WyjscieBClass.this,MapaPamieci.RodzajKorektyWyjscieB)
				.show(getChildFragmentManager(), "dialog");
			}
		});
		//inicjalizacja obiektów interefejsu u¿ytkownika na podstawie ich identyfikatora		
		 PoprawkiToggleB=(Button) rootView.findViewById(R.id.PoprawkiToggleB);
	     PoprawkiLayoutB =(TableLayout) rootView.findViewById(R.id.PoprawkiLayoutB);
		 //zdarzenie drugiego layout (poprawki)		
	     PoprawkiToggleB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					
					// When the button reads "+", the table is shown and the button turns to "-".
					// Any other text hides the table and turns the button to "+". isOpen mirrors
					// the result.
					if(((Button)v).getText().toString().equals("+")){
						PoprawkiLayoutB.setVisibility(TableLayout.VISIBLE);
						PoprawkiToggleB.setText("-");
						isOpen =true;
						}					
					else{
						PoprawkiLayoutB.setVisibility(TableLayout.GONE);
						PoprawkiToggleB.setText("+");
						isOpen=false;
						}
						
			}});
		 //zdarzenie przeniesienia do nastêpnego layoutu
		textPoprawkiZalaczenB=(TextView) rootView.findViewById(R.id.textPoprawkiZalaczenB);
		 // The section header opens or closes the corrections table together with its toggle
		 // button, through MyTextListClickListener.
		 textPoprawkiZalaczenB.setOnClickListener(new MyTextListClickListener(PoprawkiLayoutB,PoprawkiToggleB));	
		//inicjalizacja layout typu poprawki
		TrybPoprawekLayoutZimaLatoB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutZimaLatoB);
		TrybPoprawekLayoutKwartalnyB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutKwartalnyB);		
		TrybPoprawekLayoutMiesiecznyB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutMiesiecznyB);
		// poniedzialek   
		PoniedzialekToogleB=(Button) rootView.findViewById(R.id.PoniedzialekToogleB);
		PoniedzialekB=(TableLayout) rootView.findViewById(R.id.PoniedzialekB);
	    //zdarzenie przeniesienia rozwietlenia przycisku
		PoniedzialekToogleB.setOnClickListener(new MyToggleClickListener(PoniedzialekB));
		// Each day table starts hidden with its toggle showing "+" every time SetContent runs, so
		// a rebuild collapses any day the user had opened.
		PoniedzialekB.setVisibility(TableLayout.GONE);
		PoniedzialekToogleB.setText("+");
		textPoniedzialekB=(TextView) rootView.findViewById(R.id.textPoniedzialekB);
		 textPoniedzialekB.setOnClickListener(new MyTextListClickListener(PoniedzialekB,PoniedzialekToogleB));
		//wtorek
		WtorekToogleB=(Button) rootView.findViewById(R.id.WtorekToogleB);
		WtorekB=(TableLayout) rootView.findViewById(R.id.WtorekB);
		WtorekB.setVisibility(TableLayout.GONE);
		WtorekToogleB.setOnClickListener(new MyToggleClickListener(WtorekB));
		WtorekToogleB.setText("+");
		textWtorekB=(TextView) rootView.findViewById(R.id.textWtorekB);
		textWtorekB.setOnClickListener(new MyTextListClickListener(WtorekB,WtorekToogleB));
		//sroda
		SrodaToogleB=(Button) rootView.findViewById(R.id.SrodaToogleB);
		SrodaB=(TableLayout) rootView.findViewById(R.id.SrodaB);
		SrodaB.setVisibility(TableLayout.GONE);
		SrodaToogleB.setOnClickListener(new MyToggleClickListener(SrodaB));
		SrodaToogleB.setText("+");
		textSrodaB=(TextView) rootView.findViewById(R.id.textSrodaB);
		textSrodaB.setOnClickListener(new MyTextListClickListener(SrodaB,SrodaToogleB));
		//czwartek
		CzwartekToogleB=(Button) rootView.findViewById(R.id.CzwartekToogleB);
		CzwartekB=(TableLayout) rootView.findViewById(R.id.CzwartekB);
		CzwartekB.setVisibility(TableLayout.GONE);
		CzwartekToogleB.setOnClickListener(new MyToggleClickListener(CzwartekB));
		CzwartekToogleB.setText("+");
		textCzwartekB=(TextView) rootView.findViewById(R.id.textCzwartekB);
		textCzwartekB.setOnClickListener(new MyTextListClickListener(CzwartekB,CzwartekToogleB));
		//piatek
		PiatekToogleB=(Button) rootView.findViewById(R.id.PiatekToogleB);
		PiatekB=(TableLayout) rootView.findViewById(R.id.PiatekB);
	    PiatekB.setVisibility(TableLayout.GONE);
		PiatekToogleB.setOnClickListener(new MyToggleClickListener(PiatekB));
		PiatekToogleB.setText("+");		
		textPiatekB=(TextView) rootView.findViewById(R.id.textPiatekB);
		textPiatekB.setOnClickListener(new MyTextListClickListener(PiatekB,PiatekToogleB));
		//sobota
		SobotaToogleB=(Button) rootView.findViewById(R.id.SobotaToogleB);
		SobotaB=(TableLayout) rootView.findViewById(R.id.SobotaB);
	    SobotaB.setVisibility(TableLayout.GONE);
		SobotaToogleB.setOnClickListener(new MyToggleClickListener(SobotaB));
		SobotaToogleB.setText("+");
	    textSobotaB=(TextView) rootView.findViewById(R.id.textSobotaB);
	    textSobotaB.setOnClickListener(new MyTextListClickListener(SobotaB,SobotaToogleB));
		//niedziela 
		NiedzielaToogleB=(Button) rootView.findViewById(R.id.NiedzielaToogleB);
		NiedzielaB=(TableLayout) rootView.findViewById(R.id.NiedzielaB);
	    NiedzielaB.setVisibility(TableLayout.GONE);
		NiedzielaToogleB.setOnClickListener(new MyToggleClickListener(NiedzielaB));
		NiedzielaToogleB.setText("+");
		textNiedzielaB=(TextView) rootView.findViewById(R.id.textNiedzielaB);
		textNiedzielaB.setOnClickListener(new MyTextListClickListener(NiedzielaB,NiedzielaToogleB));
		
		//zdarzenia dla poprawek
		SetClickListenerPoprawki("PoprawkaZalaczeniaZimaB" 
				,getActivity().getString(R.string.pop_zazczenia_zima)
				,R.id.PoprawkaZalaczeniaZimaB
				,MapaPamieci.PoprawkaZalaczeniaZimaB);

		// The winter/summer mode uses four entries from PoprawkaZalaczeniaZimaB: +0 and +1 are the
		// winter on/off pair and +2 and +3 the summer pair. CaltulateAstroTime reads the same
		// offsets.
		SetClickListenerPoprawki("PoprawkaWylaczeniaZimaB" 
				,getActivity().getString(R.string.pop_wylczenia_zima)
				,R.id.PoprawkaWylaczeniaZimaB,
				MapaPamieci.PoprawkaZalaczeniaZimaB+1);

		SetClickListenerPoprawki("PoprawkaZalaczeniaLatoB" 
				,getActivity().getString(R.string.pop_zalczenia_lato)
				,R.id.PoprawkaZalaczeniaLatoB,
				MapaPamieci.PoprawkaZalaczeniaZimaB+2);

		SetClickListenerPoprawki("PoprawkaWylaczeniaLatoB" 
				,getActivity().getString(R.string.pop_wylczenia_lato)
				,R.id.PoprawkaWylaczeniaLatoB,
				MapaPamieci.PoprawkaZalaczeniaZimaB+3);

		//poprawki kwartalne
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal1B" 
				,getActivity().getString(R.string.pop_zalczenia_kwarta_1)
				,R.id.PoprawkaZalaczeniaKwartal1B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B);

		// The quarterly mode uses eight entries from PoprawkaZalaczeniaKwartal1B in on/off pairs.
		// Quarter n uses +2(n-1) and +2(n-1)+1, so quarter 3 uses +4 and +5.
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal1B" 
				,getActivity().getString(R.string.pop_wylczenia_kwarta_1)
				,R.id.PoprawkaWylaczeniaKwartal1B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+1);

		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal2B" 
				,getActivity().getString(R.string.pop_zalczenia_kwarta_2)
				,R.id.PoprawkaZalaczeniaKwartal2B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+2);

		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal2B" 
				,getActivity().getString(R.string.pop_wylczenia_kwarta_2)
				,R.id.PoprawkaWylaczeniaKwartal2B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+3);

		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal3B" 
				,getActivity().getString(R.string.pop_zalczenia_kwarta_3)
				,R.id.PoprawkaZalaczeniaKwartal3B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+4);

		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal3B" 
				,getActivity().getString(R.string.pop_wylaczenia_kwarta_3)
				,R.id.PoprawkaWylaczeniaKwartal3B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+5);

		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal4B" 
				,getActivity().getString(R.string.pop_zalaczenia_kwarta_4)
				,R.id.PoprawkaZalaczeniaKwartal4B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+6);

		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal4B" 
				,getActivity().getString(R.string.pop_wylaczenia_kwarta_4)
				,R.id.PoprawkaWylaczeniaKwartal4B,
				MapaPamieci.PoprawkaZalaczeniaKwartal1B+7);

		//poprawki miesieczne
		SetClickListenerPoprawki("PoprawkaZalaczeniaStyczenB" 
				,getActivity().getString(R.string.pop_zalczenia_styczen)
				,R.id.PoprawkaZalaczeniaStyczenB
				,MapaPamieci.PoprawkaZalaczeniaStyczenB);

		// The monthly mode uses 24 entries from PoprawkaZalaczeniaStyczenB. The month with 0-based
		// index m uses +2m for on and +2m+1 for off, the same offsets that CaltulateAstroTime
		// computes from time.month.
		SetClickListenerPoprawki("PoprawkaWylaczeniaStyczenB" 
				,getActivity().getString(R.string.pop_wylczenia_styczen)
				,R.id.PoprawkaWylaczeniaStyczenB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+1);

		SetClickListenerPoprawki("PoprawkaZalaczeniaLutyB" 
				,getActivity().getString(R.string.pop_zalczenia_luty)
				,R.id.PoprawkaZalaczeniaLutyB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+2);

		SetClickListenerPoprawki("PoprawkaWylaczeniaLutyB" 
				,getActivity().getString(R.string.pop_wylczenia_luty)
				,R.id.PoprawkaWylaczeniaLutyB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+3);

		SetClickListenerPoprawki("PoprawkaZalaczeniaMarzecB" 
				,getActivity().getString(R.string.pop_zalczenia_marzec)
				,R.id.PoprawkaZalaczeniaMarzecB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+4);

		SetClickListenerPoprawki("PoprawkaWylaczeniaMarzecB" 
				,getActivity().getString(R.string.pop_wylczenia_marzec)
				,R.id.PoprawkaWylaczeniaMarzecB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+5);

		  SetClickListenerPoprawki("PoprawkaZalaczeniaKwiecienB" 
				  ,getActivity().getString(R.string.pop_zalczenia_kwiecien)
				  ,R.id.PoprawkaZalaczeniaKwiecienB,
				  MapaPamieci.PoprawkaZalaczeniaStyczenB+6);

		 SetClickListenerPoprawki("PoprawkaWylaczeniaKwiecienB" 
				 ,getActivity().getString(R.string.pop_wylczenia_kwiecien)
				 ,R.id.PoprawkaWylaczeniaKwiecienB,
				 MapaPamieci.PoprawkaZalaczeniaStyczenB+7);

		 SetClickListenerPoprawki("PoprawkaZalaczeniaMajB" 
				 ,getActivity().getString(R.string.pop_zalczenia_maj)
				 ,R.id.PoprawkaZalaczeniaMajB,
				 MapaPamieci.PoprawkaZalaczeniaStyczenB+8);

		  SetClickListenerPoprawki("PoprawkaWylaczeniaMajB" 
				  ,getActivity().getString(R.string.pop_wylczenia_maj)
				  ,R.id.PoprawkaWylaczeniaMajB,
				  MapaPamieci.PoprawkaZalaczeniaStyczenB+9);

		SetClickListenerPoprawki("PoprawkaZalaczeniaCzerwiecB" 
				,getActivity().getString(R.string.pop_zalczenia_czerwiec)
				,R.id.PoprawkaZalaczeniaCzerwiecB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+10);

		 SetClickListenerPoprawki("PoprawkaWylaczeniaCzerwiecB" 
				 ,getActivity().getString(R.string.pop_wylczenia_czerwiec)
				 ,R.id.PoprawkaWylaczeniaCzerwiecB,
				 MapaPamieci.PoprawkaZalaczeniaStyczenB+11);

		SetClickListenerPoprawki("PoprawkaZalaczeniaLipiecB" 
				,getActivity().getString(R.string.pop_zalczenia_lipiec)
				,R.id.PoprawkaZalaczeniaLipiecB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+12);

		 SetClickListenerPoprawki("PoprawkaWylaczeniaLipiecB" 
				 ,getActivity().getString(R.string.pop_wylczenia_lipiec)
				 ,R.id.PoprawkaWylaczeniaLipiecB,
				 MapaPamieci.PoprawkaZalaczeniaStyczenB+13);

		SetClickListenerPoprawki("PoprawkaZalaczeniaSierpienB" 
				,getActivity().getString(R.string.pop_zalczenia_sierpien)
				,R.id.PoprawkaZalaczeniaSierpienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+14);

		SetClickListenerPoprawki("PoprawkaWylaczeniaSierpienB" 
				,getActivity().getString(R.string.pop_wylczenia_sierpien)
				,R.id.PoprawkaWylaczeniaSierpienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+15);

		SetClickListenerPoprawki("PoprawkaZalaczeniaWrzesienB" 
				,getActivity().getString(R.string.pop_zalczenia_wrzesien)
				,R.id.PoprawkaZalaczeniaWrzesienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+16);

		SetClickListenerPoprawki("PoprawkaWylaczeniaWrzesienB" 
				,getActivity().getString(R.string.pop_wylczenia_wrzesien)
				,R.id.PoprawkaWylaczeniaWrzesienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+17);

		SetClickListenerPoprawki("PoprawkaZalaczeniaPazdziernikB" 
				,getActivity().getString(R.string.pop_zalczenia_pazdziernik)
				,R.id.PoprawkaZalaczeniaPazdziernikB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+18);

		SetClickListenerPoprawki("PoprawkaWylaczeniaPazdziernikB" 
				,getActivity().getString(R.string.pop_wylczenia_pazdziernik)
				,R.id.PoprawkaWylaczeniaPazdziernikB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+19);

		SetClickListenerPoprawki("PoprawkaZalaczeniaListopadB" 
				,getActivity().getString(R.string.pop_zalczenia_listopad)
				,R.id.PoprawkaZalaczeniaListopadB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+20);

		 SetClickListenerPoprawki("PoprawkaWylaczeniaListopadB" 
				 ,getActivity().getString(R.string.pop_wylczenia_listopad)
				 ,R.id.PoprawkaWylaczeniaListopadB,
				 MapaPamieci.PoprawkaZalaczeniaStyczenB+21);

		SetClickListenerPoprawki("PoprawkaZalaczeniaGrudzienB" 
				,getActivity().getString(R.string.pop_zalczenia_grudzien)
				,R.id.PoprawkaZalaczeniaGrudzienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+22);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaGrudzienB" 
				,getActivity().getString(R.string.pop_wylczenia_grudzien)
				,R.id.PoprawkaWylaczeniaGrudzienB,
				MapaPamieci.PoprawkaZalaczeniaStyczenB+23);

		 
		 //dialog do ustawiania pr¹gów akcji czasowych		 
		 SetClickListenerPrzedzialy("pnt1StartB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T1 start"
				 ,R.id.pnt1StartB,
				 MapaPamieci.BPoniedzialekT1Start);
		 
		 // Each day block is eight consecutive entries, with slot k's start at +2(k-1) and its
		 // stop at +2(k-1)+1. So T2 start is +2, and T4 stop is +7, the last entry in the block.
		 SetClickListenerPrzedzialy("pnt2StartB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T2 start"
				 ,R.id.pnt2StartB,
				 MapaPamieci.BPoniedzialekT1Start+2);
		 
		 SetClickListenerPrzedzialy("pnt3StartB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T3 start"
				 ,R.id.pnt3StartB,
				 MapaPamieci.BPoniedzialekT1Start+4);
		 
		 SetClickListenerPrzedzialy("pnt4StartB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T4 start"
				 ,R.id.pnt4StartB,
				 MapaPamieci.BPoniedzialekT1Start+6);
		 
		 SetClickListenerPrzedzialy("pnt1StopB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T1 Stop"
				 ,R.id.pnt1StopB,
				 MapaPamieci.BPoniedzialekT1Start+1);
		 
		 SetClickListenerPrzedzialy("pnt2StopB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T2 Stop"
				 ,R.id.pnt2StopB,
				 MapaPamieci.BPoniedzialekT1Start+3);
		 
		 SetClickListenerPrzedzialy("pnt3StopB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T3 Stop"
				 ,R.id.pnt3StopB,
				 MapaPamieci.BPoniedzialekT1Start+5);
		 
		 SetClickListenerPrzedzialy("pnt4StopB" 
				 ,getActivity().getString(R.string.poniedzialek)+" T4 Stop"
				 ,R.id.pnt4StopB,
				 MapaPamieci.BPoniedzialekT1Start+7);
		 //start wtorek
		 SetClickListenerPrzedzialy("wtt1StartB" 
				 ,getActivity().getString(R.string.wtorek)+" T1 start"
				 ,R.id.wtt1StartB,
				 MapaPamieci.BWtorekT1Start);
		 
		 SetClickListenerPrzedzialy("wtt2StartB" 
				 ,getActivity().getString(R.string.wtorek)+" T2 start"
				 ,R.id.wtt2StartB,
				 MapaPamieci.BWtorekT1Start+2);
		 
		 SetClickListenerPrzedzialy("wtt3StartB" 
				 ,getActivity().getString(R.string.wtorek)+" T3 start"
				 ,R.id.wtt3StartB,
				 MapaPamieci.BWtorekT1Start+4);
		 
		 SetClickListenerPrzedzialy("wtt4StartB" 
				 ,getActivity().getString(R.string.wtorek)+" T4 start"
				 ,R.id.wtt4StartB,
				 MapaPamieci.BWtorekT1Start+6);
		 
		 SetClickListenerPrzedzialy("wtt1StopB" 
				 ,getActivity().getString(R.string.wtorek)+" T1 Stop"
				 ,R.id.wtt1StopB,
				 MapaPamieci.BWtorekT1Start+1);
		 
		 SetClickListenerPrzedzialy("wtt2StopB" 
				 ,getActivity().getString(R.string.wtorek)+" T2 Stop"
				 ,R.id.wtt2StopB,
				 MapaPamieci.BWtorekT1Start+3);
		 
		 SetClickListenerPrzedzialy("wtt3StopB" 
				 ,getActivity().getString(R.string.wtorek)+" T3 Stop"
				 ,R.id.wtt3StopB,
				 MapaPamieci.BWtorekT1Start+5);
		 
		 SetClickListenerPrzedzialy("wtt4StopB" 
				 ,getActivity().getString(R.string.wtorek)+" T4 Stop"
				 ,R.id.wtt4StopB,
				 MapaPamieci.BWtorekT1Start+7);
		 //koniec wtorek
		 //srzeda
		 SetClickListenerPrzedzialy("srt1StartB" 
				 ,getActivity().getString(R.string.sroda)+" T1 start"
				 ,R.id.srt1StartB,
				 MapaPamieci.BSrodaT1Start);
		 
		 SetClickListenerPrzedzialy("srt2StartB" 
				 ,getActivity().getString(R.string.sroda)+" T2 start"
				 ,R.id.srt2StartB,
				 MapaPamieci.BSrodaT1Start+2);
		 
		 SetClickListenerPrzedzialy("srt3StartB" 
				 ,getActivity().getString(R.string.sroda)+" T3 start"
				 ,R.id.srt3StartB,
				 MapaPamieci.BSrodaT1Start+4);
		 
		 SetClickListenerPrzedzialy("srt4StartB" 
				 ,getActivity().getString(R.string.sroda)+" T4 start"
				 ,R.id.srt4StartB,
				 MapaPamieci.BSrodaT1Start+6);
		 
		 SetClickListenerPrzedzialy("srt1StopB" 
				 ,getActivity().getString(R.string.sroda)+" T1 Stop"
				 ,R.id.srt1StopB,
				 MapaPamieci.BSrodaT1Start+1);
		 
		 SetClickListenerPrzedzialy("srt2StopB" 
				 ,getActivity().getString(R.string.sroda)+" T2 Stop"
				 ,R.id.srt2StopB,
				 MapaPamieci.BSrodaT1Start+3);
		 
		 SetClickListenerPrzedzialy("srt3StopB" 
				 ,getActivity().getString(R.string.sroda)+" T3 Stop"
				 ,R.id.srt3StopB,
				 MapaPamieci.BSrodaT1Start+5);
		 
		 SetClickListenerPrzedzialy("srt4StopB" 
				 ,getActivity().getString(R.string.sroda)+" T4 Stop"
				 ,R.id.srt4StopB,
				 MapaPamieci.BSrodaT1Start+7);
		 
		 //czworek
		 SetClickListenerPrzedzialy("czt1StartB" 
				 ,getActivity().getString(R.string.czwartek)+" T1 start"
				 ,R.id.czt1StartB,
				 MapaPamieci.BCzwartekT1Start);
		 
		 SetClickListenerPrzedzialy("czt2StartB" 
				 ,getActivity().getString(R.string.czwartek)+" T2 start"
				 ,R.id.czt2StartB,
				 MapaPamieci.BCzwartekT1Start+2);
		 
		 SetClickListenerPrzedzialy("czt3StartB" 
				 ,getActivity().getString(R.string.czwartek)+" T3 start"
				 ,R.id.czt3StartB,
				 MapaPamieci.BCzwartekT1Start+4);
		 
		 SetClickListenerPrzedzialy("czt4StartB" 
				 ,getActivity().getString(R.string.czwartek)+" T4 start"
				 ,R.id.czt4StartB,
				 MapaPamieci.BCzwartekT1Start+6);
		 
		 SetClickListenerPrzedzialy("czt1StopB" 
				 ,getActivity().getString(R.string.czwartek)+" T1 Stop"
				 ,R.id.czt1StopB,
				 MapaPamieci.BCzwartekT1Start+1);
		 
		 SetClickListenerPrzedzialy("czt2StopB" 
				 ,getActivity().getString(R.string.czwartek)+" T2 Stop"
				 ,R.id.czt2StopB,
				 MapaPamieci.BCzwartekT1Start+3);
		 
		 SetClickListenerPrzedzialy("czt3StopB" 
				 ,getActivity().getString(R.string.czwartek)+" T3 Stop"
				 ,R.id.czt3StopB,
				 MapaPamieci.BCzwartekT1Start+5);
		 
		 SetClickListenerPrzedzialy("czt4StopB" 
				 ,getActivity().getString(R.string.czwartek)+" T4 Stop"
				 ,R.id.czt4StopB,
				 MapaPamieci.BCzwartekT1Start+7);
		 //piatek
		 
		 SetClickListenerPrzedzialy("pit1StartB" 
				 ,getActivity().getString(R.string.piatek)+" T1 start"
				 ,R.id.pit1StartB,
				 MapaPamieci.BPiatekT1Start);
		 
		 SetClickListenerPrzedzialy("pit2StartB" 
				 ,getActivity().getString(R.string.piatek)+" T2 start"
				 ,R.id.pit2StartB,
				 MapaPamieci.BPiatekT1Start+2);
		 
		 SetClickListenerPrzedzialy("pit3StartB" 
				 ,getActivity().getString(R.string.piatek)+" T3 start"
				 ,R.id.pit3StartB,
				 MapaPamieci.BPiatekT1Start+4);
		 
		 SetClickListenerPrzedzialy("pit4StartB" 
				 ,getActivity().getString(R.string.piatek)+" T4 start"
				 ,R.id.pit4StartB,
				 MapaPamieci.BPiatekT1Start+6);
		 
		 SetClickListenerPrzedzialy("pit1StopB" 
				 ,getActivity().getString(R.string.piatek)+" T1 Stop"
				 ,R.id.pit1StopB,
				 MapaPamieci.BPiatekT1Start+1);
		 
		 SetClickListenerPrzedzialy("pit2StopB" 
				 ,getActivity().getString(R.string.piatek)+" T2 Stop"
				 ,R.id.pit2StopB,
				 MapaPamieci.BPiatekT1Start+3);
		 
		 SetClickListenerPrzedzialy("pit3StopB" 
				 ,getActivity().getString(R.string.piatek)+" T3 Stop"
				 ,R.id.pit3StopB,
				 MapaPamieci.BPiatekT1Start+5);
		 
		 SetClickListenerPrzedzialy("pit4StopB" 
				 ,getActivity().getString(R.string.piatek)+" T4 Stop"
				 ,R.id.pit4StopB,
				 MapaPamieci.BPiatekT1Start+7);
		 //sobota
		 SetClickListenerPrzedzialy("sot1StartB" 
				 ,getActivity().getString(R.string.sobota)+" T1 start"
				 ,R.id.sot1StartB,
				 MapaPamieci.BSobotaT1Start);
		 
		 SetClickListenerPrzedzialy("sot2StartB" 
				 ,getActivity().getString(R.string.sobota)+" T2 start"
				 ,R.id.sot2StartB,
				 MapaPamieci.BSobotaT1Start+2);
		 
		 SetClickListenerPrzedzialy("sot3StartB" 
				 ,getActivity().getString(R.string.sobota)+" T3 start"
				 ,R.id.sot3StartB,
				 MapaPamieci.BSobotaT1Start+4);
		 
		 SetClickListenerPrzedzialy("sot4StartB" 
				 ,getActivity().getString(R.string.sobota)+" T4 start"
				 ,R.id.sot4StartB,
				 MapaPamieci.BSobotaT1Start+6);
		 
		 SetClickListenerPrzedzialy("sot1StopB" 
				 ,getActivity().getString(R.string.sobota)+" T1 Stop"
				 ,R.id.sot1StopB,
				 MapaPamieci.BSobotaT1Start+1);
		 
		 SetClickListenerPrzedzialy("sot2StopB" 
				 ,getActivity().getString(R.string.sobota)+" T2 Stop"
				 ,R.id.sot2StopB,
				 MapaPamieci.BSobotaT1Start+3);
		 
		 SetClickListenerPrzedzialy("sot3StopB" 
				 ,getActivity().getString(R.string.sobota)+" T3 Stop"
				 ,R.id.sot3StopB,
				 MapaPamieci.BSobotaT1Start+5);
		 
		 SetClickListenerPrzedzialy("sot4StopB" 
				 ,getActivity().getString(R.string.sobota)+" T4 Stop"
				 ,R.id.sot4StopB,
				 MapaPamieci.BSobotaT1Start+7);
		 //niedziela
		 SetClickListenerPrzedzialy("nit1StartB" 
				 ,getActivity().getString(R.string.niedziela)+" T1 start"
				 ,R.id.nit1StartB,
				 MapaPamieci.BNiedzielaT1Start);
		 
		 SetClickListenerPrzedzialy("nit2StartB" 
				 ,getActivity().getString(R.string.niedziela)+" T2 start"
				 ,R.id.nit2StartB,
				 MapaPamieci.BNiedzielaT1Start+2);
		 
		 SetClickListenerPrzedzialy("nit3StartB" 
				 ,getActivity().getString(R.string.niedziela)+" T3 start"
				 ,R.id.nit3StartB,
				 MapaPamieci.BNiedzielaT1Start+4);
		 
		 SetClickListenerPrzedzialy("nit4StartB" 
				 ,getActivity().getString(R.string.niedziela)+" T4 start"
				 ,R.id.nit4StartB,
				 MapaPamieci.BNiedzielaT1Start+6);
		 
		 SetClickListenerPrzedzialy("nit1StopB" 
				 ,getActivity().getString(R.string.niedziela)+" T1 Stop"
				 ,R.id.nit1StopB,
				 MapaPamieci.BNiedzielaT1Start+1);
		 
		 SetClickListenerPrzedzialy("nit2StopB" 
				 ,getActivity().getString(R.string.niedziela)+" T2 Stop"
				 ,R.id.nit2StopB,
				 MapaPamieci.BNiedzielaT1Start+3);
		 
		 SetClickListenerPrzedzialy("nit3StopB" 
				 ,getActivity().getString(R.string.niedziela)+" T3 Stop"
				 ,R.id.nit3StopB,
				 MapaPamieci.BNiedzielaT1Start+5);
		 
		 SetClickListenerPrzedzialy("nit4StopB" 
				 ,getActivity().getString(R.string.niedziela)+" T4 Stop"
				 ,R.id.nit4StopB,
				 MapaPamieci.BNiedzielaT1Start+7);
		
		//zapisz grafik do wybranych
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPNB,1);
		// The number passed is the source day, 1 to 6. SetClickListenerZapiszDoPonizszych copies
		// that day's eight entries into every later day block, and the last block has no button
		// because no block follows it.
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychWTB,2);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSRB,3);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychCZB,4);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPIB,5);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSOB,6);
	
		buttonCzasPracyB=(Button) rootView.findViewById(R.id.buttonCzasPracyB);
		// Sends a one-year date range and then shows the computed yearly hours. The display
		// updates only when the write succeeds and the chat service is present with getState()
		// equal to 3.
		buttonCzasPracyB.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// time.month is 0-based and time.monthDay 1-based.
				Time time = new Time();
			    time.setToNow();
			    WBT wbt= new WBT(getActivity());
			    // Each date is packed as year<<16 | (month+1)<<8 | day. For 0-based month 4 and
			    // day 17 the low 16 bits are 0x0511. The second value has the year raised by one.
			    // Because the ifs have no braces, they nest: all three conditions must hold to
			    // reach the text update.
			    if(wbt.ZapiszRejestry(MapaPamieci.KalkulacjaCzasuStartB*2 ,new int[]{(time.year<<16)|((time.month+1)<<8)|time.monthDay,((time.year+1)<<16)|((time.month+1)<<8)|time.monthDay}, 920))
			    if(MainActivity.mChatService!=null)
            		if(MainActivity.mChatService.getState()==3){
            			// The text shows MainActivity.MP[KalkulacjaCzasuWynikB] as it is when
            			// PobierzSmallData returns. Dividing by 60 twice with integer division
            			// turns seconds into whole hours, so 14400 shows as 4 and 7199 as 1.
            			MainActivity.mChatService.mConnectedThread.PobierzSmallData();
            			buttonCzasPracyB.setText("Roczny czas pracy : "+ String.valueOf(MainActivity.MP[MapaPamieci.KalkulacjaCzasuWynikB]/60/60)+" godzin");
            	}
						
			}
		});
		
		//przenies do wyjscia A
		buttonPrzeniesBDoA=(Button) rootView.findViewById(R.id.buttonPrzeniesBDoA);
		// Copies B's whole schedule, then its three correction tables, then its mode into the A
		// addresses. Each step is written to the device first and mirrored into MainActivity.MP
		// only on success.
		buttonPrzeniesBDoA.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				WBT wbt= new WBT(getActivity());
				// A single write sends 8*7 = 56 entries starting at BPoniedzialekT1Start. This
				// matches the per-day copies below only while the seven B day blocks, and the
				// seven A blocks, lie back to back in that order.
				if(wbt.ZapiszRejestry(MapaPamieci.APoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.BPoniedzialekT1Start,MapaPamieci.BPoniedzialekT1Start+8*7),220))
                {	
					// IsMapaChange is set as soon as the schedule write succeeds, so the output A
					// screen rebuilds the next time setUserVisibleHint reports it visible, even if
					// a later correction write fails.
					MainActivity.IsMapaChange=true;
					for(int i=0;i<8;i++){
						MainActivity.MP[MapaPamieci.APoniedzialekT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
						MainActivity.MP[MapaPamieci.AWtorekT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
						MainActivity.MP[MapaPamieci.ASrodaT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
						MainActivity.MP[MapaPamieci.ACzwartekT1Start+i]=MainActivity.MP[MapaPamieci.BCzwartekT1Start+i];
						MainActivity.MP[MapaPamieci.APiatekT1Start+i]=MainActivity.MP[MapaPamieci.BPiatekT1Start+i];
						MainActivity.MP[MapaPamieci.ASobotaT1Start+i]=MainActivity.MP[MapaPamieci.BSobotaT1Start+i];
						MainActivity.MP[MapaPamieci.ANiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i];						
					}
					//przenosie poprawki
					if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaZimaA*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaZimaB,MapaPamieci.PoprawkaZalaczeniaZimaB+4), 220))
					{
						// A failed correction write returns at once. Steps already written and
						// copied stay in place, and the later tables are not sent.
						MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+0]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+0];
						MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+1]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1];
						MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+2]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2];
						MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+3]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3];
					}
					else
						return;
					// Eight quarterly correction entries go from B to A. A failed write returns
					// before the monthly table and the mode are sent.
					if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaKwartal1A*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaKwartal1B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+8), 220))
					{	
						for(int i=0;i<8;i++){
							MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1A+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+i];					
						}
					}
					else
						return;
					// The 24 monthly correction entries go across as one block.
					if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaStyczenA*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaStyczenB,MapaPamieci.PoprawkaZalaczeniaStyczenB+24), 220))
					{	
						for(int i=0;i<24;i++){
							MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenA+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+i];					
						}
					}
					else
						return;
					// The correction mode goes last, so A's mode changes only after all three of
					// its correction tables have been copied.
					if(wbt.ZapiszRejestry(MapaPamieci.RodzajKorektyWyjscieA*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.RodzajKorektyWyjscieB,MapaPamieci.RodzajKorektyWyjscieB+1), 220))
					{						
						MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieA]=MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB];						
					}
					else
						return;
				}
			}
		});	

		
		//przenies do wyjscia C
				buttonPrzeniesBDoC=(Button) rootView.findViewById(R.id.buttonPrzeniesBDoC);	
				// The B-to-C button is visible only under the conditions checked in
				// HideShowLayout, and this check runs on each SetContent pass.
				HideShowLayout(buttonPrzeniesBDoC);
				buttonPrzeniesBDoC.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						WBT wbt= new WBT(getActivity());
						// Follows the same order as the B-to-A handler but writes to the C
						// addresses: the schedule, then the correction tables, then the mode,
						// stopping at the first failed correction write.
						if(wbt.ZapiszRejestry(MapaPamieci.CPoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.BPoniedzialekT1Start,MapaPamieci.BPoniedzialekT1Start+8*7),220))
		                {	
							MainActivity.IsMapaChange=true;
							for(int i=0;i<8;i++){
								MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
								MainActivity.MP[MapaPamieci.CWtorekT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
								MainActivity.MP[MapaPamieci.CSrodaT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
								MainActivity.MP[MapaPamieci.CCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.BCzwartekT1Start+i];
								MainActivity.MP[MapaPamieci.CPiatekT1Start+i]=MainActivity.MP[MapaPamieci.BPiatekT1Start+i];
								MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BSobotaT1Start+i];
								MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i];						
							}
							//przenosie poprawki
							if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaZimaC*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaZimaB,MapaPamieci.PoprawkaZalaczeniaZimaB+4), 220))
							{
								MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+0]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+0];
								MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+1]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1];
								MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+2]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2];
								MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+3]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3];
							}
							else
								return;
							if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaKwartal1C*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaKwartal1B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+8), 220))
							{	
								for(int i=0;i<8;i++){
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+i];					
								}
							}
							else
								return;
							if(wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaStyczenC*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.PoprawkaZalaczeniaStyczenB,MapaPamieci.PoprawkaZalaczeniaStyczenB+24), 220))
							{	
								for(int i=0;i<24;i++){
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+i];					
								}
							}
							else
								return;
							if(wbt.ZapiszRejestry(MapaPamieci.RodzajKorektyWyjscieC*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.RodzajKorektyWyjscieB,MapaPamieci.RodzajKorektyWyjscieB+1), 220))
							{						
								MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]=MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB];						
							}
							else
								return;
		                }
					}
				});
		
		
		// The three ifs choose which correction table is visible and set the mode label from the
		// stored mode. With a value outside 0 to 2, the visibility and text from the layout file
		// stay as they are.
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==0){
			TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.VISIBLE);
			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.GONE);
			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.GONE);
			BTrybPoprawek.setText(R.string.lato_zima);
			
		}
		
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==1){
			TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.GONE);
			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.VISIBLE);
			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.GONE);
			BTrybPoprawek.setText(R.string.kwartalny);			
		}
		
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==2){
			TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.GONE);
			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.GONE);
			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.VISIBLE);
			BTrybPoprawek.setText(R.string.miesieczny);			
		}
		
		textDobaB=(TextView) rootView.findViewById(R.id.textDobaB);
		// TrybDoby 0 and 1 select the two day-boundary captions. The same value decides which
		// label setBoldDay makes bold.
		if(MainActivity.MP[MapaPamieci.TrybDoby]==0){
			textDobaB.setText("(doba 12:00 do 12:00)");
		}
		if(MainActivity.MP[MapaPamieci.TrybDoby]==1){
			textDobaB.setText("(doba 00:00 do 00:00)");
		}
		
		// These run last because both read views looked up earlier in this method, and
		// CaltulateAstroTime needs AstroStart and AstroStop set at the top.
		setBoldDay();
		CaltulateAstroTime();
		
		}
		catch(Exception e){
			// Catching Exception here keeps a failed rebuild from crashing the receiver or
			// lifecycle callback that called SetContent. The partial state is logged with its
			// stack trace.
			Log.e("info Exception", "SetContent failed", e);
			
		}
}
	
	/**
	 * Shows one correction value and makes both the value and its table row open DialogPoprawki.
	 * funkcja must equal the value view's id name, because onDialogPoprawkiPositiveClick finds the
	 * view again through getIdentifier(funkcja).
	 */
	void SetClickListenerPoprawki(String funkcja,String komunikat,int id,int adresMapy){
		TextView kontrolka=(TextView) rootView.findViewById(id);
        Resources res = getResources();
        // The row is found by adding "Row" in front of funkcja, so the layout needs an id such as
        // RowPoprawkaZalaczeniaZimaB for every correction.
        int ide = res.getIdentifier("Row"+funkcja, "id", getActivity().getPackageName());
        TableRow row = (TableRow) rootView.findViewById(ide);
		// Stored seconds are shown as whole minutes using integer division, with a "+" only when
		// the quotient is positive. 300 shows "+5", 30 shows "0", and -90 shows "-1" because the
		// division truncates toward zero.
		if(MainActivity.MP[adresMapy]/60 >0){
			kontrolka.setText("+"+String.valueOf(MainActivity.MP[adresMapy]/60));
		}else kontrolka.setText(String.valueOf(MainActivity.MP[adresMapy]/60));
		kontrolka.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// MainActivity.MP[adresMapy] is read when the click happens, not when the listener
				// is attached, so the dialog opens with the latest stored value even after a bulk
				// copy.
				DialogPoprawki.newInstance(funkcja,MainActivity.MP[adresMapy], komunikat ,WyjscieBClass.this,adresMapy)
				.show(getChildFragmentManager(), "dialog");
				
			}
		});
		row.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogPoprawki.newInstance(funkcja,MainActivity.MP[adresMapy], komunikat ,WyjscieBClass.this,adresMapy)
				.show(getChildFragmentManager(), "dialog");
				}
		});
		}
	
	//dialogTimePciker settup
	void SetClickListenerPrzedzialy(String funkcja,String komunikat,int id,int adresMapy){
		// Shows one time slot and makes both the text and its row open DialogTimePicker. As for
		// corrections, the row id is "Row" plus funkcja, and funkcja must be the value view's id
		// name.
		TextView kontrolka=(TextView) rootView.findViewById(id);
        Resources res = getResources();
        int ide = res.getIdentifier("Row"+funkcja, "id", getActivity().getPackageName());
        TableRow row = (TableRow) rootView.findViewById(ide);
		SecondToTime t=new SecondToTime(MainActivity.MP[adresMapy]);
		// A negative stored value is shown as "Astro". Anything else is shown as hh:mm:ss built
		// from SecondToTime's iloscGodzin, iloscMinut and iloscSekund, each padded to two digits.
		// SetContent(int, int) repeats this display rule, so a change to the format belongs in
		// both places.
		if(MainActivity.MP[adresMapy]>=0){
		kontrolka.setText(String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format("%02d", t.iloscSekund));
		}
		else
			kontrolka.setText("Astro");
		 
		kontrolka.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogTimePicker.newInstance(funkcja,MainActivity.MP[adresMapy], komunikat ,WyjscieBClass.this,adresMapy)
				.show(getChildFragmentManager(), "dialog");
				
			}
		});
		row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogTimePicker.newInstance(funkcja,MainActivity.MP[adresMapy], komunikat ,WyjscieBClass.this,adresMapy)
				.show(getChildFragmentManager(), "dialog");
				
			}
		});
	}
	
	/**
	 * Refreshes only the bold day label and the 56 slot texts (seven blocks of eight) from
	 * MainActivity.MP. It leaves listeners, corrections and the mode panels alone, which is why it
	 * is enough after a day copy.
	 */
	void UpdateContent(){
		setBoldDay();
		SetContent(R.id.pnt1StartB,MapaPamieci.BPoniedzialekT1Start);
		SetContent(R.id.pnt2StartB,MapaPamieci.BPoniedzialekT1Start+2);
		SetContent(R.id.pnt3StartB,MapaPamieci.BPoniedzialekT1Start+4);
		SetContent(R.id.pnt4StartB,MapaPamieci.BPoniedzialekT1Start+6);
		
		SetContent(R.id.pnt1StopB,MapaPamieci.BPoniedzialekT1Start+1);
		SetContent(R.id.pnt2StopB,MapaPamieci.BPoniedzialekT1Start+3);
		SetContent(R.id.pnt3StopB,MapaPamieci.BPoniedzialekT1Start+5);
		SetContent(R.id.pnt4StopB,MapaPamieci.BPoniedzialekT1Start+7);
		
		SetContent(R.id.wtt1StartB,MapaPamieci.BWtorekT1Start);
		SetContent(R.id.wtt2StartB,MapaPamieci.BWtorekT1Start+2);
		SetContent(R.id.wtt3StartB,MapaPamieci.BWtorekT1Start+4);
		SetContent(R.id.wtt4StartB,MapaPamieci.BWtorekT1Start+6);
		
		SetContent(R.id.wtt1StopB,MapaPamieci.BWtorekT1Start+1);
		SetContent(R.id.wtt2StopB,MapaPamieci.BWtorekT1Start+3);
		SetContent(R.id.wtt3StopB,MapaPamieci.BWtorekT1Start+5);
		SetContent(R.id.wtt4StopB,MapaPamieci.BWtorekT1Start+7);
		
		SetContent(R.id.srt1StartB,MapaPamieci.BSrodaT1Start);
		SetContent(R.id.srt2StartB,MapaPamieci.BSrodaT1Start+2);
		SetContent(R.id.srt3StartB,MapaPamieci.BSrodaT1Start+4);
		SetContent(R.id.srt4StartB,MapaPamieci.BSrodaT1Start+6);
		
		SetContent(R.id.srt1StopB,MapaPamieci.BSrodaT1Start+1);
		SetContent(R.id.srt2StopB,MapaPamieci.BSrodaT1Start+3);
		SetContent(R.id.srt3StopB,MapaPamieci.BSrodaT1Start+5);
		SetContent(R.id.srt4StopB,MapaPamieci.BSrodaT1Start+7);
		
		SetContent(R.id.czt1StartB,MapaPamieci.BCzwartekT1Start);
		SetContent(R.id.czt2StartB,MapaPamieci.BCzwartekT1Start+2);
		SetContent(R.id.czt3StartB,MapaPamieci.BCzwartekT1Start+4);
		SetContent(R.id.czt4StartB,MapaPamieci.BCzwartekT1Start+6);
		
		SetContent(R.id.czt1StopB,MapaPamieci.BCzwartekT1Start+1);
		SetContent(R.id.czt2StopB,MapaPamieci.BCzwartekT1Start+3);
		SetContent(R.id.czt3StopB,MapaPamieci.BCzwartekT1Start+5);
		SetContent(R.id.czt4StopB,MapaPamieci.BCzwartekT1Start+7);
		
		SetContent(R.id.pit1StartB,MapaPamieci.BPiatekT1Start);
		SetContent(R.id.pit2StartB,MapaPamieci.BPiatekT1Start+2);
		SetContent(R.id.pit3StartB,MapaPamieci.BPiatekT1Start+4);
		SetContent(R.id.pit4StartB,MapaPamieci.BPiatekT1Start+6);
		
		SetContent(R.id.pit1StopB,MapaPamieci.BPiatekT1Start+1);
		SetContent(R.id.pit2StopB,MapaPamieci.BPiatekT1Start+3);
		SetContent(R.id.pit3StopB,MapaPamieci.BPiatekT1Start+5);
		SetContent(R.id.pit4StopB,MapaPamieci.BPiatekT1Start+7);
		
		SetContent(R.id.sot1StartB,MapaPamieci.BSobotaT1Start);
		SetContent(R.id.sot2StartB,MapaPamieci.BSobotaT1Start+2);
		SetContent(R.id.sot3StartB,MapaPamieci.BSobotaT1Start+4);
		SetContent(R.id.sot4StartB,MapaPamieci.BSobotaT1Start+6);		
		
		SetContent(R.id.sot1StopB,MapaPamieci.BSobotaT1Start+1);
		SetContent(R.id.sot2StopB,MapaPamieci.BSobotaT1Start+3);
		SetContent(R.id.sot3StopB,MapaPamieci.BSobotaT1Start+5);
		SetContent(R.id.sot4StopB,MapaPamieci.BSobotaT1Start+7);		
		
		SetContent(R.id.nit1StartB,MapaPamieci.BNiedzielaT1Start);
		SetContent(R.id.nit2StartB,MapaPamieci.BNiedzielaT1Start+2);
		SetContent(R.id.nit3StartB,MapaPamieci.BNiedzielaT1Start+4);
		SetContent(R.id.nit4StartB,MapaPamieci.BNiedzielaT1Start+6);
		
		SetContent(R.id.nit1StopB,MapaPamieci.BNiedzielaT1Start+1);
		SetContent(R.id.nit2StopB,MapaPamieci.BNiedzielaT1Start+3);
		SetContent(R.id.nit3StopB,MapaPamieci.BNiedzielaT1Start+5);
		SetContent(R.id.nit4StopB,MapaPamieci.BNiedzielaT1Start+7);
	}
	
	/**
	 * Redraws one slot text with the same rule SetClickListenerPrzedzialy uses, without touching
	 * that slot's listeners.
	 */
	void SetContent(int id,int adresMapy){
		TextView kontrolka=(TextView) rootView.findViewById(id);
		SecondToTime t=new SecondToTime(MainActivity.MP[adresMapy]);		
		if(MainActivity.MP[adresMapy]>=0){
			kontrolka.setText(String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format("%02d", t.iloscSekund));
		}
		else
			kontrolka.setText("Astro");		 
	}
	
	/**
	 * dzien is the source day block from 1 to 6. The later blocks are overwritten with its eight
	 * entries, using one device write that covers (7 - dzien) blocks, and UpdateContent redraws
	 * the slots whatever the outcome.
	 */
	void SetClickListenerZapiszDoPonizszych(int idPrzycisku, final int dzien){
		final Button kontrolka=(Button) rootView.findViewById(idPrzycisku);
		kontrolka.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The device write starts at the block after the source and sends CreateSubTable's
				// repeated copy. Only when it succeeds does the brace-less loop mirror the entries
				// into MainActivity.MP. This relies on the day blocks following one another in
				// order, because the write is a single run of consecutive addresses.
				if(dzien==1){
					WBT wbt= new WBT(getActivity());
	               // With dzien 1 the six following blocks get copies, so CreateSubTable returns
	               // 6*8 = 48 entries.
	               if(wbt.ZapiszRejestry(MapaPamieci.BWtorekT1Start*2,CreateSubTable(MapaPamieci.BPoniedzialekT1Start, 6), 220))
	                for(int i=0;i<8;i++){
	                    MainActivity.MP[MapaPamieci.BWtorekT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BSrodaT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BPiatekT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i];
                 	}
				}
				//to wtorek
				if(dzien==2){
					WBT wbt= new WBT(getActivity());
	                if(wbt.ZapiszRejestry(MapaPamieci.BSrodaT1Start*2,CreateSubTable(MapaPamieci.BWtorekT1Start, 5), 220))
	                for(int i=0;i<8;i++){
	                    MainActivity.MP[MapaPamieci.BSrodaT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BPiatekT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BWtorekT1Start+i];
                }
				}
				//to sroda
				if(dzien==3){
					WBT wbt= new WBT(getActivity());
	                if(wbt.ZapiszRejestry(MapaPamieci.BCzwartekT1Start*2, CreateSubTable(MapaPamieci.BSrodaT1Start, 4), 220))
	                for(int i=0;i<8;i++){
	                    MainActivity.MP[MapaPamieci.BCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
	                    MainActivity.MP[MapaPamieci.BPiatekT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
	                    MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
	                   
	                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BSrodaT1Start+i];
                }
				}
			
				//do czwartek
				if(dzien==4){
					
					WBT wbt= new WBT(getActivity());
	                if(wbt.ZapiszRejestry(MapaPamieci.BPiatekT1Start*2,CreateSubTable(MapaPamieci.BCzwartekT1Start, 3), 220))
	                for(int i=0;i<8;i++){
	                    MainActivity.MP[MapaPamieci.BPiatekT1Start+i]=MainActivity.MP[MapaPamieci.BCzwartekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BCzwartekT1Start+i];
	                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BCzwartekT1Start+i];
                }
				}
				
				//do piatek
				if(dzien==5){
						WBT wbt= new WBT(getActivity());
		                if(wbt.ZapiszRejestry(MapaPamieci.BSobotaT1Start*2,CreateSubTable(MapaPamieci.BPiatekT1Start, 2), 220))
		                for(int i=0;i<8;i++){
		                    MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.BPiatekT1Start+i];
		                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BPiatekT1Start+i];
	                }
				}				
				//sobota
				if(dzien==6){
					WBT wbt= new WBT(getActivity());
	                // With one target block left, copyOfRange takes the source's eight entries
	                // directly, which gives the same array as CreateSubTable(BSobotaT1Start, 1).
	                if(wbt.ZapiszRejestry(MapaPamieci.BNiedzielaT1Start*2, Arrays.copyOfRange(MainActivity.MP,MapaPamieci.BSobotaT1Start,MapaPamieci.BSobotaT1Start+8) , 220))
	                for(int i=0;i<8;i++){                 
	                    MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.BSobotaT1Start+i];
                }
				}
				// Runs after every click, so a failed write simply redraws the unchanged values.
				UpdateContent();
				
				
			}
		});
	}
	// powiela 8 rejestrow dnia startAdres ileDni razy
	int[] CreateSubTable(int startAdres,int ileDni){		
		// The entry at offset i of the source day is placed at k+i for every multiple k of 8 below
		// ileDni*8. For ileDni 2 the result is s0..s7 followed by s0..s7 again. An ileDni of 0
		// gives an empty array.
		int []tabToWrite=new int[ileDni*8];
		for(int i=0;i<8;i++){
			for(int k=0;k<ileDni*8;k+=8){
				tabToWrite[k+i]=MainActivity.MP[startAdres+i];
			}
		}
		return  tabToWrite;
	}
	
	/**
	 * Fills the two preview texts with AstroStart and AstroStop plus the on and off corrections
	 * that apply now, chosen by the stored mode. For a mode outside 0 to 2 the previews keep their
	 * previous text.
	 */
	void CaltulateAstroTime(){
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==0){				
			CalculatePoraRoku pora=new CalculatePoraRoku();
			// The summer pair (+2, +3) is used when CalculatePoraRoku reports "Lato", ignoring
			// case. Any other result uses the winter pair (+0, +1).
			if(pora.getPoraRoku().equalsIgnoreCase("Lato")){
				 // The correction seconds are added before formatting. A start of 64800 with a
				 // correction of 600 gives SecondToTime the value 65400.
				 SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2]+AstroStart);
				 textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				 SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3]+AstroStop);
				 textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			 }else{
				 SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB]+AstroStart);
				 textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				 SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1]+AstroStop);
				 textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			 }
			}
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==1){
			Time time = new Time();
			time.setToNow();
			// time.month is 0-based, so these four ranges (0 to 2, 3 to 5, 6 to 8, 9 to 11) pick
			// quarter pairs +0/+1, +2/+3, +4/+5 and +6/+7. Together they cover every month.
			if(time.month>=0 && time.month<=2){
				SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B]+AstroStart);
				textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+1]+AstroStop);
				textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			}
			if(time.month>=3 && time.month<=5){
				SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+2]+AstroStart);
				textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+3]+AstroStop);
				textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			}
			if(time.month>=6 && time.month<=8){
				SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+4]+AstroStart);
				textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+5]+AstroStop);
				textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			}
			if(time.month>=9 && time.month<=11){
				SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+6]+AstroStart);
				textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
				SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+7]+AstroStop);
				textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
			}	
		}
		
		if(MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]==2){
			Time time = new Time();
			time.setToNow();
			// The index is 2*time.month for on and one more for off. Month index 9 reads +18 and
			// +19, the pair that SetContent wires to PoprawkaZalaczeniaPazdziernikB and
			// PoprawkaWylaczeniaPazdziernikB.
			SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+time.month*2]+AstroStart);
			textAstroStartValue.setText(	String.format("%02d", t.iloscGodzin) +":"+ String.format("%02d", t.iloscMinut)+":"+ String.format(String.format("%02d", t.iloscSekund))  );
			SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+time.month*2+1]+AstroStop);
			textAstroStopValue.setText(	String.format("%02d", t1.iloscGodzin) +":"+ String.format("%02d", t1.iloscMinut)+":"+ String.format(String.format("%02d", t1.iloscSekund))  );
		}
		 
		 
	
	}
		
	
	/**
	 * ByteBuffer's default byte order is big-endian, so 0x3F800000 becomes the bytes 3F 80 00 00.
	 */
	public byte[] int2ByteArray(int value) {
		  return ByteBuffer.allocate(4).putInt(value).array();
		}
		
		/**
		 * Produces the four big-endian IEEE bytes of value, the reverse of arrayByte2Float.
		 */
		public byte[]float2ByteArray(float value){
			return ByteBuffer.allocate(4).putFloat(value).array();
		}
		
		/**
		 * Reads the first four bytes as a big-endian float. A shorter array throws
		 * BufferUnderflowException, and bytes after the fourth are ignored.
		 */
		public float arrayByte2Float(byte[] tab){
			return ByteBuffer.wrap(tab).getFloat();
		}

		/**
		 * Reads the first four bytes as a big-endian int, the reverse of int2ByteArray.
		 */
		public int arrayByte2Int(byte[] tab){
			return ByteBuffer.wrap(tab).getInt();
		}
	
		
	  /**
	   * Makes the label of the day block in effect now bold. Time.weekDay runs from 0 for Sunday
	   * to 6, which is why weekDay 1 maps to textPoniedzialekB and 0 to textNiedzielaB. This
	   * method only ever sets BOLD and does not return other labels to normal.
	   */
	  void setBoldDay() {
	    Time time = new Time();
	    time.setToNow();
	   
	    // In mode 0 the day block runs from noon to noon, so before 12:00 the previous block is
	    // still in effect. On weekDay 1 at hour 9 textNiedzielaB is bold, and from hour 12
	    // textPoniedzialekB is.
	    if (MainActivity.MP[MapaPamieci.TrybDoby] == 0) {
	        if (time.weekDay == 1) {
	          if (time.hour < 12) {
	        	  textNiedzielaB.setTypeface(null,Typeface.BOLD);
	          } else {
	        	  textPoniedzialekB.setTypeface(null,Typeface.BOLD);
	          }
	        }
	        if (time.weekDay == 2) {
	          if (time.hour < 12) {
	        	  textPoniedzialekB.setTypeface(null,Typeface.BOLD);
	          } else {
	        	  textWtorekB.setTypeface(null,Typeface.BOLD);
	          }
	        }
	        if (time.weekDay == 3) {
		          if (time.hour < 12) {
		        	  textWtorekB.setTypeface(null,Typeface.BOLD);
		          } else {
		        	  textSrodaB.setTypeface(null,Typeface.BOLD);
		          }
		        }
	        
	        if (time.weekDay == 4) {
		          if (time.hour < 12) {
		        	  textSrodaB.setTypeface(null,Typeface.BOLD);
		          } else {
		        	  textCzwartekB.setTypeface(null,Typeface.BOLD);
		          }
		        }
	        if (time.weekDay == 5) {
		          if (time.hour < 12) {
		        	  textCzwartekB.setTypeface(null, Typeface.BOLD);
		          } else {
		        	  textPiatekB.setTypeface(null, Typeface.BOLD);
		          }
		        }
	        if (time.weekDay == 6) {
		          if (time.hour < 12) {
		        	  textPiatekB.setTypeface(null, Typeface.BOLD);
		          } else {
		        	  textSobotaB.setTypeface(null, Typeface.BOLD);
		          }
		        }
	        if (time.weekDay == 0) {
		          if (time.hour < 12) {
		        	  textSobotaB.setTypeface(null, Typeface.BOLD);
		          } else {
		        	  textNiedzielaB.setTypeface(null, Typeface.BOLD);
		          }
		        }
	      }

	      // In mode 1 the block runs from midnight to midnight, so the current weekday's label is
	      // bold directly. Any other TrybDoby value bolds nothing.
	      if (MainActivity.MP[MapaPamieci.TrybDoby] == 1) {
	        if (time.weekDay == 1) {
	        	textPoniedzialekB.setTypeface(null,Typeface.BOLD);
	        }
	        if (time.weekDay == 2) {
	        	textWtorekB.setTypeface(null,Typeface.BOLD);
	        }
	        if (time.weekDay == 3) {
	        	textSrodaB.setTypeface(null,Typeface.BOLD);
		        }
	        if (time.weekDay == 4) {
	        	textCzwartekB.setTypeface(null,Typeface.BOLD);
		        }
	        if (time.weekDay == 5) {
	        	textPiatekB.setTypeface(null, Typeface.BOLD);
		        }
	        if (time.weekDay == 6) {
	        	textSobotaB.setTypeface(null, Typeface.BOLD);
		        }
	        if (time.weekDay == 0) {
	        	textNiedzielaB.setTypeface(null, Typeface.BOLD);
		        }
	      }
	    }
		

		  
	/**
	 * Cancelling the correction dialog changes nothing, because nothing has been written or stored
	 * yet.
	 */
	@Override
	public void onDialogPoprawkiNegativeClick(DialogFragment dialog,String funkcja) {}	
	
	//time pikcer zapis wartoci
	@Override
	public void onDialogPositiveClickTimePicker(DialogFragment dialog,
			String funkcja, int wartoscInt, String wartoscString, int adresTablicy) {
		// funkcja is the slot view's id name, as passed by SetClickListenerPrzedzialy. If no view
		// with that name exists, the value is neither written nor stored.
		Resources res = getResources();
        int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        final TextView kontrolka=(TextView) rootView.findViewById(id);
		if(kontrolka!=null)    	 
	    {
	    			WBT wbt= new WBT(getActivity());
	                // The view text and MainActivity.MP change only after the device accepts the
	                // write, so a failed write leaves both showing the old value.
	                if(wbt.ZapiszRejestry(adresTablicy*2 ,new int[]{wartoscInt}, 120))
	                {	   	                	
	                	kontrolka.setText(wartoscString);
	                	MainActivity.MP[adresTablicy]=wartoscInt;
	                	 Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
	                	
	                	}	   	                
	    }
	}
	
	@Override
	public void onDialogNegativeClickTimePicker(DialogFragment dialog) {		
	}
		
	  /**
	   * Only calls the superclass. All view setup happens in onCreateView.
	   */
	  @Override public void onActivityCreated(Bundle saved) {
		    super.onActivityCreated(saved);
		   
		  }
	
	/**
	 * Writes the new correction seconds, then redraws the value with the same whole-minute rule as
	 * SetClickListenerPoprawki and refreshes the preview.
	 */
	@Override
	public void onDialogPoprawkiPositiveClick(DialogFragment dialog,
			String funkcja, String wartoscMinutString, int wartoscSekundInt, int adresTablicy) 	{
	
		
		Resources res = getResources();
        int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        final TextView kontrolka=(TextView) rootView.findViewById(id);
		if(kontrolka!=null)    	 
	    {
	    			WBT wbt= new WBT(getActivity());
	                // MainActivity.MP and the text change only when the write returns true. A
	                // failed write leaves the old minutes on screen.
	                if(wbt.ZapiszRejestry(adresTablicy*2 ,new int[]{wartoscSekundInt}, 120))
	                {	           
	                	MainActivity.MP[adresTablicy]=wartoscSekundInt;
	                	if(MainActivity.MP[adresTablicy]/60 >0){
	            			kontrolka.setText("+"+String.valueOf(MainActivity.MP[adresTablicy]/60));
	            		}else kontrolka.setText(String.valueOf(MainActivity.MP[adresTablicy]/60));
	                	 Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
	                	
	                	}
	             // This runs whenever the view was found, even after a failed write, so the
	             // preview always reflects what MainActivity.MP holds.
	             CaltulateAstroTime();
	    }
		

	}
	

	@Override
	public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog,
			String funkcja, String wartoscTrybPoprawekString,int wartoscTrybPoprawekInt,
			int adresTablicy) {
		// The mode dialogs always send "BTrybPoprawek", so this lookup finds the mode label, and
		// that label is what the branches below relabel.
		Resources res = getResources();
        int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        final TextView kontrolka=(TextView) rootView.findViewById(id);
		if(kontrolka!=null)    	 
	    {
	                	 Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));	                	
	    }
		
		// Mode 0 shows the winter/summer table, 1 the quarterly table and 2 the monthly table. The
		// mode label changes with them, only after the write succeeds. Any other value is neither
		// written nor shown.
		if(wartoscTrybPoprawekInt==0){
			WBT wbt= new WBT(getActivity());
            if(wbt.ZapiszRejestry(adresTablicy*2 ,new int[]{wartoscTrybPoprawekInt}, 120))
            {	           
            	TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.VISIBLE);
    			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.GONE);
    			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.GONE);
    			MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt;
    			kontrolka.setText(wartoscTrybPoprawekString);
            }
		}
		if(wartoscTrybPoprawekInt==1){
			WBT wbt= new WBT(getActivity());
            if(wbt.ZapiszRejestry(adresTablicy*2 ,new int[]{wartoscTrybPoprawekInt}, 120))
            {	           
            	TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.GONE);
    			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.VISIBLE);
    			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.GONE);
    			MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt;
    			kontrolka.setText(wartoscTrybPoprawekString);
            }
		}
		if(wartoscTrybPoprawekInt==2){
			WBT wbt= new WBT(getActivity());
            if(wbt.ZapiszRejestry(adresTablicy*2 ,new int[]{wartoscTrybPoprawekInt}, 120))
            {	           
            	TrybPoprawekLayoutZimaLatoB.setVisibility(TableLayout.GONE);
    			TrybPoprawekLayoutKwartalnyB.setVisibility(TableLayout.GONE);
    			TrybPoprawekLayoutMiesiecznyB.setVisibility(TableLayout.VISIBLE);
    			MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt;
    			kontrolka.setText(wartoscTrybPoprawekString);
            }
		}	
	
			// The preview is recomputed for whatever mode MainActivity.MP now holds, so after a
			// failed write it still shows the old mode's correction.
			CaltulateAstroTime();
		
	}
	

	/**
	 * Cancelling the mode dialog leaves the mode, the panels and the preview as they are.
	 */
	@Override
	public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog,
			String funkcja) {
		
	}
	/**
	 * Shows the progress dialog again on return while a chat service exists but its getState() is
	 * not 3, and only if the tab tagged "4" is selected.
	 */
	@Override
	public  void onResume() {
			super.onResume();
			Log.i("INFO", "onResume activity WyjscieBClass" );
		if(MainActivity.mChatService!=null)
			if(MainActivity.mChatService.getState()!=3)
				if(MainActivity.actionBar.getSelectedTab().getTag()=="4")
			{			
			progresDialog.show();
			}
	  }
	 
	/**
	 * Unregisters the receiver if the shared flag says it is registered. The flag is cleared
	 * before the call, so a failure is logged and the method does not try again.
	 */
	@Override 
	public  void onDestroy() {
		  super.onDestroy();
		  try{
			  Log.i("info WyjscieBClass" , "unregistring brodcast reciever");
			  if(isBroadcastReceiverRegistred){
		   		  isBroadcastReceiverRegistred=false;
		   		getActivity().unregisterReceiver(MyBrodcastReceiver);
			   }
		   
		  }
		  catch(Exception error){
			  Log.i("info WyjscieBClass error destroy:", error.getMessage());
		  }
	  }
	 /**
	  * Dismisses the progress dialog so that it does not outlive the visible fragment, and marks
	  * the fragment as not visible.
	  */
	 @Override
		public  void onStop() {
		   	  super.onStop();								
			 isVisibilityToUser=false;
			 progresDialog.dismiss();
		 }
	 
	 /**
	  * Does the same cleanup as onStop. Whichever callback runs first leaves the dialog dismissed.
	  */
	 @Override
	 public  void onPause() {
		 
		 super.onPause();
        progresDialog.dismiss();
        isVisibilityToUser=false;
		 
		 
	 }
	// Reload the content when the fragment becomes visible and the map has changed
	    @Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
	        // The base class records the hint first. Only the change to visible is handled here;
	        // becoming hidden does nothing.
	        super.setUserVisibleHint(isVisibleToUser);
	        if (isVisibleToUser) {
	        	isVisibilityToUser=true;
	        	
	        	// MainActivity.IsMapaChange is set by the B-to-A and B-to-C copies. This is how
	        	// another output's screen learns that its values in MainActivity.MP were replaced.
	        	if(MainActivity.IsMapaChange){
					// The hint can arrive before onCreateView, while rootView is still null. In
					// that case SetContent is skipped, and onCreateView fills the views itself
					// later.
					if(rootView!=null){
					SetContent();}
					// The flag is cleared even when no rebuild happened, so later checks see false
					// until another copy sets it again.
					MainActivity.IsMapaChange=false;
				}
	        		        	
	        }	       
	    }
	    
	     /**
	      * Sets the view to VISIBLE only when NumerWersjiMapy is at least 3 and
	      * TrybIloscPrzekaznikow is non-zero. In every other case it is set to GONE.
	      */
	     void HideShowLayout(View layout){
	    	 
	    		if (           
	         	        MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3)
	         	    {            		
	                  if (MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow] == 0)
	                  {
	                	  layout.setVisibility(TableLayout.GONE);
	                  }
	                  else
	                  {
	                	  layout.setVisibility(TableLayout.VISIBLE);
	                  }
	         	    }
	         	    else
	         	    {
	                  
	                  	  layout.setVisibility(TableLayout.GONE);	                    
	         	    }
	    	 
	     }
	     
	   
	}
