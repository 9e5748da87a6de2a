package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.SquareSignatureView;

/**
 * Binding for the activity_signature layout (the signature screen).
 */
public final class ActivitySignatureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final SquareSignatureView signatureView;

    @NonNull
    public final TextView signatureHint;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final Button continueButton;

    public ActivitySignatureBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.amountText = rootView.findViewById(R.id.txtSignatureAmount);
        this.signatureView = rootView.findViewById(R.id.signatureView);
        this.signatureHint = rootView.findViewById(R.id.txtSignatureHint);
        this.clearButton = rootView.findViewById(R.id.btnSignatureClear);
        this.continueButton = rootView.findViewById(R.id.btnSignatureContinue);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivitySignatureBinding((LinearLayout) inflater.inflate(R.layout.activity_signature, null, false));
    }
}
