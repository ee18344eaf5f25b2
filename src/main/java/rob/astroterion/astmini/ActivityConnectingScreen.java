/*
 * Shows a connection progress dialog while MainActivity.mChatService is not in state 3, and reacts
 * to the StartConnecting, StopConnecting and ProblemWithConnecting broadcasts through a receiver
 * registered in onCreateView. When connecting stops, it first makes sure the device has a database
 * record and then either authenticates directly or opens a DialogPIN for entering a PIN, changing
 * the PIN, a PUK or a password. DialogPIN calls back into onDialogPINPositiveClick with a function
 * code from "1" to "4". That method checks the entry, updates MainActivity.IsAuthenticated and
 * IsVisiblePassword, and on success broadcasts ChangeView. The static registration flag is shared
 * by every instance, and each register and unregister path must keep it in step.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivityConnectingScreen extends Fragment implements
		DialogPIN.NoticeDialogListener {

	ProgressDialog progresDialog;

	/**
	 * Rebuilt on every onCreateView; the previous instance is unregistered first when the static
	 * flag says it is still registered.
	 */
	private BroadcastReceiver MyBrodcastReceiver;
	/**
	 * Latest PIN dialog shown by this fragment, kept so onStop can remove it from the child
	 * fragment manager.
	 */
	DialogPIN dialogPin;
	boolean onceShowPinDialog = false;
	/**
	 * Static, so the value survives re-creation of the fragment and is shared by every instance of
	 * this class.
	 */
	static Boolean isBroadcastReceiverRegistred = false;
	/**
	 * Set true only by setUserVisibleHint and reset to false in onPause.
	 */
	static Boolean isVisibilityToUser = false;
	View rootView;
	MapaPamieci mapa = new MapaPamieci();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_connecting_screen,
				container, false);

		Log.i("info", "on create activity ActivityConnectingScreen");

		progresDialog = new ProgressDialog(getActivity());
		progresDialog.setMessage("Connecting");
		// Touching outside does not close it, so it stays until a broadcast or a lifecycle
		// callback hides it.
		progresDialog.setCanceledOnTouchOutside(false);

		// 3 = stan polaczenia nawiazanego
		if (MainActivity.mChatService != null) {
			if (MainActivity.mChatService.getState() != 3)
				progresDialog.show();
		}

		// utworzenie brodcastReceiver
		if (isBroadcastReceiverRegistred && MyBrodcastReceiver != null) {
			try {
				getActivity().unregisterReceiver(MyBrodcastReceiver);
				isBroadcastReceiverRegistred = false;
			} catch (IllegalArgumentException e) {
				Log.i("info ActivityConnectingScreen", "receiver not registered");
			}
		}
		MyBrodcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (action.equalsIgnoreCase("StartConnecting")) {
					Log.i("infoActivityConnectingScreen",
							"otrzymano brodcast start connecting");
					progresDialog.show();
				}
				if (action.equalsIgnoreCase("StopConnecting")) {
					// The record check runs before SprawdzPin so that a device seen for the first
					// time already has a stored row when SprawdzPin looks it up.
					SprawdzCzySterownikWBazie();
					SprawdzPin();
					Log.i("infoActivityConnectingScreen",
							"otrzymano brodcast stop connecting");
					progresDialog.hide();
					onceShowPinDialog = true;
				}
				if (action.equalsIgnoreCase("ProblemWithConnecting")) {
					Log.i("info", "otrzymano brodcast ProblemWithConnecting");
					progresDialog.hide();

					// Authenticated users are asked whether to return to the device list;
					// unauthenticated ones are sent there without a question.
					if (MainActivity.IsAuthenticated) {
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.problem_z_polczeniem)
								.setMessage(R.string.problem_z_polaczeniem_info)
								.setPositiveButton(R.string.tak,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												// Unregisters before leaving so the receiver does
												// not outlive the finished activity, and clears the
												// flag to match.
												getActivity()
														.unregisterReceiver(
																MyBrodcastReceiver);
												isBroadcastReceiverRegistred = false;
												progresDialog.dismiss();
												MainActivity.IsProblemIsConnectingDialog = false;

												Intent i = new Intent(
														getActivity(),
														DeviceListActivity.class);
												startActivity(i);
												getActivity().finish();

											}
										})

								.setNegativeButton(R.string.nie,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												// Answering no keeps this screen and only clears
												// MainActivity.IsProblemIsConnectingDialog.
												MainActivity.IsProblemIsConnectingDialog = false;

											}
										})
								.create().show();
					} else {
						Log.i("info",
								"Otrzymano brodcast ProblemWithConnecting bez AUtentykacji");

						getActivity().unregisterReceiver(MyBrodcastReceiver);
						isBroadcastReceiverRegistred = false;
						MainActivity.IsProblemIsConnectingDialog = false;

						progresDialog.dismiss();

						Intent i = new Intent(getActivity(),
								DeviceListActivity.class);
						startActivity(i);
						getActivity().finish();

					}

				}
			}
		};

		// utworzenie intentfilter i dodanie do nich akcji
		IntentFilter filter1 = new IntentFilter();
		// The filter holds exactly the three actions that onReceive tests.
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");

		// zarejestrownaie brodcast reciever'a
		if (!isBroadcastReceiverRegistred) {
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred = true;
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Dismissed when leaving the foreground; onResume shows it again if the service is still
		// not in state 3.
		progresDialog.dismiss();
		isVisibilityToUser = false;

		Log.i("info ActivityConnectingScreen", "On Pause Activity ActivityConnectingScreen");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {

			Log.i("info ActivityConnectingScreen", "unregistring brodcast reciever");
			if (isBroadcastReceiverRegistred) {
				// The flag is cleared before unregistering, so it ends up false even if the call
				// throws; any exception is only logged.
				isBroadcastReceiverRegistred = false;
				getActivity().unregisterReceiver(MyBrodcastReceiver);
			}

		} catch (Exception e) {
			Log.i("info ActivityConnectingScreen error destroy:", e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.i("info ActivityConnectingScreen", "On STOP Activity ActivityConnectingScreen");

		if (progresDialog != null)
			progresDialog.dismiss();

		if (dialogPin != null)
			try {
				// commitAllowingStateLoss is used because onStop can run after the state has been
				// saved, where commit would throw IllegalStateException.
				FragmentTransaction ft = getChildFragmentManager()
						.beginTransaction();
				ft.remove(dialogPin);
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				Log.i("info ActivityConnectingScreen usuwanie dialogu:",
						e.getMessage());
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("info ActivityConnectingScreen", "On resume Activity ActivityConnectingScreen");

		if (MainActivity.mChatService != null) {
			// Shows progress only while the service is not in state 3 and the selected action bar
			// tab carries the tag "0".
			if (MainActivity.mChatService.getState() != 3
					&& MainActivity.actionBar.getSelectedTab().getTag() == "0")
				progresDialog.show();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Only sets the flag; clearing it is left to onPause.
		if (isVisibleToUser) {
			isVisibilityToUser = true;
		}
	}

	/**
	 * These helpers use ByteBuffer's default big-endian order for the four bytes.
	 */
	public byte[] int2ByteArray(int Value) {
		return ByteBuffer.allocate(4).putInt(Value).array();
	}

	public byte[] float2ByteArray(float Value) {
		return ByteBuffer.allocate(4).putFloat(Value).array();
	}

	public float arrayByte2Float(byte[] tab) {
		return ByteBuffer.wrap(tab).getFloat();
	}

	public int arrayByte2Int(byte[] tab) {
		return ByteBuffer.wrap(tab).getInt();
	}

	/**
	 * Each failed check below reopens a non-cancelable DialogPIN with the same function code and
	 * an error text, and sets IsAuthenticated to false.
	 */
	@Override
	public void onDialogPINPositiveClick(DialogFragment dialog, String funkcja,
			String pin1, String pin2, int AdresTablicy) {

		// Code "1" sets a new PIN. Both entries must match; the value is then written through
		// wbt.ZapiszRejestryPIN at twice AdresTablicy and, only if that returns true, stored with
		// IsNowy 1 under MainActivity.deviceAdres.
		if (funkcja.equals("1")) {
			if (pin1.equals(pin2)) {
				WBT wbt = new WBT(getActivity());
				if (wbt.ZapiszRejestryPIN(2 * AdresTablicy,
						new int[] { Integer.parseInt(pin1) }, 220)) {
					DatabaseHelper db = new DatabaseHelper(getActivity()
							.getApplicationContext());
					TableSterowniki ster = new TableSterowniki();
					ster.setPIN(pin1);
					ster.setIsNowy(1);

					ster.setAdresSterownika(MainActivity.deviceAdres);

					db.updateSterownikByAdresPINIsNowy(ster);

					MainActivity.IsAuthenticated = true;
					MainActivity.IsVisiblePassword = true;
					SendBrodcastToChangeView();

				} else {
					dialogPin = DialogPIN.newInstance(
							"1",
							"",
							getActivity().getString(
									R.string.problem_z_zapisem_pin_),
							getActivity().getString(R.string.zmiana_pin), this,
							MapaPamieci.Pin);
					dialogPin.show(getChildFragmentManager(), "dialog");
					dialogPin.setCancelable(false);

					MainActivity.IsAuthenticated = false;
					// zapisz kod pin jeszcze raz

				}
			} else {
				dialogPin = DialogPIN.newInstance(
						"1",
						"",
						getActivity().getString(
								R.string.wartosci_pin_nie_pokrywaja_sie),
						getActivity().getString(R.string.zmiana_pin), this,
						MapaPamieci.Pin);
				dialogPin.show(getChildFragmentManager(), "dialog");
				dialogPin.setCancelable(false);

				MainActivity.IsAuthenticated = false;
				// komunikat o bledzie
			}
		}

		if (funkcja.equals("2")) {
			// Code "2" accepts the entry only when its parsed value equals
			// MainActivity.MP[MapaPamieci.Pin], so "0042" matches 42. It is then written and
			// stored exactly as for code "1".
			if (Integer.parseInt(pin1) == MainActivity.MP[MapaPamieci.Pin]) {
				WBT wbt = new WBT(getActivity());
				if (wbt.ZapiszRejestryPIN(2 * AdresTablicy,
						new int[] { Integer.parseInt(pin1) }, 220)) {
					DatabaseHelper db = new DatabaseHelper(getActivity()
							.getApplicationContext());
					TableSterowniki ster = new TableSterowniki();
					ster.setPIN(pin1);
					ster.setIsNowy(1);

					ster.setAdresSterownika(MainActivity.deviceAdres);

					db.updateSterownikByAdresPINIsNowy(ster);

					MainActivity.IsAuthenticated = true;
					MainActivity.IsVisiblePassword = true;
					SendBrodcastToChangeView();

				} else {
					dialogPin = DialogPIN.newInstance(
							"2",
							"",
							getActivity().getString(
									R.string.problem_z_zapisem_pin_),
							getActivity().getString(R.string.wprowadz_pin),
							this, MapaPamieci.Pin);
					dialogPin.show(getChildFragmentManager(), "dialog");
					dialogPin.setCancelable(false);

					MainActivity.IsAuthenticated = false;
					// zapisz kod pin jeszcze raz

				}
			} else {
				dialogPin = DialogPIN.newInstance("2", "", getActivity()
						.getString(R.string.bldny_pin), getActivity()
						.getString(R.string.wprowadz_pin), this,
						MapaPamieci.Pin);
				dialogPin.show(getChildFragmentManager(), "dialog");
				dialogPin.setCancelable(false);

				MainActivity.IsAuthenticated = false;
				// komunikat o bledzie
			}
		}
		if (funkcja.equals("3")) {
			// Code "3" checks a PUK built from the upper-cased device address, a fixed text and
			// today's date as ddMMyyyy. Time.month is zero-based, hence the +1, so day 5 of month
			// index 2 gives "0503".
			Time now = new Time();
			now.setToNow();
			String day = String.format("%02d", now.monthDay);
			String month = String.format("%02d", (now.month + 1));
			String year = String.format("%04d", now.year);
			String pinOblicz = ObliczMD5PIN(MainActivity.deviceAdres
					.toUpperCase()
					+ "PUK_SALT_PLACEHOLDER"
					+ day
					+ month
					+ year);

			// Both sides are upper-cased so hex letter case does not matter; only the first 16
			// characters of the digest string must match.
			if (pin1.toUpperCase().equals(
					pinOblicz.toUpperCase().substring(0, 16))) {
				MainActivity.IsAuthenticated = true;
				MainActivity.IsVisiblePassword = true;
				SendBrodcastToChangeView();
			} else {
				dialogPin = DialogPIN.newInstance("3", "", getActivity()
						.getString(R.string.bledny_puk), getActivity()
						.getString(R.string.wprowadz_puk), this,
						MapaPamieci.Pin);
				dialogPin.show(getChildFragmentManager(), "dialog");
				dialogPin.setCancelable(false);

				MainActivity.IsAuthenticated = false;
				// komunikat o bledzie
			}
		}

		if (funkcja.equals("4")) {
			Time now = new Time();
			now.setToNow();
			String day = String.format("%02d", now.monthDay);
			String month = String.format("%02d", (now.month + 1));
			String year = String.format("%04d", now.year);
			// Code "4" appends the value of MainActivity.MP[MapaPamieci.Pin] padded to four
			// digits, so 42 becomes "0042", and compares the first 10 characters.
			String pinOblicz = ObliczMD5PIN(MainActivity.deviceAdres
					.toUpperCase()
					+ "PASSWORD_SALT_PLACEHOLDER"
					+ day
					+ month
					+ year
					+ String.format("%04d", MainActivity.MP[MapaPamieci.Pin])
							.toString());

			if (pin1.toUpperCase()
					.equals(pinOblicz.toUpperCase().substring(0, 10))) {
				MainActivity.IsAuthenticated = true;
				// Unlike codes "1" to "3", a correct password leaves IsVisiblePassword false.
				MainActivity.IsVisiblePassword = false;
				SendBrodcastToChangeView();
			} else {
				dialogPin = DialogPIN.newInstance("4", "", getActivity()
						.getString(R.string.bledne_haslo), getActivity()
						.getString(R.string.wprowadz_haslo), this,
						MapaPamieci.Pin);
				dialogPin.show(getChildFragmentManager(), "dialog");
				dialogPin.setCancelable(false);

				MainActivity.IsAuthenticated = false;
				// komunikat o bledzie
			}
		}
	}

	@Override
	public void onDialogPINNegativeClick(DialogFragment dialog) {
		// Cancelling the PIN dialog abandons this screen. The receiver is unregistered, tolerating
		// one that is already gone, the flag is cleared in any case, and the device list opens
		// while this activity finishes.
		try {
			getActivity().unregisterReceiver(MyBrodcastReceiver);
		} catch (IllegalArgumentException e) {
			Log.i("info ActivityConnectingScreen", "receiver not registered");
		}
		isBroadcastReceiverRegistred = false;

		Intent i = new Intent(getActivity(), DeviceListActivity.class);
		startActivity(i);
		getActivity().finish();
	}

	/**
	 * Inserts a row only when none exists for MainActivity.deviceAdres, so the name, description
	 * and PIN of an existing row are left untouched here.
	 */
	void SprawdzCzySterownikWBazie() {
		DatabaseHelper db = new DatabaseHelper(getActivity()
				.getApplicationContext());
		TableSterowniki sterownik = db.getSterownik(MainActivity.deviceAdres);
		if (sterownik == null) {
			TableSterowniki ster = new TableSterowniki();

			ster.setNazwaSterownika(MainActivity.deviceName);

			ster.setNumerSzafy("");
			ster.setUlica("");
			ster.setOpis("");
			// Each int is reinterpreted as float bits, not converted numerically, so 0x3F800000
			// yields 1.0f rather than 1065353216.0f.
			float d = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.DlugoscGeograficzna]));
			float s = arrayByte2Float(int2ByteArray(MainActivity.MP[MapaPamieci.SzerokoscGeograficzna]));

			ster.setPozycjaDlugosc(d);
			ster.setPozycjaSzerokosc(s);

			ster.setAdresSterownika(MainActivity.deviceAdres);

			db.updateOrInsertSterowniki(ster);
		}
	}

	void SprawdzPin() {
		try {

			// On first run the view changes with no PIN check; otherwise the stored row decides.
			if (!MainActivity.IsFirstRun) {
				DatabaseHelper db = new DatabaseHelper(getActivity()
						.getApplicationContext());
				TableSterowniki ster = db.getSterownik(MainActivity.deviceAdres);

				if (ster != null) {
					// wyswietlanie zakladki z informacja o nowym kodzie pin
					if (ster.getIsNowy() == 0
							&& MainActivity.MP[MapaPamieci.Pin] != 1234) {
						dialogPin = DialogPIN.newInstance("2", "", "",
								getActivity().getString(R.string.wprowadz_pin),
								this, MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);

					} else if (ster.getIsNowy() == 0
							&& MainActivity.MP[MapaPamieci.Pin] == 1234) {
						dialogPin = DialogPIN.newInstance("1", "", "",
								getActivity().getString(R.string.zmiana_pin),
								this, MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);

					}

					else if (MainActivity.MP[MapaPamieci.Pin] != Integer
							.parseInt(ster.getPIN())) {
						dialogPin = DialogPIN.newInstance("2", "", "",
								getActivity().getString(R.string.wprowadz_pin),
								this, MapaPamieci.Pin);
						dialogPin.show(getChildFragmentManager(), "dialog");
						dialogPin.setCancelable(false);

					} else {
						// A matching stored PIN authenticates without a dialog and leaves
						// IsVisiblePassword as it was.
						MainActivity.IsAuthenticated = true;
						SendBrodcastToChangeView();
					}
				} else
					MainActivity.IsAuthenticated = false;
			} else
				SendBrodcastToChangeView();
		} catch (Exception e) {
			Log.i("b\u0142ad", "b\u0142ad podczas sprawdzania pin");
		}
	}

	/**
	 * Hashes input.getBytes() in the platform default charset and appends each digest byte as
	 * lowercase hex. Returns an empty string when MD5 is unavailable.
	 */
	public static String ObliczMD5PIN(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());
			byte[] messageDigest = md.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	void HideShowLayout(View thisLayout) {

		// The layout is visible only when NumerWersjiMapy is at least 3 and TrybIloscPrzekaznikow
		// is non-zero; with version 2 it is hidden whatever the mode.
		if (MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3) {
			if (MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow] == 0) {
				thisLayout.setVisibility(View.GONE);

			} else {
				thisLayout.setVisibility(View.VISIBLE);

			}
		} else {
			thisLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * Every successful authentication path in this class ends here; the broadcast carries the
	 * extra "value" with 1000.
	 */
	void SendBrodcastToChangeView() {
		Intent intentChangeView = new Intent();
		intentChangeView.setAction("ChangeView");
		intentChangeView.putExtra("value", 1000);
		getActivity().sendBroadcast(intentChangeView);
	}

}
