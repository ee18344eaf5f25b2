/*
 * Stand-in for the Bluetooth RFCOMM socket to the real controller device: a Robolectric shadow of
 * BluetoothSocket (registered in src/test/resources/robolectric.properties) whose connect()
 * attaches the SymulowanySterownik paired at the socket's device address. With no controller
 * there, or one that is switched off, connect() fails as an unanswered RFCOMM connect does, after
 * a (shortened) page timeout.
 */
package rob.astroterion.astmini;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothSocket.class)
public class ShadowGniazdoBT extends ShadowBluetoothSocket {
	@RealObject
	private BluetoothSocket gniazdo;
	private volatile SymulowanySterownik.Lacze lacze;
	private volatile boolean zamkniete = false;

	@Implementation
	@Override
	protected void connect() throws IOException {
		SymulowanySterownik s = SymulowanySterownik.pod(gniazdo.getRemoteDevice().getAddress());
		if (zamkniete)
			throw new IOException("socket closed");
		if (s == null || s.wylaczony) {
			// nobody answers the page: the attempt fails after the page timeout (5 s, shortened here)
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// fails at once
			}
			throw new IOException("read failed, socket might closed or timeout, read ret: -1");
		}
		lacze = s.polacz();
	}

	@Implementation
	@Override
	protected InputStream getInputStream() {
		return lacze != null ? lacze.wejscie : super.getInputStream();
	}

	@Implementation
	@Override
	protected OutputStream getOutputStream() {
		return lacze != null ? lacze.wyjscie : super.getOutputStream();
	}

	@Implementation
	@Override
	protected void close() throws IOException {
		zamkniete = true;
		if (lacze != null)
			lacze.zamknij();
		super.close();
	}
}
