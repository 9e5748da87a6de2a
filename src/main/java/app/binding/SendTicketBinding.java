package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.rentetor.rentetor.R;

/**
 * Binding of activity_send_ticket: the sale's amounts, the ticket sender frame, print and finish.
 */
public final class SendTicketBinding implements ViewBinding {

    /** The included toolbar layout, whose root is the toolbar itself. */
    public static final class IncludedToolbar {
        @NonNull
        public final MaterialToolbar root;

        public IncludedToolbar(@NonNull MaterialToolbar root) {
            this.root = root;
        }
    }

    @NonNull
    public final View root;
    @NonNull
    public final IncludedToolbar toolbar;
    @NonNull
    public final Button btnEndTransaction;
    @NonNull
    public final TextView txtPrintTicket;
    @NonNull
    public final FrameLayout senderFrameLayout;
    @NonNull
    public final TextView txtTicketAmount;
    @NonNull
    public final TextView txtTicketTip;
    @NonNull
    public final TextView txtTicketMsi;
    @NonNull
    public final LinearLayout llTranAuthContainer;
    @NonNull
    public final TextView tvTransactionNumber;
    @NonNull
    public final TextView tvAuthNumber;

    public SendTicketBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = new IncludedToolbar((MaterialToolbar) root.findViewById(R.id.toolbar));
        this.btnEndTransaction = root.findViewById(R.id.btnEndTransaction);
        this.txtPrintTicket = root.findViewById(R.id.txtPrintTicket);
        this.senderFrameLayout = root.findViewById(R.id.senderFrameLayout);
        this.txtTicketAmount = root.findViewById(R.id.txtTicketAmount);
        this.txtTicketTip = root.findViewById(R.id.txtTicketTip);
        this.txtTicketMsi = root.findViewById(R.id.txtTicketMsi);
        this.llTranAuthContainer = root.findViewById(R.id.llTranAuthContainer);
        this.tvTransactionNumber = root.findViewById(R.id.tvTransactionNumber);
        this.tvAuthNumber = root.findViewById(R.id.tvAuthNumber);
    }

    @NonNull
    public static SendTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return new SendTicketBinding(inflater.inflate(R.layout.activity_send_ticket, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
