package app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentetor.rentetor.R;
import com.google.android.material.card.MaterialCardView;

import app.binding.LoadingCardBinding;

/**
 * Dim, non-dismissable loading card. It can show either a looping animation or a spinner with
 * text.
 */
public class LoadingDialog extends BaseDialogFragment {
    public LoadingCardBinding binding;

    /**
     * visibility goes straight to setVisibility on the animation view, so it must be VISIBLE,
     * INVISIBLE or GONE.
     */
    public static LoadingDialog newInstance(int visibility, String message) {
        LoadingDialog auth = new LoadingDialog();
        Bundle b = new Bundle();
        b.putInt("visibility", visibility);
        b.putString("message", message);
        auth.setArguments(b);
        // Theme 0 keeps the default theme for STYLE_NORMAL.
        auth.setStyle(DialogFragment.STYLE_NORMAL, 0);
        return auth;
    }

    /**
     * Calls made before the view exists, after it is destroyed, or while hidden are silently
     * ignored.
     */
    public void showAnimation(@RawRes int lottieAnimationResId, String message) {
        if (isAdded() && isVisible()) {                        //Si el  Dialogo tiene el estado added "anadido"  : para este momento no tengas el state dialog = NULL.(esta creado y anadido en memoria)  .
            if (binding != null) {
                binding.loadingAnimation.setVisibility(View.VISIBLE);
                binding.loadingAnimation.setAnimation(lottieAnimationResId);
                binding.loadingAnimation.playAnimation();
                binding.loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
                binding.messageText.setText(message);
            }
        }
    }

    /**
     * Grafica el mensaje solo con texto
     *
     * @param msg String con el mensaje a mostrar
     */
    public void showText(@StringRes int msg) {
        if (isAdded() && isVisible()) {
            if (binding != null) {
                binding.loadingAnimation.setVisibility(View.GONE);
                // Puts the spinner beside the text instead of the animation above it.
                binding.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.messageText.setText(msg);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams v1 = window.getAttributes();
            v1.dimAmount = 0.5f;
            window.setAttributes(v1);
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, and DISMISS_ON_BACK consumes every key, so only code can close this
        // dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(BackKeyListener.DISMISS_ON_BACK);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_dialog_animated, container, false);
        MaterialCardView cardView = (MaterialCardView) view;
        // Bind the dialog views; a missing one fails with its resource name
        int missingId = R.id.ll_container;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.ll_container);
        if (contentLayout != null) {
            missingId = R.id.lottie_animation_view;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(view, R.id.lottie_animation_view);
            if (loadingAnimation != null) {
                missingId = R.id.progress;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress);
                if (progressBar != null) {
                    missingId = R.id.txt_auth_message;
                    TextView messageText = ViewBindings.findChildViewById(view, R.id.txt_auth_message);
                    if (messageText != null) {
                        // The card is both the binding's root and its card view.
                        binding = new LoadingCardBinding(cardView, cardView, contentLayout, loadingAnimation,
                                progressBar, messageText);
                        return cardView;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes showAnimation and showText no-ops once the view is gone.
        if (binding != null) {
            binding = null;
        }
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setRetainInstance(true);              //le paso el argumento true, asi cuando haya un screen config change de inmediato no se destruira.   y puede usarse este dialogfragment en cambios de orientacion
        Bundle b = this.getArguments();
        String msg = b.getString("message");
        int visibility = b.getInt("visibility");
        // Runs after onCreateView, so the binding is set here.
        binding.loadingAnimation.setVisibility(visibility);
        if (msg != null) {
            binding.messageText.setText(msg);
        }
    }
}
