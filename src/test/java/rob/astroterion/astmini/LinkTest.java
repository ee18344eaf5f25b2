package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

/**
 * The controller link: MainActivity started as the device list starts it, against the simulated
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	private static final String ADRES = "00:11:22:33:44:55";
	private SymulowanySterownik sterownik;
	private ActivityController<MainActivity> ekran;

	@Before
	public void telefon() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SymulowanySterownik.usunWszystkie();
		sterownik = SymulowanySterownik.sparuj("Lampa1", ADRES);
		// static state of the app as a fresh process has it
		MainActivity.mChatService = null;
		MainActivity.IsAuthenticated = false;
		MainActivity.IsProblemIsConnectingDialog = false;
		new MapaPamieci().changeMapVersion(0);
	}

	@After
	public void zamknij() {
		if (ekran != null)
			ekran.pause().stop().destroy();
	}

	@Test
	public void connectingFillsMpFromTheControllerThenThePinIsWrittenToIt() throws Exception {
		sterownik.mem[5019] = 77;
		uruchom();
		czekajNaStan(3);
		assertEquals(776, MapaPamieci.Wyjatek1);
		int[] pamiec = sterownik.mem.clone();
		pamiec[9] = MainActivity.MP[9];
		pamiec[10] = MainActivity.MP[10];
		assertArrayEquals(pamiec, MainActivity.MP);

		zalogujNowymPinem("4321");
		assertTrue(MainActivity.IsAuthenticated);
		assertEquals(4321, sterownik.mem[MapaPamieci.Pin]);
	}

	@Test
	public void aFailedConnectSendsTheUserBackToTheDeviceList() throws Exception {
		sterownik.wylaczony = true;
		uruchom();
		czekajNaStan(0);
		Intent dalej = shadowOf(ekran.get()).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), dalej.getComponent().getClassName());
	}

	@Test
	public void stoppingWhileConnectingIsNoProblemAndTheNextStartReconnects() throws Exception {
		uruchom();
		ekran.pause().stop();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, MainActivity.mChatService.getState());
		assertFalse(MainActivity.IsProblemIsConnectingDialog);

		sterownik.mem[5019] = 78;
		ekran.restart().resume();
		czekajNaStan(3);
		assertEquals(78, MainActivity.MP[5019]);
		assertNull(shadowOf(ekran.get()).getNextStartedActivity());
	}

	@Test
	public void synchronizingRereadsSettingsExceptionsAndReports() throws Exception {
		uruchom();
		czekajNaStan(3);
		zalogujNowymPinem("4321");
		// a correction, T1 of the first exception and the last of 600 report records (date, time, code)
		int poprawka = MapaPamieci.PoprawkaZalaczeniaZimaA, wyjatek = MapaPamieci.Wyjatek1 + 2, raport = MapaPamieci.Raport1 + 3 * 599;
		sterownik.mem[poprawka] = 600;
		sterownik.mem[wyjatek] = 3600;
		sterownik.mem[raport] = MainActivity.MP[MapaPamieci.Data];
		sterownik.mem[raport + 1] = 3600;
		sterownik.mem[raport + 2] = 1;

		shadowOf(ekran.get()).clickMenuItem(R.id.action_synchronizuj);
		ekran.get().progresThreadSync.join(20000);
		ShadowLooper.idleMainLooper();
		assertFalse(ekran.get().dlg.isShowing());
		assertEquals(1, MainActivity.MP[raport + 2]);
		assertEquals(600, MainActivity.MP[poprawka]);
		assertEquals(3600, MainActivity.MP[wyjatek]);
		assertEquals(3, MainActivity.mChatService.getState());
	}

	private void uruchom() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADRES);
		ekran = Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private void czekajNaStan(int stan) throws InterruptedException {
		for (int i = 0; i < 600 && MainActivity.mChatService.getState() != stan; i++)
			Thread.sleep(25);
		ShadowLooper.idleMainLooper();
		assertEquals(stan, MainActivity.mChatService.getState());
	}

	/** A new controller (PIN 1234) asks for a new PIN twice. */
	private void zalogujNowymPinem(String pin) {
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.Pin1)).setText(pin);
		((EditText) dialog.findViewById(R.id.Pin2)).setText(pin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
