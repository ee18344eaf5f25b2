/*
 * Uploads a table from a text stream to the controller row by row on a worker thread. The first
 * line must be the header TAB_ASTSYSTEM_1.0. Each following line is split on ";" into a month and
 * two h:m:s times, and the times are sent as seconds to consecutive addresses. The handler gets a
 * "total" per uploaded row, "error" codes for the failure paths, and a closing "total" 1000.
 */
package rob.astroterion.astmini;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ThreadTableUpload extends Thread {
	String Plik;

	InputStream InputStream;

	int delay = 50;
	int maxBarValue = 0;
	int total;
	
	Handler mHandler;

	int mState;

	static final int RUNNING = 1;

	static final int DONE = 0;

	ThreadTableUpload(Handler h, InputStream inputStream) {
		mHandler = h;
		InputStream = inputStream;

	}

	@Override
	public void run() {
		mState = RUNNING;
		total = maxBarValue;

		try {
			if (InputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						InputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				String[] wiersz;
				String[] czas, czas1;
				String miesiac;
				int tz;
				int tw;
				int adres = 0;
				receiveString = bufferedReader.readLine();
				// An empty stream gives a null first line, so equals throws and the run ends with
				// "error" 4. A different header sends "error" 3 instead.
				if (receiveString.equals("TAB_ASTSYSTEM_1.0")) {

					// Koniec pliku lub błąd wgrywania pomija komunikat error 3
					wgrywanie: {
						do {
							receiveString = bufferedReader.readLine();
							if (receiveString != null) {
																
								wiersz = receiveString.split(";");

								czas = wiersz[1].split(":");
								czas1 = wiersz[2].split(":");
								// For example, "08:30:15" gives 8*3600 + 30*60 + 15 = 30615. A
								// missing field or one that is not a number throws and ends with
								// "error" 4.
								tz = (Integer.valueOf(czas[0]).intValue() * 60 * 60)
										+ (Integer.valueOf(czas[1]).intValue() * 60)
										+ Integer.valueOf(czas[2]).intValue();

								tw = (Integer.valueOf(czas1[0]).intValue() * 60 * 60)
										+ (Integer.valueOf(czas1[1]).intValue() * 60)
										+ Integer.valueOf(czas1[2]).intValue();

								miesiac = wiersz[0];
								// The month is parsed only so that a non-numeric value throws; its
								// value is never sent.
								Integer.valueOf(miesiac).intValue();

								if (MainActivity.mChatService.mConnectedThread.WgrajTabele(adres, tz, tw)) {
									// Each row takes four address units, so row n goes to address
									// 4n.
									adres = adres + 4;
									
									Message msg = mHandler.obtainMessage();
									Bundle b = new Bundle();
									b.putInt("total", total);
									msg.setData(b);
									mHandler.sendMessage(msg);
									total = total + 1;

								}else{
									total = 1000;
									Message msg = mHandler.obtainMessage();
									Bundle b = new Bundle();
									b.putInt("error", 2);
									msg.setData(b);
									mHandler.sendMessage(msg);
									break wgrywanie;
								}

							} else {
								break wgrywanie;
							}

						} while (total <= 366);
						// Reaching here means the loop condition ended it: total started at 0 and
						// rose by one per row. So 367 rows were sent, no further lines are read,
						// and "error" 3 follows.
						total = 1000;
						Message msg1 = mHandler.obtainMessage();
						Bundle b1 = new Bundle();
						b1.putInt("error", 3);
						msg1.setData(b1);
						mHandler.sendMessage(msg1);
					}
					
				} else {
					total = 1000;
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("error", 3);
					msg.setData(b);
					mHandler.sendMessage(msg);

				}
				// With a non-null stream, every path that does not throw reaches this point, so
				// the handler gets this "total" 1000 after any error message above.
				total = 1000;
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", total);
				msg.setData(b);
				mHandler.sendMessage(msg);
				
							
				// The stream is also closed in the finally block when an exception is thrown.
				InputStream.close();
			}
		} catch (FileNotFoundException e) {
			Log.e("info", "File not found: " + e.toString());
		} catch (Exception e) {
			// A read error lands here too and is reported like any other failure.
			total = 1000;
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("error", 4);
			msg.setData(b);
			mHandler.sendMessage(msg);

		} finally {
			if (InputStream != null) {
				try {
					InputStream.close();
				} catch (IOException e) {
					Log.e("info", "Can not close file: " + e.toString());
				}
			}
		}
	}

	public void setState(int state) {
		mState = state;
	}

}
