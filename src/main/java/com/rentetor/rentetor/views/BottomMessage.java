package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rentetor.rentetor.R;

import app.binding.LogoHeaderBinding;

import app.callbacks.DispatchingClickListener;

import ui.VisibilityRunnable;

import app.util2.StringUtils;

/**
 * Shows a message with an icon and a close button in a bottom container.
 */
public class BottomMessage extends ConstraintLayout {
    public static final int DEFAULT_STYLE = 0;

    public LogoHeaderBinding binding;
    public boolean dismissable = true;
    public boolean closeEnabled = true;
    /**
     * hide() acts only while this is true and clears it first; show() acts only while it is false
     * and sets it first, so repeated calls of the same one change the visibility only once.
     */
    public boolean showPending = true;


    public BottomMessage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public BottomMessage(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    /**
     * Posts GONE instead of setting it directly, so the change runs later on the view's message
     * queue.
     */
    public void hide(){
        if(showPending && getContext() != null) {
            showPending = false;
            if (getContext() != null) {
                VisibilityRunnable runnable = new VisibilityRunnable(this, GONE);
                this.post(runnable);
            }
        }
    }

    public void onClick(View v) {
    }

    public final void inflateViews(){
       // The layout is inflated with attachToRoot false and then added by hand, so viewRoot is the
       // inflated ConstraintLayout the binding needs.
       ConstraintLayout viewRoot =
               (ConstraintLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                       .inflate(R.layout.bottom_message_container, this, false);
        this.addView(viewRoot);
        binding = LogoHeaderBinding.bind(viewRoot);

        binding.btnCloseMessage.setOnClickListener(new DispatchingClickListener(this));

        // Starts hidden; this call uses up showPending.
        hide();
    }

    /**
     *
     * @param title - string resource ID.
     * @param subTitle - string resource ID.
     * @param logo - drawable resource ID. */
    public void show(@StringRes int title, @StringRes int subTitle, @DrawableRes int logo){
        binding.title.setText(title);
        binding.txtDatoDelCliente.setText(subTitle);
        binding.logoImage.setImageResource(logo);

        boolean showHelp = !showPending;

        if (showHelp && getContext() != null) {
            showPending = true;

            // The keyboard is hidden before VISIBLE is posted.
            StringUtils.hideKeyboard(getContext(), this);

            if (getContext() != null) {
                VisibilityRunnable runnable = new VisibilityRunnable(this, VISIBLE);
                this.post(runnable);
            }
        }
    }


}
