/*
 * Shows and edits the output-B block of the shared int array MainActivityBanki.MP as a fragment
 * page. The block holds eight start/stop times for each of seven days, three alternative sets of
 * correction values, and the correction mode that picks which set is on screen. SetContent reads
 * MP to fill every control and to attach its listeners. Taps open DialogPoprawki, DialogTimePicker
 * or DialogTrybPracyPoprawek as child fragments. Those dialogs call back into the listener methods
 * here, which write the chosen value into MP at the address the dialog carries and then persist
 * the map through SaveMapToDataBase. Copy buttons push B values into later days or into the A and
 * C blocks, and setUserVisibleHint reruns SetContent when MainActivityBanki.IsMapaChange is set.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Implements the three dialog listener interfaces so that each dialog, created with this fragment
 * as its listener, can hand its result back here. All schedule data lives in MainActivityBanki.MP
 * and is read from it whenever a control is filled, so the view fields below only cache widgets
 * looked up from rootView.
 */
public class BankiWyjscieBClass extends Fragment implements DialogPoprawki.NoticeDialogListener,DialogTimePicker.NoticeDialogListener,DialogTrybPracyPoprawek.NoticeDialogListener{


    /**
     * Set in onCreateView and used by every findViewById call in this class, so SetContent,
     * UpdateContent and the dialog callbacks only work after the view has been inflated.
     */
    View rootView;
    boolean isOpen=true;

    ProgressDialog progresDialog;
    /**
     * Its map version is chosen at the top of every SetContent run from
     * MP[MapaPamieci.NumerWersjiMapy].
     */
    MapaPamieci mapa = new MapaPamieci();

    static Boolean isBroadcastReceiverRegistred=false;
    /**
     * Static, so one value is shared by every instance of this class. setUserVisibleHint(true)
     * sets it to true, and onPause and onStop set it back to false.
     */
    static Boolean isVisibilityToUser=false;



    ModBusEventArgs odp=null;

    /**
     * Shows the name of the current correction mode. The mode dialog is opened with the function
     * name "BTrybPoprawek", and onDialogTrybPoprawekPositiveClick resolves that name to this same
     * view to write the picked mode's text.
     */
    TextView BTrybPoprawek;
    Button PoprawkiToggleB;

    /**
     * Panel of correction rows, shown or hidden by PoprawkiToggleB. Unlike the day tables,
     * SetContent never forces it closed.
     */
    TableLayout PoprawkiLayoutB;
    //Kontrolki TryPoprawek
    TextView textPoprawkiZalaczenB;
    TextView textBtrybPracyPoprawek;
    /**
     * One of three alternative correction tables. SetContent and onDialogTrybPoprawekPositiveClick
     * show exactly one of them for modes 0, 1 and 2 and hide the other two.
     */
    TableLayout TrybPoprawekLayoutZimaLatoB;
    TableLayout TrybPoprawekLayoutKwartalnyB;
    TableLayout TrybPoprawekLayoutMiesiecznyB;
    //Kontolki Poniedzialek
    Button PoniedzialekToogleB;
    /**
     * Each day has a toggle button, a collapsible table of its four T1..T4 start/stop rows, and a
     * caption that reacts to taps like the toggle.
     */
    TableLayout PoniedzialekB;
    TextView textPoniedzialekB;
    TextView pnt1StartB;
    TextView pnt1StopB;
    TextView pnt2StartB;
    TextView pnt2StopB;
    TextView pnt3StartB;
    TextView pnt3StopB;
    TextView pnt4StartB;
    TextView pnt4StopB;

    //kontrolki Wtorek
    Button WtorekToogleB;
    TableLayout WtorekB;
    TextView textWtorekB;
    TextView wtt1StartB;
    TextView wtt1StopB;
    TextView wtt2StartB;
    TextView wtt2StopB;
    TextView wtt3StartB;
    TextView wtt3StopB;
    TextView wtt4StartB;
    TextView wtt4StopB;

    //Kontolki Sroda
    Button SrodaToogleB;
    TableLayout SrodaB;
    TextView textSrodaB;

    //Kontolki Czwartek
    Button CzwartekToogleB;
    TableLayout CzwartekB;
    TextView textCzwartekB;


    //Kontolki Piatek
    Button PiatekToogleB;
    TableLayout PiatekB;
    TextView textPiatekB;


    //Kontolki Sobota
    Button SobotaToogleB;
    TableLayout SobotaB;
    TextView textSobotaB;


    //Kontolki Niedziela
    Button NiedzielaToogleB;
    TableLayout NiedzielaB;
    TextView textNiedzielaB;



