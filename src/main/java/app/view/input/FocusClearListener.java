package app.view.input;

import android.view.View;

import com.rentetor.rentetor.views.BottomDescriptionEditText;

/*
 * This class removes errors on Focus
 */
public final class FocusClearListener implements View.OnFocusChangeListener {

    public final BottomDescriptionEditText editText;

    /**
     * Constructs a Focus Listener instance
     */
    public FocusClearListener(BottomDescriptionEditText editText) {
        // The listener keeps this view for its whole life.
        this.editText = editText;
    }

    /*
     * Clears the error when the view gains focus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus clears the error; losing focus leaves any error shown.
        if (hasFocus) {
            editText.setError(null);
        }
    }
}
