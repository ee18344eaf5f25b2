/*
 * Shows a dialog with two radio choices and reports which one was picked, as a code, to a static
 * listener. The Funkcja and AdresWyjatku values given to newInstance are passed along with it.
 * Those values and the listener are held in static fields, so newInstance must run before the
 * dialog is created, and the last call decides what every instance reports. No button is
 * pre-checked when the dialog opens.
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
import android.widget.RadioButton;

public class DialogWyjatekOperacje extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogWyjatekOperacjePositiveClick(DialogFragment dialog,String Funkcja,int AdresWyjatku,int wybranaOpcja);
		void onDialogWyjatekOperacjeNegativeClick(DialogFragment dialog,String Funkcja);
	}

	public static NoticeDialogListener mListener;

	static String Funkcja = null;
	static String Tytul = null;
	static int AdresWyjatku = 0;
	
	static int wybranaOpcja = 0;
	
	RadioButton RadioWyjatekUsun,RadioWyjatekEdytuj;
	
	/**
	 * Replaces the shared static state. The fragment itself stores no arguments.
	 */
	static DialogWyjatekOperacje newInstance(String  funkcja,int AdresWyjatku,String Tytul,NoticeDialogListener listener) {

		DialogWyjatekOperacje.Funkcja = funkcja;
		DialogWyjatekOperacje.Tytul = Tytul;
		DialogWyjatekOperacje.AdresWyjatku = AdresWyjatku;
		DialogWyjatekOperacje d = new DialogWyjatekOperacje();
		mListener = listener;

		return d;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.dialog_wyjatek_operacje, null);
	    
	    builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.wykonaj)), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Reset first, so a click with neither button checked reports 0 instead of a
				// previous choice. The Edytuj check runs last, so it wins if both were checked.
				wybranaOpcja=0;
				if(RadioWyjatekUsun.isChecked())wybranaOpcja=2;
				if(RadioWyjatekEdytuj.isChecked())wybranaOpcja=1;
				/*
				 * 0 brak operacji
				 * 1 edytuj
				 * 2 usun
				 */
				mListener.onDialogWyjatekOperacjePositiveClick(DialogWyjatekOperacje.this, Funkcja, AdresWyjatku,wybranaOpcja);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				mListener.onDialogWyjatekOperacjeNegativeClick(DialogWyjatekOperacje.this, Funkcja);

			}
		});

		builder.setTitle(Tytul);

		// The buttons are looked up after the handlers are built. This works because the handlers
		// read these fields only when clicked.
		RadioWyjatekUsun = (RadioButton)dialogView.findViewById(R.id.RadioWyjatekUsun);
		RadioWyjatekEdytuj = (RadioButton)dialogView.findViewById(R.id.RadioWyjatekEdytuj);

		
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
