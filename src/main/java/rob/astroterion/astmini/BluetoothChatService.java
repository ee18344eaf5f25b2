package rob.astroterion.astmini;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Bluetooth link to the controller (Modbus RTU over an RFCOMM serial link). States: 0 idle,
 * 1 listening (never used, the app always calls the controller), 2 connecting, 3 connected.
 * connect() returns at once; its thread opens the socket, reads the whole memory map into
 * MainActivity.MP and only then reports state 3, so state 3 means mConnectedThread is set and
 * MP is loaded. The Handler gets the MainActivity.MESSAGE_* messages.
 */
public class BluetoothChatService {
	private static final String TAG = "BluetoothChatService";
	// Serial Port Profile
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// 62 ints = 124 registers: the most one Modbus request carries both ways (ModbusRTU)
	private static final int MAX_INT = 62;

	private final Handler mHandler;
	private ConnectThread mConnectThread;
	ConnectedThread mConnectedThread;
	// volatile and read without the lock: getState() must never wait while the map is read
	private volatile int mState = 0;
	// every exchange with the controller, whichever thread asks, goes through this lock
	private final Object mBlokadaIO = new Object();

	public BluetoothChatService(Context context, Handler handler) {
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(MainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public int getState() {
		return mState;
	}

	/**
	 * Nothing listens for incoming links, so the state stays 0 (WBT reconnects only from 0).
	 */
	public synchronized void start() {
		ZamknijWatki();
	}

	/**
	 * Drops any earlier attempt or link first (WBT reconnects over a stale one).
	 */
	public synchronized void connect(BluetoothDevice device, boolean secure) {
		ZamknijWatki();
		mConnectThread = new ConnectThread(device, secure);
		mConnectThread.start();
		setState(2);
	}

	/**
	 * A deliberate stop: no MESSAGE_PROBLEM_WITH_CONNECTING, or the next onStart would go to the
	 * device list instead of reconnecting.
	 */
	public synchronized void stop() {
		ZamknijWatki();
		setState(0);
	}

	public void write(byte[] out) {
		ConnectedThread r;
		synchronized (this) {
			if (mState != 3)
				return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	private void ZamknijWatki() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	private void WyslijTekst(int what, String klucz, String tekst) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(klucz, tekst);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Opens the socket and reads the map, outside the service lock. A cancelled attempt ends
	 * silently.
	 */
	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		private BluetoothSocket mmSocket;
		private volatile boolean anulowany = false;

		ConnectThread(BluetoothDevice device, boolean secure) {
			mmDevice = device;
			try {
				if (secure)
					mmSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
				else
					mmSocket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
			} catch (IOException e) {
				Log.e(TAG, "create() failed", e);
			}
		}

		@Override
		public void run() {
			try {
				if (mmSocket == null)
					throw new IOException("brak gniazda");
				mmSocket.connect();
			} catch (IOException e) {
				Niepowodzenie("Nie można połączyć ze sterownikiem");
				return;
			}
			ConnectedThread polaczony;
			try {
				polaczony = new ConnectedThread(mmSocket);
			} catch (IOException e) {
				Niepowodzenie("Nie można połączyć ze sterownikiem");
				return;
			}
			synchronized (BluetoothChatService.this) {
				if (anulowany)
					return;
				mConnectedThread = polaczony;
			}
			if (!polaczony.WczytajMape()) {
				Niepowodzenie("Błąd odczytu danych ze sterownika");
				return;
			}
			synchronized (BluetoothChatService.this) {
				if (anulowany)
					return;
				mConnectThread = null;
				WyslijTekst(MainActivity.MESSAGE_DEVICE_NAME, MainActivity.DEVICE_NAME, mmDevice.getName());
				setState(3);
			}
		}

		private void Niepowodzenie(String komunikat) {
			Log.e(TAG, komunikat);
			Zamknij();
			synchronized (BluetoothChatService.this) {
				if (anulowany)
					return;
				mConnectThread = null;
				mConnectedThread = null;
				setState(0);
				WyslijTekst(MainActivity.MESSAGE_PROBLEM_WITH_CONNECTING, MainActivity.TOAST, komunikat);
			}
		}

		void cancel() {
			anulowany = true;
			Zamknij();
		}

		private void Zamknij() {
			try {
				if (mmSocket != null)
					mmSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() failed", e);
			}
		}
	}

	/**
	 * The controller's side of the link: every call is one or more ModbusRTU exchanges made on the
	 * caller's thread and waited for. Nothing here runs on a thread of its own.
	 */
	class ConnectedThread {
		private final BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;
		private final ModbusRTU mmModbus;

		ConnectedThread(BluetoothSocket socket) throws IOException {
			mmSocket = socket;
			mmInStream = socket.getInputStream();
			mmOutStream = socket.getOutputStream();
			mmModbus = new ModbusRTU(mmInStream, mmOutStream);
		}

		/**
		 * Re-reads the map into MP and returns; sends no state message. Throws when the controller
		 * doesn't answer, so that the caller's catch shows its error alert.
		 */
		public void run() {
			if (!WczytajMape())
				throw new IllegalStateException("Sterownik nie odpowiada");
		}

		/**
		 * Slot 0 (NumerWersjiMapy) first: it fixes the layout the screens index MP with.
		 */
		boolean WczytajMape() {
			if (!Czytaj(MapaPamieci.NumerWersjiMapy, 1))
				return false;
			new MapaPamieci().changeMapVersion(MainActivity.MP[MapaPamieci.NumerWersjiMapy]);
			return Czytaj(1, MainActivity.MP.length - 1);
		}

		/**
		 * The Start screen's header, run-time results and output states: all in slots 0..69.
		 */
		public boolean PobierzSmallData() {
			return Czytaj(0, 70);
		}

		/**
		 * The 20 exceptions of 10 ints, and with raporty also the event log (3 ints a record).
		 */
		public boolean PobierzWyjatki(boolean raporty) {
			if (!Czytaj(MapaPamieci.Wyjatek1, 200))
				return false;
			if (raporty)
				return Czytaj(MapaPamieci.Raport1, 3 * (MainActivity.MP[MapaPamieci.NumerWersjiMapy] >= 3 ? 600 : 100));
			return true;
		}

		public ModBusEventArgs ZapiszRejestry(int adres, int[] wartosci, int timeOut) {
			synchronized (mBlokadaIO) {
				OproznijWejscie();
				return mmModbus.WriteMultipleRegisters(adres, wartosci.length, wartosci, timeOut);
			}
		}

		/**
		 * One row of the switching table: {on, off} as 2 ints, adres = 4 registers a row.
		 */
		public boolean WgrajTabele(int adres, int tz, int tw) {
			return ZapiszRejestry(2 * MapaPamieci.TablicaWschodow + adres, new int[] { tz, tw }, 120).CRCIsOK;
		}

		/**
		 * Writing the FirmwareUpdate slot puts the controller in its bootloader, which answers '+';
		 * then every Intel-HEX record must be answered with '+'. The lock is held throughout so that
		 * no Modbus request lands in the bootloader. h gets "total" per record, 10000 at the end,
		 * and "error" 3 for a file that is not Intel-HEX (then nothing is sent).
		 */
		public ModBusEventArgs FirmwareUpdate(Handler h, InputStream plik) {
			ArrayList<String> linie = new ArrayList<String>();
			boolean hex = true;
			try {
				BufferedReader czytnik = new BufferedReader(new InputStreamReader(plik));
				String linia;
				while ((linia = czytnik.readLine()) != null) {
					linia = linia.trim();
					if (linia.length() == 0)
						continue;
					hex = hex && linia.startsWith(":");
					linie.add(linia);
				}
			} catch (IOException e) {
				return new ModBusEventArgs(false, "Błąd odczytu pliku: " + e.getMessage());
			}
			if (!hex || linie.isEmpty()) {
				Wyslij(h, "error", 3);
				return new ModBusEventArgs(false, "Nieprawidłowy format pliku");
			}
			synchronized (mBlokadaIO) {
				OproznijWejscie();
				ModBusEventArgs odp = mmModbus.WriteRegister(2 * MapaPamieci.FirmwareUpdate, 1, 120);
				if (!odp.IsOK)
					return odp;
				odp = mmModbus.ReadPlus(100);
				if (!odp.IsOK || odp.TablicaOdebranychBajtow[0] != '+')
					return new ModBusEventArgs(false, "Brak odpowiedzi bootloadera");
				for (int i = 0; i < linie.size(); i++) {
					odp = mmModbus.WriteLineHex(linie.get(i) + "\r\n", 100);
					if (!odp.IsOK || odp.TablicaOdebranychBajtow[0] != '+')
						return new ModBusEventArgs(false, "Błąd zapisu linii " + (i + 1));
					Wyslij(h, "total", i + 1);
				}
			}
			Wyslij(h, "total", 10000);
			return new ModBusEventArgs(true, "Oprogramowanie wgrane");
		}

		void write(byte[] bufor) {
			synchronized (mBlokadaIO) {
				try {
					mmOutStream.write(bufor);
				} catch (IOException e) {
					Log.e(TAG, "write() failed", e);
				}
			}
		}

		void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() failed", e);
			}
		}

		/**
		 * Reads ints [slot, slot+ile) into MainActivity.MP, one request per 62 ints.
		 */
		private boolean Czytaj(int slot, int ile) {
			for (int i = 0; i < ile; i += MAX_INT) {
				int n = Math.min(MAX_INT, ile - i);
				// MP is filled under the lock too, so a read can't overwrite a value that a write
				// finished meanwhile (the writer updates MP after its acknowledgement)
				synchronized (mBlokadaIO) {
					OproznijWejscie();
					ModBusEventArgs odp = mmModbus.ReadHoldingRegisters(2 * (slot + i), 2 * n, 100);
					if (!odp.IsOK)
						return false;
					ByteBuffer bufor = ByteBuffer.wrap(odp.TablicaOdebranychBajtow);
					for (int k = 0; k < n; k++)
						MainActivity.MP[slot + i + k] = bufor.getInt(3 + 4 * k);
				}
			}
			return true;
		}

		/**
		 * ModbusRTU takes whatever bytes wait in the stream, so a stray byte left by an earlier
		 * reply would shift every later one.
		 */
		private void OproznijWejscie() {
			try {
				int n;
				while ((n = mmInStream.available()) > 0)
					mmInStream.read(new byte[n]);
			} catch (IOException e) {
				// the request that follows reports the broken link
			}
		}

		private void Wyslij(Handler h, String klucz, int wartosc) {
			Message msg = h.obtainMessage();
			Bundle b = new Bundle();
			b.putInt(klucz, wartosc);
			msg.setData(b);
			h.sendMessage(msg);
		}
	}
}
