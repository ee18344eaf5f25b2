package rob.astroterion.astmini;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.ByteBuffer;

/**
 * Screen for five dimming intervals, each with a start, a stop, a power and an on/off state. The
 * intervals are edited through DialogDimPicker, and the programming button writes them to the
 * controller registers.
 */
public class DimFragment extends Fragment implements DialogDimPicker.NoticeDialogListener {

	View rootView;
	Handler timerHandler;
	Runnable updater;
	int dialogTime = 0;
	private FragmentManager fragmentManager;
	private Fragment fragment = null;
	boolean isOpen = true;
	boolean updateSilders = true;
	ProgressDialog progresDialog;

	boolean isActiveP1,isActiveP2,isActiveP3,isActiveP4,isActiveP5;
	/**
	 * Power as returned by the picker; the label shows it with a % sign.
	 */
	int mocP1,mocP2,mocP3,mocP4,mocP5;
	/**
	 * Start and stop are seconds from midnight. The arithmetic below takes 86400 (24*3600) as a
	 * full day and 43200 as noon.
	 */
	int sekundyP1Start, sekundyP1Stop, sekundyP2Start, sekundyP2Stop,
			sekundyP3Start, sekundyP3Stop, sekundyP4Start, sekundyP4Stop,
			sekundyP5Start, sekundyP5Stop;
	MapaPamieci mapa;
	int timeall, t1p, t1tp, t1tr, t1tm, t2tm, t2tp, t2tr, t3tm, t3tp, t3tr,
			t4tm, t4tp, t4tr, t5tm, t5tp, t5tr;

