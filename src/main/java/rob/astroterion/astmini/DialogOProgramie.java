/*
 * Builds the About dialog from the layout resource passed to newInstance, puts the package's
 * versionName into its textViewProgramVersion view and adds an OK button that only closes the
 * dialog. The layout id travels both in a static field and in the fragment arguments.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * About dialog: the caller's layout with the program version (versionName of the package).
 */
public class DialogOProgramie extends DialogFragment {

	/**
	 * Holds the last id passed to newInstance and is shared by every instance; onCreateDialog uses
	 * it only when there are no arguments.
	 */
	static int InfoID;

	static DialogOProgramie newInstance(int resource) {
		InfoID = resource;
		DialogOProgramie d = new DialogOProgramie();
		Bundle args = new Bundle();
		args.putInt("InfoID", resource);
		d.setArguments(args);
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The argument wins because it is restored with the fragment, while the static field holds
		// whichever id was set last.
		int layoutId = getArguments() != null ? getArguments().getInt("InfoID", InfoID) : InfoID;
		final View dialogView = inflater.inflate(layoutId, null);
		builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		TextView textViewProgramVersion = (TextView) dialogView.findViewById(R.id.textViewProgramVersion);
		// If the package lookup fails, the layout's own text stays in place (as in SplashScreen).
		try {
			textViewProgramVersion.setText(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return builder.create();
	}
}
