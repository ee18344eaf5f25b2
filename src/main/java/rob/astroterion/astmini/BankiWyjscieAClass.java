/*
 * Shows and edits the schedule of output A, which is kept in the shared static array
 * MainActivityBanki.MP at offsets taken from MapaPamieci constants. Each weekday holds four
 * start/stop intervals, and there is a set of on/off corrections in one of three modes.
 * onCreateView inflates the layout, and SetContent fills each text view from MP and makes views
 * and rows open DialogTimePicker, DialogPoprawki or DialogTrybPracyPoprawek, with this fragment as
 * the listener. The positive callbacks find the edited view again by its resource name, write the
 * new value into MP and call SaveMapToBase. Copy buttons push one day's intervals to later days,
 * or copy the whole A block into the B or C block. setUserVisibleHint reruns SetContent when
 * IsMapaChange is set.
 */
package rob.astroterion.astmini;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The fragment is also the listener for all three of its dialog types. Each dialog receives this
 * instance and later calls one of the onDialog... methods below, and only there do edited values
 * reach MP. The fragment keeps none of the schedule itself, so a rebuilt view always reloads from
 * MainActivityBanki.MP.
 */
public class BankiWyjscieAClass extends Fragment
		implements DialogPoprawki.NoticeDialogListener, DialogTimePicker.NoticeDialogListener,
		DialogTrybPracyPoprawek.NoticeDialogListener {
	/**
	 * Inflated layout root. Every findViewById in this class goes through it, so SetContent and
	 * the listener helpers must not run before onCreateView has assigned it.
	 */
	View rootView;
	/**
	 * Mirrors the corrections section toggle: true while PoprawkiLayoutA is shown, false after it
	 * is collapsed. It starts true, and only the PoprawkiToggleA click changes it.
	 */
	boolean isOpen = true;
	static Boolean isBroadcastReceiverRegistred = false;
	/**
	 * Static, so one flag is shared by every instance of this fragment. setUserVisibleHint(true)
	 * sets it, and both onPause and onStop clear it.
	 */
	static Boolean isVisibilityToUser = false;
	private BroadcastReceiver MyBrodcastReceiver;
	ProgressDialog progresDialog;
	ModBusEventArgs odp = null;
	/**
	 * Instance whose map version SetContent chooses at its start from MP[NumerWersjiMapy], on
	 * every run.
	 */
	MapaPamieci mapa = new MapaPamieci();
	// --------------- Zmienne z layoutu Banki ---------------
	Button buttonPrzeniesADoB;
	Button buttonPrzeniesADoC;
	TextView ATrybPoprawek;
	TextView textAtrybPracyPoprawek;
	Button PoprawkiToggleA;
	/**
	 * Table with the correction rows. Only the PoprawkiToggleA and caption listeners change its
	 * visibility, and SetContent never resets it, so it keeps the layout file's initial state
	 * until clicked.
	 */
	TableLayout PoprawkiLayoutA;
	TableRow RowPoprawkaZalaczeniaZimaA;
	TextView textPoprawkiZalaczenA;
	/**
	 * One of three alternative correction tables. SetContent and onDialogTrybPoprawekPositiveClick
	 * make exactly one of them VISIBLE when the stored mode is 0, 1 or 2.
	 */
	TableLayout TrybPoprawekLayoutZimaLato;
	TableLayout TrybPoprawekLayoutKwartalny;
	TableLayout TrybPoprawekLayoutMiesieczny;
	// Button 2
	Button PoniedzialekToogleA;
	/**
	 * Each weekday has a toggle button, a collapsible table and a header text. The start/stop text
	 * views inside the table are looked up by id when they are wired, so the per-interval fields
	 * here are not needed for that.
	 */
	TableLayout PoniedzialekA;
	TextView textPoniedzialekA;
	// pierwszy przedział
	TextView pnt1Start;
	TextView pnt1Stop;
	// drugi przedział
	TextView pnt2Start;
	TextView pnt2Stop;
	// trzeci przedział
	TextView pnt3Start;
	TextView pnt3Stop;
	// czwarty przedział
	TextView pnt4Start;
	TextView pnt4Stop;
	// Button 3
	Button WtorekToogleA;
	TableLayout WtorekA;
	TextView textWtorekA;
	// pierwszy przedział
	TextView wtt1Start;
	TextView wtt1Stop;
	// drugi przedział
	TextView wtt2Start;
	TextView wtt2Stop;
	// trzeci przedział
	TextView wtt3Start;
	TextView wtt3Stop;
	// czwarty przedział
	TextView wtt4Start;
	TextView wtt4Stop;
	// Button 4
	Button SrodaToogleA;
	TableLayout SrodaA;
	TextView textSrodaA;
	// Button 5
	Button CzwartekToogleA;
	TableLayout CzwartekA;
	TextView textCzwartekA;
	// Button 6
	Button PiatekToogleA;
	TableLayout PiatekA;
	TextView textPiatekA;
	// Button 7
	Button SobotaToogleA;
	TableLayout SobotaA;
	TextView textSobotaA;
	// Button 8
	Button NiedzielaToogleA;
	TableLayout NiedzielaA;
	TextView textNiedzielaA;
	/**
	 * SetContent wires the Monday to Saturday copy buttons (dzien 1 to 6) through
	 * SetClickListenerZapiszDoPonizszych. Sunday has no later day in the week to copy to.
	 */
	Button buttonZapiszDoPonizszychPN;
	Button buttonZapiszDoPonizszychWT;
	Button buttonZapiszDoPonizszychSR;
	Button buttonZapiszDoPonizszychCZ;
	Button buttonZapiszDoPonizszychPI;
	Button buttonZapiszDoPonizszychSO;
	Button buttonZapiszDoPonizszychNI;

	/**
	 * Inflates banki_wyjscie_a with attachToRoot false, because the fragment manager adds the
	 * returned view itself. SetContent then reads MP into the views and installs every listener
	 * before the view is returned, so MP must already be loaded at this point.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("info", "OnCreate BankiWyjscieActivity");
		// Przypisanie kontrolek zgodnie z plikiem XML
		rootView = inflater.inflate(R.layout.banki_wyjscie_a, container, false);
		SetContent();

		return rootView;

	}

	/**
	 * Builds the whole screen from MP in one pass: it picks the map version, wires the section
	 * toggles, wires every correction and interval entry, wires the copy buttons and finally shows
	 * the table for the stored correction mode. The body sits in a single try. If any step throws,
	 * for example a cast or a null view, the message is logged and the remaining steps are
	 * skipped, so later views keep their layout defaults and have no listeners. setUserVisibleHint
	 * can call it again on a populated view, and each run replaces the earlier listeners.
	 */
	void SetContent() {
		try {
			// Map versions 0 and 1 both select version 1, while 2 and 3 select themselves. Any
			// other stored value matches no branch, so no changeMapVersion call is made and mapa
			// stays as constructed.
			if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 0
					|| MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 1) {
				mapa.changeMapVersion(1);
			}
			if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 2) {
				mapa.changeMapVersion(2);
			}
			if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 3) {
				mapa.changeMapVersion(3);
			}

			// --------------- Zmienne z layoutu Banki ---------------
			// Button 1 - Poprawki
			ATrybPoprawek = (TextView) rootView.findViewById(R.id.ATrybPoprawek);
			ATrybPoprawek.setOnClickListener(new View.OnClickListener() {

				// MP is read when the click happens, not when the listener is created, so a dialog
				// opened after an earlier edit starts from the updated mode value.
				public void onClick(View v) {
					// Create an instance of the dialog fragment and show it
					DialogTrybPracyPoprawek.newInstance("ATrybPoprawek", MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA],
							BankiWyjscieAClass.this.getActivity().getString(R.string.tryb_pracy_poprawek),
							BankiWyjscieAClass.this, MapaPamieci.RodzajKorektyWyjscieA).show(getChildFragmentManager(),
									"dialog");
				}

			});
			// The caption next to the label gets an identical listener, so tapping either text
			// opens the same dialog with the same key and address.
			textAtrybPracyPoprawek = (TextView) rootView.findViewById(R.id.textAtrybPracyPoprawek);
			textAtrybPracyPoprawek.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Create an instance of the dialog fragment and show it
					DialogTrybPracyPoprawek.newInstance("ATrybPoprawek", MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA],
							BankiWyjscieAClass.this.getActivity().getString(R.string.tryb_pracy_poprawek),
							BankiWyjscieAClass.this, MapaPamieci.RodzajKorektyWyjscieA).show(getChildFragmentManager(),
									"dialog");
				}

			});
			PoprawkiToggleA = (Button) rootView.findViewById(R.id.PoprawkiToggleA);
			PoprawkiLayoutA = (TableLayout) rootView.findViewById(R.id.PoprawkiLayoutA);
			// The button's own text holds the state: "+" means collapsed, so a click shows the
			// table, switches the text to "-" and sets isOpen. Any other text, including "-",
			// collapses the table. A changed button label in the layout would therefore break the
			// toggle.
			PoprawkiToggleA.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if ("+".equals(((Button) v).getText().toString())) {
						PoprawkiLayoutA.setVisibility(View.VISIBLE);
						PoprawkiToggleA.setText("-");
						isOpen = true;
					} else {
						PoprawkiLayoutA.setVisibility(View.GONE);
						PoprawkiToggleA.setText("+");
						isOpen = false;
					}
				}
			});
			textPoprawkiZalaczenA = (TextView) rootView.findViewById(R.id.textPoprawkiZalaczenA);
			// The header text gets both the table and the button, so one listener can work a whole
			// section. Each weekday below uses the same pairing.
			textPoprawkiZalaczenA.setOnClickListener(new MyTextListClickListener(PoprawkiLayoutA, PoprawkiToggleA));
			TrybPoprawekLayoutZimaLato = (TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutZimaLato);
			TrybPoprawekLayoutKwartalny = (TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutKwartalny);
			TrybPoprawekLayoutMiesieczny = (TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutMiesieczny);

			// Button 2
			PoniedzialekToogleA = (Button) rootView.findViewById(R.id.PoniedzialekToogleA);
			PoniedzialekA = (TableLayout) rootView.findViewById(R.id.PoniedzialekA);
			PoniedzialekToogleA.setOnClickListener(new MyToggleClickListener(PoniedzialekA));
			// Each weekday section is forced collapsed with a "+" button on every SetContent run,
			// so a rebuild from setUserVisibleHint also closes any day that was open. Whether
			// setVisibility comes before or after setOnClickListener does not matter.
			PoniedzialekA.setVisibility(View.GONE);
			PoniedzialekToogleA.setText("+");
			textPoniedzialekA = (TextView) rootView.findViewById(R.id.textPoniedzialekA);
			textPoniedzialekA.setOnClickListener(new MyTextListClickListener(PoniedzialekA, PoniedzialekToogleA));

			// Button 3
			WtorekToogleA = (Button) rootView.findViewById(R.id.WtorekToogleA);
			WtorekA = (TableLayout) rootView.findViewById(R.id.WtorekA);
			WtorekA.setVisibility(View.GONE);
			WtorekToogleA.setOnClickListener(new MyToggleClickListener(WtorekA));
			WtorekToogleA.setText("+");
			textWtorekA = (TextView) rootView.findViewById(R.id.textWtorekA);
			textWtorekA.setOnClickListener(new MyTextListClickListener(WtorekA, WtorekToogleA));

			// Button 4
			SrodaToogleA = (Button) rootView.findViewById(R.id.SrodaToogleA);
			SrodaA = (TableLayout) rootView.findViewById(R.id.SrodaA);
			SrodaA.setVisibility(View.GONE);
			SrodaToogleA.setOnClickListener(new MyToggleClickListener(SrodaA));
			SrodaToogleA.setText("+");
			textSrodaA = (TextView) rootView.findViewById(R.id.textSrodaA);
			textSrodaA.setOnClickListener(new MyTextListClickListener(SrodaA, SrodaToogleA));

			// Button 5
			CzwartekToogleA = (Button) rootView.findViewById(R.id.CzwartekToogleA);
			CzwartekA = (TableLayout) rootView.findViewById(R.id.CzwartekA);
			CzwartekA.setVisibility(View.GONE);
			CzwartekToogleA.setOnClickListener(new MyToggleClickListener(CzwartekA));
			CzwartekToogleA.setText("+");
			textCzwartekA = (TextView) rootView.findViewById(R.id.textCzwartekA);
			textCzwartekA.setOnClickListener(new MyTextListClickListener(CzwartekA, CzwartekToogleA));

			// Button 6
			PiatekToogleA = (Button) rootView.findViewById(R.id.PiatekToogleA);
			PiatekA = (TableLayout) rootView.findViewById(R.id.PiatekA);
			PiatekA.setVisibility(View.GONE);
			PiatekToogleA.setOnClickListener(new MyToggleClickListener(PiatekA));
			PiatekToogleA.setText("+");
			textPiatekA = (TextView) rootView.findViewById(R.id.textPiatekA);
			textPiatekA.setOnClickListener(new MyTextListClickListener(PiatekA, PiatekToogleA));

			// Button 7
			SobotaToogleA = (Button) rootView.findViewById(R.id.SobotaToogleA);
			SobotaA = (TableLayout) rootView.findViewById(R.id.SobotaA);
			SobotaA.setVisibility(View.GONE);
			SobotaToogleA.setOnClickListener(new MyToggleClickListener(SobotaA));
			SobotaToogleA.setText("+");
			textSobotaA = (TextView) rootView.findViewById(R.id.textSobotaA);
			textSobotaA.setOnClickListener(new MyTextListClickListener(SobotaA, SobotaToogleA));

			// Button 8
			NiedzielaToogleA = (Button) rootView.findViewById(R.id.NiedzielaToogleA);
			NiedzielaA = (TableLayout) rootView.findViewById(R.id.NiedzielaA);
			NiedzielaA.setVisibility(View.GONE);
			NiedzielaToogleA.setOnClickListener(new MyToggleClickListener(NiedzielaA));
			NiedzielaToogleA.setText("+");
			textNiedzielaA = (TextView) rootView.findViewById(R.id.textNiedzielaA);
			textNiedzielaA.setOnClickListener(new MyTextListClickListener(NiedzielaA, NiedzielaToogleA));

			// Tryb Poprawek Zima/Lato
			final String PrefPopZalZimaA = "PoprawkaZalaczeniaZimaA";
			// Each correction entry is set up with five values: the dialog key (the same text as
			// the view id's resource name), the dialog title, the value view id, its row id and
			// the MP address. The summer/winter block uses four consecutive addresses from
			// PoprawkaZalaczeniaZimaA: +0 and +1 for the winter on/off pair, +2 and +3 for the
			// summer pair. These are the four entries the A-to-B and A-to-C buttons copy.
			final String KomunikatPopZalZimaA = getActivity().getString(R.string.pop_zazczenia_zima);
			final int B_PopZalZimaA = R.id.PoprawkaZalaczeniaZimaA;
			final int R_PopZalZimaA = R.id.RowPoprawkaZalaczeniaZimaA;
			final int A_PopZalZimaA = MapaPamieci.PoprawkaZalaczeniaZimaA;
			// SetClickListenerPoprawki reads MP right away to fill the text, and it needs the view
			// and row ids to exist in rootView. A wrong id makes the cast or the setText call
			// throw, which ends SetContent through its catch.
			SetClickListenerPoprawki(PrefPopZalZimaA, KomunikatPopZalZimaA, B_PopZalZimaA, R_PopZalZimaA, A_PopZalZimaA);
			final String PrefPopWylZimaA = "PoprawkaWylaczeniaZimaA";
			final String KomunikatPopWylZimaA = getActivity().getString(R.string.pop_wylczenia_zima);
			final int B_PopWylZimaA = R.id.PoprawkaWylaczeniaZimaA;
			final int R_PopWylZimaA = R.id.RowPoprawkaWylaczeniaZimaA;
			final int A_PopWylZimaA = MapaPamieci.PoprawkaZalaczeniaZimaA + 1;
			SetClickListenerPoprawki(PrefPopWylZimaA, KomunikatPopWylZimaA, B_PopWylZimaA, R_PopWylZimaA, A_PopWylZimaA);
			final String PrefPopZalLtaA = "PoprawkaZalaczeniaLatoA";
			final String KomunikatPopZalLtaA = getActivity().getString(R.string.pop_zalczenia_lato);
			final int B_PopZalLtaA = R.id.PoprawkaZalaczeniaLatoA;
			final int R_PopZalLtaA = R.id.RowPoprawkaZalaczeniaLatoA;
			final int A_PopZalLtaA = MapaPamieci.PoprawkaZalaczeniaZimaA + 2;
			SetClickListenerPoprawki(PrefPopZalLtaA, KomunikatPopZalLtaA, B_PopZalLtaA, R_PopZalLtaA, A_PopZalLtaA);
			final String PrefPopWylLtaA = "PoprawkaWylaczeniaLatoA";
			final String KomunikatPopWylLtaA = getActivity().getString(R.string.pop_wylczenia_lato);
			final int B_PopWylLtaA = R.id.PoprawkaWylaczeniaLatoA;
			final int R_PopWylLtaA = R.id.RowPoprawkaWylaczeniaLatoA;
			final int A_PopWylLtaA = MapaPamieci.PoprawkaZalaczeniaZimaA + 3;
			SetClickListenerPoprawki(PrefPopWylLtaA, KomunikatPopWylLtaA, B_PopWylLtaA, R_PopWylLtaA, A_PopWylLtaA);

			// Tryb Poprawek Kwartalny
			final String PrefPopZalKw1A = "PoprawkaZalaczeniaKwartal1A";
			// The quarterly block uses eight addresses from PoprawkaZalaczeniaKwartal1A, one
			// on/off pair per quarter, so quarter q uses offsets 2(q-1) and 2(q-1)+1. For quarter
			// 3 that is +4 for on and +5 for off, as in the calls below. This is the eight-entry
			// range that the copy buttons loop over.
			final String KomunikatPopZalKw1A = getActivity().getString(R.string.pop_zalczenia_kwarta_1);
			final int B_PopZalKw1A = R.id.PoprawkaZalaczeniaKwartal1A;
			final int R_PopZalKw1A = R.id.RowPoprawkaZalaczeniaKwartal1A;
			final int A_PopZalKw1A = MapaPamieci.PoprawkaZalaczeniaKwartal1A;
			SetClickListenerPoprawki(PrefPopZalKw1A, KomunikatPopZalKw1A, B_PopZalKw1A, R_PopZalKw1A, A_PopZalKw1A);
			final String PrefPopWylKw1A = "PoprawkaWylaczeniaKwartal1A";
			final String KomunikatPopWylKw1A = getActivity().getString(R.string.pop_wylczenia_kwarta_1);
			final int B_PopWylKw1A = R.id.PoprawkaWylaczeniaKwartal1A;
			final int R_PopWylKw1A = R.id.RowPoprawkaWylaczeniaKwartal1A;
			final int A_PopWylKw1A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 1;
			SetClickListenerPoprawki(PrefPopWylKw1A, KomunikatPopWylKw1A, B_PopWylKw1A, R_PopWylKw1A, A_PopWylKw1A);
			final String PrefPopZalKw2A = "PoprawkaZalaczeniaKwartal2A";
			final String KomunikatPopZalKw2A = getActivity().getString(R.string.pop_zalczenia_kwarta_2);
			final int B_PopZalKw2A = R.id.PoprawkaZalaczeniaKwartal2A;
			final int R_PopZalKw2A = R.id.RowPoprawkaZalaczeniaKwartal2A;
			final int A_PopZalKw2A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 2;
			SetClickListenerPoprawki(PrefPopZalKw2A, KomunikatPopZalKw2A, B_PopZalKw2A, R_PopZalKw2A, A_PopZalKw2A);
			final String PrefPopWylKw2A = "PoprawkaWylaczeniaKwartal2A";
			final String KomunikatPopWylKw2A = getActivity().getString(R.string.pop_wylczenia_kwarta_2);
			final int B_PopWylKw2A = R.id.PoprawkaWylaczeniaKwartal2A;
			final int R_PopWylKw2A = R.id.RowPoprawkaWylaczeniaKwartal2A;
			final int A_PopWylKw2A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 3;
			SetClickListenerPoprawki(PrefPopWylKw2A, KomunikatPopWylKw2A, B_PopWylKw2A, R_PopWylKw2A, A_PopWylKw2A);
			final String PrefPopZalKw3A = "PoprawkaZalaczeniaKwartal3A";
			final String KomunikatPopZalKw3A = getActivity().getString(R.string.pop_zalczenia_kwarta_3);
			final int B_PopZalKw3A = R.id.PoprawkaZalaczeniaKwartal3A;
			final int R_PopZalKw3A = R.id.RowPoprawkaZalaczeniaKwartal3A;
			final int A_PopZalKw3A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 4;
			SetClickListenerPoprawki(PrefPopZalKw3A, KomunikatPopZalKw3A, B_PopZalKw3A, R_PopZalKw3A, A_PopZalKw3A);
			final String PrefPopWylKw3A = "PoprawkaWylaczeniaKwartal3A";
			final String KomunikatPopWylKw3A = getActivity().getString(R.string.pop_wylaczenia_kwarta_3);
			final int B_PopWylKw3A = R.id.PoprawkaWylaczeniaKwartal3A;
			final int R_PopWylKw3A = R.id.RowPoprawkaWylaczeniaKwartal3A;
			final int A_PopWylKw3A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 5;
			SetClickListenerPoprawki(PrefPopWylKw3A, KomunikatPopWylKw3A, B_PopWylKw3A, R_PopWylKw3A, A_PopWylKw3A);
			final String PrefPopZalKw4A = "PoprawkaZalaczeniaKwartal4A";
			final String KomunikatPopZalKw4A = getActivity().getString(R.string.pop_zalaczenia_kwarta_4);
			final int B_PopZalKw4A = R.id.PoprawkaZalaczeniaKwartal4A;
			final int R_PopZalKw4A = R.id.RowPoprawkaZalaczeniaKwartal4A;
			final int A_PopZalKw4A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 6;
			SetClickListenerPoprawki(PrefPopZalKw4A, KomunikatPopZalKw4A, B_PopZalKw4A, R_PopZalKw4A, A_PopZalKw4A);
			final String PrefPopWylKw4A = "PoprawkaWylaczeniaKwartal4A";
			final String KomunikatPopWylKw4A = getActivity().getString(R.string.pop_wylaczenia_kwarta_4);
			final int B_PopWylKw4A = R.id.PoprawkaWylaczeniaKwartal4A;
			final int R_PopWylKw4A = R.id.RowPoprawkaWylaczeniaKwartal4A;
			final int A_PopWylKw4A = MapaPamieci.PoprawkaZalaczeniaKwartal1A + 7;
			SetClickListenerPoprawki(PrefPopWylKw4A, KomunikatPopWylKw4A, B_PopWylKw4A, R_PopWylKw4A, A_PopWylKw4A);

			// Tryb Poprawek Miesięczny
			final String PrefPopZalStyA = "PoprawkaZalaczeniaStyczenA";
			// The monthly block uses 24 addresses from PoprawkaZalaczeniaStyczenA. Month m,
			// counted 1 to 12, keeps its on value at 2(m-1) and its off value at 2(m-1)+1.
			// November, for example, is m = 11, so +20 and +21, matching the Listopad calls below.
			final String KomunikatPopZalStyA = getActivity().getString(R.string.pop_zalczenia_styczen);
			final int B_PopZalStyA = R.id.PoprawkaZalaczeniaStyczenA;
			final int R_PopZalStyA = R.id.RowPoprawkaZalaczeniaStyczenA;
			final int A_PopZalStyA = MapaPamieci.PoprawkaZalaczeniaStyczenA;
			SetClickListenerPoprawki(PrefPopZalStyA, KomunikatPopZalStyA, B_PopZalStyA, R_PopZalStyA, A_PopZalStyA);
			final String PrefPopWylStyA = "PoprawkaWylaczeniaStyczenA";
			final String KomunikatPopWylStyA = getActivity().getString(R.string.pop_wylczenia_styczen);
			final int B_PopWylStyA = R.id.PoprawkaWylaczeniaStyczenA;
			final int R_PopWylStyA = R.id.RowPoprawkaWylaczeniaStyczenA;
			final int A_PopWylStyA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 1;
			SetClickListenerPoprawki(PrefPopWylStyA, KomunikatPopWylStyA, B_PopWylStyA, R_PopWylStyA, A_PopWylStyA);
			final String PrefPopZalLutA = "PoprawkaZalaczeniaLutyA";
			final String KomunikatPopZalLutA = getActivity().getString(R.string.pop_zalczenia_luty);
			final int B_PopZalLutA = R.id.PoprawkaZalaczeniaLutyA;
			final int R_PopZalLutA = R.id.RowPoprawkaZalaczeniaLutyA;
			final int A_PopZalLutA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 2;
			SetClickListenerPoprawki(PrefPopZalLutA, KomunikatPopZalLutA, B_PopZalLutA, R_PopZalLutA, A_PopZalLutA);
			final String PrefPopWylLutA = "PoprawkaWylaczeniaLutyA";
			final String KomunikatPopWylLutA = getActivity().getString(R.string.pop_wylczenia_luty);
			final int B_PopWylLutA = R.id.PoprawkaWylaczeniaLutyA;
			final int R_PopWylLutA = R.id.RowPoprawkaWylaczeniaLutyA;
			final int A_PopWylLutA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 3;
			SetClickListenerPoprawki(PrefPopWylLutA, KomunikatPopWylLutA, B_PopWylLutA, R_PopWylLutA, A_PopWylLutA);
			final String PrefPopZalMarA = "PoprawkaZalaczeniaMarzecA";
			final String KomunikatPopZalMarA = getActivity().getString(R.string.pop_zalczenia_marzec);
			final int B_PopZalMarA = R.id.PoprawkaZalaczeniaMarzecA;
			final int R_PopZalMarA = R.id.RowPoprawkaZalaczeniaMarzecA;
			final int A_PopZalMarA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 4;
			SetClickListenerPoprawki(PrefPopZalMarA, KomunikatPopZalMarA, B_PopZalMarA, R_PopZalMarA, A_PopZalMarA);
			final String PrefPopWylMarA = "PoprawkaWylaczeniaMarzecA";
			final String KomunikatPopWylMarA = getActivity().getString(R.string.pop_wylczenia_marzec);
			final int B_PopWylMarA = R.id.PoprawkaWylaczeniaMarzecA;
			final int R_PopWylMarA = R.id.RowPoprawkaWylaczeniaMarzecA;
			final int A_PopWylMarA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 5;
			SetClickListenerPoprawki(PrefPopWylMarA, KomunikatPopWylMarA, B_PopWylMarA, R_PopWylMarA, A_PopWylMarA);
			final String PrefPopZalKwiA = "PoprawkaZalaczeniaKwiecienA";
			final String KomunikatPopZalKwiA = getActivity().getString(R.string.pop_zalczenia_kwiecien);
			final int B_PopZalKwiA = R.id.PoprawkaZalaczeniaKwiecienA;
			final int R_PopZalKwiA = R.id.RowPoprawkaZalaczeniaKwiecienA;
			final int A_PopZalKwiA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 6;
			SetClickListenerPoprawki(PrefPopZalKwiA, KomunikatPopZalKwiA, B_PopZalKwiA, R_PopZalKwiA, A_PopZalKwiA);
			final String PrefPopWylKwiA = "PoprawkaWylaczeniaKwiecienA";
			final String KomunikatPopWylKwiA = getActivity().getString(R.string.pop_wylczenia_kwiecien);
			final int B_PopWylKwiA = R.id.PoprawkaWylaczeniaKwiecienA;
			final int R_PopWylKwiA = R.id.RowPoprawkaWylaczeniaKwiecienA;
			final int A_PopWylKwiA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 7;
			SetClickListenerPoprawki(PrefPopWylKwiA, KomunikatPopWylKwiA, B_PopWylKwiA, R_PopWylKwiA, A_PopWylKwiA);
			final String PrefPopZalMajA = "PoprawkaZalaczeniaMajA";
			final String KomunikatPopZalMajA = getActivity().getString(R.string.pop_zalczenia_maj);
			final int B_PopZalMajA = R.id.PoprawkaZalaczeniaMajA;
			final int R_PopZalMajA = R.id.RowPoprawkaZalaczeniaMajA;
			final int A_PopZalMajA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 8;
			SetClickListenerPoprawki(PrefPopZalMajA, KomunikatPopZalMajA, B_PopZalMajA, R_PopZalMajA, A_PopZalMajA);
			final String PrefPopWylMajA = "PoprawkaWylaczeniaMajA";
			final String KomunikatPopWylMajA = getActivity().getString(R.string.pop_wylczenia_maj);
			final int B_PopWylMajA = R.id.PoprawkaWylaczeniaMajA;
			final int R_PopWylMajA = R.id.RowPoprawkaWylaczeniaMajA;
			final int A_PopWylMajA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 9;
			SetClickListenerPoprawki(PrefPopWylMajA, KomunikatPopWylMajA, B_PopWylMajA, R_PopWylMajA, A_PopWylMajA);
			final String PrefPopZalCzeA = "PoprawkaZalaczeniaCzerwiecA";
			final String KomunikatPopZalCzeA = getActivity().getString(R.string.pop_zalczenia_czerwiec);
			final int B_PopZalCzeA = R.id.PoprawkaZalaczeniaCzerwiecA;
			final int R_PopZalCzeA = R.id.RowPoprawkaZalaczeniaCzerwiecA;
			final int A_PopZalCzeA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 10;
			SetClickListenerPoprawki(PrefPopZalCzeA, KomunikatPopZalCzeA, B_PopZalCzeA, R_PopZalCzeA, A_PopZalCzeA);
			final String PrefPopWylCzeA = "PoprawkaWylaczeniaCzerwiecA";
			final String KomunikatPopWylCzeA = getActivity().getString(R.string.pop_wylczenia_czerwiec);
			final int B_PopWylCzeA = R.id.PoprawkaWylaczeniaCzerwiecA;
			final int R_PopWylCzeA = R.id.RowPoprawkaWylaczeniaCzerwiecA;
			final int A_PopWylCzeA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 11;
			SetClickListenerPoprawki(PrefPopWylCzeA, KomunikatPopWylCzeA, B_PopWylCzeA, R_PopWylCzeA, A_PopWylCzeA);
			final String PrefPopZalLipA = "PoprawkaZalaczeniaLipiecA";
			final String KomunikatPopZalLipA = getActivity().getString(R.string.pop_zalczenia_lipiec);
			final int B_PopZalLipA = R.id.PoprawkaZalaczeniaLipiecA;
			final int R_PopZalLipA = R.id.RowPoprawkaZalaczeniaLipiecA;
			final int A_PopZalLipA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 12;
			SetClickListenerPoprawki(PrefPopZalLipA, KomunikatPopZalLipA, B_PopZalLipA, R_PopZalLipA, A_PopZalLipA);
			final String PrefPopWylLipA = "PoprawkaWylaczeniaLipiecA";
			final String KomunikatPopWylLipA = getActivity().getString(R.string.pop_wylczenia_lipiec);
			final int B_PopWylLipA = R.id.PoprawkaWylaczeniaLipiecA;
			final int R_PopWylLipA = R.id.RowPoprawkaWylaczeniaLipiecA;
			final int A_PopWylLipA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 13;
			SetClickListenerPoprawki(PrefPopWylLipA, KomunikatPopWylLipA, B_PopWylLipA, R_PopWylLipA, A_PopWylLipA);
			final String PrefPopZalSieA = "PoprawkaZalaczeniaSierpienA";
			final String KomunikatPopZalSieA = getActivity().getString(R.string.pop_zalczenia_sierpien);
			final int B_PopZalSieA = R.id.PoprawkaZalaczeniaSierpienA;
			final int R_PopZalSieA = R.id.RowPoprawkaZalaczeniaSierpienA;
			final int A_PopZalSieA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 14;
			SetClickListenerPoprawki(PrefPopZalSieA, KomunikatPopZalSieA, B_PopZalSieA, R_PopZalSieA, A_PopZalSieA);
			final String PrefPopWylSieA = "PoprawkaWylaczeniaSierpienA";
			final String KomunikatPopWylSieA = getActivity().getString(R.string.pop_wylczenia_sierpien);
			final int B_PopWylSieA = R.id.PoprawkaWylaczeniaSierpienA;
			final int R_PopWylSieA = R.id.RowPoprawkaWylaczeniaSierpienA;
			final int A_PopWylSieA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 15;
			SetClickListenerPoprawki(PrefPopWylSieA, KomunikatPopWylSieA, B_PopWylSieA, R_PopWylSieA, A_PopWylSieA);
			final String PrefPopZalWrzA = "PoprawkaZalaczeniaWrzesienA";
			final String KomunikatPopZalWrzA = getActivity().getString(R.string.pop_zalczenia_wrzesien);
			final int B_PopZalWrzA = R.id.PoprawkaZalaczeniaWrzesienA;
			final int R_PopZalWrzA = R.id.RowPoprawkaZalaczeniaWrzesienA;
			final int A_PopZalWrzA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 16;
			SetClickListenerPoprawki(PrefPopZalWrzA, KomunikatPopZalWrzA, B_PopZalWrzA, R_PopZalWrzA, A_PopZalWrzA);
			final String PrefPopWylWrzA = "PoprawkaWylaczeniaWrzesienA";
			final String KomunikatPopWylWrzA = getActivity().getString(R.string.pop_wylczenia_wrzesien);
			final int B_PopWylWrzA = R.id.PoprawkaWylaczeniaWrzesienA;
			final int R_PopWylWrzA = R.id.RowPoprawkaWylaczeniaWrzesienA;
			final int A_PopWylWrzA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 17;
			SetClickListenerPoprawki(PrefPopWylWrzA, KomunikatPopWylWrzA, B_PopWylWrzA, R_PopWylWrzA, A_PopWylWrzA);
			final String PrefPopZalPdzA = "PoprawkaZalaczeniaPazdziernikA";
			final String KomunikatPopZalPdzA = getActivity().getString(R.string.pop_zalczenia_pazdziernik);
			final int B_PopZalPdzA = R.id.PoprawkaZalaczeniaPazdziernikA;
			final int R_PopZalPdzA = R.id.RowPoprawkaZalaczeniaPazdziernikA;
			final int A_PopZalPdzA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 18;
			SetClickListenerPoprawki(PrefPopZalPdzA, KomunikatPopZalPdzA, B_PopZalPdzA, R_PopZalPdzA, A_PopZalPdzA);
			final String PrefPopWylPdzA = "PoprawkaWylaczeniaPazdziernikA";
			final String KomunikatPopWylPdzA = getActivity().getString(R.string.pop_wylczenia_pazdziernik);
			final int B_PopWylPdzA = R.id.PoprawkaWylaczeniaPazdziernikA;
			final int R_PopWylPdzA = R.id.RowPoprawkaWylaczeniaPazdziernikA;
			final int A_PopWylPdzA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 19;
			SetClickListenerPoprawki(PrefPopWylPdzA, KomunikatPopWylPdzA, B_PopWylPdzA, R_PopWylPdzA, A_PopWylPdzA);
			final String PrefPopZalLisA = "PoprawkaZalaczeniaListopadA";
			final String KomunikatPopZalLisA = getActivity().getString(R.string.pop_zalczenia_listopad);
			final int B_PopZalLisA = R.id.PoprawkaZalaczeniaListopadA;
			final int R_PopZalLisA = R.id.RowPoprawkaZalaczeniaListopadA;
			final int A_PopZalLisA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 20;
			SetClickListenerPoprawki(PrefPopZalLisA, KomunikatPopZalLisA, B_PopZalLisA, R_PopZalLisA, A_PopZalLisA);
			final String PrefPopWylLisA = "PoprawkaWylaczeniaListopadA";
			final String KomunikatPopWylLisA = getActivity().getString(R.string.pop_wylczenia_listopad);
			final int B_PopWylLisA = R.id.PoprawkaWylaczeniaListopadA;
			final int R_PopWylLisA = R.id.RowPoprawkaWylaczeniaListopadA;
			final int A_PopWylLisA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 21;
			SetClickListenerPoprawki(PrefPopWylLisA, KomunikatPopWylLisA, B_PopWylLisA, R_PopWylLisA, A_PopWylLisA);
			final String PrefPopZalGrdA = "PoprawkaZalaczeniaGrudzienA";
			final String KomunikatPopZalGrdA = getActivity().getString(R.string.pop_zalczenia_grudzien);
			final int B_PopZalGrdA = R.id.PoprawkaZalaczeniaGrudzienA;
			final int R_PopZalGrdA = R.id.RowPoprawkaZalaczeniaGrudzienA;
			final int A_PopZalGrdA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 22;
			SetClickListenerPoprawki(PrefPopZalGrdA, KomunikatPopZalGrdA, B_PopZalGrdA, R_PopZalGrdA, A_PopZalGrdA);
			final String PrefPopWylGrdA = "PoprawkaWylaczeniaGrudzienA";
			final String KomunikatPopWylGrdA = getActivity().getString(R.string.pop_wylczenia_grudzien);
			final int B_PopWylGrdA = R.id.PoprawkaWylaczeniaGrudzienA;
			final int R_PopWylGrdA = R.id.RowPoprawkaWylaczeniaGrudzienA;
			final int A_PopWylGrdA = MapaPamieci.PoprawkaZalaczeniaStyczenA + 23;
			SetClickListenerPoprawki(PrefPopWylGrdA, KomunikatPopWylGrdA, B_PopWylGrdA, R_PopWylGrdA, A_PopWylGrdA);

			// Button 2
			// pierwszy przedział
			final String PrefPrz1PncA = "pnt1Start";
			// Each weekday owns eight consecutive MP entries from its T1Start constant: interval n
			// has its start at offset 2(n-1) and its stop at 2(n-1)+1. T3 start is therefore +4
			// and T3 stop +5. All four starts are wired before the stops, which is harmless
			// because each call is independent. The leading "" forces string concatenation for the
			// dialog title.
			final String KomunikatPrz1PncA = "" + getActivity().getString(R.string.poniedzialek) + " T1 start";
			final int B_Prz1PncA = R.id.pnt1Start;
			final int R_Prz1PncA = R.id.Rowpnt1Start;
			final int A_Prz1PncA = MapaPamieci.APoniedzialekT1Start;
			// SetClickListenerPrzedzialy shows the stored seconds as hh:mm:ss, or "Astro" for a
			// negative value. Its key "pnt1Start" must equal the view id's resource name, because
			// onDialogPositiveClickTimePicker resolves the key back to this view.
			SetClickListenerPrzedzialy(PrefPrz1PncA, KomunikatPrz1PncA, B_Prz1PncA, R_Prz1PncA, A_Prz1PncA);
			final String PrefPrz2PncA = "pnt2Start";
			final String KomunikatPrz2PncA = "" + getActivity().getString(R.string.poniedzialek) + " T2 start";
			final int B_Prz2PncA = R.id.pnt2Start;
			final int R_Prz2PncA = R.id.Rowpnt2Start;
			final int A_Prz2PncA = MapaPamieci.APoniedzialekT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2PncA, KomunikatPrz2PncA, B_Prz2PncA, R_Prz2PncA, A_Prz2PncA);
			final String PrefPrz3PncA = "pnt3Start";
			final String KomunikatPrz3PncA = "" + getActivity().getString(R.string.poniedzialek) + " T3 start";
			final int B_Prz3PncA = R.id.pnt3Start;
			final int R_Prz3PncA = R.id.Rowpnt3Start;
			final int A_Prz3PncA = MapaPamieci.APoniedzialekT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3PncA, KomunikatPrz3PncA, B_Prz3PncA, R_Prz3PncA, A_Prz3PncA);
			final String PrefPrz4PncA = "pnt4Start";
			final String KomunikatPrz4PncA = "" + getActivity().getString(R.string.poniedzialek) + " T4 start";
			final int B_Prz4PncA = R.id.pnt4Start;
			final int R_Prz4PncA = R.id.Rowpnt4Start;
			final int A_Prz4PncA = MapaPamieci.APoniedzialekT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4PncA, KomunikatPrz4PncA, B_Prz4PncA, R_Prz4PncA, A_Prz4PncA);
			final String PrefPrz1PncStopA = "pnt1Stop";
			final String KomunikatPrz1PncStopA = "" + getActivity().getString(R.string.poniedzialek) + " T1 Stop";
			final int B_Prz1PncStopA = R.id.pnt1Stop;
			final int R_Prz1PncStopA = R.id.Rowpnt1Stop;
			final int A_Prz1PncStopA = MapaPamieci.APoniedzialekT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1PncStopA, KomunikatPrz1PncStopA, B_Prz1PncStopA, R_Prz1PncStopA,
					A_Prz1PncStopA);
			final String PrefPrz2PncStopA = "pnt2Stop";
			final String KomunikatPrz2PncStopA = "" + getActivity().getString(R.string.poniedzialek) + " T2 Stop";
			final int B_Prz2PncStopA = R.id.pnt2Stop;
			final int R_Prz2PncStopA = R.id.Rowpnt2Stop;
			final int A_Prz2PncStopA = MapaPamieci.APoniedzialekT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2PncStopA, KomunikatPrz2PncStopA, B_Prz2PncStopA, R_Prz2PncStopA,
					A_Prz2PncStopA);
			final String PrefPrz3PndStopA = "pnt3Stop";
			final String KomunikatPrz3PndStopA = "" + getActivity().getString(R.string.poniedzialek) + " T3 Stop";
			final int B_Prz3PndStopA = R.id.pnt3Stop;
			final int R_Prz3PndStopA = R.id.Rowpnt3Stop;
			final int A_Prz3PndStopA = MapaPamieci.APoniedzialekT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3PndStopA, KomunikatPrz3PndStopA, B_Prz3PndStopA, R_Prz3PndStopA,
					A_Prz3PndStopA);
			final String PrefPrz4PncStopA = "pnt4Stop";
			final String KomunikatPrz4PncStopA = "" + getActivity().getString(R.string.poniedzialek) + " T4 Stop";
			final int B_Prz4PncStopA = R.id.pnt4Stop;
			final int R_Prz4PncStopA = R.id.Rowpnt4Stop;
			final int A_Prz4PncStopA = MapaPamieci.APoniedzialekT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4PncStopA, KomunikatPrz4PncStopA, B_Prz4PncStopA, R_Prz4PncStopA,
					A_Prz4PncStopA);
			// Button 3
			final String PrefPrz1WttA = "wtt1Start";
			// Tuesday repeats the Monday layout from AWtorekT1Start. Starts go at +0, +2, +4 and
			// +6, stops at +1, +3, +5 and +7, and each key matches its view id's resource name.
			final String KomunikatPrz1WttA = "" + getActivity().getString(R.string.wtorek) + " T1 start";
			final int B_Prz1WttA = R.id.wtt1Start;
			final int R_Prz1WttA = R.id.Rowwtt1Start;
			final int A_Prz1WttA = MapaPamieci.AWtorekT1Start;
			SetClickListenerPrzedzialy(PrefPrz1WttA, KomunikatPrz1WttA, B_Prz1WttA, R_Prz1WttA, A_Prz1WttA);
			final String PrefPrz2WttA = "wtt2Start";
			final String KomunikatPrz2WttA = "" + getActivity().getString(R.string.wtorek) + " T2 start";
			final int B_Prz2WttA = R.id.wtt2Start;
			final int R_Prz2WttA = R.id.Rowwtt2Start;
			final int A_Prz2WttA = MapaPamieci.AWtorekT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2WttA, KomunikatPrz2WttA, B_Prz2WttA, R_Prz2WttA, A_Prz2WttA);
			final String PrefPrz3WttA = "wtt3Start";
			final String KomunikatPrz3WttA = "" + getActivity().getString(R.string.wtorek) + " T3 start";
			final int B_Prz3WttA = R.id.wtt3Start;
			final int R_Prz3WttA = R.id.Rowwtt3Start;
			final int A_Prz3WttA = MapaPamieci.AWtorekT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3WttA, KomunikatPrz3WttA, B_Prz3WttA, R_Prz3WttA, A_Prz3WttA);
			final String PrefPrz4WttA = "wtt4Start";
			final String KomunikatPrz4WttA = "" + getActivity().getString(R.string.wtorek) + " T4 start";
			final int B_Prz4WttA = R.id.wtt4Start;
			final int R_Prz4WttA = R.id.Rowwtt4Start;
			final int A_Prz4WttA = MapaPamieci.AWtorekT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4WttA, KomunikatPrz4WttA, B_Prz4WttA, R_Prz4WttA, A_Prz4WttA);
			final String PrefPrz1WttStopA = "wtt1Stop";
			final String KomunikatPrz1WttStopA = "" + getActivity().getString(R.string.wtorek) + " T1 Stop";
			final int B_Prz1WttStopA = R.id.wtt1Stop;
			final int R_Prz1WttStopA = R.id.Rowwtt1Stop;
			final int A_Prz1WttStopA = MapaPamieci.AWtorekT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1WttStopA, KomunikatPrz1WttStopA, B_Prz1WttStopA, R_Prz1WttStopA,
					A_Prz1WttStopA);
			final String PrefPrz2WttStopA = "wtt2Stop";
			final String KomunikatPrz2WttStopA = "" + getActivity().getString(R.string.wtorek) + " T2 Stop";
			final int B_Prz2WttStopA = R.id.wtt2Stop;
			final int R_Prz2WttStopA = R.id.Rowwtt2Stop;
			final int A_Prz2WttStopA = MapaPamieci.AWtorekT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2WttStopA, KomunikatPrz2WttStopA, B_Prz2WttStopA, R_Prz2WttStopA,
					A_Prz2WttStopA);
			final String PrefPrz3WtdStopA = "wtt3Stop";
			final String KomunikatPrz3WtdStopA = "" + getActivity().getString(R.string.wtorek) + " T3 Stop";
			final int B_Prz3WtdStopA = R.id.wtt3Stop;
			final int R_Prz3WtdStopA = R.id.Rowwtt3Stop;
			final int A_Prz3WtdStopA = MapaPamieci.AWtorekT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3WtdStopA, KomunikatPrz3WtdStopA, B_Prz3WtdStopA, R_Prz3WtdStopA,
					A_Prz3WtdStopA);
			final String PrefPrz4WttStopA = "wtt4Stop";
			final String KomunikatPrz4WttStopA = "" + getActivity().getString(R.string.wtorek) + " T4 Stop";
			final int B_Prz4WttStopA = R.id.wtt4Stop;
			final int R_Prz4WttStopA = R.id.Rowwtt4Stop;
			final int A_Prz4WttStopA = MapaPamieci.AWtorekT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4WttStopA, KomunikatPrz4WttStopA, B_Prz4WttStopA, R_Prz4WttStopA,
					A_Prz4WttStopA);
			// Button 4
			final String PrefPrz1SrdA = "srt1Start";
			// Wednesday uses the same eight-entry pattern from ASrodaT1Start, with the keys and
			// view ids spelled with the "srt" prefix.
			final String KomunikatPrz1SrdA = "" + getActivity().getString(R.string.sroda) + " T1 start";
			final int B_Prz1SrdA = R.id.srt1Start;
			final int R_Prz1SrdA = R.id.Rowsrt1Start;
			final int A_Prz1SrdA = MapaPamieci.ASrodaT1Start;
			SetClickListenerPrzedzialy(PrefPrz1SrdA, KomunikatPrz1SrdA, B_Prz1SrdA, R_Prz1SrdA, A_Prz1SrdA);
			final String PrefPrz2SrdA = "srt2Start";
			final String KomunikatPrz2SrdA = "" + getActivity().getString(R.string.sroda) + " T2 start";
			final int B_Prz2SrdA = R.id.srt2Start;
			final int R_Prz2SrdA = R.id.Rowsrt2Start;
			final int A_Prz2SrdA = MapaPamieci.ASrodaT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2SrdA, KomunikatPrz2SrdA, B_Prz2SrdA, R_Prz2SrdA, A_Prz2SrdA);
			final String PrefPrz3SrdA = "srt3Start";
			final String KomunikatPrz3SrdA = "" + getActivity().getString(R.string.sroda) + " T3 start";
			final int B_Prz3SrdA = R.id.srt3Start;
			final int R_Prz3SrdA = R.id.Rowsrt3Start;
			final int A_Prz3SrdA = MapaPamieci.ASrodaT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3SrdA, KomunikatPrz3SrdA, B_Prz3SrdA, R_Prz3SrdA, A_Prz3SrdA);
			final String PrefPrz4SrdA = "srt4Start";
			final String KomunikatPrz4SrdA = "" + getActivity().getString(R.string.sroda) + " T4 start";
			final int B_Prz4SrdA = R.id.srt4Start;
			final int R_Prz4SrdA = R.id.Rowsrt4Start;
			final int A_Prz4SrdA = MapaPamieci.ASrodaT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4SrdA, KomunikatPrz4SrdA, B_Prz4SrdA, R_Prz4SrdA, A_Prz4SrdA);
			final String PrefPrz1SrdStopA = "srt1Stop";
			final String KomunikatPrz1SrdStopA = "" + getActivity().getString(R.string.sroda) + " T1 Stop";
			final int B_Prz1SrdStopA = R.id.srt1Stop;
			final int R_Prz1SrdStopA = R.id.Rowsrt1Stop;
			final int A_Prz1SrdStopA = MapaPamieci.ASrodaT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1SrdStopA, KomunikatPrz1SrdStopA, B_Prz1SrdStopA, R_Prz1SrdStopA,
					A_Prz1SrdStopA);
			final String PrefPrz2SrdStopA = "srt2Stop";
			final String KomunikatPrz2SrdStopA = "" + getActivity().getString(R.string.sroda) + " T2 Stop";
			final int B_Prz2SrdStopA = R.id.srt2Stop;
			final int R_Prz2SrdStopA = R.id.Rowsrt2Stop;
			final int A_Prz2SrdStopA = MapaPamieci.ASrodaT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2SrdStopA, KomunikatPrz2SrdStopA, B_Prz2SrdStopA, R_Prz2SrdStopA,
					A_Prz2SrdStopA);
			final String PrefPrz3SrdStopA = "srt3Stop";
			final String KomunikatPrz3SrdStopA = "" + getActivity().getString(R.string.sroda) + " T3 Stop";
			final int B_Prz3SrdStopA = R.id.srt3Stop;
			final int R_Prz3SrdStopA = R.id.Rowsrt3Stop;
			final int A_Prz3SrdStopA = MapaPamieci.ASrodaT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3SrdStopA, KomunikatPrz3SrdStopA, B_Prz3SrdStopA, R_Prz3SrdStopA,
					A_Prz3SrdStopA);
			final String PrefPrz4SrdStopA = "srt4Stop";
			final String KomunikatPrz4SrdStopA = "" + getActivity().getString(R.string.sroda) + " T4 Stop";
			final int B_Prz4SrdStopA = R.id.srt4Stop;
			final int R_Prz4SrdStopA = R.id.Rowsrt4Stop;
			final int A_Prz4SrdStopA = MapaPamieci.ASrodaT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4SrdStopA, KomunikatPrz4SrdStopA, B_Prz4SrdStopA, R_Prz4SrdStopA,
					A_Prz4SrdStopA);
			// Button 5
			final String PrefPrz1CztA = "czt1Start";
			// Thursday uses the same pattern from ACzwartekT1Start, with the "czt" prefix for keys
			// and view ids.
			final String KomunikatPrz1CztA = "" + getActivity().getString(R.string.czwartek) + " T1 start";
			final int B_Prz1CztA = R.id.czt1Start;
			final int R_Prz1CztA = R.id.Rowczt1Start;
			final int A_Prz1CztA = MapaPamieci.ACzwartekT1Start;
			SetClickListenerPrzedzialy(PrefPrz1CztA, KomunikatPrz1CztA, B_Prz1CztA, R_Prz1CztA, A_Prz1CztA);
			final String PrefPrz2CztA = "czt2Start";
			final String KomunikatPrz2CztA = "" + getActivity().getString(R.string.czwartek) + " T2 start";
			final int B_Prz2CztA = R.id.czt2Start;
			final int R_Prz2CztA = R.id.Rowczt2Start;
			final int A_Prz2CztA = MapaPamieci.ACzwartekT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2CztA, KomunikatPrz2CztA, B_Prz2CztA, R_Prz2CztA, A_Prz2CztA);
			final String PrefPrz3CztA = "czt3Start";
			final String KomunikatPrz3CztA = "" + getActivity().getString(R.string.czwartek) + " T3 start";
			final int B_Prz3CztA = R.id.czt3Start;
			final int R_Prz3CztA = R.id.Rowczt3Start;
			final int A_Prz3CztA = MapaPamieci.ACzwartekT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3CztA, KomunikatPrz3CztA, B_Prz3CztA, R_Prz3CztA, A_Prz3CztA);
			final String PrefPrz4CztA = "czt4Start";
			final String KomunikatPrz4CztA = "" + getActivity().getString(R.string.czwartek) + " T4 start";
			final int B_Prz4CztA = R.id.czt4Start;
			final int R_Prz4CztA = R.id.Rowczt4Start;
			final int A_Prz4CztA = MapaPamieci.ACzwartekT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4CztA, KomunikatPrz4CztA, B_Prz4CztA, R_Prz4CztA, A_Prz4CztA);
			final String PrefPrz1CztStopA = "czt1Stop";
			final String KomunikatPrz1CztStopA = "" + getActivity().getString(R.string.czwartek) + " T1 Stop";
			final int B_Prz1CztStopA = R.id.czt1Stop;
			final int R_Prz1CztStopA = R.id.Rowczt1Stop;
			final int A_Prz1CztStopA = MapaPamieci.ACzwartekT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1CztStopA, KomunikatPrz1CztStopA, B_Prz1CztStopA, R_Prz1CztStopA,
					A_Prz1CztStopA);
			final String PrefPrz2CztStopA = "czt2Stop";
			final String KomunikatPrz2CztStopA = "" + getActivity().getString(R.string.czwartek) + " T2 Stop";
			final int B_Prz2CztStopA = R.id.czt2Stop;
			final int R_Prz2CztStopA = R.id.Rowczt2Stop;
			final int A_Prz2CztStopA = MapaPamieci.ACzwartekT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2CztStopA, KomunikatPrz2CztStopA, B_Prz2CztStopA, R_Prz2CztStopA,
					A_Prz2CztStopA);
			final String PrefPrz3CtdStopA = "czt3Stop";
			final String KomunikatPrz3CtdStopA = "" + getActivity().getString(R.string.czwartek) + " T3 Stop";
			final int B_Prz3CtdStopA = R.id.czt3Stop;
			final int R_Prz3CtdStopA = R.id.Rowczt3Stop;
			final int A_Prz3CtdStopA = MapaPamieci.ACzwartekT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3CtdStopA, KomunikatPrz3CtdStopA, B_Prz3CtdStopA, R_Prz3CtdStopA,
					A_Prz3CtdStopA);
			final String PrefPrz4CztStopA = "czt4Stop";
			final String KomunikatPrz4CztStopA = "" + getActivity().getString(R.string.czwartek) + " T4 Stop";
			final int B_Prz4CztStopA = R.id.czt4Stop;
			final int R_Prz4CztStopA = R.id.Rowczt4Stop;
			final int A_Prz4CztStopA = MapaPamieci.ACzwartekT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4CztStopA, KomunikatPrz4CztStopA, B_Prz4CztStopA, R_Prz4CztStopA,
					A_Prz4CztStopA);
			// Button 6
			final String PrefPrz1PitA = "pit1Start";
			// Friday uses the same pattern from APiatekT1Start, with the "pit" prefix.
			final String KomunikatPrz1PitA = "" + getActivity().getString(R.string.piatek) + " T1 start";
			final int B_Prz1PitA = R.id.pit1Start;
			final int R_Prz1PitA = R.id.Rowpit1Start;
			final int A_Prz1PitA = MapaPamieci.APiatekT1Start;
			SetClickListenerPrzedzialy(PrefPrz1PitA, KomunikatPrz1PitA, B_Prz1PitA, R_Prz1PitA, A_Prz1PitA);
			final String PrefPrz2PitA = "pit2Start";
			final String KomunikatPrz2PitA = "" + getActivity().getString(R.string.piatek) + " T2 start";
			final int B_Prz2PitA = R.id.pit2Start;
			final int R_Prz2PitA = R.id.Rowpit2Start;
			final int A_Prz2PitA = MapaPamieci.APiatekT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2PitA, KomunikatPrz2PitA, B_Prz2PitA, R_Prz2PitA, A_Prz2PitA);
			final String PrefPrz3PitA = "pit3Start";
			final String KomunikatPrz3PitA = "" + getActivity().getString(R.string.piatek) + " T3 start";
			final int B_Prz3PitA = R.id.pit3Start;
			final int R_Prz3PitA = R.id.Rowpit3Start;
			final int A_Prz3PitA = MapaPamieci.APiatekT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3PitA, KomunikatPrz3PitA, B_Prz3PitA, R_Prz3PitA, A_Prz3PitA);
			final String PrefPrz4PitA = "pit4Start";
			final String KomunikatPrz4PitA = "" + getActivity().getString(R.string.piatek) + " T4 start";
			final int B_Prz4PitA = R.id.pit4Start;
			final int R_Prz4PitA = R.id.Rowpit4Start;
			final int A_Prz4PitA = MapaPamieci.APiatekT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4PitA, KomunikatPrz4PitA, B_Prz4PitA, R_Prz4PitA, A_Prz4PitA);
			final String PrefPrz1PitStopA = "pit1Stop";
			final String KomunikatPrz1PitStopA = "" + getActivity().getString(R.string.piatek) + " T1 Stop";
			final int B_Prz1PitStopA = R.id.pit1Stop;
			final int R_Prz1PitStopA = R.id.Rowpit1Stop;
			final int A_Prz1PitStopA = MapaPamieci.APiatekT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1PitStopA, KomunikatPrz1PitStopA, B_Prz1PitStopA, R_Prz1PitStopA,
					A_Prz1PitStopA);
			final String PrefPrz2PitStopA = "pit2Stop";
			final String KomunikatPrz2PitStopA = "" + getActivity().getString(R.string.piatek) + " T2 Stop";
			final int B_Prz2PitStopA = R.id.pit2Stop;
			final int R_Prz2PitStopA = R.id.Rowpit2Stop;
			final int A_Prz2PitStopA = MapaPamieci.APiatekT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2PitStopA, KomunikatPrz2PitStopA, B_Prz2PitStopA, R_Prz2PitStopA,
					A_Prz2PitStopA);
			final String PrefPrz3PitStopA = "pit3Stop";
			final String KomunikatPrz3PitStopA = "" + getActivity().getString(R.string.piatek) + " T3 Stop";
			final int B_Prz3PitStopA = R.id.pit3Stop;
			final int R_Prz3PitStopA = R.id.Rowpit3Stop;
			final int A_Prz3PitStopA = MapaPamieci.APiatekT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3PitStopA, KomunikatPrz3PitStopA, B_Prz3PitStopA, R_Prz3PitStopA,
					A_Prz3PitStopA);
			final String PrefPrz4PitStopA = "pit4Stop";
			final String KomunikatPrz4PitStopA = "" + getActivity().getString(R.string.piatek) + " T4 Stop";
			final int B_Prz4PitStopA = R.id.pit4Stop;
			final int R_Prz4PitStopA = R.id.Rowpit4Stop;
			final int A_Prz4PitStopA = MapaPamieci.APiatekT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4PitStopA, KomunikatPrz4PitStopA, B_Prz4PitStopA, R_Prz4PitStopA,
					A_Prz4PitStopA);
			// Button 7
			final String PrefPrz1SatA = "sot1Start";
			// Saturday's dialog titles are literal text rather than a string resource lookup,
			// unlike the other days. Keys, ids and offsets from ASobotaT1Start follow the same
			// pattern.
			final String KomunikatPrz1SatA = "Sobota T1 start";
			final int B_Prz1SatA = R.id.sot1Start;
			final int R_Prz1SatA = R.id.Rowsot1Start;
			final int A_Prz1SatA = MapaPamieci.ASobotaT1Start;
			SetClickListenerPrzedzialy(PrefPrz1SatA, KomunikatPrz1SatA, B_Prz1SatA, R_Prz1SatA, A_Prz1SatA);
			final String PrefPrz2SatA = "sot2Start";
			final String KomunikatPrz2SatA = "Sobota T2 start";
			final int B_Prz2SatA = R.id.sot2Start;
			final int R_Prz2SatA = R.id.Rowsot2Start;
			final int A_Prz2SatA = MapaPamieci.ASobotaT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2SatA, KomunikatPrz2SatA, B_Prz2SatA, R_Prz2SatA, A_Prz2SatA);
			final String PrefPrz3SatA = "sot3Start";
			final String KomunikatPrz3SatA = "Sobota T3 start";
			final int B_Prz3SatA = R.id.sot3Start;
			final int R_Prz3SatA = R.id.Rowsot3Start;
			final int A_Prz3SatA = MapaPamieci.ASobotaT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3SatA, KomunikatPrz3SatA, B_Prz3SatA, R_Prz3SatA, A_Prz3SatA);
			final String PrefPrz4SatA = "sot4Start";
			final String KomunikatPrz4SatA = "Sobota T4 start";
			final int B_Prz4SatA = R.id.sot4Start;
			final int R_Prz4SatA = R.id.Rowsot4Start;
			final int A_Prz4SatA = MapaPamieci.ASobotaT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4SatA, KomunikatPrz4SatA, B_Prz4SatA, R_Prz4SatA, A_Prz4SatA);
			final String PrefPrz1SatStopA = "sot1Stop";
			final String KomunikatPrz1SatStopA = "Sobota T1 Stop";
			final int B_Prz1SatStopA = R.id.sot1Stop;
			final int R_Prz1SatStopA = R.id.Rowsot1Stop;
			final int A_Prz1SatStopA = MapaPamieci.ASobotaT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1SatStopA, KomunikatPrz1SatStopA, B_Prz1SatStopA, R_Prz1SatStopA,
					A_Prz1SatStopA);
			final String PrefPrz2SatStopA = "sot2Stop";
			final String KomunikatPrz2SatStopA = "Sobota T2 Stop";
			final int B_Prz2SatStopA = R.id.sot2Stop;
			final int R_Prz2SatStopA = R.id.Rowsot2Stop;
			final int A_Prz2SatStopA = MapaPamieci.ASobotaT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2SatStopA, KomunikatPrz2SatStopA, B_Prz2SatStopA, R_Prz2SatStopA,
					A_Prz2SatStopA);
			final String PrefPrz3SatStopA = "sot3Stop";
			final String KomunikatPrz3SatStopA = "Sobota T3 Stop";
			final int B_Prz3SatStopA = R.id.sot3Stop;
			final int R_Prz3SatStopA = R.id.Rowsot3Stop;
			final int A_Prz3SatStopA = MapaPamieci.ASobotaT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3SatStopA, KomunikatPrz3SatStopA, B_Prz3SatStopA, R_Prz3SatStopA,
					A_Prz3SatStopA);
			final String PrefPrz4SatStopA = "sot4Stop";
			final String KomunikatPrz4SatStopA = "Sobota T4 Stop";
			final int B_Prz4SatStopA = R.id.sot4Stop;
			final int R_Prz4SatStopA = R.id.Rowsot4Stop;
			final int A_Prz4SatStopA = MapaPamieci.ASobotaT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4SatStopA, KomunikatPrz4SatStopA, B_Prz4SatStopA, R_Prz4SatStopA,
					A_Prz4SatStopA);
			// Button 8
			final String PrefPrz1NitA = "nit1Start";
			// Sunday uses the same pattern from ANiedzielaT1Start, with the "nit" prefix. It is
			// also the last target of every forward copy in SetClickListenerZapiszDoPonizszych.
			final String KomunikatPrz1NitA = "" + getActivity().getString(R.string.niedziela) + " T1 start";
			final int B_Prz1NitA = R.id.nit1Start;
			final int R_Prz1NitA = R.id.Rownit1Start;
			final int A_Prz1NitA = MapaPamieci.ANiedzielaT1Start;
			SetClickListenerPrzedzialy(PrefPrz1NitA, KomunikatPrz1NitA, B_Prz1NitA, R_Prz1NitA, A_Prz1NitA);
			final String PrefPrz2NitA = "nit2Start";
			final String KomunikatPrz2NitA = "" + getActivity().getString(R.string.niedziela) + " T2 start";
			final int B_Prz2NitA = R.id.nit2Start;
			final int R_Prz2NitA = R.id.Rownit2Start;
			final int A_Prz2NitA = MapaPamieci.ANiedzielaT1Start + 2;
			SetClickListenerPrzedzialy(PrefPrz2NitA, KomunikatPrz2NitA, B_Prz2NitA, R_Prz2NitA, A_Prz2NitA);
			final String PrefPrz3NitA = "nit3Start";
			final String KomunikatPrz3NitA = "" + getActivity().getString(R.string.niedziela) + " T3 start";
			final int B_Prz3NitA = R.id.nit3Start;
			final int R_Prz3NitA = R.id.Rownit3Start;
			final int A_Prz3NitA = MapaPamieci.ANiedzielaT1Start + 4;
			SetClickListenerPrzedzialy(PrefPrz3NitA, KomunikatPrz3NitA, B_Prz3NitA, R_Prz3NitA, A_Prz3NitA);
			final String PrefPrz4NitA = "nit4Start";
			final String KomunikatPrz4NitA = "" + getActivity().getString(R.string.niedziela) + " T4 start";
			final int B_Prz4NitA = R.id.nit4Start;
			final int R_Prz4NitA = R.id.Rownit4Start;
			final int A_Prz4NitA = MapaPamieci.ANiedzielaT1Start + 6;
			SetClickListenerPrzedzialy(PrefPrz4NitA, KomunikatPrz4NitA, B_Prz4NitA, R_Prz4NitA, A_Prz4NitA);
			final String PrefPrz1NitStopA = "nit1Stop";
			final String KomunikatPrz1NitStopA = "" + getActivity().getString(R.string.niedziela) + " T1 Stop";
			final int B_Prz1NitStopA = R.id.nit1Stop;
			final int R_Prz1NitStopA = R.id.Rownit1Stop;
			final int A_Prz1NitStopA = MapaPamieci.ANiedzielaT1Start + 1;
			SetClickListenerPrzedzialy(PrefPrz1NitStopA, KomunikatPrz1NitStopA, B_Prz1NitStopA, R_Prz1NitStopA,
					A_Prz1NitStopA);
			final String PrefPrz2NitStopA = "nit2Stop";
			final String KomunikatPrz2NitStopA = "" + getActivity().getString(R.string.niedziela) + " T2 Stop";
			final int B_Prz2NitStopA = R.id.nit2Stop;
			final int R_Prz2NitStopA = R.id.Rownit2Stop;
			final int A_Prz2NitStopA = MapaPamieci.ANiedzielaT1Start + 3;
			SetClickListenerPrzedzialy(PrefPrz2NitStopA, KomunikatPrz2NitStopA, B_Prz2NitStopA, R_Prz2NitStopA,
					A_Prz2NitStopA);
			final String PrefPrz3NitStopA = "nit3Stop";
			final String KomunikatPrz3NitStopA = "" + getActivity().getString(R.string.niedziela) + " T3 Stop";
			final int B_Prz3NitStopA = R.id.nit3Stop;
			final int R_Prz3NitStopA = R.id.Rownit3Stop;
			final int A_Prz3NitStopA = MapaPamieci.ANiedzielaT1Start + 5;
			SetClickListenerPrzedzialy(PrefPrz3NitStopA, KomunikatPrz3NitStopA, B_Prz3NitStopA, R_Prz3NitStopA,
					A_Prz3NitStopA);
			final String PrefPrz4NitStopA = "nit4Stop";
			final String KomunikatPrz4NitStopA = "" + getActivity().getString(R.string.niedziela) + " T4 Stop";
			final int B_Prz4NitStopA = R.id.nit4Stop;
			final int R_Prz4NitStopA = R.id.Rownit4Stop;
			final int A_Prz4NitStopA = MapaPamieci.ANiedzielaT1Start + 7;
			SetClickListenerPrzedzialy(PrefPrz4NitStopA, KomunikatPrz4NitStopA, B_Prz4NitStopA, R_Prz4NitStopA,
					A_Prz4NitStopA);

			// Przyciski kopiowania przedziałów do kolejnych dni
			final int idButtonPnt = R.id.buttonZapiszDoPonizszychPN;
			final int idButtonWtt = R.id.buttonZapiszDoPonizszychWT;
			final int idButtonSrt = R.id.buttonZapiszDoPonizszychSR;
			final int idButtonCzt = R.id.buttonZapiszDoPonizszychCZ;
			final int idButtonPit = R.id.buttonZapiszDoPonizszychPI;
			final int idButtonSat = R.id.buttonZapiszDoPonizszychSO;
			// The number passed is the day whose intervals are copied forward: 1 is Monday and 6
			// is Saturday. Its handler overwrites every later day of the week with those eight
			// entries.
			SetClickListenerZapiszDoPonizszych(idButtonPnt, 1);
			SetClickListenerZapiszDoPonizszych(idButtonWtt, 2);
			SetClickListenerZapiszDoPonizszych(idButtonSrt, 3);
			SetClickListenerZapiszDoPonizszych(idButtonCzt, 4);
			SetClickListenerZapiszDoPonizszych(idButtonPit, 5);
			SetClickListenerZapiszDoPonizszych(idButtonSat, 6);

			// Copies the whole output A setup into the B block. That is 7 days of 8 interval
			// entries, 4 summer/winter, 8 quarterly and 24 monthly corrections plus the mode: 56 +
			// 4 + 8 + 24 + 1 = 93 entries. IsMapaChange is set first, so setUserVisibleHint
			// rebuilds from MP the next time a fragment checking the flag becomes visible.
			buttonPrzeniesADoB = (Button) rootView.findViewById(R.id.buttonPrzeniesADoB);
			buttonPrzeniesADoB.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainActivityBanki.IsMapaChange = true;
					int i;
					// Przepisanie czasów startów
					for (i = 0; i < 8; i++) {
						// One loop of eight covers all seven days. Offset i of each A day goes to
						// the same offset of the matching B day, so interval starts and stops keep
						// their positions.
						MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.BWtorekT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.BSrodaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start + i] = MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.BPiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.BSobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start
								+ i];
					}
					// Przepisanie poprawek
					// Zima/Lato
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB + 0] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 0];
					// The four summer/winter entries are written one by one at offsets 0 to 3, the
					// same range SetContent wires from PoprawkaZalaczeniaZimaA.
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB + 1] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 1];
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB + 2] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 2];
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB + 3] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 3];
					// Kwartalny
					for (i = 0; i < 8; i++) {
						// Eight quarterly entries are copied, four quarters with an on and an off
						// each.
						MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B + i] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1A
								+ i];
					}
					// Miesieczny
					for (i = 0; i < 24; i++) {
						// All 24 monthly entries are copied, an on/off pair for each of the twelve
						// months.
						MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB + i] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenA
								+ i];
					}

					// The mode is copied too, so B is set to the same correction table choice as
					// A. SaveMapToBase runs once, after every entry has been written, and this
					// fragment's own views are not redrawn because no A entry changed.
					MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB] = MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA];// tryb
																												// poprawek

					new SaveMapToDataBase().SaveMapToBase(getActivity());
				}
			});
			// HideShowLayout hides the C button unless the map version and
			// MP[TrybIloscPrzekaznikow] allow it. Its handler below repeats the B copy with the C
			// constants and the same 93 entries.
			buttonPrzeniesADoC = (Button) rootView.findViewById(R.id.buttonPrzeniesADoC);
			HideShowLayout(buttonPrzeniesADoC);

			buttonPrzeniesADoC.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainActivityBanki.IsMapaChange = true;
					int i;
					// Przepisanie czasów startów
					for (i = 0; i < 8; i++) {
						// Same day loop as for B: offset i of each A day goes to the matching C
						// day.
						MainActivityBanki.MP[MapaPamieci.CPoniedzialekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.CWtorekT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.CSrodaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.CCzwartekT1Start + i] = MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.CPiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.CSobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.CNiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start
								+ i];
					}
					// Przepisanie poprawek
					// Zima/Lato
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC + 0] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 0];
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC + 1] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 1];
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC + 2] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 2];
					MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC + 3] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA
							+ 3];
					// Kwartalny
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C + i] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1A
								+ i];
					}
					// Miesieczny
					for (i = 0; i < 24; i++) {
						MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC + i] = MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenA
								+ i];
					}

					// The C block also gets A's mode, and SaveMapToBase then runs once for all the
					// changes.
					MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieC] = MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA];// tryb
																												// poprawek

					new SaveMapToDataBase().SaveMapToBase(getActivity());
				}
			});

			/*
			 * MP[RodzajKorektyWyjscieA]
			 */
			if (MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA] == 0) {
				// Picks the visible correction table and the label from the stored mode: 0
				// summer/winter, 1 quarterly, 2 monthly. Any other value matches no branch, so all
				// three tables keep their inflated visibility and the label keeps its layout text.
				TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE);
				TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
				TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
				ATrybPoprawek.setText(R.string.lato_zima);
			}
			if (MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA] == 1) {
				TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
				TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);
				TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
				ATrybPoprawek.setText(R.string.kwartalny);
			}
			if (MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA] == 2) {
				TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
				TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
				TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);
				ATrybPoprawek.setText(R.string.miesieczny);
			}
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null" instead of
			// throwing a second time inside the catch.
			Log.i("info Exception", String.valueOf(e.getMessage()));
		}

	}

	/**
	 * Shows a correction value stored in seconds as whole minutes and makes both the value view
	 * and its row open DialogPoprawki for that address. Integer division truncates toward zero:
	 * 300 shows "+5", 59 shows "0", -120 shows "-2" and -59 shows "0". Only positive minute counts
	 * get an explicit "+"; negative ones carry their own minus sign.
	 */
	void SetClickListenerPoprawki(String funkcja, String komunikat, int id, int idRow, int adresMapy) {
		TextView kontrolka = (TextView) rootView.findViewById((int) id);
		TableRow row = (TableRow) rootView.findViewById((int) idRow);
		if (MainActivityBanki.MP[adresMapy] / 60 > 0) {
			kontrolka.setText("+" + String.valueOf(MainActivityBanki.MP[adresMapy] / 60));
		} else {
			kontrolka.setText(String.valueOf(MainActivityBanki.MP[adresMapy] / 60));
		}

		// The view and its row get identical listeners capturing funkcja, komunikat and adresMapy.
		// MP is read again at click time, so the dialog starts from the current value. funkcja
		// comes back in onDialogPoprawkiPositiveClick and is resolved to a view id there, so it
		// has to equal this view's resource name.
		kontrolka.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Create an instance of the dialog fragment and show it
				DialogPoprawki.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieAClass.this, adresMapy)
				.show(BankiWyjscieAClass.this.getChildFragmentManager(), "dialog");
			}
		});
		row.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Create an instance of the dialog fragment and show it
				DialogPoprawki.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieAClass.this, adresMapy)
				.show(BankiWyjscieAClass.this.getChildFragmentManager(), "dialog");
			}
		});
	}

	/**
	 * Same pattern as SetClickListenerPoprawki, but for interval times edited in DialogTimePicker.
	 * A value of 0 or more is printed from the three SecondToTime fields, each padded to two
	 * digits with %02d and joined by colons. Any negative value is shown as the word "Astro".
	 */
	void SetClickListenerPrzedzialy(String funkcja, String komunikat, int id, int idRow, int adresMapy) {
		TextView kontrolka = (TextView) rootView.findViewById((int) id);
		TableRow row = (TableRow) rootView.findViewById((int) idRow);
		// SecondToTime is created before the sign check, so it also receives negative values, even
		// though its fields are then not printed.
		SecondToTime t = new SecondToTime(MainActivityBanki.MP[adresMapy]);
		if (MainActivityBanki.MP[adresMapy] >= 0) {
			kontrolka.setText(
					"" + String.format("%02d", t.iloscGodzin) + ":" + String.format("%02d", t.iloscMinut) + ":"
							+ String.format("%02d", t.iloscSekund));
		} else {
			kontrolka.setText("Astro");
		}
		kontrolka.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Create an instance of the dialog fragment and show it
				DialogTimePicker.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieAClass.this,
						adresMapy).show(BankiWyjscieAClass.this.getChildFragmentManager(), "dialog");
			}
		});
		// The row listener repeats the view listener, so a tap anywhere on the row opens the same
		// time dialog for the same address.
		row.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Create an instance of the dialog fragment and show it
				DialogTimePicker.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieAClass.this,
						adresMapy).show(BankiWyjscieAClass.this.getChildFragmentManager(), "dialog");
			}
		});
	}

	/**
	 * Redraws only the 56 interval text views of output A (7 days × 8 entries) from MP, without
	 * touching listeners, corrections or the mode. SetClickListenerZapiszDoPonizszych calls it
	 * after copying intervals forward, when only interval entries have changed. Each call's
	 * address follows the same start at 2(n-1), stop at 2(n-1)+1 pattern as the wiring in
	 * SetContent.
	 */
	void UpdateContent() {
		SetContent(R.id.pnt1Start, R.id.Rowpnt1Start, MapaPamieci.APoniedzialekT1Start);
		SetContent(R.id.pnt2Start, R.id.Rowpnt2Start, MapaPamieci.APoniedzialekT1Start + 2);
		SetContent(R.id.pnt3Start, R.id.Rowpnt3Start, MapaPamieci.APoniedzialekT1Start + 4);
		SetContent(R.id.pnt4Start, R.id.Rowpnt4Start, MapaPamieci.APoniedzialekT1Start + 6);
		SetContent(R.id.pnt1Stop, R.id.pnt1Stop, MapaPamieci.APoniedzialekT1Start + 1);
		SetContent(R.id.pnt2Stop, R.id.Rowpnt2Stop, MapaPamieci.APoniedzialekT1Start + 3);
		SetContent(R.id.pnt3Stop, R.id.Rowpnt3Stop, MapaPamieci.APoniedzialekT1Start + 5);
		SetContent(R.id.pnt4Stop, R.id.Rowpnt4Stop, MapaPamieci.APoniedzialekT1Start + 7);

		SetContent(R.id.wtt1Start, R.id.Rowwtt1Start, MapaPamieci.AWtorekT1Start);
		SetContent(R.id.wtt2Start, R.id.Rowwtt2Start, MapaPamieci.AWtorekT1Start + 2);
		SetContent(R.id.wtt3Start, R.id.Rowwtt3Start, MapaPamieci.AWtorekT1Start + 4);
		SetContent(R.id.wtt4Start, R.id.Rowwtt4Start, MapaPamieci.AWtorekT1Start + 6);
		SetContent(R.id.wtt1Stop, R.id.Rowwtt1Stop, MapaPamieci.AWtorekT1Start + 1);
		SetContent(R.id.wtt2Stop, R.id.Rowwtt2Stop, MapaPamieci.AWtorekT1Start + 3);
		SetContent(R.id.wtt3Stop, R.id.Rowwtt3Stop, MapaPamieci.AWtorekT1Start + 5);
		SetContent(R.id.wtt4Stop, R.id.Rowwtt4Stop, MapaPamieci.AWtorekT1Start + 7);

		SetContent(R.id.srt1Start, R.id.Rowsrt1Start, MapaPamieci.ASrodaT1Start);
		SetContent(R.id.srt2Start, R.id.Rowsrt2Start, MapaPamieci.ASrodaT1Start + 2);
		SetContent(R.id.srt3Start, R.id.Rowsrt3Start, MapaPamieci.ASrodaT1Start + 4);
		SetContent(R.id.srt4Start, R.id.Rowsrt4Start, MapaPamieci.ASrodaT1Start + 6);
		SetContent(R.id.srt1Stop, R.id.Rowsrt1Stop, MapaPamieci.ASrodaT1Start + 1);
		SetContent(R.id.srt2Stop, R.id.Rowsrt2Stop, MapaPamieci.ASrodaT1Start + 3);
		SetContent(R.id.srt3Stop, R.id.Rowsrt3Stop, MapaPamieci.ASrodaT1Start + 5);
		SetContent(R.id.srt4Stop, R.id.Rowsrt4Stop, MapaPamieci.ASrodaT1Start + 7);

		SetContent(R.id.czt1Start, R.id.Rowczt1Start, MapaPamieci.ACzwartekT1Start);
		SetContent(R.id.czt2Start, R.id.Rowczt2Start, MapaPamieci.ACzwartekT1Start + 2);
		SetContent(R.id.czt3Start, R.id.Rowczt3Start, MapaPamieci.ACzwartekT1Start + 4);
		SetContent(R.id.czt4Start, R.id.Rowczt4Start, MapaPamieci.ACzwartekT1Start + 6);
		SetContent(R.id.czt1Stop, R.id.Rowczt1Stop, MapaPamieci.ACzwartekT1Start + 1);
		SetContent(R.id.czt2Stop, R.id.Rowczt2Stop, MapaPamieci.ACzwartekT1Start + 3);
		SetContent(R.id.czt3Stop, R.id.Rowczt3Stop, MapaPamieci.ACzwartekT1Start + 5);
		SetContent(R.id.czt4Stop, R.id.Rowczt4Stop, MapaPamieci.ACzwartekT1Start + 7);

		SetContent(R.id.pit1Start, R.id.Rowpit1Start, MapaPamieci.APiatekT1Start);
		SetContent(R.id.pit2Start, R.id.Rowpit2Start, MapaPamieci.APiatekT1Start + 2);
		SetContent(R.id.pit3Start, R.id.Rowpit3Start, MapaPamieci.APiatekT1Start + 4);
		SetContent(R.id.pit4Start, R.id.Rowpit4Start, MapaPamieci.APiatekT1Start + 6);
		SetContent(R.id.pit1Stop, R.id.Rowpit1Stop, MapaPamieci.APiatekT1Start + 1);
		SetContent(R.id.pit2Stop, R.id.Rowpit2Stop, MapaPamieci.APiatekT1Start + 3);
		SetContent(R.id.pit3Stop, R.id.Rowpit3Stop, MapaPamieci.APiatekT1Start + 5);
		SetContent(R.id.pit4Stop, R.id.Rowpit4Stop, MapaPamieci.APiatekT1Start + 7);

		SetContent(R.id.sot1Start, R.id.Rowsot1Start, MapaPamieci.ASobotaT1Start);
		SetContent(R.id.sot2Start, R.id.Rowsot2Start, MapaPamieci.ASobotaT1Start + 2);
		SetContent(R.id.sot3Start, R.id.Rowsot3Start, MapaPamieci.ASobotaT1Start + 4);
		SetContent(R.id.sot4Start, R.id.Rowsot4Start, MapaPamieci.ASobotaT1Start + 6);
		SetContent(R.id.sot1Stop, R.id.Rowsot1Stop, MapaPamieci.ASobotaT1Start + 1);
		SetContent(R.id.sot2Stop, R.id.Rowsot2Stop, MapaPamieci.ASobotaT1Start + 3);
		SetContent(R.id.sot3Stop, R.id.Rowsot3Stop, MapaPamieci.ASobotaT1Start + 5);
		SetContent(R.id.sot4Stop, R.id.Rowsot4Stop, MapaPamieci.ASobotaT1Start + 7);

		SetContent(R.id.nit1Start, R.id.Rownit1Start, MapaPamieci.ANiedzielaT1Start);
		SetContent(R.id.nit2Start, R.id.Rownit2Start, MapaPamieci.ANiedzielaT1Start + 2);
		SetContent(R.id.nit3Start, R.id.Rownit3Start, MapaPamieci.ANiedzielaT1Start + 4);
		SetContent(R.id.nit4Start, R.id.Rownit4Start, MapaPamieci.ANiedzielaT1Start + 6);
		SetContent(R.id.nit1Stop, R.id.Rownit1Stop, MapaPamieci.ANiedzielaT1Start + 1);
		SetContent(R.id.nit2Stop, R.id.Rownit2Stop, MapaPamieci.ANiedzielaT1Start + 3);
		SetContent(R.id.nit3Stop, R.id.Rownit3Stop, MapaPamieci.ANiedzielaT1Start + 5);
		SetContent(R.id.nit4Stop, R.id.Rownit4Stop, MapaPamieci.ANiedzielaT1Start + 7);
	}

	/**
	 * Overload of SetContent for a single view: the same text as SetClickListenerPrzedzialy,
	 * hh:mm:ss for values of 0 or more and "Astro" for negatives. Only id is looked up. It adds no
	 * listeners, so it relies on SetContent having wired the view already.
	 */
	void SetContent(int id, int id1, int adresMapy) {
		TextView kontrolka = (TextView) rootView.findViewById((int) id);
		SecondToTime t = new SecondToTime(MainActivityBanki.MP[adresMapy]);
		if (MainActivityBanki.MP[adresMapy] >= 0) {
			kontrolka.setText(
					"" + String.format("%02d", t.iloscGodzin) + ":" + String.format("%02d", t.iloscMinut) + ":"
							+ String.format("%02d", t.iloscSekund));
		} else {
			kontrolka.setText("Astro");
		}
	}

	/**
	 * Copies the eight interval entries of day dzien into every later day of the week for output
	 * A, then saves and redraws with UpdateContent. For example, dzien 4 (Thursday) overwrites
	 * Friday, Saturday and Sunday with Thursday's values, while dzien 6 overwrites only Sunday.
	 * Correction entries and the mode are not touched. A value outside 1 to 6 copies nothing, but
	 * the save and the redraw still run.
	 */
	void SetClickListenerZapiszDoPonizszych(int idPrzycisku, int dzien) {
		Button kontrolka = (Button) rootView.findViewById((int) idPrzycisku);
		kontrolka.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int i;
				// The branches are separate ifs, but each button passes one fixed dzien, so
				// exactly one branch runs per click. The source day is only read and never
				// written, so the order of the target writes does not matter.
				if (dzien == 1) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.AWtorekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start
								+ i];
					}
				}
				if (dzien == 2) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.AWtorekT1Start
								+ i];
					}
				}
				if (dzien == 3) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASrodaT1Start + i];
					}
				}
				if (dzien == 4) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i] = MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start
								+ i];
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start
								+ i];
					}
				}
				if (dzien == 5) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.ASobotaT1Start + i] = MainActivityBanki.MP[MapaPamieci.APiatekT1Start + i];
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.APiatekT1Start
								+ i];
					}
				}
				if (dzien == 6) {
					for (i = 0; i < 8; i++) {
						MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start + i] = MainActivityBanki.MP[MapaPamieci.ASobotaT1Start
								+ i];
					}
				}
				// Unlike the A-to-B and A-to-C copies, this handler leaves IsMapaChange unchanged
				// and redraws its own interval views directly after the save.
				new SaveMapToDataBase().SaveMapToBase(getActivity());
				UpdateContent();
			}
		});
	}

	/**
	 * Builds an array of ileDni blocks of eight, each block a copy of MP[startAdres] to
	 * MP[startAdres + 7]. The outer loop picks the offset i and the inner loop steps k by 8
	 * through the blocks. Example: ileDni 3 gives 24 entries, where positions 0, 8 and 16 all hold
	 * MP[startAdres]. ileDni 0 returns an empty array, and a negative ileDni throws
	 * NegativeArraySizeException when the array is allocated.
	 */
	int[] CreateSubTable(int startAdres, int ileDni) {
		int[] tabToWrite = new int[ileDni * 8];
		for (int i = 0; i < 8; i++) {
			for (int k = 0; k < ileDni * 8; k = k + 8) {
				tabToWrite[k + i] = MainActivityBanki.MP[startAdres + i];
			}
		}
		return tabToWrite;
	}

	/**
	 * Cancelling the corrections dialog writes nothing, so MP and the shown value stay as they
	 * were.
	 */
	public void onDialogPoprawkiNegativeClick(DialogFragment dialog, String funkcja) {

	}

	/**
	 * Called by DialogTimePicker on confirm. funkcja is the resource name given when the dialog
	 * was opened, and getIdentifier turns it back into the view id. The dialog's ready-made string
	 * is shown as it is, and wartoscInt is stored at adresTablicy. If no view with that name is
	 * found in rootView, nothing is shown, stored or saved.
	 */
	@Override
	public void onDialogPositiveClickTimePicker(DialogFragment dialog, String funkcja, int wartoscInt,
			String wartoscString, int adresTablicy) {
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
		TextView kontrolka = (TextView) rootView.findViewById(id);
		if (kontrolka != null) {
			kontrolka.setText(wartoscString);
			// MP is written only inside the found-view branch, so the shown text and the stored
			// entry change together before the save.
			MainActivityBanki.MP[adresTablicy] = wartoscInt;
			Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
			new SaveMapToDataBase().SaveMapToBase(getActivity());
		}
	}

	@Override
	public void onDialogNegativeClickTimePicker(DialogFragment dialog) {

	}

	/**
	 * Only delegates to the superclass; all setup happens in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle saved) {
		super.onActivityCreated(saved);
	}

	/**
	 * Stores the seconds value from DialogPoprawki and redraws it with the same minute format as
	 * SetClickListenerPoprawki. The text comes from the stored seconds, so 600 shows "+10" and -90
	 * shows "-1". As with the time picker, an unresolved key means nothing is stored or saved.
	 */
	@Override
	public void onDialogPoprawkiPositiveClick(DialogFragment dialog, String funkcja, String wartoscMinutString,
			int wartoscSekundInt, int adresTablicy) {
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
		TextView kontrolka = (TextView) rootView.findViewById(id);
		if (kontrolka != null) {
			// The value is written to MP first and the display is then computed from that entry,
			// so view and map cannot disagree.
			MainActivityBanki.MP[adresTablicy] = wartoscSekundInt;
			if (MainActivityBanki.MP[adresTablicy] / 60 > 0) {
				kontrolka.setText("+" + String.valueOf(MainActivityBanki.MP[adresTablicy] / 60));
			} else {
				kontrolka.setText(String.valueOf(MainActivityBanki.MP[adresTablicy] / 60));
			}
			Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
			new SaveMapToDataBase().SaveMapToBase(getActivity());
		}

	}

	/**
	 * Applies a new correction mode: updates the label found by name, shows the matching table and
	 * stores the mode. Here the mode is stored even if the label view is not found. A mode outside
	 * 0 to 2 changes neither the tables nor MP, but SaveMapToBase still runs.
	 */
	@Override
	public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog, String funkcja,
			String wartoscTrybPoprawekString, int wartoscTrybPoprawekInt, int adresTablicy) {
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
		TextView kontrolka = (TextView) rootView.findViewById(id);
		if (kontrolka != null) {
			kontrolka.setText(wartoscTrybPoprawekString);
			Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
		}
		// Same three-way mapping as at the end of SetContent: 0 summer/winter, 1 quarterly, 2
		// monthly. Each branch writes MP itself, so only the values 0 to 2 ever reach
		// MP[adresTablicy].
		if (wartoscTrybPoprawekInt == 0) {
			TrybPoprawekLayoutZimaLato.setVisibility(View.VISIBLE);
			TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
			TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
			MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
		}
		if (wartoscTrybPoprawekInt == 1) {
			TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
			TrybPoprawekLayoutKwartalny.setVisibility(View.VISIBLE);
			TrybPoprawekLayoutMiesieczny.setVisibility(View.GONE);
			MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
		}
		if (wartoscTrybPoprawekInt == 2) {
			TrybPoprawekLayoutZimaLato.setVisibility(View.GONE);
			TrybPoprawekLayoutKwartalny.setVisibility(View.GONE);
			TrybPoprawekLayoutMiesieczny.setVisibility(View.VISIBLE);
			MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
		}
		new SaveMapToDataBase().SaveMapToBase(getActivity());
	}

	@Override
	public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog, String funkcja) {

	}

	@Override
	public void onResume() {
		// Only logs; the view is not refreshed here. Refreshing after a map change happens in
		// setUserVisibleHint.
		super.onResume();
		Log.i("INFO", "onResume activity BankiWyjscieAClass");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Clears the shared visibility flag. onPause has already cleared it before onStop runs, so
	 * this is a second reset of the same static field.
	 */
	@Override
	public void onStop() {
		super.onStop();
		isVisibilityToUser = false;
	}

	/**
	 * Clears the static flag as soon as the fragment pauses, for every instance at once, since the
	 * field is shared.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isVisibilityToUser = false;
	}

	/**
	 * Reports visibility changes from the host. On becoming visible the flag is set, and if
	 * MainActivityBanki.IsMapaChange is true, SetContent rebuilds every view and listener from MP
	 * and the flag is cleared. Once cleared, any later check of IsMapaChange sees false until a
	 * copy handler sets it again. Becoming invisible changes nothing here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisibilityToUser = true;
			if (MainActivityBanki.IsMapaChange == true) {
				SetContent();
				MainActivityBanki.IsMapaChange = false;
			}
		}
	}
	/**
	 * Shows the given view only when MP[NumerWersjiMapy] is 3 or more and
	 * MP[TrybIloscPrzekaznikow] is not 0; otherwise it is GONE. Version 2 hides it whatever the
	 * other entry holds, version 3 with 0 hides it and version 3 with 1 shows it. SetContent uses
	 * it for the A-to-C copy button.
	 */
	void HideShowLayout(View layout) {
		if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] >= 3) {
			if (MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] == 0) {
				layout.setVisibility(View.GONE);
			}
			else{
				layout.setVisibility(View.VISIBLE);
			}
				
		}
		else{
			layout.setVisibility(View.GONE);
		}
	}
}
