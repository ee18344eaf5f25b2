/*
 * Shows a titled dialog with two radio choices for a report operation and passes the chosen option
 * back to a listener. newInstance must run first, because it stores the function label, title and
 * listener in static fields, so the latest call sets them for every instance. onCreateDialog
 * inflates the layout, preselects RadioSynchronizuj and wires the buttons. The positive button
 * maps the checked radio to an int, and the negative button reports only the function label.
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

public class DialogRaportOperacje extends DialogFragment {
	static String Funkcja, Tytul;
	RadioButton RadioRaportWyslij, RadioSynchronizuj;
	static int wybranaOpcja;
	public static NoticeDialogListener mListener;

	/* The caller of newInstance() passes an implementation of this interface
     * in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
	public interface NoticeDialogListener {
		public void onDialogRaportOperacjePositiveClick(DialogFragment dialog, String button_txt, int ustawienie);

		public void onDialogRaportOperacjeNegativeClick(DialogFragment dialog, String button_txt);
	}

	/**
	 * The arguments go into static fields, not the fragment's arguments Bundle, and onCreateDialog
	 * and the button handlers read them later.
	 */
	static DialogRaportOperacje newInstance(String inFunkcja, String inTytul, NoticeDialogListener inInstancjaWywolujaca) {
		Funkcja = inFunkcja;
		Tytul = inTytul;
		DialogRaportOperacje dialogRaportOperacje = new DialogRaportOperacje();
		mListener = inInstancjaWywolujaca;
		return dialogRaportOperacje;
	}

	@Override
	//nie mylić z onCreateView()
	//utworzenie UI dialogu
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_raport_operacje, null);
		builder.setView(dialogView)// Add action buttons
				.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.wykonaj)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Starts at 0, so with neither radio checked the listener gets 0; if both
                        // were checked the later test wins and gives 6.
                        wybranaOpcja = 0;
                        if (RadioRaportWyslij.isChecked())
                            wybranaOpcja = 5;
                        if (RadioSynchronizuj.isChecked())
                            wybranaOpcja = 6;
                        mListener.onDialogRaportOperacjePositiveClick(DialogRaportOperacje.this, Funkcja, wybranaOpcja);
                    }
                })
				.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogRaportOperacjeNegativeClick(DialogRaportOperacje.this, Funkcja);
                    }
                });
		builder.setTitle(Tytul);
		// The radio fields are assigned after the click handlers are built, which works because
		// the handlers read them only when a button is pressed.
		RadioRaportWyslij = (RadioButton) dialogView.findViewById(R.id.RadioRaportWyslij);
		RadioSynchronizuj = (RadioButton) dialogView.findViewById(R.id.RadioSynchronizuj);
		RadioSynchronizuj.setChecked(true);
		return builder.create();
	}
}