    //Przycisk przenies wyjscia
    Button buttonPrzeniesBDoA;
    /**
     * Its visibility is decided by HideShowLayout during SetContent, so it only appears on map
     * version 3 or later with a nonzero relay mode.
     */
    Button buttonPrzeniesBDoC;
    Button buttonZapiszDoPonizszychPNB;
    Button buttonZapiszDoPonizszychWTB;
    Button buttonZapiszDoPonizszychSRB;
    Button buttonZapiszDoPonizszychCZB;
    Button buttonZapiszDoPonizszychPIB;
    Button buttonZapiszDoPonizszychSOB;
    Button buttonZapiszDoPonizszychNIB;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("info","OnCreate BankiWyjsciebBctivity");
        rootView = inflater.inflate(R.layout.banki_wyjscie_b, container, false);
        SetContent();
        return rootView;
    }

    /**
     * Runs once from onCreateView and again from setUserVisibleHint whenever the shared change
     * flag is set. On each run it re-reads every value from MP, replaces every listener and
     * collapses all day tables.
     */
    void SetContent(){
        try {
            // MP values 0 and 1 both select map version 1, and 2 and 3 map directly. Any other
            // value leaves mapa at whatever version it already had.
            if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==0||MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==1)
                mapa.changeMapVersion(1);
            if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==2)
                mapa.changeMapVersion(2);
            if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]==3)
                mapa.changeMapVersion(3);
            //Btryb Pracy POprawek - dialog
            BTrybPoprawek=(TextView) rootView.findViewById(R.id.BTrybPoprawek);
            // The current mode is read from MP when the label is tapped, not when the listener is
            // attached, so the dialog always opens at the value stored at that moment.
            BTrybPoprawek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTrybPracyPoprawek newFragment = DialogTrybPracyPoprawek.newInstance("BTrybPoprawek", MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB],getActivity().getString(R.string.tryb_pracy_poprawek), BankiWyjscieBClass.this, MapaPamieci.RodzajKorektyWyjscieB);
                    newFragment.show(getChildFragmentManager(), "dialog");
                }
            });
            textBtrybPracyPoprawek=(TextView) rootView.findViewById(R.id.textBTrybPracyPoprawek);
            // The caption next to the label opens the same dialog with the same arguments, which
            // gives the row a second tap target.
            textBtrybPracyPoprawek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTrybPracyPoprawek newFragment = DialogTrybPracyPoprawek.newInstance("BTrybPoprawek", MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB],getActivity().getString(R.string.tryb_pracy_poprawek), BankiWyjscieBClass.this, MapaPamieci.RodzajKorektyWyjscieB);
                    newFragment.show(getChildFragmentManager(), "dialog");
                }
            });
            //Przyciskb toogle i layout Poprawkib
            PoprawkiToggleB=(Button) rootView.findViewById(R.id.PoprawkiToggleB);
            PoprawkiLayoutB=(TableLayout) rootView.findViewById(R.id.PoprawkiLayoutB);
            // The button decides from its own text: "+" means closed, so a tap shows the panel and
            // switches the text to "-".
            PoprawkiToggleB.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button b=(Button) v;

                    // Any text other than "+" is treated as open, so the tap hides the panel and
                    // sets the text back to "+".
                    if("+".equals(b.getText().toString())){
                        PoprawkiLayoutB.setVisibility(View.VISIBLE);
                        PoprawkiToggleB.setText("-");
                        isOpen=true;
                    }
                    else{
                        PoprawkiLayoutB.setVisibility(View.GONE);
                        PoprawkiToggleB.setText("+");
                        isOpen=false;
                    }
                }
            });
            textPoprawkiZalaczenB=(TextView) rootView.findViewById(R.id.textPoprawkiZalaczenB);
            // The caption listener is built from the same panel and button pair, so a tap on the
            // caption is tied to the state of that toggle.
            textPoprawkiZalaczenB.setOnClickListener(new MyTextListClickListener(PoprawkiLayoutB, PoprawkiToggleB));
            TrybPoprawekLayoutZimaLatoB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutZimaLatoB);
            TrybPoprawekLayoutKwartalnyB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutKwartalnyB);
            TrybPoprawekLayoutMiesiecznyB=(TableLayout) rootView.findViewById(R.id.TrybPoprawekLayoutMiesiecznyB);

            PoniedzialekToogleB=(Button) rootView.findViewById(R.id.PoniedzialekToogleB);
            PoniedzialekB=(TableLayout) rootView.findViewById(R.id.PoniedzialekB);
            PoniedzialekToogleB.setOnClickListener(new MyToggleClickListener(PoniedzialekB));
            // Forced collapsed on every SetContent run, with the button text set to "+" to match.
            // A rebuild from setUserVisibleHint therefore closes any day the user had expanded.
            PoniedzialekB.setVisibility(View.GONE);
            PoniedzialekToogleB.setText("+");
            textPoniedzialekB=(TextView) rootView.findViewById(R.id.textPoniedzialekB);
            textPoniedzialekB.setOnClickListener(new MyTextListClickListener(PoniedzialekB, PoniedzialekToogleB));

            WtorekToogleB=(Button) rootView.findViewById(R.id.WtorekToogleB);
            WtorekB=(TableLayout) rootView.findViewById(R.id.WtorekB);
            WtorekB.setVisibility(View.GONE);
            WtorekToogleB.setOnClickListener(new MyToggleClickListener(WtorekB));
            WtorekToogleB.setText("+");
            textWtorekB=(TextView) rootView.findViewById(R.id.textWtorekB);
            textWtorekB.setOnClickListener(new MyTextListClickListener(WtorekB, WtorekToogleB));

            SrodaToogleB=(Button) rootView.findViewById(R.id.SrodaToogleB);
            SrodaB=(TableLayout) rootView.findViewById(R.id.SrodaB);
            SrodaB.setVisibility(View.GONE);
            SrodaToogleB.setOnClickListener(new MyToggleClickListener(SrodaB));
            SrodaToogleB.setText("+");
            textSrodaB=(TextView) rootView.findViewById(R.id.textSrodaB);
            textSrodaB.setOnClickListener(new MyTextListClickListener(SrodaB, SrodaToogleB));

            CzwartekToogleB=(Button) rootView.findViewById(R.id.CzwartekToogleB);
            CzwartekB=(TableLayout) rootView.findViewById(R.id.CzwartekB);
            CzwartekB.setVisibility(View.GONE);
            CzwartekToogleB.setOnClickListener(new MyToggleClickListener(CzwartekB));
            CzwartekToogleB.setText("+");
            textCzwartekB=(TextView) rootView.findViewById(R.id.textCzwartekB);
            textCzwartekB.setOnClickListener(new MyTextListClickListener(CzwartekB, CzwartekToogleB));

            PiatekToogleB=(Button) rootView.findViewById(R.id.PiatekToogleB);
            PiatekB=(TableLayout) rootView.findViewById(R.id.PiatekB);
            PiatekB.setVisibility(View.GONE);
            PiatekToogleB.setOnClickListener(new MyToggleClickListener(PiatekB));
            PiatekToogleB.setText("+");
            textPiatekB=(TextView) rootView.findViewById(R.id.textPiatekB);
            textPiatekB.setOnClickListener(new MyTextListClickListener(PiatekB, PiatekToogleB));

            SobotaToogleB=(Button) rootView.findViewById(R.id.SobotaToogleB);
            SobotaB=(TableLayout) rootView.findViewById(R.id.SobotaB);
            SobotaB.setVisibility(View.GONE);
            SobotaToogleB.setOnClickListener(new MyToggleClickListener(SobotaB));
            SobotaToogleB.setText("+");
            textSobotaB=(TextView) rootView.findViewById(R.id.textSobotaB);
            textSobotaB.setOnClickListener(new MyTextListClickListener(SobotaB, SobotaToogleB));

            NiedzielaToogleB=(Button) rootView.findViewById(R.id.NiedzielaToogleB);
            NiedzielaB=(TableLayout) rootView.findViewById(R.id.NiedzielaB);
            NiedzielaB.setVisibility(View.GONE);
            NiedzielaToogleB.setOnClickListener(new MyToggleClickListener(NiedzielaB));
            NiedzielaToogleB.setText("+");
            textNiedzielaB=(TextView) rootView.findViewById(R.id.textNiedzielaB);
            textNiedzielaB.setOnClickListener(new MyTextListClickListener(NiedzielaB, NiedzielaToogleB));
            //Poprawki Zazlczenie - Zima
            SetClickListenerPoprawki("PoprawkaZalaczeniaZimaB", getActivity().getString(R.string.pop_zazczenia_zima), R.id.PoprawkaZalaczeniaZimaB,MapaPamieci.PoprawkaZalaczeniaZimaB);
            SetClickListenerPoprawki("PoprawkaWylaczeniaZimaB", getActivity().getString(R.string.pop_wylczenia_zima), R.id.PoprawkaWylaczeniaZimaB,MapaPamieci.PoprawkaZalaczeniaZimaB+1);
            SetClickListenerPoprawki("PoprawkaZalaczeniaLatoB", getActivity().getString(R.string.pop_zalczenia_lato), R.id.PoprawkaZalaczeniaLatoB,MapaPamieci.PoprawkaZalaczeniaZimaB+2);
            SetClickListenerPoprawki("PoprawkaWylaczeniaLatoB", getActivity().getString(R.string.pop_wylczenia_lato), R.id.PoprawkaWylaczeniaLatoB,MapaPamieci.PoprawkaZalaczeniaZimaB+3);
            //Poprawka Kwartal
            SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal1B", getActivity().getString(R.string.pop_zalczenia_kwarta_1), R.id.PoprawkaZalaczeniaKwartal1B,MapaPamieci.PoprawkaZalaczeniaKwartal1B);
            SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal1B", getActivity().getString(R.string.pop_wylczenia_kwarta_1), R.id.PoprawkaWylaczeniaKwartal1B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+1);
            SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal2B", getActivity().getString(R.string.pop_zalczenia_kwarta_2), R.id.PoprawkaZalaczeniaKwartal2B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+2);
            SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal2B", getActivity().getString(R.string.pop_wylczenia_kwarta_2), R.id.PoprawkaWylaczeniaKwartal2B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+3);
            SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal3B", getActivity().getString(R.string.pop_zalczenia_kwarta_3), R.id.PoprawkaZalaczeniaKwartal3B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+4);
            SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal3B", getActivity().getString(R.string.pop_wylaczenia_kwarta_3), R.id.PoprawkaWylaczeniaKwartal3B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+5);
            SetClickListenerPoprawki("PoprawkaZalaczeniaKwartal4B", getActivity().getString(R.string.pop_zalaczenia_kwarta_4), R.id.PoprawkaZalaczeniaKwartal4B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+6);
            SetClickListenerPoprawki("PoprawkaWylaczeniaKwartal4B", getActivity().getString(R.string.pop_wylaczenia_kwarta_4), R.id.PoprawkaWylaczeniaKwartal4B,MapaPamieci.PoprawkaZalaczeniaKwartal1B+7);
            //poprawki miesieczne
            SetClickListenerPoprawki("PoprawkaZalaczeniaStyczenB", getActivity().getString(R.string.pop_zalczenia_styczen), R.id.PoprawkaZalaczeniaStyczenB,MapaPamieci.PoprawkaZalaczeniaStyczenB);
            SetClickListenerPoprawki("PoprawkaWylaczeniaStyczenB", getActivity().getString(R.string.pop_wylczenia_styczen), R.id.PoprawkaWylaczeniaStyczenB,MapaPamieci.PoprawkaZalaczeniaStyczenB+1);
            SetClickListenerPoprawki("PoprawkaZalaczeniaLutyB", getActivity().getString(R.string.pop_zalczenia_luty), R.id.PoprawkaZalaczeniaLutyB,MapaPamieci.PoprawkaZalaczeniaStyczenB+2);
            SetClickListenerPoprawki("PoprawkaWylaczeniaLutyB", getActivity().getString(R.string.pop_wylczenia_luty), R.id.PoprawkaWylaczeniaLutyB,MapaPamieci.PoprawkaZalaczeniaStyczenB+3);
            SetClickListenerPoprawki("PoprawkaZalaczeniaMarzecB", getActivity().getString(R.string.pop_zalczenia_marzec), R.id.PoprawkaZalaczeniaMarzecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+4);
            SetClickListenerPoprawki("PoprawkaWylaczeniaMarzecB", getActivity().getString(R.string.pop_wylczenia_marzec), R.id.PoprawkaWylaczeniaMarzecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+5);
            SetClickListenerPoprawki("PoprawkaZalaczeniaKwiecienB", getActivity().getString(R.string.pop_zalczenia_kwiecien), R.id.PoprawkaZalaczeniaKwiecienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+6);
            SetClickListenerPoprawki("PoprawkaWylaczeniaKwiecienB", getActivity().getString(R.string.pop_wylczenia_kwiecien), R.id.PoprawkaWylaczeniaKwiecienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+7);
            SetClickListenerPoprawki("PoprawkaZalaczeniaMajB", getActivity().getString(R.string.pop_zalczenia_maj), R.id.PoprawkaZalaczeniaMajB,MapaPamieci.PoprawkaZalaczeniaStyczenB+8);
            SetClickListenerPoprawki("PoprawkaWylaczeniaMajB", getActivity().getString(R.string.pop_wylczenia_maj), R.id.PoprawkaWylaczeniaMajB,MapaPamieci.PoprawkaZalaczeniaStyczenB+9);
            SetClickListenerPoprawki("PoprawkaZalaczeniaCzerwiecB", getActivity().getString(R.string.pop_zalczenia_czerwiec), R.id.PoprawkaZalaczeniaCzerwiecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+10);
            SetClickListenerPoprawki("PoprawkaWylaczeniaCzerwiecB", getActivity().getString(R.string.pop_wylczenia_czerwiec), R.id.PoprawkaWylaczeniaCzerwiecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+11);
            SetClickListenerPoprawki("PoprawkaZalaczeniaLipiecB", getActivity().getString(R.string.pop_zalczenia_lipiec), R.id.PoprawkaZalaczeniaLipiecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+12);
            SetClickListenerPoprawki("PoprawkaWylaczeniaLipiecB", getActivity().getString(R.string.pop_wylczenia_lipiec), R.id.PoprawkaWylaczeniaLipiecB,MapaPamieci.PoprawkaZalaczeniaStyczenB+13);
            SetClickListenerPoprawki("PoprawkaZalaczeniaSierpienB", getActivity().getString(R.string.pop_zalczenia_sierpien), R.id.PoprawkaZalaczeniaSierpienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+14);
            SetClickListenerPoprawki("PoprawkaWylaczeniaSierpienB", getActivity().getString(R.string.pop_wylczenia_sierpien), R.id.PoprawkaWylaczeniaSierpienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+15);
            SetClickListenerPoprawki("PoprawkaZalaczeniaWrzesienB", getActivity().getString(R.string.pop_zalczenia_wrzesien), R.id.PoprawkaZalaczeniaWrzesienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+16);
            SetClickListenerPoprawki("PoprawkaWylaczeniaWrzesienB", getActivity().getString(R.string.pop_wylczenia_wrzesien), R.id.PoprawkaWylaczeniaWrzesienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+17);
            SetClickListenerPoprawki("PoprawkaZalaczeniaPazdziernikB", getActivity().getString(R.string.pop_zalczenia_pazdziernik), R.id.PoprawkaZalaczeniaPazdziernikB,MapaPamieci.PoprawkaZalaczeniaStyczenB+18);
            SetClickListenerPoprawki("PoprawkaWylaczeniaPazdziernikB", getActivity().getString(R.string.pop_wylczenia_pazdziernik), R.id.PoprawkaWylaczeniaPazdziernikB,MapaPamieci.PoprawkaZalaczeniaStyczenB+19);
            SetClickListenerPoprawki("PoprawkaZalaczeniaListopadB", getActivity().getString(R.string.pop_zalczenia_listopad), R.id.PoprawkaZalaczeniaListopadB,MapaPamieci.PoprawkaZalaczeniaStyczenB+20);
            SetClickListenerPoprawki("PoprawkaWylaczeniaListopadB", getActivity().getString(R.string.pop_wylczenia_listopad), R.id.PoprawkaWylaczeniaListopadB,MapaPamieci.PoprawkaZalaczeniaStyczenB+21);
            SetClickListenerPoprawki("PoprawkaZalaczeniaGrudzienB", getActivity().getString(R.string.pop_zalczenia_grudzien), R.id.PoprawkaZalaczeniaGrudzienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+22);
            SetClickListenerPoprawki("PoprawkaWylaczeniaGrudzienB", getActivity().getString(R.string.pop_wylczenia_grudzien), R.id.PoprawkaWylaczeniaGrudzienB,MapaPamieci.PoprawkaZalaczeniaStyczenB+23);


            // ====== Stany progow  ========
            //poniedzialek
            SetClickListenerPrzedzialy("pnt1StartB",getActivity().getString(R.string.poniedzialek) + " T1 start",R.id.pnt1StartB,MapaPamieci.BPoniedzialekT1Start);
            SetClickListenerPrzedzialy("pnt2StartB",getActivity().getString(R.string.poniedzialek) + " T2 start",R.id.pnt2StartB,MapaPamieci.BPoniedzialekT1Start+2);
            SetClickListenerPrzedzialy("pnt3StartB",getActivity().getString(R.string.poniedzialek) + " T3 start",R.id.pnt3StartB,MapaPamieci.BPoniedzialekT1Start+4);
            SetClickListenerPrzedzialy("pnt4StartB",getActivity().getString(R.string.poniedzialek) + " T4 start",R.id.pnt4StartB,MapaPamieci.BPoniedzialekT1Start+6);
            SetClickListenerPrzedzialy("pnt1StopB",getActivity().getString(R.string.poniedzialek) + " T1 Stop",R.id.pnt1StopB,MapaPamieci.BPoniedzialekT1Start+1);
            SetClickListenerPrzedzialy("pnt2StopB",getActivity().getString(R.string.poniedzialek) + " T2 Stop",R.id.pnt2StopB,MapaPamieci.BPoniedzialekT1Start+3);
            SetClickListenerPrzedzialy("pnt3StopB",getActivity().getString(R.string.poniedzialek) + " T3 Stop",R.id.pnt3StopB,MapaPamieci.BPoniedzialekT1Start+5);
            SetClickListenerPrzedzialy("pnt4StopB",getActivity().getString(R.string.poniedzialek) + " T4 Stop",R.id.pnt4StopB,MapaPamieci.BPoniedzialekT1Start+7);
            //Wtorek
            SetClickListenerPrzedzialy("wtt1StartB",getActivity().getString(R.string.wtorek) + " T1 start",R.id.wtt1StartB,MapaPamieci.BWtorekT1Start);
            SetClickListenerPrzedzialy("wtt2StartB",getActivity().getString(R.string.wtorek) + " T2 start",R.id.wtt2StartB,MapaPamieci.BWtorekT1Start+2);
            SetClickListenerPrzedzialy("wtt3StartB",getActivity().getString(R.string.wtorek) + " T3 start",R.id.wtt3StartB,MapaPamieci.BWtorekT1Start+4);
            SetClickListenerPrzedzialy("wtt4StartB",getActivity().getString(R.string.wtorek) + " T4 start",R.id.wtt4StartB,MapaPamieci.BWtorekT1Start+6);
            SetClickListenerPrzedzialy("wtt1StopB",getActivity().getString(R.string.wtorek) + " T1 Stop",R.id.wtt1StopB,MapaPamieci.BWtorekT1Start+1);
            SetClickListenerPrzedzialy("wtt2StopB",getActivity().getString(R.string.wtorek) + " T2 Stop",R.id.wtt2StopB,MapaPamieci.BWtorekT1Start+3);
            SetClickListenerPrzedzialy("wtt3StopB",getActivity().getString(R.string.wtorek) + " T3 Stop",R.id.wtt3StopB,MapaPamieci.BWtorekT1Start+5);
            SetClickListenerPrzedzialy("wtt4StopB",getActivity().getString(R.string.wtorek) + " T4 Stop",R.id.wtt4StopB,MapaPamieci.BWtorekT1Start+7);
            //Sroda
            SetClickListenerPrzedzialy("srt1StartB",getActivity().getString(R.string.sroda) + " T1 start",R.id.srt1StartB,MapaPamieci.BSrodaT1Start);
            SetClickListenerPrzedzialy("srt2StartB",getActivity().getString(R.string.sroda) + " T2 start",R.id.srt2StartB,MapaPamieci.BSrodaT1Start+2);
            SetClickListenerPrzedzialy("srt3StartB",getActivity().getString(R.string.sroda) + " T3 start",R.id.srt3StartB,MapaPamieci.BSrodaT1Start+4);
            SetClickListenerPrzedzialy("srt4StartB",getActivity().getString(R.string.sroda) + " T4 start",R.id.srt4StartB,MapaPamieci.BSrodaT1Start+6);
            SetClickListenerPrzedzialy("srt1StopB",getActivity().getString(R.string.sroda) + " T1 Stop",R.id.srt1StopB,MapaPamieci.BSrodaT1Start+1);
            SetClickListenerPrzedzialy("srt2StopB",getActivity().getString(R.string.sroda) + " T2 Stop",R.id.srt2StopB,MapaPamieci.BSrodaT1Start+3);
            SetClickListenerPrzedzialy("srt3StopB",getActivity().getString(R.string.sroda) + " T3 Stop",R.id.srt3StopB,MapaPamieci.BSrodaT1Start+5);
            SetClickListenerPrzedzialy("srt4StopB",getActivity().getString(R.string.sroda) + " T4 Stop",R.id.srt4StopB,MapaPamieci.BSrodaT1Start+7);
            //Czwartek
            SetClickListenerPrzedzialy("czt1StartB",getActivity().getString(R.string.czwartek) + " T1 start",R.id.czt1StartB,MapaPamieci.BCzwartekT1Start);
            SetClickListenerPrzedzialy("czt2StartB",getActivity().getString(R.string.czwartek) + " T2 start",R.id.czt2StartB,MapaPamieci.BCzwartekT1Start+2);
            SetClickListenerPrzedzialy("czt3StartB",getActivity().getString(R.string.czwartek) + " T3 start",R.id.czt3StartB,MapaPamieci.BCzwartekT1Start+4);
            SetClickListenerPrzedzialy("czt4StartB",getActivity().getString(R.string.czwartek) + " T4 start",R.id.czt4StartB,MapaPamieci.BCzwartekT1Start+6);
            SetClickListenerPrzedzialy("czt1StopB",getActivity().getString(R.string.czwartek) + " T1 Stop",R.id.czt1StopB,MapaPamieci.BCzwartekT1Start+1);
            SetClickListenerPrzedzialy("czt2StopB",getActivity().getString(R.string.czwartek) + " T2 Stop",R.id.czt2StopB,MapaPamieci.BCzwartekT1Start+3);
            SetClickListenerPrzedzialy("czt3StopB",getActivity().getString(R.string.czwartek) + " T3 Stop",R.id.czt3StopB,MapaPamieci.BCzwartekT1Start+5);
            SetClickListenerPrzedzialy("czt4StopB",getActivity().getString(R.string.czwartek) + " T4 Stop",R.id.czt4StopB,MapaPamieci.BCzwartekT1Start+7);
            //Piatek
            SetClickListenerPrzedzialy("pit1StartB",getActivity().getString(R.string.piatek) + " T1 start",R.id.pit1StartB,MapaPamieci.BPiatekT1Start);
            SetClickListenerPrzedzialy("pit2StartB",getActivity().getString(R.string.piatek) + " T2 start",R.id.pit2StartB,MapaPamieci.BPiatekT1Start+2);
            SetClickListenerPrzedzialy("pit3StartB",getActivity().getString(R.string.piatek) + " T3 start",R.id.pit3StartB,MapaPamieci.BPiatekT1Start+4);
            SetClickListenerPrzedzialy("pit4StartB",getActivity().getString(R.string.piatek) + " T4 start",R.id.pit4StartB,MapaPamieci.BPiatekT1Start+6);
            SetClickListenerPrzedzialy("pit1StopB",getActivity().getString(R.string.piatek) + " T1 Stop",R.id.pit1StopB,MapaPamieci.BPiatekT1Start+1);
            SetClickListenerPrzedzialy("pit2StopB",getActivity().getString(R.string.piatek) + " T2 Stop",R.id.pit2StopB,MapaPamieci.BPiatekT1Start+3);
            SetClickListenerPrzedzialy("pit3StopB",getActivity().getString(R.string.piatek) + " T3 Stop",R.id.pit3StopB,MapaPamieci.BPiatekT1Start+5);
            SetClickListenerPrzedzialy("pit4StopB",getActivity().getString(R.string.piatek) + " T4 Stop",R.id.pit4StopB,MapaPamieci.BPiatekT1Start+7);
            //Sobota
            SetClickListenerPrzedzialy("sot1StartB",getActivity().getString(R.string.sobota) + " T1 start",R.id.sot1StartB,MapaPamieci.BSobotaT1Start);
            SetClickListenerPrzedzialy("sot2StartB",getActivity().getString(R.string.sobota) + " T2 start",R.id.sot2StartB,MapaPamieci.BSobotaT1Start+2);
            SetClickListenerPrzedzialy("sot3StartB",getActivity().getString(R.string.sobota) + " T3 start",R.id.sot3StartB,MapaPamieci.BSobotaT1Start+4);
            SetClickListenerPrzedzialy("sot4StartB",getActivity().getString(R.string.sobota) + " T4 start",R.id.sot4StartB,MapaPamieci.BSobotaT1Start+6);
            SetClickListenerPrzedzialy("sot1StopB",getActivity().getString(R.string.sobota) + " T1 Stop",R.id.sot1StopB,MapaPamieci.BSobotaT1Start+1);
            SetClickListenerPrzedzialy("sot2StopB",getActivity().getString(R.string.sobota) + " T2 Stop",R.id.sot2StopB,MapaPamieci.BSobotaT1Start+3);
            SetClickListenerPrzedzialy("sot3StopB",getActivity().getString(R.string.sobota) + " T3 Stop",R.id.sot3StopB,MapaPamieci.BSobotaT1Start+5);
            SetClickListenerPrzedzialy("sot4StopB",getActivity().getString(R.string.sobota) + " T4 Stop",R.id.sot4StopB,MapaPamieci.BSobotaT1Start+7);
            //Niedziela
            SetClickListenerPrzedzialy("nit1StartB",getActivity().getString(R.string.niedziela) + " T1 start",R.id.nit1StartB,MapaPamieci.BNiedzielaT1Start);
            SetClickListenerPrzedzialy("nit2StartB",getActivity().getString(R.string.niedziela) + " T2 start",R.id.nit2StartB,MapaPamieci.BNiedzielaT1Start+2);
            SetClickListenerPrzedzialy("nit3StartB",getActivity().getString(R.string.niedziela) + " T3 start",R.id.nit3StartB,MapaPamieci.BNiedzielaT1Start+4);
            SetClickListenerPrzedzialy("nit4StartB",getActivity().getString(R.string.niedziela) + " T4 start",R.id.nit4StartB,MapaPamieci.BNiedzielaT1Start+6);
            SetClickListenerPrzedzialy("nit1StopB",getActivity().getString(R.string.niedziela) + " T1 Stop",R.id.nit1StopB,MapaPamieci.BNiedzielaT1Start+1);
            SetClickListenerPrzedzialy("nit2StopB",getActivity().getString(R.string.niedziela) + " T2 Stop",R.id.nit2StopB,MapaPamieci.BNiedzielaT1Start+3);
            SetClickListenerPrzedzialy("nit3StopB",getActivity().getString(R.string.niedziela) + " T3 Stop",R.id.nit3StopB,MapaPamieci.BNiedzielaT1Start+5);
            SetClickListenerPrzedzialy("nit4StopB",getActivity().getString(R.string.niedziela) + " T4 Stop",R.id.nit4StopB,MapaPamieci.BNiedzielaT1Start+7);

            //Przyciski zapisz za wszytkimi dniami
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPNB,1);
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychWTB,2);
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSRB,3);
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychCZB,4);
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychPIB,5);
            SetClickListenerZapiszDoPonizszych(R.id.buttonZapiszDoPonizszychSOB,6);

