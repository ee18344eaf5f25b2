/*
 * Shows a read-only summary built from entries of MainActivity.MP at offsets taken from a
 * MapaPamieci instance. One entry chooses the mode text and which of two table sections is
 * visible. Two more entries are turned into channel labels, and four are shown after integer
 * division by 60. Nothing is written back, and the single OK button only closes the dialog. Values
 * are read once when the dialog is created, so later changes show only after it is opened again.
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
import android.widget.TableLayout;
import android.widget.TextView;

public class DialogWejscieInfo extends DialogFragment {

	TextView textFotokomorka, KaskadaOpoznienieZalaczenia, KaskadaOpoznienieWylaczenia;
	TextView textKaskada, TrybPracyWejscia, textTrybPracyWejscia, KaskadaPowiazana,FotokomorkaPowiazana,FotoAnalizaPrzedZalaczeniem,FotoAnalizaPrzedWylaczeniem;
	MapaPamieci mapa = new MapaPamieci();
	static int InfoID = 0; 

	static DialogWejscieInfo newInstance() {

		DialogWejscieInfo dv = new DialogWejscieInfo();
		return dv;

	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.dialog_wejscie_info, null);
	    
	    builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		builder.setTitle(R.string.wejscie_1);
	
		
		TableLayout fotokomorka = (TableLayout)dialogView.findViewById(R.id.RowFotokomorkaLayout);
		TableLayout kaskada = (TableLayout)dialogView.findViewById(R.id.RowKaskadaLayout);		
		
		TrybPracyWejscia = (TextView)dialogView.findViewById(R.id.TrybPracyWejscia);
		// Values 0 and 3 both show R.string.brak and hide both sections. Value 1 shows only the
		// kaskada table, and 2 shows only the fotokomorka table. Any other value leaves the text
		// and visibility as the layout defines them.
		if(MainActivity.MP[mapa.TrybPracyWejscia]==0){TrybPracyWejscia.setText(R.string.brak); fotokomorka.setVisibility(View.GONE); kaskada.setVisibility(View.GONE);}
		if(MainActivity.MP[mapa.TrybPracyWejscia]==1){TrybPracyWejscia.setText(R.string.kaskada);fotokomorka.setVisibility(View.GONE); kaskada.setVisibility(View.VISIBLE);}
		if(MainActivity.MP[mapa.TrybPracyWejscia]==2){TrybPracyWejscia.setText(R.string.fotokom0rka);fotokomorka.setVisibility(View.VISIBLE); kaskada.setVisibility(View.GONE);}
		if(MainActivity.MP[mapa.TrybPracyWejscia]==3){TrybPracyWejscia.setText(R.string.brak);fotokomorka.setVisibility(View.GONE); kaskada.setVisibility(View.GONE);}
		
		
		TrybPracyWejscia = (TextView)dialogView.findViewById(R.id.TrybPracyWejscia);
		FotokomorkaPowiazana = (TextView)dialogView.findViewById(R.id.FotokomorkaPowiazana);
		FotoAnalizaPrzedZalaczeniem = (TextView)dialogView.findViewById(R.id.FotoAnalizaPrzedZalaczeniem);
		FotoAnalizaPrzedWylaczeniem = (TextView)dialogView.findViewById(R.id.FotoAnalizaPrzedWylaczeniem);
		
		
		// Labels follow a bit pattern: 1 gives A, 2 gives B, 4 gives C, and sums give the
		// combinations. For example, 5 = 1 + 4 shows "A i C" and 7 shows all three. Values outside
		// 0 to 7 leave the layout text.
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==0)FotokomorkaPowiazana.setText(R.string.brak);
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==1)FotokomorkaPowiazana.setText("A");
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==2)FotokomorkaPowiazana.setText("B");
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==3)FotokomorkaPowiazana.setText(R.string.a_i_b);
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==4)FotokomorkaPowiazana.setText("C");
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==5)FotokomorkaPowiazana.setText("A i C");
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==6)FotokomorkaPowiazana.setText(R.string.c_i_b);
		if(MainActivity.MP[mapa.KanalDlaFotokomorki]==7)FotokomorkaPowiazana.setText("A,B,C");

		// Shows the entry at the offset and the one right after it. Integer division truncates, so
		// 150 becomes "2" and 59 becomes "0".
		FotoAnalizaPrzedZalaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka]/60));
		FotoAnalizaPrzedWylaczeniem.setText(String.valueOf(MainActivity.MP[mapa.CzasAnalizyPrzedZalaczeniemForokomorka+1]/60));	
		
		
		
		KaskadaPowiazana = (TextView)dialogView.findViewById(R.id.KaskadaPowiazana);
		KaskadaOpoznienieZalaczenia = (TextView)dialogView.findViewById(R.id.KaskadaOpoznienieZalaczenia);
		KaskadaOpoznienieWylaczenia = (TextView)dialogView.findViewById(R.id.KaskadaOpoznienieWylaczenia);
		
		// Uses the same 0 to 7 label mapping as the fotokomorka channel above.
		if(MainActivity.MP[mapa.KanalDlaKaskady]==0)KaskadaPowiazana.setText(R.string.brak);
		if(MainActivity.MP[mapa.KanalDlaKaskady]==1)KaskadaPowiazana.setText("A");
		if(MainActivity.MP[mapa.KanalDlaKaskady]==2)KaskadaPowiazana.setText("B");
		if(MainActivity.MP[mapa.KanalDlaKaskady]==3)KaskadaPowiazana.setText(R.string.a_i_b);
		if(MainActivity.MP[mapa.KanalDlaKaskady]==4)KaskadaPowiazana.setText("C");
		if(MainActivity.MP[mapa.KanalDlaKaskady]==5)KaskadaPowiazana.setText("A i C");
		if(MainActivity.MP[mapa.KanalDlaKaskady]==6)KaskadaPowiazana.setText(R.string.c_i_b);
		if(MainActivity.MP[mapa.KanalDlaKaskady]==7)KaskadaPowiazana.setText("A,B,C");
		
		// Same scheme as above: the offset holds the first value and offset+1 the second, each
		// divided by 60 with truncation.
		KaskadaOpoznienieZalaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady]/60));
		KaskadaOpoznienieWylaczenia.setText(String.valueOf(MainActivity.MP[mapa.OpoznienieZalaczeniaKaskady+1]/60));		
		
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
