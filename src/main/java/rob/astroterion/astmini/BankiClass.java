/*
 * Lists the stored banks kept in a DatabaseHelper database and lets the user save the current
 * MainActivity.MP values as a new bank, delete one, upload one through ThreadBankUpload, or export
 * one to a .bnk text file and share it. Clicks on list items and on the save button open dialogs,
 * which report back through the two NoticeDialogListener callbacks; each callback then re-reads
 * every bank and installs a fresh adapter. A broadcast receiver registered in onCreateView reloads
 * the list on "UpdateBanki" and drives a "Connecting" progress dialog from connection broadcasts.
 * A static flag keeps the receiver registered at most once until onDestroy or the reconnect choice
 * unregisters it. Upload progress comes back from the worker thread as Messages to
 * handlerWriteBank, which updates the upload dialog.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BankiClass extends Fragment implements DialogZapiszBank.NoticeDialogListener,
    																					DialogBankOperacje.NoticeDialogListener

{
    /**
     * Static, so shared by every instance of this fragment; it stops a recreated view from
     * registering the receiver again, and each unregister path clears it so the next onCreateView
     * registers afresh.
     */
    static Boolean isBroadcastReceiverRegistred=false;
    /**
     * Set true in setUserVisibleHint and back to false in onPause and onStop.
     */
    static Boolean  isVisibilityToUser=false;
	MapaPamieci mapa=new MapaPamieci();
   
    /**
     * Kept in a field so the very object that was registered is the one passed to
     * unregisterReceiver.
     */
    private BroadcastReceiver MyBrodcastReceiver;
    
    ListView lista;
    View rootView;
    AdapterView.OnItemClickListener BankClick;
    DatabaseHelper db;
    /**
     * Built in onCreateView, so onResume, onPause and onStop assume the view has been created
     * before they touch it.
     */
    ProgressDialog progresDialog;
    

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     {
        Log.i("info", "OnCreateView SerwisActivity");
 
        
        progresDialog=new ProgressDialog(getActivity());
        progresDialog.setMessage("Connecting");
        progresDialog.setCanceledOnTouchOutside(false);
    
        ////////////////////////////////////////////////  BRODCASTRECIVER ////////////////////
     if(MyBrodcastReceiver==null) MyBrodcastReceiver=new BroadcastReceiver(){
        	 
           @Override
           public void onReceive(Context context, Intent intent) 
           {
           String  action   =   intent.getAction();
          
           
           // The list refresh runs whatever tab is selected, unlike the connection events below.
           if(action.equalsIgnoreCase("UpdateBanki")) {   // <--------UPDATE BANK WINDOW  
           Log.i("info bankiClass", "otrzymano brodcast ubdate banki");
           BankiClass.this.SetContent();
           }
           
           // connection events are handled only while the banks tab is selected
           if(MainActivity.actionBar.getSelectedTab().getTag()=="2") {
           
           if(action.equalsIgnoreCase("StartConnecting")) {
           
           	Log.i("info servisClass", "otrzymano brodcast start connecting");
           	BankiClass.this.progresDialog.show();
           }
           
           
           if(action.equalsIgnoreCase("StopConnecting")) {
               
               	Log.i("info servisClass", "otrzymano brodcast stop connecting");
               	// hide rather than dismiss keeps the same dialog ready for the next
               	// StartConnecting.
               	BankiClass.this.progresDialog.hide();
               }
           
           if(action.equalsIgnoreCase("ProblemWithConnecting")) {
               
               	Log.i("info servisClass", "otrzymano brodcast ProblemWithConnecting");
               	BankiClass.this.progresDialog.hide();
             
               	// Choosing yes leaves this screen for DeviceListActivity. The receiver is
               	// unregistered first and its flag cleared because the activity is finished, and a
               	// later instance must register again.
               	new AlertDialog.Builder(getActivity())
       	        .setTitle(R.string.problem_z_polczeniem)
       	        .setMessage(R.string.problem_z_polaczeniem_info)
       	        .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
       	        @Override
       	        public void onClick(DialogInterface dialog, int which) {
       	        	
       	        	BankiClass.this.getActivity().unregisterReceiver(MyBrodcastReceiver);  // UNREGISTER RECEIVER
        	           isBroadcastReceiverRegistred=false;
       	        	
       	        	// The MainActivity flag is cleared on either button, so another connection
       	        	// problem can raise a dialog again.
       	        	MainActivity.IsProblemIsConnectingDialog=false;
       	        	progresDialog.dismiss();
  	        	    Intent i = new Intent(BankiClass.this.getActivity(), DeviceListActivity.class);
  	        	    startActivity(i);
  	        	    BankiClass.this.getActivity().finish(); 
       	        }
       	    })
       	    .setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
       	        @Override
       	        public void onClick(DialogInterface dialog, int which) {
       	        	MainActivity.IsProblemIsConnectingDialog=false;
       	        }
       	    }) 	    
          .create().show();
               	
               	
               }
           
           
           }//<-------------------------SELECTRED TAB TAG ZABEZPIECZENIE
           }//<----------------OnReceive
        	 
           
      
         };
        //<--------------------------------------  BRODCASTRECIVER ----------------------------
        
        //////-------------------INTENT FILTER----------------------------------------------------
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("StartConnecting");
        filter1.addAction("StopConnecting");
        filter1.addAction("ProblemWithConnecting");
        filter1.addAction("UpdateBanki");
        // Registration guard: on a second onCreateView the flag is already true and registration
        // is skipped.
        if(isBroadcastReceiverRegistred==false)
        {	
        this.getActivity().registerReceiver(MyBrodcastReceiver, filter1);
        isBroadcastReceiverRegistred=true;
        }
        //<------------------------INTENT FILTER--------------------------------------------------
     
        
        rootView = inflater.inflate(R.layout.banki, container, false);
        
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        
        // Must follow the inflate, because SetContent looks up its views in rootView.
        SetContent();
        
     return rootView;
	}//<-----------------------------ON CREATE VIEW-------------------------------------------------------
	
	
	/**
	 * Rebuilds the list from the database and stores the helper in the field db.
	 * onDialogBankOperacjePositiveClick uses that field, so it relies on SetContent having run
	 * first. An empty table gives an empty array and an empty list.
	 */
	void SetContent(){
		lista = (ListView) rootView.findViewById(R.id.listViewBanki);
		
	    db = new DatabaseHelper(getActivity().getApplicationContext());
	    
	    List<TableBank> lst=db.getAllBanks();//<-----------------POBRANIE LISTY BANKOW
	    TableBank[] array = lst.toArray(new TableBank[lst.size()]);
	    
	    ArrayAdapterBanks adapter = new ArrayAdapterBanks(
		  this.getActivity().getApplicationContext(),  
		  R.layout.bank_view_item,
		  array);

	    lista.setAdapter(adapter);
	    
	    
	    
	    BankClick =new AdapterView.  OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  
				  Context context=view.getContext();
				  TextView textViewItem=(TextView) view.findViewById(R.id.textViewItem);
				  String listItemText = textViewItem.getText().toString();
				  // the item's tag holds the bank id in the database
				  int IDInBase=Integer.parseInt(textViewItem.getTag().toString()); 
				
				  // The chosen option comes back to onDialogBankOperacjePositiveClick together
				  // with this id.
				  DialogBankOperacje.newInstance("1",IDInBase, 
						  getActivity().getString(R.string.bank_)+listItemText,BankiClass.this)
							.show(getChildFragmentManager(), "dialog");
				   
				  };
			  };
	lista.setOnItemClickListener(BankClick);
	
	
	// The save dialog reports to onDialogZapiszBankPositiveClick, which stores the bank and
	// refreshes the list.
	Button buttonZapiszBank = (Button)rootView.findViewById(R.id.buttonZapiszBank);
	buttonZapiszBank.setOnClickListener(new View.OnClickListener() {
	
		
		@Override
		public void onClick(View v) {
			 DialogZapiszBank.newInstance("ZapiszBank",
			  getActivity().getString(R.string.bank_nazwa) ,
			  getActivity().getString(R.string.zapisz_bank) ,BankiClass.this,50).
				show(getChildFragmentManager(), "dialog");
					
				
				
				
			}
			
		});
}
	
