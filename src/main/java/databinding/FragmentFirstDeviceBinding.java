package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/** Views of fragment_first_device (the onboarding's first device). */
public final class FragmentFirstDeviceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnSubmitDevice;
    @NonNull
    public final TextInputEditText edtDeviceAlias;
    @NonNull
    public final TextInputEditText edtDevicePin;
    @NonNull
    public final TextInputEditText edtDevicePin2;

    public FragmentFirstDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmitDevice,
            @NonNull TextInputEditText edtDeviceAlias, @NonNull TextInputEditText edtDevicePin,
            @NonNull TextInputEditText edtDevicePin2) {
        this.rootView = rootView;
        this.btnSubmitDevice = btnSubmitDevice;
        this.edtDeviceAlias = edtDeviceAlias;
        this.edtDevicePin = edtDevicePin;
        this.edtDevicePin2 = edtDevicePin2;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
