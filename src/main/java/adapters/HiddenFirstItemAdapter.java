/*
 * Shows strings in the standard ArrayAdapter rows, but in the drop-down replaces position 0 with a
 * zero-height, gone TextView, so the first entry appears only in the closed view.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class HiddenFirstItemAdapter extends ArrayAdapter<String> {
  public HiddenFirstItemAdapter(Context context, int textViewResourceId, List<String> objects) {
    super(context, textViewResourceId, objects);
  }

  @Override
  public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
    View result;
    if (position == 0) {
      TextView textView = new TextView(getContext());
      textView.setHeight(0);
      textView.setVisibility(View.GONE);
      result = textView;
    } else {
      // Passing null instead of convertView forces a fresh row, since a recycled view could be the
      // hidden placeholder.
      result = super.getDropDownView(position, null, parent);
    }
    parent.setVerticalScrollBarEnabled(false);
    return result;
  }
}
