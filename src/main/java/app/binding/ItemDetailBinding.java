/*
 * Finds and holds the views of a detail screen under a LinearLayout root: a FrameLayout, six
 * TextViews and a nested toolbar binding. inflate creates the layout with no parent and hands it
 * to bind. bind looks up eight ids in order and throws on the first one absent. Otherwise it
 * passes what it found to the constructor by position.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rentetor.rentetor.R;

public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout errorView;

    @NonNull
    public final TextView tvAccountNoReading;

    @NonNull
    public final TextView tvCustomerNameReading;

    @NonNull
    public final TextView tvDueDate;

    @NonNull
    public final TextView tvDueDateReading;

    @NonNull
    public final TextView tvExpiredAccountNo;

    @NonNull
    public final TextView tvSubTitle;

    /**
     * A nested binding rather than a view; it is produced inside bind from the view found under
     * R.id.toolbar.
     */
    @NonNull
    public final ToolbarBinding2 toolbar;

    /**
     * Fields receive values purely by position. bind passes linkDetailFragment as errorView, and
     * the linkDetailTxt views for Amount, CreationDate, Desctription, ExpDate, Installments and
     * Name as tvAccountNoReading through tvSubTitle in that order. Reordering arguments therefore
     * silently rebinds the text fields.
     */
    public ItemDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout errorView,
            @NonNull TextView tvAccountNoReading, @NonNull TextView tvCustomerNameReading,
            @NonNull TextView tvDueDate, @NonNull TextView tvDueDateReading,
            @NonNull TextView tvExpiredAccountNo, @NonNull TextView tvSubTitle,
            @NonNull ToolbarBinding2 toolbar) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.tvAccountNoReading = tvAccountNoReading;
        this.tvCustomerNameReading = tvCustomerNameReading;
        this.tvDueDate = tvDueDate;
        this.tvDueDateReading = tvDueDateReading;
        this.tvExpiredAccountNo = tvExpiredAccountNo;
        this.tvSubTitle = tvSubTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout attributes are not applied until a caller
        // attaches it.
        return bind(inflater.inflate(R.layout.item_detail, null, false));
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each id is recorded before its lookup so a break leaves the missing one in id for the
        // message below.
        missingId: {
            id = R.id.linkDetailFragment;
            FrameLayout linkDetailFragment = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailFragment == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtAmount;
            TextView linkDetailTxtAmount = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtAmount == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtCreationDate;
            TextView linkDetailTxtCreationDate = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtCreationDate == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtDesctription;
            TextView linkDetailTxtDesctription = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtDesctription == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtExpDate;
            TextView linkDetailTxtExpDate = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtExpDate == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtInstallments;
            TextView linkDetailTxtInstallments = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtInstallments == null) {
                break missingId;
            }

            id = R.id.linkDetailTxtName;
            TextView linkDetailTxtName = ViewBindings.findChildViewById(rootView, id);
            if (linkDetailTxtName == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View because it is wrapped into its own binding next, not stored
            // directly.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Only a null lookup is checked before the view is handed to ToolbarBinding2.bind; the
            // result becomes the toolbar field.
            ToolbarBinding2 toolbar = ToolbarBinding2.bind(toolbarView);

            return new ItemDetailBinding((LinearLayout) rootView, linkDetailFragment, linkDetailTxtAmount, linkDetailTxtCreationDate, linkDetailTxtDesctription, linkDetailTxtExpDate, linkDetailTxtInstallments, linkDetailTxtName, toolbar);
        }
        // For example, if the toolbar id is absent after the seven other views are found, id
        // equals R.id.toolbar and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
