/*
 * Talks to a device over a pair of byte streams by building Modbus RTU request frames (device
 * address 1, function 3 to read holding registers, function 16 to write them), appending a CRC
 * from CRCModbus low byte first, writing the frame and then polling the input for the reply. The
 * reply-polling loops count passes of about 10 ms each. They use a BufferedReader over the input
 * only to ask ready(), while the bytes themselves are read straight from the raw stream. Each
 * public method returns a ModBusEventArgs, stores it in info, and turns exceptions into a failed
 * result instead of throwing. The text and hex-line methods send without framing or CRC.
 */
package rob.astroterion.astmini;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ModbusRTU {
    private final OutputStream OutStream;
    private final InputStream InStream;
    /**
     * Holds the result most recently returned by any method here; every return path assigns it, so
     * each call overwrites it.
     */
    private ModBusEventArgs info;

    /**
     * Either stream may be null; the methods then end in a failed result, through an explicit
     * check or through their catch block.
     */
    public  ModbusRTU(InputStream _mmInStream,OutputStream _mmOutStream)
    {
        InStream=_mmInStream;
        OutStream=_mmOutStream;
    }

    /*
    przesyła tekst który nie jest ścisłe w formacie modbus np:010B111
     */
    public ModBusEventArgs WriteText(String zapytanie)
    {

        // Sends the string's bytes in the platform default charset with no framing, CRC or flush.
        // It then waits up to 100 polls of 10 ms (about 1 s) for a reply and takes a single read
        // of at most 1024 chars. A null string throws inside the try and yields the write-error
        // result.
        try
        {
            // An empty string is refused before anything is written.
            if(zapytanie.length()>0)
            {
                byte[] send = zapytanie.getBytes();
                OutStream.write(send);
                char[] tabOdbChar = new char[1024];
                int iloscOdczytanychBajtow = 0;


                InputStreamReader IS = new InputStreamReader(InStream);
                BufferedReader buferedInStream = new BufferedReader(IS);
                // Stops at the first poll where data is ready; if none arrives, the count stays 0
                // and the method still returns a success result holding an empty array.
                for (int d = 0; d < 100; d++) {
                    if (buferedInStream.ready()) {
                        iloscOdczytanychBajtow = buferedInStream.read(tabOdbChar);
                        Log.i("info", "Odczytano dane:" + String.valueOf(iloscOdczytanychBajtow));
                        break;
                    } else {
                        Thread.sleep(10);
                    }

                }
                // The reader decoded the bytes into chars, so each char is cast back to a byte,
                // keeping its low 8 bits; for ASCII replies this restores the bytes received, e.g.
                // the reply "01" gives 0x30 0x31.
                byte[] tabOdb = new byte[iloscOdczytanychBajtow];
                for (int k = 0; k < iloscOdczytanychBajtow; k++) {
                    tabOdb[k] = (byte) tabOdbChar[k];
                }
                String Temp = new String(tabOdb, "UTF-8");
                Log.i("info", "Odczytano dane:" + Temp);
                ModBusEventArgs r = new ModBusEventArgs(true,
                        true, true, 0, tabOdb);
                info = r;
                return r;
            }
            else
            {
                ModBusEventArgs r = new ModBusEventArgs(false, "Długośc tekstu do zapisu 0");
                info = r;
                return r;
            }
         }
        catch (Exception ex)
        {
            ModBusEventArgs r = new ModBusEventArgs(false, "Bład zapisu textu");
            info = r;
            return r;

        }

    }
    /*
    Odbiera dane z inputu ale konsktruje je do
    * 'tablicy'
     */
    public ModBusEventArgs ReadPlus(int timeOut)
    {
        // Waits for a single byte, with timeOut as the number of 10 ms polls, so timeOut = 50
        // waits about half a second before giving up. The reader is used only for ready(), which
        // reports bytes available on the underlying stream, while the byte itself is taken from
        // InStream directly.
        try
        {
            if(InStream!=null)
            {
                int iloscOdczytanychBajtow=0;
                int iloscOdczytanychBajtowPom=0;
                // One-byte buffer, so a successful call returns exactly one byte in the result.
                byte[] tabOdb= new byte[1];

                InputStreamReader IS=new InputStreamReader(InStream);
                BufferedReader buferedInStream= new BufferedReader(IS);
                for(int d=0;d<timeOut;d++)
                {
                    if(buferedInStream.ready()==true)
                    {
                        iloscOdczytanychBajtow=InStream.read(tabOdb);
                        // A read of 0 or -1 gets one more chance after 60 ms and the two counts
                        // are summed, so -1 followed by 1 gives 0 and the call reports failure.
                        if(iloscOdczytanychBajtow<1)
                        {
                            Thread.sleep(60);
                            if(buferedInStream.ready())
                            {
                                iloscOdczytanychBajtowPom=InStream.read(tabOdb);
                            }

                        }
                        iloscOdczytanychBajtow=iloscOdczytanychBajtow+iloscOdczytanychBajtowPom;
                        Log.i("info", "Odczytano dane:" + String.valueOf(iloscOdczytanychBajtow));
                        break;
                    }
                    else
                    {
                        Thread.sleep(10);
                        Log.i("info","Ilosc TiemeOut * 10 ms:"+String.valueOf(d));
                    }
                }
                // Success only when at least one byte was counted; the failure result still
                // carries the buffer and the count.
                if(iloscOdczytanychBajtow>0)
                {
                    ModBusEventArgs r = new ModBusEventArgs(true, true, true, iloscOdczytanychBajtow,0,tabOdb);
                    info=r;
                    return r;
                }
                else
                {
                    ModBusEventArgs r = new ModBusEventArgs(false,false,false,iloscOdczytanychBajtow,0,tabOdb);
                    info=r;
                    return r;
                }
            }
            else
            {
                ModBusEventArgs r = new ModBusEventArgs(false,"Błąd pdczytu znaku +");
                info=r;
                return r;
            }

        }
        catch (Exception ex)
        {
            ModBusEventArgs r = new ModBusEventArgs(false,"Błąd pdczytu znaku +"+ex.getMessage());
            info=r;
            return r;
        }
    }

    /**
     * Writes the string as UTF-8 without framing or CRC, flushes and waits 5 ms. It then polls up
     * to timeOut times at 10 ms for one reply byte, retrying once after 20 ms when the first read
     * gives nothing. A null output stream is reported with its own message before anything is
     * sent, and the result carries at most one byte.
     */
    public ModBusEventArgs WriteLineHex(String LineToWrite,int timeOut)
    {
        try
        {
            if(OutStream != null )
            {

                InputStreamReader IS=new InputStreamReader(InStream);
                BufferedReader buferedInStream= new BufferedReader(IS);
                OutStream.write(LineToWrite.getBytes("UTF-8"));
                OutStream.flush();
                Thread.sleep(5);
                int iloscOdczytanychBajtow=0;
                int iloscOdczytanychBajtowPom=0;
                byte[] tabOdb= new byte[1];

                for(int d=0;d<timeOut;d++)
                {
                    if(buferedInStream.ready()==true)
                    {
                        iloscOdczytanychBajtow=InStream.read(tabOdb);
                        if(iloscOdczytanychBajtow<1)
                        {
                            Thread.sleep(20);
                            if(buferedInStream.ready())
                            {
                                iloscOdczytanychBajtowPom=InStream.read(tabOdb);
                            }

                        }
                        iloscOdczytanychBajtow=iloscOdczytanychBajtow+iloscOdczytanychBajtowPom;
                        Log.i("info", "Odczytano dane:" + String.valueOf(iloscOdczytanychBajtow));
                        break;
                    }
                    else
                    {
                        Thread.sleep(10);
                        Log.i("info","Ilosc TiemeOut * 10 ms:"+String.valueOf(d));
                    }
                }
                if(iloscOdczytanychBajtow>0)
                {
                    ModBusEventArgs r = new ModBusEventArgs(true, true, true, iloscOdczytanychBajtow, 0, tabOdb);
                    info=r;
                    return r;
                }

                else
                {
                    ModBusEventArgs r = new ModBusEventArgs(false,false,false,iloscOdczytanychBajtow, 0,tabOdb);
                    info=r;
                    return r;
                }
            }
            else
            {
                ModBusEventArgs r = new ModBusEventArgs(false,"Błąd 1 podczas zapisu lini HEX");
                info=r;
                return r;
            }
        }
        catch (Exception ex)
        {
            ModBusEventArgs r = new ModBusEventArgs(false,"Błąd podczas zapisu lini HEX"+ex.getMessage());
            info=r;
            return r;
        }
    }

    /**
     * Sends a function-3 request to device 1 and waits for the reply, with timeOut counting 10 ms
     * polls after a fixed 50 ms pause. Example: AdresPoczatkowy = 300 and IloscRejestrow = 2 give
     * 300/256 = 1 and 300%256 = 44, so the frame is 01 03 01 2C 00 02 followed by the CRC low then
     * high byte. Address and count are split by /256 and %256 and each part is cast to byte, so
     * both are expected to lie in 0..65535.
     */
    public ModBusEventArgs ReadHoldingRegisters(int AdresPoczatkowy, int IloscRejestrow,int timeOut)
    {

        try
        {
            // Both streams must be present; otherwise control skips the whole body and falls
            // through to the unknown-error result at the end of the method.
            if(OutStream!=null && InStream!=null)
            {

                InputStreamReader IS=new InputStreamReader(InStream);
                BufferedReader buferedInStream= new BufferedReader(IS);
                /*
                رقم الجهاز       رقم الوظيفة          العنوان الأساسي           عدد الريجسترز سواء من الoutput register or Hodling register
                تمثل الارقام هذه في البروتوكول modbus:
                1 byte             2 b               3b , 4b                    5b , 6b


                 */
                byte[] tablica= new byte[8];
                byte device_address=1;
                byte data_type=3;
                int start_address=AdresPoczatkowy;
                int start_address_higer=start_address/256;
                int start_address_lower=start_address%256;
                int lenght_higer=IloscRejestrow/256;
                int lenght_lower=IloscRejestrow%256;
                tablica[0]=device_address;
                tablica[1]=data_type;
                tablica[2]=(byte)start_address_higer;
                tablica[3]=(byte)start_address_lower;
                tablica[4]=(byte)lenght_higer;
                tablica[5]=(byte)lenght_lower;
                CRCModbus sumacrc = new CRCModbus();
                // The CRC covers only the six header bytes and goes out low byte first at index 6,
                // high byte at index 7.
                int crc_result = sumacrc.crc16(tablica, 6);
                byte crc_higer = (byte) (crc_result / 256);
                byte crc_lower = (byte) (crc_result % 256);
                tablica[6] = crc_lower;
                tablica[7] = crc_higer;
                if (OutStream != null && InStream != null) {
                    OutStream.write(tablica);
                    OutStream.flush();
                    try {
                        Thread.sleep(50);
                        int iloscOdczytanychBajtow = 0;
                        int iloscOdczytanychBajtowPom = 0;
                        // Reply buffers hold IloscRejestrow*2+6 bytes, e.g. 10 for two registers,
                        // and the first read may fill all of it.
                        byte[] tabOdb = new byte[IloscRejestrow * 2 + 5 + 1];
                        byte[] tabOdbPom = new byte[IloscRejestrow * 2 + 5 + 1];
                        for (int d = 0; d < timeOut; d++) {
                            if (buferedInStream.ready() == true) {
                                if (OutStream != null && InStream != null) {
                                    iloscOdczytanychBajtow = InStream.read(tabOdb);
                                    Log.i("info", "Odczytano dane1:" + String.valueOf(iloscOdczytanychBajtow));
                                    // A short first read gets exactly one more read after 100 ms,
                                    // limited to the space left so the copy into tabOdb stays
                                    // inside it; bytes arriving after that second read are not
                                    // collected.
                                    if (iloscOdczytanychBajtow < IloscRejestrow * 2 + 5 + 1) {
                                        Thread.sleep(100);
                                        if (buferedInStream.ready()) {
                                            if (OutStream != null && InStream != null) {
                                                iloscOdczytanychBajtowPom = InStream.read(tabOdbPom, 0, tabOdb.length - iloscOdczytanychBajtow);
                                                Log.i("info", "Odczytano dane2:" + String.valueOf(iloscOdczytanychBajtowPom));
                                                if (iloscOdczytanychBajtowPom > 0) {
                                                    for (int i = 0; i < iloscOdczytanychBajtowPom; i++) {
                                                        tabOdb[iloscOdczytanychBajtow + i] = tabOdbPom[i];
                                                    }
                                                }
                                            } else {
                                                ModBusEventArgs r = new ModBusEventArgs(false, "Input and Output strema is NULL");
                                                info = r;
                                                return r;
                                            }
                                        }
                                    }
                                    // When the first read already filled the buffer, the second
                                    // count stays 0 and this sum equals the first read.
                                    iloscOdczytanychBajtow = iloscOdczytanychBajtow + iloscOdczytanychBajtowPom;
                                    Log.i("info", "Odczytano dane:" + String.valueOf(iloscOdczytanychBajtow));
                                    break;
                                } else {
                                    ModBusEventArgs r = new ModBusEventArgs(false, "Input and Output strema is NULL");
                                    info = r;
                                    return r;
                                }

                            } else {
                                Thread.sleep(10);
                                Log.i("info", "Ilosc TiemeOut * 10 ms:" + String.valueOf(d));
                            }
                        }
                        // The check takes the CRC over all but the last three counted bytes and
                        // expects its low byte at n-3 and high byte at n-2, leaving the last
                        // counted byte outside the check. Example: 10 bytes counted gives a CRC
                        // over bytes 0..6, compared with bytes 7 and 8. The reply must also echo
                        // function code 3 in byte 1, and a mismatch returns a failed result that
                        // still holds the bytes.
                        crc_result = sumacrc.crc16(tabOdb, iloscOdczytanychBajtow - 2-1);
                        crc_higer = (byte) (crc_result / 256);
                        crc_lower = (byte) (crc_result % 256);
                        if (tabOdb[1] == 3 && tabOdb[iloscOdczytanychBajtow - 2] == crc_higer && tabOdb[iloscOdczytanychBajtow - 3] == crc_lower) {
                            ModBusEventArgs r = new ModBusEventArgs(true, true, true, iloscOdczytanychBajtow, 0, tabOdb);
                            info = r;
                            return r;
                        } else {
                            ModBusEventArgs r = new ModBusEventArgs(false, false, false, iloscOdczytanychBajtow, 0, tabOdb);
                            info = r;
                            return r;
                        }

                    } catch (Exception ex) {
                        ModBusEventArgs r = new ModBusEventArgs(false,
                                "Błąd podczas odbioru danych z ReadHoldingRegisters:" + ex.getMessage());
                        info = r;
                        return r;
                    }
                }
                else
                {
                    ModBusEventArgs r = new ModBusEventArgs(false,
                            "Input and Output strema is NULL");
                    info = r;
                    return r;
                }
            }
        }
        catch (Exception ex)
        {
            ModBusEventArgs r = new ModBusEventArgs(false,false, "RDH:" +ex.getMessage());
            info = r;
            return r;
        }

        // Reached only when either stream was null at the first check.
        ModBusEventArgs r = new ModBusEventArgs(false, "Błąd nieznany");
        info = r;
        return r;
    }
    /**
     * Writes one int through the multiple-register path, so it sends four data bytes covering two
     * registers from AdresRejestru. Example: AdresRejestru = 10 and value 258 give 01 10 00 0A 00
     * 02 04 00 00 01 02 plus the CRC, 13 bytes in all.
     */
    public  ModBusEventArgs WriteRegister(int AdresRejestru,int wartoscRejestru,int timeOut)
    {
        return WriteMultipleRegisters(AdresRejestru,1,new int[]{wartoscRejestru},timeOut);
    }
    /**
     * IloscRejestrow counts ints, not 16-bit registers: each int fills two registers, so the
     * quantity field is IloscRejestrow*2 and the byte count IloscRejestrow*4. TabToWriteInt must
     * hold no more entries than IloscRejestrow, because extra entries index past the frame and end
     * in the outer catch. Counts above 62 are refused before anything is built; 62 gives a
     * 257-byte frame with byte count 248.
     */
    public ModBusEventArgs WriteMultipleRegisters(int AdresPoczatkowy, int IloscRejestrow, int[] TabToWriteInt,int timeOut)
    {
        if(IloscRejestrow>62)
        {
            ModBusEventArgs r = new ModBusEventArgs(false,"Zbyt duża ilośc rejestrów do zapisu");
            info = r;
              return r;
        }
        else
        {

            try
            {

                // Frame layout is 7 header bytes, IloscRejestrow*4 data bytes and 2 CRC bytes.
                byte[] tablica= new byte[IloscRejestrow*4+9];
                int ofset=7;

                // each int is written as 4 bytes (two registers)
                for(int i=0;i<TabToWriteInt.length;i++)
                {
                    // The int goes in big-endian order at index 7+4*i, since ofset grows by 3 and
                    // i by 1 per pass; i=0 lands at 7..10 and i=1 at 11..14.
                    byte[] temp = ByteBuffer.allocate(4).putInt(TabToWriteInt[i]).array();
                    tablica[i+0+ofset]=temp[0];
                    tablica[i+1+ofset]=temp[1];
                    tablica[i+2+ofset]=temp[2];
                    tablica[i+3+ofset]=temp[3];
                    ofset=ofset+3;
                    int test = ByteBuffer.wrap(temp).getInt();
                }

                if(OutStream != null)
                {
                    byte device_address=1;
                    byte data_type=16;
                    int start_address=AdresPoczatkowy;
                    int start_address_higer=start_address/256;
                    int start_address_lower=start_address%256;
                    int lenght_higer=(IloscRejestrow*2)/256;
                    int lenght_lower=(IloscRejestrow*2)%256;
                    tablica[0]=device_address;
                    tablica[1]=data_type;
                    tablica[2]=(byte)start_address_higer;
                    tablica[3]=(byte)start_address_lower;
                    tablica[4]=(byte)lenght_higer;
                    tablica[5]=(byte)lenght_lower;
                    tablica[6]=(byte)(IloscRejestrow*4);
                    CRCModbus sumacrc=new CRCModbus();
                    // The CRC covers header and data and is stored low byte then high byte in the
                    // last two positions.
                    int crc_result=sumacrc.crc16(tablica, IloscRejestrow*4 + 7);
                    byte crc_higer=(byte)(crc_result/256);
                    byte crc_lower=(byte)(crc_result%256);
                    tablica[IloscRejestrow*4+7] = crc_lower;
                    tablica[IloscRejestrow*4+8] = crc_higer;
                    OutStream.write(tablica);
                    OutStream.flush();

                    try
                    {

                        // After a 20 ms pause the reply is read into a 9-byte buffer, with one
                        // follow-up read after 60 ms when the first read is short.
                        Thread.sleep(20);
                        int iloscOdczytanychBajtow=0;
                        int iloscOdczytanychBajtowPom=0;
                        InputStreamReader IS=new InputStreamReader(InStream);
                        BufferedReader buferedInStream= new BufferedReader(IS);
                        byte[] tabOdb= new byte[9];
                        byte[] tabOdbPom= new byte[9];

                        // timeOut again counts 10 ms polls, and the loop ends on the first poll
                        // where data is ready.
                        for(int d=0;d<timeOut;d++)
                            {
                                if(buferedInStream.ready()==true)
                                {
                                    iloscOdczytanychBajtow=InStream.read(tabOdb);

                                    if(iloscOdczytanychBajtow<9)
                                    {
                                        Thread.sleep(60);
                                        if(buferedInStream.ready())
                                        {
                                            iloscOdczytanychBajtowPom=InStream.read(tabOdbPom, 0, tabOdb.length-iloscOdczytanychBajtow);
                                            if(iloscOdczytanychBajtowPom>0)
                                            {
                                                for(int i=0;i<iloscOdczytanychBajtowPom;i++)
                                                {
                                                    tabOdb[iloscOdczytanychBajtow+i]=tabOdbPom[i];
                                                }

                                            }

                                        }

                                    }
                                    iloscOdczytanychBajtow=iloscOdczytanychBajtow+iloscOdczytanychBajtowPom;
                                    Log.i("info", "Odczytano dane:" + String.valueOf(iloscOdczytanychBajtow));
                                    break;
                                }
                                else
                                {
                                    Thread.sleep(10);
                                    Log.i("info","Ilosc TiemeOut * 10 ms:"+String.valueOf(d));
                                }
                            }
                        // Same CRC placement check as for the holding-register reply, but the
                        // reply must echo function code 16 in byte 1.
                        crc_result=sumacrc.crc16(tabOdb, iloscOdczytanychBajtow-2-1);
                        crc_higer=(byte)(crc_result/256);
                        crc_lower=(byte)(crc_result%256);
                        if(tabOdb[1] == 16 && tabOdb[iloscOdczytanychBajtow-2] == crc_higer && tabOdb[iloscOdczytanychBajtow-3] == crc_lower)
                        {
                            ModBusEventArgs r = new ModBusEventArgs(true, true, true, iloscOdczytanychBajtow,0,tabOdb);
                            info=r;
                            return r;

                        }
                        else
                        {
                            ModBusEventArgs r = new ModBusEventArgs(false,false,false,iloscOdczytanychBajtow,0,tabOdb);
                            info=r;
                            return r;
                        }
                    }
                    catch (Exception ex)
                    {
                        ModBusEventArgs r = new ModBusEventArgs(false,"Błąd podczas odbioru danych z WriteMultipleRegisters");
                        info=r;
                        return r;
                    }
                }
                else
                {
                    ModBusEventArgs r = new ModBusEventArgs(false,"OutStrema jest NULL");
                    info=r;
                    return r;
                }
           }
            catch (Exception ex)
            {
                ModBusEventArgs r = new ModBusEventArgs(false,false,ex.getMessage());
                info=r;
                return r;
            }

        }
    }
}
