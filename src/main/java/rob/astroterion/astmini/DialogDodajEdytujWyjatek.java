package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Dialog for adding or editing one exception. TabWyjatek is written in place and handed back to
 * the listener. It is also the listener for the nested DialogTimePicker that edits each interval
 * time.
 */
public class DialogDodajEdytujWyjatek extends DialogFragment implements DialogTimePicker.NoticeDialogListener{

	// Nazwa podawana jako argument... można ją lepiej zdefiniować...
	static String Funkcja=null;

	// Komunikat pokazywny w tytule
	static String Tytul=null;

	// Dane wyjątku: [0] - kod przekaźników, [1] - data (rok<<16 | miesiac<<8 | dzien), [2..9] - czasy przedziałów
	static int[] TabWyjatek;

	// Liczba przekaźników
	static int iloscPrzekaznikow;

	// Adres tablicy z wyjątkami
	static int AdresTablicy;

	// Odbiorca zdarzeń z przycisków dialogu
	public static NoticeDialogListener mListener;

	static DialogDodajEdytujWyjatek newInstance(String funkcja,int[] TabWyjatek, String tytul,
			NoticeDialogListener instancjaWywolujaca,int adresTablicy,int IloscPrzekaznikow) {

		Funkcja=funkcja;
		Tytul=tytul;
		DialogDodajEdytujWyjatek.TabWyjatek =TabWyjatek;
		AdresTablicy=adresTablicy;
		DialogDodajEdytujWyjatek d=new DialogDodajEdytujWyjatek();
		mListener=instancjaWywolujaca;
		iloscPrzekaznikow=IloscPrzekaznikow;
		return d;
	}

	// Używaj tego niterfejsu do przesyłania komunikatu do rodzica
	public interface NoticeDialogListener {
		public void onDialogDodajEdytujPositiveClick(DialogFragment dialog,String funkcja,int[] tabWyjatek,int adresTablicy);
		public void onDialogDodajEdytujNegativeClick(DialogFragment dialog);
	}

	/*
	 Tworzeniem of dialogu
	 */
	View dialogView;
	@Override

		
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Pobranie kontrolki (layout) i ustawienie go w dialogu
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_dodaj_edytuj_wyjatek, null);
		builder.setView(dialogView)
		// Dodanie przycisków Ustaw i Anuluj 
		 
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.zapisz)),

				new DialogInterface.OnClickListener()

		{
			public void onClick(DialogInterface dialog, int id) 

			{

				// Pobranie przekaźników, których dotyczy wyjątek
				// Kod 0-7 3 bity i każdy odpowiada danemu przekaznikowi
			   // Datę zapisujemy jako rok<<16 | miesiac<<8 | dzien

				TabWyjatek[0]=0;
				CheckBox A = (CheckBox) dialogView.findViewById(R.id.checkBoxA);
				CheckBox B =(CheckBox) dialogView.findViewById(R.id.checkBoxB);
				CheckBox C =(CheckBox) dialogView.findViewById(R.id.checkBoxC);
				DatePicker data =(DatePicker) dialogView.findViewById(R.id.datePickerWyjatek);
				
				// The later checks override the earlier ones, so the result always equals the
				// bitmask A=1, B=2, C=4. For example, A and C checked end at 5.
				if (A.isChecked()){ TabWyjatek[0]=1;}
				if (B.isChecked()) {TabWyjatek[0]=2;}
				if (A.isChecked() && B.isChecked()){ TabWyjatek[0]=3;}
				if (C.isChecked()) {TabWyjatek[0]=4;}
				if (A.isChecked() && C.isChecked()){ TabWyjatek[0]=5;}
				if (C.isChecked() && B.isChecked()){ TabWyjatek[0]=6;}
				if (A.isChecked() && B.isChecked() && C.isChecked()){ TabWyjatek[0]=7;}

				// DatePicker months start at 0, so they are stored as 1..12. Decoding below
				// subtracts 1 again.
				TabWyjatek[1]=((data.getYear())<<16)|((data.getMonth()+1)<<8)|data.getDayOfMonth();

				// Send the positive button event back to rodzic
				mListener.onDialogDodajEdytujPositiveClick(DialogDodajEdytujWyjatek.this, Funkcja,TabWyjatek,AdresTablicy);
			}
		})

		// ponizsza linia : "setNegativeButton(R.string.anuluj," przypisuje do przycisku tekst czytany z resources/values/strings
		/***********************************/
		/*** obsługa kliknięcia przycisku anuluj ***/
		.setNegativeButton(R.string.anuluj,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogDodajEdytujNegativeClick(DialogDodajEdytujWyjatek.this);
			}

		});

		builder.setTitle(Tytul);

		// metoda SetClickListenerPrzedzialy podpina pod kontrolke i jej wiersz (TableRow) otwieranie dialogu DialogTimePicker
		// parametry: id w postaci stringa, tytul dialogu, id kontrolki i adres w tablicy TabWyjatek

		SetClickListenerPrzedzialy("t1Start","T1 start",R.id.t1Start,2);
		SetClickListenerPrzedzialy("t2Start","T2 start",R.id.t2Start,4);
		SetClickListenerPrzedzialy("t3Start","T3 start",R.id.t3Start,6);
		SetClickListenerPrzedzialy("t4Start","T4 start",R.id.t4Start,8);

		SetClickListenerPrzedzialy("t1Stop","T1 Stop",R.id.t1Stop,3);
		SetClickListenerPrzedzialy("t2Stop","T2 Stop",R.id.t2Stop,5);
		SetClickListenerPrzedzialy("t3Stop","T3 Stop",R.id.t3Stop,7);
		SetClickListenerPrzedzialy("t4Stop","T4 Stop",R.id.t4Stop,9);

	
		CheckBox A = (CheckBox) dialogView.findViewById(R.id.checkBoxA);
		CheckBox B =(CheckBox) dialogView.findViewById(R.id.checkBoxB);
		CheckBox C =(CheckBox) dialogView.findViewById(R.id.checkBoxC);
	
		// With fewer than 3 relays, the C checkbox is hidden.
		HideShowLayout(C);
		
