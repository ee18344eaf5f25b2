/*
 * Screen for viewing and editing the schedule and astronomical corrections of output A, all kept
 * in the shared int array MainActivity.MP at indices from a MapaPamieci instance. onCreateView
 * registers a receiver for connection broadcasts, inflates the layout and calls SetContent, which
 * fills every label from MP and binds listeners that open DialogPoprawki, DialogTimePicker or
 * DialogTrybPracyPoprawek. Those dialogs answer through the listener callbacks, which write the
 * value with WBT.ZapiszRejestry and update MP and the label only when that write returns true.
 * Bulk buttons copy day blocks within A, or all of A to B or C, under the same rule.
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
 * Implements the three dialog listener interfaces so every dialog started here through
 * getChildFragmentManager reports back to this fragment. Each positive callback turns the dialog's
 * funkcja string back into a view id, writes a single register and only then touches MP and the
 * label.
 */
public class WyjscieAClass extends Fragment implements 
															DialogPoprawki.NoticeDialogListener,
															DialogTimePicker.NoticeDialogListener,
															DialogTrybPracyPoprawek.NoticeDialogListener
{ 
	 
	/**
	 * Created in onCreateView. It is shown on StartConnecting, or by onResume when the service
	 * does not report state 3. It is hidden on StopConnecting or a connection problem and
	 * dismissed in onPause and onStop. Those later callbacks rely on onCreateView having run
	 * first.
	 */
	ProgressDialog progresDialog;
	TableRow RowPoprawkaZalaczeniaZimaA;
	
	ModBusEventArgs odp = null;
	/**
	 * Static, so one flag is shared by every instance of this fragment. onCreateView registers
	 * only while it is false. onDestroy and the connection-problem dialog set it back to false
	 * when they unregister.
	 */
	static Boolean isBroadcastReceiverRegistred = false;
	/**
	 * Created lazily in onCreateView and reused when the view of the same instance is inflated
	 * again.
	 */
	private BroadcastReceiver MyBrodcastReceiver;
	
	TableLayout PoprawkiLayoutA;
	Button PoprawkiToggleA;
	TextView ATrybPoprawek;
	TextView textPoprawkiZalaczenA;
	TextView textAtrybPracyPoprawek;
	
	View rootView;
	
	TextView textDobaA;
	
	TextView textAstroStartValue;
	TextView textAstroStopValue;
	
	TextView pnt1Start,pnt2Start,pnt3Start,pnt4Start;
	TextView pnt1Stop,pnt2Stop,pnt3Stop,pnt4Stop;
	TextView wtt1Start,wtt2Start,wtt3Start,wtt4Start;
	TextView wtt1Stop,wtt2Stop,wtt3Stop,wtt4Stop;
	
	TableLayout TrybPoprawekLayoutZimaLato;
	TableLayout TrybPoprawekLayoutKwartalny;
	TableLayout TrybPoprawekLayoutMiesieczny;
	
	TableLayout PoniedzialekA;
	Button PoniedzialekToogleA;
	TextView textPoniedzialekA;
	
	TableLayout WtorekA;
	Button WtorekToogleA;
	TextView textWtorekA;
	
	
	
	TableLayout SrodaA;
	Button SrodaToogleA;
	TextView textSrodaA;
	
	TableLayout CzwartekA;
	Button CzwartekToogleA;
	TextView textCzwartekA;
	
	TableLayout PiatekA;
	Button PiatekToogleA;
	TextView textPiatekA;
	
	TableLayout SobotaA;
	Button SobotaToogleA;
	TextView textSobotaA;
	
	TableLayout NiedzielaA;
	Button NiedzielaToogleA;
	TextView textNiedzielaA;
	
	Button buttonZapiszDoPonizszychPN;
	Button buttonZapiszDoPonizszychWT;
	Button buttonZapiszDoPonizszychSR;
	Button buttonZapiszDoPonizszychCZ;
	Button buttonZapiszDoPonizszychPI;
	Button buttonZapiszDoPonizszychSO;
	
	Button buttonPrzeniesADoB;
	Button buttonPrzeniesADoC;
	Button buttonCzasPracyA;
	
	
	/**
	 * Set by SetContent, then added to the active switch-on correction in CaltulateAstroTime to
	 * give the displayed astro start.
	 */
	int AstroStart;//zachod czasu cywilnego
	/**
	 * Set by SetContent, then added to the active switch-off correction in CaltulateAstroTime to
	 * give the displayed astro stop.
	 */
	int AstroStop;//wschod czasu cywilnego
	
	/**
	 * Records whether PoprawkiLayoutA was last expanded or collapsed by PoprawkiToggleA. It starts
	 * true and is rewritten on every press of that button.
	 */
	boolean isOpen = true;
	/**
	 * Static visibility flag: setUserVisibleHint sets it when the tab becomes visible, and onPause
	 * and onStop clear it.
	 */
	static Boolean isVisibilityToUser = false;
	
	/**
	 * Source of every MP index used here. Each A block is addressed as a base index plus a fixed
	 * offset; for example, T2 stop of a day is the day base plus 3.
	 */
	MapaPamieci mapa = new MapaPamieci();
	
	/**
	 * The receiver is registered before the layout is inflated, so broadcasts sent during setup
	 * are already caught. SetContent needs rootView, which is why it runs only after inflation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		 
        Log.i("info","OnCreate WyjscieAActivity");
		
		if(MyBrodcastReceiver == null) MyBrodcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every action is ignored unless the action bar's selected tab carries the tag
				// "3". Broadcasts that arrive while another tab is shown therefore raise no dialog
				// here.
				if(MainActivity.actionBar.getSelectedTab().getTag()=="3")
				{
					
				String str = intent.getAction();
				// Shows the progress dialog; onCreateView made it ignore touches outside its
				// window.
				if(str.equalsIgnoreCase("StartConnecting"))
				{
					Log.i("info", "otrzymano brodcast start connecting");
					progresDialog.show();
				}
				// Rebuilds the whole screen from MP through SetContent, which also reinstalls
				// every listener, before hiding the progress dialog.
				if(str.equalsIgnoreCase("StopConnecting"))
				{
			
					SetContent();
					Log.i("info", "otrzymano brodcast stop connecting");
					SetContent();
					progresDialog.hide();
				}	
				
				// Hides the progress dialog and asks whether to choose another device. Both
				// answers clear MainActivity.IsProblemIsConnectingDialog.
				if(str.equalsIgnoreCase("ProblemWithConnecting"))
				{
					Log.i("info", "otrzymano brodcast ProblemWithConnecting");
					progresDialog.hide();
					new AlertDialog.Builder(getActivity()) 
					.setTitle(R.string.problem_z_polczeniem) 
					.setMessage(R.string.problem_z_polaczeniem_info) 
					.setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() 
					{//if you press positiv button open device list
							
						@Override 
						public void onClick(DialogInterface arg0, int arg1) 
						{ 
							// Unregisters and resets the static flag before the activity finishes,
							// so onDestroy later finds the flag false and skips unregistering.
							getActivity().unregisterReceiver(MyBrodcastReceiver);
							isBroadcastReceiverRegistred = false;
							progresDialog.dismiss();
							MainActivity.IsProblemIsConnectingDialog = false;
												
					       	// Opens DeviceListActivity and finishes the hosting activity, leaving
					       	// this screen.
					       	Intent i = new Intent(getActivity(), DeviceListActivity.class);
							startActivity(i);							
							getActivity().finish();
						} 
					}) 
			 
					.setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
							
					@Override public void onClick(DialogInterface arg0, int arg1) { 
					
					// Declining only clears the shared dialog flag. The receiver stays registered
					// and the screen keeps its content.
					MainActivity.IsProblemIsConnectingDialog = false;
					
				} 
					}).create().show();
					
					
				}
				
				
				}
			}
		};
		
		// Only these three custom actions are delivered to the receiver, and they are the three
		// checked in onReceive.
		IntentFilter filter1 = new IntentFilter();
        filter1.addAction("StartConnecting");//start connecting do urządzenia
        filter1.addAction("StopConnecting");//stop connecting do urządzenia
        filter1.addAction("ProblemWithConnecting");//problem ze wznawianiem połączenia
        
        // Because the flag is static, a second instance created while it is still true does not
        // register its own receiver.
        if(!isBroadcastReceiverRegistred)
        {
        getActivity().registerReceiver(MyBrodcastReceiver, filter1);
        isBroadcastReceiverRegistred=true;
        }
        
        rootView = inflater.inflate(R.layout.wyjscie_a, container, false);
		try
		{
			// Any exception thrown in this block is logged and swallowed, and SetContent still
			// runs below.
			progresDialog = new ProgressDialog(getActivity());
			progresDialog.setMessage("Connecting");
			progresDialog.setCanceledOnTouchOutside(false);//ogranicza możliwość kliku poza progressDialogiem
		
			if(MainActivity.mChatService != null)
			{
			MainActivity.mChatService.getState();
			}
		}
        catch(Exception e)
		{
			Log.i("info Exception", e.getMessage());
		}
		
		SetContent();
		return rootView; 
	}
	
	
	
	
	
	
	/**
	 * Rebuilds the screen from MP. It computes the twilight times, looks up the views, binds
	 * listeners, collapses the day tables, fills corrections and intervals, wires the bulk-copy
	 * buttons, shows the correction mode and finally the astro labels. The whole body is one try
	 * block, so an exception at any step is logged and every later step is skipped. It is called
	 * from onCreateView, from setUserVisibleHint and on StopConnecting, so it runs many times on
	 * the same rootView, replacing the listeners each time.
	 */
	void SetContent()
	{
		
		
		
		try
		{
		// Longitude and latitude are kept in MP as the raw 32-bit pattern of a float. Packing the
		// int into four big-endian bytes and reading them back as a float recovers the value; for
		// example, 0x3F800000 becomes 1.0.
		double d = arrayByte2Float(int2ByteArray(MainActivity.MP[mapa.DlugoscGeograficzna]));
    	double s = arrayByte2Float(int2ByteArray(MainActivity.MP[mapa.SzerokoscGeograficzna]));
    	
		// The constructor receives latitude first, then longitude, then the constant 1 and the MP
		// value at CzasLatoZima.
		CzasWschodZachodGorowanie tAstro = new CzasWschodZachodGorowanie(s, d,1,MainActivity.MP[mapa.CzasLatoZima]);
		// AstroStop comes from the sunrise method and AstroStart from the sunset method.
		// CaltulateAstroTime later adds the matching correction to each.
		AstroStop = tAstro.CzasCywilnyWschodInt();
		AstroStart = tAstro.CzasCywilnyzachodInt();
		
		// The two astro labels are looked up here but filled only at the end of this block, by
		// CaltulateAstroTime.
		textAstroStartValue= (TextView)rootView.findViewById(R.id.textAstroStartValue);		
		textAstroStopValue= (TextView)rootView.findViewById(R.id.textAstroStopValue);
		
		ATrybPoprawek=(TextView)rootView.findViewById(R.id.ATrybPoprawek);
		// Opens DialogTrybPracyPoprawek with the mode held in MP at click time and the MP index
		// the answer is written to. The answer reaches onDialogTrybPoprawekPositiveClick with
		// funkcja "ATrybPoprawek", which names the view updated there.
		ATrybPoprawek.setOnClickListener(	
				new View.OnClickListener() 
				{ 
					@Override 
					public void onClick(View v) {
						
						// Create an instance of the dialog fragment and show it
						DialogTrybPracyPoprawek dialog = DialogTrybPracyPoprawek.newInstance(
								"ATrybPoprawek"
								,MainActivity.MP[mapa.RodzajKorektyWyjscieA]
								,getActivity().getString(R.string.tryb_pracy_poprawek)
								, WyjscieAClass.this
								,mapa.RodzajKorektyWyjscieA);
						
						dialog.show(getChildFragmentManager(), "dialog");
					} 

		} );
		
		textAtrybPracyPoprawek=(TextView)rootView.findViewById(R.id.textAtrybPracyPoprawek);
		// The caption opens the same dialog with the same funkcja, so the result always updates
		// ATrybPoprawek and never this caption.
		textAtrybPracyPoprawek.setOnClickListener(	
				new View.OnClickListener() 
				{ 
					@Override 
					public void onClick(View v) {
						
						// Create an instance of the dialog fragment and show it
						DialogTrybPracyPoprawek dialog = DialogTrybPracyPoprawek.newInstance(
								"ATrybPoprawek"
								,MainActivity.MP[mapa.RodzajKorektyWyjscieA]
								,getActivity().getString(R.string.tryb_pracy_poprawek)
								, WyjscieAClass.this
								,mapa.RodzajKorektyWyjscieA);
						
						dialog.show(getChildFragmentManager(), "dialog");
					} 

		} );
		
		PoprawkiToggleA = (Button)rootView.findViewById(R.id.PoprawkiToggleA);
		PoprawkiLayoutA= (TableLayout)rootView.findViewById(R.id.PoprawkiLayoutA);
		// The action depends on the button's current text. "+" expands the table and switches the
		// text to "-"; any other text collapses it and switches to "+".
		PoprawkiToggleA.setOnClickListener(new View.OnClickListener() 
		{
		 
				@Override
				public void onClick(View v) 
				{
					Button b = (Button) v;
					if (b.getText().toString().equals("+")) 
					{
						PoprawkiLayoutA.setVisibility(View.VISIBLE);
						PoprawkiToggleA.setText("-");
						isOpen=true;
					}
					else 
					{
						PoprawkiLayoutA.setVisibility(View.GONE);	
						PoprawkiToggleA.setText("+");
						isOpen=false;
						
					}
				}
		});
		
		textPoprawkiZalaczenA =(TextView)rootView.findViewById(R.id.textPoprawkiZalaczenA);
		// The caption of the corrections section works on the same table and toggle button as
		// PoprawkiToggleA.
		textPoprawkiZalaczenA.setOnClickListener
		( 
				new MyTextListClickListener(PoprawkiLayoutA, PoprawkiToggleA)
		);
		
		// Only one of these three tables is made visible near the end of SetContent, according to
		// the stored correction mode.
		TrybPoprawekLayoutZimaLato = (TableLayout)rootView.findViewById(R.id.TrybPoprawekLayoutZimaLato);
		TrybPoprawekLayoutKwartalny = (TableLayout)rootView.findViewById(R.id.TrybPoprawekLayoutKwartalny);
		TrybPoprawekLayoutMiesieczny =(TableLayout)rootView.findViewById(R.id.TrybPoprawekLayoutMiesieczny);
		
		
		// Every day follows one pattern. The toggle button gets MyToggleClickListener for its
		// table, the table starts GONE with the button showing "+", and the caption gets
		// MyTextListClickListener with both the table and the button.
		PoniedzialekToogleA= (Button)rootView.findViewById(R.id.PoniedzialekToogleA);
		PoniedzialekA	   = (TableLayout)rootView.findViewById(R.id.PoniedzialekA);
		PoniedzialekToogleA.setOnClickListener
		( 
				new MyToggleClickListener
				( 
						PoniedzialekA
				)
		);
		// This runs on every SetContent call, so a refresh also closes any day table the user had
		// opened.
		PoniedzialekA.setVisibility(View.GONE);
		PoniedzialekToogleA.setText("+");
		textPoniedzialekA= (TextView)rootView.findViewById(R.id.textPoniedzialekA);
		textPoniedzialekA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						PoniedzialekA
						, PoniedzialekToogleA
				) 
		);
		
		
		
		WtorekToogleA= (Button)rootView.findViewById(R.id.WtorekToogleA);
		WtorekA	     = (TableLayout)rootView.findViewById(R.id.WtorekA);
		WtorekA.setVisibility(View.GONE);	
		WtorekToogleA.setOnClickListener
		( 
				new MyToggleClickListener(WtorekA)
		);
		WtorekToogleA.setText("+");
		textWtorekA= (TextView)rootView.findViewById(R.id.textWtorekA);
		textWtorekA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						WtorekA
						, WtorekToogleA
				) 
		);
		
		
		
		SrodaToogleA= (Button)rootView.findViewById(R.id.SrodaToogleA);
		SrodaA	    = (TableLayout)rootView.findViewById(R.id.SrodaA);
		SrodaA.setVisibility(View.GONE);
		SrodaToogleA.setOnClickListener
		( 
				new MyToggleClickListener
				( 
						SrodaA
				)
		);
		SrodaToogleA.setText("+");
		textSrodaA= (TextView)rootView.findViewById(R.id.textSrodaA);
		textSrodaA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						SrodaA
						, SrodaToogleA
				) 
		);
		
		
		
		
		CzwartekToogleA= (Button)rootView.findViewById(R.id.CzwartekToogleA);
		CzwartekA	   = (TableLayout)rootView.findViewById(R.id.CzwartekA);
		CzwartekA.setVisibility(View.GONE);
		CzwartekToogleA.setOnClickListener
		( 
				new MyToggleClickListener
				( 
						CzwartekA
				)
		);
		CzwartekToogleA.setText("+");
		textCzwartekA= (TextView)rootView.findViewById(R.id.textCzwartekA);
		textCzwartekA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						CzwartekA
						, CzwartekToogleA
				) 
		);
		
		
		PiatekToogleA= (Button)rootView.findViewById(R.id.PiatekToogleA);
		PiatekA	   = (TableLayout)rootView.findViewById(R.id.PiatekA);
		PiatekA.setVisibility(View.GONE);
		PiatekToogleA.setOnClickListener
		( 
				new
				MyToggleClickListener
				( 
						PiatekA
				)
		);
		PiatekToogleA.setText("+");
		textPiatekA= (TextView)rootView.findViewById(R.id.textPiatekA);
		textPiatekA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						PiatekA
						, PiatekToogleA
				) 
		);
		
		
		SobotaToogleA= (Button)rootView.findViewById(R.id.SobotaToogleA);
		SobotaA	   = (TableLayout)rootView.findViewById(R.id.SobotaA);
		SobotaA.setVisibility(View.GONE);
		SobotaToogleA.setOnClickListener
		( 
				new MyToggleClickListener
				( 
					SobotaA
				)
		);
		SobotaToogleA.setText("+");
		textSobotaA= (TextView)rootView.findViewById(R.id.textSobotaA);
		textSobotaA.setOnClickListener
		( 
				new MyTextListClickListener
				( 
						SobotaA, SobotaToogleA
				) 
		);
		
		
		NiedzielaToogleA= (Button)rootView.findViewById(R.id.NiedzielaToogleA);
		NiedzielaA	   = (TableLayout)rootView.findViewById(R.id.NiedzielaA);
		NiedzielaA.setVisibility(View.GONE);
		NiedzielaToogleA.setOnClickListener
		( 
				new MyToggleClickListener
				( 
						NiedzielaA
				)
		);
		NiedzielaToogleA.setText("+");
		textNiedzielaA= (TextView)rootView.findViewById(R.id.textNiedzielaA);
		textNiedzielaA.setOnClickListener
		( 
				new MyTextListClickListener
				(
						NiedzielaA, NiedzielaToogleA
				) 
		);
		
		
		// Runs only after all seven day captions have been looked up, because it may bold any of
		// them.
		setBoldDay();//dniu dzisiejszy pogrubiony
		//====================SetClickListenerPoprawki=========================
		
		SetClickListenerPoprawki( "PoprawkaZalaczeniaZimaA",
				this.getActivity().getString(R.string.pop_zazczenia_zima),
				R.id.PoprawkaZalaczeniaZimaA, R.id.RowPoprawkaZalaczeniaZimaA,
				mapa.PoprawkaZalaczeniaZimaA );
		
		// The Zima/Lato corrections are four consecutive entries from PoprawkaZalaczeniaZimaA.
		// Zalaczenia and Wylaczenia for Zima sit at +0 and +1, and for Lato at +2 and +3.
		// CaltulateAstroTime reads the same offsets.
		SetClickListenerPoprawki( "PoprawkaWylaczeniaZimaA",
				this.getActivity().getString(R.string.pop_wylczenia_zima)
		, R.id.PoprawkaWylaczeniaZimaA,R.id.RowPoprawkaWylaczeniaZimaA,
		mapa.PoprawkaZalaczeniaZimaA + 1 );
		
		SetClickListenerPoprawki( "PoprawkaZalaczeniaLatoA",
				this.getActivity().getString(R.string.pop_zalczenia_lato)
		, R.id.PoprawkaZalaczeniaLatoA,R.id.RowPoprawkaZalaczeniaLatoA,
		mapa.PoprawkaZalaczeniaZimaA + 2 );
		
		
		SetClickListenerPoprawki( "PoprawkaWylaczeniaLatoA",
				this.getActivity().getString(R.string.pop_wylczenia_lato)
		, R.id.PoprawkaWylaczeniaLatoA, R.id.RowPoprawkaWylaczeniaLatoA,
		mapa.PoprawkaZalaczeniaZimaA + 3 );
		
		
		
		// The quarterly block has eight entries from PoprawkaZalaczeniaKwartal1A, one
		// Zalaczenia/Wylaczenia pair per quarter. Quarter n uses +2(n-1) and +2(n-1)+1, so quarter
		// 3 uses +4 and +5.
		SetClickListenerPoprawki( "PoprawkaZalaczeniaKwartal1A",
				this.getActivity().getString(R.string.pop_zalczenia_kwarta_1)
				, R.id.PoprawkaZalaczeniaKwartal1A
				, R.id.RowPoprawkaZalaczeniaKwartal1A
				,mapa.PoprawkaZalaczeniaKwartal1A );
		
		SetClickListenerPoprawki( "PoprawkaWylaczeniaKwartal1A",
				this.getActivity().getString(R.string.pop_wylczenia_kwarta_1)
				, R.id.PoprawkaWylaczeniaKwartal1A
				, R.id.RowPoprawkaWylaczeniaKwartal1A
				, mapa.PoprawkaZalaczeniaKwartal1A + 1);
		
		SetClickListenerPoprawki( "PoprawkaZalaczeniaKwartal2A",
				this.getActivity().getString(R.string.pop_zalczenia_kwarta_2)
				, R.id.PoprawkaZalaczeniaKwartal2A
				, R.id.RowPoprawkaZalaczeniaKwartal2A
				, mapa.PoprawkaZalaczeniaKwartal1A + 2);
		
		SetClickListenerPoprawki( "PoprawkaWylaczeniaKwartal2A",
				this.getActivity().getString(R.string.pop_wylczenia_kwarta_2)
				, R.id.PoprawkaWylaczeniaKwartal2A
				, R.id.RowPoprawkaWylaczeniaKwartal2A
				, mapa.PoprawkaZalaczeniaKwartal1A + 3);
		
		SetClickListenerPoprawki( "PoprawkaZalaczeniaKwartal3A",
				this.getActivity().getString(R.string.pop_zalczenia_kwarta_3)
				, R.id.PoprawkaZalaczeniaKwartal3A
				, R.id.RowPoprawkaZalaczeniaKwartal3A
				, mapa.PoprawkaZalaczeniaKwartal1A + 4);
		
		SetClickListenerPoprawki( "PoprawkaWylaczeniaKwartal3A",
				this.getActivity().getString(R.string.pop_wylaczenia_kwarta_3)
				, R.id.PoprawkaWylaczeniaKwartal3A
				, R.id.RowPoprawkaWylaczeniaKwartal3A
				, mapa.PoprawkaZalaczeniaKwartal1A + 5);
		
		SetClickListenerPoprawki( "PoprawkaZalaczeniaKwartal4A",
				this.getActivity().getString(R.string.pop_zalaczenia_kwarta_4)
				, R.id.PoprawkaZalaczeniaKwartal4A
				, R.id.RowPoprawkaZalaczeniaKwartal4A
				, mapa.PoprawkaZalaczeniaKwartal1A + 6);
		
		SetClickListenerPoprawki( "PoprawkaWylaczeniaKwartal4A",
				this.getActivity().getString(R.string.pop_wylaczenia_kwarta_4)
				, R.id.PoprawkaWylaczeniaKwartal4A
				, R.id.RowPoprawkaWylaczeniaKwartal4A
				, mapa.PoprawkaZalaczeniaKwartal1A + 7);
		
		//miesiace
		SetClickListenerPoprawki( "PoprawkaZalaczeniaStyczenA",
				this.getActivity().getString(R.string.pop_zalczenia_styczen)
				, R.id.PoprawkaZalaczeniaStyczenA
				, R.id.RowPoprawkaZalaczeniaStyczenA
				, mapa.PoprawkaZalaczeniaStyczenA);
		
		// The monthly block has 24 entries from PoprawkaZalaczeniaStyczenA, one pair per month in
		// calendar order. Month m, counted from 0 for Styczen, uses +2m and +2m+1. Maj (m = 4)
		// therefore uses +8 and +9, the same index CaltulateAstroTime builds from Time.month.
		SetClickListenerPoprawki("PoprawkaWylaczeniaStyczenA",
				this.getActivity().getString(R.string.pop_wylczenia_styczen)
				, R.id.PoprawkaWylaczeniaStyczenA
				, R.id.RowPoprawkaWylaczeniaStyczenA
				, mapa.PoprawkaZalaczeniaStyczenA + 1);
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaLutyA",
				this.getActivity().getString(R.string.pop_zalczenia_luty)
				, R.id.PoprawkaZalaczeniaLutyA
				, R.id.RowPoprawkaZalaczeniaLutyA
				, mapa.PoprawkaZalaczeniaStyczenA + 2);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaLutyA",
				this.getActivity().getString(R.string.pop_wylczenia_luty)
				, R.id.PoprawkaWylaczeniaLutyA
				, R.id.RowPoprawkaWylaczeniaLutyA
				, mapa.PoprawkaZalaczeniaStyczenA + 3);
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaMarzecA",
				this.getActivity().getString(R.string.pop_zalczenia_marzec)
				, R.id.PoprawkaZalaczeniaMarzecA
				, R.id.RowPoprawkaZalaczeniaMarzecA
				, mapa.PoprawkaZalaczeniaStyczenA + 4);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaMarzecA",
				this.getActivity().getString(R.string.pop_wylczenia_marzec)
				, R.id.PoprawkaWylaczeniaMarzecA
				, R.id.RowPoprawkaWylaczeniaMarzecA
				, mapa.PoprawkaZalaczeniaStyczenA + 5);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwiecienA",
				this.getActivity().getString(R.string.pop_zalczenia_kwiecien)
				, R.id.PoprawkaZalaczeniaKwiecienA
				, R.id.RowPoprawkaZalaczeniaKwiecienA
				, mapa.PoprawkaZalaczeniaStyczenA + 6);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwiecienA",
				this.getActivity().getString(R.string.pop_wylczenia_kwiecien)
				, R.id.PoprawkaWylaczeniaKwiecienA
				, R.id.RowPoprawkaWylaczeniaKwiecienA
				, mapa.PoprawkaZalaczeniaStyczenA + 7);
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaMajA",
				this.getActivity().getString(R.string.pop_zalczenia_maj)
				, R.id.PoprawkaZalaczeniaMajA
				, R.id.RowPoprawkaZalaczeniaMajA
				, mapa.PoprawkaZalaczeniaStyczenA + 8);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaMajA",
				this.getActivity().getString(R.string.pop_wylczenia_maj)
				, R.id.PoprawkaWylaczeniaMajA
				, R.id.RowPoprawkaWylaczeniaMajA
				, mapa.PoprawkaZalaczeniaStyczenA + 9);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaCzerwiecA",
				this.getActivity().getString(R.string.pop_zalczenia_czerwiec)
				, R.id.PoprawkaZalaczeniaCzerwiecA
				, R.id.RowPoprawkaZalaczeniaCzerwiecA
				, mapa.PoprawkaZalaczeniaStyczenA + 10);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaCzerwiecA",
				this.getActivity().getString(R.string.pop_wylczenia_czerwiec)
				, R.id.PoprawkaWylaczeniaCzerwiecA
				, R.id.RowPoprawkaWylaczeniaCzerwiecA
				, mapa.PoprawkaZalaczeniaStyczenA + 11);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaLipiecA",
				this.getActivity().getString(R.string.pop_zalczenia_lipiec)
				, R.id.PoprawkaZalaczeniaLipiecA
				, R.id.RowPoprawkaZalaczeniaLipiecA
				, mapa.PoprawkaZalaczeniaStyczenA + 12);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaLipiecA",
				this.getActivity().getString(R.string.pop_wylczenia_lipiec)
				, R.id.PoprawkaWylaczeniaLipiecA
				, R.id.RowPoprawkaWylaczeniaLipiecA
				, mapa.PoprawkaZalaczeniaStyczenA + 13);
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaSierpienA",
				this.getActivity().getString(R.string.pop_zalczenia_sierpien)
				, R.id.PoprawkaZalaczeniaSierpienA
				, R.id.RowPoprawkaZalaczeniaSierpienA
				, mapa.PoprawkaZalaczeniaStyczenA + 14);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaSierpienA",
				this.getActivity().getString(R.string.pop_wylczenia_sierpien)
				, R.id.PoprawkaWylaczeniaSierpienA
				, R.id.RowPoprawkaWylaczeniaSierpienA
				, mapa.PoprawkaZalaczeniaStyczenA + 15);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaWrzesienA",
				this.getActivity().getString(R.string.pop_zalczenia_wrzesien)
				, R.id.PoprawkaZalaczeniaWrzesienA
				, R.id.RowPoprawkaZalaczeniaWrzesienA
				, mapa.PoprawkaZalaczeniaStyczenA + 16);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaWrzesienA",
				this.getActivity().getString(R.string.pop_wylczenia_wrzesien)
				, R.id.PoprawkaWylaczeniaWrzesienA
				, R.id.RowPoprawkaWylaczeniaWrzesienA
				, mapa.PoprawkaZalaczeniaStyczenA + 17);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaPazdziernikA",
				this.getActivity().getString(R.string.pop_zalczenia_pazdziernik)
				, R.id.PoprawkaZalaczeniaPazdziernikA
				, R.id.RowPoprawkaZalaczeniaPazdziernikA
				, mapa.PoprawkaZalaczeniaStyczenA + 18);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaPazdziernikA",
				this.getActivity().getString(R.string.pop_wylczenia_pazdziernik)
				, R.id.PoprawkaWylaczeniaPazdziernikA
				, R.id.RowPoprawkaWylaczeniaPazdziernikA
				, mapa.PoprawkaZalaczeniaStyczenA + 19);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaListopadA",
				this.getActivity().getString(R.string.pop_zalczenia_listopad)
				, R.id.PoprawkaZalaczeniaListopadA
				, R.id.RowPoprawkaZalaczeniaListopadA
				, mapa.PoprawkaZalaczeniaStyczenA + 20);
		
		SetClickListenerPoprawki("PoprawkaWylaczeniaListopadA",
				this.getActivity().getString(R.string.pop_wylczenia_listopad)
				, R.id.PoprawkaWylaczeniaListopadA
				, R.id.RowPoprawkaWylaczeniaListopadA
				, mapa.PoprawkaZalaczeniaStyczenA + 21);
		
		
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaGrudzienA",
				this.getActivity().getString(R.string.pop_zalczenia_grudzien)
				, R.id.PoprawkaZalaczeniaGrudzienA
				, R.id.RowPoprawkaZalaczeniaGrudzienA
				, mapa.PoprawkaZalaczeniaStyczenA + 22);
				
		SetClickListenerPoprawki("PoprawkaWylaczeniaGrudzienA",
				this.getActivity().getString(R.string.pop_wylczenia_grudzien)
				, R.id.PoprawkaWylaczeniaGrudzienA
				, R.id.RowPoprawkaWylaczeniaGrudzienA
				, mapa.PoprawkaZalaczeniaStyczenA + 23);
		
		
		//==========================SetClickListenerPrzedzialy===================
		SetClickListenerPrzedzialy("pnt1Start",
				this.getActivity().getString(R.string.poniedzialek)+" T1 start",R.id.pnt1Start,R.id.Rowpnt1Start ,mapa.APoniedzialekT1Start);
		
		// Each day block has eight entries from its T1Start base, with start and stop interleaved:
		// T1 start +0, T1 stop +1, T2 start +2, and so on up to T4 stop +7. The first argument is
		// the view id name that onDialogPositiveClickTimePicker later resolves to find the label.
		SetClickListenerPrzedzialy("pnt2Start",
				this.getActivity().getString(R.string.poniedzialek)+" T2 start",R.id.pnt2Start,R.id.Rowpnt2Start,mapa.APoniedzialekT1Start+2);
		
		SetClickListenerPrzedzialy("pnt3Start",
				this.getActivity().getString(R.string.poniedzialek)+" T3 start",R.id.pnt3Start,R.id.Rowpnt3Start,mapa.APoniedzialekT1Start+4);
		
		SetClickListenerPrzedzialy("pnt4Start",
				this.getActivity().getString(R.string.poniedzialek)+" T4 start",R.id.pnt4Start,R.id.Rowpnt4Start,mapa.APoniedzialekT1Start+6);
		
		SetClickListenerPrzedzialy("pnt1Stop",
				this.getActivity().getString(R.string.poniedzialek)+" T1 Stop",R.id.pnt1Stop,R.id.Rowpnt1Stop,mapa.APoniedzialekT1Start+1);
		
		SetClickListenerPrzedzialy("pnt2Stop",
				this.getActivity().getString(R.string.poniedzialek)+" T2 Stop",R.id.pnt2Stop,R.id.Rowpnt2Stop,mapa.APoniedzialekT1Start+3);
		
		SetClickListenerPrzedzialy("pnt3Stop",
				this.getActivity().getString(R.string.poniedzialek)+" T3 Stop",R.id.pnt3Stop,R.id.Rowpnt3Stop,mapa.APoniedzialekT1Start+5);
		
		SetClickListenerPrzedzialy("pnt4Stop",
				this.getActivity().getString(R.string.poniedzialek)+" T4 Stop",R.id.pnt4Stop,R.id.Rowpnt4Stop,mapa.APoniedzialekT1Start+7);
		
		
		// Tuesday uses the same eight offsets from AWtorekT1Start, and each following day repeats
		// them from its own base.
		SetClickListenerPrzedzialy("wtt1Start",
				this.getActivity().getString(R.string.wtorek)+" T1 start",R.id.wtt1Start,R.id.Rowwtt1Start,mapa.AWtorekT1Start);
		
		SetClickListenerPrzedzialy("wtt2Start",
				this.getActivity().getString(R.string.wtorek)+" T2 start",R.id.wtt2Start,R.id.Rowwtt2Start,mapa.AWtorekT1Start+2);
		
		SetClickListenerPrzedzialy("wtt3Start",
				this.getActivity().getString(R.string.wtorek)+" T3 start",R.id.wtt3Start,R.id.Rowwtt3Start,mapa.AWtorekT1Start+4);
		
		SetClickListenerPrzedzialy("wtt4Start",
				this.getActivity().getString(R.string.wtorek)+" T4 start",R.id.wtt4Start,R.id.Rowwtt4Start,mapa.AWtorekT1Start+6);
		
		
		SetClickListenerPrzedzialy("wtt1Stop",
				this.getActivity().getString(R.string.wtorek)+" T1 Stop",R.id.wtt1Stop,R.id.Rowwtt1Stop,mapa.AWtorekT1Start+1);
		
		SetClickListenerPrzedzialy("wtt2Stop",
				this.getActivity().getString(R.string.wtorek)+" T2 Stop",R.id.wtt2Stop,R.id.Rowwtt2Stop,mapa.AWtorekT1Start+3);
		
		SetClickListenerPrzedzialy("wtt3Stop",
				this.getActivity().getString(R.string.wtorek)+" T3 Stop",R.id.wtt3Stop,R.id.Rowwtt3Stop,mapa.AWtorekT1Start+5);
		
		SetClickListenerPrzedzialy("wtt4Stop",
				this.getActivity().getString(R.string.wtorek)+" T4 Stop",R.id.wtt4Stop,R.id.Rowwtt4Stop,mapa.AWtorekT1Start+7);
		
		
		SetClickListenerPrzedzialy("srt1Start",
				this.getActivity().getString(R.string.sroda)+" T1 start",R.id.srt1Start,R.id.Rowsrt1Start,mapa.ASrodaT1Start);
		
		SetClickListenerPrzedzialy("srt2Start",
				this.getActivity().getString(R.string.sroda)+" T2 start",R.id.srt2Start,R.id.Rowsrt2Start,mapa.ASrodaT1Start+2);
		
		SetClickListenerPrzedzialy("srt3Start",
				this.getActivity().getString(R.string.sroda)+" T3 start",R.id.srt3Start,R.id.Rowsrt3Start,mapa.ASrodaT1Start+4);
		
		SetClickListenerPrzedzialy("srt4Start",
				this.getActivity().getString(R.string.sroda)+" T4 start",R.id.srt4Start,R.id.Rowsrt4Start,mapa.ASrodaT1Start+6);
		
		
		SetClickListenerPrzedzialy("srt1Stop",
				this.getActivity().getString(R.string.sroda)+" T1 Stop",R.id.srt1Stop,R.id.Rowsrt1Stop,mapa.ASrodaT1Start+1);
		
		SetClickListenerPrzedzialy("srt2Stop",
				this.getActivity().getString(R.string.sroda)+" T2 Stop",R.id.srt2Stop,R.id.Rowsrt2Stop,mapa.ASrodaT1Start+3);
		
		SetClickListenerPrzedzialy("srt3Stop",
				this.getActivity().getString(R.string.sroda)+" T3 Stop",R.id.srt3Stop,R.id.Rowsrt3Stop,mapa.ASrodaT1Start+5);
		
		SetClickListenerPrzedzialy("srt4Stop",
				this.getActivity().getString(R.string.sroda)+" T4 Stop",R.id.srt4Stop,R.id.Rowsrt4Stop,mapa.ASrodaT1Start+7);
		
		
		SetClickListenerPrzedzialy("czt1Start",
				this.getActivity().getString(R.string.czwartek)+" T1 start",R.id.czt1Start,R.id.Rowczt1Start,mapa.ACzwartekT1Start);
		
		SetClickListenerPrzedzialy("czt2Start",
				this.getActivity().getString(R.string.czwartek)+" T2 start",R.id.czt2Start,R.id.Rowczt2Start,mapa.ACzwartekT1Start+2);
		
		SetClickListenerPrzedzialy("czt3Start",
				this.getActivity().getString(R.string.czwartek)+" T3 start",R.id.czt3Start,R.id.Rowczt3Start,mapa.ACzwartekT1Start+4);
		
		SetClickListenerPrzedzialy("czt4Start",
				this.getActivity().getString(R.string.czwartek)+" T4 start",R.id.czt4Start,R.id.Rowczt4Start,mapa.ACzwartekT1Start+6);
		
		
		SetClickListenerPrzedzialy("czt1Stop",
				this.getActivity().getString(R.string.czwartek)+" T1 Stop",R.id.czt1Stop,R.id.Rowczt1Stop,mapa.ACzwartekT1Start+1);
		
		SetClickListenerPrzedzialy("czt2Stop",
				this.getActivity().getString(R.string.czwartek)+" T2 Stop",R.id.czt2Stop,R.id.Rowczt2Stop,mapa.ACzwartekT1Start+3);
		
		SetClickListenerPrzedzialy("czt3Stop",
				this.getActivity().getString(R.string.czwartek)+" T3 Stop",R.id.czt3Stop,R.id.Rowczt3Stop,mapa.ACzwartekT1Start+5);
		
		SetClickListenerPrzedzialy("czt4Stop",
				this.getActivity().getString(R.string.czwartek)+" T4 Stop",R.id.czt4Stop,R.id.Rowczt4Stop,mapa.ACzwartekT1Start+7);
	
		
		
		SetClickListenerPrzedzialy("pit1Start",
				this.getActivity().getString(R.string.piatek)+" T1 start",R.id.pit1Start,R.id.Rowpit1Start,mapa.APiatekT1Start);
		
		SetClickListenerPrzedzialy("pit2Start",
				this.getActivity().getString(R.string.piatek)+" T2 start",R.id.pit2Start,R.id.Rowpit2Start,mapa.APiatekT1Start+2);
		
		SetClickListenerPrzedzialy("pit3Start",
				this.getActivity().getString(R.string.piatek)+" T3 start",R.id.pit3Start,R.id.Rowpit3Start,mapa.APiatekT1Start+4);
		
		SetClickListenerPrzedzialy("pit4Start",
				this.getActivity().getString(R.string.piatek)+" T4 start",R.id.pit4Start,R.id.Rowpit4Start,mapa.APiatekT1Start+6);
		
		
		SetClickListenerPrzedzialy("pit1Stop",
				this.getActivity().getString(R.string.piatek)+" T1 Stop",R.id.pit1Stop,R.id.Rowpit1Stop,mapa.APiatekT1Start+1);
		
		SetClickListenerPrzedzialy("pit2Stop",
				this.getActivity().getString(R.string.piatek)+" T2 Stop",R.id.pit2Stop,R.id.Rowpit2Stop,mapa.APiatekT1Start+3);
		
		SetClickListenerPrzedzialy("pit3Stop",
				this.getActivity().getString(R.string.piatek)+" T3 Stop",R.id.pit3Stop,R.id.Rowpit3Stop,mapa.APiatekT1Start+5);
		
		SetClickListenerPrzedzialy("pit4Stop",
				this.getActivity().getString(R.string.piatek)+" T4 Stop",R.id.pit4Stop,R.id.Rowpit4Stop,mapa.APiatekT1Start+7);
		
		
		SetClickListenerPrzedzialy("sot1Start",
				this.getActivity().getString(R.string.sobota)+" T1 start",R.id.sot1Start,R.id.Rowsot1Start,mapa.ASobotaT1Start);
		
		SetClickListenerPrzedzialy("sot2Start",
				this.getActivity().getString(R.string.sobota)+" T2 start",R.id.sot2Start,R.id.Rowsot2Start,mapa.ASobotaT1Start+2);
		
		SetClickListenerPrzedzialy("sot3Start",
				this.getActivity().getString(R.string.sobota)+" T3 start",R.id.sot3Start,R.id.Rowsot3Start,mapa.ASobotaT1Start+4);
		
		SetClickListenerPrzedzialy("sot4Start",
				this.getActivity().getString(R.string.sobota)+" T4 start",R.id.sot4Start,R.id.Rowsot4Start,mapa.ASobotaT1Start+6);
		
		
		SetClickListenerPrzedzialy("sot1Stop",
				this.getActivity().getString(R.string.sobota)+" T1 Stop",R.id.sot1Stop,R.id.Rowsot1Stop,mapa.ASobotaT1Start+1);
		
		SetClickListenerPrzedzialy("sot2Stop",
				this.getActivity().getString(R.string.sobota)+" T2 Stop",R.id.sot2Stop,R.id.Rowsot2Stop,mapa.ASobotaT1Start+3);
		
		SetClickListenerPrzedzialy("sot3Stop",
				this.getActivity().getString(R.string.sobota)+" T3 Stop",R.id.sot3Stop,R.id.Rowsot3Stop,mapa.ASobotaT1Start+5);
		
		SetClickListenerPrzedzialy("sot4Stop",
				this.getActivity().getString(R.string.sobota)+" T4 Stop",R.id.sot4Stop,R.id.Rowsot4Stop,mapa.ASobotaT1Start+7);
		
		SetClickListenerPrzedzialy("nit1Start",
				this.getActivity().getString(R.string.niedziela)+" T1 start",R.id.nit1Start,R.id.Rownit1Start,mapa.ANiedzielaT1Start);
		
		SetClickListenerPrzedzialy("nit2Start",
				this.getActivity().getString(R.string.niedziela)+" T2 start",R.id.nit2Start,R.id.Rownit2Start,mapa.ANiedzielaT1Start+2);
		
		SetClickListenerPrzedzialy("nit3Start",
				this.getActivity().getString(R.string.niedziela)+" T3 start",R.id.nit3Start,R.id.Rownit3Start,mapa.ANiedzielaT1Start+4);
		
		SetClickListenerPrzedzialy("nit4Start",
				this.getActivity().getString(R.string.niedziela)+" T4 start",R.id.nit4Start,R.id.Rownit4Start,mapa.ANiedzielaT1Start+6);
		
		
		SetClickListenerPrzedzialy("nit1Stop",
				this.getActivity().getString(R.string.niedziela)+" T1 Stop",R.id.nit1Stop,R.id.Rownit1Stop,mapa.ANiedzielaT1Start+1);
		
		SetClickListenerPrzedzialy("nit2Stop",
				this.getActivity().getString(R.string.niedziela)+" T2 Stop",R.id.nit2Stop,R.id.Rownit2Stop,mapa.ANiedzielaT1Start+3);
		
		SetClickListenerPrzedzialy("nit3Stop",
				this.getActivity().getString(R.string.niedziela)+" T3 Stop",R.id.nit3Stop,R.id.Rownit3Stop,mapa.ANiedzielaT1Start+5);
		
		SetClickListenerPrzedzialy("nit4Stop",
				this.getActivity().getString(R.string.niedziela)+" T4 Stop",R.id.nit4Stop,R.id.Rownit4Stop,mapa.ANiedzielaT1Start+7);
		
		
		// The number is the day whose block is copied to every later day of the week: 1 for
		// Poniedzialek through 6 for Sobota. No button exists for Niedziela, since no day follows
		// it.
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPN, 1);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychWT, 2);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSR, 3);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychCZ, 4);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPI, 5);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSO, 6);	
		
		this.buttonCzasPracyA = (Button)rootView.findViewById(R.id.buttonCzasPracyA);
		buttonCzasPracyA.setOnClickListener
		( 
				new View.OnClickListener() 
				{
		 
						@Override
						public void onClick(View v) 
						{
							
							Time myTime = new Time();
							myTime.setToNow();
							
							WBT wbt = new WBT(getActivity());
							// Sends two packed values: the current date and the same day one year
							// later, each as year<<16 | (month+1)<<8 | monthDay. Time.month counts
							// from 0, hence the +1, so month 0 is stored as 1 in bits 8 to 15 and
							// the day of the month fills the low eight bits.
							if(wbt.ZapiszRejestry(mapa.KalkulacjaCzasuStartA*2,
									new int[] {(  (myTime.year<<16) | ((myTime.month+1)<<8) | myTime.monthDay ),  ((myTime.year+1)<<16) | ((myTime.month+1)<<8) | myTime.monthDay },
									920))//żądanie wykonania funkcji w plc
							{
							 
								// The result is fetched only when the service exists and reports
								// state 3; otherwise the button text keeps its previous value.
								if(MainActivity.mChatService != null)
					 			  {
					 				  if(MainActivity.mChatService.getState() == 3)
					 				  {
										//pobiera wynik obliczenia z plc do tablicy rejestrów
					 					  MainActivity.mChatService.mConnectedThread.PobierzSmallData();
					 					  // The value at KalkulacjaCzasuWynikA is integer-divided
					 					  // by 60 twice before display, so 7199 shows as 1 and
					 					  // 7200 as 2.
					 					  buttonCzasPracyA.setText("Roczny czas pracy : "+String.valueOf((MainActivity.MP[mapa.KalkulacjaCzasuWynikA]/60/60) + " godzin"));
					 				  }
					 			  }
								 
							}
						} 
			} 
		);
		
		buttonPrzeniesADoB = (Button)rootView.findViewById(R.id.buttonPrzeniesADoB);
		
		// Copies all of A to B in five chained writes: 56 interval entries, 4 Zima/Lato
		// corrections, 8 quarterly entries, 24 monthly entries and the correction mode. Each write
		// is tried only if the previous one returned true. Each local MP copy is made only after
		// its own write succeeded, so a failure stops the chain with MP never ahead of what was
		// written.
		buttonPrzeniesADoB.setOnClickListener
		( 
				new View.OnClickListener() 
				{
		 
						@Override
						public void onClick(View v) 
						{
							WBT wbt = new WBT(getActivity());
							
							// Sends one run of 56 entries read from APoniedzialekT1Start to
							// BPoniedzialekT1Start, while the loop below mirrors it through each B
							// day base separately. The two agree only when the seven 8-entry day
							// blocks of each output are consecutive in the map.
							if(wbt.ZapiszRejestry(mapa.BPoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP, mapa.APoniedzialekT1Start, mapa.APoniedzialekT1Start + 56), 220))//żądanie wykonania funkcji w plc f220
							{
								// Marks the shared map as changed as soon as the interval write
								// succeeds, before any later step of the chain.
								MainActivity.IsMapaChange = true;
								for(int i =0;i<8;i++)
								{
									// Offset i is the same on both sides, so every start/stop pair
									// keeps its position inside its day block.
									MainActivity.MP[mapa.BPoniedzialekT1Start+i] = MainActivity.MP[mapa.APoniedzialekT1Start+i];
									MainActivity.MP[mapa.BWtorekT1Start+i] = MainActivity.MP[mapa.AWtorekT1Start+i];
									MainActivity.MP[mapa.BSrodaT1Start+i] = MainActivity.MP[mapa.ASrodaT1Start+i];
									MainActivity.MP[mapa.BCzwartekT1Start+i] = MainActivity.MP[mapa.ACzwartekT1Start+i];
									MainActivity.MP[mapa.BPiatekT1Start+i] = MainActivity.MP[mapa.APiatekT1Start+i];
									MainActivity.MP[mapa.BSobotaT1Start+i] = MainActivity.MP[mapa.ASobotaT1Start+i];
									MainActivity.MP[mapa.BNiedzielaT1Start+i] = MainActivity.MP[mapa.ANiedzielaT1Start+i];
								}
								
								// The four Zima/Lato correction entries follow, tried only after
								// the interval write succeeded.
								if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaZimaB*2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaZimaA, mapa.PoprawkaZalaczeniaZimaA + 4), 220))
								{
									MainActivity.MP[mapa.PoprawkaZalaczeniaZimaB+0] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+0];
									MainActivity.MP[mapa.PoprawkaZalaczeniaZimaB+1] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+1];
									MainActivity.MP[mapa.PoprawkaZalaczeniaZimaB+2] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+2];
									MainActivity.MP[mapa.PoprawkaZalaczeniaZimaB+3] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+3];
									
									// Eight quarterly entries, copied locally one by one after
									// their write succeeds.
									if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaKwartal1B*2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaKwartal1A, mapa.PoprawkaZalaczeniaKwartal1A + 8), 220))
									{
										for(int i =0;i<8;i++)
										{
											MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1B + i] = MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A +i];
										}
										
											// The 24 monthly entries come fourth in the chain.
											if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaStyczenB*2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaStyczenA, mapa.PoprawkaZalaczeniaStyczenA + 24), 220))
											{
											
												for(int i=0;i<24;i++)
												{
													MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenB + i] = MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenA +i];
												}
												
												// The mode entry is written last, so B takes A's
												// mode only after all three correction blocks were
												// copied.
												if(wbt.ZapiszRejestry(mapa.RodzajKorektyWyjscieB*2, Arrays.copyOfRange(MainActivity.MP, mapa.RodzajKorektyWyjscieA, mapa.RodzajKorektyWyjscieA + 1), 220))
												{
													MainActivity.MP[mapa.RodzajKorektyWyjscieB] = MainActivity.MP[mapa.RodzajKorektyWyjscieA];		
												}
											}
									}
								}
							}
						} 
			} 
		);
		
		buttonPrzeniesADoC = (Button)rootView.findViewById(R.id.buttonPrzeniesADoC);
		// The A-to-C button is visible only when the map version in MP is at least 3 and
		// TrybIloscPrzekaznikow is nonzero.
		HideShowLayout(buttonPrzeniesADoC);
		
		// The same five-step chain as the A-to-B button, aimed at the C bases, with the same rule
		// that MP is updated only after each successful write.
		buttonPrzeniesADoC.setOnClickListener
		( 
				new View.OnClickListener() 
				{
		 
						@Override
						public void onClick(View v) 
						{
							
								WBT wbt = new WBT(getActivity());
							
								if(wbt.ZapiszRejestry(mapa.CPoniedzialekT1Start*2, Arrays.copyOfRange(MainActivity.MP, mapa.APoniedzialekT1Start, mapa.APoniedzialekT1Start + 56), 220))//żądanie WBT  w plc f 220
								{
									// Set as soon as the interval write succeeds, exactly as in
									// the A-to-B path.
									MainActivity.IsMapaChange = true;
									for(int i =0;i<8;i++)
									{
										MainActivity.MP[mapa.CPoniedzialekT1Start+i] = MainActivity.MP[mapa.APoniedzialekT1Start+i];
										MainActivity.MP[mapa.CWtorekT1Start+i] = MainActivity.MP[mapa.AWtorekT1Start+i];
										MainActivity.MP[mapa.CSrodaT1Start+i] = MainActivity.MP[mapa.ASrodaT1Start+i];
										MainActivity.MP[mapa.CCzwartekT1Start+i] = MainActivity.MP[mapa.ACzwartekT1Start+i];
										MainActivity.MP[mapa.CPiatekT1Start+i] = MainActivity.MP[mapa.APiatekT1Start+i];
										MainActivity.MP[mapa.CSobotaT1Start+i] = MainActivity.MP[mapa.ASobotaT1Start+i];
										MainActivity.MP[mapa.CNiedzielaT1Start+i] = MainActivity.MP[mapa.ANiedzielaT1Start+i];
									}
									
									if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaZimaC*2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaZimaA, mapa.PoprawkaZalaczeniaZimaA + 4), 220))
									{
										MainActivity.MP[mapa.PoprawkaZalaczeniaZimaC+0] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+0];
										MainActivity.MP[mapa.PoprawkaZalaczeniaZimaC+1] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+1];
										MainActivity.MP[mapa.PoprawkaZalaczeniaZimaC+2] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+2];
										MainActivity.MP[mapa.PoprawkaZalaczeniaZimaC+3] = MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+3];
										
										if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaKwartal1C * 2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaKwartal1A, mapa.PoprawkaZalaczeniaKwartal1A + 8), 220))
										{
											for(int i =0;i<8;i++)
											{
												MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1C+i] = MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A +i];
											}
											if(wbt.ZapiszRejestry(mapa.PoprawkaZalaczeniaStyczenC*2, Arrays.copyOfRange(MainActivity.MP, mapa.PoprawkaZalaczeniaStyczenA, mapa.PoprawkaZalaczeniaStyczenA + 24), 220))
											{
											
											
												for(int i=0;i<24;i++)
												{
													MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenC+i] = MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenA +i];
												}
												
												if(wbt.ZapiszRejestry(mapa.RodzajKorektyWyjscieC*2, Arrays.copyOfRange(MainActivity.MP, mapa.RodzajKorektyWyjscieA, mapa.RodzajKorektyWyjscieA + 1), 220))
												{
													MainActivity.MP[mapa.RodzajKorektyWyjscieC] = MainActivity.MP[mapa.RodzajKorektyWyjscieA];													
												}
											}
										}
									}
										
								}
							
						} 
			} 
		);
		
		
		// Mode 0 shows the Zima/Lato table, 1 the quarterly table and 2 the monthly table. Any
		// other MP value leaves the three tables and the mode label as they were.
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==0)
		{
			this.TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE);
			this.TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
			this.TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
			ATrybPoprawek.setText(R.string.lato_zima);
		}
		
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==1)
		{
			this.TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
			this.TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);
			this.TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
			ATrybPoprawek.setText(R.string.kwartalny);
		}
		
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==2)
		{
			this.TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
			this.TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
			this.TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);
			ATrybPoprawek.setText(R.string.miesieczny);
		}
		
		this.textDobaA = (TextView) rootView.findViewById(R.id.textDobaA);
		
		// TrybDoby 0 and 1 pick one of the two boundary captions, and any other value leaves the
		// caption unchanged. setBoldDay uses the same value to decide which day caption to bold.
		if(MainActivity.MP[mapa.TrybDoby]==0)
			this.textDobaA.setText("(doba 12:00 do 12:00)");
			
		if(MainActivity.MP[mapa.TrybDoby]==1)
			this.textDobaA.setText("(doba 00:00 do 00:00)");
		
		setBoldPoprawki();
		
		// Runs last because it needs AstroStart, AstroStop and both astro label fields, all set at
		// the top of this block.
		CaltulateAstroTime();
		
	}
	catch(Exception e)
	{
		Log.e("info Exception", "SetContent failed", e);
	}	
	
		
}
	
	
	/**
	 * Shows one correction in whole minutes and binds both the value and its row to
	 * DialogPoprawki. MP holds seconds here, and the label is MP/60 truncated toward zero, with a
	 * "+" only for a positive quotient. So 150 shows "+2", -90 shows "-1", and 59 or -30 show "0".
	 */
	void SetClickListenerPoprawki(String funkcja,String komunikat,int id,int idRow,int adresMapy)
	{
		
		// Copied into finals so the anonymous listeners below can capture them.
		final String f = funkcja;
		final String k = komunikat;
		final int aM = adresMapy;
		
		TextView kontrolka =(TextView)rootView.findViewById(id);
    	TableRow row = (TableRow)rootView.findViewById(idRow);
    	
    	if(MainActivity.MP[aM]/60>0)
    		kontrolka.setText("+"+String.valueOf(MainActivity.MP[aM]/60));
    	else
    		kontrolka.setText(String.valueOf(MainActivity.MP[aM]/60));
    	
    		// MP[aM] is read inside onClick, so the dialog gets the value current at click time,
    		// not the one from when this listener was bound.
    		kontrolka.setOnClickListener( 
				new View.OnClickListener() 
				{
				
					@Override
					public void onClick(View v) 
					{
				// Create an instance of the dialog fragment and show it
						DialogPoprawki dialog = DialogPoprawki.newInstance(
							f
							,MainActivity.MP[aM]
							,k
							, WyjscieAClass.this
							,aM);
						dialog.show(getChildFragmentManager(), "dialog");
					} 

			} );
		
    		// The row opens the same dialog as the label, so tapping anywhere on the row edits
    		// this entry. The answer returns to onDialogPoprawkiPositiveClick with f as the view
    		// id name.
    		row.setOnClickListener( 
    				new View.OnClickListener() 
					{
					
						@Override
						public void onClick(View v) 
						{
							// Create an instance of the dialog fragment and show it
							DialogPoprawki dialog = DialogPoprawki.newInstance(
								f
								,MainActivity.MP[aM]
								,k
								, WyjscieAClass.this
								,aM);
						dialog.show(getChildFragmentManager(), "dialog");						
						} 
    					
					} );
	}
	
	/**
	 * Shows one interval time as HH:MM:SS built from the SecondToTime fields, or "Astro" when the
	 * stored value is negative, and binds both the label and its row to DialogTimePicker.
	 */
	void SetClickListenerPrzedzialy(String funkcja,String komunikat,int id,int idRow,int adresMapy)
	{
		final String f = funkcja;
		final String k = komunikat;
		final int aM = adresMapy;
		
		TextView kontrolka =(TextView)rootView.findViewById(id);
    	TableRow row = (TableRow)rootView.findViewById(idRow);
    	
    	// Built before the sign check, so negative values reach SecondToTime as well, although
    	// only values of zero or more are formatted from it.
    	SecondToTime t = new SecondToTime(MainActivity.MP[aM]);
    	
    	if(MainActivity.MP[aM]>=0)//jesli czas nie jest Astro
    	{
    	// Each field is zero-padded to two digits, so a value split into 5 hours, 3 minutes and 9
    	// seconds shows as "05:03:09".
    	kontrolka.setText
    	(
    		String.format("%02d", t.iloscGodzin)
    		+":"+
    		String.format("%02d", t.iloscMinut)
    		+":"+String.format("%02d",t.iloscSekund)
    	);
    	}
    	else
    		kontrolka.setText("Astro");
    	
    	// The picker's answer returns to onDialogPositiveClickTimePicker, which finds this label
    	// again by the name f.
    	kontrolka.setOnClickListener( 
				new View.OnClickListener() 
				{
				
					@Override
					public void onClick(View v) 
					{
				// Create an instance of the dialog fragment and show it
						DialogTimePicker dialog = DialogTimePicker.newInstance(
							f
							,MainActivity.MP[aM]
							,k
							, WyjscieAClass.this
							,aM);
					dialog.show(getChildFragmentManager(), "dialog");
					} 
    				

			} );
		
    		row.setOnClickListener( 
    				new View.OnClickListener() 
					{
					
						@Override
						public void onClick(View v) 
						{
							// Create an instance of the dialog fragment and show it
							DialogTimePicker dialog = DialogTimePicker.newInstance(
								f
								,MainActivity.MP[aM]
								,k
								, WyjscieAClass.this
								,aM);
							dialog.show(getChildFragmentManager(), "dialog");						
						} 
    					
					} );
	}
	
	
	/**
	 * Refreshes the 56 interval labels from MP and reapplies the day and correction styling.
	 * Unlike SetContent, it binds no listeners and does not recompute the astro times. Called
	 * after a copy-to-following-days button so the copied values appear.
	 */
	void UpdateContent() 
	{
		setBoldDay();
		setBoldPoprawki();
		
		SetContent(R.id.pnt1Start, R.id.Rowpnt1Start, mapa.APoniedzialekT1Start );
		SetContent(R.id.pnt2Start, R.id.Rowpnt2Start, mapa.APoniedzialekT1Start+2 );
		SetContent(R.id.pnt3Start, R.id.Rowpnt3Start, mapa.APoniedzialekT1Start+4 );
		SetContent(R.id.pnt4Start, R.id.Rowpnt4Start, mapa.APoniedzialekT1Start+6 );
		SetContent(R.id.pnt1Stop, R.id.pnt1Stop, mapa.APoniedzialekT1Start+1 );
		SetContent(R.id.pnt2Stop, R.id.Rowpnt2Stop, mapa.APoniedzialekT1Start+3 );
		SetContent(R.id.pnt3Stop, R.id.Rowpnt3Stop, mapa.APoniedzialekT1Start+5 );
		SetContent(R.id.pnt4Stop, R.id.Rowpnt4Stop, mapa.APoniedzialekT1Start+7 );
		
		SetContent(R.id.wtt1Start, R.id.Rowwtt1Start, mapa.AWtorekT1Start);
		SetContent(R.id.wtt2Start, R.id.Rowwtt2Start, mapa.AWtorekT1Start+2);
		SetContent(R.id.wtt3Start, R.id.Rowwtt3Start, mapa.AWtorekT1Start+4);
		SetContent(R.id.wtt4Start, R.id.Rowwtt4Start, mapa.AWtorekT1Start+6);
		SetContent(R.id.wtt1Stop, R.id.Rowwtt1Stop, mapa.AWtorekT1Start+1);
		SetContent(R.id.wtt2Stop, R.id.Rowwtt2Stop, mapa.AWtorekT1Start+3);
		SetContent(R.id.wtt3Stop, R.id.Rowwtt3Stop, mapa.AWtorekT1Start+5);
		SetContent(R.id.wtt4Stop, R.id.Rowwtt4Stop, mapa.AWtorekT1Start+7);
		
		
		
		SetContent(R.id.srt1Start, R.id.Rowsrt1Start, mapa.ASrodaT1Start);
		SetContent(R.id.srt2Start, R.id.Rowsrt2Start, mapa.ASrodaT1Start+2);
		SetContent(R.id.srt3Start, R.id.Rowsrt3Start, mapa.ASrodaT1Start+4);
		SetContent(R.id.srt4Start, R.id.Rowsrt4Start, mapa.ASrodaT1Start+6);
		SetContent(R.id.srt1Stop, R.id.Rowsrt1Stop, mapa.ASrodaT1Start+1);
		SetContent(R.id.srt2Stop, R.id.Rowsrt2Stop, mapa.ASrodaT1Start+3);
		SetContent(R.id.srt3Stop, R.id.Rowsrt3Stop, mapa.ASrodaT1Start+5);
		SetContent(R.id.srt4Stop, R.id.Rowsrt4Stop, mapa.ASrodaT1Start+7);
		
		
		
		SetContent(R.id.czt1Start, R.id.Rowczt1Start, mapa.ACzwartekT1Start );
		SetContent(R.id.czt2Start, R.id.Rowczt2Start, mapa.ACzwartekT1Start+2 );
		SetContent(R.id.czt3Start, R.id.Rowczt3Start, mapa.ACzwartekT1Start+4 );
		SetContent(R.id.czt4Start, R.id.Rowczt4Start, mapa.ACzwartekT1Start+6 );
		SetContent(R.id.czt1Stop, R.id.Rowczt1Stop, mapa.ACzwartekT1Start+1);
		SetContent(R.id.czt2Stop, R.id.Rowczt2Stop, mapa.ACzwartekT1Start+3);
		SetContent(R.id.czt3Stop, R.id.Rowczt3Stop, mapa.ACzwartekT1Start+5);
		SetContent(R.id.czt4Stop, R.id.Rowczt4Stop, mapa.ACzwartekT1Start+7);
		
		
		SetContent(R.id.pit1Start, R.id.Rowpit1Start, mapa.APiatekT1Start );
		SetContent(R.id.pit2Start, R.id.Rowpit2Start, mapa.APiatekT1Start+2 );
		SetContent(R.id.pit3Start, R.id.Rowpit3Start, mapa.APiatekT1Start+4 );
		SetContent(R.id.pit4Start, R.id.Rowpit4Start, mapa.APiatekT1Start+6 );
		SetContent(R.id.pit1Stop, R.id.Rowpit1Stop, mapa.APiatekT1Start+1 );
		SetContent(R.id.pit2Stop, R.id.Rowpit2Stop, mapa.APiatekT1Start+3 );
		SetContent(R.id.pit3Stop, R.id.Rowpit3Stop, mapa.APiatekT1Start+5 );
		SetContent(R.id.pit4Stop, R.id.Rowpit4Stop, mapa.APiatekT1Start+7 );
		
		
		SetContent(R.id.sot1Start, R.id.Rowsot1Start, mapa.ASobotaT1Start );
		SetContent(R.id.sot2Start, R.id.Rowsot2Start, mapa.ASobotaT1Start+2 );
		SetContent(R.id.sot3Start, R.id.Rowsot3Start, mapa.ASobotaT1Start+4 );
		SetContent(R.id.sot4Start, R.id.Rowsot4Start, mapa.ASobotaT1Start+6 );
		SetContent(R.id.sot1Stop, R.id.Rowsot1Stop, mapa.ASobotaT1Start+1 );
		SetContent(R.id.sot2Stop, R.id.Rowsot2Stop, mapa.ASobotaT1Start+3 );
		SetContent(R.id.sot3Stop, R.id.Rowsot3Stop, mapa.ASobotaT1Start+5 );
		SetContent(R.id.sot4Stop, R.id.Rowsot4Stop, mapa.ASobotaT1Start+7 );
		
		
		SetContent(R.id.nit1Start, R.id.Rownit1Start, mapa.ANiedzielaT1Start );
		SetContent(R.id.nit2Start, R.id.Rownit2Start, mapa.ANiedzielaT1Start+2 );
		SetContent(R.id.nit3Start, R.id.Rownit3Start, mapa.ANiedzielaT1Start+4 );
		SetContent(R.id.nit4Start, R.id.Rownit4Start, mapa.ANiedzielaT1Start+6 );
		SetContent(R.id.nit1Stop, R.id.Rownit1Stop, mapa.ANiedzielaT1Start +1);
		SetContent(R.id.nit2Stop, R.id.Rownit2Stop, mapa.ANiedzielaT1Start +3 );
		SetContent(R.id.nit3Stop, R.id.Rownit3Stop, mapa.ANiedzielaT1Start +5);
		SetContent(R.id.nit4Stop, R.id.Rownit4Stop, mapa.ANiedzielaT1Start +7 );
		
	}

	/**
	 * Rewrites one interval label from MP by the same HH:MM:SS or "Astro" rule as
	 * SetClickListenerPrzedzialy, without touching its listeners.
	 */
	void SetContent(int id, int id1, int adresMapy)
	{
	TextView kontrolka = (TextView)rootView.findViewById(id);
	
	SecondToTime t = new SecondToTime(MainActivity.MP[adresMapy]);
	
	if(MainActivity.MP[adresMapy]>=0)//jesli czas nie jest Astro
	{
	kontrolka.setText
	(
		String.format("%02d", t.iloscGodzin)
		+":"+
		String.format("%02d", t.iloscMinut)
		+":"+String.format("%02d",t.iloscSekund)
	);	
	}
	else
		kontrolka.setText("Astro");	
									
	}
	
	
	
	/**
	 * dzien n copies day n's eight entries to every later day. The device gets them as one run
	 * starting at the next day's base, built by CreateSubTable with 7-n copies. MP receives the
	 * same copy only after that write returns true. UpdateContent runs after every click, whether
	 * or not the write succeeded.
	 */
	void SetClickListenerZapiszDoPonizszych(int idPrzycisku,final int dzien)
	{
		Button kontrolka = (Button)rootView.findViewById(idPrzycisku);
		kontrolka.setOnClickListener( 
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{	
						
							if(dzien == 1)
							{
								WBT wbt = new WBT(getActivity());
								
								// Monday feeds Tuesday through Sunday: six copies, 48 entries,
								// written from AWtorekT1Start.
								if(wbt.ZapiszRejestry(mapa.AWtorekT1Start*2,CreateSubTable(mapa.APoniedzialekT1Start, 6), 220)){//żądanie WBT  w plc f 220
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.AWtorekT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
										MainActivity.MP[mapa.ASrodaT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
										MainActivity.MP[mapa.ACzwartekT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
										MainActivity.MP[mapa.APiatekT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
										MainActivity.MP[mapa.ASobotaT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.APoniedzialekT1Start + i];
									}	
								}
							}
							
							if(dzien == 2)
							{
								WBT wbt = new WBT(getActivity());
								
								// Tuesday feeds the five remaining days: 40 entries written from
								// ASrodaT1Start.
								if(wbt.ZapiszRejestry(mapa.ASrodaT1Start*2,CreateSubTable(mapa.AWtorekT1Start, 5), 220)){//żądanie WBT  w plc f 220
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.ASrodaT1Start + i] = MainActivity.MP[mapa.AWtorekT1Start + i];
										MainActivity.MP[mapa.ACzwartekT1Start + i] = MainActivity.MP[mapa.AWtorekT1Start + i];
										MainActivity.MP[mapa.APiatekT1Start + i] = MainActivity.MP[mapa.AWtorekT1Start + i];
										MainActivity.MP[mapa.ASobotaT1Start + i] = MainActivity.MP[mapa.AWtorekT1Start + i];
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.AWtorekT1Start + i];
									}	
								}
							}
							
							
							if(dzien == 3)
							{
								WBT wbt = new WBT(getActivity());
								
								// Wednesday feeds four days: 32 entries written from
								// ACzwartekT1Start.
								if(wbt.ZapiszRejestry(mapa.ACzwartekT1Start*2,CreateSubTable(mapa.ASrodaT1Start, 4), 220))//żądanie WBT  w plc f 220
								{
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.ACzwartekT1Start + i] = MainActivity.MP[mapa.ASrodaT1Start + i];
										MainActivity.MP[mapa.APiatekT1Start + i] = MainActivity.MP[mapa.ASrodaT1Start + i];
										MainActivity.MP[mapa.ASobotaT1Start + i] = MainActivity.MP[mapa.ASrodaT1Start + i];
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.ASrodaT1Start + i];
									}	
								}
							}
							
							if(dzien == 4)
							{
								WBT wbt = new WBT(getActivity());
								
								// Thursday feeds three days: 24 entries written from
								// APiatekT1Start.
								if(wbt.ZapiszRejestry(mapa.APiatekT1Start*2,CreateSubTable(mapa.ACzwartekT1Start, 3), 220))//żądanie WBT  w plc f 220
								{
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.APiatekT1Start + i] = MainActivity.MP[mapa.ACzwartekT1Start + i];
										MainActivity.MP[mapa.ASobotaT1Start + i] = MainActivity.MP[mapa.ACzwartekT1Start + i];
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.ACzwartekT1Start + i];	
									}
								}
							}
							
							if(dzien == 5)
							{
								WBT wbt = new WBT(getActivity());
								
								// Friday feeds Saturday and Sunday: 16 entries written from
								// ASobotaT1Start.
								if(wbt.ZapiszRejestry(mapa.ASobotaT1Start*2,CreateSubTable(mapa.APiatekT1Start, 2), 220))//żądanie WBT  w plc f 220
								{
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.ASobotaT1Start + i] = MainActivity.MP[mapa.APiatekT1Start + i];
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.APiatekT1Start + i];	
									}	
								}
							}
							
							if(dzien == 6)
							{
								WBT wbt = new WBT(getActivity());
								
								// Only Sunday follows Saturday, so a plain eight-entry slice is
								// sent. CreateSubTable with one copy would build the same eight
								// values.
								if(wbt.ZapiszRejestry(mapa.ANiedzielaT1Start*2,Arrays.copyOfRange(MainActivity.MP, mapa.ASobotaT1Start, mapa.ASobotaT1Start + 8), 220)){//żądanie WBT  w plc f 220
									for(int i=0;i<8;i++)
									{
										MainActivity.MP[mapa.ANiedzielaT1Start + i] = MainActivity.MP[mapa.ASobotaT1Start + i];
									}
								}
								
								
							}
						
						UpdateContent();
					} 
    			 
    		} );
	
}
	
	/**
	 * Builds ileDni back-to-back copies of the eight entries starting at startAdres: for k = 0, 8,
	 * 16, and so on, entry k+i holds MP[startAdres+i]. For ileDni 3 the result has 24 entries, and
	 * index 10 holds MP[startAdres+2]. ileDni 0 gives an empty array, and a negative value makes
	 * the allocation throw.
	 */
	int[] CreateSubTable(int startAdres,int ileDni)
	{
		  int[] tabToWrite=new int[8*ileDni];
		  int iloscDni=8*ileDni;
		  for(int i=0;i<8;i++)
		  {
			  for(int k=0;k<iloscDni;k=k+8)
			  {
				  tabToWrite[k+i] = MainActivity.MP[startAdres +i];
			  }
		  }
	
		  return tabToWrite;
	}
	
	
	/**
	 * Picks the correction pair for the current period from the mode at RodzajKorektyWyjscieA. It
	 * adds the start entry to AstroStart and the stop entry to AstroStop and shows both sums as
	 * HH:MM:SS. Mode values other than 0, 1 and 2 leave both labels untouched. SetContent must
	 * already have set AstroStart, AstroStop and the two label fields.
	 */
	void CaltulateAstroTime() 
	{
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==0)
		{
			CalculatePoraRoku pora = new CalculatePoraRoku();
			// The season string "Lato", compared without regard to case, selects the Zima/Lato
			// entries +2 and +3; any other string selects +0 and +1.
			if(pora.getPoraRoku().equalsIgnoreCase("Lato"))
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+2]+AstroStart);//Start
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+3]+AstroStop);//Stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
			else
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA]+AstroStart);
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaZimaA+1]+AstroStop);//Stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
		}
		
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==1)
		{
			Time myTime = new Time();
			myTime.setToNow();							
			
			// Time.month runs from 0 to 11, so the four ranges cover every month exactly once.
			// Month 7, for instance, falls in 6–8 and uses quarterly entries +4 and +5.
			if(myTime.month>=0 && myTime.month<=2)
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A]+AstroStart);//start
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+1]+AstroStop);//Stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
			
			if(myTime.month>=3 && myTime.month<=5)
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+2]+AstroStart);
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+3]+AstroStop);//stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
			
			if(myTime.month>=6 && myTime.month<=8)
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+4]+AstroStart);//start
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+5]+AstroStop);//stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
			
			if(myTime.month>=9 && myTime.month<=11)
			{
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+6]+AstroStart);//start
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaKwartal1A+7]+AstroStop);//stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
			}
		}
		
		
		if(MainActivity.MP[mapa.RodzajKorektyWyjscieA]==2)
		{
			Time myTime = new Time();
			myTime.setToNow();							
			
			
				// The index is the monthly base plus twice the 0-based month, so month 10 reads
				// +20 for start and +21 for stop.
				SecondToTime t = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenA+myTime.month*2]+AstroStart);//start
				textAstroStartValue.setText(
						String.format("%02d", t.iloscGodzin)
						+":"+
						String.format("%02d", t.iloscMinut)
						+":"+String.format(String.format("%02d",t.iloscSekund)));
				
				SecondToTime t1 = new SecondToTime(MainActivity.MP[mapa.PoprawkaZalaczeniaStyczenA+myTime.month*2+1]+AstroStop);//stop
				textAstroStopValue.setText(
						String.format("%02d", t1.iloscGodzin)
						+":"+
						String.format("%02d", t1.iloscMinut)
						+":"+String.format(String.format("%02d",t1.iloscSekund)));
		}			
		
	}
	
	/**
	 * Gives the four bytes of the int in ByteBuffer's default big-endian order. arrayByte2Float
	 * reads the same order, so the pair reinterprets the bits without changing them.
	 */
	public byte[] int2ByteArray (int value) 
	{ 
    	return ByteBuffer.allocate(4).putInt(value).array(); 
	} 
	public byte[] float2ByteArray (float value) 
	{  
    	return ByteBuffer.allocate(4).putFloat(value).array(); 
	} 
	/**
	 * Expects at least four bytes and reads the first four as a big-endian float.
	 */
	public float arrayByte2Float(byte[] tab)
    {
    	return ByteBuffer.wrap(tab).getFloat(); 
    } 
	public int arrayByte2Int(byte[] tab)
    {
    	return ByteBuffer.wrap(tab).getInt(); 
    } 
    void setBoldPoprawki()
    {
    	
    }
    
    /**
     * Bolds the caption of the day whose period is running now; Time.weekDay counts 0 for Sunday
     * up to 6 for Saturday. With TrybDoby 0 a day runs from noon to noon, so before 12:00 the
     * previous day is bolded. For example, weekDay 1 at hour 9 bolds Niedziela, and at hour 14
     * Poniedzialek. With TrybDoby 1 the calendar day itself is bolded.
     */
    void setBoldDay()
    {
		Time myTime = new Time();
		myTime.setToNow();
		if(MainActivity.MP[mapa.TrybDoby]==0)//doba 12:00 do 12:00
		{
			if( myTime.weekDay==1 )
			{
				if ( myTime.hour < 12 )
				{
					textNiedzielaA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textPoniedzialekA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if( myTime.weekDay==2)
			{
				if ( myTime.hour < 12 )
				{
					textPoniedzialekA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textWtorekA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if( myTime.weekDay==3)
			{
				if ( myTime.hour < 12 )
				{
					textWtorekA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textSrodaA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if( myTime.weekDay==4)
			{
				if ( myTime.hour < 12 )
				{
					textSrodaA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textCzwartekA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if( myTime.weekDay==5)
			{
				if ( myTime.hour < 12 )
				{
					textCzwartekA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textPiatekA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if( myTime.weekDay==6)
			{
				if ( myTime.hour < 12 )
				{
					textPiatekA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textSobotaA.setTypeface(null, Typeface.BOLD);
				}
			}
			
			// Sunday before noon still belongs to Saturday's noon-to-noon period, so Sobota is
			// bolded.
			if( myTime.weekDay==0)
			{
				if ( myTime.hour < 12 )
				{
					textSobotaA.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					textNiedzielaA.setTypeface(null, Typeface.BOLD);
				}
			}
		}
			
		// For any TrybDoby value other than 0 or 1, no caption is bolded.
		if(MainActivity.MP[mapa.TrybDoby]==1)//doba 00:00 do 00:00
		{
			if( myTime.weekDay==1 )
			{
				textPoniedzialekA.setTypeface(null, Typeface.BOLD);
			}
			if( myTime.weekDay==2)
			{
				textWtorekA.setTypeface(null, Typeface.BOLD);
			}
	
			if( myTime.weekDay==3)
			{
				textSrodaA.setTypeface(null, Typeface.BOLD);
			}
			
			if( myTime.weekDay==4)
			{
				textCzwartekA.setTypeface(null, Typeface.BOLD);
			}
			
			if( myTime.weekDay==5)
			{
				textPiatekA.setTypeface(null, Typeface.BOLD);
			}
			
			if( myTime.weekDay==6)
			{
				textSobotaA.setTypeface(null, Typeface.BOLD);
			}
			
			if( myTime.weekDay==0)
			{
				textNiedzielaA.setTypeface(null, Typeface.BOLD);
			}

		}
		
	}
	@Override
	public void onDialogPoprawkiNegativeClick(DialogFragment dialog,String funkcja) 
	{
	}

	/**
	 * funkcja is the view id name given when the listener was bound, for example "wtt3Start", and
	 * getIdentifier turns it back into an id of this package. If no view is found, nothing is
	 * written. The value goes to the device at adresTablicy doubled, the same doubling every write
	 * in this class uses.
	 */
	@Override
	public void onDialogPositiveClickTimePicker(DialogFragment dialog, String funkcja,int wartoscInt,String wartoscString,int adresTablicy) 
	{
		//set text to function:funkcja=R.id.id
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id" ,getActivity().getPackageName());
		TextView kontrolka = (TextView)rootView.findViewById(id);
		if(kontrolka != null)// if android element exists
		{							
				// send registry value to plc
				WBT wbt = new WBT(getActivity());
				// A single entry is written. If the call returns false, the picked value is
				// dropped, and the label and MP keep their old contents.
				if(wbt.ZapiszRejestry(adresTablicy*2,new int[] {wartoscInt},120))//żądanie WBT  w plc f 120
				{
					kontrolka.setText(wartoscString);
					// MP is updated after the label so the next dialog opened for this entry
					// starts from the new value.
					MainActivity.MP[adresTablicy] = wartoscInt;//zapis wartości także do tablicy MP
					Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
				}
		}
	}

	@Override
	public void onDialogNegativeClickTimePicker(DialogFragment dialog) 
	{
		
	}
	
	public void onActivityCreated(Bundle saved)
	{
		super.onActivityCreated(saved);
	}

	/**
	 * Writes the chosen correction, given in seconds, then stores it in MP and shows it in minutes
	 * by the same truncating rule as SetClickListenerPoprawki; for example, 600 shows "+10". The
	 * astro labels are recomputed whenever the view exists, even if the write failed, so they
	 * always reflect what MP holds.
	 */
	@Override
	public void onDialogPoprawkiPositiveClick(DialogFragment dialog,String funkcja,String  wartoscMinutString,int wartoscSekundInt, int adresTablicy)
	{
		//set text to function:funkcja=R.id.id
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id" ,getActivity().getPackageName());
		TextView kontrolka = (TextView)rootView.findViewById(id);
		if(kontrolka != null)// if android element exists
		{							
				// send registry value to plc
				WBT wbt = new WBT(getActivity());
				if(wbt.ZapiszRejestry(adresTablicy*2,new int[] {wartoscSekundInt},120))//żądanie WBT  w plc f 120
				{
					MainActivity.MP[adresTablicy] = wartoscSekundInt;
					if(MainActivity.MP[adresTablicy]/60>0)
			    		kontrolka.setText("+"+String.valueOf(MainActivity.MP[adresTablicy]/60));
			    	else
			    		kontrolka.setText(String.valueOf(MainActivity.MP[adresTablicy]/60));//sekundy/60
					Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
				}
				
				CaltulateAstroTime();
		}
	}

	/**
	 * Handles a new correction mode; the comment inside states which values are written.
	 * Afterwards the astro labels are always recomputed from whatever mode MP then holds.
	 */
	@Override
	public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog, String funkcja,String wartoscTrybPoprawekString, int wartoscTrybPoprawekInt, int adresTablicy) 
	{
		//set text to function:funkcja=R.id.id
				Resources res = getResources();
				int id = res.getIdentifier(funkcja, "id" ,getActivity().getPackageName());
				TextView kontrolka = (TextView)rootView.findViewById(id);
				if(kontrolka != null)// if android element exists
				{							
						Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
				}
				
				// Only modes 0, 1 and 2 are sent to the device. The label, the layouts and MP change
				// only after the device accepts the value; any other value is neither written nor shown.
				if(wartoscTrybPoprawekInt == 0)
				{
					// send registry value to plc
					WBT wbt = new WBT(getActivity());
					if(wbt.ZapiszRejestry(adresTablicy*2,new int[] {wartoscTrybPoprawekInt},120))//żądanie WBT  w plc f 120
					{
						this.TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE);
						this.TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
						this.TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
						MainActivity.MP[adresTablicy] = wartoscTrybPoprawekInt;
						kontrolka.setText(wartoscTrybPoprawekString);
						
					}
				}
				
				if(wartoscTrybPoprawekInt == 1)
				{
					// send registry value to plc
					WBT wbt = new WBT(getActivity());
					if(wbt.ZapiszRejestry(adresTablicy*2,new int[] {wartoscTrybPoprawekInt},120))//żądanie WBT  w plc f 120
					{
						this.TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
						this.TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);
						this.TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
						MainActivity.MP[adresTablicy] = wartoscTrybPoprawekInt;
						kontrolka.setText(wartoscTrybPoprawekString);
														
					}
				}
				
				if(wartoscTrybPoprawekInt == 2)
				{
					// send registry value to plc
					WBT wbt = new WBT(getActivity());
					if(wbt.ZapiszRejestry(adresTablicy*2,new int[] {wartoscTrybPoprawekInt},120))//żądanie WBT  w plc f 120
					{
						this.TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
						this.TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
						this.TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);
						MainActivity.MP[adresTablicy] = wartoscTrybPoprawekInt;
						kontrolka.setText(wartoscTrybPoprawekString);
														
					}
				}
				
				CaltulateAstroTime();
	}

	@Override
	public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog,String funkcja)
	{
		
	}
	
	
	/**
	 * Shows the progress dialog again when a service exists, its state is not 3 and tab "3" is
	 * selected.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Log.i("INFO","onResume activity WyjscieAClass");
		
			if(MainActivity.mChatService != null)
			{
			if(MainActivity.mChatService.getState()!=3 && MainActivity.actionBar.getSelectedTab().getTag()=="3" )
			{
				progresDialog.show();
			}
			}
		
	}
	
		/**
		 * Clears the static flag before unregistering. An exception thrown while unregistering is
		 * logged and does not stop destruction.
		 */
		public void onDestroy()
		{
			super.onDestroy();
			try
			{
				Log.i("info WyjscieAClass","unregistring brodcast reciever");
				if(isBroadcastReceiverRegistred)
				{
					isBroadcastReceiverRegistred=false;
					getActivity().unregisterReceiver(MyBrodcastReceiver);	
				}
			}
			catch(Exception e)
			{
				Log.i("info WyjscieAClass error destroy:", e.getMessage());
			}
		}
		
		/**
		 * Dismisses the progress dialog and clears the visibility flag, as onPause does too.
		 */
		public void onStop()
		{
			super.onStop();
			isVisibilityToUser=false;
			progresDialog.dismiss();
		}
		public void onPause()
		{
			super.onPause();
			progresDialog.dismiss();
			isVisibilityToUser=false;
		}
		
		
		/**
		 * Rebuilds the screen from MP each time the tab becomes visible. The rootView check skips
		 * the rebuild when the hint arrives before onCreateView. IsMapaChange is cleared
		 * afterwards even when no rebuild took place.
		 */
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) 
		{
		    super.setUserVisibleHint(isVisibleToUser);
		    if (isVisibleToUser) 
		    {
		        isVisibilityToUser=true;
		        //wypełnij kontrolki danymi
		        if(rootView!=null)this.SetContent();
		        MainActivity.IsMapaChange = false;
		    }	   
		}
		/**
		 * Hides the given view when NumerWersjiMapy is below 3. For version 3 or later, the view
		 * is shown only when TrybIloscPrzekaznikow is nonzero.
		 */
		void HideShowLayout(View layout)
		{
			if(MainActivity.MP[mapa.NumerWersjiMapy]>=3)
			{
				if(MainActivity.MP[mapa.TrybIloscPrzekaznikow] == 0)
					layout.setVisibility(View.GONE);
				else
					layout.setVisibility(View.VISIBLE);
			}
			else
				layout.setVisibility(View.GONE);
		}
}
