package app.payment;

import com.rentetor.rentetor.R;

/**
 * Observer for {@link PaymentFragment}: kind 0 shows the formatted amount, kind 1 the
 * card image, any other kind refreshes the options menu when the flag is set.
 */
public final class AmountObserver implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    /** Selects the handler body. */
    public final int kind;

    public AmountObserver(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object v) {
        switch (kind) {
            case 1:
                final PaymentFragment fragment = this.fragment;
                android.graphics.Bitmap bitmap = (android.graphics.Bitmap) v;
                // A null bitmap falls back to the add-photo placeholder.
                if (bitmap != null) fragment.binding.imgCamara.setImageBitmap(bitmap);
                else fragment.binding.imgCamara.setImageResource(R.drawable.ic_add_a_photo_black_48dp);
                return;
            default:
                final PaymentFragment fragment2 = this.fragment;
                Boolean dirty = (Boolean) v;
                // Null or false leaves the menu as it is.
                if (dirty != null && dirty) {
                    ((androidx.appcompat.app.AppCompatActivity) fragment2.hostActivity).supportInvalidateOptionsMenu();
                }
                return;
            case 0:
                final PaymentFragment fragment3 = this.fragment;
                String amount = (String) v;
                if (amount != null) {
                    /* Six digits (including the decimal point) switch to the smaller text size. */
                    if (amount.replaceAll("[^\\d.]", "").length() == 6) {
                        // Example: "$123.45" strips to "123.45", six characters; nothing here
                        // restores the larger size.
                        fragment3.binding.txtMonto.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fragment3.amountTextSize);
                    }
                    fragment3.binding.txtMonto.setText(amount);
                    // Delete is disabled only for the exact text "$0.00".
                    fragment3.binding.btn_back.setEnabled(!"$0.00".equals(amount));
                    fragment3.viewModel.updateStepHint();
                }
                return;
        }
    }
}
