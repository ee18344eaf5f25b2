/*
 * Shows a dialog that lets the user pick one operation on a bank and reports that choice to a
 * listener. newInstance stores the function code, bank id, title and listener in static fields, so
 * the most recent call sets them for every instance. onCreateDialog uses the function code to
 * choose which options to show and which to preselect. The positive button maps the checked option
 * to a number from 0 to 5 and passes it to the listener with the function code and bank id.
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
import android.widget.RadioButton;

public class DialogBankOperacje extends DialogFragment{
	
	 static int  IDBanku;  
	 static String  Funkcja; 
	 static String  Tytul;  
	
	RadioButton RadioBankZapisz;
	RadioButton RadioBankUsun;
	RadioButton RadioBankEdytuj;
	RadioButton RadioBankKopiuj;
	RadioButton RadioBankWyslij; // wysłać bank do kontrolera
	
	/**
	 * Option chosen at the last positive click, kept statically. 0 means no option was checked,
	 * and 1 to 5 stand for save, delete, edit, copy and send.
	 */
	static int wybranaOpcja;
	
	   public interface NoticeDialogListener {
		   
	        public void onDialogBankOperacjePositiveClick(DialogFragment dialog,String funkcja,int  idbanku,int opcja);
	        public void onDialogBankOperacjeNegativeClick(DialogFragment dialog, String funkcja);
	       
	    }
	   
	    // Use this instance of the interface to deliver action events
	    public static NoticeDialogListener mListener;
	
	/**
	 * Must run before the dialog is shown, because onCreateDialog reads Funkcja and Tytul from the
	 * statics set here.
	 */
	static DialogBankOperacje newInstance(String funkcja,int idBanku,String tytul,NoticeDialogListener Obiekt) {

        Funkcja=funkcja;
        Tytul=tytul;
        IDBanku=idBanku;
        
        DialogBankOperacje d = new DialogBankOperacje();
        
        mListener=Obiekt;

        return d;
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// po odtworzeniu aktywności przekazujemy zdarzenia do nowej instancji
		if (mListener instanceof Activity && activity instanceof NoticeDialogListener)
		{
			mListener=(NoticeDialogListener) activity;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    
	    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_bank_operacje, null);
	    
	    builder.setView(dialogView)
	            .setPositiveButton(Html.fromHtml(getActivity().getString(R.string.wykonaj)), new DialogInterface.OnClickListener() {

					@Override
	               public void onClick(DialogInterface dialog, int id) {
	    	             // Send the positive button event back to the host activity
	            	   
	            	   wybranaOpcja=0;
	            	   // The checks run in order and each checked option overwrites the last. For
	            	   // example, with Edytuj checked, wybranaOpcja goes from 0 to 3 and keeps
	            	   // that value.
	            	   if (RadioBankZapisz.isChecked())
	            	   {
	            		   wybranaOpcja=1; 
	            		   
	            	   }
	            	   
	            	   if (RadioBankUsun.isChecked())
	            	   {
	            		   wybranaOpcja=2; 
	            		   
	            	   }
	            	   
	            	   if (RadioBankEdytuj.isChecked())
	            	   {
	            		   wybranaOpcja=3; 
	            		   
	            	   }
	            	   if (RadioBankKopiuj.isChecked())
	            	   {
	            		   wybranaOpcja=4; 
	            		   
	            	   }
	            	   if (RadioBankWyslij.isChecked())
	            	   {
	            		   wybranaOpcja=5; 
	            		   
	            	   }
	            	  
	    	               mListener.onDialogBankOperacjePositiveClick(DialogBankOperacje.this,Funkcja,IDBanku, wybranaOpcja);
	    	           }
	    	       })
	    	       .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	               // Send the negative button event back to the host activity
	    	        	   
	    	        	   mListener.onDialogBankOperacjeNegativeClick(DialogBankOperacje.this,Funkcja);
	    	               
	    	           }
	    	       });     
	    builder.setTitle(Tytul);
	    
	    // These fields are set after the button listeners are built, which works because the
	    // listeners only read them when a button is clicked.
	    RadioBankZapisz=(RadioButton) dialogView.findViewById(R.id.RadioBankZapisz);
	    RadioBankUsun=(RadioButton) dialogView.findViewById(R.id.RadioBankUsun);
	    RadioBankEdytuj=(RadioButton) dialogView.findViewById(R.id.RadioBankEdytuj);
	    RadioBankKopiuj=(RadioButton) dialogView.findViewById(R.id.RadioBankKopiuj);
	    RadioBankWyslij=(RadioButton) dialogView.findViewById(R.id.RadioBankWyslij);
	    
	    // określam na podstawie funkcji, co ma być zaznaczone i co ma być uwidocznione
	    
	    if (Funkcja.equals("1")) // dodawanie banku do listy banków
	    {
	    	RadioBankZapisz.setVisibility(View.VISIBLE);
	    	RadioBankZapisz.setChecked(true);
	    	RadioBankWyslij.setVisibility(View.VISIBLE);
	    	
	    }
	    
	    if (Funkcja.equals("2")) // operacje na banku z listy
	    {
	    	
	    	RadioBankEdytuj.setVisibility(View.VISIBLE); 
	    	RadioBankUsun.setVisibility(View.VISIBLE); 
	    	RadioBankKopiuj.setVisibility(View.VISIBLE); 
	    	RadioBankEdytuj.setChecked(true);
	    	
	    	RadioBankWyslij.setVisibility(View.VISIBLE);
	    }
	    
	    return builder.create();
	}
	
}
