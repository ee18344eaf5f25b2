/*
 * Shows or hides a TableLayout on click, deciding by the label of the button passed in: "+" makes
 * the table visible and relabels it "-", any other label hides it and sets "+".
 */
package rob.astroterion.astmini;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

public class MyTextListClickListener implements View.OnClickListener {
    private TableLayout layout;
    private Button buttonPlus;
    boolean isOpen=false;
    public MyTextListClickListener(TableLayout tb,Button bt)
    {
        this.layout=tb;
        this.buttonPlus=bt;
    }

    public void onClick(View v) {

        // The clicked view is only used for its constants, so the listener may sit on a view other
        // than buttonPlus.
        if(TextUtils.equals(buttonPlus.getText(), "+"))
        {
            this.getLayout().setVisibility(v.VISIBLE);
            buttonPlus.setText("-");
            isOpen=true;
        }
        else
        {
            this.getLayout().setVisibility(v.GONE);
            buttonPlus.setText("+");
            isOpen=false;
        }
    }

    public TableLayout getLayout() {
        return layout;
    }

}
