// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): no rendering; it keeps the
// markers added, the camera target and zoom, the my-location flag and the listeners the app sets.
// The my-location fix is the last known location of the device's LocationManager (GPS, then
// network), as long as the my-location layer is enabled. Compiled with the app; no Google code.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);
		void onMarkerDrag(Marker marker);
		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	private final Context context;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;
	private boolean myLocationEnabled;
	private OnMarkerDragListener onMarkerDragListener;
	private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/**
	 * Null while the my-location layer is off or no fix is known, as with the real map.
	 */
	public final Location getMyLocation() {
		if (!myLocationEnabled)
			return null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return null;
		try {
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location;
		} catch (RuntimeException e) {
			// no permission or no such provider: no fix
			return null;
		}
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
		onMarkerDragListener = listener;
	}

	public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		onMyLocationButtonClickListener = listener;
	}
}
