/*
 * Does its reading work only when the chat service exists and its getState() returns 3. Otherwise
 * it goes straight to the final "total" 101, so callers get the same completion message whether or
 * not anything was read.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;

/**
 * Re-reads the controller and its exceptions. The main handler gets MESSAGE_UPDATE_RAPORTY. The
 * sync handler gets "total" 101 at the end, or "error" 4 on an exception.
 */
public class ThreadSynchronizuj extends Thread {

	Handler mHandler, mHandlerSync;

	int mState;
	int total = 0;
	int funkcja;
	MapaPamieci mapa = new MapaPamieci();

	Context context;
	
	static final int RUNNING = 1;

	static final int DONE = 0;

	ThreadSynchronizuj(Handler hMain, Handler hSync, int _funkcja, Context _con) {
		mHandler = hMain;
		mHandlerSync = hSync;
		funkcja = _funkcja;
		context = _con;
	}

	@Override
	public void run() {
		mState = RUNNING;

		try {

			if (MainActivity.mChatService != null) {
				if (MainActivity.mChatService.getState() == 3) {
					Message msg1 = mHandlerSync.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 50);
					msg1.setData(b);
					// run() is invoked directly rather than through start(), so the connected
					// thread's read runs to completion on this worker thread before the exceptions
					// are fetched.
					MainActivity.mChatService.mConnectedThread.run();

					MainActivity.mChatService.mConnectedThread
							.PobierzWyjatki(true);

					Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_UPDATE_RAPORTY);
					Bundle bundle = new Bundle();
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					b.putInt("total", 1000);
					msg1.setData(b);

				}
			}

			total = 101;
			Message msg1 = mHandlerSync.obtainMessage();
			Bundle b1 = new Bundle();
			b1.putInt("total", total);
			msg1.setData(b1);
			mHandlerSync.sendMessage(msg1);

			
		} catch (Exception e) {
			total = 1000;
			Message msg = mHandlerSync.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("error", 4);
			msg.setData(b);
			mHandlerSync.sendMessage(msg);

		}
	}

	public void setState(int state) {
		mState = state;
	}

	/**
	 * Reads the first four bytes as a big-endian int, which is ByteBuffer's default order. For
	 * example, {0, 0, 1, 2} gives 258, and fewer than four bytes throws BufferUnderflowException.
	 */
	public int arrayByte2Int(byte[] tab) {
		return ByteBuffer.wrap(tab).getInt();

	}

}
