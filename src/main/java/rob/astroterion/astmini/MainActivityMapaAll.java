package rob.astroterion.astmini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * All controllers stored in the database on one map (TabsPagerAdapterMapa, page MapaAllClass).
 * Opened from TrybPracyProgramu, the drawers and SplashScreen (remembered mode 3).
 */
public class MainActivityMapaAll extends FragmentActivity {

	private ViewPager viewPager;
	private TabsPagerAdapterMapa mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_mapa);

		Log.i("info","OnCreate MainActivityMapaAll");

		viewPager = (ViewPager) findViewById(R.id.pager_mapa);
		mAdapter = new TabsPagerAdapterMapa(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
	}

	/**
	 * Back always opens TrybPracyProgramu and closes this screen, as in BankiMainClass.
	 */
	@Override
	public void onBackPressed() //obsługa zdarzenia KLAWISZA WSTECZ
	{
		Intent i=new Intent(this, TrybPracyProgramu.class);
		startActivity(i);
		finish();
	}
}
