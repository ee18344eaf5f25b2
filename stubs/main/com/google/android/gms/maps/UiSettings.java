// Stand-in for Google Maps (com.google.android.gms.maps.UiSettings): keeps the my-location button
// flag; nothing is drawn. Compiled with the app; no Google code.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
