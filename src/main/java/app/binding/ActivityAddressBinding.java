package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.BottomMessage;

/**
 * Holds the views of R.layout.activity_address (AddressActivity): the two address forms, the
 * shipping check with the container it shows, the send button and the bottom message.
 */
public final class ActivityAddressBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final View primaryAddress;
  @NonNull public final CheckBox shippingAddressCheck;
  @NonNull public final LinearLayout detailsContainer;
  @NonNull public final View shippingAddress;
  @NonNull public final Button sendButton;
  @NonNull public final BottomMessage bottomMessage;

  private ActivityAddressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.container = rootView.findViewById(R.id.container);
    this.primaryAddress = rootView.findViewById(R.id.primary_address);
    this.shippingAddressCheck = rootView.findViewById(R.id.shipping_address_check);
    this.detailsContainer = rootView.findViewById(R.id.details_container);
    this.shippingAddress = rootView.findViewById(R.id.shipping_address);
    this.sendButton = rootView.findViewById(R.id.send_button);
    this.bottomMessage = rootView.findViewById(R.id.bottom_message);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityAddressBinding((LinearLayout) inflater.inflate(R.layout.activity_address, null, false));
  }
}
