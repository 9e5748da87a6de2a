package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.DocumentView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Typed handles to the document picker's views, so callers skip findViewById. Fields are final and
 * set once in the constructor. getRoot returns the LinearLayout root.
 */
public final class DocumentPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DocumentView dvBill;

    @NonNull
    public final DocumentView dvInvoice;

    @NonNull
    public final DocumentView dvReceipt;

    @NonNull
    public final RadioGroup rgChoiceTypeDoc;

    public DocumentPickerBinding(@NonNull LinearLayout rootView, @NonNull DocumentView dvBill,
            @NonNull DocumentView dvInvoice, @NonNull DocumentView dvReceipt,
            @NonNull MaterialRadioButton bill, @NonNull RadioGroup rgChoiceTypeDoc,
            @NonNull MaterialRadioButton simpleReceipt) {
        this.rootView = rootView;
        this.dvBill = dvBill;
        this.dvInvoice = dvInvoice;
        this.dvReceipt = dvReceipt;
        this.rgChoiceTypeDoc = rgChoiceTypeDoc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
