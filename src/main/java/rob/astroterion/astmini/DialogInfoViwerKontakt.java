/*
 * Shows an information dialog whose layout is chosen by the caller, with an OK button and
 * clickable contact entries. newInstance stores the layout id in a static field that
 * onCreateDialog then inflates. The web entries open a page in a viewer, and the email entries
 * open a chooser for a pre-addressed message. The layout must contain all six text views looked up
 * here, or setOnClickListener is called on null and throws.
 */
package rob.astroterion.astmini;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DialogInfoViwerKontakt extends DialogFragment {

    /**
     * Static, so it is shared by all instances and holds whichever id was passed last.
     */
    static int InfoID;
    static DialogInfoViwerKontakt newInstance(int resource) {

        InfoID=resource;
        DialogInfoViwerKontakt dv = new DialogInfoViwerKontakt();
        return dv;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The inflated layout is whatever resource id was given, not a fixed one.
        final View dialogView = inflater.inflate(InfoID, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
                    // The handler is empty, so the button only dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });



        // Both web text views share one listener, so either one opens the same page.
        TextView www=(TextView)dialogView.findViewById(R.id.textViewWWW);
        TextView www1=(TextView)dialogView.findViewById(R.id.textViewWWW1);
        View.OnClickListener wwwclick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the email handler, this one does not catch ActivityNotFoundException
                // around startActivity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        };
        www.setOnClickListener(wwwclick);
        www1.setOnClickListener(wwwclick);


        TextView email=(TextView)dialogView.findViewById(R.id.textViewEmail);
        TextView email1=(TextView)dialogView.findViewById(R.id.textViewEmail1);
        View.OnClickListener emailclick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_SENDTO with mailto data lets only mail-capable apps match. The subject is
                // prefilled, and a chooser lets the user pick among them.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:contact@vendor.example"));
                i.putExtra(Intent.EXTRA_SUBJECT, "Zapytanie o sterownik AST");
                try {
                    startActivity(Intent.createChooser(i, "Wyślij email..."));
                } catch (ActivityNotFoundException ex) {
                    // This runs only if starting the chooser throws ActivityNotFoundException.
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        email.setOnClickListener(emailclick);
        email1.setOnClickListener(emailclick);




        TextView phone=(TextView)dialogView.findViewById(R.id.textViewPhone);
        TextView phone1=(TextView)dialogView.findViewById(R.id.textViewPhone1);
        View.OnClickListener phoneclick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        };
        phone.setOnClickListener(phoneclick);
        phone1.setOnClickListener(phoneclick);



        return builder.create();
    }
}
