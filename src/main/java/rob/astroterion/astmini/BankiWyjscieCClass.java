/*
 * Builds the screen for output C. Each value it shows comes from a slot of MainActivityBanki.MP,
 * with the slot index taken from a MapaPamieci instance. SetContent inflates nothing itself: it
 * wires every label and row to a dialog, fills the texts from the slots, and shows the correction
 * section picked by the stored mode. Each dialog reports back through one of the three listener
 * callbacks, which write the new value into its slot, redraw the view found by the id name passed
 * as funkcja, and call SaveMapToBase. The two copy handlers and the day copy handler also write
 * whole slot ranges. Setting MainActivityBanki.IsMapaChange makes setUserVisibleHint run
 * SetContent again the next time this fragment becomes visible.
 */
package rob.astroterion.astmini;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Every dialog is created with BankiWyjscieCClass.this as its listener, so the result comes back
 * to one of the positive or negative callbacks below. The funkcja and address handed to
 * newInstance come back unchanged and pick the view and the slot to update.
 */
public class BankiWyjscieCClass extends Fragment implements DialogPoprawki.NoticeDialogListener,DialogTimePicker.NoticeDialogListener,DialogTrybPracyPoprawek.NoticeDialogListener {

	/**
	 * PoprawkiToggleC and the day toggles use their text as state: "+" while the section under
	 * them is hidden and "-" while it is shown.
	 */
	Button PoprawkiToggleC,
	PoniedzialekToogleC,
	WtorekToogleC,
	SrodaToogleC,
	CzwartekToogleC,
	PiatekToogleC,
	SobotaToogleC,
	NiedzielaToogleC,
	buttonZapiszDoPonizszychPNC,
	buttonZapiszDoPonizszychWTC,
	buttonZapiszDoPonizszychSRC,
	buttonZapiszDoPonizszychCZC,
	buttonZapiszDoPonizszychPIC,
	buttonZapiszDoPonizszychSOC,
	buttonPrzeniesCDoA,
	buttonPrzeniesCDoB;
	
	/**
	 * The PoprawkiToggleC listener sets this true when it expands the correction section and false
	 * when it collapses it.
	 */
	boolean isOpen=true;
	
	ProgressDialog progresDialog;
	 ModBusEventArgs odp = null;
	 
	/**
	 * Only one of the three TrybPoprawekLayout sections is visible at a time, chosen from the mode
	 * value 0, 1 or 2. The seven day sections are hidden and collapsed on every SetContent run.
	 */
	TableLayout TrybPoprawekLayoutZimaLatoC,
	TrybPoprawekLayoutKwartalnyC,
	TrybPoprawekLayoutMiesiecznyC,
	PoniedzialekC,
	WtorekC,
	SrodaC,
	CzwartekC,
	PiatekC,
	SobotaC,
	NiedzielaC,
	PoprawkiLayoutC;
	
/**
 * Assigned in onCreateView. Every findViewById in this class goes through it, so SetContent,
 * UpdateContent and the dialog callbacks can find views only after onCreateView has run.
 */
View rootView;
	
	static Boolean isBroadcastReceiverRegistred=false;
	
	/**
	 * Every index into MainActivityBanki.MP used here is read from this object. SetContent calls
	 * changeMapVersion before it reads any other index, so the later indexes follow the stored map
	 * version.
	 */
	MapaPamieci mapa= new MapaPamieci();
	
	/**
	 * CTrybPoprawek shows the current mode name. Clicking it or textCtrybPracyPoprawek opens the
	 * same mode dialog.
	 */
	TextView 
	CTrybPoprawek,
	
	textCtrybPracyPoprawek,
	textPoprawkiZalaczenC,
	textPoniedzialekC,
	textWtorekC,
	textSrodaC,
	textCzwartekC,
	textPiatekC,
	textSobotaC,
	textNiedzielaC,
	
	pnt1StartC,
	pnt2StartC,
	pnt3StartC,
	pnt4StartC,
	pnt1StopC,
	pnt2StopC,
	pnt3StopC,
	pnt4StopC,
	
	wtt1StartC,
	wtt2StartC,
	wtt3StartC,
	wtt4StartC,
	wtt1StopC,
	wtt2StopC,
	wtt3StopC,
	wtt4StopC;
	
	/**
	 * Static, so one value is shared by every instance. Only setUserVisibleHint sets it to true,
	 * and onPause and onStop reset it to false.
	 */
	static Boolean isVisibilityToUser=false;
	
