/*
 * Wraps an editable field row, exposing the LinearLayout root, the input EditText and its label
 * TextView; getRoot returns the root passed to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field + icon binding for editable fields.
 */
public final class EditFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView labelText;

    /**
     * label is the fifth argument and logo the sixth; both are TextViews, so passing them swapped
     * compiles but binds labelText to the wrong view.
     */
    public EditFieldBinding(@NonNull LinearLayout root,
                           @NonNull RelativeLayout container,
                           @NonNull EditText field,
                           @NonNull ImageView divider,
                           @NonNull TextView label,
                           @NonNull TextView logo) {
        this.rootLayout = root;
        this.inputField = field;
        this.labelText = label;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
