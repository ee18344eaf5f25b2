/*
 * Shows a dialog that back or outside touch cannot dismiss and collects a PIN with confirmation, a
 * PUK or a password, passing the entered text to a listener. newInstance stores every argument and
 * the listener in static fields, so it must run before the fragment builds its dialog, and a later
 * call replaces those values for any instance. onCreateDialog reads the mode in Funkcja to choose
 * the visible input layouts. Tapping the PIN, PUK or one-time-password labels rewrites Funkcja,
 * and the positive button uses the current Funkcja to pick the field it reports.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modes held in Funkcja: "1" shows PIN and confirmation and hides the one-time-password link, "2"
 * shows the PIN only, "3" the PUK entry, "4" the password entry.
 */
public class DialogPIN extends DialogFragment {
	static String Funkcja;// 1-pierwsze uruchomienie 2-normalne zachowanie
	static String FunkcjaTemp;
	static String Tytul;
	static String PIN1;
	static String Info;
	static int AdresTablicy;

	public interface NoticeDialogListener {
		/**
		 * funkcja is the mode at the moment of the click, which may differ from the one given to
		 * newInstance. pin1 carries the PIN, PUK or password text for that mode and pin2 the
		 * confirmation, each "0" when left empty.
		 */
		public void onDialogPINPositiveClick(DialogFragment dialog, String funkcja, String pin1, String pin2, int adresTablicy);
		public void onDialogPINNegativeClick(DialogFragment dialog);
	}
	static DialogPIN newInstance(String funkcja, String _pin1, String info, String tytul, NoticeDialogListener instancjaWywolujaca, int adresTablicy) {
		Funkcja = funkcja;
		FunkcjaTemp = funkcja;
		Tytul = tytul;
		PIN1 = _pin1;
		Info = info;
		AdresTablicy = adresTablicy;
		DialogPIN d = new DialogPIN();
		// The listener is static too, so every DialogPIN shares it and a fragment recreated by the
		// system reuses the last one stored.
		mListener = instancjaWywolujaca;
		return d;
	}

