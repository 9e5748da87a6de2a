/*
 * Builds a dismissible banner. During construction it reads a title, a message, an image and two
 * display flags from XML attributes, or falls back to defaults. It then inflates its layout as a
 * child and binds the child views, failing at once if any of them is absent. onFinishInflate
 * copies the stored values onto those views and, when condensed, switches to a smaller layout that
 * shows the title without the message. showBanner slides the banner in and arms the close button
 * only once that animation ends; hideBanner disarms the button, slides the banner out and sets it
 * to GONE at the end.
 */
package com.rentetor.rentetor.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import binding.SimpleBannerBinding;

import app.callbacks.ActionClickListener;

public class SimpleBanner extends LinearLayout  {



    /**
     * These fields are copied onto the child views only in onFinishInflate, so the setters below
     * change what is shown only if they are called before that point.
     */
    public String title;
    public String message;
    public boolean condensed;
    public Drawable drawable;
    public boolean goneFromStart;
    /**
     * Built by initBanner during construction; every method that reaches a child view depends on
     * it, and setBinding can swap it for another instance.
     */
    public SimpleBannerBinding binding;

    public String getBannerTitle() {
        return title;
    }

    public void setBannerTitle(String title) {
        this.title = title;
    }

    public String getBannerMessage() {
        return message;
    }

    public void setBannerMessage(String message) {
        this.message = message;
    }

    public Drawable getBannerDrawable() {
        return drawable;
    }

    public void setBannerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setBannerCondensed(boolean condensed) {
        this.condensed = condensed;
    }

    /**
     * A listener set here lasts only until a show animation ends: ClickHandler then replaces it,
     * and hideBanner clears it.
     */
    public void setDismissOnClickListener(OnClickListener onClickListener){
        binding.simpleBannerCloseBtn.setOnClickListener(onClickListener);
    }

    public void setBannerOnClickListener(OnClickListener onClickListener){
        binding.simpleBannerLinLayout.setOnClickListener(onClickListener);
    }

    public void setGoneFromStart(boolean goneFromStart) {
        this.goneFromStart = goneFromStart;
    }

