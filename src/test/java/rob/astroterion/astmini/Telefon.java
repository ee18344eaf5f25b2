package rob.astroterion.astmini;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

/** Shared steps of the tests: a phone with Bluetooth on and the simulated controller paired. */
class Telefon {
	static final String ADRES = "00:11:22:33:44:55";

	/** Clock, Bluetooth, one paired controller and the app's static state as a fresh process has it. */
	static SymulowanySterownik przygotuj() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SymulowanySterownik.usunWszystkie();
		MainActivity.mChatService = null;
		MainActivity.IsAuthenticated = false;
		MainActivity.IsProblemIsConnectingDialog = false;
		MainActivity.IsSetView = false;
		MainActivity.IsMapaChange = false;
		MainActivity.IsVisiblePassword = true;
		new MapaPamieci().changeMapVersion(0);
		Arrays.fill(MainActivityBanki.MP, 0);
		MainActivityBanki.IDBanku = 0;
		MainActivityBanki.IloscPrzekaznikow = 0;
		MainActivityBanki.IsMapaChange = false;
		StartHomeClass.isBroadcastReceiverRegistred = false;
		SerwisClass.isBroadcastReceiverRegistred = false;
		BankiClass.isBroadcastReceiverRegistred = false;
		WyjscieAClass.isBroadcastReceiverRegistred = false;
		WyjscieBClass.isBroadcastReceiverRegistred = false;
		WyjscieCClass.isBroadcastReceiverRegistred = false;
		return SymulowanySterownik.sparuj("Lampa1", ADRES);
	}

	/** MainActivity started as the device list starts it. */
	static ActivityController<MainActivity> uruchom() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADRES);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static void czekajNaStan(int stan) throws InterruptedException {
		for (int i = 0; i < 600 && MainActivity.mChatService.getState() != stan; i++)
			Thread.sleep(25);
		ShadowLooper.idleMainLooper();
		assertEquals(stan, MainActivity.mChatService.getState());
	}

	/** MainActivity started and connected: the PIN dialog is up. */
	static ActivityController<MainActivity> polaczony() throws InterruptedException {
		ActivityController<MainActivity> ekran = uruchom();
		czekajNaStan(3);
		return ekran;
	}

	/** A new controller (PIN 1234) asks for a new PIN twice. */
	static void zalogujNowymPinem(String pin) {
		ShadowLooper.idleMainLooper();
		// the PIN dialog itself, not whichever dialog was shown last
		AlertDialog dialog = (AlertDialog) oknoZakladki(DialogPIN.mListener).getDialog();
		wpisz(dialog, R.id.Pin1, pin);
		wpisz(dialog, R.id.Pin2, pin);
		zatwierdz(dialog);
	}

	/** Connected, PIN set, working tabs built (RodzajWidoku 1 = full view, 2 = home view). */
	static ActivityController<MainActivity> zalogowany(int rodzajWidoku) throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.ASTminiAppStettings, 0)
				.edit().putInt("RodzajWidoku", rodzajWidoku).commit();
		ActivityController<MainActivity> ekran = polaczony();
		zalogujNowymPinem("4321");
		ShadowLooper.idleMainLooper();
		return ekran;
	}

	/** The screen closed as the system closes it after a test. */
	static void zamknij(ActivityController<?> ekran) {
		if (ekran != null)
			ekran.pause().stop().destroy();
	}

	/** Lets the main looper run until the condition holds, at most this many seconds. */
	static void czekaj(int sekundy, BooleanSupplier warunek) throws InterruptedException {
		for (int i = 0; i < 20 * sekundy && !warunek.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** A background job (upload, sync ...) waited for, then what it posted to the main looper. */
	static void czekajNaWatek(Thread watek, int milisekundy) throws InterruptedException {
		watek.join(milisekundy);
		ShadowLooper.idleMainLooper();
	}

	/** The user taps the tab with this title in MainActivity's action bar. */
	static void wybierzZakladke(String tytul) {
		ActionBar pasek = MainActivity.actionBar;
		for (int i = 0; i < pasek.getTabCount(); i++)
			if (tytul.equals(pasek.getTabAt(i).getText().toString()))
				pasek.selectTab(pasek.getTabAt(i));
		ShadowLooper.idleMainLooper();
		assertEquals(tytul, pasek.getSelectedTab().getText().toString());
	}

	/** The fragment of this class on the tab now shown. */
	static <T extends Fragment> T zakladka(ActivityController<MainActivity> ekran, Class<T> klasa) {
		for (Fragment f : ekran.get().getSupportFragmentManager().getFragments())
			if (klasa.isInstance(f) && f.getUserVisibleHint())
				return klasa.cast(f);
		throw new AssertionError(klasa.getSimpleName() + " not shown");
	}

	/** The dialog fragment a tab opened: a tab shows it in its own child fragment manager as "dialog". */
	static DialogFragment oknoZakladki(Object zakladka) {
		return (DialogFragment) ((Fragment) zakladka).getChildFragmentManager().findFragmentByTag("dialog");
	}

	/** The dialog shown last, once the main looper has shown it. */
	static AlertDialog dialog() {
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void wpisz(Dialog dialog, int pole, String tekst) {
		((EditText) dialog.findViewById(pole)).setText(tekst);
	}

	/** The dialog's positive button, and what it posted to the main looper. */
	static void zatwierdz(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** In the dialog just opened: the option tapped, then the positive button. */
	static void wybierzWDialogu(int opcja) {
		AlertDialog dialog = dialog();
		dialog.findViewById(opcja).performClick();
		zatwierdz(dialog);
	}

	/** A tap on a list row, as the list makes it: the row's view from the list's own adapter. */
	static void kliknijWiersz(ListView lista, int wiersz) {
		lista.performItemClick(lista.getAdapter().getView(wiersz, null, lista), wiersz, wiersz);
	}

	/** A file in external storage, picked from the list of the file chooser the menu item opens. */
	static void wybierzPlik(Activity ekran, int pozycjaMenu, String nazwa, String tresc) throws IOException {
		File plik = new File(Environment.getExternalStorageDirectory(), nazwa);
		plik.getParentFile().mkdirs();
		Files.write(plik.toPath(), tresc.getBytes(StandardCharsets.UTF_8));
		shadowOf(ekran).clickMenuItem(pozycjaMenu);
		AlertDialog lista = dialog();
		shadowOf(lista).clickOnItem(Arrays.asList(shadowOf(lista).getItems()).indexOf(nazwa));
		ShadowLooper.idleMainLooper();
	}

	/** What the screen offered to send: the ACTION_SEND intent inside the chooser it started. */
	static Intent udostepnione(Activity ekran) {
		Intent wybor = shadowOf(ekran).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, wybor.getAction());
		Intent wyslij = wybor.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, wyslij.getAction());
		return wyslij;
	}
}
