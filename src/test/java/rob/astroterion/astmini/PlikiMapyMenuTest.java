/*
 * Exercises MainActivity's menu, drawer and tab actions end to end against the simulated
 * controller: table and firmware upload from chosen files, the map tab, the all-controllers map,
 * dragging the position marker, help, the one-day password, about, contact, photo and the drawer.
 * Tests that need a logged-in screen go through zalogowany. The others start the screen with
 * Telefon.uruchom or Robolectric directly. Whichever way it starts, ekran holds it so @After
 * closes it. Results are read from the controller's memory, the database, started intents and
 * shown alert titles, and through reflection from private fields of map and marker objects.
 * Controllers saved to the database before the screen starts are what the maps load.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Table and firmware upload from a file, the maps, the marker drag and the remaining menu and
 * drawer items, driven from MainActivity against the simulated controller.
 */
@RunWith(RobolectricTestRunner.class)
public class PlikiMapyMenuTest {
	private SymulowanySterownik sterownik;
	/**
	 * Wildcard type because tests keep either a MainActivity or a MainActivityMapaAll controller
	 * here.
	 */
	private ActivityController<?> ekran;

	@Before
	public void telefon() {
		sterownik = Telefon.przygotuj();
	}

	@After
	public void zamknij() {
		Telefon.zamknij(ekran);
	}

	private MainActivity zalogowany() throws Exception {
		ActivityController<MainActivity> e = Telefon.zalogowany(1);
		ekran = e;
		return e.get();
	}

	/** The dialog a menu item opened: MainActivity shows its dialog fragments under the tag "". */
	private static Dialog okno(MainActivity a) {
		// Idles the main looper first so that the fragment transaction behind show() is committed;
		// before that, findFragmentByTag would return null.
		ShadowLooper.idleMainLooper();
		return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog();
	}

