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
import android.widget.CheckBox;
import android.widget.NumberPicker;

/**
 * Dialog for one dimming interval: start and stop time in 15-minute steps, light power in 10%
 * steps, and an active flag. All state is kept in static fields set by newInstance, so
 * onCreateDialog shows whatever the latest newInstance call stored.
 */
public class DialogDimPicker extends DialogFragment {

	// wartosci przekazywane do rodzica po kliknieciu "Ustaw"
	static String Funkcja=null;               	//Funkcja - nazwa akcji przekazywana z powrotem do rodzica
	static String wartoscStringStart=null;		//wartoscStringStart- aktualna wartość (gg:mm)
	static String wartoscStringStop=null;		//wartoscStringStop- aktualna wartość (gg:mm)

	static int iloscSekundStart=0;				//poczatek przedzialu w sekundach
	static int iloscSekundStop=0;				//koniec przedzialu w sekundach
	static int wartoscMoc=0;     				//moc oprawy w procentach
	static boolean przedzialIsActive=false;		//czy przedzial jest aktywny
	static int AdresTablicy=0;                  //AdresTablicy- adres, pod ktorym rodzic zapisuje dane

	static String Tytul;					//tytul - tytul dialogu

	//kontrolki
	NumberPicker godzinaStart;
	NumberPicker minutaStart;
	NumberPicker godzinaStop;
	NumberPicker minutaStop;
	NumberPicker mocOprawy;

	CheckBox isActive;

	String[] mins15 = new String[] { "0", "15", "30", "45"};
	String[] moc = new String[] { "10", "20", "30", "40", "50", "60", "70", "80","90", "100" };



	public interface NoticeDialogListener {
		public void onDialogPositiveClickDimPicker(DialogFragment dialog,String funkcja, int iloscSekundStart,String wartoscStringStart,int iloscSekundStop,String wartoscStringStop,int wartoscMoc,boolean przedzialIsActive,int AdresTablicy);
		public void onDialogNegativeClickDimPicker(DialogFragment dialog);
	}

	public static DialogDimPicker newInstance(String funkcja,int wartoscStart,int wartoscStop,int WartoscMoc,boolean aktywnosc,String tytul,NoticeDialogListener a,int adresTablicy) {

		Funkcja=funkcja;
		Tytul=tytul;
		iloscSekundStart=wartoscStart;
		iloscSekundStop=wartoscStop;
		przedzialIsActive=aktywnosc;
		wartoscMoc=WartoscMoc;
		AdresTablicy=adresTablicy;
		DialogDimPicker d=new DialogDimPicker();
		
		DialogDimPicker.mListener=a;
		return d;
	}

