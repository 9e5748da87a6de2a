/*
 * Finds and holds three document views and the radio group that chooses among them, under a
 * LinearLayout root. inflate creates the layout with no parent and passes it to bind. bind checks
 * six ids in order and throws on the first absent one; otherwise it builds the binding through the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.views.DocumentView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.rentetor.rentetor.R;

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

    /**
     * The two radio buttons are constructor arguments and must be found by bind, but only the
     * group that contains them is kept as a field.
     */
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

    @NonNull
    public static DocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // parameters, so the caller must attach it to a container itself.
        return bind(inflater.inflate(R.layout.document_picker, null, false));
    }

    @NonNull
    public static DocumentPickerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the error path after the block can name the view that
        // was missing; for example, a layout without rbSimpleReceipt passes five checks and then
        // reports rbSimpleReceipt.
        missingId: {
            id = R.id.dvBill;
            DocumentView dvBill = ViewBindings.findChildViewById(rootView, id);
            if (dvBill == null) {
                break missingId;
            }

            id = R.id.dvInvoice;
            DocumentView dvInvoice = ViewBindings.findChildViewById(rootView, id);
            if (dvInvoice == null) {
                break missingId;
            }

            id = R.id.dvReceipt;
            DocumentView dvReceipt = ViewBindings.findChildViewById(rootView, id);
            if (dvReceipt == null) {
                break missingId;
            }

            id = R.id.rbBill;
            MaterialRadioButton bill = ViewBindings.findChildViewById(rootView, id);
            if (bill == null) {
                break missingId;
            }

            id = R.id.rgChoiceTypeDoc;
            RadioGroup rgChoiceTypeDoc = ViewBindings.findChildViewById(rootView, id);
            if (rgChoiceTypeDoc == null) {
                break missingId;
            }

            id = R.id.rbSimpleReceipt;
            MaterialRadioButton simpleReceipt = ViewBindings.findChildViewById(rootView, id);
            if (simpleReceipt == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the cast requires the layout root to
            // be a LinearLayout.
            return new DocumentPickerBinding((LinearLayout) rootView, dvBill, dvInvoice, dvReceipt, bill, rgChoiceTypeDoc, simpleReceipt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
