/*
 * Fragment that shows and edits the schedule of output C, held in the shared MainActivity.MP
 * register array. The schedule has four start/stop intervals for each weekday, on/off corrections
 * in one of three modes, and corrected astronomical on/off times derived from coordinates stored
 * in MP. Each edit opens a dialog whose callback writes the register with WBT.ZapiszRejestry, and
 * it updates MP and the label only when that write returns true. SetContent binds every view
 * through rootView, so it must run after onCreateView inflates the layout. A broadcast receiver
 * drives a progress dialog from connection events, and two buttons copy the whole C setup to
 * outputs A and B.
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
 * Implements the three dialog listener interfaces so DialogPoprawki, DialogTimePicker and
 * DialogTrybPracyPoprawek report back here. Each dialog is created with this fragment, an id name
 * string and the MP index it edits. The callback receives that index back as adresTablicy and uses
 * the id name to find the label to update.
 */
public class WyjscieCClass extends Fragment implements DialogPoprawki.NoticeDialogListener, DialogTimePicker.NoticeDialogListener, DialogTrybPracyPoprawek.NoticeDialogListener {

	   Button buttonZapiszDoPonizszychPN,buttonZapiszDoPonizszychWT,buttonZapiszDoPonizszychSR, 
			   buttonZapiszDoPonizszychCZ, buttonZapiszDoPonizszychPI,buttonZapiszDoPonizszychSO;
	   Button buttonCzasPracyC, buttonPrzeniesCDoA, buttonPrzeniesCDoB;
	   
	   TextView textCtrybPracyPoprawek;
	   /**
	    * Toggle buttons show "+" while their section is collapsed and "-" while it is open;
	    * PoprawkiToggleC decides what to do from that text alone.
	    */
	   Button PoprawkiToggleC,PoniedzialekToogleC, WtorekToogleC,SrodaToogleC,CzwartekToogleC,PiatekToogleC,SobotaToogleC,NiedzielaToogleC;
	   TextView textAstroStartValue, textAstroStopValue,CTrybPoprawek,textPoprawkiZalaczenC,textPoniedzialekC,textWtorekC,textSrodaC,
	            textCzwartekC,textPiatekC,textSobotaC,textNiedzielaC,textDobaC;
	   /**
	    * The seven day tables collapse under their toggle buttons. The three TrybPoprawek layouts
	    * are the correction tables, and the one left visible is chosen by
	    * MP[RodzajKorektyWyjscieC].
	    */
	   TableLayout PoprawkiLayoutC,PoniedzialekC,WtorekC,SrodaC,CzwartekC,PiatekC,SobotaC,NiedzielaC,TrybPoprawekLayoutZimaLato,TrybPoprawekLayoutKwartalny,TrybPoprawekLayoutMiesieczny;
	   TableRow RowPoprawkaZalaczeniaZimaC;
	   TextView pnt1Start, pnt2Start, pnt3Start, pnt4Start, pnt1Stop, pnt2Stop, pnt3Stop,pnt4Stop;
	   TextView wtt1Start, wtt2Start, wtt3Start, wtt4Start, wtt1Stop, wtt2Stop, wtt3Stop,wtt4Stop;
       		   
	   /**
	    * Created in onCreateView and shown on StartConnecting and by onResume. It is hidden on
	    * StopConnecting and ProblemWithConnecting and dismissed in onPause and onStop. All of
	    * these use it directly, so they rely on onCreateView having run first.
	    */
	   ProgressDialog progresDialog;
	   ModBusEventArgs odp = null;
	   
	   /**
	    * Filled from CzasWschodZachodGorowanie in SetContent. CaltulateAstroTime adds the active
	    * correction registers to them before display, so they must be set before it runs.
	    */
	   int AstroStart,AstroStop;
	   /**
	    * Tracks whether PoprawkiLayoutC is expanded; only the PoprawkiToggleC listener writes it.
	    */
	   boolean isOpen=true;
	   MapaPamieci mapa = new MapaPamieci();
	   /**
	    * Root of the inflated layout. Every findViewById in this class goes through it, so
	    * SetContent, UpdateContent and the dialog callbacks all need onCreateView to have run;
	    * setUserVisibleHint skips SetContent while it is still null.
	    */
	   View rootView;
	   
	   
	   /**
	    * One receiver per fragment instance, created lazily in onCreateView and kept when the view
	    * is recreated.
	    */
	   private BroadcastReceiver MyBrodcastReceiver ;
	   /**
	    * Static, so one flag is shared by every instance of this fragment. It prevents a second
	    * registerReceiver call and tells onDestroy and the problem dialog whether
	    * unregisterReceiver is due. Each place that unregisters sets it back to false.
	    */
	   static Boolean isBroadcastReceiverRegistred=false;
	   /**
	    * Static flag set to true by setUserVisibleHint when the page becomes visible and set to
	    * false in onPause and onStop.
	    */
	   static Boolean isVisibilityToUser=false;
	   
