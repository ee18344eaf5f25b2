/*
 * Shows a time-synchronisation confirmation dialog whose only input is the button pressed.
 * newInstance stores the function label, title, table address and listener in static fields shared
 * by all instances, and it must run before the fragment is shown. The positive button hands the
 * label and table address back unchanged to the listener, while the negative button passes only
 * the fragment.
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

public class DialogSynchronizacjaCzasu extends DialogFragment{
	static String Funkcja, Tytul;
    static int AdresTablicy;
	
	//interfejs implementowany przez instancje wywołującą dialog fragmentu
	public static interface NoticeDialogListener{
		public void onDialogPositiveClickCzas(DialogFragment dialog, String button_txt, int AdresTablicy);
		public void onDialogNegativeClickCzas(DialogFragment dialog);
	}
	public static NoticeDialogListener mListener;
	
	/**
	 * inAdresTablicy is never read by the dialog itself; it is only handed back to the listener on
	 * the positive click.
	 */
	static DialogSynchronizacjaCzasu newInstance(String inFunkcja, String inTytul, NoticeDialogListener instancjaWywolujaca, int inAdresTablicy){
		Funkcja=inFunkcja;
		Tytul=inTytul;
        AdresTablicy=inAdresTablicy;
		DialogSynchronizacjaCzasu dialogSynchronizacjaCzasu = new DialogSynchronizacjaCzasu();
		//referencja do komponentu który implementuje interfejs
		mListener = instancjaWywolujaca;
		return dialogSynchronizacjaCzasu;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		LayoutInflater inflater =getActivity().getLayoutInflater();
		View dialogView=inflater.inflate(R.layout.dialog_synchronizacja_czasu, null);
		builder.setView(dialogView)//Add action buttons
			.setPositiveButton(Html.fromHtml(getActivity().getString(R.string._b_synchronizuj_b_)), new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int id) {
						   // The static fields are read at click time, so a newInstance call made
						   // while this dialog is open changes what this click reports.
						   mListener.onDialogPositiveClickCzas(DialogSynchronizacjaCzasu.this, Funkcja, AdresTablicy);
					   }
				   })
			   .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener(){
				   public void onClick(DialogInterface dialog, int id) {
					   mListener.onDialogNegativeClickCzas(DialogSynchronizacjaCzasu.this);
				   }
			   });
		builder.setTitle(Tytul);
		return builder.create();
	}
}
