/*
 * Shows a dialog that asks for a bank name and, unless Funkcja is "ZapiszBank", a choice of two or
 * three outputs. newInstance stores the caller's values in static fields. onCreateDialog then
 * prefills the name and picks which inputs are visible. The save button reads the inputs at click
 * time and hands them, with AdresTablicy, to the listener, while cancel reports only the fragment.
 */
package rob.astroterion.astmini;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class DialogZapiszBank extends DialogFragment {
	/**
	 * Static, so shared by every instance; the last newInstance call wins.
	 */
	static String Funkcja;
	static String Tytul;
	static String NazwaBanku;
	static int AdresTablicy;
	// Use this instance of the interface to deliver action events
    public static NoticeDialogListener mListener;
    
    
    /* The caller of newInstance must implement this interface
     * in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
    public interface NoticeDialogListener {
        /**
         * iloscWyjsc is 2 or 3 as read from the radio buttons; adresTablicy is the value given to
         * newInstance.
         */
        public void onDialogZapiszBankPositiveClick(DialogFragment dialog,String funkcja,String nazwaBanku,int adresTablicy,int iloscWyjsc);
        public void onDialogZapiszBankNegativeClick(DialogFragment dialog);
    }
    
    static DialogZapiszBank newInstance(String funkcja,String nazwaBanku,String tytul,NoticeDialogListener instancjaWywolujaca,int adresTablicy) {
    	Funkcja=funkcja;
    	Tytul=tytul;
    	NazwaBanku=nazwaBanku;
    	AdresTablicy=adresTablicy;
    	DialogZapiszBank d = new DialogZapiszBank();
    	mListener=instancjaWywolujaca;
        return d;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that implements the listener replaces the one passed to newInstance, so
        // it receives the clicks.
        if (activity instanceof NoticeDialogListener) {
            mListener = (NoticeDialogListener) activity;
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        
	        final View dialogView=getActivity().getLayoutInflater().inflate(R.layout.dialog_zapisz_bank, null);
	        
	        builder.setView(dialogView)
	        // Add action buttons
	               .setPositiveButton(Html.fromHtml(getActivity().getString(R.string._b_zapisz_b_)), new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // Read when clicked, so whatever the user typed into the dialog is
	                	   // included.
	                	   EditText nazwa = (EditText)dialogView.findViewById(R.id.NazwaBanku);
	                	   
	                	   
	                	   RadioButton radio_2Wyjscia = (RadioButton)dialogView.findViewById(R.id.radio_2Wyjscia);
	              			RadioButton radio_3Wyjscia = (RadioButton)dialogView.findViewById(R.id.radio_3Wyjscia);
	              			
	              			// Defaults to 3 when neither radio button is checked, and the value is
	              			// sent even when the choice is hidden.
	              			int iloscWyjsc=3;
	              			if(radio_2Wyjscia.isChecked()) iloscWyjsc=2;
              				if(radio_3Wyjscia.isChecked()) iloscWyjsc=3;
              				
	                	   
	                	   mListener.onDialogZapiszBankPositiveClick(DialogZapiszBank.this,Funkcja,nazwa.getText().toString(),AdresTablicy,iloscWyjsc);
	                   }
	               })
	               .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // Sends only the fragment, no inputs.
	                	   mListener.onDialogZapiszBankNegativeClick(DialogZapiszBank.this);
	                   }
	               });
	        
	        builder.setTitle(Tytul);
	        
	        

	        LinearLayout iloscPrzekaznikow = (LinearLayout)dialogView.findViewById(R.id.linearLayoutIloscPrzekaznikow);
	        // Funkcja must not be null here, since equals is called on it.
	        if(Funkcja.equals("ZapiszBank")){ 
	        	iloscPrzekaznikow.setVisibility(View.GONE);
	        }
	        else iloscPrzekaznikow.setVisibility(View.VISIBLE);
	        
	        
	        EditText nazwa = (EditText)dialogView.findViewById(R.id.NazwaBanku);
        	// Prefills the field with the name given to newInstance.
        	nazwa.setText(NazwaBanku);

        // Create the AlertDialog object and return it
            return builder.create();
    }
}
