/*
 * Hands the firmware stream and this handler to the connected thread's FirmwareUpdate on a worker
 * thread. Its IsOK result becomes an "alert" message, 1 on success and 2 on failure, and in both
 * cases an "error" 2 message follows. A null stream sends nothing. Any exception, including one
 * from a null chat service, sends "error" 4 instead.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

public class ThreadFirmwareUpdate extends Thread {
	String Plik;

	InputStream InputStream;

	int delay = 50;
	int maxBarValue = 0;
	int total;

	Handler mHandler;

	Context Con;

	int mState;

	static final int RUNNING = 1;

	static final int DONE = 0;

	ThreadFirmwareUpdate(Handler h, InputStream inputStream, Context _con) {
		mHandler = h;
		InputStream = inputStream;
		Con = _con;
	}

	@Override
	public void run() {
		mState = RUNNING;
		// total starts at maxBarValue, which is 0 here, and only an exception changes it
		// afterwards.
		total = maxBarValue;

		try {
			if (InputStream != null) {

				if (MainActivity.mChatService.mConnectedThread.FirmwareUpdate(
						mHandler, InputStream).IsOK) {
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("alert", 1);
					msg.setData(b);
					mHandler.sendMessage(msg);

				} else {

					Message msgAlertFail = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("alert", 2);
					msgAlertFail.setData(b);
					mHandler.sendMessage(msgAlertFail);

				}

				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("error", 2);
				msg.setData(b);
				mHandler.sendMessage(msg);

			}
		} catch (Exception e) {
			total = 1000;
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("error", 4);
			msg.setData(b);
			mHandler.sendMessage(msg);

		}
	}

	public void setState(int state) {
		mState = state;
	}

}
