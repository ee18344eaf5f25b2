package rob.astroterion.astmini;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

/** Shared steps of the tests: a phone with Bluetooth on and the simulated controller paired. */
class Telefon {
	static final String ADRES = "00:11:22:33:44:55";

	/** Clock, Bluetooth, one paired controller and the app's static state as a fresh process has it. */
	static SymulowanySterownik przygotuj() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SymulowanySterownik.usunWszystkie();
		MainActivity.mChatService = null;
		MainActivity.IsAuthenticated = false;
		MainActivity.IsProblemIsConnectingDialog = false;
		MainActivity.IsSetView = false;
		MainActivity.IsMapaChange = false;
		MainActivity.IsVisiblePassword = true;
		new MapaPamieci().changeMapVersion(0);
		return SymulowanySterownik.sparuj("Lampa1", ADRES);
	}

	/** MainActivity started as the device list starts it. */
	static ActivityController<MainActivity> uruchom() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADRES);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static void czekajNaStan(int stan) throws InterruptedException {
		for (int i = 0; i < 600 && MainActivity.mChatService.getState() != stan; i++)
			Thread.sleep(25);
		ShadowLooper.idleMainLooper();
		assertEquals(stan, MainActivity.mChatService.getState());
	}

	/** A new controller (PIN 1234) asks for a new PIN twice. */
	static void zalogujNowymPinem(String pin) {
		ShadowLooper.idleMainLooper();
		// the PIN dialog itself, not whichever dialog was shown last
		AlertDialog dialog = (AlertDialog) ((DialogFragment) ((Fragment) DialogPIN.mListener)
				.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
		((EditText) dialog.findViewById(R.id.Pin1)).setText(pin);
		((EditText) dialog.findViewById(R.id.Pin2)).setText(pin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Connected, PIN set, working tabs built (RodzajWidoku 1 = full view, 2 = home view). */
	static ActivityController<MainActivity> zalogowany(int rodzajWidoku) throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.ASTminiAppStettings, 0)
				.edit().putInt("RodzajWidoku", rodzajWidoku).commit();
		ActivityController<MainActivity> ekran = uruchom();
		czekajNaStan(3);
		zalogujNowymPinem("4321");
		ShadowLooper.idleMainLooper();
		return ekran;
	}
}
