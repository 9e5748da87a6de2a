/*
 * Holds ready-found views of a screen made of a checkbox, a next button, a document view and a row
 * container under a LinearLayout root. Nothing is looked up here: the caller finds each view and
 * passes it to the constructor, and getRoot hands back the root for display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.DocumentView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class AcceptTermsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final LinearLayout contendBtnText;

    @NonNull
    public final DocumentView document;

    @NonNull
    public final Button next;

    /**
     * Argument order differs from field order, with next second and checkBox third, so callers
     * must follow this signature rather than the field list.
     */
    public AcceptTermsBinding(@NonNull LinearLayout rootView, @NonNull Button next,
            @NonNull MaterialCheckBox checkBox, @NonNull FrameLayout contendBtnTextDocMain,
            @NonNull FrameLayout contendBtnTextMain, @NonNull LinearLayout contendBtnText,
            @NonNull DocumentView document) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contendBtnText = contendBtnText;
        this.document = document;
        this.next = next;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