	// Use this instance of the interface to deliver action events
	public static NoticeDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		// The fragment's own cancelable flag controls back-button and outside-touch dismissal, so
		// both flags are cleared and only the two buttons close the dialog.
		setCancelable(false);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_pin, null);
		builder.setView(dialogView)
		// niekoniecznie positive czasmi bedzie to zapisz haslo
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string._b_zapisz_b_)),
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				EditText text1 = (EditText) dialogView.findViewById(R.id.NazwaBanku);
                // Stays "0" when the PIN field is empty, because only non-empty PIN text is copied
                // in below.
                String pin11 = "0";
				EditText pin1 = (EditText) dialogView.findViewById(R.id.Pin1);
				EditText pin2 = (EditText) dialogView.findViewById(R.id.Pin2);
				if (pin1.getText().toString().equals(""))
					pin1.setText("0");
                else
                    pin11 = pin1.getText().toString();

				// An empty confirmation is written back as "0" so the value read for the callback
				// is never empty.
				if (pin2.getText().toString().equals(""))
					pin2.setText("0");
				// In PUK mode the PUK text replaces the PIN. The read after the empty check runs
				// either way, so an empty field yields "0".
				if (Funkcja.equals("3")) { //puk
					EditText HasloPUK = (EditText) dialogView.findViewById(R.id.PUK);
					if (HasloPUK.getText().toString().equals(""))
						HasloPUK.setText("0");
                        pin11 = HasloPUK.getText().toString();
				}
				// Password mode works the same way with the password field; since Funkcja holds
				// one value, at most one of these two blocks applies.
				if (Funkcja.equals("4")) { //haslo
					EditText Haslo = (EditText) dialogView.findViewById(R.id.Haslo);
					if (Haslo.getText().toString().equals(""))
						Haslo.setText("0");
                        pin11 = Haslo.getText().toString();
				}
				// Example: in mode "2" with PIN 1234 and an empty confirmation, the listener
				// receives ("2", "1234", "0", AdresTablicy); the AlertDialog dismisses itself
				// after this handler returns.
				mListener.onDialogPINPositiveClick(DialogPIN.this, Funkcja, pin11, pin2.getText().toString(), AdresTablicy);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPINNegativeClick(DialogPIN.this);
			}
		});

		builder.setTitle(Tytul);
		//listery

		final TextView HasloJednorazowe = (TextView) dialogView.findViewById(R.id.HasloJednorazowe);
		final TextView HasloPUK = (TextView) dialogView.findViewById(R.id.HasloPUK);
		final TextView textViewPIN = (TextView)dialogView.findViewById(R.id.textViewPIN);
		final LinearLayout layoutPUK = (LinearLayout) dialogView.findViewById(R.id.layoutPUK);
		final LinearLayout layoutHaslo = (LinearLayout) dialogView.findViewById(R.id.layoutHaslo);
		final LinearLayout layoutPotwierdz = (LinearLayout) dialogView.findViewById(R.id.layoutPotwierdzPin);
		final LinearLayout layoutPin = (LinearLayout) dialogView.findViewById(R.id.layoutPin);
		final EditText HasloPUK1 = (EditText) dialogView.findViewById(R.id.PUK);
		final EditText Haslo = (EditText) dialogView.findViewById(R.id.Haslo);
		final TextView TextInfo = (TextView) dialogView.findViewById(R.id.textPinInfo);
		final EditText pin1 = (EditText) dialogView.findViewById(R.id.Pin1);
		final EditText text = (EditText) dialogView.findViewById(R.id.Pin2);

		// Switches to mode "4": only the password entry is shown, the PIN label is made visible as
		// a way back, and the hint text changes.
		HasloJednorazowe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutPUK.setVisibility(View.GONE);  //PUK
				layoutHaslo.setVisibility(View.VISIBLE);  // Haslo
				layoutPotwierdz.setVisibility(View.GONE);   //potwierdz pin
				layoutPin.setVisibility(View.GONE);  // pin;
				textViewPIN.setVisibility(View.VISIBLE);
				Funkcja = "4";
				Haslo.requestFocus(); //podaj haslo
				TextInfo.setVisibility(View.VISIBLE);
				TextInfo.setText("Wprowadź hasło");
			}
		});

		HasloPUK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutPUK.setVisibility(View.VISIBLE);  //PUK
				layoutHaslo.setVisibility(View.GONE);  // Haslo
				layoutPotwierdz.setVisibility(View.GONE);   //potwierdz pin
				layoutPin.setVisibility(View.GONE);  // pin;
				textViewPIN.setVisibility(View.VISIBLE);
				Funkcja = "3";
				HasloPUK1.requestFocus(); //podaj PUK
				TextInfo.setVisibility(View.VISIBLE);
				TextInfo.setText(R.string.wprowadz_puk);
			}
		});

		// Returns to mode "2" and shows the PIN entry; the confirmation layout's visibility is
		// left as it was.
		textViewPIN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutPUK.setVisibility(View.GONE);  //PUK
				layoutHaslo.setVisibility(View.GONE);  // Haslo
				layoutPin.setVisibility(View.VISIBLE);  // pin;
				Funkcja = "2";
				pin1.requestFocus(); //podaj pin
				TextInfo.setVisibility(View.VISIBLE);
				TextInfo.setText(R.string.wprowadz_pin);
			}
		});


		// tu ustawiam w zaleznosci co wybralem ;)
		if (Funkcja.equals("1")) {
			pin1.setText(PIN1);
			layoutPUK.setVisibility(View.GONE);  //PUK
			layoutHaslo.setVisibility(View.GONE);  // Haslo
			layoutPotwierdz.setVisibility(View.VISIBLE);   //potwierdz pin
			layoutPin.setVisibility(View.VISIBLE);  // pin;
			HasloJednorazowe.setVisibility(View.GONE); //haslo jednorazowe ukryte
			if (!"".equals(Info)) {
				TextInfo.setText(Info);
				TextInfo.setVisibility(View.VISIBLE);
			}
		}
		// In this mode the PUK link is revealed only together with an info message.
		if (Funkcja.equals("2")) {
			pin1.setText(PIN1);
			layoutPUK.setVisibility(View.GONE);  //PUK
			layoutHaslo.setVisibility(View.GONE);  // Haslo
			layoutPotwierdz.setVisibility(View.GONE);   //potwierdz pin
			layoutPin.setVisibility(View.VISIBLE);  // pin;
			if (!"".equals(Info)) {
				TextInfo.setText(Info);
				TextInfo.setVisibility(View.VISIBLE);
				HasloPUK.setVisibility(View.VISIBLE);
			}
		}
		// PUK and password modes both show the PIN and PUK links so the user can move between the
		// entry types.
		if (Funkcja.equals("3")) {
			if (!"".equals(Info)) {
				TextInfo.setText(Info);
				TextInfo.setVisibility(View.VISIBLE);
			}
			HasloPUK.setVisibility(View.VISIBLE);
			textViewPIN.setVisibility(View.VISIBLE);
			layoutPUK.setVisibility(View.VISIBLE);  //PUK
			layoutHaslo.setVisibility(View.GONE);  // Haslo
			layoutPotwierdz.setVisibility(View.GONE);   //potwierdz pin
			layoutPin.setVisibility(View.GONE);  // pin;
		}

		if (Funkcja.equals("4")) {
			if (!"".equals(Info)) {
				TextInfo.setText(Info);
				TextInfo.setVisibility(View.VISIBLE);
			}
			HasloPUK.setVisibility(View.VISIBLE);
			textViewPIN.setVisibility(View.VISIBLE);
			layoutPUK.setVisibility(View.GONE);  //PUK
			layoutHaslo.setVisibility(View.VISIBLE);  // Haslo
			layoutPotwierdz.setVisibility(View.GONE);   //potwierdz pin
			layoutPin.setVisibility(View.GONE);  // pin;
		}
		return builder.create();// zwracam wynik
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
