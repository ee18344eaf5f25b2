// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker added to the
// GoogleMap stand-in; it keeps its position, title, snippet and icon. Compiled with the app; no
// Google code.
package com.google.android.gms.maps.model;

public final class Marker {

	private LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
		title = options.getTitle();
		snippet = options.getSnippet();
		icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng latLng) {
		position = latLng;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
