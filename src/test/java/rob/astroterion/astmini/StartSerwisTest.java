/*
 * Exercises the Start tab in both views and the service tab by clicking their views and reading
 * back both the screen text and the simulated controller's memory slots. zakladkaStart logs in
 * with the chosen view and returns the Start page. ustaw changes controller memory under the
 * controller object's lock, and Telefon.czekaj then polls until the screen shows the new value.
 * Actions that run on a worker thread (clock sync, day mode, factory reset, firmware update) are
 * awaited with czekajNaWatek on the fragment's thread field before results are checked. przelacz
 * holds the ON, OFF and AUTO sequence shared by the output dialog, the Start buttons and the
 * service buttons.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The Start tab (StartHomeClass in the home view, StartClass in the full view) and the service tab
 * (SerwisClass) against the simulated controller, logged in with a new PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSerwisTest {
	/**
	 * Made fresh before each test; tests set mem slots and the nieOdpowiada flag, or cut the link,
	 * to shape what the app sees.
	 */
	private SymulowanySterownik sterownik;
	/**
	 * Set by zakladkaStart or by the test directly so zamknij can close it after the test.
	 */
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
	public void theStartTabFollowsTheControllersOutputsAndSwitchingTimes() throws Exception {
		StartHomeClass start = zakladkaStart(2, StartHomeClass.class);
		// Before any change output A's LED is gray and C's next switch-on reads 18:00:00 from the
		// controller's defaults.
		assertEquals(R.drawable.ledgray48, led(start.WyjscieALED));
		assertEquals("18:00:00", tekst(start.textNajblizszeZalaczenieC));

		// 1 | 4 | 8 = 13 leaves bit 1 clear, so B's LED must stay gray while the others turn red.
		ustaw(MapaPamieci.StanWyjsc, 1 | 4 | 8); // A, C and the input on
		ustaw(51, 19 * 3600); // C next on / last off: the controller's slots 51 / 49 (map 3)
		ustaw(49, 7 * 3600);
		// 17 * 3600 + 30 * 60 = 63000 seconds, shown as 17:30:00.
		ustaw(MapaPamieci.CzasNajblizszegoZalaczeniaA, 17 * 3600 + 30 * 60);
		// C's next switch-on showing 19:00:00 (68400 s) proves a fresh read has reached the
		// screen, so the other fields are checked only after it.
		Telefon.czekaj(4, () -> "19:00:00".equals(tekst(start.textNajblizszeZalaczenieC)));
		assertEquals("07:00:00", tekst(start.textOstatnieWylaczenieC));
		assertEquals("17:30:00", tekst(start.textNajblizszeZalaczenieA));
		// B's last switch-off was not touched and still reads 07:30:00.
		assertEquals("07:30:00", tekst(start.textOstatnieWylaczenieB));
		assertEquals(R.drawable.ledred48, led(start.WyjscieALED));
		assertEquals(R.drawable.ledgray48, led(start.WyjscieBLED));
		assertEquals(R.drawable.ledred48, led(start.WyjscieCLED));
		assertEquals(R.drawable.ledred48, led(start.Wejscie1LED));
	}

	@Test
	public void theControllersNameAndDataAreWrittenToItAndKeptInTheDatabase() throws Exception {
		StartHomeClass start = zakladkaStart(2, StartHomeClass.class);
		// The name click opens the controller dialog; its PIN field is prefilled with 4321, the
		// PIN zalogowany logged in with.
		start.nazwaSterownika.performClick();
		AlertDialog dialog = Telefon.dialog();
		Telefon.wpisz(dialog, R.id.NazwaSterownika, "Lampa2");
		Telefon.wpisz(dialog, R.id.SOU, "S-12");
		Telefon.wpisz(dialog, R.id.Ulica, "Polna 1");
		Telefon.wpisz(dialog, R.id.Opis, "Brama");
		assertEquals("4321", ((EditText) dialog.findViewById(R.id.Pin)).getText().toString());
		Telefon.wpisz(dialog, R.id.Pin, "2468");
		// Confirming writes name and PIN to the controller and the street, description and PIN to
		// the database row.
		Telefon.zatwierdz(dialog);

		assertEquals("Lampa2", tekst(start.nazwaSterownika));
		// "Lampa2" with the bytes of each 16-bit word swapped, then the PIN
		assertArrayEquals(new int[] { 0x614C706D, 0x32610000, 0, 0, 2468 }, Arrays.copyOfRange(sterownik.mem, 2, 7));
		TableSterowniki ster = new DatabaseHelper(RuntimeEnvironment.getApplication()).getSterownik(Telefon.ADRES);
		assertEquals("Lampa2", ster.getNazwaSterownika());
		assertEquals("Polna 1", ster.getUlica());
		assertEquals("Brama", ster.getOpis());
		assertEquals("2468", ster.getPIN());

		// The logo opens the same dialog, refilled from the saved values including SOU.
		start.imageViewlogoStart.performClick();
		dialog = Telefon.dialog();
		assertEquals("S-12", ((EditText) dialog.findViewById(R.id.SOU)).getText().toString());
		assertEquals("Lampa2", ((EditText) dialog.findViewById(R.id.NazwaSterownika)).getText().toString());
	}

	@Test
	public void theControllersClockIsSetToThePhonesTime() throws Exception {
		StartHomeClass start = zakladkaStart(2, StartHomeClass.class);
		int czerwony = RuntimeEnvironment.getApplication().getResources().getColor(R.color.KolorParametruTimeError);
		// KolorParametruTimeError is the color for a controller clock that is off from the
		// phone's.
		assertEquals(czerwony, start.czasSterownika.getCurrentTextColor()); // 10 minutes late

		start.czasSterownika.performClick();
		Telefon.zatwierdz(Telefon.dialog());
		// The sync runs on progresThread, given up to 5000 to finish before memory is read.
		Telefon.czekajNaWatek(start.progresThread, 5000);
		assertFalse(start.dlg.isShowing());
		Time teraz = new Time();
		teraz.setToNow();
		// Date packs the year above bit 16, the month in bits 8 to 15 and the day in the low byte:
		// day 5 of month 3 gives the year shifted left 16, plus 0x0305.
		assertEquals(teraz.year << 16 | (teraz.month + 1) << 8 | teraz.monthDay, sterownik.mem[MapaPamieci.Data]);
		// Godzina is seconds since midnight, e.g. 13:02:03 gives 46923; the tolerance of 3 covers
		// the seconds between the write and this check.
		assertEquals(teraz.hour * 3600 + teraz.minute * 60 + teraz.second, sterownik.mem[MapaPamieci.Godzina], 3);
		// The color returns to black only after the app reads the new time back.
		Telefon.czekaj(4, () -> start.czasSterownika.getCurrentTextColor() == Color.BLACK);
		assertEquals(Color.BLACK, start.czasSterownika.getCurrentTextColor());

		// the write from the sync thread fails: the user is told, and a lost link is made again
		sterownik.nieOdpowiada = true;
		start.czasSterownika.performClick();
		Telefon.zatwierdz(Telefon.dialog());
		Telefon.czekajNaWatek(start.progresThread, 5000);
		// With nieOdpowiada set, the write is not confirmed and an error dialog tells the user.
		assertEquals("Parametr nie został zapisany spróbuj ponownie!!!", shadowOf(Telefon.dialog()).getMessage());
		sterownik.nieOdpowiada = false;
		// The link is then cut while the controller still answers, so the next sync reports the
		// lost link by toast and reconnection runs.
		sterownik.rozlacz();
		start.czasSterownika.performClick();
		Telefon.zatwierdz(Telefon.dialog());
		Telefon.czekajNaWatek(start.progresThread, 5000);
		assertEquals("Brak połączenia ze sterownikiem  - ponowne nawiązywanie połączenia", ShadowToast.getTextOfLatestToast());
		Telefon.czekajNaStan(3);
		// After state 3 returns, PobierzSmallData is true again.
		assertTrue(MainActivity.mChatService.mConnectedThread.PobierzSmallData());
	}

	@Test
	public void eachOutputSwitchesOnOffAndAutoFromItsDialogAndItsButtons() throws Exception {
		StartHomeClass start = zakladkaStart(2, StartHomeClass.class);
		// The three outputs in order, each paired with its mode slot.
		ImageView[] ledy = { start.WyjscieALED, start.WyjscieBLED, start.WyjscieCLED };
		int[] tryby = { MapaPamieci.TrybPracyWyjsciaA, MapaPamieci.TrybPracyWyjsciaB, MapaPamieci.TrybPracyWyjsciaC };
		for (int i = 0; i < 3; i++) {
			ledy[i].performClick();
			AlertDialog dialog = Telefon.dialog();
			// The output dialog uses the A toggle ids for every output, and the confirm writes to
			// that output's own slot.
			przelacz(dialog.findViewById(R.id.toggleButtonAON), dialog.findViewById(R.id.toggleButtonAOFF), dialog.findViewById(R.id.toggleButtonAAUTO), tryby[i]);
			Telefon.zatwierdz(dialog);
		}
		przelacz(start.btaon, start.btaoff, start.btaauto, tryby[0]);
		przelacz(start.btbon, start.btboff, start.btbauto, tryby[1]);
		przelacz(start.btcon, start.btcoff, start.btcauto, tryby[2]);
		// After AUTO, a single ON press starts the cycle again at 60 s, shown as 01:00.
		start.btbon.performClick();
		assertEquals("01:00", tekst(start.btbon));
	}

	@Test
	public void theInputsSettingsAreShownFromTheController() throws Exception {
		sterownik.mem[MapaPamieci.TrybPracyWejscia] = 2; // photocell
		// Channel value 5 has bits 0 and 2 set, shown as outputs A and C.
		sterownik.mem[MapaPamieci.KanalDlaFotokomorki] = 5; // A and C
		// 600 and 1200 seconds are shown as 10 and 20 minutes.
		sterownik.mem[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka] = 600;
		sterownik.mem[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1] = 1200;
		zakladkaStart(2, StartHomeClass.class).Wejscie1LED.performClick();
		AlertDialog dialog = Telefon.dialog();
		assertEquals("Fotokomórka", tekst(dialog.findViewById(R.id.TrybPracyWejscia)));
		assertEquals("A i C", tekst(dialog.findViewById(R.id.FotokomorkaPowiazana)));
		assertEquals("10", tekst(dialog.findViewById(R.id.FotoAnalizaPrzedZalaczeniem)));
		assertEquals("20", tekst(dialog.findViewById(R.id.FotoAnalizaPrzedWylaczeniem)));
		// Photocell mode hides the cascade row.
		assertEquals(View.GONE, dialog.findViewById(R.id.RowKaskadaLayout).getVisibility());
	}

	@Test
	public void anOlderControllerGetsTheBundledFirmwareAfterABackupBank() throws Exception {
		// Version 30 is old enough that the Start tab shows the firmware update row.
		sterownik.mem[MapaPamieci.NumerWersjiSterownika] = 30;
		StartHomeClass start = zakladkaStart(2, StartHomeClass.class);
		assertEquals(View.VISIBLE, start.LayoutFirmwareUpdate.getVisibility());
		start.LayoutFirmwareUpdate.performClick();
		Telefon.zatwierdz(Telefon.dialog());
		// The firmware thread gets up to 10000 to finish, since it saves a backup bank before
		// sending.
		Telefon.czekajNaWatek(start.progresThreadFU, 10000);

		TableBank kopia = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllBanks().get(0);
		assertEquals("Kopia przed Firmware Update", kopia.getNazwa());
		// The bank stores each memory int as four bytes low byte first, so slot n starts at byte
		// 4n.
		assertEquals(30, kopia.getBank()[4 * MapaPamieci.NumerWersjiSterownika]); // MP, low byte first
		// Progress counts the firmware's records plus 2 further steps.
		assertEquals(6 + 2, start.dlg.getMax()); // program_2: 6 records
		assertFalse(start.dlg.isShowing());
		AlertDialog ok = Telefon.dialog();
		assertEquals("Firmware Update OK", shadowOf(ok).getTitle());
		// After the update the link is back on Modbus reads; confirming the OK dialog goes to the
		// device list.
		assertTrue(MainActivity.mChatService.mConnectedThread.PobierzSmallData()); // Modbus again
		Telefon.zatwierdz(ok);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(ekran.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void threeFailedReadsAskToReconnectAndYesGoesToTheDeviceList() throws Exception {
		ekran = Telefon.zalogowany(2);
		// The link is cut while the controller stays on, so the app's reads fail until it shows
		// the reconnect question and sets IsProblemIsConnectingDialog.
		sterownik.rozlacz();
		Telefon.czekaj(4, () -> MainActivity.IsProblemIsConnectingDialog);
		AlertDialog pytanie = Telefon.dialog();
		assertEquals("Brak komunikacji ze sterownikiem. Czy połączyć ponownie?", shadowOf(pytanie).getMessage());
		Telefon.zatwierdz(pytanie);
		// Confirming the question clears the flag before the device list starts.
		assertFalse(MainActivity.IsProblemIsConnectingDialog);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(ekran.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gpsSettingsAreWrittenAndAGpsFixBlocksManualClockSync() throws Exception {
		StartClass start = zakladkaStart(1, StartClass.class);
		start.imageGPS.performClick();
		AlertDialog dialog = Telefon.dialog();
		Telefon.wpisz(dialog, R.id.EditTextStrefa, "");
		Telefon.zatwierdz(dialog); // an empty zone writes nothing
		assertEquals(0, sterownik.mem[MapaPamieci.GPSSterefa]);

		start.imageGPS.performClick();
		dialog = Telefon.dialog();
		((CheckBox) dialog.findViewById(R.id.checkBoxSyncCzas)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.checkBoxSyncPozycja)).setChecked(false);
		// Zone 2 is written in seconds as 2 * 3600 = 7200 in the last slot; ticked time sync gives
		// 1, unticked position sync 0.
		Telefon.wpisz(dialog, R.id.EditTextStrefa, "2");
		Telefon.zatwierdz(dialog);
		assertArrayEquals(new int[] { 1, 0, 0, 7200 }, Arrays.copyOfRange(sterownik.mem, MapaPamieci.GPSKorektaDataCzas, MapaPamieci.GPSSterefa + 1));

		// GPSStatus 3 from the controller blocks manual sync once the app has read it.
		ustaw(MapaPamieci.GPSStatus, 3); // the controller's GPS has date and time
		Telefon.czekaj(4, () -> MainActivity.MP[MapaPamieci.GPSStatus] == 3);
		start.czasSterownika.performClick();
		AlertDialog info = Telefon.dialog();
		assertEquals("Sterownik pracuje w trybie automatycznej synchronizacji z GPS.", shadowOf(info).getMessage());
		// The clock click only shows an information dialog and never creates a sync thread.
		assertNull(start.progresThread);
	}

	@Test
	public void tableModeAndDayModeAreWrittenAndShown() throws Exception {
		StartClass start = zakladkaStart(1, StartClass.class);
		// TrybPracySterownika 0 is shown as the GPS algorithm.
		assertEquals("Algorytm GPS", tekst(start.TrybPracyTabeli));
		start.TrybPracyTabeli.performClick();
		AlertDialog dialog = Telefon.dialog();
		((RadioButton) dialog.findViewById(R.id.TrybPracyCPA)).setChecked(true);
		((RadioButton) dialog.findViewById(R.id.radio_uwzgledniaj)).setChecked(true);
		((RadioButton) dialog.findViewById(R.id.radio_uwzgledniajGPS)).setChecked(true);
		Telefon.zatwierdz(dialog);
		// Each chosen radio writes 1 to its slot; table mode 1 is shown as "Tabela 1".
		assertEquals(1, sterownik.mem[MapaPamieci.TrybPracySterownika]);
		assertEquals(1, sterownik.mem[MapaPamieci.ZmianaCzasuTabela]);
		assertEquals(1, sterownik.mem[MapaPamieci.ZmianaCzasuGPS]);
		assertEquals("Tabela 1", tekst(start.TrybPracyTabeli));

		// Day mode 0 runs noon to noon; mode 1, written on progressThreadDoba, midnight to
		// midnight.
		assertEquals("od 12:00 do 12:00", tekst(start.TrybPracyDoby));
		start.TrybPracyDoby.performClick();
		dialog = Telefon.dialog();
		((RadioButton) dialog.findViewById(R.id.TrybPracyDoba1)).setChecked(true);
		Telefon.zatwierdz(dialog);
		Telefon.czekajNaWatek(start.progressThreadDoba, 5000);
		assertFalse(start.dlg.isShowing());
		assertEquals(1, sterownik.mem[MapaPamieci.TrybDoby]);
		Telefon.czekaj(4, () -> "od 00:00 do 00:00".equals(tekst(start.TrybPracyDoby)));
		assertEquals("od 00:00 do 00:00", tekst(start.TrybPracyDoby));
	}

	@Test
	public void eachOutputsRunTimeIsReset() throws Exception {
		sterownik.mem[28] = 10 * 3600; // run time of A, B, C (map 3)
		sterownik.mem[29] = 20 * 3600;
		sterownik.mem[30] = 30 * 3600;
		StartClass start = zakladkaStart(1, StartClass.class);
		TextView[] czasy = { start.CzasPracyWyjscieA, start.CzasPracyWyjscieB, start.CzasPracyWyjscieC };
		for (int i = 0; i < 3; i++) {
			// Slot seconds divided by 3600 give 10, 20 and 30 hours, i.e. 10 * i + 10.
			assertEquals((10 * i + 10) + " godzin", tekst(czasy[i]));
			czasy[i].performClick();
			Telefon.zatwierdz(Telefon.dialog());
			// Each confirm zeros only its own output's slot.
			assertEquals(0, sterownik.mem[28 + i]);
			assertEquals("0 godzin", tekst(czasy[i]));
		}
	}

	@Test
	public void aFactoryResetRestoresTheControllersDefaultsOnScreen() throws Exception {
		sterownik.mem[57] = 1; // TrybDoby (map 3): 00:00 to 00:00
		sterownik.mem[14] = 2; // TrybPracySterownika: table 2
		StartClass start = zakladkaStart(1, StartClass.class);
		assertEquals("Tabela 2", tekst(start.TrybPracyTabeli));
		// Factory reset runs on progresThread and zeros both slots; the screen shows the defaults
		// after the next read.
		start.buttonUstawieniaFabryczne.performClick();
		Telefon.zatwierdz(Telefon.dialog());
		Telefon.czekajNaWatek(start.progresThread, 10000);
		assertFalse(start.dlg.isShowing());
		assertEquals(0, sterownik.mem[57]);
		assertEquals(0, MainActivity.MP[MapaPamieci.TrybPracySterownika]);
		Telefon.czekaj(4, () -> "Algorytm GPS".equals(tekst(start.TrybPracyTabeli)));
		assertEquals("od 12:00 do 12:00", tekst(start.TrybPracyDoby));
	}

	@Test
	public void thePositionIsWrittenToTheControllerAndTheDatabase() throws Exception {
		StartClass start = zakladkaStart(1, StartClass.class);
		// Sunrise before the move; a new position must change it.
		String wschod = tekst(start.CzasWschodu);
		start.PozycjaSterownikaSzerokosc.performClick();
		AlertDialog dialog = Telefon.dialog();
		Telefon.wpisz(dialog, R.id.DialogPositionSzerokosc, "50.06");
		Telefon.wpisz(dialog, R.id.DialogPositionDlugosc, "19.94");
		Telefon.zatwierdz(dialog);
		// Coordinates reach the controller as the float's raw IEEE 754 bits.
		assertEquals(Float.floatToIntBits(50.06f), sterownik.mem[MapaPamieci.SzerokoscGeograficzna]);
		assertEquals(Float.floatToIntBits(19.94f), sterownik.mem[MapaPamieci.DlugoscGeograficzna]);
		assertEquals("50.06", tekst(start.PozycjaSterownikaSzerokosc));
		assertEquals("19.94", tekst(start.PozycjaSterownikaDlugosc));
		assertNotEquals(wschod, tekst(start.CzasWschodu));
		TableSterowniki ster = new DatabaseHelper(RuntimeEnvironment.getApplication()).getSterownik(Telefon.ADRES);
		assertEquals(50.06f, ster.getPozycjaSzerokosc(), 0);
		assertEquals(19.94f, ster.getPozycjaDlugosc(), 0);
	}

	@Test
	public void theServiceTabSwitchesEachOutputOnOffAndAuto() throws Exception {
		ekran = Telefon.zalogowany(1);
		// The service tab is chosen by its caption before its fragment is fetched.
		Telefon.wybierzZakladke("Załączenia serwisowe");
		SerwisClass serwis = Telefon.zakladka(ekran, SerwisClass.class);
		przelacz(serwis.btaon, serwis.btaoff, serwis.btaauto, MapaPamieci.TrybPracyWyjsciaA);
		przelacz(serwis.btbon, serwis.btboff, serwis.btbauto, MapaPamieci.TrybPracyWyjsciaB);
		przelacz(serwis.btcon, serwis.btcoff, serwis.btcauto, MapaPamieci.TrybPracyWyjsciaC);
		serwis.btcon.performClick();
		assertEquals("01:00", tekst(serwis.btcon));
	}

	/** ON four times (60 s, 600 s, 1800 s, permanent), then OFF and AUTO, each written to the controller. */
	private void przelacz(View on, View off, View auto, int slot) {
		// Each ON press steps one value further: 60, 600 and 1800 seconds, then -2 for permanent;
		// OFF writes -1 and AUTO 0.
		for (int wartosc : new int[] { 60, 600, 1800, -2 }) {
			on.performClick();
			assertEquals(wartosc, sterownik.mem[slot]);
		}
		off.performClick();
		assertEquals(-1, sterownik.mem[slot]);
		auto.performClick();
		assertEquals(0, sterownik.mem[slot]);
	}

	/** A change in the controller itself, made under its lock as its own firmware would. */
	private void ustaw(int slot, int wartosc) {
		// Writing under the controller object's monitor orders the change against simulator code
		// that also synchronizes on it.
		synchronized (sterownik) {
			sterownik.mem[slot] = wartosc;
		}
	}

	/** Logged in with this view (1 full, 2 home); its Start tab. */
	private <T extends Fragment> T zakladkaStart(int rodzajWidoku, Class<T> klasa) throws InterruptedException {
		// Kept in ekran so zamknij closes it after the test.
		ekran = Telefon.zalogowany(rodzajWidoku);
		return Telefon.zakladka(ekran, klasa);
	}

	private static String tekst(View widok) {
		return ((TextView) widok).getText().toString();
	}

	private static int led(ImageView widok) {
		// The shadow gives the drawable's resource id, compared against R.drawable values.
		return shadowOf(widok.getDrawable()).getCreatedFromResId();
	}
}
