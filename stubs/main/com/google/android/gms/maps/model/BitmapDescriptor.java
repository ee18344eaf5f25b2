// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): a marker icon,
// kept as the hue of the default marker (nothing is drawn). Compiled with the app; no Google code.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
