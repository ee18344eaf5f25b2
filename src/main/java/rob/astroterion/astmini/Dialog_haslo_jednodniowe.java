/*
 * Dialog for making a one-day password. The generate button passes the IMEI and PIN fields to
 * ObliczHaslo and shows the result in HASLO. The send button shares the trimmed address and the
 * shown password as plain text through a chooser. The title comes from the static Tytul, so
 * newInstance must run before the dialog is built, and the OK button only closes the dialog.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One-day password generator. From the controller's Bluetooth address (IMEI field), its PIN and
 * today's date it computes the password that the PIN dialog accepts for funkcja "4"
 * (ActivityConnectingScreen): first 10 hex digits of MD5(MAC + salt + ddMMyyyy + PIN%04d).
 */
public class Dialog_haslo_jednodniowe extends DialogFragment {
	static String Tytul;
	EditText IMEI;
	EditText PIN;
	TextView HASLO;

	static Dialog_haslo_jednodniowe newInstance(String tytul) {
		Tytul = tytul;
		Dialog_haslo_jednodniowe d = new Dialog_haslo_jednodniowe();
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_haslo_jednodniowe, null);
		builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.setTitle(Tytul);

		IMEI = (EditText) dialogView.findViewById(R.id.IMEI);
		PIN = (EditText) dialogView.findViewById(R.id.PIN);
		HASLO = (TextView) dialogView.findViewById(R.id.HASLO);

		Button buttonGenerujHaslo = (Button) dialogView.findViewById(R.id.buttonGenerujHaslo);
		buttonGenerujHaslo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is checked before the call, so a PIN that is not a number just shows an
				// empty password.
				HASLO.setText(ObliczHaslo(IMEI.getText().toString(), PIN.getText().toString()));
			}
		});

		Button buttonWyslijHaslo = (Button) dialogView.findViewById(R.id.buttonWyslijHaslo);
		buttonWyslijHaslo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hasło jednodniowe sterownika");
				// The text takes whatever HASLO shows, which is empty if the password was never
				// generated.
				i.putExtra(android.content.Intent.EXTRA_TEXT, "IMEI sterownika : "+IMEI.getText().toString().trim()+"\n"+"Hasło : "+HASLO.getText().toString()+" \n");
				try {
					startActivity(Intent.createChooser(i, "Wyślij hasło za pomocą..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return builder.create();
	}

	/**
	 * The same text ActivityConnectingScreen compares for funkcja "4", with the same salt literal.
	 * A PIN that is not a number gives "".
	 */
	static String ObliczHaslo(String adres, String pin) {
		int pinInt;
		try {
			// Spaces around the PIN are dropped before parsing. The %04d below pads short PINs and
			// keeps longer ones whole: 7 becomes 0007, while 12345 stays 12345.
			pinInt = Integer.parseInt(pin.trim());
		} catch (NumberFormatException e) {
			return "";
		}
		// Time.setToNow gives the device's local date, so the password changes at local midnight.
		Time now = new Time();
		now.setToNow();
		String day = String.format("%02d", now.monthDay);
		// Time.month counts from 0, so the third month arrives as 2 and is written as 03.
		String month = String.format("%02d", (now.month + 1));
		String year = String.format("%04d", now.year);
		// The address is trimmed and upper-cased, so lower-case and upper-case hex digits give the
		// same password.
		String haslo = ActivityConnectingScreen.ObliczMD5PIN(adres.trim().toUpperCase()
				+ "PASSWORD_SALT_PLACEHOLDER"
				+ day
				+ month
				+ year
				+ String.format("%04d", pinInt));
		return haslo.toUpperCase().substring(0, 10);
	}
}
