/*
 * Uploads a stored settings bank to a connected device on a background thread, converting register
 * positions between the bank's memory-map version and the device's. run unpacks the bank bytes
 * into the int array MP, reads the bank version from MP[0] and the device version from
 * MainActivity.MP[0], and calls the uploadBank method for that pair, whose name gives the bank
 * version first and the device version second. Each upload method writes the sections the bank
 * flags, reading from MP at indices from the bank's map and writing at addresses from the device's
 * map, and posts a growing "total" to the Handler after each section. A rejected write throws out
 * of zapisz, which run turns into an "error" message of 4. When the chat service reports state 3,
 * each upload ends by running mConnectedThread.run() in place, calling PobierzWyjatki(false) and
 * setting MainActivity.IsMapaChange.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A Java Thread can be started only once, so each upload needs a new instance. The Handler gets
 * progress and error messages on its own looper thread, not on this one.
 */
public class ThreadBankUpload extends Thread {

    /**
     * Receives every progress and error message. obtainMessage is called on it in every path, so
     * it must be non-null before start() is called.
     */
    Handler mHandler;
    /**
     * Source of the raw bytes and of the per-section flags. A section is sent only when its flag
     * getter returns exactly 1; any other value skips it without counting progress.
     */
    TableBank bankToWrite;
    /**
     * Handed to the WBT that each upload method creates; that single WBT then carries every
     * register write made during that call.
     */
    Context context;
    int delay = 50;



    /**
     * Starting value for total. run copies it into total before any section is counted, so with
     * the default 0 the first progress message reports 1, and with 5 it would report 6.
     */
    int maxBarValue = 0;

    /**
     * Progress value sent under the key "total". It rises by one per uploaded section, is forced
     * to 20 after the readback step and to 1000 when the upload fails.
     */
    int total = 0;




    MapaPamieci mapa = new MapaPamieci();
    /**
     * One map object per layout version. Each upload method gets two: the first gives device
     * addresses, the second gives indices into MP for the bank's data. A V1 bank sent to a V3
     * device uses mapa3 for addresses and mapa1 for indices.
     */
    MapaPamieciV1 mapa1 = new MapaPamieciV1();
    MapaPamieciV2 mapa2 = new MapaPamieciV2();
    MapaPamieciV3 mapa3 = new MapaPamieciV3();


    /**
     * Bank contents as ints, one per four bytes, with room for 5020 values. A bank longer than
     * 20080 bytes overflows it, throws ArrayIndexOutOfBoundsException inside run and is reported
     * as error 4. Entries past the unpacked part still hold 0 from array creation.
     */
    int[] MP = new int[5020];


    /**
     * Only stores the references. No bytes are read and nothing is sent until start() makes run
     * execute on the new thread.
     */
    ThreadBankUpload(Handler h, TableBank _bankToWrite, Context _con){
        this.mHandler = h;
        this.bankToWrite = _bankToWrite;
        this.context = _con;
    }

    /**
     * Set to RUNNING at the start of run and changeable through setState. run itself never sets it
     * to DONE, whether the upload succeeds or fails.
     */
    int mState;

    // Constants that indicate the current upload state
    static final int DONE = 0;
    static final int RUNNING = 1;



