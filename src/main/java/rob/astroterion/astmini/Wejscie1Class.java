/*
 * Shows one input's settings, held in the shared MainActivity.MP array, and lets the user change
 * them. onCreateView registers a receiver for connection broadcasts and inflates the layout.
 * SetContent then fills every view from MP and attaches click listeners that open
 * DialogTrybPracyWejscia, DialogFotokomorka or DialogKaskada, passing this fragment as the
 * listener. Each positive callback first writes the chosen values through WBT.ZapiszRejestry and
 * only on success copies them into MP and refreshes the views. A progress dialog follows the
 * connecting broadcasts and the lifecycle, and a static flag decides whether the receiver gets
 * registered or unregistered.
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
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Implements the three dialog listener interfaces so each dialog reports its result back through
 * the instance handed to its newInstance call.
 */
public class Wejscie1Class extends Fragment implements DialogFotokomorka.NoticeDialogListener, DialogKaskada.NoticeDialogListener, DialogTrybPracyWejscia.NoticeDialogListener {
	private BroadcastReceiver MyBrodcastReceiver;
	/**
	 * Static, so every instance of this fragment shares it: while it is true, onCreateView of any
	 * instance skips registration. It is cleared in onDestroy and in the "yes" branch of the
	 * connection-problem dialog.
	 */
	static Boolean isBroadcastReceiverRegistred = false;
	/**
	 * Set true in setUserVisibleHint when the fragment becomes visible, and false in onPause and
	 * onStop.
	 */
	static Boolean isVisibilityToUser = false; 
	View rootView; 
	/**
	 * Rebuilt in each onCreateView. StartConnecting and onResume show it, StopConnecting and
	 * ProblemWithConnecting hide it, and onPause, onStop and the problem dialog's "yes" button
	 * dismiss it.
	 */
	ProgressDialog progresDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("info","OnCreateView Wejscie1Activity");
		
		progresDialog = new ProgressDialog(getActivity());
		
		progresDialog.setMessage("Connecting");
		// Touches outside the dialog don't close it, so it stays up until a broadcast or a
		// lifecycle call removes it.
		progresDialog.setCanceledOnTouchOutside(false);

