/*
 * Non-cancelable spinner dialog that shows a message from its arguments. The message is either a
 * string resource id or, when the id is -1, a literal string. The instance is retained across
 * configuration changes, and the back key is swallowed.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ProgressMessageDialog extends BaseDialogFragment {

    /**
     * messageRes must be a real resource, because -1 is reserved to mean a literal message.
     */
    public static ProgressMessageDialog newInstance(@StringRes int messageRes) {
        ProgressMessageDialog progressDialog = new ProgressMessageDialog();
        Bundle args = new Bundle();
        args.putInt("messageId", messageRes);
        progressDialog.setArguments(args);
        return progressDialog;
    }

    public static ProgressMessageDialog newInstanceWithMessage(String message) {
        ProgressMessageDialog progressDialog = new ProgressMessageDialog();
        Bundle args = new Bundle();
        args.putInt("messageId", -1);
        args.putString("message", message);
        progressDialog.setArguments(args);
        return progressDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        // Theme 0 selects the activity's default dialog theme.
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), 0);
        // getArguments() is read without a null check, and both factories set the arguments.
        int messageId = getArguments().getInt("messageId");
        String message = getArguments().getString("message");
        mProgressDialog.setMessage(messageId == -1 ? message : getString(messageId));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //Disable back button
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        return mProgressDialog;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the dialog's teardown during a configuration change
        // from calling back into the fragment's dismissal, so the retained dialog stays shown.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
