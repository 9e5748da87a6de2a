package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.model.UserDevice;

import java.util.List;

/**
 * Lists the user's devices by label in the single-choice device picker.
 */
public class DeviceChoiceAdapter extends ArrayAdapter<UserDevice> {
  public DeviceChoiceAdapter(Context context, int resource, List<UserDevice> devices) {
    super(context, resource, android.R.id.text1, devices);
  }

  @NonNull
  @Override
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    TextView text = view.findViewById(android.R.id.text1);
    UserDevice device = getItem(position);
    if (text != null && device != null) {
      text.setText(device.getLabel());
    }
    return view;
  }
}
