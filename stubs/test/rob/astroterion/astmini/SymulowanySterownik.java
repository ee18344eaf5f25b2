/*
 * Stand-in for the real controller device: the lighting controller at the far end of the
 * Bluetooth serial link, which these machines lack. It answers Modbus RTU as slave 1 from a memory
 * of 5020 ints (reg r = high half of mem[r/2] when r is even, low half when odd), keeps a ticking
 * clock, and has the few behaviours the app's jobs rely on (factory reset, yearly run time, output
 * modes, firmware bootloader). ShadowGniazdoBT attaches it to the very socket the app connects.
 * Each write the app makes is one frame (RTU frames end with the silence after them). Its clock is
 * the machine's wall clock plus przesuniecieZegara, so a test sets Robolectric's SystemClock to the
 * wall clock for the phone to agree.
 */
package rob.astroterion.astmini;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SymulowanySterownik {
	private static final HashMap<String, SymulowanySterownik> sterowniki = new HashMap<String, SymulowanySterownik>();

	public final int[] mem = new int[5020];
	/** Switched off or out of range: a connect to it fails. */
	public boolean wylaczony = false;
	/** Hears the app but sends no reply, as a controller busy or at the edge of range: requests time out. */
	public boolean nieOdpowiada = false;
	/** Controller clock minus phone clock, in ms; a fresh controller runs 10 min late. */
	public long przesuniecieZegara = -600000;
	private final String nazwa;
	private boolean bootloader = false;
	private Lacze lacze;

	private SymulowanySterownik(String nazwa) {
		this.nazwa = nazwa;
		UstawieniaFabryczne();
	}

	/**
	 * Pairs the device at adres under the Bluetooth name nazwa and puts a controller behind it.
	 */
	public static synchronized SymulowanySterownik sparuj(String nazwa, String adres) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice urzadzenie = adapter.getRemoteDevice(adres);
		shadowOf(urzadzenie).setName(nazwa);
		shadowOf(urzadzenie).setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> sparowane = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
		sparowane.add(urzadzenie);
		shadowOf(adapter).setBondedDevices(sparowane);
		SymulowanySterownik s = new SymulowanySterownik(nazwa);
		sterowniki.put(adres, s);
		return s;
	}

	public static synchronized SymulowanySterownik pod(String adres) {
		return sterowniki.get(adres);
	}

	public static synchronized void usunWszystkie() {
		sterowniki.clear();
	}

	/** Drops the link from the controller's side, like a controller going out of range. */
	public synchronized void rozlacz() {
		if (lacze != null)
			lacze.zamknij();
	}

	synchronized Lacze polacz() {
		lacze = new Lacze();
		bootloader = false;
		return lacze;
	}

	/** Presets: map 3, three outputs, PIN 1234 (a new controller), a position, the name. */
	private void UstawieniaFabryczne() {
		Arrays.fill(mem, 0);
		mem[0] = 3;
		mem[1] = 1000;
		byte[] c = Arrays.copyOf(nazwa.getBytes(StandardCharsets.UTF_8), 16);
		for (int k = 0; k < 4; k++)
			mem[2 + k] = (c[4 * k + 1] & 0xFF) << 24 | (c[4 * k] & 0xFF) << 16 | (c[4 * k + 3] & 0xFF) << 8 | (c[4 * k + 2] & 0xFF);
		mem[6] = 1234;
		mem[7] = Float.floatToIntBits(52.23f);
		mem[8] = Float.floatToIntBits(21.01f);
		mem[41] = mem[45] = mem[49] = 27000;
		mem[43] = mem[47] = mem[51] = 64800;
		mem[65] = 1;
	}

	/** One frame from the app. */
	synchronized void odbierz(Lacze l, byte[] r) {
		if (nieOdpowiada)
			return;
		if (bootloader) {
			RekordHex(l, new String(r, StandardCharsets.US_ASCII).replace("\r", "").replace("\n", ""));
			return;
		}
		int n = r.length;
		// another slave's frame or a bad CRC: no reply
		if (n < 8 || r[0] != 1 || Crc(r, n - 2) != ((r[n - 2] & 0xFF) | (r[n - 1] & 0xFF) << 8))
			return;
		Zegar();
		int fn = r[1] & 0xFF, adres = Slowo(r, 2), ilosc = Slowo(r, 4);
		if (fn == 3) {
			if (ilosc < 1 || ilosc > 125 || adres + ilosc > 2 * mem.length) {
				l.wyslij(Wyjatek(fn, 2));
				return;
			}
			byte[] o = new byte[3 + 2 * ilosc];
			o[0] = 1;
			o[1] = 3;
			o[2] = (byte) (2 * ilosc);
			for (int i = 0; i < ilosc; i++) {
				int v = Rejestr(adres + i);
				o[3 + 2 * i] = (byte) (v >> 8);
				o[4 + 2 * i] = (byte) v;
			}
			l.wyslij(ZCrc(o));
		} else if (fn == 16) {
			if (ilosc < 1 || ilosc > 123 || adres + ilosc > 2 * mem.length || n != 9 + 2 * ilosc) {
				l.wyslij(Wyjatek(fn, 2));
				return;
			}
			for (int i = 0; i < ilosc; i++)
				UstawRejestr(adres + i, Slowo(r, 7 + 2 * i));
			boolean firmware = PoZapisie(adres / 2, (adres + ilosc - 1) / 2, adres, ilosc);
			l.wyslij(ZCrc(Arrays.copyOf(r, 6)));
			if (firmware) {
				bootloader = true;
				l.wyslij(new byte[] { '+' });
			}
		} else
			l.wyslij(Wyjatek(fn, 1));
	}

	/** What writing slots od..doSlotu sets going; true when the bootloader must start. */
	private boolean PoZapisie(int od, int doSlotu, int adres, int ilosc) {
		boolean v3 = mem[0] >= 3;
		if (od <= 10 && doSlotu >= 9) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(mem[9] >> 16, ((mem[9] >> 8) & 0xFF) - 1, mem[9] & 0xFF);
			c.add(Calendar.SECOND, mem[10]);
			przesuniecieZegara = c.getTimeInMillis() - System.currentTimeMillis();
		}
		if (od <= 13 && doSlotu >= 13 && mem[13] == 1)
			UstawieniaFabryczne();
		// output modes: -1 off, -2 on, >0 on for that many seconds, 0 auto (left as it is)
		int[] tryby = v3 ? new int[] { 25, 26, 27 } : new int[] { 24, 25 };
		for (int i = 0; i < tryby.length; i++) {
			int s = tryby[i];
			if (od <= s && doSlotu >= s && mem[s] != 0) {
				if (mem[s] == -1)
					mem[11] &= ~(1 << i);
				else
					mem[11] |= 1 << i;
			}
		}
		// yearly run time: start and stop dates at Start, the result (seconds) goes to Start+2
		int[] starty = v3 ? new int[] { 31, 34, 37 } : new int[] { 28, 31 };
		for (int s : starty)
			if (adres == 2 * s && ilosc == 4)
				mem[s + 2] = RocznyCzasPracy(mem[s], mem[s + 1]);
		int fw = v3 ? 56 : 46;
		if (od <= fw && doSlotu >= fw && mem[fw] != 0) {
			mem[fw] = 0;
			return true;
		}
		return false;
	}

	/** Hours of darkness, sunset to sunrise, summed over the days from od to doDaty. */
	private int RocznyCzasPracy(int od, int doDaty) {
		Calendar c = Data(od), k = Data(doDaty);
		double fi = Math.toRadians(Float.intBitsToFloat(mem[7]));
		double godziny = 0;
		while (c.before(k)) {
			double delta = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (c.get(Calendar.DAY_OF_YEAR) + 10) / 365.0));
			double x = Math.max(-1, Math.min(1, -Math.tan(fi) * Math.tan(delta)));
			godziny += 24 - 2 * Math.toDegrees(Math.acos(x)) / 15;
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return (int) (godziny * 3600);
	}

	/** Bootloader: '+' for a record with a right checksum, '-' otherwise; EOF ends it. */
	private void RekordHex(Lacze l, String s) {
		boolean ok = false, koniec = false;
		try {
			int ll = Integer.parseInt(s.substring(1, 3), 16);
			if (s.charAt(0) == ':' && s.length() == 11 + 2 * ll) {
				int suma = 0;
				for (int i = 1; i < s.length(); i += 2)
					suma += Integer.parseInt(s.substring(i, i + 2), 16);
				ok = (suma & 0xFF) == 0;
				koniec = ok && Integer.parseInt(s.substring(7, 9), 16) == 1;
			}
		} catch (RuntimeException e) {
			// not a record
		}
		l.wyslij(new byte[] { (byte) (ok ? '+' : '-') });
		if (koniec)
			bootloader = false;
	}

	private void Zegar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis() + przesuniecieZegara);
		mem[9] = c.get(Calendar.YEAR) << 16 | (c.get(Calendar.MONTH) + 1) << 8 | c.get(Calendar.DAY_OF_MONTH);
		mem[10] = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
	}

	private static Calendar Data(int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(d >> 16, ((d >> 8) & 0xFF) - 1, d & 0xFF);
		return c;
	}

	private int Rejestr(int r) {
		return r % 2 == 0 ? mem[r / 2] >>> 16 : mem[r / 2] & 0xFFFF;
	}

	private void UstawRejestr(int r, int v) {
		if (r % 2 == 0)
			mem[r / 2] = v << 16 | (mem[r / 2] & 0xFFFF);
		else
			mem[r / 2] = (mem[r / 2] & 0xFFFF0000) | v;
	}

	private static int Slowo(byte[] r, int i) {
		return (r[i] & 0xFF) << 8 | (r[i + 1] & 0xFF);
	}

	private static byte[] Wyjatek(int fn, int kod) {
		return ZCrc(new byte[] { 1, (byte) (fn | 0x80), (byte) kod });
	}

	/** Appends the CRC (low byte first) and the one trailing byte the app expects. */
	private static byte[] ZCrc(byte[] o) {
		byte[] w = Arrays.copyOf(o, o.length + 3);
		int crc = Crc(o, o.length);
		w[o.length] = (byte) crc;
		w[o.length + 1] = (byte) (crc >> 8);
		return w;
	}

	/** CRC-16/Modbus: init 0xFFFF, reflected polynomial 0xA001. */
	private static int Crc(byte[] b, int n) {
		int crc = 0xFFFF;
		for (int i = 0; i < n; i++) {
			crc ^= b[i] & 0xFF;
			for (int j = 0; j < 8; j++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		return crc;
	}

	/**
	 * One connection: the app's input stream (the controller's replies, available() counts them,
	 * read returns what is there) and output stream (each write goes to the controller as a frame).
	 * Once closed, both throw, as a dropped RFCOMM socket does.
	 */
	class Lacze {
		private byte[] dane = new byte[0];
		private boolean zamkniete = false;

		final InputStream wejscie = new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				synchronized (Lacze.this) {
					while (dane.length == 0 && !zamkniete) {
						try {
							Lacze.this.wait();
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
					if (zamkniete)
						throw new IOException("socket closed");
					int n = Math.min(len, dane.length);
					System.arraycopy(dane, 0, b, off, n);
					dane = Arrays.copyOfRange(dane, n, dane.length);
					return n;
				}
			}

			@Override
			public int available() throws IOException {
				synchronized (Lacze.this) {
					if (zamkniete)
						throw new IOException("socket closed");
					return dane.length;
				}
			}
		};

		final OutputStream wyjscie = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				synchronized (Lacze.this) {
					if (zamkniete)
						throw new IOException("Broken pipe");
				}
				odbierz(Lacze.this, Arrays.copyOfRange(b, off, off + len));
			}
		};

		synchronized void wyslij(byte[] b) {
			if (zamkniete)
				return;
			byte[] w = Arrays.copyOf(dane, dane.length + b.length);
			System.arraycopy(b, 0, w, dane.length, b.length);
			dane = w;
			notifyAll();
		}

		synchronized void zamknij() {
			zamkniete = true;
			notifyAll();
		}
	}
}
