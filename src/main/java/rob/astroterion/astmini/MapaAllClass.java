package rob.astroterion.astmini;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The only page of MainActivityMapaAll: every controller stored in the database as a marker at its
 * stored position. Unlike MapaClass there is no connected controller and no connection broadcasts.
 */
public class MapaAllClass extends Fragment {

	private GoogleMap googleMap;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i("info", "OnCreateView MapaAllClass");

		rootView = inflater.inflate(R.layout.mapa_all, container, false);

		if (googleMap == null) {
			// The map fragment is declared in the layout, so it sits in the activity's fragment
			// manager (as in MapaClass).
			MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapa);
			if (mapFragment == null) {
				Log.i("dialog mapa", "nie znaloziono mapy");
			} else {
				int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
				if (status == ConnectionResult.SUCCESS) {
					googleMap = mapFragment.getMap();
					googleMap.setMyLocationEnabled(true);

					DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
					List<TableSterowniki> lst = db.getAllSterowniki();
					TableSterowniki[] arraySterowniki = (TableSterowniki[]) lst.toArray(new TableSterowniki[lst.size()]);

					// Camera on the user at zoom 10; without a fix, on the first stored controller
					// at zoom 12; with neither it stays where it is.
					Location myLocation = googleMap.getMyLocation();
					if (myLocation != null) {
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
								myLocation.getLatitude(), myLocation.getLongitude()), 10));
					} else if (arraySterowniki.length > 0) {
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
								arraySterowniki[0].getPozycjaSzerokosc(), arraySterowniki[0].getPozycjaDlugosc()), 12));
					}

					for (int i = 0; i < arraySterowniki.length; i++) {
						LatLng pozycjaMarkera = new LatLng(arraySterowniki[i].getPozycjaSzerokosc(), arraySterowniki[i].getPozycjaDlugosc());
						MarkerOptions markerOptions = new MarkerOptions()
								.position(pozycjaMarkera)
								.draggable(false)
								.title(arraySterowniki[i].getNazwaSterownika())
								.snippet("Numer szafy: " + arraySterowniki[i].getNumerSzafy())
								.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
						googleMap.addMarker(markerOptions);
					}

					googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
						@Override
						public boolean onMyLocationButtonClick() {
							Location myLocation = googleMap.getMyLocation();
							if (myLocation != null) {
								googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
										new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 10));
							}
							return false;
						}
					});
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				} else {
					Log.i("dialog mapa", "Brak google play services");
					Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1234);
					errorDialog.setCancelable(false);
					errorDialog.show();
				}
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the map fragment declared in the layout, so the next inflation does not meet an
		// id already registered in the activity.
		MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapa);
		if (mapFragment != null)
			getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commit();
	}
}
