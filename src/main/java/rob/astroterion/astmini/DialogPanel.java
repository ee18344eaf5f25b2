/*
 * Lets the user pick one of two modes with radio buttons and reports the choice to a listener as 1
 * or 2. newInstance stores the arguments and listener in static fields before the fragment is
 * built. onCreateDialog pre-checks the button matching Wartosc, and the positive button writes the
 * checked button back into Wartosc before calling the listener.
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

public class DialogPanel extends DialogFragment {
	static String Funkcja;
	static String Tytul;
	static int Wartosc;
	static String WartoscTrybPracyTabeli;
	/**
	 * Assigned in onCreateDialog and read by the positive button, so they hold views only after
	 * the dialog has been built.
	 */
	RadioButton DialogHome;
	RadioButton DialogProffesional;
	
	public interface NoticeDialogListener {
		public void onDialogPanelPositiveClick(DialogFragment dialog, String funkcja,int wartoscTryb);
		public void onDialogPanelNegativeClick(DialogFragment dialog, String funkcja);
	}
	
	static DialogPanel newInstance(String funkcja,  int wartoscTrybPanel, String tytul, NoticeDialogListener listener) {
		Funkcja = funkcja;
		Tytul = tytul;
		Wartosc = wartoscTrybPanel;
		DialogPanel d = new DialogPanel(); 
		mListener = listener;
		return d;
	}
	
	// Use this instance of the interface to deliver action events
	public static NoticeDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_panel, null);
		builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)),
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// If neither button is checked, Wartosc keeps the value given to newInstance, so a
				// starting 0 is reported as 0.
				if (DialogProffesional.isChecked())
					Wartosc=1;
				if (DialogHome.isChecked())
					Wartosc=2;
				mListener.onDialogPanelPositiveClick(DialogPanel.this, Funkcja, Wartosc);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPanelNegativeClick(DialogPanel.this, Funkcja);
			}
		});
		
		builder.setTitle(Tytul);
		//listery
		DialogProffesional =(RadioButton) dialogView.findViewById(R.id.DialogProffesional);
		DialogHome =(RadioButton) dialogView.findViewById(R.id.DialogHome);
		// Values other than 1 or 2 leave both buttons as the layout defines them.
		if (Wartosc==1)
			DialogProffesional.setChecked(true);
		if (Wartosc==2)
			DialogHome.setChecked(true);
		return builder.create();
	}
}
