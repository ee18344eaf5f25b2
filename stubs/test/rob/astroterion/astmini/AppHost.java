package rob.astroterion.astmini;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for a phone: the host that starts the app under Robolectric. It turns Bluetooth on,
 * pairs the simulated controller, launches the manifest's LAUNCHER activity as a launcher would,
 * follows each screen the app starts, lets the app run, and prints the visible texts of the screen
 * it ends on (and of a dialog showing over it). Nothing of the app is replaced.
 * Run: mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SymulowanySterownik.sparuj("Lampa1", "00:11:22:33:44:55");

		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity ekran = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			Intent dalej = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (dalej != null && dalej.getComponent() != null) {
				ekran = Robolectric.buildActivity(Class.forName(dalej.getComponent().getClassName()).asSubclass(Activity.class), dalej).setup().get();
				i = 0;
			}
		}
		System.out.println("== " + ekran.getClass().getSimpleName() + ": " + ekran.getTitle());
		wypisz(ekran.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			wypisz(dialog.getWindow().getDecorView());
		}
	}

	private static void wypisz(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				wypisz(((ViewGroup) v).getChildAt(i));
	}
}
