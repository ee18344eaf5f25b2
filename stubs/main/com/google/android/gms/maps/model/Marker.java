// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker added to the
// GoogleMap stand-in; it keeps its position. Compiled with the app; no Google code.
package com.google.android.gms.maps.model;

public final class Marker {

	private LatLng position;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng latLng) {
		position = latLng;
	}
}
