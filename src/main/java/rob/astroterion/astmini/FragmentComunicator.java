/*
 * Declares a single callback that passes a string to a fragment.
 */
package rob.astroterion.astmini;

public interface FragmentComunicator {
	void passDataToFragment(String data);
}
