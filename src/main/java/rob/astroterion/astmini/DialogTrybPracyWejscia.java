/*
 * Shows a dialog with three radio choices and pre-checks the one matching the value given to
 * newInstance. On the positive button it reports the chosen one as 2, 1 or 0 to a static listener,
 * along with the Funkcja and AdresTablicy values it was given. Arguments and the listener live in
 * static fields set by newInstance and read by onCreateDialog and its button handlers. As a
 * result, the last newInstance call decides what every instance shows and calls. The negative
 * button passes only Funkcja back.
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

public class DialogTrybPracyWejscia extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogTrybPracyWejsciaPositiveClick(DialogFragment dialog,String Funkcja,int WartoscTrybPracyWejscia,int AdresTablicy);
		void onDialogTrybPracyWejsciaNegativeClick(DialogFragment dialog,String Funkcja);
	}

	public static NoticeDialogListener mListener;

	static String Funkcja = null;
	static String Tytul = null;
	static int Wartosc = 0;
	static int AdresTablicy = 0;
	static String WartoscTrybPracyWejscia;
	
	RadioButton TrybPracyWejsciaKaskada,TrybPracyWejsciaFotokomorka,TrybPracyWejsciaRejestracja;
	
	/**
	 * Must be called before the dialog is shown. It replaces the shared static state rather than
	 * storing arguments in the fragment.
	 */
	static DialogTrybPracyWejscia newInstance(String funkcja,int WartoscTrybPracyWejscia,String Tytul,NoticeDialogListener listener,int AdresTablicy) {

		DialogTrybPracyWejscia.AdresTablicy = AdresTablicy;
		DialogTrybPracyWejscia.Funkcja = funkcja;
		DialogTrybPracyWejscia.Tytul = Tytul;

		DialogTrybPracyWejscia.Wartosc = WartoscTrybPracyWejscia;

		DialogTrybPracyWejscia d = new DialogTrybPracyWejscia();
		mListener = listener;

		return d;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.dialog_tryb_pracy_wejscia, null);
	    
	    builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Checked in the order 2, 1, 0, so the last match wins. With none checked, Wartosc
				// stays as passed in; for example, 3 is reported back as 3.
				if(TrybPracyWejsciaFotokomorka.isChecked())Wartosc=2;
				if(TrybPracyWejsciaKaskada.isChecked())Wartosc=1;	
				if(TrybPracyWejsciaRejestracja.isChecked())Wartosc=0;					
				mListener.onDialogTrybPracyWejsciaPositiveClick(DialogTrybPracyWejscia.this, Funkcja, Wartosc,AdresTablicy);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				mListener.onDialogTrybPracyWejsciaNegativeClick(DialogTrybPracyWejscia.this, Funkcja);

			}
		});

		builder.setTitle(Tytul);
		
		TrybPracyWejsciaFotokomorka = (RadioButton)dialogView.findViewById(R.id.TrybPracyWejsciaFotokomorka);
		TrybPracyWejsciaKaskada = (RadioButton)dialogView.findViewById(R.id.TrybPracyWejsciaKaskada);
		TrybPracyWejsciaRejestracja = (RadioButton)dialogView.findViewById(R.id.TrybPracyWejsciaRejestracja);

		// Only 0, 1 and 2 preset a button. Other values leave all three unchecked.
		if(Wartosc==2)TrybPracyWejsciaFotokomorka.setChecked(true);
		if(Wartosc==1)TrybPracyWejsciaKaskada.setChecked(true);
		if(Wartosc==0)TrybPracyWejsciaRejestracja.setChecked(true);
		
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
