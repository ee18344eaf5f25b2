/*
 * Feeds ModbusRTU fixed reply bytes through a pipe and captures its requests in a byte buffer, so
 * each test checks the exact request frame and how the reply is judged. Replies are written before
 * the call because the test thread both writes and reads the pipe. Covered are a holding-register
 * read, a one-int write sent as two registers, an exception reply, no reply, an over-long write
 * and a broken output stream.
 */
package rob.astroterion.astmini;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modbus RTU framing of ModbusRTU (slave 1), against fixed frames over piped streams. */
@RunWith(RobolectricTestRunner.class)
public class ModbusRTUTest {
	private PipedOutputStream odpowiedzi;
	private PipedInputStream wejscie;
	/**
	 * Collects every request byte ModbusRTU writes; reset when only one call's output should be
	 * checked.
	 */
	private final ByteArrayOutputStream zapytania = new ByteArrayOutputStream();
	private ModbusRTU modbus;

	@Before
	public void lacze() throws IOException {
		odpowiedzi = new PipedOutputStream();
		// The 1024-byte buffer holds a whole reply written ahead of the call; a write beyond it
		// from this same thread would block.
		wejscie = new PipedInputStream(odpowiedzi, 1024);
		modbus = new ModbusRTU(wejscie, zapytania);
	}

	@Test
	public void readOfTwoIntsNeedsTheTrailingByteAfterTheCrc() throws IOException {
		odpowiedz("01 03 08 00 00 00 03 00 00 00 2A 50 08 00");
		// Four registers hold two ints. The request is slave 1, function 03, start 0, count 4,
		// then its CRC.
		ModBusEventArgs r = modbus.ReadHoldingRegisters(0, 4, 10);
		assertEquals("01 03 00 00 00 04 44 09", hex(zapytania.toByteArray()));
		assertTrue(r.IsOK);
		// The received array begins with slave, function and byte count, so the ints sit at
		// offsets 3 and 7, read big-endian by ByteBuffer.
		assertEquals(3, ByteBuffer.wrap(r.TablicaOdebranychBajtow).getInt(3));
		assertEquals(42, ByteBuffer.wrap(r.TablicaOdebranychBajtow).getInt(7));

		odpowiedz("01 03 08 00 00 00 03 00 00 00 2A 50 08");
		// The same reply without the trailing 00 is judged not OK.
		assertFalse(modbus.ReadHoldingRegisters(0, 4, 10).IsOK);
	}

	@Test
	public void writeOfOneIntSendsTwoRegistersAndTakesTheNineByteReply() throws IOException {
		odpowiedz("01 10 00 0C 00 02 81 CB 00");
		ModBusEventArgs r = modbus.WriteRegister(12, 1234, 10);
		// 1234 is 0x000004D2, sent as two registers after function 10, address 0x000C, count 2 and
		// byte count 4.
		assertEquals("01 10 00 0C 00 02 04 00 00 04 D2 71 67", hex(zapytania.toByteArray()));
		assertTrue(r.CRCIsOK);
	}

	@Test
	public void failuresKeepTheConnectionUnlessSendingFails() throws IOException {
		// Function byte 90 is 10 with its high bit set, the Modbus exception reply.
		odpowiedz("01 90 02 CD C1 00");
		ModBusEventArgs r = modbus.WriteRegister(20080, 1, 10);
		assertFalse(r.CRCIsOK);
		assertTrue(r.IsConnection);

		// Nothing is queued in the pipe for this read.
		r = modbus.ReadHoldingRegisters(0, 2, 5);
		assertFalse(r.IsOK);
		assertTrue(r.IsConnection);

		zapytania.reset();
		// Asking for 63 registers fails before a single byte is sent.
		assertFalse(modbus.WriteMultipleRegisters(0, 63, new int[63], 5).IsOK);
		assertEquals(0, zapytania.size());

		OutputStream zerwane = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("Broken pipe");
			}
		};
		// Here, a write that throws is the only failure that clears IsConnection.
		r = new ModbusRTU(wejscie, zerwane).WriteRegister(12, 1, 5);
		assertFalse(r.IsOK);
		assertFalse(r.IsConnection);
	}

	private void odpowiedz(String bajty) throws IOException {
		for (String b : bajty.split(" "))
			odpowiedzi.write(Integer.parseInt(b, 16));
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(s.length() > 0 ? " " : "").append(String.format("%02X", x));
		return s.toString();
	}
}
