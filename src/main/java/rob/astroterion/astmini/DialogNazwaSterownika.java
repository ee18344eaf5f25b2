/*
 * Edits a controller record: name, SOU, street, description and PIN, keyed by
 * MainActivity.deviceAdres. newInstance stores the arguments in static fields. onCreateDialog
 * fills the fields from the DatabaseHelper row for that address when one exists. Otherwise it
 * shows the PIN passed in, and the name always comes from the argument. The positive button parses
 * the PIN and hands all texts to the listener; unparsable PIN text stops the callback.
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
import android.widget.EditText;

public class DialogNazwaSterownika extends DialogFragment {
    static String NazwaSterownika;

    static String Funkcja;//tutaj zapamiętuje jakie będzie wyslane zapytanie do aplikacji w onclick
    /**
     * PIN is overwritten by the parsed value on a successful positive click.
     */
    static int PIN,AdresTablicy;
    static String Tytul;
    public interface NoticeDialogListener {
        public void onDialogNegativeClick(DialogFragment dialog);
        public void onDialogPositiveClick(DialogFragment dialog,String Funkcja, String nazwaSterownika,String sou,String ulica,String opis,int pin,int adresTablicy);
    }
    static DialogNazwaSterownika newInstance(String funkcja, String nazwaSterownika,int pin,String tytul,NoticeDialogListener instancjaWywolujaca,int adresTablicy) {
        Funkcja=funkcja;
        Tytul=tytul;
        PIN=pin;
        NazwaSterownika=nazwaSterownika;
        AdresTablicy=adresTablicy;
        DialogNazwaSterownika d = new DialogNazwaSterownika();
        mListener = instancjaWywolujaca;
        return d;
    }
    /**
     * Static, so the most recent newInstance caller receives the results of any open instance.
     */
    public static NoticeDialogListener mListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View dialogView = inflater.inflate(R.layout.dialog_nazwa_sterownika, null);
    // Inflate and set the layout for the dialog
    // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(Html.fromHtml(getActivity().getString(R.string._b_zmien_b_)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The fields are looked up again at click time, so the values sent are
                        // what the user typed.
                        EditText nazwa=(EditText) dialogView.findViewById(R.id.NazwaSterownika);
                        EditText SOU=(EditText) dialogView.findViewById(R.id.SOU);
                        EditText Ulica=(EditText) dialogView.findViewById(R.id.Ulica);
                        EditText Opis=(EditText) dialogView.findViewById(R.id.Opis);
                        EditText Pin=(EditText) dialogView.findViewById(R.id.Pin);

                        try {
                            // Empty, non-numeric or out-of-int-range text returns without calling
                            // the listener, and the dialog is still dismissed. The PIN is parsed
                            // even when its field is hidden.
                            PIN=Integer.parseInt(Pin.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        mListener.onDialogPositiveClick(DialogNazwaSterownika.this,Funkcja,nazwa.getText().toString(),SOU.getText().toString(),Ulica.getText().toString(),Opis.getText().toString(), PIN, AdresTablicy);
                    }
                })
                .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogNegativeClick(DialogNazwaSterownika.this);
                    }
                });
        builder.setTitle(Tytul);

        EditText nazwa=(EditText) dialogView.findViewById(R.id.NazwaSterownika);
        EditText SOU=(EditText) dialogView.findViewById(R.id.SOU);
        EditText Ulica=(EditText) dialogView.findViewById(R.id.Ulica);
        EditText Opis=(EditText) dialogView.findViewById(R.id.Opis);
        EditText Pin=(EditText) dialogView.findViewById(R.id.Pin);
        // IMEI displays MainActivity.deviceAdres but is never read back on click.
        EditText IMEI=(EditText) dialogView.findViewById(R.id.IMEI);
        IMEI.setText(MainActivity.deviceAdres);
        //uzupelnij dane z bazy
        DatabaseHelper db =new DatabaseHelper(getActivity().getApplicationContext());
        TableSterowniki ster= db.getSterownik(MainActivity.deviceAdres);
        if (ster !=null){
            SOU.setText(ster.getNumerSzafy());
            Ulica.setText(ster.getUlica());
            Opis.setText(ster.getOpis());
            Pin.setText(ster.getPIN());
        }else{
            Pin.setText(String.valueOf(PIN));
        }
        //ukryj pin jesli trzeba
        if (!MainActivity.IsVisiblePassword){
            Pin.setVisibility(View.GONE);
        }else Pin.setVisibility(View.VISIBLE);
        // The name is set from the argument after the database fill, so the stored name is never
        // shown here.
        nazwa.setText(NazwaSterownika);
        return builder.create();
    }
}
