package app.view.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentetor.rentetor.views.BottomDescriptionEditText;

/*
 * This class clears errors and updates the preview as the description changes
 */
public class DescriptionTextWatcher implements TextWatcher {

    public final BottomDescriptionEditText editText;

    /**
     * Constructs a Description TextWatcher instance
     */
    public DescriptionTextWatcher(BottomDescriptionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing.

    }

    /**
     * The error is read from the inner input but cleared through the outer view.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // clear the error on text change
        if (editText.binding.input.getError() != null) {
            editText.setError(null);
        }
        // Show the prefix followed by the lower-case text without spaces
        String charCountText = s.toString().toLowerCase();
        // Every space is removed, including leading, trailing and inner ones.
        charCountText = charCountText.replace(" ", "");
        String finalCountText = editText.prefix + "/" + charCountText;
        editText.binding.preview.setText(finalCountText);
    }
}
