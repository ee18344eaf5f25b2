package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File chooser: a plain AlertDialog listing the directories and the files that match the filter,
 * starting at external storage. Tapping a directory opens it (".." goes up), tapping a file closes
 * the dialog and passes the file's full path to SimpleFileDialogListener.onChosenDir.
 */
public class SimpleFileDialog {

	public interface SimpleFileDialogListener {
		public void onChosenDir(String chosenDir);
	}

	/**
	 * The callers set it to "" before choosing; opening an existing file does not use it.
	 */
	public String Default_File_Name = "";

	private Context m_context;
	private SimpleFileDialogListener m_SimpleFileDialogListener;
	private String Filtr = "";

	/**
	 * file_select_type: the callers always pass "FileOpen" (choose an existing file).
	 */
	public SimpleFileDialog(Context context, String file_select_type, SimpleFileDialogListener SimpleFileDialogListener) {
		m_context = context;
		m_SimpleFileDialogListener = SimpleFileDialogListener;
	}

	/**
	 * Only files whose name ends with this text (any letter case) are listed, e.g. ".bnk".
	 */
	public void SetFilter(String filtr) {
		Filtr = filtr;
	}

	public void chooseFile_or_Dir() {
		chooseFile_or_Dir(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	void chooseFile_or_Dir(final String katalog) {
		final List<String> pozycje = PobierzKatalog(katalog);
		new AlertDialog.Builder(m_context)
				.setTitle(katalog)
				.setItems(pozycje.toArray(new String[pozycje.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String pozycja = pozycje.get(which);
						// the list closes after each tap; a directory opens a new list
						if (pozycja.equals("..")) {
							chooseFile_or_Dir(new File(katalog).getParent());
						} else if (pozycja.endsWith("/")) {
							chooseFile_or_Dir(new File(katalog, pozycja.substring(0, pozycja.length() - 1)).getAbsolutePath());
						} else {
							m_SimpleFileDialogListener.onChosenDir(new File(katalog, pozycja).getAbsolutePath());
						}
					}
				})
				.setNegativeButton(R.string.anuluj, null)
				.create().show();
	}

	/**
	 * "..", unless katalog is the root, then the subdirectories (with a trailing "/") and the files
	 * that pass the filter, each group sorted by name. An unreadable directory lists only "..".
	 */
	List<String> PobierzKatalog(String katalog) {
		List<String> katalogi = new ArrayList<String>();
		List<String> pliki = new ArrayList<String>();
		File[] lista = new File(katalog).listFiles();
		if (lista != null) {
			for (File plik : lista) {
				if (plik.isDirectory())
					katalogi.add(plik.getName() + "/");
				else if (plik.getName().toLowerCase().endsWith(Filtr.toLowerCase()))
					pliki.add(plik.getName());
			}
		}
		Collections.sort(katalogi, String.CASE_INSENSITIVE_ORDER);
		Collections.sort(pliki, String.CASE_INSENSITIVE_ORDER);
		List<String> pozycje = new ArrayList<String>();
		if (new File(katalog).getParent() != null)
			pozycje.add("..");
		pozycje.addAll(katalogi);
		pozycje.addAll(pliki);
		return pozycje;
	}
}
