// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): only the
// status code the app compares with. Compiled with the app; no Google code.
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
