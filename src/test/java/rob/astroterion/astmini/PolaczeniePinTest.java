/*
 * Drives MainActivity under Robolectric against the simulated controller from Telefon.przygotuj,
 * covering Bluetooth bonding, the connecting screen's PIN dialog, the tabs shown after login and a
 * dropped link. Each test builds the activity through a Telefon helper (uruchom, polaczony or
 * zalogowany) and keeps it in ekran, so zamknij can close it after the test. When a test needs a
 * controller that is not new, it changes the controller's memory before the activity is built.
 * Checks read MainActivity's static fields, the controller's memory slots and the controller's row
 * from DatabaseHelper.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

/**
 * MainActivity pairing and connecting, the connecting screen with its PIN dialog (new PIN, PIN,
 * PUK, service password, cancel), the working tabs and a lost link, against the simulated
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class PolaczeniePinTest {
	/**
	 * Made fresh before each test; tests write its mem slots and its wylaczony flag to shape what
	 * the app reads over the link.
	 */
	private SymulowanySterownik sterownik;
	private ActivityController<MainActivity> ekran;

	@Before
	public void telefon() {
		// Runs before each test, so no test sees memory or flags changed by an earlier one.
		sterownik = Telefon.przygotuj();
	}

	@After
	public void zamknij() {
		Telefon.zamknij(ekran);
	}

	@Test
	public void anUnpairedControllerIsBondedFirstAndTheBondConnectsIt() throws Exception {
		// The controller's own address is set to unbonded and the shadow is told to accept
		// createBond, so starting the activity must pair it first.
		BluetoothDevice urzadzenie = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Telefon.ADRES);
		shadowOf(urzadzenie).setBondState(BluetoothDevice.BOND_NONE);
		shadowOf(urzadzenie).setCreatedBond(true); // the user accepts the pairing request
		ekran = Telefon.uruchom();
		// After start the device is bonded, but the chat service is still at state 0 and tab "10"
		// is selected: pairing alone does not connect.
		assertEquals(BluetoothDevice.BOND_BONDED, urzadzenie.getBondState());
		assertEquals(0, MainActivity.mChatService.getState());
		assertEquals("10", MainActivity.actionBar.getSelectedTab().getTag());
		// The connecting screen is taken as the first fragment of the support fragment manager.
		ActivityConnectingScreen laczenie = (ActivityConnectingScreen) ekran.get().getSupportFragmentManager().getFragments().get(0);
		laczenie.progresDialog.dismiss(); // shown since the screen was made; StartConnecting must show it again

		// A bond broadcast for a different device; the receiver has to compare the extra's device
		// with the controller's and ignore this one.
		BluetoothDevice inne = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
		ekran.get().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, inne));
		ShadowLooper.idleMainLooper();
		assertFalse(laczenie.progresDialog.isShowing()); // another device's bond starts nothing

		// The same broadcast naming the controller itself is what starts the connection.
		ekran.get().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, urzadzenie));
		ShadowLooper.idleMainLooper();
		assertTrue(laczenie.progresDialog.isShowing()); // StartConnecting
		// Once Telefon.czekajNaStan(3) returns, the progress window's decor view is hidden and a
		// new controller's dialog asks for a PIN change.
		Telefon.czekajNaStan(3);
		assertEquals(View.GONE, laczenie.progresDialog.getWindow().getDecorView().getVisibility());
		assertEquals("Zmiana PIN", shadowOf(Telefon.dialog()).getTitle());
	}

	@Test
	public void aNewControllerIsRegisteredAndGetsANewPinTypedTwiceAlike() throws Exception {
		// Connecting registers the controller in the database with the name and position read from
		// it; getIsNowy stays 0 until a PIN is accepted.
		ekran = Telefon.polaczony();
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		TableSterowniki ster = db.getSterownik(Telefon.ADRES);
		assertEquals("Lampa1", ster.getNazwaSterownika());
		assertEquals(0, ster.getIsNowy());
		assertEquals(52.23f, ster.getPozycjaSzerokosc(), 0);
		assertEquals(21.01f, ster.getPozycjaDlugosc(), 0);
		// A new controller shows the confirm row, so its new PIN has to be typed twice.
		assertEquals(View.VISIBLE, Telefon.dialog().findViewById(R.id.layoutPotwierdzPin).getVisibility());

		// Two PINs that differ in their last two digits are refused before anything is written:
		// the Pin slot keeps its default 1234 and the user stays out.
		wpisz(R.id.Pin1, "4321");
		wpisz(R.id.Pin2, "4312");
		zatwierdz();
		assertEquals("Wartości PIN nie pokrywają się", info());
		assertFalse(MainActivity.IsAuthenticated);
		assertEquals(1234, sterownik.mem[MapaPamieci.Pin]);

		// An accepted new PIN reaches the controller, is stored as text in the database row with
		// getIsNowy set to 1, and tab tag "0" shows the working tabs replaced the connecting
		// screen.
		Telefon.zalogujNowymPinem("4321");
		assertTrue(MainActivity.IsAuthenticated);
		assertEquals(4321, sterownik.mem[MapaPamieci.Pin]);
		ster = db.getSterownik(Telefon.ADRES);
		assertEquals("4321", ster.getPIN());
		assertEquals(1, ster.getIsNowy());
		assertEquals("0", MainActivity.actionBar.getTabAt(0).getTag());
	}

	@Test
	public void theNextConnectWithTheStoredPinAsksNothing() throws Exception {
		// The first session logs in and leaves its PIN in the database; after it is destroyed and
		// IsAuthenticated is cleared, only that stored row can let the next connect in.
		ekran = Telefon.zalogowany(2);
		ekran.pause().stop().destroy();
		MainActivity.IsAuthenticated = false; // as the device list leaves it

		ekran = Telefon.polaczony();
		assertTrue(MainActivity.IsAuthenticated);
		assertEquals("0", MainActivity.actionBar.getTabAt(0).getTag());
	}

	@Test
	public void aControllerWithItsOwnPinAsksForItAndRefusesAWrongOne() throws Exception {
		// A Pin slot other than the default 1234 gives the plain PIN prompt, without the confirm
		// row.
		sterownik.mem[MapaPamieci.Pin] = 5678;
		ekran = Telefon.polaczony();
		assertEquals("Wprowadź PIN", shadowOf(Telefon.dialog()).getTitle());
		assertEquals(View.GONE, Telefon.dialog().findViewById(R.id.layoutPotwierdzPin).getVisibility());

		// A wrong PIN leaves the dialog open with an error line, so the second try below goes into
		// the same dialog.
		wpisz(R.id.Pin1, "1111");
		zatwierdz();
		assertEquals("Błędny PIN", info());
		assertFalse(MainActivity.IsAuthenticated);

		wpisz(R.id.Pin1, "5678");
		zatwierdz();
		assertTrue(MainActivity.IsAuthenticated);
		// Logging in with the controller's own PIN writes it back unchanged, stores it and marks
		// the row known with getIsNowy 1.
		assertEquals(5678, sterownik.mem[MapaPamieci.Pin]);
		TableSterowniki ster = new DatabaseHelper(RuntimeEnvironment.getApplication()).getSterownik(Telefon.ADRES);
		assertEquals("5678", ster.getPIN());
		assertEquals(1, ster.getIsNowy());
		assertEquals("0", MainActivity.actionBar.getTabAt(0).getTag());
	}

	@Test
	public void thePukOfTheDayLetsInAfterAWrongPinAndAWrongPukIsRefused() throws Exception {
		sterownik.mem[MapaPamieci.Pin] = 5678;
		ekran = Telefon.polaczony();
		wpisz(R.id.Pin1, "1111");
		zatwierdz();
		// The PUK link switches the dialog to its PUK field; a 16-character value that is not
		// today's PUK is refused.
		Telefon.dialog().findViewById(R.id.HasloPUK).performClick();
		wpisz(R.id.PUK, "0123456789ABCDEF");
		zatwierdz();
		assertEquals("Błędny PUK", info());
		assertFalse(MainActivity.IsAuthenticated);

		// Today's PUK is the first 16 characters of ObliczMD5PIN over the address, a fixed text
		// and dzis(), so it changes every day; computing it with the same helper keeps the test
		// independent of the clock.
		String puk = ActivityConnectingScreen.ObliczMD5PIN(Telefon.ADRES + "PUK_SALT_PLACEHOLDER" + dzis());
		wpisz(R.id.PUK, puk.substring(0, 16));
		zatwierdz();
		assertTrue(MainActivity.IsAuthenticated);
		// A PUK login sets IsVisiblePassword and, unlike a PIN login, leaves getIsNowy at 0 in the
		// database.
		assertTrue(MainActivity.IsVisiblePassword);
		assertEquals(0, new DatabaseHelper(RuntimeEnvironment.getApplication()).getSterownik(Telefon.ADRES).getIsNowy());
		assertEquals("0", MainActivity.actionBar.getTabAt(0).getTag());
	}

	@Test
	public void theServicePasswordOfTheDayLetsInAndHidesThePinAndAWrongOneIsRefused() throws Exception {
		sterownik.mem[MapaPamieci.Pin] = 5678;
		ekran = Telefon.polaczony();
		// The service password is 10 characters of ObliczMD5PIN over the address, a fixed text,
		// dzis() and the controller's PIN 5678, so it is tied to the current PIN as well as the
		// day.
		Telefon.dialog().findViewById(R.id.HasloJednorazowe).performClick();
		wpisz(R.id.Haslo, "0123456789");
		zatwierdz();
		assertEquals("Błędne hasło", info());
		assertFalse(MainActivity.IsAuthenticated);

		String haslo = ActivityConnectingScreen.ObliczMD5PIN(Telefon.ADRES + "PASSWORD_SALT_PLACEHOLDER" + dzis() + "5678");
		wpisz(R.id.Haslo, haslo.substring(0, 10));
		zatwierdz();
		assertTrue(MainActivity.IsAuthenticated);
		// Unlike the PUK, the service password leaves IsVisiblePassword false, which keeps the PIN
		// hidden.
		assertFalse(MainActivity.IsVisiblePassword);
		assertEquals("0", MainActivity.actionBar.getTabAt(0).getTag());
	}

	@Test
	public void cancellingThePinGoesBackToTheDeviceList() throws Exception {
		ekran = Telefon.polaczony();
		// The negative button cancels; after the looper runs, the device list has been started and
		// this activity is finishing.
		Telefon.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(MainActivity.IsAuthenticated);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(ekran.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ekran.get().isFinishing());
	}

	@Test
	public void theFullViewOfAThreeOutputControllerHasOutputCAndTheServiceTabs() throws Exception {
		// View 1 is the full view; the simulator's default three-output controller gives eleven
		// tabs, including service, banks, output C, map and ASTdim.
		ekran = Telefon.zalogowany(1);
		assertArrayEquals(new String[] { "Start", "Załączenia serwisowe", "Banki", "Wyjście A", "Wyjście B", "Wyjście C",
				"Wejście 1", "Wyjątki", "Raporty", "Mapa", "ASTdim" }, zakladki());
	}

	@Test
	public void theHomeViewOfATwoOutputControllerHasNoOutputC() throws Exception {
		// TrybIloscPrzekaznikow 0 makes a two-output controller; in view 2 its home tabs lack
		// output C and the service-only tabs.
		sterownik.mem[MapaPamieci.TrybIloscPrzekaznikow] = 0;
		ekran = Telefon.zalogowany(2);
		assertArrayEquals(new String[] { "Start", "Wyjście A", "Wyjście B", "Wejście 1", "Wyjątki", "Raporty" }, zakladki());
	}

	@Test
	public void aLinkDroppedDuringThePinDialogEndsOnTheDeviceList() throws Exception {
		ekran = Telefon.polaczony();
		// The controller is switched off and the link cut while the PIN dialog is open, so the
		// matching pair submitted next cannot be sent; after state 0 the app returns to the device
		// list without login.
		sterownik.wylaczony = true;
		sterownik.rozlacz();
		wpisz(R.id.Pin1, "4321");
		wpisz(R.id.Pin2, "4321");
		zatwierdz();
		Telefon.czekajNaStan(0);
		assertFalse(MainActivity.IsAuthenticated);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(ekran.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLostLinkWhenLoggedInAsksFirstThenGoesToTheDeviceList() throws Exception {
		// After login the link is cut and the activity cycled through pause, stop, restart and
		// resume, so it comes back with the link down.
		ekran = Telefon.zalogowany(2);
		sterownik.wylaczony = true;
		sterownik.rozlacz();
		ekran.pause().stop().restart().resume();
		Telefon.czekajNaStan(0);
		AlertDialog pytanie = (AlertDialog) ShadowDialog.getLatestDialog();
		// At state 0 a connection-problem question is shown and no activity has been started yet;
		// only confirming it opens the device list.
		assertEquals("Problem z połączeniem", shadowOf(pytanie).getTitle());
		assertNull(shadowOf(ekran.get()).getNextStartedActivity());

		Telefon.zatwierdz(pytanie);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(ekran.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Types into a field of whatever dialog Telefon.dialog() returns at the moment of the call.
	 */
	private static void wpisz(int pole, String tekst) {
		Telefon.wpisz(Telefon.dialog(), pole, tekst);
	}

	private static void zatwierdz() {
		Telefon.zatwierdz(Telefon.dialog());
	}

	/**
	 * The line under the PIN fields where each refusal is reported.
	 */
	private static String info() {
		return ((TextView) Telefon.dialog().findViewById(R.id.textPinInfo)).getText().toString();
	}

	/** Today as the PUK and the service password take it: ddMMyyyy. */
	private static String dzis() {
		// Time.month counts from 0, hence the +1: day 7 of month index 0 gives "0701" followed by
		// the four-digit year.
		Time teraz = new Time();
		teraz.setToNow();
		return String.format("%02d%02d%04d", teraz.monthDay, teraz.month + 1, teraz.year);
	}

	/**
	 * Captions of the action bar tabs in display order, compared with the arrays in the tab tests.
	 */
	private static String[] zakladki() {
		ActionBar pasek = MainActivity.actionBar;
		String[] teksty = new String[pasek.getTabCount()];
		for (int i = 0; i < teksty.length; i++)
			teksty[i] = pasek.getTabAt(i).getText().toString();
		return teksty;
	}
}
