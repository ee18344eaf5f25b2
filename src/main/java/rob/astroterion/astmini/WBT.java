/*
 * Wraps register writes to the controller through the shared connected thread and turns each
 * outcome into user feedback. A write counts as done only when the reply's CRC checks out. A bad
 * reply on a live connection shows an alert and a toast, while no connection triggers a reconnect.
 * Any exception is swallowed, so the caller just gets false. The context must be an Activity,
 * because dialogs and toasts are posted through runOnUiThread.
 */
package rob.astroterion.astmini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class WBT {
	/**
	 * Holds the reply to the last write made by this instance.
	 */
	ModBusEventArgs odp = null;
	Context context;

	public WBT(Context _con) {
		context = _con;
	}

	public boolean ZapiszRejestry(int adresPoczatkowy, int[] TabToWrite,
			int timeOut) {
		boolean IsSend = false;

		try {

			// If mChatService itself is null, this line throws, and the empty catch turns that
			// into a silent false with no toast.
			if (MainActivity.mChatService.mConnectedThread != null && MainActivity.IsAuthenticated) {

				odp = MainActivity.mChatService.mConnectedThread
						.ZapiszRejestry(adresPoczatkowy, TabToWrite, timeOut);
				if (odp.CRCIsOK) {
					IsSend = true;
				} else if (odp.IsConnection) {

					// worker threads write too: the dialog is made on the UI thread
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
					new AlertDialog.Builder(context)
							.setTitle(R.string.problem_z_komunikacja)
							.setMessage("Parametr nie został zapisany spróbuj ponownie!!!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}).create().show();
						}
					});
					// The toast comes in addition to the dialog, so a CRC failure gives the user
					// both.
					SetToast("Błąd połączenia spróbuj ponownie");

				} else {

					SetToast("Brak połączenia ze sterownikiem  - ponowne nawiązywanie połączenia");

					MainActivity.mChatService.connect(MainActivity.device,
							false);

				}

			} else {

				SetToast("Ponowne łączenie ze sterownikiem");

				// Reconnects only when getState() returns 0; in other states the user only gets
				// the toast.
				if (MainActivity.mChatService != null) {
					if (MainActivity.mChatService.getState() == 0) {
					
						MainActivity.mChatService.connect(MainActivity.device,
								false);
					}

				}
			}

		} catch (Exception e) {

		}

		return IsSend;
	}

	/**
	 * Follows the same flow as ZapiszRejestry but without the IsAuthenticated check. It also
	 * builds the failure dialog directly on the calling thread rather than through runOnUiThread.
	 */
	public boolean ZapiszRejestryPIN(int adresPoczatkowy, int[] TabToWrite,
			int timeOut) {
		boolean IsSend = false;

		try {

			if (MainActivity.mChatService.mConnectedThread != null) {

				odp = MainActivity.mChatService.mConnectedThread
						.ZapiszRejestry(adresPoczatkowy, TabToWrite, timeOut);
				if (odp.CRCIsOK) {
					IsSend = true;
				} else if (odp.IsConnection) {

					new AlertDialog.Builder(context)
							.setTitle(R.string.problem_z_komunikacja)
							.setMessage("Parametr nie został zapisany spróbuj ponownie!!!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}).create().show();
					SetToast("Błąd połączenia spróbuj ponownie");

				} else {

					SetToast("Brak połączenia ze sterownikiem  - ponowne nawiązywanie połączenia");

					MainActivity.mChatService.connect(MainActivity.device,
							false);

				}

			} else {

				SetToast("Ponowne łączenie ze sterownikiem");

				if (MainActivity.mChatService != null) {
					if (MainActivity.mChatService.getState() == 0) {
					
						MainActivity.mChatService.connect(MainActivity.device,
								false);
					}

				}
			}

		} catch (Exception e) {

		}

		return IsSend;
	}
	
	/**
	 * Shows the message as a long toast using the constructor's context, on the UI thread, as
	 * worker threads call this too.
	 */
	public void SetToast(final String komunikat) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
		Context context = WBT.this.context;
		CharSequence text = komunikat;
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
			}
		});
	}
}