    /**
     * Passes zero as defStyle, so attribute values come only from the XML attributes and the
     * view's theme.
     */
    public SimpleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner(attrs, 0);
    }

    public SimpleBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBanner(attrs, defStyle);
    }

    /**
     * Called from both constructors; being final, subclasses can't replace what runs before their
     * own constructor body. With no attribute set, every value takes its default.
     */
    public final void initBanner(@Nullable AttributeSet attrs, int defStyle) {
        if (attrs != null){
            // Load attributes
            final TypedArray attributes = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SimpleBanner, defStyle, 0);

            // These indices are positions in R.styleable.SimpleBanner and must stay in step
            // with that array's order.
            title = attributes.getString(
                    3);
            message = attributes.getString(
                    2);
            // getBoolean falls back to false for an absent attribute, while getString and
            // getDrawable yield null, so title, message and drawable can be null here.
            condensed = attributes.getBoolean(
                    0, false);
            goneFromStart = attributes.getBoolean(
                    4, false);
            drawable = attributes.getDrawable(
                    1);


            // Recycle the TypedArray when finished.
            attributes.recycle();
        }else{
            title = "";
            message = "";
            condensed = false;
            goneFromStart = false;
            // With no attributes, the banner still gets an image rather than a null drawable.
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.popup_bp_card);
        }


        // The parent is passed so the layout's root gets matching layout params, but attachToRoot
        // is false, so the root is added explicitly as this view's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_banner, this, false);
        addView(view);

        // Bind the inflated layout, failing on the first missing child view
        LinearLayout rootLayout = (LinearLayout) view;
        // missingId is updated before each lookup, so when a lookup fails it names that view. For
        // example, if only the image is absent, the chain stops with missingId holding
        // simpleBannerImg.
        int missingId = R.id.simpleBannerCloseBtn;
        ImageButton closeButton = ViewBindings.findChildViewById(view, R.id.simpleBannerCloseBtn);
        if (closeButton != null) {
            missingId = R.id.simpleBannerImg;
            ImageView image = ViewBindings.findChildViewById(view, R.id.simpleBannerImg);
            if (image != null) {
                missingId = R.id.simpleBannerLinLayout;
                LinearLayout linLayout = ViewBindings.findChildViewById(view, R.id.simpleBannerLinLayout);
                if (linLayout != null) {
                    missingId = R.id.simpleBannerMsg;
                    TextView messageView = ViewBindings.findChildViewById(view, R.id.simpleBannerMsg);
                    if (messageView != null) {
                        missingId = R.id.simpleBannerTitle;
                        TextView titleView = ViewBindings.findChildViewById(view, R.id.simpleBannerTitle);
                        if (titleView != null) {
                            // The root layout fills two of the binding's constructor slots;
                            // returning here skips the exception below.
                            binding = new SimpleBannerBinding(rootLayout, rootLayout, closeButton, image, linLayout,
                                    messageView, titleView);
                            return;
                        }
                    }
                }
            }
        }
        // The thrown exception escapes the constructor, so inflating a layout that uses this
        // banner fails.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    public void setBinding(SimpleBannerBinding binding){
        this.binding = binding;
    }

    public SimpleBannerBinding getBinding() {
        return binding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The framework runs this after XML inflation, so a banner created directly in code never gets
     * its values applied unless this is called.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Hides the banner before its first show; showBanner later makes it visible.
        if (goneFromStart)
            binding.bannerLayout.setVisibility(View.GONE);

        binding.simpleBannerTitle.setText(title);
        binding.simpleBannerMsg.setText(message);
        binding.simpleBannerImg.setImageDrawable(drawable);

        // The condensed form centres the row vertically, drops the message, allows two title
        // lines, uses the accent text colour and shrinks the image.
        if (condensed){
            binding.bannerLayout.setGravity(Gravity.CENTER_VERTICAL);
            binding.simpleBannerMsg.setVisibility(View.GONE);
            binding.simpleBannerTitle.setMaxLines(2);
            float newTextSize = getResources().getDimension(R.dimen.simple_banner_image_size_condensed_title);
            // getDimension already returns pixels, so the size is applied as px to avoid scaling
            // it a second time.
            binding.simpleBannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            binding.simpleBannerTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.tile_accent_text));
            // The cast truncates, so a dimension of 47.6 px becomes a 47 px square image.
            int dim = (int) getResources().getDimension(R.dimen.simple_banner_image_size_condensed);
            binding.simpleBannerImg.getLayoutParams().height = dim;
            binding.simpleBannerImg.getLayoutParams().width = dim;
        }

    }

    public void showBanner(){

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
        // The slide-in animation is attached before the view becomes visible, so it can play as
        // the banner appears.
        binding.bannerLayout.setAnimation(animation);

        binding.bannerLayout.setVisibility(View.VISIBLE);
        // The property animator animates no properties here; it serves as a timing hook whose end
        // callback arms the close button. Until then, the button keeps whatever listener it
        // already had.
        binding.bannerLayout.animate()
                .setListener(new ClickHandler(this))
                .start();

    }

    /** The close button was tapped: the banner goes away. */
    public void onBannerClicked() {
        hideBanner();
    }

    /**
     * Ends the show animation: from then on the close button calls the banner's onBannerClicked
     * (through ActionClickListener).
     */
    public static class ClickHandler extends AnimatorListenerAdapter {
        /**
         * The banner whose close button is armed once the show animation ends.
         */
        public final SimpleBanner owner;

        public ClickHandler(SimpleBanner owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // This replaces any listener set through setDismissOnClickListener.
            owner.binding.simpleBannerCloseBtn.setOnClickListener(new ActionClickListener(owner));
        }
    }

    public void hideBanner(){

        // Clearing the listener first means a second tap can't start another hide while the
        // slide-out runs.
        binding.simpleBannerCloseBtn.setOnClickListener(null);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        binding.bannerLayout.setAnimation(animation);

        // setListener replaces the ClickHandler on the shared property animator, so the end of
        // this animation hides the banner instead of re-arming the button.
        binding.bannerLayout.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE, unlike INVISIBLE, also frees the space the banner took in its
                        // parent.
                        binding.bannerLayout.setVisibility(View.GONE);
                    }
                })
                .start();

    }


}