/**
 * Packs each int into four bytes, so n ints give 4*n bytes; for example {0x01020304} gives bytes
 * 04 03 02 01. The export branch relies on this layout when it reverses each group of four.
 */
public static byte[] int2byte(int[] src){
	     int dstLength = src.length << 2;
  	     byte []dst = new byte[dstLength];

 	     // little-endian: lowest byte first
 	     for (int i = 0; i < src.length; i++) {
 	       int x = src[i];
  	       int j = i << 2;
 	       dst[j++] = (byte) ((x >>> 0) & 0xff);              
 	       dst[j++] = (byte) ((x >>> 8) & 0xff);
 	       dst[j++] = (byte) ((x >>> 16) & 0xff);
  	       dst[j++] = (byte) ((x >>> 24) & 0xff);
 	    }
  	    return dst;
	}
	
@Override
public void onDialogZapiszBankPositiveClick(DialogFragment dialog,  String funkcja,String NazwaBanku,   int adresTablicy,int iloscWyjsc) 
{

	Time time=new Time();
    time.setToNow();
    // The bank's contents are the current MainActivity.MP array, packed little-endian, with a
    // timestamp from getDateTime. The local db here shadows the field.
    TableBank bank =new TableBank(NazwaBanku,int2byte(MainActivity.MP),getDateTime());
 	 DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());

 	 db.DodajBank(bank);
 	
 	 // Reloading after the insert makes the new row appear in the ListView.
 	 List<TableBank> lst=db.getAllBanks();//<--------------POBRANIE LISTY BANKOW
     TableBank[] array = lst.toArray(new TableBank[lst.size()]);
   
     ArrayAdapterBanks adapter = new ArrayAdapterBanks(                       
 		  this.getActivity().getApplicationContext(),  
 		  R.layout.bank_view_item,
 		  array);

 	lista.setAdapter(adapter);
	
}

