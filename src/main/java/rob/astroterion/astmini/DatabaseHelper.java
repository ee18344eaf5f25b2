/*
 * Stores and retrieves two kinds of records in a local SQLite database named "astmini": controller
 * entries (table sterowniki) and bank entries (table banki), each holding a blob plus numeric
 * settings. SQLiteOpenHelper creates both tables through onCreate the first time the database is
 * opened, and every other method gets its database handle from getWritableDatabase or
 * getReadableDatabase. Inserts and updates copy fields from a TableSterowniki or TableBank object
 * into ContentValues, while reads walk a Cursor and fill new objects through setters. Controllers
 * are found by numeric id, by address, or by a substring search. Banks are found by id, or listed
 * sorted by name.
 */
package rob.astroterion.astmini;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens its database lazily through the inherited helper. No handle is kept in a
 * field, so calls can come in any order; closeDB ends the current connection and the next call
 * opens a new one.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Logcat tag
    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    private static final String DATABASE_NAME = "astmini";

    // Table Names
    private static final String TABLE_BANKI = "banki";

    /**
     * Controller rows are keyed by id_sterownika, while bank rows use the shared "id" column.
     */
    private static final String TABLE_STEROWNIKI = "sterowniki";

    // Common column names
    private static final String KEY_ID = "id";

    /**
     * Same column text as KEY_OPIS. This constant is used only for the controller table and
     * KEY_OPIS only for the bank table.
     */
    private static final String OPIS ="opis";

    private static final String KEY_NAZWA = "nazwa";

    private static final String KEY_BANK = "bank"; // byte array

    private static final String KEY_OPIS = "opis";

    private static final String KEY_DATADODANIA = "dataDodania";

    /**
     * In the bank table this and the following numeric columns hold the bank's contents. They are
     * written only by DodajBank and updateBankByIDOnlyZawartoscBanku.
     */
    private static final String KEY_POZYCJA = "pozycja";

    private static final String KEY_WYJSCIEA = "wyjscie_a";

    private static final String KEY_WYJSCIEB = "wyjscie_b";

    private static final String KEY_WEJSCIE1 = "wejscie_1";

    private static final String KEY_WYJATKI = "wyjatki";

    private static final String KEY_TRYBPRACYTABELI = "tryb_pracy_tabeli";

    /**
     * The bank table stores TableBank's WyjscieC value in this column, both on write and on read,
     * so there is no separate column for it.
     */
    private static final String KEY_PARAMETR1 = "parametr1";

    private static final String KEY_PARAMETR2 = "parametr2";

    private static final String PARAMETR3 = "parametr3";

    private static final String DATA_MODYFIKACJI = "data_modyfikacji";

    private static final String NAZWA_STEROWNIKA = "nazwa_sterownika";

    private static final String PIN = "pin";

    private static final String POZYCJA_SZEROKOSC = "pozycja_szerokosc";

    private static final String POZYCJA_DLUGOSC = "pozycja_dlugosc";

    private static final String ULICA = "ulica";

    private static final String NUMER_SZAFY = "numer_szafy";

    private static final String ADRES_STEROWNIKA = "adres_sterownika";

    private static final String ID_STEROWNIKA = "id_sterownika";

    /**
     * Has the same text as KEY_PARAMETR1. In the controller table it is declared TEXT, and no
     * method here reads or writes it.
     */
    private static final String PARAMETR1 = "parametr1";

    private static final String PARAMETR2 = "parametr2";

    /**
     * Integer flags in the controller table. Only updateSterownikByAdresPINIsNowy writes is_nowy,
     * and no method here writes auto_sync, so rows keep NULL there until something else sets them.
     */
    private static final String ISNOWY = "is_nowy";

    private static final String AUTOSYNC = "auto_sync";


    // Table Create Statements

    private static final String CREATE_TABLE_BANKI = "CREATE TABLE "
            + TABLE_BANKI + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAZWA
            + " TEXT," + KEY_BANK + " BLOB,"
            + KEY_DATADODANIA + " DATETIME,"
            +KEY_OPIS+" TEXT," + KEY_POZYCJA+ " INTEGER," + KEY_WYJSCIEA
            + " INTEGER," + KEY_WYJSCIEB + " INTEGER," + KEY_WEJSCIE1
            + " INTEGER," + KEY_WYJATKI + " INTEGER," + KEY_PARAMETR1 + " INTEGER,"+KEY_PARAMETR2+" INTEGER)";

    /**
     * The table declares no DEFAULT clauses, so any column missing from an insert's ContentValues
     * is stored as NULL. Position columns are REAL, while the read methods take them back with
     * getFloat.
     */
    private static final  String CREATE_TABLE_STEROWNIKI = "CREATE TABLE "
            + TABLE_STEROWNIKI + "(" +ID_STEROWNIKA+" INTEGER PRIMARY KEY AUTOINCREMENT,"+ADRES_STEROWNIKA+" TEXT,"+NAZWA_STEROWNIKA+" TEXT,"+PIN+" TEXT,"+NUMER_SZAFY+" TEXT,"
            +ULICA+ " TEXT," +POZYCJA_DLUGOSC+" REAL," +POZYCJA_SZEROKOSC+" REAL," +OPIS+" TEXT," + ISNOWY+" INTEGER," + AUTOSYNC+" INTEGER,"
            +DATA_MODYFIKACJI+" DATETIME," +PARAMETR1+" TEXT," +PARAMETR2+" TEXT"  +","+PARAMETR3+" TEXT" +")";

    /**
     * Passing null as the cursor factory makes queries return the platform's default cursor.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Both tables are built in a single call,
     * so a fresh install always has both.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_BANKI);
        Log.e(LOG, CREATE_TABLE_STEROWNIKI);
        db.execSQL(CREATE_TABLE_STEROWNIKI);
    }

    /**
     * The switch on oldVersion runs no statements, so moving a device to DATABASE_VERSION 5 leaves
     * the existing tables exactly as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 2:
                break;
        }
    }

    /*
	 * Tworzenie nowego Sterownika
	 */
    public long DodajSterownik(TableSterowniki sterownik) {
        // Writes only the descriptive fields and the two coordinates. is_nowy, auto_sync,
        // data_modyfikacji and the parametr columns stay NULL. The return value is the new row id
        // from db.insert, or -1 if SQLite rejects the row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAZWA_STEROWNIKA, sterownik.getNazwaSterownika());
        values.put(ADRES_STEROWNIKA, sterownik.getAdresSterownika());
        values.put(PIN, sterownik.getPIN());
        values.put(ULICA, sterownik.getUlica());
        values.put(NUMER_SZAFY, sterownik.getNumerSzafy());
        values.put(POZYCJA_DLUGOSC, sterownik.getPozycjaDlugosc());
        values.put(POZYCJA_SZEROKOSC, sterownik.getPozycjaSzerokosc());
        values.put(OPIS, sterownik.getOpis());

        // insert row
        long idRekordu = db.insert(TABLE_STEROWNIKI, null, values);

        return idRekordu;
    }

    /*
 * Tworzenie nowego banku
 */
    public long DodajBank(TableBank bank) {
        // The bank's blob, date and numeric contents are stored, but opis and parametr2 are not
        // written, so a new bank has NULL in both until an update sets opis.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAZWA, bank.getNazwa());
        values.put(KEY_BANK, bank.getBank());
        values.put(KEY_DATADODANIA, bank.getDataDodania());
        values.put(KEY_POZYCJA, bank.getPozycja());
        values.put(KEY_WYJSCIEA, bank.getWyjscieA());
        values.put(KEY_WYJSCIEB, bank.getWyjscieB());
        // Storing WyjscieC under parametr1 must stay matched with the reads in getBank and
        // getAllBanks, which load parametr1 back into setWyjscieC.
        values.put(KEY_PARAMETR1, bank.getWyjscieC());
        values.put(KEY_WEJSCIE1, bank.getWejscie1());
        values.put(KEY_WYJATKI, bank.getWyjatki());



        // insert row
        long idRekordu = db.insert(TABLE_BANKI, null, values);

        return idRekordu;
    }

    /*
	 * Pobieranie pojedynczego Sterownika
	 */
    public TableSterowniki getSterownik(long sterownikId) {
        // The id is a long, so concatenating it into the SQL can only produce digits and an
        // optional minus sign. The method reads the first row without checking the count, so
        // callers must pass an id that exists.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_STEROWNIKI + " WHERE "
                + ID_STEROWNIKA + " = " + sterownikId;
        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);
        // The try block covers every column read, so the finally closes the cursor even when one
        // of the reads throws. The object is built completely before the cursor closes.
        try {

        if (c != null)
            c.moveToFirst();

        TableSterowniki sterownik = new TableSterowniki();
        sterownik.setIDSterownika(c.getInt(c.getColumnIndex(ID_STEROWNIKA)));
        sterownik.setNazwaSterownika((c.getString(c.getColumnIndex(NAZWA_STEROWNIKA))));
        sterownik.setAdresSterownika(c.getString(c.getColumnIndex(ADRES_STEROWNIKA)));
        sterownik.setNumerSzafy(c.getString(c.getColumnIndex(NUMER_SZAFY)));
        sterownik.setUlica(c.getString(c.getColumnIndex(ULICA)));
        sterownik.setPIN(c.getString(c.getColumnIndex(PIN)));
        // data_modyfikacji is read here, but no insert or update in this class writes it. The
        // value returned is whatever some other writer last stored there.
        sterownik.setDataModyfikacji(c.getString(c.getColumnIndex(DATA_MODYFIKACJI)));
        sterownik.setNazwaSterownika(c.getString(c.getColumnIndex(NAZWA_STEROWNIKA)));
        sterownik.setOpis(c.getString(c.getColumnIndex(OPIS)));
        sterownik.setIsNowy(c.getInt(c.getColumnIndex(ISNOWY)));
        sterownik.setAutoSync(c.getInt(c.getColumnIndex(AUTOSYNC)));
        sterownik.setPozycjaDlugosc(c.getFloat(c.getColumnIndex(POZYCJA_DLUGOSC)));
        sterownik.setPozycjaSzerokosc(c.getFloat(c.getColumnIndex(POZYCJA_SZEROKOSC)));
        return sterownik;
        } finally {
            c.close();
        }
    }

      /*
    * Pobieranie pojedynczego Sterownika
    */
    public TableSterowniki getSterownik(String adresSterownika) {
         // Looks up a controller by its address string, bound as a parameter. Returns null when no
         // row matches. If several rows share the address, only the first one the cursor returns
         // is used. updateOrInsertSterowniki relies on the null result to choose between update
         // and insert.
         SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_STEROWNIKI + " WHERE "
                + ADRES_STEROWNIKA + " = ?";
        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery,new String[] {adresSterownika});

        TableSterowniki sterownik = null;

        // Checking getCount before reading avoids touching an empty cursor, and that empty case is
        // exactly what leaves the result null.
        if(c!=null&& c.getCount()> 0) {
            c.moveToFirst();
            sterownik = new TableSterowniki();
            sterownik.setIDSterownika(c.getInt(c.getColumnIndex(ID_STEROWNIKA)));
            sterownik.setNazwaSterownika((c.getString(c.getColumnIndex(NAZWA_STEROWNIKA))));
            sterownik.setAdresSterownika(c.getString(c.getColumnIndex(ADRES_STEROWNIKA)));
            sterownik.setNumerSzafy(c.getString(c.getColumnIndex(NUMER_SZAFY)));
            sterownik.setUlica(c.getString(c.getColumnIndex(ULICA)));
            sterownik.setPIN(c.getString(c.getColumnIndex(PIN)));
            sterownik.setDataModyfikacji(c.getString(c.getColumnIndex(DATA_MODYFIKACJI)));
            sterownik.setNazwaSterownika(c.getString(c.getColumnIndex(NAZWA_STEROWNIKA)));
            sterownik.setOpis(c.getString(c.getColumnIndex(OPIS)));
            sterownik.setIsNowy(c.getInt(c.getColumnIndex(ISNOWY)));
            sterownik.setAutoSync(c.getInt(c.getColumnIndex(AUTOSYNC)));
            sterownik.setPozycjaDlugosc(c.getFloat(c.getColumnIndex(POZYCJA_DLUGOSC)));
            sterownik.setPozycjaSzerokosc(c.getFloat(c.getColumnIndex(POZYCJA_SZEROKOSC)));

        }

        if (c != null)
            c.close();
        return sterownik;
    }

    /*
	 * Wyszukiwanie pierwszego pasującego Sterownika
	 */
    public TableSterowniki findSterownik(String searchValue) {
        // The search text is wrapped as %value% and bound four times, once for each column. A row
        // matches if the text appears anywhere in the name, cabinet number, street or description.
        // For example, "12" matches a cabinet "A12" or a street "Polna 12". A % or _ inside
        // searchValue keeps its LIKE wildcard meaning. The query has no ORDER BY, so the row
        // returned is whichever match SQLite yields first.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_STEROWNIKI + " WHERE "
                + NAZWA_STEROWNIKA + " LIKE ?" + " OR " + NUMER_SZAFY + " LIKE ?" + " OR " + ULICA + " LIKE ?" + " OR " + OPIS + " LIKE ?";
        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, new String[] { "%"+searchValue+"%", "%"+searchValue+"%", "%"+searchValue+"%","%"+searchValue+"%"});


        TableSterowniki sterownik = null;

        if(c!=null&& c.getCount()> 0) {
            c.moveToFirst();
                sterownik = new TableSterowniki();
                sterownik.setIDSterownika(c.getInt(c.getColumnIndex(ID_STEROWNIKA)));
                sterownik.setNazwaSterownika((c.getString(c.getColumnIndex(NAZWA_STEROWNIKA))));
                sterownik.setAdresSterownika(c.getString(c.getColumnIndex(ADRES_STEROWNIKA)));
                sterownik.setNumerSzafy(c.getString(c.getColumnIndex(NUMER_SZAFY)));
                sterownik.setUlica(c.getString(c.getColumnIndex(ULICA)));
                sterownik.setPIN(c.getString(c.getColumnIndex(PIN)));
                sterownik.setDataModyfikacji(c.getString(c.getColumnIndex(DATA_MODYFIKACJI)));
                sterownik.setNazwaSterownika(c.getString(c.getColumnIndex(NAZWA_STEROWNIKA)));
                sterownik.setOpis(c.getString(c.getColumnIndex(OPIS)));
                sterownik.setIsNowy(c.getInt(c.getColumnIndex(ISNOWY)));
                sterownik.setAutoSync(c.getInt(c.getColumnIndex(AUTOSYNC)));
                sterownik.setPozycjaDlugosc(c.getFloat(c.getColumnIndex(POZYCJA_DLUGOSC)));
                sterownik.setPozycjaSzerokosc(c.getFloat(c.getColumnIndex(POZYCJA_SZEROKOSC)));
            }
        if (c != null)
            c.close();
        return sterownik;
    }

    /*
    * Pobieranie pojedynczego Banku
    */

    public TableBank getBank(long bankId) {
        // Same pattern as the id lookup for controllers: a numeric id is concatenated into the
        // SQL, and the first row is read without a count check. Unlike that method, the cursor is
        // closed here without a finally block.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_BANKI + " WHERE "
                + KEY_ID + " = " + bankId;

        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        TableBank bank = new TableBank();
        bank.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        bank.setNazwa((c.getString(c.getColumnIndex(KEY_NAZWA))));
        // The blob comes back as the byte array stored by DodajBank or by the updates that write
        // KEY_BANK.
        bank.setBank(c.getBlob(c.getColumnIndex(KEY_BANK)));
        bank.setCzas(c.getString(c.getColumnIndex(KEY_DATADODANIA)));
        bank.setOpis(c.getString(c.getColumnIndex(KEY_OPIS)));
        bank.setPozycja(c.getInt(c.getColumnIndex(KEY_POZYCJA)));
        bank.setWyjscieA(c.getInt(c.getColumnIndex(KEY_WYJSCIEA)));
        bank.setWyjscieB(c.getInt(c.getColumnIndex((KEY_WYJSCIEB))));
        bank.setWyjscieC(c.getInt(c.getColumnIndex(KEY_PARAMETR1)));
        bank.setWejscie1(c.getInt(c.getColumnIndex(KEY_WEJSCIE1)));
        bank.setWyjatki(c.getInt(c.getColumnIndex(KEY_WYJATKI)));

        c.close();
        return bank;
    }

    /**
     * Pobieranie wszystkich sterowników
     */
    public List<TableSterowniki> getAllSterowniki() {
        // Returns an empty list, never null, when the table has no rows. Rows come back in
        // whatever order SQLite scans them, because the query has no ORDER BY.
        List<TableSterowniki> sterowniki = new ArrayList<TableSterowniki>();
        String selectQuery = "SELECT  * FROM " + TABLE_STEROWNIKI;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, which skips the do/while entirely. Without
        // that check, the loop body would read from a cursor positioned before the first row.
        if (c.moveToFirst()) {
            do {
                TableSterowniki sterownik = new TableSterowniki();
                sterownik.setIDSterownika(c.getInt(c.getColumnIndex(ID_STEROWNIKA)));
                sterownik.setNazwaSterownika((c.getString(c.getColumnIndex(NAZWA_STEROWNIKA))));
                sterownik.setAdresSterownika(c.getString(c.getColumnIndex(ADRES_STEROWNIKA)));
                sterownik.setNumerSzafy(c.getString(c.getColumnIndex(NUMER_SZAFY)));
                sterownik.setUlica(c.getString(c.getColumnIndex(ULICA)));
                sterownik.setPIN(c.getString(c.getColumnIndex(PIN)));
                sterownik.setDataModyfikacji(c.getString(c.getColumnIndex(DATA_MODYFIKACJI)));
                sterownik.setNazwaSterownika(c.getString(c.getColumnIndex(NAZWA_STEROWNIKA)));
                sterownik.setOpis(c.getString(c.getColumnIndex(OPIS)));
                sterownik.setIsNowy(c.getInt(c.getColumnIndex(ISNOWY)));
                sterownik.setAutoSync(c.getInt(c.getColumnIndex(AUTOSYNC)));
                sterownik.setPozycjaDlugosc(c.getFloat(c.getColumnIndex(POZYCJA_DLUGOSC)));
                sterownik.setPozycjaSzerokosc(c.getFloat(c.getColumnIndex(POZYCJA_SZEROKOSC)));

                // dodawanie do listy
                sterowniki.add(sterownik);
            } while (c.moveToNext());
        }

        c.close();
        return sterowniki;
    }

    /**
     * Pobieranie wszystkich bankow
     */
    public List<TableBank> getAllBanks() {

        List<TableBank> banki = new ArrayList<TableBank>();
        // Sorted by name with SQLite's default text ordering, so uppercase names sort before
        // lowercase ones. An empty table yields an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_BANKI+ " ORDER BY "+KEY_NAZWA+" ASC";

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                TableBank bank = new TableBank();
                bank.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                bank.setNazwa(c.getString(c.getColumnIndex(KEY_NAZWA)));
                bank.setBank(c.getBlob(c.getColumnIndex(KEY_BANK)));
                bank.setCzas(c.getString(c.getColumnIndex(KEY_DATADODANIA)));
                bank.setOpis(c.getString(c.getColumnIndex(KEY_OPIS)));
                bank.setPozycja(c.getInt(c.getColumnIndex(KEY_POZYCJA)));
                bank.setWyjscieA(c.getInt(c.getColumnIndex(KEY_WYJSCIEA)));
                bank.setWyjscieB(c.getInt(c.getColumnIndex(KEY_WYJSCIEB)));
                bank.setWyjscieC(c.getInt(c.getColumnIndex(KEY_PARAMETR1)));
                bank.setWejscie1(c.getInt(c.getColumnIndex(KEY_WEJSCIE1)));
                bank.setWyjatki(c.getInt(c.getColumnIndex(KEY_WYJATKI)));

                // dodawanie do listy
                banki.add(bank);
            } while (c.moveToNext());
        }

        c.close();
        return banki;
    }

    /*
	 * Aktualizowanie Sterownika
	 */
    public int updateSterownikID(TableSterowniki sterownik) {
        // Matches the row on the object's id_sterownika, so this is the only controller update
        // that can change the stored address. Returns the number of rows changed, which is 0 when
        // the id is absent.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAZWA_STEROWNIKA, sterownik.getNazwaSterownika());
        values.put(ADRES_STEROWNIKA, sterownik.getAdresSterownika());
        values.put(PIN, sterownik.getPIN());
        values.put(ULICA, sterownik.getUlica());
        values.put(NUMER_SZAFY, sterownik.getNumerSzafy());
        values.put(POZYCJA_DLUGOSC, sterownik.getPozycjaDlugosc());
        values.put(POZYCJA_SZEROKOSC, sterownik.getPozycjaSzerokosc());
        values.put(OPIS, sterownik.getOpis());
        // updating row
        return db.update(TABLE_STEROWNIKI, values, ID_STEROWNIKA + " = ?",
                new String[] { String.valueOf(sterownik.getIDSterownika()) });
    }

    /*
    * Aktualizowanie Sterownika
    */
    public int updateSterownikByAdres(TableSterowniki sterownik) {
        // The WHERE clause uses the object's own address, so the address column is rewritten with
        // the value it already holds. Every row sharing that address gets the same values, and the
        // returned count says how many rows that was.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAZWA_STEROWNIKA, sterownik.getNazwaSterownika());
        values.put(ADRES_STEROWNIKA, sterownik.getAdresSterownika());
        values.put(PIN, sterownik.getPIN());
        values.put(ULICA, sterownik.getUlica());
        values.put(NUMER_SZAFY, sterownik.getNumerSzafy());
        values.put(POZYCJA_DLUGOSC, sterownik.getPozycjaDlugosc());
        values.put(POZYCJA_SZEROKOSC, sterownik.getPozycjaSzerokosc());
        values.put(OPIS, sterownik.getOpis());
        // updating row
        return db.update(TABLE_STEROWNIKI, values, ADRES_STEROWNIKA + " = ?",
                new String[] { sterownik.getAdresSterownika() });
    }

    /*
  * Aktualizowanie Sterownika Uproszczone
  */
    public int updateSterownikByAdresSimple(TableSterowniki sterownik) {
        // Changes only the four descriptive columns. PIN, coordinates and flags stay as stored, so
        // callers can send an object whose other fields are unset.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAZWA_STEROWNIKA, sterownik.getNazwaSterownika());
        values.put(ULICA, sterownik.getUlica());
        values.put(NUMER_SZAFY, sterownik.getNumerSzafy());
        values.put(OPIS, sterownik.getOpis());
        // updating row
        return db.update(TABLE_STEROWNIKI, values, ADRES_STEROWNIKA + " = ?",
                new String[] { sterownik.getAdresSterownika() });
    }

    /*
* Aktualizowanie pozycji Sterownika
*/
    public int updateSterownikByAdresOnlyPosition(TableSterowniki sterownik) {
        // Changes only longitude and latitude for the rows with this address. The descriptive
        // fields are left untouched.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(POZYCJA_DLUGOSC, sterownik.getPozycjaDlugosc());
        values.put(POZYCJA_SZEROKOSC, sterownik.getPozycjaSzerokosc());
        // updating row
        return db.update(TABLE_STEROWNIKI, values, ADRES_STEROWNIKA + " = ?",
                new String[] { sterownik.getAdresSterownika() });
    }

    /*
      * Aktualizowanie PIN i flagi is_nowy Sterownika
      */
    public int updateSterownikByAdresPINIsNowy(TableSterowniki sterownik) {
        // Reads the public ISNowy field directly rather than through a getter. This is the only
        // method here that writes the is_nowy column.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PIN, sterownik.getPIN());
        values.put(ISNOWY, sterownik.ISNowy);
        // updating row
        return db.update(TABLE_STEROWNIKI, values, ADRES_STEROWNIKA + " = ?",
                new String[] { sterownik.getAdresSterownika() });
    }

    /**
     * Zwraca liczbę zaktualizowanych wierszy lub ID wstawionego rekordu
     */

    public int updateOrInsertSterowniki(TableSterowniki sterownik){
        // The address lookup decides the branch. An existing address leads to
        // updateSterownikByAdres, which returns the count of changed rows. A new address leads to
        // DodajSterownik, whose long row id (or -1 on failure) is cast to int. For example, if the
        // address is unknown and the insert gets id 7, the method returns 7.
        TableSterowniki ster = getSterownik(sterownik.getAdresSterownika());
        if(ster!=null){
            return updateSterownikByAdres(sterownik);
        }else{
            return (int) DodajSterownik(sterownik);
        }
    }

    /*
    * Aktualizowanie Banku
	 */
    public int updateBank(TableBank bank) {
        // Takes the row key from bank.getId(). It rewrites the name, blob, date and description,
        // but not the numeric contents columns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAZWA, bank.getNazwa());
        values.put(KEY_BANK, bank.getBank());
        values.put(KEY_DATADODANIA, bank.getDataDodania());
        values.put(KEY_OPIS, bank.getOpis());
        // updating row
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(bank.getId()) });
    }

    /*
  * Update banku po ID
   */
    public int updateBankByID(TableBank bank,int IDBanku) {
        // Same columns as updateBank, but the row key is the separate IDBanku argument and the
        // object's own id is ignored.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAZWA, bank.getNazwa());
        values.put(KEY_BANK, bank.getBank());
        values.put(KEY_DATADODANIA, bank.getDataDodania());
        values.put(KEY_OPIS, bank.getOpis());

        // updating row
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(IDBanku) });
    }

    /*
  * Update tabeli w banku po ID
   */
    public int updateBankByIDOnlyTab(TableBank bank,long IDBanku) {
        // Each of the partial bank updates below also writes dataDodania, so every kind of change
        // refreshes that stored date from the object.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_BANK, bank.getBank());
        values.put(KEY_DATADODANIA, bank.getDataDodania());

        // updating row
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(IDBanku) });
    }

    /*
  * Update nazwy banku po ID
   */
    public int updateBankByIDOnlyNazwa(TableBank bank,long IDBanku) {
        // Changes only the name and the date. The blob, description and numeric contents are left
        // unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAZWA, bank.getNazwa());
        values.put(KEY_DATADODANIA, bank.getDataDodania());

        // updating row
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(IDBanku) });
    }

    /*
  * Update opisu banku po ID
   */
    public int updateBankByIDOnlyOpis(TableBank bank,long IDBanku) {
        // Changes only the description and the date.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATADODANIA, bank.getDataDodania());
        values.put(KEY_OPIS, bank.getOpis());

        // updating row
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(IDBanku) });
    }

    /*
    * Update zawartości banku po ID
*/
    public int updateBankByIDOnlyZawartoscBanku(TableBank bank,long IDBanku) {
        // Writes the numeric contents, including WyjscieC into parametr1 as in DodajBank, but not
        // the blob, name or description.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_POZYCJA, bank.getPozycja());
        values.put(KEY_WYJSCIEA, bank.getWyjscieA());
        values.put(KEY_WYJSCIEB, bank.getWyjscieB());
        values.put(KEY_PARAMETR1, bank.getWyjscieC());
        values.put(KEY_WEJSCIE1, bank.getWejscie1());
        values.put(KEY_WYJATKI, bank.getWyjatki());
        values.put(KEY_DATADODANIA, bank.getDataDodania());

        // updating row po ID banku
        return db.update(TABLE_BANKI, values, KEY_ID + " = ?",
                new String[] { String.valueOf(IDBanku) });
    }

    /**
     * Usuwanie Sterownika
     */
    public void deleteSterownik(long idSterownika) {
        // The count of deleted rows returned by db.delete is discarded, so deleting an id that
        // does not exist ends silently.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_STEROWNIKI, ID_STEROWNIKA + " = ?",
                new String[] { String.valueOf(idSterownika) });
    }

    /**
     *Usuwanie  Banku
     */
    public void deleteBank(long IdBanku) {
        // Same as deleteSterownik: removes the bank row by its id and discards the count of
        // deleted rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BANKI, KEY_ID + " = ?",
                new String[] { String.valueOf(IdBanku) });
    }
    public void closeDB(){
        // Calling getReadableDatabase opens a connection if none is open, so the close that
        // follows always has a handle to act on. A later call to any method here reopens the
        // database through the helper.
        SQLiteDatabase db = this.getReadableDatabase();
        if(db!= null&& db.isOpen())
            db.close();
    }

}