	/**
	 * Creates the view tree and fills it right away with the current slot values.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("info", "OnCreate BankiWyjsciebBctivity");
		
		rootView = inflater.inflate(R.layout.banki_wyjscie_c, container, false);
	
		// Must come after rootView is assigned, because every lookup in SetContent goes through
		// rootView.
		SetContent();
		return rootView;
	   
	}
	
	/**
	 * Called from onCreateView and from setUserVisibleHint. Each run sets new click listeners,
	 * which replace the old ones, and collapses every day section again. Every listener reads its
	 * slot when clicked rather than when bound, so re-running it is needed only to refresh texts
	 * and visibility. The whole body sits in one try, so an exception stops the remaining bindings
	 * and only logs.
	 */
	void SetContent(){
		
		
		try{
			
			// Maps the stored map-version slot onto changeMapVersion. Stored 0 or 1 selects
			// version 1, stored 2 selects version 2 and stored 3 selects version 3. Any other
			// value leaves mapa's version as it was.
			if(MainActivityBanki.MP[mapa.NumerWersjiMapy]==0 || MainActivityBanki.MP[mapa.NumerWersjiMapy]==1){
				mapa.changeMapVersion(1);
			}
			
			if(MainActivityBanki.MP[mapa.NumerWersjiMapy]==2){
				mapa.changeMapVersion(2);
			}
			
			if(MainActivityBanki.MP[mapa.NumerWersjiMapy]==3){
				mapa.changeMapVersion(3);
			}
			
			
			
	
			CTrybPoprawek = (TextView) rootView.findViewById(R.id.CTrybPoprawek);
			CTrybPoprawek.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// "CTrybPoprawek" is both the dialog's funkcja and the id name that
				// onDialogTrybPoprawekPositiveClick resolves, so the result text lands on this
				// view.
				DialogTrybPracyPoprawek dialog =DialogTrybPracyPoprawek.newInstance("CTrybPoprawek",MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC], getActivity().getString(R.string.tryb_pracy_poprawek), BankiWyjscieCClass.this, mapa.RodzajKorektyWyjscieC);			
				dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");
				}
			});
			
			textCtrybPracyPoprawek = (TextView) rootView.findViewById(R.id.textCTrybPracyPoprawek);
			textCtrybPracyPoprawek.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Same funkcja as the CTrybPoprawek listener, so choosing a mode from this label
				// updates the CTrybPoprawek view, not the label itself.
				DialogTrybPracyPoprawek dialog =DialogTrybPracyPoprawek.newInstance("CTrybPoprawek",MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC], getActivity().getString(R.string.tryb_pracy_poprawek), BankiWyjscieCClass.this, mapa.RodzajKorektyWyjscieC);			
				dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");
				}
			});
			
	
			
	PoprawkiToggleC=(Button) rootView.findViewById(R.id.PoprawkiToggleC);
	PoprawkiLayoutC = (TableLayout) rootView.findViewById(R.id.PoprawkiLayoutC);
	PoprawkiToggleC.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			// With "+" showing, the section is opened and the text flips to "-". In every other
			// case the section is closed and the text flips to "+".
			if((((Button)v).getText())=="+"){
				PoprawkiLayoutC.setVisibility(View.VISIBLE);
				PoprawkiToggleC.setText("-");
				isOpen=true;
			}
			else{
				PoprawkiLayoutC.setVisibility(View.GONE);
				PoprawkiToggleC.setText("+");
				isOpen=false;
			}
				
		}
	});
	 textPoprawkiZalaczenC = (TextView) rootView.findViewById(R.id.textPoprawkiZalaczenC);
	 // MyTextListClickListener gets the same layout and toggle button, so clicking the heading
	 // text acts on the same section as the button.
	 textPoprawkiZalaczenC.setOnClickListener(new MyTextListClickListener(PoprawkiLayoutC,PoprawkiToggleC));
	
	 
	 // Which of these three is shown is decided at the end of SetContent from
	 // RodzajKorektyWyjscieC.
	 TrybPoprawekLayoutZimaLatoC = (TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutZimaLatoC);
	 TrybPoprawekLayoutKwartalnyC=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutKwartalnyC);
	 TrybPoprawekLayoutMiesiecznyC=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutMiesiecznyC);
	 
	
	 
	
	// The same pattern repeats for each day: the toggle, the section, the initial GONE with "+",
	// and a heading text that drives the same section. Hiding here overrides whatever the layout
	// declares.
	PoniedzialekToogleC= (Button) rootView.findViewById(R.id.PoniedzialekToogleC);
	PoniedzialekC=(TableLayout) rootView.findViewById(R.id.PoniedzialekC);	
	PoniedzialekToogleC.setOnClickListener(new MyToggleClickListener(PoniedzialekC));
	PoniedzialekC.setVisibility(View.GONE);
	PoniedzialekToogleC.setText("+");
	textPoniedzialekC= (TextView) rootView.findViewById(R.id.textPoniedzialekC);
	textPoniedzialekC.setOnClickListener(new MyTextListClickListener(PoniedzialekC,PoniedzialekToogleC));
	
	 WtorekToogleC=(Button)rootView.findViewById(R.id.WtorekToogleC);
	 WtorekC=(TableLayout) rootView.findViewById(R.id.WtorekC);
	
	 WtorekC.setVisibility(View.GONE);
     WtorekToogleC.setOnClickListener(new MyToggleClickListener(WtorekC));
	 WtorekToogleC.setText("+");
	 textWtorekC=(TextView) rootView.findViewById(R.id.textWtorekC);
     textWtorekC.setOnClickListener(new MyTextListClickListener(WtorekC,WtorekToogleC));
	 
	SrodaToogleC= (Button) rootView.findViewById(R.id.SrodaToogleC);
	 SrodaC =(TableLayout) rootView.findViewById(R.id.SrodaC);
	 
	 SrodaC.setVisibility(View.GONE);
      SrodaToogleC.setOnClickListener(new MyToggleClickListener(SrodaC));
	 SrodaToogleC.setText("+");
	 textSrodaC=(TextView) rootView.findViewById(R.id.textSrodaC);
      textSrodaC.setOnClickListener(new MyTextListClickListener(SrodaC,SrodaToogleC));
	 
	CzwartekToogleC=(Button)rootView.findViewById(R.id.CzwartekToogleC);
	 CzwartekC=(TableLayout)rootView.findViewById(R.id.CzwartekC);
	 
     CzwartekC.setVisibility(View.GONE);
      CzwartekToogleC.setOnClickListener(new MyToggleClickListener(CzwartekC));
	 CzwartekToogleC.setText("+");
	 textCzwartekC=(TextView) rootView.findViewById(R.id.textCzwartekC);
      textCzwartekC.setOnClickListener(new MyTextListClickListener(CzwartekC,CzwartekToogleC));
	 
	PiatekToogleC= (Button)rootView.findViewById(R.id.PiatekToogleC);
	 PiatekC= (TableLayout)rootView.findViewById(R.id.PiatekC);
	
	 PiatekC.setVisibility(View.GONE);
      PiatekToogleC.setOnClickListener(new MyToggleClickListener(PiatekC));
	 PiatekToogleC.setText("+");
	 textPiatekC=(TextView) rootView.findViewById(R.id.textPiatekC);
      textPiatekC.setOnClickListener(new MyTextListClickListener(PiatekC,PiatekToogleC));
	 
	 SobotaToogleC= (Button)rootView.findViewById(R.id.SobotaToogleC);
	 SobotaC= (TableLayout)rootView.findViewById(R.id.SobotaC);
	
     SobotaC.setVisibility(View.GONE);
      SobotaToogleC.setOnClickListener(new MyToggleClickListener(SobotaC));
	 SobotaToogleC.setText("+");
	 textSobotaC=(TextView) rootView.findViewById(R.id.textSobotaC);
      textSobotaC.setOnClickListener(new MyTextListClickListener(SobotaC,SobotaToogleC));
	 
	 NiedzielaToogleC= (Button)rootView.findViewById(R.id.NiedzielaToogleC);
	 NiedzielaC=(TableLayout) rootView.findViewById(R.id.NiedzielaC);
	
     NiedzielaC.setVisibility(View.GONE);
      NiedzielaToogleC.setOnClickListener(new MyToggleClickListener(NiedzielaC));
	 NiedzielaToogleC.setText("+");
	 textNiedzielaC=(TextView) rootView.findViewById(R.id.textNiedzielaC);
      textNiedzielaC.setOnClickListener(new MyTextListClickListener(NiedzielaC,NiedzielaToogleC));
	 
		// Each funkcja string equals the id name of its view, and "Row" + funkcja must name a
		// TableRow. The callbacks find the view through that string. The four lato/zima slots are
		// consecutive from PoprawkaZalaczeniaZimaC: Zalaczenia and Wylaczenia alternate, at +0 to
		// +3.
		SetClickListenerPoprawki("PoprawkaZalaczeniaZimaC",getActivity().getString(R.string.pop_zazczenia_zima),R.id.PoprawkaZalaczeniaZimaC,mapa.PoprawkaZalaczeniaZimaC);
		SetClickListenerPoprawki("PoprawkaWylaczeniaZimaC",getActivity().getString(R.string.pop_wylczenia_zima),R.id.PoprawkaWylaczeniaZimaC,mapa.PoprawkaZalaczeniaZimaC+1);
		SetClickListenerPoprawki("PoprawkaZalaczeniaLatoC",getActivity().getString(R.string.pop_zalczenia_lato),R.id.PoprawkaZalaczeniaLatoC,mapa.PoprawkaZalaczeniaZimaC+2);
		SetClickListenerPoprawki("PoprawkaWylaczeniaLatoC",getActivity().getString(R.string.pop_wylczenia_lato),R.id.PoprawkaWylaczeniaLatoC,mapa.PoprawkaZalaczeniaZimaC+3);
		
		// Eight consecutive quarterly slots from PoprawkaZalaczeniaKwartal1C. Quarter n uses
		// +2(n-1) for Zalaczenia and the next slot for Wylaczenia. For example Kwartal3 uses +4
		// and +5.
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal1C",getActivity().getString(R.string.pop_zalczenia_kwarta_1),R.id.PoprawkaZalaczeniaKwartal1C,mapa.PoprawkaZalaczeniaKwartal1C);
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal1C",getActivity().getString(R.string.pop_wylczenia_kwarta_1),R.id.PoprawkaWylaczeniaKwartal1C,mapa.PoprawkaZalaczeniaKwartal1C+1);
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal2C",getActivity().getString(R.string.pop_zalczenia_kwarta_2),R.id.PoprawkaZalaczeniaKwartal2C,mapa.PoprawkaZalaczeniaKwartal1C+2);
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal2C",getActivity().getString(R.string.pop_wylczenia_kwarta_2),R.id.PoprawkaWylaczeniaKwartal2C,mapa.PoprawkaZalaczeniaKwartal1C+3);
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal3C",getActivity().getString(R.string.pop_zalczenia_kwarta_3),R.id.PoprawkaZalaczeniaKwartal3C,mapa.PoprawkaZalaczeniaKwartal1C+4);
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal3C",getActivity().getString(R.string.pop_wylaczenia_kwarta_3),R.id.PoprawkaWylaczeniaKwartal3C,mapa.PoprawkaZalaczeniaKwartal1C+5);
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal4C",getActivity().getString(R.string.pop_zalaczenia_kwarta_4),R.id.PoprawkaZalaczeniaKwartal4C,mapa.PoprawkaZalaczeniaKwartal1C+6);
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal4C",getActivity().getString(R.string.pop_wylaczenia_kwarta_4),R.id.PoprawkaWylaczeniaKwartal4C,mapa.PoprawkaZalaczeniaKwartal1C+7);
		
		// Twenty-four consecutive monthly slots from PoprawkaZalaczeniaStyczenC, in the listed
		// month order, with Zalaczenia and Wylaczenia alternating. The sixth pair, Czerwiec, uses
		// +10 and +11, and Grudzien uses +22 and +23.
		SetClickListenerPoprawki("PoprawkaZalaczeniaStyczenC",getActivity().getString(R.string.pop_zalczenia_styczen),R.id.PoprawkaZalaczeniaStyczenC,mapa.PoprawkaZalaczeniaStyczenC);
		SetClickListenerPoprawki("PoprawkaWylaczeniaStyczenC",getActivity().getString(R.string.pop_wylczenia_styczen),R.id.PoprawkaWylaczeniaStyczenC,mapa.PoprawkaZalaczeniaStyczenC+1);
		SetClickListenerPoprawki("PoprawkaZalaczeniaLutyC",getActivity().getString(R.string.pop_zalczenia_luty),R.id.PoprawkaZalaczeniaLutyC,mapa.PoprawkaZalaczeniaStyczenC+2);
		SetClickListenerPoprawki("PoprawkaWylaczeniaLutyC",getActivity().getString(R.string.pop_wylczenia_luty),R.id.PoprawkaWylaczeniaLutyC,mapa.PoprawkaZalaczeniaStyczenC+3);
		SetClickListenerPoprawki("PoprawkaZalaczeniaMarzecC",getActivity().getString(R.string.pop_zalczenia_marzec),R.id.PoprawkaZalaczeniaMarzecC,mapa.PoprawkaZalaczeniaStyczenC+4);
		SetClickListenerPoprawki("PoprawkaWylaczeniaMarzecC",getActivity().getString(R.string.pop_wylczenia_marzec),R.id.PoprawkaWylaczeniaMarzecC,mapa.PoprawkaZalaczeniaStyczenC+5);
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaKwiecienC",getActivity().getString(R.string.pop_zalczenia_kwiecien),R.id.PoprawkaZalaczeniaKwiecienC,mapa.PoprawkaZalaczeniaStyczenC+6);
		SetClickListenerPoprawki("PoprawkaWylaczeniaKwiecienC",getActivity().getString(R.string.pop_wylczenia_kwiecien),R.id.PoprawkaWylaczeniaKwiecienC,mapa.PoprawkaZalaczeniaStyczenC+7);
		SetClickListenerPoprawki("PoprawkaZalaczeniaMajC",getActivity().getString(R.string.pop_zalczenia_maj),R.id.PoprawkaZalaczeniaMajC,mapa.PoprawkaZalaczeniaStyczenC+8);
		SetClickListenerPoprawki("PoprawkaWylaczeniaMajC",getActivity().getString(R.string.pop_wylczenia_maj),R.id.PoprawkaWylaczeniaMajC,mapa.PoprawkaZalaczeniaStyczenC+9);
		SetClickListenerPoprawki("PoprawkaZalaczeniaCzerwiecC",getActivity().getString(R.string.pop_zalczenia_czerwiec),R.id.PoprawkaZalaczeniaCzerwiecC,mapa.PoprawkaZalaczeniaStyczenC+10);
		SetClickListenerPoprawki("PoprawkaWylaczeniaCzerwiecC",getActivity().getString(R.string.pop_wylczenia_czerwiec),R.id.PoprawkaWylaczeniaCzerwiecC,mapa.PoprawkaZalaczeniaStyczenC+11);
		SetClickListenerPoprawki("PoprawkaZalaczeniaLipiecC",getActivity().getString(R.string.pop_zalczenia_lipiec),R.id.PoprawkaZalaczeniaLipiecC,mapa.PoprawkaZalaczeniaStyczenC+12);
		SetClickListenerPoprawki("PoprawkaWylaczeniaLipiecC",getActivity().getString(R.string.pop_wylczenia_lipiec),R.id.PoprawkaWylaczeniaLipiecC,mapa.PoprawkaZalaczeniaStyczenC+13);
		SetClickListenerPoprawki("PoprawkaZalaczeniaSierpienC",getActivity().getString(R.string.pop_zalczenia_sierpien),R.id.PoprawkaZalaczeniaSierpienC,mapa.PoprawkaZalaczeniaStyczenC+14);
		SetClickListenerPoprawki("PoprawkaWylaczeniaSierpienC",getActivity().getString(R.string.pop_wylczenia_sierpien),R.id.PoprawkaWylaczeniaSierpienC,mapa.PoprawkaZalaczeniaStyczenC+15);
		
		SetClickListenerPoprawki("PoprawkaZalaczeniaWrzesienC",getActivity().getString(R.string.pop_zalczenia_wrzesien),R.id.PoprawkaZalaczeniaWrzesienC,mapa.PoprawkaZalaczeniaStyczenC+16);
		SetClickListenerPoprawki("PoprawkaWylaczeniaWrzesienC",getActivity().getString(R.string.pop_wylczenia_wrzesien),R.id.PoprawkaWylaczeniaWrzesienC,mapa.PoprawkaZalaczeniaStyczenC+17);
		SetClickListenerPoprawki("PoprawkaZalaczeniaPazdziernikC",getActivity().getString(R.string.pop_zalczenia_pazdziernik),R.id.PoprawkaZalaczeniaPazdziernikC,mapa.PoprawkaZalaczeniaStyczenC+18);
		SetClickListenerPoprawki("PoprawkaWylaczeniaPazdziernikC",getActivity().getString(R.string.pop_wylczenia_pazdziernik),R.id.PoprawkaWylaczeniaPazdziernikC,mapa.PoprawkaZalaczeniaStyczenC+19);
		SetClickListenerPoprawki("PoprawkaZalaczeniaListopadC",getActivity().getString(R.string.pop_zalczenia_listopad),R.id.PoprawkaZalaczeniaListopadC,mapa.PoprawkaZalaczeniaStyczenC+20);
		SetClickListenerPoprawki("PoprawkaWylaczeniaListopadC",getActivity().getString(R.string.pop_wylczenia_listopad),R.id.PoprawkaWylaczeniaListopadC,mapa.PoprawkaZalaczeniaStyczenC+21);
		SetClickListenerPoprawki("PoprawkaZalaczeniaGrudzienC",getActivity().getString(R.string.pop_zalczenia_grudzien),R.id.PoprawkaZalaczeniaGrudzienC,mapa.PoprawkaZalaczeniaStyczenC+22);
		SetClickListenerPoprawki("PoprawkaWylaczeniaGrudzienC",getActivity().getString(R.string.pop_wylczenia_grudzien),R.id.PoprawkaWylaczeniaGrudzienC,mapa.PoprawkaZalaczeniaStyczenC+23);
		
		
		// Each day has a block of 8 slots starting at its T1Start index. Interval Tk keeps start
		// at +2(k-1) and stop at +2(k-1)+1, so T3 uses +4 for start and +5 for stop. The dialog
		// title is the day string with " Tk start" or " Tk Stop" appended.
		SetClickListenerPrzedzialy("pnt1StartC",getActivity().getString(R.string.poniedzialek)+" T1 start",R.id.pnt1StartC,mapa.CPoniedzialekT1Start);
		SetClickListenerPrzedzialy("pnt2StartC",getActivity().getString(R.string.poniedzialek)+" T2 start",R.id.pnt2StartC,mapa.CPoniedzialekT1Start+2);
		SetClickListenerPrzedzialy("pnt3StartC",getActivity().getString(R.string.poniedzialek)+" T3 start",R.id.pnt3StartC,mapa.CPoniedzialekT1Start+4);
		SetClickListenerPrzedzialy("pnt4StartC",getActivity().getString(R.string.poniedzialek)+" T4 start",R.id.pnt4StartC,mapa.CPoniedzialekT1Start+6);
		
		SetClickListenerPrzedzialy("pnt1StopC",getActivity().getString(R.string.poniedzialek)+" T1 Stop",R.id.pnt1StopC,mapa.CPoniedzialekT1Start+1);
		SetClickListenerPrzedzialy("pnt2StopC",getActivity().getString(R.string.poniedzialek)+" T2 Stop",R.id.pnt2StopC,mapa.CPoniedzialekT1Start+3);
		SetClickListenerPrzedzialy("pnt3StopC",getActivity().getString(R.string.poniedzialek)+" T3 Stop",R.id.pnt3StopC,mapa.CPoniedzialekT1Start+5);
		SetClickListenerPrzedzialy("pnt4StopC",getActivity().getString(R.string.poniedzialek)+" T4 Stop",R.id.pnt4StopC,mapa.CPoniedzialekT1Start+7);
		
		
		
		// The same 8-slot layout repeats for every following day. Only the base index and the
		// two-letter id prefix change.
		SetClickListenerPrzedzialy("wtt1StartC",getActivity().getString(R.string.wtorek)+" T1 start",R.id.wtt1StartC,mapa.CWtorekT1Start);
		SetClickListenerPrzedzialy("wtt2StartC",getActivity().getString(R.string.wtorek)+" T2 start",R.id.wtt2StartC,mapa.CWtorekT1Start+2);
		SetClickListenerPrzedzialy("wtt3StartC",getActivity().getString(R.string.wtorek)+" T3 start",R.id.wtt3StartC,mapa.CWtorekT1Start+4);
		SetClickListenerPrzedzialy("wtt4StartC",getActivity().getString(R.string.wtorek)+" T4 start",R.id.wtt4StartC,mapa.CWtorekT1Start+6);
		
		SetClickListenerPrzedzialy("wtt1StopC",getActivity().getString(R.string.wtorek)+" T1 Stop",R.id.wtt1StopC,mapa.CWtorekT1Start+1);
		SetClickListenerPrzedzialy("wtt2StopC",getActivity().getString(R.string.wtorek)+" T2 Stop",R.id.wtt2StopC,mapa.CWtorekT1Start+3);
		SetClickListenerPrzedzialy("wtt3StopC",getActivity().getString(R.string.wtorek)+" T3 Stop",R.id.wtt3StopC,mapa.CWtorekT1Start+5);
		SetClickListenerPrzedzialy("wtt4StopC",getActivity().getString(R.string.wtorek)+" T4 Stop",R.id.wtt4StopC,mapa.CWtorekT1Start+7);
		
		SetClickListenerPrzedzialy("srt1StartC",getActivity().getString(R.string.sroda)+" T1 start",R.id.srt1StartC,mapa.CSrodaT1Start);
		SetClickListenerPrzedzialy("srt2StartC",getActivity().getString(R.string.sroda)+" T2 start",R.id.srt2StartC,mapa.CSrodaT1Start+2);
		SetClickListenerPrzedzialy("srt3StartC",getActivity().getString(R.string.sroda)+" T3 start",R.id.srt3StartC,mapa.CSrodaT1Start+4);
		SetClickListenerPrzedzialy("srt4StartC",getActivity().getString(R.string.sroda)+" T4 start",R.id.srt4StartC,mapa.CSrodaT1Start+6);
		
		SetClickListenerPrzedzialy("srt1StopC",getActivity().getString(R.string.sroda)+" T1 Stop",R.id.srt1StopC,mapa.CSrodaT1Start+1);
		SetClickListenerPrzedzialy("srt2StopC",getActivity().getString(R.string.sroda)+" T2 Stop",R.id.srt2StopC,mapa.CSrodaT1Start+3);
		SetClickListenerPrzedzialy("srt3StopC",getActivity().getString(R.string.sroda)+" T3 Stop",R.id.srt3StopC,mapa.CSrodaT1Start+5);
		SetClickListenerPrzedzialy("srt4StopC",getActivity().getString(R.string.sroda)+" T4 Stop",R.id.srt4StopC,mapa.CSrodaT1Start+7);
		
		
		SetClickListenerPrzedzialy("czt1StartC",getActivity().getString(R.string.czwartek)+" T1 start",R.id.czt1StartC,mapa.CCzwartekT1Start);
		SetClickListenerPrzedzialy("czt2StartC",getActivity().getString(R.string.czwartek)+" T2 start",R.id.czt2StartC,mapa.CCzwartekT1Start+2);
		SetClickListenerPrzedzialy("czt3StartC",getActivity().getString(R.string.czwartek)+" T3 start",R.id.czt3StartC,mapa.CCzwartekT1Start+4);
		SetClickListenerPrzedzialy("czt4StartC",getActivity().getString(R.string.czwartek)+" T4 start",R.id.czt4StartC,mapa.CCzwartekT1Start+6);
		
		SetClickListenerPrzedzialy("czt1StopC",getActivity().getString(R.string.czwartek)+" T1 Stop",R.id.czt1StopC,mapa.CCzwartekT1Start+1);
		SetClickListenerPrzedzialy("czt2StopC",getActivity().getString(R.string.czwartek)+" T2 Stop",R.id.czt2StopC,mapa.CCzwartekT1Start+3);
		SetClickListenerPrzedzialy("czt3StopC",getActivity().getString(R.string.czwartek)+" T3 Stop",R.id.czt3StopC,mapa.CCzwartekT1Start+5);
		SetClickListenerPrzedzialy("czt4StopC",getActivity().getString(R.string.czwartek)+" T4 Stop",R.id.czt4StopC,mapa.CCzwartekT1Start+7);
		
		
		SetClickListenerPrzedzialy("pit1StartC",getActivity().getString(R.string.piatek)+" T1 start",R.id.pit1StartC,mapa.CPiatekT1Start);
		SetClickListenerPrzedzialy("pit2StartC",getActivity().getString(R.string.piatek)+" T2 start",R.id.pit2StartC,mapa.CPiatekT1Start+2);
		SetClickListenerPrzedzialy("pit3StartC",getActivity().getString(R.string.piatek)+" T3 start",R.id.pit3StartC,mapa.CPiatekT1Start+4);
		SetClickListenerPrzedzialy("pit4StartC",getActivity().getString(R.string.piatek)+" T4 start",R.id.pit4StartC,mapa.CPiatekT1Start+6);
		
		SetClickListenerPrzedzialy("pit1StopC",getActivity().getString(R.string.piatek)+" T1 Stop",R.id.pit1StopC,mapa.CPiatekT1Start+1);
		SetClickListenerPrzedzialy("pit2StopC",getActivity().getString(R.string.piatek)+" T2 Stop",R.id.pit2StopC,mapa.CPiatekT1Start+3);
		SetClickListenerPrzedzialy("pit3StopC",getActivity().getString(R.string.piatek)+" T3 Stop",R.id.pit3StopC,mapa.CPiatekT1Start+5);
		SetClickListenerPrzedzialy("pit4StopC",getActivity().getString(R.string.piatek)+" T4 Stop",R.id.pit4StopC,mapa.CPiatekT1Start+7);
		
		
		SetClickListenerPrzedzialy("sot1StartC",getActivity().getString(R.string.sobota)+" T1 start",R.id.sot1StartC,mapa.CSobotaT1Start);
		SetClickListenerPrzedzialy("sot2StartC",getActivity().getString(R.string.sobota)+" T2 start",R.id.sot2StartC,mapa.CSobotaT1Start+2);
		SetClickListenerPrzedzialy("sot3StartC",getActivity().getString(R.string.sobota)+" T3 start",R.id.sot3StartC,mapa.CSobotaT1Start+4);
		SetClickListenerPrzedzialy("sot4StartC",getActivity().getString(R.string.sobota)+" T4 start",R.id.sot4StartC,mapa.CSobotaT1Start+6);
		
		SetClickListenerPrzedzialy("sot1StopC",getActivity().getString(R.string.sobota)+" T1 Stop",R.id.sot1StopC,mapa.CSobotaT1Start+1);
		SetClickListenerPrzedzialy("sot2StopC",getActivity().getString(R.string.sobota)+" T2 Stop",R.id.sot2StopC,mapa.CSobotaT1Start+3);
		SetClickListenerPrzedzialy("sot3StopC",getActivity().getString(R.string.sobota)+" T3 Stop",R.id.sot3StopC,mapa.CSobotaT1Start+5);
		SetClickListenerPrzedzialy("sot4StopC",getActivity().getString(R.string.sobota)+" T4 Stop",R.id.sot4StopC,mapa.CSobotaT1Start+7);
		
		
		SetClickListenerPrzedzialy("nit1StartC",getActivity().getString(R.string.niedziela)+" T1 start",R.id.nit1StartC,mapa.CNiedzielaT1Start);
		SetClickListenerPrzedzialy("nit2StartC",getActivity().getString(R.string.niedziela)+" T2 start",R.id.nit2StartC,mapa.CNiedzielaT1Start+2);
		SetClickListenerPrzedzialy("nit3StartC",getActivity().getString(R.string.niedziela)+" T3 start",R.id.nit3StartC,mapa.CNiedzielaT1Start+4);
		SetClickListenerPrzedzialy("nit4StartC",getActivity().getString(R.string.niedziela)+" T4 start",R.id.nit4StartC,mapa.CNiedzielaT1Start+6);
		
		SetClickListenerPrzedzialy("nit1StopC",getActivity().getString(R.string.niedziela)+" T1 Stop",R.id.nit1StopC,mapa.CNiedzielaT1Start+1);
		SetClickListenerPrzedzialy("nit2StopC",getActivity().getString(R.string.niedziela)+" T2 Stop",R.id.nit2StopC,mapa.CNiedzielaT1Start+3);
		SetClickListenerPrzedzialy("nit3StopC",getActivity().getString(R.string.niedziela)+" T3 Stop",R.id.nit3StopC,mapa.CNiedzielaT1Start+5);
		SetClickListenerPrzedzialy("nit4StopC",getActivity().getString(R.string.niedziela)+" T4 Stop",R.id.nit4StopC,mapa.CNiedzielaT1Start+7);
		
		// The numbers 1 to 6 must match the branches in SetClickListenerZapiszDoPonizszych. The
		// seventh day in the listed order has no button, because no day follows it to copy into.
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPNC,1);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychWTC,2);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSRC,3);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychCZC,4);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPIC,5);
		SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSOC,6);
		
		buttonPrzeniesCDoA =(Button) rootView.findViewById(R.id.buttonPrzeniesCDoA);
		buttonPrzeniesCDoA.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Raising the flag makes setUserVisibleHint rebuild with SetContent the next time
				// it sees the flag. This fragment's own views need no refresh, because only the A
				// slots change.
				MainActivityBanki.IsMapaChange=true;
				
				// copy the week schedule, corrections and correction mode of output C to output A
				 for(int i=0;i<8;i++){
			    	   
			    	   // A day block holds 8 slots, so one pass over i copies all seven days in
			    	   // parallel: 56 slots.
			    	   MainActivityBanki.MP[mapa.APoniedzialekT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
			    	   MainActivityBanki.MP[mapa.AWtorekT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
			    	   MainActivityBanki.MP[mapa.ASrodaT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
			    	   MainActivityBanki.MP[mapa.ACzwartekT1Start+i]=MainActivityBanki.MP[mapa.CCzwartekT1Start+i];
			    	   MainActivityBanki.MP[mapa.APiatekT1Start+i]=MainActivityBanki.MP[mapa.CPiatekT1Start+i];
			    	   MainActivityBanki.MP[mapa.ASobotaT1Start+i]=MainActivityBanki.MP[mapa.CSobotaT1Start+i];
			    	   MainActivityBanki.MP[mapa.ANiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CNiedzielaT1Start+i];
			    	   
		           }
			    
			    // The four lato/zima correction slots: Zalaczenia and Wylaczenia for Zima, then
			    // for Lato.
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaA+0]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+0];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaA+1]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+1];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaA+2]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+2];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaA+3]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+3];

			   
			    // The four quarterly on/off pairs.
			    for(int i=0;i<8;i++)
		    	   {
		    	   
		    		   MainActivityBanki.MP[mapa.PoprawkaZalaczeniaKwartal1A+i]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaKwartal1C+i];
		    	   
		    	   }
			   
			    
			   
			    // The twelve monthly on/off pairs.
			    for(int i=0;i<24;i++)
		    	   {
		    	   
			    	MainActivityBanki.MP[mapa.PoprawkaZalaczeniaStyczenA+i]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaStyczenC+i];
		    	 
		    	   }
			   

			    // The mode is copied too, so output A uses the same kind of corrections as the
			    // values just copied. In total 93 slots change before the save.
			    MainActivityBanki.MP[mapa.RodzajKorektyWyjscieA]=MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC];
			    
			     // Called once, after every slot has been written.
			     new SaveMapToDataBase().SaveMapToBase( BankiWyjscieCClass.this.getActivity());
				
			}
		});
		
		buttonPrzeniesCDoB =(Button) rootView.findViewById(R.id.buttonPrzeniesCDoB);
		// Mirrors the C-to-A handler slot for slot, only with the B indexes. A change to one copy
		// list should be made in both.
		buttonPrzeniesCDoB.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same flag as in the A handler.
				MainActivityBanki.IsMapaChange=true;
				
				// copy the week schedule, corrections and correction mode of output C to output B
				 for(int i=0;i<8;i++){
			    	   
			    	   MainActivityBanki.MP[mapa.BPoniedzialekT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
			    	   MainActivityBanki.MP[mapa.BWtorekT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
			    	   MainActivityBanki.MP[mapa.BSrodaT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
			    	   MainActivityBanki.MP[mapa.BCzwartekT1Start+i]=MainActivityBanki.MP[mapa.CCzwartekT1Start+i];
			    	   MainActivityBanki.MP[mapa.BPiatekT1Start+i]=MainActivityBanki.MP[mapa.CPiatekT1Start+i];
			    	   MainActivityBanki.MP[mapa.BSobotaT1Start+i]=MainActivityBanki.MP[mapa.CSobotaT1Start+i];
			    	   MainActivityBanki.MP[mapa.BNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CNiedzielaT1Start+i];
			    	   
		           }
			    
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaB+0]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+0];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaB+1]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+1];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaB+2]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+2];
			    MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaB+3]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaZimaC+3];

			   
			    for(int i=0;i<8;i++)
		    	   {
		    	   
		    		   MainActivityBanki.MP[mapa.PoprawkaZalaczeniaKwartal1B+i]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaKwartal1C+i];
		    	   
		    	   }
			   
			    
			   
			    for(int i=0;i<24;i++)
		    	   {
		    	   
			    	MainActivityBanki.MP[mapa.PoprawkaZalaczeniaStyczenB+i]=MainActivityBanki.MP[mapa.PoprawkaZalaczeniaStyczenC+i];
		    	 
		    	   }
			   

			    MainActivityBanki.MP[mapa.RodzajKorektyWyjscieB]=MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC];
			    
			     // Called once, after all 93 slots are written.
			     new SaveMapToDataBase().SaveMapToBase( BankiWyjscieCClass.this.getActivity());
				
			}
		});
		
		
		 // The three tests are exclusive. A stored value outside 0 to 2 matches none, so section
		 // visibility stays as the layout declares and CTrybPoprawek keeps its layout text.
		 if(MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC]==0) {
			 	TrybPoprawekLayoutZimaLatoC.setVisibility(View.VISIBLE);
				TrybPoprawekLayoutKwartalnyC.setVisibility(View.GONE);
				TrybPoprawekLayoutMiesiecznyC.setVisibility(View.GONE);
				
				CTrybPoprawek.setText(R.string.lato_zima);
		 }
			if(MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC]==1) {
				TrybPoprawekLayoutZimaLatoC.setVisibility(View.GONE);
				TrybPoprawekLayoutKwartalnyC.setVisibility(View.VISIBLE);
				TrybPoprawekLayoutMiesiecznyC.setVisibility(View.GONE);
				CTrybPoprawek.setText(R.string.kwartalny);
		 }
		 if(MainActivityBanki.MP[mapa.RodzajKorektyWyjscieC]==2){
				TrybPoprawekLayoutZimaLatoC.setVisibility(View.GONE);
				TrybPoprawekLayoutKwartalnyC.setVisibility(View.GONE);
				TrybPoprawekLayoutMiesiecznyC.setVisibility(View.VISIBLE);	
				
				CTrybPoprawek.setText(R.string.miesieczny);
			}
		 
		}
		catch (Exception e) {
			// Anything bound before the failing statement keeps its listener, and nothing after it
			// is bound.
			Log.e("info Exception", "SetContent failed", e);
		}
		
		
	}
	
	/**
	 * Binds both the value text with id id and the TableRow named "Row" + funkcja to a
	 * DialogPoprawki for slot adresMapy, and shows the slot's current value. funkcja travels
	 * through the dialog back to onDialogPoprawkiPositiveClick, which uses it to find the view to
	 * update.
	 */
	void SetClickListenerPoprawki(String funkcja, String komunikat ,int id, int adresMapy){
		
		// Copied into finals so the anonymous listeners below can capture them.
		final String _funkcja = funkcja;
		final int _adresMapy=adresMapy;
		final String _komunikat=komunikat;
		
		
		TextView kontrolka = (TextView) rootView.findViewById(id);
		Resources res = getResources();
	    // getIdentifier returns 0 when no id has that name. The row lookup then finds nothing and
	    // row.setOnClickListener throws, which ends SetContent through its catch.
	    int ide = res.getIdentifier("Row"+funkcja,"id",getActivity().getPackageName());
	    
	    TableRow row = (TableRow) rootView.findViewById(ide);
		
	    // corrections are stored in seconds and shown in minutes
		if(MainActivityBanki.MP[_adresMapy]/60>0){
            // Integer division truncates toward zero. Only a positive minute count gets a leading
            // "+": 150 s shows "+2", 59 s shows "0" and -90 s shows "-1".
            kontrolka.setText("+"+String.valueOf(MainActivityBanki.MP[_adresMapy]/60));
		}
		else{
			kontrolka.setText(String.valueOf(MainActivityBanki.MP[_adresMapy]/60));
		}
		kontrolka.setOnClickListener(new OnClickListener() {
			
		@Override
		public void onClick(View v) {

			
			// The value is read from the slot at click time, so the dialog opens with any change
			// saved since binding. The child fragment manager ties the dialog to this fragment.
			DialogPoprawki dialog = DialogPoprawki.newInstance(_funkcja, MainActivityBanki.MP[_adresMapy],_komunikat, BankiWyjscieCClass.this, _adresMapy);			
			dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");
			}
		});
		
		row.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The row offers the same dialog as the value text, so a tap anywhere on the row
				// edits the slot.
				DialogPoprawki dialog = DialogPoprawki.newInstance(_funkcja, MainActivityBanki.MP[_adresMapy],_komunikat, BankiWyjscieCClass.this, _adresMapy);			
				dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");				
				
			}
		});
		
	}
	
	
	/**
	 * Same wiring as SetClickListenerPoprawki, but with a DialogTimePicker, and the slot value
	 * shown through SecondToTime instead of as minutes.
	 */
	void SetClickListenerPrzedzialy(String funkcja,String komunikat, int id, int adresMapy){
		
		final String _komunikat = komunikat;
		final String _funkcja = funkcja;
		final int _adresMapy=adresMapy; 
		
		TextView kontrolka = (TextView) rootView.findViewById(id);
		Resources res = getResources();
	    int ide = res.getIdentifier("Row"+funkcja,"id",getActivity().getPackageName());
	    
	    TableRow row = (TableRow) rootView.findViewById(ide);
	    
		// Built for negative values as well, but its fields are used only on the non-negative
		// branch below.
		SecondToTime t = new SecondToTime(MainActivityBanki.MP[adresMapy]);
		
		// negative values mean an astronomical time
		if(MainActivityBanki.MP[adresMapy]>=0){
			// Each of the three SecondToTime fields is zero-padded to at least two digits and
			// joined with colons. Fields 7, 5 and 0 give "07:05:00".
			kontrolka.setText(String.format("%02d",t.iloscGodzin)+":"+ String.format("%02d",t.iloscMinut)+":"+String.format("%02d",t.iloscSekund));
		}
		else {
			kontrolka.setText("Astro");
		}
		kontrolka.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The slot is read again at click time, so the picker opens with the latest stored
				// value.
				DialogTimePicker dialog = DialogTimePicker.newInstance(_funkcja, MainActivityBanki.MP[_adresMapy],_komunikat, BankiWyjscieCClass.this, _adresMapy);			
				dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");

				
			}
		});
		
		row.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogTimePicker dialog = DialogTimePicker.newInstance(_funkcja, MainActivityBanki.MP[_adresMapy],_komunikat, BankiWyjscieCClass.this, _adresMapy);			
				dialog.show(BankiWyjscieCClass.this.getChildFragmentManager(), "dialog");
				
			}
		});
		
	}
	
   @Override
	public void onDialogPoprawkiPositiveClick(DialogFragment dialog,String funkcja, String wartoscMinutString,int wartoscSekundInt,int adresTablicy) {
		Resources res = getResources();
		
		int id = res.getIdentifier(funkcja,"id",getActivity().getPackageName());
	    TextView kontrolka = (TextView) rootView.findViewById(id);
	    if(kontrolka!=null){
	    	
	    	// Stored first, because the text below is derived by reading the slot back.
	    	MainActivityBanki.MP[adresTablicy]=wartoscSekundInt;
	  	    
	    	// Same sign and truncation rule as in SetClickListenerPoprawki: 120 s shows "+2" and 0
	    	// shows "0".
	    	if(MainActivityBanki.MP[adresTablicy]/60>0){
	             kontrolka.setText("+"+String.valueOf(MainActivityBanki.MP[adresTablicy]/60));
			}
			else{
				kontrolka.setText(String.valueOf(MainActivityBanki.MP[adresTablicy]/60));
			}
	    	
	    	Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
	    	
	    	  // Every accepted change is saved at once, one slot at a time.
	    	  new SaveMapToDataBase().SaveMapToBase(this.getActivity());
	    }
		
	}
	

	 /**
	  * Visible only when the map version is 3 or more and TrybIloscPrzekaznikow is non-zero. With
	  * a map version of 2 the layout is hidden whatever TrybIloscPrzekaznikow holds.
	  */
	 void HideShowLayout(View layout){
		   
		   if (MainActivityBanki.MP[mapa.NumerWersjiMapy] >= 3){
			   if (MainActivityBanki.MP[mapa.TrybIloscPrzekaznikow] == 0){
				   layout.setVisibility(View.GONE);
			   }
			   else
			   {
				   layout.setVisibility(View.VISIBLE);
			   }
		   }
		   else
		   {
			   layout.setVisibility(View.GONE);
		   }
	   
	   }
	   
	   
	   @Override
		public void onDialogPositiveClickTimePicker(DialogFragment dialog, String funkcja, int wartoscInt, String wartoscString, int adresTablicy) {
			Resources res = getResources();
			int id = res.getIdentifier(funkcja,"id",getActivity().getPackageName());
			TextView kontrolka = (TextView) rootView.findViewById(id);
			if(kontrolka!=null){
				kontrolka.setText(wartoscString);
				MainActivityBanki.MP[adresTablicy]=wartoscInt;
				Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
				new SaveMapToDataBase().SaveMapToBase(getActivity());
			}
		}

	   @Override
		public void onDialogNegativeClickTimePicker(DialogFragment dialog) {
				
		}


	
	   
		@Override
		public void onDialogPoprawkiNegativeClick(DialogFragment dialog,String funkcja) {
				
		}


		@Override
		public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog,String funkcja,
				String wartoscTrybPoprawekString,int  wartoscTrybPoprawekInt,int adresTablicy) {
			
            Resources res = getResources();
			
int id = res.getIdentifier(funkcja,"id",getActivity().getPackageName());
	    
			TextView kontrolka = (TextView) rootView.findViewById(id);
	    
					    // The null check guards only the text update. The section switch below
					    // runs even when no view matches funkcja.
					    if(kontrolka!=null){
					    	
					    	kontrolka.setText(wartoscTrybPoprawekString);
					    	Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
					    	
					    }
					    
					    // Each branch shows its own section, hides the other two, writes the mode
					    // into adresTablicy and saves it.
					    if(wartoscTrybPoprawekInt==0){
							TrybPoprawekLayoutZimaLatoC.setVisibility(View.VISIBLE);
							TrybPoprawekLayoutKwartalnyC.setVisibility(View.GONE);
							TrybPoprawekLayoutMiesiecznyC.setVisibility(View.GONE);
							
							MainActivityBanki.MP[adresTablicy]=wartoscTrybPoprawekInt;
							
							 new SaveMapToDataBase().SaveMapToBase(this.getActivity());
					    }
					    if(wartoscTrybPoprawekInt==1){
							TrybPoprawekLayoutZimaLatoC.setVisibility(View.GONE);
							TrybPoprawekLayoutKwartalnyC.setVisibility(View.VISIBLE);
							TrybPoprawekLayoutMiesiecznyC.setVisibility(View.GONE);
							MainActivityBanki.MP[adresTablicy]=wartoscTrybPoprawekInt;
							 new SaveMapToDataBase().SaveMapToBase(this.getActivity());
					    }
					    
					    if(wartoscTrybPoprawekInt==2){
							TrybPoprawekLayoutZimaLatoC.setVisibility(View.GONE);
							TrybPoprawekLayoutKwartalnyC.setVisibility(View.GONE);
							TrybPoprawekLayoutMiesiecznyC.setVisibility(View.VISIBLE);
							MainActivityBanki.MP[adresTablicy]=wartoscTrybPoprawekInt;
							 new SaveMapToDataBase().SaveMapToBase(this.getActivity());
					    }
					    
		}


		@Override
		public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog,
				String funkcja) {
		}


		@Override
		public void onResume() {
			super.onResume();
			 Log.i("INFO","onResume activity BankiWyjscieCClass");   
		}


		@Override
		public void onDestroy() {
			super.onDestroy();
		
		}


		@Override
		public void onStop() {
			super.onStop();
			
			 isVisibilityToUser=false;
		}


		@Override
		public void onPause() {
			super.onPause();
			isVisibilityToUser=false;
		}


		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
				isVisibilityToUser=true;
			    if(MainActivityBanki.IsMapaChange){
			    	SetContent();
			    	// Cleared after the rebuild, so the next time the fragment becomes visible it
			    	// does not rebuild again unless the flag is raised again.
			    	MainActivityBanki.IsMapaChange=false;
			    }
			   
			}
		}


		// copies the time ranges of the chosen day (1 = Monday) to all following days
		void SetClickListenerZapiszDoPonizszych(int idPrzycisku,int dzien){
			
			// The button is looked up per call. The Button fields named after these buttons are
			// not assigned here.
			Button kontrolka = (Button) rootView.findViewById(idPrzycisku);
			final int _dzien=dzien;
	       
		
	        kontrolka.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// Only the branch equal to _dzien runs. Each branch copies the chosen day's 8
					// slots into every later day in the listed order. For _dzien 5 the Piatek
					// block is copied into Sobota and Niedziela, which is 16 slots. A value
					// outside 1 to 6 copies nothing but still saves and refreshes.
					if(_dzien==1){
						
						for(int i=0;i<8;i++){
							   
							   MainActivityBanki.MP[mapa.CWtorekT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   MainActivityBanki.MP[mapa.CSrodaT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   MainActivityBanki.MP[mapa.CCzwartekT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   MainActivityBanki.MP[mapa.CPiatekT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   MainActivityBanki.MP[mapa.CSobotaT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CPoniedzialekT1Start+i];
							   
			           }
						 
					}
					
					
					if(_dzien==2){
						for(int i=0;i<8;i++){
							   
							   MainActivityBanki.MP[mapa.CSrodaT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
							   MainActivityBanki.MP[mapa.CCzwartekT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
							   MainActivityBanki.MP[mapa.CPiatekT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
							   MainActivityBanki.MP[mapa.CSobotaT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
							   MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CWtorekT1Start+i];
							   
			           }
						
					}
					
					
					if(_dzien==3){
						
						for(int i=0;i<8;i++){
							   
							   MainActivityBanki.MP[mapa.CCzwartekT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
							   MainActivityBanki.MP[mapa.CPiatekT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
							   MainActivityBanki.MP[mapa.CSobotaT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
							   MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CSrodaT1Start+i];
							   
			           }
					
					}
					
					
					if(_dzien==4){
						
						
						for(int i=0;i<8;i++){
						
						MainActivityBanki.MP[mapa.CPiatekT1Start+i]=MainActivityBanki.MP[mapa.CCzwartekT1Start+i];
						MainActivityBanki.MP[mapa.CSobotaT1Start+i]=MainActivityBanki.MP[mapa.CCzwartekT1Start+i];
						MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CCzwartekT1Start+i];
						
		           }
						
					}
					
					if(_dzien==5){
						
						
						for(int i=0;i<8;i++){
						
						MainActivityBanki.MP[mapa.CSobotaT1Start+i]=MainActivityBanki.MP[mapa.CPiatekT1Start+i];
						MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CPiatekT1Start+i];
						
		           }
						
					}
					
					if(_dzien==6){
						
						for(int i=0;i<8;i++){
						
						MainActivityBanki.MP[mapa.CNiedzielaT1Start+i]=MainActivityBanki.MP[mapa.CSobotaT1Start+i];
						
		           }
						
					}
					
			        // Saves before refreshing, so what is shown matches what was saved.
			        // UpdateContent redraws only the time texts, because no correction slot
			        // changed.
			        new SaveMapToDataBase().SaveMapToBase(getActivity());
					
					UpdateContent();
					
				}
			});
			
			
		}
		
		
		
		/**
		 * Returns ileDni*8 entries in which each group of 8 repeats slots startAdres to
		 * startAdres+7. With ileDni 2 the result has 16 entries, and indexes 0 to 7 equal indexes
		 * 8 to 15. ileDni 0 gives an empty array, and a negative ileDni makes the allocation throw
		 * NegativeArraySizeException.
		 */
		int[] CreateSubTable(int startAdres,int ileDni){
			
			int tabToWrite[]=new int[ileDni*8];
			 for(int i=0;i<8;i++){
				 for (int k = 0; k < ((ileDni*8)); k=k+8) {
				 // k steps through group starts 0, 8, 16 and so on, and i picks the position
				 // within a group.
				 tabToWrite[k+i]=MainActivityBanki.MP[startAdres+i];
				 }
			 }
			 return tabToWrite;
		}

		


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
	}


	void UpdateContent(){
		
		SetContent(R.id.pnt1StartC,mapa.CPoniedzialekT1Start);
		SetContent(R.id.pnt2StartC,mapa.CPoniedzialekT1Start+2);
		SetContent(R.id.pnt3StartC,mapa.CPoniedzialekT1Start+4);
		SetContent(R.id.pnt4StartC,mapa.CPoniedzialekT1Start+6);
	
		SetContent(R.id.pnt1StopC,mapa.CPoniedzialekT1Start+1);
		SetContent(R.id.pnt2StopC,mapa.CPoniedzialekT1Start+3);
		SetContent(R.id.pnt3StopC,mapa.CPoniedzialekT1Start+5);
		SetContent(R.id.pnt4StopC,mapa.CPoniedzialekT1Start+7);
	
	
		
		SetContent(R.id.wtt1StartC,mapa.CWtorekT1Start);
		SetContent(R.id.wtt2StartC,mapa.CWtorekT1Start+2);
		SetContent(R.id.wtt3StartC,mapa.CWtorekT1Start+4);
		SetContent(R.id.wtt4StartC,mapa.CWtorekT1Start+6);
	
		SetContent(R.id.wtt1StopC,mapa.CWtorekT1Start+1);
		SetContent(R.id.wtt2StopC,mapa.CWtorekT1Start+3);
		SetContent(R.id.wtt3StopC,mapa.CWtorekT1Start+5);
		SetContent(R.id.wtt4StopC,mapa.CWtorekT1Start+7);
	
		
		SetContent(R.id.srt1StartC,mapa.CSrodaT1Start);
		SetContent(R.id.srt2StartC,mapa.CSrodaT1Start+2);
		SetContent(R.id.srt3StartC,mapa.CSrodaT1Start+4);
		SetContent(R.id.srt4StartC,mapa.CSrodaT1Start+6);
	
		SetContent(R.id.srt1StopC,mapa.CSrodaT1Start+1);
		SetContent(R.id.srt2StopC,mapa.CSrodaT1Start+3);
		SetContent(R.id.srt3StopC,mapa.CSrodaT1Start+5);
		SetContent(R.id.srt4StopC,mapa.CSrodaT1Start+7);
		
	
		
		SetContent(R.id.czt1StartC,mapa.CCzwartekT1Start);
		SetContent(R.id.czt2StartC,mapa.CCzwartekT1Start+2);
		SetContent(R.id.czt3StartC,mapa.CCzwartekT1Start+4);
		SetContent(R.id.czt4StartC,mapa.CCzwartekT1Start+6);
	
		SetContent(R.id.czt1StopC,mapa.CCzwartekT1Start+1);
		SetContent(R.id.czt2StopC,mapa.CCzwartekT1Start+3);
		SetContent(R.id.czt3StopC,mapa.CCzwartekT1Start+5);
		SetContent(R.id.czt4StopC,mapa.CCzwartekT1Start+7);
		
		
	
		
		SetContent(R.id.pit1StartC,mapa.CPiatekT1Start);
		SetContent(R.id.pit2StartC,mapa.CPiatekT1Start+2);
		SetContent(R.id.pit3StartC,mapa.CPiatekT1Start+4);
		SetContent(R.id.pit4StartC,mapa.CPiatekT1Start+6);
	
		SetContent(R.id.pit1StopC,mapa.CPiatekT1Start+1);
		SetContent(R.id.pit2StopC,mapa.CPiatekT1Start+3);
		SetContent(R.id.pit3StopC,mapa.CPiatekT1Start+5);
		SetContent(R.id.pit4StopC,mapa.CPiatekT1Start+7);
	
		
		
		SetContent(R.id.sot1StartC,mapa.CSobotaT1Start);
		SetContent(R.id.sot2StartC,mapa.CSobotaT1Start+2);
		SetContent(R.id.sot3StartC,mapa.CSobotaT1Start+4);
		SetContent(R.id.sot4StartC,mapa.CSobotaT1Start+6);
		
		SetContent(R.id.sot1StopC,mapa.CSobotaT1Start+1);
		SetContent(R.id.sot2StopC,mapa.CSobotaT1Start+3);
		SetContent(R.id.sot3StopC,mapa.CSobotaT1Start+5);
		SetContent(R.id.sot4StopC,mapa.CSobotaT1Start+7);
		
		
		SetContent(R.id.nit1StartC,mapa.CSobotaT1Start);
		SetContent(R.id.nit2StartC,mapa.CSobotaT1Start+2);
		SetContent(R.id.nit3StartC,mapa.CSobotaT1Start+4);
		SetContent(R.id.nit4StartC,mapa.CSobotaT1Start+6);
		
		SetContent(R.id.nit1StopC,mapa.CNiedzielaT1Start+1);
		SetContent(R.id.nit2StopC,mapa.CNiedzielaT1Start+3);
		SetContent(R.id.nit3StopC,mapa.CNiedzielaT1Start+5);
		SetContent(R.id.nit4StopC,mapa.CNiedzielaT1Start+7);
		
	}
	
	
	  /**
	   * Formats one slot the same way SetClickListenerPrzedzialy does: HH:MM:SS style for values
	   * of 0 or more and "Astro" for negative ones. The two must change together. There is no
	   * try/catch here, so every id passed in must exist in rootView.
	   */
	  void SetContent(int id, int adresMapy){
		  TextView kontrolka = (TextView) rootView.findViewById(id);
		  
		  SecondToTime t = new SecondToTime(MainActivityBanki.MP[adresMapy]);
			
			// Zero counts as a real time and is shown as zero-padded fields, not as "Astro".
			if(MainActivityBanki.MP[adresMapy]>=0){
				kontrolka.setText(String.format("%02d",t.iloscGodzin)+":"+ String.format("%02d",t.iloscMinut)+":"+String.format("%02d",t.iloscSekund));
			}
			else {
				kontrolka.setText("Astro");
			}
			
		  
	  }
	   
}
