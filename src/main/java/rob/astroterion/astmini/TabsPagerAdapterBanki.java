/*
 * Supplies bank fragments for two layouts. Layout 1 gives five pages. Layout 2 gives six, with
 * BankiWyjscieCClass inserted at index 3, which moves BankiWejscie1Class and BankiWyjatkiClass up
 * one place. getCount must agree with these tables.
 */
package rob.astroterion.astmini;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapterBanki extends FragmentStatePagerAdapter {

	int RodzajWidoku;
	
	public TabsPagerAdapterBanki(FragmentManager fm, int rodzajWidoku) {
		super(fm);
		RodzajWidoku = rodzajWidoku;
	}

	@Override
	public Fragment getItem(int index) {
		// Stays null for any index or layout not handled below.
		Fragment Wynik = null;
		if(RodzajWidoku==1){
			switch (index) {
			case 0:
				Wynik= new BankiPodstawoweClass();
				break;
			case 1:
				Wynik= new BankiWyjscieAClass();
				break;
			case 2:
				Wynik= new BankiWyjscieBClass();
				break;
			case 3:
				Wynik= new BankiWejscie1Class();
				break;
			case 4:
				Wynik= new BankiWyjatkiClass();
				break;
			}
		}else
			if(RodzajWidoku==2){
				switch (index) {
				case 0:
					Wynik= new BankiPodstawoweClass();
					break;
				case 1:
					Wynik= new BankiWyjscieAClass();
					break;
				case 2:
					Wynik= new BankiWyjscieBClass();
					break;
				case 3:
					Wynik= new BankiWyjscieCClass();
					break;
				case 4:
					Wynik= new BankiWejscie1Class();
					break;
				case 5:
					Wynik= new BankiWyjatkiClass();
					break;
				}
			}
		return Wynik;
	}

	@Override
	public int getCount() {
		// Any layout other than 1 or 2 reports zero pages.
		int wynik = 0;
		if(RodzajWidoku==1)
			wynik = 5;
		else
			if(RodzajWidoku==2)
				wynik = 6;
		return wynik;
	}

}
