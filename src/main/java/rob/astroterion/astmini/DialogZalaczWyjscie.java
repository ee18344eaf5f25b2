/*
 * Shows a dialog with three toggle buttons that set one output's mode: timed on, permanent on, off
 * or auto. Each press passes a code to WBT.ZapiszRejestry at register AdresTablicy*2. Only when
 * that call returns true is the code recorded in MainActivity.MP[AdresTablicy] and the ON button's
 * label updated. When the dialog is created it reads that same MP entry to highlight the current
 * mode, so MP and the button states must agree. OK only reports Funkcja to the listener, because
 * the mode changes have already been sent by then.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;

public class DialogZalaczWyjscie extends DialogFragment {
	/**
	 * Set by newInstance and shared by every instance, so the most recent newInstance call decides
	 * what any open dialog uses.
	 */
	static String Funkcja;
	static String Tytul;
	static int AdresTablicy;
	/**
	 * Counts presses of the ON button since the dialog was built or the mode last reset, and
	 * values 1 to 4 pick the step; reopening starts again from the first step even when a timed
	 * mode is stored.
	 */
	int ATime=0;
	MapaPamieci mapa = new MapaPamieci();
	// Use this instance of the interface to deliver action events
    public static NoticeDialogListener mListener;
    
    Button btaauto;
    Button btaon;
    Button btaoff;
    View dialogView;
    
    
    /* The caller of newInstance must implement this interface
     * in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it. */
    public interface NoticeDialogListener {
        public void onDialogZalaczWyjsciePositiveClick(DialogFragment dialog,String funkcja);
    }
    
    /**
     * Stores the arguments in static fields, not on the instance; call it before showing, since
     * onCreateDialog reads them.
     */
    static DialogZalaczWyjscie newInstance(String funkcja,String tytul,NoticeDialogListener instancjaWywolujaca,int adresTablicy) {
    	Funkcja=funkcja;
    	Tytul=tytul;
    	AdresTablicy=adresTablicy;
    	DialogZalaczWyjscie d = new DialogZalaczWyjscie();
    	mListener=instancjaWywolujaca;
        return d;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        // The layout is inflated with no parent because AlertDialog attaches it through setView.
        dialogView=getActivity().getLayoutInflater().inflate(R.layout.dialog_zalacz_wyjscie, null);
        
        builder.setView(dialogView)
        // Add action buttons
               .setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                	   // Passes only Funkcja and the fragment, since the chosen mode is already
                	   // held in MainActivity.MP.
                	   mListener.onDialogZalaczWyjsciePositiveClick(DialogZalaczWyjscie.this,Funkcja);
                   }
               });
        
        builder.setTitle(Tytul);
        
        btaon=(Button)dialogView.findViewById(R.id.toggleButtonAON);
        btaoff=(Button)dialogView.findViewById(R.id.toggleButtonAOFF);
        btaauto=(Button)dialogView.findViewById(R.id.toggleButtonAAUTO);
        
        btaon.setOnClickListener(new View.OnClickListener() {
        	  
        	  // Each press steps through 1 min, 10 min, 30 min and permanent ON
        	  public void onClick(View v) {
        		  	// The counter advances before the write, and the backgrounds below change
        		  	// whether or not the write succeeds.
        		  	ATime++;
        		  	
        		  	btaon.setBackgroundResource(R.drawable.circle_on);
        		  	btaoff.setBackgroundResource(R.drawable.circle_off);
        		  	btaauto.setBackgroundResource(R.drawable.circle_off);
        		  	
        		  	if (ATime==1) {
        		  		WBT wbt= new WBT(getActivity());
        		  		// Codes kept in MP: a positive value is a time in seconds as formatted by
        		  		// SecondToMinutes, -2 is permanent on, -1 is off and 0 is auto; here 60
        		  		// shows as 01:00.
        		  		if(wbt.ZapiszRejestry(AdresTablicy*2,new int[]{60},120)) {
        		  			btaon.setText(SecondToMinutes(60));
        		  			MainActivity.MP[AdresTablicy]=60;
        		  		}
        		  	}
        		  	
        		  	if (ATime==2) {
        		  		WBT wbt= new WBT(getActivity());
        		  		if(wbt.ZapiszRejestry(AdresTablicy*2,new int[]{600},120)) {
        		  			btaon.setText(SecondToMinutes(600));
        		  			MainActivity.MP[AdresTablicy]=600;
        		  		}
        		  	}
        		  	
        		  	if (ATime==3) {
        		  		WBT wbt= new WBT(getActivity());
        		  		if(wbt.ZapiszRejestry(AdresTablicy*2,new int[]{1800},120)) {
        		  			btaon.setText(SecondToMinutes(1800));
        		  			MainActivity.MP[AdresTablicy]=1800;
        		  		}
        		  	}
        		  	
        		  	if (ATime==4) {
        		  		WBT wbt= new WBT(getActivity());
        		  		if(wbt.ZapiszRejestry(AdresTablicy*2,new int[]{-2},120)) {
        		  			btaon.setText("ON");
        		  			// Wraps the cycle so the next press starts again at the 60-second
        		  			// step.
        		  			ATime=0;
        		  			MainActivity.MP[AdresTablicy]=-2;
        		  		}
        		  	}
        	  }
        });
        
        btaoff.setOnClickListener(new View.OnClickListener() {
      	  
      	  public void onClick(View v) {
      		  WBT wbt= new WBT(getActivity());
	  		// Unlike the ON steps, nothing changes on screen unless the write succeeds.
	  		if(wbt.ZapiszRejestry(AdresTablicy*2,new int[]{-1},220)) {
	  			btaon.setText("ON");	      			
	  			btaoff.setBackgroundResource(R.drawable.circle_on);
	  			btaon.setBackgroundResource(R.drawable.circle_off);
	  			btaauto.setBackgroundResource(R.drawable.circle_off);
	  			
	  			MainActivity.MP[AdresTablicy]=-1;
	  			ATime=0;
	  		}
	      }
  });
        
        btaauto.setOnClickListener(new View.OnClickListener() {
        	  
        	  public void onClick(View v) {
	        		  WBT wbt= new WBT(getActivity());
	        		  // A fresh int[1] holds 0, the auto code.
	        		  if(wbt.ZapiszRejestry(AdresTablicy*2,new int[1],220)) {
	        			btaon.setText("ON");		        			
	        			btaauto.setBackgroundResource(R.drawable.circle_on);
	        			btaon.setBackgroundResource(R.drawable.circle_off);
	  		  			btaoff.setBackgroundResource(R.drawable.circle_off);
	        			
	        			MainActivity.MP[AdresTablicy]=0;	        			
	        			ATime=0;
	        		  }
        	  	}
          });
        
        // At most one of these four blocks matches; any other MP value leaves the layout's own
        // backgrounds and label.
        if(MainActivity.MP[AdresTablicy]>0){
        	btaon.setBackgroundResource(R.drawable.circle_on);
        	btaoff.setBackgroundResource(R.drawable.circle_off);
  			btaauto.setBackgroundResource(R.drawable.circle_off);
  			btaon.setText(SecondToMinutes(MainActivity.MP[AdresTablicy]));
        }
        
        if(MainActivity.MP[AdresTablicy]==0){
        	btaauto.setBackgroundResource(R.drawable.circle_on);
        	btaon.setBackgroundResource(R.drawable.circle_off);
  			btaoff.setBackgroundResource(R.drawable.circle_off);
  			btaon.setText("ON");
  			ATime=0;
        }
        
        if(MainActivity.MP[AdresTablicy]==-1){
        	btaoff.setBackgroundResource(R.drawable.circle_on);
        	btaon.setBackgroundResource(R.drawable.circle_off);
  			btaauto.setBackgroundResource(R.drawable.circle_off);
  			btaon.setText("ON");
  			ATime=0;
        }
        
        if(MainActivity.MP[AdresTablicy]==-2){
        	btaon.setBackgroundResource(R.drawable.circle_on);
        	btaoff.setBackgroundResource(R.drawable.circle_off);
  			btaauto.setBackgroundResource(R.drawable.circle_off);
  			btaon.setText("ON");
  			ATime=0;
        }
        
        
        

        // Create the AlertDialog object and return it
        return builder.create();
    }
    
    /**
     * Formats seconds as MM:SS with zero padding: 600 gives 10 minutes and 0 seconds, so 10:00,
     * and 75 gives 01:15. Minutes are not capped, so 6000 gives 100:00.
     */
    String SecondToMinutes (int IloscSekund){
		int IloscMinut;
		String Czas="NULL";
		
		if(IloscSekund<=59){
			if (IloscSekund>9) Czas="00:"+String.valueOf(IloscSekund);
			else Czas="00:0"+String.valueOf(IloscSekund);
		}
		else{
			IloscMinut=IloscSekund/60;
			IloscSekund=IloscSekund-(IloscMinut*60);
			if (IloscMinut>9) {
				if(IloscSekund>9) Czas=String.valueOf(IloscMinut)+":"+String.valueOf(IloscSekund);
				else Czas=String.valueOf(IloscMinut)+":0"+String.valueOf(IloscSekund);
			}
			else {
				if(IloscSekund>9) Czas="0"+String.valueOf(IloscMinut)+":"+String.valueOf(IloscSekund);
				else Czas="0"+String.valueOf(IloscMinut)+":0"+String.valueOf(IloscSekund);					
			}
		}
		return Czas;
	}
}
