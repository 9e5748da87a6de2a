/*
 * Inflates the msi_option layout and binds its description and title TextViews under a root
 * LinearLayout. inflate builds the view and optionally attaches it, then looks each child up by id
 * and fails at once, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class MsiOptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    public MsiOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MsiOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the returned view as
        // the inflated root itself, while a non-null parent is still used to create its layout
        // parameters.
        View root = inflater.inflate(R.layout.msi_option, parent, false);
        // If attachToParent is true and parent is null, this throws NullPointerException, so
        // callers passing a null parent must pass false.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.txtDescMsiOption;
            TextView txtDescMsiOption = ViewBindings.findChildViewById(root, id);
            if (txtDescMsiOption == null) {
                break missingId;
            }

            id = R.id.txtTitleMsiOption;
            TextView txtTitleMsiOption = ViewBindings.findChildViewById(root, id);
            if (txtTitleMsiOption == null) {
                break missingId;
            }

            return new MsiOptionBinding((LinearLayout) root, txtDescMsiOption, txtTitleMsiOption);
        }
        // id holds the last id tried, so a missing title reports txtTitleMsiOption even though the
        // description was found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
