package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the item detail layout. The root is a LinearLayout, and errorView is a
 * FrameLayout child.
 */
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
     * Six TextView parameters sit next to each other. Swapping two still compiles and wires the
     * wrong view to a field, so callers must follow this exact order. Nothing is looked up or
     * checked here.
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
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