	/**
	 * Only alert dialogs that are showing and have a title count, so a dismissed alert drops out.
	 */
	private static List<String> tytulyAlertow() {
		List<String> tytuly = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle() != null)
				tytuly.add(shadowOf((AlertDialog) d).getTitle().toString());
		return tytuly;
	}

	private static Object pole(Object o, String nazwa) throws Exception {
		// getDeclaredField searches only the object's runtime class, so the field must be declared
		// there, not inherited.
		Field f = o.getClass().getDeclaredField(nazwa);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Markers on a map: the real map has no list of them, the stand-in keeps one. */
	@SuppressWarnings("unchecked")
	private static List<Marker> markery(android.app.Activity a) throws Exception {
		GoogleMap mapa = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.mapa)).getMap();
		return (List<Marker>) pole(mapa, "markers");
	}

	private static float barwa(Marker m) throws Exception {
		// The hue is reached through the marker's icon field and then that object's hue field.
		return (Float) pole(pole(m, "icon"), "hue");
	}

	private static void zapiszSterownik(String nazwa, String adres, String szafa, float szer, float dl) {
		TableSterowniki s = new TableSterowniki();
		s.setNazwaSterownika(nazwa);
		s.setAdresSterownika(adres);
		s.setNumerSzafy(szafa);
		s.setUlica("");
		s.setOpis("");
		s.setPozycjaSzerokosc(szer);
		s.setPozycjaDlugosc(dl);
		// updateOrInsertSterowniki keys on the address, so saving an address twice replaces the
		// row.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).updateOrInsertSterowniki(s);
	}

	@Test
	public void tableFromATextFileLandsInTheControllersSunriseTable() throws Exception {
		MainActivity a = zalogowany();
		// A header line, then one line per day: index;sunrise;sunset.
		Telefon.wybierzPlik(a, R.id.action_tabela_upload, "tabela.txt",
				"TAB_ASTSYSTEM_1.0\n1;07:30:15;16:05:00\n2;07:29:00;16:06:30\n");
		Telefon.czekajNaWatek(a.progresThread, 20000);
		assertFalse(a.dlg.isShowing());
		int tw = MapaPamieci.TablicaWschodow;
		// Times are stored as seconds after midnight: 07:30:15 → 7*3600+30*60+15 = 27015 and
		// 16:05:00 → 57900; row 2 gives 26940 and 57990. The fifth int stays 0, so exactly the two
		// rows were written, in order.
		assertArrayEquals(new int[] { 27015, 57900, 26940, 57990, 0 }, Arrays.copyOfRange(sterownik.mem, tw, tw + 5));
		assertTrue(tytulyAlertow().isEmpty());
	}

	@Test
	public void aTableWithAWrongHeaderOrAFailedWriteShowsItsAlert() throws Exception {
		MainActivity a = zalogowany();
		Telefon.wybierzPlik(a, R.id.action_tabela_upload, "zla.txt", "TABELA\n1;07:30:15;16:05:00\n");
		Telefon.czekajNaWatek(a.progresThread, 20000);
		// Exactly one alert shows, titled with the format error.
		assertEquals(Arrays.asList(a.getString(R.string.nieprawidlowy_format_pliku)), tytulyAlertow());
		// Dismissed so that the next check sees only the communication alert.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// off the Start tab, whose poller would report the dropped link with an alert of its own
		Telefon.wybierzZakladke("Raporty");
		// Drops the link, so writing the next, valid file fails.
		sterownik.rozlacz();
		Telefon.wybierzPlik(a, R.id.action_tabela_upload, "tabela.txt", "TAB_ASTSYSTEM_1.0\n1;07:30:15;16:05:00\n");
		Telefon.czekajNaWatek(a.progresThread, 20000);
		assertEquals(Arrays.asList(a.getString(R.string.problem_z_komunikacja)), tytulyAlertow());
		// Nothing from the file reached controller memory.
		assertEquals(0, sterownik.mem[MapaPamieci.TablicaWschodow]);
	}

	@Test
	public void firmwareFromAHexFileIsSentAfterABackupBankAndOkLeadsToTheDeviceList() throws Exception {
		MainActivity a = zalogowany();
		Telefon.wybierzPlik(a, R.id.action_firmware_update, "program.hex",
				":0400000001020304F2\r\n:0400040005060708DE\r\n:00000001FF\r\n");
		Telefon.czekajNaWatek(a.progresThreadFU, 20000);
		// The backup is the only bank in the fresh database; it is made before the firmware is
		// sent.
		TableBank kopia = new DatabaseHelper(a).getAllBanks().get(0);
		assertEquals("Kopia przed Firmware Update", kopia.getNazwa());
		// the map as it was, 4 bytes an int, lowest first (a bank keeps no PIN)
		int szer = MapaPamieci.SzerokoscGeograficzna;
		// Offset 4*szer because each int takes four bytes, read LITTLE_ENDIAN since the bank
		// stores the lowest byte first.
		assertEquals(sterownik.mem[szer], ByteBuffer.wrap(kopia.getBank()).order(ByteOrder.LITTLE_ENDIAN).getInt(4 * szer));
		// After the upload the link is at state 0, as after a stop in LinkTest.
		assertEquals(0, MainActivity.mChatService.getState());

		AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Firmware update OK", shadowOf(ok).getTitle().toString());
		// Confirming the OK alert starts DeviceListActivity and finishes MainActivity.
		Telefon.zatwierdz(ok);
		assertEquals(DeviceListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aFirmwareFileThatIsNotIntelHexIsRefused() throws Exception {
		MainActivity a = zalogowany();
		// These lines lack the leading colon of Intel HEX records.
		Telefon.wybierzPlik(a, R.id.action_firmware_update, "program.hex", "PROGRAM 1.0\n0102030405\n");
		Telefon.czekajNaWatek(a.progresThreadFU, 20000);
		assertTrue(tytulyAlertow().contains(a.getString(R.string.nieprawidlowy_format_pliku)));
		// nothing sent: the controller never entered its bootloader and still answers Modbus
		assertTrue(MainActivity.mChatService.mConnectedThread.PobierzSmallData());
	}

	@Test
	public void mapTabShowsStoredControllersTheConnectedOneAtItsOwnPositionInTheHelpPagesColour() throws Exception {
		// stored before: the connected controller at an old position, and another one
		zapiszSterownik("Lampa1", Telefon.ADRES, "", 0, 0);
		zapiszSterownik("Lampa2", "66:77:88:99:AA:BB", "S-7", 50.06f, 19.94f);
		MainActivity a = zalogowany();
		Telefon.wybierzZakladke("Mapa");
		List<Marker> m = markery(a);
		assertEquals(2, m.size());
		assertEquals("Lampa1", m.get(0).getTitle());
		// Not the stored 0,0: the connected controller is shown at its own position.
		assertEquals(52.23, m.get(0).getPosition().latitude, 1e-4);
		assertEquals(21.01, m.get(0).getPosition().longitude, 1e-4);
		// The snippet is "Numer szafy: " followed by the stored cabinet number.
		assertEquals("Numer szafy: S-7", m.get(1).getSnippet());
		assertEquals(50.06, m.get(1).getPosition().latitude, 1e-4);
		// help page 8: the connected controller blue, the others red
		assertEquals(BitmapDescriptorFactory.HUE_BLUE, barwa(m.get(0)), 0);
		assertEquals(BitmapDescriptorFactory.HUE_RED, barwa(m.get(1)), 0);
	}

	@Test
	public void allControllersMapShowsEveryStoredControllerAtItsStoredPosition() throws Exception {
		zapiszSterownik("Lampa1", Telefon.ADRES, "S-1", 52.23f, 21.01f);
		zapiszSterownik("Lampa2", "66:77:88:99:AA:BB", "S-7", 50.06f, 19.94f);
		// setup() runs create, start and resume, so the map is built from the database before the
		// markers are read.
		ActivityController<MainActivityMapaAll> e = Robolectric.buildActivity(MainActivityMapaAll.class).setup();
		ekran = e;
		List<Marker> m = markery(e.get());
		assertEquals(2, m.size());
		// Markers follow the order of saving, so Lampa2 is second.
		assertEquals("Lampa2", m.get(1).getTitle());
		assertEquals("Numer szafy: S-7", m.get(1).getSnippet());
		assertEquals(19.94, m.get(1).getPosition().longitude, 1e-4);
	}

	@Test
	public void draggingTheMarkerSetsTheControllersPosition() throws Exception {
		MainActivity a = zalogowany();
		// Clicking the latitude field opens DialogPosition.
		a.findViewById(R.id.PozycjaSterownikaSzerokosc).performClick();
		ShadowLooper.idleMainLooper();
		DialogPosition d = (DialogPosition) Telefon.oknoZakladki(DialogPosition.mListener);
		d.m.setPosition(new LatLng(50.06, 19.94));
		((GoogleMap.OnMarkerDragListener) pole(pole(d, "googleMap"), "onMarkerDragListener")).onMarkerDrag(d.m);
		assertEquals("50.06", d.PositionSzerokosc.getText().toString());
		assertEquals("19.94", d.PositionDlugosc.getText().toString());
		Telefon.zatwierdz((AlertDialog) d.getDialog());
		// Confirming writes the position to the controller as raw float bits, so intBitsToFloat
		// gives back exactly 50.06f and a delta of 0 holds.
		assertEquals(50.06f, Float.intBitsToFloat(sterownik.mem[MapaPamieci.SzerokoscGeograficzna]), 0);
		assertEquals(19.94f, Float.intBitsToFloat(sterownik.mem[MapaPamieci.DlugoscGeograficzna]), 0);
	}

	@Test
	public void helpShowsThePageOfTheSelectedTab() throws Exception {
		MainActivity a = zalogowany();
		// The help page chosen depends on the selected tab.
		Telefon.wybierzZakladke("Wyjątki");
		shadowOf(a).clickMenuItem(R.id.action_help);
		TextView tekst = (TextView) okno(a).findViewById(R.id.textViewInfo);
		assertTrue(tekst.getText().toString(), tekst.getText().toString().startsWith("From the screen level EXCEPTIONS"));
	}

	@Test
	public void theGeneratedOneDayPasswordOpensAControllerWhosePinIsUnknown() throws Exception {
		// Set on the controller before connecting, so the app has to ask for it.
		sterownik.mem[MapaPamieci.Pin] = 4321;
		ActivityController<MainActivity> e = Telefon.polaczony();
		ekran = e;
		// The PIN dialog opened on connect, fetched before the generator dialog is shown over it.
		AlertDialog pin = (AlertDialog) Telefon.oknoZakladki(DialogPIN.mListener).getDialog();

		shadowOf(e.get()).clickMenuItem(R.id.action_generuj_haslo);
		Dialog generator = okno(e.get());
		Telefon.wpisz(generator, R.id.IMEI, Telefon.ADRES);
		Telefon.wpisz(generator, R.id.PIN, "4321");
		// The generator derives the password from the address and the PIN typed above.
		generator.findViewById(R.id.buttonGenerujHaslo).performClick();
		String haslo = ((TextView) generator.findViewById(R.id.HASLO)).getText().toString();
		generator.dismiss();

		// Switches the PIN dialog to one-time password entry.
		pin.findViewById(R.id.HasloJednorazowe).performClick();
		Telefon.wpisz(pin, R.id.Haslo, haslo);
		Telefon.zatwierdz(pin);
		assertTrue(MainActivity.IsAuthenticated);
		assertFalse(MainActivity.IsVisiblePassword);
		// More than one tab is shown only after login.
		assertTrue(MainActivity.actionBar.getTabCount() > 1);
	}

	@Test
	public void aboutShowsTheProgramVersion() throws Exception {
		ActivityController<MainActivity> e = Telefon.uruchom();
		ekran = e;
		shadowOf(e.get()).clickMenuItem(R.id.action_oprogramie);
		assertEquals("1.0", ((TextView) okno(e.get()).findViewById(R.id.textViewProgramVersion)).getText().toString());
	}

	@Test
	public void contactOpensTheWebPageAndAnEmailChooser() throws Exception {
		ActivityController<MainActivity> e = Telefon.uruchom();
		ekran = e;
		shadowOf(e.get()).clickMenuItem(R.id.action_kontakt);
		Dialog kontakt = okno(e.get());
		kontakt.findViewById(R.id.textViewWWW).performClick();
		Intent www = shadowOf(e.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, www.getAction());
		assertEquals("http", www.getData().getScheme());
		kontakt.findViewById(R.id.textViewEmail1).performClick();
		Intent wybor = shadowOf(e.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, wybor.getAction());
		// The chooser carries the email intent in EXTRA_INTENT.
		Intent email = wybor.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
	}

	@Test
	public void photoStartsTheCameraOnlyWhenThePhoneHasOne() throws Exception {
		ActivityController<MainActivity> e = Telefon.uruchom();
		ekran = e;
		shadowOf(e.get()).clickMenuItem(R.id.action_photo);
		// No activity handles image capture yet, so nothing is started.
		assertNull(shadowOf(e.get()).getNextStartedActivity());

		ResolveInfo aparat = new ResolveInfo();
		aparat.activityInfo = new android.content.pm.ActivityInfo();
		aparat.activityInfo.packageName = "aparat";
		aparat.activityInfo.name = "aparat.Zdjecie";
		// Registering a handler for ACTION_IMAGE_CAPTURE makes the phone appear to have a camera;
		// the next click starts it for a result.
		shadowOf(e.get().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), aparat);
		shadowOf(e.get()).clickMenuItem(R.id.action_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(e.get()).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void drawerOpensTheDeviceListTheBanksAndTheMapOfAllControllers() throws Exception {
		ActivityController<MainActivity> e = Telefon.uruchom();
		ekran = e;
		ListView szuflada = (ListView) e.get().findViewById(R.id.left_drawer);
		Class<?>[] cele = { DeviceListActivity.class, BankiMainClass.class, MainActivityMapaAll.class };
		for (int i = 0; i < cele.length; i++) {
			// Rows 0 to 2 in order: each click must start its own target, the device list, the
			// banks and the map of all controllers.
			Telefon.kliknijWiersz(szuflada, i);
			ComponentName cel = shadowOf(e.get()).getNextStartedActivity().getComponent();
			assertEquals(cele[i].getName(), cel.getClassName());
		}
	}
}
