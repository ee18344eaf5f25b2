/*
 * Tests the controller's settings tabs by seeding the simulated controller's memory, driving the
 * screen as a user would, then reading back both the screen and the controller's slots. Before
 * each test the app's static state is reset and the memory map is switched to version 3. Most
 * tests open the screen through otworz, which logs in with the full view and selects a tab. The
 * helpers at the end write controller records (exceptions, reports) and read lists and slots back.
 * After each test the screen is closed.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The controller's settings tabs (input 1, exceptions, reports, ASTdim) and the menu's sync and
 * panel view, run as a user runs them against the simulated controller.
 */
@RunWith(RobolectricTestRunner.class)
public class UstawieniaTest {
	/**
	 * Simulated controller from Telefon.przygotuj; its mem array is seeded before the screen opens
	 * and read afterwards to check what the app wrote.
	 */
	private SymulowanySterownik sterownik;
	/**
	 * Null until otworz or Telefon.zalogowany runs.
	 */
	private ActivityController<MainActivity> ekran;

	@Before
	public void telefon() {
		// przygotuj sets map version 0 among its resets, so the switch to map 3 has to come after
		// it.
		sterownik = Telefon.przygotuj();
		// the simulated controller holds map 3: its exceptions and reports sit where map 3 puts them
		new MapaPamieci().changeMapVersion(3);
	}

	@After
	public void zamknij() {
		// Telefon.zamknij does nothing on null, which covers a test that fails before any screen
		// is opened.
		Telefon.zamknij(ekran);
	}

	// ---------------------------------------------------------------- input 1

	@Test
	public void input1ShowsTheControllersModeCascadeAndPhotocell() throws Exception {
		// Outputs are bits A=1, B=2, C=4, so cascade channel 6 shows as C i B and photocell
		// channel 5 as A i C; the seconds show as minutes: 600 and 1200 as 10 and 20, 300 and 3600
		// as 5 and 60.
		int[] wejscie = { 1, 6, 5, 600, 1200, 300, 3600 }; // slots 15..21
		System.arraycopy(wejscie, 0, sterownik.mem, MapaPamieci.TrybPracyWejscia, wejscie.length);
		otworz(napis(R.string.wejscie_1));
		assertEquals(napis(R.string.kaskada), tekst(R.id.TrybPracyWejscia));
		assertEquals(napis(R.string.c_i_b) + " 10 20", tekst(R.id.KaskadaPowiazana) + " " + tekst(R.id.KaskadaOpoznienieZalaczenia) + " " + tekst(R.id.KaskadaOpoznienieWylaczenia));
		assertEquals(napis(R.string.a_i_c) + " 5 60", tekst(R.id.FotokomorkaPowiazana) + " " + tekst(R.id.FotoAnalizaPrzedZalaczeniem) + " " + tekst(R.id.FotoAnalizaPrzedWylaczeniem));
		// Mode 1 is cascade: the photocell block is dimmed to half alpha while the cascade block
		// stays fully opaque.
		assertEquals(0.5f, widok(R.id.FotokomorkaLayout).getAlpha(), 0);
		assertEquals(1f, widok(R.id.KaskadaLayout).getAlpha(), 0);
	}

	@Test
	public void input1ModeIsWrittenToTheControllerAndShown() throws Exception {
		otworz(napis(R.string.wejscie_1));
		widok(R.id.TrybPracyWejscia).performClick();
		Telefon.wybierzWDialogu(R.id.TrybPracyWejsciaKaskada);
		assertEquals(1, sterownik.mem[MapaPamieci.TrybPracyWejscia]);
		// The write must land both in the controller and in the app's MP mirror of its memory.
		assertEquals(1, MainActivity.MP[MapaPamieci.TrybPracyWejscia]);
		assertEquals(napis(R.string.kaskada), tekst(R.id.TrybPracyWejscia));
		assertEquals(1f, widok(R.id.KaskadaLayout).getAlpha(), 0);
	}

