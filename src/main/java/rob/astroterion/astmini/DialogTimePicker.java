/*
 * Lets the user set an interval as off, an "Astro" mode or a custom hours:minutes:seconds value,
 * and returns both a seconds count and a display string to a listener. newInstance stores the
 * starting seconds, title, function label, table address and listener in static fields.
 * onCreateDialog sets the picker ranges and preselects a radio from the starting seconds. It greys
 * out the pickers unless the custom option applies, and radio clicks enable or disable them again.
 * The positive button turns the checked radio back into a seconds count and string, using -1 for
 * Astro and 0 for off.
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
import android.widget.RadioButton;

public class DialogTimePicker extends DialogFragment{
	static String Funkcja, Tytul;
    static int AdresTablicy;
	NumberPicker godzina, minuta, sekunda;
	RadioButton radioWylacz, radioAstro, radioWlasny;
	//parametry przekazywane do dialogu
	static String wartoscString;
	static int iloscSekund;
	
	//interfejs implementowany przez instancje wywołującą dialog fragmentu
	public static interface NoticeDialogListener{
		public void onDialogPositiveClickTimePicker(DialogFragment dialog, String button_txt, int iloscSekund, String czasToString, int AdresTablicy);
		public void onDialogNegativeClickTimePicker(DialogFragment dialog);
	}
	public static NoticeDialogListener mListener;
	
	/**
	 * inIloscSekund encodes the starting state: -1 selects Astro, 0 selects off and any positive
	 * value selects the custom option with the pickers filled from it; other negative values
	 * preselect nothing.
	 */
	static DialogTimePicker newInstance(String inFunkcja, int inIloscSekund, String inTytul, NoticeDialogListener instancjaWywolujaca, int inAdresTablicy){
		Funkcja=inFunkcja;
		Tytul=inTytul;
		iloscSekund=inIloscSekund;
        AdresTablicy=inAdresTablicy;
		DialogTimePicker dialogTimePicker = new DialogTimePicker();
		//referencja do komponentu który implementuje interfejs
		mListener = instancjaWywolujaca;
		return dialogTimePicker;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Log.i("info","create DIALOG");
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		LayoutInflater inflater =getActivity().getLayoutInflater();
		//layout z dialog_time.xml, "null"= brak rodzica dla layout'u
		final View dialogView=inflater.inflate(R.layout.dialog_time, null);
		builder.setView(dialogView)//Add action buttons
			.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int id) {
						   // The three checks are independent ifs, so if no radio is checked,
						   // wartoscString and iloscSekund keep their previous static values.
						   if(radioWlasny.isChecked()){
						   // For 1 h, 2 min and 3 s the string is "01:02:03" and the count below
						   // is 3600+120+3 = 3723; %02d pads single digits with a zero.
						   wartoscString = new StringBuilder().append(String.format("%02d", godzina.getValue())) 
							.append(":") 
							.append(String.format("%02d", minuta.getValue())) 
							.append(":") 
							.append(String.format("%02d", sekunda.getValue())).toString();						   
						   iloscSekund=godzina.getValue()*60*60+minuta.getValue()*60+sekunda.getValue();
						   }
						   
						   if(radioAstro.isChecked()){
							   wartoscString="Astro";
							   iloscSekund=-1;
						   }
						   
						   if(radioWylacz.isChecked()){
							   wartoscString="00:00:00";
							   iloscSekund=0;
						   }
							   						   
						   mListener.onDialogPositiveClickTimePicker(DialogTimePicker.this, Funkcja, iloscSekund, wartoscString, AdresTablicy);
					   }
				   })
			   .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener(){
				   public void onClick(DialogInterface dialog, int id) {
					   mListener.onDialogNegativeClickTimePicker(DialogTimePicker.this);
				   }
			   });
		builder.setTitle(Tytul);
		//ustawienie wartości suwaków w zależności od wartości iloscSekund
		godzina=(NumberPicker)dialogView.findViewById(R.id.timePickerGodzina);
		minuta=(NumberPicker)dialogView.findViewById(R.id.timePickerMinuta);
		sekunda=(NumberPicker)dialogView.findViewById(R.id.timePickerSekunda);

		radioWylacz=(RadioButton)dialogView.findViewById(R.id.RadioWylaczPrzedzial);
		radioAstro=(RadioButton)dialogView.findViewById(R.id.RadioPrzedzialAstro);
		radioWlasny=(RadioButton)dialogView.findViewById(R.id.RadioPrzedzialWlasny);
		
		//handler dla WylaczPrzedzialu
		View.OnClickListener handlerWylacz = new View.OnClickListener() {
			public void onClick(View v) {
				godzina.setEnabled(false);
				minuta.setEnabled(false);
				sekunda.setEnabled(false);
				
				//wyszarzenie etykiet
				godzina.setAlpha(0.5f);
				minuta.setAlpha(0.5f);
				sekunda.setAlpha(0.5f);
			}
		};
		
		View.OnClickListener handlerWlacz = new View.OnClickListener() {
			public void onClick(View v) {
				godzina.setEnabled(true);
				minuta.setEnabled(true);
				sekunda.setEnabled(true);
				
				//przywracanie etykiet
				godzina.setAlpha(1f);
				minuta.setAlpha(1f);
				sekunda.setAlpha(1f);
			}
		};
		radioWylacz.setOnClickListener(handlerWylacz);
		radioAstro.setOnClickListener(handlerWylacz);
		radioWlasny.setOnClickListener(handlerWlacz);
		// Ranges are set before any setValue call below, because NumberPicker holds its value
		// within the current min and max; 0–23 hours and 0–59 minutes and seconds cap a custom
		// interval at 86399 seconds.
		godzina.setMinValue(0);
		godzina.setMaxValue(23);
		minuta.setMinValue(0);
		minuta.setMaxValue(59);
		sekunda.setMinValue(0);
		sekunda.setMaxValue(59);

		// The starting radio is checked with setChecked, which does not fire the OnClickListeners
		// above, so the pickers are disabled and dimmed here by hand.
		if(iloscSekund==-1){
			radioAstro.setChecked(true);
			godzina.setEnabled(false);
			minuta.setEnabled(false);
			sekunda.setEnabled(false);

			godzina.setAlpha(0.5f);
			minuta.setAlpha(0.5f);
			sekunda.setAlpha(0.5f);
		}

		if(iloscSekund==0){
			radioWylacz.setChecked(true);
			godzina.setEnabled(false);
			minuta.setEnabled(false);
			sekunda.setEnabled(false);

			godzina.setAlpha(0.5f);
			minuta.setAlpha(0.5f);
			sekunda.setAlpha(0.5f);
		}

		if(iloscSekund>0){
			radioWlasny.setChecked(true);
			SecondToTime czas = new SecondToTime(iloscSekund);
			godzina.setValue(czas.getGodzina());
			minuta.setValue(czas.getMinuta());
			sekunda.setValue(czas.getSekunda());	
		}
		
		
		return builder.create();
	}
}