// In edit mode, the checkboxes and date are restored from the stored code and packed date. Codes
// outside 1..7 leave all boxes unchecked.
if (Funkcja.equals("EDIT")==true){

	DatePicker data =(DatePicker) dialogView.findViewById(R.id.datePickerWyjatek);
	// ustawiamy wartość checkboxów
if (TabWyjatek[0]==0x01){A.setChecked(true);}
if (TabWyjatek[0]==0x02){B.setChecked(true);}
if (TabWyjatek[0]==0x03){A.setChecked(true); B.setChecked(true);}
if (TabWyjatek[0]==0x04){C.setChecked(true);}
if (TabWyjatek[0]==0x05){A.setChecked(true);C.setChecked(true);}
if (TabWyjatek[0]==0x06){C.setChecked(true);B.setChecked(true);}
if (TabWyjatek[0]==0x07){A.setChecked(true); B.setChecked(true);C.setChecked(true);}

data.updateDate(((TabWyjatek[1]>>16)&0xffff),((TabWyjatek[1]>>8)&0xff)-1,(TabWyjatek[1]&0xff));

}
	
		

		return builder.create();
	}

	void SetClickListenerPrzedzialy(final String funkcja,final String komunikat,final int id,final int adresMapy) {

		TextView kontrolka=(TextView) dialogView.findViewById(id);
		//odnajdujemy wiersz tablerow
		Resources res = getResources();
		// Row id is built from the name. For example, "t1Start" becomes "Rowt1Start". The row and
		// the text both open the same time dialog.
		int ide = res.getIdentifier("Row"+funkcja, "id", getActivity().getPackageName()); // ide - ID wiersza
		TableRow row = (TableRow) dialogView.findViewById(ide);

		//wyswietlenie 
		SecondToTime t=new SecondToTime(TabWyjatek[adresMapy]);

		// A negative slot value is shown as "Astro" instead of a time.
		if (TabWyjatek[adresMapy]>=0){
			kontrolka.setText(String.format("%02d",t.iloscGodzin)+":"+String.format("%02d",t.iloscMinut)+":"+String.format("%02d",t.iloscSekund));}
		else {kontrolka.setText("Astro");}

		// To co się stanie po kliknięciu kontrolki
		// kontrolka onclick; row onclick ... itd
		kontrolka.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{



				//tworzymy nową instancję dialogu
				DialogTimePicker dialog=DialogTimePicker.newInstance(funkcja,TabWyjatek[adresMapy],komunikat,DialogDodajEdytujWyjatek.this,adresMapy);

				//"pokazujemy" dialog
				dialog.show(getChildFragmentManager(), "dialog");

			}
		}); 
		row.setOnClickListener(new View.OnClickListener()         {
			public void onClick(View v)
			{
				//tworzymy nową instancję dialogu
				DialogTimePicker dialog=DialogTimePicker.newInstance(funkcja,TabWyjatek[adresMapy],komunikat,DialogDodajEdytujWyjatek.this,adresMapy);

				//"pokazujemy" dialog
				dialog.show(getChildFragmentManager(), "dialog");

			}
		});
	}

	// Bierzemy interfejs z dialogu classy timepickera czyli z klasy DialogTimePicker
	// i passujemy dalej do tego co ma się stać po kliknięciu Ustaw

	@Override
	//dla klasy DialogTimePicker
	public void onDialogPositiveClickTimePicker(DialogFragment dialog, String funkcja, int wartoscInt,String wartoscString,int adresTablicy) {
		// Ta metoda odpowiada na klikniecie buttonu "set" w klasie DialogTimePicker

		//wyciagamy wartosc ktora zwraca nam klasa DialogTimePicker (np ID t1Start)
		Resources res = getResources();
		int id = res.getIdentifier(funkcja, "id", getActivity().getPackageName());
		//definiujemy kontrolke o takim id
		TextView kontrolka=(TextView) dialogView.findViewById(id);
			// The slot is written only when a TextView with that name exists.
			if (kontrolka!=null){
			kontrolka.setText(wartoscString);
			TabWyjatek[adresTablicy]=wartoscInt;
			}
			}


	@Override
	public void onDialogNegativeClickTimePicker(DialogFragment dialog) {

	}
	
	
	
	
	
	void HideShowLayout(View layout){
		
	if (iloscPrzekaznikow<3){
	layout.setVisibility(View.GONE);}else{
	layout.setVisibility(View.VISIBLE);			
	}
	}
}