	@Test
	public void input1ModeNotAcknowledgedLeavesControllerAndScreenAsTheyWere() throws Exception {
		otworz(napis(R.string.wejscie_1));
		// Disconnecting before the tap means the write is never acknowledged, so mode slot, mirror
		// and label must all stay at their defaults.
		sterownik.rozlacz();
		widok(R.id.textTrybPracyWejscia).performClick();
		Telefon.wybierzWDialogu(R.id.TrybPracyWejsciaFotokomorka);
		assertEquals(0, sterownik.mem[MapaPamieci.TrybPracyWejscia]);
		assertEquals(0, MainActivity.MP[MapaPamieci.TrybPracyWejscia]);
		assertEquals(napis(R.string.brak), tekst(R.id.TrybPracyWejscia));
		assertEquals("Brak połączenia ze sterownikiem  - ponowne nawiązywanie połączenia", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photocellWritesChannelAndMinutesKeepingTheCascadeDelays() throws Exception {
		// The two cascade delays sit right after the photocell channel; the photocell dialog
		// writes that whole run, so these preset values must come back unchanged.
		sterownik.mem[MapaPamieci.OpoznienieZalaczeniaKaskady] = 600;
		sterownik.mem[MapaPamieci.OpoznienieZalaczeniaKaskady + 1] = 1200;
		otworz(napis(R.string.wejscie_1));
		widok(R.id.FotoAnalizaPrzedZalaczeniem).performClick();
		AlertDialog d = Telefon.dialog();
		d.findViewById(R.id.checkBoxFotoA).performClick();
		d.findViewById(R.id.checkBoxFotoC).performClick();
		((NumberPicker) d.findViewById(R.id.numberPickerFotoPrzedZalaczeniem)).setValue(5);
		((NumberPicker) d.findViewById(R.id.numberPickerFotoPrzedWylaczeniem)).setValue(7);
		Telefon.zatwierdz(d);
		// Worked: A and C give 1+4=5, the cascade delays 600 and 1200 are kept, and 5 and 7
		// minutes are written as 300 and 420 seconds.
		assertArrayEquals(new int[] { 5, 600, 1200, 300, 420 }, sloty(MapaPamieci.KanalDlaFotokomorki, 5));
		assertEquals(napis(R.string.a_i_c) + " 5 7", tekst(R.id.FotokomorkaPowiazana) + " " + tekst(R.id.FotoAnalizaPrzedZalaczeniem) + " " + tekst(R.id.FotoAnalizaPrzedWylaczeniem));
	}

	@Test
	public void cascadeWritesChannelAndDelaysKeepingThePhotocellChannel() throws Exception {
		// Photocell channel C (4) is preset here; the cascade dialog writes over that slot too and
		// must keep it.
		sterownik.mem[MapaPamieci.KanalDlaFotokomorki] = 4;
		otworz(napis(R.string.wejscie_1));
		widok(R.id.KaskadaPowiazana).performClick();
		AlertDialog d = Telefon.dialog();
		d.findViewById(R.id.checkBoxKaskadaB).performClick();
		((NumberPicker) d.findViewById(R.id.numberPickerOpoznienieZalaczeniaKaskada)).setValue(3);
		((NumberPicker) d.findViewById(R.id.numberPickerOpoznienieWylaczeniaKaskada)).setValue(4);
		Telefon.zatwierdz(d);
		// Worked: B alone gives 2, photocell channel 4 is kept, and 3 and 4 minutes are written as
		// 180 and 240 seconds.
		assertArrayEquals(new int[] { 2, 4, 180, 240 }, sloty(MapaPamieci.KanalDlaKaskady, 4));
		assertEquals("B 3 4", tekst(R.id.KaskadaPowiazana) + " " + tekst(R.id.KaskadaOpoznienieZalaczenia) + " " + tekst(R.id.KaskadaOpoznienieWylaczenia));
	}

	// ---------------------------------------------------------------- exceptions

	@Test
	public void exceptionsAreListedByDateWithPastOnesMarked() throws Exception {
		// 64800 s is 18:00, and a stop of -1 is shown as Astro; slot 2 stays empty and is not
		// listed, so three entries are expected.
		wyjatek(0, 1, 30, 64800, -1);
		wyjatek(1, 2, -1, 0, 0);
		wyjatek(3, 4, 5, 0, 0);
		otworz(napis(R.string.wyjatki1));
		TableWyjatki[] w = wyjatki();
		assertEquals(3, w.length);
		// Ids are slot indexes ordered by date: slot 1 (yesterday), slot 3 (+5 days), slot 0 (+30
		// days); only the past one is red.
		assertEquals("1 3 0", w[0].getId() + " " + w[1].getId() + " " + w[2].getId());
		assertTrue(w[0].getIsRed());
		assertEquals(napis(R.string.wyjatek_przeterminowany), w[0].getInfo());
		assertEquals(data(30), w[2].getDataWyjatku());
		assertEquals(napis(R.string.powiazany_z_) + "A\nT1-18:00-Astro, T2-00:00-00:00\nT3-00:00-00:00, T4-00:00-00:00", w[2].getInfo());
		assertFalse(w[2].getIsRed());
	}

	@Test
	public void addingAnExceptionWritesTheFirstFreeSlot() throws Exception {
		// Slot 0 is taken, so the new exception must go to slot 1, 10 ints on at Wyjatek1+10.
		wyjatek(0, 1, 3, 0, 0);
		otworz(napis(R.string.wyjatki1));
		widok(R.id.buttonDodajWyjatek).performClick();
		AlertDialog d = Telefon.dialog();
		d.findViewById(R.id.checkBoxA).performClick();
		d.findViewById(R.id.checkBoxB).performClick();
		Calendar c = dzien(10);
		((DatePicker) d.findViewById(R.id.datePickerWyjatek)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.findViewById(R.id.Rowt1Start).performClick();
		AlertDialog czas = Telefon.dialog();
		czas.findViewById(R.id.RadioPrzedzialWlasny).performClick();
		((NumberPicker) czas.findViewById(R.id.timePickerGodzina)).setValue(18);
		((NumberPicker) czas.findViewById(R.id.timePickerMinuta)).setValue(30);
		Telefon.zatwierdz(czas);
		assertEquals("18:30:00", ((TextView) d.findViewById(R.id.t1Start)).getText().toString());
		Telefon.zatwierdz(d);
		// Worked: A and B give 3, and 18:30 is 18*3600+30*60=66600 seconds; the T1 stop and the
		// other times stay 0.
		int[] nowy = { 3, spakuj(c), 66600, 0, 0, 0, 0, 0, 0, 0 };
		assertArrayEquals(nowy, sloty(MapaPamieci.Wyjatek1 + 10, 10));
		assertEquals(2, wyjatki().length);
	}

	@Test
	public void editingAnExceptionRewritesItsSlot() throws Exception {
		wyjatek(2, 1, 10, 3600, 7200);
		otworz(napis(R.string.wyjatki1));
		AlertDialog d = operacja(0, R.id.RadioWyjatekEdytuj);
		assertTrue(((CheckBox) d.findViewById(R.id.checkBoxA)).isChecked());
		assertEquals(dzien(10).get(Calendar.DAY_OF_MONTH), ((DatePicker) d.findViewById(R.id.datePickerWyjatek)).getDayOfMonth());
		d.findViewById(R.id.checkBoxC).performClick();
		Telefon.zatwierdz(d);
		// Checking C on top of A gives 1+4=5, written back to the same slot 2 at Wyjatek1+20, with
		// its times 3600 and 7200 kept.
		int[] zmieniony = { 5, spakuj(dzien(10)), 3600, 7200, 0, 0, 0, 0, 0, 0 };
		assertArrayEquals(zmieniony, sloty(MapaPamieci.Wyjatek1 + 20, 10));
		assertTrue(wyjatki()[0].getInfo().startsWith(napis(R.string.powiazany_z_) + "A i C\nT1-01:00-02:00"));
	}

	@Test
	public void deletingAnExceptionClearsItsSlot() throws Exception {
		wyjatek(0, 1, 2, 3600, 0);
		wyjatek(1, 2, 4, 3600, 0);
		otworz(napis(R.string.wyjatki1));
		operacja(0, R.id.RadioWyjatekUsun);
		// Deleting zeroes all 10 ints of slot 0 and leaves slot 1 (outputs B=2) alone, so the list
		// keeps id 1.
		assertArrayEquals(new int[10], sloty(MapaPamieci.Wyjatek1, 10));
		assertEquals(2, sterownik.mem[MapaPamieci.Wyjatek1 + 10]);
		TableWyjatki[] w = wyjatki();
		assertEquals(1, w.length);
		assertEquals(1, w[0].getId());
	}

	@Test
	public void aFullListOfExceptionsRefusesAnother() throws Exception {
		// Twenty filled slots make the add dialog show only the limit message, with no date
		// picker.
		for (int i = 0; i < 20; i++)
			wyjatek(i, 1, 1 + i, 0, 0);
		otworz(napis(R.string.wyjatki1));
		widok(R.id.buttonDodajWyjatek).performClick();
		AlertDialog d = Telefon.dialog();
		assertEquals(napis(R.string.maksymalna_ilosc_wyjatkow_info), shadowOf(d).getMessage().toString());
		assertNull(d.findViewById(R.id.datePickerWyjatek));
	}

	// ---------------------------------------------------------------- reports

	@Test
	public void reportsAreShownThroughTheFilters() throws Exception {
		raporty(3, 5, 7, 9, 1);
		otworz(napis(R.string.raporty));
		assertEquals(nazwy(R.string.on_wyjscie_a, R.string.on_wyjscie_b, R.string.on_wyjscie_c, R.string.on_wejscie_i, R.string.on_zasilanie), zdarzenia());
		assertEquals(data(0) + " 01:00:00", ((TableRaporty) raportyLista().getAdapter().getItem(1)).getInfo());
		// Each checkbox is a filter; unchecking B and power drops those two events, and unchecking
		// the other three empties the list.
		widok(R.id.checkRaportB).performClick();
		widok(R.id.checkRaportZasilanie).performClick();
		assertEquals(nazwy(R.string.on_wyjscie_a, R.string.on_wyjscie_c, R.string.on_wejscie_i), zdarzenia());
		widok(R.id.checkRaportA).performClick();
		widok(R.id.checkRaportC).performClick();
		widok(R.id.checkRaportI).performClick();
		assertEquals(0, raportyLista().getAdapter().getCount());
	}

	@Test
	public void sendingAReportSharesTheFilteredRecords() throws Exception {
		// With B filtered out only the code-3 record at 00:00:00 is left, and the shared text
		// lists only the records still shown.
		raporty(3, 5);
		otworz(napis(R.string.raporty));
		widok(R.id.checkRaportB).performClick();
		Telefon.kliknijWiersz(raportyLista(), 0);
		Telefon.wybierzWDialogu(R.id.RadioRaportWyslij);
		assertEquals("Nazwa sterownika : Lampa1\nIMEI sterownika : " + Telefon.ADRES + "\n"
				+ napis(R.string.on_wyjscie_a) + " " + data(0) + " 00:00:00\n \n \n",
				Telefon.udostepnione(ekran.get()).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void synchronisingReportsRebuildsTheListFromTheController() throws Exception {
		raporty(3);
		otworz(napis(R.string.raporty));
		// Each report record is 3 ints (date, seconds, code), so the second starts at Raport1+3;
		// code 10 is shown as off input I.
		int drugi = MapaPamieci.Raport1 + 3;
		sterownik.mem[drugi] = spakuj(dzien(0));
		sterownik.mem[drugi + 2] = 10;
		Telefon.kliknijWiersz(raportyLista(), 0);
		Telefon.zatwierdz(Telefon.dialog()); // "Synchronizuj" is preselected
		// Sync runs off the main thread, so the looper is pumped for up to 10 seconds until the
		// second row appears; no progress dialog may stay open afterwards.
		Telefon.czekaj(10, () -> raportyLista().getAdapter().getCount() >= 2);
		assertEquals(nazwy(R.string.on_wyjscie_a, R.string.off_wejscie_i), zdarzenia());
		for (Dialog p : ShadowDialog.getShownDialogs())
			assertFalse(p instanceof ProgressDialog && p.isShowing());
	}

	// ---------------------------------------------------------------- ASTdim

	@Test
	public void aDimmingIntervalIsEditedOnTheScreenOnly() throws Exception {
		otworz("ASTdim");
		int[] przed = sterownik.mem.clone();
		// Worked: 21 with minute position 3 is 21:30, 5 with position 2 is 05:15, and power 7 is
		// shown as 70%.
		przedzial(R.id.Przedzial2, 21, 3, 5, 2, 7, true);
		assertEquals("P2- 21:30 do 05:15 - 70% - ON", tekst(R.id.Przedzial2));
		// Only the Data and Godzina slots may differ, as they are copied from the after state
		// before the compare; any other changed slot fails the test.
		przed[MapaPamieci.Data] = sterownik.mem[MapaPamieci.Data];
		przed[MapaPamieci.Godzina] = sterownik.mem[MapaPamieci.Godzina];
		assertArrayEquals(przed, sterownik.mem);
	}

	@Test
	public void programmingDimmingWritesIntervalsAndOutputsToTheController() throws Exception {
		otworz("ASTdim");
		// Interval 1 is 20:45 to 04:30 at power 5; interval 3 is 01:00 to 03:15 at power 10, which
		// encodes as rise 4, duration 9 (2:15) and power 10.
		przedzial(R.id.Przedzial1, 20, 4, 4, 3, 5, true);
		przedzial(R.id.Przedzial3, 1, 1, 3, 2, 10, true);
		// Outputs B and C give the leading 6 in the slots checked below.
		widok(R.id.checkB).performClick();
		widok(R.id.checkC).performClick();
		widok(R.id.buttonProgramujDim).performClick();
		// slots 68..88: outputs, five fixed values, then rise, duration and power of intervals 1-5;
		// 4 units an hour, 1 a quarter hour: 20:45-04:30 rises 3:15 before midnight and lasts 7:45
		int[] dim = { 6, 175, 65, 115, 50, 50, -13, 31, 5, 0, 0, 0, 4, 9, 10, 0, 0, 0, 0, 0, 0 };
		assertArrayEquals(dim, sloty(MapaPamieci.DimStart, 21));
	}

	@Test
	public void programmingDimmingAgainKeepsThePowerOfEachInterval() throws Exception {
		otworz("ASTdim");
		przedzial(R.id.Przedzial1, 3, 1, 5, 1, 7, true);
		widok(R.id.buttonProgramujDim).performClick();
		widok(R.id.buttonProgramujDim).performClick();
		// DimStart+8 holds the power of interval 1; a second programming pass must still write 7
		// and the picker must reopen at 7.
		assertEquals(7, sterownik.mem[MapaPamieci.DimStart + 8]);
		widok(R.id.Przedzial1).performClick();
		assertEquals(7, ((NumberPicker) Telefon.dialog().findViewById(R.id.timePickerMoc)).getValue());
	}

	// ---------------------------------------------------------------- menu

	@Test
	public void menuSyncRefreshesTheReportsTab() throws Exception {
		otworz(napis(R.string.raporty));
		sterownik.mem[MapaPamieci.Raport1] = spakuj(dzien(0));
		sterownik.mem[MapaPamieci.Raport1 + 2] = 5;
		shadowOf(ekran.get()).clickMenuItem(R.id.action_synchronizuj);
		// The menu sync runs on progresThreadSync; joining it for up to 20 seconds and then
		// pumping the looper lets the tab redraw, with code 5 shown as on B.
		Telefon.czekajNaWatek(ekran.get().progresThreadSync, 20000);
		assertEquals(nazwy(R.string.on_wyjscie_b), zdarzenia());
	}

	@Test
	public void menuSyncThatFailsClosesItsProgressAndSaysSo() throws Exception {
		ekran = Telefon.zalogowany(1);
		// The controller stops answering, so the sync fails.
		sterownik.nieOdpowiada = true;
		shadowOf(ekran.get()).clickMenuItem(R.id.action_synchronizuj);
		// The progress dialog is captured before the thread ends; checking both it and the current
		// dlg covers the field being set to another dialog.
		ProgressDialog postep = ekran.get().dlg;
		Telefon.czekajNaWatek(ekran.get().progresThreadSync, 20000);
		assertFalse(postep.isShowing());
		assertFalse(ekran.get().dlg.isShowing());
		assertEquals(napis(R.string.blad_podczas_synchronizacji), shadowOf(Telefon.dialog()).getTitle().toString());
	}

	@Test
	public void choosingTheHomePanelRebuildsTheTabsAndIsRemembered() throws Exception {
		ekran = Telefon.zalogowany(1);
		// The full view builds 11 tabs; the home panel keeps the 7 tags listed below in that order
		// and stores RodzajWidoku 2.
		assertEquals(11, MainActivity.actionBar.getTabCount());
		shadowOf(ekran.get()).clickMenuItem(R.id.action_panel);
		Telefon.wybierzWDialogu(R.id.DialogHome);
		List<String> zakladki = new ArrayList<String>();
		for (int i = 0; i < MainActivity.actionBar.getTabCount(); i++)
			zakladki.add(MainActivity.actionBar.getTabAt(i).getTag().toString());
		assertEquals("[0, 3, 4, 9, 5, 6, 7]", zakladki.toString());
		assertEquals(7, ((ViewPager) widok(R.id.pager)).getAdapter().getCount());
		assertEquals(2, ekran.get().getSharedPreferences(MainActivity.ASTminiAppStettings, 0).getInt("RodzajWidoku", 0));
	}

	// ---------------------------------------------------------------- steps

	/** Logs in with the full view and selects the tab titled tytul, as a user taps it. */
	private void otworz(String tytul) throws Exception {
		ekran = Telefon.zalogowany(1);
		Telefon.wybierzZakladke(tytul);
	}

	private View widok(int id) {
		return ekran.get().findViewById(id);
	}

	private String tekst(int id) {
		return ((TextView) widok(id)).getText().toString();
	}

	private static String napis(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Copies ile ints of controller memory from slot od on; a range past the end throws.
	 */
	private int[] sloty(int od, int ile) {
		int[] w = new int[ile];
		System.arraycopy(sterownik.mem, od, w, 0, ile);
		return w;
	}

	/**
	 * Today in local time shifted by zaIle days; negative values give past days.
	 */
	private static Calendar dzien(int zaIle) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, zaIle);
		return c;
	}

	private static int spakuj(Calendar c) {
		// Year above bit 16, month in bits 8-15, day in the low byte; the month gets +1 because
		// Calendar counts months from 0.
		return c.get(Calendar.YEAR) << 16 | (c.get(Calendar.MONTH) + 1) << 8 | c.get(Calendar.DAY_OF_MONTH);
	}

	private static String data(int zaIle) {
		// The default-locale date format of the same shifted day, used to compare dates as the
		// screen shows them.
		return DateFormat.getDateInstance().format(dzien(zaIle).getTime());
	}

	/** Exception slot i on the controller: outputs, date (days from today), T1 start and stop. */
	private void wyjatek(int i, int wyjscia, int zaIle, int t1Start, int t1Stop) {
		// Each exception takes 10 ints from Wyjatek1; only the first four are written here, and
		// the rest stay as the controller holds them.
		int s = MapaPamieci.Wyjatek1 + 10 * i;
		sterownik.mem[s] = wyjscia;
		sterownik.mem[s + 1] = spakuj(dzien(zaIle));
		sterownik.mem[s + 2] = t1Start;
		sterownik.mem[s + 3] = t1Stop;
	}

	private TableWyjatki[] wyjatki() {
		ListView lista = (ListView) widok(R.id.listViewWyjatki);
		// Items come from the adapter, so the array follows the list's display order, not slot
		// order.
		TableWyjatki[] w = new TableWyjatki[lista.getAdapter().getCount()];
		for (int i = 0; i < w.length; i++)
			w[i] = (TableWyjatki) lista.getAdapter().getItem(i);
		return w;
	}

	/** Taps the exception row and answers the operations dialog with the option; the dialog after. */
	private AlertDialog operacja(int wiersz, int opcja) {
		Telefon.kliknijWiersz((ListView) widok(R.id.listViewWyjatki), wiersz);
		Telefon.wybierzWDialogu(opcja);
		// After the option is confirmed, the latest dialog is the one it opened, such as the edit
		// dialog.
		return Telefon.dialog();
	}

	/** Report records today, one an hour from midnight, with these event codes. */
	private void raporty(int... kody) {
		for (int i = 0; i < kody.length; i++) {
			// Record i is written at Raport1+3i, dated today at i hours past midnight.
			sterownik.mem[MapaPamieci.Raport1 + 3 * i] = spakuj(dzien(0));
			sterownik.mem[MapaPamieci.Raport1 + 3 * i + 1] = 3600 * i;
			sterownik.mem[MapaPamieci.Raport1 + 3 * i + 2] = kody[i];
		}
	}

	private ListView raportyLista() {
		return (ListView) widok(R.id.listViewRaport);
	}

	private List<String> zdarzenia() {
		List<String> w = new ArrayList<String>();
		for (int i = 0; i < raportyLista().getAdapter().getCount(); i++)
			w.add(((TableRaporty) raportyLista().getAdapter().getItem(i)).getNazwaZdarzenia());
		return w;
	}

	private List<String> nazwy(int... id) {
		List<String> w = new ArrayList<String>();
		for (int i : id)
			w.add(napis(i));
		return w;
	}

	/** Opens the interval's picker and sets it (minutes as picker positions 1-4 = 0/15/30/45). */
	private void przedzial(int id, int godzStart, int minStart, int godzStop, int minStop, int moc, boolean aktywny) {
		widok(id).performClick();
		AlertDialog d = Telefon.dialog();
		((NumberPicker) d.findViewById(R.id.timePickerGodzinaStart)).setValue(godzStart);
		((NumberPicker) d.findViewById(R.id.timePickerMinutaStart)).setValue(minStart);
		((NumberPicker) d.findViewById(R.id.timePickerGodzinaStop)).setValue(godzStop);
		((NumberPicker) d.findViewById(R.id.timePickerMinutaStop)).setValue(minStop);
		((NumberPicker) d.findViewById(R.id.timePickerMoc)).setValue(moc);
		// performClick toggles the box, so it is clicked only when the current state differs from
		// aktywny.
		if (((CheckBox) d.findViewById(R.id.isActive)).isChecked() != aktywny)
			d.findViewById(R.id.isActive).performClick();
		Telefon.zatwierdz(d);
	}
}