    @Override
    public void run() {
        // Marks the thread as busy before any work, even if the version check below matches
        // nothing.
        mState = RUNNING;

        total = maxBarValue ;


        try {
            // Anything thrown between here and the end of the try, whether a bad index, a short
            // bank or a rejected write, ends in the catch below, and every later section is
            // skipped.
            byte[] tabBank = this.bankToWrite.getBank();

            int ui = 0;
            // Steps four bytes at a time. If the bank length is not a multiple of four, tabBank[i
            // + 3] runs past the end on the last step and the upload fails with error 4 before any
            // register is written.
            for (int i = 0; i < this.bankToWrite.getBank().length; i += 4){

                // Reverses each group of four before decoding, so the bank is read little-endian.
                // Bytes 0x10, 0x00, 0x00, 0x00 become 16, and 0x00, 0x01, 0x00, 0x00 become 256.
                MP[ui++] = arrayByte2Int(
                        new byte[] { tabBank[i + 3],
                                tabBank[i + 2],
                                tabBank[i + 1],
                                tabBank[i] });


            }

            // MP[0] holds the memory map version of the bank and of the device
            if ((MP[0] == 0 ||
                    MP[0] == 1) &&
                    MainActivity.MP[0] == 1){
                // A bank with 0 in MP[0] takes the same V1 path as one with 1. The nine checks are
                // separate ifs, and each reads MainActivity.MP[0] again after the previous upload
                // returns. A bank version above 3, or a device version outside 1 to 3, matches
                // none, so run ends without writing or sending a message.
                this.uploadBank_1_do_1(mapa1, mapa1);
            }

            if ((MP[0] == 0 ||
                    MP[0] == 1) &&
                    MainActivity.MP[0] == 2){
                // V1-layout bank to a V2 device: data indices come from mapa1 and target addresses
                // from mapa2.
                this.uploadBank_1_do_2(mapa2, mapa1);
            }

            if ((MP[0] == 0 ||
                    MP[0] == 1) &&
                    MainActivity.MP[0] == 3){
                // V1-layout bank to a V3 device. That method does not read getWyjscieC, so output
                // C on the device is not written.
                this.uploadBank_1_do_3(mapa3, mapa1);
            }

            if (MP[0] == 2 &&
                    MainActivity.MP[0] == 1){
                // V2-layout bank to a V1 device. Every call passes the device's map first and the
                // bank's map second.
                this.uploadBank_2_do_1(mapa1, mapa2);
            }

            if (MP[0] == 2 &&
                    MainActivity.MP[0] == 2){
                // Same layout on both sides: mapa2 supplies both the read index and the target
                // address of each field.
                this.uploadBank_2_do_2(mapa2, mapa2);
            }

            if (MP[0] == 2 &&
                    MainActivity.MP[0] == 3){
                // V2-layout bank to a V3 device; as with the other V3 targets reached from older
                // banks, output C is not sent.
                this.uploadBank_2_do_3(mapa3, mapa2);
            }

            if (MP[0] == 3 &&
                    MainActivity.MP[0] == 1){
                // V3-layout bank to a V1 device. Only fields that the V1 map defines are
                // addressed, so any output C data in the bank stays unread.
                this.uploadBank_3_do_1(mapa1, mapa3);
            }

            if (MP[0] == 3 &&
                    MainActivity.MP[0] == 2){
                // V3-layout bank to a V2 device, using mapa2 for addresses and mapa3 for indices
                // into MP.
                this.uploadBank_3_do_2(mapa2, mapa3);
            }

            if (MP[0] == 3 &&
                    MainActivity.MP[0] == 3){
                // Only this pairing also uploads output C, since uploadBank_3_do_3 is the only
                // method that reads getWyjscieC.
                this.uploadBank_3_do_3(mapa3, mapa3);
            }


        }
        catch(Exception ex){

            // total is set here but not put into the Bundle, so the receiver sees only the "error"
            // key with value 4. Writes the device accepted before the failure stay in place;
            // nothing is undone.
            total = 1000;
            // Send msg about ERROR OF Bank write
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("error", 4);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Writes the flagged sections of a V1-layout bank to a V1 device in a fixed order: position,
     * output A, output B, input 1, exceptions, then the readback step. Both maps are the same V1
     * object, so each source index and its target address come from the same field.
     */
    void uploadBank_1_do_1(MapaPamieciV1 m, MapaPamieciV1 mi){

        // One WBT serves every write in this call. It is built from the Context given to the
        // constructor.
        WBT wbt = new WBT(context);

        // Upload positions -
        if (this.bankToWrite.getPozycja() == 1){
            // Every register address is a map index times 2, because each MP value spans two
            // address units. The exception chunks below confirm this scale: each step of 60 values
            // adds 2 * 60 to the address. Only m.SzerokoscGeograficzna sets the address, so the
            // second value lands two units after it, and m.DlugoscGeograficzna is not consulted.
            // A rejected write throws from zapisz and ends the upload.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            // A fresh Bundle and Message for each update, because each queued message is read
            // later on the Handler's thread and must keep its own total.
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output A -
        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A is sent as five writes of 56, 4, 8, 24 and 1 values, 93 in all. zapisz
            // either returns true or throws, so each == true test passes whenever it is reached,
            // and each nested write runs right after the previous one is accepted.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                // copyOfRange excludes its end index, so PoprawkaZalaczeniaZimaA + 4 copies
                // exactly four values, from that index to three past it.
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true){
                            // The single value goes as a one-element array. Its result is not
                            // tested, but a rejection still throws before output A is counted.
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA +  1), 220);
                        }
                    }
                }
            }

            // Counted only when every write above was accepted, since a rejected write throws
            // from zapisz.
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output B -
        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B uses the same five-write sequence as output A, with the B fields of both
            // maps. The whole sequence counts as one progress step.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start, mi.BPoniedzialekT1Start +
                            56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2, Arrays.copyOfRange(MP,
                        mi.PoprawkaZalaczeniaZimaB, mi.PoprawkaZalaczeniaZimaB + 4),
                        220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2, Arrays.copyOfRange
                            (MP, mi.PoprawkaZalaczeniaKwartal1B, mi.PoprawkaZalaczeniaKwartal1B +
                                    8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB, mi.PoprawkaZalaczeniaStyczenB +
                                        24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Input 1
        if (this.bankToWrite.getWejscie1() == 1){
            // Seven input values in one write. A rejected write throws before progress advances.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload exceptions
        if (this.bankToWrite.getWyjatki() == 1){
            // The 200 exception values go in four writes of 60, 60, 60 and 20, so no single write
            // carries more than 60 values.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        // Last chunk: MP indices Wyjatek1 + 180 to Wyjatek1 + 199, written 360
                        // address units past the start. For a start index of 100 the four target
                        // addresses are 200, 320, 440 and 560.
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
        // Entered only when mChatService is non-null and getState() returns 3. Otherwise the
        // method ends after the last flagged section, total stays at the section count and
        // IsMapaChange is left alone.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            // Calls run() directly rather than start(), so mConnectedThread's run body executes on
            // this upload thread, and the lines below wait until it returns.
            MainActivity.mChatService.mConnectedThread.run();

            // Counts the readback call as one more step once it has returned.
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);


            // Called only after the run() call above has returned.
            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);




            // Replaces the running count with a fixed 20, however many sections were sent, so on
            // this path the last progress message always reports 20.
            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            // Static flag on MainActivity, set last, after both progress messages have been
            // queued.
            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * Converts a V1-layout bank for a V2 device. Every read index comes from the V1 map mi and
     * every write address from the V2 map m, so a field that sits at different places in the two
     * layouts is moved as it is copied. Sections and block sizes match uploadBank_1_do_1.
     */
    void uploadBank_1_do_2(MapaPamieciV2 m, MapaPamieciV1 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // The two values are picked from MP separately, so they need not be next to each other
            // in the bank, yet they land in adjacent registers on the device.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna], MP[mi.DlugoscGeograficzna]}, 220);
            // Position counts as one progress step, even though it is a single two-value write.
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output A -
        if (this.bankToWrite.getWyjscieA() == 1){
            // A throw from any write here skips the rest of output A and every later section,
            // including the readback block.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2, Arrays.copyOfRange(MP,
                    mi.APoniedzialekT1Start, mi.APoniedzialekT1Start +
                     56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2, Arrays.copyOfRange(MP,
                        mi.PoprawkaZalaczeniaZimaA, mi.PoprawkaZalaczeniaZimaA +
                         4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2, Arrays.copyOfRange
                            (MP, mi.PoprawkaZalaczeniaKwartal1A, mi.PoprawkaZalaczeniaKwartal1A +
                                     8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA, mi.PoprawkaZalaczeniaStyczenA +
                                        24), 220) == true){
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output B -
        if (this.bankToWrite.getWyjscieB() == 1){
            // A 56-value output B block read at its V1 index is written at the V2 output B
            // address. Only the start positions differ between the layouts; the block sizes do
            // not.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2, Arrays.copyOfRange(MP,
                    mi.BPoniedzialekT1Start, mi.BPoniedzialekT1Start +
                     56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2, Arrays.copyOfRange(MP,
                        mi.PoprawkaZalaczeniaZimaB, mi.PoprawkaZalaczeniaZimaB +
                         4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2, Arrays.copyOfRange
                            (MP, mi.PoprawkaZalaczeniaKwartal1B, mi.PoprawkaZalaczeniaKwartal1B +
                                     8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB, mi.PoprawkaZalaczeniaStyczenB +
                                        24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWejscie1() == 1){
            // Seven input values in one write. Its boolean result is ignored because a failure
            // arrives as an exception.
            zapisz(wbt, m.TrybPracyWejscia * 2, Arrays.copyOfRange(MP,
                    mi.TrybPracyWejscia, mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjatki() == 1){
            // Each chunk reads MP at mi.Wyjatek1 + k and writes at m.Wyjatek1 * 2 + 2 * k for k =
            // 0, 60, 120 and 180, so source and target advance together.
            if (zapisz(wbt, m.Wyjatek1 * 2, Arrays.copyOfRange(MP,
                    mi.Wyjatek1, mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60, Arrays.copyOfRange(MP,
                        mi.Wyjatek1 + 60, mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120, Arrays.copyOfRange(MP,
                            mi.Wyjatek1 + 120, mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180, Arrays.copyOfRange(MP,
                                mi.Wyjatek1 + 180, mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // The same readback step ends every upload method. It depends only on mChatService, not on
        // which sections were flagged.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            // Blocks this thread until mConnectedThread's run returns, and only then continue the
            // counting below.
            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);


            // On this path the last progress value is 20 no matter how many sections preceded it.
            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * Sends a V1-layout bank to a V3 device. The V3 map supplies only addresses, and getWyjscieC
     * is not read here, so output C on the device keeps whatever it held before.
     */
    void uploadBank_1_do_3(MapaPamieciV3 m, MapaPamieciV1 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Read indices come from the V1 map, the target address from the V3 map.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output A -
        if (this.bankToWrite.getWyjscieA() == 1){
            // The five output A blocks keep their V1 sizes and are written at the V3 output A
            // addresses.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true){
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA +  1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Output B -
        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B follows output A only after output A has finished, because a throw from any
            // output A write skips this block entirely.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload Input 1
        if (this.bankToWrite.getWejscie1() == 1){
            // The input block is written at the V3 TrybPracyWejscia address with the seven values
            // read at the V1 index.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Upload exceptions
        if (this.bankToWrite.getWyjatki() == 1){
            // Exception chunks start at the V3 Wyjatek1 address; their source is the V1 Wyjatek1
            // index in MP.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Reached only if every flagged section above succeeded, since any rejected write throws
        // past this point.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            // Runs in place on the upload thread, as in the other upload methods.
            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);


            // Progress jumps to 20 here, whatever the count was.
            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            // Set only on the path where the chat service check passed.
            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * V2-layout bank to a V1 device, the reverse of uploadBank_1_do_2: m is now the V1 map and mi
     * the V2 map, so V2 indices are read and V1 addresses written.
     */
    void uploadBank_2_do_1(MapaPamieciV1 m, MapaPamieciV2 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Both coordinates are read at V2 indices and written as a two-value block at the V1
            // latitude address.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieA() == 1){
            // Chained writes; a rejected write throws before the progress below is counted.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B blocks read at V2 indices go to V1 addresses; sizes 56, 4, 8, 24 and 1 are
            // unchanged.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWejscie1() == 1){
            // The V2 input block of seven values is written whole at the V1 input address.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjatki() == 1){
            // The V2 exception list is copied to the V1 exception area in the same four chunks
            // used by every method.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Same readback condition and order as in the other upload methods.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);

            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * V3-layout bank to a V1 device. Only position, outputs A and B, input 1 and exceptions are
     * sent, because the V1 map m supplies the addresses.
     */
    void uploadBank_3_do_1(MapaPamieciV1 m, MapaPamieciV3 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Coordinates are read at V3 indices and written at the V1 latitude address.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A blocks are read at V3 indices and written at V1 addresses.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B is copied the same way; a throw here leaves the output A writes already on
            // the device.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWejscie1() == 1){
            // Input block: V3 source index, V1 target address, seven values.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjatki() == 1){
            // Exceptions: 200 values read from V3 positions, written to the V1 exception area in
            // four chunks.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Readback and the fixed progress of 20 follow only when the chat service is in state 3.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);


            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * Both maps are V2, so every source index and target address comes from the same field, as in
     * the other same-version methods.
     */
    void uploadBank_2_do_2(MapaPamieciV2 m, MapaPamieciV2 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Coordinates come from the same V2 indices they are written to, scaled to an address.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A: 93 values in five writes at V2 positions.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B: same five blocks, B fields.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWejscie1() == 1){
            // Input block of seven values at the V2 input position.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        if (this.bankToWrite.getWyjatki() == 1){
            // Exception chunks, the last one covering values 180 to 199.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Readback step, skipped when mChatService is null or its state is not 3.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);

            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }

    /**
     * V2-layout bank to a V3 device. Like the other older-bank-to-V3 paths, it does not read
     * getWyjscieC, so output C is not written.
     */
    void uploadBank_2_do_3(MapaPamieciV3 m, MapaPamieciV2 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // V2 coordinates are written as a two-value block at the V3 latitude address.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 1
        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A is copied from V2 indices to V3 addresses in five writes.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }


// CZĘŚĆ 2
        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B is copied from V2 indices to V3 addresses; the progress count rises only
            // after all five writes are accepted.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 3
        if (this.bankToWrite.getWejscie1() == 1){
            // V2 input block to the V3 input address, in one seven-value write.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 4
        if (this.bankToWrite.getWyjatki() == 1){


            // Exceptions go from V2 indices to the V3 exception area, 60 values per write except
            // the last 20.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Readback step, identical in every upload method.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);

            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }
    /**
     * V3-layout bank to a V2 device. m supplies V2 addresses and mi V3 indices; output C is not
     * sent.
     */
    void uploadBank_3_do_2(MapaPamieciV2 m, MapaPamieciV3 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Coordinates are read at V3 indices and written at the V2 latitude address.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 1
        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A: V3 indices to V2 addresses, same five block sizes.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }


// CZĘŚĆ 2
        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B: V3 indices to V2 addresses.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 3
        if (this.bankToWrite.getWejscie1() == 1){
            // Input block: seven values from the V3 index to the V2 address.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 4
        if (this.bankToWrite.getWyjatki() == 1){


            // Exceptions: four chunks from V3 indices to V2 addresses.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Readback step after all flagged sections.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);

            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }
    /**
     * The only method that also uploads output C, placed between output B and input 1. A full
     * V3-to-V3 upload can count up to six sections, one more for the readback, and then jumps to
     * 20.
     */
    void uploadBank_3_do_3(MapaPamieciV3 m, MapaPamieciV3 mi){

        WBT wbt = new WBT(context);

        if (this.bankToWrite.getPozycja() == 1){
            // Both maps are V3, so read index and target address come from the same field.
            zapisz(wbt, m.SzerokoscGeograficzna * 2,
                    new int[]{MP[mi.SzerokoscGeograficzna],
                            MP[mi.DlugoscGeograficzna]}, 220);
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 1
        if (this.bankToWrite.getWyjscieA() == 1){
            // Output A at V3 positions on both sides.
            if (zapisz(wbt, m.APoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.APoniedzialekT1Start,
                            mi.APoniedzialekT1Start +  56), 220) == true){
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaA * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaA,
                                mi.PoprawkaZalaczeniaZimaA +  4), 220) == true){
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1A * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1A,
                                    mi.PoprawkaZalaczeniaKwartal1A +  8), 220) == true){
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenA * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenA,
                                        mi.PoprawkaZalaczeniaStyczenA +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieA * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieA,
                                            mi.RodzajKorektyWyjscieA + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }


// CZĘŚĆ 2
        if (this.bankToWrite.getWyjscieB() == 1){
            // Output B at V3 positions on both sides.
            if (zapisz(wbt, m.BPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.BPoniedzialekT1Start,
                            mi.BPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaB * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaB,
                                mi.PoprawkaZalaczeniaZimaB +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1B * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1B,
                                    mi.PoprawkaZalaczeniaKwartal1B +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenB * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenB,
                                        mi.PoprawkaZalaczeniaStyczenB +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieB * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieB,
                                            mi.RodzajKorektyWyjscieB + 1), 220);
                        }
                    }
                }
            }
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 3
        if (this.bankToWrite.getWyjscieC() == 1){
            // Output C uses the same 56, 4, 8, 24 and 1 split as outputs A and B, with the C
            // fields of the V3 map for both source and target.
            if (zapisz(wbt, m.CPoniedzialekT1Start * 2,
                    Arrays.copyOfRange(MP, mi.CPoniedzialekT1Start,
                            mi.CPoniedzialekT1Start +  56), 220) == true) {
                if (zapisz(wbt, m.PoprawkaZalaczeniaZimaC * 2,
                        Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaZimaC,
                                mi.PoprawkaZalaczeniaZimaC +  4), 220) == true) {
                    if (zapisz(wbt, m.PoprawkaZalaczeniaKwartal1C * 2,
                            Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaKwartal1C,
                                    mi.PoprawkaZalaczeniaKwartal1C +  8), 220) == true) {
                        if (zapisz(wbt, m.PoprawkaZalaczeniaStyczenC * 2,
                                Arrays.copyOfRange(MP, mi.PoprawkaZalaczeniaStyczenC,
                                        mi.PoprawkaZalaczeniaStyczenC +  24), 220) == true) {
                            zapisz(wbt, m.RodzajKorektyWyjscieC * 2,
                                    Arrays.copyOfRange(MP, mi.RodzajKorektyWyjscieC,
                                            mi.RodzajKorektyWyjscieC + 1), 220);
                        }
                    }
                }
            }
            // Counted only after every output C write was accepted.
            total++;
            // Send message by Handler
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 4
        if (this.bankToWrite.getWejscie1() == 1){
            // Input block after output C, so an output C rejection leaves input 1 unsent.
            zapisz(wbt, m.TrybPracyWejscia * 2,
                    Arrays.copyOfRange(MP, mi.TrybPracyWejscia,
                            mi.TrybPracyWejscia +  7), 220);
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

// CZĘŚĆ 5
        if (this.bankToWrite.getWyjatki() == 1){


            // Exceptions are sent last of the flagged sections, in the usual four chunks.
            if (zapisz(wbt, m.Wyjatek1 * 2,
                    Arrays.copyOfRange(MP, mi.Wyjatek1,
                            mi.Wyjatek1 +  60), 220) == true){
                if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 60,
                        Arrays.copyOfRange(MP, mi.Wyjatek1 + 60,
                                mi.Wyjatek1 +  120), 220) == true){
                    if (zapisz(wbt, m.Wyjatek1 * 2 + 2 * 120,
                            Arrays.copyOfRange(MP, mi.Wyjatek1 + 120,
                                    mi.Wyjatek1 +  180), 220) == true){
                        zapisz(wbt, m.Wyjatek1 * 2 + 2 * 180,
                                Arrays.copyOfRange(MP, mi.Wyjatek1 + 180,
                                        mi.Wyjatek1 +  200), 220);
                    }
                }
            }
            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Readback step, entered only in chat service state 3.
        if (MainActivity.mChatService != null && MainActivity.mChatService.getState() ==
                3) {

            MainActivity.mChatService.mConnectedThread.run();

            total++;
            // Send message by Hander
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            msg.setData(b);
            mHandler.sendMessage(msg);

            MainActivity.mChatService.mConnectedThread.PobierzWyjatki(false);

            total = 20;
            // Send message by Hander
            Message msg1 = mHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("total", total);
            msg1.setData(b1);
            mHandler.sendMessage(msg1);

            MainActivity.IsMapaChange = true;
        }
    }
    // Set current state of the upload
    public void setState(int state) {
        // Only assigns the field. Nothing in the upload path reads mState, so calling this does
        // not stop a running upload.
        mState = state;
    }

    // for getting int value from byte array
    public int arrayByte2Int(byte[] tab){
        // ByteBuffer reads big-endian by default, so tab[0] is the most significant byte; run
        // reverses the bytes first to get little-endian decoding. Fewer than four bytes throw
        // BufferUnderflowException, and bytes after the fourth are ignored.
        return ByteBuffer.wrap(tab).getInt();
    }

    // Writes through wbt and throws when the device rejects the write, so run reports error 4
    // and the remaining sections are not uploaded.
    private boolean zapisz(WBT wbt, int adres, int[] dane, int czas){
        // dane and czas go to ZapiszRejestry unchanged, and every call in this class passes 220 as
        // czas. A false result turns into an exception that carries the address in its message.
        if (!wbt.ZapiszRejestry(adres, dane, czas)) {
            throw new IllegalStateException("Register write rejected at " + adres);
        }
        // Reached only after a successful write, so callers never get false back, and the nested
        // if chains in the upload methods run as straight sequences of writes.
        return true;
    }
}