@Override
public void onDialogZapiszBankNegativeClick(DialogFragment dialog) {
	
}

/**
 * The fields are zero-padded and ordered from year down to second, so the stored strings sort
 * chronologically as plain text.
 */
private String getDateTime() {
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = new Date();
    return dateFormat.format(date);
}

/**
 * Shared between the upload branch and handlerWriteBank: the handler updates and dismisses dlg and
 * resets progresThread.
 */
ProgressDialog dlg;
ThreadBankUpload progresThread;
@Override
public void onDialogBankOperacjePositiveClick(DialogFragment dialog,String funkcja,
		                                  int IDBanku, int wybranaOpcja) 
{
		    // The option codes used below are 2 to delete, 1 to upload and 5 to export. The list
		    // is re-read and redrawn for every option, before any upload or export starts.
		    if(wybranaOpcja==2){ //USUNAC
		    	db.deleteBank(IDBanku);
		    }
		    
            List<TableBank> lst=db.getAllBanks();//<--------------POBRANIE LISTY BANKOW I UPDATE LISTVIEW
            TableBank[] array = lst.toArray(new TableBank[lst.size()]);
           
             ArrayAdapterBanks adapter = new ArrayAdapterBanks(                       
 		     this.getActivity().getApplicationContext(),  
 		    R.layout.bank_view_item,
		     array);
             
            lista.setAdapter(adapter);

            if(wybranaOpcja==1){ // Wgraj do sterownika
            	
           // The bank is read by id after the refresh, so a bank deleted in this same call cannot
           // be reached here.
           TableBank bankToWrite =  db.getBank(IDBanku);      
        
            dlg=new ProgressDialog(getActivity());
            dlg.setTitle(getActivity().getString(R.string.wgrywanie_banku_nastaw));
            dlg.setIndeterminate(false);
            dlg.setMax(6);
           // The horizontal bar is advanced only by the "total" values that handlerWriteBank
           // receives.
           dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
           
            // The worker thread gets the handler so that progress and errors arrive back on the UI
            // thread as Messages.
            progresThread= new ThreadBankUpload(handlerWriteBank, bankToWrite,
            		getActivity());
          
		 progresThread.start();
            }
          	         
		
			if(wybranaOpcja==5){ // zapisz bank do pliku *.bnk i wyslij jako zalacznik
			
				TableBank bankToWrite =  db.getBank(IDBanku);
				
				try{
					
				// Written to the root of external storage and named after the bank. createNewFile
				// returns false for an existing file, but the exists check still passes, and
				// FileWriter then truncates and overwrites the file.
				File file = new File(Environment.getExternalStorageDirectory() + File.separator  
						+ bankToWrite.getNazwa() + ".bnk");
				file.createNewFile();
				if (file.exists ()) {
		        FileWriter out = new FileWriter(file);
		       
		        // File layout: a header line, the bank name, then one decimal integer per four
		        // bytes, each line ending in CRLF.
		        out.write("BANK_ASTSYSTEM_1.0\r\n");
		        out.write(bankToWrite.getNazwa()+"\r\n");
		        byte tab[]=bankToWrite.getBank();
		          
		         int k=0;
		         // each value is stored little-endian; reverse to big-endian for ByteBuffer
		         for(int j=0;j<bankToWrite.getBank().length;j+=4) 
		         {
		        	 byte dataToSend[]=new byte[4];
		        	 dataToSend[0]=tab[j+3];
		             dataToSend[1]=tab[j+2];
		        	 dataToSend[2]=tab[j+1];
		        	 dataToSend[3]=tab[j];
		         
		          out.write(String.valueOf(arrayByte2Int(dataToSend))+"\r\n"); 
		          k++;
		         }
		        out.flush();
		        
		       out.close();
		      }
			
			
		      String sSubject = "Bank nastaw sterownika AST";
		      String sBody = "Bank nastaw dołaczony w załączniku.\r\n"+"Nazwa banku:"+bankToWrite.getNazwa()
		    		          +"\r\n"+"Zapisz go w katalogu Download na swoim urządzeniu";                        
		      // One intent carries the subject, the body text and the file as an EXTRA_STREAM
		      // attachment; the chooser lets the user pick the app that sends it.
		      Intent iEmail = new Intent(Intent.ACTION_SEND);
		     
		      iEmail.setType("text/plain");
		      iEmail.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		      iEmail.putExtra(Intent.EXTRA_TEXT, sBody);
		     
		      Uri uRI = Uri.fromFile(file);
		      iEmail.putExtra(Intent.EXTRA_STREAM, uRI);
		      try
		      {
		         // If no app can take the intent, ActivityNotFoundException is caught here and a
		         // toast is shown instead of the outer error.
		         startActivity(Intent.createChooser(iEmail,
		        		          getActivity().getString(R.string.wyslij_bank_za_pomoca)));
		      }
		      catch(android.content.ActivityNotFoundException e)
		      {
		        Toast.makeText(getActivity(), 
		        		"There are no email clients installed.", Toast.LENGTH_SHORT).show();
		      }
			    
		        
					
		      System.out.println("file deleted");
			}
		 catch (Exception e) {
           // Any other failure while creating, writing or sharing the file ends here with a log
           // line and a toast; nothing is rethrown.
           Log.i("info BankiClass","błąd podczas operacji na plikach");
           Toast.makeText(getActivity(),
        		   "Could not save or send the bank file.", Toast.LENGTH_SHORT).show();
        }
			
				
			}
			
			
			
}//<------------OnPositive DialogBankOperacje---------------------------

