/*
 * Drives the app's three output tabs through a simulated controller whose memory array
 * `sterownik.mem` is preset before login and read back after each user action. Each test first
 * writes slots, then logs in so the app loads them, then opens tabs A, B and C in turn and checks
 * both the written slots and the texts shown. Helpers tap fields, fill the dialogs they open and
 * confirm, so every write goes the same way a user's would. The setup must run before login,
 * because the app reads the slot names when it loads the controller's memory.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * The output tabs A, B and C (home view, controller with 3 relays) against the simulated
 * controller: each job runs once on every output's own slots.
 */
@RunWith(RobolectricTestRunner.class)
public class WyjsciaTest {
	// tabs of the home view with output C
	private static final String A = "Wyjście A", B = "Wyjście B", C = "Wyjście C";

	/**
	 * Simulated controller whose `mem` array holds every slot the app reads and writes; it is
	 * replaced for each test in `telefon`.
	 */
	private SymulowanySterownik sterownik;
	/**
	 * Screen opened by `zaloguj`; each test must call `zaloguj` before `karta`, because `karta`
	 * reads this field.
	 */
	private ActivityController<MainActivity> ekran;

	/**
	 * Runs before each test, so every test starts with a new controller and the same memory map.
	 */
	@Before
	public void telefon() {
		sterownik = Telefon.przygotuj();
		// names the controller's slots (map 3) before the app reads them
		new MapaPamieci().changeMapVersion(3);
	}

	/**
	 * Closes the screen the test opened, so tests share no running activity.
	 */
	@After
	public void zamknij() {
		Telefon.zamknij(ekran);
	}

	@Test
	public void theTabsShowTheControllersScheduleAndTodaysAstroTimes() throws Exception {
		// 3723 seconds is 1*3600 + 2*60 + 3, which the tab shows as "01:02:03"; -1 in the next
		// slot is shown as "Astro".
		sterownik.mem[MapaPamieci.APoniedzialekT1Start] = 3723;
		sterownik.mem[MapaPamieci.APoniedzialekT1Start + 1] = -1;
		// Corrections are stored in seconds: 600 is shown as "+10" minutes. The slot two further
		// on, 1200, is the one added to sunset when the season is summer, as the expectation below
		// shows.
		sterownik.mem[MapaPamieci.PoprawkaZalaczeniaZimaA] = 600;
		sterownik.mem[MapaPamieci.PoprawkaZalaczeniaZimaA + 2] = 1200;
		sterownik.mem[MapaPamieci.TrybDoby] = 1;
		// Each day has 8 slots, as start and stop of four intervals, so offset 2 is the second
		// interval's start: 64800 = 18*3600, shown as "18:00:00".
		sterownik.mem[MapaPamieci.BWtorekT1Start + 2] = 64800;
		sterownik.mem[MapaPamieci.RodzajKorektyWyjscieB] = 1;
		// The quarter is the zero-based month divided by 3, e.g. May (4) gives quarter 1.
		// Quarterly corrections come in pairs, and the odd slot of the pair shifts the stop time.
		int kwartal = Calendar.getInstance().get(Calendar.MONTH) / 3, miesiac = Calendar.getInstance().get(Calendar.MONTH);
		sterownik.mem[MapaPamieci.PoprawkaZalaczeniaKwartal1B + 2 * kwartal + 1] = -900;
		sterownik.mem[MapaPamieci.CNiedzielaT1Start + 7] = -1;
		sterownik.mem[MapaPamieci.RodzajKorektyWyjscieC] = 2;
		// Monthly corrections are also pairs, two slots per month, so `2 * miesiac` is this
		// month's start correction.
		sterownik.mem[MapaPamieci.PoprawkaZalaczeniaStyczenC + 2 * miesiac] = -1200;
		zaloguj();
		// Sun times are computed from the float bits held in controller slots 7 and 8, so the
		// expected texts follow the controller's stored values and not a fixed place.
		CzasWschodZachodGorowanie slonce = new CzasWschodZachodGorowanie(Float.intBitsToFloat(sterownik.mem[7]), Float.intBitsToFloat(sterownik.mem[8]), 1, 0);
		int zachod = slonce.CzasCywilnyzachodInt(), wschod = slonce.CzasCywilnyWschodInt();

		View a = karta(A, WyjscieAClass.class);
		assertEquals("01:02:03", tekst(a, R.id.pnt1Start));
		assertEquals("Astro", tekst(a, R.id.pnt1Stop));
		assertEquals("+10", tekst(a, R.id.PoprawkaZalaczeniaZimaA));
		assertEquals("lato / zima", tekst(a, R.id.ATrybPoprawek));
		boolean lato = new CalculatePoraRoku().getPoraRoku().equals("Lato");
		// Mode 0 (winter/summer) adds the summer or the winter start correction to civil sunset,
		// depending on today's season.
		assertEquals(czas(zachod + (lato ? 1200 : 600)), tekst(a, R.id.textAstroStartValue));
		assertEquals(czas(wschod), tekst(a, R.id.textAstroStopValue));
		assertEquals("(doba 00:00 do 00:00)", tekst(a, R.id.textDobaA));
		// Calendar.DAY_OF_WEEK is 1 for Sunday, so the array starts at Sunday and `- 1` turns the
		// day into an index.
		int[] dni = { R.id.textNiedzielaA, R.id.textPoniedzialekA, R.id.textWtorekA, R.id.textSrodaA, R.id.textCzwartekA, R.id.textPiatekA, R.id.textSobotaA };
		Typeface dzis = ((TextView) a.findViewById(dni[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1])).getTypeface();
		assertEquals(Typeface.BOLD, dzis.getStyle());

		View b = karta(B, WyjscieBClass.class);
		assertEquals("18:00:00", tekst(b, R.id.wtt2StartB));
		assertEquals("kwartalny", tekst(b, R.id.BTrybPoprawek));
		assertEquals(View.VISIBLE, b.findViewById(R.id.TrybPoprawekLayoutKwartalnyB).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.TrybPoprawekLayoutZimaLatoB).getVisibility());
		assertEquals(czas(zachod), tekst(b, R.id.textAstroStartValue));
		// Quarterly mode: the odd slot set above pulls the stop time 900 seconds before sunrise.
		assertEquals(czas(wschod - 900), tekst(b, R.id.textAstroStopValue));

