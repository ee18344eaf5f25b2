/*
 * Builds the full panel's Start tab on top of StartHomeClass: the base inflates the start layout
 * and fills the shared views, then this class finds its extra views, attaches dialogs to them and
 * fills them from MainActivity.MP. Each dialog reports back through one of the listener callbacks
 * below. Most callbacks write to the controller through WBT and change MP only after the write is
 * acknowledged, then refresh the screen. The day mode and factory reset instead run on their own
 * threads behind a progress dialog.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Tab 0 of the full panel view (layout start). Everything of StartHomeClass, plus what only this
 * view opens: GPS settings, table mode, day mode, output run time reset, factory reset and the
 * controller's position.
 */
public class StartClass extends StartHomeClass implements DialogGPS.NoticeDialogListener, DialogTrybPracyTabeli.NoticeDialogListener, DialogTrybPracyDoba.NoticeDialogListener, DialogZerujCzasPracyWyjscia.NoticeDialogListener, DialogPosition.NoticeDialogListener{

	/**
	 * Visible only from map version 2 on; tapping it opens the GPS settings.
	 */
	ImageView imageGPS;
	TextView CzasPracyWyjscieC;
	TableRow tableRowCzasPracyWyjscieC;

	/**
	 * Sets UkladWidoku before any onCreateView runs, so the inherited inflation uses the start
	 * layout.
	 */
	public StartClass()
	{
		super();
		UkladWidoku = R.layout.start;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// StartHomeClass inflates the layout and fills its own views (its SetContent already runs here)
		View widok = super.onCreateView(inflater, container, savedInstanceState);

		imageGPS = (ImageView)rootView.findViewById(R.id.imageGPS1);
		imageGPS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts from the values now in MP; its answer arrives in
				// onDialogGPSPositiveClick.
				DialogGPS.newInstance("imageGPS1", getActivity().getString(R.string.konfiguracja_gps), MainActivity.MP[MapaPamieci.GPSStatus], MainActivity.MP[MapaPamieci.GPSKorektaDataCzas], MainActivity.MP[MapaPamieci.GPSKorektaPozycja], MainActivity.MP[MapaPamieci.GPSSterefa], StartClass.this, MapaPamieci.GPSKorektaDataCzas).show(getChildFragmentManager(), "dialog");
			}
		});

		PozycjaSterownikaSzerokosc = (TextView)rootView.findViewById(R.id.PozycjaSterownikaSzerokosc);
		PozycjaSterownikaDlugosc = (TextView)rootView.findViewById(R.id.PozycjaSterownikaDlugosc);
		View.OnClickListener clickPozycja = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both coordinate fields share this listener, and IsMapRun stops a second position
				// dialog from opening on a double tap. Both position callbacks clear it again.
				if(!IsMapRun)
				{
					IsMapRun = true;
					DialogPosition.newInstance("PozycjaSterownikaDlugosc",
							arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna])),
							arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna])),
							getActivity().getString(R.string.pozycja_sterownika), StartClass.this, MapaPamieci.SzerokoscGeograficzna).show(getChildFragmentManager(), "dialog");
				}
			}
		};
		PozycjaSterownikaSzerokosc.setOnClickListener(clickPozycja);
		PozycjaSterownikaDlugosc.setOnClickListener(clickPozycja);

		// Each output's run time reset dialog gets that output's MP slot as its address, and the
		// callback writes zero there.
		CzasPracyWyjscieA = (TextView)rootView.findViewById(R.id.CzasPracyWyjscieA);
		CzasPracyWyjscieA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogZerujCzasPracyWyjscia.newInstance("CzasPracyWyjscieA", getActivity().getString(R.string.wyjscie_a), StartClass.this, MapaPamieci.CzasPracyWyjsciaA).show(getChildFragmentManager(), "dialog");
			}
		});
		CzasPracyWyjscieB = (TextView)rootView.findViewById(R.id.CzasPracyWyjscieB);
		CzasPracyWyjscieB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogZerujCzasPracyWyjscia.newInstance("CzasPracyWyjscieB", getActivity().getString(R.string.wyjscie_b), StartClass.this, MapaPamieci.CzasPracyWyjsciaB).show(getChildFragmentManager(), "dialog");
			}
		});
		tableRowCzasPracyWyjscieC = (TableRow)rootView.findViewById(R.id.tableRowCzasPracyWyjscieC);
		CzasPracyWyjscieC = (TextView)rootView.findViewById(R.id.CzasPracyWyjscieC);
		CzasPracyWyjscieC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogZerujCzasPracyWyjscia.newInstance("CzasPracyWyjscieC", getActivity().getString(R.string.wyjscie_c), StartClass.this, MapaPamieci.CzasPracyWyjsciaC).show(getChildFragmentManager(), "dialog");
			}
		});

		TrybPracyTabeli = (TextView)rootView.findViewById(R.id.TrybPracyTabeli);
		TrybPracyTabeli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTrybPracyTabeli.newInstance("TrybPracyTabeli", MainActivity.MP[MapaPamieci.TrybPracySterownika], MainActivity.MP[MapaPamieci.ZmianaCzasuTabela], MainActivity.MP[MapaPamieci.ZmianaCzasuGPS], getActivity().getString(R.string.tryb_pracy_sterownika), StartClass.this, MapaPamieci.TrybPracySterownika).show(getChildFragmentManager(), "dialog");
			}
		});

		TrybPracyDoby = (TextView)rootView.findViewById(R.id.TrybPracyDoby);
		TrybPracyDoby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTrybPracyDoba.newInstance("TrybPracyDoby", MainActivity.MP[MapaPamieci.TrybDoby], getActivity().getString(R.string.tryb_pracy_doby), StartClass.this, MapaPamieci.TrybDoby).show(getChildFragmentManager(), "dialog");
			}
		});

		// After confirmation, ThreadTimeAndDefaultFactory runs with the argument 2, reporting to
		// handlerTimeAndFactory while dlg shows progress.
		buttonUstawieniaFabryczne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
				.setTitle(R.string.przywracanie_ustawien_fabrycznych)
				.setMessage(R.string.przywracanie_ustawien_info)
				.setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface arg0,  int arg1)  {
						dlg = PokazPostep(getActivity().getString(R.string.przywracanie_ustawien_fabrycznych));
						progresThread = new ThreadTimeAndDefaultFactory(handlerTimeAndFactory,2,getActivity());
						progresThread.start();
					}})
				.setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface arg0,  int arg1)  {
					}})
				.create().show();
			}
		});

		// Runs only now, because the base's SetContent call came before these views were found.
		SetContentStart();

		return widok;
	}

	/**
	 * Later refreshes go through here, so one call updates both the base views and this tab's
	 * views.
	 */
	@Override
	void SetContent(){
		super.SetContent();
		// the first call comes from StartHomeClass.onCreateView, before the views below are found
		if(TrybPracyDoby != null)
			SetContentStart();
	}

	/**
	 * Reads only MP and talks to no controller, so it can run after every local MP change.
	 */
	void SetContentStart(){

		// GPS slots exist from map version 2 on
		if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 2)
			imageGPS.setVisibility(View.VISIBLE);
		else
			imageGPS.setVisibility(View.GONE);

		PozycjaSterownikaSzerokosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]))));
		PozycjaSterownikaDlugosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]))));

		// run time is kept in seconds and shown in whole hours
		CzasPracyWyjscieA.setText(String.valueOf(MainActivity.MP[MapaPamieci.CzasPracyWyjsciaA]/60/60) + " godzin");
		// Integer division drops the remainder: 9000 seconds gives 9000/60/60 = 2 hours.
		CzasPracyWyjscieB.setText(String.valueOf(MainActivity.MP[MapaPamieci.CzasPracyWyjsciaB]/60/60) + " godzin");
		HideShowLayout(tableRowCzasPracyWyjscieC);
		// Below map version 3, output C's text is left as it was.
		if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3)
			CzasPracyWyjscieC.setText(String.valueOf(MainActivity.MP[MapaPamieci.CzasPracyWyjsciaC]/60/60) + " godzin");

		// A mode other than 0, 1 or 2 leaves the previous text in place, and the same holds for
		// the day mode below.
		if (MainActivity.MP[MapaPamieci.TrybPracySterownika] == 0)
			TrybPracyTabeli.setText(R.string.algorytm_gps);
		if (MainActivity.MP[MapaPamieci.TrybPracySterownika] == 1)
			TrybPracyTabeli.setText("Tabela 1");
		if (MainActivity.MP[MapaPamieci.TrybPracySterownika] == 2)
			TrybPracyTabeli.setText("Tabela 2");

		if (MainActivity.MP[MapaPamieci.TrybDoby] == 0)
			TrybPracyDoby.setText(R.string.od_12_00_do_12_00);
		if (MainActivity.MP[MapaPamieci.TrybDoby] == 1)
			TrybPracyDoby.setText(R.string.od_00_00_do_00_00);
	}

	/**
	 * Shows an indeterminate bar with no count or percent labels that a touch outside cannot
	 * close. Callers keep it in dlg.
	 */
	ProgressDialog PokazPostep(String tytul){
		ProgressDialog postep = new ProgressDialog(getActivity());
		postep.setTitle(tytul);
		postep.setIndeterminate(true);
		postep.setProgressNumberFormat(null);
		postep.setProgressPercentFormat(null);
		postep.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		postep.setCanceledOnTouchOutside(false);
		postep.show();
		return postep;
	}

	//GPS
	@Override
	public void onDialogGPSPositiveClick(DialogFragment dialog, String Funkcja, int syncCzas, int syncPozycja, int strefa, int adresTablicy) {
		// One request writes two adjacent ints, the date and time correction and then the position
		// correction, so GPSKorektaPozycja must follow GPSKorektaDataCzas in the map. The 2* turns
		// an int slot into its first register. The time zone is written only if that first write
		// succeeds.
		WBT wbt  = new WBT(getActivity());
		if(wbt.ZapiszRejestry(2*MapaPamieci.GPSKorektaDataCzas, new int[] {syncCzas, syncPozycja}, 220))
		{
			MainActivity.MP[MapaPamieci.GPSKorektaDataCzas] = syncCzas;
			MainActivity.MP[MapaPamieci.GPSKorektaPozycja] = syncPozycja;
			if(wbt.ZapiszRejestry(2*MapaPamieci.GPSSterefa, new int[] {strefa}, 220))
				MainActivity.MP[MapaPamieci.GPSSterefa] = strefa;
		}
	}

	@Override
	public void onDialogGPSNegativeClick(DialogFragment dialog, String Funkcja) {

	}

	//Tryb pracy tabeli
	@Override
	public void onDialogTrybPracyTabeliPositiveClick(DialogFragment dialog, String funkcja, int wartoscTrybPracyTabeli, int wartoscZmianaCzasu, int wartoscZmianaCzasuGPS, int AdresTablicy) {
		// If the mode write fails, nothing else is written and the screen is not refreshed. Each
		// later flag is written only when the map version has a slot for it.
		WBT wbt  = new WBT(getActivity());
		if(wbt.ZapiszRejestry(2*MapaPamieci.TrybPracySterownika, new int[] {wartoscTrybPracyTabeli}, 220))
		{
			MainActivity.MP[MapaPamieci.TrybPracySterownika] = wartoscTrybPracyTabeli;
			// the time change flag has a slot from map version 2 on, the GPS one from version 3 on
			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 2 && wbt.ZapiszRejestry(2*MapaPamieci.ZmianaCzasuTabela, new int[] {wartoscZmianaCzasu}, 220))
				MainActivity.MP[MapaPamieci.ZmianaCzasuTabela] = wartoscZmianaCzasu;
			if(MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 && wbt.ZapiszRejestry(2*MapaPamieci.ZmianaCzasuGPS, new int[] {wartoscZmianaCzasuGPS}, 220))
				MainActivity.MP[MapaPamieci.ZmianaCzasuGPS] = wartoscZmianaCzasuGPS;
			SetContentStart();
		}
	}

	@Override
	public void onDialogTrybPracyTabeliNegativeClick(DialogFragment dialog, String funkcja) {

	}

	//Tryb pracy doby
	@Override
	public void onDialogTrybPracyDobaPositiveClick(DialogFragment dialog, String button_txt, int TrybPracyDoba, int AdresTablicy) {
		// Nothing is written here and MP is not touched; ThreadDobaChange does the change in the
		// background, reporting to handlerDobaChange.
		dlg = PokazPostep(getActivity().getString(R.string.tryb_pracy_doby));
		progressThreadDoba = new ThreadDobaChange(handlerDobaChange, TrybPracyDoba, getActivity());
		progressThreadDoba.start();
	}

	@Override
	public void onDialogTrybPracyDobaNegativeClick(DialogFragment dialog, String button_txt) {

	}

	//Zerowanie czasu pracy wyjścia
	@Override
	public void onDialogZerujCzasPracyWyjsciaPositiveClick(DialogFragment dialog, String funkcja, int adresTablicy) {
		WBT wbt  = new WBT(getActivity());
		// new int[1] holds a single 0, so this clears the counter at adresTablicy, e.g.
		// CzasPracyWyjsciaA for output A.
		if(wbt.ZapiszRejestry(2*adresTablicy, new int[1], 220))
		{
			MainActivity.MP[adresTablicy] = 0;
			SetContentStart();
		}
	}

	@Override
	public void onDialogZerujCzasPracyWyjsciaNegativeClick(DialogFragment dialog) {

	}

	//Pozycja sterownika
	@Override
	public void onDialogPositiveClickPosition(DialogFragment dialog, String funkcja, float Dlugosc, float Szerokosc, int adresTablicy) {
		// coordinates are kept in the memory map as the raw bits of a float, latitude first
		int d1 = arrayByte2Int(float2ByteArray(Dlugosc));
		// The callback passes longitude before latitude, but the two ints are written latitude
		// first, matching the map order.
		int s1 = arrayByte2Int(float2ByteArray(Szerokosc));
		WBT wbt  = new WBT(getActivity());
		if(wbt.ZapiszRejestry(2*MapaPamieci.SzerokoscGeograficzna, new int[] {s1, d1}, 220))
		{
			MainActivity.MP[MapaPamieci.SzerokoscGeograficzna] = s1;
			MainActivity.MP[MapaPamieci.DlugoscGeograficzna] = d1;
			// The stored controller row, matched by MainActivity.deviceAdres, gets the same
			// position, so the database map shows the controller where it now is.
			DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
			TableSterowniki ster = new TableSterowniki();
			ster.setPozycjaDlugosc(Dlugosc);
			ster.setPozycjaSzerokosc(Szerokosc);
			ster.setAdresSterownika(MainActivity.deviceAdres);
			db.updateSterownikByAdresOnlyPosition(ster);
			// SetContent refreshes the base views as well as the coordinate fields.
			SetContent();
		}
		// Cleared whether or not the write succeeded, so the dialog can be opened again.
		IsMapRun = false;
	}

	@Override
	public void onDialogNegativeClickPosition(DialogFragment dialog) {
		IsMapRun = false;
	}

}
