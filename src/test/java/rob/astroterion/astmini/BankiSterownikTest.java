/*
 * Robolectric tests of MainActivity's Banks tab against SymulowanySterownik, a simulated
 * controller whose mem array is compared cell by cell. otworzBanki logs in and selects the tab.
 * wgraj sets a bank's part flags in the database, taps the bank, confirms, waits for
 * progresThread, and then builds the expected mem by copying each flagged block from the bank's
 * map layout to the controller's. Both layouts are found by reflection on MapaPamieciV1, V2 and V3
 * through slot. Cell 0 of a bank and of mem is the map version that picks the layout from MAPY,
 * and each test gets a fresh controller and database helper.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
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
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.RadioButton;

/**
 * The Banks tab of the full view against the simulated controller: listing, saving the controller's
 * settings as a bank, uploading a bank (each part, map versions 1-3), exporting it as a .bnk file,
 * and importing a .bnk file from MainActivity's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BankiSterownikTest {
	/** The blocks of each part a bank carries, "field:length", in the order pozycja, A, B, C, input 1, exceptions. */
	private static final String[][] CZESCI = {
			{ "SzerokoscGeograficzna:2" },
			{ "APoniedzialekT1Start:56", "PoprawkaZalaczeniaZimaA:4", "PoprawkaZalaczeniaKwartal1A:8", "PoprawkaZalaczeniaStyczenA:24", "RodzajKorektyWyjscieA:1" },
			{ "BPoniedzialekT1Start:56", "PoprawkaZalaczeniaZimaB:4", "PoprawkaZalaczeniaKwartal1B:8", "PoprawkaZalaczeniaStyczenB:24", "RodzajKorektyWyjscieB:1" },
			{ "CPoniedzialekT1Start:56", "PoprawkaZalaczeniaZimaC:4", "PoprawkaZalaczeniaKwartal1C:8", "PoprawkaZalaczeniaStyczenC:24", "RodzajKorektyWyjscieC:1" },
			{ "TrybPracyWejscia:7" },
			{ "Wyjatek1:200" } };
	/** The layout of each map version; map 0 has map 1's. */
	private static final Class<?>[] MAPY = { MapaPamieciV1.class, MapaPamieciV1.class, MapaPamieciV2.class, MapaPamieciV3.class };
	/**
	 * All six part flags are on, since wgrajMapy uploads each bank whole.
	 */
	private static final int[] WSZYSTKIE = { 1, 1, 1, 1, 1, 1 };

	private SymulowanySterownik sterownik;
	private ActivityController<MainActivity> ekran;
	private DatabaseHelper db;

	@Before
	public void telefon() {
		// The simulated controller for this test; its mem[0] is the map version that the tests
		// read and sometimes set.
		sterownik = Telefon.przygotuj();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void zamknij() {
		Telefon.zamknij(ekran);
	}

	@Test
	public void theTabListsTheBanksAndSavesTheControllersSettingsAsABank() throws Exception {
		dodajBank("Alfa", bank(3));
		BankiClass banki = otworzBanki();
		assertEquals(Arrays.asList("Alfa"), nazwy(banki));

		// Saving the controller's settings as a bank adds a row, listed after Alfa.
		banki.rootView.findViewById(R.id.buttonZapiszBank).performClick();
		AlertDialog dialog = Telefon.dialog();
		Telefon.wpisz(dialog, R.id.NazwaBanku, "Beta");
		Telefon.zatwierdz(dialog);

		assertEquals(Arrays.asList("Alfa", "Beta"), nazwy(banki));
		TableBank zapisany = db.getAllBanks().get(1);
		int[] oczekiwane = MainActivity.MP.clone();
		// The saved bytes equal MainActivity.MP with the Pin cell zeroed, and the pozycja flag of
		// such a bank is 0.
		oczekiwane[MapaPamieci.Pin] = 0;
		assertArrayEquals(BankiClass.int2byte(oczekiwane), zapisany.getBank());
		assertEquals(0, zapisany.getPozycja());
	}

	@Test
	public void uploadWritesEachPartWhoseFlagIsOnIntoTheControllersSlots() throws Exception {
		int[] tab = bank(3);
		dodajBank("Wgrywany", tab);
		BankiClass banki = otworzBanki();
		// The second upload's flags are the complement of the first. It starts from the mem the
		// first left, so each upload checks only its own parts.
		wgraj(banki, "Wgrywany", tab, new int[] { 1, 1, 0, 1, 0, 1 });
		wgraj(banki, "Wgrywany", tab, new int[] { 0, 0, 1, 0, 1, 0 });
	}

	@Test
	public void banksOfOlderMapsLandInTheMap3ControllersSlots() throws Exception {
		// Banks of maps 0, 1 and 2 go to the controller as Telefon.przygotuj leaves it; a map 0
		// bank is read with the map 1 layout.
		wgrajMapy(0, 1, 2);
	}

	@Test
	public void aMap1ControllerGetsBanksOfEachMapInItsOwnSlots() throws Exception {
		// Cell 0 of mem is the controller's map version, so setting it to 1 makes the expected
		// slots those of MapaPamieciV1.
		sterownik.mem[0] = 1;
		wgrajMapy(0, 2, 3);
	}

	@Test
	public void aMap2ControllerGetsBanksOfEachMapInItsOwnSlots() throws Exception {
		sterownik.mem[0] = 2;
		wgrajMapy(1, 2, 3);
	}

	@Test
	public void aBankThatDoesNotDecodeEndsInTheBadBankAlertAndLeavesTheControllerAlone() throws Exception {
		// 30 bytes: not a whole number of ints
		db.DodajBank(new TableBank("Uszkodzony", Arrays.copyOf(new byte[] { 3 }, 30), "2024-01-01 12:00:00"));
		BankiClass banki = otworzBanki();
		int[] przed = sterownik.mem.clone();
		shadowOf(banki.lista).clickFirstItemContainingText("Uszkodzony");
		Telefon.zatwierdz(Telefon.dialog());
		// The upload runs on progresThread, and the test waits up to 30 seconds for it before
		// reading the alert.
		Telefon.czekajNaWatek(banki.progresThread, 30000);

		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.blda_wgrywania), shadowOf(alert).getTitle().toString());
		// Cells 9 and 10 are taken from the controller after the upload, so only they are left out
		// of the comparison; every other cell must be unchanged.
		przed[9] = sterownik.mem[9];
		przed[10] = sterownik.mem[10];
		assertArrayEquals(przed, sterownik.mem);
	}

	@Test
	public void exportWritesTheBankAsABnkFileAndOffersToSendIt() throws Exception {
		int[] tab = bank(3);
		dodajBank("Eksport", tab);
		BankiClass banki = otworzBanki();
		shadowOf(banki.lista).clickFirstItemContainingText("Eksport");
		AlertDialog dialog = Telefon.dialog();
		((RadioButton) dialog.findViewById(R.id.RadioBankWyslij)).setChecked(true);
		Telefon.zatwierdz(dialog);

		File plik = new File(Environment.getExternalStorageDirectory(), "Eksport.bnk");
		String[] linie = new String(Files.readAllBytes(plik.toPath()), StandardCharsets.UTF_8).split("\r\n");
		assertEquals("BANK_ASTSYSTEM_1.0", linie[0]);
		assertEquals("Eksport", linie[1]);
		// Pin is zeroed in the file, so the expected lines use 0 there.
		tab[MapaPamieci.Pin] = 0;
		String[] liczby = new String[tab.length];
		for (int i = 0; i < tab.length; i++)
			liczby[i] = String.valueOf(tab[i]);
		// After the name come exactly the bank's cells, one per line, with nothing after them.
		assertArrayEquals(liczby, Arrays.copyOfRange(linie, 2, linie.length));
		assertEquals(Uri.fromFile(plik), Telefon.udostepnione(ekran.get()).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void importingABnkFileFromTheMenuAddsTheBankAndRefreshesTheTab() throws Exception {
		BankiClass banki = otworzBanki();
		// This file uses LF line endings; -7 and Integer.MAX_VALUE check negative and largest
		// values.
		Telefon.wybierzPlik(ekran.get(), R.id.action_inportuj_bank, "Import.bnk", "BANK_ASTSYSTEM_1.0\nZaimportowany\n3\n-7\n2147483647\n0\n5\n6\n1234\n");

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dodano_bank_nastaw_do_bazy_danych), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Zaimportowany"), nazwy(banki));
		int[] tab = new int[5020];
		tab[0] = 3;
		tab[1] = -7;
		tab[2] = Integer.MAX_VALUE;
		tab[4] = 5;
		// Cell 6, which the file gives as 1234, is stored as 0, and the cells beyond the file are
		// 0 up to 5020.
		tab[5] = 6;
		assertArrayEquals(BankiClass.int2byte(tab), db.getAllBanks().get(0).getBank());
	}

	@Test
	public void aFileWithAWrongHeaderIsRefused() throws Exception {
		ekran = Telefon.uruchom();
		Telefon.wybierzPlik(ekran.get(), R.id.action_inportuj_bank, "Zly.bnk", "TAB_ASTSYSTEM_1.0\nZly\n3\n");

		// A header other than the 1.0 bank tag brings an alert titled with the invalid-format
		// text, and no bank is stored.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nieprawidlowy_format_pliku), shadowOf(alert).getTitle().toString());
		assertTrue(db.getAllBanks().isEmpty());
	}

	/**
	 * Sets the bank's part flags as the editor stores them, taps it, chooses "Zapisz" and waits for
	 * the upload; then the controller holds, in its own map's slots, the bank's parts (read in the
	 * slots of the bank's map) whose flag is on, and nothing else changed.
	 */
	private void wgraj(BankiClass banki, String nazwa, int[] tab, int[] flagi) throws Exception {
		TableBank zawartosc = new TableBank();
		zawartosc.setZawartoscBanku(flagi[0], flagi[1], flagi[2], flagi[3], flagi[4], flagi[5]);
		for (TableBank b : db.getAllBanks())
			if (b.getNazwa().equals(nazwa))
				db.updateBankByIDOnlyZawartoscBanku(zawartosc, b.getId());
		int[] przed = sterownik.mem.clone();

		shadowOf(banki.lista).clickFirstItemContainingText(nazwa);
		Telefon.zatwierdz(Telefon.dialog());
		Telefon.czekajNaWatek(banki.progresThread, 30000);
		// The progress dialog is closed once the thread ends.
		assertFalse(banki.dlg.isShowing());

		int[] oczekiwane = przed.clone();
		// MAPY is indexed by the bank's cell 0 and by mem[0]; a map 0 bank is read with the map 1
		// layout.
		Class<?> zrodlo = MAPY[tab[0]], cel = MAPY[sterownik.mem[0]];
		for (int c = 0; c < CZESCI.length; c++)
			for (String blok : CZESCI[c]) {
				String pole = blok.split(":")[0];
				int ile = Integer.parseInt(blok.split(":")[1]);
				// A block is copied only if its part's flag is 1 and both layouts define its
				// field. slot returns -1 for a field that a layout lacks, and such a block is
				// skipped.
				if (flagi[c] == 1 && slot(zrodlo, pole) >= 0 && slot(cel, pole) >= 0)
					System.arraycopy(tab, slot(zrodlo, pole), oczekiwane, slot(cel, pole), ile);
			}
		// Cells 9 and 10 come from the controller itself, so they are not compared.
		oczekiwane[9] = sterownik.mem[9];
		oczekiwane[10] = sterownik.mem[10];
		assertArrayEquals(nazwa, oczekiwane, sterownik.mem);
	}

	/** Banks of these map versions added, then each uploaded with all its parts. */
	private void wgrajMapy(int... wersje) throws Exception {
		for (int v : wersje)
			dodajBank("Mapa" + v, bank(v));
		BankiClass banki = otworzBanki();
		for (int v : wersje)
			wgraj(banki, "Mapa" + v, bank(v), WSZYSTKIE);
	}

	private static int slot(Class<?> mapa, String pole) throws IllegalAccessException {
		try {
			// Reads the public static int of that name; a missing field gives -1.
			return mapa.getField(pole).getInt(null);
		} catch (NoSuchFieldException e) {
			return -1;
		}
	}

	/** A bank of map version v: every slot holds its own number plus 100000. */
	private static int[] bank(int v) {
		int[] tab = new int[5020];
		// Each cell holds 100000 plus its index (cell 12 holds 100012), so a block that lands in
		// the wrong place shows up as wrong numbers.
		for (int i = 1; i < tab.length; i++)
			tab[i] = 100000 + i;
		// Cell 0 then holds the map version.
		tab[0] = v;
		return tab;
	}

	private long dodajBank(String nazwa, int[] tab) {
		return db.DodajBank(new TableBank(nazwa, BankiClass.int2byte(tab), "2024-01-01 12:00:00"));
	}

	/** Logged in to the full view with the Banks tab selected. */
	private BankiClass otworzBanki() throws Exception {
		// Opens the full view logged in and selects the tab named Banki, keeping the controller in
		// ekran so zamknij can close it.
		ekran = Telefon.zalogowany(1);
		Telefon.wybierzZakladke("Banki");
		return Telefon.zakladka(ekran, BankiClass.class);
	}

	private static List<String> nazwy(BankiClass banki) {
		ListView lista = banki.lista;
		// Returns the names in the order the list adapter shows them.
		String[] n = new String[lista.getAdapter().getCount()];
		for (int i = 0; i < n.length; i++)
			n[i] = ((TableBank) lista.getAdapter().getItem(i)).getNazwa();
		return Arrays.asList(n);
	}
}
