/*
 * Builds a non-cancelable confirm dialog from resource IDs or a literal message. Each static
 * factory stores its inputs in the arguments Bundle and attaches the listener. onCreateDialog
 * reads them back, fills in default button labels for IDs left at zero, and wires the positive
 * button to onDialogResult and the negative one to onDialogCancel, each followed by a dismissal.
 * Retaining the instance and clearing the dismiss message in onDestroyView keep the dialog alive
 * across a configuration change.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

public class MessageDialog2 extends BaseDialogFragment {
    public static MessageDialog2 newMessageInstance(@StringRes int messageResource, @Nullable DialogResultListener listener, @StyleRes final int themeResource) {
        MessageDialog2 d = new MessageDialog2();
        d.setListener(listener);

        Bundle args = new Bundle();
        // Only the message and theme are stored. The title and button keys read back as 0 in
        // onCreateDialog, so this dialog gets no title and the default button labels.
        args.putInt("messageID", messageResource);
        args.putInt("themeRes", themeResource);
        d.setArguments(args);

        return d;
    }

    public static MessageDialog2 newButtonsInstance(@StringRes int messageResource, @Nullable DialogResultListener listener, @StringRes int pButton,
                                                    @StringRes int nButton, @StyleRes final int themeResource) {
        MessageDialog2 d = new MessageDialog2();
        d.setListener(listener);

        Bundle args = new Bundle();
        args.putInt("messageID", messageResource);
        args.putInt("positiveButtonID", pButton);
        args.putInt("negativeButtonID", nButton);

        args.putInt("themeRes", themeResource);

        d.setArguments(args);

        return d;
    }

    public static MessageDialog2 newStringInstance(String message, @Nullable DialogResultListener listener, @StringRes int pButton,
                                                   @StringRes int nButton, @StyleRes final int themeResource) {
        MessageDialog2 d = new MessageDialog2();
        d.setListener(listener);

        Bundle args = new Bundle();
        args.putString("message", message);
        // -1 is the marker that tells onCreateDialog to show the literal message string instead of
        // a resource.
        args.putInt("messageID", -1);
        args.putInt("positiveButtonID", pButton);
        args.putInt("negativeButtonID", nButton);
        args.putInt("themeRes", themeResource);
        d.setArguments(args);

        return d;
    }

    public static MessageDialog2 newTitledInstance(@StringRes int messageResource, @StringRes int titleResource, @Nullable DialogResultListener listener,
                                                   @StringRes int positiveBtnResource, @StringRes int negativeBtnResource, @StyleRes final int themeResource) {
        MessageDialog2 d = new MessageDialog2();
        d.setListener(listener);

        Bundle args = new Bundle();
        args.putInt("messageID", messageResource);
        args.putInt("titleID", titleResource);
        args.putInt("positiveButtonID", positiveBtnResource);
        args.putInt("negativeButtonID", negativeBtnResource);
        args.putInt("themeRes", themeResource);
        d.setArguments(args);

        return d;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        setRetainInstance(true);

        // createThemedBuilder receives the whole arguments Bundle, which carries themeRes from
        // every factory.
        final AlertDialog.Builder sb = createThemedBuilder(getActivity(), getArguments());
        // getArguments() is dereferenced without a check, so the dialog must be created through
        // one of the factories above. A missing int key reads as 0.
        final Bundle args = getArguments();
        final String theMessage = args.getString("message");
        final int titleRes = args.getInt("titleID");
        final int messageRes = args.getInt("messageID");
        final int pBtnID = args.getInt("positiveButtonID");
        final int nBtnID = args.getInt("negativeButtonID");
        args.getInt("dialogID");

        if (messageRes == -1) {
            sb.setMessage(theMessage);
        } else {
            sb.setMessage(messageRes);
        }

        // Resource IDs are positive, so a titleRes of 0 (key absent) skips the title.
        if (titleRes > 0){
            sb.setTitle(titleRes);
        }

        // Label choice: a positive pBtnID wins. Otherwise, for example with
        // newMessageInstance(R.string.intentar_contado, ...), pBtnID is 0 and the label becomes
        // cobrar_contado; any other message gets continuar.
        sb.setPositiveButton(pBtnID > 0 ? pBtnID : (messageRes == R.string.intentar_contado ? R.string.cobrar_contado : R.string.continuar), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The listener held by the base class may yield null. In that case the click only
                // dismisses.
                final DialogResultListener l = listener.get();
                if (l != null) {
                    l.onDialogResult(MessageDialog2.this, null);
                }
                dismissAllowingStateLoss();
            }
        });

        sb.setNegativeButton(nBtnID > 0 ? nBtnID : R.string.cancelar, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogResultListener l = listener.get();
                if (l != null) {
                    l.onDialogCancel(MessageDialog2.this, null);
                }
                dismissAllowingStateLoss();
            }
        });

        Dialog dialog = sb.create();
        // Neither outside touches nor the back key close the dialog. The key listener below also
        // consumes every back key event, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message stops the retained dialog from being dismissed when its
            // view is destroyed during a configuration change.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
