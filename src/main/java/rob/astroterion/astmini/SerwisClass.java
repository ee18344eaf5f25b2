/*
 * Fragment for a service screen that drives three outputs, A, B and C, each through ON, OFF and
 * AUTO buttons. Each choice is written to the connected device with WBT.ZapiszRejestry and, on
 * success, mirrored in the shared MainActivity.MP array. SetContent binds the buttons and paints
 * them from MP. It runs when the view is created, when the fragment becomes visible, and once a
 * second from a background thread that posts to mHandlerRefreshTime while the link is up and tab
 * "1" is selected. A broadcast receiver, guarded by a static flag, shows or hides a progress
 * dialog on connection broadcasts and offers a move to DeviceListActivity when connecting fails.
 */
package rob.astroterion.astmini;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

@SuppressLint("WrongViewCast")
public class SerwisClass extends Fragment implements
		DialogPoprawki.NoticeDialogListener
{

	public Context context;
	Button btt;
	LinearLayout LayoutOutputC;
	Button bt, btaon, btaoff, btaauto, btbon, btboff, btbauto, btcon, btcoff,
			btcauto;
	/**
	 * Click counters for the three ON buttons: each press raises the counter, and its value 1, 2,
	 * 3 or 4 and above picks the mode written. A counter returns to 0 after a successful
	 * fourth-step write, after any successful OFF or AUTO write, and when SetContent finds a
	 * non-positive mode in MP.
	 */
	int ATime = 0, BTime = 0, CTime = 0, i = 0, znacznikActivity = 0;
	TextView text;
	ToggleButton btColor;
	String odebranaWartosc = "";
	View rootView;
	int znacznikCreate = 0;
	ModBusEventArgs odp = null;
	MapaPamieci mapa = new MapaPamieci();
	/**
	 * Static, so every instance of this fragment shares it and it outlives recreation; it blocks a
	 * second registration and guards each unregister call.
	 */
	static Boolean isBroadcastReceiverRegistred = false;
	private BroadcastReceiver MyBrodcastReceiver;
	ProgressDialog progresDialog;
	/**
	 * Background loop started by RunThreads, kept here so onStop and the next RunThreads can
	 * interrupt it.
	 */
	Thread threadRefreshTime = null;
	NumberPicker np;
	/**
	 * Static; set true by setUserVisibleHint and false in onPause and onStop.
	 */
	static Boolean isVisibilityToUser = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
		// Keeps this fragment instance, with its counters and thread reference, across activity
		// recreation.
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.serwis, container, false);
		Log.i("info", "OnCreateView SerwisActivity");
		// Built once per view and shared by the receiver, onResume and the lifecycle methods that
		// dismiss it.
		progresDialog = new ProgressDialog(getActivity());
		progresDialog.setMessage("Connecting");
		progresDialog.setCanceledOnTouchOutside(false);
