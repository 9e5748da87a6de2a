/*
 * Shows a full-screen notification card whose title, body and icon come from the fragment
 * arguments. onCreateView binds five required views into a CardRowBinding and throws with the
 * missing view's resource name if any is absent. onViewCreated fills the views and wires the close
 * image, which dismisses the dialog. When the arguments or the notification type are missing, the
 * resulting NullPointerException switches the card to its error layout instead.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.binding.CardRowBinding;
import com.rentetor.rentetor.R;

public class NotificationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Captured in onAttach and used by onCreateDialog, which the fragment lifecycle runs after
     * attachment.
     */
    public Activity activity;
    public CardRowBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered with this listener, so any other ID is ignored.
        if (v.getId() == binding.imageOne.getId()) {
            this.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            // Sets no title bar, a transparent background, full-screen size and the
            // dialog_animation style. These steps are skipped if the dialog has no window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_notification, null, false);
        // id is updated before each lookup, so the exception below names the view whose lookup
        // returned null.
        int id = R.id.image_close;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageOne != null) {
            id = R.id.image_notification_icon;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageTwo != null) {
                id = R.id.rl_error_message;
                RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (layout != null) {
                    id = R.id.tv_text_message;
                    TextView textOne = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textOne != null) {
                        id = R.id.tv_title_message;
                        TextView textTwo = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textTwo != null) {
                            // The layout root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            FrameLayout rootView = (FrameLayout) view;
                            binding = new CardRowBinding(rootView,
                                    imageOne,
                                    imageTwo,
                                    layout,
                                    textOne,
                                    textTwo);
                            return rootView;
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // setText(null) on a TextView shows empty text without throwing, so absent title or
            // body strings never reach the catch. A null arguments Bundle or a missing
            // notification_type does reach it, because switching on a null String throws
            // NullPointerException.
            binding.textTwo.setText(getArguments().getString("title_message"));
            binding.textOne.setText(getArguments().getString("text_message"));
            // Any type string other than the three below keeps whatever icon the layout declares.
            switch (getArguments().getString("notification_type")) {
                case "MOVIMIENTOS":
                    binding.imageTwo.setImageResource(R.drawable.ic_notif_movements);
                    break;
                case "AVISOS":
                    binding.imageTwo.setImageResource(R.drawable.ic_notif_news);
                    break;
                case "PROMOS":
                    binding.imageTwo.setImageResource(R.drawable.ic_notif_promos);
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            binding.textTwo.setVisibility(View.GONE);
            binding.textOne.setVisibility(View.GONE);
            binding.imageTwo.setVisibility(View.GONE);
            binding.layout.setVisibility(View.VISIBLE);
        }

        // Registered after the try, so the close image works in both the normal and the fallback
        // state.
        binding.imageOne.setOnClickListener(this);
    }
}
