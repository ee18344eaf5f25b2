/*
 * Shows the list of stored setting banks and lets the user create, open, delete, copy, export and
 * import them. Each bank is kept in the database as a byte array with four little-endian bytes per
 * int. Opening a bank unpacks those bytes into the shared static array MainActivityBanki.MP and
 * sets MainActivityBanki.IloscPrzekaznikow before the editor activity starts. Creating a bank runs
 * the other way: MP is filled and packed into a new database row. Export writes a text file
 * (header line, name line, one decimal value per line) that the import menu reads back into a new
 * bank.
 */
package rob.astroterion.astmini;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both dialog listener interfaces so that DialogZapiszBank and DialogBankOperacje,
 * which get this activity in newInstance, report the user's choice back through the on...Click
 * methods below.
 */
public class BankiMainClass extends FragmentActivity implements DialogZapiszBank.NoticeDialogListener, 
										     DialogBankOperacje.NoticeDialogListener{
	
	/**
	 * Request code passed to startActivityForResult for the camera intent.
	 */
	final int REQUEST_IMAGE_CAPTURE = 1;
	Camera cam;
	Button buttonUtworzBank;
	/**
	 * Replaced by a new helper on every SetContent call; the dialog callbacks use whichever
	 * instance is current.
	 */
	DatabaseHelper db;
	private ActionBar actionBar; 
	ListView lista;
	OnItemClickListener BankClick;
	/**
	 * Filled by bank option 4 and read by the "copy" save callback; it is not cleared afterwards,
	 * so it keeps the last bank chosen for copying.
	 */
	TableBank BankCopy=null;
	
	MapaPamieci mapa = new MapaPamieci(); //obsługa mapy pamięci
	
	ListView  listViewDrawerMenu;
	@Override
	  protected void onCreate(Bundle savedInstanceState) 
	  {
	  		super.onCreate(savedInstanceState);
	  		setContentView(R.layout.banki_main);					  		
	      	  
	      	// Shows the app icon as an up button; its click arrives in onOptionsItemSelected as
	      	// android.R.id.home.
	      	actionBar = getActionBar(); 	
	    	actionBar.setHomeButtonEnabled(false);
	    	actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_HOME);
	    	actionBar.setDisplayHomeAsUpEnabled(true);
	    	this.setTitle("");
	        
	  		
	        buttonUtworzBank = (Button) findViewById(R.id.buttonUtworzBank);
	        buttonUtworzBank.setOnClickListener(new Button.OnClickListener(){
	    		@Override
	    		public void onClick(View arg0) {
	    			// The "create" string comes back unchanged as funkcja in
	    			// onDialogZapiszBankPositiveClick and selects the branch that builds a new
	    			// bank there.
	    			DialogFragment dialog = DialogZapiszBank.newInstance("create", getApplication().getString(R.string.bank_name),getApplication().getString(R.string.utw_rzobank),BankiMainClass.this,50);
	    			dialog.show(getSupportFragmentManager(), "dialog");
	    		}
	    	});
	        
	        listViewDrawerMenu = (ListView) findViewById(R.id.left_drawer);
	      	// The order of the items in this array sets the click positions handled below: 0 opens
	      	// the device list and 1 opens the map.
	      	ArrayAdapterDrawerMenu adapter = new ArrayAdapterDrawerMenu(getApplicationContext(), 
															            R.layout.drawer_menu_item,
															            new TableItemMenu[] {
															              new TableItemMenu(getString(R.string.polacz_ze_sterownikiem), 
				                                                          R.drawable.sterownik),	
				                                                          new TableItemMenu(getString(R.string.sterowniki_na_mapie), 
					                                                      R.drawable.mapa)      	                            
																          });
      	
	      	OnItemClickListener MenuClick = new OnItemClickListener() {				
	      		@Override
	      		public void onItemClick(AdapterView<?> parent, View view,
												          int position, long id) {
	      			view.getContext();	
	      			
	      			// Both branches finish this activity after starting the next one, so back
	      			// navigation does not return here; any other position does nothing.
	      			switch (position)
	      			    {
	      				case 0 : // "Połącz ze sterownikiem"
	      					 Intent intentDeviceList = new Intent(BankiMainClass.this, DeviceListActivity.class);
	      					 startActivity(intentDeviceList);  
	      					 finish();
	      				    break;
	      				case 1 : // WYSZUKIWANIE UKŁADÓW W SIECI - MAPA
	      					 Intent intentMapa = new Intent(BankiMainClass.this, MainActivityMapaAll.class);
	      					 startActivity(intentMapa);  
	      					 finish();
	      				   break;
	      			    }
	      		}						
	      	};
      
	      	listViewDrawerMenu.setOnItemClickListener(MenuClick);
	      	listViewDrawerMenu.setAdapter(adapter);
      	
	      	// domyślna polityka VM (bez wykrywania FileUriExposedException przy Uri.fromFile)
	      		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	      		StrictMode.setVmPolicy(builder.build());
		      
	  		// Must run before lista.setOnItemClickListener further down, because lista is first
	  		// assigned inside SetContent and is still null until then.
	  		SetContent();
	  		
	  		BankClick = new OnItemClickListener() {				
	  			@Override
	  			public void onItemClick(AdapterView<?> parent, View view,
	  					                int position, long id) {
				view.getContext();	
				
				// Each row of the bank list holds the bank name as its text and the database ID as
				// its tag; the adapter is expected to set both.
				TextView textViewItem = (TextView) view.findViewById(R.id.textViewItem);
				String listItemText = textViewItem.getText().toString();
				
				   // The tag is parsed as the bank ID and returned as IDBanku in
				   // onDialogBankOperacjePositiveClick; a tag that is not an integer would throw
				   // here.
				   DialogFragment dialog = DialogBankOperacje.newInstance("2", Integer.parseInt(textViewItem.getTag().toString()), 
						                          								   getString(R.string.bank_)+listItemText,BankiMainClass.this);
				   dialog.show(getSupportFragmentManager(), "dialog");				   					   
			}
	  	};				  	
				  	
	  		//ustawianie obsługi kliknięcia zdarzenia w "liście banków"
	  		lista.setOnItemClickListener(BankClick);				  			  				  	
	  }		

	  
	  /**
	   * Rebuilds the bank list from the database; it is called from onCreate, onResume and after
	   * an import, so the list shows the current rows each time.
	   */
	  void SetContent () //zawartość widoku
	  {
		  lista = (ListView) findViewById(R.id.listViewBanki);
		  
		  db = new DatabaseHelper(this);
		  List<TableBank> lst = db.getAllBanks(); // pobiera listę banków
		  
		  // An empty database gives a zero-length array and an empty list.
		  TableBank[] array = lst.toArray(new TableBank[lst.size()]);
		  ArrayAdapterBanks adapter = new ArrayAdapterBanks(this,R.layout.bank_view_item,array);
	  	  lista.setAdapter(adapter);		  	 		  
	  }
	  
	  /**
	   * Back, like the home icon, opens TrybPracyProgramu and closes this screen instead of
	   * returning to the previous activity.
	   */
	  public void onBackPressed() //obsługa zdarzenia KLAWISZA WSTECZ
	  {
		Intent i=new Intent(this, TrybPracyProgramu.class);
        startActivity(i);
        finish();
	  }	  
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  // Inflate the menu; this adds items to the action bar if it is present.
		  getMenuInflater().inflate(R.menu.main, menu);
		  
		  //UKRYCIE POZYCJI W MENU (gdyby nie usunięto i zmieniło się zdanie...)
		  menu.findItem(R.id.action_photo).setVisible(false);
		  menu.findItem(R.id.action_synchronizuj).setVisible(false);
		  menu.findItem(R.id.action_tabela_upload).setVisible(false);
		  menu.findItem(R.id.action_firmware_update ).setVisible(false);
		  
          // WIDOK PANELU -> UKRYWANIE PRZYCISKU
		  menu.findItem(R.id.action_panel).setVisible(false);  //panel
		  
		  // The hidden items stay in the menu, so onOptionsItemSelected still has cases for some
		  // of them.
		  return super.onCreateOptionsMenu(menu);
	  }
	  
		 @Override
		 public boolean onOptionsItemSelected(MenuItem item) {
		 // Obsluga przycisków - id w nawiasach z menu xml  
		 	 switch (item.getItemId()) {
		 	 case android.R.id.home: { //obsługa ikony aplikacji
		 	 							Intent i=new Intent(this, TrybPracyProgramu.class);
		 	 					        startActivity(i);
		 	 					        finish();
		 	 					        break;
		 	 						}
		 	 // Only reached if the photo item is made visible again; the intent starts only when
		 	 // some activity can take a picture.
		 	 case R.id.action_photo:
		 		 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 		 if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
		 			 startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
		 		 }
	 		     break;
		 	 case R.id.action_help:
		 		 DialogInfoViwer dialoginfo = DialogInfoViwer.newInstance(R.layout.info_start, 16);
		 		 dialoginfo.show(getSupportFragmentManager(), "");
		 		 break;
		 	 case R.id.action_inportuj_bank: // IMPORTOWANIE BANKU NASTAW Z ZEWNĘTRZNEGO ŹRÓDŁA
		 		 
		 		// The listener runs once the user confirms a file. The file must start with the
		 		// same header line that export writes, followed by the bank name and then one
		 		// integer per line.
		 		SimpleFileDialog FileOpenDialogBank =  new SimpleFileDialog(BankiMainClass.this, "FileOpen",
	                       new SimpleFileDialog.SimpleFileDialogListener()
	               {
	                   @Override
	                   public void onChosenDir(String chosenDir) 
	                   {
	                	   // The code in this function will be executed when the dialog OK button is pushed
	                           String m_chosen = chosenDir;
	                           Toast.makeText(BankiMainClass.this, "Chosen FileOpenDialog File: " + m_chosen, Toast.LENGTH_LONG).show();
	                           
	                           FileInputStream inputStream = null;
	                           try {
									inputStream = new FileInputStream(new File(chosenDir));
									
									if ( inputStream != null ) {
									    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
									    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
									    
									    String linePlik = "";
									    String nazwabanku = "";
									    
									    					  
									    //sprawdzenie standardu pliku
									    linePlik = bufferedReader.readLine();
									    // Any other first line, including an empty file where
									    // readLine returns null, goes to the invalid-format dialog
									    // in the else branch.
									    if ("BANK_ASTSYSTEM_1.0".equals(linePlik))
									    {
									    String receiveString = "";
									    int i = 0;
									    
									    
									    //nazwa banku
									    nazwabanku = bufferedReader.readLine();
									    
									    //banku
									    int[] tabB = new int[5020];
									    
									    // Reads until end of file or until 5020 values are stored;
									    // slots with no line stay 0, so a short file still gives a
									    // full 5020-int bank.
									    while ( (receiveString = bufferedReader.readLine()) != null ) {
									        // A blank or non-numeric line throws
									        // NumberFormatException, which skips the save and
									        // shows the format toast from the catch below.
									        tabB[i] = Integer.valueOf(receiveString);
									        
									        i = i + 1;
									        if (i > 5019) break;
									    }									   
									    
									    bufferedReader.close();
									    
									    if (i <= 5020) //każda komórka pamięci zapisana w postaci ciągu znaków
									    { 
									    	Time time = new Time();
									        time.setToNow();
									        // int2byte turns the 5020 ints into 20080 bytes, the
									        // same layout that option 3 later unpacks four bytes
									        // at a time.
									        TableBank bank = new TableBank(nazwabanku, int2byte(tabB), getDateTime()); //utworzenie nowego banku
									        									        
									        DatabaseHelper db = new DatabaseHelper(BankiMainClass.this); //dodanie banku do bazy
									        db.DodajBank(bank);
									        																		      									          									        
									        Toast.makeText(BankiMainClass.this, R.string.dodano_bank_nastaw_do_bazy_danych, Toast.LENGTH_SHORT).show();
									        // Reloads the list so the imported bank shows up at
									        // once.
									        SetContent();
									        
									    }
									    else 
									    {
									    	new AlertDialog.Builder(BankiMainClass.this)
									        .setTitle(R.string.nieprawidlowy_format_pliku)
									        .setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
									        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int which) { }		          
									        }).create().show();
									    }																					
									    }
									    else
									    {
									    	new AlertDialog.Builder(BankiMainClass.this)
									        .setTitle(R.string.nieprawidlowy_format_pliku)
									        .setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
									        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int which) { }		          
									        }).create().show();
									    }									   
									    
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (NumberFormatException e) {
									// Bad numbers get a toast, while missing files and read errors
									// above are only printed to the log stream.
									Toast.makeText(BankiMainClass.this, R.string.nieprawidlowy_format_pliku, Toast.LENGTH_SHORT).show();
								} finally {
									// Closes the stream on every path, including when parsing
									// stopped with an exception before the reader was closed.
									if (inputStream != null) try { inputStream.close(); } catch (IOException e) { }
								}
	                   	}
	               }); //end of SimpleFileDialogListener
		 		 // The filter and empty default name are set before chooseFile_or_Dir opens the
		 		 // picker, so they apply to the list it shows.
		 		 FileOpenDialogBank.Default_File_Name = "";
		 		 FileOpenDialogBank.SetFilter(".bnk"); // filtr do wyszukiwaniap plików pamięci
		 		 FileOpenDialogBank.chooseFile_or_Dir();
		 		 break; 		
		 	 case R.id.action_generuj_haslo: //Dialog hasło uniwersalne
		 		 Dialog_haslo_jednodniowe dialogcc = Dialog_haslo_jednodniowe.newInstance("Generator hasła");
		 		 dialogcc.show(getSupportFragmentManager(), "");
		 	  	 break;
	
		 	  //Info o programie	
		 	 case R.id.action_oprogramie:
		 		 DialogOProgramie dialogc = DialogOProgramie.newInstance(R.layout.dialog_oprogramie);
		 		 dialogc.show(getSupportFragmentManager(), "");
		 		 break;
		 	 
		 	 //KONTAKT
		 	 case R.id.action_kontakt:
		 		 DialogInfoViwerKontakt dialogb = DialogInfoViwerKontakt.newInstance(R.layout.dialog_kontakt);
		 		 dialogb.show(getSupportFragmentManager(), "");
		 		 break;
		 	 case R.id.action_wyjscie:
		 		 // Ends the whole process, not just this activity.
		 		 System.exit(0);
		 		 break;
		 	 default:
		 		 return super.onOptionsItemSelected(item);
		 	}
		 	// Every handled case reports the item as consumed; unknown IDs go to the superclass
		 	// instead.
		 	return true;
		 }
		 
		
		 /**
		  * Dispatches on WybranaOpcja: 2 deletes, 3 opens in the editor, 4 starts a copy, 5
		  * exports; other values only reset MP[0].
		  */
		 public void onDialogBankOperacjePositiveClick(DialogFragment dialog, String funkcja, int IDBanku, int WybranaOpcja) 
		 {	 
			 // Runs before the option checks, so the first map cell is reset even for delete, copy
			 // and export.
			 MainActivityBanki.MP[0] = 0; // konieczne - kasowanie mapy		 
			 
			 if (WybranaOpcja == 2)
				{  					
					// After deleting, the list is rebuilt directly here rather than through
					// SetContent, using the current db.
					db.deleteBank(IDBanku);
					
					  List<TableBank> lst = db.getAllBanks();
					  
					  TableBank[] array = lst.toArray(new TableBank[lst.size()]);
					  ArrayAdapterBanks adapter = new ArrayAdapterBanks(BankiMainClass.this,R.layout.bank_view_item,array);
				  	  lista.setAdapter(adapter);		  
				}
			 // OPCJE OTWARCIA BANKU W NOWYM OKNIE
			  if (WybranaOpcja == 3)
				{
					Intent i=new Intent(BankiMainClass.this, MainActivityBanki.class);
					// Cast to long so the editor gets the same extra type as in the create path,
					// where DodajBank returns a long.
					i.putExtra("IDBanku",(long)IDBanku);	// ID banku ustawień
					
					//ŁADOWANIE DO MAPY PAMIĘCI
					int k=0;
					TableBank b = db.getBank(IDBanku); // pobranie banku do tymczasowej tablicy
					byte[] tab = b.getBank();
					// Each group of four stored bytes is reversed before the big-endian read. For
					// example, stored bytes 02 01 00 00 become 00 00 01 02, which reads as 258. MP
					// must hold at least length/4 entries.
					for(int j=0;j<b.getBank().length;j+=4) { MainActivityBanki.MP[k] = arrayByte2Int (new byte[] {tab[j+3], tab[j+2], tab[j+1], tab[j]}); k++; }
					
					// Map version 2 or lower always means 2 outputs. From version 3 the mode cell
					// decides: 0 gives 2 and 1 gives 3. Any other mode value leaves the previous
					// count.
					if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] <= 2) MainActivityBanki.IloscPrzekaznikow = 2; //MAPA VERSION 2			
				    if (MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] >= 3)
				    {
					     if (MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] == 0) MainActivityBanki.IloscPrzekaznikow = 2;
					     if (MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] == 1) MainActivityBanki.IloscPrzekaznikow = 3;
				    }
				    
					// MP and IloscPrzekaznikow are set before the editor starts, because it reads
					// those static fields.
					startActivity(i);		// otwieranie edytora banków
					finish();
				}
			  
			  //KOPIOWANIE BANKU I ZAPIS DO BAZY DANYCH
			  if (WybranaOpcja == 4)
			     {  
				  	// Only stores the bank; the new row is written once the name dialog answers
				  	// with funkcja "copy".
				  	BankCopy = db.getBank(IDBanku);
				  	
				  	DialogZapiszBank.newInstance("copy", getString(R.string.bank_name), 
				 		                                                                    getString(R.string.kopia_banku), BankiMainClass.this,50)
				 		.show(getSupportFragmentManager(), "dialog");
			     }
			  
			  //EXPORTOWANIE
			  if (WybranaOpcja == 5)
			  {
				  TableBank bankToWrite = db.getBank(IDBanku);
		          try {
		        	 //ZAPIS NA DYSKU
					 File file  = null;
					 // The bank name is used directly as the file name in the external storage
					 // root, with the .bnk extension that the import filter looks for.
					 file = new File(Environment.getExternalStorageDirectory() + File.separator + bankToWrite.getNazwa() + ".bnk");
					 
					 // createNewFile returns false without error if the file already exists; that
					 // file is then opened by FileWriter and overwritten.
					 file.createNewFile();
					 if (file.exists())
					 {
						 FileWriter writer = new FileWriter(file);
						 
						 //WŁASNY FORMAT PLIKU
						 writer.append("BANK_ASTSYSTEM_1.0" + "\r\n");
						 // Lines end in CRLF; BufferedReader.readLine in the import accepts that
						 // ending.
						 writer.append(bankToWrite.getNazwa() + "\r\n");
						 
						 // ZAPIS TABLISY DO PLIKU
						 int k=0;
						 byte[] tab = bankToWrite.getBank();
						 // Writes one decimal line per four-byte group, using the same byte
						 // reversal as option 3, so each line holds the int that int2byte stored.
						 for(int j=0;j<bankToWrite.getBank().length;j+=4) 
						   { 
							 writer.append(String.valueOf(arrayByte2Int (new byte[] {tab[j+3], tab[j+2], tab[j+1], tab[j]})) + "\r\n");

							 k++;							 					 
						   }				 
						 writer.flush();
				         writer.close();			         
					 }
					 			 					 			 
					 // WYSYŁANIE PLIKU ZA POMOCĄ MAILA
					 final Intent i = new Intent(android.content.Intent.ACTION_SEND);
					 i.setType("text/plain");
					 i.putExtra(Intent.EXTRA_SUBJECT, "Bank nastaw sterownika AST");
					 i.putExtra(Intent.EXTRA_TEXT   , "Bank nastaw dołaczony w załączniku." +
					 		                          "\r\nNazwa banku:" + bankToWrite.getNazwa() +
											          "\r\nZapisz go w katalogu Download na swoim urządzeniu");
					 // Uri.fromFile shares a file path; it relies on the VM policy set in onCreate
					 // so that no FileUriExposedException is raised.
					 i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					 
					  try {
					  	 // If no app can take ACTION_SEND, the catch shows a toast and the method
					  	 // goes on.
					  	 startActivity(Intent.createChooser(i, getString(R.string.wyslij_bank_za_pomoca)));
					  	} catch (ActivityNotFoundException ex) {
					  		Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
					  	}
					 
					 System.out.println("file deleted");
					 
				} catch (Exception e) {
					// Any failure in writing or sharing ends here with a log line and a short
					// message to the user.
					Toast.makeText(this, "Bank export failed.", Toast.LENGTH_SHORT).show();
					// Any failure while writing or sharing ends here, with a toast and a log line.
					Log.i("info BankiClass", "błąd podczas operacji na plikach" );					
				}
			  }
			 
		 }
		  
		 public void onDialogBankOperacjeNegativeClick(DialogFragment dialog, String funkcja) 
		 {
		 }
		 
		 // FUNKCJA ZAPISYWANIA NAZWY BANKU
		 public void onDialogZapiszBankPositiveClick(DialogFragment dialog,String funkcja, String NazwaBanku, int adresTablicy, int iloscWyjsc) 
		 {
			// Creates a new bank from an empty map and opens it straight away in the editor,
			// closing this list.
			if (funkcja.equals("create"))
			{			 
				 mapa.changeMapVersion(3); // startowa mapa konieczna dla Banków Nastaw, 
				            		       // tryb pracy konfigurowany na przyciskach - nie trzeba zmieniać wersji mapy	
				 Arrays.fill(MainActivityBanki.MP, 0); //z automatu ustawi na "0" czas i datę
				 
				 // Output counts other than 2 or 3 leave the version cell and mode cell at 0 after
				 // the fill, and leave IloscPrzekaznikow unchanged.
				 if (iloscWyjsc == 2) // ZMIANA - MAPA VERSION 3
				    {
					     MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] = 3;
					     MainActivityBanki.IloscPrzekaznikow = 2;
					     MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] = 0;  
				    }
				    if (iloscWyjsc == 3)
				    {
					     MainActivityBanki.MP[MapaPamieci.NumerWersjiMapy] = 3;
					     MainActivityBanki.IloscPrzekaznikow = 3;
					     MainActivityBanki.MP[MapaPamieci.TrybIloscPrzekaznikow] = 1; 
				    }
				 
				 // ZAPISANIE BANKU DO BAZY				
					Time time = new Time();
				    time.setToNow();
				    
				    // The zeroed and configured MP is packed into bytes and stored as the new
				    // bank's contents.
				    TableBank bank = new TableBank(NazwaBanku,int2byte(MainActivityBanki.MP),getDateTime());
				    
				    DatabaseHelper db = new DatabaseHelper(BankiMainClass.this);
				    // The row ID returned here is passed to the editor as the IDBanku extra.
				    long IDBanku = db.DodajBank(bank);
				  
				  List<TableBank> lst = db.getAllBanks();
				  
				  TableBank[] array = lst.toArray(new TableBank[lst.size()]);
				  ArrayAdapterBanks adapter = new ArrayAdapterBanks(BankiMainClass.this,R.layout.bank_view_item,array);
			  	  lista.setAdapter(adapter);
			  	  
			  	  Intent i=new Intent(BankiMainClass.this, MainActivityBanki.class);
			  	  
			  	  i.putExtra("IDBanku",IDBanku);
					startActivity(i);
					finish();
			}
		
			// Needs a bank chosen earlier through option 4; without one, a "copy" answer does
			// nothing.
			if ((funkcja.equals("copy")) && (BankCopy != null))
			{
				Time time = new Time();
			    time.setToNow();
			    
			    // The new bank takes the copied bank's byte contents with the new name and the
			    // current time.
			    TableBank bank = new TableBank(NazwaBanku,BankCopy.getBank(),getDateTime());
			    // Besides the bytes, the position, input, outputs A to C and exception fields are
			    // carried over, so the copy matches the source in everything but name and date.
			    bank.setPozycja(BankCopy.getPozycja());
			    bank.setWejscie1(BankCopy.getWejscie1());
			    bank.setWyjscieA(BankCopy.getWyjscieA());
			    bank.setWyjscieB(BankCopy.getWyjscieB());
			    bank.setWyjscieC(BankCopy.getWyjscieC());
			    bank.setWyjatki(BankCopy.getWyjatki());
			    
			    DatabaseHelper db = new DatabaseHelper(BankiMainClass.this);
			    db.DodajBank(bank);
			    
			    List<TableBank> lst = db.getAllBanks();				  
				TableBank[] array = lst.toArray(new TableBank[lst.size()]);
				ArrayAdapterBanks adapter = new ArrayAdapterBanks(BankiMainClass.this,R.layout.bank_view_item,array);
			  	lista.setAdapter(adapter);				  			  				  	
			}
		}

		public void onDialogZapiszBankNegativeClick(DialogFragment dialog) 
		{
		}
		
		// pobieranie aktualnego czasu i daty 
		private String getDateTime() 
		{
			// Produces year-month-day and 24-hour time with seconds, in the device's default
			// locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date();
			return dateFormat.format(date);
		}
		
	   //konwersja tablicy int na tablicę bajtów (little-endian)
	    public static byte[] int2byte(int[]src) 
	    {
	        int srcLength = src.length;
	        // Four bytes per int: shifting the length left by 2 multiplies it by 4.
	        byte[]dst = new byte[srcLength << 2];
	        
	        for (int i=0; i<srcLength; i++) {
	            int x = src[i];
	            // Stores the lowest byte first. For example, 258 (0x102) is written as 02 01 00
	            // 00.
	            int j = i << 2;
	            dst[j++] = (byte) ((x >>> 0) & 0xff);              
	            dst[j++] = (byte) ((x >>> 8) & 0xff);    
	            dst[j++] = (byte) ((x >>> 16) & 0xff);
	            dst[j++] = (byte) ((x >>> 24) & 0xff);
	        }
	        return dst;
	    }
	    
	    //konwersja tablicy bajtów (big-endian) na inta
		public int arrayByte2Int (byte[] tab)
	      {
			// ByteBuffer reads big-endian by default, which is why callers pass the four stored
			// bytes in reverse order.
			return ByteBuffer.wrap(tab).getInt();			
	      }
		
		 /**
		  * Reloads the list each time the activity comes back to the front, so changes made in
		  * other screens show up here.
		  */
		 public synchronized void onResume() //wywołuje funkcję Resume z klasy nadrzędnej
		 {
		  	super.onResume();
		  	//aktualizacja listy banków
		    SetContent();
		 }
}
