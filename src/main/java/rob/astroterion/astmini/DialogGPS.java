/*
 * Shows a dialog with the GPS state, two sync checkboxes and a whole-hour time zone field, and
 * reports the user's choice to a listener. newInstance copies its arguments into static fields
 * before the fragment exists. onCreateDialog reads those statics to fill the views. The positive
 * button writes the edited values back into the same statics and passes them on, with the zone
 * converted to seconds. Because the state is static, newInstance must run before the dialog is
 * shown, and a later newInstance call replaces what an open dialog reports.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class DialogGPS extends DialogFragment {

    /**
     * All static fields are shared by every DialogGPS instance, so only the most recent
     * newInstance arguments are ever visible.
     */
    static int AdresTablicy;
    EditText EditTextStrefa;
    static String Funkcja;//tutaj zapamiętuje jakie będzie wyslane zapytanie do aplikacji w onclick
    static String Tytul;
    static int statusGPS,syncCzas,syncPozycja,strefa;
    CheckBox checkBoxSyncCzas,checkBoxSyncPozycja;
    TextView textViewStatusGPS;
    public interface NoticeDialogListener {
        public void onDialogGPSPositiveClick(DialogFragment dialog, String Funkcja, int syncCzas,int syncPozycja,int strefa,int adresTablicy);
        public void onDialogGPSNegativeClick(DialogFragment dialog, String Funkcja);
    }
    /**
     * The listener must be non-null: the log line calls getClass on it and would throw
     * NullPointerException.
     */
    static DialogGPS newInstance(String funkcja, String tytul,int StatusGPS,int SyncCzas,int SyncPozycja,int Strefa,NoticeDialogListener listener,int adresTablicy) {
        AdresTablicy=adresTablicy;
        Funkcja=funkcja;
        Tytul=tytul;
        statusGPS=StatusGPS;
        syncCzas=SyncCzas;
        syncPozycja=SyncPozycja;
        strefa=Strefa;
        DialogGPS d = new DialogGPS();
        mListener = listener;
        Log.i("dialog info listener", mListener.getClass().getName());
        return d;
    }
    public static NoticeDialogListener mListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_gps, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Checkbox state becomes a 1/0 flag that overwrites the static value read
                        // earlier.
                        if (checkBoxSyncCzas.isChecked()) syncCzas=1;
                        else syncCzas=0;


                        if (checkBoxSyncPozycja.isChecked()) syncPozycja=1;
                        else syncPozycja=0;

                        try {
                            // Hours entered become seconds, so "-5" gives -18000. Text that does
                            // not parse, such as an empty field or a lone "-", logs a warning and
                            // returns without calling the listener, while the button still
                            // dismisses the dialog.
                            strefa=Integer.valueOf(EditTextStrefa.getText().toString())*3600;
                        } catch (NumberFormatException e) {
                            Log.w("dialog info strefa", "invalid time zone: " + EditTextStrefa.getText().toString());
                            return;
                        }

                        mListener.onDialogGPSPositiveClick(DialogGPS.this,Funkcja,syncCzas,syncPozycja,strefa,AdresTablicy);
                    }
                })
                .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogGPSNegativeClick(DialogGPS.this,Funkcja);
                    }
                });
        builder.setTitle(Tytul);

        textViewStatusGPS=(TextView)dialogView.findViewById(R.id.textViewStatusGPS);
        EditTextStrefa=(EditText)dialogView.findViewById(R.id.EditTextStrefa);
        checkBoxSyncCzas=(CheckBox) dialogView.findViewById(R.id.checkBoxSyncCzas);
        checkBoxSyncPozycja=(CheckBox) dialogView.findViewById(R.id.checkBoxSyncPozycja);

        EditTextStrefa.setFilters(new InputFilter[]{new EditTextFilterMinMax("-12","12")});
        // The stored zone is in seconds; integer division truncates toward zero, so 19800 shows as
        // 5.
        EditTextStrefa.setText(String.valueOf(strefa/3600));

        // Status below 2, equal to 3 or equal to 7 selects one of three strings; any other value
        // leaves the text the layout defines.
        if (statusGPS<2){
            textViewStatusGPS.setText(R.string.szukanie_sygnalu_gps);
        }
        if (statusGPS==3){
            textViewStatusGPS.setText(R.string.data_czas);
        }

        if (statusGPS==7){
            textViewStatusGPS.setText(R.string.data_czas_pozycja);
        }




        // Any nonzero flag counts as checked, not only 1.
        if (syncCzas==0) checkBoxSyncCzas.setChecked(false);
        else checkBoxSyncCzas.setChecked(true);

        if (syncPozycja==0) checkBoxSyncPozycja.setChecked(false);
        else checkBoxSyncPozycja.setChecked(true);

        return builder.create();
    }

}
