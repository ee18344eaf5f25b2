/*
 * Supplies ViewPager pages for a layout chosen once by RodzajWidoku. Layout 0 gives a single
 * ActivityConnectingScreen, 1 and 3 give the full tab set, and 2 and 4 give a shorter set opening
 * with StartHomeClass. Layouts 3 and 4 add WyjscieCClass after WyjscieBClass. getCount must match
 * the index tables in getItem, so adding or moving a tab means changing both. As a
 * FragmentStatePagerAdapter it calls getItem whenever a page has to be built, and each call here
 * returns a new fragment.
 */
package rob.astroterion.astmini;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
	
	int RodzajWidoku;
	
	public TabsPagerAdapter(FragmentManager fm, int rodzajWidoku) {
		super(fm);
		RodzajWidoku = rodzajWidoku;
	}

	@Override
	public Fragment getItem(int index) {		 
		switch(RodzajWidoku){    		 
		// Layout 0 ignores the index, and getCount reports one page for it.
		case 0:
			ActivityConnectingScreen connectingScreen = new ActivityConnectingScreen();    		 
			return connectingScreen;
			
		case 1:
			switch (index) {
			case 0:
				return new StartClass();
			case 1:
				return new SerwisClass();
			case 2:
				return new BankiClass();
			case 3:
				return new WyjscieAClass();
			case 4:
				return new WyjscieBClass();
			case 5:
				return new Wejscie1Class();
			case 6:
				return new WyjatkiClass();
			case 7:
				return new RaportyClass();
			case 8:
				return new MapaClass();
			case 9:
				return new DimFragment();
			}
			// An index outside the table falls through to the null return.
			break;
			
		case 2:
			switch (index) {
				case 0:
					return new StartHomeClass();					
				case 1:
					return new WyjscieAClass();
				case 2:
					return new WyjscieBClass();
				case 3:
					return new Wejscie1Class();
				case 4:
					return new WyjatkiClass();
				case 5:
					return new RaportyClass();			
				}
			break;

		case 3:
			switch (index) {
				case 0:
					return new StartClass();
				case 1:
					return new SerwisClass();
				case 2:
					return new BankiClass();
				case 3:
					return new WyjscieAClass();
				case 4:
					return new WyjscieBClass();
				case 5:
					return new WyjscieCClass();
				case 6:
					return new Wejscie1Class();
				case 7:
					return new WyjatkiClass();
				case 8:
					return new RaportyClass();
				case 9:
					return new MapaClass();
				case 10:
					return new DimFragment();
				}
			break;
			
		case 4:
			switch (index) {
				case 0:
					return new StartHomeClass();					
				case 1:
					return new WyjscieAClass();
				case 2:
					return new WyjscieBClass();					
				case 3:
					return new WyjscieCClass();
					
				case 4:
					return new Wejscie1Class();
				case 5:
					return new WyjatkiClass();
				case 6:
					return new RaportyClass();			
				}
			break;
		}
		return null;
	}

	@Override
	public int getCount() {
		// Layout 1 gives 10 pages (indices 0 to 9), 2 gives 6, 3 gives 11 and 4 gives 7, matching
		// the cases in getItem.
		if(RodzajWidoku == 0)
			return 1;
		else
			if(RodzajWidoku == 1)
				return 10;
			else
				if(RodzajWidoku == 2)
					return 6;
				else
					if(RodzajWidoku == 3)
						return 11;
					else
						if(RodzajWidoku == 4)
							return 7;
						else
							return 9;
	}

}
