/*
 * Covers the screens before any controller connection: SplashScreen opening the mode remembered in
 * shared preferences, TrybPracyProgramu writing or clearing that mode, and DeviceListActivity
 * listing, scanning and opening controllers through Robolectric's Bluetooth shadows. ustawienia
 * points at the same preferences file the app reads, so a test writes a mode before starting the
 * splash and reads back what a button stored.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's start: the splash opens the remembered mode, the mode chooser remembers or forgets it,
 * and the controller list shows paired and found controllers and opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartModeTest {
	/**
	 * Preferences named SplashScreen.PREFS_NAME; the key TrybPracyZapamientaj holds the remembered
	 * mode number.
	 */
	private SharedPreferences ustawienia;

	@Before
	public void telefon() {
		Telefon.przygotuj();
		ustawienia = RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.PREFS_NAME, 0);
	}

	@Test
	public void splashOpensTheRememberedModeAfterTwoSeconds() {
		// The array index is the stored mode: 0 opens the mode chooser itself, 1 to 3 the screens
		// behind its three buttons.
		Class<?>[] tryby = { TrybPracyProgramu.class, DeviceListActivity.class, BankiMainClass.class, MainActivityMapaAll.class };
		for (int tryb = 0; tryb < 4; tryb++) {
			ustawienia.edit().putInt("TrybPracyZapamientaj", tryb).commit();
			SplashScreen ekran = Robolectric.buildActivity(SplashScreen.class).setup().get();
			// Nothing starts after 1900 ms of looper time but a screen starts 100 ms later,
			// pinning the delay between those bounds.
			ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
			assertNull(shadowOf(ekran).getNextStartedActivity());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertEquals(tryby[tryb].getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
			assertTrue(ekran.isFinishing());
		}
	}

	@Test
	public void eachModeButtonOpensItsScreenAndRemembersItsNumberWhenTicked() {
		int[] przyciski = { R.id.buttonPracaZeSterownikiem, R.id.buttonEdycjaUstawien, R.id.buttonMapaAll };
		Class<?>[] ekrany = { DeviceListActivity.class, BankiMainClass.class, MainActivityMapaAll.class };
		for (int i = 0; i < 3; i++) {
			// Preferences are cleared each round so the checkbox starts unticked and the click
			// below ticks it.
			ustawienia.edit().clear().commit();
			TrybPracyProgramu ekran = Robolectric.setupActivity(TrybPracyProgramu.class);
			ekran.findViewById(R.id.checkTrybPracyZapamientaj).performClick();
			ekran.findViewById(przyciski[i]).performClick();
			assertEquals(ekrany[i].getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
			assertTrue(ekran.isFinishing());
			// Button i stores i + 1, the same numbers the splash test maps to these screens.
			assertEquals(i + 1, ustawienia.getInt("TrybPracyZapamientaj", -1));
		}
	}

	@Test
	public void untickingForgetsTheRememberedModeAtOnce() {
		// A stored mode 2 makes the checkbox start ticked.
		ustawienia.edit().putInt("TrybPracyZapamientaj", 2).commit();
		TrybPracyProgramu ekran = Robolectric.setupActivity(TrybPracyProgramu.class);
		CheckBox zapamietaj = (CheckBox) ekran.findViewById(R.id.checkTrybPracyZapamientaj);
		assertTrue(zapamietaj.isChecked());
		zapamietaj.performClick();
		// Unticking writes 0 at once, and the later button press stores nothing because the box is
		// unticked.
		assertEquals(0, ustawienia.getInt("TrybPracyZapamientaj", -1));
		ekran.findViewById(R.id.buttonPracaZeSterownikiem).performClick();
		assertEquals(0, ustawienia.getInt("TrybPracyZapamientaj", -1));
	}

	@Test
	public void backAndUpAskBeforeExitingAndNoStays() {
		TrybPracyProgramu ekran = Robolectric.setupActivity(TrybPracyProgramu.class);
		// Back asks with an "Exit?" dialog; its negative button closes it and leaves the activity
		// running.
		ekran.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(ekran.isFinishing());

		// The home menu item builds a new question instead of reopening the dismissed one.
		shadowOf(ekran).clickMenuItem(android.R.id.home);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void deviceListShowsThePairedControllers() {
		// The one paired device that Telefon.przygotuj sets up is listed as name, newline,
		// address.
		DeviceListActivity ekran = Robolectric.setupActivity(DeviceListActivity.class);
		ListAdapter sparowane = ((ListView) ekran.findViewById(R.id.paired_devices)).getAdapter();
		assertEquals(1, sparowane.getCount());
		assertEquals("Lampa1\n" + Telefon.ADRES, sparowane.getItem(0));
	}

	@Test
	public void scanListsEachFoundControllerOnceAndCountsThem() {
		DeviceListActivity ekran = Robolectric.setupActivity(DeviceListActivity.class);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Opening the list starts discovery by itself.
		assertTrue(adapter.isDiscovering());
		BluetoothDevice nowy = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(nowy).setName("Lampa2");
		// The same device found twice appears only once in the new-device list.
		for (int i = 0; i < 2; i++)
			ekran.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nowy));
		adapter.cancelDiscovery();
		ekran.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ShadowLooper.idleMainLooper();
		ListAdapter nowe = ((ListView) ekran.findViewById(R.id.new_devices)).getAdapter();
		assertEquals(1, nowe.getCount());
		assertEquals("Lampa2\n00:11:22:33:44:66", nowe.getItem(0));
		// The title of the found list ends with how many devices were found.
		assertEquals(ekran.getString(R.string.dostepne_urzadzenia_bluetooth) + "1",
				((TextView) ekran.findViewById(R.id.title_new_devices)).getText().toString());

		// Scanning again empties the same adapter's list and restarts discovery.
		ekran.findViewById(R.id.button_scan).performClick();
		assertEquals(0, nowe.getCount());
		assertTrue(adapter.isDiscovering());
	}

	@Test
	public void tappingAControllerOpensItWithItsAddress() {
		// The flag is set both before and after setup, so the false read later can only come from
		// the row tap.
		MainActivity.IsProblemIsConnectingDialog = true;
		DeviceListActivity ekran = Robolectric.setupActivity(DeviceListActivity.class);
		MainActivity.IsProblemIsConnectingDialog = true;
		Telefon.kliknijWiersz((ListView) ekran.findViewById(R.id.paired_devices), 0);
		Intent dalej = shadowOf(ekran).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), dalej.getComponent().getClassName());
		assertEquals(Telefon.ADRES, dalej.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertFalse(MainActivity.IsProblemIsConnectingDialog);
		// Opening a controller stops discovery and finishes the list.
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertTrue(ekran.isFinishing());
	}

	@Test
	public void drawerOpensBanksAndTheMap() {
		Class<?>[] ekrany = { BankiMainClass.class, MainActivityMapaAll.class };
		for (int i = 0; i < 2; i++) {
			DeviceListActivity ekran = Robolectric.setupActivity(DeviceListActivity.class);
			// Drawer row 0 opens the banks screen, row 1 the map.
			Telefon.kliknijWiersz((ListView) ekran.findViewById(R.id.left_drawer), i);
			assertEquals(ekrany[i].getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
			assertTrue(ekran.isFinishing());
		}
	}

	@Test
	public void backAndUpOnTheDeviceListReturnToTheModeChooser() {
		DeviceListActivity ekran = Robolectric.setupActivity(DeviceListActivity.class);
		ekran.onBackPressed();
		assertEquals(TrybPracyProgramu.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ekran.isFinishing());
		ekran = Robolectric.setupActivity(DeviceListActivity.class);
		shadowOf(ekran).clickMenuItem(android.R.id.home);
		assertEquals(TrybPracyProgramu.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ekran.isFinishing());
	}

	@Test
	public void withoutBluetoothOrPermissionTheDeviceListSaysSo() {
		// Without Bluetooth the list only shows a toast; support is restored at once so the second
		// start has an adapter.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Activity ekran = Robolectric.setupActivity(DeviceListActivity.class);
		assertEquals(ekran.getString(R.string.bluetooth_jest_niedostepny), ShadowToast.getTextOfLatestToast());
		ShadowBluetoothAdapter.setIsBluetoothSupported(true);

		ekran = Robolectric.setupActivity(DeviceListActivity.class);
		// With Bluetooth the list requests fine location under its own request code; a denial
		// shows a toast.
		assertEquals(DeviceListActivity.MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION, shadowOf(ekran).getLastRequestedPermission().requestCode);
		ekran.onRequestPermissionsResult(DeviceListActivity.MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION,
				new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Dostęp do BT zabroniony", ShadowToast.getTextOfLatestToast());
	}
}
