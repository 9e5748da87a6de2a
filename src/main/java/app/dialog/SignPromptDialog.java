/*
 * Modal prompt that passes the "pending" integer list from its arguments to the listener. The
 * positive button calls onDialogResult, the negative one calls onDialogCancel, and both then
 * dismiss. Touches and the back key cannot close it, so one of the two buttons must be pressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

import java.util.ArrayList;
import java.util.List;

public class SignPromptDialog extends BaseDialogFragment {

    public static SignPromptDialog newInstance(int messageId, DialogResultListener dialogResultListener, ArrayList<Integer> pendidngRecoveringSignIds, int themeRes) {
        SignPromptDialog dialogo = new SignPromptDialog();
        // The base class holds the listener strongly, so a listener that nothing else references
        // still receives the result.
        dialogo.setListener(dialogResultListener);

        Bundle args = new Bundle();
        args.putInt("messageID", messageId);
        args.putIntegerArrayList("pending", pendidngRecoveringSignIds);
        args.putInt("themeRes", themeRes);
        dialogo.setArguments(args);

        return dialogo;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining the instance keeps the listener fields across configuration changes. An
        // instance rebuilt from arguments alone has an empty listener, and its buttons then only
        // dismiss.
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());

        final Bundle args = getArguments();
        // Set the dialog title
        builder.setTitle(R.string.importante);
        // Null if the factory was given null; the list is passed to the listener as it is.
        final List<Integer> pending = args.getIntegerArrayList("pending");
        final String message = args.getString("message");
        final int messageID = args.getInt("messageID");
        // 0 selects the "message" string argument instead of a resource.
        if (messageID == 0) {
            builder.setMessage(message);
        } else {
            builder.setMessage(messageID);
        }
        builder.setPositiveButton(R.string.ir_firmar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DialogResultListener l = listener.get();
                        if (l != null) {
                            l.onDialogResult(SignPromptDialog.this, pending);
                        }
                        dismiss();
                    }
                }).setNegativeButton(R.string.recordar_mas_tarde, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                DialogResultListener l = listener.get();
                if (l != null) {
                    l.onDialogCancel(SignPromptDialog.this, pending);
                }
                dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Swallows only the back key, so together with setCancelable(false) the dialog can close
        // only through its buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    return true; // pretend we've processed it
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });

        return dialog;
    }
}
