/*
 * Asks whether to calibrate the reader: the positive button reports onDialogResult and the
 * negative onDialogCancel, each with a null payload, then dismisses. Touch outside and back are
 * both blocked, so the two buttons are the only way out.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

public class CalibrateDialog extends BaseDialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());

        alertDialog.setTitle(R.string.calibrar_request);
        alertDialog.setMessage(R.string.calibrar_message);
        alertDialog.setPositiveButton(R.string.configure_reader, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                DialogResultListener listener = CalibrateDialog.this.listener.get();
                if (listener != null)
                    listener.onDialogResult(CalibrateDialog.this, null);
                dismiss();
            }
        });
        alertDialog.setNegativeButton(R.string.no_gracias, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                DialogResultListener listener = CalibrateDialog.this.listener.get();
                if (listener != null)
                    listener.onDialogCancel(CalibrateDialog.this, null);
                dismiss();
            }
        });
        final Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes both the down and up events of the back key; other keys
                // pass through.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing the dismiss message of a retained instance keeps the dialog from being
        // dismissed when its view is destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
