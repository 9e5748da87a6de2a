/*
 * Typed holder for a labelled input row: a root LinearLayout containing a label TextView, a
 * TextInputEditText and its TextInputLayout, all supplied by the caller. Text is read from
 * editText, while hints and errors go on textInputLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView labelTv;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout textInputLayout;

    public InputRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTv,
            @NonNull TextInputEditText editText, @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.labelTv = labelTv;
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    /**
     * Returns the row's root LinearLayout so it can be added to a parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