	// Używaj tego niterfejsu do przesyłania komunikatu do rodzica
	public static NoticeDialogListener mListener;

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Log.i("info","create DIALOG");
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Pobranie kontrolki (layout)
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Set po to layout
		final View dialogView = inflater.inflate(R.layout.dim, null);
		builder.setView(dialogView)
		// Dodanie przycisków Ustaw i Anuluj 
		

		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)),
				new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) {

				// Pobrane wartości z zegarów (w postaci godzina:minuta)
				wartoscStringStart=String.format("%02d", godzinaStart.getValue())+":"+String.format( "%02d", convertMinutes(minutaStart.getValue()));
				// i ilość sekund 
				iloscSekundStart=godzinaStart.getValue()*60*60+convertMinutes(minutaStart.getValue())*60;
				
				wartoscStringStop=String.format("%02d", godzinaStop.getValue())+":"+String.format( "%02d", convertMinutes(minutaStop.getValue()));
				iloscSekundStop=godzinaStop.getValue()*60*60+convertMinutes(minutaStop.getValue())*60;
							
				przedzialIsActive=isActive.isChecked();
				
				// Picker positions 1..10 give 10..100%. For example, position 7 gives 70. The
				// value is read back below as wartoscMoc/10.
				wartoscMoc=10*mocOprawy.getValue();
				
				// Send the positive button event back to rodzic
				mListener.onDialogPositiveClickDimPicker(DialogDimPicker.this,Funkcja,iloscSekundStart,wartoscStringStart,iloscSekundStop, wartoscStringStop,wartoscMoc,przedzialIsActive,AdresTablicy);
			}
		}) 

		// ponizsza linia : "setNegativeButton(R.string.anuluj," przypisuje do przycisku tekst czytany z resources/values/strings
		.setNegativeButton(R.string.anuluj,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClickDimPicker(DialogDimPicker.this);
			}
		});

		builder.setTitle(Tytul);

		//pobranie kontrolek z layoutu
		godzinaStart=(NumberPicker) dialogView.findViewById(R.id.timePickerGodzinaStart);
		minutaStart=(NumberPicker) dialogView.findViewById(R.id.timePickerMinutaStart);

		godzinaStop=(NumberPicker) dialogView.findViewById(R.id.timePickerGodzinaStop);
		minutaStop=(NumberPicker) dialogView.findViewById(R.id.timePickerMinutaStop);
		isActive=(CheckBox)dialogView.findViewById(R.id.isActive);
		isActive.setChecked(przedzialIsActive);

		mocOprawy=(NumberPicker) dialogView.findViewById(R.id.timePickerMoc);

		//najpierw start
		// ustawienie maksymalnej i minialnej wartosci poszczegolnych "zegarów"
		godzinaStart.setMinValue(0);
		godzinaStart.setMaxValue(23);

		// Range 1..4 matches the four entries of mins15. The range is set before
		// setDisplayedValues, because that array must cover max-min+1 values.
		minutaStart.setMinValue(1);
		minutaStart.setMaxValue(4);
		minutaStart.setDisplayedValues(mins15);

		//moc
		mocOprawy.setMinValue(1);
		mocOprawy.setMaxValue(10);
		mocOprawy.setDisplayedValues(moc);


		// ustawienie aktualnych wartosci startu
		godzinaStart.setValue(iloscSekundStart/3600);
		// Leftover seconds within the hour, in minutes. For example, 27000-7*3600 = 1800, and
		// 1800/60 = 30, which is position 3. Minutes other than 0, 15, 30 or 45 fall to the
		// default branch of convertMinutesToInt.
		int min= (int) ((iloscSekundStart-iloscSekundStart/3600*3600)/60);
		minutaStart.setValue(convertMinutesToInt(min));

		// i pozniej stop
		godzinaStop.setMinValue(0);
		godzinaStop.setMaxValue(23);

		minutaStop.setMinValue(1);
		minutaStop.setMaxValue(4);
		minutaStop.setDisplayedValues(mins15);

		godzinaStop.setValue(iloscSekundStop/3600);
		min= (int) ((iloscSekundStop-iloscSekundStop/3600*3600)/60);
		minutaStop.setValue(convertMinutesToInt(min));
		
		//moc oprawy
		mocOprawy.setValue(wartoscMoc/10);

		return builder.create();



	}
	
	    //konwersja pozycji z listy minut (1-4) na liczbe minut (0, 15, 30, 45)
		public int convertMinutes(int minutaStart) {
			int minuta=0;
			switch (minutaStart) {
			case 2:
				minuta=15;
				break;
			case 3:
				minuta=30;
				break;
			case 4:
				minuta=45;
				
				break;

			default:
				minuta=0;
				break;
			}
			return minuta;
		}
		
		//konwersja liczby minut (0, 15, 30, 45) na pozycje z listy minut (1-4)
		public int convertMinutesToInt(int min) {
			int minInt=0;
			switch (min) {
			case 0:
				minInt=1;
				break;
			case 15:
				minInt=2;
				break;
			case 30:
				minInt=3;
				
				break;
			case 45:
				minInt=4;
				
				break;

			default:
				minInt=0;
				break;
			}
			return minInt;
		}

}
