/*
 * Asks the user to pick one of two day working modes and returns the choice as 1 or 0 to a
 * listener together with a table address. newInstance stores the starting value, title, function
 * label, address and listener in static fields shared by every instance. onCreateDialog checks the
 * radio that matches the starting value. The positive button writes the checked radio back into
 * the same static Wartosc before passing it on.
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

public class DialogTrybPracyDoba extends DialogFragment {
	static String Funkcja, Tytul;
	static int Wartosc;
	RadioButton TrybPracyDoba1, TrybPracyDoba2;
	static String WartoscTrybPracyTabeli;
	static int AdresTablicy;

	//do przekazywania wartosci z dialogu
	public static NoticeDialogListener mListener;

	/* The caller of newInstance() passes an implementation of this interface
     * in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
	public interface NoticeDialogListener {
		public void onDialogTrybPracyDobaPositiveClick(DialogFragment dialog, String button_txt, int TrybPracyDoba, int AdresTablicy);

		public void onDialogTrybPracyDobaNegativeClick(DialogFragment dialog, String button_txt);
	}

	/**
	 * inWartPoczatkowaTrybPracyDoba must be 1 or 0 to preselect a radio; any other value leaves
	 * the radios as the layout defines them.
	 */
	static DialogTrybPracyDoba newInstance(String inFunkcja, int inWartPoczatkowaTrybPracyDoba, String inTytul, NoticeDialogListener instancjaWywolujaca, int inAdresTablicy) {
		AdresTablicy = inAdresTablicy;
		Funkcja = inFunkcja;
		Tytul = inTytul;
		Wartosc = inWartPoczatkowaTrybPracyDoba;
		DialogTrybPracyDoba dialogTrybPracyDoba = new DialogTrybPracyDoba();
		mListener = instancjaWywolujaca;
		return dialogTrybPracyDoba;
	}

	@Override
	//nie mylić z onCreateView()
	//utworzenie UI dialogu
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		//layout z dialog_tryb_doba.xml, "null"= brak rodzica dla layout'u
		final View dialogView = inflater.inflate(R.layout.dialog_tryb_doba, null);
		builder.setView(dialogView)// Add action buttons
				.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // If neither radio is checked, Wartosc keeps the starting value from
                        // newInstance, and that value is what the listener receives.
                        if (TrybPracyDoba1.isChecked())
                            Wartosc = 1;
                        if (TrybPracyDoba2.isChecked())
                            Wartosc = 0;

                        mListener.onDialogTrybPracyDobaPositiveClick(DialogTrybPracyDoba.this, Funkcja, Wartosc, AdresTablicy);
                    }
                })
				.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogTrybPracyDobaNegativeClick(DialogTrybPracyDoba.this, Funkcja);
                    }
                });
		builder.setTitle(Tytul);
		// The radios are looked up after the handlers are built but before any click can happen,
		// and a click is when the handlers first read them.
		TrybPracyDoba1 = (RadioButton) dialogView.findViewById(R.id.TrybPracyDoba1);
		TrybPracyDoba2 = (RadioButton) dialogView.findViewById(R.id.TrybPracyDoba2);

		//ustawianie na podstawie przekazanej wartości
		if (Wartosc == 1) TrybPracyDoba1.setChecked(true);
		if (Wartosc == 0) TrybPracyDoba2.setChecked(true);

		return builder.create();
	}
}