	   /**
	    * Registers the connection receiver on the activity, inflates the layout, builds the
	    * progress dialog and then fills every view through SetContent. The receiver belongs to the
	    * activity's context, not to the view, so it stays registered across view recreation until
	    * onDestroy or the problem dialog removes it.
	    */
	   @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	   {
		   Log.i("info","OnCreate WyjscieCActivity");
		   
		           // Built only once per fragment instance, so the object that was registered is
		           // the same one that onDestroy later unregisters.
		           if (MyBrodcastReceiver==null) MyBrodcastReceiver= new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent){
						// The receiver acts only while the action bar's selected tab has a tag
						// that is == to the literal "9". Java compares references here, not
						// contents, so the tag must be that same interned string object.
						if (MainActivity.actionBar.getSelectedTab().getTag()=="9"){
								
						String action=intent.getAction();
						// StartConnecting only shows the progress dialog; the view contents stay
						// unchanged until StopConnecting arrives.
						if (action.equalsIgnoreCase("StartConnecting")){
							Log.i("info", "otrzymano brodcast start connecting");
							progresDialog.show();
						}
						// StopConnecting rebinds every label and listener from the current MP
						// contents through SetContent, then hides the progress dialog.
						if (action.equalsIgnoreCase("StopConnecting")){
							SetContent();
							Log.i("info", "otrzymano brodcast stop connecting");
							SetContent();
							progresDialog.hide();
						}
						// On a connection problem the progress dialog is hidden and the user
						// chooses between leaving for the device list and staying. Either choice
						// clears MainActivity.IsProblemIsConnectingDialog.
						if (action.equalsIgnoreCase("ProblemWithConnecting")){
							Log.i("info", "otrzymano brodcast ProblemWithConnecting");
							progresDialog.hide();
							AlertDialog problemConnecting= new AlertDialog.Builder(getActivity())
													.setTitle(R.string.problem_z_polczeniem)
			                                        .setMessage(R.string.problem_z_polaczeniem_info)
			                                        .setPositiveButton(R.string.tak, new AlertDialog.OnClickListener() {
										           	        // Leaving unregisters the receiver and clears the
										           	        // static flag before finish(). onDestroy, which
										           	        // follows, then skips its own unregisterReceiver
										           	        // call, since unregistering an unregistered receiver
										           	        // throws IllegalArgumentException. The device list
										           	        // activity is started before this activity finishes.
										           	        @Override
							                       	        public void onClick(DialogInterface dialog, int which) {
							           	                          getActivity().unregisterReceiver(MyBrodcastReceiver);
							           	                          isBroadcastReceiverRegistred=false;
							           	                          progresDialog.dismiss();
							           	                          MainActivity.IsProblemIsConnectingDialog=false;
									           	                  Intent i = new Intent(getActivity(),DeviceListActivity.class);
									           	        		  startActivity(i);
									           	        		  getActivity().finish();
							                        	    }
					                                    })
			                                        .setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
					                                        // Staying keeps the receiver registered and the
					                                        // progress dialog hidden; only the activity-wide
					                                        // dialog flag is reset.
					                                        public void onClick(DialogInterface dialog, int which) {
					                                           MainActivity.IsProblemIsConnectingDialog=false;
					                                        }
			                                         })
			                                        .create();
											        problemConnecting.show();
						}
						}
				}

			};
		   
			   // The actions are plain strings, so any sender must use these three names.
			   // onReceive matches them with equalsIgnoreCase, which also accepts other letter
			   // cases.
			   IntentFilter filter1 = new IntentFilter();
			   filter1.addAction("StartConnecting");
		  	   filter1.addAction("StopConnecting");
		  	   filter1.addAction("ProblemWithConnecting");
		   
		       // Because the flag is static, registration is skipped whenever any instance has
		       // already registered its receiver, even if it is not this instance's receiver.
		       if (isBroadcastReceiverRegistred==false){
		    	   getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			       isBroadcastReceiverRegistred=true;
		    }
		   
		       
		    // Inflated without attaching to container; the returned view is attached by the
		    // fragment machinery.
		    rootView= inflater.inflate(R.layout.wyjscie_c, container, false);
		
			try{
			
			// Built inside the try, so a failure here is only logged.
			// setCanceledOnTouchOutside(false) keeps a touch outside the dialog from cancelling
			// it.
			progresDialog= new ProgressDialog(getActivity());
			progresDialog.setMessage("Connecting");
			progresDialog.setCanceledOnTouchOutside(false);
			if (MainActivity.mChatService !=null){
				MainActivity.mChatService.getState();
			}
		
		}
		catch(Exception e){
			Log.i("info Exception",e.getMessage());
		}
		
			   // SetContent looks everything up through rootView, so it must stay after the
			   // inflate call above.
			   SetContent();
	    	   return rootView;
	   }
	   
		/**
		 * Binds the whole screen to MP. It computes the astro times, attaches every click
		 * listener, collapses the seven day sections, shows the correction layout for the active
		 * mode and writes all labels. It runs again on StopConnecting and whenever the page
		 * becomes visible, and each setOnClickListener call replaces the earlier listener rather
		 * than adding one. Any exception is logged and skips the rest of the binding.
		 */
		void SetContent(){
			
		try{
		
			// The longitude and latitude registers hold the raw bits of a 32-bit float.
			// int2ByteArray writes the int big-endian and arrayByte2Float reads the same four
			// bytes back as a float, so a register holding 0x41A00000 becomes 20.0.
			double dlugosc =arrayByte2Float(int2ByteArray(MainActivity.MP [MapaPamieci.DlugoscGeograficzna]));
			double szerokosc=arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));
	       
			CzasWschodZachodGorowanie tAstro=new CzasWschodZachodGorowanie(szerokosc,dlugosc,1,MainActivity.MP[MapaPamieci.CzasLatoZima]);
	              
	        // AstroStop takes CzasCywilnyWschodInt and AstroStart takes CzasCywilnyzachodInt. They
	        // are computed here only, so a change of the coordinate registers shows only after the
	        // next SetContent.
	        AstroStop=tAstro.CzasCywilnyWschodInt();
	        AstroStart=tAstro.CzasCywilnyzachodInt();
	               
	        textAstroStartValue=(TextView) rootView.findViewById(R.id.textAstroStartValue);
	        textAstroStopValue=(TextView) rootView.findViewById(R.id.textAstroStopValue);

					    // The mode label and the textCtrybPracyPoprawek caption open the same
					    // dialog. They pass "CTrybPoprawek" so the callback can find the mode
					    // label again by resource name, together with the current mode from MP and
					    // its index RodzajKorektyWyjscieC.
					    CTrybPoprawek=(TextView) rootView.findViewById(R.id.CTrybPoprawek);
					    CTrybPoprawek.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							 	  DialogTrybPracyPoprawek dialog=DialogTrybPracyPoprawek.newInstance("CTrybPoprawek", MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC], getActivity().getString(R.string.tryb_pracy_poprawek), WyjscieCClass.this, MapaPamieci.RodzajKorektyWyjscieC);
								  dialog.show(getChildFragmentManager(),"dialog");
							
						}
					});
					    
				textCtrybPracyPoprawek=(TextView) rootView.findViewById(R.id.textCtrybPracyPoprawek);
				textCtrybPracyPoprawek.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 
						 DialogTrybPracyPoprawek dialog=DialogTrybPracyPoprawek.newInstance("CTrybPoprawek", MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC], getActivity().getString(R.string.tryb_pracy_poprawek), WyjscieCClass.this, MapaPamieci.RodzajKorektyWyjscieC);
						  dialog.show(getChildFragmentManager(),"dialog");
						
					}
				});
								    
		        PoprawkiToggleC=(Button) rootView.findViewById(R.id.PoprawkiToggleC);
		        PoprawkiLayoutC=(TableLayout) rootView.findViewById(R.id.PoprawkiLayoutC);
		               
				// The toggle state is read from the button's own text: "+" expands PoprawkiLayoutC
				// and switches the text to "-", and any other text collapses it. Unlike the day
				// sections, this layout is not reset by SetContent, so it keeps its state between
				// refreshes.
				PoprawkiToggleC.setOnClickListener(new View.OnClickListener()
		         {

					@Override
					public void onClick(View v) {
						 Button b = (Button)v;
     	                 
     	                 if (b.getText().toString().equals("+"))
     	                 {
     	                     	PoprawkiLayoutC.setVisibility(View.VISIBLE);
     	                     	PoprawkiToggleC.setText("-");
     	                     	isOpen=true;
     	                 }
     	                 else
     	                     { 
     	                    	PoprawkiLayoutC.setVisibility(View.GONE);
     	                     	PoprawkiToggleC.setText("+");
     	                     	isOpen=false;
     	  		   	  	                 }
					}
		          });
		       
				 // The caption's MyTextListClickListener receives both the section layout and its
				 // toggle button. The toggle's own MyToggleClickListener, used for the day
				 // sections below, receives only the layout.
				 textPoprawkiZalaczenC=(TextView) rootView.findViewById(R.id.textPoprawkiZalaczenC);
				 textPoprawkiZalaczenC.setOnClickListener( new MyTextListClickListener(PoprawkiLayoutC,PoprawkiToggleC));
				 
				 // Three correction tables; the mode block near the end of SetContent leaves one
				 // of them visible for modes 0 to 2.
				 TrybPoprawekLayoutZimaLato=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutZimaLato);
				 TrybPoprawekLayoutKwartalny=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutKwartalny);
				 TrybPoprawekLayoutMiesieczny=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutMiesieczny);
				 
				 // Each weekday section repeats the same steps. The toggle gets a
				 // MyToggleClickListener for its table, the table is hidden with "+" on the
				 // toggle, and the caption gets a MyTextListClickListener with both. Every
				 // SetContent call therefore collapses all seven days.
				 PoniedzialekToogleC=(Button) rootView.findViewById(R.id.PoniedzialekToogleC);
		         PoniedzialekC=(TableLayout) rootView.findViewById(R.id.PoniedzialekC);
		         PoniedzialekToogleC.setOnClickListener(new MyToggleClickListener(PoniedzialekC));
		         PoniedzialekC.setVisibility(View.GONE);
		         PoniedzialekToogleC.setText("+");
		         textPoniedzialekC=(TextView) rootView.findViewById(R.id.textPoniedzialekC);
		         textPoniedzialekC.setOnClickListener(new MyTextListClickListener(PoniedzialekC,PoniedzialekToogleC));
		         
		         WtorekToogleC=(Button) rootView.findViewById(R.id.WtorekToogleC);
		         WtorekC=(TableLayout) rootView.findViewById(R.id.WtorekC);
		         WtorekC.setVisibility(View.GONE);
		         WtorekToogleC.setOnClickListener(new MyToggleClickListener(WtorekC));
		         WtorekToogleC.setText("+");
		         textWtorekC=(TextView) rootView.findViewById(R.id.textWtorekC);
		         textWtorekC.setOnClickListener(new MyTextListClickListener(WtorekC,WtorekToogleC));
		         
		         SrodaToogleC=(Button) rootView.findViewById(R.id.SrodaToogleC);
		         SrodaC=(TableLayout) rootView.findViewById(R.id.SrodaC);
		         SrodaC.setVisibility(View.GONE);
		         SrodaToogleC.setOnClickListener(new MyToggleClickListener(SrodaC));
		         SrodaToogleC.setText("+");
		         textSrodaC=(TextView) rootView.findViewById(R.id.textSrodaC);
		         textSrodaC.setOnClickListener(new MyTextListClickListener(SrodaC,SrodaToogleC));
		         
		         CzwartekToogleC=(Button) rootView.findViewById(R.id.CzwartekToogleC);
		         CzwartekC=(TableLayout) rootView.findViewById(R.id.CzwartekC);
		         CzwartekC.setVisibility(View.GONE);
		         CzwartekToogleC.setOnClickListener(new MyToggleClickListener(CzwartekC));
		         CzwartekToogleC.setText("+");
		         textCzwartekC=(TextView) rootView.findViewById(R.id.textCzwartekC);
		         textCzwartekC.setOnClickListener(new MyTextListClickListener(CzwartekC,CzwartekToogleC));
		         
		         PiatekToogleC=(Button) rootView.findViewById(R.id.PiatekToogleC);
		         PiatekC=(TableLayout) rootView.findViewById(R.id.PiatekC);
		         PiatekC.setVisibility(View.GONE);
		         PiatekToogleC.setOnClickListener(new MyToggleClickListener(PiatekC));
		         PiatekToogleC.setText("+");
		         textPiatekC=(TextView) rootView.findViewById(R.id.textPiatekC);
		         textPiatekC.setOnClickListener(new MyTextListClickListener(PiatekC,PiatekToogleC));
		         
		         SobotaToogleC=(Button) rootView.findViewById(R.id.SobotaToogleC);
		         SobotaC=(TableLayout) rootView.findViewById(R.id.SobotaC);
		         SobotaC.setVisibility(View.GONE);
		         SobotaToogleC.setOnClickListener(new MyToggleClickListener(SobotaC));
		         SobotaToogleC.setText("+");
		         textSobotaC=(TextView) rootView.findViewById(R.id.textSobotaC);
		         textSobotaC.setOnClickListener(new MyTextListClickListener(SobotaC,SobotaToogleC));
		         
		         NiedzielaToogleC=(Button) rootView.findViewById(R.id.NiedzielaToogleC);
		         NiedzielaC=(TableLayout) rootView.findViewById(R.id.NiedzielaC);
		         NiedzielaC.setVisibility(View.GONE);
		         NiedzielaToogleC.setOnClickListener(new MyToggleClickListener(NiedzielaC));
		         NiedzielaToogleC.setText("+");
		         textNiedzielaC=(TextView) rootView.findViewById(R.id.textNiedzielaC);
	             textNiedzielaC.setOnClickListener( new MyTextListClickListener(NiedzielaC,NiedzielaToogleC));
		               
                // setBoldDay uses the seven caption fields assigned above, so it must come after
                // them.
                setBoldDay();
				
				//Poprawki
		        SetClickListenerPoprawki("PoprawkaZalaczeniaZimaC",getActivity().getString(R.string.pop_zazczenia_zima),R.id.PoprawkaZalaczeniaZimaC,R.id.RowPoprawkaZalaczeniaZimaC,MapaPamieci.PoprawkaZalaczeniaZimaC);
		     	// Each call binds one correction register, and its first string must equal the
		     	// view's id name because the dialog callback finds the label through
		     	// getIdentifier. The four winter/summer registers are consecutive from
		     	// PoprawkaZalaczeniaZimaC: +0 ZalaczeniaZima, +1 WylaczeniaZima, +2
		     	// ZalaczeniaLato, +3 WylaczeniaLato. CaltulateAstroTime reads them with the same
		     	// offsets, and the transfer buttons copy exactly these four.
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaZimaC",getActivity().getString(R.string.pop_wylczenia_zima),R.id.PoprawkaWylaczeniaZimaC,R.id.RowPoprawkaWylaczeniaZimaC,MapaPamieci.PoprawkaZalaczeniaZimaC+1);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaLatoC",getActivity().getString(R.string.pop_zalczenia_lato),R.id.PoprawkaZalaczeniaLatoC,R.id.RowPoprawkaZalaczeniaLatoC,MapaPamieci.PoprawkaZalaczeniaZimaC+2);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaLatoC",getActivity().getString(R.string.pop_wylczenia_lato),R.id.PoprawkaWylaczeniaLatoC,R.id.RowPoprawkaWylaczeniaLatoC,MapaPamieci.PoprawkaZalaczeniaZimaC+3);
		     	// Quarterly registers run from PoprawkaZalaczeniaKwartal1C in
		     	// Zalaczenia/Wylaczenia pairs, so quarter q (1 to 4) uses +2(q-1) and +2(q-1)+1.
		     	// For example, quarter 3 is +4 and +5.
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal1C",getActivity().getString(R.string.pop_zalczenia_kwarta_1),R.id.PoprawkaZalaczeniaKwartal1C,R.id.RowPoprawkaZalaczeniaKwartal1C,MapaPamieci.PoprawkaZalaczeniaKwartal1C);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal1C",getActivity().getString(R.string.pop_wylczenia_kwarta_1),R.id.PoprawkaWylaczeniaKwartal1C,R.id.RowPoprawkaWylaczeniaKwartal1C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+1);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal2C",getActivity().getString(R.string.pop_zalczenia_kwarta_2),R.id.PoprawkaZalaczeniaKwartal2C,R.id.RowPoprawkaZalaczeniaKwartal2C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+2);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal2C",getActivity().getString(R.string.pop_wylczenia_kwarta_2),R.id.PoprawkaWylaczeniaKwartal2C,R.id.RowPoprawkaWylaczeniaKwartal2C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+3);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal3C",getActivity().getString(R.string.pop_zalczenia_kwarta_3),R.id.PoprawkaZalaczeniaKwartal3C,R.id.RowPoprawkaZalaczeniaKwartal3C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+4);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal3C",getActivity().getString(R.string.pop_wylaczenia_kwarta_3),R.id.PoprawkaWylaczeniaKwartal3C,R.id.RowPoprawkaWylaczeniaKwartal3C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+5);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal4C",getActivity().getString(R.string.pop_zalaczenia_kwarta_4),R.id.PoprawkaZalaczeniaKwartal4C,R.id.RowPoprawkaZalaczeniaKwartal4C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+6);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal4C",getActivity().getString(R.string.pop_wylaczenia_kwarta_4),R.id.PoprawkaWylaczeniaKwartal4C,R.id.RowPoprawkaWylaczeniaKwartal4C,MapaPamieci.PoprawkaZalaczeniaKwartal1C+7);
		     	// Monthly registers from PoprawkaZalaczeniaStyczenC hold 12 pairs, with month
		     	// index m (0 for Styczen) at +2m and +2m+1. Grudzien, m=11, uses +22 and +23, and
		     	// CaltulateAstroTime indexes them with Time.month*2 on the same scheme.
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaStyczenC",getActivity().getString(R.string.pop_zalczenia_styczen),R.id.PoprawkaZalaczeniaStyczenC,R.id.RowPoprawkaZalaczeniaStyczenC,MapaPamieci.PoprawkaZalaczeniaStyczenC);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaStyczenC",getActivity().getString(R.string.pop_wylczenia_styczen),R.id.PoprawkaWylaczeniaStyczenC,R.id.RowPoprawkaWylaczeniaStyczenC,MapaPamieci.PoprawkaZalaczeniaStyczenC+1);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaLutyC",getActivity().getString(R.string.pop_zalczenia_luty),R.id.PoprawkaZalaczeniaLutyC,R.id.RowPoprawkaZalaczeniaLutyC,MapaPamieci.PoprawkaZalaczeniaStyczenC+2);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaLutyC",getActivity().getString(R.string.pop_wylczenia_luty),R.id.PoprawkaWylaczeniaLutyC,R.id.RowPoprawkaWylaczeniaLutyC,MapaPamieci.PoprawkaZalaczeniaStyczenC+3);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaMarzecC",getActivity().getString(R.string.pop_zalczenia_marzec),R.id.PoprawkaZalaczeniaMarzecC,R.id.RowPoprawkaZalaczeniaMarzecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+4);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaMarzecC",getActivity().getString(R.string.pop_wylczenia_marzec),R.id.PoprawkaWylaczeniaMarzecC,R.id.RowPoprawkaWylaczeniaMarzecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+5);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaKwiecienC",getActivity().getString(R.string.pop_zalczenia_kwiecien),R.id.PoprawkaZalaczeniaKwiecienC,R.id.RowPoprawkaZalaczeniaKwiecienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+6);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaKwiecienC",getActivity().getString(R.string.pop_wylczenia_kwiecien),R.id.PoprawkaWylaczeniaKwiecienC,R.id.RowPoprawkaWylaczeniaKwiecienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+7);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaMajC",getActivity().getString(R.string.pop_zalczenia_maj),R.id.PoprawkaZalaczeniaMajC,R.id.RowPoprawkaZalaczeniaMajC,MapaPamieci.PoprawkaZalaczeniaStyczenC+8);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaMajC",getActivity().getString(R.string.pop_wylczenia_maj),R.id.PoprawkaWylaczeniaMajC,R.id.RowPoprawkaWylaczeniaMajC,MapaPamieci.PoprawkaZalaczeniaStyczenC+9);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaCzerwiecC",getActivity().getString(R.string.pop_zalczenia_czerwiec),R.id.PoprawkaZalaczeniaCzerwiecC,R.id.RowPoprawkaZalaczeniaCzerwiecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+10);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaCzerwiecC",getActivity().getString(R.string.pop_wylczenia_czerwiec),R.id.PoprawkaWylaczeniaCzerwiecC,R.id.RowPoprawkaWylaczeniaCzerwiecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+11);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaLipiecC",getActivity().getString(R.string.pop_zalczenia_lipiec),R.id.PoprawkaZalaczeniaLipiecC,R.id.RowPoprawkaZalaczeniaLipiecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+12);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaLipiecC",getActivity().getString(R.string.pop_wylczenia_lipiec),R.id.PoprawkaWylaczeniaLipiecC,R.id.RowPoprawkaWylaczeniaLipiecC,MapaPamieci.PoprawkaZalaczeniaStyczenC+13);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaSierpienC",getActivity().getString(R.string.pop_zalczenia_sierpien),R.id.PoprawkaZalaczeniaSierpienC,R.id.RowPoprawkaZalaczeniaSierpienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+14);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaSierpienC",getActivity().getString(R.string.pop_wylczenia_sierpien),R.id.PoprawkaWylaczeniaSierpienC,R.id.RowPoprawkaWylaczeniaSierpienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+15);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaWrzesienC",getActivity().getString(R.string.pop_zalczenia_wrzesien),R.id.PoprawkaZalaczeniaWrzesienC,R.id.RowPoprawkaZalaczeniaWrzesienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+16);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaWrzesienC",getActivity().getString(R.string.pop_wylczenia_wrzesien),R.id.PoprawkaWylaczeniaWrzesienC,R.id.RowPoprawkaWylaczeniaWrzesienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+17);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaPazdziernikC",getActivity().getString(R.string.pop_zalczenia_pazdziernik),R.id.PoprawkaZalaczeniaPazdziernikC,R.id.RowPoprawkaZalaczeniaPazdziernikC,MapaPamieci.PoprawkaZalaczeniaStyczenC+18);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaPazdziernikC",getActivity().getString(R.string.pop_wylczenia_pazdziernik),R.id.PoprawkaWylaczeniaPazdziernikC,R.id.RowPoprawkaWylaczeniaPazdziernikC,MapaPamieci.PoprawkaZalaczeniaStyczenC+19);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaListopadC",getActivity().getString(R.string.pop_zalczenia_listopad),R.id.PoprawkaZalaczeniaListopadC,R.id.RowPoprawkaZalaczeniaListopadC,MapaPamieci.PoprawkaZalaczeniaStyczenC+20);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaListopadC",getActivity().getString(R.string.pop_wylczenia_listopad),R.id.PoprawkaWylaczeniaListopadC,R.id.RowPoprawkaWylaczeniaListopadC,MapaPamieci.PoprawkaZalaczeniaStyczenC+21);
		     	SetClickListenerPoprawki("PoprawkaZalaczeniaGrudzienC",getActivity().getString(R.string.pop_zalczenia_grudzien),R.id.PoprawkaZalaczeniaGrudzienC,R.id.RowPoprawkaZalaczeniaGrudzienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+22);
		     	SetClickListenerPoprawki("PoprawkaWylaczeniaGrudzienC",getActivity().getString(R.string.pop_wylczenia_grudzien),R.id.PoprawkaWylaczeniaGrudzienC,R.id.RowPoprawkaWylaczeniaGrudzienC,MapaPamieci.PoprawkaZalaczeniaStyczenC+23);
		     	
                //Poniedzialek
		     	SetClickListenerPrzedzialy("pnt1Start",getActivity().getString(R.string.poniedzialek)+" T1 start",R.id.pnt1Start,R.id.Rowpnt1Start,MapaPamieci.CPoniedzialekT1Start);
		     	// Each day block has eight registers from its T1Start constant: interval Tn start
		     	// at +2(n-1) and stop at +2(n-1)+1, so T2 start is +2 and T4 stop is +7. Every day
		     	// below binds its block the same way, again passing the view id names as the
		     	// callback key.
		     	SetClickListenerPrzedzialy("pnt2Start",getActivity().getString(R.string.poniedzialek)+" T2 start",R.id.pnt2Start,R.id.Rowpnt2Start,MapaPamieci.CPoniedzialekT1Start+2);
		     	SetClickListenerPrzedzialy("pnt3Start",getActivity().getString(R.string.poniedzialek)+" T3 start",R.id.pnt3Start,R.id.Rowpnt3Start,MapaPamieci.CPoniedzialekT1Start+4);
		     	SetClickListenerPrzedzialy("pnt4Start",getActivity().getString(R.string.poniedzialek)+" T4 start",R.id.pnt4Start,R.id.Rowpnt4Start,MapaPamieci.CPoniedzialekT1Start+6);
		     	// Stops are bound after the starts but interleave with them in the map. T1 Stop is
		     	// +1, between T1 start at +0 and T2 start at +2.
		     	SetClickListenerPrzedzialy("pnt1Stop",getActivity().getString(R.string.poniedzialek)+" T1 Stop",R.id.pnt1Stop,R.id.Rowpnt1Stop,MapaPamieci.CPoniedzialekT1Start+1);
		     	SetClickListenerPrzedzialy("pnt2Stop",getActivity().getString(R.string.poniedzialek)+" T2 Stop",R.id.pnt2Stop,R.id.Rowpnt2Stop,MapaPamieci.CPoniedzialekT1Start+3);
		     	SetClickListenerPrzedzialy("pnt3Stop",getActivity().getString(R.string.poniedzialek)+" T3 Stop",R.id.pnt3Stop,R.id.Rowpnt3Stop,MapaPamieci.CPoniedzialekT1Start+5);
		     	SetClickListenerPrzedzialy("pnt4Stop",getActivity().getString(R.string.poniedzialek)+" T4 Stop",R.id.pnt4Stop,R.id.Rowpnt4Stop,MapaPamieci.CPoniedzialekT1Start+7);
		     
		     	//Wtorek
		     	SetClickListenerPrzedzialy("wtt1Start",getActivity().getString(R.string.wtorek)+" T1 start",R.id.wtt1Start,R.id.Rowwtt1Start,MapaPamieci.CWtorekT1Start);
		     	SetClickListenerPrzedzialy("wtt2Start",getActivity().getString(R.string.wtorek)+" T2 start",R.id.wtt2Start,R.id.Rowwtt2Start,MapaPamieci.CWtorekT1Start+2);
		     	SetClickListenerPrzedzialy("wtt3Start",getActivity().getString(R.string.wtorek)+" T3 start",R.id.wtt3Start,R.id.Rowwtt3Start,MapaPamieci.CWtorekT1Start+4);
		     	SetClickListenerPrzedzialy("wtt4Start",getActivity().getString(R.string.wtorek)+" T4 start",R.id.wtt4Start,R.id.Rowwtt4Start,MapaPamieci.CWtorekT1Start+6);
		     	SetClickListenerPrzedzialy("wtt1Stop",getActivity().getString(R.string.wtorek)+" T1 Stop",R.id.wtt1Stop,R.id.Rowwtt1Stop,MapaPamieci.CWtorekT1Start+1);
		     	SetClickListenerPrzedzialy("wtt2Stop",getActivity().getString(R.string.wtorek)+" T2 Stop",R.id.wtt2Stop,R.id.Rowwtt2Stop,MapaPamieci.CWtorekT1Start+3);
		     	SetClickListenerPrzedzialy("wtt3Stop",getActivity().getString(R.string.wtorek)+" T3 Stop",R.id.wtt3Stop,R.id.Rowwtt3Stop,MapaPamieci.CWtorekT1Start+5);
		     	SetClickListenerPrzedzialy("wtt4Stop",getActivity().getString(R.string.wtorek)+" T4 Stop",R.id.wtt4Stop,R.id.Rowwtt4Stop,MapaPamieci.CWtorekT1Start+7);
		     	
		     	//Sroda
		     	SetClickListenerPrzedzialy("srt1Start",getActivity().getString(R.string.sroda)+" T1 start",R.id.srt1Start,R.id.Rowsrt1Start,MapaPamieci.CSrodaT1Start);
		     	SetClickListenerPrzedzialy("srt2Start",getActivity().getString(R.string.sroda)+" T2 start",R.id.srt2Start,R.id.Rowsrt2Start,MapaPamieci.CSrodaT1Start+2);
		     	SetClickListenerPrzedzialy("srt3Start",getActivity().getString(R.string.sroda)+" T3 start",R.id.srt3Start,R.id.Rowsrt3Start,MapaPamieci.CSrodaT1Start+4);
		     	SetClickListenerPrzedzialy("srt4Start",getActivity().getString(R.string.sroda)+" T4 start",R.id.srt4Start,R.id.Rowsrt4Start,MapaPamieci.CSrodaT1Start+6);
		     	SetClickListenerPrzedzialy("srt1Stop",getActivity().getString(R.string.sroda)+" T1 Stop",R.id.srt1Stop,R.id.Rowsrt1Stop,MapaPamieci.CSrodaT1Start+1);
		     	SetClickListenerPrzedzialy("srt2Stop",getActivity().getString(R.string.sroda)+" T2 Stop",R.id.srt2Stop,R.id.Rowsrt2Stop,MapaPamieci.CSrodaT1Start+3);
		     	SetClickListenerPrzedzialy("srt3Stop",getActivity().getString(R.string.sroda)+" T3 Stop",R.id.srt3Stop,R.id.Rowsrt3Stop,MapaPamieci.CSrodaT1Start+5);
		     	SetClickListenerPrzedzialy("srt4Stop",getActivity().getString(R.string.sroda)+" T4 Stop",R.id.srt4Stop,R.id.Rowsrt4Stop,MapaPamieci.CSrodaT1Start+7);
		     	
		     	//Czwartek
		     	SetClickListenerPrzedzialy("czt1Start",getActivity().getString(R.string.czwartek)+" T1 start",R.id.czt1Start,R.id.Rowczt1Start,MapaPamieci.CCzwartekT1Start);
		     	SetClickListenerPrzedzialy("czt2Start",getActivity().getString(R.string.czwartek)+" T2 start",R.id.czt2Start,R.id.Rowczt2Start,MapaPamieci.CCzwartekT1Start+2);
		     	SetClickListenerPrzedzialy("czt3Start",getActivity().getString(R.string.czwartek)+" T3 start",R.id.czt3Start,R.id.Rowczt3Start,MapaPamieci.CCzwartekT1Start+4);
		     	SetClickListenerPrzedzialy("czt4Start",getActivity().getString(R.string.czwartek)+" T4 start",R.id.czt4Start,R.id.Rowczt4Start,MapaPamieci.CCzwartekT1Start+6);
		     	SetClickListenerPrzedzialy("czt1Stop",getActivity().getString(R.string.czwartek)+" T1 Stop",R.id.czt1Stop,R.id.Rowczt1Stop,MapaPamieci.CCzwartekT1Start+1);
		     	SetClickListenerPrzedzialy("czt2Stop",getActivity().getString(R.string.czwartek)+" T2 Stop",R.id.czt2Stop,R.id.Rowczt2Stop,MapaPamieci.CCzwartekT1Start+3);
		     	SetClickListenerPrzedzialy("czt3Stop",getActivity().getString(R.string.czwartek)+" T3 Stop",R.id.czt3Stop,R.id.Rowczt3Stop,MapaPamieci.CCzwartekT1Start+5);
		     	SetClickListenerPrzedzialy("czt4Stop",getActivity().getString(R.string.czwartek)+" T4 Stop",R.id.czt4Stop,R.id.Rowczt4Stop,MapaPamieci.CCzwartekT1Start+7);
		     	
		     	//Piatek
		     	SetClickListenerPrzedzialy("pit1Start",getActivity().getString(R.string.piatek)+" T1 start",R.id.pit1Start,R.id.Rowpit1Start,MapaPamieci.CPiatekT1Start);
		     	SetClickListenerPrzedzialy("pit2Start",getActivity().getString(R.string.piatek)+" T2 start",R.id.pit2Start,R.id.Rowpit2Start,MapaPamieci.CPiatekT1Start+2);
		     	SetClickListenerPrzedzialy("pit3Start",getActivity().getString(R.string.piatek)+" T3 start",R.id.pit3Start,R.id.Rowpit3Start,MapaPamieci.CPiatekT1Start+4);
		     	SetClickListenerPrzedzialy("pit4Start",getActivity().getString(R.string.piatek)+" T4 start",R.id.pit4Start,R.id.Rowpit4Start,MapaPamieci.CPiatekT1Start+6);
		     	SetClickListenerPrzedzialy("pit1Stop",getActivity().getString(R.string.piatek)+" T1 Stop",R.id.pit1Stop,R.id.Rowpit1Stop,MapaPamieci.CPiatekT1Start+1);
		     	SetClickListenerPrzedzialy("pit2Stop",getActivity().getString(R.string.piatek)+" T2 Stop",R.id.pit2Stop,R.id.Rowpit2Stop,MapaPamieci.CPiatekT1Start+3);
		     	SetClickListenerPrzedzialy("pit3Stop",getActivity().getString(R.string.piatek)+" T3 Stop",R.id.pit3Stop,R.id.Rowpit3Stop,MapaPamieci.CPiatekT1Start+5);
		     	SetClickListenerPrzedzialy("pit4Stop",getActivity().getString(R.string.piatek)+" T4 Stop",R.id.pit4Stop,R.id.Rowpit4Stop,MapaPamieci.CPiatekT1Start+7);
		     	
		     	//Sobota
		     	SetClickListenerPrzedzialy("sot1Start",getActivity().getString(R.string.sobota)+" T1 start",R.id.sot1Start,R.id.Rowsot1Start,MapaPamieci.CSobotaT1Start);
		     	SetClickListenerPrzedzialy("sot2Start",getActivity().getString(R.string.sobota)+" T2 start",R.id.sot2Start,R.id.Rowsot2Start,MapaPamieci.CSobotaT1Start+2);
		     	SetClickListenerPrzedzialy("sot3Start",getActivity().getString(R.string.sobota)+" T3 start",R.id.sot3Start,R.id.Rowsot3Start,MapaPamieci.CSobotaT1Start+4);
		     	SetClickListenerPrzedzialy("sot4Start",getActivity().getString(R.string.sobota)+" T4 start",R.id.sot4Start,R.id.Rowsot4Start,MapaPamieci.CSobotaT1Start+6);
		     	SetClickListenerPrzedzialy("sot1Stop",getActivity().getString(R.string.sobota)+" T1 Stop",R.id.sot1Stop,R.id.Rowsot1Stop,MapaPamieci.CSobotaT1Start+1);
		     	SetClickListenerPrzedzialy("sot2Stop",getActivity().getString(R.string.sobota)+" T2 Stop",R.id.sot2Stop,R.id.Rowsot2Stop,MapaPamieci.CSobotaT1Start+3);
		     	SetClickListenerPrzedzialy("sot3Stop",getActivity().getString(R.string.sobota)+" T3 Stop",R.id.sot3Stop,R.id.Rowsot3Stop,MapaPamieci.CSobotaT1Start+5);
		     	SetClickListenerPrzedzialy("sot4Stop",getActivity().getString(R.string.sobota)+" T4 Stop",R.id.sot4Stop,R.id.Rowsot4Stop,MapaPamieci.CSobotaT1Start+7);
		     	
		     	//Niedziela
		     	SetClickListenerPrzedzialy("nit1Start",getActivity().getString(R.string.niedziela)+" T1 start",R.id.nit1Start,R.id.Rownit1Start,MapaPamieci.CNiedzielaT1Start);
		     	SetClickListenerPrzedzialy("nit2Start",getActivity().getString(R.string.niedziela)+" T2 start",R.id.nit2Start,R.id.Rownit2Start,MapaPamieci.CNiedzielaT1Start+2);
		     	SetClickListenerPrzedzialy("nit3Start",getActivity().getString(R.string.niedziela)+" T3 start",R.id.nit3Start,R.id.Rownit3Start,MapaPamieci.CNiedzielaT1Start+4);
		     	SetClickListenerPrzedzialy("nit4Start",getActivity().getString(R.string.niedziela)+" T4 start",R.id.nit4Start,R.id.Rownit4Start,MapaPamieci.CNiedzielaT1Start+6);
		     	SetClickListenerPrzedzialy("nit1Stop",getActivity().getString(R.string.niedziela)+" T1 Stop",R.id.nit1Stop,R.id.Rownit1Stop,MapaPamieci.CNiedzielaT1Start+1);
		     	SetClickListenerPrzedzialy("nit2Stop",getActivity().getString(R.string.niedziela)+" T2 Stop",R.id.nit2Stop,R.id.Rownit2Stop,MapaPamieci.CNiedzielaT1Start+3);
		     	SetClickListenerPrzedzialy("nit3Stop",getActivity().getString(R.string.niedziela)+" T3 Stop",R.id.nit3Stop,R.id.Rownit3Stop,MapaPamieci.CNiedzielaT1Start+5);
		     	SetClickListenerPrzedzialy("nit4Stop",getActivity().getString(R.string.niedziela)+" T4 Stop",R.id.nit4Stop,R.id.Rownit4Stop,MapaPamieci.CNiedzielaT1Start+7);
		     	
		     	//Zapisz do ponizszych
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPN,1);
		     	// The second argument is the source day, from 1 for Poniedzialek to 6 for Sobota,
		     	// and these are the only values the listener handles. Niedziela is the last block
		     	// and has no following day.
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychWT,2);
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSR,3);
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychCZ,4);
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPI,5);
		     	SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSO,6);
		     	
		     	//Przycisk obliczajacy czas pracy
		     	buttonCzasPracyC=(Button) rootView.findViewById(R.id.buttonCzasPracyC);
		        // Requests a yearly run-time figure from the device and shows it on this button's
		        // text. The button acts only when the two-date write succeeds and a connected chat
		        // service exists.
		        buttonCzasPracyC.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Time time=new Time();
						time.setToNow();
						WBT wbt = new WBT(getActivity());
						
						// Two packed dates are written from KalkulacjaCzasuStartC: today, and the
						// same month and day one year later. Each is year<<16 | month<<8 | day,
						// with month converted from Time's 0-based index to 1 to 12, so month
						// index 0, day 1 puts 0x0101 in the low 16 bits.
						if (wbt.ZapiszRejestry(MapaPamieci.KalkulacjaCzasuStartC*2,new int[]{(time.year<<16 | (time.month+1)<<8 | (time.monthDay)),(time.year+1)<<16 | (time.month+1)<<8 | (time.monthDay)}, 920)){
							if (MainActivity.mChatService!=null)
							{
								// 3 = polaczono
								if (MainActivity.mChatService.getState()==3){
									MainActivity.mChatService.mConnectedThread.PobierzSmallData();
									
									// Built right after PobierzSmallData returns, from
									// MP[KalkulacjaCzasuWynikC] divided by 60 twice with integer
									// division, so 9000 shows as 2 hours.
									buttonCzasPracyC.setText("Roczny czas pracy : "+String.valueOf(MainActivity.MP[MapaPamieci.KalkulacjaCzasuWynikC]/60/60) +" godzin");
								}
							}
						}  
						
					}
		        });
		     
		        //przyciski przenies do wyjscia
		        buttonPrzeniesCDoA=(Button) rootView.findViewById(R.id.buttonPrzeniesCDoA);
		        // Copies output C's whole setup to output A as a chain of writes. The chain covers
		        // 56 schedule registers (7 days of 8), 4 winter/summer corrections, 8 quarterly,
		        // 24 monthly, and then the mode register. Each write runs only if the previous one
		        // returned true, and A's copy in MP is updated after each success. A failure
		        // therefore stops the chain, with the earlier groups already copied on both the
		        // device and MP.
		        buttonPrzeniesCDoA.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										
						WBT wbt = new WBT(getActivity());
						// Arrays.copyOfRange takes MP from CPoniedzialekT1Start up to, but not
						// including, +56, and writes it in one call at APoniedzialekT1Start. The
						// per-day loop below mirrors the copy in MP, block by block through each
						// day's constant.
						if (wbt.ZapiszRejestry(MapaPamieci.APoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.CPoniedzialekT1Start, MapaPamieci.CPoniedzialekT1Start+56), 220))
						{
							// Raised after the schedule write alone, even if a later step fails.
							// setUserVisibleHint clears it when this page becomes visible.
							MainActivity.IsMapaChange=true;
							
							for (int i=0;i<8;i++)
							{
								// Each pass copies register i of every day block, so after 8
								// passes all 56 registers are mirrored.
								MainActivity.MP[MapaPamieci.APoniedzialekT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
								MainActivity.MP[MapaPamieci.AWtorekT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
								MainActivity.MP[MapaPamieci.ASrodaT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
								MainActivity.MP[MapaPamieci.ACzwartekT1Start+i]=MainActivity.MP[MapaPamieci.CCzwartekT1Start+i];
								MainActivity.MP[MapaPamieci.APiatekT1Start+i]=MainActivity.MP[MapaPamieci.CPiatekT1Start+i];
								MainActivity.MP[MapaPamieci.ASobotaT1Start+i]=MainActivity.MP[MapaPamieci.CSobotaT1Start+i];
								MainActivity.MP[MapaPamieci.ANiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i];
							}
							
							
							// All three correction tables are copied, not only the one for the
							// active mode, so A receives every table C holds.
							if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaZimaA*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaZimaC, MapaPamieci.PoprawkaZalaczeniaZimaC+4), 220))
							{
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+0]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+0];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+1]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+1];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+2]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+2];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+3]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+3];
									
								if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaKwartal1A*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaKwartal1C, MapaPamieci.PoprawkaZalaczeniaKwartal1C+8), 220))
								{
									// Quarterly table: 4 quarters of 2 registers each.
									for (int i=0;i<8;i++) MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1A+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+i];
							
									if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaStyczenA*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaStyczenC, MapaPamieci.PoprawkaZalaczeniaStyczenC+24), 220))
									{
										// Monthly table: 12 months of 2 registers each.
										for (int i=0;i<24;i++) MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenA+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+i];
										
										// The mode is copied last, so A switches to C's mode only
										// after all three correction tables have been copied.
										if (wbt.ZapiszRejestry(MapaPamieci.RodzajKorektyWyjscieA*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.RodzajKorektyWyjscieC, MapaPamieci.RodzajKorektyWyjscieC+1), 220))
										{
											MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieA]=MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC];
										}
									}
								}
							}
								
						
						}
						
					}
				});
		       
		        // Same chain as the A button, with B's base addresses as the targets; the C source
		        // ranges and sizes are identical.
		        buttonPrzeniesCDoB=(Button) rootView.findViewById(R.id.buttonPrzeniesCDoB);
		        buttonPrzeniesCDoB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										
						
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(MapaPamieci.BPoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.CPoniedzialekT1Start, MapaPamieci.CPoniedzialekT1Start+56), 220))
						{
							// As for A, set after the schedule write succeeds, regardless of the
							// later steps.
							MainActivity.IsMapaChange=true;
							
							for (int i=0;i<8;i++)
							{
								MainActivity.MP[MapaPamieci.BPoniedzialekT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
								MainActivity.MP[MapaPamieci.BWtorekT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
								MainActivity.MP[MapaPamieci.BSrodaT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
								MainActivity.MP[MapaPamieci.BCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.CCzwartekT1Start+i];
								MainActivity.MP[MapaPamieci.BPiatekT1Start+i]=MainActivity.MP[MapaPamieci.CPiatekT1Start+i];
								MainActivity.MP[MapaPamieci.BSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CSobotaT1Start+i];
								MainActivity.MP[MapaPamieci.BNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i];
							}
							
							
							if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaZimaB*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaZimaC, MapaPamieci.PoprawkaZalaczeniaZimaC+4), 220))
							{
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+0]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+0];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+1];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+2];
									MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+3];
									
								if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaKwartal1B*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaKwartal1C, MapaPamieci.PoprawkaZalaczeniaKwartal1C+8), 220))
								{
									for (int i=0;i<8;i++) MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+i];
							
									if (wbt.ZapiszRejestry(MapaPamieci.PoprawkaZalaczeniaStyczenB*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.PoprawkaZalaczeniaStyczenC, MapaPamieci.PoprawkaZalaczeniaStyczenC+24), 220))
									{
										for (int i=0;i<24;i++) MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+i]=MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+i];
										
										// The mode register again goes last, after the three
										// correction tables.
										if (wbt.ZapiszRejestry(MapaPamieci.RodzajKorektyWyjscieB*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.RodzajKorektyWyjscieC, MapaPamieci.RodzajKorektyWyjscieC+1), 220))
										{
											MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieB]=MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC];
										}
									}
								}
							}
								
						
						}
						
					}
				});
		       
		         // Only the layout for MP[RodzajKorektyWyjscieC] is shown: 0 winter/summer, 1
		         // quarterly, 2 monthly. Any other value changes neither the layouts nor the
		         // label, leaving them as the layout file or an earlier call set them.
		         if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==0){ TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE); TrybPoprawekLayoutKwartalny.setVisibility( View.GONE);TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE); CTrybPoprawek.setText(R.string.lato_zima);}
			     if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==1) { TrybPoprawekLayoutZimaLato.setVisibility(View.GONE); TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);  TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);CTrybPoprawek.setText(R.string.kwartalny);}
			     if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==2) { TrybPoprawekLayoutZimaLato.setVisibility(View.GONE); TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);  TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);CTrybPoprawek.setText(R.string.miesieczny);} 		    	
			    	
			     textDobaC=(TextView) rootView.findViewById(R.id.textDobaC);
				 // MP[TrybDoby] 0 labels the day as running noon to noon, and 1 labels it as
				 // midnight to midnight. setBoldDay uses the same two values to pick the day to
				 // highlight, and other values leave the label as it was.
				 if (MainActivity.MP[MapaPamieci.TrybDoby]==0){textDobaC.setText("(doba 12:00 do 12:00)");}
				
				 if (MainActivity.MP[MapaPamieci.TrybDoby]==1){textDobaC.setText("(doba 00:00 do 00:00)");}
		     	
				 // CaltulateAstroTime runs last because it needs AstroStart and AstroStop from the
				 // top of this method and the two astro labels looked up there.
				 setBoldPoprawki();
				 CaltulateAstroTime();
		                
		}
		catch(Exception e)
		{
			// Any exception, such as a view missing from the layout, skips every step after the
			// failing one; the log keeps the stack trace.
			Log.e("info Exception", "SetContent failed", e);	
		}   
		}
	   
	   //Funkcja ustawiajaca onclick listener dla kontrolki i rzedu poprawki
	   
	   void SetClickListenerPoprawki(final String  funkcja,final String typoprawki,int id,int idRow,final int adresMapy)
	   {
		   // Shows one correction register and makes its label and row open DialogPoprawki. The
		   // value is shown as a whole quotient of integer division by 60, with "+" only when that
		   // quotient is positive. For example, 300 shows "+5", -120 shows "-2", and 59 and -59
		   // both show "0" because division truncates toward zero.
		   final TextView kontrolka = (TextView)rootView.findViewById(id);
		   final TableRow row = (TableRow)rootView.findViewById(idRow);
		
		   if (MainActivity.MP[adresMapy]/60>0)kontrolka.setText("+"+String.valueOf(MainActivity.MP[adresMapy]/60)); else kontrolka.setText(String.valueOf(MainActivity.MP[adresMapy]/60));
		   
		   kontrolka.setOnClickListener(new View.OnClickListener() {
			     @Override
			     public void onClick(View v) {
			    	 // MP[adresMapy] is read when the dialog opens, not when the listener is
			    	 // bound, so the dialog starts from the latest value a callback stored.
			    	 DialogPoprawki dialog=DialogPoprawki.newInstance(funkcja, MainActivity.MP[adresMapy],typoprawki,WyjscieCClass.this,adresMapy);
			  		dialog.show(getChildFragmentManager(),"dialog");
			     };
			});
			   
			   // The table row opens the same dialog with the same arguments as the label.
			   row.setOnClickListener(new View.OnClickListener() {
				     @Override
				     public void onClick(View v) {
				    	 DialogPoprawki dialog=DialogPoprawki.newInstance(funkcja, MainActivity.MP[adresMapy],typoprawki,WyjscieCClass.this,adresMapy);
				  		 dialog.show(getChildFragmentManager(),"dialog");
				     };
			});
	   }
	   
	   
	   //Ustawianie onClick Listenera na przedzialach czasowych (start,stop) wedlug tego jaki adres modbus przekazany w argumencie
	   
	   void SetClickListenerPrzedzialy(final String function,final String textkom, int idTextView, int idRow,final int adresKontrolki){
		   
		   // Binds one interval register. A negative value is shown as "Astro", and zero or more
		   // goes through SecondToTime and prints as hours, minutes and seconds, each zero-padded
		   // to two digits.
		   final TextView kontrolka = (TextView)rootView.findViewById(idTextView);
		   final TableRow row = (TableRow)rootView.findViewById(idRow);
		   // Built from the value at bind time and used only for the initial label; the listeners
		   // read MP again on each click.
		   final SecondToTime t=new SecondToTime(MainActivity.MP[adresKontrolki]);
		   
		   if (MainActivity.MP[adresKontrolki]>=0){
		       kontrolka.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format("%02d", t.iloscSekund));
		   }
		   else
		   {
			   kontrolka.setText("Astro");
		   }
		   
		   kontrolka.setOnClickListener( new View.OnClickListener() {
			     @Override
			     public void onClick(View v) {
			    	 // The dialog gets function, the view's id name, so
			    	 // onDialogPositiveClickTimePicker can find this label again. It also gets
			    	 // adresKontrolki, which returns as adresTablicy to choose the register to
			    	 // write.
			    	 DialogTimePicker dialog=DialogTimePicker.newInstance(function, MainActivity.MP[adresKontrolki],textkom,WyjscieCClass.this,adresKontrolki);
			  		dialog.show(getChildFragmentManager(),"dialog");
			     };
			});
				 
		   row.setOnClickListener( new View.OnClickListener() {
			     @Override
			     public void onClick(View v) {
			    	 DialogTimePicker dialog=DialogTimePicker.newInstance(function, MainActivity.MP[adresKontrolki],textkom,WyjscieCClass.this,adresKontrolki);
			  		dialog.show(getChildFragmentManager(),"dialog");
			     };
			});
		   
	   }
	   
	 //aktualizowanie kontrolek wzgledem adresow Modbus
	    
		void UpdateContent(){
					
			// Refreshes only the bold day and the 56 interval labels from MP. It does not rebind
			// listeners or touch the corrections, the astro times or the mode layout. It runs
			// after each copy-to-following-days click so the copied values appear.
			setBoldDay();
			setBoldPoprawki();
			
			//Poniedzialek
			SetContent(R.id.pnt1Start,R.id.Rowpnt1Start,MapaPamieci.CPoniedzialekT1Start);
			SetContent(R.id.pnt2Start,R.id.Rowpnt2Start,MapaPamieci.CPoniedzialekT1Start+2);
			SetContent(R.id.pnt3Start,R.id.Rowpnt3Start,MapaPamieci.CPoniedzialekT1Start+4);
			SetContent(R.id.pnt4Start,R.id.Rowpnt4Start,MapaPamieci.CPoniedzialekT1Start+6);
			SetContent(R.id.pnt1Stop,R.id.pnt1Stop,MapaPamieci.CPoniedzialekT1Start+1);
			SetContent(R.id.pnt2Stop,R.id.Rowpnt2Stop,MapaPamieci.CPoniedzialekT1Start+3);
			SetContent(R.id.pnt3Stop,R.id.Rowpnt3Stop,MapaPamieci.CPoniedzialekT1Start+5);
			SetContent(R.id.pnt4Stop,R.id.Rowpnt4Stop,MapaPamieci.CPoniedzialekT1Start+7);
			
			//Wtorek
			SetContent(R.id.wtt1Start,R.id.Rowwtt1Start,MapaPamieci.CWtorekT1Start);
			SetContent(R.id.wtt2Start,R.id.Rowwtt2Start,MapaPamieci.CWtorekT1Start+2);
			SetContent(R.id.wtt3Start,R.id.Rowwtt3Start,MapaPamieci.CWtorekT1Start+4);
			SetContent(R.id.wtt4Start,R.id.Rowwtt4Start,MapaPamieci.CWtorekT1Start+6);
			SetContent(R.id.wtt1Stop,R.id.Rowwtt1Stop,MapaPamieci.CWtorekT1Start+1);
			SetContent(R.id.wtt2Stop,R.id.Rowwtt2Stop,MapaPamieci.CWtorekT1Start+3);
			SetContent(R.id.wtt3Stop,R.id.Rowwtt3Stop,MapaPamieci.CWtorekT1Start+5);
			SetContent(R.id.wtt4Stop,R.id.Rowwtt4Stop,MapaPamieci.CWtorekT1Start+7);
			
			//Sroda
			SetContent(R.id.srt1Start,R.id.Rowsrt1Start,MapaPamieci.CSrodaT1Start);
			SetContent(R.id.srt2Start,R.id.Rowsrt2Start,MapaPamieci.CSrodaT1Start+2);
			SetContent(R.id.srt3Start,R.id.Rowsrt3Start,MapaPamieci.CSrodaT1Start+4);
			SetContent(R.id.srt4Start,R.id.Rowsrt4Start,MapaPamieci.CSrodaT1Start+6);
			SetContent(R.id.srt1Stop,R.id.Rowsrt1Stop,MapaPamieci.CSrodaT1Start+1);
			SetContent(R.id.srt2Stop,R.id.Rowsrt2Stop,MapaPamieci.CSrodaT1Start+3);
			SetContent(R.id.srt3Stop,R.id.Rowsrt3Stop,MapaPamieci.CSrodaT1Start+5);
			SetContent(R.id.srt4Stop,R.id.Rowsrt4Stop,MapaPamieci.CSrodaT1Start+7);
			
			//Czwartek
			SetContent(R.id.czt1Start,R.id.Rowczt1Start,MapaPamieci.CCzwartekT1Start);
			SetContent(R.id.czt2Start,R.id.Rowczt2Start,MapaPamieci.CCzwartekT1Start+2);
			SetContent(R.id.czt3Start,R.id.Rowczt3Start,MapaPamieci.CCzwartekT1Start+4);
			SetContent(R.id.czt4Start,R.id.Rowczt4Start,MapaPamieci.CCzwartekT1Start+6);
			SetContent(R.id.czt1Stop,R.id.Rowczt1Stop,MapaPamieci.CCzwartekT1Start+1);
			SetContent(R.id.czt2Stop,R.id.Rowczt2Stop,MapaPamieci.CCzwartekT1Start+3);
			SetContent(R.id.czt3Stop,R.id.Rowczt3Stop,MapaPamieci.CCzwartekT1Start+5);
			SetContent(R.id.czt4Stop,R.id.Rowczt4Stop,MapaPamieci.CCzwartekT1Start+7);
			
			//Piatek
			SetContent(R.id.pit1Start,R.id.Rowpit1Start,MapaPamieci.CPiatekT1Start);
			SetContent(R.id.pit2Start,R.id.Rowpit2Start,MapaPamieci.CPiatekT1Start+2);
			SetContent(R.id.pit3Start,R.id.Rowpit3Start,MapaPamieci.CPiatekT1Start+4);
			SetContent(R.id.pit4Start,R.id.Rowpit4Start,MapaPamieci.CPiatekT1Start+6);
			SetContent(R.id.pit1Stop,R.id.Rowpit1Stop,MapaPamieci.CPiatekT1Start+1);
			SetContent(R.id.pit2Stop,R.id.Rowpit2Stop,MapaPamieci.CPiatekT1Start+3);
			SetContent(R.id.pit3Stop,R.id.Rowpit3Stop,MapaPamieci.CPiatekT1Start+5);
			SetContent(R.id.pit4Stop,R.id.Rowpit4Stop,MapaPamieci.CPiatekT1Start+7);
			
			//Sobota
			SetContent(R.id.sot1Start,R.id.Rowsot1Start,MapaPamieci.CSobotaT1Start);
			SetContent(R.id.sot2Start,R.id.Rowsot2Start,MapaPamieci.CSobotaT1Start+2);
			SetContent(R.id.sot3Start,R.id.Rowsot3Start,MapaPamieci.CSobotaT1Start+4);
			SetContent(R.id.sot4Start,R.id.Rowsot4Start,MapaPamieci.CSobotaT1Start+6);
			SetContent(R.id.sot1Stop,R.id.Rowsot1Stop,MapaPamieci.CSobotaT1Start+1);
			SetContent(R.id.sot2Stop,R.id.Rowsot2Stop,MapaPamieci.CSobotaT1Start+3);
			SetContent(R.id.sot3Stop,R.id.Rowsot3Stop,MapaPamieci.CSobotaT1Start+5);
			SetContent(R.id.sot4Stop,R.id.Rowsot4Stop,MapaPamieci.CSobotaT1Start+7);
			
			//Niedziela
			SetContent(R.id.nit1Start,R.id.Rownit1Start,MapaPamieci.CNiedzielaT1Start);
			SetContent(R.id.nit2Start,R.id.Rownit2Start,MapaPamieci.CNiedzielaT1Start+2);
			SetContent(R.id.nit3Start,R.id.Rownit3Start,MapaPamieci.CNiedzielaT1Start+4);
			SetContent(R.id.nit4Start,R.id.Rownit4Start,MapaPamieci.CNiedzielaT1Start+6);
			SetContent(R.id.nit1Stop,R.id.Rownit1Stop,MapaPamieci.CNiedzielaT1Start+1);
			SetContent(R.id.nit2Stop,R.id.Rownit2Stop,MapaPamieci.CNiedzielaT1Start+3);
			SetContent(R.id.nit3Stop,R.id.Rownit3Stop,MapaPamieci.CNiedzielaT1Start+5);
			SetContent(R.id.nit4Stop,R.id.Rownit4Stop,MapaPamieci.CNiedzielaT1Start+7);
		}
		
		//Ustawienie wartosci kontrolki wg wartosci mapy pamieci
		
		void SetContent(int id,int id1,int adresMapy){
			
			// Rewrites one interval label with the same rule as SetClickListenerPrzedzialy: a
			// negative value shows "Astro", and any other value shows zero-padded hours, minutes
			// and seconds.
			TextView kontrolka = (TextView)rootView.findViewById(id);
			final SecondToTime t=new SecondToTime(MainActivity.MP[adresMapy]);
			
			if (MainActivity.MP[adresMapy]>=0){
				kontrolka.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format("%02d", t.iloscSekund));
			}
			else
			  {
				kontrolka.setText("Astro");
		
			}
			
		}
		
		//Kopiowanie przedzialow danego dnia do wszystkich kolejnych dni tygodnia
		
		void SetClickListenerZapiszDoPonizszych(int id,final int dzien)
		{
			
			// Each button copies its day's eight registers to every later day through Niedziela,
			// in a single write that starts at the next day's address, and then mirrors the copy
			// into MP. That single write lands in the right registers only if the C day blocks
			// follow each other directly, 8 apart, in the register map.
			final Button kontrolka=(Button) rootView.findViewById(id);
			
			kontrolka.setOnClickListener( new View.OnClickListener() {
			     @Override
			     public void onClick(View v) {
			    	 
			    	// For Poniedzialek, CreateSubTable(CPoniedzialekT1Start, 6) gives 48 values,
			    	// Monday's block six times over. They are written from CWtorekT1Start to cover
			    	// Wtorek through Niedziela.
			    	if (dzien==1) {
			    		WBT wbt = new WBT(getActivity());
			    		if(wbt.ZapiszRejestry(MapaPamieci.CWtorekT1Start*2, CreateSubTable(MapaPamieci.CPoniedzialekT1Start,6) , 220)){
			    			// MP is changed only when the write returned true, so a failed write
			    			// leaves both the device and MP as they were.
			    			for (int i=0; i<8;i++) {
			    									
			    				MainActivity.MP[MapaPamieci.CWtorekT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    				MainActivity.MP[MapaPamieci.CSrodaT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    				MainActivity.MP[MapaPamieci.CCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    				MainActivity.MP[MapaPamieci.CPiatekT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    				MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    				MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CPoniedzialekT1Start+i];
			    			
			    			}
			    		}
			    	}
			    	 
			    	// Wtorek copies to 5 days, Sroda to 4, Czwartek to 3 and Piatek to 2. The
			    	// count is always the number of days left after the source day.
			    	if (dzien==2) 
			    	{
			    		 WBT wbt = new WBT(getActivity());
			    		 if (wbt.ZapiszRejestry(MapaPamieci.CSrodaT1Start*2,CreateSubTable(MapaPamieci.CWtorekT1Start,5) , 220))
			    		 {
			    			 for (int i=0; i<8;i++) 
			    			 {
 			    										
			    				 MainActivity.MP[MapaPamieci.CSrodaT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CPiatekT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CWtorekT1Start+i];
			    													
			    			} 
			    	    } 
			    	 }
			    	
			    	if (dzien==3) {
			    	
			    		 WBT wbt = new WBT(getActivity());
			    		 if (wbt.ZapiszRejestry(MapaPamieci.CCzwartekT1Start*2,CreateSubTable(MapaPamieci.CSrodaT1Start,4) , 220)) {
			    			 for (int i=0; i<8;i++) {
 			    													
			    				 MainActivity.MP[MapaPamieci.CCzwartekT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CPiatekT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
			    				 MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CSrodaT1Start+i];
			    				
			    		 	}	
			    		}
			    	}
			    	
			    	if (dzien==4) {
			    		 WBT wbt = new WBT(getActivity());
			    		 if (wbt.ZapiszRejestry(MapaPamieci.CPiatekT1Start*2,CreateSubTable(MapaPamieci.CCzwartekT1Start,3) , 220)) 
			    		 {
			    		 	for (int i=0; i<8;i++) 
			    		 	{
 			    													
			    		 		MainActivity.MP[MapaPamieci.CPiatekT1Start+i]=MainActivity.MP[MapaPamieci.CCzwartekT1Start+i];
			    		 		MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CCzwartekT1Start+i];
			    		 		MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CCzwartekT1Start+i];
			    														
			    		 	}
			    		 }	
			    	}
			    		
			    	if (dzien==5) {
			    		 WBT wbt = new WBT(getActivity());
			    		 if(wbt.ZapiszRejestry(MapaPamieci.CSobotaT1Start*2,CreateSubTable(MapaPamieci.CPiatekT1Start,2) , 220)) {
			    			 for (int i=0; i<8;i++) {
 			    													
			    				 	MainActivity.MP[MapaPamieci.CSobotaT1Start+i]=MainActivity.MP[MapaPamieci.CPiatekT1Start+i];
			    				 	MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CPiatekT1Start+i];
			    				 	
			    			}	
			    		}  
			    	}
			    	
			    	// Sobota has one following day, so it passes the 8-register range from
			    	// copyOfRange directly, which gives the same array as
			    	// CreateSubTable(CSobotaT1Start, 1).
			    	if (dzien==6) 	
			    	{
			    		WBT wbt = new WBT(getActivity());
			    		 if (wbt.ZapiszRejestry(MapaPamieci.CNiedzielaT1Start*2, Arrays.copyOfRange(MainActivity.MP, MapaPamieci.CSobotaT1Start, MapaPamieci.CSobotaT1Start+8) , 220)){
			    		   
			    		 	for (int i=0; i<8;i++) 
			    		 	{ 
			    		 			MainActivity.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivity.MP[MapaPamieci.CSobotaT1Start+i];
			    				
			    		 	}
			    	     }
			     }
			   // Runs on every click, whether or not the write succeeded, so the labels always
			   // show what MP holds.
			   UpdateContent();  
			     }
			});
	   }
		
		//funkcja tworzaca tablice do zapisywania w dni
		
       int[] CreateSubTable(int startAdres,int ileDni)
       {
    	   // Builds ileDni copies of the 8 registers starting at startAdres, laid end to end. For
    	   // ileDni 2 the array has 16 entries: entries 0 and 8 both hold MP[startAdres], and
    	   // entries 7 and 15 hold MP[startAdres+7]. ileDni 0 gives an empty array.
    	   int tabToWrite[] = new int[ileDni*8];
    	   
    	   for (int i=0; i<8; i++)
    	   {
    		    // k steps by 8, one day block at a time, so position k+i holds register i of copy
    		    // k/8.
    		    for (int k=0;k<ileDni*8;k+=8)
    		    {
    		    	tabToWrite[k+i]=MainActivity.MP[startAdres+i];
    		    }
     	    }
    	   
    	   return tabToWrite;
       }
       
		  
		   
	   /**
	    * Shows the astro on and off times with the correction for the current period added. The
	    * period's correction register plus AstroStart gives the on time, and the next register
	    * plus AstroStop gives the off time. The period depends on the mode in
	    * MP[RodzajKorektyWyjscieC], and for a mode outside 0 to 2 neither label changes. The
	    * correction is added without scaling, so it must share the unit of the astro times.
	    */
	   void CaltulateAstroTime()
	   {
		   if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==0)
		   {
			   CalculatePoraRoku pora=new CalculatePoraRoku();
		   
			   // Mode 0 asks CalculatePoraRoku for the season name. "Lato" in any letter case
			   // picks the +2/+3 pair, and any other answer picks +0/+1.
			   if (pora.getPoraRoku().equalsIgnoreCase("Lato"))
			   {
				   SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+2] + AstroStart);
				   textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
		   
				   SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+3] + AstroStop);
				   textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			   }
			   else
			   {
				   SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC] + AstroStart);
				   textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
		   
				   SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+1] + AstroStop);
				   textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			   }
		   
		   }
		   
		  if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==1)
		  {
			    Time time = new Time();
			    time.setToNow();
			   
			    // Mode 1 maps Time.month, 0 to 11, to quarters from PoprawkaZalaczeniaKwartal1C:
			    // 0-2 uses +0/+1, 3-5 uses +2/+3, 6-8 uses +4/+5 and 9-11 uses +6/+7.
			    if (time.month>=0 && time.month<=2)
			    {
			    	SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C] + AstroStart);
				    textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
			   
				    SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+1] + AstroStop);
				    textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			    }
			
			    if (time.month>=3 && time.month<=5)
			    {
				     SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+2] + AstroStart);
				     textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
			   
				     SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+3] + AstroStop);
				     textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			    }
			    if (time.month>=6 && time.month<=8)
			    {
			    	SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+4] + AstroStart);
				    textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
			   
				    SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+5] + AstroStop);
				    textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			    }
			    if (time.month>=9 && time.month<=11)
			    {
				     SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+6] + AstroStart);
				     textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
			   
				     SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+7] + AstroStop);
				     textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
			    }
		  }
		  
		  
		  if (MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]==2)
		  {
			    Time time = new Time();
			    time.setToNow();
			    
			    // Mode 2 indexes the monthly pairs directly: month index 4 reads
			    // PoprawkaZalaczeniaStyczenC+8 for the on time and +9 for the off time.
			    SecondToTime t=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+time.month*2] + AstroStart);
			    textAstroStartValue.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format(String.format("%02d", t.iloscSekund)));
		   
			    SecondToTime t1=new SecondToTime(MainActivity.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+time.month*2+1] + AstroStop);
			    textAstroStopValue.setText(String.format("%02d", t1.iloscGodzin)+":"+String.format("%02d", t1.iloscMinut)+":"+String.format(String.format("%02d", t1.iloscSekund)));
		   
		  }
	  }
	   
	   /**
	    * Returns the big-endian bytes of an int, the byte order ByteBuffer uses by default. Paired
	    * with arrayByte2Float, it reinterprets a register's bits as a float, as SetContent does
	    * for the coordinates.
	    */
	   public byte[] int2ByteArray(int value) {
		    return ByteBuffer.allocate(4).putInt(value).array();
		}
	    
	   /**
	    * Returns the four big-endian bytes of a float; for example, 1.0f gives 3F 80 00 00.
	    */
	   public byte[] float2ByteArray (float value){
		   return ByteBuffer.allocate(4).putFloat(value).array();
	   }
		
	   /**
	    * Reads the first four bytes as a big-endian float; an array shorter than 4 bytes makes
	    * getFloat throw BufferUnderflowException.
	    */
	   public float arrayByte2Float(byte[] tab){
		   return ByteBuffer.wrap(tab).getFloat();
	   }
		
	   /**
	    * Reads the first four bytes as a big-endian int, undoing int2ByteArray.
	    */
	   public int arrayByte2Int(byte[] tab){
		   return ByteBuffer.wrap(tab).getInt();
	   }
	   
	  
	
		void setBoldPoprawki(){
		}
		
		/**
		 * Bolds the caption of the day whose schedule is in force now, using Time.weekDay, 0 for
		 * Sunday through 6 for Saturday. With MP[TrybDoby] 0 a day runs from noon to noon, so
		 * before 12:00 the previous day's caption is bolded: Monday at 09:00 bolds Niedziela, and
		 * Monday at 14:00 bolds Poniedzialek. With TrybDoby 1 the current weekday is bolded. The
		 * method only ever sets bold.
		 */
		void setBoldDay()
		{
			Time time = new Time();
			time.setToNow();
			
			
			if (MainActivity.MP[MapaPamieci.TrybDoby]==0)
			{
				
				if (time.weekDay==1)
				{
					if (time.hour<12){ textNiedzielaC.setTypeface(null,Typeface.BOLD); }
					else textPoniedzialekC.setTypeface(null,Typeface.BOLD);
				}
				
				
				if (time.weekDay==2)
				{
					if (time.hour<12){ textPoniedzialekC.setTypeface(null,Typeface.BOLD);}
					else textWtorekC.setTypeface(null,Typeface.BOLD);
				}
			
				if (time.weekDay==3)
				{
					if (time.hour<12){ textWtorekC.setTypeface(null,Typeface.BOLD);}
					else textSrodaC.setTypeface(null,Typeface.BOLD);
				}
				
				if (time.weekDay==4)
				{
					if (time.hour<12){ textSrodaC.setTypeface(null,Typeface.BOLD);}
					else textCzwartekC.setTypeface(null,Typeface.BOLD);
				}
				
				if (time.weekDay==5)
				{
					if (time.hour<12){ textCzwartekC.setTypeface(null,Typeface.BOLD);}
					else textPiatekC.setTypeface(null,Typeface.BOLD);
				}
				
				if (time.weekDay==6)
				{
					if (time.hour<12){ textPiatekC.setTypeface(null,Typeface.BOLD);}
					else textSobotaC.setTypeface(null,Typeface.BOLD);
				}
				
				// weekDay 0 is Sunday, so before noon the Sobota caption is bolded and from noon
				// on the Niedziela caption.
				if (time.weekDay==0)
				{
					if (time.hour<12){ textSobotaC.setTypeface(null,Typeface.BOLD);}
					else textNiedzielaC.setTypeface(null,Typeface.BOLD);
				}
				
			}
			
			if (MainActivity.MP[MapaPamieci.TrybDoby]==1)
			{
				  if (time.weekDay==1) textPoniedzialekC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==2) textWtorekC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==3) textSrodaC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==4) textCzwartekC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==5) textPiatekC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==6) textSobotaC.setTypeface(null,Typeface.BOLD);
				  if (time.weekDay==0) textNiedzielaC.setTypeface(null,Typeface.BOLD);
			}
		}
		

		  @Override
		    public void onDialogPoprawkiNegativeClick(DialogFragment dialog,String funkcja) {
		        // User touched the dialog's negative button
		    } 
		  
		  /**
		   * Called by DialogTimePicker with the edited value. funkcja, the id name given when the
		   * dialog was built, is turned back into a view id with getIdentifier, which returns 0
		   * for an unknown name. The null check skips the write when no view is found. On a
		   * successful write the label takes the dialog's formatted string and MP takes the new
		   * value, and on failure both stay as they were.
		   */
		  @Override
		   public void onDialogPositiveClickTimePicker(DialogFragment dialog,String funkcja, int wartoscInt,String wartoscString,int adresTablicy) {
			 
			  Resources res=getResources();
			  int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
			  TextView kontrolka=(TextView) rootView.findViewById(id);
			  			 
			  if (kontrolka!=null)
			  {
					   
				   WBT wbt = new WBT(getActivity());
			    	
				   // One register is written, and its address argument is the MP index doubled,
				   // the same scaling every ZapiszRejestry call in this class applies.
				   if (wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscInt}, 120)){
				     kontrolka.setText(wartoscString);	   
				     // MP changes only after the write succeeds, which keeps it in step with the
				     // device for this register.
				     MainActivity.MP[adresTablicy]=wartoscInt;
				     Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
				   }
			   }
		    	   
		    }
	 
		  @Override
		    public void onDialogNegativeClickTimePicker(DialogFragment dialog) {
		        // User touched the dialog's negative button
		    }
		  
		  @Override
		  public void onActivityCreated (Bundle saved){
			  super.onActivityCreated(saved);
		
		  }
		

		/**
		 * Writes one correction register from DialogPoprawki. MP stores wartoscSekundInt, and the
		 * label is rebuilt from that value with the divide-by-60 rule of SetClickListenerPoprawki,
		 * not from wartoscMinutString. CaltulateAstroTime runs whenever the label was found,
		 * whether or not the write succeeded, so the astro display follows whatever MP holds.
		 */
		@Override
		public void onDialogPoprawkiPositiveClick(DialogFragment dialog,String funkcja, String wartoscMinutString,
				   						int wartoscSekundInt,int adresTablicy) {
				
				Resources res=getResources();			
				
				int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
				TextView kontrolka=(TextView) rootView.findViewById(id);
				
				
				if (kontrolka!=null)
					{
					   WBT wbt = new WBT(getActivity());
			   	   
					   if (wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscSekundInt}, 120))
					   {
						   
						   MainActivity.MP[adresTablicy]=wartoscSekundInt;
						   if (MainActivity.MP[adresTablicy]/60>0) kontrolka.setText("+"+String.valueOf(MainActivity.MP[adresTablicy]/60));
						   else
							   kontrolka.setText(String.valueOf(MainActivity.MP[adresTablicy]/60));
				    	 
						   Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
					   }
					   
					 CaltulateAstroTime();  
					}
			   	   
		}
		
		

		/**
		 * Switches the output's correction mode from DialogTrybPracyPoprawek. The three branches
		 * differ only in which of the three TrybPoprawek layouts becomes visible.
		 */
		@Override
		public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog,String funkcja, String wartoscTrybPoprawekString,int wartoscTrybPoprawekInt, 
				 								int adresTablicy) {
				
			Resources res=getResources();			
			
			// As in the other callbacks, funkcja, here "CTrybPoprawek", is turned back into the
			// view id of the mode label.
			int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
			TextView kontrolka=(TextView) rootView.findViewById(id);
			
			if (kontrolka!=null)
			   {
				// The label, the layouts and MP change only if the write succeeds, and values
				// outside 0 to 2 are never written.
				Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
			   }
			
		    if (wartoscTrybPoprawekInt==0)
		    {
		    	WBT wbt = new WBT(getActivity());
			       		
		    	if (wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscTrybPoprawekInt}, 120)){		    			        
		    		TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE); TrybPoprawekLayoutKwartalny.setVisibility( View.GONE);TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE); MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt; kontrolka.setText(wartoscTrybPoprawekString);
		    	}
		    }
		    
			   	  
		    if (wartoscTrybPoprawekInt==1) 
		    {
		    	WBT wbt = new WBT(getActivity());
			       
		    	if (wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscTrybPoprawekInt}, 120)){	
		    		TrybPoprawekLayoutZimaLato.setVisibility(View.GONE); TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);  TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt; kontrolka.setText(wartoscTrybPoprawekString);
		    	}
		    }
		    
		    
		   if (wartoscTrybPoprawekInt==2)
		   {
			   	  WBT wbt = new WBT(getActivity());
			   	   
			   	  if (wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscTrybPoprawekInt}, 120)){	  
			   		 TrybPoprawekLayoutZimaLato.setVisibility(View.GONE); TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);  TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);MainActivity.MP[adresTablicy]=wartoscTrybPoprawekInt; kontrolka.setText(wartoscTrybPoprawekString);
			      }
		   }
			   
		   // Runs in every case, so after a failed write or an out-of-range value it recomputes
		   // the astro times with the mode still held in MP.
		   CaltulateAstroTime();
		   
		   }
		

		
		
			@Override
			public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog,
						String funkcja) {
			
			}
			
			/**
			 * On resume, the progress dialog is shown when a chat service exists, its state is not
			 * 3, and the selected tab's tag is == to the literal "3". With no chat service nothing
			 * is shown.
			 */
			@Override
			public void onResume(){
				super.onResume();
				Log.i("INFO","onResume activity WyjscieCClass");
				
				if (MainActivity.mChatService!=null)
				{
					// 3 = polaczono
					if (MainActivity.mChatService.getState()!=3 && MainActivity.actionBar.getSelectedTab().getTag()=="3")
					{
						progresDialog.show();
					}
				}
				
			 }

			
            
			/**
			 * Unregisters the receiver only if the static flag says it is registered, clearing the
			 * flag first. Any exception here, including the IllegalArgumentException that
			 * unregisterReceiver throws for a receiver that is not registered, is only logged.
			 */
			@Override
			public void onDestroy()
			{
				super.onDestroy();
				
				try{
					Log.i("info WyjscieCClass","unregistring brodcast reciever");
					if (isBroadcastReceiverRegistred)
						{
			            	isBroadcastReceiverRegistred=false;
					        getActivity().unregisterReceiver(MyBrodcastReceiver);
						}
					}
				  catch(Exception e)
				  {
					Log.i("info WyjscieCClass error destroy:",e.getMessage());
				  }
			}
			
			/**
			 * Dismisses the progress dialog and clears the visibility flag, as onPause already did
			 * just before.
			 */
			@Override
			public void onStop(){
				super.onStop();
				isVisibilityToUser=false;
				progresDialog.dismiss();
			}
			
			/**
			 * Dismissing here keeps the progress dialog from staying over the window while the
			 * fragment is paused; onResume may show it again if the service is still not
			 * connected.
			 */
			@Override
			public void onPause(){
				super.onPause();
				progresDialog.dismiss();
				isVisibilityToUser=false;
			}
			

			/**
			 * When this page becomes visible, all views are rebound from MP so the screen shows
			 * MP's current contents, and MainActivity.IsMapaChange is cleared. Before
			 * onCreateView, rootView is null and only the two flags change.
			 */
			@Override
			public void setUserVisibleHint(boolean isVisibleToUser){
				super.setUserVisibleHint(isVisibleToUser);
				if (isVisibleToUser)
				{
					isVisibilityToUser=true;
					if (rootView!=null) SetContent();
					MainActivity.IsMapaChange=false;
				}
					  
			}
	
}
