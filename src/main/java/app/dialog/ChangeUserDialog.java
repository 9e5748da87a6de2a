/*
 * Confirms a change of user: the positive button reports onDialogResult and the negative
 * onDialogCancel, each with a null payload, and the dialog then closes through the buttons'
 * default dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

public class ChangeUserDialog extends BaseDialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());

        alertDialog.setTitle(R.string.changeUser_title);
        alertDialog.setMessage(R.string.changeUser_message);
        alertDialog.setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                // No explicit dismiss is needed, since a builder button listener closes the dialog
                // after it returns.
                DialogResultListener listener = ChangeUserDialog.this.listener.get();
                if (listener != null)
                    listener.onDialogResult(ChangeUserDialog.this, null);
            }
        });
        alertDialog.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                DialogResultListener listener = ChangeUserDialog.this.listener.get();
                if (listener != null)
                    listener.onDialogCancel(ChangeUserDialog.this, null);
            }
        });
        final Dialog dialog = alertDialog.create();
        // Touching outside cancels, but the key listener below consumes back, so back does not.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true for the back key's down and up events stops its default cancel;
                // other keys are handled normally.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }
}
