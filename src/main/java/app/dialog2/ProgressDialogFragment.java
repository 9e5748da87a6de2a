/*
 * Builds a spinner ProgressDialog that cannot be cancelled, taking its message and optional theme
 * from arguments set by the two factories. The fragment is retained across configuration changes
 * and back-key events are swallowed, so only code can dismiss the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class ProgressDialogFragment extends TaggedDialogFragment {

    public static ProgressDialogFragment newInstance(int messageId) {
        ProgressDialogFragment f = new ProgressDialogFragment();

        Bundle args = new Bundle();
        args.putInt("messageID", messageId);

        f.setArguments(args);

        return f;
    }

    public static ProgressDialogFragment newInstanceWithTheme(int messageId, @StyleRes int themeId) {
        ProgressDialogFragment f = new ProgressDialogFragment();

        Bundle args = new Bundle();
        args.putInt("messageID", messageId);
        args.putInt("themeRes", themeId);
        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);

        Bundle args = getArguments();

        // getInt yields 0 when themeRes is absent, as after newInstance, so the activity's own
        // theme applies; the activity can be used directly because FragmentActivity is a
        // ContextThemeWrapper.
        int themeRes = args.getInt("themeRes");

        ContextThemeWrapper wrapper;
        if (themeRes > 0) {
            wrapper = new ContextThemeWrapper(getActivity(), themeRes);
        } else {
            wrapper = getActivity();
        }

        final ProgressDialog dialog = new ProgressDialog(wrapper, 0);

        int msgID = args.getInt("messageID");
        String message = args.getString("message");

        int titleID = args.getInt("titleID");
        String title = args.getString("title");

        // A positive id overrides any "message" string; neither factory sets that string, so with
        // them the text comes from messageID.
        if (msgID > 0)
            message = getString(msgID);

        if (titleID > 0)
            title = getString(titleID);

        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);

        // Consume the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true marks both the down and up events of the back key as handled;
                // every other key returns false and gets default handling.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        return dialog;
    }
    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message first stops the dialog's teardown
        // from reporting a dismiss to the fragment, so the fragment isn't removed on a
        // configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
