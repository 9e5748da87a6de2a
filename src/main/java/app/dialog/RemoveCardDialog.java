package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * Asks the cardholder to remove the card. It has no buttons: the payment flow dismisses it.
 */
public class RemoveCardDialog extends BaseDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        Bundle args = getArguments();
        if (args != null) {
            if (args.getInt("titleID") > 0)
                builder.setTitle(args.getInt("titleID"));
            if (args.getInt("messageID") > 0)
                builder.setMessage(args.getInt("messageID"));
        }

        Dialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        return d;
    }
}
