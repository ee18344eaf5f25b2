/*
 * A one-page adapter: index 0 builds a new MapaAllClass, and any other index returns null.
 */
package rob.astroterion.astmini;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapterMapa extends FragmentStatePagerAdapter{

	public TabsPagerAdapterMapa(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {		
		switch (index) {
		case 0:
			return new MapaAllClass();
		}
		return null;
	}

	@Override
	public int getCount() {
		return 1;
	}
}
