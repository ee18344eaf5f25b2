// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil):
// Play services are part of this stand-in, so they are always reported available. Compiled with
// the app; no Google code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * Like the real call: no dialog for SUCCESS, otherwise a plain dialog naming the status code.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		if (errorCode == ConnectionResult.SUCCESS)
			return null;
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services: " + errorCode)
				.create();
	}
}