		// The receiver object is built once per fragment instance and reused when the view is
		// recreated; registering it is governed separately by the static flag.
		if (MyBrodcastReceiver == null) MyBrodcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				
				//Reagujemy tylko, gdy wybrana jest zakładka "5"
				if (MainActivity.actionBar.getSelectedTab().getTag()=="5")
				{
				
					// The enclosing check drops all three actions unless the selected action bar
					// tab has the tag "5".
					final String action = intent.getAction();
				
					if(action.equalsIgnoreCase("StartConnecting"))
					{
						Log.i("info servisClass", "otrzymano brodcast start connecting");
						progresDialog.show();
					}
					if(action.equalsIgnoreCase("StopConnecting"))
					{
						Log.i("info servisClass", "otrzymano brodcast stop connecting");
						// Reloads every view from MP before hiding the dialog, so values that
						// changed while connecting are shown.
						SetContent();
					progresDialog.hide();
					
					}
					if(action.equalsIgnoreCase("ProblemWithConnecting"))
					{
						Log.i("info servisClass", "otrzymano brodcast ProblemWithConnecting");
						progresDialog.hide();
						// The answer decides whether the user stays on this screen or is sent to
						// the device list.
						new AlertDialog.Builder(getActivity())
					    
					    .setTitle(R.string.problem_z_polczeniem)
					    .setMessage(R.string.problem_z_polaczeniem_info)
					    
					    .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener()

					    {

					        @Override

					        public void onClick(DialogInterface arg0, int arg1)

					        { 
					        	// Unregisters and clears the static flag first, so onDestroy won't
					        	// unregister a second time. It then opens DeviceListActivity and
					        	// finishes the hosting activity.
					        	getActivity().unregisterReceiver(MyBrodcastReceiver);
								isBroadcastReceiverRegistred = false;
					        	progresDialog.dismiss();
					        	MainActivity.IsProblemIsConnectingDialog = false;
					        	Intent i = new Intent (getActivity(), DeviceListActivity.class); 
			    				startActivity(i); 
			    				getActivity().finish();
					        }

					    }).setNegativeButton(R.string.nie, new DialogInterface.OnClickListener()

					    {

					        @Override

					        public void onClick(DialogInterface arg0, int arg1)

					        { 
					        
					        	// Declining only clears the MainActivity flag; the receiver stays
					        	// registered and the screen is left as it is.
					        	MainActivity.IsProblemIsConnectingDialog = false;
					        }

					    }).create().show();
						
					}
				}	
					
			}
		};
	
		// Lists the same three actions the receiver tests; no other action reaches onReceive.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");

		// Skipped while the flag is set. The flag is set right after registering, so a recreated
		// view doesn't register the receiver twice.
		if ( isBroadcastReceiverRegistred == false)
		{
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred=true;
		}
		
		// Inflated before SetContent, because SetContent looks up every view in rootView.
		rootView = inflater.inflate(R.layout.wejscie1, container, false); 
		SetContent();
		return rootView; 
	}
	
	
		
	TextView KaskadaPowiazana;
	TextView KaskadaOpoznienieZalaczenia;
	TextView KaskadaOpoznienieWylaczenia;
	TableLayout KaskadaLayout;
	Button KaskadaToggle;
	TextView textKaskada;
	TableLayout RowKaskadaLayout; 
	
	
	TextView FotokomorkaPowiazana;
	TextView FotoAnalizaPrzedZalaczeniem;
	TextView FotoAnalizaPrzedWylaczeniem;
	TableLayout FotokomorkaLayout;
	Button FotokomorkaToggle;
	TextView textFotokomorka;
	TableLayout RowFotokomorkaLayout;
	
	
	TextView TrybPracyWejscia;
	TextView textTrybPracyWejscia;
	
	
	/**
	 * Expanded state of the Fotokomorka and Kaskada sections, changed by their toggle buttons;
	 * both start true.
	 */
	boolean isOpenF = true;
	boolean isOpenK = true;
	
	MapaPamieci mapa = new MapaPamieci(); 
	
	/**
	 * Looks up all views again and re-attaches every listener on each call. This lets both
	 * onCreateView and the StopConnecting broadcast use it to reload the screen from MP, which it
	 * reads with indices from mapa.
	 */
	void SetContent(){
		
		
		TrybPracyWejscia =(TextView) rootView.findViewById(R.id.TrybPracyWejscia);
		textTrybPracyWejscia =(TextView) rootView.findViewById(R.id.textTrybPracyWejscia);
		//Ustawieie akcji dla klikniêæ wsyzstkich och pól tabeli 
		TrybPracyWejscia.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) 
		{
		// The value and its caption open the same mode dialog with the current MP value.
		// mapa.TrybPracyWejscia is passed as the address that comes back in
		// onDialogTrybPracyWejsciaPositiveClick.
		DialogTrybPracyWejscia  newFragment = DialogTrybPracyWejscia .newInstance("TrybPracyWejscia",MainActivity.MP[mapa.TrybPracyWejscia],getActivity().getString(R.string.tryb_pracy_wejscia_1), Wejscie1Class.this, mapa.TrybPracyWejscia);
		newFragment.show(getChildFragmentManager(), "dialog");
		}	
		});
		textTrybPracyWejscia.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
			DialogTrybPracyWejscia  newFragment = DialogTrybPracyWejscia .newInstance("TrybPracyWejscia",MainActivity.MP[mapa.TrybPracyWejscia],getActivity().getString(R.string.tryb_pracy_wejscia_1), Wejscie1Class.this, mapa.TrybPracyWejscia);
			newFragment.show(getChildFragmentManager(), "dialog");
			}	
			});

		
		FotokomorkaPowiazana = (TextView) rootView.findViewById(R.id.FotokomorkaPowiazana);
		FotoAnalizaPrzedZalaczeniem = (TextView) rootView.findViewById(R.id.FotoAnalizaPrzedZalaczeniem);
		FotoAnalizaPrzedWylaczeniem = (TextView) rootView.findViewById(R.id.FotoAnalizaPrzedWylaczeniem);
		FotokomorkaToggle =  (Button) rootView.findViewById(R.id.FotokomorkaToggle);
		FotokomorkaLayout =  (TableLayout) rootView.findViewById(R.id.FotokomorkaLayout);
		RowFotokomorkaLayout =  (TableLayout) rootView.findViewById(R.id.RowFotokomorkaLayout);
		
		
		
		FotokomorkaToggle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				Button b = (Button)v; 
				// The button's own text picks the action: "+" expands the section, and any other
				// text collapses it. Each click therefore flips between VISIBLE and GONE and swaps
				// the sign.
				if(b.getText().toString().equals("+"))
				{
					FotokomorkaLayout.setVisibility(View.VISIBLE);
					FotokomorkaToggle.setText("-");
					isOpenF=true; 
				}
				else
				{
					FotokomorkaLayout.setVisibility(View.GONE);
					FotokomorkaToggle.setText("+");
					isOpenF=false; 				
				}

			}

		});
		
		textFotokomorka = (TextView) rootView.findViewById(R.id.textFotokomorka);  
		// The caption gets the same layout and toggle pair, so tapping it works on the same
		// section.
		textFotokomorka.setOnClickListener(new MyTextListClickListener(FotokomorkaLayout,FotokomorkaToggle));
		
		// Channel values act as bit flags: 1 shows A, 2 shows B and 4 shows C, and sums show
		// combinations. For example 5 = 1 + 4 shows a_i_c, and 7 shows A,B,C. A value outside 0 to
		// 7 leaves the layout's default text in place.
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==0)
		{
		FotokomorkaPowiazana.setText(R.string.brak);
		
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==1)
		{
		FotokomorkaPowiazana.setText("A");
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==2)
		{
		FotokomorkaPowiazana.setText("B");
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==3)
		{
		FotokomorkaPowiazana.setText(R.string.a_i_b);
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==4)
		{
		FotokomorkaPowiazana.setText("C");
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==5)
		{
		FotokomorkaPowiazana.setText(R.string.a_i_c);
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==6)
		{
		FotokomorkaPowiazana.setText(R.string.c_i_b);
		}
		if (MainActivity.MP[mapa.KanalDlaFotokomorki]==7)
		{
		FotokomorkaPowiazana.setText("A,B,C");
		}
		

		// Integer division by 60 truncates, so a stored 150 shows as 2. The second value is kept
		// at the next MP index.
		FotoAnalizaPrzedZalaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka]/60));
		FotoAnalizaPrzedWylaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka+1]/60));

		
		 View.OnClickListener clickFoto = new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				
				int iloscPrzekaznikow; 
				// Relay count given to the dialog: 3 only when the map version is at least 3 and
				// TrybIloscPrzekaznikow is nonzero, otherwise 2. Version 2, for example, gives 2
				// whatever the mode.
				if (MainActivity.MP[mapa.NumerWersjiMapy]>=3)
				{
					if(MainActivity.MP[mapa.TrybIloscPrzekaznikow]==0)
					{
						iloscPrzekaznikow=2;
					}
					else
					{
						iloscPrzekaznikow=3;
					}
					
				}
				else
				{
					iloscPrzekaznikow=2; 
				}
				
				
				// The dialog gets the raw stored times, not the divided ones.
				// mapa.KanalDlaFotokomorki is the address returned in the positive callback.
				DialogFotokomorka  newFragment = DialogFotokomorka .newInstance("Fotokomorka",MainActivity.MP[mapa.KanalDlaFotokomorki],MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka],MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka+1],getActivity().getString(R.string.fotokom0rka), Wejscie1Class.this, mapa.KanalDlaFotokomorki,iloscPrzekaznikow);
				newFragment.show(getChildFragmentManager(), "dialog");
				
			}
			
		}; 
		
		// One listener sits on every value and on the row container, so a tap anywhere in the
		// section opens the dialog.
		FotokomorkaPowiazana.setOnClickListener(clickFoto);
		FotoAnalizaPrzedZalaczeniem.setOnClickListener(clickFoto);
		FotoAnalizaPrzedWylaczeniem.setOnClickListener(clickFoto);
		RowFotokomorkaLayout.setOnClickListener(clickFoto);
		
		
		KaskadaPowiazana = (TextView) rootView.findViewById(R.id.KaskadaPowiazana);
		KaskadaOpoznienieZalaczenia = (TextView) rootView.findViewById(R.id.KaskadaOpoznienieZalaczenia);
		KaskadaOpoznienieWylaczenia = (TextView) rootView.findViewById(R.id.KaskadaOpoznienieWylaczenia);
		KaskadaToggle =  (Button) rootView.findViewById(R.id.KaskadaToggle);
		KaskadaLayout =  (TableLayout) rootView.findViewById(R.id.KaskadaLayout);
		RowKaskadaLayout =  (TableLayout) rootView.findViewById(R.id.RowKaskadaLayout);
		
		
		// Same "+"/"-" toggle logic as the Fotokomorka section, but it drives isOpenK.
		KaskadaToggle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				Button b = (Button)v; 
				if(b.getText().toString().equals("+"))
				{
					KaskadaLayout.setVisibility(View.VISIBLE);
					KaskadaToggle.setText("-");
					isOpenK=true; 
				}
				else
				{
					KaskadaLayout.setVisibility(View.GONE);
					KaskadaToggle.setText("+");
					isOpenK=false; 				
				}

			}

		});
		
		textKaskada = (TextView) rootView.findViewById(R.id.textKaskada);  
		textKaskada.setOnClickListener(new MyTextListClickListener(KaskadaLayout,KaskadaToggle));
		
		
		// Modes 0 and 3 both show brak and dim both sections to half alpha. Mode 1 brings Kaskada
		// to full alpha and mode 2 does the same for Fotokomorka. Alpha only changes the look; the
		// click listeners stay active.
		if (MainActivity.MP[mapa.TrybPracyWejscia]==0)
		{
		TrybPracyWejscia.setText(R.string.brak);
		FotokomorkaLayout.setAlpha(0.5f);
		KaskadaLayout.setAlpha(0.5f);
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==1)
		{
		TrybPracyWejscia.setText(R.string.kaskada);
		KaskadaLayout.setAlpha(1);
	
		FotokomorkaLayout.setAlpha(0.5f);
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==2)
		{
		TrybPracyWejscia.setText(R.string.fotokom0rka);
		FotokomorkaLayout.setAlpha(1);
		KaskadaLayout.setAlpha(0.5f);
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==3)
		{
		TrybPracyWejscia.setText(R.string.brak);
		FotokomorkaLayout.setAlpha(0.5f); 
		KaskadaLayout.setAlpha(0.5f);
		}
		
		
		// Same bit-flag labels as the Fotokomorka channel.
		if (MainActivity.MP[mapa.KanalDlaKaskady]==0)
		{
			
		KaskadaPowiazana.setText(R.string.brak);
				
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==1)
		{
		KaskadaPowiazana.setText("A");
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==2)
		{
		KaskadaPowiazana.setText("B");
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==3)
		{
		KaskadaPowiazana.setText(R.string.a_i_b);
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==4)
		{
		KaskadaPowiazana.setText("C");
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==5)
		{
		KaskadaPowiazana.setText(R.string.a_i_c);
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==6)
		{
		KaskadaPowiazana.setText(R.string.c_i_b);
		}
		if (MainActivity.MP[mapa.KanalDlaKaskady]==7)
		{
		KaskadaPowiazana.setText("A,B,C");
		}
		
		// Delays are shown divided by 60 with truncation, like the Fotokomorka times.
		KaskadaOpoznienieZalaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady]/60));
		KaskadaOpoznienieWylaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady+1]/60));
		
		
		 View.OnClickListener clickKaskada = new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				
				int iloscPrzekaznikow; 
				if (MainActivity.MP[mapa.NumerWersjiMapy]>=3)
				{
					if(MainActivity.MP[mapa.TrybIloscPrzekaznikow]==0)
					{
						iloscPrzekaznikow=2;
					}
					else
					{
						iloscPrzekaznikow=3;
					}
					
				}
				else
				{
					iloscPrzekaznikow=2; 
				}
				// Both string arguments use the kaskada resource. mapa.KanalDlaKaskady is the
				// address that comes back in onDialogKaskadaPositiveClick.
				DialogKaskada  newFragment = DialogKaskada .newInstance(getActivity().getString(R.string.kaskada),MainActivity.MP[mapa.KanalDlaKaskady],MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady],MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady+1],getActivity().getString(R.string.kaskada), Wejscie1Class.this, mapa.KanalDlaKaskady,iloscPrzekaznikow);
				newFragment.show(getChildFragmentManager(), "dialog");
				
				
			}
			
		}; 
		
		KaskadaPowiazana.setOnClickListener(clickKaskada);
		KaskadaOpoznienieZalaczenia.setOnClickListener(clickKaskada);
		KaskadaOpoznienieWylaczenia.setOnClickListener(clickKaskada);
		RowKaskadaLayout.setOnClickListener(clickKaskada);
		
		
	}

	@Override
	public void onDialogFotokomorkaPositiveClick(DialogFragment dialog, String funkcja,int powiazaneWyjscie, int wartoscKorektyPrzedZalaczeniem, int wartosckorektyPrzedWylaczeniem, int adresTablicy) {

			// The dialog's address is doubled before the write. MP and the views change only if
			// ZapiszRejestry returns true, so a failed write leaves the old values both on screen
			// and in MP.
			WBT wbt = new WBT (getActivity());
			// Writes five values in order: the new channel, the two MP entries after it with their
			// current values, then the two times.
			if ( wbt.ZapiszRejestry(adresTablicy*2, new int[]{powiazaneWyjscie,MainActivity.MP[mapa.KanalDlaFotokomorki+1],MainActivity.MP[mapa.KanalDlaFotokomorki+2], wartoscKorektyPrzedZalaczeniem, wartosckorektyPrzedWylaczeniem}, 120))
			{
			
				MainActivity.MP[mapa.KanalDlaFotokomorki]=powiazaneWyjscie;
				MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka] = wartoscKorektyPrzedZalaczeniem;
				MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka+1] = wartosckorektyPrzedWylaczeniem;
	
			if (powiazaneWyjscie==0)
			{
			FotokomorkaPowiazana.setText(R.string.brak);
			}
			if (powiazaneWyjscie==1)
			{
			FotokomorkaPowiazana.setText("A");
			}
			if (powiazaneWyjscie==2)
			{
			FotokomorkaPowiazana.setText("B");
			}
			if (powiazaneWyjscie==3)
			{
			FotokomorkaPowiazana.setText(R.string.a_i_b);
			}
			if (powiazaneWyjscie==4)
			{
			FotokomorkaPowiazana.setText("C");
			}
			if (powiazaneWyjscie==5)
			{
			FotokomorkaPowiazana.setText(R.string.a_i_c);
			}
			if (powiazaneWyjscie==6)
			{
			FotokomorkaPowiazana.setText(R.string.c_i_b);
			}
			if (powiazaneWyjscie==7)
			{
			FotokomorkaPowiazana.setText("A,B,C");
			}
			
			
				// Redrawn from the MP values just stored, using the same /60 display as
				// SetContent.
				FotoAnalizaPrzedZalaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka]/60));
				FotoAnalizaPrzedWylaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka+1]/60));
				
			}
		
	}

	/**
	 * Cancelling writes nothing, and MP and the views keep their values.
	 */
	@Override
	public void onDialogFotokomorkaNegativeClick(DialogFragment dialog,String funkcja) {
		// User touched the dialog's negative button
		
		
	}
	
	
	@Override
	public void onDialogKaskadaPositiveClick(DialogFragment dialog, String funkcja, int powiazaneWyjscie, int opoznienieZalaczenia, int opoznienieWylaczenia, int adresTablicy) {

		WBT wbt = new WBT (getActivity());
		// Writes four values: the new channel, the current MP value at mapa.KanalDlaFotokomorki,
		// and the two delays. MP is updated only when the write returns true.
		if ( wbt.ZapiszRejestry(adresTablicy*2, new int[]{powiazaneWyjscie,MainActivity.MP[mapa.KanalDlaFotokomorki], opoznienieZalaczenia, opoznienieWylaczenia}, 120))
		{
		MainActivity.MP[mapa.KanalDlaKaskady]=powiazaneWyjscie;
		MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady]=opoznienieZalaczenia;
		MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady+1]=opoznienieWylaczenia;
		
		
		// Same label mapping as in SetContent, except that 7 takes the a_i_b_i_c string resource.
		if (powiazaneWyjscie==0)
		{
		KaskadaPowiazana.setText(R.string.brak);
		}
		if (powiazaneWyjscie==1)
		{
		KaskadaPowiazana.setText("A");
		}
		if (powiazaneWyjscie==2)
		{
		KaskadaPowiazana.setText("B");
		}
		if (powiazaneWyjscie==3)
		{
		KaskadaPowiazana.setText(R.string.a_i_b);
		}
		if (powiazaneWyjscie==4)
		{
		KaskadaPowiazana.setText("C");
		}
		if (powiazaneWyjscie==5)
		{
		KaskadaPowiazana.setText(R.string.a_i_c);
		}
		if (powiazaneWyjscie==6)
		{
		KaskadaPowiazana.setText(R.string.c_i_b);
		}
		if (powiazaneWyjscie==7)
		{
		KaskadaPowiazana.setText(R.string.a_i_b_i_c);
		}
		
		
		KaskadaOpoznienieZalaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady]/60));
		KaskadaOpoznienieWylaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady+1]/60));
		
		}
		
	}

	/**
	 * Cancelling leaves MP and the Kaskada views unchanged.
	 */
	@Override
	public void onDialogKaskadaNegativeClick(DialogFragment dialog,String funkcja) {
		// User touched the dialog's negative button
		
	}

	@Override
	public void onDialogTrybPracyWejsciaPositiveClick(DialogFragment dialog, String funkcja, int wartoscTrybPracyWejscia, int adresTablicy) {
		
		WBT wbt = new WBT (getActivity());
	
		// Writes a single value at the doubled address. On success the mode goes into MP, and the
		// label and alphas are redone with the same rules as SetContent.
		if ( wbt.ZapiszRejestry(adresTablicy*2, new int[]{wartoscTrybPracyWejscia}, 120))
		{
		MainActivity.MP[mapa.TrybPracyWejscia]=wartoscTrybPracyWejscia;
		
		if (MainActivity.MP[mapa.TrybPracyWejscia]==0)
		{
		TrybPracyWejscia.setText(R.string.brak);
		FotokomorkaLayout.setAlpha(0.5f);
		KaskadaLayout.setAlpha(0.5f); 
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==1)
		{
		TrybPracyWejscia.setText(R.string.kaskada);
		KaskadaLayout.setAlpha(1);
		FotokomorkaLayout.setAlpha(0.5f);
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==2)
		{
		TrybPracyWejscia.setText(R.string.fotokom0rka);
		FotokomorkaLayout.setAlpha(1);
		KaskadaLayout.setAlpha(0.5f);
		}
		if (MainActivity.MP[mapa.TrybPracyWejscia]==3)
		{
		TrybPracyWejscia.setText(R.string.brak);
		FotokomorkaLayout.setAlpha(0.5f);
		KaskadaLayout.setAlpha(0.5f);
		}
		
		}
	}

	/**
	 * Cancelling the mode dialog changes nothing.
	 */
	@Override
	public void onDialogTrybPracyWejsciaNegativeClick(DialogFragment dialog,String funkcja) {
		
		
	}


	@Override
	public void onResume(){
		super.onResume();
		Log.i("INFO","onResume activity Wejscie1Class"); 
		
		// Shows the progress dialog again on return when a chat service exists, its state isn't 3
		// and tab "5" is selected. A null service skips the dialog.
		if(MainActivity.mChatService != null && MainActivity.mChatService.getState()!=3 && MainActivity.actionBar.getSelectedTab().getTag()=="5" )
		{		
			progresDialog.show();
		}
			
	}
	
	@Override
	public void onStop(){
		super.onStop();
		isVisibilityToUser = false;
		// The dialog is dismissed in both onPause and onStop; onResume shows it again if the link
		// is still not in state 3.
		progresDialog.dismiss();
		
		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		progresDialog.dismiss();
		isVisibilityToUser = false;
		
	}
	
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    try {
	    	Log.i("info Wejscie1Class","unregistring brodcast reciever");
	    	// The flag is cleared before unregistering, so it ends false even if
	    	// unregisterReceiver throws; the exception is only logged.
	    	if ( isBroadcastReceiverRegistred == true)
	    	{
	    		isBroadcastReceiverRegistred=false;
	    		getActivity().unregisterReceiver(MyBrodcastReceiver);
	    	}
	    } catch (Exception e) {
	        Log.i("info Wejscie1Class error destroy:", e.getMessage());
	    }
	}

	@Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
	  super.setUserVisibleHint(isVisibleToUser);
	  // Only a true hint is recorded here; the false value is set in onPause and onStop instead.
	  if (isVisibleToUser) {
		  isVisibilityToUser = true; 
		  
	  } 
	 }
	
	

}
