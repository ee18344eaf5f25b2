/*
 * Robolectric tests of offline bank editing. Each test builds a map of 5020 int cells, stores it
 * as a bank row with dodaj, drives the list activity or the editor through taps and dialogs, and
 * reads the row back with wiersz and mapa. The helpers at the end chain together: edytor opens the
 * list, picks "Edytuj" through wybierz and zaznacz, and builds the editor from the intent the list
 * started. Editor state sits partly in static fields of MainActivityBanki (MP, IDBanku,
 * IloscPrzekaznikow, IsMapaChange), so one test pre-fills MP to prove the editor replaces it.
 * Fields of a later tab are looked up only after zakladka has selected that tab.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Offline bank editing: the bank list (BankiMainClass) and the bank editor (MainActivityBanki with
 * its tabs), each job checked through the bank row in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class BankiEdycjaTest {
	// tabs of the editor for a 3-output bank
	private static final int B = 2, WEJSCIE = 4, WYJATKI = 5;

	/**
	 * Runs before each test: Telefon.przygotuj prepares the environment, and MapaPamieci is
	 * switched to map version 3, the version v3() writes into its maps.
	 */
	@Before
	public void czysto() {
		Telefon.przygotuj();
		new MapaPamieci().changeMapVersion(3);
	}

	// ---------------------------------------------------------------- bank list (BankiMainClass)

	@Test
	public void theListShowsTheBanksByNameAndRefreshesOnResume() {
		dodaj("Zachód", v3());
		dodaj("Brama", v3());
		ActivityController<BankiMainClass> ekran = Robolectric.buildActivity(BankiMainClass.class).setup();
		ListView lista = ekran.get().findViewById(R.id.listViewBanki);
		assertEquals(2, lista.getAdapter().getCount());
		// Brama was added after Zachód yet is item 0, so the list orders banks by name rather than
		// by insertion.
		assertEquals("Brama", ((TableBank) lista.getAdapter().getItem(0)).getNazwa());

		ekran.pause();
		dodaj("Park", v3());
		// Park was stored while the activity was paused; a count of 3 after resume shows the list
		// reloads from the database on resume, not only on create.
		ekran.resume();
		assertEquals(3, ((ListView) ekran.get().findViewById(R.id.listViewBanki)).getAdapter().getCount());
	}

	@Test
	public void aCreatedBankIsMapVersion3WithTheChosenOutputsAndOpensInTheEditor() {
		// Runs once with two outputs and once with three. The chosen radio button sets the output
		// count, which is stored as outputs minus 2 (0 or 1) and gives an editor with outputs + 3
		// tabs, 5 or 6.
		for (int wyjscia = 2; wyjscia <= 3; wyjscia++) {
			BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
			lista.findViewById(R.id.buttonUtworzBank).performClick();
			AlertDialog d = Telefon.dialog();
			Telefon.wpisz(d, R.id.NazwaBanku, "Park" + wyjscia);
			((CompoundButton) d.findViewById(wyjscia == 2 ? R.id.radio_2Wyjscia : R.id.radio_3Wyjscia)).setChecked(true);
			Telefon.zatwierdz(d);

			// Confirming the dialog stores the bank and starts the editor with the new row's id in
			// the IDBanku extra; the default -1 would mean the extra is absent.
			Intent dalej = shadowOf(lista).getNextStartedActivity();
			assertEquals(MainActivityBanki.class.getName(), dalej.getComponent().getClassName());
			long id = dalej.getLongExtra("IDBanku", -1);
			assertEquals("Park" + wyjscia, wiersz(id).getNazwa());
			int[] mp = mapa(id);
			assertEquals(3, mp[MapaPamieci.NumerWersjiMapy]);
			assertEquals(wyjscia - 2, mp[MapaPamieci.TrybIloscPrzekaznikow]);
			// The list closes itself after starting the editor.
			assertTrue(lista.isFinishing());

			// The editor is built from the very intent the list started.
			MainActivityBanki edytor = Robolectric.buildActivity(MainActivityBanki.class, dalej).setup().get();
			assertEquals(wyjscia + 3, edytor.getActionBar().getTabCount());
			assertEquals(id, MainActivityBanki.IDBanku);
		}
	}

	@Test
	public void editingLoadsTheStoredBankIntoTheEditor() {
		int[] mp = v3();
		mp[MapaPamieci.APoniedzialekT1Start] = 3600;
		long id = dodaj("Brama", mp);
		// MP is static; filling it with 7 first means the array comparison below passes only if
		// opening the editor replaced its contents with the stored map.
		Arrays.fill(MainActivityBanki.MP, 7);

		MainActivityBanki edytor = edytor(id);
		assertArrayEquals(mp, MainActivityBanki.MP);
		assertEquals(3, MainActivityBanki.IloscPrzekaznikow);
		assertEquals(id, MainActivityBanki.IDBanku);
		// 3600 seconds in Monday's first start cell appear as 01:00:00.
		assertEquals("01:00:00", tekst(edytor, R.id.pnt1Start));
	}

	@Test
	public void deletingRemovesTheBankFromTheDatabaseAndTheList() {
		long id = dodaj("Brama", v3());
		dodaj("Park", v3());
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		// Position 0 is Brama because of the name ordering, and Brama's id is the one checked
		// absent below.
		wybierz(lista, 0, R.id.RadioBankUsun);

		ListView widok = lista.findViewById(R.id.listViewBanki);
		assertEquals(1, widok.getAdapter().getCount());
		assertEquals("Park", ((TableBank) widok.getAdapter().getItem(0)).getNazwa());
		assertEquals(1, new DatabaseHelper(lista).getAllBanks().size());
		for (TableBank b : new DatabaseHelper(lista).getAllBanks())
			assertNotEquals(id, b.getId());
	}

	@Test
	public void aCopyKeepsTheBankAndItsContentFlagsUnderTheNewName() {
		int[] mp = v3();
		mp[MapaPamieci.APoniedzialekT1Start] = 3600;
		TableBank zrodlo = new TableBank("Brama", MainActivityBanki.int2byte(mp), "2020-01-01 00:00:00");
		// The six flags go in the order pozycja, A, B, C, input 1, exceptions, the order in which
		// flagi reads them back.
		zrodlo.setZawartoscBanku(1, 0, 1, 0, 0, 1);
		new DatabaseHelper(RuntimeEnvironment.getApplication()).DodajBank(zrodlo);
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		wybierz(lista, 0, R.id.RadioBankKopiuj);
		AlertDialog nazwa = Telefon.dialog();
		Telefon.wpisz(nazwa, R.id.NazwaBanku, "Kopia");
		Telefon.zatwierdz(nazwa);

		ListView widok = lista.findViewById(R.id.listViewBanki);
		assertEquals(2, widok.getAdapter().getCount());
		// The copy is named Kopia, so it sorts after Brama as item 1; it must carry both the map
		// and the six flags.
		TableBank kopia = (TableBank) widok.getAdapter().getItem(1);
		assertEquals("Kopia", kopia.getNazwa());
		assertArrayEquals(mp, mapa(kopia.getId()));
		assertEquals(Arrays.asList(1, 0, 1, 0, 0, 1), flagi(wiersz(kopia.getId())));
	}

	@Test
	public void exportWritesTheBnkFileAndOffersToSendIt() throws Exception {
		int[] mp = v3();
		// A negative cell and a large one check that cells are written as signed decimal text, one
		// per line.
		mp[MapaPamieci.APoniedzialekT1Start] = -1;
		mp[MapaPamieci.Wyjatek1 + 1] = 0x7E80A0F;
		dodaj("Brama", mp);
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		wybierz(lista, 0, R.id.RadioBankWyslij);

		File plik = new File(Environment.getExternalStorageDirectory(), "Brama.bnk");
		List<String> linie = Files.readAllLines(plik.toPath());
		// Two header lines (the format tag and the bank name) plus one line for each of the 5020
		// cells make 5022 lines.
		assertEquals(5022, linie.size());
		assertEquals("BANK_ASTSYSTEM_1.0", linie.get(0));
		assertEquals("Brama", linie.get(1));
		for (int i = 0; i < mp.length; i++)
			assertEquals(String.valueOf(mp[i]), linie.get(i + 2));
		// Lines end in CRLF, and the first cell after the name is the map version 3.
		assertTrue(new String(Files.readAllBytes(plik.toPath())).startsWith("BANK_ASTSYSTEM_1.0\r\nBrama\r\n3\r\n"));

		// The share intent offered afterwards carries the written file as its stream.
		assertEquals(Uri.fromFile(plik), Telefon.udostepnione(lista).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void anImportedBnkFileBecomesABankInTheList() throws Exception {
		// Seven cells follow the name (3, 0, 2, 0, 0, 0, 4321), then the numbers 0 to 3999, so
		// file number i lands in cell i + 7. These 4007 numbers are fewer than the 5020 cells.
		StringBuilder tresc = new StringBuilder("BANK_ASTSYSTEM_1.0\r\nZ pliku\r\n3\r\n0\r\n2\r\n0\r\n0\r\n0\r\n4321\r\n");
		for (int i = 0; i < 4000; i++)
			tresc.append(i).append("\r\n");
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		Telefon.wybierzPlik(lista, R.id.action_inportuj_bank, "import.bnk", tresc.toString());

		ListView widok = lista.findViewById(R.id.listViewBanki);
		assertEquals(1, widok.getAdapter().getCount());
		TableBank bank = (TableBank) widok.getAdapter().getItem(0);
		assertEquals("Z pliku", bank.getNazwa());
		int[] mp = mapa(bank.getId());
		// The map is padded to 5020 cells: cell 5019, beyond the file, is 0, while cell 3999 + 7 =
		// 4006 holds 3999; the Pin cell comes out as 0.
		assertEquals(5020, mp.length);
		assertEquals(3, mp[0]);
		assertEquals(2, mp[2]);
		assertEquals(0, mp[MapaPamieci.Pin]);
		assertEquals(3999, mp[3999 + 7]);
		assertEquals(0, mp[5019]);
	}

	@Test
	public void aFileWithAWrongHeaderIsRefused() throws Exception {
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		// A 2.0 header is refused with an alert dialog before anything is stored.
		Telefon.wybierzPlik(lista, R.id.action_inportuj_bank, "import.bnk", "BANK_ASTSYSTEM_2.0\r\nObcy\r\n3\r\n");

		AlertDialog blad = Telefon.dialog();
		assertTrue(blad.isShowing());
		assertEquals(lista.getString(R.string.nieprawidlowy_format_pliku_banku_nastaw_),
				((TextView) blad.findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, new DatabaseHelper(lista).getAllBanks().size());

		// With the right header but a cell that is not a number, the refusal is a toast instead,
		// and again no row is added.
		Telefon.wybierzPlik(lista, R.id.action_inportuj_bank, "import.bnk", "BANK_ASTSYSTEM_1.0\r\nZepsuty\r\n3\r\nx\r\n");
		assertEquals(lista.getString(R.string.nieprawidlowy_format_pliku), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHelper(lista).getAllBanks().size());
	}

	// ------------------------------------------------------------ bank editor (MainActivityBanki)

	@Test
	public void nameAndDescriptionAreSavedWhenTheFieldLosesFocusAndOnPause() {
		long id = dodaj("Brama", v3());
		// The editor is opened through the list as edytorIntent does, with the controller kept so
		// the test can pause the activity.
		ActivityController<MainActivityBanki> ekran = Robolectric.buildActivity(MainActivityBanki.class, edytorIntent(id)).setup();
		EditText nazwa = ekran.get().findViewById(R.id.textViewNazwaBanku);
		EditText opis = ekran.get().findViewById(R.id.textViewOpisBanku);
		assertEquals("Brama", nazwa.getText().toString());

		nazwa.requestFocus();
		nazwa.setText("Brama główna");
		// Moving focus from the name to the description saves the name at once and replaces the
		// 2020 timestamp written by dodaj.
		opis.requestFocus();
		assertEquals("Brama główna", wiersz(id).getNazwa());
		assertNotEquals("2020-01-01 00:00:00", wiersz(id).getDataDodania());

		opis.setText("Szafa przy bramie");
		// The description never lost focus, so it is pausing the activity that writes it.
		ekran.pause();
		assertEquals("Szafa przy bramie", wiersz(id).getOpis());
	}

	@Test
	public void thePositionTypedInTheDialogIsStoredAsFloatBitsAndTheDialogOpensAgain() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		edytor.findViewById(R.id.PozycjaSterownikaDlugosc).performClick();
		AlertDialog d = Telefon.dialog();
		// The dialog holds longitude and latitude, and both are stored as the raw bits of a float,
		// so 21.01 becomes Float.floatToIntBits(21.01f).
		Telefon.wpisz(d, R.id.DialogPositionDlugosc, "21.01");
		Telefon.wpisz(d, R.id.DialogPositionSzerokosc, "52.23");
		Telefon.zatwierdz(d);

		int[] mp = mapa(id);
		assertEquals(Float.floatToIntBits(21.01f), mp[MapaPamieci.DlugoscGeograficzna]);
		assertEquals(Float.floatToIntBits(52.23f), mp[MapaPamieci.SzerokoscGeograficzna]);
		assertEquals("21.01", tekst(edytor, R.id.PozycjaSterownikaDlugosc));

		// Tapping the other field opens a new dialog instance, with its latitude filled from the
		// stored value.
		edytor.findViewById(R.id.PozycjaSterownikaSzerokosc).performClick();
		AlertDialog znowu = Telefon.dialog();
		assertNotSame(d, znowu);
		assertEquals("52.23", ((EditText) znowu.findViewById(R.id.DialogPositionSzerokosc)).getText().toString());
	}

	@Test
	public void theContentCheckboxesSetTheBankFlags() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		assertEquals(View.VISIBLE, edytor.findViewById(R.id.checkBoxNastawyC).getVisibility());
		// Each click toggles a box and its flag: afterwards C reads 0 and pozycja reads 1, with
		// the other four flags at 1.
		edytor.findViewById(R.id.checkBoxNastawyC).performClick();
		edytor.findViewById(R.id.checkBoxPozycja).performClick();
		assertEquals(Arrays.asList(1, 1, 1, 0, 1, 1), flagi(wiersz(id)));
	}

	@Test
	public void intervalTimesOfOutputsABAndCAreSaved() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		// The time dialog turns hours, minutes and seconds into seconds: 18:30:15 is 18*3600 +
		// 30*60 + 15 = 66615. Choosing the astronomical option stores -1 instead.
		czas(edytor, R.id.pnt1Start, R.id.RadioPrzedzialWlasny, 18, 30, 15);
		// The fields of outputs B and C sit on tab B, so that tab is selected before they are
		// looked up.
		zakladka(edytor, B);
		czas(edytor, R.id.wtt2StopB, R.id.RadioPrzedzialAstro, 0, 0, 0);
		czas(edytor, R.id.nit4StopC, R.id.RadioPrzedzialWlasny, 6, 0, 1);

		int[] mp = mapa(id);
		assertEquals(18 * 3600 + 30 * 60 + 15, mp[MapaPamieci.APoniedzialekT1Start]);
		// Each day has 8 cells, T1 start and stop through T4 start and stop, so Tuesday's T2 stop
		// is cell 3 of its day and Sunday's T4 stop is cell 7.
		assertEquals(-1, mp[MapaPamieci.BWtorekT1Start + 3]);
		assertEquals(6 * 3600 + 1, mp[MapaPamieci.CNiedzielaT1Start + 7]);
		// 21601 seconds are shown as 06:00:01.
		assertEquals("06:00:01", tekst(edytor, R.id.nit4StopC));
	}

	@Test
	public void correctionsOfOutputsABAndCAreSavedInSeconds() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		// A correction is chosen in minutes with a sign toggle and stored in seconds: +15 is 900,
		// -30 is -1800 and +240 is 14400.
		poprawka(edytor, R.id.PoprawkaZalaczeniaZimaA, 15, true);
		zakladka(edytor, B);
		poprawka(edytor, R.id.PoprawkaWylaczeniaKwartal2B, 30, false);
		poprawka(edytor, R.id.PoprawkaWylaczeniaGrudzienC, 240, true);

		int[] mp = mapa(id);
		assertEquals(900, mp[MapaPamieci.PoprawkaZalaczeniaZimaA]);
		// Corrections sit in on/off pairs: quarter 2 off is cell 3 after quarter 1 on, and
		// December off is cell 2*11 + 1 = 23 after January on.
		assertEquals(-1800, mp[MapaPamieci.PoprawkaZalaczeniaKwartal1B + 3]);
		assertEquals(14400, mp[MapaPamieci.PoprawkaZalaczeniaStyczenC + 23]);
		assertEquals("+240", tekst(edytor, R.id.PoprawkaWylaczeniaGrudzienC));
	}

	@Test
	public void theCorrectionModeOfOutputsABAndCIsSaved() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		tryb(edytor, R.id.ATrybPoprawek, R.id.TrybKwartalny);
		zakladka(edytor, B);
		tryb(edytor, R.id.BTrybPoprawek, R.id.TrybMiesieczny);
		tryb(edytor, R.id.CTrybPoprawek, R.id.TrybKwartalny);

		int[] mp = mapa(id);
		// Quarterly mode is stored as 1 and monthly mode as 2.
		assertEquals(1, mp[MapaPamieci.RodzajKorektyWyjscieA]);
		assertEquals(2, mp[MapaPamieci.RodzajKorektyWyjscieB]);
		assertEquals(1, mp[MapaPamieci.RodzajKorektyWyjscieC]);
		// Choosing monthly for B also shows B's monthly corrections layout.
		assertEquals(View.VISIBLE, edytor.findViewById(R.id.TrybPoprawekLayoutMiesiecznyB).getVisibility());
	}

	@Test
	public void copyingADayFillsEveryFollowingDay() {
		int[] mp = v3();
		// Days are 8 cells apart, so Wednesday of A, Saturday of B and Monday of C each get 8
		// distinct values to copy.
		for (int i = 0; i < 8; i++) {
			mp[MapaPamieci.ASrodaT1Start + i] = 100 + i;
			mp[MapaPamieci.BSobotaT1Start + i] = 200 + i;
			mp[MapaPamieci.CPoniedzialekT1Start + i] = 300 + i;
		}
		long id = dodaj("Brama", mp);
		MainActivityBanki edytor = edytor(id);
		// Each button copies its day into every later day of the same output, up to Sunday.
		edytor.findViewById(R.id.buttonZapiszDoPonizszychSR).performClick();
		zakladka(edytor, B);
		edytor.findViewById(R.id.buttonZapiszDoPonizszychSOB).performClick();
		edytor.findViewById(R.id.buttonZapiszDoPonizszychPNC).performClick();

		int[] zapis = mapa(id);
		for (int i = 0; i < 8; i++) {
			// Tuesday of A stays 0, so the copy goes forward only.
			assertEquals(0, zapis[MapaPamieci.AWtorekT1Start + i]);
			for (int dzien = 1; dzien <= 4; dzien++)
				assertEquals(100 + i, zapis[MapaPamieci.ASrodaT1Start + 8 * dzien + i]);
			assertEquals(200 + i, zapis[MapaPamieci.BNiedzielaT1Start + i]);
			for (int dzien = 1; dzien <= 6; dzien++)
				assertEquals(300 + i, zapis[MapaPamieci.CPoniedzialekT1Start + 8 * dzien + i]);
		}
		// Sunday's T4 stop of A now holds 107 seconds, shown as 00:01:47; 200 and 300 seconds
		// appear as 00:03:20 and 00:05:00.
		assertEquals("00:01:47", tekst(edytor, R.id.nit4Stop));
		assertEquals("00:03:20", tekst(edytor, R.id.nit1StartB));
		assertEquals("00:05:00", tekst(edytor, R.id.nit1StartC));
	}

	@Test
	public void copyingAWholeOutputToAnotherCopiesDaysCorrectionsAndMode() {
		int[] mp = v3();
		// Output x's 93 cells get a base of 1000, 2000 or 3000 plus their position k, so every
		// cell of every output is distinct.
		for (int x = 0; x < 3; x++)
			for (int k = 0; k < 93; k++)
				mp[wyjscie(x)[k]] = x == 0 ? 1000 + k : x == 1 ? 2000 + k : 3000 + k;
		long id = dodaj("Brama", mp);
		MainActivityBanki edytor = edytor(id);
		zakladka(edytor, B);
		// each copy goes from an output to one that differs from it at that moment
		int[][] kopie = { { 0, 1, R.id.buttonPrzeniesADoB }, { 2, 0, R.id.buttonPrzeniesCDoA },
				{ 1, 2, R.id.buttonPrzeniesBDoC }, { 0, 2, R.id.buttonPrzeniesADoC },
				{ 1, 0, R.id.buttonPrzeniesBDoA }, { 2, 1, R.id.buttonPrzeniesCDoB } };
		// Traced: A to B leaves A and B at 1000+k, C to A makes A 3000+k, B to C makes C 1000+k, A
		// to C makes C 3000+k, B to A makes A 1000+k, and C to B makes B 3000+k.
		for (int[] k : kopie) {
			int[] przed = mapa(id);
			// If source and target were equal, the comparison below would pass even with no copy
			// made.
			assertNotEquals(przed[wyjscie(k[0])[0]], przed[wyjscie(k[1])[0]]);
			// The static flag is cleared before each click, so finding it true afterwards shows
			// that this click set it.
			MainActivityBanki.IsMapaChange = false;
			edytor.findViewById(k[2]).performClick();
			int[] po = mapa(id);
			for (int i = 0; i < 93; i++)
				assertEquals("kopia " + k[0] + "->" + k[1] + " pozycja " + i, przed[wyjscie(k[0])[i]], po[wyjscie(k[1])[i]]);
			assertTrue(MainActivityBanki.IsMapaChange);
		}
	}

	@Test
	public void input1ModePhotocellAndCascadeAreSaved() {
		long id = dodaj("Brama", v3());
		MainActivityBanki edytor = edytor(id);
		zakladka(edytor, WEJSCIE);
		// Cascade is the input mode stored as 1, and its name is then shown in the mode field.
		tryb(edytor, R.id.TrybPracyWejscia, R.id.TrybPracyWejsciaKaskada);
		edytor.findViewById(R.id.FotokomorkaPowiazana).performClick();
		AlertDialog d = Telefon.dialog();
		((CompoundButton) d.findViewById(R.id.checkBoxFotoA)).setChecked(true);
		((NumberPicker) d.findViewById(R.id.numberPickerFotoPrzedZalaczeniem)).setValue(5);
		((NumberPicker) d.findViewById(R.id.numberPickerFotoPrzedWylaczeniem)).setValue(10);
		// The photocell dialog stores output A as channel 1 and converts its minutes to seconds: 5
		// becomes 300 and 10 becomes 600, in adjacent cells.
		Telefon.zatwierdz(d);
		edytor.findViewById(R.id.KaskadaPowiazana).performClick();
		d = Telefon.dialog();
		((CompoundButton) d.findViewById(R.id.checkBoxKaskadaB)).setChecked(true);
		((CompoundButton) d.findViewById(R.id.checkBoxKaskadaC)).setChecked(true);
		((NumberPicker) d.findViewById(R.id.numberPickerOpoznienieZalaczeniaKaskada)).setValue(2);
		((NumberPicker) d.findViewById(R.id.numberPickerOpoznienieWylaczeniaKaskada)).setValue(3);
		Telefon.zatwierdz(d);

		int[] mp = mapa(id);
		assertEquals(1, mp[MapaPamieci.TrybPracyWejscia]);
		assertEquals(1, mp[MapaPamieci.KanalDlaFotokomorki]);
		assertEquals(300, mp[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka]);
		assertEquals(600, mp[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1]);
		// B with C gives channel 6 and A alone gives 1, as with one bit each for A, B and C (1, 2,
		// 4). Delays of 2 and 3 minutes become 120 and 180 seconds.
		assertEquals(6, mp[MapaPamieci.KanalDlaKaskady]);
		assertEquals(120, mp[MapaPamieci.OpoznienieZalaczeniaKaskady]);
		assertEquals(180, mp[MapaPamieci.OpoznienieZalaczeniaKaskady + 1]);
		assertEquals(edytor.getString(R.string.kaskada), tekst(edytor, R.id.TrybPracyWejscia));
	}

	@Test
	public void anExceptionIsAddedEditedAndDeleted() {
		int[] mp = v3();
		// The first exception slot is taken, so the new exception lands in the next slot, 10 cells
		// on.
		mp[MapaPamieci.Wyjatek1] = 1;
		long id = dodaj("Brama", mp);
		// The date picked is in the following year.
		int rok = Calendar.getInstance().get(Calendar.YEAR) + 1;
		MainActivityBanki edytor = edytor(id);
		zakladka(edytor, WYJATKI);
		edytor.findViewById(R.id.buttonDodajWyjatek).performClick();
		AlertDialog d = Telefon.dialog();
		((CompoundButton) d.findViewById(R.id.checkBoxC)).setChecked(true);
		((DatePicker) d.findViewById(R.id.datePickerWyjatek)).updateDate(rok, 5, 10);
		d.findViewById(R.id.t1Start).performClick();
		AlertDialog czas = Telefon.dialog();
		((CompoundButton) czas.findViewById(R.id.RadioPrzedzialWlasny)).setChecked(true);
		((NumberPicker) czas.findViewById(R.id.timePickerGodzina)).setValue(17);
		Telefon.zatwierdz(czas);
		Telefon.zatwierdz(d);

		int w = MapaPamieci.Wyjatek1 + 10;
		int[] zapis = mapa(id);
		// The output mask with C alone is 4; adding A later makes it 5.
		assertEquals(4, zapis[w]);
		assertEquals(rok << 16 | 6 << 8 | 10, zapis[w + 1]);
		// 17 hours set in the nested time dialog are stored as 61200 seconds in the cell after the
		// date.
		assertEquals(17 * 3600, zapis[w + 2]);
		ListView lista = edytor.findViewById(R.id.listViewWyjatki);
		assertEquals(2, lista.getAdapter().getCount());

		// The list item keeps the zero-based month, so the row is found by year << 16 | 5 << 8 |
		// 10 rather than by the stored value.
		int wiersz = 0;
		while (((TableWyjatki) lista.getAdapter().getItem(wiersz)).getDataInt() != (rok << 16 | 5 << 8 | 10))
			wiersz++;
		wyjatek(lista, wiersz, R.id.RadioWyjatekEdytuj);
		d = Telefon.dialog();
		// The edit dialog reopens with the stored outputs checked.
		assertTrue(((CheckBox) d.findViewById(R.id.checkBoxC)).isChecked());
		((CompoundButton) d.findViewById(R.id.checkBoxA)).setChecked(true);
		Telefon.zatwierdz(d);
		assertEquals(5, mapa(id)[w]);
		// Editing the outputs leaves the time untouched.
		assertEquals(17 * 3600, mapa(id)[w + 2]);

		wyjatek(lista, wiersz, R.id.RadioWyjatekUsun);
		// Deleting zeroes the slot's 10 cells and leaves the first exception as it was.
		assertArrayEquals(new int[10], Arrays.copyOfRange(mapa(id), w, w + 10));
		assertEquals(1, mapa(id)[MapaPamieci.Wyjatek1]);
		assertEquals(1, ((ListView) edytor.findViewById(R.id.listViewWyjatki)).getAdapter().getCount());
	}

	@Test
	public void aTwentyFirstExceptionIsRefused() {
		int[] mp = v3();
		// All twenty slots of 10 cells each are in use.
		for (int i = 0; i < 20; i++)
			mp[MapaPamieci.Wyjatek1 + 10 * i] = 1;
		long id = dodaj("Brama", mp);
		MainActivityBanki edytor = edytor(id);
		zakladka(edytor, WYJATKI);
		edytor.findViewById(R.id.buttonDodajWyjatek).performClick();

		AlertDialog d = Telefon.dialog();
		assertEquals(edytor.getString(R.string.maksymalna_ilosc_wyjatkow_info),
				((TextView) d.findViewById(android.R.id.message)).getText().toString());
		// Only an information dialog appears: it has no date picker, and the map is unchanged.
		assertNull(d.findViewById(R.id.datePickerWyjatek));
		assertArrayEquals(mp, mapa(id));
	}

	// ---------------------------------------------------------------------------------- steps

	/** Map version 3 with three outputs, everything else 0. */
	private static int[] v3() {
		// A value of 1 in the output-count cell means three outputs, since the creation test
		// stores outputs minus 2.
		int[] mp = new int[5020];
		mp[MapaPamieci.NumerWersjiMapy] = 3;
		mp[MapaPamieci.TrybIloscPrzekaznikow] = 1;
		return mp;
	}

	private static long dodaj(String nazwa, int[] mp) {
		// Returns the new row id. The fixed 2020 timestamp lets the name test detect that saving
		// replaced it.
		return new DatabaseHelper(RuntimeEnvironment.getApplication())
				.DodajBank(new TableBank(nazwa, MainActivityBanki.int2byte(mp), "2020-01-01 00:00:00"));
	}

	private static TableBank wiersz(long id) {
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getBank(id);
	}

	/** The bank row's bytes as the map (four bytes per cell, low byte first). */
	private static int[] mapa(long id) {
		// Bytes past the last whole group of four are dropped; cell 0 of v3() comes from the bytes
		// 3, 0, 0, 0.
		byte[] b = wiersz(id).getBank();
		int[] mp = new int[b.length / 4];
		ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(mp);
		return mp;
	}

	private static List<Integer> flagi(TableBank b) {
		// Same order as the six arguments of setZawartoscBanku in the copy test.
		return Arrays.asList(b.getPozycja(), b.getWyjscieA(), b.getWyjscieB(), b.getWyjscieC(), b.getWejscie1(), b.getWyjatki());
	}

	/** The 93 cells of output 0/1/2 (A/B/C): 7 days x 8, corrections 4 + 8 + 24, correction mode. */
	private static int[] wyjscie(int x) {
		int[] dni = { MapaPamieci.APoniedzialekT1Start, MapaPamieci.BPoniedzialekT1Start, MapaPamieci.CPoniedzialekT1Start };
		int[] zima = { MapaPamieci.PoprawkaZalaczeniaZimaA, MapaPamieci.PoprawkaZalaczeniaZimaB, MapaPamieci.PoprawkaZalaczeniaZimaC };
		int[] kwartal = { MapaPamieci.PoprawkaZalaczeniaKwartal1A, MapaPamieci.PoprawkaZalaczeniaKwartal1B, MapaPamieci.PoprawkaZalaczeniaKwartal1C };
		int[] styczen = { MapaPamieci.PoprawkaZalaczeniaStyczenA, MapaPamieci.PoprawkaZalaczeniaStyczenB, MapaPamieci.PoprawkaZalaczeniaStyczenC };
		int[] tryb = { MapaPamieci.RodzajKorektyWyjscieA, MapaPamieci.RodzajKorektyWyjscieB, MapaPamieci.RodzajKorektyWyjscieC };
		// Layout of the result: 0-55 the days, 56-59 winter, 60-67 quarters, 68-91 months and 92
		// the mode, so 56 + 4 + 8 + 24 + 1 = 93.
		int[] a = new int[93];
		for (int i = 0; i < 56; i++)
			a[i] = dni[x] + i;
		for (int i = 0; i < 4; i++)
			a[56 + i] = zima[x] + i;
		for (int i = 0; i < 8; i++)
			a[60 + i] = kwartal[x] + i;
		for (int i = 0; i < 24; i++)
			a[68 + i] = styczen[x] + i;
		a[92] = tryb[x];
		return a;
	}

	/** In the dialog just opened: the option checked, then the positive button. */
	private static void zaznacz(int opcja) {
		AlertDialog d = Telefon.dialog();
		((CompoundButton) d.findViewById(opcja)).setChecked(true);
		Telefon.zatwierdz(d);
	}

	private static String tekst(MainActivityBanki edytor, int id) {
		return ((TextView) edytor.findViewById(id)).getText().toString();
	}

	/** Tap a bank in the list, choose the operation, "Wykonaj". */
	private static void wybierz(BankiMainClass lista, int pozycja, int opcja) {
		// Tapping a row opens the operation dialog that zaznacz then answers.
		shadowOf((ListView) lista.findViewById(R.id.listViewBanki)).performItemClick(pozycja);
		zaznacz(opcja);
	}

	/** The editor as the bank list opens it ("Edytuj"). */
	private static MainActivityBanki edytor(long id) {
		return Robolectric.buildActivity(MainActivityBanki.class, edytorIntent(id)).setup().get();
	}

	private static Intent edytorIntent(long id) {
		// A fresh list activity is used, and the tapped position is the id's index in getAllBanks,
		// so this relies on the list showing banks in that order. An id that is not in the
		// database runs past the end of the list.
		BankiMainClass lista = Robolectric.buildActivity(BankiMainClass.class).setup().get();
		List<TableBank> banki = new DatabaseHelper(lista).getAllBanks();
		int pozycja = 0;
		while (banki.get(pozycja).getId() != id)
			pozycja++;
		wybierz(lista, pozycja, R.id.RadioBankEdytuj);
		return shadowOf(lista).getNextStartedActivity();
	}

	private static void zakladka(MainActivityBanki edytor, int nr) {
		// idleMainLooper runs the main-thread work queued by the switch, so the tab's views exist
		// before the next findViewById.
		edytor.getActionBar().setSelectedNavigationItem(nr);
		ShadowLooper.idleMainLooper();
	}

	private static void czas(MainActivityBanki edytor, int pole, int radio, int h, int m, int s) {
		// Tapping a time field opens the time dialog; the radio picks own or astronomical time
		// before the three pickers are set.
		edytor.findViewById(pole).performClick();
		AlertDialog d = Telefon.dialog();
		((CompoundButton) d.findViewById(radio)).setChecked(true);
		((NumberPicker) d.findViewById(R.id.timePickerGodzina)).setValue(h);
		((NumberPicker) d.findViewById(R.id.timePickerMinuta)).setValue(m);
		((NumberPicker) d.findViewById(R.id.timePickerSekunda)).setValue(s);
		Telefon.zatwierdz(d);
	}

	private static void poprawka(MainActivityBanki edytor, int pole, int minuty, boolean plus) {
		// plus set to true checks the sign toggle for a positive correction; false gives a
		// negative one.
		edytor.findViewById(pole).performClick();
		AlertDialog d = Telefon.dialog();
		((NumberPicker) d.findViewById(R.id.numberPickerDialog)).setValue(minuty);
		((CompoundButton) d.findViewById(R.id.toggleButtonZnak)).setChecked(plus);
		Telefon.zatwierdz(d);
	}

	private static void tryb(MainActivityBanki edytor, int pole, int radio) {
		// A mode field opens a dialog of radio options, and zaznacz checks one and confirms.
		edytor.findViewById(pole).performClick();
		zaznacz(radio);
	}

	private static void wyjatek(ListView lista, int wiersz, int opcja) {
		// Tapping an exception row opens the edit or delete choice.
		shadowOf(lista).performItemClick(wiersz);
		zaznacz(opcja);
	}
}