//This broadcast receiver is listen that application is connection with device or disconnected
		MyBrodcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Connection broadcasts are handled only while the selected tab's tag matches "1";
				// the check uses ==, so it compares String references with the literal.
				if (MainActivity.actionBar.getSelectedTab().getTag()=="1") {
					String action = intent.getAction();
					if (action.equalsIgnoreCase("StartConnecting")) {
						Log.i("info servisClass",
								"otrzymano brodcast start connecting");
						progresDialog.show();
					}
					if (action.equalsIgnoreCase("StopConnecting")) {
						Log.i("info servisClass",
								"otrzymano brodcast stop connecting");
						progresDialog.hide();
					}
					if (action.equalsIgnoreCase("ProblemWithConnecting")) {
						Log.i("info servisClass",
								"otrzymano brodcast ProblemWithConnecting");
						progresDialog.hide();

						// Yes unregisters the receiver, drops the dialog, clears
						// MainActivity.IsProblemIsConnectingDialog and replaces the host activity
						// with DeviceListActivity; No only clears that flag.
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.problem_z_polczeniem)
								.setMessage(R.string.problem_z_polaczeniem_info)
								.setPositiveButton(R.string.tak,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												// Checked first because unregistering a receiver
												// that is not registered throws
												// IllegalArgumentException.
												if (isBroadcastReceiverRegistred) {
													getActivity()
															.unregisterReceiver(
																	MyBrodcastReceiver);
												}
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
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												MainActivity.IsProblemIsConnectingDialog = false;
											}
										}).create().show();
					}
				}
			}
		};

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");
		// Registers only when no instance holds a registration; otherwise this new receiver object
		// stays unregistered and receives nothing.
		if (!isBroadcastReceiverRegistred) {
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred = true;
		}
		// Buttons are bound and painted before the view is returned; znacznikCreate then records
		// that creation ran.
		SetContent();
		znacznikCreate = 1;
		return rootView;
	}



	/**
	 * Formats a second count as mm:ss with both parts zero-padded to two digits. For example, 5
	 * gives "00:05"; 75 is 1 minute and 75 - 60 = 15 seconds, giving "01:15"; 1800 gives "30:00".
	 * Minutes are not capped, so 6000 gives "100:00". Callers here pass only 60, 600, 1800 or
	 * positive MP values.
	 */
	String SecondToMinutes(int IloscSekund) {
		String PrzeliczonaIloscSekundNaStruktureString = "";
		if (IloscSekund <= 59) {
			if (IloscSekund > 9) {
				PrzeliczonaIloscSekundNaStruktureString = "00:"
						+ String.valueOf(IloscSekund);
			} else {
				PrzeliczonaIloscSekundNaStruktureString = "00:0"
						+ String.valueOf(IloscSekund);
			}

		} else {
			// Seconds left over after whole minutes, the same as IloscSekund % 60.
			int ilośćMinut = IloscSekund / 60;
			int iloscSekund = IloscSekund - ilośćMinut * 60;
			if (ilośćMinut > 9) {
				if (iloscSekund > 9) {
					PrzeliczonaIloscSekundNaStruktureString = String
							.valueOf(ilośćMinut) + ":"
							+ String.valueOf(iloscSekund);
				} else {
					PrzeliczonaIloscSekundNaStruktureString = String
							.valueOf(ilośćMinut) + ":0"
							+ String.valueOf(iloscSekund);
				}

			} else {
				if (iloscSekund > 9) {
					PrzeliczonaIloscSekundNaStruktureString = "0"
							+ String.valueOf(ilośćMinut) + ":"
							+ String.valueOf(iloscSekund);
				} else {
					PrzeliczonaIloscSekundNaStruktureString = "0"
							+ String.valueOf(ilośćMinut) + ":0"
							+ String.valueOf(iloscSekund);
				}
			}

		}
		return PrzeliczonaIloscSekundNaStruktureString;
	}

	/**
	 * Shows the view only when MP[MapaPamieci.NumerWersjiMapy] is at least 3 and
	 * MP[MapaPamieci.TrybIloscPrzekaznikow] is non-zero; below 3 the view stays hidden whatever
	 * the second value is.
	 */
	void HideShowLayout(View view) {
		if (MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3) {
			if (MainActivity.MP[MapaPamieci.TrybIloscPrzekaznikow] == 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}


	/**
	 * Does nothing until a view exists. Otherwise it looks up the nine buttons again, attaches
	 * fresh listeners and repaints each output from its MP mode. A positive value is a time shown
	 * on the ON button, 0 highlights AUTO, -1 highlights OFF, and -2 highlights ON with the label
	 * "ON". Because the refresh handler calls it every second, MP changes reach the buttons within
	 * that period.
	 */
	void SetContent() {
		if (rootView != null) {
			btaon = (Button) rootView.findViewById(R.id.toggleButtonAON);
			btaoff = (Button) rootView.findViewById(R.id.toggleButtonAOFF);
			btaauto = (Button) rootView.findViewById(R.id.toggleButtonAAUTO);
			btbon = (Button) rootView.findViewById(R.id.toggleButtonBON);
			btboff = (Button) rootView.findViewById(R.id.toggleButtonBOFF);
			btbauto = (Button) rootView.findViewById(R.id.toggleButtonBAUTO);
			btcon = (Button) rootView.findViewById(R.id.toggleButtonCON);
			btcoff = (Button) rootView.findViewById(R.id.toggleButtonCOFF);
			btcauto = (Button) rootView.findViewById(R.id.toggleButtonCAUTO);
			LayoutOutputC = (LinearLayout) rootView
					.findViewById(R.id.LayoutOutputC);
			// Only output C's row depends on the MP values checked by HideShowLayout.
			HideShowLayout(LayoutOutputC);
			// Each press steps the ON mode: 60 s, then 600 s, then 1800 s, and the fourth press
			// writes -2 and resets the counter. The highlight moves to ON before the write, so it
			// changes even when the write fails; the label, MP and the reset change only on
			// success. A failed write still leaves ATime raised, so the next press moves to the
			// following step, and at 5 or more each press retries -2.
			btaon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ATime++;
					btaon.setBackgroundResource(R.drawable.circle_on);
					btaoff.setBackgroundResource(R.drawable.circle_off);
					btaauto.setBackgroundResource(R.drawable.circle_off);
					if (ATime == 1) {
						WBT wbt = new WBT(getActivity());

						// The register address is the MP index doubled; MP gets the same value
						// only after the write reports success.
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaA * 2, new int[]{60},
								120)) {
							btaon.setText(SecondToMinutes(60));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = 60;
						}
					}
					if (ATime == 2) {
						WBT wbt = new WBT(getActivity());

						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaA * 2, new int[]{600},
								120)) {
							btaon.setText(SecondToMinutes(600));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = 600;
						}
					}
					if (ATime == 3) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaA * 2, new int[]{1800},
								120)) {
							btaon.setText(SecondToMinutes(1800));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = 1800;
						}
					}
					if (ATime >= 4) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaA * 2, new int[]{-2},
								120)) {
							// Jeżeli operacja zapisu zakończona sukcesem
							btaon.setText("ON");
							ATime = 0;
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = -2;
						}
					}
				}
			});
			// OFF writes -1. On success, the ON label returns to "ON", the highlight moves to OFF,
			// and the ON cycle restarts at 60 s.
			btaoff.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaA * 2,
							new int[]{-1}, 120)) {
						btaon.setText("ON");
						btaoff.setBackgroundResource(R.drawable.circle_on);
						btaon.setBackgroundResource(R.drawable.circle_off);
						btaauto.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = -1;
						ATime = 0;
					}
				}
			});
			// AUTO writes 0 with the same success-only updates as OFF.
			btaauto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaA * 2,
							new int[]{0}, 120)) {
						btaon.setText("ON");
						btaauto.setBackgroundResource(R.drawable.circle_on);
						btaon.setBackgroundResource(R.drawable.circle_off);
						btaoff.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] = 0;
						ATime = 0;
					}
				}
			});
			// Same four-step cycle as output A, for output B and its counter BTime.
			btbon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BTime++;
					btbon.setBackgroundResource(R.drawable.circle_on);
					btboff.setBackgroundResource(R.drawable.circle_off);
					btbauto.setBackgroundResource(R.drawable.circle_off);
					if (BTime == 1) {
						WBT wbt = new WBT(getActivity());

						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaB * 2, new int[]{60},
								120)) {
							btbon.setText(SecondToMinutes(60));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = 60;
						}
					}
					if (BTime == 2) {
						WBT wbt = new WBT(getActivity());

						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaB * 2, new int[]{600},
								120)) {
							btbon.setText(SecondToMinutes(600));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = 600;
						}
					}
					if (BTime == 3) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaB * 2,
								new int[]{1800}, 120)) {
							btbon.setText(SecondToMinutes(1800));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = 1800;
						}
					}
					if (BTime >= 4) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaB * 2,
								new int[]{-2}, 120)) {
							// Jeżeli operacja zapisu zakończona sukcesem
							btbon.setText("ON");
							BTime = 0;
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = -2;
						}
					}
				}
			});

			// Output B OFF: writes -1 with the same handling as output A.
			btboff.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaB * 2,
							new int[]{-1}, 120)) {
						btbon.setText("ON");
						btboff.setBackgroundResource(R.drawable.circle_on);
						btbon.setBackgroundResource(R.drawable.circle_off);
						btbauto.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = -1;
						BTime = 0;

					}
				}
			});
			// Output B AUTO: writes 0 with the same handling as output A.
			btbauto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaB * 2,
							new int[]{0}, 120)) {
						btbon.setText("ON");
						btbauto.setBackgroundResource(R.drawable.circle_on);
						btbon.setBackgroundResource(R.drawable.circle_off);
						btboff.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] = 0;
						BTime = 0;
					}
				}
			});
			// Same four-step cycle as output A, for output C and its counter CTime.
			btcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CTime++;
					btcon.setBackgroundResource(R.drawable.circle_on);
					btcoff.setBackgroundResource(R.drawable.circle_off);
					btcauto.setBackgroundResource(R.drawable.circle_off);
					if (CTime == 1) {
						WBT wbt = new WBT(getActivity());

						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaC * 2, new int[]{60},
								120)) {
							btcon.setText(SecondToMinutes(60));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = 60;
						}
					}
					if (CTime == 2) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaC * 2,
								new int[]{600}, 120)) {
							btcon.setText(SecondToMinutes(600));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = 600;
						}
					}
					if (CTime == 3) {
						WBT wbt = new WBT(getActivity());

						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaC * 2,
								new int[]{1800}, 120)) {
							btcon.setText(SecondToMinutes(1800));
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = 1800;
						}
					}
					if (CTime >= 4) {
						WBT wbt = new WBT(getActivity());
						if (wbt.ZapiszRejestry(
								MapaPamieci.TrybPracyWyjsciaC * 2,
								new int[]{-2}, 120)) {
							// Jeżeli operacja zapisu zakończona sukcesem
							btcon.setText("ON");
							CTime = 0;
							MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = -2;
						}
					}
				}
			});

			// Output C OFF: writes -1 with the same handling as output A.
			btcoff.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaC * 2,
							new int[]{-1}, 120)) {
						btcon.setText("ON");
						btcoff.setBackgroundResource(R.drawable.circle_on);
						btcon.setBackgroundResource(R.drawable.circle_off);
						btcauto.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = -1;
						CTime = 0;
					}
				}
			});
			// Output C AUTO: writes 0 with the same handling as output A.
			btcauto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					WBT wbt = new WBT(getActivity());
					if (wbt.ZapiszRejestry(MapaPamieci.TrybPracyWyjsciaC * 2,
							new int[]{0}, 120)) {
						btcon.setText("ON");
						btcauto.setBackgroundResource(R.drawable.circle_on);
						btcon.setBackgroundResource(R.drawable.circle_off);
						btcoff.setBackgroundResource(R.drawable.circle_off);
						MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] = 0;
						CTime = 0;
					}
				}
			});
			// Obsługa trybu pracy
			// //////////////////////////////////
			// On przekaznik A
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] > 0) {
				// ATime is left as it is for a positive mode, so a running time keeps its place in
				// the click cycle; for example, MP 600 with ATime 2 makes the next press write
				// 1800.
				btaon.setBackgroundResource(R.drawable.circle_on);
				btaoff.setBackgroundResource(R.drawable.circle_off);
				btaauto.setBackgroundResource(R.drawable.circle_off);
				btaon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA]));
			}
			// Auto przekaznik A
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] == 0) {
				btaauto.setBackgroundResource(R.drawable.circle_on);
				btaon.setBackgroundResource(R.drawable.circle_off);
				btaoff.setBackgroundResource(R.drawable.circle_off);
				btaon.setText("ON");
				// Non-positive modes restart the ON cycle, so the next ON press writes 60 s.
				ATime = 0;
			}
			// Off przekaznik A
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] == -1) {
				btaoff.setBackgroundResource(R.drawable.circle_on);
				btaon.setBackgroundResource(R.drawable.circle_off);
				btaauto.setBackgroundResource(R.drawable.circle_off);
				btaon.setText("ON");
				ATime = 0;
			}
			// Warunki przekaznik A
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaA] == -2) {
				// -2 paints the same way as the fourth ON step: ON highlighted with a plain "ON"
				// label.
				btaon.setBackgroundResource(R.drawable.circle_on);
				btaoff.setBackgroundResource(R.drawable.circle_off);
				btaauto.setBackgroundResource(R.drawable.circle_off);
				btaon.setText("ON");
				ATime = 0;
			}
			// //////////////////////////////////
			// On przekaznik B
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] > 0) {
				// Output B repeats output A's four cases against its own MP entry.
				btbon.setBackgroundResource(R.drawable.circle_on);
				btboff.setBackgroundResource(R.drawable.circle_off);
				btbauto.setBackgroundResource(R.drawable.circle_off);
				btbon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB]));
			}
			// Auto przekaznik B
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] == 0) {
				btbauto.setBackgroundResource(R.drawable.circle_on);
				btbon.setBackgroundResource(R.drawable.circle_off);
				btboff.setBackgroundResource(R.drawable.circle_off);
				btbon.setText("ON");
				BTime = 0;
			}
			// Off przekaznik B
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] == -1) {
				btboff.setBackgroundResource(R.drawable.circle_on);
				btbon.setBackgroundResource(R.drawable.circle_off);
				btbauto.setBackgroundResource(R.drawable.circle_off);
				btbon.setText("ON");
				BTime = 0;
			}
			// Warunki przekaznik B
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaB] == -2) {
				btbon.setBackgroundResource(R.drawable.circle_on);
				btboff.setBackgroundResource(R.drawable.circle_off);
				btbauto.setBackgroundResource(R.drawable.circle_off);
				btbon.setText("ON");
				BTime = 0;
			}
			// //////////////////////////////////
			// On przekaznik C
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] > 0) {
				// Output C repeats output A's four cases against its own MP entry.
				btcon.setBackgroundResource(R.drawable.circle_on);
				btcoff.setBackgroundResource(R.drawable.circle_off);
				btcauto.setBackgroundResource(R.drawable.circle_off);
				btcon.setText(SecondToMinutes(MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC]));
			}
			// Auto przekaznik C
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] == 0) {
				btcauto.setBackgroundResource(R.drawable.circle_on);
				btcon.setBackgroundResource(R.drawable.circle_off);
				btcoff.setBackgroundResource(R.drawable.circle_off);
				btcon.setText("ON");
				CTime = 0;
			}
			// Off przekaznik C
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] == -1) {
				btcoff.setBackgroundResource(R.drawable.circle_on);
				btcon.setBackgroundResource(R.drawable.circle_off);
				btcauto.setBackgroundResource(R.drawable.circle_off);
				btcon.setText("ON");
				CTime = 0;
			}
			// Warunki przekaznik C
			if (MainActivity.MP[MapaPamieci.TrybPracyWyjsciaC] == -2) {
				btcon.setBackgroundResource(R.drawable.circle_on);
				btcoff.setBackgroundResource(R.drawable.circle_off);
				btcauto.setBackgroundResource(R.drawable.circle_off);
				btcon.setText("ON");
				CTime = 0;
			}

		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only logs; nothing beyond the base class state is saved.
		super.onSaveInstanceState(savedInstanceState);
		Log.i("INFO", "Zapamiętywanie instancji");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("info", "OnCreate SerwisActivity");
	}



	@Override
	public void onActivityCreated(Bundle saved) {
		super.onActivityCreated(saved);
		Log.i("INFO", "onActivityCreatedSERWIS");
	}



	@Override
	public void onResume() {
		super.onResume();
		Log.i("INFO", "onResume activity servis");
		// When a service object exists but is not in state 3, the dialog shows on tab "1" until a
		// StopConnecting or ProblemWithConnecting broadcast hides it.
		if (MainActivity.mChatService != null) {
			// 3 = connected
			if (MainActivity.mChatService.getState() != 3) {
				if (MainActivity.actionBar.getSelectedTab().getTag()=="1") {
					progresDialog.show();

				}
			}

			// Restarted whether or not the link is up, since the thread checks the state itself
			// each second.
			RunThreads();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen stops the refresh loop; the interrupt breaks its sleep and the loop
		// exits.
		isVisibilityToUser = false;
		progresDialog.dismiss();
		if (threadRefreshTime != null) {
			if (threadRefreshTime.isAlive()) {
				threadRefreshTime.interrupt();
				threadRefreshTime = null;
				Log.i("******Thread**************",
						"*************Zabicie Wątku w zalaczenia serwisowe********* ");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		progresDialog.dismiss();
		isVisibilityToUser = false;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {

			Log.i("info SerwisClass", "unregistring brodcast reciever");
			// Covers the case where onDestroyView did not unregister. The flag is cleared before
			// the call, so a throwing unregister still leaves it false and the exception is only
			// logged.
			if (isBroadcastReceiverRegistred) {
				isBroadcastReceiverRegistred = false;
				getActivity().unregisterReceiver(MyBrodcastReceiver);
			}

		} catch (Exception e) {
			Log.i("info SerwisClass error destroy:", e.getMessage());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver belongs to this view and is registered again in onCreateView.
		try {
			// Clearing the shared flag here lets the next onCreateView register its new receiver.
			if (isBroadcastReceiverRegistred) {
				isBroadcastReceiverRegistred = false;
				getActivity().unregisterReceiver(MyBrodcastReceiver);
			}
		} catch (Exception e) {
			Log.i("info SerwisClass destroy view:", e.toString());
		}
	}



	/**
	 * Replaces any live refresh thread with a new one. The loop posts message 1 to
	 * mHandlerRefreshTime once a second while a service exists, its state is 3, the action bar has
	 * tabs and tab "1" is selected; otherwise it only sleeps. licznikOK is never changed, so the
	 * loop ends only when an interrupt reaches sleep.
	 */
	void RunThreads() {

		Log.i("******Thread**************",
				"*************URUCHOMIENIE********* ");
		// //////////////////////////////////////////////////////
		if (threadRefreshTime != null) {
			if (threadRefreshTime.isAlive()) {
				threadRefreshTime.interrupt();
				threadRefreshTime = null;
				Log.i("******Thread**************",
						"*************Zabicie Wątku********* ");
			}
		}

		// A new thread starts only when no reference is held; the interrupt above nulls the field,
		// so a live thread is always replaced.
		if (threadRefreshTime == null) {
			threadRefreshTime = new Thread() {
				@Override
				public void run() {
					int licznikOK = 0;
					while (licznikOK < 5) {
						try {
							// 3 = connected
							if (MainActivity.mChatService != null) {
								if (MainActivity.mChatService.getState() == 3) {
									// getSelectedTab is read only once tabs exist.
									if (MainActivity.actionBar.getTabCount()>0) {
										if (MainActivity.actionBar.getSelectedTab().getTag()=="1") {
											if (mHandlerRefreshTime != null) {
												mHandlerRefreshTime.obtainMessage(1).sendToTarget();
											}
										}
									}
								}
							}

							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}
			};
			threadRefreshTime.start();
		}
	}

	// Refreshes the view on each tick of the refresh thread
	final Handler mHandlerRefreshTime = new Handler() {
		// Runs on the Looper of the thread that constructed the fragment, so SetContent touches
		// the views there and not on the background loop; the message code is not checked.
		@Override
		public void handleMessage(Message msg) {
			if (rootView != null) {
				SetContent();
			}
		}
	};


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Repaints as soon as the fragment becomes the visible page; before onCreateView,
		// SetContent finds no view and does nothing.
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser){
			isVisibilityToUser = true;
			SetContent();

		}
	}


	@Override
	public void onDialogPoprawkiNegativeClick(DialogFragment dialog,
											  String funkcja) {
		// Only logs; nothing on screen or on the device changes.
		Log.i("info", "Nacisnieto negatywny1");
	}

	@Override
	@SuppressLint("WrongViewCast")
	public void onDialogPoprawkiPositiveClick(DialogFragment dialog,
											  String funkcja, String wartoscMinutString, int wartoscSekundInt,
											  int adresTablicy) {
		// For "AON" this sets output A's ON label to "1", and for "AOFF" to "2", comparing funkcja
		// with == by reference. The minute string, the table address and the dialog are unused,
		// and the seconds value is only logged. The next SetContent pass replaces the label
		// whenever A's mode matches one of its cases.
		Log.i("info", "Nacisnieto pozytywny1");
		Log.i("info wartosc: ", String.valueOf(wartoscSekundInt));
		if (funkcja == "AON") {
			Log.i("info typ", String.valueOf(funkcja));
			((ToggleButton) rootView.findViewById(R.id.toggleButtonAON))
					.setText("1");
		}
		if (funkcja == "AOFF") {
			Log.i("info typ", String.valueOf(funkcja));
			((ToggleButton) rootView.findViewById(R.id.toggleButtonAON))
					.setText("2");
		}

	}



}
