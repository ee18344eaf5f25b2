/*
 * Start screen where the user picks a work mode: controller work, bank editing or the combined
 * map. Each choice opens its own activity and closes this one. A checkbox decides whether the
 * choice is remembered as an int under "TrybPracyZapamientaj" in the preferences: 1, 2 or 3 for
 * the three buttons, and 0 once unticked. The options menu offers photo capture, help and info
 * dialogs and an exit, and Back asks before ending the process.
 */
package rob.astroterion.astmini;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

public class TrybPracyProgramu extends FragmentActivity {

	private ActionBar actionBar;
	private Button BTPraca;
	private Button BTUstawienia;
	private Button BTMapaAll;

	private CheckBox BTZapamientaj;
	/**
	 * Request code sent with the camera intent so that its result can be told apart from other
	 * activity results.
	 */
	final int REQUEST_IMAGE_CAPTURE = 1;
	Camera cam;
	/**
	 * Name of the SharedPreferences file read and written on this screen.
	 */
	public static final String ASTminiAppStettings = "MyAppSettings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Przypisanie xml nadrzednego
		setContentView(R.layout.tryb_pracy_programu);

		actionBar = getActionBar();

		actionBar.setHomeButtonEnabled(false);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);

		actionBar.setDisplayHomeAsUpEnabled(true);

		setTitle("");

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		BTPraca = (Button) findViewById(R.id.buttonPracaZeSterownikiem);
		BTUstawienia = (Button) findViewById(R.id.buttonEdycjaUstawien);
		BTZapamientaj = (CheckBox) findViewById(R.id.checkTrybPracyZapamientaj);
		BTMapaAll = (Button) findViewById(R.id.buttonMapaAll);
		

		// Wczytanie ustawień aplikacji
		SharedPreferences settings = getSharedPreferences(ASTminiAppStettings,
				MODE_PRIVATE);

		// Zczytywanie domyslnego trybu pracy programu i ustawienie kontrolki od
		// razu.
		int trybPracyZapamientaj = settings.getInt("TrybPracyZapamientaj", 0);
		// Only whether the stored value is above zero matters here: any remembered mode ticks the
		// box, but this screen opens no activity by itself on start.
		if (trybPracyZapamientaj > 0) {
			BTZapamientaj.setChecked(true);
		}

		BTZapamientaj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unticking clears the stored mode to 0 at once. Ticking writes nothing until a
				// mode button is pressed.
				if (!BTZapamientaj.isChecked()) {

					SharedPreferences settings = getSharedPreferences(
							ASTminiAppStettings, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("TrybPracyZapamientaj", 0);
					editor.commit();

				}

			}
		});

		// OBSŁUGA PRZYCISKU PRACA ZE STEROWNIKIEM
		BTPraca.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.i("info", "PracaZe sterownikiem");

				// The mode is stored before the next activity starts. commit() writes
				// synchronously, so the value is saved even though finish() follows.
				if (BTZapamientaj.isChecked()) {

					SharedPreferences settings = getSharedPreferences(
							ASTminiAppStettings, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("TrybPracyZapamientaj", 1);
					editor.commit(); // Commit the edits!

				}

				Intent i1 = new Intent(TrybPracyProgramu.this,
						DeviceListActivity.class);
				startActivity(i1);
				// Finishing removes this screen from the back stack, so Back in the next activity
				// does not return here.
				TrybPracyProgramu.this.finish();

			}
		});

		// OBSŁUGA PRZYCISKU EDYCJA USTAWIEŃ - Tworzenie banków
		BTUstawienia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("info", "Tworzenie banków");

				if (BTZapamientaj.isChecked()) {

					SharedPreferences settings = getSharedPreferences(
							ASTminiAppStettings, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// 2 marks bank editing; the key holds whichever mode was picked last while the
					// box was ticked.
					editor.putInt("TrybPracyZapamientaj", 2);
					editor.commit(); // Commit the edits!

				}

				Intent i1 = new Intent(TrybPracyProgramu.this,
						BankiMainClass.class);
				startActivity(i1);
				TrybPracyProgramu.this.finish();

			}
		});

		// OBSŁUGA PRZYCISKU EDYCJA USTAWIEŃ - Tworzenie mapy zbiorczej
				BTMapaAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("info", "Tworzenie Mapa All");

						if (BTZapamientaj.isChecked()) {

							SharedPreferences settings = getSharedPreferences(
									ASTminiAppStettings, MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							// 3 marks the combined map mode.
							editor.putInt("TrybPracyZapamientaj", 3);
							editor.commit(); // Commit the edits!

						}

						Intent i1 = new Intent(TrybPracyProgramu.this,
								MainActivityMapaAll.class);
						startActivity(i1);
						TrybPracyProgramu.this.finish();

					}
				});				
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem action_photo = menu.findItem(R.id.action_photo);
		// Of the items set here, only photo is shown; panel, bank import, sync, table upload and
		// firmware update are hidden. Items not touched keep their menu defaults.
		action_photo.setVisible(true);

		MenuItem action_panel = menu.findItem(R.id.action_panel);
		action_panel.setVisible(false);

		MenuItem action_inportuj_bank = menu.findItem(R.id.action_inportuj_bank);
		action_inportuj_bank.setVisible(false);
		
		MenuItem action_synchronizuj = menu.findItem(R.id.action_synchronizuj);
		action_synchronizuj.setVisible(false);

		MenuItem action_tabela_upload = menu.findItem(R.id.action_tabela_upload);
		action_tabela_upload.setVisible(false);

		MenuItem action_firmware_update = menu.findItem(R.id.action_firmware_update);
		action_firmware_update.setVisible(false);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;
		Intent intent;

		switch (item.getItemId()) {

		case android.R.id.home: {
			// The Up arrow reuses the Back behaviour, so it opens the exit confirmation instead of
			// navigating anywhere.
			onBackPressed();
			result = true;
			break;
		}
		case R.id.action_photo: {

			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// list of apps that can take the picture and return it.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
			}

			// The item counts as handled even when no app could take the picture and nothing was
			// started.
			result = true;
			break;
		}
		case R.id.action_help: {
			// create an instance of the dialog fragment and show it
			DialogInfoViwer dialoginfo = DialogInfoViwer.newInstance(
					R.layout.info_start, 13);

			dialoginfo.show(getSupportFragmentManager(), "");
			result = true;
			break;
		}

		case R.id.action_generuj_haslo: {
			// create an instance of the dialog fragment and show it
			Dialog_haslo_jednodniowe dialogcc = Dialog_haslo_jednodniowe
					.newInstance("Generator hasła");
			dialogcc.show(getSupportFragmentManager(), "");
			result = true;
			break;
		}
		case R.id.action_oprogramie: {
			// create an instance of the dialog fragment and show it
			DialogOProgramie dialogc = DialogOProgramie
					.newInstance(R.layout.dialog_oprogramie);

			dialogc.show(getSupportFragmentManager(), "");
			result = true;
			break;
		}
		case R.id.action_kontakt: {
			// create an instance of the dialog fragment and show it
			DialogInfoViwerKontakt dialogb = DialogInfoViwerKontakt
					.newInstance(R.layout.dialog_kontakt);

			dialogb.show(getSupportFragmentManager(), "");
			result = true;
			break;
		}
		case R.id.action_wyjscie: {
			// System.exit ends the whole process at once, without the usual activity finishing
			// callbacks, so the lines after it are not reached.
			System.exit(0);
			result = true;
			break;
		}
		default:
			// Items not handled above fall through to the framework's default handling.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public void onBackPressed() {

		// Back never finishes the activity directly: it shows a confirmation whose "yes" ends the
		// process and whose "no" only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this)

				// set message and title

				.setTitle("Exit?").setMessage("Czy napewno chcesz wyjść z aplikacji?")

				// set option buttons

				.setNegativeButton(android.R.string.no, null)// do nothing on
																// no
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
		
								System.exit(0);
							}

						}).create();

		dialog.show();
	}
	

}
