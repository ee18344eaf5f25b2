/*
 * Performs one of two controller jobs on a worker thread, chosen by funkcja: 1 writes the phone's
 * current date and time, and 2 restores factory settings or reconnects. Progress goes to the
 * handler as "total" ints, with "error" 4 on any exception. Every run that does not throw ends
 * with "total" 101 at the bottom, so funkcja 1 reports it twice.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.util.Calendar;

public class ThreadTimeAndDefaultFactory extends Thread {

	Handler mHandler;

	int mState;
	int total = 0;
	int funkcja;
	MapaPamieci mapa = new MapaPamieci();

	Context context;
	
	static final int RUNNING = 1;

	static final int DONE = 0;

	ThreadTimeAndDefaultFactory(Handler h, int _funkcja, Context _con) {
		mHandler = h;
		funkcja = _funkcja;
		context = _con;
	}

	@Override
	public void run() {
		mState = RUNNING;

		try {
			if (funkcja == 1) {

				total = 50;
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				
				b.putInt("total", total);
				msg.setData(b);
				mHandler.sendMessage(msg);
			
				Time time = new Time();
				time.setToNow();
				WBT wbt = new WBT(context);
				// The date is packed as year<<16 | month<<8 | day, with Time's 0-based month
				// raised by one. The time is packed as seconds of the day, so 14:05:09 gives
				// 50709. Both values go in a single write starting at MapaPamieci.Data*2.
				if (wbt.ZapiszRejestry(MapaPamieci.Data*2,   new int[] {((time.year<<16) | ((time.month+1)<<8) | time.monthDay), (time.hour * 60 * 60) + (time.minute * 60) + time.second}, 320)) {
					MainActivity.MP[MapaPamieci.Godzina] = (time.hour * 60 * 60) + (time.minute * 60) + time.second;
					// MP is updated only after the write succeeds, so it keeps the old values when
					// the write fails.
					MainActivity.MP[MapaPamieci.Data] =   ((time.year<<16) | ((time.month+1)<<8) | time.monthDay) ;
				
					
					Calendar cal = Calendar.getInstance();
					// Miesiąc zmniejszamy o 1, bo Calendar liczy miesiące od 0
					cal.set((MainActivity.MP[MapaPamieci.Data] >> 16) & 0xFFFF, ((MainActivity.MP[MapaPamieci.Data] >> 8)
							& 0xFF) - 1,
							MainActivity.MP[MapaPamieci.Data] & 0xFF);
					DateFormat date = DateFormat.getDateInstance();
					String dataString = date.format(cal.getTime());

					SecondToTime timeToSend = new SecondToTime(
							MainActivity.MP[MapaPamieci.Godzina]);
					
				}

				total = 101;
				Message msg1 = mHandler.obtainMessage();
				Bundle b1 = new Bundle();
				b1.putInt("total", total);
				msg1.setData(b1);
				mHandler.sendMessage(msg1);

			
			}
			if (funkcja == 2) {

				// When IsMustSetDefault is set, no register is written; the service only
				// reconnects to MainActivity.device.
				if (MainActivity.IsMustSetDefault) {
					MainActivity.mChatService.connect(MainActivity.device, false);
				} else {

					WBT wbt = new WBT(context);
					// Writes the single value 1 to the factory-settings register. A false result
					// is only logged, not reported to the handler as an error.
					if (wbt.ZapiszRejestry(MapaPamieci.UstawieniaFabryczne*2,  new int[] {1}, 820)) {
		
						Log.i("Info Ustawienia fabryczne:","Przywrucono ustawienia fabryczne");
						
						if (MainActivity.mChatService != null) {
							if (MainActivity.mChatService.getState() == 3){
								if (MainActivity.actionBar.getSelectedTab().getPosition() == 0) {
									MainActivity.mChatService.mConnectedThread.run();
								}
							}
							
						}
						
					}else{
						
						Log.i("Info Ustawienia fabryczne:","BŁĄD przywaracania ustawień fabrycznych");
						
					}
					
				}

			} 
			total = 101;
			Message msg1 = mHandler.obtainMessage();
			Bundle b1 = new Bundle();
			b1.putInt("total", total);
			msg1.setData(b1);
			mHandler.sendMessage(msg1);
			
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

	public int arrayByte2Int(byte[] tab) {
		return ByteBuffer.wrap(tab).getInt();

	}

}
