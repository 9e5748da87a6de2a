/*
 * Three-button dialog whose title, body and button labels are string resources passed in through
 * arguments. newInstance stores the listener and the resource IDs. onAttach caches the activity,
 * which onCreateDialog needs to inflate the layout; onCreateDialog then binds five views and wires
 * each button to onClick. Touches outside and Back are both blocked, so a button press is the way
 * out: onClick reports the choice to the listener and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;

import app.binding.ButtonRowBinding;

public class MultiOptionDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Holds the inflated views from onCreateDialog until onDestroyView clears it.
     */
    public ButtonRowBinding binding;

    /**
     * Set in onAttach; onCreateDialog inflates through it, so attach must come first.
     */
    public Activity activity;

    public static MultiOptionDialog newInstance(@StringRes int message, @StringRes int title,
        @NonNull DialogResultListener listener, @StringRes int positive, @StringRes int neutral,
        @StringRes int negative, @StyleRes int themeResId) {
        final MultiOptionDialog fragment = new MultiOptionDialog();
        fragment.setListener(listener);
        final Bundle args = new Bundle();
        args.putInt("titleID", title);
        args.putInt("messageID", message);
        args.putInt("positiveButtonID", positive);
        args.putInt("negativeButtonID", negative);
        args.putInt("neutralButtonID", neutral);
        // This class never reads the theme ID itself; the whole bundle is handed to
        // createThemedBuilder.
        args.putInt("themeRes", themeResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override public void onClick(View v) {
        final int id = v.getId();
        // The listener may no longer be reachable; the dismiss below runs either way, so every
        // button click closes the dialog.
        final DialogResultListener listener = this.listener.get();
        if (listener != null) {
            if (id == R.id.btnMultiOptionDialogPositive) {
                // Positive and neutral both report a result, and the listener tells them apart by
                // the object: null for positive, "neutral" for neutral.
                listener.onDialogResult(this, null);
            } else if (id == R.id.btnMultiOptionDialogNeutral) {
                listener.onDialogResult(this, "neutral");
            } else if (id == R.id.btnMultiOptionDialogNegative) {
                listener.onDialogCancel(this, null);

            }
        }
        dismissAllowingStateLoss();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining the fragment keeps the same instance, and so its listener, across
        // configuration changes.
        setRetainInstance(true);

        final AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_reader_wizard, null, false);
        // missingId is advanced just before each lookup, in the order negative, neutral, positive,
        // body, title. If a lookup fails, the exception below names the first required view that
        // was not found.
        int missingId = R.id.btnMultiOptionDialogNegative;
        final MaterialButton negativeChild = ViewBindings.findChildViewById(view, R.id.btnMultiOptionDialogNegative);
        if (negativeChild != null) {
            missingId = R.id.btnMultiOptionDialogNeutral;
            final MaterialButton neutralChild = ViewBindings.findChildViewById(view, R.id.btnMultiOptionDialogNeutral);
            if (neutralChild != null) {
                missingId = R.id.btnMultiOptionDialogPositive;
                final MaterialButton positiveChild =
                    ViewBindings.findChildViewById(view, R.id.btnMultiOptionDialogPositive);
                if (positiveChild != null) {
                    missingId = R.id.txtMultiOptionDialogBody;
                    final TextView bodyText = ViewBindings.findChildViewById(view, R.id.txtMultiOptionDialogBody);
                    if (bodyText != null) {
                        missingId = R.id.txtMultiOptionDialogTitle;
                        final TextView titleText = ViewBindings.findChildViewById(view, R.id.txtMultiOptionDialogTitle);
                        if (titleText != null) {
                            // The cast requires the root of dialog_reader_wizard to be a
                            // LinearLayout.
                            final LinearLayout rootView = (LinearLayout) view;
                            // The constructor order is negative, neutral, positive, body, title.
                            // Below, btn3 is used as positive, btn1 as negative, btn2 as
                            // neutral, label2 as title and label1 as body.
                            binding = new ButtonRowBinding(rootView, negativeChild, neutralChild, positiveChild,
                                bodyText, titleText);
                            builder.setView(rootView);

                            final Dialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setOnKeyListener(BackKeyListener3.DEFAULT_KEYS);

                            // newInstance puts all five IDs in the bundle; a key missing from a
                            // bundle reads as 0.
                            final Bundle args = getArguments();
                            final int titleRes = args.getInt("titleID");
                            final int messageRes = args.getInt("messageID");
                            final int positiveRes = args.getInt("positiveButtonID");
                            final int negativeRes = args.getInt("negativeButtonID");
                            final int neutralRes = args.getInt("neutralButtonID");
                            binding.label2.setText(titleRes);
                            binding.label1.setText(messageRes);

                            // Each button gets its label and the shared onClick, which routes the
                            // click by view ID.
                            final Button positiveButton = binding.btn3;
                            positiveButton.setText(positiveRes);
                            positiveButton.setOnClickListener(this);

                            final Button negativeButton = binding.btn1;
                            negativeButton.setText(negativeRes);
                            negativeButton.setOnClickListener(this);

                            final Button neutralButton = binding.btn2;
                            neutralButton.setText(neutralRes);
                            neutralButton.setOnClickListener(this);

                            return dialog;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the ID into its
        // resource name for the message.
        final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override public void onDestroyView() {
        // Drops the view references so the retained fragment does not keep the destroyed layout.
        binding = null;
        super.onDestroyView();
    }
}
