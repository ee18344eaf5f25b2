/*
 * Shows and edits two groups of input settings kept in the shared int array MainActivityBanki.MP,
 * along with an input mode value that dims one or both groups. onCreateView inflates the layout,
 * and SetContent then finds the views, fills them from MP and wires click listeners. Taps open
 * dialogs that receive this fragment as their listener. Their positive-click callbacks write the
 * chosen values back into MP, refresh the matching texts and persist the whole map through
 * SaveMapToDataBase. A static flag records whether the page is visible: setUserVisibleHint sets it
 * and onPause or onStop clears it.
 */
package rob.astroterion.astmini;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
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
 * Implements the three dialog listener interfaces so that each dialog opened here can pass its
 * result straight back to this fragment's callback methods.
 */
public class BankiWejscie1Class extends Fragment implements DialogFotokomorka.NoticeDialogListener, DialogKaskada.NoticeDialogListener, DialogTrybPracyWejscia.NoticeDialogListener {

    TextView FotokomorkaPowiazana, FotoAnalizaPrzedZalaczeniem, FotoAnalizaPrzedWylaczeniem, KaskadaPowiazana, KaskadaOpoznienieZalaczenia, KaskadaOpoznienieWylaczenia, TrybPracyWejscia, textFotokomorka, textKaskada, textTrybPracyWejscia;
    TableLayout FotokomorkaLayout, KaskadaLayout, RowFotokomorkaLayout, RowKaskadaLayout;
    Button FotokomorkaToggle, KaskadaToggle;
    /**
     * Record whether each collapsible group is expanded; they start true and are updated only by
     * the toggle buttons.
     */
    boolean isOpenF = true, isOpenK = true;
    /**
     * Static, so every instance of this fragment shares the same values; isVisibilityToUser is
     * written only by the lifecycle and visibility methods at the end of the class.
     */
    static Boolean isBroadcastReceiverRegistred = false;
    static Boolean isVisibilityToUser = false;
    ProgressDialog progresDialog;
    private BroadcastReceiver MyBrodcastReceiver;

