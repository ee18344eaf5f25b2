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
 * Dialog for the photocell: which relays it drives and two corrections. The pickers work in
 * minutes, while the listener receives seconds.
 */
public class DialogFotokomorka extends DialogFragment {

	// Nazwa podawana jako argument... można ją lepiej zdefiniować...
	static String Funkcja=null;

	// Komunikat pokazywny w tytule
	static String Tytul=null;

	// Kod 0-7, 3 bity i każdy odpowiada danemu przekaźnikowi
	// 0= brak podłączenia
	// 1= podłączony do przekaźnika A
	// 2= podłączony do przekaźnika B
	// 4= podłączony do przekaźnika C
	static int PowiazaneWyjscie=0;
	
	//Korekta czasu wlaczenia
	static int KorektaPrzedZalaczeniem=0;
	
	// Korekta czasu wylaczenia
	static int KorektaPrzedWylaczeniem=0;
	
	// Liczba przekaźników
	static int iloscPrzekaznikow=0;

	// Adres tablicy z korekta czasu
	static int AdresTablicy;


	// Odbiorca zdarzeń z przycisków dialogu
	public static NoticeDialogListener mListener;

	static DialogFotokomorka newInstance(String funkcja,int powiazaneWyjscie,int wartoscKorektyPrzedZalaczeniem,int wartosckorektyPrzedWylaczeniem,String tytul,NoticeDialogListener a,int adresTablicy,int IloscPrzekaznikow) {
		
		AdresTablicy=adresTablicy;
		Funkcja=funkcja;
		Tytul=tytul;
		PowiazaneWyjscie=powiazaneWyjscie;
		KorektaPrzedZalaczeniem=wartoscKorektyPrzedZalaczeniem;
		KorektaPrzedWylaczeniem=wartosckorektyPrzedWylaczeniem;
		DialogFotokomorka d=new DialogFotokomorka();
		iloscPrzekaznikow=IloscPrzekaznikow;

		DialogFotokomorka.mListener=a;
		return d;
	}

	// Używaj tego niterfejsu do przesyłania komunikatu do rodzica
	public interface NoticeDialogListener {
		public void onDialogFotokomorkaPositiveClick(DialogFragment dialog,String funkcja,int PowiazaneWyjscie,int KorektaPrzedZalaczeniem,int KorektaPrzedWylaczeniem, int AdresTablicy);
		public void onDialogFotokomorkaNegativeClick(DialogFragment dialog,String funkcja);
	}

