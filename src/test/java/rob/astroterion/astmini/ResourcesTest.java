/*
 * Checks the app's resources and screens under Robolectric in three passes. The first scans the
 * Java sources for R.type.name references and resolves each through the generated R class and the
 * runtime Resources. The second starts each activity declared in the manifest, with a prepared
 * bank passed in the intent. The third walks the logged-in activity's tab pages in both views and
 * then shows every dialog. Pages found by zakladki are kept in strony so each dialog gets the same
 * fragment its caller would pass as listener; zakladki must therefore run before strona is used.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * The resources the code names exist, every screen of the manifest starts, and every tab and
 * dialog inflates its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Before
	public void telefon() {
		// Only the phone setup is needed; these tests do not use the returned controller.
		Telefon.przygotuj();
	}

	@Test
	public void everyRFieldTheCodeNamesIsAResourceOfThatTypeAndName() throws Exception {
		// The lookbehind rejects a match preceded by a word character or a dot, so android.R.id.x
		// or a name ending in R is not counted; group 1 is the type, group 2 the entry.
		Pattern wzor = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");
		// A TreeSet drops duplicate references and keeps them sorted, so the failure list comes
		// out in name order.
		Set<String> uzyte = new TreeSet<String>();
		// Both source trees are read through paths relative to the directory the test runs in.
		for (String katalog : new String[] { "src/main/java", "stubs/main" })
			try (Stream<Path> pliki = Files.walk(Paths.get(katalog))) {
				// Casting the stream's iterator method to Iterable lets a for-each loop drive it,
				// inside try-with-resources so the directory walk is closed.
				for (Path plik : (Iterable<Path>) pliki.filter(p -> p.toString().endsWith(".java"))::iterator) {
					Matcher m = wzor.matcher(new String(Files.readAllBytes(plik), StandardCharsets.UTF_8));
					while (m.find())
						uzyte.add(m.group(1) + "/" + m.group(2));
				}
			}
		Resources zasoby = RuntimeEnvironment.getApplication().getResources();
		List<String> zle = new ArrayList<String>();
		for (String nazwa : uzyte) {
			String typ = nazwa.substring(0, nazwa.indexOf('/'));
			int id;
			// An unknown type has no nested R class, so Class.forName throws and the whole test
			// fails rather than listing it.
			try {
				// Each type maps to the nested class R$type, whose static int field for the entry
				// is the id.
				id = Class.forName(R.class.getName() + "$" + typ).getField(nazwa.substring(typ.length() + 1)).getInt(null);
			} catch (NoSuchFieldException e) {
				continue; // named in a comment only: the code compiles against R
			}
			try {
				// The id must resolve back to the same type/name; then it is loaded as the app
				// would load it, so a declared but unloadable resource surfaces as
				// NotFoundException.
				if (!nazwa.equals(zasoby.getResourceTypeName(id) + "/" + zasoby.getResourceEntryName(id)))
					zle.add(nazwa);
				else if (typ.equals("string"))
					zasoby.getString(id);
				else if (typ.equals("color"))
					zasoby.getColor(id, null);
				else if (typ.equals("drawable"))
					assertNotNull(nazwa, zasoby.getDrawable(id, null));
				else if (typ.equals("layout") || typ.equals("menu"))
					zasoby.getXml(id).close();
				else if (typ.equals("raw"))
					assertTrue(nazwa, zasoby.openRawResource(id).read() == ':');
			} catch (Resources.NotFoundException e) {
				// Both a mismatched name and a failed load end up in the same list.
				zle.add(nazwa);
			}
		}
		// The lower bound of 900 makes a scan that found nothing, such as one run from the wrong
		// directory, fail instead of passing with an empty list.
		assertTrue(uzyte.size() > 900);
		// Comparing against an empty list reports every bad name in one failure message.
		assertEquals(new ArrayList<String>(), zle);
	}

	@Test
	public void everyActivityOfTheManifestStartsAndShowsItsTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a new bank with output C, as BankiMainClass creates it before it opens the bank editor
		new MapaPamieci().changeMapVersion(3);
		Arrays.fill(MainActivityBanki.MP, 0);
		MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] = 3;
		MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] = 1;
		MainActivityBanki.IloscPrzekaznikow = 3;
		// The row id returned by DodajBank is put in every intent as IDBanku.
		long bank = new DatabaseHelper(app).DodajBank(new TableBank("Bank1", MainActivityBanki.int2byte(MainActivityBanki.MP), "2024-01-01 12:00:00"));

		int uruchomione = 0;
		// Every manifest activity gets the same extras; an activity that does not read one just
		// leaves it unread.
		for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			Intent intent = new Intent().setClassName(app, a.name)
					.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, Telefon.ADRES).putExtra("IDBanku", bank);
			// setup() takes each activity from create through resume, after which its content view
			// must have a child.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), intent).setup();
			assertTrue(a.name, ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildCount() > 0);
			uruchomione++;
			// Without a connection MainActivity's pager holds only the connecting screen.
			if (c.get() instanceof MainActivity)
				assertEquals(Arrays.asList("ActivityConnectingScreen"), zakladki(c.get()));
			if (c.get() instanceof MainActivityBanki)
				assertEquals(Arrays.asList("BankiPodstawoweClass", "BankiWyjscieAClass", "BankiWyjscieBClass", "BankiWyjscieCClass",
						"BankiWejscie1Class", "BankiWyjatkiClass"), zakladki(c.get()));
			if (c.get() instanceof MainActivityMapaAll)
				assertEquals(Arrays.asList("MapaAllClass"), zakladki(c.get()));
			c.pause().stop().destroy();
		}
		// The manifest declares seven activities; adding or removing one changes this count.
		assertEquals(7, uruchomione);
	}

	@Test
	public void everyTabOfTheConnectedControllerAndEveryDialogInflates() throws Exception {
		// View 1 gives the eleven full-view pages, all kept in strony.
		ActivityController<MainActivity> c = Telefon.zalogowany(1);
		MainActivity ekran = c.get();
		assertEquals(Arrays.asList("StartClass", "SerwisClass", "BankiClass", "WyjscieAClass", "WyjscieBClass", "WyjscieCClass",
				"Wejscie1Class", "WyjatkiClass", "RaportyClass", "MapaClass", "DimFragment"), zakladki(ekran));
		// DialogPanel's positive callback with value 2 switches to the home view, whose seven
		// pages start with StartHomeClass; this walk also adds that class to strony.
		ekran.onDialogPanelPositiveClick(null, "TrybPanel", 2);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("StartHomeClass", "WyjscieAClass", "WyjscieBClass", "WyjscieCClass",
				"Wejscie1Class", "WyjatkiClass", "RaportyClass"), zakladki(ekran));

		// each dialog as its caller opens it, with the caller as its listener
		int[] mp = MainActivity.MP;
		// Every strona call names a class met in one of the two walks above; any other class would
		// give a null listener.
		DialogFragment[] dialogi = {
				DialogBankOperacje.newInstance("1", 1, "Bank: Bank1", strona(BankiClass.class)),
				DialogBankOperacje.newInstance("2", 1, "Bank1", strona(BankiClass.class)),
				DialogDimPicker.newInstance("1", 0, 0, 0, false, "Przedział 1", strona(DimFragment.class), 1),
				DialogDodajEdytujWyjatek.newInstance("EDIT", Arrays.copyOfRange(mp, MapaPamieci.Wyjatek1, MapaPamieci.Wyjatek1 + 10), "Edycja", strona(WyjatkiClass.class), MapaPamieci.Wyjatek1, 3),
				DialogFotokomorka.newInstance("Fotokomorka", mp[MapaPamieci.KanalDlaFotokomorki], mp[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka],
						mp[MapaPamieci.CzasAnalizyPrzedZalaczeniemForokomorka + 1], "Fotokomórka", strona(Wejscie1Class.class), MapaPamieci.KanalDlaFotokomorki, 3),
				DialogGPS.newInstance("imageGPS1", "GPS", mp[MapaPamieci.GPSStatus], mp[MapaPamieci.GPSKorektaDataCzas], mp[MapaPamieci.GPSKorektaPozycja],
						mp[MapaPamieci.GPSSterefa], strona(StartClass.class), MapaPamieci.GPSKorektaDataCzas),
				DialogInfoViwer.newInstance(R.layout.info_start, 0),
				DialogInfoViwerKontakt.newInstance(R.layout.dialog_kontakt),
				DialogKaskada.newInstance("Kaskada", mp[MapaPamieci.KanalDlaKaskady], mp[MapaPamieci.OpoznienieZalaczeniaKaskady],
						mp[MapaPamieci.OpoznienieZalaczeniaKaskady + 1], "Kaskada", strona(Wejscie1Class.class), MapaPamieci.KanalDlaKaskady, 3),
				DialogNazwaSterownika.newInstance("textViewNazwaSterownika", MainActivity.deviceName, mp[MapaPamieci.Pin], "Opis", strona(StartHomeClass.class), MapaPamieci.NazwaSterownika1),
				DialogOProgramie.newInstance(R.layout.dialog_oprogramie),
				DialogPIN.newInstance("2", "", "", "PIN", strona(StartHomeClass.class), MapaPamieci.Pin),
				DialogPanel.newInstance("TrybPanel", 2, "Widok", ekran),
				DialogPoprawki.newInstance("APoprawkaZalaczeniaZima", mp[MapaPamieci.PoprawkaZalaczeniaZimaA], "Poprawka", strona(WyjscieAClass.class), MapaPamieci.PoprawkaZalaczeniaZimaA),
				DialogPosition.newInstance("PozycjaSterownikaDlugosc", 52.23f, 21.01f, "Pozycja", strona(StartClass.class), MapaPamieci.SzerokoscGeograficzna),
				DialogRaportOperacje.newInstance("1", "Raporty", strona(RaportyClass.class)),
				DialogSynchronizacjaCzasu.newInstance("setTime", "Czas", strona(StartHomeClass.class), MapaPamieci.CzasLatoZima),
				DialogTimePicker.newInstance("pnt1Start", mp[MapaPamieci.APoniedzialekT1Start], "T1", strona(WyjscieAClass.class), MapaPamieci.APoniedzialekT1Start),
				DialogTrybPracyDoba.newInstance("TrybPracyDoby", mp[MapaPamieci.TrybDoby], "Doba", strona(StartClass.class), MapaPamieci.TrybDoby),
				DialogTrybPracyPoprawek.newInstance("ATrybPoprawek", mp[MapaPamieci.RodzajKorektyWyjscieA], "Poprawki", strona(WyjscieAClass.class), MapaPamieci.RodzajKorektyWyjscieA),
				DialogTrybPracyTabeli.newInstance("TrybPracyTabeli", mp[MapaPamieci.TrybPracySterownika], mp[MapaPamieci.ZmianaCzasuTabela],
						mp[MapaPamieci.ZmianaCzasuGPS], "Tryb", strona(StartClass.class), MapaPamieci.TrybPracySterownika),
				DialogTrybPracyWejscia.newInstance("TrybPracyWejscia", mp[MapaPamieci.TrybPracyWejscia], "Wejście", strona(Wejscie1Class.class), MapaPamieci.TrybPracyWejscia),
				DialogWejscieInfo.newInstance(),
				DialogWyjatekOperacje.newInstance("WyjatekOperacje", 0, "Wyjątek: 1", strona(WyjatkiClass.class)),
				DialogZalaczWyjscie.newInstance("ZalaczA", "A", strona(StartHomeClass.class), MapaPamieci.TrybPracyWyjsciaA),
				DialogZapiszBank.newInstance("ZapiszBank", "Bank", "Zapisz", strona(BankiClass.class), 50),
				DialogZapiszBank.newInstance("create", "Bank", "Utwórz", strona(BankiClass.class), 50),
				DialogZerujCzasPracyWyjscia.newInstance("CzasPracyWyjscieA", "A", strona(StartClass.class), MapaPamieci.CzasPracyWyjsciaA),
				Dialog_haslo_jednodniowe.newInstance("Generator hasła") };
		// Each dialog is shown under one tag, the transaction executed at once so getDialog
		// exists, then dismissed and the looper idled so no removal is pending when the next one
		// shows.
		for (DialogFragment d : dialogi) {
			d.show(ekran.getSupportFragmentManager(), "dialog");
			ekran.getSupportFragmentManager().executePendingTransactions();
			assertTrue(d.getClass().getSimpleName(), d.getDialog().isShowing());
			d.dismiss();
			ShadowLooper.idleMainLooper();
		}
		c.pause().stop().destroy();
	}

	/**
	 * Page fragments by class, filled by zakladki; a later walk replaces an entry of the same
	 * class.
	 */
	private final Map<Class<?>, Fragment> strony = new HashMap<Class<?>, Fragment>();

	private <T> T strona(Class<T> klasa) {
		// Class.cast returns null when no page of that class was stored.
		return klasa.cast(strony.get(klasa));
	}

	/** Selects each page of the activity's pager in turn; the class of each page, which must have its view. */
	private List<String> zakladki(Activity ekran) {
		// The map activity has its own pager id; every other activity uses R.id.pager.
		ViewPager pager = (ViewPager) ekran.findViewById(ekran instanceof MainActivityMapaAll ? R.id.pager_mapa : R.id.pager);
		List<String> nazwy = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Selecting without smooth scroll and idling the looper lets the pager set up page i
			// before its fragment is read.
			pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			// instantiateItem gives the fragment for position i, which must by now have a view.
			Fragment strona = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			assertNotNull(strona.getClass().getSimpleName(), strona.getView());
			nazwy.add(strona.getClass().getSimpleName());
			strony.put(strona.getClass(), strona);
		}
		return nazwy;
	}
}
