/*
 * Edits a latitude/longitude pair through two text fields and a draggable map marker, returning
 * the result to a listener. newInstance stores the coordinates, title, index and listener in
 * static fields. onCreateDialog fills the fields and limits their ranges. When a map fragment with
 * id map exists in the activity and Google Play services are available, it also centres the map on
 * the stored point and adds a marker. Leaving a field moves the marker, and marker drags or the
 * my-location button write back into the fields, keeping Dlugosc and Szerokosc in step across all
 * three.
 */
package rob.astroterion.astmini;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressLint("NewApi") public class DialogPosition extends DialogFragment {
	static String Funkcja;
	static String Tytul;
	static int Wartosc;
	static float Dlugosc;
	static float Szerokosc;
	static int AdresTablicy;

	public interface NoticeDialogListener {
		public void onDialogPositiveClickPosition(DialogFragment dialog, String funkcja, float wartoscPosition1,
				float wartoscPosition2, int adresTablicy); //adres w tablicy i nie forme :)
		public void onDialogNegativeClickPosition(DialogFragment dialog);
	}

	/**
	 * Takes latitude before longitude, while the positive callback delivers longitude before
	 * latitude.
	 */
	static DialogPosition newInstance(String funkcja,  float warSzerokosc,float warDlugosc, String tytul, NoticeDialogListener listener, int adresTablicy) {
		Funkcja = funkcja;
		Tytul = tytul;
		Dlugosc = warDlugosc;
		Szerokosc = warSzerokosc;
		AdresTablicy=adresTablicy;
		DialogPosition d = new DialogPosition();
		mListener = listener;
		return d;
	}

	// Use this instance of the interface to deliver action events
	public static NoticeDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_position, null);
		builder.setView(dialogView)
		.setPositiveButton(Html.fromHtml(getActivity().getString(R.string.ustaw)),
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// If the longitude parses and the latitude throws, longitude is updated and
				// latitude keeps its previous value.
				try {
					Dlugosc=Float.parseFloat(PositionDlugosc.getText().toString());
					Szerokosc=Float.parseFloat(PositionSzerokosc.getText().toString());
				} catch (NumberFormatException e) {
					// An empty or incomplete entry keeps the last valid value.
				}
				mListener.onDialogPositiveClickPosition(DialogPosition.this, Funkcja,Dlugosc,Szerokosc, AdresTablicy);
			}
		})
		.setNegativeButton(R.string.anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClickPosition(DialogPosition.this);
			}
		});

		//listery

		PositionDlugosc=(EditText) dialogView.findViewById(R.id.DialogPositionDlugosc);
		PositionSzerokosc=(EditText) dialogView.findViewById(R.id.DialogPositionSzerokosc);
		
//		Filtrowanie szerokości i długości
		PositionDlugosc.setFilters(new InputFilter[]{ new EditTextFilterMinMax(-180, 180)});
		PositionSzerokosc.setFilters(new InputFilter[]{ new EditTextFilterMinMax(-90, 90)});
		PositionDlugosc.setText(String.valueOf(Dlugosc));
		PositionSzerokosc.setText(String.valueOf(Szerokosc));
		PositionDlugosc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field re-reads both fields and moves marker and camera; an
                // unparsable entry returns early and leaves the map untouched.
                if (!hasFocus) {

					try {
						Dlugosc=Float.parseFloat(PositionDlugosc.getText().toString());
						Szerokosc=Float.parseFloat(PositionSzerokosc.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					m.setPosition(new LatLng(Szerokosc, Dlugosc));
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Szerokosc, Dlugosc), 14));
                }
            }
        });
		// Same handling for the latitude field, so editing either one updates the map.
		PositionSzerokosc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
					try {
						Dlugosc=Float.parseFloat(PositionDlugosc.getText().toString());
						Szerokosc=Float.parseFloat(PositionSzerokosc.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					m.setPosition(new LatLng(Szerokosc, Dlugosc));
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Szerokosc, Dlugosc), 14));
                }
            }
        });
		
		builder.setTitle(Tytul);
		Log.i("dialog mapa","przed tworzeniem mapy");
		// Setup runs only while googleMap is still null, and googleMap is an instance field, so
		// each new fragment starts with it null.
		if (googleMap == null) {
			FragmentManager fm = getActivity().getFragmentManager();
				
            // The map is looked up in the activity's framework FragmentManager, not in the
            // dialog's view. If it is absent, only a log line is written and no marker or map
            // listeners are set.
            MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
			if (mapFragment == null) {
				Log.i("dialog mapa","nie znaloziono mapy");
			} 
            else {
				int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
				if (status == ConnectionResult.SUCCESS) {
					Log.i("dialog mapa","znaleziono mape");
					googleMap = mapFragment.getMap();
					googleMap.setMyLocationEnabled(true);

					LatLng wroclaw = new LatLng(Szerokosc, Dlugosc);
					// Zoom level 14 is used here and whenever a field moves the camera.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(wroclaw, 14));
					MarkerOptions markerOptions = new MarkerOptions()
					.position(wroclaw)
					.draggable(true);
					// The marker is kept in m so the focus and location handlers can move it.
					m = googleMap.addMarker(markerOptions);
					googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener(){
						@Override
						public void onMarkerDragStart(Marker arg0) {
						}
						@Override
						public void onMarkerDragEnd(Marker arg0) {
						}
						@Override
						public void onMarkerDrag(Marker arg0) {
							// Each drag step copies the marker's position into the statics and the
							// fields, narrowing the double coordinates to float.
							Dlugosc=(float) arg0.getPosition().longitude;
							Szerokosc=(float)arg0.getPosition().latitude;
							PositionDlugosc.setText(String.valueOf(Dlugosc));
							PositionSzerokosc.setText(String.valueOf(Szerokosc));
						}
					});
					googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
						@Override
						public boolean onMyLocationButtonClick() {
							Location myLocation = googleMap.getMyLocation();

							// getMyLocation returns null until a fix exists, and then nothing
							// changes.
							if (myLocation != null) {
								m.setPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
								Dlugosc=(float) myLocation.getLongitude();
								Szerokosc=(float)myLocation.getLatitude();
								PositionDlugosc.setText(String.valueOf(Dlugosc));
								PositionSzerokosc.setText(String.valueOf(Szerokosc));

							}
							// Returning false lets the map also perform its default move to the
							// user's location.
							return false;
						}
					});
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				}
				else {
					Log.i("dialog mapa","Brak google play services");
					// Shows the Play services error dialog, which back or outside touch cannot
					// dismiss; 1234 is only the request code it is tagged with.
					Dialog d = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1234);
					d.setCancelable(false);
					d.show();
	            }

            }
        }
		
		return builder.create();
	}
	
	Marker m;
	private GoogleMap googleMap;
    EditText PositionDlugosc;
    EditText PositionSzerokosc;
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // The map fragment is registered with the activity's FragmentManager, not with this
	    // dialog, so it is removed there when the dialog's view is destroyed.
	    FragmentManager fm = getActivity().getFragmentManager();
		Fragment fragment2 = (fm.findFragmentById(R.id.map));
		if (fragment2!= null)
		fm.beginTransaction().remove(fragment2).commit();
		
	} 
	
}
