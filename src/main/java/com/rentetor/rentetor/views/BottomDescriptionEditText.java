package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.rentetor.rentetor.R;

import app.binding.BottomDescriptionBinding;
import app.view.input.DescriptionTextWatcher;
import app.view.input.FocusClearListener;

/**
 * A text field with a preview below it that shows the prefix followed by the typed text in
 * lower case, without spaces.
 */
public class BottomDescriptionEditText extends LinearLayout {

    public BottomDescriptionBinding binding;
    public String prefix = "";

    public BottomDescriptionEditText(Context context) {
        super(context);
        init();
    }

    public BottomDescriptionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_description_edit_text, this, false);
        TextInputEditText input = ViewBindings.findChildViewById(view, R.id.bottom_description_input);
        TextView preview = ViewBindings.findChildViewById(view, R.id.bottom_description_preview);
        if (input == null || preview == null) {
            int id = input == null ? R.id.bottom_description_input : R.id.bottom_description_preview;
            throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        }
        binding = new BottomDescriptionBinding((LinearLayout) view, input, preview);
        addView(view);
        input.addTextChangedListener(new DescriptionTextWatcher(this));
        input.setOnFocusChangeListener(new FocusClearListener(this));
    }

    public void setError(CharSequence error) {
        binding.input.setError(error);
    }
}