public void onDialogBankOperacjeNegativeClick(DialogFragment dialog,String funkcja) 
{
	
}
/// Progres DIALOG
final Handler handlerWriteBank=new Handler(){
	@Override
	   public void handleMessage(Message msg) {
    
	int total =msg.getData().getInt("total");
	dlg.setProgress(total);
		
	
	// A total of 10 or more marks the upload finished: the dialog closes and the thread's state is
	// reset to 0.
	if(total >=10) {
	dlg.dismiss();
	 progresThread.setState(0);
	}
	
	
	int error =msg.getData().getInt("error");
	
	// Error code 2 shows a communication-problem alert and code 4 an invalid-file-format alert;
	// any other code is ignored.
	if(error==2) {
	new AlertDialog.Builder(getActivity())
        .setTitle(R.string.problem_z_komunikacja)
        .setMessage(R.string.bank_nie_zostal_zapisany_poprawnie_ponow_operacje)
        .setPositiveButton("OK",new DialogInterface.OnClickListener() { 
	        @Override
	        public void onClick(DialogInterface dialog, int which) { }})
      .create().show();
	}
	
	if(error==4){
		
	new AlertDialog.Builder(getActivity())
	        .setTitle(R.string.blda_wgrywania)
	        .setMessage(R.string.nieprawidlowy_format_pliku_banku_nastaw_)
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
		        @Override
		        public void onClick(DialogInterface dialog, int which) { }})
	      .create().show();
		}
	
    }
};//<------------------------handler-------------------





@Override
public void onResume()
{
	super.onResume();
	
	Log.i("INFO","onResume activity bANKI");
	// On resume, the connecting dialog reappears only when the chat service exists, is not
	// connected and the banks tab is selected.
	if(MainActivity.mChatService!=null)
		{   
	// 3 = connected state of the chat service
	if(MainActivity.mChatService.getState() != 3)
			{
		if(MainActivity.actionBar.getSelectedTab().getTag()=="2"){
			progresDialog.show();
			
			}
				
			}
		
		}

}

@Override
public void onStop()
{
	 super.onStop();
	 
	 isVisibilityToUser=false;
	 // Both onPause and onStop dismiss the connecting dialog, so it does not outlive the visible
	 // fragment.
	 progresDialog.dismiss();
}

@Override
public void onPause() {
    super.onPause();
   
    progresDialog.dismiss();
    isVisibilityToUser=false;
    
}
@Override
public void onDestroy()
{
	 super.onDestroy();
     try{                                                           //<--------------DESTROY
     	Log.i("info bANKIClass","unregistring brodcast reciever");
     	// The flag is cleared before the unregister call, and any exception from that call is
     	// caught and logged, so destruction continues.
     	if (isBroadcastReceiverRegistred==true)
         {
     	   isBroadcastReceiverRegistred=false;
 		   this.getActivity(). unregisterReceiver (MyBrodcastReceiver);
         }
     	
         }catch(Exception e)
         {
         	Log.i("info SerwisClass error destroy:",e.getMessage());
         	
         }
	
}
//<----------------------------------------onDestroy--------------------------------------------------------------------------
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
   
    // Only a true hint is recorded here; the flag is set back to false in onPause and onStop.
    if(isVisibleToUser==true) isVisibilityToUser=true;
    
  
}

public int arrayByte2Int(byte[] tab)
{
// A wrapped ByteBuffer is big-endian by default, so tab[0] is the most significant byte; the array
// needs at least four bytes.
return ByteBuffer.wrap(tab).getInt();
	
}
	
}
