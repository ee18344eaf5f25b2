/*
 * Writes the day mode value passed to the constructor to the controller on a worker thread and
 * reports to the handler as Bundle ints: "total" 50 before the write, 101 after it, or "error" 4
 * if anything throws. On a successful write the value is also copied into MainActivity.MP, and the
 * first tab's reading is refreshed.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ThreadDobaChange extends Thread {

	Handler mHandler;

	int mState;
	int total = 0;
	int TrybPracyDoby;
	MapaPamieci mapa = new MapaPamieci();

	Context context;
	
	static final int RUNNING = 1;

	static final int DONE = 0;

	ThreadDobaChange(Handler h, int _trybPracyDoby, Context _con) {
		mHandler = h;
		TrybPracyDoby = _trybPracyDoby;
		context = _con;
	}

	@Override
	public void run() {
		mState = RUNNING;

		try {

			total = 50;
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			
			b.putInt("total", total);
			msg.setData(b);
			mHandler.sendMessage(msg);
		
			// WBT.ZapiszRejestry catches its own exceptions and returns false, so a failed write
			// is only logged below and still ends with "total" 101, not "error" 4.
			WBT wbt = new WBT(context);
			if (wbt.ZapiszRejestry(MapaPamieci.TrybDoby*2,   new int[] {TrybPracyDoby}, 220)) {
				MainActivity.MP[MapaPamieci.TrybDoby] = TrybPracyDoby;
				
				Log.i("Info Zmiana Doby:","Zmieniono dobę");

				if (MainActivity.mChatService != null) {
					if (MainActivity.mChatService.getState() == 3){
						if (MainActivity.actionBar.getSelectedTab().getPosition() == 0){
							MainActivity.mChatService.mConnectedThread.run();
						}
					}
				}
				
			}else{
				
				Log.i("Info Zmiana doby:","BŁĄD zmiany doby");
				
			}

			total = 101;
			Message msgEnd = mHandler.obtainMessage();
			Bundle bEnd = new Bundle();
			bEnd.putInt("total", total);
			msgEnd.setData(bEnd);
			mHandler.sendMessage(msgEnd);
			
			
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
