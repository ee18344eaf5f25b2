/*
 * Single-method callback contract for handing one string value to an activity.
 */
package rob.astroterion.astmini;

public interface ActivityCommunicator {
	  public void passDataToActivity(String someValue);
}