    /**
     * Map layout helper whose version is chosen in SetContent from the version value stored in MP.
     */
    MapaPamieci mapa = new MapaPamieci();
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("info", "OnCreateView BankiWejscie1Activity");
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; SetContent must run after this line since every lookup goes through rootView.
        rootView = inflater.inflate(R.layout.banki_wejscie1, container, false);
        SetContent();
        return rootView;
    }

    /**
     * Looks up all views, copies the current MP values into them, sets alpha by input mode and
     * attaches listeners; it reads MP directly and keeps no copy of its own.
     */
    void SetContent() {

        // A stored version of 0 or 1 selects version 1. A value above 3 matches no branch, so mapa
        // keeps its previous version.
        if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 0 || MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 1){
            mapa.changeMapVersion(1);
        }

        if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 2){
            mapa.changeMapVersion(2);
        }

        if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 3){
            mapa.changeMapVersion(3);
        }

        TrybPracyWejscia = (TextView) rootView.findViewById(R.id.TrybPracyWejscia);
        textTrybPracyWejscia = (TextView) rootView.findViewById(R.id.textTrybPracyWejscia);

        TrybPracyWejscia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog receives the current mode and the MP index of the mode slot. Its
                // result comes back through onDialogTrybPracyWejsciaPositiveClick; the label below
                // opens the same dialog.
                DialogTrybPracyWejscia.newInstance("TrybPracyWejscia", MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia], getActivity().getString(R.string.tryb_pracy_wejscia_1), BankiWejscie1Class.this, MapaPamieci.TrybPracyWejscia).show(getChildFragmentManager(), "dialog");
            }

        });

        textTrybPracyWejscia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogTrybPracyWejscia.newInstance("TrybPracyWejscia", MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia], getActivity().getString(R.string.tryb_pracy_wejscia_1), BankiWejscie1Class.this, MapaPamieci.TrybPracyWejscia).show(getChildFragmentManager(), "dialog");
            }

        });

        FotokomorkaPowiazana = (TextView) rootView.findViewById(R.id.FotokomorkaPowiazana);
        FotoAnalizaPrzedZalaczeniem = (TextView) rootView.findViewById(R.id.FotoAnalizaPrzedZalaczeniem);
        FotoAnalizaPrzedWylaczeniem = (TextView) rootView.findViewById(R.id.FotoAnalizaPrzedWylaczeniem);
        FotokomorkaToggle = (Button) rootView.findViewById(R.id.FotokomorkaToggle);
        FotokomorkaLayout = (TableLayout) rootView.findViewById(R.id.FotokomorkaLayout);
        RowFotokomorkaLayout = (TableLayout) rootView.findViewById(R.id.RowFotokomorkaLayout);

        FotokomorkaToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button B = (Button) v;
                // The expanded state is read from the button's own label: "+" means collapsed, so
                // a click shows the group and flips the label to "-", and any other label
                // collapses it.
                if (B.getText().toString().equals("+")) {
                    FotokomorkaLayout.setVisibility(View.VISIBLE);
                    FotokomorkaToggle.setText("-");
                    isOpenF = true;
                } else {
                    FotokomorkaLayout.setVisibility(View.GONE);
                    FotokomorkaToggle.setText("+");
                    isOpenF = false;
                }
            }

        });

        textFotokomorka = (TextView) rootView.findViewById(R.id.textFotokomorka);
        // Tapping the group's heading text is handled by MyTextListClickListener, which is given
        // the same layout and toggle button.
        textFotokomorka.setOnClickListener(new MyTextListClickListener(FotokomorkaLayout, FotokomorkaToggle));

        // Channel codes map to text as 0 none, 1 A, 2 B, 3 A and B. Any other value matches no
        // branch and leaves the layout's default text.
        if (MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki] == 0) {
            FotokomorkaPowiazana.setText(R.string.brak);
        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki] == 1) {
            FotokomorkaPowiazana.setText("A");

        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki] == 2) {
            FotokomorkaPowiazana.setText("B");
        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki] == 3) {
            FotokomorkaPowiazana.setText(R.string.a_i_b);
        }


        // Stored values are shown divided by 60 with integer division, so a stored 150 shows as
        // "2" and the remainder is dropped. The second value sits in the slot right after the
        // first.
        FotoAnalizaPrzedZalaczeniem.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka] / 60));
        FotoAnalizaPrzedWylaczeniem.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1] / 60));


        View.OnClickListener clickFoto = new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog gets the raw stored values, not the divided ones, plus the MP index
                // of the channel slot and the relay count from MainActivityBanki.
                DialogFotokomorka.newInstance("Fotokomorka", MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki], MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka], MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1], getActivity().getString(R.string.fotokom0rka), BankiWejscie1Class.this, MapaPamieci.KanalDlaFotokomorki, MainActivityBanki.IloscPrzekaznikow).show(getChildFragmentManager(), "dialog");

            }

        };

        FotokomorkaPowiazana.setOnClickListener(clickFoto);
        FotoAnalizaPrzedZalaczeniem.setOnClickListener(clickFoto);
        FotoAnalizaPrzedWylaczeniem.setOnClickListener(clickFoto);
        // One listener covers the whole row and its three value texts, so a tap anywhere in the
        // group opens the same dialog.
        RowFotokomorkaLayout.setOnClickListener(clickFoto);

        KaskadaPowiazana = (TextView) rootView.findViewById(R.id.KaskadaPowiazana);
        KaskadaOpoznienieZalaczenia = (TextView) rootView.findViewById(R.id.KaskadaOpoznienieZalaczenia);
        KaskadaOpoznienieWylaczenia = (TextView) rootView.findViewById(R.id.KaskadaOpoznienieWylaczenia);
        KaskadaToggle = (Button) rootView.findViewById(R.id.KaskadaToggle);
        KaskadaLayout = (TableLayout) rootView.findViewById(R.id.KaskadaLayout);
        RowKaskadaLayout = (TableLayout) rootView.findViewById(R.id.RowKaskadaLayout);

        KaskadaToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button B = (Button) v;
                if (B.getText().toString().equals("+")) {
                    KaskadaLayout.setVisibility(View.VISIBLE);
                    KaskadaToggle.setText("-");
                    isOpenK = true;
                } else {
                    KaskadaLayout.setVisibility(View.GONE);
                    KaskadaToggle.setText("+");
                    isOpenK = false;
                }
            }

        });


        textKaskada = (TextView) rootView.findViewById(R.id.textKaskada);
        textKaskada.setOnClickListener(new MyTextListClickListener(KaskadaLayout, KaskadaToggle));

        // Mode codes: 0 and 3 dim both groups, 2 dims the second group, 1 dims the first. Here
        // alpha is only lowered to 0.5 and never set back to 1, because the views were just
        // inflated.
        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 0) {

            TrybPracyWejscia.setText(R.string.brak);
            FotokomorkaLayout.setAlpha(0.5f);
            KaskadaLayout.setAlpha(0.5f);

        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 2) {

            TrybPracyWejscia.setText(R.string.fotokom0rka);
            KaskadaLayout.setAlpha(0.5f);
        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 1) {

            TrybPracyWejscia.setText(R.string.kaskada);
            FotokomorkaLayout.setAlpha(0.5f);
        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 3) {
            TrybPracyWejscia.setText(R.string.brak);
            FotokomorkaLayout.setAlpha(0.5f);
            KaskadaLayout.setAlpha(0.5f);
        }


        // Same channel-to-text mapping as the first group, read from the second group's channel
        // slot.
        if (MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady] == 0) {
            KaskadaPowiazana.setText(R.string.brak);
        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady] == 1) {
            KaskadaPowiazana.setText("A");

        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady] == 2) {
            KaskadaPowiazana.setText("B");
        }

        if (MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady] == 3) {
            KaskadaPowiazana.setText(R.string.a_i_b);
        }

        // Same divide-by-60 display as the first group, using the slot pair that starts at
        // OpoznienieZalaczeniaKaskady.
        KaskadaOpoznienieZalaczenia.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady] / 60));
        KaskadaOpoznienieWylaczenia.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady + 1] / 60));


        View.OnClickListener clickKaskada = new View.OnClickListener() {
            public void onClick(View v) {

                // Unlike the first group's dialog, the first argument here is a localized resource
                // string rather than a fixed key.
                DialogKaskada.newInstance(getActivity().getString(R.string.kaskada), MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady], MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady], MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady + 1], getActivity().getString(R.string.kaskada), BankiWejscie1Class.this, MapaPamieci.KanalDlaKaskady, MainActivityBanki.IloscPrzekaznikow).show(getChildFragmentManager(), "dialog");

            }

        };

        KaskadaPowiazana.setOnClickListener(clickKaskada);
        KaskadaOpoznienieZalaczenia.setOnClickListener(clickKaskada);
        KaskadaOpoznienieWylaczenia.setOnClickListener(clickKaskada);
        RowKaskadaLayout.setOnClickListener(clickKaskada);
    }

    /**
     * Stores the three dialog results into MP first, so the text refresh below reads the new
     * values. funkcja and adresTablicy are not used, and the whole map is saved at the end.
     */
    @Override
    public void onDialogFotokomorkaPositiveClick(DialogFragment dialog, String funkcja, int powiazaneWyjscie, int wartoscKorektyPrzedZalaczeniem, int wartosckorektyPrzedWylaczeniem, int adresTablicy) {

        MainActivityBanki.MP[MapaPamieci.KanalDlaFotokomorki] = powiazaneWyjscie;
        MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka] = wartoscKorektyPrzedZalaczeniem;
        MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1] = wartosckorektyPrzedWylaczeniem;

        // A channel code outside 0..3 is still stored in MP, but the label keeps its previous
        // text.
        if (powiazaneWyjscie == 0) {
            FotokomorkaPowiazana.setText(R.string.brak);
        }

        if (powiazaneWyjscie == 1) {
            FotokomorkaPowiazana.setText("A");

        }

        if (powiazaneWyjscie == 2) {
            FotokomorkaPowiazana.setText("B");
        }

        if (powiazaneWyjscie == 3) {
            FotokomorkaPowiazana.setText(R.string.a_i_b);
        }


        // Redisplays the stored values divided by 60; a value of 59 or less shows "0".
        FotoAnalizaPrzedZalaczeniem.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka] / 60));
        FotoAnalizaPrzedWylaczeniem.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1] / 60));

        new SaveMapToDataBase().SaveMapToBase(getActivity());
    }

    /**
     * Cancelling leaves MP, the views and the saved map unchanged; the same holds for the other
     * two negative callbacks.
     */
    @Override
    public void onDialogFotokomorkaNegativeClick(DialogFragment dialog, String funkcja) {
    }

    /**
     * Mirrors the first group's callback: writes channel and both delays into MP, refreshes the
     * texts, then persists the map.
     */
    @Override
    public void onDialogKaskadaPositiveClick(DialogFragment dialog, String funkcja, int powiazaneWyjscie, int opoznienieZalaczenia, int opoznienieWylaczenia, int adresTablicy) {

        MainActivityBanki.MP[MapaPamieci.KanalDlaKaskady] = powiazaneWyjscie;
        MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady] = opoznienieZalaczenia;
        MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady + 1] = opoznienieWylaczenia;

        if (powiazaneWyjscie == 0) {
            KaskadaPowiazana.setText(R.string.brak);
        }

        if (powiazaneWyjscie == 1) {
            KaskadaPowiazana.setText("A");

        }

        if (powiazaneWyjscie == 2) {
            KaskadaPowiazana.setText("B");
        }

        if (powiazaneWyjscie == 3) {
            KaskadaPowiazana.setText(R.string.a_i_b);
        }

        KaskadaOpoznienieZalaczenia.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady] / 60));
        KaskadaOpoznienieWylaczenia.setText(String.valueOf(MainActivityBanki.MP[MapaPamieci.OpoznienieZalaczeniaKaskady + 1] / 60));

        new SaveMapToDataBase().SaveMapToBase(getActivity());
    }

    @Override
    public void onDialogKaskadaNegativeClick(DialogFragment dialog, String funkcja) {
    }

    /**
     * Unlike SetContent, this callback sets alpha in both directions because the previous mode may
     * have dimmed a group. For example, switching from 0 to 2 brings the first group back to full
     * opacity and leaves the second dimmed.
     */
    @Override
    public void onDialogTrybPracyWejsciaPositiveClick(DialogFragment dialog, String funkcja, int wartoscTrybPracyWejscia, int adresTablicy) {

        MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] = wartoscTrybPracyWejscia;

        // A mode outside 0..3 is stored and saved, but no branch updates the label or alpha.
        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 0) {

            TrybPracyWejscia.setText(R.string.brak);
            FotokomorkaLayout.setAlpha(0.5f);
            KaskadaLayout.setAlpha(0.5f);
        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 2) {

            TrybPracyWejscia.setText(R.string.fotokom0rka);
            KaskadaLayout.setAlpha(0.5f);
            FotokomorkaLayout.setAlpha(1f);
        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 1) {

            TrybPracyWejscia.setText(R.string.kaskada);
            FotokomorkaLayout.setAlpha(0.5f);
            KaskadaLayout.setAlpha(1f);
        }

        if (MainActivityBanki.MP[MapaPamieci.TrybPracyWejscia] == 3) {
            TrybPracyWejscia.setText(R.string.brak);
            FotokomorkaLayout.setAlpha(0.5f);
            KaskadaLayout.setAlpha(0.5f);
        }

        // Persists the map even when no branch above matched.
        new SaveMapToDataBase().SaveMapToBase(getActivity());

    }

    @Override
    public void onDialogTrybPracyWejsciaNegativeClick(DialogFragment dialog, String funkcja) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("INFO", "onResume activity BankiWejscie1Class");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // onStop and onPause both clear the shared visibility flag, so it is false whenever this
        // fragment is not in the foreground.
        isVisibilityToUser = false;
    }
    @Override
    public void onPause(){
        super.onPause();
        isVisibilityToUser = false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisibilityToUser = true;
        }
    }

}
