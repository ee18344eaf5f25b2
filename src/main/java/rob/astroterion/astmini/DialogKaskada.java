/*
 * Edits a cascade setting: which outputs are linked and the switch-on and switch-off delays. The
 * outputs are encoded as a bitmask with A=1, B=2 and C=4. newInstance stores every argument in
 * static fields. onCreateDialog shows the delays in minutes on pickers from 0 to 240 and restores
 * the checkboxes from the mask. The positive button rebuilds the mask from the checkboxes and
 * sends the delays to the listener in seconds. Checkbox C is hidden when fewer than three relays
 * are reported, but its checked state still counts.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

public class DialogKaskada extends DialogFragment {
    static String Funkcja;//tutaj zapamiętuje jakie będzie wyslane zapytanie do aplikacji w onclick
    /**
     * PowiazaneWyjscie holds the linked outputs mask, from 0 to 7.
     */
    static int PowiazaneWyjscie,AdresTablicy;
    /**
     * Both delays are kept in seconds.
     */
    static int OpozmnienieZalaczenia,OpoznienieWylaczenia;
    static String Tytul;
    static int iloscPrzekaznikow;
    public interface NoticeDialogListener {
        public void onDialogKaskadaPositiveClick(DialogFragment dialog,String Funkcja,int powiazaneWyjscie,int opoznienieZalaczenia,int opoznienieWylaczenia,int adresTablicy );
        public void onDialogKaskadaNegativeClick(DialogFragment dialog,String Funkcja);
    }
    /**
     * The static fields are set before and after construction alike; onCreateDialog reads them
     * only later.
     */
    static DialogKaskada newInstance(String funkcja, int powiazaneWyjscie,int opoznienieZalaczenia,int opoznienieWylaczenia,String tytul,NoticeDialogListener listener,int adresTablicy,int IloscPrzekaznikow) {
        AdresTablicy=adresTablicy;
        Funkcja=funkcja;
        Tytul=tytul;
        PowiazaneWyjscie=powiazaneWyjscie;
        OpozmnienieZalaczenia=opoznienieZalaczenia;
        OpoznienieWylaczenia=opoznienieWylaczenia;
        DialogKaskada d = new DialogKaskada();
        iloscPrzekaznikow=IloscPrzekaznikow;
        mListener = listener;
        return d;
    }
    public static NoticeDialogListener mListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_kaskada, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        NumberPicker numberPickerOpoznienieZalaczeniaKaskada = (NumberPicker) dialogView.findViewById(R.id.numberPickerOpoznienieZalaczeniaKaskada);
                        int war1 = numberPickerOpoznienieZalaczeniaKaskada.getValue();

                        NumberPicker numberPickerOpoznienieWylaczeniaKaskada = (NumberPicker) dialogView.findViewById(R.id.numberPickerOpoznienieWylaczeniaKaskada);
                        int war2 = numberPickerOpoznienieWylaczeniaKaskada.getValue();

                        CheckBox A=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaA);
                        CheckBox B=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaB);
                        CheckBox C=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaC);




                            // Each if overwrites the previous one, so the last matching line wins
                            // and the result equals A+2B+4C. For example, A and C checked gives 1
                            // at the first line, 4 at the C line and finally 5.
                            if (A.isChecked()) PowiazaneWyjscie=1;
                            if (B.isChecked()) PowiazaneWyjscie=2;
                            if (A.isChecked() && B.isChecked()) PowiazaneWyjscie=3;
                            if (!A.isChecked() && !B.isChecked() && !C.isChecked()) PowiazaneWyjscie=0;
                            if (C.isChecked()) PowiazaneWyjscie=4;
                            if (A.isChecked() && C.isChecked()) PowiazaneWyjscie=5;
                            if (C.isChecked() && B.isChecked()) PowiazaneWyjscie=6;
                            if (A.isChecked() && B.isChecked() && C.isChecked()) PowiazaneWyjscie=7;


                        // Picker values are minutes; 15 becomes 900 seconds.
                        mListener.onDialogKaskadaPositiveClick(DialogKaskada.this,Funkcja,PowiazaneWyjscie,war1*60,war2*60,AdresTablicy);
                    }
                })
                .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogKaskadaNegativeClick(DialogKaskada.this,Funkcja);
                    }
                });
        builder.setTitle(Tytul);

        // Stored seconds are divided by 60 with truncation, so 90 seconds shows as 1 minute.
        NumberPicker numberPickerOpoznienieZalaczeniaKaskada = (NumberPicker) dialogView.findViewById(R.id.numberPickerOpoznienieZalaczeniaKaskada);
        numberPickerOpoznienieZalaczeniaKaskada.setMinValue(0);
        numberPickerOpoznienieZalaczeniaKaskada.setMaxValue(240);
        numberPickerOpoznienieZalaczeniaKaskada.setValue(OpozmnienieZalaczenia / 60);

        NumberPicker numberPickerOpoznienieWylaczeniaKaskada = (NumberPicker) dialogView.findViewById(R.id.numberPickerOpoznienieWylaczeniaKaskada);
        numberPickerOpoznienieWylaczeniaKaskada.setMinValue(0);
        numberPickerOpoznienieWylaczeniaKaskada.setMaxValue(240);
        numberPickerOpoznienieWylaczeniaKaskada.setValue(OpoznienieWylaczenia / 60);

        // These lookups find the same views as the click handler, because both search dialogView.
        CheckBox A=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaA);
        CheckBox B=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaB);
        CheckBox C=(CheckBox)dialogView.findViewById(R.id.checkBoxKaskadaC);

        // Only checkbox C is passed, so the relay count decides only whether C shows.
        HideShowLayout(C);

        // For masks 1 to 3, C is left at its layout state, and for mask 4, A and B are. A mask
        // outside 0 to 7 touches no checkbox.
        if (PowiazaneWyjscie==0){
            A.setChecked(false);
            B.setChecked(false);
            C.setChecked(false);
        }
        if (PowiazaneWyjscie==1){
            A.setChecked(true);
            B.setChecked(false);
        }
        if (PowiazaneWyjscie==2){
            A.setChecked(false);
            B.setChecked(true);
        }
        if (PowiazaneWyjscie==3){
            A.setChecked(true);
            B.setChecked(true);
        }
        if (PowiazaneWyjscie==4){

            C.setChecked(true);
        }
        if (PowiazaneWyjscie==5){
            A.setChecked(true);

            C.setChecked(true);
        }
        if (PowiazaneWyjscie==6){
            C.setChecked(true);
            B.setChecked(true);
        }
        if (PowiazaneWyjscie==7){
            A.setChecked(true);
            B.setChecked(true);
            C.setChecked(true);
        }




        return builder.create();
    }
    /**
     * With fewer than 3 relays the view is GONE, so it takes no space, and otherwise it is made
     * visible again.
     */
    void HideShowLayout(View layout){
        if (iloscPrzekaznikow<3){
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
        }

    }
}
