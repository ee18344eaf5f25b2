// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdateFactory): builds the camera
// updates the app uses. Compiled with the app; no Google code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
