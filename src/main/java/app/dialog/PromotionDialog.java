/*
 * Promotional card dialog built entirely from its arguments. It shows an optional title
 * ("promoTitle") and an optional link ("promoURL") attached to a button and the image. The image
 * comes from either a drawable resource ("promoResourceImage") or a file path ("promoPathImage").
 * onCreateDialog sets up a dimmed window that back can cancel, and onCreateView inflates the
 * themed layout, binds each view in turn and fills it. The arguments must be set before the view
 * is created, because they are read without a null check.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.CardButtonsBinding;
import app.callbacks.ActionClickListener;
import app.callbacks.ClickDispatcher;

public class PromotionDialog extends DialogFragment {

    /**
     * No image resource: the image comes from "promoPathImage" instead.
     */
    public static final int DEFAULT_VALUE = 0;

    public CardButtonsBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams v1 = window.getAttributes();
            // Dims what is behind the card to half strength.
            v1.dimAmount = 0.5f;
            window.setAttributes(v1);
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 2);
        }

        dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, because the key listener below passes every key through, but
        // touches outside do not.
        dialog.setCancelable(true);
        dialog.setOnKeyListener(PassThroughKeyListener.INSTANCE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a themed context applies the light theme to this layout whatever the
        // activity's theme is.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.BPTheme_Light));
        View promotionView = inflater.inflate(R.layout.dialog_promotion, null, false);
        // Bind the promotion views; a missing one fails with its resource name
        int missingId = R.id.btnPromotionDismiss;
        Button dismissButton = ViewBindings.findChildViewById(promotionView, R.id.btnPromotionDismiss);
        if (dismissButton != null) {
            // missingId is advanced before each lookup, so the exception after the chain names the
            // first view that was not found.
            missingId = R.id.btnPromotionGo;
            Button goButton = ViewBindings.findChildViewById(promotionView, R.id.btnPromotionGo);
            if (goButton != null) {
                missingId = R.id.btnPromotionHolder;
                Button holderButton = ViewBindings.findChildViewById(promotionView, R.id.btnPromotionHolder);
                if (holderButton != null) {
                    missingId = R.id.imgPromotionImage;
                    ImageView promotionImage = ViewBindings.findChildViewById(promotionView, R.id.imgPromotionImage);
                    if (promotionImage != null) {
                        missingId = R.id.txtPromotionTitle;
                        TextView titleText = ViewBindings.findChildViewById(promotionView, R.id.txtPromotionTitle);
                        if (titleText != null) {
                            CardView cardView = (CardView) promotionView;
                            binding = new CardButtonsBinding(cardView, dismissButton, goButton, holderButton,
                                    promotionImage, titleText, cardView);

                            // On small screens button2 and button4 are hidden, but button2 still
                            // gets its click listener below.
                            boolean portrait = getResources().getBoolean(R.bool.isSmallScreen);
                            if (portrait) {
                                binding.button2.setVisibility(View.GONE);
                                binding.button4.setVisibility(View.GONE);
                            }

                            binding.button2.setOnClickListener(new ActionClickListener(this));

                            Bundle bundle = this.getArguments();
                            String promoTitle = bundle.getString("promoTitle");
                            String promoURL = bundle.getString("promoURL");

                            // Without a title, the title view is removed instead of left blank.
                            if (promoTitle != null) {
                                binding.title.setText(promoTitle);
                            } else {
                                binding.title.setVisibility(View.GONE);
                                if (portrait) {
                                    binding.button4.setVisibility(View.GONE);
                                }
                            }

                            // The button and the image share one ClickDispatcher built with the
                            // same URL.
                            if (promoURL != null) {
                                ClickDispatcher clickDispatcher = new ClickDispatcher(this, promoURL);
                                binding.button3.setOnClickListener(clickDispatcher);
                                binding.img.setOnClickListener(clickDispatcher);
                            } else {
                                // Without a link, button3 is hidden, and neither it nor the image
                                // gets a click listener.
                                binding.button3.setVisibility(View.GONE);
                            }

                            int promoImageResource = getArguments().getInt("promoResourceImage");
                            // 0 matches DEFAULT_VALUE and is also what a missing key yields; it
                            // means the image comes from the file path.
                            if (promoImageResource == 0) {
                                String promoImagePath = getArguments().getString("promoPathImage");
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                // decodeFile returns null for a missing or undecodable file, and
                                // the image view then keeps what the layout gives it.
                                Bitmap bitmap = BitmapFactory.decodeFile(promoImagePath);
                                if (bitmap != null) {
                                    binding.img.setImageBitmap(bitmap);
                                }
                            } else {
                                // RGB_565 stores two bytes per pixel instead of four and has no
                                // alpha channel.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), promoImageResource, options);
                                if (bitmap != null) {
                                    binding.img.setImageBitmap(bitmap);
                                } else {
                                    binding.img.setImageResource(promoImageResource);
                                }
                            }

                            return binding.rootView;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = promotionView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
