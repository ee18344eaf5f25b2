/*
 * Writes one field of a stored bank row (the name, the description, or the int array
 * MainActivityBanki.MP packed into bytes) together with the current time. It does this through
 * DatabaseHelper update calls on the row whose id is in MainActivityBanki.IDBanku at the moment of
 * the call. Each save builds a throwaway TableBank that holds only that one field and the
 * timestamp.
 */
package rob.astroterion.astmini;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveMapToDataBase {

	
	public SaveMapToDataBase() {		
	}
	
	public void SaveNazwaToBase(Context _con, String nazwa){		
		DatabaseHelper db = new DatabaseHelper(_con);
		TableBank b = new TableBank();
		b.setNazwa(nazwa);
		b.setCzas(getDateTime());		
		db.updateBankByIDOnlyNazwa(b, MainActivityBanki.IDBanku);
	}

	public void SaveOpisToBase(Context _con, String opis){		
		DatabaseHelper db = new DatabaseHelper(_con);
		TableBank b = new TableBank();
		b.setOpis(opis);
		b.setCzas(getDateTime());		
		db.updateBankByIDOnlyOpis(b, MainActivityBanki.IDBanku);
	}
	
	
	
	public void SaveMapToBase(Context _con){		
		DatabaseHelper db = new DatabaseHelper(_con);
		TableBank b = new TableBank();
		b.setBank(int2byte(MainActivityBanki.MP));
		b.setCzas(getDateTime());		
		db.updateBankByIDOnlyTab(b, MainActivityBanki.IDBanku);
	}
	
	 public byte[] int2byte(int[] src) 
	 {
         int srcLength = src.length;
         // Each int takes four bytes, so the output is src.length*4 long; three ints give twelve
         // bytes.
         byte[] dst = new byte[srcLength << 2];
         
         for (int i=0; i<srcLength; i++) {
             int x = src[i];                                             
             int j = i << 2;
             // Bytes are written lowest first (little-endian), so 0x01020304 becomes 04 03 02 01.
             dst[j++] = (byte) ((x >>> 0) & 0xff);               
             dst[j++] = (byte) ((x >>> 8) & 0xff);
             dst[j++] = (byte) ((x >>> 16) & 0xff);
             dst[j++] = (byte) ((x >>> 24) & 0xff);
         }
         return dst;
     }

	 /**
	  * Local time in the default locale, e.g. a value shaped like yyyy-MM-dd HH:mm:ss.
	  */
	 private static String getDateTime() {
			final SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			final Date date = new Date();
			return dateFormat.format(date);
		}
	
}
