/*
 * Shows a map with one marker for each controller stored in the local database, and keeps a
 * "Connecting" progress dialog in step with connection broadcasts. onCreateView registers the
 * receiver once, guarded by a static flag that every instance of this fragment shares. It then
 * inflates the layout and, if the map fragment exists and Google Play services are available,
 * centres the camera and draws the markers. The connected controller's position comes from the
 * controller memory array MainActivity.MP, whose 32-bit ints hold float bits. onDestroyView clears
 * the map so the next view rebuilds it, and onDestroy unregisters the receiver.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MapaClass extends Fragment {

	/**
	 * Holds the map only from a successful setup in onCreateView until onDestroyView.
	 */
	private GoogleMap googleMap;
	View rootView;
	ProgressDialog progresDialog;
	/**
	 * Used only for its longitude and latitude memory indices, which are static fields of
	 * MapaPamieci.
	 */
	MapaPamieci mapa = new MapaPamieci();
	/**
	 * Static, so every instance of this fragment shares it. It is set true on registration and set
	 * false by the Yes button of the problem dialog and by onDestroy.
	 */
	static Boolean isBroadcastReceiverRegistred=false;
    /**
     * Set true by setUserVisibleHint when the fragment is shown, and set false in onPause and
     * onStop.
     */
    static Boolean isVisibilityToUser = false;
	Marker m;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i("info", "OnCreateView RaportyActivity");
		 // A new dialog is built for each view. setCanceledOnTouchOutside(false) stops a tap
		 // outside the dialog from closing it while a connection is under way.
		 progresDialog = new ProgressDialog(getActivity());
		progresDialog.setMessage("Connecting");
		progresDialog.setCanceledOnTouchOutside(false);

		// The first onCreateView puts a receiver object in this field, and the code below registers
		// it only while the static flag is false.
		if (MyBrodcastReceiver == null)
		MyBrodcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts are acted on only while the tab tagged "8" is selected; otherwise
				// they are dropped without effect.
				if (MainActivity.actionBar.getSelectedTab().getTag() == "8") {
					String action = intent.getAction();
					if (action.equalsIgnoreCase("StartConnecting")) {
						Log.i("info servisClass", "otrzymano brodcast start connecting");
						progresDialog.show();
					}

					if (action.equalsIgnoreCase("StopConnecting")) {
						Log.i("info servisClass", "otrzymano brodcast stop connecting");
						progresDialog.hide();
                    }
					if (action.equalsIgnoreCase("ProblemWithConnecting")) {
						Log.i("info servisClass", "otrzymano brodcast ProblemWithConnecting");
						progresDialog.hide();
						// On a connection problem the progress dialog is hidden and a yes/no
						// question is shown, with its title and texts taken from string resources.
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.problem_z_polczeniem)
								.setMessage(R.string.problem_z_polaczeniem_info)
								.setPositiveButton(R.string.tak,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int which) {
												// Yes leaves this screen. The receiver is
												// unregistered from the activity it was registered
												// on, and the flag is cleared so onDestroy does not
												// try to unregister it again. Then
												// DeviceListActivity is started and the current
												// activity is finished.
												getActivity().unregisterReceiver(MyBrodcastReceiver);
												isBroadcastReceiverRegistred=false;
												progresDialog.dismiss();
												MainActivity.IsProblemIsConnectingDialog = false;
												Intent intent = new Intent(getActivity(), DeviceListActivity.class);
												startActivity(intent);
												getActivity().finish();
											}

										}).setNegativeButton(R.string.nie, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// No only clears the shared dialog flag and leaves the
										// receiver registered.
										MainActivity.IsProblemIsConnectingDialog = false;
									}
								}).create().show();

					}
				}
			}
		};
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("StartConnecting");
		filter1.addAction("StopConnecting");
		filter1.addAction("ProblemWithConnecting");

		// Registration uses the activity as its context, so every unregisterReceiver call is also
		// made on the activity.
		if (!isBroadcastReceiverRegistred) {
			getActivity().registerReceiver(MyBrodcastReceiver, filter1);
			isBroadcastReceiverRegistred=true;
		}

		rootView = inflater.inflate(R.layout.mapa, container, false);

		// onDestroyView clears googleMap, so this setup block runs again for each new view.
		if (googleMap == null) {
            // The map is looked up in the activity's platform fragment manager, because
            // MapFragment is a platform fragment and this class is a support fragment.
            MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapa);
            if (mapFragment == null) {
                Log.i("dialog mapa", "nie znaloziono mapy");
            } else {
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
                if (status == ConnectionResult.SUCCESS) {
                    Log.i("dialog mapa", "znaleziono mape");
                    googleMap = mapFragment.getMap();
                    // Enable MyLocation Button in the Map
                    googleMap.setMyLocationEnabled(true);

                    // MP holds ints. int2ByteArray writes the int big-endian, and arrayByte2Float
                    // reads the same 4 bytes back as an IEEE 754 float, so the raw bits become the
                    // coordinate; for example 0x41A00000 gives 20.0. Indices 7 and 8 are the same
                    // in every memory map version.
                    double longitude = arrayByte2Float(int2ByteArray(MainActivity.MP[mapa.DlugoscGeograficzna]));
                    double latitude = arrayByte2Float(int2ByteArray(MainActivity.MP[mapa.SzerokoscGeograficzna]));

                    LatLng sterownik = new LatLng(latitude, longitude);


                    // getMyLocation returns null while the map has no location fix. In that case
                    // the camera falls back to the controller's position at zoom 12 instead of the
                    // user's position at zoom 10.
                    Location myLocation = googleMap.getMyLocation();
                    if (myLocation != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                        myLocation.getLatitude(), myLocation.getLongitude()),
                                10));
                    } else {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sterownik, 12));
                    }

                    // Each stored controller gets one marker. An empty table leaves the map with
                    // only the camera move.
                    DatabaseHelper db = new DatabaseHelper(getActivity().getApplicationContext());
                    List<TableSterowniki> lst = db.getAllSterowniki();
                    TableSterowniki[] arraySterowniki = (TableSterowniki[]) lst.toArray(new TableSterowniki[lst.size()]);
                    for (int i = 0; i < arraySterowniki.length; i++) {
                        LatLng pozycjaMarkera = new LatLng(arraySterowniki[i].getPozycjaSzerokosc(), arraySterowniki[i].getPozycjaDlugosc());
                        float color;
                        // The connected controller is drawn blue at the position read from its
                        // memory, not the stored one. Every other controller is red at its stored
                        // position (as help page 8 tells the user).
                        if (arraySterowniki[i].getAdresSterownika().equals(MainActivity.deviceAdres)) {
                            color = BitmapDescriptorFactory.HUE_BLUE;
                            pozycjaMarkera = sterownik;
                        } else
                            color = BitmapDescriptorFactory.HUE_RED;

                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(pozycjaMarkera)
                                .draggable(false)
                                .title(arraySterowniki[i].getNazwaSterownika())
                                .snippet("Numer szafy: " + arraySterowniki[i].getNumerSzafy())
                                .icon(BitmapDescriptorFactory.defaultMarker(color));
                        googleMap.addMarker(markerOptions);
                    }


                    // Moves the camera to the current fix at zoom 10 when there is one. Returning
                    // false lets the map's default my-location behaviour run as well.
                    googleMap
                            .setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                                @Override
                                public boolean onMyLocationButtonClick() {
                                    Location myLocation = googleMap.getMyLocation();
                                    if (myLocation != null) {
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                                new LatLng(myLocation.getLatitude(), myLocation
                                                        .getLongitude()), 10));
                                    }
                                    return false;
                                }
                            });
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                } else {
                    Log.i("dialog mapa", "Brak google play services");
                    // Any status other than success shows the Play services error dialog. It is
                    // made non-cancelable so the user has to act on it; 1234 is the request code
                    // the dialog reports back to the activity.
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
		googleMap = null;
		// Removes the map fragment from the activity's fragment manager so it does not outlive
		// this view. commitAllowingStateLoss lets the removal run even after the activity has
		// saved its state.
		MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapa);

        if (mapFragment != null)
            getActivity().getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
	}

	/**
	 * Returns the current local time as text: year-month-day, then hours:minutes:seconds on a
	 * 24-hour clock. A new formatter is built on each call.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * The receiver that both the Yes button and onDestroy unregister.
	 */
	private BroadcastReceiver MyBrodcastReceiver ;

	@Override
	public void onResume() {
		super.onResume();
		Log.i("INFO","onResume activity MapaClass");
		// On return, shows the connecting dialog when a chat service exists, its state is anything
		// but 3, and tab "8" is selected. Nothing happens while mChatService is null.
		if (MainActivity.mChatService != null) {
			if (MainActivity.mChatService.getState() != 3) {
				if (MainActivity.actionBar.getSelectedTab().getTag() == "8") {
					progresDialog.show();
				}
			}
		}
}
	@Override
	public void onStop() {
		// onStop and onPause both dismiss the dialog and clear the visibility flag, so a dialog
		// does not stay on screen while the fragment is away; onResume may show it again.
		super.onStop();
        isVisibilityToUser = false;
		progresDialog.dismiss();

	}
	@Override
	public void onPause() {
		super.onPause();
		progresDialog.dismiss();
        isVisibilityToUser = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			Log.i("info MapaClass", "unregistring brodcast reciever");
			// The flag is cleared before unregistering, so it stays false even if
			// unregisterReceiver throws; any exception is only logged.
			if(isBroadcastReceiverRegistred) {
				isBroadcastReceiverRegistred=false;
				getActivity().unregisterReceiver(MyBrodcastReceiver);
			}
		} catch (Exception e) {
			Log.i("info MapaClass error destroy:", e.getMessage());
		}
	}
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint leaves the flag as it is; only onPause and onStop reset it.
        if (isVisibleToUser)
            isVisibilityToUser = true;

    }

	/**
	 * int2ByteArray pairs with arrayByte2Int, and float2ByteArray with arrayByte2Float. Each pair
	 * is inverse and uses ByteBuffer's default big-endian order on exactly 4 bytes.
	 */
	public byte[] int2ByteArray(int in) {
		return ByteBuffer.allocate(4).putInt(in).array();
	}

	public byte[] float2ByteArray(float in) {
		return ByteBuffer.allocate(4).putFloat(in).array();
	}

	/**
	 * Reads the first 4 bytes of the array; fewer than 4 make getFloat throw
	 * BufferUnderflowException.
	 */
	public float arrayByte2Float(byte[] in) {
		return ByteBuffer.wrap(in).getFloat();
	}

	public int arrayByte2Int(byte[] in) {
		return ByteBuffer.wrap(in).getInt();
	}
}