	/*
	 Tworzeniem of dialogu
	 */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Log.i("info","create DIALOG");
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Pobranie kontrolki (layout)
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Set po to layout
		final View dialogView = inflater.inflate(R.layout.dialog_fotokomorka, null);
		builder.setView(dialogView)
		// Dodanie przycisków Ustaw i Anuluj 
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)),

				new DialogInterface.OnClickListener()

		{
			
			public void onClick(DialogInterface dialog, int id) 

			{
				//pobieram wartość z obu zegarów
				NumberPicker numberPrzedZalaczeniem =(NumberPicker) dialogView.findViewById(R.id.numberPickerFotoPrzedZalaczeniem);
				int war1=numberPrzedZalaczeniem.getValue();
				NumberPicker numberPrzedWylaczeniem =(NumberPicker) dialogView.findViewById(R.id.numberPickerFotoPrzedWylaczeniem);
			
			int war2=numberPrzedWylaczeniem.getValue();
				
			CheckBox A = (CheckBox) dialogView.findViewById(R.id.checkBoxFotoA);
			CheckBox B =(CheckBox) dialogView.findViewById(R.id.checkBoxFotoB);
				CheckBox C =(CheckBox) dialogView.findViewById(R.id.checkBoxFotoC);
				
				
				// pobieramy wartość checkboxow
				if (A.isChecked()){ PowiazaneWyjscie=1;}
				if (B.isChecked()) {PowiazaneWyjscie=2;}
				if (A.isChecked() && B.isChecked()){ PowiazaneWyjscie=3;}
				if (!A.isChecked() && !B.isChecked() && !C.isChecked()){PowiazaneWyjscie=0;}
				
				
				if (C.isChecked()) {PowiazaneWyjscie=4;}
				if (A.isChecked() && C.isChecked()){ PowiazaneWyjscie=5;}
				if (C.isChecked() && B.isChecked()){ PowiazaneWyjscie=6;}
				if (A.isChecked() && B.isChecked() && C.isChecked()){ PowiazaneWyjscie=7;}
			
				// Send the positive button event back to rodzic (korekty w sekundach)
				mListener.onDialogFotokomorkaPositiveClick(DialogFotokomorka.this,Funkcja,PowiazaneWyjscie,60*war1,60*war2,AdresTablicy);
			}
		})

		// ponizsza linia : "setNegativeButton(R.string.anuluj," przypisuje do przycisku tekst czytany z resources/values/strings
		/***********************************/
		/*** obsługa kliknięcia przycisku anuluj ***/
		.setNegativeButton(R.string.anuluj,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogFotokomorkaNegativeClick(DialogFotokomorka.this,Funkcja);
			}

		});

		builder.setTitle(Tytul);

		//pobranie numberpickerpow z layout
		NumberPicker numberPrzedZalaczeniem =(NumberPicker) dialogView.findViewById(R.id.numberPickerFotoPrzedZalaczeniem);
				// ustawienie maksymalnej i minialnej wartosci poszczegolnych "zegarów" (w minutach)
				numberPrzedZalaczeniem.setMinValue(0);
				// Corrections range from 0 to 240 minutes.
				numberPrzedZalaczeniem.setMaxValue(240);
				// Integer division drops leftover seconds. For example, 150 s shows as 2 and is
				// saved back as 120.
				numberPrzedZalaczeniem.setValue((KorektaPrzedZalaczeniem/60));
				
				//korekta przed wylaczeniem
				NumberPicker numberPrzedWylaczeniem =(NumberPicker) dialogView.findViewById(R.id.numberPickerFotoPrzedWylaczeniem);
				numberPrzedWylaczeniem.setMinValue(0);
				numberPrzedWylaczeniem.setMaxValue(240);
				numberPrzedWylaczeniem.setValue((KorektaPrzedWylaczeniem/60));
	
		CheckBox A = (CheckBox) dialogView.findViewById(R.id.checkBoxFotoA);
		CheckBox B =(CheckBox) dialogView.findViewById(R.id.checkBoxFotoB);
		CheckBox C =(CheckBox) dialogView.findViewById(R.id.checkBoxFotoC);
		
		
		// With fewer than 3 relays, C is hidden. It is still read when saving.
		HideShowLayout(C);
	
		
		// Restore the boxes from the code. For codes 1 to 3, C keeps its layout state. Codes
		// outside 0..7 leave all boxes as in the layout.
		if (PowiazaneWyjscie==0){A.setChecked(false); B.setChecked(false);C.setChecked(false);
		
		}
		if (PowiazaneWyjscie==1)
				{A.setChecked(true);B.setChecked(false);
				}
		
		if (PowiazaneWyjscie==2) {
			A.setChecked(false);B.setChecked(true);
			}
		
		if (PowiazaneWyjscie==3) {
			A.setChecked(true); B.setChecked(true);
			}
		
		
		if (PowiazaneWyjscie==4) {
			C.setChecked(true);
			}
		if (PowiazaneWyjscie==5) {
			A.setChecked(true); C.setChecked(true);
			}
		if (PowiazaneWyjscie==6) {
			C.setChecked(true); B.setChecked(true);
			}
		if (PowiazaneWyjscie==7) {
			A.setChecked(true); B.setChecked(true);C.setChecked(true);}
	
		
		
		
	
		
		
		return builder.create();


	}

	void HideShowLayout(View layout){
		
		// 3 is the relay count at which the C control appears.
		if (iloscPrzekaznikow<3){
		layout.setVisibility(View.GONE);}else{
		layout.setVisibility(View.VISIBLE);			
		}
		}

}