	TextView Przedzial1, Przedzial2, Przedzial3, Przedzial4, Przedzial5;
	CheckBox checkA, checkB, checkC;
	Button buttonProgramuj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dim_fragment, container, false);
		getActivity().setTitle("ASTdim");

		progresDialog = new ProgressDialog(getActivity());
		progresDialog.setMessage("Connecting");
		progresDialog.setCanceledOnTouchOutside(false);

		Przedzial1 = (TextView) rootView.findViewById(R.id.Przedzial1);
		Przedzial2 = (TextView) rootView.findViewById(R.id.Przedzial2);
		Przedzial3 = (TextView) rootView.findViewById(R.id.Przedzial3);
		Przedzial4 = (TextView) rootView.findViewById(R.id.Przedzial4);
		Przedzial5 = (TextView) rootView.findViewById(R.id.Przedzial5);
		checkA = (CheckBox) rootView.findViewById(R.id.checkA);
		checkB = (CheckBox) rootView.findViewById(R.id.checkB);
		checkC = (CheckBox) rootView.findViewById(R.id.checkC);

		buttonProgramuj = (Button) rootView
				.findViewById(R.id.buttonProgramujDim);

		// Builds the text record and writes every register on each press, including registers for
		// inactive intervals.
		buttonProgramuj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String diming = new String();
				diming = "#ASTDIM:1,";

				// przedzial 1--------------------------------------------------------------------------------------------

				// Wyliczanie czasu narastania
				if (sekundyP1Start >= 43200)
				// jesli czas startu w drugiej polowie doby to narastanie bedzie
				// od poczatku napolnocy
				{
					// Mode flag 5 marks a start at or after 43200 s (noon); 10 marks an earlier
					// start. The flag only goes into the diming text, not into a register.
					t1p = 5; // flaga trybu narastania

					int czasDoPolnocy = 24 * 3600 - sekundyP1Start; // obliczenie
																	// pozostalego
																	// czasu do
																	// pelnej doby

					t1tp = czasDoPolnocy / 3600 * 20 + czasDoPolnocy % 3600 / 60 / 15 * 5
							+ 5; // przeliczenie czasu na jednostki sterownika

					// Turns the time left to midnight into controller units, 4 per hour and 1 per
					// quarter hour. A start of 79200 (22:00) gives czasDoPolnocy 7200, a sum of
					// 2*20+0+5 = 45 above, and (45-5)/5 = 8; 5400 s gives 20+10+5 = 35, then 6.
					t1tp = (t1tp - 5) / 5;
					// A start at or after noon is sent as a negative count back from midnight, -8
					// in the 22:00 example. A start before noon stays positive.
					t1tp = t1tp * (-1);

					// sprawdzamy jeszcze czas do startu chowania
					if (sekundyP1Start <= sekundyP1Stop)
					// jesli czas startu jest mniejszy lub rowny od czasu stopu to
					// znaczy ze czas ten znajduje sie w jednej dobie
					{
						int czasTrwania = sekundyP1Stop - sekundyP1Start; // obliczenie
																		// czasu
																		// trwania
																		// przedzialu

						t1tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						// Same scale as the rise time. A 3 hour interval (10800 s) gives 60+0+5 =
						// 65, then (65-5)/5 = 12.
						t1tr = (t1tr - 5) / 5;
					} else {
						int czasDoKonca = 24 * 3600 - sekundyP1Start; // obliczenie
																	// pozostalego
																	// czasu do
																	// pelnej doby

						t1tr = czasDoKonca / 3600
								* 20
								+ czasDoKonca % 3600 / 60 / 15
								* 5
								+ sekundyP1Stop
								/ 3600
								* 20
								+ sekundyP1Stop % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						// Across midnight the part before midnight and the part after it are added
						// before scaling. Start 79200 and stop 21600 give 40 + 120 + 5 = 165, then
						// (165-5)/5 = 32, which is 8 hours at 4 units per hour.
						t1tr = (t1tr - 5) / 5;
						timeall = 0;
					}
					timeall = 0;

				} else // jesli czas startu w pierwszej polowie doby to narastanie
				// bedzie od zmierzchu
				{
					t1p = 10; // flaga trybu narastania

					t1tp = sekundyP1Start / 3600 * 20 + sekundyP1Start % 3600 / 60 / 15 * 5
							+ 5; // przeliczenie czasu na jednostki sterownika
					// Before noon the rise time counts forward from midnight. A start of 10800
					// (03:00) gives 60+0+5 = 65, then 12.
					t1tp = (t1tp - 5) / 5;

					int czasTrwania = sekundyP1Stop - sekundyP1Start; // obliczenie
																	// czasu
																	// trwania
																	// przedzialu
					t1tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15 * 5
							+ 5; // przeliczenie czasu na jednostki sterownika
					t1tr = (t1tr - 5) / 5;

				}

				t1tm = mocP1 / 2 + 5;
				t1tm = t1tm / 100;

				diming += String.valueOf(t1p) + ","
						+ String.valueOf(t1tp) + ","
						+ String.valueOf(t1tr) + ","
						+ String.valueOf(t1tm) + ",";

				timeall = 0;

				// przedzial2
				// ------------------------------------------------------------------------------------------------

				if (isActiveP2) {

					// Same conversion as interval 1, kept in t2tp and t2tr for registers 154 and
					// 156.
					if (sekundyP2Start >= 43200)
					// jesli czas startu w drugiej polowie doby to narastanie
					// bedzie od poczatku napolnocy
					{
						t1p = 5; // flaga trybu narastania

						int czasDoPolnocy = 24 * 3600 - sekundyP2Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej doby

						t2tp = czasDoPolnocy / 3600 * 20 + czasDoPolnocy % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t2tp = (t2tp - 5) / 5;
						t2tp = t2tp * (-1);

						// sprawdzamy jeszcze czas do startu chowania
						if (sekundyP2Start <= sekundyP2Stop)
						// jesli czas startu jest mniejszy lub rowny od czasu
						// stopu to
						// znaczy ze czas ten znajduje sie w jednej dobie
						{
							int czasTrwania = sekundyP2Stop - sekundyP2Start; // obliczenie
																			// czasu
																			// trwania
																			// przedzialu

							t2tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60
									/ 15 * 5 + 5; // przeliczenie czasu na jednostki sterownika
							t2tr = (t2tr - 5) / 5;
						} else {
							int czasDoKonca = 24 * 3600 - sekundyP2Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej
																		// doby

							t2tr = czasDoKonca
									/ 3600
									* 20
									+ czasDoKonca % 3600 / 60 / 15
									* 5
									+ sekundyP2Stop
									/ 3600
									* 20
									+ sekundyP2Stop % 3600 / 60 / 15
									* 5 + 5; // przeliczenie czasu na jednostki sterownika
							t2tr = (t2tr - 5) / 5;
							timeall = 0;
						}
						timeall = 0;

					} else // jesli czas startu w pierwszej polowie doby to
							// narastanie
					// bedzie od zmierzchu
					{
						t1p = 10; // flaga trybu narastania

						t2tp = sekundyP2Start / 3600 * 20 + sekundyP2Start % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t2tp = (t2tp - 5) / 5;

						int czasTrwania = sekundyP2Stop - sekundyP2Start; // obliczenie
																		// czasu
																		// trwania
																		// przedzialu
						t2tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t2tr = (t2tr - 5) / 5;

					}

					t2tm = mocP2 / 2 + 5;
					diming += String.valueOf(t1p) + ","
							+ String.valueOf(t1tp) + ","
							+ String.valueOf(t1tr) + ","
							+ String.valueOf(t1tm) + ",";

					timeall = 0;
				} else {
					// An inactive interval still appends four fields of -1. This keeps the
					// position of every later interval in the text the same.
					diming += "-1,-1,-1,-1,";

				}

				if (isActiveP3) {

					// Same conversion as interval 1, kept in t3tp and t3tr for registers 160 and
					// 162.
					if (sekundyP3Start >= 43200)
					// jesli czas startu w drugiej polowie doby to narastanie
					// bedzie od poczatku napolnocy
					{
						t1p = 5; // flaga trybu narastania

						int czasDoPolnocy = 24 * 3600 - sekundyP3Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej doby

						t3tp = czasDoPolnocy / 3600 * 20 + czasDoPolnocy % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t3tp = (t3tp - 5) / 5;
						t3tp = t3tp * (-1);

						// sprawdzamy jeszcze czas do startu chowania
						if (sekundyP3Start <= sekundyP3Stop)
						// jesli czas startu jest mniejszy lub rowny od czasu
						// stopu to
						// znaczy ze czas ten znajduje sie w jednej dobie
						{
							int czasTrwania = sekundyP3Stop - sekundyP3Start; // obliczenie
																			// czasu
																			// trwania
																			// przedzialu

							t3tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60
									/ 15 * 5 + 5; // przeliczenie czasu na jednostki sterownika
							t3tr = (t3tr - 5) / 5;
						} else {
							int czasDoKonca = 24 * 3600 - sekundyP3Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej
																		// doby

							t3tr = czasDoKonca
									/ 3600
									* 20
									+ czasDoKonca % 3600 / 60 / 15
									* 5
									+ sekundyP3Stop
									/ 3600
									* 20
									+ sekundyP3Stop % 3600 / 60 / 15
									* 5 + 5; // przeliczenie czasu na jednostki sterownika
							t3tr = (t3tr - 5) / 5;
							timeall = 0;
						}
						timeall = 0;

					} else // jesli czas startu w pierwszej polowie doby to
							// narastanie
					// bedzie od zmierzchu
					{
						t1p = 10; // flaga trybu narastania

						t3tp = sekundyP3Start / 3600 * 20 + sekundyP3Start % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t3tp = (t3tp - 5) / 5;

						int czasTrwania = sekundyP3Stop - sekundyP3Start; // obliczenie
																		// czasu
																		// trwania
																		// przedzialu
						t3tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t3tr = (t3tr - 5) / 5;

					}

					t3tm = mocP3 / 2 + 5;
					diming += String.valueOf(t1p) + ","
							+ String.valueOf(t1tp) + ","
							+ String.valueOf(t1tr) + ","
							+ String.valueOf(t1tm) + ",";

					timeall = 0;
				} else {
					diming += "-1,-1,-1,-1,";
				}

				if (isActiveP4) {

					// Same conversion as interval 1, kept in t4tp and t4tr for registers 166 and
					// 168.
					if (sekundyP4Start >= 43200)
					// jesli czas startu w drugiej polowie doby to narastanie
					// bedzie od poczatku napolnocy
					{
						t1p = 5; // flaga trybu narastania

						int czasDoPolnocy = 24 * 3600 - sekundyP4Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej doby

						t4tp = czasDoPolnocy / 3600 * 20 + czasDoPolnocy % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t4tp = (t4tp - 5) / 5;
						t4tp = t4tp * (-1);

						// sprawdzamy jeszcze czas do startu chowania
						if (sekundyP4Start <= sekundyP4Stop)
						// jesli czas startu jest mniejszy lub rowny od czasu
						// stopu to
						// znaczy ze czas ten znajduje sie w jednej dobie
						{
							int czasTrwania = sekundyP4Stop - sekundyP4Start; // obliczenie
																			// czasu
																			// trwania
																			// przedzialu

							t4tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60
									/ 15 * 5 + 5; // przeliczenie czasu na jednostki sterownika
							t4tr = (t4tr - 5) / 5;
						} else {
							int czasDoKonca = 24 * 3600 - sekundyP4Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej
																		// doby

							t4tr = czasDoKonca
									/ 3600
									* 20
									+ czasDoKonca % 3600 / 60 / 15
									* 5
									+ sekundyP4Stop
									/ 3600
									* 20
									+ sekundyP4Stop % 3600 / 60 / 15
									* 5 + 5; // przeliczenie czasu na jednostki sterownika
							t4tr = (t4tr - 5) / 5;
							timeall = 0;
						}
						timeall = 0;

					} else // jesli czas startu w pierwszej polowie doby to
							// narastanie
					// bedzie od zmierzchu
					{
						t1p = 10; // flaga trybu narastania

						t4tp = sekundyP4Start / 3600 * 20 + sekundyP4Start % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t4tp = (t4tp - 5) / 5;

						int czasTrwania = sekundyP4Stop - sekundyP4Start; // obliczenie
																		// czasu
																		// trwania
																		// przedzialu
						t4tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t4tr = (t4tr - 5) / 5;

					}

					t4tm = mocP4 / 2 + 5;
					diming += String.valueOf(t1p) + ","
							+ String.valueOf(t1tp) + ","
							+ String.valueOf(t1tr) + ","
							+ String.valueOf(t1tm) + ",";

					timeall = 0;
				} else {
					diming += "-1,-1,-1,-1,";
				}

				if (isActiveP5) {

					// Same conversion as interval 1, kept in t5tp and t5tr for registers 172 and
					// 174.
					if (sekundyP5Start >= 43200)
					// jesli czas startu w drugiej polowie doby to narastanie
					// bedzie od poczatku napolnocy
					{
						t1p = 5; // flaga trybu narastania

						int czasDoPolnocy = 24 * 3600 - sekundyP5Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej doby

						t5tp = czasDoPolnocy / 3600 * 20 + czasDoPolnocy % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t5tp = (t5tp - 5) / 5;
						t5tp = t5tp * (-1);

						// sprawdzamy jeszcze czas do startu chowania
						if (sekundyP5Start <= sekundyP5Stop)
						// jesli czas startu jest mniejszy lub rowny od czasu
						// stopu to
						// znaczy ze czas ten znajduje sie w jednej dobie
						{
							int czasTrwania = sekundyP5Stop - sekundyP5Start; // obliczenie
																			// czasu
																			// trwania
																			// przedzialu

							t5tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60
									/ 15 * 5 + 5; // przeliczenie czasu na jednostki sterownika
							t5tr = (t5tr - 5) / 5;
						} else {
							int czasDoKonca = 24 * 3600 - sekundyP5Start; // obliczenie
																		// pozostalego
																		// czasu do
																		// pelnej
																		// doby

							t5tr = czasDoKonca
									/ 3600
									* 20
									+ czasDoKonca % 3600 / 60 / 15
									* 5
									+ sekundyP5Stop
									/ 3600
									* 20
									+ sekundyP5Stop % 3600 / 60 / 15
									* 5 + 5; // przeliczenie czasu na jednostki sterownika
							t5tr = (t5tr - 5) / 5;
							timeall = 0;
						}
						timeall = 0;

					} else // jesli czas startu w pierwszej polowie doby to
							// narastanie
					// bedzie od zmierzchu
					{
						t1p = 10; // flaga trybu narastania

						t5tp = sekundyP5Start / 3600 * 20 + sekundyP5Start % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t5tp = (t5tp - 5) / 5;

						int czasTrwania = sekundyP5Stop - sekundyP5Start; // obliczenie
																		// czasu
																		// trwania
																		// przedzialu
						t5tr = czasTrwania / 3600 * 20 + czasTrwania % 3600 / 60 / 15
								* 5 + 5; // przeliczenie czasu na jednostki sterownika
						t5tr = (t5tr - 5) / 5;

					}

					t5tm = mocP5 / 2 + 5;
					diming += String.valueOf(t1p) + ","
							+ String.valueOf(t1tp) + ","
							+ String.valueOf(t1tr) + ","
							+ String.valueOf(t1tm) + ",";

					timeall = 0;
				} else {
					diming += "-1,-1,-1,-1,";
				}

				// Registers are written one call at a time: the fixed values first, then intervals
				// 1 to 5, then the output mask.
				WBT wbt = new WBT(getActivity());

				// zapis rejestrow sterownika

				wbt.ZapiszRejestry(138, new int[] { 175 }, 220);
				wbt.ZapiszRejestry(140, new int[] { 65 }, 220);
				wbt.ZapiszRejestry(142, new int[] { 115 }, 220);
				wbt.ZapiszRejestry(144, new int[] { 50 }, 220);
				wbt.ZapiszRejestry(146, new int[] { 50 }, 220);

				// Power is reduced by integer division before the writes, so 75 becomes 7. The
				// locals shadow the fields, which keep the percent for the next press and picker.
				int mocP1=DimFragment.this.mocP1/10;    // przeskalowanie mocy
				int mocP2=DimFragment.this.mocP2/10;	
				int mocP3=DimFragment.this.mocP3/10;
				int mocP4=DimFragment.this.mocP4/10;
				int mocP5=DimFragment.this.mocP5/10;
				// Interval 1 timing is computed above whatever isActiveP1 holds. Only this check
				// decides between the computed values and zeros.
				if (isActiveP1) {

					// Each interval owns three registers two apart, holding rise time, duration
					// and power. Interval n starts at 148 + 6*(n-1), so interval 5 uses 172, 174
					// and 176.
					wbt.ZapiszRejestry(148, new int[] { t1tp }, 220);
					wbt.ZapiszRejestry(150, new int[] { t1tr }, 220);
					wbt.ZapiszRejestry(152, new int[] { mocP1 }, 220);

				} else {
					// An inactive interval gets zero in all three of its registers. Java fills a
					// new int[1] with a single 0.
					wbt.ZapiszRejestry(148, new int[1], 220);
					wbt.ZapiszRejestry(150, new int[1], 220);
					wbt.ZapiszRejestry(152, new int[1], 220);

				}

				if (isActiveP2) {

					wbt.ZapiszRejestry(154, new int[] { t2tp }, 220);
					wbt.ZapiszRejestry(156, new int[] { t2tr }, 220);
					wbt.ZapiszRejestry(158, new int[] { mocP2 }, 220);
				}

				else {
					wbt.ZapiszRejestry(154, new int[1], 220);
					wbt.ZapiszRejestry(156, new int[1], 220);
					wbt.ZapiszRejestry(158, new int[1], 220);
				}

				if (isActiveP3) {

					wbt.ZapiszRejestry(160, new int[] { t3tp }, 220);
					wbt.ZapiszRejestry(162, new int[] { t3tr }, 220);
					wbt.ZapiszRejestry(164, new int[] { mocP3 }, 220);

				}

				else {
					wbt.ZapiszRejestry(160, new int[1], 220);
					wbt.ZapiszRejestry(162, new int[1], 220);
					wbt.ZapiszRejestry(164, new int[1], 220);
				}

				if (isActiveP4) {

					wbt.ZapiszRejestry(166, new int[] { t4tp }, 220);
					wbt.ZapiszRejestry(168, new int[] { t4tr }, 220);
					wbt.ZapiszRejestry(170, new int[] { mocP4 }, 220);

				}

				else {
					wbt.ZapiszRejestry(166, new int[1], 220);
					wbt.ZapiszRejestry(168, new int[1], 220);
					wbt.ZapiszRejestry(170, new int[1], 220);
				}

				if (isActiveP5) {

					wbt.ZapiszRejestry(172, new int[] { t5tp }, 220);
					wbt.ZapiszRejestry(174, new int[] { t5tr }, 220);
					wbt.ZapiszRejestry(176, new int[] { mocP5 }, 220);

				}

				else {
					wbt.ZapiszRejestry(172, new int[1], 220);
					wbt.ZapiszRejestry(174, new int[1], 220);
					wbt.ZapiszRejestry(176, new int[1], 220);
				}

				int wyjscie = 0;
				if (checkA.isChecked())
					wyjscie = wyjscie | 1;
				if (checkB.isChecked())
					wyjscie = (wyjscie | 2);
				if (checkC.isChecked())
					wyjscie = (wyjscie | 4);

				// The output selection is a bit mask: A is bit 0, B bit 1 and C bit 2, so A plus C
				// gives 5 and the range is 0 to 7. It is written after all the interval registers.
				wbt.ZapiszRejestry(136, new int[] { wyjscie }, 220);
			}
		});

		Przedzial1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first argument names the interval being edited.
				// onDialogPositiveClickDimPicker matches on it to choose which fields to update.
				// The current values are passed in so the dialog opens showing them.
				DialogDimPicker mPicker1 = DialogDimPicker.newInstance("1",
						sekundyP1Start, sekundyP1Stop, mocP1, isActiveP1,
						"Przedział 1", DimFragment.this, 1);
				mPicker1.show(DimFragment.this.getChildFragmentManager(),
						"dialog");
			}
		});

		Przedzial2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDimPicker mPicker2 = DialogDimPicker.newInstance("2",
						sekundyP2Start, sekundyP2Stop, mocP2, isActiveP2,
						"Przedział 2", DimFragment.this, 1);
				mPicker2.show(DimFragment.this.getChildFragmentManager(),
						"dialog");
			}
		});

		Przedzial3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDimPicker mPicker3 = DialogDimPicker.newInstance("3",
						sekundyP3Start, sekundyP3Stop, mocP3, isActiveP3,
						"Przedział 3", DimFragment.this, 1);

				mPicker3.show(DimFragment.this.getChildFragmentManager(),
						"dialog");
			}
		});

		Przedzial4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDimPicker mPicker4 = DialogDimPicker.newInstance("4",
						sekundyP4Start, sekundyP4Stop, mocP4, isActiveP4,
						"Przedział 4", DimFragment.this, 1);
				mPicker4.show(DimFragment.this.getChildFragmentManager(),
						"dialog");
			}
		});

		Przedzial5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogDimPicker mPicker5 = DialogDimPicker.newInstance("5",
						sekundyP5Start, sekundyP5Stop, mocP5, isActiveP5,
						"Przedział 5", DimFragment.this, 1);
				mPicker5.show(DimFragment.this.getChildFragmentManager(),
						"dialog");
			}
		});

		return rootView;
	}

	void updateUI() {

	}

	void setContent() {

	}

	void showToast(String text) {
		Context context = getActivity().getApplicationContext();
		CharSequence textchar = text;
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, textchar, duration);
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		// timerHandler is null when no timer was started, and this check keeps removeCallbacks
		// from throwing a NullPointerException.
		if (timerHandler != null) {
			timerHandler.removeCallbacks(updater);
		}

		// Dismissing here keeps the dialog from outliving the fragment's window. onStop repeats
		// the call, and dismiss on a dialog that is not showing has no effect.
		if (progresDialog != null)
			progresDialog.dismiss();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (timerHandler != null) {
			timerHandler.removeCallbacks(updater);
		}

		if (progresDialog != null)
			progresDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ByteBuffer writes big-endian by default, so 258 becomes {0, 0, 1, 2}.
	 */
	public byte[] int2ByteArray(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public byte[] float2ByteArray(float value) {
		return ByteBuffer.allocate(4).putFloat(value).array();
	}

	/**
	 * Reads the first four bytes as a big-endian float. A shorter array throws
	 * BufferUnderflowException, and any bytes past the fourth are ignored.
	 */
	public float arrayByte2Float(byte[] tab) {

		return ByteBuffer.wrap(tab).getFloat();
	}

	/**
	 * Reads the first four bytes as a big-endian int. A shorter array throws
	 * BufferUnderflowException, and any bytes past the fourth are ignored.
	 */
	public int arrayByte2Int(byte[] array) {

		return ByteBuffer.wrap(array).getInt();
	}

	void SetContentSerwis() {

	}

	/**
	 * Formats a count of seconds as mm:ss with zero padding. Minutes are not folded into hours:
	 * 3725 gives "62:05", 6000 gives "100:00" and 0 gives "00:00".
	 */
	String SecondToMinutes(int IloscSekund) {

		if (IloscSekund <= 59) {
			if (IloscSekund > 9)
				return "00:" + String.valueOf(IloscSekund);
			else
				return "00:0" + String.valueOf(IloscSekund);
		} else {
			int iloscMinut = IloscSekund / 60;
			int iloscSekund = IloscSekund - iloscMinut * 60;

			if (iloscMinut > 9) {
				if (iloscSekund > 9) {
					return String.valueOf(iloscMinut) + ":"
							+ String.valueOf(iloscSekund);
				} else
					return String.valueOf(iloscMinut) + ":0"
							+ String.valueOf(iloscSekund);
			} else {
				if (iloscSekund > 9) {
					return "0" + String.valueOf(iloscMinut) + ":"
							+ String.valueOf(iloscSekund);
				}

				else
					return "0" + String.valueOf(iloscMinut) + ":0"
							+ String.valueOf(iloscSekund);
			}
		}

	}

	/**
	 * Stores the picker result for the interval named by funkcja. Start and stop are seconds of
	 * the day and feed the register computation; the two strings are used only for the label. A
	 * funkcja other than "1" to "5" changes nothing.
	 */
	@Override
	public void onDialogPositiveClickDimPicker(DialogFragment dialog,
			String funkcja, int wartoscIntStart, String wartoscStringStart,
			int wartoscIntStop, String wartoscStringStop, int mocOprawy,
			boolean isActive, int adresTablicy) {
		// ustawienie sekund startu, sekund stopu, mocy i tekstu w TextView
		if ("1".equals(funkcja)) {
			sekundyP1Start = wartoscIntStart;
			sekundyP1Stop = wartoscIntStop;
			isActiveP1 = isActive;
			mocP1 = mocOprawy;
			if (isActiveP1) {
				Przedzial1.setText("P1- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - ON");
			} else {
				Przedzial1.setText("P1- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - OFF");
			}
		}
		if ("2".equals(funkcja)) {
			sekundyP2Start = wartoscIntStart;
			sekundyP2Stop = wartoscIntStop;
			isActiveP2 = isActive;
			mocP2 = mocOprawy;
			if (isActiveP2) {
				Przedzial2.setText("P2- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - ON");
			} else {
				Przedzial2.setText("P2- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - OFF");
			}
		}
		if ("3".equals(funkcja)) {
			sekundyP3Start = wartoscIntStart;
			sekundyP3Stop = wartoscIntStop;
			isActiveP3 = isActive;
			mocP3 = mocOprawy;
			if (isActiveP3) {
				Przedzial3.setText("P3- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - ON");
			} else {
				Przedzial3.setText("P3- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - OFF");
			}
		}
		if ("4".equals(funkcja)) {
			sekundyP4Start = wartoscIntStart;
			sekundyP4Stop = wartoscIntStop;
			isActiveP4 = isActive;
			mocP4 = mocOprawy;
			if (isActiveP4) {
				Przedzial4.setText("P4- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - ON");
			} else {
				Przedzial4.setText("P4- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - OFF");
			}
		}
		if ("5".equals(funkcja)) {
			sekundyP5Start = wartoscIntStart;
			sekundyP5Stop = wartoscIntStop;
			isActiveP5 = isActive;
			mocP5 = mocOprawy;
			if (isActiveP5) {
				Przedzial5.setText("P5- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - ON");
			} else {
				Przedzial5.setText("P5- " + wartoscStringStart + " do "
						+ wartoscStringStop + " - " + String.valueOf(mocOprawy)
						+ "%" + " - OFF");
			}
		}

	}

	@Override
	public void onDialogNegativeClickDimPicker(DialogFragment dialog) {

	}

}
