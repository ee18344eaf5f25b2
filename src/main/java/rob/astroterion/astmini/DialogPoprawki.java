/*
 * Asks for a signed correction in minutes with a number picker and a sign toggle, then reports it
 * both as a minutes string and as seconds. newInstance converts the incoming seconds to minutes
 * and stores them, with the listener, in static fields. onCreateDialog splits that value into
 * magnitude and sign for the widgets, and the positive button rebuilds the signed value.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

public class DialogPoprawki extends DialogFragment {
	static String Funkcja;
	static String Tytul;
	static int Wartosc;
	static int AdresTablicy;

	public interface NoticeDialogListener {
		public void onDialogPoprawkiPositiveClick(DialogFragment dialog, String funkcja, String wartosc, int wartoscSekund, int adresTablicy);
		public void onDialogPoprawkiNegativeClick(DialogFragment dialog, String funkcja);
	}

	static DialogPoprawki newInstance(String funkcja,  int wartoscSekundInt, String tytul, NoticeDialogListener listener, int adresTablicy) {
		AdresTablicy = adresTablicy;
		Funkcja = funkcja;
		Tytul = tytul;
		// Integer division truncates toward zero: 150 s becomes 2 min and -150 s becomes -2 min,
		// so leftover seconds are dropped.
		Wartosc = wartoscSekundInt/60;
		DialogPoprawki d = new DialogPoprawki();
		mListener = listener;
		return d;
	}

	// Use this instance of the interface to deliver action events
	public static NoticeDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i("info", "create DIALOG");

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_numeric, null);
		builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)),
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				NumberPicker number = (NumberPicker) dialogView.findViewById(R.id.numberPickerDialog);
				int war = number.getValue();
				ToggleButton tb = (ToggleButton) dialogView.findViewById(R.id.toggleButtonZnak);
				// Toggle off means negative: picker 15 with the toggle off gives war = -15, sent
				// as "-15" and -900 seconds.
				if (!tb.isChecked()) {
					war = war * -1;
				}
				mListener.onDialogPoprawkiPositiveClick(DialogPoprawki.this, Funkcja, String.valueOf(war), war * 60, AdresTablicy);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPoprawkiNegativeClick(DialogPoprawki.this, Funkcja);
			}
		});
		builder.setTitle(Tytul);
		//listery
		NumberPicker number = (NumberPicker) dialogView.findViewById(R.id.numberPickerDialog);
		ToggleButton tb = (ToggleButton) dialogView.findViewById(R.id.toggleButtonZnak);
		number.setMinValue(0);
		// The picker holds only the magnitude, 0 to 240 minutes; the sign lives in the toggle.
		number.setMaxValue(240);
		// Zero falls into the else branch and shows with the toggle off; it is still reported as
		// 0, since -0 is 0 for an int.
		if (Wartosc > 0) {
			tb.setChecked(true);
			number.setValue((Wartosc));
		} else {
			tb.setChecked(false);
			number.setValue(Wartosc * -1);
		}

		return builder.create();
	}
}