		View c = karta(C, WyjscieCClass.class);
		assertEquals("Astro", tekst(c, R.id.nit4Stop));
		assertEquals("miesięczny", tekst(c, R.id.CTrybPoprawek));
		assertEquals(czas(zachod - 1200), tekst(c, R.id.textAstroStartValue));
		assertEquals(czas(wschod), tekst(c, R.id.textAstroStopValue));
	}

	@Test
	public void anIntervalTimeIsWrittenToTheControllerThenShown() throws Exception {
		// Offset 7 is the fourth interval's stop on Sunday; it is used further down to check
		// switching that interval off.
		sterownik.mem[MapaPamieci.CNiedzielaT1Start + 7] = 3600;
		zaloguj();

		View a = karta(A, WyjscieAClass.class);
		a.findViewById(R.id.pnt1Start).performClick();
		AlertDialog d = Telefon.dialog();
		d.findViewById(R.id.RadioPrzedzialWlasny).performClick();
		((NumberPicker) d.findViewById(R.id.timePickerGodzina)).setValue(5);
		((NumberPicker) d.findViewById(R.id.timePickerMinuta)).setValue(30);
		((NumberPicker) d.findViewById(R.id.timePickerSekunda)).setValue(15);
		Telefon.zatwierdz(d);
		// 5*3600 + 30*60 + 15 = 19815 seconds.
		assertEquals(19815, sterownik.mem[MapaPamieci.APoniedzialekT1Start]);
		assertEquals("05:30:15", tekst(a, R.id.pnt1Start));

		View b = karta(B, WyjscieBClass.class);
		wybierz(b, R.id.Rowwtt2StopB, R.id.RadioPrzedzialAstro);
		// Astro is written to the controller as -1.
		assertEquals(-1, sterownik.mem[MapaPamieci.BWtorekT1Start + 3]);
		assertEquals("Astro", tekst(b, R.id.wtt2StopB));

		View c = karta(C, WyjscieCClass.class);
		assertEquals("01:00:00", tekst(c, R.id.nit4Stop));
		wybierz(c, R.id.nit4Stop, R.id.RadioWylaczPrzedzial);
		assertEquals(0, sterownik.mem[MapaPamieci.CNiedzielaT1Start + 7]);
		assertEquals("00:00:00", tekst(c, R.id.nit4Stop));
		// `MainActivity.MP` is the app's own copy of the memory; it must follow the controller
		// after a write.
		assertEquals(0, MainActivity.MP[MapaPamieci.CNiedzielaT1Start + 7]);
	}

	@Test
	public void aCorrectionIsWrittenInSecondsAndShownInMinutes() throws Exception {
		// Offset 22 is 2*11, so December's start correction; 600 seconds opens the dialog at 10
		// minutes with the sign set to plus.
		sterownik.mem[MapaPamieci.PoprawkaZalaczeniaStyczenC + 22] = 600;
		zaloguj();
		CzasWschodZachodGorowanie slonce = new CzasWschodZachodGorowanie(Float.intBitsToFloat(sterownik.mem[7]), Float.intBitsToFloat(sterownik.mem[8]), 1, 0);
		boolean lato = new CalculatePoraRoku().getPoraRoku().equals("Lato");

		View a = karta(A, WyjscieAClass.class);
		poprawka(a, R.id.PoprawkaZalaczeniaZimaA, true, 15);
		assertEquals(900, sterownik.mem[MapaPamieci.PoprawkaZalaczeniaZimaA]);
		assertEquals("+15", tekst(a, R.id.PoprawkaZalaczeniaZimaA));
		// Only the winter correction was changed to 900, and summer stays 0, so the expected
		// sunset shift depends on the season.
		assertEquals(czas(slonce.CzasCywilnyzachodInt() + (lato ? 0 : 900)), tekst(a, R.id.textAstroStartValue));

		View b = karta(B, WyjscieBClass.class);
		poprawka(b, R.id.RowPoprawkaWylaczeniaKwartal3B, false, 30);
		// Quarter 3 has index 2, so its stop correction is at 2*2 + 1 = 5; minus 30 minutes is
		// stored as -1800.
		assertEquals(-1800, sterownik.mem[MapaPamieci.PoprawkaZalaczeniaKwartal1B + 5]);
		assertEquals("-30", tekst(b, R.id.PoprawkaWylaczeniaKwartal3B));

		View c = karta(C, WyjscieCClass.class);
		c.findViewById(R.id.PoprawkaZalaczeniaGrudzienC).performClick();
		AlertDialog d = Telefon.dialog();
		assertTrue(((ToggleButton) d.findViewById(R.id.toggleButtonZnak)).isChecked());
		NumberPicker minuty = (NumberPicker) d.findViewById(R.id.numberPickerDialog);
		assertEquals(10, minuty.getValue());
		minuty.setValue(240);
		Telefon.zatwierdz(d);
		// 240 minutes * 60 = 14400 seconds.
		assertEquals(14400, sterownik.mem[MapaPamieci.PoprawkaZalaczeniaStyczenC + 22]);
		assertEquals("+240", tekst(c, R.id.PoprawkaZalaczeniaGrudzienC));
	}

	@Test
	public void theCorrectionModeIsWrittenAndSwitchesTheShownTable() throws Exception {
		// Output C starts in monthly mode (2), so switching it to winter/summer writes 0.
		sterownik.mem[MapaPamieci.RodzajKorektyWyjscieC] = 2;
		zaloguj();

		View a = karta(A, WyjscieAClass.class);
		wybierz(a, R.id.ATrybPoprawek, R.id.TrybKwartalny);
		assertEquals(1, sterownik.mem[MapaPamieci.RodzajKorektyWyjscieA]);
		assertEquals("kwartalny", tekst(a, R.id.ATrybPoprawek));
		assertEquals(View.VISIBLE, a.findViewById(R.id.TrybPoprawekLayoutKwartalny).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.TrybPoprawekLayoutZimaLato).getVisibility());

		View b = karta(B, WyjscieBClass.class);
		wybierz(b, R.id.textBTrybPracyPoprawek, R.id.TrybMiesieczny);
		assertEquals(2, sterownik.mem[MapaPamieci.RodzajKorektyWyjscieB]);
		assertEquals("miesięczny", tekst(b, R.id.BTrybPoprawek));
		assertEquals(View.VISIBLE, b.findViewById(R.id.TrybPoprawekLayoutMiesiecznyB).getVisibility());

		View c = karta(C, WyjscieCClass.class);
		wybierz(c, R.id.CTrybPoprawek, R.id.TrybLatoZima);
		assertEquals(0, sterownik.mem[MapaPamieci.RodzajKorektyWyjscieC]);
		assertEquals("lato / zima", tekst(c, R.id.CTrybPoprawek));
		assertEquals(View.VISIBLE, c.findViewById(R.id.TrybPoprawekLayoutZimaLato).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.TrybPoprawekLayoutMiesieczny).getVisibility());
	}

	@Test
	public void aDayIsCopiedToEveryFollowingDay() throws Exception {
		// Fills 8 slots of one day per output: A Tuesday in hours, B Saturday in minutes, C Monday
		// all Astro (-1).
		for (int i = 0; i < 8; i++) {
			sterownik.mem[MapaPamieci.AWtorekT1Start + i] = 3600 * (i + 1);
			sterownik.mem[MapaPamieci.BSobotaT1Start + i] = 60 * (i + 1);
			sterownik.mem[MapaPamieci.CPoniedzialekT1Start + i] = -1;
		}
		zaloguj();

		View a = karta(A, WyjscieAClass.class);
		a.findViewById(R.id.buttonZapiszDoPonizszychWT).performClick();
		// Days are stored Monday first and 8 slots apart, so copying Tuesday fills the 5 following
		// days (40 slots) and leaves Monday at zero.
		assertArrayEquals(powielony(MapaPamieci.AWtorekT1Start, 5), blok(MapaPamieci.ASrodaT1Start, 40));
		assertArrayEquals(new int[8], blok(MapaPamieci.APoniedzialekT1Start, 8));
		// Sunday's fourth stop now holds Tuesday's last slot, 3600*8, shown as "08:00:00".
		assertEquals("08:00:00", tekst(a, R.id.nit4Stop));

		View b = karta(B, WyjscieBClass.class);
		b.findViewById(R.id.buttonZapiszDoPonizszychSOB).performClick();
		// Saturday has only Sunday after it, so one day is copied; its last slot 60*8 shows as
		// "00:08:00".
		assertArrayEquals(blok(MapaPamieci.BSobotaT1Start, 8), blok(MapaPamieci.BNiedzielaT1Start, 8));
		assertEquals("00:08:00", tekst(b, R.id.nit4StopB));

		View c = karta(C, WyjscieCClass.class);
		c.findViewById(R.id.buttonZapiszDoPonizszychPN).performClick();
		assertArrayEquals(powielony(MapaPamieci.CPoniedzialekT1Start, 6), blok(MapaPamieci.CWtorekT1Start, 48));
		assertEquals("Astro", tekst(c, R.id.sot3Start));
	}

	@Test
	public void theYearlyOperatingTimeIsComputedByTheControllerAndShownInHours() throws Exception {
		zaloguj();
		Calendar dzis = Calendar.getInstance();
		// Packs today as year in the high 16 bits, then the month counted from 1 in bits 8 to 15,
		// then the day in bits 0 to 7.
		int data = dzis.get(Calendar.YEAR) << 16 | (dzis.get(Calendar.MONTH) + 1) << 8 | dzis.get(Calendar.DAY_OF_MONTH);
		czasPracy(karta(A, WyjscieAClass.class), R.id.buttonCzasPracyA, MapaPamieci.KalkulacjaCzasuStartA, data);
		czasPracy(karta(B, WyjscieBClass.class), R.id.buttonCzasPracyB, MapaPamieci.KalkulacjaCzasuStartB, data);
		czasPracy(karta(C, WyjscieCClass.class), R.id.buttonCzasPracyC, MapaPamieci.KalkulacjaCzasuStartC, data);
	}

	/**
	 * Taps the button, then expects the range written to the controller to be today through the
	 * same date a year on, since adding 1 << 16 raises only the year field.
	 */
	private void czasPracy(View v, int przycisk, int start, int dzis) {
		v.findViewById(przycisk).performClick();
		assertArrayEquals(new int[] { dzis, dzis + (1 << 16) }, blok(start, 2));
		// Warsaw: about 4300 hours of darkness a year
		assertTrue(sterownik.mem[start + 2] / 3600 > 4000);
		// The controller writes the total in seconds to the third slot; the button label shows it
		// in whole hours.
		assertEquals("Roczny czas pracy : " + sterownik.mem[start + 2] / 3600 + " godzin", tekst(v, przycisk));
	}

	@Test
	public void aWholeOutputIsCopiedToAnotherAndShownThere() throws Exception {
		// Each output gets distinct values, 100, 200 or 300 plus k % 3, so any copy can be told
		// apart from its source.
		for (char x = 'A'; x <= 'C'; x++) {
			int[] s = sloty(x);
			for (int k = 0; k < s.length; k++)
				sterownik.mem[s[k]] = 100 * (x - 'A' + 1) + k % 3;
		}
		zaloguj();
		// Snapshots are taken before copying, because the copies below overwrite A and C.
		int[] a = wartosci('A'), c = wartosci('C');

		karta(A, WyjscieAClass.class).findViewById(R.id.buttonPrzeniesADoB).performClick();
		assertArrayEquals(a, wartosci('B'));
		karta(C, WyjscieCClass.class).findViewById(R.id.buttonPrzeniesCDoA).performClick();
		assertArrayEquals(c, wartosci('A'));
		View b = karta(B, WyjscieBClass.class);
		// B now holds A's first slot, 100 seconds, shown as "00:01:40".
		assertEquals("00:01:40", tekst(b, R.id.pnt1StartB));
		b.findViewById(R.id.buttonPrzeniesBDoC).performClick();
		assertArrayEquals(a, wartosci('C'));
		assertEquals("00:01:40", tekst(karta(C, WyjscieCClass.class), R.id.pnt1Start));
		// A received C's values before B was copied, so it shows 300 seconds as "00:05:00".
		assertEquals("00:05:00", tekst(karta(A, WyjscieAClass.class), R.id.pnt1Start));
	}

	@Test
	public void anUnacknowledgedWriteWarnsAndKeepsTheShownValue() throws Exception {
		sterownik.mem[MapaPamieci.APoniedzialekT1Start] = 3600;
		zaloguj();
		// From here on the controller does not acknowledge writes.
		sterownik.nieOdpowiada = true;

		View a = karta(A, WyjscieAClass.class);
		wybierz(a, R.id.pnt1Start, R.id.RadioPrzedzialAstro);
		assertOstrzezenie();
		assertEquals("01:00:00", tekst(a, R.id.pnt1Start));
		// A failed write leaves both the shown text and the app's memory copy at the old value.
		assertEquals(3600, MainActivity.MP[MapaPamieci.APoniedzialekT1Start]);
		trybBezPotwierdzenia(a, R.id.ATrybPoprawek);

		View b = karta(B, WyjscieBClass.class);
		poprawka(b, R.id.PoprawkaZalaczeniaZimaB, true, 5);
		assertOstrzezenie();
		assertEquals("0", tekst(b, R.id.PoprawkaZalaczeniaZimaB));
		trybBezPotwierdzenia(b, R.id.BTrybPoprawek);

		trybBezPotwierdzenia(karta(C, WyjscieCClass.class), R.id.CTrybPoprawek);
		assertEquals(0, MainActivity.MP[MapaPamieci.RodzajKorektyWyjscieC]);
	}

	/** A correction mode change the controller does not acknowledge: warning, the label keeps the mode. */
	private static void trybBezPotwierdzenia(View v, int etykieta) {
		// The tab starts in winter/summer mode, so an unacknowledged switch to monthly must leave
		// the label at "lato / zima".
		wybierz(v, etykieta, R.id.TrybMiesieczny);
		assertOstrzezenie();
		assertEquals("lato / zima", tekst(v, etykieta));
	}

	private void zaloguj() throws InterruptedException {
		ekran = Telefon.zalogowany(2);
	}

	/** The user taps the tab; the screen of its fragment once shown. */
	private View karta(String tytul, Class<? extends Fragment> klasa) {
		Telefon.wybierzZakladke(tytul);
		return Telefon.zakladka(ekran, klasa).getView();
	}

	/** The field tapped, the option chosen in the dialog it opens, then the positive button. */
	private static void wybierz(View v, int pole, int opcja) {
		v.findViewById(pole).performClick();
		Telefon.wybierzWDialogu(opcja);
	}

	/** A correction field tapped and set in its dialog: sign and minutes. */
	private static void poprawka(View v, int pole, boolean plus, int minuty) {
		v.findViewById(pole).performClick();
		AlertDialog d = Telefon.dialog();
		((ToggleButton) d.findViewById(R.id.toggleButtonZnak)).setChecked(plus);
		((NumberPicker) d.findViewById(R.id.numberPickerDialog)).setValue(minuty);
		Telefon.zatwierdz(d);
	}

	private static void assertOstrzezenie() {
		// Expects the latest dialog to be the warning still on screen, then dismisses it so the
		// next step sees a new one.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Parametr nie został zapisany spróbuj ponownie!!!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		d.dismiss();
	}

	private static String tekst(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Formats seconds the same way the tabs do, so expected texts match the app's formatting,
	 * including negative or astro shifts.
	 */
	private static String czas(int sekundy) {
		return new SecondToTime(sekundy).getStringTime();
	}

	/**
	 * Copies `n` controller slots from `od`; `blok(od, n)` throws if the range runs past the
	 * array.
	 */
	private int[] blok(int od, int n) {
		return Arrays.copyOfRange(sterownik.mem, od, od + n);
	}

	/**
	 * Expected contents after a day is copied: the 8 slots of `dzien` repeated `razy` times, via
	 * `i % 8`.
	 */
	private int[] powielony(int dzien, int razy) {
		int[] w = new int[8 * razy];
		for (int i = 0; i < w.length; i++)
			w[i] = sterownik.mem[dzien + i % 8];
		return w;
	}

	/** An output's slots: 7 days, winter/summer, quarterly and monthly corrections, correction mode. */
	private static int[] sloty(char x) {
		// First slot of each block, in the same order as the lengths below.
		int[] od = x == 'A' ? new int[] { MapaPamieci.APoniedzialekT1Start, MapaPamieci.PoprawkaZalaczeniaZimaA, MapaPamieci.PoprawkaZalaczeniaKwartal1A, MapaPamieci.PoprawkaZalaczeniaStyczenA, MapaPamieci.RodzajKorektyWyjscieA }
				: x == 'B' ? new int[] { MapaPamieci.BPoniedzialekT1Start, MapaPamieci.PoprawkaZalaczeniaZimaB, MapaPamieci.PoprawkaZalaczeniaKwartal1B, MapaPamieci.PoprawkaZalaczeniaStyczenB, MapaPamieci.RodzajKorektyWyjscieB }
				: new int[] { MapaPamieci.CPoniedzialekT1Start, MapaPamieci.PoprawkaZalaczeniaZimaC, MapaPamieci.PoprawkaZalaczeniaKwartal1C, MapaPamieci.PoprawkaZalaczeniaStyczenC, MapaPamieci.RodzajKorektyWyjscieC };
		// 7 days * 8 slots = 56, 4 winter/summer corrections, 4 quarters * 2, 12 months * 2 and
		// one mode slot, which add up to 93.
		int[] dlugosci = { 56, 4, 8, 24, 1 }, s = new int[93];
		for (int i = 0, k = 0; i < 5; i++)
			for (int j = 0; j < dlugosci[i]; j++)
				s[k++] = od[i] + j;
		return s;
	}

	/**
	 * The output's current slot values, in the order `sloty` gives them, for comparing whole
	 * outputs.
	 */
	private int[] wartosci(char x) {
		int[] s = sloty(x), w = new int[s.length];
		for (int k = 0; k < s.length; k++)
			w[k] = sterownik.mem[s[k]];
		return w;
	}
}
