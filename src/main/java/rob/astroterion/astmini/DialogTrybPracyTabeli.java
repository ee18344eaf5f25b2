/*
 * Shows a dialog with three radio choices for one setting and two yes/no radio pairs, pre-checks
 * them from the values passed in, and reports the picked values back through a listener.
 * newInstance stores every argument and the listener in static fields. onCreateDialog then reads
 * those fields to preset the buttons and to answer the positive or negative button, so newInstance
 * must run before the dialog is created. Because this state is static, the last newInstance call
 * decides what any instance shows and which listener it calls. Funkcja and AdresTablicy are handed
 * back to the listener unchanged.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class DialogTrybPracyTabeli extends DialogFragment {

	MapaPamieci mapa = new MapaPamieci();
	
	/**
	 * The positive call gets the first choice as 0, 1 or 2 and each yes/no pair as 0 or 1. The
	 * negative call gets only Funkcja.
	 */
	public interface NoticeDialogListener {
		void onDialogTrybPracyTabeliPositiveClick(DialogFragment dialog,String Funkcja,int WartoscTrybPracyTabeli,int WartoscZmianaCzasu,int WartoscZmianaCzasuGPS,int AdresTablicy);
		void onDialogTrybPracyTabeliNegativeClick(DialogFragment dialog,String Funkcja);
	}

	public static NoticeDialogListener mListener;

	static String Funkcja = null;
	static String Tytul = null;
	static int Wartosc = 0;
	static int WartoscZmianaCzasu = 0;
	static int WartoscZmianaCzasuGPS = 0;
	static int AdresTablicy = 0;
	static String WartoscTrybPracyTabeli;
	
	RadioButton TrybPracyGPS, TrybPracyCPA, TrybPracyInny, radio_uwzgledniaj, radio_nieuwzgledniaj, radio_uwzgledniajGPS, radio_nieuwzgledniajGPS;
	LinearLayout LayoutUwzgledniajZmianeCzasu;
	
	/**
	 * Overwrites the shared static values and listener. The returned fragment carries no arguments
	 * of its own.
	 */
	static DialogTrybPracyTabeli newInstance(String funkcja,int WartoscTrybPracyTabeli,int WartoscZmianaCzasu,int WartoscZmianaCzasuGPS,String Tytul,NoticeDialogListener listener,int AdresTablicy) {

		DialogTrybPracyTabeli.AdresTablicy = AdresTablicy;
		DialogTrybPracyTabeli.Funkcja = funkcja;
		DialogTrybPracyTabeli.Tytul = Tytul;

		DialogTrybPracyTabeli.Wartosc = WartoscTrybPracyTabeli;
		DialogTrybPracyTabeli.WartoscZmianaCzasu = WartoscZmianaCzasu;		
		DialogTrybPracyTabeli.WartoscZmianaCzasuGPS = WartoscZmianaCzasuGPS;	
		
		DialogTrybPracyTabeli d = new DialogTrybPracyTabeli();
		mListener = listener;

		return d;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.dialog_tryb_pracy_tabeli, null);
	    
	    builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				// A later check wins if more than one button is checked. If none is checked,
				// Wartosc keeps the value set by newInstance, so an input such as 5 is passed back
				// as 5.
				if(TrybPracyGPS.isChecked())Wartosc=0;
				if(TrybPracyCPA.isChecked())Wartosc=1;	
				if(TrybPracyInny.isChecked())Wartosc=2;	
				
				// Unlike the first choice, each pair always yields 0 or 1: anything but the first
				// button checked gives 0. The pairs are still read when the rows are hidden by the
				// visibility rule below.
				if(radio_uwzgledniaj.isChecked())WartoscZmianaCzasu=1;else WartoscZmianaCzasu=0;		
				if(radio_uwzgledniajGPS.isChecked())WartoscZmianaCzasuGPS=1;else WartoscZmianaCzasuGPS=0;		
				
				mListener.onDialogTrybPracyTabeliPositiveClick(DialogTrybPracyTabeli.this, Funkcja, Wartosc,WartoscZmianaCzasu,WartoscZmianaCzasuGPS,AdresTablicy);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				mListener.onDialogTrybPracyTabeliNegativeClick(DialogTrybPracyTabeli.this, Funkcja);

			}
		});

		builder.setTitle(Tytul);
		
		TrybPracyGPS = (RadioButton)dialogView.findViewById(R.id.TrybPracyGPS);
		TrybPracyCPA = (RadioButton)dialogView.findViewById(R.id.TrybPracyCPA);
		TrybPracyInny = (RadioButton)dialogView.findViewById(R.id.TrybPracyInny);
		radio_uwzgledniaj = (RadioButton)dialogView.findViewById(R.id.radio_uwzgledniaj);		
		radio_nieuwzgledniaj = (RadioButton)dialogView.findViewById(R.id.radio_nieuwzgledniaj);
		radio_uwzgledniajGPS = (RadioButton)dialogView.findViewById(R.id.radio_uwzgledniajGPS);		
		radio_nieuwzgledniajGPS = (RadioButton)dialogView.findViewById(R.id.radio_nieuwzgledniajGPS);
		
		LayoutUwzgledniajZmianeCzasu = (LinearLayout)dialogView.findViewById(R.id.LayoutUwzgledniajZmianeCzasu);
		// && binds tighter than ||. The rows show when MP at NumerWersjiMapy is at least 2 and MP
		// at NumerWersjiSterownika is at least 21, or when the latter is 0. For example, 2 and 21
		// show them, 1 and 0 show them, and 1 and 25 hide them.
		if(MainActivity.MP[mapa.NumerWersjiMapy]>=2&&MainActivity.MP[mapa.NumerWersjiSterownika]>=21 || MainActivity.MP[mapa.NumerWersjiSterownika]==0)LayoutUwzgledniajZmianeCzasu.setVisibility(View.VISIBLE);else LayoutUwzgledniajZmianeCzasu.setVisibility(View.GONE);
		
		// Only 0, 1 and 2 preset a button. Any other value leaves all three unchecked.
		if(Wartosc==0)TrybPracyGPS.setChecked(true);
		if(Wartosc==1)TrybPracyCPA.setChecked(true);
		if(Wartosc==2)TrybPracyInny.setChecked(true);
		
		// A value other than 0 or 1 leaves its pair unchecked, which the positive button then
		// reports as 0.
		if(WartoscZmianaCzasu==1)radio_uwzgledniaj.setChecked(true);
		if(WartoscZmianaCzasu==0)radio_nieuwzgledniaj.setChecked(true);	
		if(WartoscZmianaCzasuGPS==1)radio_uwzgledniajGPS.setChecked(true);
		if(WartoscZmianaCzasuGPS==0)radio_nieuwzgledniajGPS.setChecked(true);				
		
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
