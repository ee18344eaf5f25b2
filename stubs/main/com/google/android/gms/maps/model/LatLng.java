// Stand-in for Google Maps (com.google.android.gms.maps.model.LatLng): a latitude/longitude pair,
// latitude clamped to -90..90 and longitude wrapped into -180..180 as in the real class. Compiled
// with the app; no Google code.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		if (-180 <= longitude && longitude < 180)
			this.longitude = longitude;
		else
			this.longitude = ((longitude - 180) % 360 + 360) % 360 - 180;
		this.latitude = Math.max(-90, Math.min(90, latitude));
	}
}
