/*
 * Shows one stored bank record for editing (name, description, modification date, controller
 * position and six content flags), loading it by MainActivityBanki.IDBanku when the view is
 * created. SetContent first selects the memory-map version from the shared MainActivityBanki.MP
 * int array, then fills the views and attaches listeners that write changes back. Latitude and
 * longitude sit in MP as ints holding the raw bits of a float, and the four ByteBuffer helpers
 * convert them both ways. A position dialog result updates MP and saves the whole map, while name
 * and description are saved on focus changes, pause and stop. IsMapRun keeps a second position
 * dialog from opening until one of the position callbacks clears it.
 */
package rob.astroterion.astmini;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.ByteBuffer;

public class BankiPodstawoweClass extends Fragment implements

        DialogPosition.NoticeDialogListener,
        DialogTrybPracyTabeli.NoticeDialogListener {
    /**
     * Only used to switch the memory-map version at the start of SetContent.
     */
    MapaPamieci mapa = new MapaPamieci();
    View rootView;
    TextView TrybPracyTabeli;
    TextView PozycjaSterownikaDlugosc;
    TextView PozycjaSterownikaSzerokosc;

    /**
     * Set when the position dialog is shown and cleared only by onDialogPositiveClickPosition or
     * onDialogNegativeClickPosition, so repeated taps on either coordinate label do not stack
     * dialogs.
     */
    boolean IsMapRun;

    CheckBox checkBoxPozycja;
    CheckBox checkBoxNastawyA;
    CheckBox checkBoxNastawyB;
    CheckBox checkBoxNastawyC;
    CheckBox checkBoxWejscie1;
    CheckBox checkBoxWyjatki;
    EditText nazwa;
    EditText opis;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.i("info", "OnCreateView BankiPodstawoweActivity");

        rootView = inflater.inflate(R.layout.banki_podstawowe,container,false);


        SetContent();

        return
                rootView;

    }



    /**
     * Must run after rootView is inflated, because every findViewById here goes through it.
     */
    void SetContent() {

        // Versions 0 and 1 both select map version 1. A stored value outside 0–3 calls
        // changeMapVersion with nothing.
        if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 0 || MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 1)
            mapa.changeMapVersion(1);

        if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 2)
            mapa.changeMapVersion(2);

        if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] == 3)
            mapa.changeMapVersion(3);


        DatabaseHelper db = new DatabaseHelper(getActivity());
        TableBank b;
        Log.i("info", "przed dostepem do bazy");
        b = db.getBank(MainActivityBanki.IDBanku);


        nazwa=(EditText) rootView.findViewById(R.id.textViewNazwaBanku);
        opis=(EditText) rootView.findViewById(R.id.textViewOpisBanku);
        nazwa.setText(b.getNazwa());
        opis.setText(b.getOpis());
        // hasFocus is not checked, so the name is saved both when the field gains focus and when
        // it loses it.
        nazwa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new SaveMapToDataBase().SaveNazwaToBase(getActivity(),nazwa.getText().toString());
            }
        });

        opis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new SaveMapToDataBase().SaveOpisToBase(getActivity(),opis.getText().toString());
            }
        });


        TextView dataModyfikacji=(TextView) rootView.findViewById(R.id.textViewDataModyfikacji);
        dataModyfikacji.setText(b.getDataDodania());



        PozycjaSterownikaDlugosc = (TextView) rootView.findViewById(R.id.PozycjaSterownikaDlugosc);
        PozycjaSterownikaSzerokosc = (TextView) rootView.findViewById(R.id.PozycjaSterownikaSzerokosc);
        // One listener is shared by both coordinate labels, so tapping either opens the same
        // dialog holding both values.
        View.OnClickListener clickPozycja=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IsMapRun)
                {
                    IsMapRun = true;

                    // Create an instance of the dialog fragment and show it
                    DialogPosition.newInstance("PozycjaSterownikaDlugosc",
                            arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.SzerokoscGeograficzna])),
                            arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.DlugoscGeograficzna])),
                            getActivity().getString(R.string.pozycja_sterownika), BankiPodstawoweClass.this, 12).show(getChildFragmentManager(), "dialog");
                }
            }

        };
        PozycjaSterownikaDlugosc.setOnClickListener(clickPozycja);
        PozycjaSterownikaSzerokosc.setOnClickListener(clickPozycja);
        // Rebuilds the float from the stored int bits instead of converting the number. For
        // example, 0x3F800000 gives the big-endian bytes 3F 80 00 00, which read back as 1.0.
        PozycjaSterownikaDlugosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.DlugoscGeograficzna]))));
        PozycjaSterownikaSzerokosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.SzerokoscGeograficzna]))));


        checkBoxPozycja=(CheckBox) rootView.findViewById(R.id.checkBoxPozycja);
        checkBoxNastawyA=(CheckBox) rootView.findViewById(R.id.checkBoxNastawyA);
        checkBoxNastawyB=(CheckBox) rootView.findViewById(R.id.checkBoxNastawyB);
        checkBoxNastawyC=(CheckBox) rootView.findViewById(R.id.checkBoxNastawyC);
        checkBoxWejscie1=(CheckBox) rootView.findViewById(R.id.checkBoxWejscie1);
        checkBoxWyjatki=(CheckBox) rootView.findViewById(R.id.checkBoxWyjatki);



        // Every click builds a new TableBank from the current state of all six checkboxes (checked
        // gives 1, unchecked gives 0). Any single click therefore rewrites all six content columns
        // through the db captured from SetContent.
        View.OnClickListener clickZawartoscBanku=new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final TableBank bnk=new TableBank();

                    bnk.setZawartoscBanku(
                            checkBoxPozycja.isChecked()?1:0,
                            checkBoxNastawyA.isChecked()?1:0,
                            checkBoxNastawyB.isChecked()?1:0,
                            checkBoxNastawyC.isChecked()?1:0,
                            checkBoxWejscie1.isChecked()?1:0,
                            checkBoxWyjatki.isChecked()?1:0);
                db.updateBankByIDOnlyZawartoscBanku(bnk,MainActivityBanki.IDBanku);

            }

        };



        checkBoxPozycja.setOnClickListener(clickZawartoscBanku);
        checkBoxNastawyA.setOnClickListener(clickZawartoscBanku);
        checkBoxNastawyB.setOnClickListener(clickZawartoscBanku);
        checkBoxNastawyC.setOnClickListener(clickZawartoscBanku);
        checkBoxWejscie1.setOnClickListener(clickZawartoscBanku);
        checkBoxWyjatki.setOnClickListener(clickZawartoscBanku);


        // setChecked does not fire OnClickListener, so restoring the saved state here does not
        // write back to the database. Only a stored value of exactly 1 checks a box. Any other
        // value leaves it in its layout default.
        if(b.getPozycja()==1) checkBoxPozycja.setChecked(true);
        if(b.getWyjscieA()==1) checkBoxNastawyA.setChecked(true);
        if(b.getWyjscieB()==1) checkBoxNastawyB.setChecked(true);
        if(b.getWyjscieC()==1) checkBoxNastawyC.setChecked(true);
        if(b.getWejscie1()==1) checkBoxWejscie1.setChecked(true);
        if(b.getWyjatki()==1) checkBoxWyjatki.setChecked(true);

        // Applied only to the third setting checkbox, which can be hidden depending on the map
        // version and relay-count mode.
        HideShowLayout(checkBoxNastawyC);

    }







    /**
     * Each float is packed into four bytes and read back as an int, so MP stores its exact bit
     * pattern. The labels are then rebuilt from MP, so they show the value as actually stored. The
     * whole map is saved before IsMapRun is released.
     */
    @Override
    public void onDialogPositiveClickPosition(DialogFragment dialog, String funkcja, float Dlugosc, float Szerokosc, int AdresTablicy) {
        // coordinates are kept in the memory map as the raw bits of a float
        byte [] tabD=float2ByteArray((float) Dlugosc);
        byte [] tabS=float2ByteArray((float) Szerokosc);
        int d1, s1;
        d1=arrayByte2Int(tabD);
        s1=arrayByte2Int(tabS);
        MainActivityBanki.MP[MapaPamieci.DlugoscGeograficzna]=d1;
        MainActivityBanki.MP[MapaPamieci.SzerokoscGeograficzna]=s1;
        PozycjaSterownikaDlugosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.DlugoscGeograficzna]))));
        PozycjaSterownikaSzerokosc.setText(String.valueOf(arrayByte2Float(int2ByteArray(MainActivityBanki.MP[MapaPamieci.SzerokoscGeograficzna]))));
        byte [] tab=float2ByteArray((float) Dlugosc);
        arrayByte2Float(tab);
        new SaveMapToDataBase().SaveMapToBase(getActivity());
        IsMapRun = false;
    }

    @Override
    public void onDialogNegativeClickPosition(DialogFragment dialog) {
        IsMapRun = false;
    }

    /**
     * The mode value goes into MP before the label update, so MP changes and the map is saved even
     * when funkcja names no view in this layout.
     */
    @Override
    public void onDialogTrybPracyTabeliPositiveClick(DialogFragment dialog, String funkcja, int wartoscTrybPracyTabeli, int wartoscZmanaCzasu, int wartoscZmanaCzasuGPS, int AdresTablicy) {
        MainActivityBanki.MP[MapaPamieci.TrybPracySterownika]=wartoscTrybPracyTabeli;
        Resources res = getResources();
        // funkcja is treated as a view id name and resolved at runtime into the id of the label to
        // update.
        int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
        TextView kontrolka = (TextView) rootView.findViewById(id);
        if(kontrolka!=null){
            // Only modes 0, 1 and 2 change the label text. Any other value leaves the text
            // unchanged.
            if (wartoscTrybPracyTabeli == 0)
                kontrolka.setText(R.string.algorytm_gps);
            if (wartoscTrybPracyTabeli == 1)
                kontrolka.setText("Tabela 1");
            if (wartoscTrybPracyTabeli == 2)
                kontrolka.setText("Tabela 2");
        Log.i("Info Adres Modbus:", String.valueOf(AdresTablicy));
        }
        new SaveMapToDataBase().SaveMapToBase(getActivity());
    }

    @Override
    public void onDialogTrybPracyTabeliNegativeClick(DialogFragment dialog, String funkcja) {

    }

    /**
     * ByteBuffer defaults to big-endian, and all four helpers share that order, so a value that
     * goes through an int to bytes and then bytes to float keeps its bit pattern.
     */
    public byte[] int2ByteArray(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
    public byte[] float2ByteArray(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    /**
     * Reads the first four bytes. A shorter array throws BufferUnderflowException.
     */
    public float arrayByte2Float (byte[] tab)
    {
        return ByteBuffer.wrap(tab).getFloat();
    }
    public int arrayByte2Int (byte[] tab)
    {
        return ByteBuffer.wrap(tab).getInt();
    }

    /**
     * Saves name and description again here, in addition to the save in onPause, because of the
     * text typed since the last focus change.
     */
    @Override
    public void onStop() {
        super.onStop();
        new SaveMapToDataBase().SaveNazwaToBase(getActivity(), nazwa.getText().toString());
        new SaveMapToDataBase().SaveOpisToBase(getActivity(), opis.getText().toString());
    }
    @Override
    public void onPause()
    {
        super.onPause();
        new SaveMapToDataBase().SaveNazwaToBase(getActivity(), nazwa.getText().toString());
        new SaveMapToDataBase().SaveOpisToBase(getActivity(), opis.getText().toString());
    }
    @Override
    public synchronized void onResume() {
        super.onResume();
    }
    @Override
    public void onAttach(Activity activity)
    {

        super.onAttach(activity);


    }

    /**
     * The view is visible only when the map version is 3 or higher and TrybIloscPrzekaznikow is
     * non-zero. For example, version 2 hides it whatever the mode, and version 3 with mode 0 also
     * hides it.
     */
    void HideShowLayout(View layout){
        if(MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy]>=3){
            if(MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow]==0) {
                layout.setVisibility(View.GONE);
            }else {
                layout.setVisibility(View.VISIBLE);
            }
        } else  layout.setVisibility(View.GONE);


    }

}
