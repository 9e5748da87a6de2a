/*
 * Shared base for dialog fragments that report results to a listener and carry an integer tag. The
 * tag lives in the field and is mirrored into the arguments under "dialogtag". setArguments copies
 * the field in when the key is absent, the tag setters write into any existing arguments, and
 * onAttach reads it back, so the tag survives recreation whichever call came first.
 * createThemedBuilder lets subclasses pick a theme from the "themeRes" argument.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Base for dialogs that report to a listener and carry an integer tag. The tag survives
 * recreation through the "dialogtag" argument.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Starts empty, so get() returns null until setListener runs; readers must check for null.
     */
    public WeakReference<DialogResultListener> listener = new WeakReference<>(null);
    /** Keeps the listener as long as the dialog: callers often hand in one that nothing else holds. */
    private DialogResultListener heldListener;
    /**
     * Sentinel default, kept when no tag is ever set or stored.
     */
    public int dialogTag = Integer.MAX_VALUE;

    public static AlertDialog.Builder createThemedBuilder(@NonNull Context context, Bundle arguments) {
        AlertDialog.Builder builder;
        // A missing bundle and a missing key both give 0, which selects the context's default
        // dialog theme.
        int theme = arguments != null ? arguments.getInt("themeRes") : 0;

        if (theme == 0) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, theme);
        }

        return builder;
    }

    public void setListener(DialogResultListener dialogResultListener) {
        heldListener = dialogResultListener;
        this.listener = new WeakReference<>(dialogResultListener);
    }

    public void setDialogTag(int tag) {
        dialogTag = tag;
        Bundle args = getArguments();
        if(args != null) {
            args.putInt("dialogtag", tag);
        }
    }

    public <T extends BaseDialogFragment> T withDialogTagAs(int tag) {
        dialogTag = tag;
        Bundle args = getArguments();
        if(args != null) {
            args.putInt("dialogtag", tag);
        }
        // The cast to T is unchecked: T comes from the call site, so a mismatched target type
        // fails there with ClassCastException.
        return (T) getClass().cast(this);
    }

    public BaseDialogFragment withDialogTag(int tag) {
        dialogTag = tag;
        Bundle args = getArguments();
        if(args != null) {
            args.putInt("dialogtag", tag);
        }
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        final Bundle argumentsBundle = getArguments();
        if(argumentsBundle != null) {
            if(argumentsBundle.containsKey("dialogtag")) {
                dialogTag = argumentsBundle.getInt("dialogtag");
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Only fills the key when absent, so a tag already in the bundle wins. For example,
        // withDialogTag(5) followed by setArguments(new Bundle()) stores 5.
        if (args != null && !args.containsKey("dialogtag")) {
            args.putInt("dialogtag", dialogTag);
        }
        super.setArguments(args);
    }
}
