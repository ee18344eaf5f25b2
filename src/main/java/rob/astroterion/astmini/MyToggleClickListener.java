/*
 * Toggles a TableLayout from clicks on the button that carries this listener: "+" shows the table
 * and relabels it "-", any other label hides it and restores "+".
 */
package rob.astroterion.astmini;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

public class MyToggleClickListener implements View.OnClickListener {
    private TableLayout layout;
    boolean isOpen=false;
    public MyToggleClickListener(TableLayout tb)
    {
        this.layout=tb;
    }

    public void onClick(View v) {

        // The clicked view is cast to Button, so attaching this listener to another view type
        // throws on click.
        if(TextUtils.equals(((Button)v).getText(), "+"))
        {
            this.getLayout().setVisibility(v.VISIBLE);
            ((Button)v).setText("-");
            isOpen=true;
        }
        else
        {
            this.getLayout().setVisibility(v.GONE);
            ((Button)v).setText("+");
            isOpen=false;
        }
    }

    public TableLayout getLayout() {
        return layout;
    }

}
