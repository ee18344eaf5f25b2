/*
 * Holds only the name string of a shared-preferences file.
 */
package rob.astroterion.astmini;

public class SharedPreferencesOperation {
	
	public static final String PREFS_NAME = "ASTINOUT";

}
