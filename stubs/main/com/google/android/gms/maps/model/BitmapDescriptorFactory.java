// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptorFactory): default
// marker icons by hue. Compiled with the app; no Google code.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_RED = 0.0f;
	public static final float HUE_BLUE = 240.0f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
