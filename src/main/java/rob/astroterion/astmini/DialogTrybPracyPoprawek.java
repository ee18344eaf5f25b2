/*
 * Lets the user pick one of three correction modes and returns it to a listener as 0, 1 or 2,
 * along with a localized label and a table address. newInstance stores the starting mode, title,
 * function label, address and listener in static fields and logs the listener's class name.
 * onCreateDialog preselects the radio that matches the starting mode. The positive button maps the
 * checked radio to its number and string resource and passes both on, and the negative button
 * passes only the function label.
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
import android.widget.RadioButton;

public class DialogTrybPracyPoprawek extends DialogFragment {
	static String Funkcja, Tytul;
    static int Wartosc, AdresTablicy;
	RadioButton TrybLatoZima, TrybKwartalny, TrybMiesieczny;
	static String wartoscTrybPoprawekString;
	
	//do przekazywania wartosci z dialogu
  public static NoticeDialogListener mListener;
  /* The caller of newInstance() passes an implementation of this interface
   * in order to receive event callbacks.
   * Each method passes the DialogFragment in case the host needs to query it. */
  public interface NoticeDialogListener {
    public void onDialogTrybPoprawekPositiveClick(DialogFragment dialog, String button_txt, String czasToString, int TrybPoprawek, int AdresTablicy);
    public void onDialogTrybPoprawekNegativeClick(DialogFragment dialog, String button_txt);
  }
	
	/**
	 * instancjaWywolujaca must not be null, because getClass() is called on it for the log line.
	 */
	static DialogTrybPracyPoprawek newInstance(String inFunkcja, int inWartoscPoczatkowaTrybPoprawek, String inTytul, NoticeDialogListener instancjaWywolujaca, int inAdresTablicy){
		AdresTablicy=inAdresTablicy;
		Funkcja=inFunkcja;
		Tytul=inTytul;
		Wartosc=inWartoscPoczatkowaTrybPoprawek;
		DialogTrybPracyPoprawek dialogTrybPoprawek = new DialogTrybPracyPoprawek();
        //referencja do komponentu który implementuje interfejs
        mListener = instancjaWywolujaca;
        Log.i("dialog info listener", mListener.getClass().getName());
		return dialogTrybPoprawek;
	}
	
	@Override
	//nie mylić z onCreateView()
	//utworzenie UI dialogu
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		LayoutInflater inflater =getActivity().getLayoutInflater();
		//layout z dialog_tryb_poprawek.xml, "null"= brak rodzica dla layout'u
		final View dialogView=inflater.inflate(R.layout.dialog_tryb_poprawek, null);
		builder.setView(dialogView)//Add action buttons
			.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)), new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int id) {
						   //ust tryb pracy poprawek
						   if(TrybLatoZima.isChecked()){
						   Wartosc=0;
                           wartoscTrybPoprawekString = getActivity().getString(R.string.lato_zima);
						   }
						   
						   if(TrybKwartalny.isChecked()){
						   Wartosc=1;
                           wartoscTrybPoprawekString = getActivity().getString(R.string.kwartalny);
						   }
						   
						   if(TrybMiesieczny.isChecked()){
						   Wartosc=2;
                           wartoscTrybPoprawekString = getActivity().getString(R.string.miesieczny);
						}
						   
						   // If no radio is checked, Wartosc keeps its starting value and
						   // wartoscTrybPoprawekString keeps its previous content, which is null
						   // if it was never set.
						   mListener.onDialogTrybPoprawekPositiveClick(DialogTrybPracyPoprawek.this, Funkcja, wartoscTrybPoprawekString, Wartosc, AdresTablicy);
					   }
				   })
			   .setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener(){
				   public void onClick(DialogInterface dialog, int id) {
                       mListener.onDialogTrybPoprawekNegativeClick(DialogTrybPracyPoprawek.this, Funkcja);
				   }
			   });
		builder.setTitle(Tytul);
		TrybLatoZima=(RadioButton)dialogView.findViewById(R.id.TrybLatoZima);
		TrybKwartalny=(RadioButton)dialogView.findViewById(R.id.TrybKwartalny);
		TrybMiesieczny=(RadioButton)dialogView.findViewById(R.id.TrybMiesieczny);

		//ustawianie na podstawie przekazanej wartości
		if (Wartosc==0) TrybLatoZima.setChecked(true);
		if (Wartosc==1) TrybKwartalny.setChecked(true);
		if (Wartosc==2) TrybMiesieczny.setChecked(true);
		
		return builder.create();
	}
}
