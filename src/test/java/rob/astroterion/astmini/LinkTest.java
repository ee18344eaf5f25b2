/*
 * Drives MainActivity's controller link against a simulated controller whose memory the tests edit
 * directly. Connecting copies that memory into the static MainActivity.MP, and logging in writes
 * the PIN back. A failed connect returns the user to DeviceListActivity, while stopping
 * mid-connect leaves no problem dialog and a restart reconnects. The synchronize menu item rereads
 * cells changed on the controller. Telefon prepares the controller before each test and closes the
 * screen after it; the values checked are statics on MainActivity.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

/**
 * The controller link: MainActivity started as the device list starts it, against the simulated
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	/**
	 * Memory of the simulated controller; cells written here before connecting or syncing are what
	 * the app must read.
	 */
	private SymulowanySterownik sterownik;
	private ActivityController<MainActivity> ekran;

	@Before
	public void telefon() {
		sterownik = Telefon.przygotuj();
	}

	@After
	public void zamknij() {
		Telefon.zamknij(ekran);
	}

	@Test
	public void connectingFillsMpFromTheControllerThenThePinIsWrittenToIt() throws Exception {
		sterownik.mem[5019] = 77;
		ekran = Telefon.polaczony();
		assertEquals(776, MapaPamieci.Wyjatek1);
		int[] pamiec = sterownik.mem.clone();
		// Cells 9 and 10 are copied from MP itself, so only those two may differ. Every other cell
		// must match, including 5019, set to 77 above.
		pamiec[9] = MainActivity.MP[9];
		pamiec[10] = MainActivity.MP[10];
		assertArrayEquals(pamiec, MainActivity.MP);

		Telefon.zalogujNowymPinem("4321");
		assertTrue(MainActivity.IsAuthenticated);
		// The new PIN lands in controller memory at MapaPamieci.Pin as the int 4321.
		assertEquals(4321, sterownik.mem[MapaPamieci.Pin]);
	}

	@Test
	public void aFailedConnectSendsTheUserBackToTheDeviceList() throws Exception {
		// Makes the connect attempt fail.
		sterownik.wylaczony = true;
		ekran = Telefon.uruchom();
		Telefon.czekajNaStan(0);
		Intent dalej = shadowOf(ekran.get()).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), dalej.getComponent().getClassName());
	}

	@Test
	public void stoppingWhileConnectingIsNoProblemAndTheNextStartReconnects() throws Exception {
		ekran = Telefon.uruchom();
		ekran.pause().stop();
		// The sleep and the idle let the connecting thread and the work it posted to the main
		// thread finish before the state is read.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, MainActivity.mChatService.getState());
		assertFalse(MainActivity.IsProblemIsConnectingDialog);

		// A value changed while the screen is stopped shows that the reconnect reads memory afresh
		// instead of keeping the old MP.
		sterownik.mem[5019] = 78;
		ekran.restart().resume();
		Telefon.czekajNaStan(3);
		assertEquals(78, MainActivity.MP[5019]);
		assertNull(shadowOf(ekran.get()).getNextStartedActivity());
	}

	@Test
	public void synchronizingRereadsSettingsExceptionsAndReports() throws Exception {
		ekran = Telefon.polaczony();
		Telefon.zalogujNowymPinem("4321");
		// a correction, T1 of the first exception and the last of 600 report records (date, time, code)
		int poprawka = MapaPamieci.PoprawkaZalaczeniaZimaA, wyjatek = MapaPamieci.Wyjatek1 + 2, raport = MapaPamieci.Raport1 + 3 * 599;
		sterownik.mem[poprawka] = 600;
		sterownik.mem[wyjatek] = 3600;
		sterownik.mem[raport] = MainActivity.MP[MapaPamieci.Data];
		sterownik.mem[raport + 1] = 3600;
		sterownik.mem[raport + 2] = 1;

		shadowOf(ekran.get()).clickMenuItem(R.id.action_synchronizuj);
		// Sync runs on progresThreadSync; the test waits for it to end before reading MP.
		Telefon.czekajNaWatek(ekran.get().progresThreadSync, 20000);
		assertFalse(ekran.get().dlg.isShowing());
		assertEquals(1, MainActivity.MP[raport + 2]);
		assertEquals(600, MainActivity.MP[poprawka]);
		assertEquals(3600, MainActivity.MP[wyjatek]);
		assertEquals(3, MainActivity.mChatService.getState());
	}
}