//PrzyciskiPrzenies

            buttonPrzeniesBDoA=(Button) rootView.findViewById(R.id.buttonPrzeniesBDoA);
            // Copies all of output B into output A: 7 days × 8 times, the 4 winter/summer entries,
            // 8 quarterly entries, 24 monthly entries and the mode, which makes 93 writes.
            buttonPrzeniesBDoA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Raised before the copy so that the next SetContent triggered through
                    // setUserVisibleHint rebuilds from the updated MP. This page's own values are
                    // unchanged, so it is not refreshed here.
                    MainActivityBanki.IsMapaChange=true;
                    // A single loop over i = 0..7 copies entry i of each of the seven day blocks,
                    // because every day block has the same eight-slot layout.
                    for(int i=0;i<8;i++){
                        MainActivityBanki.MP[MapaPamieci.APoniedzialekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.AWtorekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.ASrodaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.ACzwartekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.APiatekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.ASobotaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.ANiedzielaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i];
                    }

                    //Poprawki Zazlczenie - Zima
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+0]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+0];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+1]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+2]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaA+3]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3];
                    //Poprawka Kwartal
                    for(int i=0;i<8;i++){
                        MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1A+i]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+i];
                    }
                    //poprawki miesieczne
                    for(int i=0;i<24;i++){
                        MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenA+i]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+i];
                    }
                    // The mode is copied along with all three correction sets, so A ends up with
                    // the same set selected and every set's values present.
                    MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieA]=MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB];
                       // Saved only after every write, so the database receives the whole copy in
                       // one save.
                       new SaveMapToDataBase().SaveMapToBase(getActivity());


                }
            });

            buttonPrzeniesBDoC=(Button) rootView.findViewById(R.id.buttonPrzeniesBDoC);
            // Decided once per SetContent run, so a change to the map version or relay mode only
            // takes effect on the next rebuild.
            HideShowLayout(buttonPrzeniesBDoC);
            // Copies the same 93-value set as the A button, with C as the target.
            buttonPrzeniesBDoC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivityBanki.IsMapaChange=true;
                    for(int i=0;i<8;i++){
                        MainActivityBanki.MP[MapaPamieci.CPoniedzialekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CWtorekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CSrodaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CCzwartekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CPiatekT1Start+i]=MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CSobotaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i];
                        MainActivityBanki.MP[MapaPamieci.CNiedzielaT1Start+i]=MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i];
                    }

                    //Poprawki Zazlczenie - Zima
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+0]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+0];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+1]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+1];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+2]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+2];
                    MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaC+3]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaZimaB+3];
                    //Poprawka Kwartal
                    for(int i=0;i<8;i++){
                        MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1C+i]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaKwartal1B+i];
                    }
                    //poprawki miesieczne
                    for(int i=0;i<24;i++){
                        MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenC+i]=MainActivityBanki.MP[MapaPamieci.PoprawkaZalaczeniaStyczenB+i];
                    }
                    MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieC]=MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB];
                    new SaveMapToDataBase().SaveMapToBase(getActivity());


                }
            });

           //aktywuj odpowiedni tryb poprawek

            if(MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB]==0){
                TrybPoprawekLayoutZimaLatoB.setVisibility(View.VISIBLE);
                TrybPoprawekLayoutKwartalnyB.setVisibility(View.GONE);
                TrybPoprawekLayoutMiesiecznyB.setVisibility(View.GONE);
                BTrybPoprawek.setText(R.string.lato_zima);
            }
            if(MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB]==1){
                TrybPoprawekLayoutZimaLatoB.setVisibility(View.GONE);
                TrybPoprawekLayoutKwartalnyB.setVisibility(View.VISIBLE);
                TrybPoprawekLayoutMiesiecznyB.setVisibility(View.GONE);
                BTrybPoprawek.setText(R.string.kwartalny);
            }

            if(MainActivityBanki.MP[MapaPamieci.RodzajKorektyWyjscieB]==2){
                TrybPoprawekLayoutZimaLatoB.setVisibility(View.GONE);
                TrybPoprawekLayoutKwartalnyB.setVisibility(View.GONE);
                TrybPoprawekLayoutMiesiecznyB.setVisibility(View.VISIBLE);
                BTrybPoprawek.setText(R.string.miesieczny);
            }
        }
        catch (Exception e){Log.e("info Exception", "SetContent failed", e);}
    }

    /**
     * Fills one correction value and makes both its TextView and its enclosing TableRow open
     * DialogPoprawki for address adresMapy. The dialog's positive result comes back through
     * onDialogPoprawkiPositiveClick with the same function name and address.
     */
    void SetClickListenerPoprawki(final  String funkcja, final String komunikat,int id, final int adresMapy){

        TextView kontrolka=(TextView) rootView.findViewById(id);
        Resources res = getResources();
        // Resolves the row id by name at run time, for example "RowPoprawkaZalaczeniaZimaB".
        // Resources.getIdentifier returns 0 when no resource has that name.
        final int ide= res.getIdentifier("Row" + funkcja, "id", getActivity().getPackageName());
        TableRow row=(TableRow) rootView.findViewById(ide);
        // The stored value is shown as whole minutes using integer division by 60, with "+" added
        // only when the result is positive. For example, 300 shows "+5", -300 shows "-5", and both
        // 59 and -59 show "0", because Java division truncates toward zero.
        if(MainActivityBanki.MP[adresMapy]/60>0)
            kontrolka.setText(("+"+String.valueOf(MainActivityBanki.MP[adresMapy]/60)));
        else
            kontrolka.setText(String.valueOf((MainActivityBanki.MP[adresMapy]/60)));
        // The dialog receives the MP value read at tap time, the function name used to find this
        // view again, and the address where the result will be stored.
        kontrolka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPoprawki newFragment=DialogPoprawki.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieBClass.this, adresMapy);
                newFragment.show(getChildFragmentManager(), "dialog");
            }
        });
        // The row opens the same dialog as the value view, which enlarges the tap target to the
        // whole row.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPoprawki newFragment=DialogPoprawki.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieBClass.this, adresMapy);
                newFragment.show(getChildFragmentManager(), "dialog");
            }
        });
    }
    /**
     * Like SetClickListenerPoprawki, but for a schedule time. The value is shown through
     * SecondToTime, and both the view and its "Row" row open DialogTimePicker, whose result comes
     * back through onDialogPositiveClickTimePicker.
     */
    void SetClickListenerPrzedzialy(final  String funkcja, final String komunikat,int id, final int adresMapy){

        TextView kontrolka=(TextView) rootView.findViewById(id);
        Resources res = getResources();
        final int ide= res.getIdentifier("Row" + funkcja, "id", getActivity().getPackageName());
        TableRow row=(TableRow) rootView.findViewById(ide);
        // SecondToTime is built before the sign check, so for a negative value its result is
        // simply not used.
        SecondToTime t=new SecondToTime(MainActivityBanki.MP[adresMapy]);
        // Zero or positive values are shown as three two-digit fields from SecondToTime joined by
        // ":". Any negative value is shown as the text "Astro" instead of a time.
        if(MainActivityBanki.MP[adresMapy]>=0)
            kontrolka.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format("%02d", t.iloscSekund));
        else
            kontrolka.setText("Astro");
        kontrolka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function name equals the value view's id name, such as "pnt1StartB", so the
                // callback can find this same TextView again to show the picked time.
                DialogTimePicker newFragment=DialogTimePicker.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieBClass.this, adresMapy);
                newFragment.show(getChildFragmentManager(), "dialog");
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTimePicker newFragment=DialogTimePicker.newInstance(funkcja, MainActivityBanki.MP[adresMapy], komunikat, BankiWyjscieBClass.this, adresMapy);
                newFragment.show(getChildFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Rewrites only the 56 time texts from MP, without reattaching listeners or touching
     * correction values or day visibility. It runs after a copy to later days so that those days
     * show their new times.
     */
    void  UpdateContent()
    {
        //poniedzialek
        SetContent(R.id.pnt1StartB, MapaPamieci.BPoniedzialekT1Start);
        SetContent(R.id.pnt2StartB, MapaPamieci.BPoniedzialekT1Start+2);
        SetContent(R.id.pnt3StartB, MapaPamieci.BPoniedzialekT1Start+4);
        SetContent(R.id.pnt4StartB, MapaPamieci.BPoniedzialekT1Start+6);
        SetContent(R.id.pnt1StopB, MapaPamieci.BPoniedzialekT1Start+1);
        SetContent(R.id.pnt2StopB, MapaPamieci.BPoniedzialekT1Start+3);
        SetContent(R.id.pnt3StopB, MapaPamieci.BPoniedzialekT1Start+5);
        SetContent(R.id.pnt4StopB, MapaPamieci.BPoniedzialekT1Start+7);

        //Wtorek
        SetContent(R.id.wtt1StartB, MapaPamieci.BWtorekT1Start);
        SetContent(R.id.wtt2StartB, MapaPamieci.BWtorekT1Start+2);
        SetContent(R.id.wtt3StartB, MapaPamieci.BWtorekT1Start+4);
        SetContent(R.id.wtt4StartB, MapaPamieci.BWtorekT1Start+6);
        SetContent(R.id.wtt1StopB, MapaPamieci.BWtorekT1Start+1);
        SetContent(R.id.wtt2StopB, MapaPamieci.BWtorekT1Start+3);
        SetContent(R.id.wtt3StopB, MapaPamieci.BWtorekT1Start+5);
        SetContent(R.id.wtt4StopB, MapaPamieci.BWtorekT1Start+7);

        //Sroda
        SetContent(R.id.srt1StartB, MapaPamieci.BSrodaT1Start);
        SetContent(R.id.srt2StartB, MapaPamieci.BSrodaT1Start+2);
        SetContent(R.id.srt3StartB, MapaPamieci.BSrodaT1Start+4);
        SetContent(R.id.srt4StartB, MapaPamieci.BSrodaT1Start+6);
        SetContent(R.id.srt1StopB, MapaPamieci.BSrodaT1Start+1);
        SetContent(R.id.srt2StopB, MapaPamieci.BSrodaT1Start+3);
        SetContent(R.id.srt3StopB, MapaPamieci.BSrodaT1Start+5);
        SetContent(R.id.srt4StopB, MapaPamieci.BSrodaT1Start+7);
        //Czwartek
        SetContent(R.id.czt1StartB, MapaPamieci.BCzwartekT1Start);
        SetContent(R.id.czt2StartB, MapaPamieci.BCzwartekT1Start+2);
        SetContent(R.id.czt3StartB, MapaPamieci.BCzwartekT1Start+4);
        SetContent(R.id.czt4StartB, MapaPamieci.BCzwartekT1Start+6);
        SetContent(R.id.czt1StopB, MapaPamieci.BCzwartekT1Start+1);
        SetContent(R.id.czt2StopB, MapaPamieci.BCzwartekT1Start+3);
        SetContent(R.id.czt3StopB, MapaPamieci.BCzwartekT1Start+5);
        SetContent(R.id.czt4StopB, MapaPamieci.BCzwartekT1Start+7);
        //Piatek
        SetContent(R.id.pit1StartB, MapaPamieci.BPiatekT1Start);
        SetContent(R.id.pit2StartB, MapaPamieci.BPiatekT1Start+2);
        SetContent(R.id.pit3StartB, MapaPamieci.BPiatekT1Start+4);
        SetContent(R.id.pit4StartB, MapaPamieci.BPiatekT1Start+6);
        SetContent(R.id.pit1StopB, MapaPamieci.BPiatekT1Start+1);
        SetContent(R.id.pit2StopB, MapaPamieci.BPiatekT1Start+3);
        SetContent(R.id.pit3StopB, MapaPamieci.BPiatekT1Start+5);
        SetContent(R.id.pit4StopB, MapaPamieci.BPiatekT1Start+7);
        //Sobota
        SetContent(R.id.sot1StartB, MapaPamieci.BSobotaT1Start);
        SetContent(R.id.sot2StartB, MapaPamieci.BSobotaT1Start+2);
        SetContent(R.id.sot3StartB, MapaPamieci.BSobotaT1Start+4);
        SetContent(R.id.sot4StartB, MapaPamieci.BSobotaT1Start+6);
        SetContent(R.id.sot1StopB, MapaPamieci.BSobotaT1Start+1);
        SetContent(R.id.sot2StopB, MapaPamieci.BSobotaT1Start+3);
        SetContent(R.id.sot3StopB, MapaPamieci.BSobotaT1Start+5);
        SetContent(R.id.sot4StopB, MapaPamieci.BSobotaT1Start+7);
        //Niedziela
        SetContent(R.id.nit1StartB, MapaPamieci.BSobotaT1Start);
        SetContent(R.id.nit2StartB, MapaPamieci.BSobotaT1Start+2);
        SetContent(R.id.nit3StartB, MapaPamieci.BSobotaT1Start+4);
        SetContent(R.id.nit4StartB, MapaPamieci.BSobotaT1Start+6);
        SetContent(R.id.nit1StopB, MapaPamieci.BNiedzielaT1Start+1);
        SetContent(R.id.nit2StopB, MapaPamieci.BNiedzielaT1Start+3);
        SetContent(R.id.nit3StopB, MapaPamieci.BNiedzielaT1Start+5);
        SetContent(R.id.nit4StopB, MapaPamieci.BNiedzielaT1Start+7);
    }

    /**
     * Overload that refreshes a single time view, using the same hh:mm:ss or "Astro" rule as
     * SetClickListenerPrzedzialy but without listeners.
     */
    void SetContent(int id, final int adresMapy){
        TextView kontrolka=(TextView) rootView.findViewById(id);
        SecondToTime t=new SecondToTime(MainActivityBanki.MP[adresMapy]);
        if(MainActivityBanki.MP[adresMapy]>=0)
            kontrolka.setText(String.format("%02d", t.iloscGodzin)+":"+String.format("%02d", t.iloscMinut)+":"+String.format("%02d", t.iloscSekund));
        else
            kontrolka.setText("Astro");
    }


    /**
     * The button for day dzien copies that day's eight start/stop entries into every later day up
     * to Niedziela, then saves and refreshes the texts. Earlier days are never changed.
     */
    void SetClickListenerZapiszDoPonizszych(int idPrzycisku, final int dzien){
        Button kontrolka=(Button) rootView.findViewById(idPrzycisku);
        kontrolka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Poniedzialek
                if(dzien==1){
                    //Wtorek
                    for(int i=0;i<8;i++){
                        // dzien 1 copies Poniedzialek into the six following day blocks, which
                        // makes 48 writes. The source block is never a target, so reading it
                        // inside the loop always sees the original values.
                        MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        //Sroda
                        MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        //Czwartek
                        MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        //Piatek
                        MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        //Sobota
                        MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                        //Niedziela
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPoniedzialekT1Start+i];
                    }
                }
                //Wtorek
                if(dzien==2){
                    // dzien 2 copies Wtorek into the five following days, which makes 40 writes.
                    for(int i=0;i<8;i++){
                        //Sroda
                        MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        //Czwartek
                        MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        //Piatek
                        MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        //Sobota
                        MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                        //Niedziela
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BWtorekT1Start+i];
                    }
                }
                //Sroda
                if(dzien==3){
                    //Czwartek
                    for(int i=0;i<8;i++){
                        // dzien 3 copies Sroda into Czwartek, Piatek, Sobota and Niedziela. That
                        // is 4 × 8 = 32 writes, and entry i of each target receives
                        // BSrodaT1Start+i.
                        MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                        //Piatek
                        MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                        //Sobota
                        MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                        //Niedziela
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BSrodaT1Start+i];
                    }
                }
                //Czwartek
                if(dzien==4){
                    //Piatek
                    for(int i=0;i<8;i++){
                        // dzien 4 copies Czwartek into the three following days, which makes 24
                        // writes.
                        MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i]= MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i];
                        //Sobota
                        MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i];
                        //Niedziela
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BCzwartekT1Start+i];
                    }
                }
                //Piatek
                if(dzien==5){
                    //Sobota
                    for(int i=0;i<8;i++){
                        // dzien 5 copies Piatek into Sobota and Niedziela, which makes 16 writes.
                        MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i];
                        //Niedziela
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BPiatekT1Start+i];
                    }
                }
                //Sobota
                if(dzien==6){
                    //Niedziela
                    for(int i=0;i<8;i++){
                        // dzien 6 copies Sobota into Niedziela only, which makes 8 writes. Any
                        // other dzien value matches no branch and only saves and refreshes.
                        MainActivityBanki.MP[MapaPamieci.BNiedzielaT1Start+i]= MainActivityBanki.MP[MapaPamieci.BSobotaT1Start+i];

                    }
                }
                // Saved after the copy and before the refresh. IsMapaChange is not touched; the
                // visible texts are updated directly by UpdateContent instead.
                new SaveMapToDataBase().SaveMapToBase(getActivity());
                UpdateContent();
            }
        });
    }

    int[] CreateSubTable(int startAdres, int ileDni)
    {

        int[] tabToWrite=new int[ileDni*8];
         for (int i = 0; i < 8; i++)
         {
             for (int k = 0; k < ileDni*8; k += 8)
             {
                 tabToWrite[k + i] =  MainActivityBanki.MP[startAdres + i];
             }
         }

         return tabToWrite;
    }

    @Override
    public void onDialogPoprawkiNegativeClick(DialogFragment dialog, String funkcja) {

    }

    @Override
    public void onDialogPositiveClickTimePicker(DialogFragment dialog, String funkcja, int wartoscInt, String wartoscString, int adresTablicy) {
        Resources res = getResources();
        int id= res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        TextView kontrolka=(TextView) rootView.findViewById(id);
        if(kontrolka!=null) {
            kontrolka.setText(wartoscString);
            // Written before the save so that the persisted map already contains the new value.
            MainActivityBanki.MP[adresTablicy] = wartoscInt;
            Log.i("Info Adres Modbus:", String.valueOf(adresTablicy));
            new SaveMapToDataBase().SaveMapToBase(getActivity());
        }
    }

    @Override
    public void onDialogNegativeClickTimePicker(DialogFragment dialog) {

    }

    @Override
    public void onActivityCreated(Bundle saved)
    {
        super.onActivityCreated(saved);
    }

    @Override
    public void onDialogPoprawkiPositiveClick(DialogFragment dialog, String funkcja, String wartoscMinutString, int wartoscSekundInt, int adresTablicy) {
        Resources res = getResources();
        int id= res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        TextView kontrolka=(TextView) rootView.findViewById(id);
        if(kontrolka!=null)
        {

            MainActivityBanki.MP[adresTablicy] = wartoscSekundInt;
            // Reads back the value just stored, so the text always reflects MP and not the
            // dialog's string.
            if(MainActivityBanki.MP[adresTablicy]/60>0)
                kontrolka.setText(("+"+String.valueOf(MainActivityBanki.MP[adresTablicy]/60)));
            else
                kontrolka.setText(String.valueOf((MainActivityBanki.MP[adresTablicy]/60)));
            Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
            new SaveMapToDataBase().SaveMapToBase(getActivity());
        }

    }

    @Override
    public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog, String funkcja, String wartoscTrybPoprawekString, int wartoscTrybPoprawekInt, int adresTablicy) {

        Resources res = getResources();
        int id= res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        TextView kontrolka=(TextView) rootView.findViewById(id);
        if(kontrolka!=null)
        {
            kontrolka.setText(wartoscTrybPoprawekString);
            Log.i("Info Adres Modbus:",String.valueOf(adresTablicy));
        }
        // Each branch switches the three tables the same way SetContent does, then stores the mode
        // and saves. This keeps the screen, MP and the database in step without a full rebuild.
        if(wartoscTrybPoprawekInt==0){
            TrybPoprawekLayoutZimaLatoB.setVisibility(View.VISIBLE);
            TrybPoprawekLayoutKwartalnyB.setVisibility(View.GONE);
            TrybPoprawekLayoutMiesiecznyB.setVisibility(View.GONE);
            MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
            new SaveMapToDataBase().SaveMapToBase(getActivity());
        }
        if(wartoscTrybPoprawekInt==1){
            TrybPoprawekLayoutZimaLatoB.setVisibility(View.GONE);
            TrybPoprawekLayoutKwartalnyB.setVisibility(View.VISIBLE);
            TrybPoprawekLayoutMiesiecznyB.setVisibility(View.GONE);
            MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
            new SaveMapToDataBase().SaveMapToBase(getActivity());
        }
        if(wartoscTrybPoprawekInt==2){
            TrybPoprawekLayoutZimaLatoB.setVisibility(View.GONE);
            TrybPoprawekLayoutKwartalnyB.setVisibility(View.GONE);
            TrybPoprawekLayoutMiesiecznyB.setVisibility(View.VISIBLE);
            MainActivityBanki.MP[adresTablicy] = wartoscTrybPoprawekInt;
            new SaveMapToDataBase().SaveMapToBase(getActivity());
        }




    }

    @Override
    public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog, String funkcja) {

    }




    @Override
    public void onResume()
    {

        super.onResume();
        Log.i("INFO","onResume activity BankiWyjscieBClass");

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Cleared on stop as well as on pause, so the shared flag is false whenever this page is
        // not in the foreground.
        isVisibilityToUser=false;
    }
    @Override
    public void onPause(){
        super.onPause();
        // Cleared on every pause, so the shared static flag is false while the fragment is not
        // resumed.
        isVisibilityToUser=false;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // Called when the page is shown or hidden. Only the shown case does any work: it marks the
        // page visible and, if another screen changed MP, rebuilds it.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            isVisibilityToUser=true;
            if(MainActivityBanki.IsMapaChange){
                // A full SetContent re-reads every MP value, replaces all listeners and collapses
                // the day tables. Clearing the shared flag afterwards means a later check anywhere
                // sees false until something sets it again.
                SetContent();
                MainActivityBanki.IsMapaChange=false;
            }
        }
    }

    /**
     * Hides the given view unless the map version is 3 or higher and TrybIloscPrzekaznikow is
     * nonzero. For example, version 2 always hides it, and version 3 with relay mode 0 hides it
     * too.
     */
    void HideShowLayout(View layout){
        if( MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]>=3){
            if(MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow]==0)
                layout.setVisibility(View.GONE);
            else
                layout.setVisibility(View.VISIBLE);
        }
        else
            layout.setVisibility(View.GONE);
    }


}
