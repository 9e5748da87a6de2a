/*
 * Builds single-button message dialogs from arguments. The static factories put the message,
 * title, button and theme into a Bundle, as resource IDs or plain strings, and attach a result
 * listener. onCreateDialog reads them back, using a positive ID before the matching string, and
 * picks the button's text and click listener. Instances are retained, and BackKeyListener2.SECOND
 * swallows the back key.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogClickListener3;

public class MessageDialog extends BaseDialogFragment {
    public static final int NO_VALUE = 0;

    public static MessageDialog createMessage(int msgID, int style) {
        // Passes 0 for title and button text, so onCreateDialog falls back to the title string and
        // a default button label.
        return createMessageWithCallback(msgID, 0, 0, null, style);
    }

    public static MessageDialog createMessageWithTitle(int msgID, int titleID, int style) {
        return createMessageWithCallback(msgID, titleID, 0, null, style);
    }

    public static MessageDialog createMessageWithCallback(int msgID, int titleID, int positiveTextID,
                                                          DialogResultListener listener, int themeID) {
        MessageDialog bDialog = new MessageDialog();
        bDialog.setListener(listener);
        Bundle b = new Bundle();
        b.putInt("messageID", msgID);
        b.putInt("titleID", titleID);
        b.putInt("positiveButtonID", positiveTextID);
        b.putInt("themeRes", themeID);
        bDialog.setArguments(b);
        return bDialog;
    }

    public static MessageDialog createTextMessage(String message, int style) {
        return createTextMessageWithCallback(message, 0, 0, null, style);
    }

    public static MessageDialog createTextMessageWithCallback(String message, int titleID,
                                                              int positiveTextID, DialogResultListener listener, int themeID) {
        MessageDialog bDialog = new MessageDialog();
        bDialog.setListener(listener);
        Bundle b = new Bundle();
        b.putString("message", message);
        b.putInt("titleID", titleID);
        b.putInt("positiveButtonID", positiveTextID);
        b.putInt("themeRes", themeID);
        bDialog.setArguments(b);
        return bDialog;
    }

    /**
     * No titleID is put, so it reads 0 and the title string is used; positiveButtonID 0 picks a
     * default label.
     */
    public static MessageDialog createTitledTextMessage(String message, String title, int themeID) {
        MessageDialog bDialog = new MessageDialog();
        bDialog.setListener(null);
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", message);
        b.putInt("positiveButtonID", 0);
        b.putInt("themeRes", themeID);
        bDialog.setArguments(b);
        return bDialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss message of a retained dialog so that destroying its view does not
        // send a dismissal.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        Bundle args = getArguments();

        int titleID = args.getInt("titleID");
        int msgID = args.getInt("messageID");
        int buttonTextID = args.getInt("positiveButtonID");
        String msg = args.getString("message");
        String title = args.getString("title");
        // Read as booleans; none of the factories here put these keys, so for them both are false
        // and the last branch below runs.
        boolean showNeutralButton = args.getBoolean("neutralButtonID");
        boolean isWelcomeDialog = args.getBoolean("welcomeDialog");

        if (titleID > 0)
            builder.setTitle(titleID);
        else
            builder.setTitle(title);
        if (msgID > 0) {
            builder.setMessage(msgID);
        } else {
            builder.setMessage(msg);
        }
        // Both neutral branches set the title and message again from the IDs alone, replacing any
        // string versions set above.
        if (showNeutralButton && !isWelcomeDialog) {
            builder.setTitle(titleID);
            builder.setMessage(msgID);
            builder.setNegativeButton(R.string.continuar_caps, new DialogButtonClickListener(this));
        } else if (showNeutralButton && isWelcomeDialog) {
            builder.setTitle(titleID);
            builder.setMessage(msgID);
            builder.setNegativeButton(R.string.text_make_my_first_sell, new DialogClickListener3(this));
        } else {
            // A button ID of 0 or less gets a default chosen by message: two specific messages get
            // their own labels, and anything else gets the plain default. E.g. createMessage
            // always passes 0, so its label comes from here.
            if (buttonTextID <= 0)
                if (msgID == R.string.dialog_message_msi)
                    buttonTextID = R.string.dialog_msi_goto_settings;
                else if (msgID == R.string.history_no_results)
                    buttonTextID = R.string.history_go_payments;
                else
                    buttonTextID = R.string.aceptar;

            builder.setNegativeButton(buttonTextID, new DialogClickListener(this));
        }

        Dialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        // Cancelable, yet the key listener consumes the back key before the dialog can act on it,
        // and touches outside are ignored.
        d.setCancelable(true);
        d.setOnKeyListener(BackKeyListener2.SECOND);
        return d;
    }
}
