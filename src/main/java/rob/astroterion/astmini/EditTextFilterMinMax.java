/*
 * Rejects any edit that would leave an EditText holding text that does not parse as a number
 * between the two bounds.
 */
package rob.astroterion.astmini;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextFilterMinMax implements InputFilter {
    private double min, max;

    public EditTextFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Integer.valueOf throws NumberFormatException for text that is not a whole number.
     */
    public EditTextFilterMinMax(String min, String max) {
        this.min = Integer.valueOf(min);
        this.max = Integer.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            double input;
            // A sign is put in front of the remaining text, anything else at the cursor in place of the selection
            String typed = source.subSequence(start, end).toString();
        	// Example: with "5" present, typing "-" tests "-5". Any partial entry out of range is
        	// refused, such as a first "2" on the way to 25 when min is 10.
        	if(source.toString().equals("+")||source.toString().equals("-")) input = Double.parseDouble(typed + dest.subSequence(0, dstart) + dest.subSequence(dend, dest.length()));
            else input = Double.parseDouble(dest.subSequence(0, dstart) + typed + dest.subSequence(dend, dest.length()));
            
        	if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }     
        // Returning "" drops the typed text, while null keeps it.
        return "";
    }

    private boolean isInRange(double min, double max, double input) {
        // Bounds may be given in either order: (10, 1) accepts 1 to 10.
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }
}
