// Stand-in for Google Maps (com.google.android.gms.maps.MapFragment): a platform fragment that
// can be declared in a layout (<fragment class="com.google.android.gms.maps.MapFragment">) and
// shows a plain empty view instead of a rendered map. getMap gives the fragment's GoogleMap
// stand-in, which keeps markers, camera and listeners. Compiled with the app; no Google code.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private GoogleMap googleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		if (googleMap == null)
			googleMap = new GoogleMap(getActivity().getApplicationContext());
		return googleMap;
	}
}
