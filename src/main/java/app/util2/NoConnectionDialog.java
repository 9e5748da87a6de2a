/*
 * Builds an alert dialog with a fixed title and message and a single OK button, which back or
 * outside taps cannot cancel, and stores it in dialog for the caller to show. The object is its
 * own click listener, so OK only dismisses the dialog.
 */
package app.util2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class NoConnectionDialog implements DialogInterface.OnClickListener {
    public AlertDialog dialog;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public NoConnectionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sin conexión");
        builder.setMessage("Esta función no está disponible sin conexión a internet");
        builder.setPositiveButton("OK", this);
        builder.setCancelable(false);
        this.dialog = builder.create();
    }
}
