/*
 * Backs a spinner-style list with a caller-supplied list of UserAddress entries, showing each
 * entry's description or a localized fallback text when the description is null or blank. The base
 * ArrayAdapter is given no objects, so getCount, getItem and getAddress all read the shared
 * addresses list instead. The closed view and the drop-down rows inflate different layouts, and a
 * drop-down row for an address whose ID is -1 becomes an empty View.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.UserAddress;

import java.util.List;

public class AddressAdapter extends ArrayAdapter {
  public final String noDescriptionText;
  public List<UserAddress> addresses;
  public Context context;

  public AddressAdapter(@NonNull Context context, List<UserAddress> addresses) {
    // Resource 0 and no objects leave the base adapter's own list empty; the overrides below
    // supply counts and items from addresses.
    super(context, 0);
    this.context = context;
    this.addresses = addresses;
    // Resolved once so every bind reuses the same fallback text.
    this.noDescriptionText = context.getString(R.string.address_no_description);
  }

  @Nullable
  public UserAddress getAddress(int position) {
    return this.addresses.get(position);
  }

  @Override
  public int getCount() {
    return this.addresses.size();
  }

  @Override
  public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(this.context).inflate(R.layout.item_address_drop_text_view, parent, false);
    } else {
      view = convertView;
    }
    UserAddress address = this.addresses.get(position);
    TextView tv = null;
    // An ID of -1 gets a fresh, empty View with no text, so that entry shows blank in the
    // drop-down and convertView is not reused for it.
    if (address.getAddressID() == -1) {
      return new View(this.context);
    } else {
      tv = (TextView) view.findViewById(R.id.textViewAddressDrop);
      // A recycled view can be the empty View from the -1 branch, which has no text view, so a new
      // row is inflated in that case.
      if (tv == null) {
        view = LayoutInflater.from(this.context).inflate(R.layout.item_address_drop_text_view, parent, false);
        tv = (TextView) view.findViewById(R.id.textViewAddressDrop);
      }
    }
    // Blank is checked after trimming, so a description of "  " also shows noDescriptionText.
    tv.setText((address.getDescription() == null || address.getDescription().trim().isEmpty()) ? this.noDescriptionText : address.getDescription());
    return view;
  }

  @Nullable
  @Override
  public Object getItem(int position) {
    return this.addresses.get(position);
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(this.context).inflate(R.layout.item_address_text_view, parent, false);
    } else {
      view = convertView;
    }
    // Unlike the drop-down, the closed view does not treat ID -1 specially.
    TextView tv = (TextView) view.findViewById(R.id.textViewAddress);
    final UserAddress address = this.addresses.get(position);
    tv.setText( (address.getDescription() == null || address.getDescription().trim().isEmpty()) ? this.noDescriptionText : address.getDescription());
    return view;
  }
}
