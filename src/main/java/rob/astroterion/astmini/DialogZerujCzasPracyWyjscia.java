package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

/**
 * A yes/no dialog. It writes nothing itself and leaves the action to the listener's positive
 * callback.
 */
public class DialogZerujCzasPracyWyjscia extends DialogFragment {
	/**
	 * These statics are shared by every instance, so a later newInstance call changes what an open
	 * dialog reports on OK.
	 */
	static String Funkcja;
	static String Tytul;
	static int AdresTablicy;
	// Use this instance of the interface to deliver action events
    public static NoticeDialogListener mListener;
    
    
    /* The caller of newInstance must implement this interface
     * in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
    public interface NoticeDialogListener {
        /**
         * Receives the Funkcja and AdresTablicy given to newInstance, unchanged.
         */
        public void onDialogZerujCzasPracyWyjsciaPositiveClick(DialogFragment dialog,String funkcja,int adresTablicy);
        public void onDialogZerujCzasPracyWyjsciaNegativeClick(DialogFragment dialog);
    }
    
    static DialogZerujCzasPracyWyjscia newInstance(String funkcja,String tytul,NoticeDialogListener instancjaWywolujaca,int adresTablicy) {
    	Funkcja=funkcja;
    	Tytul=tytul;
    	AdresTablicy=adresTablicy;
    	DialogZerujCzasPracyWyjscia d = new DialogZerujCzasPracyWyjscia();
    	mListener=instancjaWywolujaca;
        return d;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        
	        final View dialogView=getActivity().getLayoutInflater().inflate(R.layout.dialog_zeruj_czas_pracy_wyjscia, null);
	        
	        builder.setView(dialogView)
	        // Add action buttons
	               .setPositiveButton(Html.fromHtml("<b>Zeruj</b>"), new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialog, int id) {
	                	   mListener.onDialogZerujCzasPracyWyjsciaPositiveClick(DialogZerujCzasPracyWyjscia.this,Funkcja,AdresTablicy);
	                   }
	               })
	               .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // Cancel is reported too, so the host can react to both outcomes.
	                	   mListener.onDialogZerujCzasPracyWyjsciaNegativeClick(DialogZerujCzasPracyWyjscia.this);
	                   }
	               });
	        
	        builder.setTitle(Tytul);

        // Create the AlertDialog object and return it
            return builder.create();
    }
}
