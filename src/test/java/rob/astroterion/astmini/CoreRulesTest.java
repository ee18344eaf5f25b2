/*
 * Checks, under Robolectric, the rules the app computes and its SQLite storage: sunrise and sunset
 * against published Warsaw times, the summer/winter decision against dates worked out with
 * java.time, the min/max input filter, and DatabaseHelper round trips for banks and controllers.
 * Each test builds its own objects. The only shared setup is the wall clock, set before every
 * test; the season test later moves it forward itself.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;
import android.text.SpannedString;

/** Rules the jobs rest on: sun times, the summer/winter table and the database round trips. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	/**
	 * Runs before each test, so a clock moved by one test is reset for the next.
	 */
	@Before
	public void zegar() {
		// Robolectric's clock starts in 1970; the app reads the date through android.text.format.Time.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	@Test
	public void sunriseAndSunsetForWarsawInSummerAndWinter() {
		// Warsaw 52.23 N 21.01 E, zone +1; published times: 21 Jun 2024 04:14 / 21:01 (summer time),
		// 21 Dec 2024 07:43 / 15:25 (winter time).
		CzasWschodZachodGorowanie lato = new CzasWschodZachodGorowanie(52.23, 21.01, 1, 1, 2024, 6, 21);
		// Both getters of one time are checked: the string must be within two minutes of the
		// published time, and the int, in seconds, must fall on the same minute as the string.
		assertMinutes("04:14", lato.CzasCywilnyWschod(), lato.CzasCywilnyWschodInt());
		assertMinutes("21:01", lato.CzasCywilnyzachod(), lato.CzasCywilnyzachodInt());
		// Only the fourth argument and the date differ from the summer call: 1 for the June date,
		// 0 for the December one.
		CzasWschodZachodGorowanie zima = new CzasWschodZachodGorowanie(52.23, 21.01, 1, 0, 2024, 12, 21);
		assertMinutes("07:43", zima.CzasCywilnyWschod(), zima.CzasCywilnyWschodInt());
		assertMinutes("15:25", zima.CzasCywilnyzachod(), zima.CzasCywilnyzachodInt());
	}

	/**
	 * Turns both "HH:MM" strings into minutes after midnight: "04:14" gives 4*60+14 = 254, so
	 * "04:15" passes (off by 1) and "04:17" fails. The int must floor to the string's minute, e.g.
	 * 15300 s / 60 = 255 for "04:15".
	 */
	private static void assertMinutes(String expected, String hhmm, int seconds) {
		int want = Integer.parseInt(expected.substring(0, 2)) * 60 + Integer.parseInt(expected.substring(3));
		int got = Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
		assertTrue(hhmm + " vs " + expected, Math.abs(got - want) <= 2);
		assertEquals(got, seconds / 60);
	}

	@Test
	public void seasonTableSwitchesOnTheSaturdayBeforeTheLastSundays() {
		// The table holds, per year, the Saturday before the last Sunday of March and of October;
		// both days count as summer.
		LocalDate dzis = LocalDate.now();
		// For 2024 the last Sunday of March is the 31st, so this gives Saturday 30 March. Both
		// ends count as summer, hence the negated isBefore and isAfter.
		LocalDate marzec = dzis.withMonth(3).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)).minusDays(1);
		LocalDate pazdziernik = dzis.withMonth(10).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)).minusDays(1);
		boolean lato = !dzis.isBefore(marzec) && !dzis.isAfter(pazdziernik);
		assertEquals(lato ? "Lato" : "Zima", new CalculatePoraRoku().getPoraRoku());

		// Past the table's last year the days are worked out: 20 Oct 2034 is before Saturday 28 Oct.
		SystemClock.setCurrentTimeMillis(LocalDate.of(2034, 10, 20).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
		assertEquals("Lato", new CalculatePoraRoku().getPoraRoku());
	}

	@Test
	public void rangeFilterJudgesTheTextAsItWillStand() {
		// Time zone field, -12..12: "1" typed in front of "2" gives 12, kept; after it, 21, dropped.
		EditTextFilterMinMax strefa = new EditTextFilterMinMax("-12", "12");
		// Under the InputFilter contract, null keeps the typed text as it is and "" drops it.
		assertNull(strefa.filter("1", 0, 1, new SpannedString("2"), 0, 0));
		assertEquals("", strefa.filter("1", 0, 1, new SpannedString("2"), 1, 1));
	}

	@Test
	public void bankRoundTripKeepsBytesAndTheOutputCFlag() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Room for 5020 four-byte ints. The first and last bytes are set so that a shortened or
		// shifted blob fails Arrays.equals.
		byte[] tab = new byte[5020 * 4];
		tab[0] = 3;
		tab[tab.length - 1] = 7;
		TableBank bank = new TableBank("Osiedle", tab, "2024-01-01 10:00");
		bank.setZawartoscBanku(1, 1, 0, 0, 1, 1);
		long id = db.DodajBank(bank);

		TableBank z = db.getBank(id);
		assertEquals("Osiedle", z.getNazwa());
		assertTrue(Arrays.equals(tab, z.getBank()));
		// The flags set before DodajBank read back as 0 after the insert; the update below is what
		// stores them.
		assertEquals(0, z.getWyjscieC());
		assertEquals(0, z.getWyjscieB());

		bank.setZawartoscBanku(0, 1, 1, 1, 0, 1);
		db.updateBankByIDOnlyZawartoscBanku(bank, id);
		List<TableBank> all = db.getAllBanks();
		assertEquals(1, all.size());
		assertEquals(1, all.get(0).getWyjscieC());
		// Pozycja is never set here and reads back 0.
		assertEquals(0, all.get(0).getPozycja());

		// Deletes by the id DodajBank returned, leaving no banks.
		db.deleteBank(id);
		assertTrue(db.getAllBanks().isEmpty());
	}

	@Test
	public void controllerIsInsertedOnceByAddressThenUpdatedWithPinAndFlag() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		String adres = "00:11:22:33:44:55";
		// The database is fresh under Robolectric, so the lookup by address finds nothing before
		// the first save.
		assertNull(db.getSterownik(adres));
		TableSterowniki s = new TableSterowniki("Lampa1", adres, "", "", "", 21.01f, 52.23f, "", "");
		// The second call carries the same address, so it updates the row rather than adding one;
		// hence one row with the new name.
		db.updateOrInsertSterowniki(s);
		s.setNazwaSterownika("Lampa2");
		db.updateOrInsertSterowniki(s);
		assertEquals(1, db.getAllSterowniki().size());
		TableSterowniki z = db.getSterownik(adres);
		assertEquals("Lampa2", z.getNazwaSterownika());
		// A plain upsert leaves IsNowy at 0; the PIN update below is what sets it to 1.
		assertEquals(0, z.getIsNowy());

		s.setPIN("4321");
		s.setIsNowy(1);
		db.updateSterownikByAdresPINIsNowy(s);
		z = db.getSterownik(adres);
		assertEquals("4321", z.getPIN());
		assertEquals(1, z.getIsNowy());
		// The latitude given to the constructor (seventh argument, 52.23) is unchanged by the PIN
		// update.
		assertEquals(52.23f, z.getPozycjaSzerokosc(), 0.0001f);
	}
}
